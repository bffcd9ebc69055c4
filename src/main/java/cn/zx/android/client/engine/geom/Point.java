/*
 * Mutable integer 2D point; every factory returns a fresh instance, so callers may change x and y
 * without affecting other holders.
 */
package cn.zx.android.client.engine.geom;

public final class Point {
	public int x;
	public int y;
	
	public Point() {
		this(0, 0);
	}
	
    private Point(int x, int y) {
        this.x = x;
        this.y = y;
    }
    
    /**
     * 原始点
     * @return 0，0
     */
    public static Point origin() {
        return new Point(0, 0);
    }
    
    public static Point of(int x, int y) {
        return new Point(x, y);
    }
    
    /**
     * 创建指定坐标的点
     */
    public static Point at(int x, int y) {
        // Identical to of(x, y).
        return of(x, y);
    }

    @Override
	public final String toString() {
        return "(" + this.x + ", " + this.y + ")";
    }
}
