/*
 * Process-wide touch router. getInstance lazily creates one shared dispatcher, addDelegate wraps
 * listeners in TouchDelegate, and removeDelegate drops them again. Each dispatch method walks the
 * delegates in list order and stops at the first one that returns true. The list is a
 * CopyOnWriteArrayList, so a listener may add or remove delegates while it is being called; the
 * running dispatch keeps iterating the snapshot it started with.
 */
package cn.zx.android.client.engine.touch;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

public class TouchDispatcher
{
	private boolean enabled = true;
	private static TouchDispatcher instance = null;
	private final CopyOnWriteArrayList delegates = new CopyOnWriteArrayList();

	protected TouchDispatcher()
	{
		
	}

	public static TouchDispatcher getInstance()
	{
		// Locking on the class makes the null check and the creation atomic, so concurrent first
		// calls still get one instance.
		synchronized (TouchDispatcher.class)
		{
			if (instance == null)
			{
				instance = new TouchDispatcher();
			}

			return instance;
		}
	}

	public final void dispatchTouchDown(TouchEvent event)
	{
		if (this.enabled)
		{
			Iterator iterator = this.delegates.iterator();

			// Offers the event to each delegate in turn. The loop ends once one returns true, so
			// later delegates never see a consumed event, and it returns quietly if none does.
			do
			{
				if (!iterator.hasNext())
				{
					return;
				}
			}
			while (!((TouchDelegate) iterator.next()).onTouchDown(event));

		}
	}

	/**
	 * Every TouchDelegate has priority 0, so index never grows and the new listener is inserted at
	 * position 0, meaning the most recently added listener gets events first. The scan still
	 * covers the whole list so that adding the same listener reference twice throws
	 * RuntimeException instead of creating a duplicate.
	 */
	public final void addDelegate(TouchListener listener)
	{
		TouchDelegate added = new TouchDelegate(listener);

		CopyOnWriteArrayList list = this.delegates;
		int index = 0;
		Iterator iterator = list.iterator();

		while (true)
		{
			TouchDelegate existing;
			do
			{
				if (!iterator.hasNext())
				{
					this.delegates.add(index, added);
					return;
				}

				existing = (TouchDelegate) iterator.next();
				if (existing.getPriority() < added.getPriority())
				{
					++index;
				}
			}
			while (existing.getDelegate() != added.getDelegate());

			throw new RuntimeException("Delegate already added to touch dispatcher.");
		}
	}

	 /**
	  * Same first-consumer-wins walk as dispatchTouchDown.
	  */
	 public final void dispatchTouchMove(TouchEvent event)
	 {
	 if (this.enabled)
	 {
	 Iterator iterator = this.delegates.iterator();

	 do
	 {
	 if (!iterator.hasNext())
	 {
	 return;
	 }
	
	 } while (!((TouchDelegate)iterator.next()).onTouchMove(event));
	
	 }
	 }	

	/**
	 * Removes the first delegate that wraps this exact listener reference; a null or unknown
	 * listener is ignored.
	 */
	public final void removeDelegate(TouchListener listener)
	{
		if (listener != null)
		{
			Iterator iterator = this.delegates.iterator();

			TouchDelegate current;
			do
			{
				if (!iterator.hasNext())
				{
					return;
				}

				current = (TouchDelegate) iterator.next();
			}
			while (current.getDelegate() != listener);

			this.delegates.remove(current);
		}
	}

	 public final void dispatchTouchUp(TouchEvent event)
	 {
	 if (this.enabled)
	 {
	 Iterator iterator = this.delegates.iterator();
	
	 do
	 {
	 if (!iterator.hasNext())
	 {
	 return;
	 }
	
	 } while (!((TouchDelegate)iterator.next()).onTouchUp(event));
	
	 }
	 }	

	 public final void dispatchTouchCancel(TouchEvent event)
	 {
	 if (this.enabled)
	 {
	 Iterator iterator = this.delegates.iterator();
	
	 do
	 {
	 if (!iterator.hasNext())
	 {
	 return;
	 }
	
	 }
	 while (!((TouchDelegate) iterator.next()).onTouchCancel(event));
	
	 }
	 }

	public final void dispatchScroll(TouchEvent event)
	{
		if (this.enabled)
		{
			Iterator iterator = this.delegates.iterator();

			do
			{
				if (!iterator.hasNext())
				{
					return;
				}
			}
			while (!((TouchDelegate) iterator.next()).onScroll(event));

		}
	}

	public final void dispatchDoubleTap(TouchEvent event)
	{
		if (this.enabled)
		{
			Iterator iterator = this.delegates.iterator();

			do
			{
				if (!iterator.hasNext())
				{
					return;
				}
			}
			while (!((TouchDelegate) iterator.next()).onDoubleTap(event));

		}
	}

	public final void dispatchLongPress(TouchEvent event)
	{
		if (this.enabled)
		{
			Iterator iterator = this.delegates.iterator();

			do
			{
				if (!iterator.hasNext())
				{
					return;
				}
			}
			while (!((TouchDelegate) iterator.next()).onLongPress(event));

		}
	}

	public final void dispatchFling(TouchEvent event)
	{
		if (this.enabled)
		{
			Iterator iterator = this.delegates.iterator();

			do
			{
				if (!iterator.hasNext())
				{
					return;
				}
			}
			while (!((TouchDelegate) iterator.next()).onFling(event));

		}
	}
}
