/*
 * A shot that, while not moving, spirals outward around its spawn point. It adds 10 to the radius
 * and 15 degrees to the angle on each step, starting from a radius of 100 and startAngle. Once
 * isMoving is set, it uses the ScalingShot motion.
 */
package cn.rendafen.project.ninjia.sprite.shot;

public final class SpiralShot extends ScalingShot
{
	float growth;
	int radius;
	float centerX;
	float centerY;
	int angleStep;
	int angle3;

	public SpiralShot(int idx, float x, float y, float gravity, int revR, int startAngle)
	{
		// Both velocities are zero, and revR is passed on as the speed.
		super(idx, x, y, 0.0F, 0.0F, gravity, revR);
		growth = 10F;
		radius = 0;
		centerX = x;
		centerY = y;
		growth = 10F;
		angleStep = 15;
		radius = 100;
		angle3 = startAngle;
	}

	@Override
	public final void move()
	{
		if(!isMoving)
		{
			// The compound assignment truncates the float growth into the int radius. The first
			// step places the shot 110 units out at startAngle+15 degrees.
			radius += growth;
			angle3 += angleStep;
			posX = centerX + (float)(radius * Math.cos(((double)angle3 * 3.1415926535897931D) / 180D));
			posY = centerY + (float)(radius * Math.sin(((double)angle3 * 3.1415926535897931D) / 180D));
			checkEdgeCollision();
		} else {
            super.move();
		}
	}
}
