/*
 * Draws the countdown cursor for LevelItemPage. Four images are loaded into an array, and the
 * constructor and then selectFrame choose one of them by index. drawNormal renders the chosen
 * image centred on its widget, sized and scaled to match the widget.
 */
package cn.rendafen.project.ninjia.hud;

import cn.melvono.client.engine.CanvasWrapper;
import cn.melvono.client.engine.ImageSprite;
import cn.rendafen.project.ninjia.NinjiaGameView;
import cn.zx.android.client.engine.ui.Skin;
import cn.zx.android.client.engine.ui.Widget;

public final class CursorSprite extends Skin {

	final LevelItemPage page;

	ImageSprite[] frames = null;
	ImageSprite currentFrame = null;

	public CursorSprite(LevelItemPage owner, Widget entity, int idx) {
		super(entity);
		page = owner;
		// The frames are stored in falling image-id order, so index 3 holds image 141 and index 0
		// holds image 144; idx and every later selectFrame index must be 0 to 3, or the lookup
		// throws ArrayIndexOutOfBoundsException.
		frames = new ImageSprite[4];
		frames[0] = NinjiaGameView.getImage(144);
		frames[1] = NinjiaGameView.getImage(143);
		frames[2] = NinjiaGameView.getImage(142);
		frames[3] = NinjiaGameView.getImage(141);
		this.currentFrame = frames[idx];
	}

	@Override
	public final void drawNormal(CanvasWrapper g, Widget widget) {
		// The centre is the widget position plus anchor plus transform offset plus half the
		// transform size; for example positionX 100, anchorX 0, offset 20 and width 80 give x =
		// 160.
		int x = widget.positionX + widget.anchorX + widget.transform.position.x
				+ widget.transform.size.width / 2;
		int y = widget.positionY + widget.anchorY + widget.transform.position.y
				+ widget.transform.size.height / 2;
		CanvasWrapper.drawSpriteTransformed(g.getCanvas(), currentFrame, 0, 0,
				currentFrame.getWidth(), currentFrame.getHeight(), 0, x, y,
				3, g.getPaint(),
				widget.getWidth(), widget.getHeight(), widget.getScaleX(),
				widget.getScaleY());
	}

	/**
	 * LevelItemPage passes its remaining count here, so the frame follows the countdown from 3
	 * down to 0.
	 */
	public final void selectFrame(int index) {
		this.currentFrame = this.frames[index];
	}
}
