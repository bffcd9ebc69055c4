/*
 * Loads an image whose path and options are packed into one string of @-tagged fields, unmasks its
 * bytes and prepares it for drawing. The constructor parses the fields with findParam and unmasks
 * the stream with readEncrypted. It may then rescale the decoded bitmap to the requested size and
 * run applyFilter on its pixels. Non-opaque sprites with a nonzero transform end up holding only
 * an int pixel array; other sprites built from a string keep a Bitmap, and draw picks the matching
 * drawing call from that state. create builds blank buffer sprites, and encodeParams builds the
 * option string the constructor reads.
 */
package cn.melvono.client.engine;

import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import cn.melvinor.cache.StreamOpener;

import java.io.IOException;
import java.io.InputStream;

public final class ImageSprite extends Node {

    /** 源图 */
    private Bitmap bitmap = null;

    /** 文件流 */
    private InputStream inputStream = null;

    /** 画布句柄 */
    private CanvasWrapper graphics = null;

    /**
     * Display size in pixels: the constructor clears it when it equals the decoded size and later
     * fills it from the bitmap, so it ends as either the requested or the natural size.
     */
    private int width = 0;

    private int height = 0;

    /**
     * False makes draw stretch the bitmap to width by height when transform is 0, and makes a
     * nonzero transform keep pixels instead of a bitmap.
     */
    private boolean opaque = true;

    private String fileName = null;

    /**
     * Filter code passed to applyFilter: 0 none, 1 grayscale, 2 brighten, 3 darken; it stays -1
     * unless the string constructor sets it.
     */
    private int transform = -1;

    /**
     * Pixel format used for decoding and for every bitmap the constructor creates; it also decides
     * the hasAlpha flag when filtered pixels are painted back.
     */
    private Config config = Config.RGB_565;

    /**
     * Filtered ARGB pixels, row-major with stride width, kept only by non-opaque sprites with a
     * nonzero transform, whose bitmap is then null.
     */
    private int[] pixels;


    private static String findParam(String fileName, String tag, String param) {
        String value = param;
        int k = fileName.indexOf(tag);
        if (k != -1) {
            k += 2;
            value = fileName.substring(k);
            k = value.indexOf("@");
            if (k != -1) {
                value = value.substring(0, k);
            }
        }
        return value;
    }
    /*
     * 读取加密的图片资源
     * 
     */
    private static byte[] readEncrypted(InputStream ms) {
        // Reads a one-byte key length, that many key bytes, then as many bytes as the stream
        // reports available, and XORs payload byte i with key[i % keyLen]; the stream is closed on
        // success, and on an IOException the empty or partly processed array is returned.
        byte[] image = new byte[0];
        try {
            int keyLen = (byte) ms.read();
            byte[] key = new byte[keyLen];
            for (int i = 0; i < keyLen; i++) {
                key[i] = (byte) ms.read();
            }
            image = new byte[ms.available()];
            ms.read(image);

            for (int i = 0; i < image.length; i++) {
                image[i] ^= key[i % keyLen];
            }
            ms.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return image;
    }

    /**
     * Rewrites the array in place and returns it; it walks width times height entries, so the
     * array must hold at least that many, alpha is kept in every case, and types other than 1, 2
     * and 3 leave pixels unchanged.
     */
    private int[] applyFilter(int[] pixels, int type) {

        switch (type) {
            case 0: {
                break;
            }
            case 1: {
                for (int y = 0; y < height; y++) {
                    for (int x = 0; x < width; x++) {
                        int idx1 = y * width + x;
                        int alpha = Color.alpha(pixels[idx1]);
                        int rgb = pixels[idx1] & 0x00FFFFFF;
                        int red = rgb >> 16;
                        int green = (rgb & 0x0000FF00) >> 8;
                        int blue = rgb & 0x000000FF;
                        // Weighted grayscale: red 100, green 200 and blue 50 give 21 + 140 + 4.5 =
                        // 165.5, truncated to 165 and written to all three channels.
                        int luminance = (int) (0.7 * green + 0.21 * red + 0.09 * blue);
                        pixels[idx1] = alpha << 24 | (luminance << 0x10) | (luminance << 0x08) | luminance;
                    }
                }
                break;
            }

            case 3: {

                for (int y = 0; y < height; y++) {
                    for (int x = 0; x < width; x++) {
                        int idx1 = y * width + x;
                        int alpha = Color.alpha(pixels[idx1]);
                        int rgb = pixels[idx1] & 0x00FFFFFF;

                        int red = rgb >> 16;
                        int green = (rgb & 0x0000FF00) >> 8;
                        int blue = rgb & 0x000000FF;

                        // Halves each channel with integer division, so 201 becomes 100.
                        red = red / 2;
                        blue = blue / 2;
                        green = green / 2;
                        pixels[idx1] = alpha << 24 | (red << 0x10) | (green << 0x08) | blue;
                    }
                }

                break;
            }
            case 2: {
                for (int y = 0; y < height; y++) {
                    for (int x = 0; x < width; x++) {
                        int idx1 = y * width + x;
                        int alpha = Color.alpha(pixels[idx1]);
                        int rgb = pixels[idx1] & 0x00FFFFFF;

                        int red = rgb >> 16;
                        int green = (rgb & 0x0000FF00) >> 8;
                        int blue = rgb & 0x000000FF;

                        // Doubles each channel, which can reach 510, before passing it to
                        // EngineUtils.clampNonNegative with 0xff as the bound.
                        red = EngineUtils.clampNonNegative(red << 1, 0xff);
                        blue = EngineUtils.clampNonNegative(blue << 1, 0xff);
                        green = EngineUtils.clampNonNegative(green << 1, 0xff);

                        pixels[idx1] = alpha << 24 | (red << 0x10) | (green << 0x08) | blue;
                    }
                }
                break;
            }
        }

        return pixels;
    }

    /**
     * Wraps the bitmap in a new Canvas on every call, so drawing on it changes this sprite; the
     * result is null when the sprite has no bitmap.
     */
    public final Canvas getCanvas() {
        return bitmap == null ? null : new Canvas(bitmap);
    }

    /**
     * A nonzero anchor moves x and y through the CanvasWrapper alignment helpers using this
     * sprite's size; with anchor 0 they are the top-left corner.
     */
    public final void draw(CanvasWrapper g, int x, int y, int anchor, Paint p) {
        Canvas canvas = g.getCanvas();
        if (anchor != 0) {

            x = CanvasWrapper.alignHorizontal(x, width, anchor);
            y = CanvasWrapper.alignVertical(y, height, anchor);
        }

        // Non-opaque unfiltered sprites keep the decoded bitmap at its natural size, so it is
        // stretched here from its full bounds to width by height.
        if (!opaque && (transform == 0)) {
        	Rect src = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
            RectF dst = new RectF(x, y, x + width, y + height);
            canvas.drawBitmap(bitmap, src, dst, p);
        } else {
            if (bitmap != null) {
                canvas.drawBitmap(bitmap, x, y, p);
            } else {
                // Sprites whose bitmap was dropped after filtering draw their pixel array here,
                // with stride width.
                canvas.drawBitmap(pixels, 0, width, x, y, width, height, false, p);
            }
        }
    }

    /**
     * Reuses one CanvasWrapper per sprite but points it at a fresh Canvas on each call; returns
     * null whenever getCanvas does.
     */
    public final CanvasWrapper getGraphics() {
        Canvas canvas = getCanvas();
        if (canvas == null) {
            return null;
        }

        if (graphics == null) {
            graphics = new CanvasWrapper();
        }
        graphics.setCanvas(canvas);
        return graphics;
    }

    public final int getWidth() {
        return width;
    }

    public final int getHeight() {
        return height;
    }

    public ImageSprite() {
    }


    public ImageSprite(String fileName) {
    	
    	EngineUtils.logVerbose(fileName);
        this.fileName = findParam(fileName, "@f", fileName);
        // The size uses an upper-case X separator: "64X32" gives width 64 and height 32, and the
        // default 0X0 means keep the decoded size.
        String size = findParam(fileName, "@s", "0X0");
        int i = size.indexOf("X");
        width = Integer.valueOf(size.substring(0, i));
        height = Integer.valueOf(size.substring(i + 1));
        transform = Integer.valueOf(findParam(fileName, "@e", "0"));
        // The @m text must name a Bitmap.Config constant, since valueOf throws on any other.
        config = Config.valueOf(findParam(fileName, "@m", Config.RGB_565.toString()));
        opaque = Boolean.valueOf(findParam(fileName, "@c", "true"));

        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inPreferredConfig = config;
        // readEncrypted closes this stream after reading it.
        byte[] image = readEncrypted(StreamOpener.openStream(this.fileName, 1));
        bitmap = BitmapFactory.decodeByteArray(image, 0, image.length, opts);
        // A requested size equal to the decoded size is cleared, so the branches below treat it as
        // no requested size.
        if (bitmap.getWidth() == width && bitmap.getHeight() == height) {
            width = 0;
            height = 0;
        }

        // This path fills in a missing size first, so its default branch has a nonzero size unless
        // the decoded bitmap is empty.
        if (!opaque) {
            // 透明图
        	if (width == 0 || height == 0) {
        		width = bitmap.getWidth();
        		height = bitmap.getHeight();
        	}

            switch (transform) {
                case 0: {
                    // nothing
                    break;
                }
                // Redraws the bitmap at width by height, copies its pixels out, filters them and
                // drops the bitmap, leaving draw to use the pixel array.
                default: {
                    if (width != 0 && height != 0) {
                    	Bitmap b = bitmap;
                    	bitmap = Bitmap.createBitmap(width, height, config);
                        Canvas canvas = new Canvas(bitmap);
                        Rect src = new Rect(0, 0, b.getWidth(), b.getHeight());
                        RectF dst = new RectF(0, 0, width, height);
                        canvas.drawBitmap(b, src, dst, new Paint());
                    } else {
                        width = bitmap.getWidth();
                        height = bitmap.getHeight();
                    }
                    pixels = new int[width * height];
                    bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
                    // From here on getCanvas, getGraphics and getBitmap return null for this
                    // sprite.
                    bitmap = null;
                    pixels = applyFilter(pixels, transform);
                    break;
                }
            }

        } else {
            // 不透明图
            switch (transform) {
                // Opaque and unfiltered: a new bitmap is made only when a size different from the
                // decoded one was requested.
                case 0: {
                    if (width != 0 && height != 0) {
                    	Bitmap b = bitmap;
                        bitmap = Bitmap.createBitmap(width, height, config);
                        Canvas canvas = new Canvas(bitmap);
                        Rect src = new Rect(0, 0, b.getWidth(), b.getHeight());
                        RectF dst = new RectF(0, 0, width, height);
                        canvas.drawBitmap(b, src, dst, new Paint());
                    } else {
                        width = bitmap.getWidth();
                        height = bitmap.getHeight();
                    }
                    break;
                }
                // Opaque and filtered: rescale as above, filter the pixels, then paint them into a
                // fresh bitmap so the sprite keeps a Bitmap and the pixel array can be released.
                default: {

                	if (width != 0 && height != 0) {
                		Bitmap b = bitmap;
                		bitmap = Bitmap.createBitmap(width, height, config);
                		Canvas canvas = new Canvas(bitmap);
                		Rect src = new Rect(0, 0, b.getWidth(), b.getHeight());
                		RectF dst = new RectF(0, 0, width, height);
                		canvas.drawBitmap(b, src, dst, new Paint());
                	} else {
                		width = bitmap.getWidth();
                		height = bitmap.getHeight();
                	}


                    pixels = new int[width * height];
                    bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
                    bitmap = null;
                    pixels = applyFilter(pixels, transform);
                    bitmap = Bitmap.createBitmap(width, height, config);
                    Canvas canvas = new Canvas(bitmap);
                    // hasAlpha is requested for every config except RGB_565, which has no alpha
                    // channel.
                    canvas.drawBitmap(pixels, 0, width, 0, 0, width, height, (config != Bitmap.Config.RGB_565), new Paint());
                    pixels = null;
                    break;
                }
            }
        }
    }

    public final Bitmap getBitmap() {
        return bitmap;
    }

    public final String getFileName() {
        return fileName;
    }

    /**
     * Shorthand for an RGB_565 buffer.
     */
    public static ImageSprite create(int width, int height) {
        return create(width, height, Config.RGB_565);
    }

    /**
     * Builds an empty off-screen sprite of the given size, named bufImage:WxH, with no file name;
     * it stays opaque with transform -1, so draw uses its bitmap directly.
     */
    public static ImageSprite create(int width, int height, Config conf) {
        ImageSprite is = new ImageSprite();
        is.name = "bufImage:" + width + "x" + height;
        is.bitmap = Bitmap.createBitmap(width, height, conf);
        is.width = width;
        is.height = height;
        return is;
    }

    public static String encodeParams(String fileName, int transform, Config format) {
        StringBuffer sb = new StringBuffer();
        if(transform != 0) {
            sb.append("@e").append(transform);
        }
        if (format != Config.RGB_565) {
            sb.append("@m").append(format.toString());
        }
        sb.append("@c").append(true);
        sb.append("@f").append(fileName);
        return sb.toString();
    }

}
