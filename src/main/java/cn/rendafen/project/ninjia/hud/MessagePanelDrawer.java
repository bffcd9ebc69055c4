/*
 * Draws MenuScene's centre panel: sprite 620 as the background, then skill manager descriptions 8
 * and 9 in white size-16 text, each wrapped to a width of 280 and stacked 30 apart. The widget is
 * sized to the sprite at construction, so the scene's centring reads real dimensions. The wrapped
 * lines are cached on the first draw, so later changes to firstLine or secondLine are not
 * re-wrapped.
 */
package cn.rendafen.project.ninjia.hud;

import cn.rendafen.project.ninjia.NinjiaGameView;
import cn.melvono.client.engine.CanvasWrapper;
import cn.melvono.client.engine.ImageSprite;
import cn.zx.android.client.engine.geom.Rect2;
import cn.zx.android.client.engine.ui.Skin;
import cn.zx.android.client.engine.ui.Widget;

public final class MessagePanelDrawer extends Skin {
	final MenuScene owner4;
	ImageSprite titleImage = null;
	String firstLine = null;
	String[] firstLines = null;
	String secondLine = null;
	String[] secondLines = null;

	public MessagePanelDrawer(MenuScene scene, Widget widget) {
		super(widget);
		owner4 = scene;
        this.titleImage = NinjiaGameView.getImage(620);
		this.firstLine = NinjiaGameView.getSkillManager().getDescription(8);
		this.secondLine = NinjiaGameView.getSkillManager().getDescription(9);
		// MenuScene.loadAssets centres titleBox using this size, so it must be set before the
		// scene places the widget.
		widget.transform = Rect2.ofSize(this.titleImage.getWidth(), this.titleImage.getHeight());
	}

	@Override
	public void drawNormal(CanvasWrapper ctx, Widget widget) {
		// Screen position is the widget position plus its anchor plus its transform offset,
		// computed on every draw so moving animations are followed.
		int offsetX = widget.positionX + widget.anchorX;
		int offsetX2 = offsetX + widget.transform.position.x;
		int offsetY = widget.positionY + widget.anchorY;
		int offsetY2 = offsetY + widget.transform.position.y;
		ctx.drawSpriteAt(this.titleImage, offsetX2, offsetY2, 20);
		ctx.setColor(16777215);
		ctx.setTextSize(16);
		// wrap both texts once, on the first draw
		if (this.firstLines == null) {
			this.firstLines = ctx.wrapText(this.firstLine, 280);
			this.secondLines = ctx.wrapText(this.secondLine, 280);
		}
		for (int i = 0; i < this.firstLines.length; i++) {
			// The first block starts 54 below the top and the second 140 below, so three
			// first-block lines (54, 84, 114) fit above the second block; a fourth line would sit
			// at 144.
			ctx.drawText(this.firstLines[i], offsetX2 + 150, offsetY2 + 54 + (i * 30), 20);
		}
		for (int i2 = 0; i2 < this.secondLines.length; i2++) {
			ctx.drawText(this.secondLines[i2], offsetX2 + 150, offsetY2 + 140 + (i2 * 30), 20);
		}
	}

}
