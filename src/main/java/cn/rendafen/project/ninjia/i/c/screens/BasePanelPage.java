/*
 * Guide overlay that covers an existing game-bar button with a matching button and adds a
 * full-screen placeholder drawn by a subclass skin. The constructor records the original button
 * and its parent panel. initData must run before initViews so that the overlay button receives the
 * 10018 handler rather than null. loadAssets then places the overlay at the original button's
 * transform position. A tap on the overlay replays the original button's listener, advances the
 * guide counter, hides this page and puts the current page back into the play state.
 */
package cn.rendafen.project.ninjia.i.c.screens;

import cn.rendafen.project.ninjia.NinjiaGameView;
import cn.rendafen.project.ninjia.SceneEvent;
import cn.rendafen.project.ninjia.hud.Page;
import cn.melvono.client.engine.ClickHandler;
import cn.zx.android.client.engine.geom.Rect2;
import cn.zx.android.client.engine.screen.Panel;
import cn.zx.android.client.engine.ui.Button;
import cn.zx.android.client.engine.ui.PageWidget;
import cn.zx.android.client.engine.ui.PlaceholderWidget;
import cn.zx.android.client.engine.ui.Skin;

public abstract class BasePanelPage extends Page
{
  //--------------------------------- 场景节点对象 ---------------------------------
  /** 原按钮所在面板 */
  Panel basePanel = null;
  /** 原按钮 */
  Button baseButton = null;

  /** 事件回调 */
  ClickHandler clickHandler = null;

  /** 面板布局 */
  PageWidget pageWidget = null;
  /** 占位节点 */
  PlaceholderWidget placeholder = null;
  
  /** 按钮 */
  Button closeButton = null;

  public BasePanelPage(Button baseBtn)
  {
    this.baseButton = baseBtn;
    // The parent is cast to Panel, so the original button must sit directly inside a Panel.
    this.basePanel = (Panel) baseBtn.parent;
  }

  @Override
  public final void onCallBack(int id, Object[] param)
  {
    super.onCallBack(id, param);
    switch (id)
    {
      // Code 10017 advances the guide and resumes play without triggering the original button.
      case 10017:
      {
        NinjiaGameView.guideIndex++;
        NinjiaGameView.guidePlayed = false;
        hide();
        NinjiaGameView.getInstance().currentPage.setState(SceneEvent.SS_PLAY);
        break;
      }
      // 点击了覆盖在原按钮上的按钮：转发给原按钮的监听
      case 10018:
      {
    	// The original button's handler target, code and arguments are reused, so the covered
    	// action runs with the same callback values a direct tap would send.
    	ClickHandler t = this.baseButton.getClickListener();
        t.getTarget().onCallBack(t.getCode(), t.getArgs());
        NinjiaGameView.guideIndex++;
        // advanceStep runs after the guide counter has already been incremented, so subclasses can
        // add a further increment on top of it.
        this.advanceStep();
        NinjiaGameView.guidePlayed = false;
        hide();
        NinjiaGameView.getInstance().currentPage.setState(SceneEvent.SS_PLAY);
        break;
      }
    }
  }

  @Override
  public final void initData()
  {
    this.clickHandler = ClickHandler.create(this, 10018, null);
  }

  @Override
  public final void initViews()
  {
    this.pageWidget = new PageWidget();
    
    this.placeholder = new PlaceholderWidget();
    this.placeholder.skin = this.createActor(this.placeholder);
    
    this.closeButton = new Button();
    // The overlay takes the original button's size so the tappable areas match; its position is
    // set later, in loadAssets.
    this.closeButton.skin = new SpinningIconSprite(this, this.closeButton);
    this.closeButton.transform = Rect2.ofSize(this.baseButton.transform.size.width, this.baseButton.transform.size.height);
    this.closeButton.setOnClick(this.clickHandler);
  }

  @Override
  public final void releaseViews()
  {
    this.pageWidget = null;
    this.placeholder = null;
    this.closeButton = null;
  }

  @Override
  public final void loadAssets()
  {
    this.addContent(this.pageWidget, 0, 0);
    
    // The placeholder spans the whole tile map so the subclass skin can draw anywhere on screen.
    this.addContentSized(this.placeholder, 0, 0, NinjiaGameView.getInstance().tileMap.width, NinjiaGameView.getInstance().tileMap.height);
    this.addContent(this.closeButton, this.baseButton.transform.position.x, this.baseButton.transform.position.y);
  }

  protected abstract Skin createActor(PlaceholderWidget widget);

  /**
   * Hook called after a forwarded click; the default does nothing.
   */
  protected void advanceStep()
  {  
  }
}
