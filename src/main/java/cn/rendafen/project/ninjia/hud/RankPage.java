/*
 * Popup that lists ranking entries and shows the player's own row below them. Page.show runs
 * initData, which creates the close (10017) and finish (10002) handlers, then initLayers, which
 * adds a bounce and a swing animation. It then runs initViews, which builds the widgets and hands
 * them to both animations, and loadAssets, which lays them out and finishes the opening animation.
 * Pressing exit fires 10017, which sets the finish handler as the swing animation's start callback
 * and finishes it.
 */
package cn.rendafen.project.ninjia.hud;

import cn.rendafen.project.ninjia.NinjaConfig;
import cn.rendafen.project.ninjia.NinjiaGameView;
import cn.rendafen.project.ninjia.ranking.RankEntry;
import cn.melvono.client.engine.CanvasWrapper;
import cn.melvono.client.engine.ClickHandler;
import cn.zx.android.client.engine.ui.Button;
import cn.zx.android.client.engine.ui.ImageWidget;
import cn.zx.android.client.engine.ui.PageWidget;
import cn.zx.android.client.engine.ui.MatrixButton2;
import cn.zx.android.client.engine.ui.PlaceholderWidget;
import cn.zx.android.client.engine.ui.StateButton;
import cn.zx.android.client.engine.ui.Widget;
import cn.zx.android.client.engine.ui.animation.BounceAnimation;
import cn.zx.android.client.engine.ui.animation.SwingAnimation;

public final class RankPage extends Page {
   // Draws one row of the ranking list: name, gender and the ranked score (total or the selected column).
   final void drawEntry(CanvasWrapper canvas, RankEntry entry, int x, int y) {
      canvas.drawText(entry.name, x, y, 6);
      canvas.drawText(RankEntry.genderNames[entry.gender], x + 160, y, 6);
      int score = this.selected == -1 ? entry.total : entry.scores[this.selected];
      canvas.drawText(String.valueOf(score), x + 210, y, 6);
   }

   public BounceAnimation openAnimation;
   public SwingAnimation closeAnimation;
   ClickHandler closeEvent;
   ClickHandler finishEvent;
   PlaceholderWidget titleWidget;
   PageWidget backdrop;
   MatrixButton2 listView = null;
   Button exitButton;
   PlaceholderWidget selfRankWidget;
   RankEntry[] entries;
   // -1 ranks by total, otherwise by that score column.
   int selected;

   public RankPage(RankEntry[] entries, int selected) {
      this.openAnimation = null;
      this.closeAnimation = null;
      this.closeEvent = null;
      this.finishEvent = null;
      this.titleWidget = null;
      this.backdrop = null;
      this.exitButton = null;
      this.selfRankWidget = null;
      this.entries = entries;
      this.selected = selected;
   }

   @Override
   public final void onCallBack(int id, Object[] args) {
      super.onCallBack(id, args);
      switch (id) {
      case 10017:
         // finishEvent is attached before finish is called, so the 10002 callback belongs to this
         // closing run.
         this.closeAnimation.setStartCallback(this.finishEvent);
         this.closeAnimation.finish();
         break;
      default:
         break;
      }
   }

   @Override
   protected final void initLayers() {
      super.initLayers();
      this.openAnimation = new BounceAnimation();
      this.closeAnimation = new SwingAnimation();
      // Added after Page's bgLayer and fgLayer, so update ticks them too.
      this.layers.add(this.openAnimation);
      this.layers.add(this.closeAnimation);
   }

   @Override
   public final void initData() {
      // Created here because initViews, which runs later in show, gives closeEvent to the exit
      // button.
      this.closeEvent = ClickHandler.create(this, 10017, (Object[]) null);
      this.finishEvent = ClickHandler.create(this, 10002, (Object[]) null);
   }

   @Override
   public final void initViews() {
      this.backdrop = new PageWidget();
      this.backdrop.setFlags(10);
      this.titleWidget = new PlaceholderWidget();
      this.titleWidget.skin = new ImageWidget(this.titleWidget, NinjiaGameView.getImage(472));
      // Both constructor arguments are the entry count; ItemGridPanel draws the rows.
      this.listView = new MatrixButton2(this.entries.length, this.entries.length);
      this.listView.skin = new ItemGridPanel(this, this.listView, this.entries, this.selected);
      this.exitButton = new Button();
      this.exitButton.skin = StateButton.create(this.exitButton, 4, NinjaConfig.strings[321]);
      this.exitButton.setOnClick(this.closeEvent);
      this.selfRankWidget = new PlaceholderWidget();
      // The same selected column reaches RankItem, which uses it to decide whether the player can
      // be listed.
      this.selfRankWidget.skin = new RankItem(this, this.selfRankWidget, this.selected);
      // The backdrop is not animated; only these four widgets are.
      this.openAnimation.addTargets(new Widget[]{this.titleWidget, this.listView, this.exitButton, this.selfRankWidget});
      this.closeAnimation.addTargets(new Widget[]{this.titleWidget, this.listView, this.exitButton, this.selfRankWidget});
   }

   @Override
   public final void releaseViews() {
      this.titleWidget = null;
      this.backdrop = null;
      this.listView = null;
      this.exitButton = null;
   }

   @Override
   public final void loadAssets() {
      int screenWidth = NinjiaGameView.getInstance2().screenSize.width;
      this.placeAt(this.backdrop, 0, 0);
      this.placeAt(this.titleWidget, (screenWidth - this.titleWidget.transform.size.width) / 2, 10);
      // The list is 466 wide and centered: on an 800-wide screen x = 167, spanning y 105 to 405.
      this.resizeAt(this.listView, (screenWidth - 466) / 2, 105, 466, 300);
      // The exit button sits centered on the list's right edge, shifted 5 right: width 800 and a
      // 100-wide button give x = 633 - 50 + 5 = 588.
      this.placeAt(this.exitButton, (screenWidth + 466) / 2 - this.exitButton.transform.size.width / 2 + 5, 10);
      // The player row starts at y 405, right under the 300-high list, and is 6 wider than it.
      this.resizeAt(this.selfRankWidget, (screenWidth - 472) / 2, 405, 472, 68);
      // Runs last, once every animation target is placed.
      this.openAnimation.finish();
   }
}
