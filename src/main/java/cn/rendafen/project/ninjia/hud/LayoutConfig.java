package cn.rendafen.project.ninjia.hud;

/*
 * Layout of the level item page: its rectangles are held in ScreenLayout,
 * read here under the names the page uses (x, y, width, height).
 */
public final class LayoutConfig {

	public static int backdropX = ScreenLayout.rect99X;
	public static int backdropY = ScreenLayout.rect99Y;
	public static int backdropWidth = ScreenLayout.rect99Width;
	public static int backdropHeight = ScreenLayout.rect99Height;
	public static int cursorX = ScreenLayout.rect54X;
	public static int cursorY = ScreenLayout.rect54Y;
	public static int cursorWidth = ScreenLayout.rect54Width;
	public static int cursorHeight = ScreenLayout.rect54Height;
	public static int buttonX = ScreenLayout.rect97X;
	public static int buttonY = ScreenLayout.rect97Y;
	public static int buttonWidth = ScreenLayout.rect97Width;
	public static int buttonHeight = ScreenLayout.rect97Height;

}
