/*
 * Moves an actor in a straight line from a fixed start point towards a target over ten frames,
 * then plays its second frame in place and fires a stored click handler when that frame's
 * animation ends. The constructor stores the handler on the actor with setTimer and works out
 * per-frame steps. drawNormal acts as a two-state machine keyed on the actor's current frame:
 * frame 0 means flying and frame 1 means landed. After the handler runs, the actor is deactivated
 * and the owner page's content view is removed from its parent panel, so the finishing work
 * happens once.
 */
package cn.rendafen.project.ninjia.hud;

import cn.rendafen.project.ninjia.NinjaConfig;
import cn.rendafen.project.ninjia.NinjiaGameView;
import cn.melvono.client.engine.ClickHandler;
import cn.melvono.client.engine.CanvasWrapper;
import cn.melvono.client.engine.GActor;
import cn.zx.android.client.engine.screen.Panel;
import cn.zx.android.client.engine.ui.Skin;
import cn.zx.android.client.engine.ui.Widget;

public final class FlyingItem extends Skin {

    final Page owner;
    GActor flyAnimation = null;
    int steps;
    int posX;
    int posY;
    int stepX;
    int stepY;

    public FlyingItem(final Page page, final Widget widget, final ClickHandler cmd, int targetX, int targetY) {
        super(widget);
        owner = page;
        // The handler passed in is kept on the actor and read back with getTimer when the landing
        // animation ends.
        flyAnimation = new GActor(NinjaConfig.actorIds[97]);
        flyAnimation.setFrame(0, /* ensure */true);
        flyAnimation.visibleFlag = true;
        flyAnimation.setActive(false);
        flyAnimation.setActive(true);
        flyAnimation.setTimer(cmd);
        flyAnimation.setFrame(0, /* ensure */true);
        steps = 10;
        posX = 200;
        posY = 20;
        // Integer division truncates, so the path can stop short of the target. For example,
        // targetX 355 gives (355 - 200) / 10 = 15, and after ten steps posX is 350. A target to
        // the left of 200 gives a negative step.
        stepX = ((targetX - posX)) / steps;
        stepY = ((targetY - posY)) / steps;
    }

    @Override
    public final void drawNormal(CanvasWrapper g, Widget widget) {
        if (flyAnimation.isActive()) {
            // Frame 0 is the flying state. Each draw moves the actor by one step and counts down
            // the remaining steps.
            if (flyAnimation.frame == 0/* 发射状态 */) {
                posX += stepX;
                posY += stepY;
                flyAnimation.drawActor(g, posX, posY);
                steps--;
                flyAnimation.advanceFrame();
                // After the tenth move the actor switches to frame 1 and clears animEnded, so the
                // landing animation must finish before the handler is called.
                if (steps <= 0) {
                    flyAnimation.setFrame(1,/* ensure */
                            true);
                    flyAnimation.visible2 = false;
                    flyAnimation.animEnded = false;
                }
            } else if (flyAnimation.frame == 1) {
                // On landing, one energy use is spent and the game is saved before the callback
                // runs. The actor is then deactivated, so this block does not run again on later
                // frames.
                if (flyAnimation.animEnded) {
                    ClickHandler cmd = flyAnimation.getTimer();
                    NinjiaGameView.getInstance2().bodyEnergy.useEnergy();
                    NinjiaGameView.getInstance2().saveGame();
                    cmd.getTarget().onCallBack(cmd.getCode(), cmd.getArgs());
                    flyAnimation.setActive(false);
                    ((Panel) owner.contentView.parent).children.remove(owner.contentView);
                }
                // While the landing animation plays, the actor stays drawn at its final position.
                flyAnimation.drawActor(g, posX, posY);
                flyAnimation.advanceFrame();
            }
        }
    }
}
