/*
 * Guide overlay for the game bar's clear-card button, with a TextRowSprite as its full-screen
 * skin. It keeps the default advanceStep, so a forwarded click adds no extra guide step.
 */
package cn.rendafen.project.ninjia.i.c.screens;

import cn.rendafen.project.ninjia.NinjiaGameView;
import cn.zx.android.client.engine.ui.PlaceholderWidget;
import cn.zx.android.client.engine.ui.Skin;

public final class SettingsPanelPage extends BasePanelPage
{
  public SettingsPanelPage()
  {
    super(NinjiaGameView.getInstance().gameBar.getClearCardButton());
  }

  @Override
  protected final Skin createActor(PlaceholderWidget widget)
  {
    return new TextRowSprite(this, widget);
  }
}
