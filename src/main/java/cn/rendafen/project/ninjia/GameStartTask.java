/*
 * Runs the one-time start-up load of sound, strings, saved tables, a fresh profile, the game
 * itself and the rankings. It then clears loopRunning to signal that loading has finished.
 */
package cn.rendafen.project.ninjia;

import cn.melvono.client.engine.SoundManager;
import cn.rendafen.project.ninjia.ranking.RankEntry;

final class GameStartTask implements Runnable {
	final NinjiaGameView game;
	GameStartTask(NinjiaGameView game) {
		this.game = game;
	}
	
	@Override
	public final void run() {
    	if(!SoundManager.getInstance().isInitialized())
    		SoundManager.getInstance().initSound();
    	NinjiaGameView.loadStrings("str_cn.bin");
    	NinjiaGameView.loadTables(game, "data.bin");//加载存档
    	NinjiaGameView.saveProfile = new RankEntry();
    	game.loadGame();
    	NinjiaGameView.initRanking();// 完成载入
    	game.loopRunning = false;
    	
	}
}
