/*
 * Draws one formation slot's icon. The icon is picked at construction from
 * NinjaConfig.formationGrid, using the pending formation index in playerData and the slot index.
 * When the widget's getOrder() value, used here as an angle in degrees, is not a multiple of 360,
 * the icon is warped through drawBitmapMesh about its bottom centre. Otherwise it is drawn at the
 * widget's size, scaled about its centre.
 */
package cn.rendafen.project.ninjia.hud;

import cn.rendafen.project.ninjia.NinjaConfig;
import cn.rendafen.project.ninjia.NinjiaGameView;
import cn.melvono.client.engine.CanvasWrapper;
import cn.melvono.client.engine.ImageSprite;
import cn.zx.android.client.engine.ui.Skin;
import cn.zx.android.client.engine.ui.Widget;

/**
 * Skin used by SkillPanelBase — draws a slot icon, warped through a bitmap mesh while the widget is rotated.
 */
public final class RotatableIcon extends Skin {
    final SkillPanelBase owner;
    ImageSprite icon;

    public RotatableIcon(SkillPanelBase skillBase, Widget widget, int idx) {
        super(widget);
        this.owner = skillBase;
        this.icon  = null;
        this.icon =
                NinjiaGameView.getImage(NinjaConfig.formationGrid[NinjiaGameView.getInstance2().playerData.getPendingA()][idx]);
    }

    @Override
    public final void drawNormal(CanvasWrapper canvas, Widget widget) {
        int x = widget.positionX + widget.anchorX + widget.transform.position.x;
        int y = widget.positionY + widget.anchorY + widget.transform.position.y;
        int w = widget.transform.size.width;
        int h = widget.transform.size.height;

        // This check is true for values such as 0, 360 and -720, which take the plain scaled path
        // below.
        if (widget.getOrder() % 360 != 0) {
            ImageSprite img = this.icon;
            int order = widget.getOrder();
            int bmpH = img.getHeight();
            int bmpW = img.getWidth();

            // The angle is reversed before the trig calls. For example, an order of 30 gives 330
            // degrees, where cos is about 0.866 and sin about -0.5.
            int toX = 360 - order;
            // bmpW / 2 is integer division, so an odd width drops half a pixel before the rotation
            // is applied.
            float cosHalfW = (float) (bmpW / 2 * Math.cos(toX * Math.PI / 180.0D));
            float sinHalfW = (float) (bmpW / 2 * Math.sin(toX * Math.PI / 180.0D));
            float sinH = (float) (bmpH * Math.sin(toX * Math.PI / 180.0D));
            float cosH = (float) (bmpH * Math.cos(toX * Math.PI / 180.0D));
            float[] vertsOriginal = new float[]{0.0F, 0.0F, (float) bmpW, 0.0F, (float) bmpW, (float) bmpH, 0.0F, (float) bmpH};
            float[] vertsRotated = new float[]{-sinH - cosHalfW, -cosH + sinHalfW, (float) (bmpW / 2), (float) (-bmpH), cosHalfW, -sinHalfW, -cosHalfW, sinHalfW};

            // The anchor passed is the icon's bottom centre, matching the origin the rotated
            // half-width and full-height offsets were computed around.
            CanvasWrapper.drawBitmapMesh(canvas.getCanvas(), img, vertsOriginal, vertsRotated, x + bmpW / 2, y + bmpH, canvas.getPaint());
        } else {
            CanvasWrapper.drawSpriteTransformed(canvas.getCanvas(), this.icon, 0, 0, w, h, 0, x, y, 20, canvas.getPaint(), x + w / 2, y + h / 2, widget.getScaleX(), widget.getScaleY());
        }
    }
}
