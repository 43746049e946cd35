package model;

import utils.LayerListUtils;

/**
 * The layers, the cursor and the save rectangle of one puzzle. In UNLOCK (edit) every cell can be
 * changed; in HALF_LOCK (play) the problem's cells on layer 0, KARA and numbers, stay as they are.
 * The problem lives on layer 0, so the layers above it take every mark in play as in edit.
 */
public class BambooModel {
	public enum State {
		UNLOCK, HALF_LOCK
	}

	private State state = State.UNLOCK;
	private LayerList layerList = new LayerList(20, 20);
	private Coordinate coordinate = new Coordinate(layerList);
	private SaveController saveController = new SaveController(coordinate, layerList);

	public LayerList getLayerList() {
		return layerList;
	}

	public Coordinate getCoordinate() {
		return coordinate;
	}

	public SaveController getSaveController() {
		return saveController;
	}

	public int getColumnCount() {
		return layerList.getColumnCount();
	}

	public int getRowCount() {
		return layerList.getRowCount();
	}

	public void setState(State state) {
		this.state = state;
	}

	private boolean isLocked() {
		return state == State.HALF_LOCK && layerList.getLayer() == 0;
	}

	/**
	 * Writes masu over the 1-based bounds, inclusive.
	 */
	public void setMap(int masu, int minX, int maxX, int minY, int maxY) {
		if (isLocked()) {
			LayerListUtils.setMapLocked(layerList, masu, minX, maxX, minY, maxY);
		} else {
			LayerListUtils.setMap(layerList, masu, minX, maxX, minY, maxY);
		}
	}

	/**
	 * Puts the number on the cursor cell. Numbers belong to the problem, so play changes nothing on
	 * layer 0.
	 */
	public void setData(int data) {
		if (!isLocked()) {
			LayerListUtils.setNumber(layerList, data, coordinate);
		}
	}

	public void setBamboo(String which) {
		if (isLocked()) {
			LayerListUtils.setBambooLocked(layerList, which, coordinate.getX(), coordinate.getY());
		} else {
			LayerListUtils.setBamboo(layerList, which, coordinate.getX(), coordinate.getY());
		}
	}

	public void setCross() {
		if (isLocked()) {
			LayerListUtils.setCrossLocked(layerList, coordinate.getX(), coordinate.getY());
		} else {
			LayerListUtils.setCross(layerList, coordinate.getX(), coordinate.getY());
		}
	}

	public void makeIsland() {
		if (isLocked()) {
			LayerListUtils.makeIslandLocked(layerList, coordinate.getX(), coordinate.getY());
		} else {
			LayerListUtils.makeIsland(layerList, coordinate.getX(), coordinate.getY());
		}
	}

	/**
	 * Turns the selection back into KARA. Play changes nothing on layer 0.
	 */
	public void deleteRegion() {
		if (!isLocked()) {
			LayerListUtils.deleteRegion(layerList, coordinate);
		}
	}

	public void reverse() {
		layerList.reverse();
	}

	public void rotate() {
		layerList.rotate();
	}
}
