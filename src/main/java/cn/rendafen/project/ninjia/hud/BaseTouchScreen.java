/*
 * Routes touch input for scenes whose children include swipeable SlipPanel widgets. A press
 * records its point in touchPosition and lets the base scene pick the focused widget; a focused
 * SlipPanel becomes activeButton. Moves drag either the focused SlipPanel or, when nothing is
 * focused, the last locked SlipPanel among the children, measuring against the recorded press
 * point. On release the active panel snaps to a page, and if the finger barely moved, that page's
 * click handler fires. Every handler after the press reads touchPosition, so onTouchDown must run
 * first.
 */
package cn.rendafen.project.ninjia.hud;

import cn.melvono.client.engine.ClickHandler;
import cn.zx.android.client.engine.geom.Point;
import cn.zx.android.client.engine.touch.TouchEvent;
import cn.zx.android.client.engine.ui.SlipPanel;
import cn.zx.android.client.engine.ui.Widget;

public abstract class BaseTouchScreen extends BaseScene {
    Point touchPosition = null;
    public SlipPanel activeButton = null;

    @Override
    public final boolean onTouchDown(TouchEvent touchEvent) {
        this.touchPosition = Point.of(touchEvent.getX(), touchEvent.getY());
        // Cleared before the base scene runs, so a press that does not land on a SlipPanel leaves
        // no panel active from an earlier gesture.
        this.activeButton = null;
        boolean onTouchDown = super.onTouchDown(touchEvent);
        if (this.focused instanceof SlipPanel) {
            this.activeButton = (SlipPanel) this.focused;
        }
        return onTouchDown;
    }

    @Override
    public final boolean onTouchMove(TouchEvent touchEvent) {
        if (this.focused == null) {
            SlipPanel slipPanel = null;
            // The list is scanned from the end, so when several SlipPanels are locked, the one
            // latest in the children list is dragged.
            int size = this.children.size() - 1;
            while (true) {
                if (size < 0) {
                    break;
                }
                Widget widget = (Widget) this.children.get(size);
                if ((widget instanceof SlipPanel) && ((SlipPanel) widget).isLocked()) {
                    slipPanel = (SlipPanel) widget;
                    break;
                }
                size--;
            }
            if (slipPanel != null) {
                this.activeButton = slipPanel;
                // The offset is measured from the original press point rather than the previous
                // move, so updateOffset receives the total displacement.
                slipPanel.updateOffset(touchEvent, this.touchPosition);
                return true;
            }
        } else if (this.focused instanceof SlipPanel) {
            this.activeButton = (SlipPanel) this.focused;
            this.activeButton.updateOffset(touchEvent, this.touchPosition);
            return true;
        }
        return super.onTouchMove(touchEvent);
    }

    @Override
    public final boolean onTouchUp(TouchEvent touchEvent) {
        if (this.activeButton != null) {
            this.activeButton.snapToPage();
            // A tap counts only if both axes moved less than slack. For example, with slack 10 and
            // a press at (100,50), release at (106,48) fires the page's handler (6 and 2), while
            // release at (115,50) does not (15).
            if (Math.abs(touchEvent.getX() - this.touchPosition.x) < this.activeButton.slack && Math.abs(touchEvent.getY() - this.touchPosition.y) < this.activeButton.slack) {
                // The handler used is the one for the page the panel has just snapped to.
                ClickHandler clickHandler = this.activeButton.pages[this.activeButton.index];
                clickHandler.getTarget().onCallBack(clickHandler.getCode(), clickHandler.getArgs());
            }
        }
        return super.onTouchUp(touchEvent);
    }

    @Override
    public final boolean onTouchCancel(TouchEvent touchEvent) {
        // With action code 1 and a panel active, the panel only snaps back and the event is
        // consumed.
        if (touchEvent.getAction() == 1 && this.activeButton != null) {
            this.activeButton.snapToPage();
            return true;
        }
        int x = touchEvent.getX();
        int y = touchEvent.getY();
        // Otherwise the scene gets callback 10001 only when a focused widget contains the event
        // point.
        if (this.focused == null || !this.focused.hitTest(x, y)) {
            return false;
        }
        onCallBack(10001, null);
        return true;
    }

    @Override
    public final boolean onDoubleTap(TouchEvent touchEvent) {
        if (this.activeButton != null) {
            // Forcing dragging on makes updateOffset apply this tap's displacement before the
            // panel snaps to the nearest page.
            this.activeButton.dragging = true;
            this.activeButton.updateOffset(touchEvent, this.touchPosition);
            this.activeButton.snapToPage();
        }
        return super.onDoubleTap(touchEvent);
    }

    @Override
    public final boolean onLongPress(TouchEvent touchEvent) {
        return super.onLongPress(touchEvent);
    }
}
