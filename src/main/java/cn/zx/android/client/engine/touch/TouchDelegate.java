/*
 * Wraps a TouchListener for TouchDispatcher and forwards each gesture callback unchanged. When the
 * wrapped listener is null it returns false, so a null entry never consumes an event. The
 * dispatcher compares getDelegate by reference to detect duplicates and to find the entries it
 * should remove.
 */
package cn.zx.android.client.engine.touch;

public final class TouchDelegate implements TouchListener
{
	private final TouchListener delegate;
    /**
     * Only ever 0, because nothing here changes it, so addDelegate's priority comparison never
     * moves its insert position.
     */
    private int priority = 0;

    public TouchDelegate(TouchListener delegate)
    {
        this.delegate = delegate;
        this.priority = 0;
    }

	public final TouchListener getDelegate()
	{
		return this.delegate;
	}
	
    @Override
    public final boolean onTouchDown(TouchEvent event)
    {
        return this.delegate != null ? this.delegate.onTouchDown(event) : false;
    }

    public final int getPriority()
    {
        return this.priority;
    }

    @Override
    public final boolean onTouchMove(TouchEvent event)
    {
        return this.delegate != null ? this.delegate.onTouchMove(event) : false;
    }

    @Override
    public final boolean onTouchUp(TouchEvent event)
    {
        return this.delegate != null ? this.delegate.onTouchUp(event) : false;
    }

    @Override
    public final boolean onTouchCancel(TouchEvent event)
    {
        return this.delegate != null ? this.delegate.onTouchCancel(event) : false;
    }

    @Override
    public final boolean onDoubleTap(TouchEvent event)
    {
        return this.delegate != null ? this.delegate.onDoubleTap(event) : false;
    }

    @Override
    public final boolean onLongPress(TouchEvent event)
    {
        return this.delegate != null ? this.delegate.onLongPress(event) : false;
    }

    @Override
    public final boolean onScroll(TouchEvent event)
    {
        return this.delegate != null ? this.delegate.onScroll(event) : false;
    }

    @Override
    public final boolean onFling(TouchEvent event)
    {
        return this.delegate != null ? this.delegate.onFling(event) : false;
    }
}
