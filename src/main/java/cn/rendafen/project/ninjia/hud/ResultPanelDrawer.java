/*
 * Pre-renders ResultScene's panel once, at construction, into an ARGB bitmap the size of
 * background sprite 676. The title and explanation text are chosen by victory, followed by a row
 * of three reward icons, each followed by an X<n> label drawn with a digit-glyph font. drawNormal
 * only blits that bitmap and title sprite 675 using the widget's size and scale. The panel
 * therefore reflects the scene's victory and starCount at the moment the drawer is built.
 */
package cn.rendafen.project.ninjia.hud;

import android.graphics.Bitmap;

import cn.rendafen.project.ninjia.NinjiaGameView;
import cn.rendafen.project.ninjia.text.GlyphString;
import cn.melvono.client.engine.CanvasWrapper;
import cn.melvono.client.engine.ImageSprite;
import cn.zx.android.client.engine.geom.Size;
import cn.zx.android.client.engine.ui.Skin;
import cn.zx.android.client.engine.ui.Widget;

final class ResultPanelDrawer extends Skin {
	final ResultScene owner3;
	ImageSprite resultImage = null;
	ImageSprite titleImage = null;
	
	public ResultPanelDrawer(ResultScene scene, Widget widget) {
		super(widget);
		owner3 = scene;
		ImageSprite resultBg = NinjiaGameView.getImage(676);
		this.resultImage = ImageSprite.create(resultBg.getWidth(), resultBg.getHeight(), Bitmap.Config.ARGB_8888);
		CanvasWrapper ctx = this.resultImage.getGraphics();
		ctx.getPaint().setTypeface(null);
		ctx.drawSpriteAt(resultBg, 0, 0, 20);
		// Win and loss each have their own string pair: 257 and 258 on a win, 255 and 256 on a
		// loss.
		String resultMessage = owner3.victory?NinjiaGameView.getString(257):NinjiaGameView.getString(255);
        ctx.setTextSize(18);
        ctx.setColor(16777215);
        ctx.drawText(resultMessage, this.resultImage.getWidth()/2, 66, 17);
		String resultInfo = scene.victory?NinjiaGameView.getString(258):NinjiaGameView.getString(256);
		// Wrapped 80 narrower than the bitmap, leaving a 40 margin on each side of the centred
		// lines.
		String[] infoLines = ctx.wrapText(resultInfo, this.resultImage.getWidth()-80);
		ctx.setTextSize(18);
		ctx.setColor(16777215);
		for(int i=0; i<infoLines.length; i++) {
			// Lines start 70 above the bitmap's bottom and step down by 24 each.
			ctx.drawText(infoLines[i], this.resultImage.getWidth()/2, this.resultImage.getHeight()-70+i*24, 33);
		}
		ImageSprite[] resultIcons = new ImageSprite[3];
		resultIcons[0] = NinjiaGameView.getImage(106);
		resultIcons[1] = NinjiaGameView.getImage(176);
		if(scene.victory)
			resultIcons[2] = NinjiaGameView.getImage(ResultScene.stageIds[scene.starCount]);
		else
			resultIcons[2] = NinjiaGameView.getImage(116);
		GlyphString scoreLabels = new GlyphString(NinjiaGameView.getImage(174), "0123456789X", "X10");
		// Centres a row of three icons with 40 between them; for example, with icons 60 wide, the
		// row is (100 * 3) - 40 = 260 wide, so it starts 130 left of centre.
		int startX = this.resultImage.getWidth()/2-
				((resultIcons[2].getWidth()+40)*resultIcons.length-40)/2;
		int startY = this.resultImage.getHeight()/2;
		for(int i=0; i<resultIcons.length; i++) {
			int x = (resultIcons[0].getWidth()+40)*i+startX;
			int y = startY;
			ctx.drawSpriteAt(resultIcons[i], x, y, 6);
			// Labels come from scoreBonuses, giving X20, X10 and X30, the same amounts ResultScene
			// grants.
			String labelText = "X"+ResultScene.scoreBonuses[i];
			scoreLabels.setText(labelText);
			scoreLabels.draw(ctx, x+resultIcons[0].getWidth(), y+resultIcons[0].getHeight()/2, 40);
		}
        this.titleImage = NinjiaGameView.getImage(675);
        // ResultScene.loadAssets centres the panel from this size.
        widget.transform.size = Size.of(this.resultImage.getWidth(), resultImage.getHeight());
	}

	@Override
	public void drawNormal(CanvasWrapper ctx, Widget widget) {
		int x = widget.positionX + widget.anchorX + widget.transform.position.x;
		int y = widget.positionY + widget.anchorY + widget.transform.position.y;
		CanvasWrapper.drawSpriteWithPaint(ctx.getCanvas(), this.resultImage, x,
				y, 20, ctx.getPaint(), widget.getWidth(), widget.getHeight(),
				widget.getScaleX(), widget.getScaleY());
		// The title sprite is drawn at the panel's horizontal middle, 16 below its top.
		CanvasWrapper.drawSpriteWithPaint(ctx.getCanvas(), this.titleImage, x
				+ this.resultImage.getWidth() / 2, y + 16, 3, ctx.getPaint(),
				widget.getWidth(), widget.getHeight(), widget.getScaleX(),
				widget.getScaleY());
	}

}
