/*
 * Runs the game on its own thread. run() shows an optional loading screen and intro dialog, then
 * calls handleState for the current state code once per frame, yielding until the frame interval
 * from FontConfig has passed. Touch events collected in pendingTouches are classified by
 * dispatchTouchEvents into calls on the shared TouchDispatcher. The state changes through
 * setState, either directly or via callback 10002, and a static instance and string table are
 * shared with the rest of the engine.
 */
package cn.melvono.client.engine;

import android.view.MotionEvent;
import android.view.SurfaceHolder;

import cn.zx.android.client.engine.geom.Point;
import cn.zx.android.client.engine.geom.Size;
import cn.zx.android.client.engine.io.DataReader;
import cn.zx.android.client.engine.screen.ConfirmDialog;
import cn.zx.android.client.engine.screen.MenuScreen;
import cn.zx.android.client.engine.touch.TouchDispatcher;
import cn.zx.android.client.engine.touch.TouchEvent;

import java.io.IOException;
import java.util.ListIterator;
import java.util.Vector;

public abstract class  GameLoop extends Node implements  Runnable {
	private static GameLoop instance;

	/**
	 * A release or move within this many milliseconds of the down event counts as part of a tap.
	 */
	public static int tapTimeoutMs = 200;

	private static String[] messages2 = new String[0];

	public SurfaceHolder surfaceHolder = null;

	public ScreenMetrics screen = null;

	public CanvasWrapper graphics = null;

	public ImageFactory sprites = null;

	public GActorFactory soundPlayer = null;

	public boolean running = true;

	protected int frameCount = 0;

	public Vector pendingTouches = new Vector();

	public Vector processingTouches = new Vector();

	Point[] touchSlots = new Point[2];

	boolean edgeTouch = false;

	private int mode = 1;

	Marker currentPanel = null;

	boolean touchDown = false;

	boolean secondaryPointerDown = false;

	private long touchDownTime = 0L;

	boolean tapping = false;

	float touchDownX = 0.0F;

	float touchDownY = 0.0F;

	float touchUpX = 0.0F;

	float touchUpY = 0.0F;

	TouchEvent gestureEvent = null;

	Marker secondMarker = null;

	Marker firstMarker = null;

	TouchEvent lastTouchEvent = null;

	int gestureStep = 0;

	protected int stateCode = 0;

	private int previousState = 0;

	boolean savedLeft = false;

	boolean savedRight = false;

	boolean inputPaused = false;

	private final TouchDispatcher gestureListener = TouchDispatcher
			.getInstance();

	public Size tileMap = null;

	/**
	 * initGame runs first, before the screen, graphics, sprites and factories exist, so it can't
	 * use them. instance is set before createScreen, so code reached from createScreen can find
	 * this loop through getInstance.
	 */
	public GameLoop(SurfaceHolder holder) {
		initGame();
		this.surfaceHolder = null;
		this.screen = null;
		this.graphics = null;
		this.sprites = null;
		this.soundPlayer = null;

		this.running = true;
		this.frameCount = 0;
		this.stateCode = 0;
		this.previousState = 0;
	
		instance = this;
		this.screen = createScreen(holder);
		this.graphics = this.screen.getGraphics();
		// A version string that isn't a number makes Integer.parseInt throw NumberFormatException
		// here.
		FontConfig.legacyTouch = Integer.parseInt(ScreenMetrics.getSdkVersion()) < 1000000;
		

	
		this.sprites = new ImageFactory();
		this.soundPlayer = new GActorFactory();

		SoundManager.getInstance();
		tileMap = Size.of(graphics.getWidth(), graphics.getHeight());

	}

	/**
	 * Expects an int count followed by that many strings. If reading fails part way, the table
	 * keeps the new array with the unread slots null, and getString returns those nulls.
	 */
	public static void loadStrings(String path) {
		try {
			DataReader reader = new DataReader(path);

			int i = reader.readInt();
			messages2 = new String[i];

			for (int j = 0; j < i; ++j) {
				String str = reader.readString();

				messages2[j] = str;
			}

			return;
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static GameLoop getInstance() {
		return instance;
	}

	/**
	 * An index outside the table, including any index before loadStrings runs, gives "ERROR".
	 */
	public static String getString(int index) {
		String str;

		if ((index < 0) || (index >= messages2.length))
			str = "ERROR";
		else {
			str = messages2[index];
		}
		return str;
	}

	/**
	 * Remembers the music and sound flags and turns both off; resumeInput puts them back only if
	 * this ran first.
	 */
	public void pauseInput() {
		this.savedRight = SoundManager.getInstance().isMusicEnabled();

		SoundManager.getInstance().setMusicEnabled(false);
		this.savedLeft = SoundManager.getInstance().isSoundEnabled();

		SoundManager.getInstance().setSoundEnabled(false);
		this.screen.present();
		this.inputPaused = true;
	}

	public void resumeInput() {
		if (this.inputPaused) {
			SoundManager.getInstance().setSoundEnabled(savedLeft);
			SoundManager.getInstance().setMusicEnabled(savedRight);
			this.screen.present();
		}
		this.inputPaused = false;
	}

	public abstract ScreenMetrics createScreen(SurfaceHolder surfaceHolder);

	@Override
	public void onCallBack(int callbackId, Object[] args) {

		super.onCallBack(callbackId, args);

		// Only 10002 has an effect, setting the state from the Integer in args[0]; 10001 just
		// unboxes args[0].
		switch (callbackId) {
		case 10002:
			setState((Integer) args[0]);

			break;
		case 10001:
			((Integer) args[0]).intValue();
			break;
		default:
			break;
		}

	}
	
	
	
	 /**
	  * Snapshots pendingTouches under the class lock, then classifies each event in arrival order.
	  */
	 public final void dispatchTouchEvents() {
		    int i, k;

		    synchronized (GameLoop.class) {
		      k = this.pendingTouches.size();

		      for (i = 0; i < k; ++i) {

		        this.processingTouches.add((TouchEvent) this.pendingTouches.elementAt(i));
		      }
		      this.pendingTouches.clear();
		    }

		    ListIterator iter = this.processingTouches.listIterator();
		    while (iter.hasNext()) {
		      TouchEvent touchEvent = (TouchEvent) iter.next();
		      // taken off the list before it is handled: a page opened by it runs its own loop, which dispatches the touches after it
		      iter.remove();

		      MotionEvent motionEvent = touchEvent.getMotionEvent();
		      this.edgeTouch = false;
		      
		      // a pointer at the bottom-right corner pixel marks the event as an edge touch
		      for (i = 0; i < motionEvent.getPointerCount(); ++i)
		      {
		        if ((motionEvent.getX(i) == instance.screen.getGraphics().getWidth() - 1.0F) && 
		          (motionEvent.getY(i) == instance.screen.getGraphics().getHeight() - 1.0F))
		        {
		          this.edgeTouch = true;
		        }
		      }
		      switch (touchEvent.getAction()) {
		      case MotionEvent.ACTION_DOWN:
		        this.touchDown = true;
		        this.tapping = true;
		        this.touchDownTime = System.currentTimeMillis();
		        this.touchDownX = touchEvent.getX();
		        this.touchDownY = touchEvent.getY();
		        this.gestureListener.dispatchTouchDown(touchEvent);

		        break;
		      case MotionEvent.ACTION_UP:
		        // For a release within tapTimeoutMs of the down, a move over 50 px (|dx|+|dy|)
		        // goes to dispatchDoubleTap with the offset, and a shorter one goes to
		        // dispatchLongPress. For example, a down at (100,100) and an up at (140,130) after
		        // 150 ms give 40+30=70, so dispatchDoubleTap is called with (40,30).
		        this.tapping = (System.currentTimeMillis() - this.touchDownTime < tapTimeoutMs ? true : false);
		        if (this.tapping)
		        {
		          this.touchUpX = touchEvent.getX();
		          this.touchUpY = touchEvent.getY();

		          if ((this.gestureStep == 0) && (Math.abs(this.touchDownX - this.touchUpX) + Math.abs(this.touchDownY - this.touchUpY) > 50.0F))
		          {
		            SpriteManager.getInstance().removeMarker(this.firstMarker);

		            touchEvent.setTranslation((int)(this.touchUpX - this.touchDownX), (int)(this.touchUpY - this.touchDownY));
		            this.gestureListener.dispatchDoubleTap(touchEvent);
		          }
		          else {
		            // gestureStep starts at 0, and case 1 sets it back to 0 before the next
		            // release.
		            this.gestureStep += 1;
		            switch (this.gestureStep)
		            {
		            case 1:
		              SpriteManager.getInstance().removeMarker(this.firstMarker);
		              this.gestureListener.dispatchLongPress(touchEvent);

		              this.gestureStep = 0;
		              break;
		            case 2:
		              SpriteManager.getInstance().removeMarker(this.firstMarker);

		              SpriteManager.getInstance().removeMarker(this.secondMarker);
		              this.gestureListener.dispatchFling(touchEvent);
		              this.gestureStep = 0;
		            }

		          }

		        }
		        else if (this.touchDown) {
		          if (!(this.tapping)) {
		            this.gestureListener.dispatchTouchUp(touchEvent);

		          }
		          else
		            this.gestureListener.dispatchLongPress(touchEvent);

		        }
		        else {
		          this.gestureListener.dispatchTouchCancel(touchEvent); break;
		        }

		        break;
		      case MotionEvent.ACTION_MOVE:
		        // Moves during the tap window or at the edge pixel are dropped; the event has
		        // already been removed from the list.
		        this.tapping = (System.currentTimeMillis() - this.touchDownTime < tapTimeoutMs ? true : false);
		        if ((this.tapping) || (this.edgeTouch))
		          continue;
		        // With a second pointer down the move becomes a scroll; otherwise it is a move,
		        // but only while touchDown is still set.
		        if (!(this.secondaryPointerDown)) {
		          if (this.touchDown) {
		            this.gestureListener.dispatchTouchMove(touchEvent);

		          }

		        }
		        else
		          this.gestureListener.dispatchScroll(touchEvent);

		        break;
		      case MotionEvent.ACTION_CANCEL:
		        this.gestureListener.dispatchTouchCancel(touchEvent);

		        break;
		      case MotionEvent.ACTION_POINTER_DOWN:
		      // Adding 256 gives the same action for pointer index 1, because Android keeps the
		      // pointer index above the low byte.
		      case MotionEvent.ACTION_POINTER_DOWN+256:// 261
		        this.touchDown = false;
		        this.secondaryPointerDown = true;

		        break;
		      case MotionEvent.ACTION_POINTER_UP:
		      case MotionEvent.ACTION_POINTER_UP+256://262
		        this.secondaryPointerDown = false;
		        break;
		      default:
		        break;
		      }
		    }
		    this.processingTouches.clear();
		  }
	
	protected abstract void updateLogic();

	public void handleState(int state) {
		

		// States 0, 1 and 2 draw a frame, run the blocking menu screen and update logic; any other
		// code does nothing each frame.
		switch (state) {
		case 0:
			ScreenMetrics currentScreen = this.screen;

			drawFrame();

			break;
		case 1:
			playIntro();

			break;
        case 2:
			updateLogic();
			break;
		}
	}

	protected abstract void drawFrame();

	protected void drawLoadingScreen() {
		ImageSprite loadingImage = (ImageSprite) this.sprites
				.get(FontConfig.loadingImageId);

		this.graphics.setColor(16777215);
		this.graphics.drawSpriteAt(loadingImage, this.graphics.getWidth() / 2, this.graphics
				.getHeight() / 2, 3);

		this.screen.present();

		// Sound is set up once, after the loading image is on screen.
		if (!(SoundManager.getInstance().isInitialized()))
			SoundManager.getInstance().initSound();
	}

	protected abstract void initGame();

	protected void playIntro() {
		MenuScreen scene = new MenuScreen();
		scene.show();
		scene.runLoop(this.screen);
		scene.hide();
	}

	/**
	 * Takes effect on the next pass of run's loop, which reads stateCode once per frame.
	 */
	public final void setState(int state) {
		this.previousState = this.stateCode;

		this.stateCode = state;
	}

	public abstract void onStart();

	public abstract void onStop();

	@Override
	public void run() {

		if (FontConfig.showLoadingScreen)
			drawLoadingScreen();
		onStart();
		if (FontConfig.showIntro){
			// The intro dialog runs its own loop on the screen and blocks run until it finishes.
			ConfirmDialog dialog=new ConfirmDialog();
			dialog.show();
			dialog.runLoop(screen);
			dialog.hide();

			}

		setState(0);

		while (running) {
			// The deadline is taken before the frame is handled, so the wait only fills what time
			// is left. A frame slower than the interval goes straight on.
			long t = System.currentTimeMillis()+FontConfig.frameIntervalMs;
			this.handleState(this.stateCode);
			
			while (t > System.currentTimeMillis()) {
				Thread.yield();
				
			}
			this.frameCount++;
		}

	}

}
