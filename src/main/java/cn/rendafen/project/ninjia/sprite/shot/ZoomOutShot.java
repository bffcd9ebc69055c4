/*
 * A shot that grows from 0.1 to full size by 0.3 per onDestroy call while in FS_NORMAL. It then
 * freezes for the given delay in FS_SUSPEND. When updateSuspend finds stateDuration at zero or
 * below, it moves to FS_ZOOMOUT and shrinks until animDone is set.
 */
package cn.rendafen.project.ninjia.sprite.shot;

import cn.rendafen.project.ninjia.sprite.FruitState;

public final class ZoomOutShot extends ScalingShot
{
	int delay;

	public ZoomOutShot(int idx, float x, float y, int revR, int delay)
	{
		super(idx, x, y, 0.0F, 0.0F, 0.0F, revR);
		// The 100 is overwritten right away by the constructor's delay.
		this.delay = 100;
		scale = 0.1F;
		this.delay = delay;
		isMoving = true;
	}

	@Override
	public final void freeze(int i)
	{
		super.freeze(i);
		setState(FruitState.FS_SUSPEND);
		isMoving = false;
	}

	@Override
	public final void updateSuspend()
	{
		super.updateSuspend();
		// This runs after the parent update, so it sees stateDuration as that update left it.
		if(stateDuration <= 0) {
            setState(FruitState.FS_ZOOMOUT);
        }
	}

	@Override
	public final void onDestroy()
	{
		if(state == FruitState.FS_NORMAL)
		{
			if(scale < 1.0F)
			{
				// Starting at 0.1, the scale reaches 1.0 in three or four calls. It is clamped
				// there and the delay starts.
				scale += 0.3F;
				if(scale >= 1.0F)
				{
					scale = 1.0F;
					freeze(delay);
				}
			}
		} else
		if(state == FruitState.FS_ZOOMOUT) {
			// From 1.0 it shrinks to 0.7, then 0.4, and the third call sets animDone.
			if(scale > 0.5F) {
                scale -= 0.3F;
			} else {
                animDone = true;
			}
		}
	}
}
