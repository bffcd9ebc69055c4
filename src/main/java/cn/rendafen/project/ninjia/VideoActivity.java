/*
 * Plays video in a full-screen activity with no title bar, whose one surface view is stretched to
 * the screen size read at creation. onCreate builds the layout, a UI-thread handler and a
 * one-thread scheduler that runs a task ten seconds later. onDestroy cancels that task, drops
 * pending messages and releases the player. onPrepared calls start on the player field, so that
 * field must be set before preparation finishes.
 */
package cn.rendafen.project.ninjia;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnBufferingUpdateListener;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsoluteLayout;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class VideoActivity extends Activity implements
        OnBufferingUpdateListener, OnCompletionListener, OnPreparedListener,
        OnTouchListener {
    MediaPlayer player;
    VideoSurfaceView surface = null;
    private int screenWidth;
    private int screenHeight;
    private ScheduledExecutorService scheduler;
    Handler handler;
    AbsoluteLayout layout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN); // 全屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        // 获取屏幕高和宽
        DisplayMetrics dm = new DisplayMetrics();
        dm = getApplicationContext().getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        // A single thread is enough because only one delayed task is scheduled.
        scheduler = Executors.newScheduledThreadPool(1); // 定时任务
        // 窗口布局
        layout = new AbsoluteLayout(this);
        surface = new VideoSurfaceView(this);
        surface.setOnTouchListener(this); // 设置可触摸
        // The view must be added before its layout params are read, since addView attaches the
        // default AbsoluteLayout params that the cast below relies on.
        layout.addView(surface); // 增加view
        // 设置显示位置和大小
        AbsoluteLayout.LayoutParams params = (AbsoluteLayout.LayoutParams) surface.getLayoutParams();
        params.x = 0;
        params.y = 0;
        params.width = screenWidth;
        params.height = screenHeight;
        surface.setLayoutParams(params);

        setContentView(layout);
        // Created on the main thread, so messages it receives are handled on the UI thread.
        handler = new Handler(new VideoMessageHandler(this));

        // 10 * 1000 ms is ten seconds; the task runs on the scheduler thread, not the UI thread.
        scheduler.schedule(new VideoFinishTask(this), 10 * 1000,
                TimeUnit.MILLISECONDS);
    }

    @Override
    protected void onDestroy() {
        scheduler.shutdownNow(); // the film is not set up once the activity is gone
        // Only messages whose what is 0 are removed.
        handler.removeMessages(0);
        if (player != null) {
            player.release();
        }
        super.onDestroy();
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        return;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Playback end does nothing here; the player is released only in onDestroy.
        return;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        player.start();
        return;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false leaves the touch unconsumed, so the surface's own touch handling still
        // runs.
        return false;
    }
}
