/*
 * Base full-screen activity that records itself as the one reachable instance and forwards pause
 * and resume to the GameLoop singleton's input handling. onCreate stores the instance, hands the
 * activity to StreamOpener and removes the title bar and status bar; exitGame and showExitDialog
 * do nothing here, so subclasses override them.
 */
package cn.melvono.client.engine;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import cn.melvinor.cache.StreamOpener;

public class GActivity extends Activity
{
	public static GActivity getInstance()
	{
		return instance;
	}

	public void exitGame()
	{
	}

	public void showExitDialog()
	{
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Set before anything else so getInstance returns this activity for the rest of startup;
		// it is null until the first onCreate.
		instance = this;

		StreamOpener.setActivity(this);
		EngineUtils.logWarning("onCreate" + this.hashCode());
		// requestWindowFeature用于设定窗口的特征。
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Both window changes come before any content view, as Android requires for
		// requestWindowFeature.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

	@Override
	protected void onPause()
	{
		EngineUtils.logVerboseTagged("GActivity", "onPause!");
		super.onPause();
		GameLoop.getInstance().pauseInput();
	}

	@Override
	protected void onRestart()
	{
		EngineUtils.logVerboseTagged("GActivity", "onRestart!");
		super.onRestart();
	}

	@Override
	protected void onResume()
	{
		EngineUtils.logVerboseTagged("GActivity", "onResume!");
		super.onResume();

		GameLoop.getInstance().resumeInput();
	}

	@Override
	protected void onStop()
	{
		EngineUtils.logVerboseTagged("GActivity", "onStop!");
		super.onStop();
	}

	private static GActivity instance = null;
}
