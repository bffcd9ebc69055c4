/*
 * Holds an ARGB color as separate 0 to 255 channel fields plus a packed argb int, all starting as
 * opaque black; nothing here recomputes argb when a channel field changes, and the byte
 * constructor ignores its argument.
 */
package cn.zx.android.client.engine.geom;

/**
 * ARGB模式颜色
 * 
 */
public final class Color {
	public int red = 0x00;
	public int green = 0x00;
	public int blue = 0x00;
	public int alpha = 0xFF;
	public int argb = ((0xFF & 0xFF) << 24) + ((0x00 & 0xFF) << 16)
			+ ((0x00 & 0xFF) << 8) + (0x00 & 0xFF);
	
	private Color(){
	}
	
	/**
	 * 用于作为特定的构造函数的参数以区分其他构造函数
	 * @param none 用于特别构造函数起始范围的空参数
	 */
	public Color(byte none){
		this();
	}

	@Override
	public final String toString() {
		return "< r=" + this.red + ", g=" + this.green + ", b=" + this.blue
				+ ", a=" + this.alpha + " >";
	}
}
