/*
 * Turns a sliced fruit into two mirrored halves that shrink and glide toward the game bar's item
 * icon. When a half arrives there, it tells the bar to complete the level. Until it is sliced, it
 * moves with the inherited fruit motion.
 */
package cn.rendafen.project.ninjia.sprite.shot;

import cn.rendafen.project.ninjia.NinjiaGameView;
import cn.rendafen.project.ninjia.sprite.Fruit;
import cn.rendafen.project.ninjia.sprite.FruitState;

public final class BoomerangShot extends Fruit
{
    // 切开后飞向的位置：游戏条上道具图标的中心
    float targetX;
    float targetY;

    public BoomerangShot(int idx, float x, float y, float velX, float velY, float gravity, int speed)
    {
        super(idx, x, y, velX, velY, gravity, speed, 0, 0);
        scale = 1.0F;
    }

    @Override
    protected final void splitByAngle(int i)
    {
        targetX = NinjiaGameView.getInstance2().gameBar.getItemCenterX();
        targetY = NinjiaGameView.getInstance2().gameBar.getItemCenterY();
        angle = i;
        setFrame(1, true);
        isMoving = true;
        spawnSparks(angle, (int)posX, (int)posY);
        setState(FruitState.FS_NORMAL);
        paletteIndex = 0;
        // Negating velX and speedScale mirrors this half. Both halves get isMoving set, so move()
        // sends both toward the target instead of using the inherited motion.
        BoomerangShot boomerangshot = new BoomerangShot(type, posX, posY, -velX, velY, gravity, -speedScale);
        boomerangshot.targetX = targetX;
        boomerangshot.targetY = targetY;
        boomerangshot.isMoving = true;
        boomerangshot.angle = angle;
        boomerangshot.setFrame(2, true);
        NinjiaGameView.getInstance2().currentPage.addPending(boomerangshot);
        playHitSound();
        playSplashSound();
        spawnBurst(info.kind, angle, (int)posX, (int)posY);
    }

    @Override
    public final void splitDown()
    {
        // A downward split always uses the fixed angle 315 and then follows the same path as an
        // angled cut.
        angle = 315;
        splitByAngle(angle);
    }

    @Override
    public final void move()
    {
        if(!isMoving) {
			super.move();
		} else {
			// Scale drops by 0.15 per step and is clamped at 0.1. From 1.0 it reaches the floor
			// after about six steps.
			scale = scale - 0.15F;
			if(scale < 0.1F) {
                scale = 0.1F;
            }
			// Both axes must be within 10 units before the half snaps onto the target and
			// finishes. Each half that arrives calls completeLevel.
			if(Math.abs(posX - targetX) < 10F && Math.abs(posY - targetY) < 10F) {
				posX = targetX;
				posY = targetY;
				NinjiaGameView.getInstance2().gameBar.completeLevel();
				animDone = true;
			} else {
				// Each step keeps one eighth of the remaining offset. For example, 400 units away
				// becomes 50, then 6.25, which is under 10, so the next call snaps.
				posX = targetX + (posX - targetX) / 8F;
				posY = targetY + (posY - targetY) / 8F;
			}
		}
    }
}
