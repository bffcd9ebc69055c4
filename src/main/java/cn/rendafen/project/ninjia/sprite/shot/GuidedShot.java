/*
 * A fruit that adds itself to BattleScene.effects when built and starts out guiding. On the first
 * step where velY changes sign, it stores its position in the NinjiaGameView guide fields. It then
 * stops every registered effect and switches the page to SS_GUIDE. After that it moves as a plain
 * fruit.
 */
package cn.rendafen.project.ninjia.sprite.shot;

import cn.rendafen.project.ninjia.BattleScene;
import cn.rendafen.project.ninjia.NinjiaGameView;
import cn.rendafen.project.ninjia.SceneEvent;
import cn.rendafen.project.ninjia.sprite.Fruit;

import java.util.Iterator;

public class GuidedShot extends Fruit
{
	public float aimX;
	public float aimY;
	public float aimAngle;
	public float velocity;
	public boolean guiding;
	public boolean hit;

	public GuidedShot(int idx, float x, float y, float velX, float velY, float gravity, int spd, int age)
	{
		super(idx, x, y, velX, velY, gravity, spd, 10, age);
		guiding = false;
		hit = false;
		isMoving = true;
		// The earlier false is overwritten, so every instance starts out guiding.
		guiding = true;
		// Each instance joins the shared list here. Any entry of another type would throw
		// ClassCastException in the cast inside move().
		BattleScene.effects.add(this);
	}

	@Override
	public void move()
	{
		if(guiding) {
			// The sign is read before and after super.move(), so the XOR detects the top of the
			// arc within a single step.
			boolean cond = velY < 0.0F;
			super.move();
			boolean cond1 = velY < 0.0F;
			if(cond ^ cond1) {
				guiding = false;
				NinjiaGameView.guideCutCount = (int) posX;
				NinjiaGameView.guideCutCount2 = (int) posY;
				// The loop's update clause clears isMoving on each registered shot, this one
				// included, and the loop has an empty body.
				for(Iterator iterator = BattleScene.effects.iterator(); iterator.hasNext(); ((GuidedShot)iterator.next()).isMoving = false);
				NinjiaGameView.getInstance2().currentPage.setState(SceneEvent.SS_GUIDE);
			}
		} else {
			super.move();
		}
	}
}
