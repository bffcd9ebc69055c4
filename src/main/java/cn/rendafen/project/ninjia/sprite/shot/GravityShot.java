/*
 * Replaces the inherited motion with its own ballistic step: gravity is added to velY, then
 * velocity is added to the position, and the edge check runs. While guiding, a change of sign in
 * velY at the top of the arc ends guiding once. It then stores the position in the NinjiaGameView
 * guide fields and puts the page into SS_GUIDE. Unlike GuidedShot.move, it leaves the other
 * BattleScene.effects entries moving.
 */
package cn.rendafen.project.ninjia.sprite.shot;

import cn.rendafen.project.ninjia.NinjiaGameView;
import cn.rendafen.project.ninjia.SceneEvent;

public final class GravityShot extends GuidedShot
{

    public GravityShot(float x, float y, float velX, float velY, float gravity, int speed, int age)
    {
        super(46, x, y, velX, velY, gravity, speed, age);
    }

    @Override
    public final void move()
    {
        if(guiding) {
			// The sign is taken before gravity is applied, so the XOR catches a flip within this
			// step. For example, velY of -2 plus gravity 3 gives 1.
			boolean cond = velY < 0.0F;
			velY += gravity;
			if(velX != 0.0F) {
                posX += velX;
            }
			if(velY != 0.0F) {
                posY += velY;
            }
			boolean cond1 = velY < 0.0F;
			if(cond ^ cond1) {
				guiding = false;
				NinjiaGameView.guideCutCount = (int) posX;
				NinjiaGameView.guideCutCount2 = (int) posY;
				NinjiaGameView.getInstance2().currentPage.setState(SceneEvent.SS_GUIDE);
			}
			checkEdgeCollision();
		} else {
			velY += gravity;
			if(velX != 0.0F) {
                posX += velX;
            }
			if(velY != 0.0F) {
                posY += velY;
            }
			checkEdgeCollision();
		}
    }
}
