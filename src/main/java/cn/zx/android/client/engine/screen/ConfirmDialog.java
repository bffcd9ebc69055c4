/*
 * Full-screen Panel showing a centered sound prompt with a yes button at the bottom left and a no
 * button at the bottom right. Each button's CLICK entry is a ClickHandler on this dialog with code
 * 3 carrying two handlers: a SoundManager handler (code 10001 for yes, 10002 for no) and one
 * sending code 10002 back to this dialog, which Panel.onCallBack turns into hide().
 */
package cn.zx.android.client.engine.screen;

import cn.melvono.client.engine.CanvasWrapper;
import cn.melvono.client.engine.ClickHandler;
import cn.melvono.client.engine.FontConfig;
import cn.melvono.client.engine.GameLoop;
import cn.melvono.client.engine.SoundManager;
import cn.zx.android.client.engine.ui.Button;
import cn.zx.android.client.engine.ui.StateButton;

/**
 * 提示菜单
 *
 */
public final class ConfirmDialog extends Panel {
	/** 确认按钮 */
	Button yesButton = null;
	/** 取消按钮 */
	Button noButton = null;

	public ConfirmDialog() {
		// 初始化回调
		ClickHandler playSoundHandler = ClickHandler.create(SoundManager.instance, 10001, null);
		ClickHandler stopMusicHandler = ClickHandler.create(SoundManager.instance, 10002, null);
		ClickHandler hideHandler = ClickHandler.create(this, 10002, null);

		this.yesButton = new Button();
		this.yesButton.skin = StateButton.create(this.yesButton, 2, FontConfig.yesButtonImage);
		this.yesButton.getUserData().put("CLICK", ClickHandler.create(this, 3, new ClickHandler[] { playSoundHandler, hideHandler }));
		// The button's size is read here, after its skin is set; with a 480x800 tile map and a
		// 100x40 button, yes lands at (5, 755) and no at (375, 755).
		this.placeAt(this.yesButton, 5, GameLoop.getInstance().tileMap.height - this.yesButton.transform.size.height - 5);

		this.noButton = new Button();
		this.noButton.skin = StateButton.create(this.noButton, 2, FontConfig.noButtonImage);
		this.noButton.getUserData().put("CLICK", ClickHandler.create(this, 3,
				new ClickHandler[] { stopMusicHandler, hideHandler }));
		this.placeAt(this.noButton, GameLoop.getInstance().tileMap.width - this.noButton.transform.size.width - 5,
				GameLoop.getInstance().tileMap.height - this.noButton.transform.size.height - 5);
	}

	@Override
	public final void paintSelf(CanvasWrapper g) {
		g.drawBackgroundColor(0x00FFFFFF);
		g.setTextSize(FontConfig.textSize);
		g.setColor(0x00000000);
		g.drawText("是否打开声音？", g.getWidth() / 2, g.getHeight() / 2, 1 | 32);
	}
}
