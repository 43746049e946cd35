/*
 * Reads an ATF puzzle file into a grid of height rows by width columns. A number cell holds minus
 * its number, and every other cell holds 0. The first line gives the size, and each later line
 * that splits into four parts sets one cell.
 */
package controller;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

/**
 * ATF形式のファイルを読み込みます。<br>
 * 1行目が"size:WxH"、以降の各行が"(行,列):数字"で、行と列は1から数えます。
 */
public class AtfManager {

	/** 問題の幅 */
	private int width_;
	/** 問題の高さ */
	private int height_;
	/** 問題のセル。数字のセルは負の値、それ以外は0です。 */
	private int[][] cells_ = new int[0][0];

	/**
	 * コンストラクタ。読み込めなかったときはスタックトレースを出力し、大きさ0のままにします。
	 * @param file ATF形式のファイル
	 */
	public AtfManager(File file) {
		try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
			String[] size = reader.readLine().substring("size:".length()).split("x");
			width_ = Integer.parseInt(size[0].trim());
			height_ = Integer.parseInt(size[1].trim());
			// The grid is row first, so a size line of "size:4x3" makes cells_[3][4].
			cells_ = new int[height_][width_];
			for (String line = reader.readLine(); line != null; line = reader.readLine()) {
				// (row,column):n
				String[] parts = line.split("[(,):]+");
				// Example: "(2,3):12" splits into "", "2", "3" and "12", which sets cells_[1][2]
				// to -12. Any line with a different number of parts is skipped.
				if (parts.length == 4) {
					cells_[Integer.parseInt(parts[1].trim()) - 1][Integer.parseInt(parts[2].trim()) - 1] =
						-Integer.parseInt(parts[3].trim());
				}
			}
		} catch (IOException e) {
			// A failure after the size line keeps the size and whatever cells were already read.
			e.printStackTrace();
		}
	}

	public int getWidth() {
		return width_;
	}

	public int getHeight() {
		return height_;
	}

	/**
	 * @return int[高さ][幅]のセル
	 */
	public int[][] getCells() {
		return cells_;
	}
}
