/*
 * Button that maps a tap to one cell in a grid of fixed-size cells and records that cell's index
 * before passing the click on to Button.
 */
package cn.zx.android.client.engine.ui;

import cn.melvono.client.engine.EngineUtils;
import cn.zx.android.client.engine.geom.Rect2;

public final class MatrixButton extends Button {
	public int cellStride = 0;
	public int total = 0;
	public int rows = 0;
	public int columns = 3;
	public int cols = 4;
	public int paddingX = 0;
	public int paddingY = 0;
	public int cellWidth = 80;
	public int cellHeight = 80;
	int selectedIndex = -1;
	private boolean armed = false;

	public MatrixButton() {
		setClickSound(-1);
	}

	public MatrixButton(int drawables, int width, int cellWidth, int cellHeight, int itemCount) {
		setClickSound(-1);
		columns = 1;
		cols = drawables;
		cellStride = drawables * 1;
		transform = Rect2.ofSize(cellWidth * drawables, cellHeight * 1);
		paddingX = width;
		paddingY = 0;
		this.cellWidth = cellWidth;
		this.cellHeight = cellHeight;
		// Rounds itemCount up to a whole multiple of cellStride. With stride 4, 10 items gives 12,
		// 8 stays 8, and 0 stays 0.
		total = itemCount % cellStride == 0 ? itemCount : (itemCount / cellStride) * cellStride + cellStride;
	}

	public final int getSelectedIndex() {
		return selectedIndex;
	}

	@Override
	public final void handleClick(int x, int y) {
		// Tap coordinates are made relative to the widget's corner, inset by the padding. Taps
		// left of or above that inset are ignored.
		int localX = x - positionX - transform.position.x - paddingX;
		int localY = y - positionY - transform.position.y - paddingY;
		if (localX >= 0 && localY >= 0) {
			int selRow = localX / cellWidth;
			int selCol = localY / cellHeight;
			// selRow holds the horizontal cell and selCol the vertical one. For example, cellWidth
			// 80, cols 4 and local point (170, 10) give index 2. Taps outside the grid leave
			// selectedIndex unchanged and never reach Button.handleClick.
			if (selRow < cols && selCol < columns) {
				selectedIndex = selRow + selCol * cols;
				EngineUtils.logVerbose("Matrix Button selIndex : " + selectedIndex);
				super.handleClick(x, y);
			}
		}
	}

	/**
	 * Turns the grid into a single row of the given width. transform and total keep their previous
	 * values.
	 */
	public final void setColumns(int drawables) {
		columns = 1;
		cols = drawables;
		cellStride = drawables * 1;
	}

	public final void setSelectedIndex(int index) {
		selectedIndex = index;
	}
}
