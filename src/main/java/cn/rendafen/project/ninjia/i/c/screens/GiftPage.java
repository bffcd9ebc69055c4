/*
 * Guide page that shows a gift animation over the whole screen and closes on any tap. initData
 * creates the single 10017 handler that both the GiftSprite and the full-screen button receive, so
 * it must run before initViews. On 10017 the guide counter advances and the page hides. The
 * current page then either opens a ResultScene and enters the fresher-gift state, or returns to
 * play once the fresher flow is done.
 */
package cn.rendafen.project.ninjia.i.c.screens;

import cn.rendafen.project.ninjia.NinjiaGameView;
import cn.rendafen.project.ninjia.SceneEvent;
import cn.rendafen.project.ninjia.hud.Page;
import cn.rendafen.project.ninjia.hud.ResultScene;
import cn.melvono.client.engine.ClickHandler;
import cn.zx.android.client.engine.ui.Button;
import cn.zx.android.client.engine.ui.PageWidget;
import cn.zx.android.client.engine.ui.PlaceholderWidget;

public final class GiftPage extends Page
{
  //--------------------------------- 场景节点对象 ---------------------------------
  /** 父页面 */
  Page parentPage = null;
  
  /** 事件回调 */
  ClickHandler timer = null;
  
  /** 全屏点击层 */
  Button bgLayer2 = null;
  
  /** 面板布局 */
  PageWidget panelLayer = null;
  /** 占位节点 */
  PlaceholderWidget giftNode = null;
  /** 坐标*/
  protected int posX; 
  protected int posY; 
  
  private final static int[][] offsets = { { -150, 50 }, { 0, -100 }, { 200, 0 } };

  public GiftPage(Page parent, int posX, int posY)
  {
    this.parentPage = parent;
    this.posX = posX;
    this.posY = posY;
  }

  @Override
  public final void onCallBack(int id, Object[] param)
  {
    super.onCallBack(id, param);
    switch (id)
    {
      case 10017:
      {
        NinjiaGameView.guideIndex++;
        NinjiaGameView.guidePlayed = false;
        this.hide();
        // isFresherDone selects the follow-up: false leads to ResultScene(true) plus
        // SS_SHOWFRESHERGIFT, and true leads to SS_PLAY.
        if (!NinjiaGameView.getInstance().isFresherDone())
        {
          this.show(new ResultScene(true));
          NinjiaGameView.getInstance().currentPage.setState(SceneEvent.SS_SHOWFRESHERGIFT);
        }
        else
        {
          NinjiaGameView.getInstance().currentPage.setState(SceneEvent.SS_PLAY);
        }
        break;
      }
    }
  }

  @Override
  public final void initData()
  {
    this.timer = ClickHandler.create(this, 10017, null);
  }

  @Override
  public final void initViews()
  {
    this.panelLayer = new PageWidget();
    this.giftNode = new PlaceholderWidget();
    this.giftNode.skin = new GiftSprite(this, this.giftNode, this.posX, this.posY, this.timer);
    
    this.bgLayer2 = new Button();
    // With no skin the button draws nothing and only catches taps over the full tile-map area it
    // is given in loadAssets.
    this.bgLayer2.skin = null;
    this.bgLayer2.setOnClick(this.timer);
  }

  @Override
  public final void releaseViews()
  {
    // Only the view references are dropped; the handler created in initData is kept.
    this.panelLayer = null;
    this.giftNode = null;
    
    this.bgLayer2 = null;
  }

  @Override
  public final void loadAssets()
  {
    this.addContent(this.panelLayer, 0, 0);
     
    // The gift node and the tap layer both cover the whole tile map, and the tap layer is added
    // last.
    this.addContentSized(this.giftNode, 0, 0, NinjiaGameView.getInstance().tileMap.width, NinjiaGameView.getInstance().tileMap.height);
   
    this.addContentSized(this.bgLayer2, 0, 0, NinjiaGameView.getInstance().tileMap.width, NinjiaGameView.getInstance().tileMap.height);
  }
}
