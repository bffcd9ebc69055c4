/*
 * Default widget skin. render picks a drawing method from the owner's state, and the base drawing
 * only fills the owner's rectangle in debug mode. drawFocused and drawPressed call drawNormal
 * through virtual dispatch. A subclass that overrides only drawNormal, as SpriteSkin does,
 * therefore draws the same way in every state.
 */
package cn.zx.android.client.engine.ui;

import cn.melvono.client.engine.CanvasWrapper;
import cn.melvono.client.engine.FontConfig;
import cn.melvono.client.engine.Node;

public class Skin extends Node {

        public int color = 0xff0000;

        public Widget owner;

        public Skin(Widget owner) {

                this.owner = owner;
        }

        @Override
        public final void render(CanvasWrapper graphics) {

                // States 0, 1 and 2, as set on Widget by press and setBlocked, map to normal,
                // focused and pressed drawing.
                switch (this.owner.getState())
                {
                case 0:
                        this.drawNormal(graphics, this.owner);
                        break;
                case 1:
                        this.drawFocused(graphics, this.owner);
                        break;
                case 2:
                        this.drawPressed(graphics, this.owner);
                        break;
                case 3:
                        Widget current = this.owner;
                }

        }

        public void drawNormal(CanvasWrapper g, Widget widget)
        {
                if (FontConfig.debugDraw) {

                        g.setColor(color);
                        // The position is the owner's absolute position plus its anchor plus its
                        // local transform offset, the same sum that SpriteSkin uses.
                        g.fillRect(widget.positionX + widget.anchorX + widget.transform.position.x,
                                        widget.positionY + widget.anchorY + widget.transform.position.y,
                                        widget.transform.size.width,
                                        widget.transform.size.height);
                }
        }

        public void drawFocused(CanvasWrapper g, Widget widget)
        {
                this.drawNormal(g, widget);
        }

        public void drawPressed(CanvasWrapper g, Widget widget)
        {
                this.drawNormal(g, widget);
        }

}
