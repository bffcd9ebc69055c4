/*
 * All settings are public static fields with defaults, read wherever they are used; ScreenMetrics
 * reads the screen size and smoothScale once in its constructor, so those must be set before it is
 * created, while fullscreen is read at each layout.
 */
package cn.melvono.client.engine;

/**
 * 引擎的全局设置。游戏在 GameLoop.initGame() 里改写它们（NinjaConfig 继承本类）。
 */
public class FontConfig {

	/** 游戏画面（逻辑分辨率）的宽高 */
	public static int screenWidth = 800;
	/**
	 * Together with screenWidth, this fixes the size of the off-screen frame bitmap when
	 * ScreenMetrics is constructed.
	 */
	public static int screenHeight = 480;
	/** true：画面拉伸铺满整个视图；false：保持宽高比居中显示 */
	public static boolean fullscreen = false;
	public static boolean keepScreenOn = true;
	/** 缩放显示时是否平滑过滤 */
	public static boolean smoothScale = true;
	public static boolean antiAlias = true;
	public static float scaleFactor = 1.0f;

	/** 触摸点是否从视图坐标换算到游戏坐标 */
	public static boolean scaleTouch = true;
	/** 旧版触摸处理（GameLoop 按 SDK 版本设置） */
	public static boolean legacyTouch = false;
	public static int maxTouches = 2;

	/** 帧率，以及每帧的毫秒数（1000 / frameRate） */
	public static int frameRate = 25;
	/**
	 * This is computed once from the literal 25 when the class loads, not from frameRate, so
	 * changing frameRate alone leaves it at 40 ms, and the two must be kept in step.
	 */
	public static int frameIntervalMs = 1000 / 25;
	public static int threadCount = 1;
	public static int cacheSize = 10;

	/** 渠道/运行模式（各 Activity 启动时设置） */
	public static int mode = 0;

	public static boolean showLoadingScreen = true;
	public static String loadingImageId = "loading.png";
	/** 开始时是否显示开启声音的确认框（ConfirmDialog） */
	public static boolean showIntro = false;
	public static String yesButtonImage = "tmp/u_yes";
	public static String noButtonImage = "tmp/u_no";

	/**
	 * Both lists stay empty until the game assigns files.
	 */
	public static String[] musicFiles = new String[0];
	public static String[] soundFiles = new String[0];
	public static boolean useSoundPool = true;
	public static int maxStreams = 5;
	/** 按钮点击的默认音效编号，-1 为无 */
	public static int defaultClickSound = -1;

	/** 文字 */
	public static boolean useCustomFont = false;
	public static String fontPath = "font.ttf";
	public static float fontWidthScale = 1.0f;
	public static int defaultTextSize = 20;
	public static int textSize = 20;
	public static int fontSize = 20;
	public static boolean compactFont = false;
	public static boolean textOutline = true;

	/** 调试与日志 */
	public static boolean debugMode = false;
	public static boolean debug = false;
	public static boolean debugDraw = false;
	public static boolean debugBounds = false;
	public static boolean debugEnabled = false;
	public static boolean logEnabled = false;
}
