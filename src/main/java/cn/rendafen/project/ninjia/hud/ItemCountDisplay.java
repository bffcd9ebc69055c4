/*
 * Draws the clear-card button: a looping actor animation centred on the widget, the freeze count
 * as glyph text at its lower-right corner, and then the base image frame unless
 * NinjaConfig.hideItemFrames is set. The count is cached and the label is rebuilt only when the
 * game's freeze count changes, as useClearCard and onPurchaseSuccess in LevelItemScene do.
 */
package cn.rendafen.project.ninjia.hud;

import cn.rendafen.project.ninjia.NinjaConfig;
import cn.rendafen.project.ninjia.NinjiaGameView;
import cn.melvono.client.engine.CanvasWrapper;
import cn.melvono.client.engine.GActor;
import cn.zx.android.client.engine.ui.Widget;

public final class ItemCountDisplay extends cn.rendafen.project.ninjia.stage.widget.LeafSystem {
    final LevelItemScene scene;
    GActor itemEffect = null;
    cn.rendafen.project.ninjia.text.GlyphString countLabel = null;
    int itemCount = -1;

    public ItemCountDisplay(LevelItemScene levelItemScene, Widget widget) {
        super(widget, NinjiaGameView.getImage(410));

        this.scene = levelItemScene;
        this.itemEffect = new GActor(NinjaConfig.actorData[6]);
        this.itemEffect.setFrame(0, true);
        this.itemEffect.visible2 = true;
        // Seeded here so the first draw needs no rebuild; drawNormal compares against this value
        // each frame.
        this.itemCount = NinjiaGameView.getInstance2().getFreezeCount();
        this.countLabel = new cn.rendafen.project.ninjia.text.GlyphString(String.valueOf(this.itemCount));
    }

    @Override
    public final void drawNormal(CanvasWrapper canvas, Widget widget) {
        int x = widget.positionX + widget.anchorX + widget.transform.position.x;
        int y = widget.positionY + widget.anchorY + widget.transform.position.y;
        this.itemEffect.drawActor(canvas, widget.transform.size.width / 2 + x, widget.transform.size.height / 2 + y);
        this.itemEffect.advanceFrame();
        // Example: after a clear card is used the count goes from 3 to 2, so only that frame
        // rebuilds the label text.
        if (this.itemCount != NinjiaGameView.getInstance2().getFreezeCount()) {
            this.itemCount = NinjiaGameView.getInstance2().getFreezeCount();
            this.countLabel.setText(String.valueOf(this.itemCount));
        }

        this.countLabel.draw(canvas, x + widget.transform.size.width, y + widget.transform.size.height, 40);
        if (!NinjaConfig.hideItemFrames) {
            super.drawNormal(canvas, widget);
        }

    }
}
