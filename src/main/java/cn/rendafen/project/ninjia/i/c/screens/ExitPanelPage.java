/*
 * Guide overlay for the game bar's double-card button, with an AltTextRowSprite as its full-screen
 * skin.
 */
package cn.rendafen.project.ninjia.i.c.screens;

import cn.rendafen.project.ninjia.NinjiaGameView;
import cn.zx.android.client.engine.ui.PlaceholderWidget;
import cn.zx.android.client.engine.ui.Skin;

public final class ExitPanelPage extends BasePanelPage
{
  public ExitPanelPage()
  {
    super(NinjiaGameView.getInstance().gameBar.getDoubleCardButton());
  }
  
  @Override
  protected final Skin createActor(PlaceholderWidget widget)
  {    
    return new AltTextRowSprite(this, widget);
  }
  
  @Override
  protected final void advanceStep()
  {
    // When the current page is ending, the guide index moves one extra step, so a forwarded click
    // advances it by two in total.
    if (NinjiaGameView.getInstance().currentPage.isEnding()) {
      NinjiaGameView.guideIndex++;
    }
  }
}
