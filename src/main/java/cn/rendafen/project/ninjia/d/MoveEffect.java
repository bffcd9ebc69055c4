/*
 * Configures one particle of an EffectGroup from its args when reset runs; the constructor's type
 * picks the branch. Types 1 to 3 play a GActor animation named by args[1], and type 4 draws a game
 * image indexed by args[1]. Type 1 uses RINGLUNCH_MOVE from a random angle, type 2 moves in a line
 * with gravity, type 3 moves in straight lines, and type 4 uses LINE_Y_SIN_MOVE. Types 3 and 4
 * chain through the static accumulators, so the order in which effects reset decides their delays
 * and angles.
 */
package cn.rendafen.project.ninjia.d;

import cn.melvono.client.engine.EngineUtils;
import cn.melvono.client.engine.GActor;
import cn.zx.android.client.engine.particle.MoveType;
import cn.zx.android.client.engine.particle.Particle;
import cn.zx.android.client.engine.particle.RenderMode;
import cn.rendafen.project.ninjia.NinjiaGameView;

public final class MoveEffect extends Particle {
	// shared between the effects of one group: running delay and start angle
	public static int accumulatedX = 0;
	public static int accumulatedAngle = 0;
	int type = 0;

	public MoveEffect(int i) {
		this.type = i;
	}

	@Override
	public final void reset() {
		switch (this.type) {
		case 1:
			this.renderMode = RenderMode.ANIM;
			this.anim = new GActor((String) this.args[1]);
			this.anim.visibleFlag = true;
			this.anim.setVisible(true);
			this.anim.visible2 = true;
			this.anim.setFrame(0, true);
			this.moveType = MoveType.RINGLUNCH_MOVE;
			this.radialSpeed = EngineUtils.randomInRange(((Integer) this.args[3]).intValue(),
					((Integer) this.args[4]).intValue());
			// The start angle is random in degrees, and the speed is random between args[3] and
			// args[4].
			this.angle = EngineUtils.randomUpTo(359);
			this.delay = ((Integer) this.args[5]).intValue();
			this.lifeCount = ((Integer) this.args[2]).intValue();
			this.originX = ((Integer) this.args[6]).intValue();
			this.posX = this.originX;
			this.originY = ((Integer) this.args[7]).intValue();
			this.posY = this.originY;
			break;
		case 2:
			this.renderMode = RenderMode.ANIM;
			this.anim = new GActor((String) this.args[1]);
			this.anim.visibleFlag = true;
			this.anim.setVisible(true);
			this.anim.visible2 = true;
			this.anim.setFrame(0, true);
			this.moveType = MoveType.LINEWITHGRAVITYACC_MOVE;
			this.radialSpeed = EngineUtils.randomInRange(((Integer) this.args[2]).intValue(),
					((Integer) this.args[3]).intValue());
			// Every angle from 225 to 315 has a negative sine, so speedY is never positive. For
			// example, speed 10 at 270 gives speedX 0 and speedY -10.
			this.angle = EngineUtils.randomInRange(225, 315);
			// The int casts truncate both components toward zero, while type 3 keeps them as
			// floats.
			this.speedX = (int) (this.radialSpeed * Math.cos(this.angle * 3.141592653589793 / 180.0));
			this.speedY = (int) (this.radialSpeed * Math.sin(this.angle * 3.141592653589793 / 180.0));
			// Unlike type 1, the delay is random between args[6] and args[7].
			this.delay = EngineUtils.randomInRange(((Integer) this.args[6]).intValue(),
					((Integer) this.args[7]).intValue());
			this.lifeCount = ((Integer) this.args[5]).intValue();
			this.originX = ((Integer) this.args[8]).intValue();
			this.posX = this.originX;
			this.originY = ((Integer) this.args[9]).intValue();
			this.posY = this.originY;
			this.gravity = ((Integer) this.args[4]).intValue();
			break;
		case 3:
			this.renderMode = RenderMode.ANIM;
			this.anim = new GActor((String) this.args[1]);
			this.anim.visibleFlag = true;
			this.anim.setVisible(true);
			this.anim.visible2 = true;
			this.anim.setFrame(0, true);
			this.moveType = MoveType.LINE_MOVE;
			this.radialSpeed = ((Integer) this.args[2]).intValue();
			this.angle = accumulatedAngle;
			// For a non-negative accumulator, % keeps the angle under 360. With accumulatedAngle
			// 350 and args[4] 30, this effect gets 350 and the next one gets 380 % 360 = 20.
			this.angle %= 360;
			this.speedX = (float) (this.radialSpeed * Math.cos(this.angle * 3.141592653589793 / 180.0));
			this.speedY = (float) (this.radialSpeed * Math.sin(this.angle * 3.141592653589793 / 180.0));
			this.angularSpeed = ((Integer) this.args[4]).intValue();
			accumulatedAngle += this.angularSpeed;
			// The effect takes the running delay before args[5] is added. With args[5] = 4 and the
			// total starting at 0, the delays run 0, 4, 8 and so on.
			this.delay = accumulatedX;
			accumulatedX += ((Integer) this.args[5]).intValue();
			this.originX = ((Integer) this.args[6]).intValue();
			this.posX = this.originX;
			this.originY = ((Integer) this.args[7]).intValue();
			this.posY = this.originY;
			break;
		case 4:
			this.renderMode = RenderMode.IMAGE;
			this.image = NinjiaGameView.getImage(((Integer) this.args[1]).intValue());
			this.moveType = MoveType.LINE_Y_SIN_MOVE;
			this.speedY = ((Integer) this.args[2]).intValue();
			this.speedX = 0.0F;
			// Start X is random up to args[6], and start Y is fixed at args[7].
			this.originX = EngineUtils.randomUpTo(((Integer) this.args[6]).intValue());
			this.posX = this.originX;
			this.originY = ((Integer) this.args[7]).intValue();
			this.posY = this.originY;
			this.angle = EngineUtils.randomUpTo(359);
			this.angularSpeed = ((Integer) this.args[4]).intValue();
			// Here the step is added before it is read. After the group clears accumulatedX,
			// args[5] = 5 gives delays of 5, 10, 15 and so on.
			accumulatedX += ((Integer) this.args[5]).intValue();
			this.delay = accumulatedX;
			// args[8] sets the radius used by the sine move.
			this.radius = ((Integer) this.args[8]).intValue();
			break;
		}
	}
}
