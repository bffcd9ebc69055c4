/*
 * Draws an animated sprite centred in the widget and, at the bottom-right corner, a glyph number
 * taken from the view's double count. It then lets the LeafSystem base draw too, unless scoring is
 * paused in the config. The glyph text is rebuilt only when the count changes.
 */
package cn.rendafen.project.ninjia.hud;

import cn.rendafen.project.ninjia.NinjaConfig;
import cn.rendafen.project.ninjia.NinjiaGameView;
import cn.rendafen.project.ninjia.stage.widget.LeafSystem;
import cn.rendafen.project.ninjia.text.GlyphString;
import cn.melvono.client.engine.CanvasWrapper;
import cn.melvono.client.engine.GActor;
import cn.zx.android.client.engine.ui.Widget;

/**
 * 游戏的分数
 */
public final class ScoreBadge extends LeafSystem {
	final LevelItemScene owner7;
	GActor sprite;
	GlyphString scoreText;
	int lastScore;

	public ScoreBadge(LevelItemScene owner, Widget myWidget) {
		super(myWidget, NinjiaGameView.getImage(410));

		sprite = null;
		scoreText = null;
		lastScore = -1;
		owner7 = owner;
		sprite = new GActor(NinjaConfig.abinNames[82]);
		sprite.setFrame(0, true);
		sprite.visible2 = true;
		// Seeding from the current count means the first frame does not rebuild the text.
		lastScore = NinjiaGameView.getInstance().getDoubleCount();
		scoreText = new GlyphString(String.valueOf(lastScore));
	}

	@Override
	public final void drawNormal(CanvasWrapper g, Widget w) {
		int drawX = w.positionX + w.transform.position.x + w.anchorX;
		int drawY = w.positionY + w.transform.position.y + w.anchorY;
		// The sprite is centred in the widget and advanced one frame per draw.
		sprite.drawActor(g, w.transform.size.width / 2 + drawX, w.transform.size.height / 2 + drawY);
		sprite.advanceFrame();
		if (lastScore != NinjiaGameView.getInstance().getDoubleCount()) {
			lastScore = NinjiaGameView.getInstance().getDoubleCount();
			scoreText.setText(String.valueOf(lastScore));
		}
		scoreText.draw(g, drawX + w.transform.size.width, drawY + w.transform.size.height, 40);
		// While NinjaConfig.scorePaused is set, only the sprite and the number are drawn.
		if (!NinjaConfig.scorePaused)
			super.drawNormal(g, w);
		return;
	}
}
