/*
 * UI component tree built on Node. Each widget keeps an absolute position in positionX and
 * positionY, a local rectangle in transform, an interaction state and an optional Skin that draws
 * it. Input arrives as command codes through onCallBack or as queued ClickHandler messages read in
 * onFinish. A touch first goes through hitTest, where each level records the child it hit in
 * hitTarget, forming a chain to the innermost widget. press, handleClick and release then follow
 * that chain down the tree. Rendering draws the skin with the widget's alpha and then the children
 * in list order, the reverse of hitTest's order.
 */
package cn.zx.android.client.engine.ui;

import cn.melvono.client.engine.CanvasWrapper;
import cn.melvono.client.engine.ClickHandler;
import cn.melvono.client.engine.FontConfig;
import cn.melvono.client.engine.Node;
import cn.melvono.client.engine.SoundManager;
import cn.zx.android.client.engine.geom.Point;
import cn.zx.android.client.engine.geom.Rect2;
import cn.zx.android.client.engine.screen.Panel;
import cn.zx.android.client.engine.touch.TouchEvent;

public class Widget extends Node {

        private int width;
        private int height;

        /**
         * Absolute position taken from the parent chain; drawing and Skin add the anchor and
         * transform.position on top of it.
         */
        public int positionX, positionY;

        public int anchorX;

        public int anchorY;

        /**
         * Null until a caller or a skin such as SpriteSkin sets it; hitTest, drag, placeChild and
         * rendering all dereference it.
         */
        public Rect2 transform = null;

        public Skin skin = null;

        /**
         * hitTest sets this to the child that was hit, to this widget itself, or to null; press
         * and handleClick follow it, so they rely on a preceding hitTest.
         */
        public Widget hitTarget = null;

        private Widget parent2 = null;

        public Widget nextSibling = null;

        boolean draggable = false;

        /**
         * At 0 hitTest ignores this widget and its subtree; the value is also applied to the
         * canvas while the skin draws.
         */
        int alpha = 0xFF;

        private float scaleX = 1;
        private float scaleY = 1;

        private int flags = 0;

        /**
         * 0 is idle, 1 is set by press and cleared by release, and 2 is set by setBlocked and is
         * changed by neither press nor release. Skin picks its drawing from this value, and
         * hitTest treats 2 as blocking.
         */
        private int state = 0;

        private int clickSound = FontConfig.defaultClickSound;

        int extraX = 0;
        int order = 0;

        public boolean dirty = false;

        /**
         * Default widgets get a Skin only in debug drawing mode, so otherwise they draw nothing
         * until a skin is assigned.
         */
        public Widget() {

                if (FontConfig.debugDraw) {
                        skin = new Skin(this);
                }
        }

        public final void setScale(float scaleX, float scaleY) {

                this.scaleX = scaleX;
                this.scaleY = scaleY;
        }

        public final void setAlpha(int alpha) {

                this.alpha = alpha;
        }

        @Override
        public void onCallBack(int command, Object[] params) {

                // Node's handler runs first for every command, including the ones handled below.
                super.onCallBack(command, params);

                switch (command)
                {
                // 10001 presses along the hitTarget chain. 10002 carries click coordinates as two
                // Integers, delivers the click and then releases. 10003 carries a TouchEvent, and
                // 10004 carries a TouchEvent and a Panel.
                case 10001:
                        this.press();
                        break;
                case 10002:
                        this.handleClick((Integer) params[0], (Integer) params[1]);
                        this.release();
                        break;
                case 10003:
                        this.drag((TouchEvent) params[0]);
                        break;
                case 10004:
                        this.handleTouch((TouchEvent) params[0], (Panel) params[1]);
                        break;
                case 10006:
                        // Removal is only queued in the parent's removeList; a widget without a
                        // parent ignores this command.
                        if (parent != null) {

                                parent.removeList.add(this);
                        }

                        break;
                case 10007:
                        // Slides by step per command until within one step of target, then snaps.
                        // From x 0 with step 30 and target 100, x becomes 30, 60, then 90, which
                        // is within 30 of 100, so it snaps to 100 on that third call. A step of 0
                        // never arrives.
                        int step = (Integer) params[0];
                        int target = (Integer) params[1];
                        this.transform.position.x += step;
                        boolean arrived = false;
                        if (Math.abs(this.transform.position.x - target) < Math.abs(step)) {

                                this.transform.position.x = target;
                                arrived = true;
                        }

                        // Children are re-anchored on each step so they move with this widget.
                        for (int i = 0; i < this.children.size(); ++i) {

                                Widget child = (Widget) this.children.get(i);
                                child.setPosition(this.positionX + this.transform.position.x,
                                                this.positionY + this.transform.position.y);
                        }

                        if (arrived) {

                                // This switch doesn't match command 4, so arrival is reported only
                                // to Node's handler.
                                this.onCallBack(4, null);
                        }

                        break;
                case 10008:
                        // Removes this widget and every sibling after it, walking from the end so
                        // that earlier indexes stay valid. This needs a parent, and nothing
                        // happens if the widget isn't in its parent's list.
                        Node parentNode = this.parent;
                        int index = parentNode.children.indexOf(this);
                        if (index != -1) {

                                int i;
                                for (i = parentNode.children.size() - 1; i >= index; --i) {

                                        parentNode.children.remove(i);
                                }
                        }

                }

        }

        public final void setOnClick(ClickHandler listener) {

                // Stored under the same CLICK key that handleClick and getClickListener read.
                getUserData().put("CLICK", listener);
        }

        public void drag(TouchEvent event) {

                // Moves by the first pointer's movement since the previous touch event.
                this.transform.position.x = this.transform.position.x + event.getDeltaX();
                this.transform.position.y = this.transform.position.y + event.getDeltaY();
        }

        public void handleTouch(TouchEvent event, Panel panel) {

                // A non-draggable widget hands the touch to the panel as command 10001; a
                // draggable one follows the finger instead.
                if (!this.draggable) {

                        panel.onCallBack(10001, null);
                }
                else {

                        this.drag(event);
                }

        }

        @Override
        public final void render(CanvasWrapper g) {

                if (isVisible()) {

                        // The skin is drawn before the children, so the children appear on top of
                        // it.
                        paintSelf(g);
                        if (FontConfig.debugBounds) {

                                g.setColor(0xff0000);
                                g.strokeRect(transform.position.x, transform.position.y,
                                                transform.size.width, transform.size.height);
                        }

                        for (int i = 0; i < children.size(); ++i) {
                                Node node = (Node) children.get(i);
                                node.render(g);
                        }
                }

        }

        public final void placeChild(Widget child, int x, int y) {

                // child.transform must already exist. Its local position is overwritten, and the
                // child's absolute position becomes this widget's absolute position plus (x, y); a
                // parent at 50 with x 10 gives 60.
                this.addChild(child);
                child.transform.position = Point.of(x, y);
                child.positionX = this.positionX + x;
                child.positionY = this.positionY + y;
        }

        public boolean hitTest(int x, int y) {

                hitTarget = null;
                // Children are tried last-added first, matching render, where later children are
                // drawn on top.
                for (int i = children.size() - 1; i >= 0; --i) {
                        Widget child = (Widget) children.get(i);
                        // Children are tested in this widget's local space; a point (30,20) on a
                        // widget whose transform starts at (10,5) is passed on as (20,15).
                        int localX = x - this.transform.position.x;
                        int localY = y - this.transform.position.y;
                        if (child.isVisible() && child.alpha != 0 && child.hitTest(localX, localY)) {

                                // A hit child becomes hitTarget in state 0 or 1. A blocked widget
                                // (state 2) reports the hit but records no target. Any other state
                                // keeps looking at earlier children.
                                switch (this.state)
                                {
                                case 0:
                                case 1:
                                        this.hitTarget = child;
                                        return true;
                                case 2:
                                        return true;
                                default:
                                        break;
                                }
                        }
                }

                boolean hit;
                // With no child hit, the widget tests itself against transform shifted by its
                // anchor and becomes its own hitTarget if the point is inside.
                if (isVisible() && this.alpha != 0 && this.state != 2 &&
                                this.transform.contains(x - this.anchorX, y - this.anchorY)) {

                        this.hitTarget = this;
                        hit = true;
                }
                else {

                        hit = false;
                }

                return hit;
        }

        @Override
        public void onFinish() {

                // Only the first queued message is handled per call, and this method doesn't
                // remove it.
                if (this.getMessages().size() != 0) {

                        ClickHandler message = (ClickHandler) this.getMessages().get(0);
                        this.onCallBack(message.getCode(), message.getArgs());
                }

        }

        public final void setClickSound(int sound) {

                this.clickSound = sound;
        }

        public void handleClick(int x, int y) {

                // Follows the hitTarget chain set by hitTest, converting the point to each child's
                // local space. The click is handled by the first widget that hit itself or has no
                // target.
                if (this.hitTarget != null && this.hitTarget != this) {

                        this.hitTarget.handleClick(x - this.transform.position.x,
                                        y - this.transform.position.y);
                }
                else
                {
                        // The click sound plays only when a listener exists. The listener's target
                        // receives the listener's own code and args; RootPanel's buttons, for
                        // example, carry code 10006.
                        ClickHandler listener = (ClickHandler) this.getUserData().get("CLICK");
                        if (listener != null)
                        {
                                SoundManager.getInstance().playSound(this.clickSound);
                                listener.getTarget().onCallBack(listener.getCode(), listener.getArgs());
                        }
                }

        }

        @Override
        public final boolean addChild(Node node)
        {
                // Checked only when assertions are enabled; other code here casts children to
                // Widget without checking.
                assert node instanceof Widget : "can\'t add a non-component child";

                return super.addChild(node);
        }

        /**
         * Re-anchors the subtree recursively; each child gets this widget's absolute position plus
         * this widget's transform offset.
         */
        public final void setPosition(int x, int y)
        {
                this.positionX = x;
                this.positionY = y;

                for (int i = 0; i < this.children.size(); ++i)
                {
                        Widget child = (Widget)this.children.get(i);
                        child.setPosition(this.positionX + this.transform.position.x, this.positionY + this.transform.position.y);
                }

        }

        @Override
        public void paintSelf(CanvasWrapper canvas)
        {
                if (this.skin != null)
                {
                        // The previous canvas alpha is restored so this widget's alpha doesn't
                        // carry over into siblings or later drawing.
                        int previousAlpha = canvas.getAlpha();
                        canvas.setAlpha(this.alpha);
                        this.skin.render(canvas);
                        canvas.setAlpha(previousAlpha);
                }

        }

        /**
         * Stored apart from transform.size; this doesn't resize the transform.
         */
        public final void setSize(int width, int height) {

                this.width = width;
                this.height = height;
        }

        /**
         * A blocked widget reports hits on its children without recording a target and never hits
         * itself.
         */
        public final void setBlocked() {

                this.state = 2;
        }

        public final int getState() {

                return this.state;
        }

        public final boolean isDraggable() {

                return this.draggable;
        }

        public final int getAlpha() {

                return this.alpha;
        }

        public void press() {

                // The hit child is pressed first. This widget then moves from idle to state 1, and
                // a blocked state is left untouched.
                if (this.hitTarget != null && this.hitTarget != this) {

                        this.hitTarget.press();
                }

                if (this.state == 0) {

                        this.state = 1;
                }

        }

        public void release() {

                // Only direct children are reset here, and only from state 1, so state 2 stays.
                for (int i = 0; i < this.children.size(); ++i) {

                        Widget child = (Widget) this.children.get(i);
                        if (child.state == 1) {

                                child.state = 0;
                        }
                }

                if (this.state == 1) {

                        this.state = 0;
                }

        }

        public final ClickHandler getClickListener() {

                ClickHandler listener = (ClickHandler) this.getUserData().get("CLICK");
                return listener;

        }

        public final float getScaleX() {

                return this.scaleX;
        }

        public final float getScaleY() {

                return this.scaleY;
        }

        public final int getWidth() {

                return this.width;
        }

        public final int getHeight() {

                return this.height;
        }

        public final int getOrder() {

                return this.order;
        }

        public final void markDirty() {

                this.dirty = true;
        }

}
