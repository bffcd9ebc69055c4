/*
 * Runs the page where the player picks, buys and upgrades a character. initData builds click
 * handlers whose event ids land in onCallBack, and initViews wires them to the cards and buttons.
 * initViews also adds targets to the panels from initLayers, so initLayers and initData must both
 * run before initViews. A card click (10017) marks the card and plays the right panel backward.
 * That panel's start callback raises 10018, which stores the chosen id, swaps the buy and upgrade
 * buttons and rewrites the story text. The stored character id is the shared state that the button
 * skins read on every draw.
 */
package cn.rendafen.project.ninjia.hud;

import cn.melvono.client.engine.ClickHandler;
import cn.melvono.client.engine.SoundManager;
import cn.rendafen.project.ninjia.NinjaConfig;
import cn.rendafen.project.ninjia.NinjiaGameView;
import cn.rendafen.project.ninjia.analytics.Analytics;
import cn.rendafen.project.ninjia.stage.widget.EffectListener;
import cn.rendafen.project.ninjia.stage.widget.HitTestableItem;
import cn.rendafen.project.ninjia.stage.widget.LabelSprite;
import cn.rendafen.project.ninjia.tables.CharacterInfo;
import cn.zx.android.client.engine.geom.Rect2;
import cn.zx.android.client.engine.ui.Button;
import cn.zx.android.client.engine.ui.ImageWidget;
import cn.zx.android.client.engine.ui.PlaceholderWidget;
import cn.zx.android.client.engine.ui.StateButton;
import cn.zx.android.client.engine.ui.TiledBackground;
import cn.zx.android.client.engine.ui.Widget;
import cn.zx.android.client.engine.ui.animation.StepAnimation;

public final class CharacterSelectScreen extends Page implements EffectListener
{
  /**
   * Index 0 with a cached value of 0 gets a fixed string. Every other case loads the character's
   * template and replaces each placeholder with a field of its data. %settle also gets a percent
   * sign, so exp 15 shows as 15%. The placeholders hold no regex characters and the replacements
   * are only digits and %, so replaceAll acts as plain substitution here.
   */
  private static String describeCharacter(int characterIndex)
  {
    String result = null;

    if (characterIndex == 0 && NinjiaGameView.getInstance2().getCachedValue(characterIndex) == 0)
    {
      result = NinjiaGameView.getString(94);
    } else
    {
      String description = NinjiaGameView.getString(NinjaConfig.evenLaneIds[characterIndex]);
      CharacterInfo data = NinjiaGameView.getInstance2().playerData.getCharacterData(characterIndex);
      result = description.replaceAll("%crit", String.valueOf(data.defense)).replaceAll("%cob", String.valueOf(data.speed)).replaceAll("%init", String.valueOf(data.reward)).replaceAll("%settle", String.valueOf(String.valueOf(data.exp)) + "%").replaceAll("%rage", String.valueOf(data.gold)).replaceAll("%supart", String.valueOf(data.dropId)).replaceAll("%addmoney", String.valueOf(data.dropRate));
    }

    return result;
  }

  /**
   * Logs analytics only for indices 1 to 3. Index 0 and any other value fall to default and log
   * nothing.
   */
  private static void logCharacter(int characterIndex, String action)
  {
    switch (characterIndex)
    {
    default:
      break;
    case 1:
      Analytics.putParam("行为", action);
      Analytics.logEvent("人物", "人物_金敏镐");
      break;
    case 2:
      Analytics.putParam("行为", action);
      Analytics.logEvent("人物", "人物_仓井小百合");
      break;
    case 3:
      Analytics.putParam("行为", action);
      Analytics.logEvent("人物", "人物_都秀贤");
    }
  }

  /**
   * The two buttons share one rectangle, and this keeps at most one of them shown. A locked
   * character offers only buying. An owned one offers upgrading until its cached value reaches 5:
   * a value of 4 keeps upgrade visible, and 5 hides both.
   */
  private void refreshButtons(int characterIndex)
  {
    if (NinjiaGameView.getInstance2().playerData.isLocked(characterIndex))
    {
      this.buyButton.setVisible(true);

      this.upgradeButton.setVisible(false);
    } else
    {
      this.buyButton.setVisible(false);

      if (NinjiaGameView.getInstance2().getCachedValue(characterIndex) >= 5)
        this.upgradeButton.setVisible(false);
      else
        this.upgradeButton.setVisible(true);
    }
  }

  @Override
  public final void onCallBack(int eventId, Object[] param)
  {
    super.onCallBack(eventId, param);
    switch (eventId)
    {
    case 10017:
      int characterIndex = ((Integer)param[0]).intValue();

      // Clicking the card that is already selected does nothing, so the panel animation is not
      // replayed.
      if (this.characterCards[characterIndex].isSelected())
        break;
      // An unplayable index stops here with a notice and leaves the current selection and the
      // stored id unchanged.
      if (!NinjiaGameView.getInstance2().playerData.canPlay(characterIndex))
      {
        showText("角色尚未登场，敬请期待");
        return;
      }

      // Clearing every card first leaves exactly one card selected after the next line.
      for (int i = 0; i < this.characterCards.length; i++) {
        this.characterCards[i].setSelected(false);
      }

      this.characterCards[characterIndex].setSelected(true);

      SoundManager.getInstance().playSound(NinjaConfig.ringIds[characterIndex], 2);

      // The stored id is not changed here. It is committed in case 10018, which the right panel's
      // start callback raises with this index. Case 10018 then plays the left panel forward.
      this.rightGridPanel.setStartCallback(ClickHandler.create(this, 10018, new Object[] { Integer.valueOf(characterIndex) }));

      this.rightGridPanel.setDirection(false);
      this.rightGridPanel.finish();
      break;
    case 10018:
      characterIndex = ((Integer)param[0]).intValue();
      // Storing the id lets CostLabel and ShardLabel notice the change on their next draw and
      // rebuild their text.
      NinjiaGameView.getInstance2().playerData.setCharacterId(characterIndex);

      refreshButtons(characterIndex);

      this.storyText.setText(describeCharacter(characterIndex));

      this.leftGridPanel.setDirection(true);
      this.leftGridPanel.finish();
      break;
    case 10019:
      characterIndex = NinjiaGameView.getInstance2().playerData.getCharacterId();

      // Only a playable, owned character continues; otherwise the click is silently ignored. The
      // click's parameters go on to the level choice page before the story page opens.
      if (NinjiaGameView.getInstance2().playerData.canPlay(characterIndex) && !NinjiaGameView.getInstance2().playerData.isLocked(characterIndex))
      {
        if (NinjiaGameView.isNewUser)
          Analytics.logEvent("新用户", "新用户_人物选择通过");
        hide();

        showPage(PageType.PAGE_LEVELCHOOSEBG, param);

        showPage(PageType.PAGE_STORY, null);

        SoundManager.getInstance().playSound(70);
      }

      break;
    case 10020:
      logCharacter(NinjiaGameView.getInstance2().playerData.getCharacterId(), "点击购买");

      characterIndex = NinjiaGameView.getInstance2().playerData.getCharacterId();
      // Keep offering the top-up dialog until the price is affordable or the dialog is declined
      while (NinjiaGameView.getInstance2().getCoins() < NinjiaGameView.getInstance2().playerData.getItemData(characterIndex))
      {
        // Reset before each dialog run, so only an onEvent during this run sets it. If it is still
        // false when runLoop returns, the method returns without buying. If it is true, the coin
        // check repeats. For example, with 300 coins and a price of 500, the dialog reopens until
        // the coins reach 500.
        this.waitingFlag = false;
        this.purchaseDialog = new GiftPurchasePopup(0, this, NinjiaGameView.getInstance2().playerData.getItemData(characterIndex));

        this.purchaseDialog.show();
        this.purchaseDialog.runLoop(NinjiaGameView.getInstance2().screen);
        this.purchaseDialog = null;

        if (!this.waitingFlag) {
          return;
        }
      }
      logCharacter(characterIndex, "成功购买");

      // Coins drop by the price, so 800 minus 500 leaves 300. Unlocking and saving follow, so the
      // unlock is stored together with the spent coins.
      NinjiaGameView.getInstance2().setCoins(NinjiaGameView.getInstance2().getCoins() - NinjiaGameView.getInstance2().playerData.getItemData(characterIndex));

      NinjiaGameView.getInstance2().playerData.unlock(characterIndex);

      NinjiaGameView.getInstance2().saveGame();

      // The character is now owned, so upgrading replaces buying.
      this.buyButton.setVisible(false);

      this.upgradeButton.setVisible(true);
      break;
    case 10021:
      characterIndex = NinjiaGameView.getInstance2().playerData.getCharacterId();

      int targetCharacter = NinjiaGameView.getInstance2().playerData.getCharacterId();

      CharacterInfo targetData = NinjiaGameView.getInstance2().playerData.getCharacterData(targetCharacter);
      // An upgrade needs a non-zero attack cost and a slot value at least that large. For example,
      // cost 30 with slot 20 shows a notice and changes nothing.
      if ((targetData.attack == 0) || (NinjiaGameView.getInstance2().getSlotValue(targetCharacter) < targetData.attack))
      {
        showText(NinjiaGameView.getString(234));
        return;
      }

      showText(NinjiaGameView.getString(259));

      // The logged value is the level being reached, computed before the increment below, so
      // cached 2 logs 3.
      String log = String.valueOf(NinjiaGameView.getInstance2().getCachedValue(targetCharacter) + 1);

      switch (characterIndex)
      {
      case 0:
        Analytics.putParam("行为", log);
        Analytics.logEvent("人物", "人物_升级安吉拉贝贝");
        break;
      case 1:
        Analytics.putParam("行为", log);
        Analytics.logEvent("人物", "人物_升级金敏镐");
        break;
      case 2:
        Analytics.putParam("行为", log);
        Analytics.logEvent("人物", "人物_升级仓井小百合");
        break;
      case 3:
        Analytics.putParam("行为", log);
        Analytics.logEvent("人物", "人物_升级都秀贤");
      }

      // Spends the cost from the slot value and raises the cached value by one. For example, slot
      // 45 and cost 30 leave 15, and cached 2 becomes 3. markDirty then makes CostLabel rebuild
      // its caption from the new slot value.
      NinjiaGameView.getInstance2().addSlotValue(targetCharacter, -targetData.attack);
      NinjiaGameView.getInstance2().setCachedValue(targetCharacter, NinjiaGameView.getInstance2().getCachedValue(targetCharacter) + 1);

      this.upgradeButton.markDirty();

      // Rewritten because describeCharacter depends on the cached value for index 0.
      this.storyText.setText(describeCharacter(targetCharacter));

      NinjiaGameView.getInstance2().saveGame();
    }
  }

  /**
   * Ends the purchase dialog as a success. A true waitingFlag lets the buy loop in case 10020
   * re-check the coins. In this class, purchaseDialog is assigned only while that loop runs a
   * dialog.
   */
  @Override
  public final void onEvent(int eventId, Object[] param)
  {
    this.waitingFlag = true;
    this.purchaseDialog.hide();
  }

  /**
   * Creates both animation panels, which initViews then gives targets. The left panel is built
   * with true and the right with false, the same directions that cases 10018 and 10017 set before
   * calling finish.
   */
  @Override
  protected final void initLayers()
  {
    this.leftGridPanel = new StepAnimation(gridNormalSizes, gridNormalStates, true);

    this.layers.add(this.leftGridPanel);
    this.rightGridPanel = new StepAnimation(gridSpecialSizes, gridSpecialStates, false);

    this.layers.add(this.rightGridPanel);
  }

  /**
   * Each handler carries an event id that onCallBack dispatches on. 10005 has no case in this
   * class's switch, so only super.onCallBack acts on it.
   */
  @Override
  public final void initData()
  {
    this.mainCoverEvent = ClickHandler.create(this, 10005, new Object[] { PageType.PAGE_MAINCOVER });

    this.confirmEvent = ClickHandler.create(this, 10019, new Object[0]);

    this.buyEvent = ClickHandler.create(this, 10020, new Object[0]);

    this.upgradeEvent = ClickHandler.create(this, 10021, new Object[0]);
  }

  @Override
  public final void initViews()
  {
    this.background = new PlaceholderWidget();
    // The background tiles cover the whole tile map area, with an image chosen by the player's
    // current stage.
    this.background.skin = new TiledBackground(this.background, Rect2.ofSize(NinjiaGameView.getInstance2().tileMap.width, NinjiaGameView.getInstance2().tileMap.height), NinjaConfig.tutorialIds[NinjiaGameView.getInstance2().playerData.getStage()]);

    // One card per entry of pathIds, and each card's click sends 10017 with its own index.
    this.characterCards = new HitTestableItem[NinjaConfig.pathIds.length];
    HitTestableItem p;
    for (int i = 0; i < this.characterCards.length; i++)
    {
      p = new HitTestableItem();
      this.characterCards[i] = p;
      p.skin = new IconOverlay(this, p);

      p.setOnClick(ClickHandler.create(this, 10017, new Object[] { Integer.valueOf(i) }));
    }

    // The current character's card starts selected and plays its sound, as a card click does, but
    // without the panel animation.
    int current = NinjiaGameView.getInstance2().playerData.getCharacterId();
    this.characterCards[current].setSelected(true);
    SoundManager.getInstance().playSound(NinjaConfig.ringIds[current], 2);

    // Portraits use the same count and indexes as the cards, and loadAssets gives portrait i the
    // same rectangle as card i.
    this.portraitNodes = new PlaceholderWidget[NinjaConfig.pathIds.length];
    PlaceholderWidget w;
    for (int i = 0; i < this.portraitNodes.length; i++)
    {
      w = new PlaceholderWidget();
      this.portraitNodes[i] = w;
      w.skin = new CharacterPortrait(this, w, i);
    }

    this.titleNode = new PlaceholderWidget();
    NinjiaGameView.getInstance2().playerData.getStage();
    this.titleNode.skin = new BananaCounter(this, this.titleNode);

    this.buyButton = new Button();
    this.buyButton.skin = new ShardLabel(this, this.buyButton);

    this.buyButton.setOnClick(this.buyEvent);

    this.upgradeButton = new Button();
    this.upgradeButton.skin = new CostLabel(this, this.upgradeButton);

    this.upgradeButton.setOnClick(this.upgradeEvent);

    this.leftGridPanel.addTargets(new Widget[] { this.titleNode, this.buyButton });
    this.rightGridPanel.addTargets(new Widget[] { this.titleNode, this.buyButton });

    this.titleBar4 = new PlaceholderWidget();
    this.titleBar4.skin = new ImageWidget(this.titleBar4, NinjiaGameView.getImage(137));

    this.storyTextNode = new PlaceholderWidget();
    // Starts with the current character's description; case 10018 and upgrades replace it.
    this.storyText = new LabelSprite(this.storyTextNode, describeCharacter(NinjiaGameView.getInstance2().playerData.getCharacterId()), (char)0);
    this.storyTextNode.skin = this.storyText;

    this.backButton = new Button();
    this.backButton.skin = StateButton.create(this.backButton, 4, NinjaConfig.buttonTexts[193]);

    this.backButton.setOnClick(this.mainCoverEvent);

    this.backButton.setClickSound(34);

    this.confirmButton = new Button();
    this.confirmButton.skin = StateButton.create(this.confirmButton, 4, NinjaConfig.buttonTexts[718]);

    this.confirmButton.setOnClick(this.confirmEvent);

    this.confirmButton.setClickSound(-1);
  }

  @Override
  public final void releaseViews()
  {
    this.background = null;
    this.titleNode = null;

    for (int i = 0; i < this.characterCards.length; i++) {
      this.characterCards[i] = null;
    }
    this.characterCards = null;
    this.storyTextNode = null;
    this.leftGridPanel = null;
    this.rightGridPanel = null;
  }

  @Override
  public final void loadAssets()
  {
    // Sizes the widgets built in initViews, so it needs initViews to have run.
    resizeAt(this.background, ScreenLayout.BACKGROUND_X, ScreenLayout.BACKGROUND_Y, ScreenLayout.BACKGROUND_W, ScreenLayout.BACKGROUND_H);

    resizeAt(this.titleNode, ScreenLayout.TITLE_X, ScreenLayout.TITLE_Y, ScreenLayout.TITLE_W, ScreenLayout.TITLE_H);

    // Cards and portraits share a rectangle: the offset plus 20 across and 60 down, 140 by 120.
    // For example, index 1 lands at 122, 60. portraitOffsets holds eight rows, so the layout
    // covers at most eight characters.
    for (int i = 0; i < this.portraitNodes.length; i++)
    {
      resizeAt(this.portraitNodes[i], portraitOffsets[i][0] + 20, portraitOffsets[i][1] + 60, 140, 120);
    }

    for (int i = 0; i < this.characterCards.length; i++)
    {
      resizeAt(this.characterCards[i], portraitOffsets[i][0] + 20, portraitOffsets[i][1] + 60, 140, 120);
    }

    // Both are placed from the story node's current height. The bar's top sits that height plus 10
    // above the tile map bottom. The text starts 25 lower and is 30 narrower than the bar.
    placeAt(this.titleBar4, 10, NinjiaGameView.getInstance2().tileMap.height - this.storyTextNode.transform.size.height - 10);

    resizeAt(this.storyTextNode, 10, NinjiaGameView.getInstance2().tileMap.height - this.storyTextNode.transform.size.height + 15, this.titleBar4.transform.size.width - 30, this.titleBar4.transform.size.height);

    resizeAt(this.backButton, ScreenLayout.BACK_BUTTON_X, ScreenLayout.BACK_BUTTON_Y, ScreenLayout.BACK_BUTTON_W, ScreenLayout.BACK_BUTTON_H);

    resizeAt(this.confirmButton, ScreenLayout.CONFIRM_BUTTON_X, ScreenLayout.CONFIRM_BUTTON_Y, ScreenLayout.CONFIRM_BUTTON_W, ScreenLayout.CONFIRM_BUTTON_H);

    // Buy and upgrade share one rectangle; refreshButtons below decides which, if either, is
    // visible.
    resizeAt(this.buyButton, 540, 240, 181, 90);

    resizeAt(this.upgradeButton, 540, 240, 181, 90);

    this.upgradeButton.setVisible(false);

    showHelpButton();

    // Plays the left panel forward on entry, then sets the buttons for the current character.
    this.leftGridPanel.finish();

    refreshButtons(NinjiaGameView.getInstance2().playerData.getCharacterId());
  }

  /**
   * Ends the purchase dialog as a cancel. A false waitingFlag makes case 10020 return without
   * buying.
   */
  @Override
  public final void onCommand(int paramPageType)
  {
    this.waitingFlag = false;
    this.purchaseDialog.hide();
  }

  private static final int[] tierA = { 32, 16, 8, 4, 0 };
  private static final int[] tierB = { 512, 128, 32, 8, 0 };

  /**
   * Each StepAnimation takes a sizes table and a states table, and each states array is created
   * with the length of its sizes table.
   */
  private static final int[] gridNormalSizes = { 256, 32, 8, 6, 4, 3, 2, 1, 0 };

  private static final int[] gridNormalStates = new int[gridNormalSizes.length];

  private static final int[] gridSpecialSizes = { 512, 64, 8, 1, 0 };

  private static final int[] gridSpecialStates = new int[gridSpecialSizes.length];

  private static final int[] flagTable = { 0, 8, 64, 128, 256 };

  /**
   * Top-left offsets for up to eight slots in two rows of four. The slots are 102 apart across,
   * and every other slot drops 60 to stagger each row.
   */
  private static final int[][] portraitOffsets = { { 0, 60 }, { 102, 0 }, { 204, 60 }, { 306, 0 }, { 0, 180 }, { 102, 120 }, { 204, 180 }, { 306, 120 } };
  ClickHandler confirmEvent;
  ClickHandler mainCoverEvent;
  ClickHandler buyEvent;
  ClickHandler upgradeEvent;
  PlaceholderWidget background;
  PlaceholderWidget[] portraitNodes;
  HitTestableItem[] characterCards;
  PlaceholderWidget titleNode;
  StepAnimation leftGridPanel;
  StepAnimation rightGridPanel;
  Button confirmButton;
  Button backButton;
  PlaceholderWidget titleBar4;
  PlaceholderWidget storyTextNode;
  LabelSprite storyText;
  Button buyButton;
  Button upgradeButton;
  /**
   * Set true only by onEvent, and read by case 10020 after each dialog run.
   */
  boolean waitingFlag;
  GiftPurchasePopup purchaseDialog;

  public CharacterSelectScreen()
  {
    this.confirmEvent = null;

    this.mainCoverEvent = null;

    this.buyEvent = null;

    this.upgradeEvent = null;

    this.background = null;
    this.portraitNodes = null;
    this.characterCards = null;
    this.titleNode = null;

    this.confirmButton = null;
    this.backButton = null;
    this.titleBar4 = null;
    this.storyTextNode = null;
    this.storyText = null;
    this.buyButton = null;
    this.upgradeButton = null;

    this.waitingFlag = false;
    this.purchaseDialog = null;
  }
}
