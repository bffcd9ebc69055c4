/*
 * Wraps an Android Canvas and one mutable Paint so game code can draw text, rectangles, lines and
 * sprites using integer anchor bits, a separately stored alpha and a stack of saved paints.
 * Instance methods draw with the current paint onto the canvas given to setCanvas, which must be
 * called before any drawing. The static sprite methods take the canvas and paint as arguments and
 * build each placement in the shared static Matrix transform. saveState and restoreState work in
 * pairs, each pushing or popping both the canvas state and a copy of the paint. wrapText splits a
 * string into lines using estimated character widths.
 */
package cn.melvono.client.engine;

import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.DrawFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Region;
import android.graphics.Typeface;

import java.util.Vector;

public final class CanvasWrapper extends Node {
    /**
     * Shared by every static draw method, each of which resets it first, so those draws must run
     * one at a time and never interleave.
     */
    static Matrix transform = new Matrix();
    /**
     * Reloaded from flipValues at the start of each drawSpriteTransformed call; the values negate
     * x and keep y, giving a horizontal mirror about the origin.
     */
    static Matrix flipMatrix = new Matrix();
    static float[] flipValues = {-1, 0, 0, 0, 1, 0, 0, 0, 1};
    private final Vector spareList = new Vector();
    /**
     * Scratch rectangle overwritten by every text measurement, so a result must be read before the
     * next measurement.
     */
    private final Rect textBounds = new Rect();
    /**
     * Static, so every construction with a custom font replaces the typeface that all wrappers
     * see.
     */
    public static Typeface typeface = null;
    private Paint paint;
    /**
     * Installed only around the drawText call in drawTextAligned, adding bitmap filtering and
     * anti-aliasing for text alone.
     */
    public PaintFlagsDrawFilter drawFilter;
    /**
     * Holds the paint copies made by saveState; the constructor seeds it with one copy, so it
     * starts out non-empty.
     */
    private Vector paintStack;
    private Canvas canvas;
    /**
     * Running totals of translate calls, kept apart from the canvas matrix, so restoreState leaves
     * them unchanged.
     */
    private float offsetX;
    private float offsetY;
    /**
     * Alpha from 0 to 255 that applyAlpha inserts into any color passed without an alpha byte.
     */
    private int alpha;
    Path path = null;
    int pivotX = 0, pivotY = 0;

    public static float globalScaleX = 1f, globalScaleY = 1f;

    CanvasWrapper() {
        // paint has no initializer, so this branch runs on every construction.
        if (paint == null) {
            paint = new Paint();
            // 使用自定义字体
            if (FontConfig.useCustomFont) {
                typeface = Typeface.createFromAsset(GActivity.getInstance()
                        .getAssets(), FontConfig.fontPath);
                paint.setTypeface(typeface);
                paint.setAntiAlias(true);
            }
            drawFilter = new PaintFlagsDrawFilter(0,
                    Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
        }
        // setColor runs while alpha is still 0; opaque white already carries an alpha byte, so
        // applyAlpha leaves it untouched.
        setColor(0xFFFFFFFF);
        setAlpha(255);
        setTextSize(FontConfig.defaultTextSize);
        paintStack = new Vector();
        // The bottom stack entry is a copy of the fully configured paint.
        paintStack.add(new Paint(paint));
    }

    /**
     * Uses the ink bounds from getTextBounds rather than the advance width; with a custom font the
     * width is scaled and truncated, e.g. 50 times 1.1 gives 55.
     */
    public final int measureText(String txt) {
        paint.getTextBounds(txt, 0, txt.length(), textBounds);
        if (FontConfig.useCustomFont)
            return (int) (textBounds.width() * FontConfig.fontWidthScale);
        else
            return textBounds.width();

    }

    public final Canvas getCanvas() {
        return canvas;
    }

    public final void rotate(float degree) {
        // Rotates about the origin of the current canvas transform, so any earlier translate sets
        // the pivot.
        canvas.rotate(degree, 0, 0);
    }

    public final void scale(float x, float y) {
        canvas.scale(x, y);
    }

    public final void clipRect(float x, float y, float width, float height) {
        // REPLACE discards the current clip instead of intersecting with it, so the new rectangle
        // can reach outside an enclosing clip; a matching saveState/restoreState pair brings the
        // old clip back.
        canvas.clipRect(x, y, x + width, y + height, Region.Op.REPLACE);
    }

    public final void setAlpha(int alpha) {
        // The stored value also feeds applyAlpha; a later setColor with its own alpha byte changes
        // the paint's alpha but not this field.
        this.alpha = alpha;
        paint.setAlpha(alpha);
    }

    public final void setCanvas(Canvas canvas2) {
        this.canvas = canvas2;
    }

    public final void setPaint(Paint arc1) {
        // Swaps the paint object without touching paintStack, so the next restoreState replaces it
        // with the saved copy.
        paint = arc1;
    }

    public final void drawSpriteAt(ImageSprite sprite_data, int palette_index,
                                   int masterx, int masterY) {
        if (sprite_data != null)
            sprite_data.draw(this, palette_index, masterx, masterY, paint);
    }

    public final void drawSpriteAtWithSize(ImageSprite sprite_data,
                                           int palette_index, int masterx, int masterY, int flag) {
        // Draws the whole sprite from source x 0 with no orientation change; flag supplies the
        // anchor bits.
        drawSpriteFull(sprite_data, 0, sprite_data.getWidth(), sprite_data
                .getHeight(), palette_index, masterx, masterY, flag);
    }

    private static void drawSpriteCentered(Canvas canvas,
                                           ImageSprite sprite_data, int x, int width, int height,
                                           int palette_index, int masterx, int masterY, int flag,
                                           Paint paint) {
        // Scale is fixed at 1, so drawSpriteTransformed takes its unscaled branch and never uses
        // the pivot built here from the box centre; the source row is always y 0.
        drawSpriteTransformed(canvas, sprite_data, x, 0, width, height,
                palette_index, masterx, masterY, flag, paint, masterx + width
                        / 2, masterY + height / 2, 1, 1);
    }

    public final void drawSpriteFull(ImageSprite sprite_data, int x, int width,
                                     int height, int palette_index, int masterx, int masterY,
                                     int flag) {
        drawSpriteCentered(canvas, sprite_data, x, width, height,
                palette_index, masterx, masterY, flag, paint);
    }

    public final void drawText(String string, int cur_x, int cur_y, int trans) {
        // absolute is true here, so the glyphs' left side bearing is cancelled and the ink starts
        // at cur_x.
        drawTextAligned(string, cur_x, cur_y, trans, true);
    }

    public final void drawTextShadow(String string, int cur_x, int cur_y,
                                     int trans, int c1, int c2) {
        // Blur radius is an eighth of the text size in integer division, so sizes under 8 give
        // radius 0; offset is 2 px right and down in color c2.
        setShadow(getTextSize() / 8, 2, 2, c2);
        setColor(c1);
        drawTextAligned(string, cur_x, cur_y, trans, false);
        // A zero radius removes the shadow layer; the paint keeps color c1 after this method
        // returns.
        setShadow(0, 0, 0, 0);
    }

    public final void drawTextOutline(String string, int cur_x, int cur_y,
                                      int trans, int c1, int c2, boolean absolute) {
        // The text is drawn nine times: eight copies offset by one pixel in c2 form the border,
        // then the centre copy in c1 is drawn over them; the paint is left with color c1.
        setColor(c2);

        drawTextAligned(string, cur_x - 1, cur_y - 1, trans, absolute);
        drawTextAligned(string, cur_x, cur_y - 1, trans, absolute);
        drawTextAligned(string, cur_x + 1, cur_y - 1, trans, absolute);
        drawTextAligned(string, cur_x - 1, cur_y, trans, absolute);
        drawTextAligned(string, cur_x + 1, cur_y, trans, absolute);
        drawTextAligned(string, cur_x - 1, cur_y + 1, trans, absolute);
        drawTextAligned(string, cur_x, cur_y + 1, trans, absolute);
        drawTextAligned(string, cur_x + 1, cur_y + 1, trans, absolute);

        setColor(c1);
        drawTextAligned(string, cur_x, cur_y, trans, absolute);
    }

    /**
     * 获取指定字符的宽度
     */
    private int charWidth(char ch) {
        // Same measurement and custom-font scaling as measureText, applied to one character.
        paint.getTextBounds(String.valueOf(ch), 0, 1, textBounds);

        if (FontConfig.useCustomFont)
            return (int) (textBounds.width() * FontConfig.fontWidthScale);
        else
            return textBounds.width();
    }

    /**
     * Treats cur_y as the top of the text ink rather than the baseline, then shifts both
     * coordinates by the anchor bits in trans using the measured ink width and height.
     */
    public final void drawTextAligned(String string, int cur_x, int cur_y,
                                      int trans, boolean absolute) {
        if (string == null || string.length() == 0) {
            return;
        }

        paint.getTextBounds(string, 0, string.length(), textBounds);
        final int width = textBounds.width();
        final int height = textBounds.height();

        if (absolute) {
            // Without this step the ink would start at cur_x plus the left side bearing.
            cur_x -= textBounds.left;
        }
        // top is negative for glyphs above the baseline, so this moves the baseline down; e.g. top
        // -20 and cur_y 100 give a baseline at 120 with the ink top at 100.
        cur_y -= textBounds.top;

        cur_x = alignHorizontal(cur_x, width, trans);
        cur_y = alignVertical(cur_y, height, trans);
        // The canvas's existing filter is saved and put back afterwards, so the text filter
        // affects only this one call.
        DrawFilter drf = canvas.getDrawFilter();
        canvas.setDrawFilter(drawFilter);
        canvas.drawText(string, cur_x, cur_y, paint);
        canvas.setDrawFilter(drf);
    }

    /**
     * Bit 32 takes priority over bit 2; e.g. cur_y 100, height 30 and trans 34 give 70, not 85.
     */
    public static int alignVertical(int cur_y, final int height, int trans) {
        if ((trans & 32) != 0) { // 底对齐
            cur_y -= height;
        } else if ((trans & 2) != 0) { // 居中对齐
            cur_y -= height / 2;
        }
        return cur_y;
    }

    /**
     * Bit 8 takes priority over bit 1; e.g. cur_x 100, width 30 and trans 1 give 85.
     */
    public static int alignHorizontal(int cur_x, final int width, int trans) {
        if ((trans & 8) != 0) { // 右对齐
            cur_x -= width;
        } else if ((trans & 1) != 0) { // 中间对齐
            cur_x -= width / 2;
        }
        return cur_x;
    }

    /**
     * Index 0 returns the live paint of the GameLoop's graphics object, not a paint built from the
     * first matrix row; indices 1 to 8 return a cached filtered paint, and any other index throws
     * ArrayIndexOutOfBoundsException.
     */
    public static Paint getColorFilterPaint(int x) {
        Paint paint = null;
        if (x == 0) {
            paint = GameLoop.getInstance().graphics.paint;
        } else {
            // Each filtered paint is built once and then shared by every caller, so changing a
            // returned paint changes it for all of them.
            if (colorFilterPaints[x] == null) {
                colorFilterPaints[x] = new Paint();
                ColorMatrix cm = new ColorMatrix();

                cm.set(colorMatrices[x]);
                ColorMatrixColorFilter f = new ColorMatrixColorFilter(cm);
                colorFilterPaints[x].setColorFilter(f);
            }
            paint = colorFilterPaints[x];
        }
        return paint;
    }

    /**
     * Each row holds 20 floats forming a 4x5 ColorMatrix in row order: new R = a*R + b*G + c*B +
     * d*A + e, with e an offset on the 0 to 255 scale; e.g. in the second row, grey 100 gives
     * 0.308*100 + 0.609*100 + 0.082*100 = 99.9.
     */
    private static final float colorMatrices[][] =
            {
                    // 默认值
                    {
                            1, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0,
                            0, 1, 0} ,
                    // NTSC
                    {0.308f, 0.609f, 0.082f, 0, 0, 0.308f, 0.609f, 0.082f, 0,
                            0, 0.308f, 0.609f, 0.082f, 0, 0, 0, 0, 0, 1, 0} ,
                    // 亮度 +100
                    {
                            1, 0, 0, 0, 100,
                            0, 1, 0, 0, 100,
                            0, 0, 1, 0, 100,
                            0, 0, 0, 1, 0}
                    ,
                    // 亮度 -100
                    {
                            1, 0, 0, 0, -100,
                            0, 1, 0, 0, -100,
                            0, 0, 1, 0, -100,
                            0, 0, 0, 1, 0}
                    ,
                    // 红加 100
                    {
                            1, 0, 0, 0, 100,
                            0, 1, 0, 0, 0,
                            0, 0, 1, 0, 0,
                            0, 0, 0, 1, 0}
                    ,
                    // 蓝加 100
                    {
                            1, 0, 0, 0, 0,
                            0, 1, 0, 0, 0,
                            0, 0, 1, 0, 100,
                            0, 0, 0, 1, 0}
                    ,
                    // 绿加 100
                    {
                            1, 0, 0, 0, 0,
                            0, 1, 0, 0, 100,
                            0, 0, 1, 0, 0,
                            0, 0, 0, 1, 0}
                    ,
                    // 亮度 -255
                    {
                            1, 0, 0, 0, -255,
                            0, 1, 0, 0, -255,
                            0, 0, 1, 0, -255,
                            0, 0, 0, 1, 0}
                    ,
                    // 亮度 +255
                    {
                            1, 0, 0, 0, 255,
                            0, 1, 0, 0, 255,
                            0, 0, 1, 0, 255,
                            0, 0, 0, 1, 0}
            };

    /**
     * Parallel to colorMatrices and filled lazily by getColorFilterPaint.
     */
    private static Paint colorFilterPaints[] = new Paint[colorMatrices.length];

    public final void drawTextWithBounds(String string, int cur_x, int cur_y,
                                         int trans, int color, int color_border) {
        drawTextOutline(string, cur_x, cur_y, trans, color, color_border, true);
    }

    public final void setTextSize(int size) {
        // Text size is in pixels, and getTextSize truncates it to an int.
        paint.setTextSize(size);
    }

    public final int getTextSize() {
        return (int) paint.getTextSize();
    }

    public final int getWidth() {
        return canvas.getWidth();
    }

    public final int getHeight() {
        return canvas.getHeight();
    }

    public final int getColor() {
        return paint.getColor();
    }

    public final void fillRect(float x, float y, float width, float height) {
        // The FILL style stays on the shared paint after this call, as STROKE does after
        // strokeRect.
        paint.setStyle(Paint.Style.FILL);
        canvas.drawRect(x, y, x + width, y + height, paint);
    }

    public final void restoreState() {
        // Must follow a matching saveState: the canvas pops its state and the paint becomes the
        // saved copy, so a Paint fetched earlier through getPaint is no longer the one in use.
        canvas.restore();

        paint = (Paint) paintStack.remove(paintStack.size() - 1);
    }

    public final void translate(float x, float y) {
        // Offsets are summed here while the canvas applies the same shift to its matrix.
        offsetX += x;
        offsetY += y;
        canvas.translate(x, y);
    }

    public final void drawLine(float x1, float y1, float x2, float y2) {
        canvas.drawLine(x1, y1, x2, y2, paint);
    }

    public final void saveState() {
        // The copy is pushed before canvas.save while the live paint keeps changing; restoreState
        // later reinstates this snapshot.
        paintStack.add(new Paint(paint));
        canvas.save();
    }

    public final void strokeRect(float x, float y, float width, float height) {
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawRect(x, y, x + width, y + height, paint);
    }

    public final void setColor(int color) {
        // e.g. with alpha 128, 0x00FF0000 becomes 0x80FF0000, while 0xFF00FF00 keeps its own
        // alpha.
        color = applyAlpha(color);
        paint.setColor(color);

    }

    public final void drawBackgroundColor(int color) {
        // Passes through applyAlpha first, then fills the whole clip area with the result.
        color = applyAlpha(color);
        canvas.drawColor(color);
    }

    static int[] charWidths = null;
    static int[] charHeights = null;
    static int[] charOffsetsX = null;
    static int[] charOffsetsY = null;
    static boolean fontReady = false;

    private int applyAlpha(int color) {
        // Because a zero alpha byte is taken to mean "not given", a fully transparent color can
        // never be requested through these setters.
        if ((color & 0xFF000000) == 0) { // 无 alpha 时使用当前 alpha
            color |= alpha << 24;
        }
        return color;
    }

    public final void drawSpriteRow(int[] alpha, ImageSprite sprite,
                                    int masterx, int masterY, int trans,
                                    int cellWidth, int cellHeight) {
        // alpha holds cell indices into a horizontal strip of equal cells in sprite, drawn side by
        // side with no gap.
        if (sprite == null) {
            return;
        }
        // Bits 8 and 1 are tested independently, unlike alignHorizontal, so both shifts apply when
        // both are set.
        if ((trans & 8) != 0) { // 右对齐
            masterx -= alpha.length * (cellWidth + 0) + 0;
        }

        if ((trans & 1) != 0) { // 居中对齐
            // Addition binds tighter than >>, so this removes half the row width; e.g. 3 cells of
            // width 10 shift masterx left by 15.
            masterx -= alpha.length * (cellWidth + 0) + 0 >> 1;
        }

        if ((trans & 32) != 0) { // 底对齐
            masterY -= cellHeight;
        }

        if ((trans & 2) != 0) { // 居中对齐
            masterY -= cellHeight >> 1;
        }

        for (int i = 0; i < alpha.length; i++) {
            // 如果 id 为 -1 则是数字间距
            if (alpha[i] == -1) {
                continue;
            }
            // Source x is index times cellWidth; flag 20 sets neither bit 1, 2, 8 nor 32 and is
            // also exempt in drawSpriteTransformed, so the row alignment above is the only one
            // applied.
            drawSpriteFull(sprite, alpha[i] * cellWidth, cellWidth,
                    cellHeight, 0, masterx
                            + (cellWidth + 0) * i, masterY, 20);
        }
    }

    /**
     * Like drawSpriteRow, but puts a gap of dx between cells and scales each cell by m and n about
     * (pivotX, pivotY).
     */
    public final void drawSpriteRowScaled(int[] alpha, ImageSprite sprite,
                                          int masterx, int masterY, int trans,
                                          int cellWidth, int cellHeight, int dx,
                                          int pivotX, int pivotY, float m,
                                          float n) {
        if (sprite == null) {
            return;
        }

        if ((trans & 8) != 0) { // 右对齐
            // Row width counts gaps only between cells; e.g. 3 cells of width 10 with dx 2 give
            // 3*12 - 2 = 34, and centring shifts left by 17.
            masterx -= alpha.length * (cellWidth + dx) - dx;
        }

        if ((trans & 1) != 0) { // 居中对齐
            masterx -= alpha.length * (cellWidth + dx) - dx >> 1;
        }

        if ((trans & 32) != 0) { // 底对齐
            masterY -= cellHeight;
        }

        if ((trans & 2) != 0) { // 居中对齐
            masterY -= cellHeight >> 1;
        }

        for (int i = 0; i < alpha.length; i++) {
            // 如果 id 为 -1 则是数字间距
            if (alpha[i] == -1) {
                continue;
            }
            // Each cell gets its own pivot-relative scale, so the whole row grows or shrinks
            // around the pivot.
            drawSpriteTransformed(canvas, sprite, alpha[i] * cellWidth,
                    0, cellWidth, cellHeight, 0, masterx
                            + (cellWidth + dx) * i, masterY, 20, paint,
                    pivotX, pivotY, m, n);
        }
    }

    /**
     * Draws the source rectangle (x, y, width2, height2) of the sprite bitmap with one of eight
     * orientations, at the anchored destination, optionally scaled. The matrix moves the source
     * centre to the origin, scales, orients, then moves it to the destination centre, and a clip
     * to the destination box hides the rest of the bitmap.
     */
    public static void drawSpriteTransformed(Canvas canvas,
                                             ImageSprite sprite_data, int x, int y, int width2, int height2,
                                             int palette_index, int masterx, int masterY, int flag, Paint paint,
                                             int pivotX, int pivotY, float m, float n) {

        canvas.save();
        transform.reset();
        flipMatrix.setValues(flipValues);
        int dw = 0, dh = 0;
        // Orientations 4 to 7 turn the cell a quarter turn, so its on-screen width and height
        // swap.
        dh = palette_index >= 4 ? width2 : height2;
        dw = palette_index >= 4 ? height2 : width2;
        // Flags 0 and 20 leave the position as given; otherwise bit 8 beats bit 1 and bit 32 beats
        // bit 2.
        if (flag != 0 && flag != 20) {
            if ((flag & 8) != 0) { // 右对齐
                masterx -= dw;
            } else if ((flag & 1) != 0) { // 居中对齐
                masterx -= dw >> 1;
            }

            if ((flag & 32) != 0) { // 底对齐
                masterY -= dh;
            } else if ((flag & 2) != 0) { // 居中对齐
                masterY -= dh >> 1;
            }
        }
        if (m == 1 && n == 1) {
            // Moves the source rectangle's centre to the origin, so the later rotation and
            // mirroring turn the cell about its own middle.
            transform.postTranslate(-x - (width2 / 2), -y - (height2 / 2));
        } else {
            // Scales the position relative to the pivot; e.g. masterx 100, pivotX 50 and m 2 give
            // (100 - 50) * 2 + 50 = 150.
            masterx = (int) ((masterx - pivotX) * m);
            masterY = (int) ((masterY - pivotY) * n);
            transform.postTranslate(-x - (width2 / 2), -y - (height2 / 2));
            transform.postScale(m, n);
            masterx += pivotX;
            masterY += pivotY;
            // The compound assignment casts back to int, so fractional scaled sizes are truncated.
            dw *= m;
            dh *= n;
        }

        // Only this box receives pixels, which hides the rest of the bitmap drawn by the
        // full-bitmap drawBitmap below.
        canvas.clipRect(masterx, masterY, masterx + dw, masterY
                + dh);
        // Orientation is applied after centring, so it turns about the cell centre; value 0 and
        // values above 7 leave the cell unchanged.
        switch (palette_index) {
            case 1:// 镜像后旋转 180
                transform.postConcat(flipMatrix);
                transform.postRotate(180);
                // Halving an odd size drops half a pixel, which shows up after a flip; e.g. width
                // 5 is centred at 2, columns 0..5 become -2..3, mirror to -3..2 and land one pixel
                // left, and this shift puts them back.
                if (dh % 2 == 1) {
                    transform.postTranslate(0, 1);
                }
                if (dw % 2 == 1) {
                    transform.postTranslate(1, 0);
                }

                break;
            case 2:// 镜像
                transform.postConcat(flipMatrix);
                if (dw % 2 == 1) {
                    transform.postTranslate(1, 0);
                }
                break;
            case 3:// 旋转 180
                transform.postRotate(180, 0, 0);
                if (dh % 2 == 1) {
                    transform.postTranslate(0, 1);
                }

                break;
            case 4:// 镜像后旋转 270
                transform.postConcat(flipMatrix);
                transform.postRotate(270);
                break;
            case 5:// 旋转 90
                transform.postRotate(90, 0, 0);
                break;
            case 6:// 旋转 270
                transform.postRotate(270, 0, 0);

                break;
            case 7:// 镜像后旋转 90
                transform.postConcat(flipMatrix);
                transform.postRotate(90);
                break;
        }
        // Places the cell centre at the middle of the destination box, using the possibly swapped
        // and scaled dw and dh.
        transform.postTranslate(masterx + dw / 2, masterY + dh / 2);
        canvas.drawBitmap(sprite_data.getBitmap(), transform, paint);
        // Restoring also removes the clip set above.
        canvas.restore();

    }

    private void setShadow(float radius, float dx, float dy, int color) {
        // The color goes through applyAlpha, so a shadow color with no alpha byte uses the stored
        // alpha.
        color = applyAlpha(color);
        paint.setShadowLayer(radius, dx, dy, color);
    }

    /**
     * Rotates the whole bitmap by degree about its point (originX, originY) and puts that point at
     * (masterx + actorX, masterY + actorY); no clip is set, so the entire bitmap is drawn.
     */
    public static void drawSpriteRotated(Canvas canvas, ImageSprite sprite_data,
                                         int originX, int originY, int actorX, int actorY,
                                         int degree, int masterx, int masterY, Paint currentPaint2) {
        canvas.save();
        transform.reset();
        transform.postTranslate(-originX, -originY);
        transform.postRotate(degree);
        transform.postTranslate(masterx + actorX, masterY + actorY);
        canvas.drawBitmap(sprite_data.getBitmap(), transform, currentPaint2);
        canvas.restore();
    }

    /**
     * Uses (width, height) as a point in the bitmap: rotates about it, scales by the factors
     * passed as pivotX and pivotY, and puts it at (masterx + width, masterY + height); no paint is
     * used.
     */
    public static void drawBitmapScaled(Canvas canvas, ImageSprite image,
                                        int width, int height, int degree, int masterx,
                                        int masterY, float pivotX, float pivotY) {
        canvas.save();
        transform.reset();

        transform.postTranslate(-width, -height);
        transform.postRotate(degree);
        transform.postScale(pivotX, pivotY);
        transform.postTranslate(masterx + width, masterY + height);
        canvas.drawBitmap(image.getBitmap(), transform, null);
        canvas.restore();
    }

    public static void drawSprite(Canvas canvas, ImageSprite image, int width,
                                  int height, int masterx, int masterY) {
        // Flag 33 sets bits 32 and 1, anchoring the sprite's bottom centre at the given point;
        // e.g. a 40x60 sprite at (100, 200) fills x 80..120 and y 140..200.
        drawSpriteCentered(canvas, image, 0, width, height, 0, masterx, masterY,
                33, null);
    }

    public static void drawSpriteWithPaint(Canvas canvas,
                                           ImageSprite sprite_data, int masterx, int masterY,
                                           int flag, Paint paint, int pivotX, int pivotY, float m, float n) {
        // Draws the whole sprite with no orientation change, using the caller's paint and scale.
        drawSpriteTransformed(canvas, sprite_data, 0, 0, sprite_data.getWidth(),
                sprite_data.getHeight(), 0, masterx, masterY, flag, paint,
                pivotX, pivotY, m, n);
    }

    public static void drawBitmapMesh(Canvas canvas, ImageSprite sprite,
                                      float[] pointx, float[] y, int getPointx, int j,
                                      Paint currentPaint) {
        canvas.save();
        transform.reset();
        // Maps the source points in pointx onto the destination points in y, reading pointx.length
        // / 2 points; Android's setPolyToPoly accepts at most four points, so the arrays hold at
        // most eight floats.
        transform.setPolyToPoly(pointx, 0, y, 0, pointx.length >> 1);
        // The offset is applied after the point mapping, so it shifts the mapped result.
        transform.postTranslate(getPointx, j);
        canvas.drawBitmap(sprite.getBitmap(), transform, currentPaint);
        canvas.restore();
    }

    public final Paint getPaint() {
        return paint;
    }

    public final int getAlpha() {
        return alpha;
    }

    /**
     * Applies no mirroring: rotates the bitmap by show_y degrees about its point (degree, show_x)
     * and places that point at (masterx + degree, masterY + show_x).
     */
    public static void drawSpriteFlipped(Canvas canvas, ImageSprite bitmap,
                                         int degree, int show_x, int show_y,
                                         int masterx, int masterY, Paint currentPaint2) {
        canvas.save();
        transform.reset();
        transform.postTranslate(-degree, -show_x);
        transform.postRotate(show_y);
        transform.postTranslate(masterx + degree, masterY + show_x);
        canvas.drawBitmap(bitmap.getBitmap(), transform, currentPaint2);
        canvas.restore();
    }

    /**
     * 对输入的文本进行换行处理
     */
    public final String[] wrapText(String text, int spacing) {
        // Lines come back in order; a '|' forces a break, and any other character that would push
        // the running width past spacing starts a new line.
        Vector list = new Vector();
        char[] array = text.toCharArray();
        int w, tw;
        // The width of this CJK character is the unit: CJK ideographs and full-width punctuation
        // count as w, digits as w / 2, and other characters use their measured width.
        w = charWidth('数');
        int start = 0, width = 0;
        for (int i = 0; i < array.length; i++) {
            // 强制换行的判断
            if (array[i] == '|') {
                // The '|' itself is left out of both lines, because the next line starts after it.
                list.add(text.substring(start, i));
                start = i + 1;
                width = 0;
            }
            // 跳过以 # 开头的控制符
            if (array[i] == '#') {
                // Together with the loop's own increment this skips the '#' and the 8 characters
                // after it; they add no width but stay in the output text.
                i += 8;
            } else {
                tw = charWidth(array[i]);

                Character.UnicodeBlock block = Character.UnicodeBlock.of(array[i]);
                if (block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
                        || block == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
                        || block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
                        || block == Character.UnicodeBlock.GENERAL_PUNCTUATION
                        || block == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION
                        || block == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS) {
                    tw = w;
                } else if (Character.isDigit(array[i])) {
                    tw = w / 2;
                } else {
                    switch (array[i]) {
                        case '。':
                        case '，':
                        case '　':
                        case '！':
                        case ' ':
                        case '；':
                            tw = w;
                            break;
                    }
                }

                // e.g. w 20 and spacing 50: "一二三" runs 20, 40, then 60 exceeds 50, giving "一二" and
                // "三"; a single character wider than spacing at a line start yields an empty line.
                if (width + tw > spacing) {
                    list.add(text.substring(start, i));
                    width = tw;
                    start = i;
                } else {
                    width += tw;
                }
            }

        }


        // Adds the unfinished tail; text ending in '|' adds no trailing empty line, and empty text
        // returns an empty array.
        if (start <= array.length - 1) {
            list.add(text.substring(start, array.length));
        }
        String[] rets = new String[list.size()];
        for (int i = 0; i < rets.length; i++) {
            rets[i] = (String) list.elementAt(i);

        }
        return rets;
    }
}
