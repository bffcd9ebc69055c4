/*
 * Shows one of three icons, or none, chosen from two flags on NinjiaGameView.getInstance2():
 * isToday and isFirstPaid. Each draw recomputes the state, but the image is fetched again only
 * when the state differs from the one on the previous draw.
 */
package cn.rendafen.project.ninjia.hud;

import cn.rendafen.project.ninjia.NinjiaGameView;
import cn.melvono.client.engine.CanvasWrapper;
import cn.melvono.client.engine.ImageSprite;
import cn.zx.android.client.engine.ui.Skin;
import cn.zx.android.client.engine.ui.Widget;

final class StatusIcon extends Skin {

    final PromoDialog owner;

    // 状态图标精灵
    ImageSprite icon = null;
    /**
     * It starts at -1, which no computed state equals, so the first draw always loads an icon or
     * clears it.
     */
    int state = -1;

    public StatusIcon(PromoDialog owner, Widget widget) {
        super(widget);
        this.owner = owner;
    }

    @Override
    public void drawNormal(CanvasWrapper canvas, Widget widget) {
        int n = widget.positionX + widget.anchorX + widget.transform.position.x;
        int n2 = widget.positionY + widget.anchorY + widget.transform.position.y;

        int previousState = this.state;
        int nextState;
        // There are four states: 0 is today and not first-paid, 1 is today and first-paid, 2 is
        // not today and not first-paid, and 3 is not today and first-paid.
        if (NinjiaGameView.getInstance2().isToday() && !NinjiaGameView.getInstance2().isFirstPaid()) {
            nextState = 0;
        } else if (NinjiaGameView.getInstance2().isToday()) {
            nextState = 1;
        } else if (!NinjiaGameView.getInstance2().isFirstPaid()) {
            nextState = 2;
        } else {
            nextState = 3;
        }
        this.state = nextState;

        if (this.state != previousState) {
            switch (this.state) {
                case 0:
                    this.icon = NinjiaGameView.getImage(272);
                    break;
                case 1:
                    this.icon = NinjiaGameView.getImage(271);
                    break;
                case 2:
                    this.icon = NinjiaGameView.getImage(270);
                    break;
                default:
                    // State 3 clears the icon, and the null check below then skips drawing.
                    this.icon = null;
                    break;
            }
        }

        if (this.icon != null) {
            // The current paint and the widget's size and scale are passed to the static helper,
            // not to drawSpriteAt.
            CanvasWrapper.drawSpriteWithPaint(canvas.getCanvas(), this.icon, n, n2, 20, canvas.getPaint(), widget.getWidth(), widget.getHeight(), widget.getScaleX(), widget.getScaleY());
        }
    }
}
