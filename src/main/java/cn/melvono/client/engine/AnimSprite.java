package cn.melvono.client.engine;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import cn.zx.android.client.engine.io.DataReader;

import java.io.IOException;

/**
 * 动画资源（.abin 文件），由 GActorFactory 按文件名加载、缓存，GActor 播放。
 *
 * .abin 格式（DataReader 读取，大端序；short 为 2 字节，string 为 writeUTF 格式）：
 * <pre>
 * byte   palettes                      调色板（换色图组）个数，至少 1
 * byte   images                        每组的图片个数
 * string name[palettes][images]        图片名，按 ImageFactory 的写法（可带 @ 参数）；第 p 组给 paletteIndex p 用
 * short  frames                        帧数
 *   每帧: byte parts，然后每块 7 个 short:
 *         image, clipX, clipY, clipW, clipH, dx, dy   从图片 image 截取 clip 矩形，左上角画在 (原点+dx, 原点+dy)
 * short  animations                    动作个数
 *   每个动作: short steps，然后每步 6 个 short（即 animations[a] 的 6 个 int）:
 *         frame, dx, dy, duration, flags, alpha
 *         frame 帧号；(dx, dy) 整帧的偏移；duration 持续的更新次数；
 *         flags 1 = 水平翻转、2 = 垂直翻转；alpha 0..255
 * </pre>
 * 翻转都以绘制原点为轴。
 */
public final class AnimSprite {

	/** 画动作时整体旋转的角度（度，绕绘制原点）；只对可旋转的动画起作用 */
	private int rotation = 0;
	private boolean rotatable = false;

	public void setRotatable(boolean rotatable) {
		this.rotatable = rotatable;
	}

	/** 设定旋转角度，动画随之变为可旋转 */
	public void setRotation(int degrees) {
		this.rotation = degrees;
		this.rotatable = true;
	}

	/** 动作播完后是否从第一步重放（GActor.advanceFrame 据此回到开头） */
	private boolean looping = false;

	public void setLooping(boolean looping) {
		this.looping = looping;
	}

	public boolean isLooping() {
		return looping;
	}

	/** 每个动作的步骤，每步 6 个 int：帧号, dx, dy, 持续次数, 翻转标志, alpha */
	public int[][] animations = new int[0][];

	/** 每帧的图块，每块 7 个 int：图片号, clipX, clipY, clipW, clipH, dx, dy */
	public int[][] frames = new int[0][];

	/** 图片 [调色板][图片号] */
	public ImageSprite[][] images = new ImageSprite[0][];

	private final Paint paint = new Paint();
	private final Rect src = new Rect();
	private final Rect dst = new Rect();

	public AnimSprite(String resourcePath) {
		DataReader in = new DataReader(resourcePath);
		try {
			int palettes = in.readByte();
			int count = in.readByte();
			images = new ImageSprite[palettes][count];
			for (int p = 0; p < palettes; p++) {
				for (int i = 0; i < count; i++) {
					images[p][i] = (ImageSprite) GameLoop.getInstance().sprites.get(in.readString());
				}
			}
			frames = new int[in.readShort()][];
			for (int f = 0; f < frames.length; f++) {
				frames[f] = new int[in.readByte() * 7];
				for (int k = 0; k < frames[f].length; k++) {
					frames[f][k] = in.readShort();
				}
			}
			animations = new int[in.readShort()][];
			for (int a = 0; a < animations.length; a++) {
				animations[a] = new int[in.readShort() * 6];
				for (int k = 0; k < animations[a].length; k++) {
					animations[a][k] = in.readShort();
				}
			}
			in.close();
		} catch (IOException e) {
			EngineUtils.logError("AnimSprite " + resourcePath, e);
		}
	}

	/**
	 * 画动作 anim 中从 step（animations[anim] 里的下标，6 的倍数）开始的那一步。
	 */
	public void draw(Canvas canvas, int x, int y, boolean flipX, boolean flipY, int anim, int step, int palette) {
		int[] steps = animations[anim];
		int alpha = steps[step + 5];
		paint.setAlpha(alpha);
		canvas.save();
		canvas.translate(x, y);
		if (rotatable) {
			canvas.rotate(rotation);
		}
		canvas.scale(flipX ? -1 : 1, flipY ? -1 : 1);
		canvas.translate(steps[step + 1], steps[step + 2]);
		canvas.scale((steps[step + 4] & 1) != 0 ? -1 : 1, (steps[step + 4] & 2) != 0 ? -1 : 1);
		drawParts(canvas, steps[step], palette);
		canvas.restore();
		paint.setAlpha(255);
	}

	/** 不经动作，直接把帧 frame 画在 (x, y) */
	public void draw(Canvas canvas, int x, int y, int frame) {
		canvas.save();
		canvas.translate(x, y);
		drawParts(canvas, frame, 0);
		canvas.restore();
	}

	private void drawParts(Canvas canvas, int frame, int palette) {
		ImageSprite[] set = images[palette < images.length ? palette : 0];
		int[] parts = frames[frame];
		for (int k = 0; k < parts.length; k += 7) {
			Bitmap bitmap = set[parts[k]].getBitmap();
			src.set(parts[k + 1], parts[k + 2], parts[k + 1] + parts[k + 3], parts[k + 2] + parts[k + 4]);
			dst.set(parts[k + 5], parts[k + 6], parts[k + 5] + parts[k + 3], parts[k + 6] + parts[k + 4]);
			canvas.drawBitmap(bitmap, src, dst, paint);
		}
	}
}
