/*
 * Hosts the game: the view creates its GameLoop through createScreen, starts it on a new thread
 * when the surface first appears, and queues touch events for it to process.
 */
package cn.melvono.client.engine;

import android.content.Context;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import cn.zx.android.client.engine.geom.Point;
import cn.zx.android.client.engine.touch.TouchDispatcher;
import cn.zx.android.client.engine.touch.TouchEvent;

public abstract class GameSurfaceView extends SurfaceView implements
		SurfaceHolder.Callback, View.OnTouchListener {
	public static int frameDelay = 200;
	GameLoop gameThread = null;
	Point[] touchPoints = new Point[2];
	boolean running2 = false;
	private int touchCounter = 1;
	Marker touchHandler = null;
	boolean pressed = false;
	boolean moved = false;
	private long lastTouchTime = 0;
	boolean holding = false;
	float startX = 0, startY = 0, endX = 0, endY = 0;
	TouchEvent currentTouch = null;

	Marker menuPanel = null;

	Marker pausePanel = null;

	TouchEvent touchGesture = null;
	int state = 0;

	boolean surfaceReady = false;
	
	private final TouchDispatcher gestureHandler;

	public GameSurfaceView(Context context) {
		super(context);

		gestureHandler = TouchDispatcher.getInstance();

		SurfaceHolder surfaceHolder = getHolder();

		surfaceHolder.addCallback(this);
		surfaceHolder.setType(1);
		surfaceHolder.setFormat(4);

		setOnTouchListener(this);

		gameThread = createScreen(surfaceHolder);

	}

	public abstract GameLoop createScreen(SurfaceHolder surfaceHolder);

	/**
	 * Only single-pointer events are queued, since count must be below touchPoints.length, which
	 * is 2. Each TouchEvent is built from the previous points and counter, and both are then taken
	 * from it for the next event. The method always returns true, consuming the event.
	 */
	public boolean onTouch(View view, MotionEvent event) {
		int count = event.getPointerCount();

		if (count < touchPoints.length) {
			TouchEvent gestureEvent = new TouchEvent(event, touchPoints,
					this.touchCounter);
			touchCounter = gestureEvent.getState();

			System.arraycopy(gestureEvent.getPoints(), 0, touchPoints, 0,
					touchPoints.length);

			currentTouch = gestureEvent;
		
			gameThread.pendingTouches.add(gestureEvent);
			
			// give the game loop a short chance to pick up the event
			synchronized (gameThread) {
				try {
					gameThread.wait(20L);
				} catch (InterruptedException ie) {

				}
			}
		}
		return true;

	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {

	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		
		EngineUtils.logVerbose("surfaceCreated");

		// The flag keeps a recreated surface from starting the loop a second time.
		if (!this.surfaceReady) {
			new Thread(gameThread).start();
			this.surfaceReady = true;
		}

	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {

	}
}
