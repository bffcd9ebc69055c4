/*
 * Surface view whose createScreen supplies a NinjiaGameView, built on the given surface holder, as
 * the game loop.
 */
package cn.rendafen.project.ninjia;

import android.content.Context;
import android.view.SurfaceHolder;

import cn.melvono.client.engine.GameLoop;
import cn.melvono.client.engine.GameSurfaceView;

public final class GameView extends GameSurfaceView {

    public GameView(Context context) {
        super(context);
    }

    @Override
    public final GameLoop createScreen(SurfaceHolder surfaceHolder) {
        return new NinjiaGameView(surfaceHolder);
    }

}
