/*
 * Title menu page. The constructor sets NinjiaGameView.mainMenuActive, centres the screen focus,
 * starts an intro animation whose completion posts 10023, and plays background music. initData
 * creates the ClickHandlers, initViews builds buttons wired to them, loadAssets lays the buttons
 * out from ScreenLayout, and onCallBack dispatches the message codes. hide clears mainMenuActive
 * again. The page also receives shop purchase results through ShopListener.
 */
package cn.rendafen.project.ninjia.hud;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import cn.rendafen.project.ninjia.NinjaConfig;
import cn.rendafen.project.ninjia.NinjiaGameView;
import cn.rendafen.project.ninjia.analytics.Analytics;
import cn.rendafen.project.ninjia.channel.GameActivity;
import cn.rendafen.project.ninjia.payment.ShopListener;
import cn.rendafen.project.ninjia.stage.widget.SpinningBadge;
import cn.melvono.client.engine.ClickHandler;
import cn.melvono.client.engine.SoundManager;
import cn.zx.android.client.engine.ui.Button;
import cn.zx.android.client.engine.ui.ImageWidget;
import cn.zx.android.client.engine.ui.PageWidget;
import cn.zx.android.client.engine.ui.PlaceholderWidget;
import cn.zx.android.client.engine.ui.StateButton;

public final class MainMenuPage extends BaseScene implements ShopListener {
	String pendingText;
	ClickHandler newGameMsg;
	ClickHandler aboutMsg;
	ClickHandler helpMsg;
	ClickHandler soundMsg;
	ClickHandler backMsg;
	ClickHandler shopMsg;
	ClickHandler moreMsg;
	ClickHandler exitMsg;
	PlaceholderWidget titleNode;
	PlaceholderWidget logoNode;
	Button newGameButton;
	Button aboutButton;
	Button helpButton;
	Button soundButton;
	Button backButton;
	Button moreButton;
	StateButton soundOnIcon;
	StateButton soundOffIcon;
	Button shopButton;
	PageWidget overlayNode;
	Button exitButton;
	Button infoButton;

	public MainMenuPage() {
		this.pendingText = "";
		this.newGameMsg = null;
		this.aboutMsg = null;
		this.helpMsg = null;
		this.soundMsg = null;
		this.backMsg = null;
		this.shopMsg = null;
		this.moreMsg = null;
		this.exitMsg = null;
		this.titleNode = null;
		this.logoNode = null;
		this.newGameButton = null;
		this.aboutButton = null;
		this.helpButton = null;
		this.soundButton = null;
		this.backButton = null;
		this.moreButton = null;
		this.soundOnIcon = null;
		this.soundOffIcon = null;
		this.shopButton = null;
		this.overlayNode = null;
		this.exitButton = null;
		this.infoButton = null;
		// This flag stays true until hide() runs.
		NinjiaGameView.mainMenuActive = true;
		NinjiaGameView.getInstance2().screen
				.focusOn(NinjiaGameView.getInstance2().screenSize.width / 2, NinjiaGameView.getInstance2().screenSize.height / 2);
		// When the animation completes it posts 10023, which removes overlayNode from children.
		NinjiaGameView.getInstance2().startAnimation(3, 1.5f, 1.0f,
				ClickHandler.create(this, 10023, null));
		SoundManager.getInstance().playBgMusic(0, true);
		this.pendingText = "";
	}

	@Override
	public final void onPurchaseSuccess(final int which) {
		// Only purchase 14 grants an item; every other product does nothing here.
		if (which == 14) {
			NinjiaGameView.getInstance2().playerData.addItem(1);
		}
	}

	@Override
	public final void onPurchaseFailed(final int which) {
	}

	@Override
	public final void onCallBack(final int msg, final Object[] args) {
		// The base class sees every message first; codes with no case below get only that
		// handling.
		super.onCallBack(msg, args);
		switch (msg) {
		case 10017: {
			// An analytics event is logged only for first-time users before the game starts.
			if (NinjiaGameView.isNewUser) {
				Analytics.logEvent("\u65b0\u7528\u6237", "\u65b0\u7528\u6237_\u5c01\u9762\u901a\u8fc7");
			}
			// Music is paused and reset before the menu hides and the role-choice page opens.
			SoundManager.getInstance().pauseMusic();
			SoundManager.getInstance().resetMusic();
			this.hide();
			this.showPage(PageType.PAGE_CHOOSEROLE, null);
			break;
		}
		case 10019: {
			// Each flag is inverted on its own, and the icon follows only the music flag.
			SoundManager.getInstance().setSoundEnabled(!SoundManager.getInstance().isSoundEnabled());
			SoundManager.getInstance()
					.setMusicEnabled(!SoundManager.getInstance().isMusicEnabled());
			// The button swaps between the two prebuilt skins instead of building a new one.
			this.soundButton.skin = (SoundManager.getInstance().isMusicEnabled() ? this.soundOnIcon
					: this.soundOffIcon);
			break;
		}
		case 10020: {
			// Help, about and shop each hide the menu, open the level-choose background page with
			// the click's args, and then open their own page on top.
			this.hide();
			this.showPage(PageType.PAGE_LEVELCHOOSEBG, args);
			this.showPage(PageType.PAGE_HELP, null);
			break;
		}
		case 10021: {
			this.hide();
			this.showPage(PageType.PAGE_LEVELCHOOSEBG, args);
			this.showPage(PageType.PAGE_ABOUT, null);
			break;
		}
		case 10022: {
			this.hide();
			this.showPage(PageType.PAGE_LEVELCHOOSEBG, args);
			// The shop receives its own page type plus the main cover as the page to return to.
			this.showPage(PageType.PAGE_SHOP,
					new Object[] { PageType.PAGE_SHOP, PageType.PAGE_MAINCOVER });
			break;
		}
		case 10023: {
			this.children.remove(this.overlayNode);
			break;
		}
		case 10024: {
			// Message 10024 comes from the exit button and opens a PromoDialog.
			Page page = new PromoDialog(0, null, 0);
			this.show(page);
			break;
		}
		case 10026: {
			// The code tries to launch another installed app by package name. Any exception thrown
			// during that launch falls back to a view intent for a web page.
			try {
				final PackageManager pm = GameActivity.getInstance().getPackageManager();
				final Intent mainIntent = pm.getLaunchIntentForPackage("com.egame");
				GameActivity.getInstance().startActivity(mainIntent);
			} catch (Exception e) {
				final Intent it = new Intent("android.intent.action.VIEW");
				it.setData(Uri.parse("http://play.cn/"));
				GameActivity.getInstance().startActivity(it);
			}
			break;
		}
		}
	}

	@Override
	public final void update() {
		super.update();
		// The menu also drives the shared score animation on every update.
		NinjiaGameView.getInstance2().updateScoreAnimation();
	}

	@Override
	public final void initData() {
		// These handlers must exist before initViews, because that method passes them to
		// setOnClick.
		this.newGameMsg = ClickHandler.create(this, 10017,
				new Object[0]);
		// The args carry the page type, and onCallBack forwards them to the background page.
		this.aboutMsg = ClickHandler.create(this, 10021, new Object[] { PageType.PAGE_ABOUT });
		this.helpMsg = ClickHandler.create(this, 10020, new Object[] { PageType.PAGE_HELP });
		this.soundMsg = ClickHandler.create(this, 10019, new Object[0]);
		this.backMsg = ClickHandler.create(this, 8, new Object[0]);
		this.shopMsg = ClickHandler.create(this, 10022, new Object[0]);
		this.moreMsg = ClickHandler.create(this, 10028, null);
		this.exitMsg = ClickHandler.create(this, 10024, new Object[0]);
	}

	@Override
	public final void initViews() {
		this.titleNode = new PlaceholderWidget();
		this.titleNode.skin = new ImageWidget(this.titleNode, NinjiaGameView.getImage(392));
		this.logoNode = new PlaceholderWidget();
		this.logoNode.skin = new ImageWidget(this.logoNode,
				NinjiaGameView.getImage(393));
		this.newGameButton = new Button();
		this.newGameButton.skin = StateButton.create(this.newGameButton, 4,
				NinjaConfig.texts[206]);
		this.newGameButton.setOnClick(this.newGameMsg);
		this.aboutButton = new Button();
		this.aboutButton.skin = StateButton.create(this.aboutButton, 4,
				NinjaConfig.texts[716]);
		this.aboutButton.setOnClick(this.aboutMsg);
		this.helpButton = new Button();
		this.helpButton.skin = StateButton.create(this.helpButton, 4,
				NinjaConfig.texts[205]);
		this.helpButton.setOnClick(this.helpMsg);
		// Both sound skins belong to the same button and are toggled in case 10019.
		this.soundButton = new Button();
		this.soundOnIcon = StateButton.create(this.soundButton, 4,
				NinjaConfig.texts[203]);
		this.soundOffIcon = StateButton.create(this.soundButton, 4,
				NinjaConfig.texts[204]);
		this.soundButton.skin = (SoundManager.getInstance().isMusicEnabled() ? this.soundOnIcon
				: this.soundOffIcon);
		this.soundButton.setOnClick(this.soundMsg);
		this.backButton = new Button();
		this.backButton.skin = StateButton.create(this.backButton, 4,
				NinjaConfig.texts[622]);
		this.backButton.setOnClick(this.backMsg);
		this.shopButton = new Button();
		this.shopButton.skin = new SpinningBadge(this.shopButton);
		this.shopButton.setOnClick(this.shopMsg);
		// The shop button uses a spinning badge skin and plays click sound 59.
		this.shopButton.setClickSound(59);
		this.overlayNode = new PageWidget();
		this.overlayNode.setFlags(9);
		this.moreButton = new Button();
		this.moreButton.setOnClick(this.moreMsg);
		this.exitButton = new Button();
		// The exit button's PulsingIcon shows an extra animated sprite while a gift is available.
		this.exitButton.skin = new PulsingIcon(this, this.exitButton);
		this.exitButton.setOnClick(this.exitMsg);
		this.infoButton = new Button();
		this.infoButton.skin = StateButton.create(this.infoButton, 4,
				NinjaConfig.texts[2]);
		this.infoButton.setOnClick(ClickHandler.create(this, 10027, new Object[0]));
	}

	@Override
	public final void releaseViews() {
		// Only these buttons and their handlers are cleared; the shop, overlay and sound icons are
		// kept.
		this.titleNode = null;
		this.logoNode = null;
		this.newGameButton = null;
		this.newGameMsg = null;
		this.aboutButton = null;
		this.aboutMsg = null;
		this.helpButton = null;
		this.helpMsg = null;
		this.soundButton = null;
		this.soundMsg = null;
		this.backButton = null;
		this.backMsg = null;
		this.moreButton = null;
		this.exitButton = null;
		this.infoButton = null;
	}

	@Override
	public final void loadAssets() {
		this.resizeAt(this.titleNode, ScreenLayout.titleX, ScreenLayout.titleY,
				ScreenLayout.titleWidth, ScreenLayout.titleHeight);
		this.resizeAt(this.logoNode, ScreenLayout.logoX, ScreenLayout.logoY,
				ScreenLayout.logoWidth, ScreenLayout.logoHeight);
		this.resizeAt(this.newGameButton, ScreenLayout.newGameX, ScreenLayout.newGameY,
				ScreenLayout.newGameWidth, ScreenLayout.newGameHeight);
		this.resizeAt(this.aboutButton, ScreenLayout.aboutX, ScreenLayout.aboutY,
				ScreenLayout.aboutWidth, ScreenLayout.aboutHeight);
		this.resizeAt(this.helpButton, ScreenLayout.helpX, ScreenLayout.helpY,
				ScreenLayout.helpWidth, ScreenLayout.helpHeight);
		this.resizeAt(this.soundButton, ScreenLayout.soundX, ScreenLayout.soundY,
				ScreenLayout.soundWidth, ScreenLayout.soundHeight);
		this.resizeAt(this.backButton, ScreenLayout.backX, ScreenLayout.backY,
				ScreenLayout.backWidth, ScreenLayout.backHeight);
		this.resizeAt(this.shopButton, ScreenLayout.shopX, ScreenLayout.shopY,
				ScreenLayout.shopWidth, ScreenLayout.shopHeight);
		// The exit button gets a fixed 114×114 box, 234 pixels in from the right edge and 5 from
		// the top.
		this.resizeAt(this.exitButton, NinjiaGameView.getInstance2().screenSize.width - 234, 5, 114, 114);
		this.resizeAt(this.overlayNode, 0, 0, NinjiaGameView.getInstance2().screenSize.width,
				NinjiaGameView.getInstance2().screenSize.height);
		this.findComponentAt(ScreenLayout.shopX + 140, ScreenLayout.shopY + 10);
		this.showEggLottery();
	}

	@Override
	public final void advanceStep() {
	}

	@Override
	public final void hide() {
		// The flag is cleared after the base hide so other code sees the menu as inactive.
		super.hide();
		NinjiaGameView.mainMenuActive = false;
	}
}
