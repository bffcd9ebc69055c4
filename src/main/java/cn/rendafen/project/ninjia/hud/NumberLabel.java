/*
 * Skin that draws an icon with rows of numbers beside it. The constructor turns each value in data
 * into a glyph array over the digit strip image once. drawNormal then stacks those rows 37 pixels
 * apart from the widget's computed origin on every draw.
 */
package cn.rendafen.project.ninjia.hud;

import cn.rendafen.project.ninjia.NinjiaGameView;
import cn.melvono.client.engine.CanvasWrapper;
import cn.melvono.client.engine.EngineUtils;
import cn.melvono.client.engine.ImageSprite;
import cn.zx.android.client.engine.ui.Skin;
import cn.zx.android.client.engine.ui.Widget;

/**
 * 
 * 图标加多行数字的皮肤类      
 */
public final  class NumberLabel extends Skin {
	final ItemShopScene parent5;
    public NumberLabel(ItemShopScene callback,Widget container,int[] data) {
		super(container);
		parent5 = callback;
		this.icon = NinjiaGameView.getImage(338);
		this.digits = NinjiaGameView.getImage(335);
		// Integer division by the 10 characters of digitChars, so a 200-pixel-wide strip gives
		// 20-pixel digits.
		this.digitWidth = this.digits.getWidth() / digitChars.length();
		this.digitHeight = this.digits.getHeight();
		this.glyphs = new int[data.length][];
		for(int i=0;i<this.glyphs.length;i++) {
			this.glyphs[i] = EngineUtils.parseDigits(String.valueOf(data[i]), digitChars);
		}
	}

	ImageSprite icon = null;
    ImageSprite digits = null;
    String digitChars = "0123456789";
    int[][] glyphs = null;
    int digitWidth;
	int digitHeight;

	@Override
	public final void drawNormal(CanvasWrapper gc, Widget c) {
		int x = c.positionX+c.anchorX+c.transform.position.x;
		int y = c.positionY+c.anchorY+c.transform.position.y;
		gc.drawSpriteAt(icon, x, y, 0x14);
		for(int i=0;i<this.glyphs.length;i++) {
			// Row i is drawn at y + i*37 - 2, so row 0 lands at y - 2 and row 2 at y + 72.
			gc.drawSpriteRow(this.glyphs[i], this.digits, x, y+i*37-2, 0x18, this.digitWidth, digitHeight);
		}
		
	}
}
