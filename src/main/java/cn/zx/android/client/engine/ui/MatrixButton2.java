/*
 * A grid button that maps a click position to a cell index and scrolls its rows vertically. Drags
 * and scroll events move scrollOffset and set a velocity. Whenever onFinish runs while the widget
 * is not its parent panel's focus, settle halves that velocity, pulls the offset back inside its
 * bounds and snaps it to a whole cell height. handleClick turns a click into a row and column
 * inside the visible grid, stores that as selectedIndex, and adds pageIndex to get currentIndex.
 */
package cn.zx.android.client.engine.ui;

import cn.melvono.client.engine.EngineUtils;
import cn.zx.android.client.engine.geom.Rect2;
import cn.zx.android.client.engine.screen.Panel;
import cn.zx.android.client.engine.touch.TouchEvent;

public class MatrixButton2 extends Button {
	public int rows;
	public int gapX/** 每一行需要水平向右缩进的值 */
	,
			scrollBase, scrollOffset, stride/** stride = row * col */
	,
			pageSize/** 所有页面的总格子数，按stride向上取整 */
	,
			pageIndex/** 首个可见格子的索引偏移 */
	;

	public int columns, visibleCount, offsetX, offsetY,
			cellWidth, cellHeight, paddingX/** for right chips */
	,
			paddingY/** for bottom chips */
	;

	int selectedIndex/** 选中的矩阵位置 */
	;

	/** cleared by a drag so that the following click is ignored */
	private boolean enabled;

	public int currentIndex;

	private boolean dragging;
	private int velocity, target;
	private float friction;

	public MatrixButton2() {
		super();
		this.rows = 0;
		this.gapX = 0;
		this.scrollBase = 0;
		this.scrollOffset = 0;
		this.stride = 0;
		this.pageSize = 0;
		this.pageIndex = 0;
		this.columns = 3;
		this.visibleCount = 4;
		this.offsetX = 0;
		this.offsetY = 0;
		this.cellWidth = 80;
		this.cellHeight = 80;
		this.paddingX = 0;
		this.paddingY = 0;
		this.selectedIndex = -1;

		this.enabled = true;

		this.currentIndex = 0;

		this.dragging = false;
		this.velocity = 0;
		this.target = 0;
		this.friction = 0;

		this.setClickSound(-1);
		this.draggable = true;
	}

	/**
	 * Shorthand that passes rows as cols and tr as pageSize, with visibleCount 4, offsetY 2, a 466
	 * by 75 cell and no tray on either axis.
	 */
	public MatrixButton2(int rows, int tr) {
		this(rows, 4, 2, 466, 75, 0, tr);
	}

	public MatrixButton2(int cols, int visibleCount, int offsetY,
			int cellWidth, int cellHeight, int paddingY, int pageSize) {
		this(cols, visibleCount, offsetY, cellWidth, cellHeight, 0, paddingY,
				pageSize, 0);
	}

	/**
	 * 
	 * @param cols
	 *            矩阵总行数
	 * @param visibleCount
	 *            一页内部显示的行数
	 * @param offsetY
	 *            内部最上方空隙距离
	 * @param cellWidth
	 *            单元格宽度
	 * @param cellHeight
	 *            单元格高度
	 * @param tray
	 *            单元格下方不响应点击的高度
	 * @param trayX
	 *            同上之水平方向
	 * @param pageSize
	 *            等同于pageSize，但所有页面得到的总格子数，而非当前显示页面格子数
	 * @param gapX
	 *            阶梯宽度，指每一行需要水平向右缩进的值
	 */
	public MatrixButton2(int cols, int visibleCount, int offsetY,
			int cellWidth, int cellHeight, int trayX, int tray, int pageSize,
			int gapX) {
		// The visibleCount field is forced to 1 whatever is passed, and the argument goes into
		// rows instead, so each grid row holds one cell and stride equals cols.
		this();
		this.columns = cols;
		this.visibleCount = 1;
		this.stride = this.columns * this.visibleCount;
		// size
		this.transform = Rect2.ofSize(cellWidth * this.visibleCount
				+ gapX * this.visibleCount - gapX, cellHeight
				* this.columns + this.columns * this.paddingY + this.paddingX);
		this.offsetX = 0;
		this.offsetY = offsetY;
		this.cellWidth = cellWidth;
		this.cellHeight = cellHeight;
		// scroll
		this.rows = visibleCount;

		// Rounds pageSize up to a multiple of stride, e.g. stride 3 and pageSize 7 gives 7 / 3 * 3
		// + 3 = 9, while 6 stays 6, and stride 0 gives 0.
		this.pageSize = this.stride == 0 ? 0
				: pageSize % this.stride != 0 ? pageSize / this.stride
						* this.stride + this.stride : pageSize;
		this.paddingX = trayX;
		this.paddingY = tray;
		this.gapX = gapX;
		this.scrollBase = 0;
	}

	/**
	 * Does nothing when rows (visible rows) is at least columns (total rows), because then there
	 * is nothing to scroll.
	 */
	protected void settle() {
		boolean fi = false;

		if (this.rows >= this.columns) {
			fi = true;
		}

		// out boundary, setback
		if (!fi) {
			// The lower bound is a negative offset, e.g. rows 4, columns 10 and cellHeight 75 give
			// -450. Past it, velocity becomes the distance back to the bound; above 0 it becomes
			// -scrollOffset.
			if (this.scrollOffset < Math
					.min(0, (this.rows - this.columns) * this.cellHeight)) {
				this.velocity = (this.rows - this.columns) * this.cellHeight
						- this.scrollOffset;
				if (this.velocity == 0) {
					this.scrollOffset = (this.rows - this.columns)
							* this.cellHeight;
				}
			} else if (this.scrollOffset > 0) {
				this.velocity = -this.scrollOffset;
				if (this.velocity == 0) {
					this.scrollOffset = 0;
				}
			}

			// Once the remaining motion is under one cell, the target snaps to a whole cell using
			// truncating division, e.g. cellHeight 75 and target -100 gives remainder 25 < 37, so
			// -75; target -130 gives remainder 55, so -1 * 75 - 75 = -150.
			if (Math.abs(this.velocity) < this.cellHeight) {
				this.target = this.scrollOffset + this.velocity;
				if (Math.abs(this.target) % this.cellHeight < this.cellHeight / 2) {
					this.target = this.target / this.cellHeight
							* this.cellHeight;
				} else {
					this.target = this.target / this.cellHeight
							* this.cellHeight - this.cellHeight;
				}
				this.velocity = this.target - this.scrollOffset;
			}
			// friction
			this.velocity /= 2;
			if (Math.abs(this.velocity) <= 1) {
				this.velocity = 0;
				this.scrollOffset = this.target;
				this.pageIndex = -this.target / this.cellHeight
						* this.visibleCount;
			}
			// scroll
			this.scrollOffset += this.velocity;
		}
	}

	@Override
	public void drag(TouchEvent event) {
		// A move of more than 3 pixels disables the next click. The offset only moves when there
		// is something to scroll, with velocity at eight times the delta so that settle carries it
		// on.
		if (this.rows >= this.columns) {
			if (Math.abs(event.getDeltaY()) > 3) {
				this.enabled = false;
			}
		} else if (Math.abs(event.getDeltaY()) > 3) {
			this.enabled = false;
			this.scrollOffset += event.getDeltaY();
			this.velocity = event.getDeltaY() * 8;
		}
	}

	@Override
	public final void handleTouch(TouchEvent event, Panel owner) {
		// Every touch just sends callback code 10001 to the owner panel with no arguments.
		owner.onCallBack(10001, null);
	}

	@Override
	public final void onFinish() {
		super.onFinish();

		Panel page = (Panel) this.parent;
		// Settles only while the widget has a parent, and leaves the offset alone while it holds
		// the panel's focus.
		if (page != null && page.focused != this) {
			settle();
		}
	}

	@Override
	public final void handleClick(int x, int y) {
		// The first click after a drag only re-enables clicking and is dropped.
		if (!this.enabled) {
			this.enabled = true;
			return;
		}

		// Converts to grid-local coordinates by removing the widget position, transform origin and
		// inner offsets; points left of or above the grid are ignored.
		int adjX = x - this.positionX - this.transform.position.x
				- this.offsetX;
		int adjY = y - this.positionY - this.transform.position.y
				- this.offsetY;

		if (adjX < 0) {
			return;
		} else if (adjY < 0) {
			return;
		}

		// Each row is shifted right by gapX, so the column is taken after removing row * gapX,
		// e.g. cellHeight 75, gapX 10, cellWidth 80, adjX 175 and adjY 80 give row 1 and column
		// (175 - 10) / 80 = 2.
		int row = adjY / this.cellHeight;
		int column = (adjX - this.gapX * row) / this.cellWidth;

		// Clicks in the last paddingX pixels of a cell's width or the last paddingY pixels of its
		// height are ignored; in the example, 165 - 160 = 5 falls inside the cell.
		if (adjX - this.gapX * row - this.cellWidth * column > this.cellWidth
				- this.paddingX) {
			return;
		} else if (adjY - this.cellHeight * row > this.cellHeight
				- this.paddingY) {
			return;
		} else {
			// Cells outside visibleCount columns or columns rows are ignored. Otherwise the index
			// is row-major: in the example, visibleCount 4 gives 4 * 1 + 2 = 6.
			if (column >= this.visibleCount)
				return;
			else if (row >= this.columns)
				return;
			else {
				this.selectedIndex = this.visibleCount * row + column;
				EngineUtils.logVerbose("Matrix Button selIndex : "
						+ this.selectedIndex);
				// Adding pageIndex makes currentIndex count from the first scrolled-in cell rather
				// than from the top of the visible grid.
				this.currentIndex = this.selectedIndex + this.pageIndex;
				super.handleClick(x, y);
			}
		}
	}

	/**
	 * Like drag, but velocity is sixteen times the delta, there is no 3-pixel threshold and the
	 * next click stays enabled.
	 */
	public void onScroll(TouchEvent event) {
		if (this.rows < this.columns) {
			this.scrollOffset += event.getDeltaY();
			this.velocity = event.getDeltaY() * 16;
		}
	}

	public final void setSelectedIndex(int selIndex) {
		this.selectedIndex = selIndex;
	}

	public final int getSelectedIndex() {
		return this.selectedIndex;
	}
}
