/*
 * Runs one play session of the slicing game and its timed spawning, scoring and special phases.
 * The constructor reads the character and stage from playerData, initResources turns the level's
 * ArtLoader row into an ordered list of AttackTrigger spawns, and startSpawning plus onEnter walk
 * that list by counting down each trigger's wait. update drives a SceneEvent state machine whose
 * entry actions live in setState: SS_PLAY adds wall-clock time to elapsedTime and, once timeLimit
 * is reached, grades the run and shows the end page; the skill states replay a timed schedule of
 * shots; the banana-time states run a SpawnController. Touch handlers feed one shared SlashTrail,
 * and onHit and onTouchBurst add to scoreTotal, which computeScore scales by the character's exp.
 * The static helpers tear the scene down through the NinjiaGameView singleton.
 */
package cn.rendafen.project.ninjia;

import cn.rendafen.project.ninjia.analytics.Analytics;
import cn.rendafen.project.ninjia.hud.Page;
import cn.rendafen.project.ninjia.hud.PageType;
import cn.rendafen.project.ninjia.hud.PauseMenu;
import cn.rendafen.project.ninjia.progress.LevelProgress;
import cn.rendafen.project.ninjia.sprite.AttackTrigger;
import cn.rendafen.project.ninjia.sprite.Fruit;
import cn.rendafen.project.ninjia.sprite.ItemSprite;
import cn.rendafen.project.ninjia.sprite.SlashTrail;
import cn.rendafen.project.ninjia.sprite.SpawnController;
import cn.rendafen.project.ninjia.sprite.shot.ScalingShot;
import cn.rendafen.project.ninjia.sprite.shot.SpiralShot;
import cn.rendafen.project.ninjia.sprite.shot.SuspendedShot;
import cn.rendafen.project.ninjia.sprite.shot.ZoomOutShot;
import cn.rendafen.project.ninjia.tables.ArtLoader;
import cn.rendafen.project.ninjia.tables.CharacterInfo;
import cn.melvono.client.engine.CanvasWrapper;
import cn.melvono.client.engine.EngineUtils;
import cn.melvono.client.engine.FontConfig;
import cn.melvono.client.engine.GActor;
import cn.melvono.client.engine.ImageSprite;
import cn.melvono.client.engine.Scene;
import cn.melvono.client.engine.SoundManager;
import cn.melvono.client.engine.AnimSprite;
import cn.zx.android.client.engine.action.Action;
import cn.zx.android.client.engine.screen.Panel;
import cn.zx.android.client.engine.touch.TouchDispatcher;
import cn.zx.android.client.engine.touch.TouchEvent;

import java.util.Vector;

public final class BattleScene extends Scene {
    // Restart from the pause page or the result page: the attempt is given up and the level starts again.
    public static void restartStage() {
        // Goes through failAndQuit, so the analytics failure is recorded before quitScene tears
        // the scene down and starts the preview play.
        failAndQuit();
    }

    // The win page starts the level now selected (the next one, or the same one again).
    public static void backToOpener() {
        // Unlike restartStage, this sends no failure report; quitScene both removes this scene and
        // starts the preview play.
        quitScene();
    }

    // Double-score card in use (set by the game bar) and the ticks since it was used.
    public boolean doubleScoreActive = false;
    public int doubleScoreTimer = 0;
    /**
     * Shared by all scenes; the constructor replaces it with a new empty Vector only for scene
     * modes 0, 1 and 2, so any other mode keeps whatever list was here before.
     */
    public static Vector effects = null;
    /**
     * Default skill schedule, used when the pending pattern is not 1, 2 or 3. Each row is
     * {milliseconds to wait before the row runs, action}; action 0 spawns shots, 1 calls
     * buildStateIndex on every ScalingShot, and 2 does the same and then ends the skill. Traced
     * through update: after 200 ms the first row spawns, then 3000 ms pass before the first action
     * 1, then 50 ms before the next spawn. The gap before each action 1 shrinks from 3000 to 500
     * ms.
     */
    private static final int[][] spawnTable = {{200, 0},
            {3000, 1}, {50, 0},
            {2000, 1}, {50, 0},
            {1600, 1}, {50, 0},
            {1200, 1}, {50, 0},
            {800, 1}, {50, 0},
            {500, 1}, {50, 0},
            {500, 1}, {50, 0},
            {500, 1}, {50, 0},
            {500, 1}, {50, 0},
            {500, 1}, {1000, 2}};
    /**
     * Fixed screen positions for the default skill pattern; each spawn row places one ScalingShot
     * at every one of these seven points.
     */
    private static final int[][] spawnPoints = {{76, 195},
                 {201, 131},
                 {341, 152},
                 {465, 212},
                 {707, 221},
                 {512, 361},
                 {664, 392}};
    /**
     * Multiplies frameDelta when onEnter counts down waitTicks; at 1, a trigger wait of 500 lasts
     * 500 ms of measured play time.
     */
    public static int timeScale = 1;
    public static int bonusMode = 0;
    public static int initialLives = 10;
    public static int[] comboMultipliers = new int[]{1, 2, 4, 10};
    /**
     * Y positions for the flash image, one per painted frame. paintBackground advances flashIndex
     * through them and then holds on the last entry, so the image slides down and stays at 132.
     */
    private static final int[] pulseOffsets = {0, 66, 99, 115, 123, 127, 130, 132, 135, 132};
    /**
     * Play length in milliseconds, compared with elapsedTime in SS_PLAY; every constructor
     * overwrites it with LevelProgress.getTimeLimit for its scene mode, so this initial value only
     * lasts until a scene is built.
     */
    public static long timeLimit = 25000L;
    ImageSprite backgroundImage;
    /**
     * Wait left before the trigger at spawnCursor fires, loaded from that trigger's getId() and
     * lowered in onEnter by timeScale * frameDelta. It can go below zero; that overshoot is not
     * carried over, because advanceEvent overwrites it with the next trigger's wait.
     */
    public int waitTicks;
    /**
     * Ordered spawn list built by initResources and indexed by spawnCursor; the list order is the
     * firing order.
     */
    Vector triggers;
    /**
     * Distinct Fruit templates loaded for this level; they are kept only while spawning runs, and
     * both advanceEvent and the time-up path clear the list and null it.
     */
    Vector spawnedTypes;
    /**
     * Fruit types the skill shots draw from with randomElement, filled by initResources from the
     * level's types minus kunai, scroll and the types 45 and 50.
     */
    public int[] allowedTypes;
    public int comboBonus;
    int spriteWidth;
    int spriteHeight;
    /**
     * One {x, y} per skill sprite, copied from NinjaConfig.stageLayouts for the pending pattern in
     * initSkill and used by paintBackground to place each sprite.
     */
    int[][] frameOffsets;
    /**
     * Offsets for the two horizontal strips of banana kind 2: scrollX moves the top strip left and
     * scrollY moves the middle strip right, each wrapping after one image width.
     */
    int scrollX, scrollY;
    /**
     * Vertical offset of the scrolling strip for banana kinds 0 and 1; setState resets it to 0
     * when either kind starts.
     */
    int scrollPos;
    ImageSprite stageBackground = null;
    public int sceneTicks = 0;
    /**
     * Counts only the hits that onHit treats as multi-slices (count of 3 or more).
     */
    public int hitTotal = 0;
    public int spawnIndex = 0;
    public int comboCount = 0;
    public CharacterInfo stageInfo = null;
    public boolean pausedFlag = false;
    /**
     * setState copies currentState here only when the state really changes, so setting the same
     * state again leaves the earlier value in place.
     */
    private SceneEvent previousState = SceneEvent.SS_PLAY;
    private SceneEvent currentState = SceneEvent.SS_PLAY;
    /**
     * Banana-time display state: crazeActive turns on the scrolling strips in paintBackground,
     * crazeKind picks one of the three layouts, and crazeFrame and frozenFrame hold their images.
     */
    boolean crazeActive = false;
    int crazeKind = 0;
    ImageSprite crazeFrame = null;
    ImageSprite frozenFrame = null;
    public Page effectSprite = null;
    /**
     * Milliseconds of play counted in SS_PLAY only; time spent in any other state is not added.
     */
    public long elapsedTime = 0L;
    public long lastTickMillis = 0L;
    /**
     * Milliseconds between the last two SS_PLAY updates, also read by onEnter. SS_HIT,
     * SS_PREVSKILL and SS_BANANA_TIME set it to zero on entry, so anything that reads it during
     * those states sees no elapsed time.
     */
    public long frameDelta = 0L;
    public SpawnController skillTimer = null;
    /**
     * Time of the previous SS_SKILL update; each update subtracts the time passed since then from
     * skillDelay.
     */
    private long stateStartMillis = 0L;
    /**
     * Milliseconds until the schedule row at skillIndex runs.
     */
    private int skillDelay = 0;
    private int[][] skillSchedule;
    private int skillIndex;
    /**
     * While frozenActive is true, SS_SKILLCHAR writes one frozenValues entry per update into
     * viewport.scale, and it turns the flag off after the last entry.
     */
    boolean frozenActive;
    int frozenIndex;
    float[] frozenValues;
    /**
     * skillActive turns on the blinking frame in paintOverlay, and skillFrame counts the painted
     * frames that drive its blink and phase.
     */
    private boolean skillActive;
    private int skillFrame;
    private int spareCounter;
    private int[] bonusCounts;
    /**
     * One-shot overlay fill: paintOverlay draws it for a single frame and then clears the flag.
     */
    public boolean ringFlag;
    int shakeFrame;
    public boolean slowMotion;
    /**
     * Once SS_SKILLCHAR starts, paintBackground draws a half-transparent fill over the background
     * on every frame.
     */
    public boolean skillEffectOn;
    /**
     * flashIndex steps through pulseOffsets while flashOn is set; flashImage is loaded the first
     * time it is needed.
     */
    public boolean flashOn;
    ImageSprite flashImage;
    public int flashIndex;
    /**
     * Blinking warning text, shown only in SS_PLAY; markEnding turns it on and clearEnemies turns
     * it off.
     */
    public boolean warningOn;
    int warningTicks;
    /**
     * Index into triggers of the next spawn; the time-up path moves it to triggers.size(), past
     * the end.
     */
    int spawnCursor;
    protected int comboScale;
    protected int comboScaleBase;
    /**
     * Despite its name, this holds the viewport scale that pauseScene saves and that resumeScene
     * and resumeSkill restore.
     */
    float savedVolume;
    /**
     * comboActive is set by the first multi-slice in a row, and comboLevel rises with each further
     * one; any hit of fewer than 3 resets both.
     */
    boolean comboActive;
    int comboLevel;
    /**
     * A single banana effect sprite, reused by spawnBananaAt instead of creating a new one on each
     * call.
     */
    ItemSprite bananaSprite;
    public boolean skillLoaded;
    public ImageSprite[] skillSprites;
    private boolean endingFlag;
    /**
     * Set to 1 by finishLevel; when the run ends with at least one star, this value is added to
     * the player's coins.
     */
    private int bananaFlag;
    /**
     * Active slot from playerData; slots 2 and 4 set penaltyTicks to 5, and every other slot
     * leaves it at 0.
     */
    public int sceneType;
    public SlashTrail touchController;
    /**
     * True while the trigger list is not running: onEnter does nothing until startSpawning clears
     * it, and advanceEvent or the time-up path set it again.
     */
    public boolean spawnReady;
    public int penaltyTicks;
    /**
     * Raw score before the exp bonus. It starts at stageInfo.reward, and computeScore turns it
     * into the final score.
     */
    public int scoreTotal;
    private int lastX;
    private int lastY;

    public static void failAndQuit() {
        Analytics.failLevel();
        quitScene();
    }

    /**
     * currentPage must be set when this runs: it is read first, so it can be removed as a touch
     * delegate and marked not drawable before the field is cleared, the view's children are
     * dropped, the view is marked finished and the preview play is started.
     */
    public static void quitScene() {
        BattleScene scene = NinjiaGameView.getInstance2().currentPage;
        TouchDispatcher.getInstance().removeDelegate(scene);
        NinjiaGameView.getInstance2().children.clear();
        NinjiaGameView.getInstance2().finished = true;
        NinjiaGameView.getInstance2().currentPage.drawable = false;
        NinjiaGameView.getInstance2().currentPage = null;
        NinjiaGameView.getInstance2();
        NinjiaGameView.startPreviewPlay();
    }

    /**
     * Same teardown as quitScene, but it first sets FontConfig.fontSize back to 25 and does not
     * start the preview play.
     */
    public static void quitStage() {
        FontConfig.fontSize = 25;
        BattleScene scene = NinjiaGameView.getInstance2().currentPage;
        TouchDispatcher.getInstance().removeDelegate(scene);
        NinjiaGameView.getInstance2().children.clear();
        NinjiaGameView.getInstance2().finished = true;
        NinjiaGameView.getInstance2().currentPage.drawable = false;
        NinjiaGameView.getInstance2().currentPage = null;
    }

    /**
     * Animates the viewport scale from its current value to 1.5 and then tells the game bar;
     * zoomOut animates it back to 1. While the scale is not 1, onTouchMove pans the viewport.
     */
    public static void zoomIn() {
        NinjiaGameView.getInstance2().startAnimation(5, NinjiaGameView.getInstance2().viewport.scale, 1.5f, null);
        NinjiaGameView.getInstance2().gameBar.getPageIndexMap();
    }

    public static void zoomOut() {
        NinjiaGameView.getInstance2().startAnimation(5, NinjiaGameView.getInstance2().viewport.scale, 1f, null);
        NinjiaGameView.getInstance2().gameBar.advanceStep();
    }

    // Picks a random point on the screen border and a step that heads towards the opposite side.
    private static int[] randomSpawnCell() {
        int width = NinjiaGameView.getInstance2().screenSize.width;
        int height = NinjiaGameView.getInstance2().screenSize.height;
        // Picks a distance along a perimeter of length 2 * (width + height). The first width
        // values map to the top edge, going left to right; the next height values map to the right
        // edge, going bottom to top; the next width values map to the bottom edge, going right to
        // left; the rest map to the left edge, going bottom to top.
        int x = EngineUtils.randomUpTo((width + height) * 2 - 1);
        int y;
        if (x <= width) {
            y = 0;
        } else if (x <= width + height) {
            y = width + height - x;
            x = width;
        } else if (x <= width * 2 + height) {
            x = width * 2 + height - x;
            y = height;
        } else {
            y = width * 2 + height * 2 - x;
            x = 0;
        }

        // The step is one twentieth of the vector from the point to its mirror through the screen
        // center. For example, on an 800x480 screen a roll of 1000 gives the point (800, 280) on
        // the right edge and the step ((800 - 1600) / 20, (480 - 560) / 20) = (-40, -4).
        return new int[]{x, y, (width - x * 2) / 20, (height - y * 2) / 20};
    }

    /**
     * playerData must already hold the character and stage, because the character data, the
     * background image and the time limit are all read from it here.
     */
    public BattleScene(int sceneMode) {
        super(sceneMode);
        this.skillSchedule = new int[0][0];
        this.skillIndex = 0;
        this.frozenActive = false;
        this.frozenIndex = 0;
        this.frozenValues = null;
        this.skillActive = false;
        this.skillFrame = 0;
        this.ringFlag = false;
        this.spareCounter = 0;
        this.shakeFrame = 0;
        this.bonusCounts = new int[4];
        this.slowMotion = false;
        this.skillEffectOn = false;
        this.flashOn = false;
        this.flashImage = null;
        this.flashIndex = 0;
        this.warningOn = false;
        this.warningTicks = 0;
        this.spawnCursor = 0;
        this.comboScale = 0;
        this.comboScaleBase = 0;
        this.savedVolume = 1f;
        this.comboActive = false;
        this.comboLevel = 0;
        this.lastX = 0;
        this.lastY = 0;
        this.bananaSprite = null;
        this.skillLoaded = false;
        this.skillSprites = null;
        this.endingFlag = false;
        this.bananaFlag = 0;
        int characterId = NinjiaGameView.getInstance2().playerData.getCharacterId();
        this.stageInfo = NinjiaGameView.getInstance2().playerData.getCharacterData(characterId);
        CharacterInfo info = this.stageInfo;
        // Raises exp by the day count, capped at 7, each time a scene is built. exp is the
        // percentage bonus in computeScore: with exp 20, a raw score of 300 becomes 360.
        info.exp += Math.min(7, NinjiaGameView.getInstance2().getDayCount());
        this.sceneType = NinjiaGameView.getInstance2().playerData.getActiveSlot();
        this.touchController = new SlashTrail();
        // The SlashTrail is registered like any other sprite, and all touch handlers feed points
        // into this one instance.
        this.addPending(this.touchController);
        this.spawnReady = true;
        // The background image id is looked up in spriteIdsA by the current stage number.
        this.stageBackground = NinjiaGameView.getImage(NinjaConfig.spriteIdsA[NinjiaGameView.getInstance2().playerData.getStage()]);
        LevelProgress progress = NinjiaGameView.getInstance2().playerData;
        BattleScene.timeLimit = progress.getTimeLimit(sceneMode);
        this.penaltyTicks = 0;
        if (this.sceneType == 2 || this.sceneType == 4) {
            this.penaltyTicks = 5;
        }

        // Each supported scene mode starts its own guide step; any other mode leaves guideIndex
        // and effects as they were.
        if (sceneMode == 0) {
            NinjiaGameView.guideIndex = 0;
            BattleScene.effects = new Vector();
        } else if (sceneMode == 1) {
            NinjiaGameView.guideIndex = 4;
            BattleScene.effects = new Vector();
        } else if (sceneMode == 2) {
            NinjiaGameView.guideIndex = 6;
            BattleScene.effects = new Vector();
        }

        this.hitTotal = 0;
        this.spawnIndex = 0;
        this.comboCount = 0;
        this.sceneTicks = 0;
        this.bananaFlag = 0;
        this.pausedFlag = false;
        // Counters are reset here even though some also have field initializers, and the score
        // starts from the character's reward instead of zero.
        this.scoreTotal = this.stageInfo.reward;
    }

    public final SceneEvent getState() {
        return this.currentState;
    }

    /**
     * Creates an ItemSprite from an effect id and a params array, delays it by elapsed, queues it
     * with addPending and returns it. Callers here use id 0 for banners, 1 for combos, 100 for hit
     * counts, 101 for bursts, 102 for the banana and 105 for the speed bonus.
     */
    public final ItemSprite spawnEffect(int id, int x, int y, int elapsed, int[] params) {
        ItemSprite sprite = new ItemSprite(x, y, id, params);
        sprite.setDelay(elapsed);
        this.addPending(sprite);
        return sprite;
    }

    /**
     * Each burst adds a flat 10 points and shows effect 101 at the touch point with params {0, 16,
     * -16}.
     */
    public final void onTouchBurst(float x, float y) {
        this.scoreTotal += 10;
        int[] params = new int[3];
        params[1] = 16;
        params[2] = -16;
        this.spawnEffect(101, ((int) x), ((int) y), 0, params);
    }

    /**
     * Only slices of 3 or more count. The first one in a row only arms the combo; each later one
     * adds comboLevel * 5 + 5 and then raises the level. For example, hits of 3, 4 and 3 in a row
     * score 3, then 5 + 4, then 10 + 3, for 25 in total. Any slice of fewer than 3 breaks the
     * chain.
     */
    public final void onHit(int count, float x, float y) {
        if (count >= 3) {
            if (!this.comboActive) {
                this.comboActive = true;
                this.comboLevel = 0;
            } else {
                this.scoreTotal += this.comboLevel * 5 + 5;
                // The sound index is capped at the last entry, so combo levels beyond the sound
                // table reuse the last sound.
                SoundManager.getInstance().playSound(NinjaConfig.comboSounds[Math.min(this.comboLevel, NinjaConfig.comboSounds.length - 1)]);
                this.spawnEffect(1, NinjiaGameView.getInstance2().screenSize.width / 2, NinjiaGameView.getInstance2().screenSize.height / 2, 0, new int[]{this.comboLevel, 16, -16});
                ++this.comboLevel;
                this.comboLevel = EngineUtils.clampNonNegative(this.comboLevel, 5);
            }

            // The character's speed value is only shown as a floating effect, shifted by
            // randomUpTo(20) - 40 on each axis; it is not added to scoreTotal here.
            int bonus = this.stageInfo.speed;
            if (bonus > 0) {
                this.spawnEffect(105, ((int) x) + EngineUtils.randomUpTo(20) - 40, ((int) y) + EngineUtils.randomUpTo(20) - 40, 0, new int[]{bonus, 16, -16});
            }

            int hitX = ((int) x);
            int hitY = ((int) y);
            // The slice count itself is the base score, so a 5-fruit slice adds 5 points before
            // any combo points.
            this.scoreTotal += count;
            SoundManager.getInstance().playSound(NinjaConfig.hitSounds[Math.min(count, NinjaConfig.hitSounds.length - 1)]);
            this.spawnEffect(100, hitX, hitY, 0, new int[]{count, 16, -16});
            ++this.hitTotal;
            NinjiaGameView.getInstance2().playerData.countTypeThree();
        } else {
            this.comboActive = false;
            this.comboLevel = 0;
        }

    }

    /**
     * Does nothing when lowEffects is set; otherwise it remembers the position in lastX and lastY
     * and shows effect 0 with the banner type.
     */
    public final void spawnBanner(int type, int x, int y) {
        if (!NinjaConfig.lowEffects) {
            this.lastX = x;
            this.lastY = y;
            this.spawnEffect(0, x, y, 0, new int[]{type});
        }
    }

    /**
     * Entry actions run on every call, even when the state does not change. eventCount is reset so
     * that the states which wait 10 updates (SS_PREVSKILL and SS_END_BANANA_TIME) count from the
     * moment of entry.
     */
    public final void setState(SceneEvent newState) {
        if (this.currentState != newState) {
            this.previousState = this.currentState;
        }

        this.currentState = newState;
        this.eventCount = 0;
        switch (this.currentState) {
            case SS_PLAY:
                // Resetting the timestamp means time spent outside SS_PLAY is not added to
                // elapsedTime on the next update.
                this.lastTickMillis = System.currentTimeMillis();
                break;
            case SS_PREVPLAY:
                Page.showPage(PageType.PAGE_GAMESTART, new Object[]{PageType.PAGE_GAMESTART});
                break;
            case SS_HIT:
                this.frameDelta = 0L;
                break;
            case SS_PREVSKILL:
                this.frameDelta = 0L;
                NinjiaGameView.getInstance2().gameBar.hideButtons(9);
                // Every fruit that is not moving is split before the skill begins.
                for (GActor actor : (Vector<GActor>) this.sprites) {
                    if (actor instanceof Fruit) {
                        Fruit fruit = (Fruit) actor;
                        if (!fruit.isMoving) {
                            fruit.splitDown();
                        }
                    }
                }
                break;
            case SS_SKILLCHAR:
                this.skillEffectOn = true;
                Page.showPage(PageType.PAGE_STARTSKILL, null);
                break;
            case SS_SKILL:
                this.skillActive = true;
                this.skillFrame = 0;
                this.stateStartMillis = System.currentTimeMillis();
                // The pattern picks the schedule. Pattern 1 has 50 spawn rows, each 100 ms plus
                // randomInRange(0, 50), followed by an end row. Pattern 2 has 5 spawn rows of
                // about 1000 ms each. Pattern 3 has 100 rows whose delay drops by 10 ms every 10
                // rows.
                int pattern = NinjiaGameView.getInstance2().playerData.getPendingA();
                switch (pattern) {
                    case 1:
                        this.skillSchedule = new int[51][];
                        int row = 0;
                        while (row < this.skillSchedule.length - 1) {
                            this.skillSchedule[row] = new int[]{EngineUtils.randomInRange(0, 50) + 100, 0};
                            ++row;
                        }

                        this.skillSchedule[this.skillSchedule.length - 1] = new int[]{1000, 2};
                        break;
                    case 2:
                        this.skillSchedule = new int[6][];
                        row = 0;
                        while (row < this.skillSchedule.length - 1) {
                            this.skillSchedule[row] = new int[]{EngineUtils.randomInRange(0, 50) + 1000, 0};
                            ++row;
                        }

                        this.skillSchedule[this.skillSchedule.length - 1] = new int[]{1000, 2};
                        break;
                    case 3:
                        this.skillSchedule = new int[101][];
                        row = 0;
                        while (row < this.skillSchedule.length - 1) {
                            // For row 25 the delay is 100 - 20 plus randomUpTo(10), and the third
                            // value, which is passed to ZoomOutShot, is 80 * 10 + 100 = 900; by
                            // row 95 these are 10 plus the random part and 200.
                            this.skillSchedule[row] = new int[]{100 - row / 10 * 10 + EngineUtils.randomUpTo(10), 0, (100 - row / 10 * 10) * 10 + 100};
                            ++row;
                        }

                        this.skillSchedule[this.skillSchedule.length - 1] = new int[]{1000, 2};
                        break;
                    default:
                        // The default shares the static spawnTable array instead of building a new
                        // one.
                        this.skillSchedule = spawnTable;
                        break;
                }

                this.skillIndex = 0;
                // The first row's delay is loaded here, so the first spawn waits that long after
                // entering SS_SKILL.
                this.skillDelay = this.skillSchedule[this.skillIndex][0];
                break;
            case SS_ENDSKILL:
                this.skillActive = false;
                break;
            case SS_BANANA_TIME: {
                this.frameDelta = 0L;
                NinjiaGameView.getInstance2().gameBar.hideButtons(9);
                // The banana kind comes from getPendingB. Kinds 0, 1 and 2 choose the strip images
                // and the effect page; any other kind keeps PAGE_EFF_CRAZE and draws no strip,
                // because paintBackground has no case for it.
                int kind = NinjiaGameView.getInstance2().playerData.getPendingB();
                this.skillTimer = new SpawnController(this, kind);
                // The timer is added to timers, which SS_BANANA_TIME runs through processTimers
                // each update, and it is kept in skillTimer so SS_END_BANANA_TIME can remove it.
                this.timers.add(this.skillTimer);
                this.skillTimer.finish();
                this.crazeActive = true;
                this.crazeKind = kind;
                int width = NinjiaGameView.getInstance2().screenSize.width;
                int height = NinjiaGameView.getInstance2().screenSize.height;
                if (kind == 0) {
                    this.crazeFrame = NinjiaGameView.getImage(131);
                    this.scrollPos = 0;
                } else if (kind == 1) {
                    this.crazeFrame = NinjiaGameView.getImage(210);
                    this.scrollPos = 0;
                } else if (kind == 2) {
                    this.crazeFrame = NinjiaGameView.getImage(582);
                    this.frozenFrame = NinjiaGameView.getImage(583);
                    this.scrollX = 0;
                    this.scrollY = 0;
                }

                PageType pageType = PageType.PAGE_EFF_CRAZE;
                if (kind == 0) {
                    pageType = PageType.PAGE_EFF_CRAZE;
                } else if (kind == 1) {
                    pageType = PageType.PAGE_EFF_FROZEN;
                } else if (kind == 2) {
                    pageType = PageType.PAGE_EFF_DOUBLE;
                }

                this.effectSprite = Page.create(pageType, null);
                Page.show(this.effectSprite);
                break;
            }
            // This must follow SS_BANANA_TIME, which created the effectSprite and skillTimer that
            // are closed, removed and reset here.
            case SS_END_BANANA_TIME:
                this.crazeActive = false;
                this.effectSprite.close();
                this.effectSprite = null;
                NinjiaGameView.getInstance2().gameBar.showButtons(9);
                this.timers.remove(this.skillTimer);
                this.skillTimer.reset();
                break;
            default:
                break;
        }
    }

    /**
     * imageIds must not be empty, because the size is read from the first sprite, and stageLayouts
     * for the pending pattern needs at least one row per image. Entering SS_SKILL at the end
     * starts the schedule.
     */
    public final void initSkill(int[] imageIds) {
        this.skillSprites = new ImageSprite[imageIds.length];
        for (int i = 0; i < this.skillSprites.length; ++i) {
            this.skillSprites[i] = NinjiaGameView.getImage(imageIds[i]);
        }

        this.skillLoaded = true;
        this.spriteWidth = this.skillSprites[0].getWidth();
        this.spriteHeight = this.skillSprites[0].getHeight();
        this.frameOffsets = new int[imageIds.length][2];
        int pattern = NinjiaGameView.getInstance2().playerData.getPendingA();
        for (int i = 0; i < this.frameOffsets.length; ++i) {
            this.frameOffsets[i][0] = NinjaConfig.stageLayouts[pattern][i][0];
            this.frameOffsets[i][1] = NinjaConfig.stageLayouts[pattern][i][1];
        }

        this.setState(SceneEvent.SS_SKILL);
    }

    @Override
    public final boolean onTouchDown(TouchEvent event) {
        this.touchController.beginSlash();
        this.touchController.addPoint(event.getX(), event.getY());
        return true;
    }

    @Override
    public final void paintOverlay(CanvasWrapper canvas) {
        // The paused flag gives a one-frame fill and is then cleared.
        if (this.paused) {
            canvas.drawBackgroundColor(16777215);
            this.paused = false;
        }

        if (this.skillActive) {
            ImageSprite cornerImage = NinjiaGameView.getImage(595);
            ImageSprite edgeImage = NinjiaGameView.getImage(596);
            ++this.skillFrame;
            // The corner pieces show on two frames out of every four (skillFrame & 3 equal to 0 or
            // 1), which makes them blink; for example, frames 4 and 5 are drawn and frames 6 and 7
            // are not.
            if ((this.skillFrame & 3) < 2) {
                int width = NinjiaGameView.getInstance2().screenSize.width;
                int height = NinjiaGameView.getInstance2().screenSize.height;
                int cornerWidth = cornerImage.getWidth();
                canvas.drawSpriteAtWithSize(cornerImage, 0, 0, 0, 20);
                canvas.drawSpriteAtWithSize(edgeImage, 0, 0 + cornerWidth, 0, 20);
                canvas.drawSpriteAtWithSize(cornerImage, 1, 0, height, 36);
                canvas.drawSpriteAtWithSize(edgeImage, 1, 0 + cornerWidth, height, 36);
                canvas.drawSpriteAtWithSize(cornerImage, 2, width, 0, 24);
                canvas.drawSpriteAtWithSize(edgeImage, 2, width - cornerWidth, 0, 24);
                canvas.drawSpriteAtWithSize(cornerImage, 3, width, height, 40);
                canvas.drawSpriteAtWithSize(edgeImage, 3, width - cornerWidth, height, 40);
            }

            int width = NinjiaGameView.getInstance2().screenSize.width;
            int height = NinjiaGameView.getInstance2().screenSize.height;
            // The image set follows skillFrame & 15: phases 0 to 3 use one pair, phases 9 to 11 a
            // second pair, and phases 4 to 8 and 12 to 15 the third pair.
            int phase = this.skillFrame & 15;
            ImageSprite sideImage;
            ImageSprite capImage;
            if (phase < 4) {
                sideImage = NinjiaGameView.getImage(519);
                capImage = NinjiaGameView.getImage(518);
            } else if (8 < phase && phase < 12) {
                sideImage = NinjiaGameView.getImage(523);
                capImage = NinjiaGameView.getImage(522);
            } else {
                sideImage = NinjiaGameView.getImage(521);
                capImage = NinjiaGameView.getImage(520);
            }

            // Each side piece is placed one cap height in from its screen corner, so it sits just
            // inside the cap drawn at that corner.
            int capHeight = capImage.getHeight();
            canvas.drawSpriteAtWithSize(sideImage, 0, 0, 0 + capHeight, 20);
            canvas.drawSpriteAtWithSize(capImage, 0, 0, 0, 20);
            canvas.drawSpriteAtWithSize(sideImage, 1, 0, height - capHeight, 36);
            canvas.drawSpriteAtWithSize(capImage, 1, 0, height, 36);
            canvas.drawSpriteAtWithSize(sideImage, 2, width, 0 + capHeight, 24);
            canvas.drawSpriteAtWithSize(capImage, 2, width, 0, 24);
            canvas.drawSpriteAtWithSize(sideImage, 3, width, height - capHeight, 40);
            canvas.drawSpriteAtWithSize(capImage, 3, width, height, 40);
        }

        if (this.ringFlag) {
            canvas.drawBackgroundColor(2147483647);
            this.ringFlag = false;
        }

    }

    /**
     * Does nothing when lowEffects is set. Otherwise one banana sprite is created on first use and
     * then moved 50 px above the given point with the new combo level, and it is queued again once
     * its animation reports animDone.
     */
    public final void spawnBananaAt(int comboLevel, int x, int y) {
        if (!NinjaConfig.lowEffects) {
            if (this.bananaSprite == null) {
                this.bananaSprite = this.spawnEffect(102, x, y - 50, 0, null);
                this.addPending(this.bananaSprite);
            }

            this.bananaSprite.setPosition(x, y - 50);
            this.bananaSprite.setValue(comboLevel);
            if (this.bananaSprite.animDone) {
                this.addPending(this.bananaSprite);
                this.bananaSprite.animDone = false;
            }
        }
    }

    @Override
    protected final void paintBackground(CanvasWrapper canvas) {
        // The stage background is drawn twice: once from the left edge, and once more with
        // transform 2 anchored at the right edge of the screen.
        canvas.drawSpriteAt(this.stageBackground, 0, 0, 20);
        canvas.drawSpriteAtWithSize(this.stageBackground, 2, NinjiaGameView.getInstance2().screenSize.width, 0, 24);
        int width = NinjiaGameView.getInstance2().screenSize.width;
        int height = NinjiaGameView.getInstance2().screenSize.height;
        if (this.crazeActive) {
            switch (this.crazeKind) {
                case 0: {
                    int frameHeight = this.crazeFrame.getHeight();
                    int y = this.scrollPos;
                    // Tiles the strip downward from scrollPos until the screen height is covered,
                    // drawing each tile twice around the horizontal center.
                    while (y <= this.scrollPos + height) {
                        canvas.drawSpriteAt(this.crazeFrame, width / 2, y, 24);
                        canvas.drawSpriteAtWithSize(this.crazeFrame, 2, width / 2, y, 20);
                        y += frameHeight;
                    }

                    // Moves up 6 px per frame and wraps by one tile height, so scrollPos stays in
                    // (-frameHeight, 0]. With a 100 px tile it runs 0, -6, ..., -96, then -102
                    // wraps to -2.
                    this.scrollPos = this.scrollPos - 6;
                    if (this.scrollPos <= -frameHeight) {
                        this.scrollPos = this.scrollPos + frameHeight;
                    }

                    break;
                }
                case 1: {
                    int frameHeight = this.crazeFrame.getHeight();
                    // Drawing starts one tile above scrollPos so the top of the screen stays
                    // covered while the strip moves down.
                    int y = this.scrollPos - frameHeight;
                    while (y < height) {
                        canvas.drawSpriteAt(this.crazeFrame, width / 2, y, 20);
                        canvas.drawSpriteAtWithSize(this.crazeFrame, 2, width / 2, y, 24);
                        y += frameHeight;
                    }

                    // Moves down 6 px per frame and wraps so that scrollPos stays in [0,
                    // frameHeight).
                    this.scrollPos = this.scrollPos + 6;
                    if (this.scrollPos >= frameHeight) {
                        this.scrollPos = this.scrollPos - frameHeight;
                    }

                    break;
                }
                case 2: {
                    // Kind 2 draws two horizontal strips: crazeFrame along the top, scrolling
                    // left, and frozenFrame across the middle, scrolling right, each 6 px per
                    // frame.
                    int frameWidth = this.crazeFrame.getWidth();
                    int x = this.scrollX;
                    while (x < this.scrollX + width) {
                        canvas.drawSpriteAt(this.crazeFrame, x, 0, 20);
                        x = x + frameWidth;
                    }

                    this.scrollX = this.scrollX - 6;
                    if (this.scrollX + frameWidth <= 0) {
                        this.scrollX = this.scrollX + frameWidth;
                    }

                    frameWidth = this.frozenFrame.getWidth();
                    x = this.scrollY - frameWidth;
                    while (x < width) {
                        canvas.drawSpriteAt(this.frozenFrame, x, height / 2, 20);
                        x = x + frameWidth;
                    }

                    this.scrollY = this.scrollY + 6;
                    if (this.scrollY >= frameWidth) {
                        this.scrollY = this.scrollY - frameWidth;
                    }

                    break;
                }
                default:
                    break;
            }
        }

        if (this.warningOn) {
            if (this.currentState == SceneEvent.SS_PLAY) {
                canvas.setTextSize(32);
                ++this.warningTicks;
                // warningTicks rises only while the text is being drawn, and the text shows on 8
                // of every 16 of those frames.
                if (this.warningTicks % 16 < 8) {
                    canvas.drawTextWithBounds(NinjiaGameView.getText(233), width / 2, height / 2, 3, 16777215, 65535);
                }
            }
        }

        if (this.flashOn) {
            if (this.flashImage == null) {
                this.flashImage = NinjiaGameView.getImage(579);
            }

            canvas.drawSpriteAt(this.flashImage, width / 2, BattleScene.pulseOffsets[this.flashIndex], 33);
            ++this.flashIndex;
            // Stays on the last index, so after ten frames the flash image rests at its final
            // offset.
            if (this.flashIndex >= BattleScene.pulseOffsets.length) {
                this.flashIndex = BattleScene.pulseOffsets.length - 1;
            }
        }

        if (this.skillEffectOn) {
            // Dims the scene with a half-transparent fill and then restores the previous alpha, so
            // later drawing is not affected.
            int alpha = canvas.getAlpha();
            canvas.setAlpha(128);
            canvas.drawBackgroundColor(0);
            canvas.setAlpha(alpha);
        }

        if (this.skillLoaded) {
            for (int i = 0; i < this.skillSprites.length; ++i) {
                int alpha = canvas.getAlpha();
                // Skill sprites are drawn faintly at alpha 64, each at its frameOffsets position,
                // and the alpha is restored after each one.
                canvas.setAlpha(64);
                canvas.drawSpriteAt(this.skillSprites[i], this.frameOffsets[i][0], this.frameOffsets[i][1], 20);
                canvas.setAlpha(alpha);
            }
        }

    }

    @Override
    public final boolean onTouchMove(TouchEvent event) {
        int step = 2;
        int dx = event.getDeltaX();
        int dy = event.getDeltaY();
        // A move counts as a slash only if it covers more than 15 px (225 squared). For example,
        // dx 10 and dy 12 give 244, which extends the slash; slower moves end an active slash.
        if ((dx * dx + dy * dy > 225)) {
            if (!this.touchController.isActive()) {
                this.touchController.beginSlash();
            }

            this.touchController.addPoint(event.getX(), event.getY());
        } else if (this.touchController.isActive()) {
            this.touchController.endSlash();
        }

        // While the view is zoomed, each move pans the viewport by 2 px in the direction of the
        // delta's sign on each axis, whatever the size of the delta.
        if (NinjiaGameView.getInstance2().viewport.scale != 1f) {
            int panX;
            if (event.getDeltaX() != 0) {
                if (event.getDeltaX() > 0) {
                    panX = 2;
                } else {
                    panX = -2;
                }
            } else {
                panX = 0;
            }

            int panY;
            if (event.getDeltaY() != 0) {
                if (event.getDeltaY() > 0) {
                    panY = step;
                } else {
                    panY = -step;
                }
            } else {
                panY = 0;
            }

            NinjiaGameView.getInstance2().viewport.pan(panX, panY);
        }

        return true;
    }

    @Override
    public final void processTimers() {
        // The loop runs over a clone, so actions can change this.timers during the loop. update is
        // called only on actions whose isDone returns true.
        for (Action action : (Vector<Action>) this.timers.clone()) {
            if (action.isDone()) {
                action.update();
            }
        }

    }

    @Override
    public final void paintSelf(CanvasWrapper canvas) {
        canvas.drawBackgroundColor(255);
    }

    @Override
    public final boolean onTouchUp(TouchEvent event) {
        this.touchController.endSlash();
        return true;
    }

    @Override
    public final void update() {
        switch (this.currentState) {
            case SS_PLAY:
                // A gap of 3 seconds or more between two updates adds nothing, so one long stall
                // does not use up the play time.
                this.frameDelta = System.currentTimeMillis() - this.lastTickMillis;
                if (this.frameDelta >= 3000L) {
                    this.frameDelta = 0L;
                }

                this.elapsedTime += this.frameDelta;
                this.lastTickMillis = System.currentTimeMillis();
                if (this.elapsedTime >= BattleScene.timeLimit) {
                    // On layer 2, when the guide is on its last step, time-up opens the guide
                    // instead of grading the run.
                    if (this.layer == 2 && NinjiaGameView.guideIndex == NinjiaGameView.guideSteps.length - 1) {
                        this.setState(SceneEvent.SS_GUIDE);
                    } else {
                        LevelProgress progress = NinjiaGameView.getInstance2().playerData;
                        int score = NinjiaGameView.getInstance2().currentPage.computeScore();
                        int stars = progress.calcStars(score);
                        // A starred run clears extraA, turns autoPlay on only if this stage had no
                        // stars before, records the stars in extraB, and stores them only if they
                        // beat the old best. A run with no stars only sets extraA to -1.
                        if (stars > 0) {
                            progress.setExtraA(0);
                            if (progress.getStars(progress.getStage(), progress.getSubStage()) <= 0) {
                                progress.setAutoPlay(true);
                            } else {
                                progress.setAutoPlay(false);
                            }

                            progress.setExtraB(stars);
                            if (stars > progress.getStars(progress.getStage(), progress.getSubStage())) {
                                progress.setStars(stars);
                            }

                            if (this.bananaFlag != 0) {
                                NinjiaGameView.getInstance2().playerData.addCoins(this.bananaFlag);
                                NinjiaGameView.getInstance2().saveGame();
                            }

                            // The high score is kept per page slot, and the profile total is
                            // recomputed and saved only when it is beaten.
                            int slot = NinjiaGameView.getInstance2().getCurrentPage();
                            if (score > NinjiaGameView.saveProfile.scores[slot]) {
                                NinjiaGameView.saveProfile.scores[slot] = score;
                                NinjiaGameView.saveProfile.recomputeTotal();
                                NinjiaGameView.getInstance2().saveGame();
                            }
                        } else {
                            NinjiaGameView.getInstance2().playerData.setExtraA(-1);
                        }

                        // Stops the trigger walk: onEnter now returns at once, and the cursor
                        // points past the last trigger.
                        this.spawnReady = true;
                        if (this.spawnedTypes != null) {
                            this.spawnedTypes.clear();
                            this.spawnedTypes = null;
                        }

                        this.spawnCursor = this.triggers.size();
                        NinjiaGameView.getInstance2().viewport.scale = 1f;
                        Page.showPage(PageType.PAGE_GAMEEND, null);
                        this.setState(SceneEvent.SS_SCENEOVER);
                    }
                }

                NinjiaGameView.getInstance2().updateScoreAnimation();
                this.refresh(true);
                break;
            case SS_PAUSE:
                this.refresh(false);
                break;
            case SS_SCENEOVER:
                this.refresh(true);
                break;
            case SS_GUIDE:
                NinjiaGameView.getInstance2().showGuidePage();
                break;
            case SS_MOVE:
                this.refresh(true);
                break;
            case SS_HIT:
                NinjiaGameView.getInstance2().updateScoreAnimation();
                this.refresh(true);
                break;
            case SS_PREVSKILL:
                this.refresh(true);
                // Switches to the skill character page after 10 updates of SS_PREVSKILL.
                if (this.eventCount >= 10) {
                    this.setState(SceneEvent.SS_SKILLCHAR);
                }
                break;
            case SS_SKILLCHAR:
                if (this.frozenActive) {
                    NinjiaGameView.getInstance2().viewport.scale = this.frozenValues[this.frozenIndex++];
                    if (this.frozenIndex >= this.frozenValues.length) {
                        this.frozenActive = false;
                    }
                }

                this.refresh(true);
                break;
            case SS_SKILL: {
                // The time since the previous SS_SKILL update is subtracted from the delay, and
                // the timestamp is renewed for the next update.
                long passed = System.currentTimeMillis() - this.stateStartMillis;
                this.stateStartMillis = System.currentTimeMillis();
                this.skillDelay = (int) (this.skillDelay - passed);
                if (this.skillDelay <= 0) {
                    // Runs every scheduled entry whose delay has already elapsed.
                    do {
                        int[] entry = this.skillSchedule[this.skillIndex];
                        switch (entry[1]) {
                            case 0: {
                                int pattern = NinjiaGameView.getInstance2().playerData.getPendingA();
                                float speed = NinjiaGameView.getInstance2().levelCells[3] / 10f;
                                int power = NinjiaGameView.getInstance2().randomAngle();
                                switch (pattern) {
                                    case 1: {
                                        int width = NinjiaGameView.getInstance2().screenSize.width;
                                        int height = NinjiaGameView.getInstance2().screenSize.height;
                                        // Chooses a resting point within 200 px horizontally and
                                        // 120 px vertically of the screen center, and an
                                        // acceleration of 3 to 6 on x and 5 to 10 on y, each with
                                        // a random sign.
                                        float startX = NinjiaGameView.getInstance2().screenSize.width / 2 - 200 + EngineUtils.randomUpTo(400);
                                        float startY = NinjiaGameView.getInstance2().screenSize.height / 2 - 120 + EngineUtils.randomUpTo(240);
                                        int signX = EngineUtils.randomUpTo(1) == 0 ? -1 : 1;
                                        int signY = EngineUtils.randomUpTo(1) == 0 ? -1 : 1;
                                        float accelX = signX * EngineUtils.randomInRange(3, 6);
                                        float accelY = EngineUtils.randomInRange(5, 10) * signY;
                                        // steps is the smaller whole number that is still enough
                                        // for a*steps^2/2 to reach the far screen edge along the
                                        // direction of the acceleration on each axis, with the
                                        // larger of the two used. For example, startX 400 on an
                                        // 800 px wide screen with accelX 4 gives sqrt(200) + 1 =
                                        // 15.
                                        int steps = Math.max(accelX > 0f
                                                ? (int) Math.sqrt((width - startX) * 2f / accelX) + 1
                                                : (int) Math.sqrt((0f - startX) * 2f / accelX) + 1,
                                                accelY > 0f ? (int) Math.sqrt((height - startY) * 2f / accelY) + 1
                                                : (int) Math.sqrt((0f - startY) * 2f / accelY) + 1);
                                        // A body under constant acceleration (ax, ay), starting at
                                        // this position with velocity (-steps*ax, -steps*ay), is
                                        // at the chosen point with zero velocity after steps
                                        // steps. In the example above x starts at 225*4/2 + 400 =
                                        // 850, beyond the edge, and moves at -60.
                                        float[] motion = {EngineUtils.square((float) steps) * accelX / 2f + startX,
                                                EngineUtils.square((float) steps) * accelY / 2f + startY, -(steps * accelX), -(steps * accelY),
                                                accelX, accelY};
                                        this.addPending(new SuspendedShot(EngineUtils.randomElement(this.allowedTypes), motion[0], motion[1], motion[2],
                                                motion[3], motion[4], motion[5]));
                                        break;
                                    }
                                    case 2: {
                                        // Sends 5 to 10 shots out from the screen center, evenly
                                        // spaced by 360/count degrees; for example, 6 shots go out
                                        // at 0, 60, ..., 300 degrees, each drawn at scale 0.4.
                                        int count = EngineUtils.randomInRange(5, 10);
                                        for (int i = 0; i < count; i++) {
                                            SpiralShot shot = new SpiralShot(EngineUtils.randomElement(this.allowedTypes), NinjiaGameView.getInstance2().screenSize.width / 2, NinjiaGameView.getInstance2().screenSize.height / 2, speed, power / 2, i * 360 / count);
                                            shot.scale = 0.4f;
                                            this.addPending(shot);
                                        }
                                        break;
                                    }
                                    case 3: {
                                        // A random point inside a margin of 40 px on the sides and
                                        // 24 px at the top and bottom; the schedule row's third
                                        // value is passed to ZoomOutShot.
                                        float x = EngineUtils.randomUpTo(NinjiaGameView.getInstance2().screenSize.width - 80) + 40;
                                        float y = EngineUtils.randomUpTo(NinjiaGameView.getInstance2().screenSize.height - 48) + 24;
                                        this.addPending(new ZoomOutShot(EngineUtils.randomElement(this.allowedTypes), x, y, power, entry[2]));
                                        break;
                                    }
                                    default:
                                        // One ScalingShot at each fixed spawn point, at scale 2
                                        // and with speedScale 0.
                                        for (int i = 0; i < BattleScene.spawnPoints.length; i++) {
                                            ScalingShot shot = new ScalingShot(EngineUtils.randomElement(this.allowedTypes), ((float) BattleScene.spawnPoints[i][0]), ((float) BattleScene.spawnPoints[i][1]), 0f, 0f, 0f, 0);
                                            shot.speedScale = 0;
                                            shot.scale = 2f;
                                            this.addPending(shot);
                                        }
                                        break;
                                }
                                break;
                            }
                            case 1:
                                for (GActor actor : (Vector<GActor>) this.sprites) {
                                    if (actor instanceof ScalingShot) {
                                        ((ScalingShot) actor).buildStateIndex();
                                    }
                                }
                                break;
                            case 2:
                                for (GActor actor : (Vector<GActor>) this.sprites) {
                                    if (actor instanceof ScalingShot) {
                                        ((ScalingShot) actor).buildStateIndex();
                                    }
                                }

                                // Every schedule built here ends with an action-2 row, so the
                                // scene moves to SS_ENDSKILL before skillIndex can run past the
                                // end.
                                Page.showPage(PageType.PAGE_ENDSKILL, null);
                                this.setState(SceneEvent.SS_ENDSKILL);
                                break;
                            default:
                                break;
                        }

                        ++this.skillIndex;
                        if (this.skillIndex >= this.skillSchedule.length) {
                            break;
                        }

                        // The next row's delay replaces skillDelay, so any overshoot from the row
                        // just run is dropped; the loop continues only if the new delay is zero or
                        // less.
                        this.skillDelay = this.skillSchedule[this.skillIndex][0];
                    } while (this.skillDelay <= 0);
                }

                this.refresh(true);
                break;
            }
            case SS_ENDSKILL:
                this.refresh(true);
                break;
            case SS_BANANA_TIME:
                // Banana time only runs the timers; the scene is not refreshed in this state.
                this.processTimers();
                break;
            case SS_END_BANANA_TIME:
                // Returns to SS_PLAY after 10 updates; SS_PLAY's entry action then resets the
                // clock.
                if (this.eventCount >= 10) {
                    this.setState(SceneEvent.SS_PLAY);
                }

                this.refresh(true);
                break;
            default:
                break;
        }

        // updateCount stops while paused or interrupted, but eventCount rises on every update.
        if (this.currentState != SceneEvent.SS_PAUSE && this.currentState != SceneEvent.SS_INTERRUPT) {
            ++this.updateCount;
        }

        ++this.eventCount;
    }

    // Fires every trigger whose wait has run out, then counts down the wait of the next one.
    @Override
    protected final void onEnter() {
        if (!this.spawnReady) {
            do {
                if (this.waitTicks > 0) {
                    // The wait shrinks by timeScale * frameDelta and the call returns, so at most
                    // one countdown step happens per call.
                    this.waitTicks = (int) (this.waitTicks - BattleScene.timeScale * this.frameDelta);
                    return;
                }

                ((AttackTrigger) this.triggers.get(this.spawnCursor)).fire();
                this.spawnReady = false;
                if (this.spawnReady) {
                    this.advanceEvent();
                    return;
                }

                this.advanceEvent();
            } while (this.waitTicks <= 0 && !this.spawnReady);
        }
    }

    @Override
    public final boolean onTouchCancel(TouchEvent event) {
        this.touchController.endSlash();
        return true;
    }

    @Override
    protected final void initObjects() {
        this.backgroundImage = ImageSprite.create(NinjaConfig.designWidth, NinjaConfig.designHeight);
    }

    @Override
    public final boolean onDoubleTap(TouchEvent event) {
        return this.onTouchMove(event);
    }

    @Override
    protected final void initResources() {
        // The list is built again from scratch each time resources load, so triggers from an
        // earlier load do not remain.
        if (this.triggers == null) {
            this.triggers = new Vector();
        }

        this.triggers.clear();
        ArtLoader row = ArtLoader.getRow(this.layer);
        this.spawnedTypes = new Vector();
        Vector types = new Vector();

        for (int i = 0; i < row.ids.length; ++i) {
            int type = row.types[i];
            // Types 39 to 44 and 49 are placeholders, each replaced by a random pick from its
            // NinjaConfig list before the trigger is built.
            switch (type) {
                case 39:
                    type = EngineUtils.randomElement(NinjaConfig.starterIds);
                    break;
                case 40:
                    type = EngineUtils.randomElement(NinjaConfig.counts);
                    break;
                case 41:
                    type = EngineUtils.randomElement(NinjaConfig.shurikenIds);
                    break;
                case 42:
                    type = EngineUtils.randomElement(NinjaConfig.smokeIds);
                    break;
                case 43:
                    type = EngineUtils.randomElement(NinjaConfig.chainIds);
                    break;
                case 44:
                    type = EngineUtils.randomElement(NinjaConfig.dartIds);
                    break;
                case 49:
                    type = EngineUtils.randomElement(NinjaConfig.scrollIds);
                    break;
                default:
                    break;
            }

            // Types 38, 46, 47 and 48 ignore the row's position and start from a random
            // screen-border point with a step toward the opposite side. Type 54 starts at the
            // bottom center with a step of 0 and the row's count. Every other type takes its
            // position, time and count from the row.
            switch (type) {
                case 38:
                case 46:
                case 47:
                case 48: {
                    int[] cell = BattleScene.randomSpawnCell();
                    this.triggers.add(new AttackTrigger(row.ids[i], type, cell[0], cell[1], cell[2], cell[3], row.delays[i]));
                    break;
                }
                case 54: {
                    int width = NinjiaGameView.getInstance2().screenSize.width;
                    int height = NinjiaGameView.getInstance2().screenSize.height;
                    int centerX = width / 2;
                    int count = row.counts[i];
                    this.triggers.add(new AttackTrigger(row.ids[i], type, centerX, height, 0, count, row.delays[i]));
                    break;
                }
                default:
                    this.triggers.add(new AttackTrigger(row.ids[i], type, row.xs[i], row.ys[i], row.times[i], row.counts[i], row.delays[i]));
                    break;
            }

            // Each type's template is loaded and kept once in spawnedTypes. Kunai, scroll and
            // types 45 and 50 are kept out of the pool that the skill shots use.
            AnimSprite template = Fruit.loadByType(type);
            if (!this.spawnedTypes.contains(template)) {
                this.spawnedTypes.add(template);
                if (EngineUtils.indexOfInt(type, NinjaConfig.kunaiIds) == -1 && EngineUtils.indexOfInt(type, NinjaConfig.scrollIds) == -1 && type != 45 && type != 50) {
                    types.add(Integer.valueOf(type));
                }
            }
        }

        // Above layer 2, about half the time a type-37 trigger with a 500 wait is inserted in the
        // middle third of the list. With 30 triggers, for example, it lands at an index from 10 to
        // 20.
        if (this.layer > 2 && EngineUtils.randomUpTo(99) < 50) {
            int index = EngineUtils.randomInRange(this.triggers.size() / 3, this.triggers.size() * 2 / 3);
            int[] cell = BattleScene.randomSpawnCell();
            this.triggers.insertElementAt(new AttackTrigger(500, 37, cell[0], cell[1], cell[2], cell[3], 0), index);
            this.spawnedTypes.add(Fruit.loadByType(37));
        }

        // About half the time a type-38 trigger with a 500 wait is inserted in the last third; the
        // range is taken from the size after any type-37 insert, so 31 triggers give an index from
        // 20 to 31.
        if (EngineUtils.randomUpTo(99) < 50) {
            int index = EngineUtils.randomInRange(this.triggers.size() * 2 / 3, this.triggers.size());
            int[] cell = BattleScene.randomSpawnCell();
            this.triggers.insertElementAt(new AttackTrigger(500, 38, cell[0], cell[1], cell[2], cell[3], 0), index);
            this.spawnedTypes.add(Fruit.loadByType(38));
        }

        this.allowedTypes = new int[types.size() + 1];
        for (int i = 0; i < types.size(); ++i) {
            this.allowedTypes[i] = (Integer) types.get(i);
        }
    }

    /**
     * triggers must not be empty. The walk starts at the first trigger with that trigger's own
     * wait.
     */
    public final void startSpawning() {
        this.spawnReady = false;
        this.spawnCursor = 0;
        this.waitTicks = ((AttackTrigger) this.triggers.get(0)).getId();
    }

    /**
     * Cuts every fruit that is not moving with one synthetic slash: each has its gravity reset and
     * is sliced, and each has a 5% chance of having effectActive set first.
     */
    public final void clearEnemies() {
        if (this.warningOn) {
            this.warningOn = false;
        }

        this.touchController.beginSlash();
        for (GActor actor : (Vector<GActor>) this.sprites) {
            if (actor instanceof Fruit) {
                Fruit fruit = (Fruit) actor;
                if (!fruit.isMoving) {
                    if (EngineUtils.randomUpTo(99) < 5) {
                        fruit.effectActive = true;
                    }

                    fruit.resetGravity();
                    fruit.slice(this.touchController);
                }
            }
        }

        this.touchController.endSlash();
    }

    /**
     * Saves the current viewport scale so that a later resume can restore the zoom.
     */
    public final void pauseScene() {
        this.savedVolume = NinjiaGameView.getInstance2().viewport.scale;
        this.setState(SceneEvent.SS_PAUSE);
    }

    /**
     * Restores the zoom and shows the PauseMenu dialog; currentState stays SS_PAUSE, and
     * resumeSkill is the method that returns to SS_PLAY.
     */
    public final void resumeScene() {
        NinjiaGameView.getInstance2().viewport.scale = this.savedVolume;
        NinjiaGameView.getInstance2().showDialogs(new Panel[]{new PauseMenu()});
    }

    public final void resumeSkill() {
        NinjiaGameView.getInstance2().viewport.scale = this.savedVolume;
        this.setState(SceneEvent.SS_PLAY);
    }

    public final void triggerPrevSkill() {
        this.setState(SceneEvent.SS_PREVSKILL);
    }

    /**
     * Marks the run as ending and turns on the blinking warning text that shows during SS_PLAY.
     */
    public final void markEnding() {
        this.endingFlag = true;
        this.warningOn = true;
    }

    public final boolean isEnding() {
        return this.endingFlag;
    }

    public final int getStageId() {
        return this.layer;
    }

    public final void finishLevel() {
        // The value 1 stored here is added to the player's coins when the run ends with stars.
        this.bananaFlag = 1;
    }

    public final int isBanana() {
        return this.bananaFlag;
    }

    public final int computeScore() {
        // Integer math truncates the result: scoreTotal 255 with exp 20 gives 255 * 120 / 100 =
        // 306.
        return this.scoreTotal * (this.stageInfo.exp + 100) / 100;
    }

    private void advanceEvent() {
        ++this.spawnCursor;
        // Past the last trigger the walk stops and the loaded templates are released; otherwise
        // the next trigger's wait is loaded.
        if (this.spawnCursor >= this.triggers.size()) {
            this.spawnReady = true;
            if (this.spawnedTypes != null) {
                this.spawnedTypes.clear();
                this.spawnedTypes = null;
            }
        } else {
            this.waitTicks = ((AttackTrigger) this.triggers.get(this.spawnCursor)).getId();
        }
    }
}
