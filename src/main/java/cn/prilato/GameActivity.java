/*
 * Concrete game activity: it keeps the screen in landscape, shows a GameView and reports lifecycle
 * events to Analytics. The back key opens a confirm dialog and pauses NinjiaGameView; confirm
 * dispatches event 7 and cancel event 0 to that view. exitGame clears the view's running flag,
 * then finishes and kills the process.
 */
package cn.prilato;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;

import cn.melvono.client.engine.ClickHandler;
import cn.melvono.client.engine.EngineUtils;
import cn.melvono.client.engine.FontConfig;
import cn.melvono.client.engine.GActivity;
import cn.rendafen.project.ninjia.GameView;
import cn.rendafen.project.ninjia.NinjiaGameView;
import cn.rendafen.project.ninjia.analytics.Analytics;

public class GameActivity extends GActivity
{
	GameView gameView = null;

	@Override
	public final void exitGame()
	{
		// Running flag, Analytics report and finish all happen first, because nothing runs after
		// killProcess.
		NinjiaGameView.getInstance2().running = false;
		Analytics.onKillProcess(this);
		this.finish();
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	@Override
	public final void showExitDialog()
	{
		EngineUtils.showConfirmDialog(
				"退出游戏",
				"是否退出游戏？",
				"确定",
				"取消",
				ClickHandler.create(NinjiaGameView.getInstance2(),
						7, null), ClickHandler.create(NinjiaGameView.getInstance2(),
						0, null));
		NinjiaGameView.getInstance2().pauseGame();
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		EngineUtils.logVerboseTagged("MainActivity", "onCreate!");
		// The parent onCreate runs before setContentView, since it requests the no-title feature,
		// which must precede content.
		super.onCreate(savedInstanceState);
		// keep the game in landscape
		if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
		{
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}
		FontConfig.mode = 2;
		gameView = new GameView(this);
		this.setContentView(gameView);
		Analytics.init(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent msg)
	{
		switch (keyCode)
		{
			// Back is consumed here so it never reaches the default handling; other keys go to the
			// parent.
			case KeyEvent.KEYCODE_BACK:
				showExitDialog();
				return true;
		}
		return super.onKeyDown(keyCode, msg);
	}

	@Override
	public void onPause()
	{
		super.onPause();
		Analytics.onPause(this);
	}

	@Override
	protected void onResume()
	{
		EngineUtils.logVerboseTagged("MainActivity", "onResume!");
		// keep the game in landscape
		if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
		{
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}
		Analytics.onResume(this);
		super.onResume();
	}
}
