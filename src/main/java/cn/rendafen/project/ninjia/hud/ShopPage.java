/*
 * A game overlay page that pairs four menu option buttons with an in-game shop panel. Every click
 * becomes a ClickHandler code handled in onCallBack; menu actions go through code 10021, which
 * slides the option buttons out on their StepAnimation slots and attaches the real action to slot
 * 0. Shop buttons ask NinjiaGameView to schedule a purchase by item id, and onPurchaseSuccess
 * applies the result: it unlocks items 1 to 4 and swaps the scene's touch controller, or it adds
 * card counts for items 5 to 7, logging analytics on the way. initViews reads what initLayers and
 * initData create, and loadAssets reads view sizes, so they must run in that order.
 */
package cn.rendafen.project.ninjia.hud;

import cn.rendafen.project.ninjia.BattleScene;
import cn.rendafen.project.ninjia.NinjaConfig;
import cn.rendafen.project.ninjia.NinjiaGameView;
import cn.rendafen.project.ninjia.analytics.Analytics;
import cn.rendafen.project.ninjia.payment.ShopListener;
import cn.rendafen.project.ninjia.sprite.SlashTrail;
import cn.rendafen.project.ninjia.stage.widget.EffectListener;
import cn.melvono.client.engine.ClickHandler;
import cn.melvono.client.engine.SoundManager;
import cn.zx.android.client.engine.screen.Panel;
import cn.zx.android.client.engine.ui.Button;
import cn.zx.android.client.engine.ui.ImageWidget;
import cn.zx.android.client.engine.ui.PageWidget;
import cn.zx.android.client.engine.ui.PlaceholderWidget;
import cn.zx.android.client.engine.ui.StateButton;
import cn.zx.android.client.engine.ui.animation.AlphaAnimation;
import cn.zx.android.client.engine.ui.animation.StepAnimation;

public final class ShopPage extends Page implements ShopListener, EffectListener {
   /**
    * Row i drives slot i, so each of the four option buttons gets its own path. Every nonzero row
    * halves from 1024 down to 0 over 13 steps. Rows differ only in sign and in whether the ramp
    * sits in the start array or in the end array (see slotEndOffsets).
    */
   private static final int[][] slotStartOffsets = new int[][]{
      {1024, 1024, 512, 256, 128, 64, 32, 16, 8, 4, 2, 1, 0}, new int[13], new int[13], {-1024, -1024, -512, -256, -128, -64, -32, -16, -8, -4, -2, -1, 0}
   };
   private static final int[][] slotEndOffsets = new int[][]{
      new int[13], {1024, 1024, 512, 256, 128, 64, 32, 16, 8, 4, 2, 1, 0}, {-1024, -1024, -512, -256, -128, -64, -32, -16, -8, -4, -2, -1, 0}, new int[13]
   };
   /**
    * A shared step table for all four AlphaAnimation groups. It rises from 0 to 256 in five steps,
    * and the true/false flag passed with it sets the direction of each group.
    */
   private static final int[] groupSizes = new int[]{0, 8, 64, 128, 256};
   /**
    * Entry i picks the NinjaConfig.imageNames skin for itemButtons[i], which sells item id i + 1.
    */
   private static final int[] itemTextIndexes = new int[]{257, 183, 223, 352};
   /**
    * Four slots, one per entry of optionButtons, paired by index in initViews, onCallBack and
    * onCommand.
    */
   StepAnimation[] slots;
   AlphaAnimation shownGroup;
   AlphaAnimation hiddenGroup;
   AlphaAnimation secondaryShownGroup;
   AlphaAnimation secondaryHiddenGroup;
   ClickHandler tickMessage = null;
   ClickHandler resetMessage = null;
   ClickHandler toggleSoundMessage = null;
   ClickHandler helpMessage = null;
   /**
    * doubleScoreAdMessage, ninjaBuyMessage and confirmMessage all carry code 10021 and wrap the
    * handler that should finally run, so each menu action first plays the slide-out animation.
    */
   ClickHandler doubleScoreAdMessage = null;
   ClickHandler ninjaBuyMessage = null;
   ClickHandler confirmMessage = null;
   ClickHandler showConfirmMessage = null;
   ClickHandler extraMessage = null;
   ClickHandler extraMessage2 = null;
   ClickHandler buyDoubleScoreMessage = null;
   ClickHandler buyClearScreenMessage = null;
   ClickHandler buyTimeCardMessage = null;
   ClickHandler pauseHelpMessage = null;
   PageWidget background = null;
   Button ninjaButton = null;
   Button ninjaBuyButton = null;
   Button soundButton = null;
   Button confirmButton = null;
   Button[] optionButtons = null;
   StateButton soundOnImage = null;
   StateButton soundOffImage = null;
   PlaceholderWidget panel2 = null;
   Button leftButton = null;
   Button centerButton = null;
   Button rightButton = null;
   Button[] itemButtons = null;
   /**
    * Made visible while the option buttons slide out (code 10021) and hidden again by onCommand.
    */
   PageWidget overlay = null;
   Button closeButton3 = null;

   @Override
   public final void onPurchaseSuccess(int itemId) {
      switch (itemId) {
         case 1:
         case 2:
         case 3:
            logPurchase(itemId, "成功购买");
            SoundManager.getInstance().playSound(13);
            NinjiaGameView.getInstance2().playerData.addItem(itemId);
            NinjiaGameView.getInstance2().playerData.refresh();
            // The scene type is re-read after the item is added. The old touch controller is then
            // taken off the page and deactivated before a fresh SlashTrail replaces it, so only
            // one controller stays in the children list.
            NinjiaGameView.getInstance2().currentPage.sceneType = NinjiaGameView.getInstance2().playerData.getCurrentType();
            NinjiaGameView.getInstance2().currentPage.children.remove(NinjiaGameView.getInstance2().currentPage.touchController);
            NinjiaGameView.getInstance2().currentPage.touchController.active = false;
            NinjiaGameView.getInstance2().currentPage.touchController = new SlashTrail();
            NinjiaGameView.getInstance2().currentPage.addChild(NinjiaGameView.getInstance2().currentPage.touchController);
            // For scene types 2 and 4, penaltyTicks is raised to at least 5 and never lowered. For
            // example 3 becomes 5, while 8 stays 8.
            if (NinjiaGameView.getInstance2().currentPage.sceneType == 2 || NinjiaGameView.getInstance2().currentPage.sceneType == 4) {
               NinjiaGameView.getInstance2().currentPage.penaltyTicks = Math.max(NinjiaGameView.getInstance2().currentPage.penaltyTicks, 5);
            }

            // Blocking the button stops a second purchase of the same unlock, which matches how
            // initViews blocks items that are already owned.
            this.itemButtons[itemId - 1].setBlocked();
            NinjiaGameView.getInstance2().saveGame();
            break;
         case 4:
            logPurchase(itemId, "成功购买");
            SoundManager.getInstance().playSound(13);
            // Takes the same scene-type and controller swap path as ids 1 to 3, but works from the
            // player data as it already stands.
            NinjiaGameView.getInstance2().currentPage.sceneType = NinjiaGameView.getInstance2().playerData.getCurrentType();
            NinjiaGameView.getInstance2().currentPage.children.remove(NinjiaGameView.getInstance2().currentPage.touchController);
            NinjiaGameView.getInstance2().currentPage.touchController.active = false;
            NinjiaGameView.getInstance2().currentPage.touchController = new SlashTrail();
            NinjiaGameView.getInstance2().currentPage.addChild(NinjiaGameView.getInstance2().currentPage.touchController);
            if (NinjiaGameView.getInstance2().currentPage.sceneType == 2 || NinjiaGameView.getInstance2().currentPage.sceneType == 4) {
               NinjiaGameView.getInstance2().currentPage.penaltyTicks = Math.max(NinjiaGameView.getInstance2().currentPage.penaltyTicks, 5);
            }

            this.itemButtons[itemId - 1].setBlocked();
            break;
         case 5:
            Analytics.putParam("行为", "成功购买");
            Analytics.logEvent("道具", "道具_双倍积分");
            // Analytics records the quantity bought and the price scaled by 10. With a price of 3
            // this logs 30. The clear-screen card logs quantity 5 because addFreezeCount adds five
            // at once.
            Analytics.logBuy("双倍积分", 1, NinjiaGameView.getSkillManager().getPrice(itemId) * 10);
            NinjiaGameView.getInstance2().addDoubleCount(1);
            NinjiaGameView.getInstance2().saveGame();
            break;
         case 6:
            Analytics.putParam("行为", "成功购买");
            Analytics.logEvent("道具", "道具_清屏卡");
            Analytics.logBuy("清屏卡", 5, NinjiaGameView.getSkillManager().getPrice(itemId) * 10);
            NinjiaGameView.getInstance2().addFreezeCount(5);
            NinjiaGameView.getInstance2().saveGame();
            break;
         case 7:
            Analytics.putParam("行为", "成功购买");
            Analytics.logEvent("道具", "道具_时间卡");
            Analytics.logBuy("时间卡", 1, NinjiaGameView.getSkillManager().getPrice(itemId) * 10);
            NinjiaGameView.getInstance2().addSpecialCount(1);
            NinjiaGameView.getInstance2().saveGame();
      }
   }

   @Override
   public final void onPurchaseFailed(int itemId) {
   }

   /**
    * Logs analytics only for the unlock items 1 to 4, and any other id logs nothing. Every call
    * sets the action parameter and the event. The buy record with its price times 10 is added only
    * when action equals the success string used in onPurchaseSuccess, not the click string used by
    * code 10027.
    */
   private static void logPurchase(int itemId, String action) {
      switch (itemId) {
         case 1:
            Analytics.putParam("行为", action);
            Analytics.logEvent("道具", "道具_幽冥鬼爪");
            if ("成功购买".equals(action)) {
               Analytics.logBuy("幽冥鬼爪", 1, NinjiaGameView.getSkillManager().getPrice(1) * 10);
            }
            break;
         case 2:
            Analytics.putParam("行为", action);
            Analytics.logEvent("道具", "道具_德州电锯");
            if ("成功购买".equals(action)) {
               Analytics.logBuy("德州电锯", 1, NinjiaGameView.getSkillManager().getPrice(2) * 10);
            }
            break;
         case 3:
            Analytics.putParam("行为", action);
            Analytics.logEvent("道具", "道具_光芒神剑");
            if ("成功购买".equals(action)) {
               Analytics.logBuy("光芒神剑", 1, NinjiaGameView.getSkillManager().getPrice(3) * 10);
            }
            break;
         case 4:
            Analytics.putParam("行为", action);
            Analytics.logEvent("道具", "道具_土豪金刀");
            if ("成功购买".equals(action)) {
               Analytics.logBuy("土豪金刀", 1, NinjiaGameView.getSkillManager().getPrice(4) * 10);
            }
      }
   }

   @Override
   public final void onCallBack(int id, Object[] args) {
      // The superclass sees every code first. Codes missing from this switch, such as 10006 from
      // pauseHelpMessage, are handled only there.
      super.onCallBack(id, args);
      switch (id) {
         case 10017:
            this.hide();
            NinjiaGameView.getInstance2().currentPage.resumeScene();
            break;
         case 10018:
            NinjiaGameView.getInstance2().bodyEnergy.useEnergy();
            this.hide();
            BattleScene.restartStage();
            break;
         case 10019:
            // The sound and music flags are each flipped separately. The button skin then follows
            // the music flag alone, which is the same rule initViews uses when it picks the first
            // skin.
            SoundManager.getInstance().setSoundEnabled(!SoundManager.getInstance().isSoundEnabled());
            SoundManager.getInstance().setMusicEnabled(!SoundManager.getInstance().isMusicEnabled());
            this.soundButton.skin = SoundManager.getInstance().isMusicEnabled() ? this.soundOnImage : this.soundOffImage;
            break;
         case 10020:
            this.advanceStep();
            break;
         case 10021:
            // args[0] is the real action handler that initData wrapped. For a restart (10018) when
            // energy is at most 1, the menu scene is shown first, and its 10023 callback later
            // plays the slide-out itself. For example, energy 1 goes to the menu scene, while
            // energy 2 slides out at once and 10018 spends the energy.
            ClickHandler target = (ClickHandler)args[0];
            if (target.getCode() == 10018 && NinjiaGameView.getInstance2().bodyEnergy.energy <= 1) {
               Page.show(new MenuScene(ClickHandler.create(this, 10023, new Object[]{target})));
            } else {
               for (int i = 0; i < this.optionButtons.length; i++) {
                  this.slots[i].setDirection(false);
                  // The delay works out to 0 for every slot, so all four buttons start moving
                  // together.
                  this.slots[i].startAfter(0 * (this.optionButtons.length - i));
               }

               // The wrapped action rides on slot 0's start callback rather than being run here,
               // so it fires through the animation. onCommand clears this callback again.
               this.slots[0].setStartCallback(target);
               this.hiddenGroup.finish();
               this.overlay.setVisible(true);
            }
            break;
         case 10022:
            // Opens the confirmation page with this page passed in the arguments. Its answer comes
            // back through onEvent, which leaves the stage the same way as code 10020.
            this.showPage(PageType.PAGE_CONFIRMIMG, new Object[]{PageType.PAGE_CONFIRMIMG, Integer.valueOf(0),
                  NinjiaGameView.getImage(195),
                  this});
            break;
         case 10023:
            // This mirrors the 10021 slide-out for the handler passed through MenuScene, and it
            // also grants one unit of body energy before the restart handler spends it.
            ClickHandler restartTarget = (ClickHandler)args[0];

            for (int i = 0; i < this.optionButtons.length; i++) {
               this.slots[i].setDirection(false);
               this.slots[i].startAfter(0 * (this.optionButtons.length - i));
            }

            this.slots[0].setStartCallback(restartTarget);
            this.hiddenGroup.finish();
            NinjiaGameView.getInstance2().bodyEnergy.addEnergy(1, true, true);
            break;
         case 10024:
            Analytics.putParam("行为", "点击购买");
            Analytics.logEvent("道具", "道具_双倍积分");
            // Ids 5, 6 and 7 passed here are the same ids that onPurchaseSuccess handles as cards.
            // This page, a ShopListener, is passed along with them.
            NinjiaGameView.getInstance2().scheduleTaskWithFlag(5, this, true);
            break;
         case 10025:
            Analytics.putParam("行为", "点击购买");
            Analytics.logEvent("道具", "道具_清屏卡");
            NinjiaGameView.getInstance2().scheduleTaskWithFlag(6, this, true);
            break;
         case 10026:
            Analytics.putParam("行为", "点击购买");
            Analytics.logEvent("道具", "道具_时间卡");
            NinjiaGameView.getInstance2().scheduleTaskWithFlag(7, this, true);
            break;
         case 10027:
            // The button index 0 to 3 becomes item id 1 to 4, matching both logPurchase and the
            // itemButtons[itemId - 1] lookup in onPurchaseSuccess.
            int index = (Integer)args[0];
            logPurchase(index + 1, "点击购买");
            NinjiaGameView.getInstance2().scheduleTaskWithFlag(index + 1, this, true);
      }
   }

   @Override
   public final void onEvent(int id, Object[] args) {
      this.advanceStep();
   }

   /**
    * The page is hidden and the stage quit before the main menu dialog opens and the view state is
    * set to 2.
    */
   private void advanceStep() {
      this.hide();
      BattleScene.quitStage();
      NinjiaGameView.getInstance2().showDialogs(new Panel[]{new MainMenuPage()});
      NinjiaGameView.getInstance2().setState(2);
   }

   @Override
   protected final void initLayers() {
      // The slots and alpha groups only start out empty here; initViews later fills them with
      // targets, so this must run first.
      this.slots = new StepAnimation[4];

      for (int i = 0; i < this.slots.length; i++) {
         this.slots[i] = new StepAnimation(slotStartOffsets[i], slotEndOffsets[i], true);
         this.layers.add(this.slots[i]);
      }

      this.shownGroup = new AlphaAnimation(true, groupSizes);
      this.hiddenGroup = new AlphaAnimation(false, groupSizes);
      this.layers.add(this.shownGroup);
      this.layers.add(this.hiddenGroup);
      this.secondaryShownGroup = new AlphaAnimation(true, groupSizes);
      this.secondaryHiddenGroup = new AlphaAnimation(false, groupSizes);
      this.layers.add(this.secondaryShownGroup);
      this.layers.add(this.secondaryHiddenGroup);
   }

   @Override
   public final void initData() {
      // Each handler binds this page to a code that onCallBack switches on. The handlers built on
      // code 10021 wrap tickMessage, resetMessage and showConfirmMessage, so those three must be
      // created before them.
      this.tickMessage = ClickHandler.create(this, 10017, new Object[0]);
      this.resetMessage = ClickHandler.create(this, 10018, new Object[0]);
      this.toggleSoundMessage = ClickHandler.create(this, 10019, new Object[0]);
      this.helpMessage = ClickHandler.create(this, 10020, new Object[0]);
      this.showConfirmMessage = ClickHandler.create(this, 10022, new Object[0]);
      this.doubleScoreAdMessage = ClickHandler.create(this, 10021, new Object[]{this.tickMessage});
      this.ninjaBuyMessage = ClickHandler.create(this, 10021, new Object[]{this.resetMessage});
      this.confirmMessage = ClickHandler.create(this, 10021, new Object[]{this.showConfirmMessage});
      this.buyDoubleScoreMessage = ClickHandler.create(this, 10024, null);
      this.buyClearScreenMessage = ClickHandler.create(this, 10025, null);
      this.buyTimeCardMessage = ClickHandler.create(this, 10026, null);
      this.pauseHelpMessage = ClickHandler.create(this, 10006, new Object[]{PageType.PAGE_PAUSEHELP});
   }

   @Override
   public final void initViews() {
      this.background = new PageWidget();
      this.background.setFlags(10);
      this.panel2 = new PlaceholderWidget();
      this.panel2.skin = new ImageWidget(this.panel2, NinjiaGameView.getImage(341));
      this.leftButton = new Button();
      this.leftButton.skin = StateButton.create(this.leftButton, 4, NinjaConfig.imageNames[536]);
      this.leftButton.setOnClick(this.buyDoubleScoreMessage);
      this.centerButton = new Button();
      this.centerButton.skin = StateButton.create(this.centerButton, 4, NinjaConfig.imageNames[525]);
      this.centerButton.setOnClick(this.buyClearScreenMessage);
      this.rightButton = new Button();
      this.rightButton.skin = StateButton.create(this.rightButton, 4, NinjaConfig.imageNames[533]);
      this.rightButton.setOnClick(this.buyTimeCardMessage);
      // The buttons are filled in index order because the handler for each one stores its index i
      // for code 10027.
      this.itemButtons = new Button[4];

      for (int i = 0; i < this.itemButtons.length; i++) {
         this.itemButtons[i] = new Button();
         this.itemButtons[i].skin = StateButton.create(this.itemButtons[i], 4, NinjaConfig.imageNames[itemTextIndexes[i]]);
         this.itemButtons[i].setOnClick(ClickHandler.create(this, 10027, new Object[]{Integer.valueOf(i)}));
         // An item the player already has (count not 0) starts blocked, so it cannot be bought
         // twice.
         if (NinjiaGameView.getInstance2().playerData.getItemCount(i + 1) != 0) {
            this.itemButtons[i].setBlocked();
         }
      }

      this.closeButton3 = new Button();
      this.closeButton3.skin = StateButton.create(this.closeButton3, 4, NinjaConfig.imageNames[205]);
      this.closeButton3.setOnClick(this.pauseHelpMessage);
      // Both secondary groups take the same shop widgets, one to show them and one to hide them.
      this.secondaryShownGroup.addTargets(this.panel2, this.leftButton, this.centerButton, this.rightButton, this.closeButton3);
      this.secondaryShownGroup.addTargets(this.itemButtons);
      this.secondaryHiddenGroup.addTargets(this.panel2, this.leftButton, this.centerButton, this.rightButton, this.closeButton3);
      this.secondaryHiddenGroup.addTargets(this.itemButtons);
      this.ninjaButton = new Button();
      this.ninjaButton.skin = StateButton.create(this.ninjaButton, 4, NinjaConfig.imageNames[356]);
      this.ninjaButton.setOnClick(this.doubleScoreAdMessage);
      this.ninjaBuyButton = new Button();
      this.ninjaBuyButton.skin = StateButton.create(this.ninjaBuyButton, 4, NinjaConfig.imageNames[92]);
      this.ninjaBuyButton.setOnClick(this.ninjaBuyMessage);
      this.soundButton = new Button();
      this.soundOnImage = StateButton.create(this.soundButton, 4, NinjaConfig.imageNames[555]);
      this.soundOffImage = StateButton.create(this.soundButton, 4, NinjaConfig.imageNames[556]);
      this.soundButton.skin = SoundManager.getInstance().isMusicEnabled() ? this.soundOnImage : this.soundOffImage;
      this.soundButton.setOnClick(this.toggleSoundMessage);
      this.confirmButton = new Button();
      this.confirmButton.skin = StateButton.create(this.confirmButton, 4, NinjaConfig.imageNames[309]);
      this.confirmButton.setOnClick(this.confirmMessage);
      // The order of this array fixes which slot moves which button: ninjaButton uses slot 0, so
      // its slide carries the pending action callback.
      this.optionButtons = new Button[]{this.ninjaButton, this.ninjaBuyButton, this.soundButton, this.confirmButton};

      for (int i = 0; i < this.optionButtons.length; i++) {
         this.slots[i].addTargets(this.optionButtons[i]);
         this.slots[i].startAfter(i * 0);
      }

      this.shownGroup.addTargets(this.optionButtons);
      // The option buttons are set straight to their shown state when the page is built.
      this.shownGroup.finish();
      this.hiddenGroup.addTargets(this.optionButtons);
      this.overlay = new PageWidget();
      this.overlay.setFlags(10);
   }

   @Override
   public final void releaseViews() {
      // Only references are dropped here. The animation layers and several handlers are kept.
      this.background = null;
      this.ninjaButton = null;
      this.tickMessage = null;
      this.ninjaBuyButton = null;
      this.resetMessage = null;
      this.soundButton = null;
      this.toggleSoundMessage = null;
      this.confirmButton = null;
      this.helpMessage = null;
      this.panel2 = null;
      this.leftButton = null;
      this.centerButton = null;
      this.rightButton = null;
      this.itemButtons = null;
      this.closeButton3 = null;
   }

   @Override
   public final void loadAssets() {
      this.placeAt(this.background, 0, 0);
      int width = NinjiaGameView.getInstance2().tileMap.width;
      int height = NinjiaGameView.getInstance2().tileMap.height;
      // The panel is centred on the tile map, and the rows are set below its top edge at +70 for
      // the card buttons and at +160 and +240 for the 2×2 item grid.
      this.placeAt(this.panel2, width / 2 - this.panel2.transform.size.width / 2, height / 2 - this.panel2.transform.size.height / 2);
      // The card buttons line up around the centre button with 20 px gaps. For example, with a
      // width of 800 and each button 200 wide, the left button sits at x 80, the centre at 300 and
      // the right at 520.
      this.placeAt(this.leftButton, width / 2 - this.centerButton.transform.size.width / 2 - 20 - this.leftButton.transform.size.width, height / 2
            - this.panel2.transform.size.height / 2 + 70);
      this.placeAt(this.centerButton, width / 2 - this.centerButton.transform.size.width / 2, height / 2 - this.panel2.transform.size.height / 2 + 70);
      this.placeAt(this.rightButton, width / 2 + this.centerButton.transform.size.width / 2 + 20, height / 2 - this.panel2.transform.size.height / 2 + 70);
      this.placeAt(this.itemButtons[0], width / 2 - 10 - this.itemButtons[0].transform.size.width, height / 2 - this.panel2.transform.size.height / 2 + 160);
      this.placeAt(this.itemButtons[1], width / 2 + 10, height / 2 - this.panel2.transform.size.height / 2 + 160);
      // Both left-column items line up using the width of itemButtons[0], so they share one right
      // edge 10 px left of centre.
      this.placeAt(this.itemButtons[2], width / 2 - 10 - this.itemButtons[0].transform.size.width, height / 2 - this.panel2.transform.size.height / 2 + 240);
      this.placeAt(this.itemButtons[3], width / 2 + 10, height / 2 - this.panel2.transform.size.height / 2 + 240);
      this.resizeAt(
         this.ninjaButton, ScreenLayout.ninjaButtonX, ScreenLayout.ninjaButtonY, ScreenLayout.ninjaButtonW, ScreenLayout.ninjaButtonH
      );
      this.resizeAt(
         this.ninjaBuyButton, ScreenLayout.ninjaBuyButtonX, ScreenLayout.ninjaBuyButtonY, ScreenLayout.ninjaBuyButtonW, ScreenLayout.ninjaBuyButtonH
      );
      this.resizeAt(this.soundButton, ScreenLayout.soundButtonX, ScreenLayout.soundButtonY, ScreenLayout.soundButtonW, ScreenLayout.soundButtonH);
      this.resizeAt(
         this.confirmButton,
         ScreenLayout.confirmButtonX,
         ScreenLayout.confirmButtonY,
         ScreenLayout.confirmButtonW,
         ScreenLayout.confirmButtonH
      );
      // The close button is centred across the map and placed 20 px below the confirm button's y
      // position.
      this.placeAt(
         this.closeButton3,
         NinjiaGameView.getInstance2().tileMap.width / 2 - this.closeButton3.transform.size.width / 2,
         ScreenLayout.confirmButtonY + 20
      );
   }

   @Override
   public final void onCommand(int id) {
      for (int i = 0; i < this.optionButtons.length; i++) {
         this.slots[i].setDirection(true);
         this.slots[i].startAfter(0 * i);
      }

      this.slots[0].setStartCallback((ClickHandler)null);
      this.shownGroup.finish();
      this.overlay.setVisible(false);
   }
}
