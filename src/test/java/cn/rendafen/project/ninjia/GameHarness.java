package cn.rendafen.project.ninjia;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.concurrent.locks.ReentrantLock;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import cn.melvono.client.engine.ScreenMetrics;
import cn.rendafen.project.ninjia.hud.CheckInPage;
import cn.rendafen.project.ninjia.hud.FirstRechargeRebatePage;
import cn.rendafen.project.ninjia.hud.GachaPage;
import cn.rendafen.project.ninjia.hud.MainMenuPage;
import cn.rendafen.project.ninjia.hud.NameEntryScreen;
import cn.rendafen.project.ninjia.hud.Page;
import cn.zx.android.client.engine.action.Action;
import cn.zx.android.client.engine.ui.Widget;

/**
 * Does the host's part under Robolectric, and no more: starts an activity, hands its game view the surface
 * callbacks so the game loop runs, passes touches, swipes and the back key to it, and writes the game's frame.
 */
public class GameHarness {
    public final ActivityController<? extends Activity> controller;
    public final Activity activity;
    public final SurfaceView view;

    public GameHarness(Class<? extends Activity> activityClass) {
        // the host plays every sound and film as a silent clip of the longest length it can (about 24 days): the host's
        // clock runs fast while the game waits out its frames, and a looping clip that ends floods the main looper
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(Integer.MAX_VALUE, 0));
        // setup() takes the activity through create, start and resume, so its view tree exists for
        // find.
        controller = Robolectric.buildActivity(activityClass).setup();
        activity = controller.get();
        view = find(activity.getWindow().getDecorView());
        if (view instanceof cn.melvono.client.engine.GameSurfaceView) { // a game's view (VideoActivity's plays a film)
            // The holder must be replaced before surfaceCreated, or the game would draw through
            // Robolectric's holder, which gives no canvas.
            giveSurface();
            ((android.view.SurfaceHolder.Callback) view).surfaceCreated(view.getHolder());
        }
    }

    /** The display: what the game posts to its surface; lockCanvas/unlockCanvasAndPost hold a lock so a shot sees whole frames. */
    private final Bitmap display = Bitmap.createBitmap(800, 480, Bitmap.Config.ARGB_8888);
    private final ReentrantLock displayLock = new ReentrantLock();

    /** Robolectric's surface holder gives no canvas; hand the game's screen one that draws into the display. */
    private void giveSurface() {
        SurfaceHolder surface = (SurfaceHolder) Proxy.newProxyInstance(SurfaceHolder.class.getClassLoader(),
                new Class<?>[] {SurfaceHolder.class}, (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "lockCanvas":
                            // The lock is held from lockCanvas to unlockCanvasAndPost on the
                            // game's thread; a ReentrantLock must be unlocked by the thread that
                            // locked it.
                            displayLock.lock();
                            return new Canvas(display);
                        case "unlockCanvasAndPost":
                            displayLock.unlock();
                            return null;
                        case "getSurfaceFrame":
                            // 800 x 480 matches the tests' w800dp-h480dp mdpi configuration.
                            return new Rect(0, 0, display.getWidth(), display.getHeight());
                        case "isCreating":
                            return false;
                        default:
                            // Other methods such as addCallback do nothing. A method with a
                            // primitive result other than isCreating would fail here, because a
                            // proxy cannot return null for it.
                            return null;
                    }
                });
        try {
            Field holder = ScreenMetrics.class.getDeclaredField("holder");
            holder.setAccessible(true);
            holder.set(game().screen, surface);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** A copy of the last frame the game posted to its surface. */
    public Bitmap frame() {
        displayLock.lock();
        try {
            return display.copy(Bitmap.Config.ARGB_8888, false);
        } finally {
            displayLock.unlock();
        }
    }

    /**
     * The search is depth-first, so the first SurfaceView in child order wins; it gives null when
     * there is none.
     */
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
        // Time is wall-clock, not the shadow clock, because the game loop runs on its own thread.
        long end = System.currentTimeMillis() + ms;
        do {
            // idle() runs the main looper's due tasks so the UI work the game posts gets done.
            // Since this is a do-while, even ms of 0 idles once.
            shadowOf(Looper.getMainLooper()).idle();
            SystemClock.sleep(10);
        } while (System.currentTimeMillis() < end);
        return this;
    }

    /** Waits until the condition holds, at most ms milliseconds; returns whether it holds. */
    public boolean waitUntil(java.util.function.BooleanSupplier condition, long ms) {
        long end = System.currentTimeMillis() + ms;
        while (!condition.getAsBoolean()) {
            // The condition is always checked at least once, and polling in 50 ms steps can
            // overrun ms by about that much.
            if (System.currentTimeMillis() > end) {
                return false;
            }
            waitMs(50);
        }
        return true;
    }

    /** Whether the game holds a page of the given class, on top or under another. */
    public static boolean holds(Class<?> type) {
        // A copy of children is scanned rather than the live list, which the game thread can
        // change meanwhile.
        return game() != null && java.util.Arrays.stream(game().children.toArray()).anyMatch(type::isInstance);
    }

    /** Waits until the game's last page is of the given class, at most ms milliseconds; returns whether it is. */
    public boolean waitForPage(Class<? extends Page> type, long ms) {
        return waitUntil(() -> game() != null && type.isInstance(game().getLastEffect()), ms);
    }

    private void touch(int action, float x, float y, long down) {
        // not recycled: the game keeps the event (TouchEvent) and reads it later on its own thread
        view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0));
    }

    public GameHarness tap(float x, float y) {
        long down = SystemClock.uptimeMillis();
        touch(MotionEvent.ACTION_DOWN, x, y, down);
        // The press lasts 60 ms, so the game loop can read the down before the up arrives.
        waitMs(60);
        touch(MotionEvent.ACTION_UP, x, y, down);
        return waitMs(150);
    }

    /** Taps a widget of a page until what it does is done (a tap in a page's opening animation may miss). */
    public void tapUntil(Object page, String widget, java.util.function.BooleanSupplier done, String what) {
        // transform is null until the widget is laid out, and tap(Widget) reads it.
        if (!waitUntil(() -> field(page, widget) != null && ((Widget) field(page, widget)).transform != null, 5000)) {
            throw new AssertionError(widget + " laid out");
        }
        // There are up to five tries with three seconds each, so about 15 seconds after layout
        // before failing.
        for (int i = 0; i < 5; i++) {
            tapWidget(page, widget);
            if (waitUntil(done, 3000)) {
                return;
            }
        }
        throw new AssertionError(what);
    }

    /** Taps the middle of a widget that the page keeps in the named field. */
    public GameHarness tapWidget(Object page, String field) {
        return tap((Widget) field(page, field));
    }

    /** Waits for the page of the given class, lets its opening animation play, and returns it. */
    public <T extends Page> T page(Class<T> type) {
        if (!waitForPage(type, 10000)) {
            throw new AssertionError("page " + type.getSimpleName());
        }
        waitMs(600);
        return type.cast(game().getLastEffect());
    }

    /** Taps the middle of a widget. */
    public GameHarness tap(Widget w) {
        // Worked example: positionX 100, anchorX 0, transform x 20 and width 60 give x = 150.
        return tap(w.positionX + w.anchorX + w.transform.position.x + w.transform.size.width / 2f,
                w.positionY + w.anchorY + w.transform.position.y + w.transform.size.height / 2f);
    }

    /** The value of a page's field (pages keep their widgets in package-private fields). */
    public static Object field(Object owner, String name) {
        // Superclasses are searched in turn, so the nearest declaration wins over one of the same
        // name higher up.
        for (Class<?> c = owner.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(owner);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("no field " + name + " in " + owner.getClass());
    }

    /** Waits for the page of the given class on top and taps the named widget of it; fails if it does not come. */
    public GameHarness tapOn(Class<? extends Page> type, String field, long ms) {
        if (!waitForPage(type, ms)) {
            throw new AssertionError("no " + type.getSimpleName() + " on top but " + java.util.Arrays.toString(game().children.toArray()));
        }
        waitMs(600); // its opening animation
        return tapWidget(game().getLastEffect(), field);
    }

    /** The first launch as a user goes it: confirms the offered name, closes the rebate page, the check-in calendar and its draw; ends on the main menu. */
    public GameHarness startPath() {
        tapOn(NameEntryScreen.class, "confirmButton", 30000);
        tapOn(FirstRechargeRebatePage.class, "buttonPanel", 10000);
        tapOn(CheckInPage.class, "confirmButton", 10000);
        // The result is not checked here; the main-menu wait below is what fails.
        draw(GachaPage.class); // the daily draw that the check-in gives
        if (!waitForPage(MainMenuPage.class, 10000)) {
            throw new AssertionError("no main menu but " + java.util.Arrays.toString(game().children.toArray()));
        }
        return waitMs(600);
    }

    /** Waits for a draw page of the given class, spins it, then takes the prize; returns whether the page closed. */
    public boolean draw(Class<? extends GachaPage> type) {
        tapOn(type, "spinButton", 10000);
        return waitUntil(() -> {
            Object page = game().getLastEffect();
            if (!type.isInstance(page)) {
                // Any other page on top means the draw page has closed.
                return true;
            }
            // taps draw until it takes; not while the prize's flash plays or once the page has closed (it stays in the
            // game's pages until the next frame), as such a tap would reach the page below
            if (!((Action) field(page, "flashTimer")).isDone() && (Boolean) field(page, "running")) {
                tapWidget(page, "drawButton");
                waitMs(500);
            }
            return false;
        }, 20000);
    }

    public GameHarness swipe(float x1, float y1, float x2, float y2) {
        long down = SystemClock.uptimeMillis();
        touch(MotionEvent.ACTION_DOWN, x1, y1, down);
        // The swipe makes eight even moves; from x 100 to 700 they land at 175, 250 and so on up
        // to 700.
        for (int i = 1; i <= 8; i++) {
            waitMs(25);
            touch(MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 8, y1 + (y2 - y1) * i / 8, down);
        }
        touch(MotionEvent.ACTION_UP, x2, y2, down);
        return waitMs(150);
    }

    public GameHarness back() {
        // onKeyDown is called directly, so only the activity's own handler sees the key, and no
        // key-up follows.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        return waitMs(150);
    }

    public GameHarness shot(String file) throws Exception {
        Bitmap frame = frame();
        try (FileOutputStream out = new FileOutputStream(new File(file))) {
            // PNG is lossless, so the quality of 100 has no effect.
            frame.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return this;
    }

    /** Runs steps such as "wait 3000; shot menu.png; tap 400 300; swipe 100 200 700 200; back". */
    public void run(String steps) throws Exception {
        // Empty steps, such as after a trailing ";", are skipped. A missing argument throws
        // ArrayIndexOutOfBoundsException, and a bad number throws NumberFormatException.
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
            // This only clears the running flag and leaves the activity alone; calling it twice
            // does no harm.
            game().running = false;
        }
    }
}
