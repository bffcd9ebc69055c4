/*
 * Base for every page and popup of the game UI, and the static navigator between them. Pages are
 * built by create from a PageType plus an args array whose slot 0 holds the type by convention.
 * They are handed to show, which records the previous and current page ids and passes the page to
 * the game view's dialog display. The instance show builds the animation layers and then calls
 * initData, initLayers, initViews, loadAssets and initExtras in that order, while hide calls
 * releaseViews first. Widgets call back through onCallBack with ids 10005 to 10015 to switch
 * pages, finish animations or open the lottery, promo, ranking and name-entry pages.
 */
package cn.rendafen.project.ninjia.hud;

import cn.rendafen.project.ninjia.BattleScene;
import cn.rendafen.project.ninjia.NinjaConfig;
import cn.rendafen.project.ninjia.NinjiaGameView;
import cn.rendafen.project.ninjia.ranking.RankEntry;
import cn.rendafen.project.ninjia.stage.widget.EffectListener;
import cn.melvono.client.engine.ClickHandler;
import cn.melvono.client.engine.EngineUtils;
import cn.melvono.client.engine.ImageSprite;
import cn.zx.android.client.engine.base.Updatable;
import cn.zx.android.client.engine.screen.Panel;
import cn.zx.android.client.engine.touch.TouchDispatcher;
import cn.zx.android.client.engine.ui.Button;
import cn.zx.android.client.engine.ui.PageWidget;
import cn.zx.android.client.engine.ui.PlaceholderWidget;
import cn.zx.android.client.engine.ui.StateButton;
import cn.zx.android.client.engine.ui.Widget;
import cn.zx.android.client.engine.ui.animation.AnimationGroup;
import cn.zx.android.client.engine.ui.animation.StepAnimation;

import java.util.Vector;

public abstract class Page extends Panel {
   public final void setPosition(Widget widget, int x, int y) {
      this.placeAt(widget, x, y);
   }

   // The pages place their widgets under these names too: placeAt / resizeAt.
   public final void addContent(Widget widget, int x, int y) {
      this.placeAt(widget, x, y);
   }

   public final void place(Widget widget, int x, int y) {
      this.placeAt(widget, x, y);
   }

   /**
    * Size-taking variants; each forwards to resizeAt with the given width and height.
    */
   public final void addContent(Widget widget, int x, int y, int width, int height) {
      this.resizeAt(widget, x, y, width, height);
   }

   public final void addContentSized(Widget widget, int x, int y, int width, int height) {
      this.resizeAt(widget, x, y, width, height);
   }

   public final void place(Widget widget, int x, int y, int width, int height) {
      this.resizeAt(widget, x, y, width, height);
   }

   public final void placeRect(Widget widget, int x, int y, int width, int height) {
      this.resizeAt(widget, x, y, width, height);
   }

   public final void setBounds(Widget widget, int x, int y, int width, int height) {
      this.resizeAt(widget, x, y, width, height);
   }

   // Shows a page as a popup over the current one (same as show).
   public static void open(Page page) {
      show(page);
   }

   /**
    * Another alias of show; the page's pageId must already be set, since show copies it into
    * currentPage.
    */
   public static void showPopup(Page page) {
      show(page);
   }

   // Closes this page (same as hide).
   public final void close() {
      this.hide();
   }

   /**
    * Same as close: the overridden hide runs releaseViews before the panel hides.
    */
   public final void closePage() {
      this.hide();
   }

   public final void leavePage() {
      this.hide();
   }

   /**
    * Id of the page shown last through show, or switched to by callback 10007; starts on the main
    * cover.
    */
   public static PageType currentPage = PageType.PAGE_MAINCOVER;
   public static PageType previousPage;
   /**
    * Shared by all pages: showHelpButton builds it only once, so its skin and click target stay
    * bound to the page that built it.
    */
   static Button helpButton = null;
   /**
    * Updatables ticked by update; show refills it with bgLayer and fgLayer, then whatever
    * initLayers adds.
    */
   public Vector layers;
   ClickHandler backEvent;
   ClickHandler buttonEvent;
   PageWidget closeButton;
   private PageType pageId;
   protected BattleScene world;
   Button bottomLayer;
   StepAnimation bgLayer;
   StepAnimation fgLayer;
   public Button eggLotteryButton;
   LoadingPage panel;
   /**
    * Counter passed to onStep; callback 10011 advances it and resetStep restarts it.
    */
   protected int step;
   Button titleBar;
   Button topLayer;
   PlaceholderWidget contentView;

   static {
      // Starts equal to currentPage, so previousPage is not null before the first switch.
      previousPage = currentPage;
   }

   public Page() {
      this.buttonEvent = null;
      this.backEvent = null;
      this.pageId = PageType.PAGE_MAINCOVER;
      this.layers = new Vector();
      this.panel = null;
      this.step = 0;
      this.bgLayer = null;
      this.fgLayer = null;
      this.titleBar = null;
      this.closeButton = null;
      this.topLayer = null;
      this.bottomLayer = null;
      this.eggLotteryButton = null;
      this.world = null;
      this.contentView = null;
   }

   // Some pages are also kept in a slot of NinjiaGameView.
   public static Page create(PageType type, Object[] args) {
      // Each branch builds a new instance. args is read only by branches that need it, from slot 1
      // on, so callers such as onCallBack can pass their whole callback array with the type in
      // slot 0.
      Page page = null;
      switch (type) {
      case PAGE_ABOUT:
         NinjiaGameView.getInstance2().effectLayer = new TitleScene();
         page = NinjiaGameView.getInstance2().effectLayer;
         break;
      case PAGE_ENDLESS:
         page = new LayoutScene();
         break;
      case PAGE_GAMEBAR:
         page = new LevelItemScene();
         break;
      case PAGE_GAMEEND:
         page = new TimeCardStage();
         break;
      case PAGE_GAMEPAUSE:
         page = new ShopPage();
         break;
      case PAGE_GAMESTART:
         page = new LevelItemPage();
         break;
      case PAGE_HELP:
         NinjiaGameView.getInstance2().effectLayer = new RechargeMainPage();
         page = NinjiaGameView.getInstance2().effectLayer;
         break;
      case PAGE_LEVELCHOOSEBG:
         NinjiaGameView.getInstance2().hudPanel = new GameMenuScreen();
         page = NinjiaGameView.getInstance2().hudPanel;
         break;
      case PAGE_LEVELCHOOSEFG:
         NinjiaGameView.getInstance2().stagePanel = new ShopPanel();
         page = NinjiaGameView.getInstance2().stagePanel;
         break;
      case PAGE_LEVEL:
         NinjiaGameView.getInstance2().effectLayer = new StageSelectPage();
         page = NinjiaGameView.getInstance2().effectLayer;
         break;
      case PAGE_LOADING:
         page = new EmptyScreen();
         break;
      case PAGE_LOSEGAME:
         page = new LevelSelectPage();
         break;
      case PAGE_WINGAME:
         page = new StageSelectPage2();
         break;
      case PAGE_MAINCOVER:
         NinjiaGameView.getInstance2().effectLayer = new MainMenuPage();
         page = NinjiaGameView.getInstance2().effectLayer;
         break;
      case PAGE_SHOP: {
         NinjiaGameView view = NinjiaGameView.getInstance2();
         // args[1] names the page the shop returns to.
         PageType returnPage = (PageType) args[1];
         view.effectLayer = new ShopPage2(returnPage);
         page = NinjiaGameView.getInstance2().effectLayer;
         break;
      }
      case PAGE_STORY:
         NinjiaGameView.getInstance2().effectLayer = new StageSelectScreen();
         page = NinjiaGameView.getInstance2().effectLayer;
         break;
      case PAGE_CONFIRMIMG: {
         ((Integer) args[1]).intValue();
         // args[2] is the image shown and args[3] the listener handed to the result panel.
         ImageSprite image = (ImageSprite) args[2];
         EffectListener listener = (EffectListener) args[3];
         page = new ResultPanel(image, listener);
         break;
      }
      case PAGE_STARTSKILL:
         page = new SkillPanel();
         break;
      case PAGE_ENDSKILL:
         page = new GameScene();
         break;
      case PAGE_FILM:
         page = new FilmPage();
         break;
      case PAGE_EFF_CRAZE:
         page = new BananaTimerGroup();
         break;
      case PAGE_EFF_FROZEN:
         page = new EffectGroup();
         break;
      case PAGE_EFF_DOUBLE:
         page = new StripGroup();
         break;
      case PAGE_GUIDE_SHOW_HELP1:
         page = new cn.rendafen.project.ninjia.i.c.screens.SelectStage(new int[]{16, 19, 20});
         break;
      case PAGE_GUIDE_CUT_FRUIT:
      case PAGE_GUIDE_CUT_FRUITS:
      case PAGE_GUIDE_CUT_BANANA:
         // These guide pages read a Page from args[1] and two ints from args[2] and args[3]; a
         // short array throws ArrayIndexOutOfBoundsException and a wrong type ClassCastException.
         page = new cn.rendafen.project.ninjia.i.c.screens.PlainActorFactory((Page) args[1], ((Integer) args[2]).intValue(), ((Integer) args[3]).intValue());
         break;
      case PAGE_SWAP_AK47:
         page = new cn.rendafen.project.ninjia.i.c.screens.PlayStage((Page) args[1], ((Integer) args[2]).intValue(), ((Integer) args[3]).intValue());
         break;
      case PAGE_GUIDE_SHOW_HELP2:
         page = new cn.rendafen.project.ninjia.i.c.screens.SelectStage(new int[]{22, 24});
         break;
      case PAGE_GUIDE_CUT_BOMB:
         page = new cn.rendafen.project.ninjia.i.c.screens.StartFactory((Page) args[1], ((Integer) args[2]).intValue(), ((Integer) args[3]).intValue());
         break;
      case PAGE_GUIDE_ADDPOWER:
         page = new cn.rendafen.project.ninjia.i.c.screens.ActorFactory((Page) args[1], ((Integer) args[2]).intValue(), ((Integer) args[3]).intValue());
         break;
      case PAGE_GUIDE_SHOW_HELP3:
         page = new cn.rendafen.project.ninjia.i.c.screens.SelectStage(new int[]{25, 26});
         break;
      case PAGE_GUIDE_SHOW_DOUBLECARD:
         page = new cn.rendafen.project.ninjia.i.c.screens.ExitPanelPage();
         break;
      case PAGE_GUIDE_SHOW_CLEARCARD:
         page = new cn.rendafen.project.ninjia.i.c.screens.SettingsPanelPage();
         break;
      case PAGE_GUIDE_END:
         page = new cn.rendafen.project.ninjia.i.c.screens.GiftPage((Page) args[1], ((Integer) args[2]).intValue(), ((Integer) args[3]).intValue());
         break;
      case PAGE_GIRL_SHOW:
         page = new CharacterInfoPage();
         break;
      case PAGE_CARTOON_SHOW:
         page = new MapPage();
         break;
      case PAGE_SCNENEOVERCARTOON:
         NinjiaGameView.getInstance2().effectLayer = new StoryScreen();
         page = NinjiaGameView.getInstance2().effectLayer;
         break;
      case PAGE_SHOWGIRLS:
         page = new cn.rendafen.project.ninjia.i.c.screens.MainMenuPage();
         break;
      case PAGE_EGG_LOTTERY:
         page = new LevelSelectPage2();
         break;
      case PAGE_CHOOSEROLE:
         page = new CharacterSelectScreen();
         break;
      case PAGE_PAUSEHELP:
         page = new HelpScene();
         break;
      case PAGE_MAP:
         page = new MenuScene2();
         break;
      case PAGE_MSGTEXT:
         // Only args[1], the message text, is read here.
         page = new DialogPanel(1, (String) args[1], 0, null);
         break;
      default:
         break;
      }
      // The requested type is stamped on the page so show can publish it as currentPage.
      page.pageId = type;
      return page;
   }

   public static void show(Page page) {
      // previousPage is captured before currentPage is overwritten. Example: from PAGE_LEVEL,
      // showing a RankPage built with new, whose pageId is still the constructor default, leaves
      // previous = PAGE_LEVEL and current = PAGE_MAINCOVER.
      previousPage = currentPage;
      currentPage = page.pageId;
      page.setPageId(page.pageId);
      // The page goes to the game view as a one-element dialog array.
      NinjiaGameView.getInstance2().showDialogs(new Panel[]{page});
   }

   private void setPageId(PageType type) {
      EngineUtils.logVerbose("setPageID : " + type.toString());
      // Every call is logged, but the id is written only when it differs.
      if (this.pageId != type) {
         this.pageId = type;
      }
   }

   public static void showMessage(String message) {
      // Slot 0 holds the type by the args convention and slot 1 the text; create ignores the
      // Integer in slot 2 for this type.
      Object[] args = new Object[]{PageType.PAGE_MSGTEXT, message, Integer.valueOf(24)};
      showPage(PageType.PAGE_MSGTEXT, args);
   }

   public static void showPage(PageType type, Object[] args) {
      Page page = create(type, args);
      show(page);
   }

   public static void showText(String text) {
      // Builds the dialog directly, skipping create, so the page keeps the default id
      // PAGE_MAINCOVER, which show then writes into currentPage.
      show(new DialogPanel(1, text, 0, null));
   }

   private void advanceStep() {
      // onStep sees the value before the increment: after resetStep, onStep(0) runs and step
      // becomes 1.
      this.onStep(this.step);
      ++this.step;
   }

   protected static void returnToLevel() {
      PageType levelPage = PageType.PAGE_LEVEL;
      BattleScene scene = NinjiaGameView.getInstance2().currentPage;
      // Leaves the running stage before the menu pages are rebuilt.
      BattleScene.quitStage();
      NinjiaGameView.getInstance2().effectLayer = null;
      // The level-choose background is shown first and the level page second, so currentPage ends
      // as PAGE_LEVEL with PAGE_LEVELCHOOSEBG as previousPage. Null args suffice because neither
      // branch of create reads them.
      showPage(PageType.PAGE_LEVELCHOOSEBG, null);
      showPage(levelPage, null);
      NinjiaGameView.getInstance2().setState(2);
   }

   // Places the button that opens the ranking page.
   public final void findComponentAt(int x, int y) {
      this.titleBar = new Button();
      this.titleBar.skin = StateButton.create(this.titleBar, 4, NinjaConfig.strings[475]);
      // Callback 10014 opens a RankPage over RankEntry.getTopTotal() ranked by total (selected
      // -1).
      this.titleBar.setOnClick(ClickHandler.create(this, 10014, new Object[0]));
      this.placeAt(this.titleBar, x, y);
   }

   @Override
   public void onCallBack(int id, Object[] args) {
      // The panel's own handling runs first, then the page ids below.
      super.onCallBack(id, args);
      switch (id) {
      case 10005:
         // 10005 hides this page before showing the one named in args[0]; 10006 shows it on top
         // without hiding. The whole args array goes to create, so slots 1 and up carry that
         // page's parameters.
         this.hide();
         showPage((PageType) args[0], args);
         break;
      case 10006:
         showPage((PageType) args[0], args);
         break;
      case 10007: {
         // Switches the page id without showing the created page.
         PageType type = (PageType) args[0];
         // create still fills any NinjiaGameView slot for this type and the ids switch, but show
         // is never called on the new page.
         Page page = create(type, args);
         previousPage = currentPage;
         currentPage = type;
         if (page != null) {
            page.setPageId(type);
            break;
         }
         EngineUtils.logErrorMessage("Page is not created !");
         break;
      }
      case 10008: {
         AnimationGroup group = (AnimationGroup) args[0];
         // With extra args the group's targets are replaced by the widgets in args[1] onward; with
         // only the group it finishes on its current targets.
         if (args.length > 1) {
            group.removeTargets();
            for (int index = 1; index < args.length; index++) {
               group.addTargets(new Widget[]{(Widget) args[index]});
            }
         }
         group.finish();
         break;
      }
      case 10009:
         // Stops this page from receiving touch events.
         TouchDispatcher.getInstance().removeDelegate(this);
         break;
      case 10010:
         // Every element of args must be an AnimationGroup, or the cast throws.
         for (int index = 0; index < args.length; index++) {
            ((AnimationGroup) args[index]).finish();
         }
         break;
      case 10011:
         this.advanceStep();
         break;
      case 10012:
         show(new LotteryPage());
         break;
      case 10013:
         show(new PromoDialog(0, null, 0));
         break;
      case 10014:
         show(new RankPage(RankEntry.getTopTotal(), -1));
         break;
      case 10015:
         show(new NameEntryScene());
         break;
      default:
         break;
      }
   }

   public final void addContent(ClickHandler handler, int x, int y) {
      // The 1x1 placeholder at the origin only hosts the FlyingItem skin, which receives the
      // handler and the x, y point.
      this.contentView = new PlaceholderWidget();
      this.contentView.skin = new FlyingItem(this, this.contentView, handler, x, y);
      this.resizeAt(this.contentView, 0, 0, 1, 1);
   }

   @Override
   public void update() {
      super.update();
      // Null entries in layers are skipped.
      for (Updatable layer : (Vector<Updatable>) this.layers) {
         if (layer != null) {
            layer.update();
         }
      }
   }

   /**
    * Hook run by show after bgLayer and fgLayer are in layers and before initViews, so animations
    * added here exist when views are built.
    */
   protected void initLayers() {
   }

   /**
    * Hook for step sequences; receives the step value before it is incremented.
    */
   protected void onStep(int step) {
   }

   /**
    * Called first by show, before any layer or view of this showing exists.
    */
   public abstract void initData();

   /**
    * Builds the widgets; runs after initLayers and before loadAssets.
    */
   public abstract void initViews();

   /**
    * Called by hide before the panel is hidden.
    */
   public abstract void releaseViews();

   /**
    * Runs after initViews, so it can place and measure the widgets built there.
    */
   public abstract void loadAssets();

   @Override
   public void show() {
      super.show();
      // world is read again from the game view each time the page is shown.
      this.world = NinjiaGameView.getInstance2().currentPage;
      this.initData();
      // Clearing first keeps layers from piling up when the same page is shown again.
      this.layers.clear();
      this.bgLayer = new StepAnimation(512, true);
      this.fgLayer = new StepAnimation(512, false);
      this.layers.add(this.bgLayer);
      this.layers.add(this.fgLayer);
      this.initLayers();
      this.topLayer = new Button();
      this.bottomLayer = new Button();
      this.initViews();
      this.loadAssets();
      this.initExtras();
      // Pending add and remove requests of the game view are dropped once the page is built.
      NinjiaGameView.getInstance2().addQueue.clear();
      NinjiaGameView.getInstance2().removeQueue.clear();
      EngineUtils.logVerboseTagged("WorldLayer", "World Layers : " + NinjiaGameView.getInstance2().children.size());
   }

   /**
    * Last hook of show, after loadAssets.
    */
   public void initExtras() {
   }

   @Override
   public void hide() {
      this.releaseViews();
      super.hide();
   }

   public final PageType getPageId() {
      return this.pageId;
   }

   protected final void resetStep() {
      this.step = 0;
      this.advanceStep();
   }

   public final void showEggLottery() {
      this.eggLotteryButton = new Button();
      this.eggLotteryButton.skin = new BouncingBadge(this, this.eggLotteryButton);
      // Callback 10012 opens LotteryPage; that case does not read the PageType passed in args.
      this.eggLotteryButton.setOnClick(ClickHandler.create(this, 10012, new Object[]{PageType.PAGE_EGG_LOTTERY}));
      // Placed at the left edge just below mid-screen: on a 480-high screen y is 240 + 10 = 250,
      // size 91x92.
      this.resizeAt(this.eggLotteryButton, 10, NinjiaGameView.getInstance2().screenSize.height / 2 + 10, 91, 92);
   }

   public final void showBackdrop() {
      this.closeButton = new PageWidget();
      // Full-screen PageWidget over the page; hideBackdrop removes it.
      this.closeButton.setFlags(9);
      this.resizeAt(this.closeButton, 0, 0, NinjiaGameView.getInstance2().screenSize.width, NinjiaGameView.getInstance2().screenSize.height);
   }

   public final void hideBackdrop() {
      // Does nothing when no backdrop is shown, so a second call has no effect.
      if (this.closeButton != null) {
         this.children.remove(this.closeButton);
         this.closeButton = null;
      }
   }

   public final void showHelpButton() {
      // The ScorePanel skin and the 10015 handler keep the page that first built the button, so a
      // click calls that page's onCallBack, which opens NameEntryScene.
      if (helpButton == null) {
         helpButton = new Button();
         helpButton.skin = new ScorePanel(this, helpButton);
         helpButton.setOnClick(ClickHandler.create(this, 10015, new Object[0]));
      }

      // Each call places the shared button on this page at 5,5 sized 200x30.
      this.resizeAt(helpButton, 5, 5, 200, 30);
   }
}
