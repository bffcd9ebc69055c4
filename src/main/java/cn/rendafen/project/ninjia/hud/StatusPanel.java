/*
 * Draws the hero portrait chosen by character id, a row of star icons under it, and the wrapped
 * level label beside it. The label is wrapped on the first draw, because wrapping goes through the
 * canvas wrapper, and then cached. Line spacing is set separately for two-line and three-line
 * labels.
 */
package cn.rendafen.project.ninjia.hud;

import cn.rendafen.project.ninjia.NinjaConfig;
import cn.rendafen.project.ninjia.NinjiaGameView;
import cn.melvono.client.engine.CanvasWrapper;
import cn.melvono.client.engine.ImageSprite;
import cn.zx.android.client.engine.ui.Skin;
import cn.zx.android.client.engine.ui.Widget;

/**
 * 英雄的头像和评星显示
 */
public final class StatusPanel extends Skin {
	final LevelItemScene owner10;
	ImageSprite titleImage;
	String lines[];
	String text;
	ImageSprite starOn;
	ImageSprite starOff;
	int starCount;

	public StatusPanel(LevelItemScene owner, Widget myWidget) {
		super(myWidget);
		titleImage = null;
		lines = null;
		text = "";
		starOn = null;
		starOff = null;
		starCount = 0;
		owner10 = owner;

		titleImage = NinjiaGameView.getImage(NinjaConfig.pairLaneIds[NinjiaGameView.getInstance().playerData.getCharacterId()]);
		text = LevelItemScene.buildLevelLabel(NinjiaGameView.getInstance().currentPage.stageInfo);
		starOn = NinjiaGameView.getImage(489);
		starOff = NinjiaGameView.getImage(490);
		// The stage's level value sets how many starOff icons are painted over the row.
		starCount = NinjiaGameView.getInstance().currentPage.stageInfo.level;

	}

	@Override
	public final void drawNormal(CanvasWrapper g, Widget w) {
		int drawX = w.positionX + w.anchorX + w.transform.position.x;
		int drawY = w.positionY + w.anchorY + w.transform.position.y;
		g.drawSpriteAt(titleImage, drawX, drawY, 20);
		// All five slots get starOn first, and then the first starCount slots are painted over
		// with starOff. The row starts 37 pixels left of the portrait's centre, with a 15-pixel
		// step.
		for (int i = 0; i < 5; i++)
			g.drawSpriteAt(starOn, (drawX + titleImage.getWidth() / 2 - 37) + i * 15, drawY + 10 + titleImage.getHeight(), 36);

		for (int i = 0; i < starCount; i++)
			g.drawSpriteAt(starOff, (drawX + titleImage.getWidth() / 2 - 37) + i * 15, drawY + 10 + titleImage.getHeight(), 36);

		if (lines == null)
			lines = g.wrapText(text, 1000);
		g.setTextSize(16);
		int deltaY = 0;
		int h = 0;
		// Two lines get an 8-pixel top offset and a 6-pixel gap, so with size 16 they sit at 8 and
		// 30. Three lines get 2 and 4. Any other count starts at the top with no extra gap.
		if (lines.length == 2) {
			deltaY = 8;
			h = 6;
		} else if (lines.length == 3) {
			deltaY = 2;
			h = 4;
		}
		g.setColor(16777215);
		for (int i = 0; i < lines.length; i++)
			g.drawText(lines[i], drawX + 70, drawY + deltaY + i * (h + g.getTextSize()), 20);
	}
}
