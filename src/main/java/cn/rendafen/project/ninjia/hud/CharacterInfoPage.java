/*
 * Shows an info card for the player's current character: a translucent portrait box, a text block
 * built from the character's name and stats, a title image and a clickable panel. initViews builds
 * the widgets and loadAssets positions them. initExtras creates the tweens, which need those
 * widgets, and ends with resetStep; onStep then starts groups of tweens step by step. Clicking the
 * panel fires event 10017, which closes this page and opens the cartoon page. initData must run
 * before initViews, or the panel would get a null click handler.
 */
package cn.rendafen.project.ninjia.hud;

import cn.rendafen.project.ninjia.NinjaConfig;
import cn.rendafen.project.ninjia.NinjiaGameView;
import cn.rendafen.project.ninjia.stage.widget.LabelSprite;
import cn.rendafen.project.ninjia.stage.widget.PaintedSprite;
import cn.rendafen.project.ninjia.slash.effect.ResetNodesAction;
import cn.rendafen.project.ninjia.slash.effect.SetNodesAction;
import cn.rendafen.project.ninjia.slash.effect.SlideAction;
import cn.rendafen.project.ninjia.tables.CharacterInfo;
import cn.melvono.client.engine.ClickHandler;
import cn.melvono.client.engine.ImageSprite;
import cn.zx.android.client.engine.ui.Button;
import cn.zx.android.client.engine.ui.ImageWidget;
import cn.zx.android.client.engine.ui.PlaceholderWidget;
import cn.zx.android.client.engine.ui.Widget;
import cn.zx.android.client.engine.ui.animation.FloatAnimation;

import java.lang.StringBuffer;

public final class CharacterInfoPage extends Page {

	ClickHandler event;
	PlaceholderWidget portraitNode;
	PlaceholderWidget infoTextNode;
	PlaceholderWidget titleNode;
	Button panelNode;
	/**
	 * Created in initExtras, each tween targets one widget: the fade the title, the slide-in,
	 * blink and pulse the portrait, the slide-out and shake the text, and the bounce and rotate
	 * the panel.
	 */
	FloatAnimation fadeTween;
	ResetNodesAction slideInTween;
	ResetNodesAction slideOutTween;
	ResetNodesAction bounceTween;
	SetNodesAction blinkTween;
	SlideAction pulseTween;
	SetNodesAction shakeTween;
	SetNodesAction rotateTween;

	/**
	 * The base page sees every event first; 10017 then closes this page and shows the cartoon page
	 * with no arguments.
	 */
	@Override
	public final void onCallBack(int event, Object[] args) {
		super.onCallBack(event, args);
		switch (event) {
		case 10017:
			this.close();
			Page.showPage(PageType.PAGE_CARTOON_SHOW,null);
			break;
		}
	}

	/**
	 * Step 0 starts the title fade and the three reset tweens, step 1 the portrait blink and
	 * pulse, and step 2 finishes the text shake and starts the panel rotation after a delay of 10;
	 * any other step does nothing.
	 */
	@Override
	protected final void onStep(int step) {
		switch (step) {
		case 0:
			fadeTween.startAfter(0);
			fadeTween.setStartCallback(ClickHandler.create(this,10011,null));
			slideInTween.startAfter(0);
			slideOutTween.startAfter(0);
			bounceTween.startAfter(0);
			break;
		case 1:
			blinkTween.startAfter(0);
			pulseTween.startAfter(0);
			pulseTween.setStartCallback(ClickHandler.create(this,10011,null));
			break;
		case 2:
			shakeTween.finish();
			rotateTween.startAfter(10);
			break;
		}
	}

	@Override
	public final void initData() {
		event = ClickHandler.create(this,10017,new Object[0]);
	}

	@Override
	public final void initViews() {
		this.portraitNode = new PlaceholderWidget();
		this.portraitNode.skin = new ClipRegionRenderer(this, this.portraitNode);
		this.infoTextNode = new PlaceholderWidget();
		// The character id indexes the parallel NinjaConfig tables for name, description template
		// and title image, so it must be in range for each of them.
		final int characterIndex = NinjiaGameView.getInstance2().playerData.getCharacterId();
		StringBuffer buffer = new StringBuffer().append("我是")
				.append(NinjiaGameView.getString(NinjaConfig.oddLaneIds[characterIndex])).append("|");
		String s;
		// Character 0 with a cached value of 0 gets fixed string 94 instead of the filled-in stat
		// template.
		if (characterIndex == 0
				&& NinjiaGameView.getInstance2().getCachedValue(characterIndex) == 0) {
			s = NinjiaGameView.getString(94);
		} else {
			String template = NinjiaGameView.getString(NinjaConfig.evenLaneIds[characterIndex]);
			final CharacterInfo info = NinjiaGameView.getInstance2().playerData.getCharacterData(characterIndex);
			// replaceAll reads its arguments as regex syntax; these placeholder names and digit
			// strings contain no special characters, so they match and insert literally. Only
			// %settle gets a trailing percent sign, so exp 15 becomes "15%".
			template = template.replaceAll("%crit", String.valueOf(info.defense));
			template = template.replaceAll("%cob", String.valueOf(info.speed));
			template = template.replaceAll("%init", String.valueOf(info.reward));
			template = template.replaceAll("%settle", String.valueOf(info.exp) + "%");
			template = template.replaceAll("%rage", String.valueOf(info.gold));
			template = template.replaceAll("%supart", String.valueOf(info.dropId));
			template = template.replaceAll("%addmoney", String.valueOf(info.dropRate));
			s = template;
		}
		// show the black text in white
		s = buffer.append(s).toString().replace("#ff000000", "#ffffffff");
		this.infoTextNode.skin = new LabelSprite(this.infoTextNode, s, (byte)0);
		this.titleNode = new PlaceholderWidget();
		this.titleNode.skin = new ImageWidget(this.titleNode, NinjiaGameView.getImage(NinjaConfig.pathIds[characterIndex]));
		// The same image fills all three slots of the panel's PaintedSprite.
		final ImageSprite image = NinjiaGameView.getImage(180);
		(this.panelNode = new Button()).skin = new PaintedSprite(this.panelNode, new ImageSprite[] { image, image, image });
		this.panelNode.setOnClick(event);
	}

	/**
	 * Drops the widget and handler references so that initData and initViews can rebuild them.
	 */
	@Override
	public final void releaseViews() {
		this.portraitNode = null;
		this.infoTextNode = null;
		this.titleNode = null;
		this.panelNode = null;
		this.event = null;
	}
	
	/**
	 * Each widget goes to its fixed ScreenLayout rectangle, so initViews must already have created
	 * them.
	 */
	@Override
	public final void loadAssets() {
		placeRect(this.portraitNode, ScreenLayout.infoPortraitX, ScreenLayout.infoPortraitY, ScreenLayout.infoPortraitWidth, ScreenLayout.infoPortraitHeight);
		placeRect(this.infoTextNode, ScreenLayout.infoTextX, ScreenLayout.infoTextY, ScreenLayout.infoTextWidth, ScreenLayout.infoTextHeight);
		placeRect(this.titleNode, ScreenLayout.infoTitleX,ScreenLayout.infoTitleY,ScreenLayout.infoTitleWidth, ScreenLayout.infoTitleHeight);
		placeRect(this.panelNode, ScreenLayout.infoPanelX, ScreenLayout.infoPanelY, ScreenLayout.infoPanelWidth, ScreenLayout.infoPanelHeight);
	}

	/**
	 * Must follow initViews because every tween is pointed at a widget as it is registered in
	 * layers.
	 */
	@Override
	public final void initExtras() {
		this.fadeTween = new FloatAnimation(10, 512.0f, 0.0f, true);
		layers.add(this.fadeTween);
		this.fadeTween.setTargets(new Widget[] { this.titleNode });
		this.slideInTween = new ResetNodesAction();
		layers.add(this.slideInTween);
		this.slideInTween.setTargets(new Widget[] { this.portraitNode });
		this.slideOutTween = new ResetNodesAction();
		layers.add(this.slideOutTween);
		this.slideOutTween.setTargets(new Widget[] { this.infoTextNode });
		this.bounceTween = new ResetNodesAction();
		layers.add(this.bounceTween);
		this.bounceTween.setTargets(new Widget[] { this.panelNode });
		this.blinkTween = new SetNodesAction();
		layers.add(this.blinkTween);
		this.blinkTween.setTargets(new Widget[] { this.portraitNode });
		this.pulseTween = new SlideAction();
		layers.add(this.pulseTween);
		this.pulseTween.setTargets(new Widget[] { this.portraitNode });
		this.shakeTween = new SetNodesAction();
		layers.add(this.shakeTween);
		this.shakeTween.setTargets(new Widget[] { this.infoTextNode });
		this.rotateTween = new SetNodesAction();
		layers.add(this.rotateTween);
		this.rotateTween.setTargets(new Widget[] { this.panelNode });
		this.resetStep();
	}
}
