package cn.rendafen.project.ninjia;

import static org.junit.Assert.assertTrue;

import cn.rendafen.project.ninjia.hud.LevelItemPage;
import cn.rendafen.project.ninjia.hud.MainMenuPage;
import cn.rendafen.project.ninjia.sprite.Fruit;

/**
 * Starts a level as the level select does and plays it with swipes on the game view (the level and guide tests).
 */
final class LevelDriver {
    final GameHarness harness;
    final NinjiaGameView game;

    LevelDriver() {
        this(MainActivity.class);
    }

    LevelDriver(Class<? extends android.app.Activity> activity) {
        harness = new GameHarness(activity);
        harness.startPath(); // the first launch: name, daily pages, then the main menu
        assertTrue(harness.waitForPage(MainMenuPage.class, 20000));
        game = GameHarness.game();
    }

    BattleScene scene() {
        return game.currentPage;
    }

    /** Opens the level's start page as the level select's start button does (NinjiaGameView.restartPreview). */
    void openLevel(int stage, int subStage) {
        game.paused = true; // the loop parks between frames while the level is set up
        // Fields are set only while the loop thread sleeps, so no frame sees a level that is half
        // set up.
        assertTrue(harness.waitUntil(LevelDriver::loopParked, 20000));
        game.playerData.setStage(stage);
        game.playerData.setSubStage(subStage);
        game.restartPreview();
        game.paused = false;
        assertTrue(harness.waitForPage(LevelItemPage.class, 20000));
    }

    /** Taps the start button of the level's start page and waits for the level to run. */
    void start(SceneEvent expected) throws Exception {
        Object page = game.getLastEffect();
        // The start page keeps its start button in the field named cancelButton.
        cn.zx.android.client.engine.ui.Widget start = widget(page, "cancelButton");
        // Waits for the button to be shown and fully opaque (alpha 255) before tapping it.
        assertTrue(harness.waitUntil(() -> start.isVisible() && start.getAlpha() == 255, 20000));
        harness.waitMs(500);
        tapWidget(page, "cancelButton");
        // the start page counts down, then the level runs
        boolean started = harness.waitUntil(() -> scene().getState() == expected, 30000);
        assertTrue("level state " + scene().getState() + ", page " + game.getLastEffect(), started);
    }

    /** The kind of a spawned thing (Fruit.type): 45 a bomb, 50 a clock, NinjaConfig.scrollIds the bananas. */
    static int kind(Fruit f) {
        try {
            // type is not reachable from here, so it is read by reflection. Any failure fails the
            // test as an AssertionError.
            java.lang.reflect.Field type = Fruit.class.getDeclaredField("type");
            type.setAccessible(true);
            return type.getInt(f);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** A fruit that only scores when cut: no bomb, clock, banana, nor a critical fruit that freezes the level. */
    static boolean isPlainFruit(Fruit f) {
        int kind = kind(f);
        // indexOfInt answers -1 when the kind is not in the list.
        return kind != 45 && kind != 50 && cn.melvono.client.engine.EngineUtils.indexOfInt(kind, NinjaConfig.scrollIds) == -1
                && cn.melvono.client.engine.EngineUtils.indexOfInt(kind, NinjaConfig.kunaiIds) == -1;
    }

    /** Waits for a plain fruit near the top of its flight and swipes across it; returns the fruit, or null if none came. */
    Fruit sliceNextFruit(long ms) {
        // A one-element array lets the lambda hand out the fruit it found.
        final Fruit[] found = new Fruit[1];
        harness.waitUntil(() -> {
            for (Object o : scene().sprites.toArray()) {
                if (o instanceof Fruit) {
                    Fruit f = (Fruit) o;
                    // Near the top of its flight means a vertical speed between -8 and 2. The
                    // fruit must also lie within x 60..740 and y 90..330 of the 800x480 screen.
                    if (!f.isMoving && isPlainFruit(f) && f.velY > -8 && f.velY < 2 && f.posY > 90 && f.posY < 330 && f.posX > 60 && f.posX < 740) {
                        found[0] = f;
                        return true;
                    }
                }
            }
            return false;
        }, ms);
        // The waitUntil result is ignored; a null return tells the caller that no fruit came in
        // time.
        if (found[0] != null) {
            // A 200 px level stroke through the fruit's centre.
            harness.swipe(found[0].posX - 100, found[0].posY, found[0].posX + 100, found[0].posY);
        }
        return found[0];
    }

    /** Taps the middle of a button (or other widget) held in the named field of a page. */
    void tapWidget(Object page, String field) throws Exception {
        cn.zx.android.client.engine.ui.Widget w = widget(page, field);
        // The widget's screen origin is its position plus its anchor plus its transform position.
        // Adding half its size aims at the middle.
        harness.tap(w.positionX + w.anchorX + w.transform.position.x + w.transform.size.width / 2,
                w.positionY + w.anchorY + w.transform.position.y + w.transform.size.height / 2);
    }

    static cn.zx.android.client.engine.ui.Widget widget(Object page, String field) throws Exception {
        // Walks up the class chain, because getDeclaredField sees only the fields a class declares
        // itself.
        for (Class<?> c = page.getClass(); c != null; c = c.getSuperclass()) {
            try {
                java.lang.reflect.Field f = c.getDeclaredField(field);
                f.setAccessible(true);
                return (cn.zx.android.client.engine.ui.Widget) f.get(page);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        // No class in the chain declares the field.
        throw new NoSuchFieldException(field);
    }

    /** The game loop sleeps in its pause (NinjiaGameView.updateLogic), between two frames. */
    static boolean loopParked() {
        // The loop thread is recognised by its stack: a sleep call on top and updateLogic further
        // down.
        for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
            if (stack.length > 1 && stack[0].getMethodName().startsWith("sleep")) {
                for (StackTraceElement e : stack) {
                    if (e.getClassName().equals(NinjiaGameView.class.getName()) && e.getMethodName().equals("updateLogic")) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    void stop() {
        harness.stop();
    }
}
