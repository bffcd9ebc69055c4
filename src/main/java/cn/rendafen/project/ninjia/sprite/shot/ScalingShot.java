/*
 * A fruit that starts as dropped, takes its base gravity from levelCells[3] divided by 10, and
 * scores nothing. It breaks into five pieces. onDestroy eases the scale back to 1.0, and
 * buildStateIndex launches it with fixed velY and gravity.
 */
package cn.rendafen.project.ninjia.sprite.shot;

import cn.rendafen.project.ninjia.NinjiaGameView;
import cn.rendafen.project.ninjia.sprite.Fruit;
import cn.rendafen.project.ninjia.sprite.SlashTrail;

public class ScalingShot extends Fruit
{
	public ScalingShot(int idx, float x, float y, float velX, float velY, float gravity, int speed)
	{
		super(idx, x, y, velX, velY, gravity, speed, 10, 0);
		isDropped = true;
		baseGravity = NinjiaGameView.getInstance2().levelCells[3] / 10;
	}

	@Override
	public final void sliceAlong(SlashTrail slashtrail, float f, float f1, float f2, float f3)
	{
		// A slice goes straight to applyCut with the trail and its four coordinates.
		super.applyCut(slashtrail, f, f1, f2, f3);
	}

	@Override
	protected final void addScore(int i)
	{
	}

	@Override
	protected final int getPieceCount()
	{
		// A fixed count of five pieces is used whatever the cut.
		return 5;
	}

	public final void buildStateIndex()
	{
		// Sets a fixed velY of 32 and gravity of 10, and doubles speedScale, so calling it twice
		// makes speedScale four times larger.
		isMoving = true;
		velY = 32F;
		gravity = 10F;
		speedScale *= 2;
	}

	@Override
	public void onDestroy()
	{
		float f;
		float f1;
		// Each call halves the gap to 1.0 and snaps once the gap is 0.1 or less. For example, 1.8
		// goes to 1.4, then 1.2, then about 1.1, then 1.0. Shrinking from below works the same
		// way.
		if(scale > 1.0F)
		{
			f = scale - 1.0F;
			if(f > 0.1F) {
                scale = scale - f / 2.0F;
			} else {
                scale = 1.0F;
			}
		} else if(scale < 1.0F) {
			f1 = 1.0F - scale;
			if(f1 > 0.1F) {
                scale = scale + f1 / 2.0F;
			} else {
                scale = 1.0F;
			}
		}
	}
}
