/*
 * Snapshot of one Android MotionEvent. The constructor converts up to two pointers into game
 * coordinates, copies the caller's previous points for delta computation, and derives a state from
 * the action. The getters read the first pointer. getDeltaX and getDeltaY give that pointer's
 * movement since the previous snapshot, which Widget.drag adds to a widget's position.
 */
package cn.zx.android.client.engine.touch;

import android.view.MotionEvent;

import cn.melvono.client.engine.FontConfig;
import cn.melvono.client.engine.GameLoop;
import cn.melvono.client.engine.ScreenMetrics;
import cn.zx.android.client.engine.geom.Point;

public final class TouchEvent {

        MotionEvent motionEvent = null;

        private int action = -1;

        private final Point[] points;
        private final Point[] previousPoints;
        private int state;
        private Point translation = Point.origin();

        public TouchEvent(MotionEvent event, Point[] previous, int state) {

                // Only two pointers are kept; the slot for a pointer the event doesn't have stays
                // null.
                this.points = new Point[2];
                this.previousPoints = new Point[2];
                this.motionEvent = event;
                this.action = event.getAction();
                this.state = state;

                for (int i = 0; i < event.getPointerCount() && i < this.points.length; ++i) {

                        // Removes the view offset and rescales from view size to game size; with
                        // offsetX 0, a 960-wide view and a 480-wide game area, a touch at x 300
                        // maps to 150.
                        if (FontConfig.scaleTouch) {

                                // map view coordinates into game coordinates
                                this.points[i] = Point.of((int) ((event.getX(i) - ScreenMetrics.offsetX) *
                                                (ScreenMetrics.gameRect.right - ScreenMetrics.gameRect.left) / (ScreenMetrics.viewRect.right -
                                                                ScreenMetrics.viewRect.left)), (int) ((event.getY(i) - ScreenMetrics.offsetY) *
                                                                                (ScreenMetrics.gameRect.bottom - ScreenMetrics.gameRect.top) /
                                                                                (ScreenMetrics.viewRect.bottom - ScreenMetrics.viewRect.top)));

                                // Undoes screen zoom around the pivot; with pivotX 240 and scale
                                // 2, x 340 becomes 240 + 100 / 2 = 290.
                                float scale = GameLoop.getInstance().screen.scale;
                                int pivotX = GameLoop.getInstance().screen.pivotX;
                                int pivotY = GameLoop.getInstance().screen.pivotY;
                                if (scale != 1f) {

                                        this.points[i].x =
                                                        (int) (pivotX + (this.points[i].x - pivotX) / scale);
                                        this.points[i].y =
                                                        (int) ((this.points[i].y - pivotY) / scale + pivotY);
                                }
                        }
                        else {
                                this.points[i] = Point.of((int) event.getX(i), (int) event.getY(i));
                        }
                }

                // previous must hold at least two entries, since exactly two are copied.
                System.arraycopy(previous, 0, this.previousPoints, 0, this.previousPoints.length);
                // ACTION_MOVE (2) keeps the caller's state. ACTION_POINTER_DOWN (5), or 261 where
                // pointer index 1 is encoded in the upper byte, means a non-primary pointer went
                // down and gives state 2. Every other action gives state 1.
                switch (this.action) {
                case 2:
                        break;
                case 5:
                case 261:
                        this.state = 2;
                        break;
                default:
                        this.state = 1;
                }

        }

        public final MotionEvent getMotionEvent() {

                return motionEvent;
        }

        public final void setTranslation(int x, int y) {

                this.translation.x = x;
                this.translation.y = y;
        }

        public final int getAction() {

                return this.action;
        }

        public final int getX() {

                return this.points[0].x;
        }

        public final int getY() {

                return this.points[0].y;
        }

        public final Point[] getPoints() {

                return this.points;
        }

        public final int getState() {

                return this.state;
        }

        /**
         * For example, a first pointer at x 120 now and at 100 before gives 20.
         */
        public final int getDeltaX() {

                return this.points[0].x - this.previousPoints[0].x;
        }

        public final int getDeltaY() {

                return this.points[0].y - this.previousPoints[0].y;
        }

}
