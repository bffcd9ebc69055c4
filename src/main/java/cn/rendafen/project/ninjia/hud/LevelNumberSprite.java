/*
 * Draws the level summary panel: a half-transparent black box, the level number shown as
 * stage-substage with glyph images, and the goal text wrapped below it. The label and goal text
 * are read once in the constructor, and the wrapped lines are built on the first draw and reused
 * after that.
 */
package cn.rendafen.project.ninjia.hud;

import cn.melvono.client.engine.CanvasWrapper;
import cn.melvono.client.engine.ImageSprite;
import cn.rendafen.project.ninjia.NinjiaGameView;
import cn.rendafen.project.ninjia.text.GlyphString;
import cn.zx.android.client.engine.ui.Skin;
import cn.zx.android.client.engine.ui.Widget;

final class LevelNumberSprite extends Skin {

	final LevelItemPage page;

	ImageSprite levelImage = null;
	GlyphString levelLabel = null;
	String digitChars = "0123456789-";
	String[] textLines = null;
	String levelText = null;

	public LevelNumberSprite(LevelItemPage owner, Widget entity) {
		super(entity);
		page = owner;
		// Stage and sub-stage are stored from 0 and shown from 1; for example stage 0, sub-stage 2
		// gives "1-3". Every character must appear in digitChars.
		String level = (NinjiaGameView.getInstance2().playerData.getStage() + 1)
				+ "-" + (NinjiaGameView.getInstance2().playerData.getSubStage() + 1);
		StringBuffer mem = new StringBuffer();
		mem.append(level);
		this.levelLabel = new GlyphString(NinjiaGameView.getImage(645), digitChars,
				mem.toString());
		this.levelText = NinjiaGameView.getInstance2().playerData
				.buildGoalText(NinjiaGameView.getInstance2().getCurrentPage());
		this.textLines = null;
	}

	@Override
	public final void drawNormal(CanvasWrapper g, Widget widget) {
		int x = widget.positionX + widget.anchorX + widget.transform.position.x;
		int y = widget.positionY + widget.anchorY + widget.transform.position.y;
		int w = widget.transform.size.width;
		int h = widget.transform.size.height;

		// The box uses half the widget's alpha; for example 255 gives 127 and 200 gives 99. The
		// alpha is then restored for the text.
		g.setAlpha(widget.getAlpha() * 127 / 255);
		g.setColor(0);
		g.fillRect(x, y, w, h);
		g.setAlpha(widget.getAlpha());
		int level_x = x + w / 2;
		int level_y = y + 10;
		this.levelLabel.draw(g, level_x, level_y, 17);
		g.setTextSize(24);
		// Wrapping needs the canvas, so the lines are built on the first draw and cached. If the
		// goal text is empty, string 212 is used instead.
		if (this.textLines == null) {
			if (levelText.equals("")) {
				this.textLines = new String[] { NinjiaGameView
						.getString(212) };
			} else {
				this.textLines = g.wrapText(this.levelText, 500);
			}
		}
		int text_y = y + 60;
		int text_x = x + w / 2;
		
		for (int i = 0; i < this.textLines.length; i++) {
			g.drawTextWithBounds(this.textLines[i], text_x, i * 30 + text_y, 17,
					0xff0000, 0xffffff);
		}

	}
}
