/*
 * Mutable integer width and height pair, created from outside only through of(); nothing stops
 * negative values, which Rect2.contains treats as empty.
 */
package cn.zx.android.client.engine.geom;

public final class Size {
	public int width;
	public int height;
	
	private Size() {
		this(0, 0);
	}
	
    private Size(int width, int height) {
        this.width = width;
        this.height = height;
    }
    
    public static Size of(int width, int height) {
        return new Size(width, height);
    }
    
    @Override
	public final String toString() {
        return "<" + this.width + ", " + this.height + ">";
    }
}
