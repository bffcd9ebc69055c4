/*
 * Skin that draws a button from three images, one each for normal, focused and pressed, each with
 * its own Paint and an optional centred label. create sets up the images and paints according to
 * mode. Mode 0 loads three suffixed images, while modes 1 to 5 reuse one image and differ only in
 * colour filters or the encoding argument. Each drawState call borrows the canvas alpha for its
 * paint. In modes 3, 4 and 5 the focused state is drawn enlarged by scale instead.
 */
package cn.zx.android.client.engine.ui;

import android.graphics.Bitmap;
import android.graphics.Paint;

import cn.melvono.client.engine.CanvasWrapper;
import cn.melvono.client.engine.EngineUtils;
import cn.melvono.client.engine.GameLoop;
import cn.melvono.client.engine.ImageSprite;
import cn.zx.android.client.engine.geom.Rect2;

public class StateButton extends Skin {
	/**
	 * Suffixes appended to a prefix for the normal, focused and pressed images, in the same order
	 * the draw methods index images and paints.
	 */
	public static final String[] STATE_SUFFIXES = new String[] { "_n.png", "_s.png", "_d.png" };

	protected Paint[] paints;
	public ImageSprite[] images = null;
	protected int mode = 0;
	String label = null;

	/**
	 * offset is passed unchanged to every sprite draw. scale only applies to the enlarged focused
	 * drawing.
	 */
	protected int offset = 0;
	protected float scale = 1.1f;

	// 模式 1、3、4 下三种状态各自使用的画笔索引
	private static final int[] PAINT_INDEXES = new int[] { 0, 3, 1 };

	/**
	 * Falls back to mode 0 with a built-in image prefix and filter 0 on all three paints.
	 */
	public StateButton(Widget owner) {
		this(owner, 0, StateButton.appendSuffixes("tmp/u_btn1", StateButton.STATE_SUFFIXES), new Paint[] { CanvasWrapper.getColorFilterPaint(0), CanvasWrapper.getColorFilterPaint(0), CanvasWrapper.getColorFilterPaint(0) });
	}

	/**
	 * Each name is looked up in the game loop's sprite table, so those sprites must already be
	 * there. The owner is sized to the first image.
	 */
	private StateButton(Widget owner, int mode, String[] stateImages, Paint[] paints) {
		super(owner);
		label = null;
		this.mode = mode;
		this.paints = paints;
		images = new ImageSprite[stateImages.length];
		for (int i = 0; i < images.length; i++) {
			images[i] = (ImageSprite) GameLoop.getInstance().sprites.get(stateImages[i]);
		}
		owner.transform = Rect2.ofSize(images[0].getWidth(), images[0].getHeight());
	}

	/**
	 * mode stays 0 and label stays null. drawPressed reads images[2], so the array needs at least
	 * three entries.
	 */
	public StateButton(Widget owner, ImageSprite[] images) {
		super(owner);
		this.images = images;
		int width = images[0].getWidth();
		int height = images[0].getHeight();
		paints = new Paint[] { CanvasWrapper.getColorFilterPaint(0), CanvasWrapper.getColorFilterPaint(0), CanvasWrapper.getColorFilterPaint(0) };
		owner.transform = Rect2.ofSize(width, height);
	}

	/**
	 * Modes 1, 3 and 4 build the same button with per-state filters 0, 3 and 1, and only modes 3
	 * and 4 enlarge the focused state. Mode 2 uses filter 0 throughout. Mode 5 is mode 2 with
	 * encoding argument 1 and an enlarged focus. Any mode outside 0 to 5 falls back to the default
	 * button.
	 */
	public static StateButton create(Widget owner, int mode, String imagePrefix) {
		StateButton button = null;
		Bitmap.Config options = Bitmap.Config.ARGB_8888;
		switch (mode) {
		case 1: {
			Paint[] paints = new Paint[3];
			for (int i = 0; i < paints.length; i++) {
				paints[i] = CanvasWrapper.getColorFilterPaint(PAINT_INDEXES[i]);
			}
			String imageName = ImageSprite.encodeParams(imagePrefix, 0, options);
			button = new StateButton(owner, mode, new String[] { imageName, imageName, imageName }, paints);
			break;
		}
		case 2: {
			String imageName = ImageSprite.encodeParams(imagePrefix, 0, options);
			Paint[] paints = new Paint[3];
			for (int i = 0; i < paints.length; i++) {
				paints[i] = CanvasWrapper.getColorFilterPaint(0);
			}
			button = new StateButton(owner, mode, new String[] { imageName, imageName, imageName }, paints);
			break;
		}
		case 3: {
			String imageName = ImageSprite.encodeParams(imagePrefix, 0, options);
			Paint[] paints = new Paint[3];
			for (int i = 0; i < paints.length; i++) {
				paints[i] = CanvasWrapper.getColorFilterPaint(PAINT_INDEXES[i]);
			}
			button = new StateButton(owner, mode, new String[] { imageName, imageName, imageName }, paints);
			break;
		}
		case 4: {
			Paint[] paints = new Paint[3];
			for (int i = 0; i < paints.length; i++) {
				paints[i] = CanvasWrapper.getColorFilterPaint(PAINT_INDEXES[i]);
			}
			String imageName = ImageSprite.encodeParams(imagePrefix, 0, options);
			button = new StateButton(owner, mode, new String[] { imageName, imageName, imageName }, paints);
			break;
		}
		case 5: {
			String imageName = ImageSprite.encodeParams(imagePrefix, 1, options);
			Paint[] paints = new Paint[3];
			for (int i = 0; i < paints.length; i++) {
				paints[i] = CanvasWrapper.getColorFilterPaint(0);
			}
			button = new StateButton(owner, mode, new String[] { imageName, imageName, imageName }, paints);
			break;
		}
		case 0: {
			// Each suffixed name gets the same encoding as in the single-image modes, and all
			// three are then looked up separately.
			String[] imageNames = StateButton.appendSuffixes(imagePrefix, STATE_SUFFIXES);
			for (int i = 0; i < imageNames.length; i++) {
				imageNames[i] = ImageSprite.encodeParams(imageNames[i], 0, options);
				EngineUtils.logVerbose(imageNames[i]);
			}
			Paint[] paints = new Paint[3];
			for (int i = 0; i < paints.length; i++) {
				paints[i] = CanvasWrapper.getColorFilterPaint(0);
			}
			button = new StateButton(owner, mode, imageNames, paints);
			break;
		}
		default:
			button = new StateButton(owner);
			break;
		}
		return button;
	}

	private void drawLabel(CanvasWrapper g, int x, int y) {
		if (label != null) {
			// The label uses a fixed size and colour and leaves the canvas text size and colour
			// changed afterwards.
			g.setTextSize(28);
			g.setColor(0xff0000);
			g.drawText(label, x, y, 3);
		}
	}

	private static String[] appendSuffixes(String imagePrefix, String[] states) {
		String[] imageNames = new String[states.length];
		for (int i = 0; i < imageNames.length; i++) {
			imageNames[i] = imagePrefix + states[i];
		}
		return imageNames;
	}

	@Override
	public final void drawNormal(CanvasWrapper g, Widget caller) {
		drawState(g, caller, images[0], paints[0]);
	}

	protected void drawState(CanvasWrapper g, Widget caller, ImageSprite drawable, Paint paint) {
		int drawX = caller.positionX + caller.anchorX + caller.transform.position.x;
		int drawY = caller.positionY + caller.anchorY + caller.transform.position.y;
		// Saves the paint's own alpha, uses the canvas alpha for this draw, then restores it. A
		// shared paint therefore keeps its own value between states.
		int color = paint.getAlpha();
		paint.setAlpha(g.getAlpha());
		CanvasWrapper.drawSpriteTransformed(g.getCanvas(), drawable, 0, 0, drawable.getWidth(), drawable.getHeight(), offset, drawX, drawY, 20, paint, caller.getWidth(), caller.getHeight(), caller.getScaleX(), caller.getScaleY());
		// The label is centred horizontally, 10 pixels above the widget's bottom edge.
		drawLabel(g, drawX + caller.transform.size.width / 2, drawY + caller.transform.size.height - 10);
		paint.setAlpha(color);
	}

	@Override
	public final void drawFocused(CanvasWrapper g, Widget caller) {
		// The enlarged focus draws images[1] with paints[1] at the fixed scale on both axes,
		// passing the widget centre where drawState passes width and height. Unlike drawState, it
		// does not touch the paint's alpha, and it puts the label at the bottom edge.
		if (mode == 3 || mode == 4 || mode == 5) {
			int drawX = caller.positionX + caller.anchorX + caller.transform.position.x;
			int drawY = caller.positionY + caller.anchorY + caller.transform.position.y;
			ImageSprite d = images[1];
			CanvasWrapper.drawSpriteTransformed(g.getCanvas(), d, 0, 0, d.getWidth(), d.getHeight(), offset, drawX, drawY, 20, paints[1], drawX + caller.transform.size.width / 2, drawY + caller.transform.size.height / 2, scale, scale);
			drawLabel(g, drawX + caller.transform.size.width / 2, drawY + caller.transform.size.height);
		} else {
			drawState(g, caller, images[1], paints[1]);
		}
	}

	@Override
	public final void drawPressed(CanvasWrapper g, Widget caller) {
		drawState(g, caller, images[2], paints[2]);
	}
}
