/*
 * The static rectangles and offsets are shared by every instance, so the latest layout applies to
 * all readers. The layout is computed at construction and redone in present when the canvas size
 * changes, while scale and pivot take effect only on the next present.
 */
package cn.melvono.client.engine;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;
import android.view.SurfaceHolder;

/**
 * 游戏画面：游戏按 FontConfig.screenWidth x screenHeight 画在 canvas（一张位图）上，
 * present() 再把这张位图以 scale（围绕 pivotX/pivotY 缩放）画到 SurfaceHolder 的 viewRect 里。
 * TouchEvent 用 viewRect、gameRect 和 offsetX/offsetY 把视图坐标换回游戏坐标。
 */
public final class ScreenMetrics {

	/** 放大时拖动画面：缩放中心移动 (dx, dy)，不移出游戏画面 */
	public void pan(int dx, int dy) {
		// This clamps the pivot to the game area: with width 800, a pivotX of 790 and a dx of 30
		// give 820, which is stored as 800.
		pivotX = Math.max(0, Math.min(width, pivotX + dx));
		pivotY = Math.max(0, Math.min(height, pivotY + dy));
	}

	/** 游戏画面的矩形（0, 0, width, height） */
	public static Rect gameRect = new Rect();
	/** 游戏画面在视图上占的矩形 */
	public static Rect viewRect = new Rect();
	/** viewRect 左上角在视图中的位置 */
	public static int offsetX = 0;
	public static int offsetY = 0;

	private final SurfaceHolder holder;
	private final Bitmap frame;
	private final Matrix matrix = new Matrix();
	private final Paint paint = new Paint();
	private int viewWidth = -1;
	private int viewHeight = -1;

	/** 画在游戏画面上的画布 */
	public final CanvasWrapper canvas;
	public final int width;
	public final int height;
	/** 画面缩放倍数及缩放中心（游戏坐标） */
	public float scale = 1f;
	public int pivotX = 0;
	public int pivotY = 0;

	public ScreenMetrics(SurfaceHolder holder) {
		this.holder = holder;
		this.width = FontConfig.screenWidth;
		this.height = FontConfig.screenHeight;
		this.frame = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		this.canvas = new CanvasWrapper();
		this.canvas.setCanvas(new Canvas(frame));
		this.paint.setFilterBitmap(FontConfig.smoothScale);
		gameRect.set(0, 0, width, height);
		// A missing or empty surface frame falls back to the game size, giving a 1:1 layout until
		// present sees the real canvas size.
		Rect surface = holder.getSurfaceFrame();
		if (surface == null || surface.isEmpty()) {
			setViewSize(width, height);
		} else {
			setViewSize(surface.width(), surface.height());
		}
	}

	public static String getSdkVersion() {
		return String.valueOf(Build.VERSION.SDK_INT);
	}

	public CanvasWrapper getGraphics() {
		return canvas;
	}

	/** 以 (x, y) 为缩放中心 */
	public void focusOn(int x, int y) {
		pivotX = x;
		pivotY = y;
	}

	/** 按视图大小放置游戏画面：铺满（fullscreen）或保持宽高比居中 */
	private void setViewSize(int viewWidth, int viewHeight) {
		this.viewWidth = viewWidth;
		this.viewHeight = viewHeight;
		if (FontConfig.fullscreen) {
			viewRect.set(0, 0, viewWidth, viewHeight);
		} else {
			// For example, a 1280x720 view and an 800x480 game give a ratio of min(1.6, 1.5) =
			// 1.5, a 1200x720 image and a viewRect of (40, 0, 1240, 720).
			float ratio = Math.min((float) viewWidth / width, (float) viewHeight / height);
			int w = Math.round(width * ratio);
			int h = Math.round(height * ratio);
			viewRect.set((viewWidth - w) / 2, (viewHeight - h) / 2, (viewWidth - w) / 2 + w, (viewHeight - h) / 2 + h);
		}
		offsetX = viewRect.left;
		offsetY = viewRect.top;
	}

	/** 把这一帧显示到视图上；视图给不出画布时帧只留在位图里 */
	public void present() {
		// 按帧率（FontConfig.frameIntervalMs）控制每帧的间隔
		EngineUtils.sleepFrameInterval();
		Canvas target = holder.lockCanvas();
		if (target == null) {
			return;
		}
		try {
			// The layout is redone when the locked canvas differs in size from the last one laid
			// out.
			if (target.getWidth() != viewWidth || target.getHeight() != viewHeight) {
				setViewSize(target.getWidth(), target.getHeight());
			}
			// The order matters: first zoom around the pivot in game coordinates, then scale the
			// game area to viewRect, then move it to viewRect's corner; with scale 1 and the
			// example above, game point (800, 480) lands at (1240, 720).
			matrix.setScale(scale, scale, pivotX, pivotY);
			matrix.postScale((float) viewRect.width() / width, (float) viewRect.height() / height);
			matrix.postTranslate(viewRect.left, viewRect.top);
			target.drawColor(Color.BLACK);
			target.save();
			// Clipping keeps a zoomed frame from spilling into the black margins around viewRect.
			target.clipRect(viewRect);
			target.drawBitmap(frame, matrix, paint);
			target.restore();
		} finally {
			// Posting in finally releases the locked canvas even if drawing throws.
			holder.unlockCanvasAndPost(target);
		}
	}

	/** 当前这一帧的位图（读取游戏画面用） */
	public Bitmap getFrame() {
		return frame;
	}
}
