/*
 * Holds a stack of Board layers and the index of the current one. Most edits, loads and exports
 * act on the current layer only, while reverse and rotate change every layer. Callers pass 1-based
 * x and y, which are turned into 0-based row and column before cells are read.
 */
package model;

import java.io.PrintWriter;
import java.util.ArrayList;

import utils.BoardUtils;
import utils.CellUtils;
import utils.EachCellOperation;

public class LayerList {
	/**
	 * Index into maps of the board that edits act on.
	 */
	private int layer;
	private ArrayList<Board> maps = new ArrayList<Board>();

	LayerList(int width, int height) {
		newMaps(width, height);
	}

	public void deleteAllIslands() {
		maps.get(layer).deleteAllIslands();
	}

	public void increaseLayer() {
		this.layer++;
		// Stepping one past the last board appends a new board sized like layer 0; with 2 boards,
		// going from layer 1 to 2 adds a third.
		if (this.layer == maps.size()) {
			maps.add(new Board(getColumnCount(), getRowCount()));
		}
	}

	public void decreaseLayer() {
		this.layer--;
	}
	
	public int getLayer() {
		return layer;
	}

	public void deleteBamboo(int xMin, int xMax, int yMin, final int yMax) {
		BoardUtils.doForSquare(maps.get(layer), new EachCellOperation() {
			@Override
			public boolean operation(int x, int y, Board board) {
				// x and y are 1-based, so they are shifted down for the 0-based getValueAt(row,
				// column).
				return BoardUtils.deleteBambooCell(board.getValueAt(y - 1, x - 1));
			}
		}, xMin, yMin, (xMax - xMin) + 1, (yMax - yMin) + 1);
	}

	public void setMap(int maps[][], int xstart, int width, int ystart,
			int height) {
		this.maps.get(layer).setMap(maps, xstart, width, ystart, height);
	}

	public void saveAtf(PrintWriter writer, int x, int y, int saveWidth,
			int saveHeight) {
		BoardUtils.saveAtf(this.maps.get(layer), writer, x, y, saveWidth, saveHeight);
	}

	/**
	 * Uses the given layer rather than the current one, with 0-based row and column.
	 */
	public Cell getNumberAt(int layer, int row, int column) {
		return maps.get(layer).getValueAt(row, column);
	}

	public int getLayerSize() {
		return maps.size();
	}

	public void setCross(int x, int y) {
		CellUtils.setCross(maps.get(this.layer).getValueAt(y - 1, x - 1));
	}

	public String getURL(int x, int y, int saveWidth, int saveHeight) {
		return maps.get(this.layer).getURL(x, y, saveWidth, saveHeight);
	}

	public void newMaps(int width, int height) {
		// Clearing first leaves exactly one board, and layer is reset so it can't point past the
		// end.
		maps.clear();
		maps.add(new Board(width, height));
		layer = 0;
	}

	public void loadUrl(String query) {
		this.maps.get(layer).loadUrl(query);
	}

	public void loadMap(Cell maps[][]) {
		this.maps.clear();
		this.maps.add(new Board(maps));
		this.layer = 0;
	}

	public Cell[][] getMap() {
		return this.maps.get(this.layer).getCells();
	}

	public void reverse() {
		// Every layer is changed, so cells stay aligned across layers.
		for (Board map : maps) {
			map.reverse();
		}
	}

	public void rotate() {
		for (Board map : maps) {
			map.rotate();
		}
	}

	/**
	 * Sizes always come from layer 0; layers added later copy it.
	 */
	public int getColumnCount() {
		return maps.get(0).getColumnCount();
	}

	public int getRowCount() {
		return maps.get(0).getRowCount();
	}

	public ArrayList<Board> getMaps() {
		return maps;
	}
}
