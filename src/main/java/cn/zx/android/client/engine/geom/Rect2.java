/*
 * Axis-aligned integer rectangle built from a Point position and a Size; each factory builds new
 * Point and Size objects, so Rect2.of copies the arguments' values rather than sharing them.
 */
package cn.zx.android.client.engine.geom;

public final class Rect2 {
	
	private static Rect2 EMPTY = new Rect2();
    private static Rect2 BLANK = new Rect2();
    public Point position;
    public Size size;
    
    private Rect2() {
        this(0, 0, 0, 0);
    }
    
    private Rect2(int x, int y, int width, int height) {
        position = Point.at(x, y);
        size = Size.of(width, height);
    }
    
    /**
     * 构建Rect2对象
     */
    public static Rect2 ofSize(int width, int height) {
        return new Rect2(0, 0, width, height);
    }
    
    public static Rect2 of(Point position, Size size) {
        return new Rect2(position.x, position.y, size.width, size.height);
    }
    
    /**
     * 判断点是否包含在里面
     */
    public final boolean contains(float x, float y)
    {
        // Half-open on both axes, and zero or negative sizes contain nothing: at (10, 20) with
        // size (5, 5), x = 14.9 is inside and x = 15 is outside.
        return (size.width > 0 && size.height > 0) && 
                (x >= position.x && x < position.x + size.width &&
                y >= position.y && y < position.y + size.height);
    }
    
    /**
     * 转换成文本格式
     * @return ((x, y),(with, height))
     */
    @Override
	public final String toString() {
        return "((" + this.position.x + ", " + this.position.y + 
                "),(" + this.size.width + ", " + this.size.height + "))";
    }
}
