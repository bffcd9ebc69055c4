/*
 * Draws onto the game canvas of a ScreenMetrics whose SurfaceHolder locks a 1600x1000 bitmap, then
 * calls present. It checks where the 800x480 frame lands on that bitmap, and that TouchEvent maps
 * view points back to the game points drawn there, first unzoomed and then zoomed in on a focus
 * point.
 */
package cn.zx.android.client.engine.touch;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import cn.melvono.client.engine.GActivity;
import cn.melvono.client.engine.GameLoop;
import cn.melvono.client.engine.ScreenMetrics;
import cn.zx.android.client.engine.geom.Point;

import java.lang.reflect.Proxy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TouchEventTest {

    /**
     * A GameLoop whose hooks do nothing; it exists only so its constructor builds a ScreenMetrics
     * through createScreen from the given holder.
     */
    static final class Loop extends GameLoop {
        Loop(SurfaceHolder holder) { super(holder); }
        @Override public ScreenMetrics createScreen(SurfaceHolder holder) { return new ScreenMetrics(holder); }
        @Override protected void updateLogic() { }
        @Override protected void drawFrame() { }
        @Override protected void initGame() { }
        @Override public void onStart() { }
        @Override public void onStop() { }
    }

    /** The 800x480 game frame is shown letterboxed and zoomed on the view; a touch on the view lands on the game point shown there. */
    @Test
    public void viewTouchesLandOnTheGamePointShownThere() {
        Robolectric.buildActivity(GActivity.class).create();
        final Bitmap view = Bitmap.createBitmap(1600, 1000, Bitmap.Config.ARGB_8888);
        // Proxy holder: lockCanvas hands back a canvas on the view bitmap so present draws into
        // it, getSurfaceFrame gives an empty Rect, and every other call returns null.
        SurfaceHolder holder = (SurfaceHolder) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[] {SurfaceHolder.class}, (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "getSurfaceFrame": return new Rect();
                        case "lockCanvas": return new Canvas(view);
                        default: return null;
                    }
                });
        ScreenMetrics screen = new Loop(holder).screen;
        Canvas game = screen.canvas.getCanvas();
        game.drawColor(Color.RED);
        Paint green = new Paint();
        green.setColor(Color.GREEN);
        // Two 20x20 green squares centred on game points (100, 50) and (450, 265).
        game.drawRect(90, 40, 110, 60, green);
        game.drawRect(440, 255, 460, 275, green);

        screen.present();
        // Fitting 800x480 into 1600x1000 uses the smaller factor, min(2, 2.083) = 2, giving
        // 1600x960. That leaves 20 px bars above and below, so (800, 10) is in a black bar. View
        // (200, 120) maps to game (200 / 2, (120 - 20) / 2) = (100, 50).
        assertEquals(new Rect(0, 20, 1600, 980), ScreenMetrics.viewRect);
        assertEquals(Color.BLACK, view.getPixel(800, 10));
        assertEquals(Color.GREEN, view.getPixel(200, 120));
        assertArrayEquals(new int[] {100, 50}, touch(200, 120));

        // At zoom 2 centred on game (400, 240), game point (450, 265) lies (50, 25) from the
        // focus. That is (100, 50) in zoomed game pixels, and (200, 100) on the view. Adding the
        // view centre (800, 500) gives (1000, 600).
        screen.scale = 2f;
        screen.focusOn(400, 240);
        screen.present();
        assertEquals(Color.GREEN, view.getPixel(1000, 600));
        assertArrayEquals(new int[] {450, 265}, touch(1000, 600));
    }

    /**
     * Wraps a single ACTION_DOWN at view coordinates in a TouchEvent and returns the game
     * coordinates it computed.
     */
    private static int[] touch(float x, float y) {
        TouchEvent e = new TouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0), new Point[2], 1);
        return new int[] {e.getX(), e.getY()};
    }
}
