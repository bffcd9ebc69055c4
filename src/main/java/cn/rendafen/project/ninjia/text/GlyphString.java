/*
 * Draws a string as a row of cells cut from one horizontal strip image. chars lists the symbols in
 * the strip's order, and each cell is the image width divided by the number of chars. setText
 * turns text into cell indices with EngineUtils.parseDigits, and draw hands those indices to the
 * canvas.
 */
package cn.rendafen.project.ninjia.text;

import cn.rendafen.project.ninjia.NinjaConfig;
import cn.melvono.client.engine.CanvasWrapper;
import cn.melvono.client.engine.EngineUtils;
import cn.melvono.client.engine.ImageSprite;

public final class GlyphString
{
	public String text;
	public int[] glyphs;
	public ImageSprite image;
	public String chars;
	public int charWidth;
	public int charHeight;
	public int rowStart;

	public GlyphString(ImageSprite image, String chars, String text)
	{
		this.image = image;
		this.chars = chars;
		// Integer division drops any remainder. For example, a 205-pixel strip with 10 chars gives
		// cells 20 pixels wide. chars must not be empty.
		charWidth = this.image.getWidth() / this.chars.length();
		charHeight = this.image.getHeight();
		setText(text);
		rowStart = 0;
	}


	public GlyphString(String s)
	{
		super();
		// This constructor takes the strip and the symbol list from NinjaConfig instead of from
		// the caller.
		image = NinjaConfig.loadStage();
		chars = NinjaConfig.getDigits();
		charWidth = image.getWidth() / chars.length();
		charHeight = image.getHeight();
		setText(s);
		rowStart = 0;
	}

	public final void draw(CanvasWrapper canvas, int i, int j, int k)
	{
		canvas.drawSpriteRowScaled(glyphs, image, i, j, k, charWidth, charHeight, rowStart, 0, 0, 1.0F, 1.0F);
	}

	public final void setText(String s)
	{
		// s must be non-null. The first call always parses because text starts as null, and later
		// calls with equal text keep the existing indices.
		if(!s.equals(text))
		{
			glyphs = EngineUtils.parseDigits(s, chars);
			text = s;
		}
	}
}
