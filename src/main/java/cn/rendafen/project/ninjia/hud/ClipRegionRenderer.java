/*
 * Darkens its widget's area by filling the widget's on-screen rectangle with color 0 at reduced
 * alpha, then restores the canvas alpha so later drawing is unaffected.
 */
package cn.rendafen.project.ninjia.hud;

import cn.melvono.client.engine.CanvasWrapper;
import cn.zx.android.client.engine.ui.Skin;
import cn.zx.android.client.engine.ui.Widget;

public final class ClipRegionRenderer extends Skin
{

    public ClipRegionRenderer(final CharacterInfoPage heroInfoPage, final Widget widget) {
        super(widget);
        this.page = heroInfoPage;
    }
    
    @Override
    public final void drawNormal(final CanvasWrapper canvas, final Widget widget) {
        // Alpha is capped at 159: a canvas alpha of 255 draws at 159, and one of 100 stays 100.
        final int min = Math.min(canvas.getAlpha(), 159);
        final int alpha = canvas.getAlpha();
        canvas.setAlpha(min);
        canvas.setColor(0);
        canvas.fillRect(widget.positionX + widget.anchorX + widget.transform.position.x, widget.positionY + widget.anchorY + widget.transform.position.y, widget.transform.size.width, widget.transform.size.height);
        canvas.setAlpha(alpha);
    }
	final CharacterInfoPage page;
}
