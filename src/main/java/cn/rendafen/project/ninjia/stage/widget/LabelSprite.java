/*
 * A skin that draws a text label laid out by TextLayout to the widget's width. When the widget is
 * scaled, the text is rendered once into an ARGB bitmap cache and that bitmap is drawn scaled.
 * When unscaled, it draws the cache if one exists, and otherwise draws the text directly. A bold
 * label uses a null typeface for the draw and restores CanvasWrapper.typeface afterwards. setText
 * clears both the layout and the cache so the next draw rebuilds them.
 */
package cn.rendafen.project.ninjia.stage.widget;

import android.graphics.Bitmap;

import cn.rendafen.project.ninjia.text.TextLayout;
import cn.melvono.client.engine.CanvasWrapper;
import cn.melvono.client.engine.ImageSprite;
import cn.zx.android.client.engine.ui.Skin;
import cn.zx.android.client.engine.ui.Widget;

public final class LabelSprite extends Skin
{
	/**
	 * These initial values are replaced by the delegating constructor, which sets desc, width,
	 * colour, size and outline, and sets args to null.
	 */
	String desc = "this is a desc message !!!";
	TextLayout textLayout = null;
	int width = 20;
	int offset = 0;
	int color2 = 0;
	int fontSize = 16;
	Object args[] = new Object[0];
	boolean bold = false;
	int flags = 0;
	private int outlineSize = 0;
	ImageSprite cache = null;

	/**
	 * Defaults are width 3, colour 0, size 18 and outline 9. It is reached only through the char
	 * overload.
	 */
	private LabelSprite(Widget widget, String desc)
	{
        this(widget, desc, 3, 0, 18, 9);
	}

	/**
	 * The byte argument only selects this overload, which uses width 20, colour 0xffffff, size 24
	 * and outline 6.
	 */
	public LabelSprite(Widget widget, String desc, byte dummy)
	{
        this(widget, desc, 20, 0xffffff, 24, 6);
	}

	/**
	 * The char argument only selects this overload, which gives the private defaults.
	 */
	public LabelSprite(Widget widget, String desc, char dummy)
	{
        this(widget, desc);
	}

	private LabelSprite(Widget widget, String desc, int width, int color, int fontSize, int outlineSize)
	{
		super(widget);
        this.desc = desc;
		textLayout = null;
		this.width = width;
		offset = 0;
		this.color2 = color;
		this.fontSize = fontSize;
		args = null;
		bold = false;
        this.outlineSize = outlineSize;
	}

	private void drawText(CanvasWrapper canvaswrapper, Widget widget)
	{
		// The shift of 30 matches the x of 30 used when text is drawn into the cache, so direct
		// and cached text line up.
		int i = widget.positionX + widget.anchorX + widget.transform.position.x + 30;
		int j = widget.positionY + widget.anchorY + widget.transform.position.y;
		canvaswrapper.setColor(color2);
		canvaswrapper.setTextSize(fontSize);
		if(textLayout == null) {
            // The layout is built lazily at the widget's width and then reused until setText
            // clears it.
            textLayout = new TextLayout(desc, widget.transform.size.width);
        }
		textLayout.draw(canvaswrapper, i, j);
	}

	@Override
	public final void drawNormal(CanvasWrapper canvaswrapper, Widget widget)
	{
		int i = widget.positionX + widget.anchorX + widget.transform.position.x;
		int j = widget.positionY + widget.anchorY + widget.transform.position.y;
		// This is an exact comparison, so any scale other than 1.0 on either axis takes the cache
		// path.
		if(widget.getScaleX() == 1.0F && widget.getScaleY() == 1.0F)
		{
			// A cache exists only if an earlier scaled draw built it. From then on, unscaled draws
			// also use the bitmap until setText clears it.
			if(cache != null) {
				if(bold)
				{
					// A null typeface gives the platform default. The shared
					// CanvasWrapper.typeface is put back afterwards so later drawing is
					// unaffected.
					canvaswrapper.getPaint().setTypeface(null);
					CanvasWrapper.drawSpriteTransformed(canvaswrapper.getCanvas(), cache, 0, 0, cache.getWidth(), cache.getHeight(), 0,
							i, j, 20, canvaswrapper.getPaint(), widget.getWidth(), widget.getHeight(), widget.getScaleX(),
							widget.getScaleY());
					canvaswrapper.getPaint().setTypeface(CanvasWrapper.typeface);
				} else {
					CanvasWrapper.drawSpriteTransformed(canvaswrapper.getCanvas(), cache, 0, 0, cache.getWidth(), cache.getHeight(), 0,
							i, j, 20, canvaswrapper.getPaint(), widget.getWidth(), widget.getHeight(), widget.getScaleX(),
							widget.getScaleY());
				}
			} else if(bold) {
				canvaswrapper.getPaint().setTypeface(null);
				drawText(canvaswrapper, widget);
				canvaswrapper.getPaint().setTypeface(CanvasWrapper.typeface);
			} else {
				drawText(canvaswrapper, widget);
			}
		} else {
			if(cache == null)
			{
				// The bitmap matches the widget's transform size, so text laid out beyond that
				// area is cut off in the cache.
				ImageSprite bitmap = ImageSprite.create(widget.transform.size.width, widget.transform.size.height, Bitmap.Config.ARGB_8888);
				CanvasWrapper nativeCanvasWrapper = bitmap.getGraphics();
				// The typeface goes on the bitmap's own paint, so the bold choice is baked into
				// the cached image.
				if(bold) {
                    nativeCanvasWrapper.getPaint().setTypeface(null);
				} else {
                    nativeCanvasWrapper.getPaint().setTypeface(CanvasWrapper.typeface);
				}
				nativeCanvasWrapper.setColor(color2);
				nativeCanvasWrapper.setTextSize(fontSize);
				if(textLayout == null) {
					textLayout = new TextLayout(desc, widget.transform.size.width);
				}
				// The text is drawn at 30,0 inside the bitmap, and the cache is stored only after
				// the text is drawn.
				textLayout.draw(nativeCanvasWrapper, 30, 0);
				cache = bitmap;
			}
			if(bold)
			{
				canvaswrapper.getPaint().setTypeface(null);
				CanvasWrapper.drawSpriteTransformed(canvaswrapper.getCanvas(), cache, 0, 0, cache.getWidth(), cache.getHeight(), 0, i,
						j, 20, canvaswrapper.getPaint(), widget.getWidth(), widget.getHeight(), widget.getScaleX(), widget.getScaleY());
				canvaswrapper.getPaint()
						.setTypeface(CanvasWrapper.typeface);
			} else
			{
				CanvasWrapper.drawSpriteTransformed(canvaswrapper.getCanvas(), cache, 0, 0, cache.getWidth(), cache.getHeight(), 0, i,
						j, 20, canvaswrapper.getPaint(), widget.getWidth(), widget.getHeight(), widget.getScaleX(), widget.getScaleY());
			}
		}
	}

	public final void setText(String text)
	{
		// Both the layout and the cache must be cleared. Otherwise the next draw would show the
		// old text from whichever one is still set.
		textLayout = null;
		cache = null;
		desc = text;
	}
}
