/*
 * A fixed 400x200 panel holding a skinless background and two buttons. Both buttons share one
 * ClickHandler, created with this panel and code 10006. Widget.onCallBack treats code 10006 as
 * queueing removal from the parent.
 */
package cn.zx.android.client.engine.ui;

import cn.melvono.client.engine.CanvasWrapper;
import cn.melvono.client.engine.ClickHandler;
import cn.zx.android.client.engine.geom.Rect2;

public final class RootPanel extends Widget {

        PlaceholderWidget background = null;
        Button centerButton = null;
        Button cornerButton = null;

        public RootPanel() {

                transform = Rect2.ofSize(400, 200);
                background = new PlaceholderWidget((byte) 0);
                background.skin = null;
                // Placed first, so it is drawn under the buttons and hit-tested after them.
                this.placeChild(background, 0, 0);
                ClickHandler clickHandler = ClickHandler.create(this, 10006, null);
                centerButton = new Button();
                centerButton.skin = new StateButton(centerButton);
                centerButton.getUserData().put("CLICK", clickHandler);
                // Centred horizontally and on two thirds of the height; a 100x40 button lands at
                // (150, 113), because 200*2/3 is 133 in integer math.
                this.placeChild(centerButton, transform.size.width / 2 - centerButton.transform.size.width / 2,
                                transform.size.height * 2 / 3 - centerButton.transform.size.height / 2);

                cornerButton = new Button();
                cornerButton.skin = null;
                cornerButton.getUserData().put("CLICK", clickHandler);
                // Sits with its right edge at the panel's right edge and its top at the top.
                this.placeChild(cornerButton, transform.size.width - cornerButton.transform.size.width, 0);
        }

        /**
         * Draws nothing itself; Widget.render still draws the children.
         */
        @Override
        public final void paintSelf(CanvasWrapper canvas) {

                // Empty
        }

}
