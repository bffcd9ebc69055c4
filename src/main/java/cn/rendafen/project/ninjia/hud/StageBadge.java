/*
 * Skin that draws one map image, chosen by index into NinjaConfig.pathIds, stretched to the
 * widget's size and scale at its anchored position.
 */
package cn.rendafen.project.ninjia.hud;

import android.graphics.Paint;

import cn.rendafen.project.ninjia.NinjaConfig;
import cn.rendafen.project.ninjia.NinjiaGameView;
import cn.melvono.client.engine.CanvasWrapper;
import cn.melvono.client.engine.ImageSprite;
import cn.zx.android.client.engine.ui.Skin;
import cn.zx.android.client.engine.ui.Widget;

//======================================================
// 场景选择--三界图标
//======================================================
public final class StageBadge extends Skin {
    ImageSprite badgeImage;

    public StageBadge(final StageSelectScreen owner, final Widget component, final int backgroundImageId) {
        super(component);
        // The image is looked up once here, so a later change of map index needs a new skin.
        badgeImage = NinjiaGameView.getImage(NinjaConfig.pathIds[backgroundImageId]);
    }

    @Override
    public final void drawNormal(CanvasWrapper g, Widget w) {
        // 三界图标绘制
        int posX = w.positionX + w.transform.position.x + w.anchorX;
        int posY = w.positionY + w.transform.position.y + w.anchorY;
        ImageSprite img = badgeImage;
        Paint pnt = g.getPaint();
        CanvasWrapper.drawSpriteTransformed(g.getCanvas(), img, //
                0, 0, img.getWidth(), img.getHeight(), 0, //
                posX, posY, 20, pnt, //
                w.getWidth(), w.getHeight(), w.getScaleX(), w.getScaleY());
    }
}
