/*
 * Runs the game's main loop: it sets up scaling and engine settings, shows an animated loading
 * screen while a GameStartTask thread works, then repeats input, update, render and present,
 * sleeping while paused. Player wealth is kept in instance fields XOR'd with xorKey, a key derived
 * from the save key. Those fields are only read and written through getters and setters, and
 * writeState and readState persist them in the same order to a main save file and a backup.
 * Purchases are recorded by scheduleTask and resolved later in onFinish through the Shop,
 * claimReward and reward panels. Panels are added, hidden or inserted through onCallBack codes
 * sent by showDialogs, hideDialogs and notifyClearAll.
 */
package cn.rendafen.project.ninjia;

import android.content.ContentResolver;
import android.content.Context;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.SurfaceHolder;

import cn.rendafen.project.ninjia.analytics.Analytics;
import cn.rendafen.project.ninjia.hud.BaseScene;
import cn.rendafen.project.ninjia.hud.CheckInPage;
import cn.rendafen.project.ninjia.hud.FirstRechargeRebatePage;
import cn.rendafen.project.ninjia.hud.GachaScene;
import cn.rendafen.project.ninjia.hud.GameMenuScreen;
import cn.rendafen.project.ninjia.hud.LevelItemScene;
import cn.rendafen.project.ninjia.hud.MainMenuPage;
import cn.rendafen.project.ninjia.hud.NameEntryScreen;
import cn.rendafen.project.ninjia.hud.Page;
import cn.rendafen.project.ninjia.hud.PageType;
import cn.rendafen.project.ninjia.hud.ResultScene;
import cn.rendafen.project.ninjia.hud.RewardScene;
import cn.rendafen.project.ninjia.hud.ShopPanel;
import cn.rendafen.project.ninjia.progress.LevelProgress;
import cn.rendafen.project.ninjia.payment.ChannelPayment;
import cn.rendafen.project.ninjia.payment.Shop;
import cn.rendafen.project.ninjia.payment.ShopListener;
import cn.rendafen.project.ninjia.ranking.RankEntry;
import cn.rendafen.project.ninjia.stamina.BodyEnergy;
import cn.rendafen.project.ninjia.tables.CharacterInfo;
import cn.rendafen.project.ninjia.tables.ItemInfo;
import cn.rendafen.project.ninjia.tables.ArtLoader;
import cn.rendafen.project.ninjia.tables.LevelInfo;
import cn.rendafen.project.ninjia.tables.SpawnTable;
import cn.melvinor.cache.StreamOpener;
import cn.melvono.client.engine.AnimSprite;
import cn.melvono.client.engine.CanvasWrapper;
import cn.melvono.client.engine.ClickHandler;
import cn.melvono.client.engine.EngineUtils;
import cn.melvono.client.engine.FontConfig;
import cn.melvono.client.engine.GActivity;
import cn.melvono.client.engine.GameLoop;
import cn.melvono.client.engine.ImageSprite;
import cn.melvono.client.engine.ScreenMetrics;
import cn.melvono.client.engine.SoundManager;
import cn.zx.android.client.engine.io.DataReader;
import cn.zx.android.client.engine.io.DataWriter;
import cn.zx.android.client.engine.geom.Size;
import cn.zx.android.client.engine.scene.MainScene;
import cn.zx.android.client.engine.screen.Panel;

import java.io.IOException;
import java.util.Random;
import java.util.Vector;

public final class NinjiaGameView extends GameLoop {
  // 新页面显示时清空的待加入/待移除队列（Page.show）；与 Node 自己的 addList/removeList（关闭的页面在下一帧移出）不是同一个
  public Vector addQueue = new Vector();
  public Vector removeQueue = new Vector();

  // The game's loop is this view: NinjiaGameView.getInstance() hands it out as such (same as getInstance2).
  public static NinjiaGameView getInstance() {
    return (NinjiaGameView)GameLoop.getInstance();
  }


  // 画面尺寸与画面（缩放）在各处的叫法：与 GameLoop 的 tileMap、screen 是同一对象
  public Size screenSize = null;
  public ScreenMetrics viewport = null;

  // 主菜单显示中（返回键才弹出退出框）；返回键被锁住时不响应
  public static boolean mainMenuActive = false;
  public static boolean backKeyLocked = false;

  // 新用户标记：注册角色名后为真，进入第一局游戏后清除（只用于统计）
  public static boolean isNewUser = false;

  /**
   * getText and getItemData both look the string up through getString with the same index; only
   * their names differ.
   */
  public static String getText(int index) {
    return getString(index);
  }

  public static String getItemData(int index) {
    return getString(index);
  }

  public static String getItemName(int kind) {
    return LevelInfo.getEntry(kind).name;
  }

  /**
   * Saved and loaded with the game; drawFrame shows the daily gift when this is true and the name
   * entry screen when it is false.
   */
  public static boolean introDone = false;
  /**
   * The player's ranking record; readState, writeState and initRanking all use it directly, so it
   * must be set before a save is read or written.
   */
  public static RankEntry saveProfile = null;
	/**
	 * Created on first use by getSkillManager and shared afterwards; the 102 save block stores its
	 * counts.
	 */
	private static Shop skillManager = null;

  public static boolean isBonusActive() {
    return bonusActive;
  }

  /**
   * Set by claimReward for event type 0 and kept in the main save block.
   */
  private static boolean bonusActive = false;
  /**
   * goldBonus is set by event type 15 and stored in the 102 block; coinBonus is set by event type
   * 16 and stored in the main block.
   */
  public static boolean goldBonus = false;
  public static boolean coinBonus = false;

  public static boolean isGoldBonusActive() {
    return goldBonus;
  }

  public static boolean isCoinBonusActive() {
    return coinBonus;
  }

  public static boolean isBonusUnlocked() {
    return bonusUnlocked;
  }

  /**
   * Returns 1 while mode2 holds "B", its initial value, and 0 for any other text.
   */
  public static int getModeIndex(){
     return mode2.equals("B") ? 1 : 0;
  }

  //基本次数（金币）
  public static int baseGoldReward = 1000;
  //清屏卡 基本次数
  public static int baseClearCount = 20;
  //基本次数（金币）
  public static int baseCoinReward = 200;
  //清屏卡基本数
  public static int clearCardReward16 = 10;
  //最大体能扩展
  public static int maxBodyEnergyBonus = 10;
  //基本次数（金币）
  public static int goldReward15 = 400;
  //双倍卡基本数
  public static int doubleScoreCount = 15;
  //清屏卡基本数
  public static int clearCardReward15 = 15;
  //基本次数（金币）
  public static int goldReward21 = 120;
  //碎片基本数
  public static int shardReward21 = 20;
  //清屏卡基本数
  public static int clearCardReward21 = 5;

  /**
   * Saved and loaded with the game; resetProgress turns it back on.
   */
  public static boolean musicOn = true;
  /**
   * showGuidePage shows a step only while this is false and sets it on the way in, so nothing
   * further is shown until it is false again.
   */
  public static boolean guidePlayed = false;

  /**
   * Index into guideSteps, so it must stay between 0 and 8.
   */
  public static int guideIndex = 0;

  /**
   * The nine tutorial pages in the order they are shown; showGuidePage picks one by guideIndex.
   */
  public static final PageType[] guideSteps = new PageType[]{
          PageType.PAGE_GUIDE_CUT_FRUIT, PageType.PAGE_GUIDE_CUT_FRUITS, PageType.PAGE_GUIDE_CUT_BANANA,
           PageType.PAGE_SWAP_AK47, PageType.PAGE_GUIDE_CUT_BOMB, PageType.PAGE_GUIDE_ADDPOWER,
           PageType.PAGE_GUIDE_SHOW_DOUBLECARD, PageType.PAGE_GUIDE_SHOW_CLEARCARD, PageType.PAGE_GUIDE_END};

  /**
   * Both counters are passed as the third and fourth page arguments of every guide page.
   */
  public static int guideCutCount = 0;
  public static int guideCutCount2 = 0;

  // 由存档标识派生的异或密钥，存档中的数值都用它加密
  public static int xorKey=0;

  /**
   * Set by claimReward for event type 21, stored in the 102 save block, and cleared by
   * resetExtraState(102).
   */
  private static boolean bonusUnlocked = false;

  public static boolean flagW = false;
  public static boolean flagX = false;
  public static boolean flagY = false;

  public static String mode2 = "B";

  // 排行数据由固定种子模拟生成，天数越多增长越慢
  static void initRanking() {
    // A fixed seed yields the same random sequence on every run, so the simulated rivals are
    // reproducible and only their number changes with the date.
    Random random = new Random(1407456000000L);
    RankEntry.initialize(random);
    int days = EngineUtils.daysBetween(1407456000000L, System.currentTimeMillis());
    // Days are counted in full up to 30, then at half rate until 90, one sixth until 180, and one
    // tenth after that. Example: 100 days becomes (100-90)/6+60 = 61, and 200 days becomes
    // 20/10+75 = 77. The bands join up: 89 gives 59, 90 gives 60, 179 gives 74 and 180 gives 75.
    if (days >= 30) {
      if (days < 90) {
        days -= 30;
        days = days / 2 + 30;
      } else if (days < 180) {
        days -= 90;
        days = days / 6 + 60;
      } else {
        days -= 180;
        days = days / 10 + 75;
      }
    }
    // Each counted day adds one batch of rivals, called with 1 on even days and 0 on odd days.
    for (int i = 0; i < days; i++) {
      RankEntry.addRandomEntries(random, i % 2 == 0 ? 1 : 0);
    }
    // The player's own entry is added only after the simulated ones.
    RankEntry.add(saveProfile);
  }

  public static NinjiaGameView getInstance2() {
    return (NinjiaGameView)GameLoop.getInstance();
  }

  /**
   * Reads every data table from one stream in a fixed order that must match the file's layout; the
   * last int array becomes levelCells. With NinjaConfig.enabledFlag the file comes from a ninjia
   * folder on external storage, otherwise from the bundled name (initGame sets the flag false). On
   * any exception the trace is printed and the tables after the failing one stay unread.
   */
  static void loadTables(NinjiaGameView view, String name) {
    DataReader reader;
    if (NinjaConfig.enabledFlag) {
      String path = Environment.getExternalStorageDirectory().getPath();
      reader = new DataReader(1, path + "/ninjia/" + name);
    } else {
      reader = new DataReader(name);
    }
    try {
      ItemInfo.loadTable(reader);
      ArtLoader.loadTable(reader);
      LevelInfo.loadTable(reader);
      SpawnTable.load(reader);
      CharacterInfo.loadTable(reader);
      LevelProgress.loadTable(reader);
      view.levelCells = reader.readIntArray();
      reader.close();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Maps the index to a file name through NinjaConfig.imageFiles and returns the sprite stored
   * under that name in the loop's sprites map.
   */
  public static ImageSprite getImage(int index) {
    return (ImageSprite)GameLoop.getInstance().sprites.get(NinjaConfig.imageFiles[index]);
  }

  /**
   * Looks the name up through NinjaConfig.abinNames in the loop's soundPlayer map and casts the
   * result to AnimSprite.
   */
  public static AnimSprite getAnimation(int index) {
    return (AnimSprite)GameLoop.getInstance().soundPlayer.get(NinjaConfig.abinNames[index]);
  }

  public static Shop getSkillManager() {
    if (skillManager == null) {
      skillManager = new ChannelPayment();
    }
    return skillManager;
  }

  /**
   * Builds a battle for the flat level index from getCurrentPage, adds it as a child, makes it
   * currentPage and puts it in preview state. Unlike restartPreview, it neither pauses music nor
   * hides open panels.
   */
  public static void startPreviewPlay() {
    BattleScene battleScene = new BattleScene(((NinjiaGameView)GameLoop.getInstance()).getCurrentPage());
    GameLoop.getInstance().addChild(battleScene);
    ((NinjiaGameView)GameLoop.getInstance()).currentPage = battleScene;
    ((NinjiaGameView)GameLoop.getInstance()).currentPage.setState(SceneEvent.SS_PREVPLAY);
  }

  /**
   * Settles a repeatable shop item bought with coins. The coin cost is the shop price times 10, so
   * a price of 5 takes 50 coins. It then marks the item claimed, tells the listener and saves both
   * files. onFinish always passes taskId, so the price and the purchase refer to the same item.
   */
  private void useSkill(int index) {
    if (getSkillManager().buyWithCoins(this.taskId)) {
      ((NinjiaGameView)GameLoop.getInstance()).setCoins(((NinjiaGameView)GameLoop.getInstance()).getCoins() - getSkillManager().getPrice(index) * 10);
      getSkillManager().markClaimed(this.taskId);
      this.taskCallback.onPurchaseSuccess(this.taskId);
      ((NinjiaGameView)GameLoop.getInstance()).saveGame();
    } else {
      this.taskCallback.onPurchaseFailed(this.taskId);
    }
  }

  /**
   * Alpha for frame i of a 40-frame fade. It rises over frames 0..9 (0, 25, 51 ... 229), holds 255
   * for frames 10..30, and falls over 31..39: frame 31 gives 8*255/10 = 204, and frame 39 gives 0.
   */
  private static int calcAlpha(int i) {
    return i < 10 ? i * 255 / 10 : (i > 30 ? (40 - i - 1) * 255 / 10 : 255);
  }

  /**
   * screenSize and viewport alias the base class's tileMap and screen.
   */
  public NinjiaGameView(SurfaceHolder holder) {
    super(holder);
    screenSize = tileMap;
    viewport = screen;
    // Scale factors are the real size over the design size. If the screen already matches the
    // design size, the next block turns scaling off and resets both factors to 1, overriding this
    // one.
    if (NinjaConfig.scaleEnabled) {
      NinjaConfig.scaleX = (float)tileMap.width / NinjaConfig.designWidth;
      NinjaConfig.scaleY = (float)tileMap.height / NinjaConfig.designHeight;
    }

    if (NinjaConfig.designWidth == tileMap.width && NinjaConfig.designHeight == tileMap.height) {
      NinjaConfig.scaleEnabled = false;
      NinjaConfig.scaleX = 1.0f;
      NinjaConfig.scaleY = 1.0f;
    }
    // Level progress and stamina exist from construction, so loadGame can read saved data into
    // them.
    this.playerData = new LevelProgress();//玩家关卡数据
    this.bodyEnergy = new BodyEnergy();//体能管理
    this.bodyEnergy.fillUp();//补满体能
  }

  /**
   * An empty array means no deal has been made yet; resetProgress leaves it empty, so the first
   * call after a fresh start shuffles a new one.
   */
  public final int[] getLevelCellArray() {
    if (levelCellArray.length == 0) {
      shuffleLevelCells();
    }
    return levelCellArray;
  }

  /**
   * Lays out each spawn kind as many times as its amount, then shuffles. Example: kind A with
   * amount 2 and kind B with amount 1 give [A, A, B] in random order.
   */
  public final void shuffleLevelCells() {
    int total = 0;
    for (int i = 0; i < SpawnTable.size; i++) {
      total += SpawnTable.getAmount(i);
    }
    levelCellArray = new int[total];
    int offset = 0;
    for (int i = 0; i < SpawnTable.size; i++) {
      int amount = SpawnTable.getAmount(i);
      int kind = SpawnTable.getKind(i);
      for (int k = 0; k < amount; k++) {
        levelCellArray[k + offset] = kind;
      }
      offset += amount;
    }
    levelCellArray = EngineUtils.shuffle(levelCellArray);
    // Starting a new deal resets the encoded task count to zero, since zero XOR xorKey is xorKey.
    taskCountValue = xorKey;
  }

  /**
   * Returns the flat index of the player's current stage and sub-stage, as counted by countCells.
   */
  public final int getCurrentPage() {
    return countCells(playerData.getStage(), playerData.getSubStage());
  }

  public final void showGuidePage() {

    if(!guidePlayed) {
      guidePlayed = true;

      // Logs an analytics event naming the guide step that is about to be shown.
      PageType guidePage = guideSteps[guideIndex];
      if(guidePage.equals(PageType.PAGE_GUIDE_CUT_FRUIT)){
         Analytics.logEvent("引导","引导_切单个水果");
      }else if(guidePage.equals(PageType.PAGE_GUIDE_CUT_FRUITS)){
         Analytics.logEvent("引导","引导_切多个水果");
      }else if(guidePage.equals(PageType.PAGE_GUIDE_CUT_BANANA)){
         Analytics.logEvent("引导","引导_切香蕉");
      }else if(guidePage.equals(PageType.PAGE_GUIDE_CUT_BOMB)){
         Analytics.logEvent("引导","引导_切炸弹");
      }else if(guidePage.equals(PageType.PAGE_SWAP_AK47)){
         Analytics.logEvent("引导","引导_替换AK47");
      }else if(guidePage.equals(PageType.PAGE_GUIDE_ADDPOWER)){
         Analytics.logEvent("引导","引导_引发大招");
      }else if(guidePage.equals(PageType.PAGE_GUIDE_SHOW_DOUBLECARD)){
         Analytics.logEvent("引导","引导_双倍积分");
      }else if(guidePage.equals(PageType.PAGE_GUIDE_SHOW_CLEARCARD)){
         Analytics.logEvent("引导","引导_清屏卡");
      }else if(guidePage.equals(PageType.PAGE_GUIDE_END)){
         Analytics.logEvent("引导","引导_结束");
      }
      // Some steps prepare the game bar first: the power step shows its background, and the
      // double-score and clear-card steps each grant one card and show its button. gameBar is
      // created in enterPlayPage and must already exist.
      if(guideSteps[guideIndex].equals(PageType.PAGE_GUIDE_ADDPOWER)) {
        ((NinjiaGameView)GameLoop.getInstance()).gameBar.getBackgroundNode().setVisible(true);
      }else if(guideSteps[guideIndex].equals(PageType.PAGE_GUIDE_SHOW_DOUBLECARD)) {
        addDoubleCount(1);
        gameBar.getDoubleCardButton().setVisible(true);
      }else if(guideSteps[guideIndex].equals(PageType.PAGE_GUIDE_SHOW_CLEARCARD)) {
        addFreezeCount(1);
        gameBar.getClearCardButton().setVisible(true);
      }
      Page.showPage(guideSteps[guideIndex], new Object[]{
          guideSteps[guideIndex], null, guideCutCount, guideCutCount2
      });
    }
  }

  public final boolean isFresherDone() {
    return fresherGiftShown;
  }

  public final void markFresherDone() {
    fresherGiftShown = true;
  }

  public final boolean isFirstPaid() {
    return firstPaid;
  }

  /**
   * Tries the main save and then the backup. Only when both fail, whether the file is missing, a
   * read fails or the device key differs, does it start fresh progress with a new key.
   */
  public final void loadGame() {
    if (!loadSave("ninjia.gamesave") && !loadSave("ninjia_bake.gamesave")) {
      resetProgress();
    }
  }

  /**
   * Writes the same state to the main file and then the backup. An IOException while writing the
   * main file skips the backup, and the trace is only printed.
   */
  public final void saveGame() {
    try {
      DataWriter writer = new DataWriter(StreamOpener.openOutput("ninjia.gamesave"));
      this.writeState(writer);
      writer.close();
      writer = new DataWriter(StreamOpener.openOutput("ninjia_bake.gamesave"));
      this.writeState(writer);
      writer.close();
    } catch (IOException ioException) {
      ioException.printStackTrace();
    }
  }

  /**
   * Acts only while the battle is in play state: it pauses the scene and opens the pause page.
   */
  public final void pauseGame() {
    if (this.currentPage != null && this.currentPage.getState() == SceneEvent.SS_PLAY) {
      this.currentPage.pauseScene();
      Page.showPage(PageType.PAGE_GAMEPAUSE, new Object[]{
          PageType.PAGE_GAMEPAUSE
      });
    }
  }

  /**
   * While paused is set, updateLogic sleeps in one-second steps; resumeInput clears it.
   */
  @Override
  public final void pauseInput() {
    super.pauseInput();
    paused = true;
    pauseGame();
  }

  @Override
  public final void resumeInput() {
    super.resumeInput();
    paused = false;
  }

  /**
   * Each call moves screen.scale by animDelta until it reaches or passes animTo, then snaps to
   * animTo and fires the callback. Setting animDelta to 0 ensures the callback fires only once.
   * Example: startAnimation(10, 1.0, 2.0) gives a delta of 0.1 and finishes on the tenth call.
   */
  public final void updateScoreAnimation() {
    if (this.animDelta != 0.0F) {
      GameLoop.getInstance().screen.scale = GameLoop.getInstance().screen.scale + this.animDelta;
      if ((this.animDelta > 0.0F && GameLoop.getInstance().screen.scale >= this.animTo) || (this.animDelta < 0.0F && GameLoop.getInstance().screen.scale <= this.animTo)) {
        this.animDelta = 0.0F;
        GameLoop.getInstance().screen.scale = this.animTo;
        if (this.animCallback != null) {
          this.animCallback.getTarget().onCallBack(this.animCallback.getCode(), this.animCallback.getArgs());
        }
      }
    }
  }

  /**
   * Unlike startPreviewPlay, it first pauses music and hides every panel child before building the
   * new preview battle.
   */
  public final void restartPreview() {
    SoundManager.getInstance().pauseMusic();
    notifyClearAll();
    currentPage = new BattleScene(((NinjiaGameView)GameLoop.getInstance()).getCurrentPage());
    addChild(currentPage);
    currentPage.setState(SceneEvent.SS_PREVPLAY);
  }

  /**
   * The magnitude is drawn between levelCells[4] and levelCells[5]; randomUpTo(1) picks the sign,
   * and adding 360 before the modulo keeps the result non-negative. Example: 30 with a negative
   * sign gives (-30+360)%360 = 330.
   */
  public final int randomAngle() {
    int sign = (EngineUtils.randomUpTo(1) == 0 ? 1 : -1);
    return (EngineUtils.randomInRange(this.levelCells[4], ((NinjiaGameView)GameLoop.getInstance()).levelCells[5]) * sign + 360) % 360;
  }

  /**
   * Chooses the start state from the stage id: stage 0 without the newcomer gift goes to the gift
   * state, stage 2 to the guide, and any other stage to normal play. Both stage-0 checks read
   * fresherGiftShown before this method changes anything, so they agree.
   */
  public final void enterPlayPage() {
    if (((NinjiaGameView) GameLoop.getInstance()).currentPage.getStageId() == 0
        && !((NinjiaGameView) GameLoop.getInstance()).fresherGiftShown) {
      this.currentPage.setState(SceneEvent.SS_SHOWFRESHERGIFT);
    } else if (((NinjiaGameView) GameLoop.getInstance()).currentPage.getStageId() == 2) {
      this.currentPage.setState(SceneEvent.SS_GUIDE);
    } else {
      this.currentPage.setState(SceneEvent.SS_PLAY);
    }
    this.currentPage.elapsedTime = 0L;
    this.currentPage.startSpawning();
    // The game bar is created fresh on every entry, and showGuidePage relies on it.
    gameBar = (LevelItemScene)Page.create(PageType.PAGE_GAMEBAR, null);//初始化GameBar
    showDialogs(new Panel[]{
        ((NinjiaGameView) GameLoop.getInstance()).gameBar
    });
    if (((NinjiaGameView) GameLoop.getInstance()).currentPage.getStageId() == 0
        && !((NinjiaGameView) GameLoop.getInstance()).fresherGiftShown) {
      showDialogs(new Panel[]{
          new ResultScene(false)
      });
    }
  }

  /**
   * The rebate offer stays available until the first payment, and after that only while giftTime
   * falls on today.
   */
  public final boolean isGiftAvailable() {
    return !firstPaid || isToday();
  }

  /**
   * Compares whole-day numbers from integer division by 86,400,000 ms, so days break at UTC
   * midnight. Example: two times 1,000 ms and 86,399,999 ms both give day 0.
   */
  public final boolean isToday() {
    return giftTime / 86400000L == System.currentTimeMillis() / 86400000L;
  }

  /**
   * Scans the children from the top down and returns the first Page it finds, or null if there is
   * none.
   */
  public final Page getLastEffect() {
    for (int i = this.children.size() - 1; i >= 0; --i) {
      if (this.children.elementAt(i) instanceof Page) {
        return (Page)this.children.elementAt(i);
      }
    }
    return null;
  }

  @Override
  public final ScreenMetrics createScreen(SurfaceHolder holder) {
    return new ScreenMetrics(holder);
  }

  /**
   * Grants the rewards for one purchase type, each scaled by multiplier, and returns a receipt
   * whose lines are separated by "|". Every type, including one that matches no branch, ends by
   * setting firstPaid.
   */
  public final String claimReward(int eventType) {
    StringBuffer result = new StringBuffer();
    if (eventType == 0) {//领取样式1
      bonusActive = true;
      // Character slots 1 to 3. A locked slot is unlocked, and the unlock uses up one multiplier
      // step; any remaining steps give 10 shards each. An unlocked slot gets multiplier*10 shards.
      // Example with multiplier 3: locked gives the unlock plus 20 shards, unlocked gives 30.
      for (int slot = 1; slot < 4; ++slot) {
        if (this.playerData.isLocked(slot)) {
          this.playerData.unlock(slot);
          result.append("解锁角色：");
          result.append(getItemData(NinjaConfig.oddLaneIds[slot]));
          result.append("|");
          if(this.multiplier>1) {
            addSlotValue(slot, (multiplier - 1) * 10);
            result.append("获得");
            result.append(getItemData(NinjaConfig.oddLaneIds[slot]));
            result.append("碎片");
            result.append(((multiplier - 1) * 10));
            result.append("张|");
          }
        } else {
          this.addSlotValue(slot, multiplier * 10);
          result.append("获得");
          result.append(getItemData(NinjaConfig.oddLaneIds[slot]));
          result.append("碎片");
          result.append((multiplier * 10));
          result.append("张|");
          Analytics.logBonus(Analytics.fragmentNames[slot], multiplier*10);
        }
      }
      // Example: multiplier 2 gives 2000 coins and 40 clear cards.
      this.setCoins(this.getCoins() + baseGoldReward * multiplier);
      result.append("获得金币：");
      result.append(baseGoldReward * multiplier);
      result.append("枚|");

      Analytics.logBonus("金钱", baseGoldReward * multiplier);
      this.addFreezeCount(baseClearCount * multiplier);

      result.append("获得清屏卡：");
      result.append(baseClearCount * multiplier);
      result.append("张");

      Analytics.logBonus("清屏卡", baseClearCount * multiplier);
    } else if (eventType == 16) {//领取样式2
      coinBonus = true;
      setCoins(getCoins() + baseCoinReward * multiplier);
      result.append("获得金币：");
      result.append(baseCoinReward * multiplier);
      result.append("枚|");
      Analytics.logBonus("金钱", baseCoinReward * multiplier);
      addFreezeCount(clearCardReward16 * multiplier);
      result.append("获得清屏卡：");
      result.append(clearCardReward16 * multiplier);
      result.append("张|");
      Analytics.logBonus("清屏卡", clearCardReward16 * multiplier);
      // Only raises the stamina cap to maxBodyEnergyBonus; a higher cap is left as it is.
      if (this.bodyEnergy.maxEnergy < maxBodyEnergyBonus) {
        this.bodyEnergy.maxEnergy = maxBodyEnergyBonus;
        result.append("体能上限扩至：");
        result.append(this.bodyEnergy.maxEnergy);
        result.append("|");
      }
      this.bodyEnergy.fillUp();
      result.append("体能补充全满！|");
      // Slot state 0 is taken as the weapon still being locked. The first copy unlocks it, and
      // each further multiplier step converts into 50 coins; if it is already owned, every step
      // converts. Example: multiplier 2 when owned gives 100 coins.
      if (this.playerData.getSlotState(1) == 0) {
        this.playerData.setActiveSlot(1);
        this.playerData.activateSlotState();
        result.append("解锁武器：幽冥鬼爪！|");
        if(this.multiplier>1) {
          setCoins(getCoins() + (this.multiplier - 1) * 50);
          result.append("获得金币：");
          result.append((multiplier - 1) * 50);
          result.append("枚（");
          result.append(multiplier - 1);
          result.append("把幽冥鬼爪兑换）");

          Analytics.logBonus("金钱", (multiplier - 1) * 50);
        }
      } else {
        setCoins(getCoins() + multiplier * 50);
        result.append("获得金币：");
        result.append(multiplier * 50);
        result.append("枚（");
        result.append(multiplier);
        result.append("把幽冥鬼爪兑换）");

        Analytics.logBonus("金钱", multiplier * 50);
      }
    } else if (eventType == 15) {//领取样式3
      goldBonus = true;
      setCoins(getCoins() + goldReward15 * multiplier);
      result.append("获得金币：");
      result.append(goldReward15 * multiplier);
      result.append("枚|");
      Analytics.logBonus("金钱", goldReward15 * multiplier);
      addFreezeCount(clearCardReward15 * multiplier);
      result.append("获得清屏卡：");
      result.append(clearCardReward15 * multiplier);
      result.append("张|");
      Analytics.logBonus("清屏卡", clearCardReward15 * multiplier);
      addDoubleCount(doubleScoreCount * multiplier);
      result.append("获得双倍积分卡：");
      result.append(doubleScoreCount * multiplier);
      result.append("张|");
      Analytics.logBonus("双倍积分", doubleScoreCount * multiplier);
      // The same unlock-or-convert rule as type 16, for weapon slot 4 at 80 coins a copy.
      if (this.playerData.getSlotState(4) == 0) {
        this.playerData.setActiveSlot(4);
        this.playerData.activateSlotState();
        result.append("解锁武器：土豪金刀！|");
        if(multiplier>1) {
          setCoins((multiplier - 1) * 80 + getCoins());
          result.append("获得金币：");
          result.append((multiplier - 1) * 80);
          result.append("枚（");
          result.append(multiplier - 1);
          result.append("把土豪金刀兑换）");
          Analytics.logBonus("金钱", (multiplier - 1) * 80);
        }
      } else {
        setCoins(multiplier * 80 + getCoins());
        result.append("获得金币：");
        result.append(multiplier * 80);
        result.append("枚（");
        result.append(multiplier);
        result.append("把土豪金刀兑换）");
        Analytics.logBonus("金钱", multiplier * 80);
      }
    } else if (eventType == 21) {//领取样式4
      bonusUnlocked = true;
      setCoins(getCoins() + goldReward21 * multiplier);
      result.append("获得金币：");
      result.append(goldReward21 * multiplier);
      result.append("枚|");
      Analytics.logBonus("金钱", goldReward21 * multiplier);

      addFreezeCount(clearCardReward21*multiplier);

      result.append("获得清屏卡：");
      result.append(clearCardReward21 * multiplier);
      result.append("张|");

      Analytics.logBonus("清屏卡", clearCardReward21 * multiplier);

      // One random shard slot receives shardReward21*multiplier, for example 40 shards with
      // multiplier 2.
      int slot = EngineUtils.randomUpTo(3);
      addSlotValue(slot, shardReward21 * multiplier);
      result.append("获得");
      result.append(getItemData(NinjaConfig.oddLaneIds[slot]));
      result.append("碎片");
      result.append((shardReward21 * multiplier));
      result.append("张");
      Analytics.logBonus(Analytics.fragmentNames[slot], shardReward21 * multiplier);
    } else if (eventType == 17 || eventType == 18 || eventType == 19 || eventType ==20) { //通用活动
      getSkillManager();
      int coinAmount = Shop.getCoinAmount(eventType);
      setCoins(getCoins() + multiplier * coinAmount);
      result.append("获得金币：");
      result.append(multiplier * coinAmount);
      result.append("枚");
      String eventName = "活动_%a金币".replace("%a", String.valueOf(coinAmount));
      Analytics.putParam("行为", "成功购买");
      Analytics.logEvent("活动", eventName);
    } else if (eventType == 4) {//玩家直接解锁武器
      if(this.playerData.getSlotState(4) == 0) {
        this.playerData.setActiveSlot(4);
        this.playerData.activateSlotState();
        result.append("解锁武器：土豪金刀！|");
        if (multiplier > 1) {
          int bonusCoins = (multiplier - 1) * 80;
          setCoins(getCoins() + bonusCoins);
          result.append("获得金币：");
          result.append(bonusCoins);
          result.append("枚（");
          result.append(multiplier - 1);
          result.append("把土豪金刀兑换）");
          Analytics.logBonus("金钱", bonusCoins);
        }
      }
    }else if(eventType==22){
       int coins_gain = multiplier*2;
       playerData.addCoins(coins_gain);
       result.append("获得彩蛋："+coins_gain+"枚");
       Analytics.logBuy("彩蛋", coins_gain, 0);
    }else if(eventType==23){
       int coins_gain = multiplier*10;
       playerData.addCoins(coins_gain);
       result.append("获得彩蛋："+coins_gain+"枚");
       Analytics.logBuy("彩蛋", coins_gain, 0);
    }
    firstPaid = true;
    return result.toString();
  }

  /**
   * Sets the scale to from at once and spreads the change over steps calls of
   * updateScoreAnimation, so steps should be positive.
   */
  public final void startAnimation(int steps, float from, float animTo, ClickHandler animCallback) {
    this.animTo = animTo;
    GameLoop.getInstance().screen.scale = from;
    this.animDelta = (animTo - from) / steps;
    this.animCallback = animCallback;
  }

  /**
   * Decodes the current value, adds amount, and stores it encoded again.
   */
  public final void addSlotValue(int slot, int amount) {
    amount += this.getSlotValue(slot);
    this.slotValues[slot] = amount ^ xorKey;
  }

  public final void scheduleTask(int n, ShopListener shopListener) {
    this.scheduleTaskWithFlag(n, shopListener, false);
  }

  /**
   * Only records the request; onFinish resolves it later. A second request before then replaces
   * the first.
   */
  public final void scheduleTaskWithFlag(int n, ShopListener shopListener, boolean b) {
    this.taskPending = true;
    this.taskId = n;
    this.taskCallback = shopListener;
    this.taskFlag = b;
  }

  @Override
  public final void onCallBack(int n, Object[] array) {
    super.onCallBack(n, array);
    // 10004 adds and shows each Panel, 10005 hides panels, 10006 inserts array[0] at the child
    // index given as an Integer in array[1] and shows it, and 10007 hides every Panel child.
    // Elements that are not Panels are skipped.
    switch (n) {
      case 10004: {
        for (Object o : array) {
          if (o instanceof Panel) {
            Panel panel = (Panel)o;
            this.addChild(panel);
            panel.show();
          }
        }
        break;
      }
      case 10005: {
        for (Object o : array) {
          if (o instanceof Panel) {
            Panel panel2 = (Panel)o;
            // Only elements that are the same object as array[0] are hidden, so hideDialogs acts
            // on the first panel passed.
            if (panel2 == (Panel)array[0]) {
              panel2.hide();
            }
          }
        }
        break;
      }
      case 10007: {
        for (Object o2 : this.children) {
          if (o2 instanceof Panel) {
            ((Panel)o2).hide();
          }
        }
        break;
      }
      case 10006: {
        Panel panel3 = (Panel)array[0];
        this.addChildAt(panel3, ((Integer)array[1]).intValue());
        panel3.show();
        break;
      }
      default:
        break;
    }
  }

  /**
   * xorKey is widened to long, so checkDaily recovers the time with lastTime ^ xorKey.
   */
  public final void setLastTime(long value) {
    lastTime = (xorKey ^ value);
  }

  @Override
  public final void render(CanvasWrapper canvasWrapper) {
    super.render(canvasWrapper);
    // Pending effect pages are drawn after the base render, on top of everything else.
    for (Page page : (Vector<Page>) this.pendingEffects) {
      page.render(canvasWrapper);
    }
  }

  public final void showDialogs(Panel... ps) {
    this.onCallBack(10004, ps);
  }

  @Override
  public final void onFinish() {
    super.onFinish();
    // Repeatable items are settled with coins through useSkill; when taskFlag is set, purchaseGift
    // must succeed first. Other items go through canBuy and then claimReward.
    if (this.taskPending) {
      getSkillManager();
      if (Shop.isRepeatable(this.taskId)) {
        if(this.taskFlag){
          if (getSkillManager().purchaseGift(this.taskId)) {
            this.useSkill(this.taskId);
          } else {
            this.taskCallback.onPurchaseFailed(this.taskId);
          }
        }else {
           this.useSkill(this.taskId);
        }
      }else if (getSkillManager().canBuy(this.taskId,this.taskFlag)) {
        //首日、首充奖励倍数
        multiplier = getDailyMultiplier();
        String event_result = this.claimReward(this.taskId);//领取奖励
        getSkillManager().markClaimed(this.taskId);
        this.taskCallback.onPurchaseSuccess(this.taskId);
        ((NinjiaGameView) GameLoop.getInstance()).saveGame();

        if(multiplier>1) {
          int[] idx = null;
          // Multipliers from getDailyMultiplier are 1 to 6; 2 or 3 gets picks {2, 3}, and 4 to 6
          // get {4, 5, 6}.
          if (multiplier < 4) {
            idx = new int[]{2, 3};
          } else {
            idx = new int[]{4, 5, 6};
          }
          GachaScene gachaPanel = new GachaScene(multiplier, idx);
          gachaPanel.show();
          // Each panel is shown, run on the screen and hidden in turn: the gacha first, then the
          // reward receipt.
          gachaPanel.runLoop(GameLoop.getInstance().screen);
          gachaPanel.hide();
        }

        RewardScene s = new RewardScene(event_result,multiplier);
        s.show();
        s.runLoop(GameLoop.getInstance().screen);
        s.hide();
      } else {
        this.taskCallback.onPurchaseFailed(this.taskId);
      }
      // A taskId of -1 with taskPending false means nothing is waiting.
      this.taskId = -1;
      this.taskPending = false;
      this.taskFlag = false;
    }
  }

  public final void setCachedValue(int index, int value) {
    cachedValues[index] = xorKey ^ value;
  }

  /**
   * Unlike the counters, giftTime is stored without XOR.
   */
  public final void setGiftTime(long value) {
    giftTime = value;
  }

  public final void hideDialogs(Panel... ps) {
    this.onCallBack(10005, ps);
  }

  /**
   * Adds the sub-level counts of all earlier stages, then the sub-stage. Example: if stages 0 and
   * 1 have 5 and 6 entries, stage 2 sub-stage 3 gives 5+6+3 = 14.
   */
  public final int countCells(int stage, int subStage) {
    int total = 0;
    for (int i = 0; i < stage; i++) {
      total += playerData.stageStars[i].length;
    }
    return total + subStage;
  }

  @Override
  protected final void updateLogic() {
    EngineUtils.logVerbose("running...");
    running = true;
    // Each frame handles touches, updates, renders and presents, in that order, until running is
    // cleared.
    while (running) {
      dispatchTouchEvents();
      update();
      render(screen.canvas);
      screen.present();
      while (this.paused) {
        try {
          Thread.sleep(1000L);
        } catch (InterruptedException e1) {
          e1.printStackTrace();
        }
      }
    }
  }

  @Override
  public final void handleState(int state) {
    super.handleState(state);
  }

  @Override
  protected final void drawFrame() {
    // Sound is set up once, before the menu plays its first sound.
    if (!SoundManager.getInstance().isInitialized()) {
      SoundManager.getInstance().initSound();
    }
    showDialogs(new Panel[]{new MainMenuPage()});
    SoundManager.getInstance().playSound(77);
    // Returning players get the daily gift flow; new players must enter a name first.
    if (introDone) {
      showDailyGift();
    } else {
      showDialogs(new Panel[]{new NameEntryScreen()});
    }
    setState(2);
  }

  public final void setCoins(int value) {
    this.coinsValue = xorKey ^ value;
  }

  public final int getDayCount() {
    return dayCount ^ xorKey;
  }

  public final void setBonusCount(int value) {
    this.bonusCountValue = (xorKey ^ value);
  }
  public final void setDoubleCount(int value) {
    this.doubleCountValue = xorKey ^ value;
  }

  /**
   * Decodes the last time and the streak. After one day the streak grows, and after a longer gap
   * it restarts at 1: a streak of 3 becomes 4 after one day and 1 after three. Nothing happens on
   * the same day or while dailyEnabled is false, and lastTime is not updated here.
   */
  public final void checkDaily() {
    long lastTimeValue = lastTime ^ xorKey;
    int count = dayCount ^ xorKey;
    int days = EngineUtils.daysBetween(lastTimeValue, System.currentTimeMillis());
    if (dailyEnabled && days > 0) {
      if (days == 1) {
        ++count;
      } else {
        count = 1;
      }
      dayCount = count ^ xorKey;
      showDialogs(new Panel[]{new CheckInPage()});
    }
  }

  /**
   * The rebate page takes precedence; the daily check-in runs only when no gift is available.
   */
  public final void showDailyGift() {
    if (this.isGiftAvailable()) {
      showDialogs(new Panel[]{new FirstRechargeRebatePage()});
    } else {
      this.checkDaily();
    }
  }

  public final void addDoubleCount(int n) {
    setDoubleCount(getDoubleCount()+n);
  }

  /**
   * Two 40-frame fades, each centred on screen, with alpha from calcAlpha; alpha is reset to 255
   * after each so later drawing is opaque.
   */
  @Override
  protected final void drawLoadingScreen() {
    int width = GameLoop.getInstance().tileMap.width;
    ImageSprite image = NinjiaGameView.getImage(587);
    for (int i = 0; i < 40; ++i) {
      this.graphics.drawBackgroundColor(-1);
      this.graphics.setAlpha(calcAlpha(i));
      this.graphics.drawSpriteAt(image, width / 2, GameLoop.getInstance().tileMap.height / 2, 3);
      this.screen.present();
    }
    this.graphics.setAlpha(255);
    ImageSprite logoImage = NinjiaGameView.getImage(130);
    int width2 = GameLoop.getInstance().tileMap.width;
    for (int j = 0; j < 40; ++j) {
      this.graphics.drawBackgroundColor(-1);
      this.graphics.setAlpha(calcAlpha(j));
      this.graphics.drawSpriteAt(logoImage, width / 2, GameLoop.getInstance().tileMap.height / 2, 3);
      this.screen.present();
    }
    this.graphics.setAlpha(255);
  }

  public final void setFreezeCount(int value) {
    freezeCountValue = xorKey ^ value;
  }

  public final void addFreezeCount(int n) {
    setFreezeCount(getFreezeCount()+n);
  }

  /**
   * Each bonus condition adds 2 or 3, with 3 when the draw is 80 or above. First day alone or
   * first payment alone gives 2 or 3; both together give 4 to 6; neither gives 1. Analytics
   * records which case applied.
   */
  public final int getDailyMultiplier() {
    int random = 0;
    if(isToday() && !firstPaid) {
      Analytics.logEvent("返利", "首日首充");
    }else if(isToday()){
       Analytics.logEvent("返利","首日");
    }else if(!firstPaid){
       Analytics.logEvent("返利","首充");
    }
    if (isToday()) {
      random = EngineUtils.randomUpTo(99);
      random = 0 + ((random < 80) ? 2 : 3);
    }
    if (!firstPaid) {
      int random2 = EngineUtils.randomUpTo(99);
      random += ((random2 < 80) ? 2 : 3);
    }
    return (random == 0) ? 1 : random;
  }

  public final void addSpecialCount(int n) {
    // + binds tighter than ^, so this encodes the sum getSpecialCount()+n.
    specialCountValue = (xorKey ^ getSpecialCount() + n);
  }

  public final int getSlotValue(int index) {
    return slotValues[index] ^ xorKey;
  }

  public final int getCachedValue(int index) {
    return cachedValues[index] ^ xorKey;
  }

  /**
   * Engine settings that must be in place before the loop starts. enabledFlag false makes
   * loadTables read bundled data.
   */
  @Override
  protected final void initGame() {
    FontConfig.screenWidth = 800;
    FontConfig.screenHeight = 480;
    FontConfig.fullscreen = false;
    FontConfig.keepScreenOn = true;
    FontConfig.debugMode = false;
    FontConfig.antiAlias = true;
    FontConfig.frameRate = 25;
    FontConfig.musicFiles = MusicFileNames.oggMusicNames;//游戏使用的所有声音
    FontConfig.soundFiles = SoundFileNames.oggSoundNames;//游戏使用的所有音效
    FontConfig.useSoundPool = false;
    FontConfig.maxTouches = 15;
    FontConfig.cacheSize = 10;
    FontConfig.threadCount = 2;
    FontConfig.logEnabled = false;
    tapTimeoutMs = 0;
    NinjaConfig.enabledFlag = false;
    FontConfig.smoothScale = true;
    FontConfig.scaleFactor = 1.1f;
  }

  @Override
  protected final void playIntro() {
    super.playIntro();
    setState(2);
    FontConfig.frameRate = 25;
  }

  public final void setTaskCount(int value) {
    this.taskCountValue = xorKey ^ value;
  }

  public final void notifyClearAll() {
    this.onCallBack(10007, (Object[])null);
  }

  /**
   * Starts a GameStartTask thread with this view and redraws the loading screen every 100 ms until
   * loopRunning is cleared; the counter drives the dots and the tip rotation.
   */
  @Override
  public final void onStart() {
    int count = 0;
    loopRunning = true;
    new Thread(new GameStartTask(this)).start();
    while (loopRunning) {
      this.drawLoading(this.graphics, count);
      try {
        Thread.sleep(100L);
      } catch (InterruptedException e) {
        e.printStackTrace();
      }
      ++count;
    }
  }

  @Override
  public final void onStop() {
  }

  public final int getCoins() {
    return this.coinsValue ^ xorKey;
  }

  public final int getBonusCount() {
    return bonusCountValue ^ xorKey;
  }

  public final int getDoubleCount() {
    return doubleCountValue ^ xorKey;
  }

  public final int getFreezeCount() {
    return freezeCountValue ^ xorKey;
  }

  public final int getSpecialCount() {
    return this.specialCountValue ^ xorKey;
  }

  /**
   * Returns the raw encoded array, so callers must XOR each element with xorKey to get values.
   */
  public final int[] getCachedArray() {
    return this.cachedValues;
  }

  public final int getTaskCount() {
    return this.taskCountValue ^ xorKey;
  }

  private void drawLoading(CanvasWrapper canvasWrapper, int n) {
    int width = GameLoop.getInstance().tileMap.width;
    int height = GameLoop.getInstance().tileMap.height;
    ImageSprite image = NinjiaGameView.getImage(45);
    int width2 = image.getWidth();
    int height2 = image.getHeight();
    // Adding one row and one column covers the remainder. Example: height 480 with 100-pixel tiles
    // gives 5 rows.
    int rows = height / height2 + 1;
    int cols = width / width2 + 1;
    for (int j = 0; j < rows; ++j) {
      for (int k = 0; k < cols; ++k) {
        canvasWrapper.drawSpriteAt(image, k * width2, j * height2, 20);
      }
    }
    ImageSprite image2 = NinjiaGameView.getImage(447);
    int width3 = image2.getWidth();
    // The same strip is drawn across the screen at one third and at two thirds of its height.
    int count3 = width / width3 + 1;
    for (int l = 0; l < count3; ++l) {
      canvasWrapper.drawSpriteAt(image2, l * width3, height / 3, 20);
    }
    ImageSprite image3 = NinjiaGameView.getImage(99);
    canvasWrapper.setAlpha(63);
    CanvasWrapper.drawSpriteWithPaint(canvasWrapper.getCanvas(), image3, width / 2 + 160, height / 2 - 90, 3, canvasWrapper.getPaint(), width / 2 + 160, height / 2 - 90, 2.0f, 2.0f);
    canvasWrapper.setAlpha(255);
    ImageSprite image4 = NinjiaGameView.getImage(155);
    CanvasWrapper.drawSpriteWithPaint(canvasWrapper.getCanvas(), image4, width / 2 - 100, height / 2, 36, canvasWrapper.getPaint(), width / 2 + image4.getWidth() / 2, height / 2 - image4.getHeight() / 2, 0.8f, 0.8f);
    ImageSprite image5 = NinjiaGameView.getImage(150);
    CanvasWrapper.drawSpriteWithPaint(canvasWrapper.getCanvas(), image5, width - 10, 20, 24, canvasWrapper.getPaint(), width - 10, 20, 1.0f, 1.0f);
    canvasWrapper.drawSpriteAt(NinjiaGameView.getImage(507), -80, 0, 20);
    canvasWrapper.drawSpriteAt(NinjiaGameView.getImage(295), width / 2 - 15, 80, 3);
    for (int n2 = 0; n2 < count3; ++n2) {
      canvasWrapper.drawSpriteAt(image2, n2 * width3, height * 2 / 3, 20);
    }
    canvasWrapper.drawSpriteAt(NinjiaGameView.getImage(421), width / 2 - 90, height / 2 - 20, 20);
    canvasWrapper.setTextSize(32);
    canvasWrapper.setColor(16777215);
    StringBuffer sb = new StringBuffer();
    sb.append("载入中");
    // The dot count cycles 1, 2, 3 as n grows.
    for (int i = 0; i < n % 3 + 1; ++i) {
      sb.append("·");
    }
    canvasWrapper.drawText(sb.toString(), GameLoop.getInstance().tileMap.width / 2 - 80, GameLoop.getInstance().tileMap.height - 60, 36);
    // A new tip is picked every ninth frame, about every 0.9 s at the 100 ms frame sleep.
    if (n % 9 == 0) {
      this.tipIndex = EngineUtils.randomUpTo(NinjaConfig.tipTexts.length - 1);
    }
    canvasWrapper.setTextSize(24);
    canvasWrapper.drawTextWithBounds("小提示：" + NinjaConfig.tipTexts[this.tipIndex], GameLoop.getInstance().tileMap.width / 2, GameLoop.getInstance().tileMap.height - 10, 33, 16777215, 0);
    this.screen.present();
  }

  /**
   * Fields must be read in exactly the order writeState writes them. Encoded fields are stored as
   * read, so xorKey must be derived from the saved key before they mean anything. Any IOException,
   * including a key from another device, returns false so loadGame falls back to the backup or
   * resets.
   */
  private boolean readState(DataReader data) {
    try {
      this.saveVersion = data.readInt();
      this.saveKey = data.readString();
      if (!isDeviceKey(this.saveKey)) {
        throw new IOException();
      }//验证标识，失败就要读备份存档

      deriveXorKey(); // 通过密钥String算4个字节的int->xorKey

      this.playerData.onRead(data);//关卡信息集合读取

      this.bodyEnergy.onRead(data);//体力值信息集合读取

      musicOn = data.readBoolean();

      this.coinsValue = data.readInt();

      this.bonusCountValue = data.readInt();

      this.doubleCountValue = data.readInt();

      this.freezeCountValue = data.readInt();

      this.specialCountValue = data.readInt();

      this.slotValues = data.readIntArray();

      this.cachedValues = data.readIntArray();

      this.levelCellArray = data.readIntArray();
      this.taskCountValue = data.readInt();

      // Cleared before filling, so kinds left from a failed read of the main file are not doubled
      // when the backup is read.
      this.unlockedKinds.clear();
      int size = data.readInt();
      for (int i = 0; i < size; ++i) {
        this.unlockedKinds.addElement(data.readInt());
      }

      bonusActive = data.readBoolean();
      coinBonus = data.readBoolean();
      this.lastTime = data.readLong();
      this.dayCount = data.readInt();
      this.firstLaunch = data.readBoolean();
      introDone = data.readBoolean();

      saveProfile.readFrom(data);//排名数据

      this.readExtraState(data);

      return true;
    } catch (IOException ioException) {
      ioException.printStackTrace();
    }
    return false;
  }

  private void resetProgress() {
    this.saveVersion = 102;

    // The new key comes from the device, and every encoded field starts at encoded zero, which is
    // xorKey itself.
    this.saveKey = getDeviceId();
    this.deriveXorKey();

    this.coinsValue = xorKey;

    // The bonus count alone starts at 1, not 0.
    this.bonusCountValue = (xorKey ^ 1);

    this.freezeCountValue = xorKey;

    this.specialCountValue = xorKey;

    this.doubleCountValue = xorKey;

    this.taskCountValue = xorKey;

    musicOn = true;

    this.lastTime = xorKey;

    this.dayCount = xorKey;

    this.firstLaunch = true;

    this.slotValues = new int[8];
    for (int n = 0; n < this.slotValues.length; ++n) {
      this.slotValues[n] = xorKey;
    }

    this.cachedValues = new int[8];
    for (int n2 = 0; n2 < this.cachedValues.length; ++n2) {
      this.cachedValues[n2] = xorKey;
    }

    this.levelCellArray = new int[0];

    // Every kind with a non-zero star count starts unlocked.
    int[] starCounts = LevelProgress.starCounts;
    for (int n3 = 0; n3 < starCounts.length; ++n3) {
      if (starCounts[n3] != 0) {
        this.unlockedKinds.addElement(n3);
      }
    }
    // Applies the defaults of every versioned block up to the current version.
    for (int i = 101; i <= saveVersion; i++) {
      resetExtraState(i);
    }
  }

  /**
   * Packs the first up to four bytes of the key, first byte highest. Example: a key beginning "ab"
   * gives 0x61, then 0x62, so 0x6162 = 24930 after two bytes.
   */
  private void deriveXorKey() {
    byte[] keyBytes = this.saveKey.getBytes();
    xorKey = 0;
    for (int i = 0, len = Math.min(keyBytes.length, 4); i < len; ++i) {
      xorKey = (xorKey <<= 8) | keyBytes[i];
    }//每个字节的信息转int填满4个字节的xorKey
  }

  /**
   * StringBuffer.append(null) writes "null", so a missing part still leaves a key of fixed form.
   */
  private static String getDeviceId() {
    StringBuffer sb = new StringBuffer();
    ContentResolver cr = GActivity.getInstance().getContentResolver();
    sb.append(Settings.Secure.getString(cr, Settings.Secure.ANDROID_ID));
    TelephonyManager tm = (TelephonyManager) GActivity.getInstance().getSystemService(Context.TELEPHONY_SERVICE);
    sb.append(tm.getSubscriberId());
    sb.append(tm.getDeviceId());
    return sb.toString();
  }

  // a save's key is ANDROID_ID + the SIM's subscriber id + the device id; only the device's two parts are checked,
  // so a changed or removed SIM card keeps the save
  private static boolean isDeviceKey(String key) {
    ContentResolver cr = GActivity.getInstance().getContentResolver();
    TelephonyManager tm = (TelephonyManager) GActivity.getInstance().getSystemService(Context.TELEPHONY_SERVICE);
    return key.startsWith(String.valueOf(Settings.Secure.getString(cr, Settings.Secure.ANDROID_ID)))
        && key.endsWith(String.valueOf(tm.getDeviceId()));
  }

  /**
   * Becomes 102 after resetProgress or after readExtraState has upgraded a loaded save.
   */
  private int saveVersion = 100;

  private boolean fresherGiftShown = false;
  private long giftTime = 0L;
  private boolean firstPaid = false;

  private int[][] cellGrid = new int[0][];

  /**
   * These initial values copy whatever xorKey holds at construction; loadGame replaces them.
   */
  private long lastTime = xorKey;
  private int dayCount = xorKey;
  public boolean firstLaunch = true;

  /**
   * Replaced by readState or resetProgress before any save is written.
   */
  private String saveKey = "rendafen";

  /**
   * Gives the fields added at a save version their defaults.
   */
  private void resetExtraState(int version) {
    switch (version) {
      case 101:
        fresherGiftShown = false;
        break;
      case 102:
        giftTime = 0;
        firstPaid = false;
        bonusUnlocked = false;
        goldBonus = false;
        getSkillManager().resetCounts();
        break;
      default:
        break;
    }
  }

  boolean paused = false;

  int tipIndex = 0;

  /**
   * The pending purchase set by scheduleTaskWithFlag and consumed in onFinish.
   */
  boolean taskPending = false;
  int taskId = -1;
  boolean taskFlag = false;
  ShopListener taskCallback = null;
  /**
   * Reads the block of each version from 101 up to the file's version, then resets the fields of
   * later versions below 102 and marks the state as version 102. Example: a version 100 file reads
   * no block, resets the 101 fields and becomes 102.
   */
  private void readExtraState(DataReader data) throws IOException {
    for (int i = 101; i <= saveVersion; i++) {
      switch (i) {
        case 101:
          fresherGiftShown = data.readBoolean();
          break;
        case 102:
          giftTime = data.readLong();
          firstPaid = data.readBoolean();
          bonusUnlocked = data.readBoolean();
          goldBonus = data.readBoolean();
          getSkillManager().readCounts(data);
          break;
        default:
          break;
      }
    }
    for (int i = saveVersion + 1; i < 102; i++) {
      resetExtraState(i);
    }
    saveVersion = 102;
  }

  /**
   * The stream is opened with mode 2; a null stream means the file is missing and returns false.
   */
  private boolean loadSave(String filename) {
    DataReader source = new DataReader(StreamOpener.openStream(filename, 2));
    if (source.getStream() == null) {
      return false;
    }
    return readState(source);
  }

  /**
   * The order must match readState field for field. Encoded fields are written as they are held,
   * and the 101 and 102 blocks are always written, so every new file is version 102.
   */
  private void writeState(DataWriter sink) throws IOException {
    sink.writeInt(saveVersion);
    sink.writeString(saveKey);

    playerData.onWrite(sink);

    bodyEnergy.onWrite(sink);

    sink.writeBoolean(musicOn);

    sink.writeInt(coinsValue);
    sink.writeInt(bonusCountValue);
    sink.writeInt(doubleCountValue);
    sink.writeInt(freezeCountValue);
    sink.writeInt(specialCountValue);
    sink.writeIntArray(slotValues);
    sink.writeIntArray(cachedValues);
    sink.writeIntArray(levelCellArray);
    sink.writeInt(taskCountValue);

    int size = unlockedKinds.size();
    sink.writeInt(size);
    for (int i=0;i<size;i++){
      sink.writeInt(((Integer)unlockedKinds.elementAt(i)).intValue());
    }

    sink.writeBoolean(bonusActive);
    sink.writeBoolean(coinBonus);
    sink.writeLong(lastTime);
    sink.writeInt(dayCount);
    sink.writeBoolean(firstLaunch);
    sink.writeBoolean(introDone);

    saveProfile.writeTo(sink);

    for (int i = 101; i <= 102; i++) {
      switch (i) {
        case 101:
          sink.writeBoolean(fresherGiftShown);
          break;
        default:
          sink.writeLong(giftTime);
          sink.writeBoolean(firstPaid);
          sink.writeBoolean(bonusUnlocked);
          sink.writeBoolean(goldBonus);
          getSkillManager().writeCounts(sink);
          break;
      }
    }
  }

  /**
   * Set by onFinish before claimReward reads it; 1 means no bonus.
   */
  public int multiplier = 1;

  public LevelItemScene gameBar = null;

  MainScene loader = null;

  public BattleScene currentPage = null;

  public int unusedCount = 0;
  public int pageCount = 0;

  boolean loopRunning = true;

  /**
   * Filled by loadTables; randomAngle reads indices 4 and 5.
   */
  public int[] levelCells = null;

  public ShopPanel stagePanel = null;

  public GameMenuScreen hudPanel = null;

  public BaseScene effectLayer = null;

  /**
   * Encoded counters: each holds value XOR xorKey, so xorKey alone means zero.
   */
  private int coinsValue = xorKey;

  private int bonusCountValue = xorKey ^ 1;

  private int doubleCountValue = xorKey;

  private int freezeCountValue = xorKey;

  private int specialCountValue = xorKey;

  /**
   * Empty means a deal has not been made, and getLevelCellArray will shuffle one.
   */
  private int[] levelCellArray = new int[0];

  private int taskCountValue = xorKey;

  public Vector unlockedKinds = new Vector();
  /**
   * Both hold encoded values and stay null until loadGame reads or resets them; resetProgress
   * gives each 8 entries.
   */
  private int[] slotValues;
  private int[] cachedValues;

  public LevelProgress playerData = null;

  public BodyEnergy bodyEnergy = null;

  /**
   * checkDaily does nothing while this is false.
   */
  public boolean dailyEnabled = true;

  /**
   * Target and per-call step of the scale animation; a step of 0 means no animation is running.
   */
  float animTo = 1.0f;
  float animDelta = 0.0f;
  public ClickHandler animCallback = null;

  /**
   * Pages drawn on top of everything else by render.
   */
  public Vector pendingEffects = new Vector();

}
