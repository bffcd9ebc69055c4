/*
 * Skin that repeats an image along a line in steps of (stepX, stepY) and scrolls the run back
 * toward its start each frame, wrapping so it loops. The run begins three steps past the start and
 * ends once it leaves the target's height. On first passing startX it slows and fires onFinish
 * once.
 */
package cn.rendafen.project.ninjia.hud;

import cn.melvono.client.engine.CanvasWrapper;
import cn.melvono.client.engine.ClickHandler;
import cn.melvono.client.engine.ImageSprite;
import cn.zx.android.client.engine.ui.Skin;
import cn.zx.android.client.engine.ui.Widget;

public final class ScrollingTrail extends Skin {
	ImageSprite image;
	int stepX;
	int stepY;
	
	float speedX;
	float speedY;
	
	float posX;
	float posY;
	
	float endX;
	float endY;
	
	float startX;
	float startY;
	
	boolean bounced;
	ClickHandler onFinish;
	final GameMenuScreen owner;
	
	
	public ScrollingTrail(GameMenuScreen owner, Widget target, ImageSprite image, int startX, int startY, int stepX, int stepY) {
		super(target);
		this.bounced = false;
		this.onFinish = null;
		this.owner = owner;
		this.image = image;
		this.stepX = stepX;
		this.stepY = stepY;
		this.startX = startX;
		this.startY = startY;
		
		posX = startX + stepX * 3;
		posY = startY + stepY * 3;
		
		speedX = stepX;
		speedY = stepY;
		
		endX = posX;
		endY = posY;
		
		// extend the trail until it leaves the target's height
		for(; endY + this.image.getHeight() >= 0 && endY <= target.transform.size.height; ) {
			endX += stepX;
			endY += stepY;
		}
	}

	@Override
	public void drawNormal(CanvasWrapper canvas, Widget target) {
		if(posX + stepX < startX) {
			// Wraps back to within one step of the start: with startX 36, stepX 52 and posX -30,
			// posX becomes 22, and posY is recomputed on the same line.
			posX = startX - (startX - posX) % stepX;
			posY = startY + (posX - startX) * stepY / stepX;
		}
		for(float x = posX, y = posY; x < endX; x += stepX, y += stepY) {
			canvas.drawSpriteAt(image, (int) Math.ceil(target.positionX + target.anchorX + target.transform.position.x + x), (int) Math.ceil(target.positionY + target.anchorY + target.transform.position.y + y), 20);
		}
		posX -= speedX;
		posY -= speedY;
		// once the start is passed, slow to one pixel per frame and fire the callback
		if(!bounced && posX < startX) {
			if(Math.abs(stepX) > Math.abs(stepY)) {
				// The axis with the smaller step moves one unit per frame and the other keeps the
				// slope: stepX 112 and stepY -56 give speedY -1 and speedX 2.
				speedY = (stepY > 0? 1 : -1) * 1.0f;
				speedX = speedY * stepX / stepY;
			} else {
				speedX = 1.0f;
				speedY = speedX * stepY / stepX;
			}
			bounced = true;
			if(onFinish != null) onFinish.getTarget().onCallBack(onFinish.getCode(), onFinish.getArgs());
		}
	}
}
