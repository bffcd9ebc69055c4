/*
 * Nodes are created in initViews and placed from ScreenLayout rectangles in loadAssets. initExtras
 * must run after initViews because it binds every animation and node action to those nodes,
 * appends them to layers and then resets the step. Code 10016 runs onStep for the inherited step
 * value. Steps 0 and 1 register 10011 callbacks, which only the inherited onCallBack handles. Step
 * 2 ends with 10017, which hides this page and opens the level-choice background and the story
 * page.
 */
package cn.rendafen.project.ninjia.i.c.screens;

import cn.rendafen.project.ninjia.NinjaConfig;
import cn.rendafen.project.ninjia.NinjiaGameView;
import cn.rendafen.project.ninjia.hud.ScreenLayout;
import cn.rendafen.project.ninjia.hud.Page;
import cn.rendafen.project.ninjia.hud.PageType;
import cn.rendafen.project.ninjia.slash.effect.ResetNodesAction;
import cn.rendafen.project.ninjia.slash.effect.SetNodesAction;
import cn.melvono.client.engine.ClickHandler;
import cn.melvono.client.engine.SoundManager;
import cn.zx.android.client.engine.geom.Rect2;
import cn.zx.android.client.engine.ui.PlaceholderWidget;
import cn.zx.android.client.engine.ui.TiledBackground;
import cn.zx.android.client.engine.ui.Widget;
import cn.zx.android.client.engine.ui.animation.AlphaAnimation;
import cn.zx.android.client.engine.ui.animation.FloatAnimation;

/**
 * 依次播放图标入场、背景淡入淡出和图标离场动画，结束后打开选关背景与剧情页面
 */
public final class MainMenuPage extends Page
{
  //--------------------------------- UI 节点 ---------------------------------
  /** 平铺背景 */
  PlaceholderWidget tiledNode = null;
  /** 图标节点（序号 3） */
  PlaceholderWidget frameNode = null;
  /** 图标节点（序号 2） */
  PlaceholderWidget slotNodeB = null;
  /** 图标节点（序号 1） */
  PlaceholderWidget slotNodeC = null;
  /** 图标节点（序号 0） */
  PlaceholderWidget slotNodeD = null;
  /** 全屏背景 */
  PlaceholderWidget bgNode = null;
  
  //--------------------------------- 动画 ---------------------------------
  FloatAnimation upAnimFrame = null;
  /**
   * Entry animations are built like upAnimFrame: one per icon slot, each running from 1024 to 0.
   */
  FloatAnimation upAnimSlotB = null;
  FloatAnimation upAnimSlotC = null;
  FloatAnimation upAnimSlotD = null;
  /**
   * Exit animations end at 512 for the frame and slot C and at -512 for slots B and D, so
   * neighbouring icons get end values of opposite sign.
   */
  FloatAnimation downAnimFrame = null;
  FloatAnimation downAnimSlotB = null;
  FloatAnimation downAnimSlotC = null;
  FloatAnimation downAnimSlotD = null;
  
  //--------------------------------- 效果节点 ---------------------------------
  ResetNodesAction resetAction = null;
  /**
   * Both node actions target only bgNode. Step 0 finishes resetAction and step 1 starts setAction.
   */
  SetNodesAction setAction = null;
  /** 渐入 */
  AlphaAnimation fadeIn = null;
  /** 渐出 */
  AlphaAnimation fadeOut = null;

  /** 各图标在图片中的横向偏移，按序号排列 */
  final int[] slotOffsets = {200, 180, 190, 220};

  //--------------------------------- 构造 ---------------------------------
  public MainMenuPage()
  {
    super();
  }

  @Override
  public final void onCallBack(int id, Object[] param)
  {
    super.onCallBack(id, param);
    switch (id)
    {
      // 执行当前步骤
      case 10016:
      {
        // step is the inherited counter, set to its starting value by resetStep at the end of
        // initExtras.
        onStep(step);
        break;
      }
      // 离场动画结束
      case 10017:
      {
        hide();
        // The callback's param is passed on to the level-choice background page, while the story
        // page gets null.
        showPage(PageType.PAGE_LEVELCHOOSEBG, param);
        showPage(PageType.PAGE_STORY, null);
        break;
      }
    }
  }

  @Override
  protected final void onStep(int stepIndex)
  {
    switch (stepIndex)
    {
      case 0:
      {
        this.resetAction.finish();
        // Delays stagger the entry: slot 0 at 0, slot 1 at 2, slot 2 at 4 and slot 3 at 6.
        this.upAnimFrame.startAfter(6);
        this.upAnimSlotB.startAfter(4);
        this.upAnimSlotC.startAfter(2);
        this.upAnimSlotD.startAfter(0);
        // Only the last-starting animation reports back, so the 10011 callback fires when the
        // frame icon begins.
        this.upAnimFrame.setStartCallback(ClickHandler.create(this, 10011, null));
        break;
      }
      case 1:
      {
        // setAction and fadeIn share a delay of 10 and fadeOut is scheduled 3 later. The 10011
        // callback is attached to the end of fadeIn, not of fadeOut.
        this.setAction.startAfter(10);
        this.fadeIn.startAfter(10);
        this.fadeOut.startAfter(13);
        this.fadeIn.setEndCallback(ClickHandler.create(this, 10011, null));
        break;
      }
      case 2:
      {
        SoundManager.getInstance().playSound(61);
        this.downAnimFrame.startAfter(0);
        
        this.downAnimSlotB.startAfter(0);
        this.downAnimSlotC.startAfter(0);
        this.downAnimSlotD.startAfter(0);
        
        // All four exit animations start together, and the end of slot D's animation raises 10017.
        this.downAnimSlotD.setEndCallback(ClickHandler.create(this, 10017, null));
        break;
      }
    }
  }

  @Override
  public final void initData()
  {
  }

  @Override
  public final void initViews()
  {
    this.tiledNode = new PlaceholderWidget();
    // Background tiles are chosen from tutorialIds by the player's current stage and sized to the
    // full tile map.
    this.tiledNode.skin = new TiledBackground(this.tiledNode, Rect2.ofSize(NinjiaGameView.getInstance().tileMap.width, NinjiaGameView.getInstance().tileMap.height), NinjaConfig.tutorialIds[NinjiaGameView.getInstance().playerData.getStage()]);
    
    this.frameNode = new PlaceholderWidget();
    // Each IconSprite slot number selects both its pathIds image and its slotOffsets entry.
    this.frameNode.skin = new IconSprite(this, this.frameNode, 3);
    
    this.slotNodeB = new PlaceholderWidget();
    this.slotNodeB.skin = new IconSprite(this, this.slotNodeB, 2);
    
    this.slotNodeC = new PlaceholderWidget();
    this.slotNodeC.skin = new IconSprite(this, this.slotNodeC, 1);
    
    this.slotNodeD = new PlaceholderWidget();
    this.slotNodeD.skin = new IconSprite(this, this.slotNodeD, 0);
    
    this.bgNode = new PlaceholderWidget();
    // bgNode gets a FrameSprite, the filled rectangle that fadeIn and fadeOut animate.
    this.bgNode.skin = new FrameSprite(this, this.bgNode);
  }

  @Override
  public final void releaseViews()
  {
    this.tiledNode = null;
    this.frameNode = null;
    
    this.slotNodeB = null;
    this.slotNodeC = null;
  
    this.slotNodeD = null;
  }

  @Override
  public final void loadAssets()
  {
    this.addContentSized(this.tiledNode, ScreenLayout.rect106X, ScreenLayout.rect106Y, ScreenLayout.rect106Width, ScreenLayout.rect106Height);
    
    this.addContentSized(this.frameNode, ScreenLayout.rect107X, ScreenLayout.rect107Y, ScreenLayout.rect107Width, ScreenLayout.rect107Height);
    
    this.addContentSized(this.slotNodeB, ScreenLayout.rect108X, ScreenLayout.rect108Y, ScreenLayout.rect108Width, ScreenLayout.rect108Height);
    
    this.addContentSized(this.slotNodeC, ScreenLayout.rect109X, ScreenLayout.rect109Y, ScreenLayout.rect109Width, ScreenLayout.rect109Height);
    
    this.addContentSized(this.slotNodeD, ScreenLayout.rect110X, ScreenLayout.rect110Y, ScreenLayout.rect110Width, ScreenLayout.rect110Height);
    
    // bgNode, added last, covers the whole tile map, while the icons and the tiled background take
    // their rectangles from ScreenLayout.
    this.addContentSized(this.bgNode, 0, 0, NinjiaGameView.getInstance().tileMap.width, NinjiaGameView.getInstance().tileMap.height);
  }

  @Override
  public final void initExtras()
  {
    this.resetAction = new ResetNodesAction();
    this.layers.add(this.resetAction);
    this.resetAction.setTargets(new Widget[]{this.bgNode});
    
    this.setAction = new SetNodesAction();
    this.layers.add(this.setAction);
    this.setAction.setTargets(new Widget[]{this.bgNode});
    
    // Each effect is appended to layers and then bound to a single node.
    this.upAnimFrame = new FloatAnimation(10, 1024.0F, 0.0F, true);
    this.layers.add(this.upAnimFrame);
    this.upAnimFrame.setTargets(new Widget[]{this.frameNode});
    
    this.upAnimSlotB = new FloatAnimation(10, 1024.0F, 0.0F, true);
    this.layers.add(this.upAnimSlotB);
    this.upAnimSlotB.setTargets(new Widget[]{this.slotNodeB});
    
    this.upAnimSlotC = new FloatAnimation(10, 1024.0F, 0.0F, true);
    this.layers.add(this.upAnimSlotC);
    this.upAnimSlotC.setTargets(new Widget[]{this.slotNodeC});
    
    this.upAnimSlotD = new FloatAnimation(10, 1024.0F, 0.0F, true);
    this.layers.add(this.upAnimSlotD);
    this.upAnimSlotD.setTargets(new Widget[]{this.slotNodeD});
    
    // Alpha runs from 0 to 255 for fadeIn and back to 0 for fadeOut, both on bgNode.
    this.fadeIn = new AlphaAnimation(0, 255);
    this.layers.add(this.fadeIn);
    this.fadeIn.setTargets(new Widget[]{this.bgNode});
    
    this.fadeOut = new AlphaAnimation(255, 0);
    this.layers.add(this.fadeOut);
    this.fadeOut.setTargets(new Widget[]{this.bgNode});
    
    this.downAnimFrame = new FloatAnimation(5, 0.0F, 512.0F, false);
    this.layers.add(this.downAnimFrame);
    this.downAnimFrame.setTargets(new Widget[]{this.frameNode});
    
    this.downAnimSlotB = new FloatAnimation(5, 0.0F, -512.0F, false);
    this.layers.add(this.downAnimSlotB);
    this.downAnimSlotB.setTargets(new Widget[]{this.slotNodeB});
    
    this.downAnimSlotC = new FloatAnimation(5, 0.0F, 512.0F, false);
    this.layers.add(this.downAnimSlotC);
    this.downAnimSlotC.setTargets(new Widget[]{this.slotNodeC});
    
    this.downAnimSlotD = new FloatAnimation(5, 0.0F, -512.0F, false);
    this.layers.add(this.downAnimSlotD);
    this.downAnimSlotD.setTargets(new Widget[]{this.slotNodeD});
    
    // resetStep comes last, once every animation exists, because onStep uses them from the first
    // 10016 callback onward.
    this.resetStep();
  }
}
