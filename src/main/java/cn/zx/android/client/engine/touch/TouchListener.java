/*
 * Callbacks for each kind of touch gesture. TouchDispatcher calls them in delegate order and stops
 * at the first listener that returns true, meaning the listener consumed the event.
 */
package cn.zx.android.client.engine.touch;

public abstract interface TouchListener {
        public boolean onTouchDown(TouchEvent event);

        public boolean onTouchMove(TouchEvent event);

        public boolean onTouchUp(TouchEvent event);

        public boolean onTouchCancel(TouchEvent event);

        public boolean onDoubleTap(TouchEvent event);

        public boolean onLongPress(TouchEvent event);

        public boolean onScroll(TouchEvent event);

        public boolean onFling(TouchEvent event);
}
