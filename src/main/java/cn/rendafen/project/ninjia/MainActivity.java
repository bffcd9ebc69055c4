/*
 * Hosts the game in a landscape GameView and handles leaving it. The back key opens an exit dialog
 * only from the main menu, and exitGame stops the loop and ends the whole process.
 */
package cn.rendafen.project.ninjia;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;

import cn.melvono.client.engine.EngineUtils;
import cn.melvono.client.engine.GActivity;
import cn.rendafen.project.ninjia.hud.MainMenuPage;
import cn.rendafen.project.ninjia.hud.Page;
import cn.rendafen.project.ninjia.hud.ResultScreen;
import cn.zx.android.client.engine.screen.Panel;

public class MainActivity extends GActivity {
	GameView view = null;

    @Override
    public final void exitGame() {
        // The loop flag is cleared first so the game thread can see it before finish and
        // killProcess end the activity and the process.
        NinjiaGameView.getInstance2().running = false;
        this.finish();
        android.os.Process.killProcess(android.os.Process.myPid());
    }
	
    @Override
    public final void showExitDialog() {
        NinjiaGameView.getInstance2().pauseGame();
        NinjiaGameView.getInstance2().showDialogs(
                new Panel[] { new ResultScreen() });
    }
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        EngineUtils.logVerboseTagged("MainActivity", "onCreate!");
        super.onCreate(savedInstanceState);
        // A portrait request is switched to landscape here and again in onResume, so the game
        // comes back in landscape after being resumed.
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        cn.melvono.client.engine.FontConfig.mode = 2;
        view = new GameView(this);
        setContentView(view);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = true;
        switch (keyCode) {
            // Back is always consumed, because result stays true. It opens the exit dialog only
            // when the main menu is active, the back key is not locked and the top page is a
            // MainMenuPage; otherwise it does nothing.
            case KeyEvent.KEYCODE_BACK: {
                Page lastEffect = NinjiaGameView.getInstance2().getLastEffect();
                if (NinjiaGameView.mainMenuActive && !NinjiaGameView.backKeyLocked
                        && lastEffect != null
                        && lastEffect instanceof MainMenuPage) {
                    showExitDialog();
                }
                break;
            }
            default:
                result = super.onKeyDown(keyCode, event);
                break;
        }
        return result;
    }

    @Override
    protected void onResume() {
        EngineUtils.logVerboseTagged("MainActivity", "onResume!");
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        super.onResume();
    }
}
