/*
 * A plain Widget that adds no behaviour of its own.
 */
package cn.zx.android.client.engine.ui;

public class Button extends Widget {

        public Button() {

                // Empty
        }

}
