/*
 * Works out the board rectangle to export and writes it out as an ATF file, as a URL or as pixel
 * dimensions. The fields x, y, saveWidth and saveHeight are shared state: setSquare fills them
 * from the cells of layer 0, and setSaveXY fills them from the Coordinate's selection. saveAtf,
 * getURL and getRectangle each call setSquare first, so they overwrite anything setSaveXY stored.
 * The URL is a base line read from a resource, then a size query, then the data the current layer
 * produces.
 */
package model;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;

import ui.BambooView;

public class SaveController {
	private Coordinate coordinate;
	private int saveWidth;
	private int saveHeight;
	private int x;
	private int y;
	private LayerList layerList;
	/**
	 * A relative name, so getResourceAsStream looks for it next to this class's package.
	 */
	static private final String urlfile = "url.txt";

	public SaveController(Coordinate coordinate, LayerList layerList) {
		this.coordinate = coordinate;
		this.layerList = layerList;
	}

	public void saveAtf(File file) throws IOException {
		PrintWriter writer = new PrintWriter(new BufferedWriter(new FileWriter(file)));
		// Sets the origin and size before they are written into the "size:WxH" header and used for
		// the data.
		setSquare();
		writer.print("size:");
		writer.println(saveWidth + "x" + saveHeight);
		layerList.saveAtf(writer, x, y, saveWidth, saveHeight);
		writer.close();
	}

	/**
	 * Scans layer 0 row by row for the first non-KARA cell. The width grows rightward and the
	 * height downward until a KARA cell, a cell numbered 1 or the board's edge is reached. If every
	 * cell is KARA, both sizes stay 0 and x, y keep their previous values.
	 */
	protected void setSquare() {
		coordinate.setRegion(false);
		saveWidth = 0;
		saveHeight = 0;
		// The label lets the break leave both loops at the first non-KARA cell.
		search: for (int j = 1; j <= layerList.getRowCount(); j++) {
			for (int i = 1; i <= layerList.getColumnCount(); i++) {
				if (!layerList.getNumberAt(0, j - 1, i - 1).equals(Cell.KARA)) {
					x = i;
					y = j;
					for (int k = i; k <= layerList.getColumnCount() && !layerList.getNumberAt(0, j - 1, k - 1)
							.equals(Cell.KARA)
							&& layerList.getNumberAt(0, j - 1, k - 1)
									.getNumber() != 1; k++) {
						saveWidth++;
					}
					for (int k = j; k <= layerList.getRowCount() && !layerList.getNumberAt(0, k - 1, i - 1)
							.equals(Cell.KARA)
							&& layerList.getNumberAt(0, k - 1, i - 1)
									.getNumber() != 1; k++) {
						saveHeight++;
					}
					break search;
				}
			}
		}
	}

	public void setSaveXY() {
		coordinate.setRegion(false);
		int x = coordinate.getX();
		int x0 = coordinate.getX0();
		int y = coordinate.getY();
		int y0 = coordinate.getY0();
		// Both ends count and the origin is the smaller corner; x = 7 and x0 = 3 give width 5 from
		// column 3.
		saveWidth = Math.abs(x - x0) + 1;
		saveHeight = Math.abs(y - y0) + 1;
		this.x = Math.min(x, x0);
		this.y = Math.min(y, y0);
	}

	public int getSaveWidth() {
		return saveWidth;
	}

	public int getSaveHeight() {
		return saveHeight;
	}

	public int getSaveX() {
		return x;
	}

	public int getSaveY() {
		return y;
	}

	public String getURL() {
		setSquare();
		StringBuffer url = new StringBuffer();
		url.append(getUrlFromFile());
		// With a 4 by 6 rectangle the URL reads base + "?size=4x6" + the layer's data.
		url.append("?size=" + saveWidth + "x" + saveHeight);
		return url.append(layerList.getURL(x, y, saveWidth, saveHeight))
				.toString();
	}

	public String getUrlFromFile() {
		// Only the first line of the resource is used; any failure prints the trace and gives an
		// empty base.
		try (InputStream in = getClass().getResourceAsStream(urlfile)) {
			InputStreamReader stream = new InputStreamReader(in);
			BufferedReader reader = new BufferedReader(stream);
			return reader.readLine();
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	public int[] getRectangle() {
		setSquare();
		// Each cell takes sizeOfOriginal pixels, plus one more pixel; with size s, 10 cells give
		// 10s + 1.
		int width = getSaveWidth() * BambooView.sizeOfOriginal + 1;
		int height = getSaveHeight() * BambooView.sizeOfOriginal + 1;
		return new int[] { width, height };
	}
}
