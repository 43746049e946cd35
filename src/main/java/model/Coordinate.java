/*
 * Tracks a cursor (x, y) and an anchor (x0, y0) on a board whose size is read from the LayerList,
 * both 1-based and wrapping at the edges. Plain moves and the delete, space and enter actions call
 * cancelRegion, so the anchor follows the cursor. Shift moves set the region flag and move only
 * the cursor, so the selection spans from the fixed anchor to the cursor. The min, max, width and
 * height getters read that rectangle.
 */
package model;

public class Coordinate {
	private int x = 5;
	private int y = 5;
	/**
	 * Field initializers run in order, so the anchor starts equal to the cursor at 5, 5.
	 */
	private int x0 = x;
	private int y0 = y;
	private boolean isRegion;
	private LayerList layerList;

	public Coordinate(LayerList list) {
		layerList = list;
	}

	public void delete() {
		cancelRegion();
	}

	public void space() {
		cancelRegion();
	}

	public void enter() {
		cancelRegion();
	}

	public void cancelRegion() {
		isRegion = false;
		x0 = x;
		y0 = y;
	}

	public void initializeData() {
		this.isRegion = false;
		// Integer division puts cursor and anchor a quarter of the way in; 22 columns give x = 5.
		this.x0 = this.x = layerList.getColumnCount() / 4;
		this.y0 = this.y = layerList.getRowCount() / 4;
	}

	public int getDataWidth() {
		// Both end cells count, so x = 3 and x0 = 7 give 5.
		return Math.abs(this.x - this.x0) + 1;
	}

	public int getDataHeight() {
		return Math.abs(this.y - this.y0) + 1;
	}

	public int getX() {
		return this.x;
	}

	/**
	 * The anchor is left alone, so the selected rectangle grows or shrinks from it.
	 */
	public void shiftLeft() {
		this.isRegion = true;
		this.x -= 1;
		// This keeps x in 1..columnCount; with 20 columns, x = 1 goes to 0 and wraps to 20.
		if (this.x <= 0) {
			this.x += layerList.getColumnCount();
		}
	}

	public void shiftRight() {
		this.isRegion = true;
		this.x += 1;
		if (this.x > layerList.getColumnCount()) {
			this.x -= layerList.getColumnCount();
		}
	}

	public void left() {
		this.x -= 1;
		if (this.x <= 0) {
			this.x += layerList.getColumnCount();
		}
		// This runs after the move, so the anchor lands on the new cursor position.
		cancelRegion();
	}

	public void right() {
		this.x += 1;
		if (this.x > layerList.getColumnCount()) {
			this.x -= layerList.getColumnCount();
		}
		cancelRegion();
	}

	public void down() {
		this.y += 1;
		if (this.y > layerList.getRowCount()) {
			this.y -= layerList.getRowCount();
		}
		cancelRegion();
	}

	public void up() {
		this.y -= 1;
		if (this.y <= 0) {
			this.y += layerList.getRowCount();
		}
		cancelRegion();
	}

	public int getY() {
		return this.y;
	}

	public void shiftUp() {
		this.isRegion = true;
		this.y -= 1;
		if (this.y <= 0) {
			this.y += layerList.getRowCount();
		}
	}

	public void shiftDown() {
		this.isRegion = true;
		this.y += 1;
		if (this.y > layerList.getRowCount()) {
			this.y -= layerList.getRowCount();
		}
	}

	public void setX0(int x) {
		this.x0 = x;
	}

	public int getY0() {
		return this.y0;
	}

	public boolean isRegion() {
		return this.isRegion;
	}

	public void setY0(int y0) {
		this.y0 = y0;
	}

	public int getX0() {
		return this.x0;
	}

	public void setRegion(boolean b) {
		this.isRegion = b;
	}

	public void setX(int x) {
		this.x = x;
	}

	public void setY(int y) {
		this.y = y;
	}

	public int getYMin() {
		return Math.min(y, y0);
	}

	public int getYMax() {
		return Math.max(y, y0);
	}

	public int getXMin() {
		return Math.min(x, x0);
	}

	public int getXMax() {
		return Math.max(x, x0);
	}
}
