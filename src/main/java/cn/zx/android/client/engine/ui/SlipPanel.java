/*
 * Paging panel whose offset follows a drag along one axis. snapToPage either keeps the current
 * index or moves one page and rebases the offset. onFinish then moves the offset back to zero by
 * decay on each call. A SlipItemRenderer reads index, offset, pageSize and the layout fields to
 * place the items.
 */
package cn.zx.android.client.engine.ui;

import cn.melvono.client.engine.ClickHandler;
import cn.zx.android.client.engine.geom.Point;
import cn.zx.android.client.engine.geom.Rect2;
import cn.zx.android.client.engine.touch.TouchEvent;

/**
 * 可翻页拖动面板
 * 
 */
public final class SlipPanel extends Widget
{

    public Rect2 bounds = null;

    private boolean locked = false;

    public boolean dragging = false;

    public SlipDirection direction = SlipDirection.SLIP_H;

    public int offset = 0;

    public int index = 0;

    public int decay = 20;

    public int slack = 10;

    public int flickThreshold = 100;

    public int pageSize = 800;

    /**
     * Only pages.length is used here, to find the last index. itemCount is the number of items the
     * renderer draws.
     */
    public ClickHandler[] pages = new ClickHandler[0];

    private boolean settling = false;

    public int viewWidth = 800;

    public int viewHeight = 480;

    public int contentWidth = 400;

    public int contentHeight = 240;

    public int gap = 3;

    public int margin = 0;

    public int itemCount = 1;

    public SlipPanel()
    {
        transform = Rect2.ofSize(100, 100);
    }

    public SlipPanel(int itemCount, int pageLength, int viewWidth,
            int viewHeight, int width, int height, SlipDirection direction,
            ClickHandler[] pages, Rect2 bounds)
    {
        transform = Rect2.ofSize(100, 100);
        this.itemCount = itemCount;
        this.pageSize = pageLength;
        this.viewWidth = viewWidth;
        this.viewHeight = viewHeight;
        contentWidth = width;
        contentHeight = height;
        gap = 3;

        // The constructor gives decay 50 instead of the field default of 20, so settling moves
        // faster.
        decay = 50;
        margin = 0;
        this.direction = direction;
        this.pages = pages;
        this.bounds = bounds;
    }


    /**
     * offset is the current touch coordinate minus the start point p on the paging axis, so a
     * positive value means a drag right or down.
     */
    public final void updateOffset(TouchEvent e, Point p)
    {
        switch (direction)
        {
            case SLIP_V:
                offset = e.getY() - p.y;
                break;
            case SLIP_H:
                offset = e.getX() - p.x;
                break;
        }
    }

    public final boolean isLocked()
    {
        return locked;
    }

    @Override
    public final void onFinish()
    {
        // Moves offset towards zero by decay on each call and stops once it is within decay. For
        // example, with decay 50, an offset of -120 goes to -70, then -20, then 0.
        if (settling)
        {
            offset -= offset > 0 ? decay : -decay;
            if (Math.abs(offset) <= decay)
            {
                offset = 0;
                settling = false;
            }
        }
        super.onFinish();
    }


    public final void snapToPage()
    {
        settling = true;

        // The page stays the same at the first page with a positive offset, at the last page with
        // a negative one, or when there is no active nonzero drag and the offset is below
        // flickThreshold. In those cases the offset is only left to settle.
        if (((!dragging || offset == 0) && Math.abs(offset) < flickThreshold)
                || (index == 0 && offset > 0) || (index == pages.length - 1 && offset < 0))
        {
            // invalid state
            // fallback to current page after slip ends
        }
        else
        {
            // valid drag
            if (dragging && offset != 0)
            {
                // During a drag, any nonzero offset counts as a page change. It is reduced to 1 or
                // -1, so the index moves by exactly one step.
                offset = offset > 0 ? 1 : -1;
            }
            int delta = offset > 0 ? pageSize : -pageSize;
            index += offset > 0 ? -1 : 1;
            // Rebasing keeps items in place. With pageSize 800, index 1 and offset 1 become index
            // 0 and offset -799, which leaves offset + pageSize*(i-index) unchanged. onFinish then
            // slides the offset to zero.
            offset -= delta;
        }
        dragging = false;
    }
}
