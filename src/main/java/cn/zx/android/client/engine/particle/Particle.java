/*
 * A moving particle with a start delay, advanced one tick at a time by onFinish. start marks it
 * active, clears running and calls the subclass's reset, and then the delay counts down before any
 * motion begins. Each running tick first moves the particle according to moveType and then checks
 * that mode's end condition. The end condition either restarts the particle through start with the
 * same args or, in ring mode, deactivates it. paintSelf draws only while running, and update
 * forwards to Node only while active, so a deactivated particle stays frozen until start is called
 * again.
 */
package cn.zx.android.client.engine.particle;

import cn.melvono.client.engine.CanvasWrapper;
import cn.melvono.client.engine.GActor;
import cn.melvono.client.engine.ImageSprite;
import cn.melvono.client.engine.Node;
import cn.zx.android.client.engine.geom.Color;

public abstract class Particle extends Node {

        /**
         * Kept so that every restart hands the same arguments back to reset.
         */
        public Object[] args;

        public int drawOffsetX;
        public int drawOffsetY;
        public int angle;
        public int radius;
        public int lifeCount;

        public float posX = 0;
        public float posY = 0;

        /**
         * Edge offsets added to posX and posY to give the particle's left, right, top and bottom
         * edges for the bounds checks; rightOffset and bottomOffset also shift the IMAGE draw
         * position.
         */
        public int rightOffset = 0;
        public int bottomOffset = 0;
        public int leftOffset = 0;
        public int topOffset = 0;
        public int delay;
        public int originX = 0;
        public int originY = 0;
        public Color primaryColor = new Color((byte) 0);
        public Color secondaryColor = new Color((byte) 0);
        public int angularSpeed;

        public boolean active;

        /**
         * Must be set before a LINE_MOVE or LINE_Y_SIN_MOVE particle starts running, because their
         * end checks read it.
         */
        public Bounds bounds = null;

        public MoveType moveType = MoveType.LINE_MOVE;

        public int radialSpeed = 0;
        public boolean running;
        public float speedX = 0;
        public float speedY = 0;
        public int gravity = 0;

        public ImageSprite image = null;
        public GActor anim = null;
        public RenderMode renderMode = RenderMode.GRAPHICS;

        public abstract void reset();

        /**
         * Runs again on every restart; clearing running makes the particle wait out whatever delay
         * reset leaves before it moves again.
         */
        public final void start(Object[] args) {
                this.active = true;
                this.running = false;
                this.args = args;
                this.reset();
        }

        @Override
        public final void onFinish() {

                // wait out the start delay before moving
                if (!this.running) {

                        // With delay 2 the counter goes 1, 0, -1, so running turns on at the third
                        // tick; movement starts on the tick after that, because this tick only
                        // takes the waiting branch.
                        --this.delay;
                        if (this.delay < 0) {

                                this.running = true;
                        }
                }
                else {
                        if (this.running) {

                                // Cases follow MoveType's declaration order through ordinal(), so
                                // reordering that enum changes which motion each particle gets.
                                switch (this.moveType.ordinal()) {
                                case 0:
                                        this.posX += this.speedX;
                                        this.posY += this.speedY;
                                        break;
                                case 1:
                                        // Ring mode recomputes the position from the origin, a
                                        // growing radius and a fixed angle in degrees, and
                                        // truncates the offset to int; origin (100,100) with
                                        // radius 10 and angle 0 gives (110,100).
                                        this.radius += this.radialSpeed;
                                        this.posX =
                                                        (float) (this.originX + (int) ((double) this.radius *
                                                                        Math.cos((double) this.angle * Math.PI / 180.0D)));
                                        this.posY =
                                                        (float) (this.originY + (int) ((double) this.radius *
                                                                        Math.sin((double) this.angle * Math.PI / 180.0D)));
                                        break;
                                case 2:
                                        // Gravity is added to speedY before the move, so with
                                        // speedY 0 and gravity 1 the particle falls 1, 2, then 3
                                        // units on successive ticks.
                                        this.speedY += (float) this.gravity;
                                        this.posX += this.speedX;
                                        this.posY += this.speedY;
                                        break;
                                case 3:
                                        // Y moves linearly while X swings around originX by radius
                                        // times the sine of a growing angle; radius 20 at angle 90
                                        // puts X at originX + 20.
                                        this.posY += this.speedY;
                                        this.angle += this.angularSpeed;
                                        this.posX =
                                                        (float) (this.originX + (int) ((double) this.radius *
                                                                        Math.sin((double) this.angle * Math.PI / 180.0D)));
                                }
                        }

                        if (this.running) {
                                switch (this.moveType.ordinal()) {
                                case 0:
                                        // Restarts as soon as any edge leaves bounds; posX 5 with
                                        // leftOffset -10 gives a left edge of -5, which is outside
                                        // a left bound of 0.
                                        if (this.posX + (float) this.leftOffset < (float) this.bounds.left ||
                                                        this.posX + (float) this.rightOffset > (float) this.bounds.right ||
                                                        this.posY + (float) this.topOffset < (float) this.bounds.top ||
                                                        this.posY + (float) this.bottomOffset > (float) this.bounds.bottom) {

                                                this.start(this.args);
                                        }
                                        break;
                                case 1:
                                        // lifeCount counts only running ticks; once it drops below
                                        // zero the particle goes inactive instead of restarting.
                                        --this.lifeCount;
                                        if (this.lifeCount < 0) {

                                                this.active = false;
                                        }
                                        break;
                                case 2:
                                        // Gravity particles restart with fresh values from reset
                                        // once their life runs out.
                                        --this.lifeCount;
                                        if (this.lifeCount < 0) {

                                                this.start(this.args);
                                                return;
                                        }
                                        break;
                                case 3:
                                        // Only the vertical bounds are checked, since X stays tied
                                        // to originX by the sine swing.
                                        if (this.posY + (float) this.topOffset < (float) this.bounds.top ||
                                                        this.posY + (float) this.bottomOffset > (float) this.bounds.bottom) {

                                                this.start(this.args);
                                                return;
                                        }
                                default:
                                        break;
                                }
                        }
                }
        }

        @Override
        public final void paintSelf(CanvasWrapper canvas) {

                // Nothing is drawn during the start delay. The cases follow RenderMode's
                // declaration order through ordinal().
                if (this.running) {
                        switch (this.renderMode.ordinal()) {
                        case 0:
                                float x = this.posX + (float) this.drawOffsetX;
                                float y = this.posY + (float) this.drawOffsetY;
                                break;
                        case 1:
                                canvas.drawSpriteAt(this.image, (int) this.posX + this.rightOffset + this.drawOffsetX,
                                                (int) this.posY + this.bottomOffset + this.drawOffsetY, 20);
                                break;
                        case 2:
                                // The animation advances one frame per paint, so its speed follows
                                // how often paintSelf runs rather than onFinish ticks.
                                this.anim.drawActor(canvas, (int) this.posX + this.drawOffsetX, (int) this.posY +
                                                this.drawOffsetY);
                                this.anim.advanceFrame();
                                break;
                        default:
                                break;
                        }
                }
        }

        @Override
        public final void update() {

                // Inactive particles skip Node's update entirely; start sets active back to true.
                if (this.active) {
                        super.update();
                }
        }

}
