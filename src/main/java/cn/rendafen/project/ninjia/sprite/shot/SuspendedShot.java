/*
 * A shot that adds a constant accel to velX before each inherited move. When it is not moving and
 * either velocity component is exactly zero, it freezes for 2000, clears accel and enters
 * FS_SUSPEND.
 */
package cn.rendafen.project.ninjia.sprite.shot;

import cn.rendafen.project.ninjia.sprite.FruitState;

public final class SuspendedShot extends ScalingShot
{
	float accel;

	public SuspendedShot(int idx, float x, float y, float velX, float velY, float accelX,
			float gravity)
	{
		super(idx, x, y, velX, velY, gravity, 0);
		accel = 0.0F;
		// The zero set just before is replaced by the constructor's accelX.
		accel = accelX;
	}

	@Override
	public final void freeze(int i)
	{
		super.freeze(i);
		accel = 0.0F;
		setState(FruitState.FS_SUSPEND);
	}

	@Override
	public final void move()
	{
		velX += accel;
		super.move();
		// This is an exact float comparison, so the shot freezes only when a component lands on
		// 0.0 precisely.
		if(!isMoving && (velX == 0.0F || velY == 0.0F)) {
            freeze(2000);
        }
	}
}
