package cn.rendafen.project.ninjia;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import java.io.File;
import java.io.FileOutputStream;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import cn.rendafen.project.ninjia.hud.Page;

/**
 * Does the host's part under Robolectric, and no more: starts an activity, hands its game view the surface
 * callbacks so the game loop runs, passes touches, swipes and the back key to it, and writes the game's frame.
 */
public class GameHarness {
    public final ActivityController<? extends Activity> controller;
    public final Activity activity;
    public final SurfaceView view;

    public GameHarness(Class<? extends Activity> activityClass) {
        // the host plays every sound and film as a one-hour silent clip
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3600000, 0));
        controller = Robolectric.buildActivity(activityClass).setup();
        activity = controller.get();
        view = find(activity.getWindow().getDecorView());
        if (view != null) {
            ((android.view.SurfaceHolder.Callback) view).surfaceCreated(view.getHolder());
        }
    }

    private static SurfaceView find(View v) {
        if (v instanceof SurfaceView) {
            return (SurfaceView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                SurfaceView found = find(((ViewGroup) v).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static NinjiaGameView game() {
        return NinjiaGameView.getInstance2();
    }

    /** Lets the game loop run for ms milliseconds while the main thread serves the UI. */
    public GameHarness waitMs(long ms) {
        long end = System.currentTimeMillis() + ms;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            SystemClock.sleep(10);
        } while (System.currentTimeMillis() < end);
        return this;
    }

    /** Waits until the condition holds, at most ms milliseconds; returns whether it holds. */
    public boolean waitUntil(java.util.function.BooleanSupplier condition, long ms) {
        long end = System.currentTimeMillis() + ms;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            waitMs(50);
        }
        return true;
    }

    /** Waits until the game's last page is of the given class, at most ms milliseconds; returns whether it is. */
    public boolean waitForPage(Class<? extends Page> type, long ms) {
        return waitUntil(() -> game() != null && type.isInstance(game().getLastEffect()), ms);
    }

    private void touch(int action, float x, float y, long down) {
        MotionEvent e = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
        view.dispatchTouchEvent(e);
        e.recycle();
    }

    public GameHarness tap(float x, float y) {
        long down = SystemClock.uptimeMillis();
        touch(MotionEvent.ACTION_DOWN, x, y, down);
        waitMs(60);
        touch(MotionEvent.ACTION_UP, x, y, down);
        return waitMs(150);
    }

    public GameHarness swipe(float x1, float y1, float x2, float y2) {
        long down = SystemClock.uptimeMillis();
        touch(MotionEvent.ACTION_DOWN, x1, y1, down);
        for (int i = 1; i <= 8; i++) {
            waitMs(25);
            touch(MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 8, y1 + (y2 - y1) * i / 8, down);
        }
        touch(MotionEvent.ACTION_UP, x2, y2, down);
        return waitMs(150);
    }

    public GameHarness back() {
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        return waitMs(150);
    }

    public GameHarness shot(String file) throws Exception {
        Bitmap frame = game().screen.getFrame();
        try (FileOutputStream out = new FileOutputStream(new File(file))) {
            frame.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return this;
    }

    /** Runs steps such as "wait 3000; shot menu.png; tap 400 300; swipe 100 200 700 200; back". */
    public void run(String steps) throws Exception {
        for (String step : steps.split(";")) {
            String[] w = step.trim().split("\\s+");
            switch (w[0]) {
                case "wait": waitMs(Long.parseLong(w[1])); break;
                case "tap": tap(Float.parseFloat(w[1]), Float.parseFloat(w[2])); break;
                case "swipe": swipe(Float.parseFloat(w[1]), Float.parseFloat(w[2]), Float.parseFloat(w[3]), Float.parseFloat(w[4])); break;
                case "back": back(); break;
                case "shot": shot(w[1]); break;
                case "": break;
                default: throw new IllegalArgumentException("unknown step: " + step);
            }
        }
    }

    public void stop() {
        if (game() != null) {
            game().running = false;
        }
    }
}
