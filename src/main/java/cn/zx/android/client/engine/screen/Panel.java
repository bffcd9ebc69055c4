/*
 * Full-screen container of Widget children that routes touch events to the topmost child under the
 * pointer and drives a blocking frame loop. findComponentAt stores its hit in hovered; the touch
 * handlers move it into focused, the widget owning the current gesture, and send it numeric
 * callbacks: 10001 on press, 10003 while dragging, 10004 when the pointer leaves it and 10002 with
 * the coordinates on release. show registers the panel with TouchDispatcher; hide unregisters it
 * and ends runLoop.
 */
package cn.zx.android.client.engine.screen;

import cn.melvono.client.engine.CanvasWrapper;
import cn.melvono.client.engine.EngineUtils;
import cn.melvono.client.engine.GameLoop;
import cn.melvono.client.engine.Node;
import cn.melvono.client.engine.ScreenMetrics;
import cn.zx.android.client.engine.geom.Point;
import cn.zx.android.client.engine.geom.Rect2;
import cn.zx.android.client.engine.geom.Size;
import cn.zx.android.client.engine.touch.TouchDispatcher;
import cn.zx.android.client.engine.touch.TouchEvent;
import cn.zx.android.client.engine.ui.RootPanel;
import cn.zx.android.client.engine.ui.Widget;

public class Panel extends TouchAdapter {

    public Rect2 bounds;
    public Widget hovered;
    public Widget focused;
    /** 是否运行 */
    protected boolean running;

    public Panel() {
        this(GameLoop.getInstance().tileMap.width, GameLoop.getInstance().tileMap.height);
    }

    private Panel(int width, int height) {
        bounds = Rect2.ofSize(width, height);
        hovered = null;
        focused = null;
        // running starts true, but the panel gets no touches until show() registers it.
        running = true;
    }

    @Override
    public boolean onTouchDown(TouchEvent event) {
        if (findComponentAt(event.getX(), event.getY())) {
            focused = hovered;
            hovered = null;
            if (focused != null)
                focused.onCallBack(10001, new Object[]{event});
            return true;
        }
        return false;
    }

    @Override
    public boolean onTouchMove(final TouchEvent event) {

        int x = event.getX();
        int y = event.getY();

        if (focused != null) {
            // Leaving the focused widget only notifies it with the event and this panel; focus is
            // kept, so moving back inside resumes the gesture.
            if (!focused.hitTest(x, y)) {
                focused.onCallBack(10004, new Object[]{event, this});
            } else {
                // Back inside, the hit search may pick the widget on top, which takes focus
                // (possibly the same one) and gets 10001 again before any drag callback.
                if (findComponentAt(x, y)) {
                    focused = hovered;
                    hovered = null;
                    if (focused != null)
                        focused.onCallBack(10001, new Object[]{event});
                }
                if (focused.isDraggable())
                    focused.onCallBack(10003, new Object[]{event});
            }
        } else if (findComponentAt(x, y)) {
            focused = hovered;
            hovered = null;
            if (focused != null)
                focused.onCallBack(10001, new Object[]{event});
        } else {
            return false;
        }
        return true;
    }

    @Override
    public boolean onTouchUp(TouchEvent event) {
        // Release is handled as a long press: inside the focused widget it sends 10002 and clears
        // focus, outside it returns false and focus stays.
        return onLongPress(event);
    }

    @Override
    public boolean onTouchCancel(TouchEvent event) {
        int x = event.getX();
        int y = event.getY();
        if (focused != null && focused.hitTest(x, y)) {
            // Goes to this panel's own code 10001, which releases the focused widget and clears
            // focus; the args are null.
            onCallBack(10001, null);
            return true;
        } else
            return false;
    }

    @Override
    public boolean onDoubleTap(TouchEvent event) {
        return true;
    }

    @Override
    public boolean onLongPress(TouchEvent event) {
        int x = event.getX();
        int y = event.getY();
        if (focused != null && focused.hitTest(x, y)) {
            focused.onCallBack(10002, new Object[]{Integer.valueOf(x), Integer.valueOf(y)});
            focused = null;
            return true;
        } else {
            return false;
        }
    }

    @Override
    public final boolean onScroll(TouchEvent event) {
        return onTouchMove(event);
    }

    @Override
    public final boolean onFling(TouchEvent event) {
        EngineUtils.logVerbose("touch is DoubleClicked");
        return true;
    }

    @Override
    public void onCallBack(int code, Object[] args) {

        super.onCallBack(code, args);

        switch (code) {
            case 10003:
                // The new RootPanel is centered on the graphics surface: on a 480-wide surface a
                // 200-wide panel goes to x = 140.
                RootPanel panel = new RootPanel();
                placeAt(panel, (GameLoop.getInstance().graphics.getWidth()
                        - panel.transform.size.width) / 2, (GameLoop.getInstance().graphics.getHeight()
                        - panel.transform.size.height) / 2);
                break;
            case 10001:
                focused.release();
                focused = null;
                break;
            case 10002:
                hide();
                break;
        }
    }

    private boolean findComponentAt(int x, int y) {
        hovered = null;
        // Children are scanned from last to first, the reverse of render order, so the widget
        // drawn on top wins: if children 0 and 1 both contain the point, child 1 is chosen.
        // Coordinates are made panel-local by subtracting bounds.position, which stays (0, 0)
        // unless bounds is replaced.
        for (int i = children.size() - 1; i >= 0; i--) {
            Widget comp = (Widget) children.get(i);
            if (comp.hitTest(x - bounds.position.x, y - bounds.position.y)) {
                hovered = comp;
                return true;
            }
        }

        return false;
    }


    /**
     * 主循环
     *
     * @param screen 渲染上下文
     */
    public void runLoop(ScreenMetrics screen) {
        // Blocks the calling thread until hide() clears running; the loop ends after the current
        // pass. Touch dispatch comes before update and render, so each frame shows that pass's
        // input.
        while (running) {
            GameLoop.getInstance().dispatchTouchEvents();
            update();
            render(screen.canvas);
            screen.present();
        }
    }

    @Override
    public final void render(CanvasWrapper canvas) {
        if (isVisible()) {
            paintSelf(canvas);
            for (int i = 0; i < children.size(); i++) {
                ((Node) children.get(i)).render(canvas);
            }
        }
    }

    @Override
    public final boolean addChild(Node node) {
        // findComponentAt casts every child to Widget; this assert checks that only when the JVM
        // runs with assertions enabled.
        assert node instanceof Widget : "can't add a non-component child";
        return super.addChild(node);
    }

    @Override
    public final boolean addChildAt(Node node, int zOrder) {
        assert node instanceof Widget : "can't add a non-component child";
        return super.addChildAt(node, zOrder);
    }

    /**
     * 在制定位置添加组件
     *
     * @param widget 组件
     * @param x      X轴位置
     * @param y      Y轴位置
     */
    public final void placeAt(Widget widget, int x, int y) {
        addChild(widget);
        widget.transform.position = Point.of(x, y);
        widget.setPosition(0, 0);
    }

    public final void resizeAt(Widget widget, int x, int y, int width, int height) {
        // 宽度设置 -1为跟随组件值
        int w = width == -1 ? widget.transform.size.width : width;
        // Same rule for height: width -1 and height 50 on a 100x40 widget gives 100x50.
        int h = height == -1 ? widget.transform.size.height : height;
        addChild(widget);
        widget.transform = Rect2.of(Point.of(x, y), Size.of(w, h));
        widget.setPosition(0, 0);
    }

    /**
     * Change the status of current node to activated, which will result in receiving touch screen message
     */
    public void show() {
        TouchDispatcher.getInstance().addDelegate(this);
        setEnabled(true);
        running = true;
    }

    /**
     * Change the status of current node to unactivated
     */
    public void hide() {
        TouchDispatcher.getInstance().removeDelegate(this);
        setEnabled(false);
        running = false;
        // The panel is queued in the parent's removeList instead of being detached here.
        if (parent != null)
            parent.removeList.add(this);
    }

}
