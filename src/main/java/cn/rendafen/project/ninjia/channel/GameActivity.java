/*
 * Runs the game as an Android activity. onCreate forces landscape, sets the font mode, installs a
 * GameView as the content view, then calls the initSdk hook and initializes analytics. The back
 * key only opens the exit dialog when the main menu is active, the back key is not locked and the
 * top page is a MainMenuPage. exitGame stops the shared game view, reports to analytics, finishes
 * the activity and kills the process.
 */
package cn.rendafen.project.ninjia.channel;

import android.os.Bundle;
import android.os.Process;
import android.view.KeyEvent;

import cn.melvono.client.engine.EngineUtils;
import cn.melvono.client.engine.FontConfig;
import cn.melvono.client.engine.GActivity;
import cn.zx.android.client.engine.screen.Panel;
import cn.rendafen.project.ninjia.GameView;
import cn.rendafen.project.ninjia.NinjiaGameView;
import cn.rendafen.project.ninjia.analytics.Analytics;
import cn.rendafen.project.ninjia.hud.MainMenuPage;
import cn.rendafen.project.ninjia.hud.Page;
import cn.rendafen.project.ninjia.hud.ResultScreen;

public class GameActivity extends GActivity {
	GameView gameView = null;
	
	/* (non-Javadoc)
	 * @see cn.melvono.client.engine.GActivity#exitGame()
	 */
	@Override
	public final void exitGame() { 
		NinjiaGameView.getInstance2().running = false;
		Analytics.onKillProcess(this);
		GameActivity.this.finish(); 
		// Killing the process after finish ends the app entirely, so static state in the game
		// classes does not carry over into the next launch.
		Process.killProcess(Process.myPid());
	}
	/* (non-Javadoc)
	 * @see cn.melvono.client.engine.GActivity#showExitDialog()
	 */
	@Override
	public final void showExitDialog() { 
		NinjiaGameView.getInstance2().pauseGame();
		NinjiaGameView.getInstance2().showDialogs(
			new Panel[] { new ResultScreen() }
		);
		return;
	}
	/**
	 * Empty hook that onCreate calls after the content view is set and before analytics starts;
	 * channel subclasses override it.
	 */
	protected void initSdk() {
		
	}

	public void onCreate(Bundle paramBundle) {
		EngineUtils.logVerboseTagged("MainActivity", "onCreate!");
		super.onCreate(paramBundle);
		// In Android's orientation constants 1 is portrait and 0 is landscape, so a portrait
		// request is switched to landscape.
		if (getRequestedOrientation() == 1) { 
			setRequestedOrientation(0);
		}
		FontConfig.mode = 2;
		this.gameView = new GameView(this);
		setContentView(this.gameView);
		initSdk();
		Analytics.init(this);
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			Page lastEffect = NinjiaGameView.getInstance2().getLastEffect();
			if ((NinjiaGameView.mainMenuActive)&& !NinjiaGameView.backKeyLocked) {
				if ((lastEffect != null) && (lastEffect instanceof MainMenuPage)){
					showExitDialog();
				}
			}
			break;
		default:
			return super.onKeyDown(keyCode, event);
		}
		// Back is consumed even when no dialog opens, so the system never closes the activity on
		// that key.
		return true;
	}

	public void onPause() {
		super.onPause();
		Analytics.onPause(this);
	}

	protected void onResume() {
		EngineUtils.logVerboseTagged("MainActivity", "onResume!");
		if (getRequestedOrientation() == 1) {
			setRequestedOrientation(0);
		}
		Analytics.onResume(this);
		super.onResume();
	}
}
