/*
 * Skin that draws one sprite the same way in the normal, focused and pressed states. The
 * constructor sizes the owner widget to match that sprite.
 */
package cn.zx.android.client.engine.ui;

import cn.melvono.client.engine.CanvasWrapper;
import cn.melvono.client.engine.ImageSprite;

/**
 * 绘制单张图像的皮肤，各状态绘制相同
 * 
 */
public class ImageWidget extends Skin {
	public ImageSprite image = null;
	String imageName = null;

	public ImageWidget(Widget owner, ImageSprite drawable) {
		super(owner);
		image = drawable;
		imageName = drawable.getFileName();
		// The owner takes its size from the sprite, so later layout starts from the image's
		// natural width and height.
		owner.transform.size.width = drawable.getWidth();
		owner.transform.size.height = drawable.getHeight();
	}

	@Override
	public void drawNormal(CanvasWrapper g, Widget caller) {
		// The screen position is the widget's base position plus its transform offset plus its
		// anchor. The whole sprite is drawn using the caller's width, height and scale factors.
		int drawX = caller.positionX + caller.transform.position.x + caller.anchorX;
		int drawY = caller.positionY + caller.transform.position.y + caller.anchorY;
		CanvasWrapper.drawSpriteTransformed(g.getCanvas(), image, 0, 0, image.getWidth(), image.getHeight(),
				0, drawX, drawY, 20, g.getPaint(), caller.getWidth(),
				caller.getHeight(), caller.getScaleX(), caller.getScaleY());
	}

	@Override
	public final void drawFocused(CanvasWrapper g, Widget caller) {
		drawNormal(g, caller);
	}

	@Override
	public final void drawPressed(CanvasWrapper g, Widget caller) {
		drawNormal(g, caller);
	}
}
