package model;

import utils.MathUtils;

/**
 * A grid of cells, indexed row first. getValueAt and getCells are 0-based; setValue and setMap
 * take 1-based positions x (column) and y (row).
 */
public class Board {
	private Cell[][] cells;

	/**
	 * Every cell starts as KARA.
	 */
	public Board(int width, int height) {
		cells = new Cell[height][width];
		for (Cell[] row : cells) {
			for (int column = 0; column < width; column++) {
				row[column] = new Cell(Cell.KARA.getNumber());
			}
		}
	}

	public Board(Cell[][] cells) {
		this.cells = cells;
	}

	public int getRowCount() {
		return cells.length;
	}

	public int getColumnCount() {
		return cells.length == 0 ? 0 : cells[0].length;
	}

	public Cell getValueAt(int row, int column) {
		return cells[row][column];
	}

	public Cell[][] getCells() {
		return cells;
	}

	public void setValue(int number, int x, int y) {
		cells[y - 1][x - 1].setNumber(number);
	}

	/**
	 * Copies the number, so a shared cell such as KARA is never stored.
	 */
	public void setValue(Cell cell, int x, int y) {
		setValue(cell.getNumber(), x, y);
	}

	/**
	 * Writes maps[i][j] at x = xstart + j, y = ystart + i.
	 */
	public void setMap(int maps[][], int xstart, int width, int ystart, int height) {
		for (int i = 0; i < height; i++) {
			for (int j = 0; j < width; j++) {
				setValue(maps[i][j], xstart + j, ystart + i);
			}
		}
	}

	/**
	 * Turns every island centre back into a blank cell.
	 */
	public void deleteAllIslands() {
		for (Cell[] row : cells) {
			for (Cell cell : row) {
				if (cell.getNumber() == 10) {
					cell.setNumber(0);
				}
			}
		}
	}

	/**
	 * Mirrors left to right. The left and right bamboo ends swap.
	 */
	public void reverse() {
		int columnCount = getColumnCount();
		Cell[][] reversed = new Cell[getRowCount()][columnCount];
		for (int r = 0; r < getRowCount(); r++) {
			for (int c = 0; c < columnCount; c++) {
				reversed[r][columnCount - 1 - c] = turn(cells[r][c], new int[] { 4, 3, 2 });
			}
		}
		cells = reversed;
	}

	/**
	 * Turns a quarter clockwise: row r, column c goes to row c, column rowCount - 1 - r.
	 */
	public void rotate() {
		int rowCount = getRowCount();
		Cell[][] rotated = new Cell[getColumnCount()][rowCount];
		for (int r = 0; r < rowCount; r++) {
			for (int c = 0; c < getColumnCount(); c++) {
				rotated[c][rowCount - 1 - r] = turn(cells[r][c], new int[] { 5, 6, 7, 4, 3, 2 });
			}
		}
		cells = rotated;
	}

	/**
	 * Replaces the bamboo number n (2 and up) by turned[n - 2]; other numbers stay.
	 */
	private Cell turn(Cell cell, int[] turned) {
		int n = cell.getNumber();
		if (2 <= n && n < 2 + turned.length) {
			cell.setNumber(turned[n - 2]);
		}
		return cell;
	}

	/**
	 * "&data=" and the numbers of the rectangle at 1-based (x, y), row by row, comma-separated.
	 */
	public String getURL(int x, int y, int width, int height) {
		StringBuilder url = new StringBuilder("&data=");
		for (int j = 0; j < height; j++) {
			for (int i = 0; i < width; i++) {
				if (j > 0 || i > 0) {
					url.append(',');
				}
				url.append(cells[y - 1 + j][x - 1 + i].getNumber());
			}
		}
		return url.toString();
	}

	/**
	 * Reads "size=WxH&data=..." or "size=WxH&numbers=row.column.n,...". The board becomes a square
	 * of at least 20 KARA cells with the W x H cells centred; in the short form they are blank
	 * but the numbers.
	 */
	public void loadUrl(String query) {
		String[] size = parameter(query, "size").split("x");
		int width = Integer.parseInt(size[0]);
		int height = Integer.parseInt(size[1]);
		int[][] map = new int[height][width];
		String data = parameter(query, "data");
		String numbers = parameter(query, "numbers");
		if (data != null) {
			String[] values = data.split(",");
			for (int i = 0; i < height * width; i++) {
				map[i / width][i % width] = Integer.parseInt(values[i]);
			}
		} else if (numbers != null && !numbers.isEmpty()) {
			for (String number : numbers.split(",")) {
				String[] parts = number.split("\\.");
				map[Integer.parseInt(parts[0]) - 1][Integer.parseInt(parts[1]) - 1] = -Integer.parseInt(parts[2]);
			}
		}
		int side = MathUtils.max(width, height, 20);
		cells = new Board(side, side).cells;
		setMap(map, (side - width) / 2 + 1, width, (side - height) / 2 + 1, height);
	}

	/**
	 * The value of name in the query, or null when it is missing.
	 */
	private static String parameter(String query, String name) {
		for (String pair : query.split("&")) {
			if (pair.startsWith(name + "=")) {
				return pair.substring(name.length() + 1);
			}
		}
		return null;
	}
}
