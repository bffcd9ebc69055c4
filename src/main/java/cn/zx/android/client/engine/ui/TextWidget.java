/*
 * Skin that wraps text to the widget width and draws it line by line as plain, shadowed, outlined
 * or shadowed with alternating arguments. At scale 1 it draws straight to the canvas. When scaled,
 * it first renders the text once into a widget-sized bitmap and then draws that bitmap
 * transformed. setText clears both the wrapped lines and the bitmap, so the next draw rebuilds
 * them.
 */
package cn.zx.android.client.engine.ui;

import android.graphics.Bitmap;

import cn.melvono.client.engine.CanvasWrapper;
import cn.melvono.client.engine.ImageSprite;

public final class TextWidget extends Skin {
	String text = "this is a desc message !!!";
	String[] lines = null;
	// 对齐标志：1 水平居中，8 右对齐，2 垂直居中，0x20 底部对齐
	int align = 20;
	/**
	 * Modes 1 and 2 read args[0], and mode 3 reads args[0] and args[1], all as Integers. Any other
	 * mode draws plain aligned text and ignores args.
	 */
	int mode = 0;
	int color3 = 0x000000;
	int lineHeight = 16;
	Object[] args = new Object[0];
	boolean bold = false;
	/**
	 * Counts lines drawn in mode 3 across all calls and chooses between args[0] and args[1].
	 */
	int frameIndex = 0;
	private int lineSpacing = 0;
	/**
	 * Bitmap made on the first scaled draw. Once set, it is also drawn at scale 1 until setText
	 * clears it.
	 */
	ImageSprite cache = null;

	private TextWidget(Widget owner, String text, int align, int mode, int color, int lineHeight, int lineSpacing, Object[] args, boolean bold) {
		super(owner);
		this.text = text;
		lines = null;
		this.align = align;
		this.mode = mode;
		color3 = color;
		this.lineHeight = lineHeight;
		this.args = args;
		this.bold = bold;
		this.lineSpacing = lineSpacing;
	}


	public TextWidget(Widget owner, String text, int align, int mode, int color, int lineHeight, Object[] args) {
		this(owner, text, align, mode, color, lineHeight, args, false);
	}

	public TextWidget(Widget owner, String text, int align, int mode, int color, int lineHeight, Object[] args, boolean bold) {
		// Spacing defaults to half the line height, so with lineHeight 16, line i sits 24*i below
		// the first.
		this(owner, text, align, mode, color, lineHeight, lineHeight / 2, args, bold);
	}

	/**
	 * Draws at the widget's screen position, moving the anchor by the alignment flags. For
	 * example, width 200 with flag 1 adds 100 to x, and flag 2 with lineHeight 16 adds 8 to y.
	 */
	private void drawLines(CanvasWrapper g, Widget caller) {
		int drawX = caller.positionX + caller.anchorX + caller.transform.position.x;
		int drawY = caller.positionY + caller.anchorY + caller.transform.position.y;

		if ((align & 1) != 0) {
			drawX += caller.transform.size.width / 2;
		} else if ((align & 8) != 0) {
			drawX += caller.transform.size.width;
		}
		if ((align & 2) != 0) {
			drawY += lineHeight / 2;
		} else if ((align & 0x20) != 0) {
			drawY += lineHeight;
		}
		g.setColor(color3);
		g.setTextSize(lineHeight);
		if (lines == null) {
			// Wrapping happens once, at the width current on the first draw, and the lines are
			// reused until setText clears them.
			lines = g.wrapText(text, caller.transform.size.width + 0);
		}
		for (int i = 0; i < lines.length; i++) {
			switch (mode) {
			case 1:
				g.drawTextShadow(lines[i], drawX, drawY + (lineHeight + lineSpacing) * i, align, color3, ((Integer) args[0]).intValue());
				break;
			case 2:
				g.drawTextOutline(lines[i], drawX, drawY + (lineHeight + lineSpacing) * i, align, color3, ((Integer) args[0]).intValue(), false);
				break;
			case 3:
				// The index (frameIndex % 4) / 2 is 0 for counts 0 and 1 and 1 for counts 2 and 3,
				// so the argument used switches every two lines drawn.
				g.drawTextShadow(lines[i], drawX, drawY + (lineHeight + lineSpacing) * i, align, color3, ((Integer) args[0 + (frameIndex % 4) / 2])
						.intValue());
				frameIndex++;
				break;
			default:
				g.drawTextAligned(lines[i], drawX, drawY + (lineHeight + lineSpacing) * i, align, false);
				break;
			}
		}
	}

	@Override
	public final void drawNormal(CanvasWrapper g, Widget caller) {
		int drawX = caller.positionX + caller.anchorX + caller.transform.position.x;
		int drawY = caller.positionY + caller.anchorY + caller.transform.position.y;

		// A draw counts as scaled unless both scale factors are exactly 1.0.
		if (caller.getScaleX() == 1.0f && caller.getScaleY() == 1.0f) {
			if (cache != null) {
				if (bold) {
					// For bold text the paint's typeface is set to null for the draw and then
					// reset to CanvasWrapper.typeface.
					g.getPaint().setTypeface(null);
					CanvasWrapper.drawSpriteTransformed(g.getCanvas(), cache, 0, 0, cache.getWidth(), cache.getHeight(), 0, drawX, drawY,
							20, g.getPaint(), caller.getWidth(),
							caller.getHeight(), caller.getScaleX(), caller.getScaleY());
					g.getPaint().setTypeface(CanvasWrapper.typeface);
				} else {
					CanvasWrapper.drawSpriteTransformed(g.getCanvas(), cache, 0, 0, cache.getWidth(), cache.getHeight(), 0, drawX, drawY,
							20, g.getPaint(), caller.getWidth(),
							caller.getHeight(), caller.getScaleX(), caller.getScaleY());
				}

			} else {
				if (bold) {
					g.getPaint().setTypeface(null);
					drawLines(g, caller);
					g.getPaint().setTypeface(CanvasWrapper.typeface);
				} else {
					drawLines(g, caller);
				}
			}
		}
		// 缩放时先把文字绘制到位图缓存，再绘制缓存
		else {
			// The bitmap is built only once, and later scale changes reuse it. Text is laid out
			// from (0, 0) with the same alignment offsets that drawLines uses.
			if (cache == null) {
				ImageSprite sprite = ImageSprite.create(caller.transform.size.width, caller.transform.size.height, Bitmap.Config.ARGB_8888);
				CanvasWrapper graphics = sprite.getGraphics();
				int x = 0;
				int y = 0;

				if (bold) {
					graphics.getPaint().setTypeface(null);
				} else {
					graphics.getPaint().setTypeface(CanvasWrapper.typeface);
				}

				if ((align & 1) != 0) {
					x = caller.transform.size.width / 2 + 0;

				} else if ((align & 8) != 0) {
					x = caller.transform.size.width + 0;
				}

				if ((align & 2) != 0) {
					y = lineHeight / 2 + 0;

				} else if ((align & 0x20) != 0) {
					y = lineHeight + 0;
				}

				graphics.setColor(color3);
				graphics.setTextSize(lineHeight);

				if (lines == null) {
					lines = graphics.wrapText(text, caller.transform.size.width);
				}

				for (int i = 0; i < lines.length; i++) {
					switch (mode) {
					case 1:
						graphics.drawTextShadow(lines[i], x, y + (lineHeight + lineSpacing) * i, align, color3, ((Integer) args[0]).intValue());
						break;
					case 2:
						graphics.drawTextOutline(lines[i], x, y + (lineHeight + lineSpacing) * i, align, color3, ((Integer) args[0]).intValue(), false);
						break;
					case 3:
						graphics.drawTextShadow(lines[i], x, y + (lineHeight + lineSpacing) * i, align, color3, ((Integer) args[0 + (frameIndex % 4)
								/ 2]).intValue());
						frameIndex++;
						break;
					default:
						graphics.drawTextAligned(lines[i], x, y + (lineHeight + lineSpacing) * i, align, false);
						break;
					}
				}
				cache = sprite;
			}
			
			if (bold) {
				g.getPaint().setTypeface(null);
				CanvasWrapper.drawSpriteTransformed(g.getCanvas(), cache, 0, 0, cache.getWidth(), cache.getHeight(), 0, drawX, drawY,
						20, g.getPaint(), caller.getWidth(),
						caller.getHeight(), caller.getScaleX(), caller.getScaleY());
				g.getPaint().setTypeface(CanvasWrapper.typeface);
			} else {
				CanvasWrapper.drawSpriteTransformed(g.getCanvas(), cache, 0, 0, cache.getWidth(), cache.getHeight(), 0, drawX, drawY,
						20, g.getPaint(), caller.getWidth(),
						caller.getHeight(), caller.getScaleX(), caller.getScaleY());
			}
		}
	}

	public final void setText(String text) {
		lines = null;
		cache = null;
		this.text = text;
	}
}
