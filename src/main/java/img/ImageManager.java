/*
 * Draws boards of cells onto a Graphics2D, once for the on-screen panel and once for saved images.
 * The constructor loads PNG resources next to this class and scales each to the controller's cell
 * size plus one pixel, so the tiles match the cell size at construction time. drawBoard and
 * writeMap both fill a white background, then paint layers 0 up to the current layer in order,
 * with ColorFactory changing colours per layer, so higher layers draw over lower ones. Each cell's
 * numeric code chooses its mark: a circle, a centre square, a cross, a number, nothing, or a
 * bamboo tile rotated about the cell centre.
 */
package img;

import controller.BambooController;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.io.IOException;

import javax.imageio.ImageIO;

import model.Cell;

/**
 * 竹林の盤面を描画します。
 */
public class ImageManager {

	/** 左向きでセルの大きさに縮小した竹の画像 */
	private BufferedImage leftBamboo_;
	/** 横向きでセルの大きさに縮小した竹の画像 */
	private BufferedImage horizontal_;
	/** 左向きの竹の画像 */
	private BufferedImage leftBambooOriginal_;
	/** 横向きの竹の画像 */
	private BufferedImage horizontalOriginal_;
	/** セルの大きさに縮小した1マスの画像 */
	private BufferedImage waku;
	/** 1マスの画像 */
	private BufferedImage wakuOriginal_;
	/**
	 * Source of the cell size, the current layer and the cell codes; every drawing call queries it
	 * again.
	 */
	private BambooController controller_;
	/** 描画色、竹林の色を決める工場 */
	private ColorFactory factory_;

	public ImageManager(BambooController controller_) {
		this.controller_ = controller_;
		this.factory_ = new ColorFactory();
		// One extra pixel lets a tile also cover the border line drawn at x + size.
		int size = this.controller_.getSizeOfCell() + 1;
		try {

			leftBamboo_ = new BufferedImage(size, size, BufferedImage.TYPE_INT_ARGB);
			// The resource is looked up relative to this class's package.
			leftBambooOriginal_ = ImageIO.read(getClass().getResource("leftBamboo.png"));
			Image scaleImage = leftBambooOriginal_.getScaledInstance(size, size, Image.SCALE_SMOOTH);
			// The scaled Image is painted into an ARGB buffer, so later draws use a ready
			// BufferedImage.
			leftBamboo_.getGraphics().drawImage(scaleImage, 0, 0, null);

			horizontal_ = new BufferedImage(size, size, BufferedImage.TYPE_INT_ARGB);
			horizontalOriginal_ = ImageIO.read(getClass().getResource("horizontalBamboo.png"));
			scaleImage = horizontalOriginal_.getScaledInstance(size, size, Image.SCALE_SMOOTH);
			horizontal_.getGraphics().drawImage(scaleImage, 0, 0, null);

			waku = new BufferedImage(size, size, BufferedImage.TYPE_INT_ARGB);
			wakuOriginal_ = ImageIO.read(getClass().getResource("rectangle.png"));
			scaleImage = wakuOriginal_.getScaledInstance(size, size, Image.SCALE_SMOOTH);
			waku.getGraphics().drawImage(scaleImage, 0, 0, null);

		} catch (IOException e) {
			// If reading fails, the stack trace is printed and construction continues.
			e.printStackTrace();
		}

	}

	/**
	 * 盤面の描画をします。
	 * @param g Graphics2D
	 * @param row0 描画を始める行
	 * @param column0 描画を始める列
	 * @param rowCount 描画する行数
	 * @param columnCount 描画する列数
	 */
	public void drawBoard(Graphics2D g, int row0, int column0, int rowCount, int columnCount) {
		g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		// The font size is four fifths of the cell size, so 20-pixel cells get 16-point text.
		Font font = new Font("SansSerif", Font.PLAIN, controller_.getSizeOfCell() * 4 / 5);
		g.setFont(font);
		g.setColor(Color.WHITE);
		// The +1 covers the border lines drawn at the right and bottom edges.
		g.fillRect(0, 0, controller_.getSizeOfCell() * columnCount + 1, controller_.getSizeOfCell() * rowCount + 1);
		for (int k = 0; k <= controller_.getLayer(); ++k) {
			factory_.setColor(k % 4);
			for (int i = 0; i < rowCount; ++i) {
				for (int j = 0; j < columnCount; ++j)
					drawShima(g, k, i + row0, row0, j + column0, column0,
						j * controller_.getSizeOfCell(), i * controller_.getSizeOfCell(), controller_.getSizeOfCell());
			}
		}
	}

	/**
	 * 竹を回転させます。
	 * @param g Graphics2D
	 * @param theta 回転角
	 * @param i 行
	 * @param j 列
	 */
	private void rotateBamboo(Graphics2D g, double theta, int i, int j) {
		// Rotates about the centre of a size + 1 tile at row i, column j of the window; for
		// 20-pixel cells at row 2, column 3, the pivot is (70.5, 50.5). Callers pass i - minY and
		// j - minX so the pivot matches x and y.
		g.rotate(theta,
			j * controller_.getSizeOfCell() + (controller_.getSizeOfCell() + 1.0) / 2,
			i * controller_.getSizeOfCell() + (controller_.getSizeOfCell() + 1.0) / 2);
	}

	/**
	 * 1マス分の竹と岩を階層の色で描画させます。
	 * @param layer 階層
	 * @param i,j マップ上の行と列
	 * @param minY,minX 描画を始める行と列
	 * @param x,y 描画する位置
	 * @param size マスの大きさ
	 */
	private void drawShima(Graphics2D g, int layer, int i, int minY, int j, int minX, int x, int y, int size) {
		g.setColor(factory_.getDrawColor());
		// Code 1 and KARA draw nothing, so lower layers stay visible; this return also skips the
		// black frame at the end.
		if (controller_.getNumberAt(layer, i, j) == Cell.KARA.getNumber() || controller_.getNumberAt(layer, i, j) == 1) {
			return;
		} else if (controller_.getNumberAt(layer, i, j) == 10) {
			// The circle is inset by an eighth of the cell on each side; for size 20, the offset
			// is 2 and the diameter 15.
			g.drawOval(x + size / 8, y + size / 8, size - size / 4, size - size / 4);
			g.drawRect(x, y, size, size);
		} else if (controller_.getNumberAt(layer, i, j) == 8) {
			// Centres a square whose side is an eighth of the cell; for size 20, the side is 2 and
			// the offset is (21 - 2) / 2 = 9.
			int position = (controller_.getSizeOfCell() + 1 - controller_.getSizeOfCell() / 8) / 2;
			g.fillRect(x + position, y + position, controller_.getSizeOfCell() / 8, controller_.getSizeOfCell() / 8);
			g.drawRect(x, y, size, size);
		} else if (controller_.getNumberAt(layer, i, j) == 11) {
			g.drawLine(x + size / 8, y + size / 8, x + size - size / 8, y + size - size / 8);
			g.drawLine(x + size / 8, y + size - size / 8, x + size - size / 8, y + size / 8);
			g.drawRect(x, y, size, size);
		} else if (controller_.getNumberAt(layer, i, j) <= -10) {
			placeNumber(g, i - minY, j - minX, -controller_.getNumberAt(layer, i, j), size);
			g.drawRect(x, y, size, size);
		} else if (-10 < controller_.getNumberAt(layer, i, j) && controller_.getNumberAt(layer, i, j) < 0) {
			placeNumber(g, i - minY, j - minX, -controller_.getNumberAt(layer, i, j), size);
			g.drawRect(x, y, size, size);
		} else {
			// The layer's bamboo colour is passed as the drawImage background, so the tile's
			// transparent pixels take that colour. Codes outside 2 to 7 reach this branch but draw
			// only the frame.
			g.setColor(factory_.getBambooColor());
			// The transform is saved here and restored after the switch, so one cell's rotation
			// does not carry over to later cells.
			AffineTransform transform = g.getTransform();
			switch (controller_.getNumberAt(layer, i, j)) {
				case (2): {
					g.drawImage(leftBamboo_, x, y, factory_.getBambooColor(), null);
					break;
				}
				case (3): {
					g.drawImage(horizontal_, x, y, factory_.getBambooColor(), null);
					break;
				}
				case (4): {
					// In Java2D screen coordinates a positive angle turns clockwise: code 4 is the
					// left tile turned half a turn, 5 a quarter turn clockwise, 7 a quarter turn
					// anticlockwise.
					rotateBamboo(g, Math.PI, i - minY, j - minX);
					g.drawImage(leftBamboo_, x, y, factory_.getBambooColor(), null);
					break;
				}
				case (5): {
					rotateBamboo(g, Math.PI * 1 / 2, i - minY, j - minX);
					g.drawImage(leftBamboo_, x, y, factory_.getBambooColor(), null);
					break;
				}
				case (6): {
					rotateBamboo(g, Math.PI * 1 / 2, i - minY, j - minX);
					g.drawImage(horizontal_, x, y, factory_.getBambooColor(), null);
					break;
				}
				case (7): {
					rotateBamboo(g, Math.PI * -1 / 2, i - minY, j - minX);
					g.drawImage(leftBamboo_, x, y, factory_.getBambooColor(), null);
					break;
				}
			}

			g.setTransform(transform);
		}
		// Every cell that is drawn ends with a black frame over the layer-coloured one.
		g.setColor(Color.BLACK);
		g.drawRect(x, y, size, size);
	}

	/**
	 * マスの中央に数字を出力します。
	 * @param g Graphics
	 * @param i 行
	 * @param j 列
	 * @param data 数字
	 * @param size マスの大きさ
	 */
	protected void placeNumber(Graphics2D g, int i, int j, int data, int size) {
		placeString(g, i, j, Integer.toString(data), size);
	}

	/**
	 * そのマスの中央に文字列を挿入します。
	 * @param g Graphics2D
	 * @param i 行
	 * @param j 列
	 * @param str 挿入する文字列
	 * @param size マスの大きさ
	 */
	protected void placeString(Graphics2D g, int i, int j, String str, int size) {
		// Pixel centre of the cell; with size 20, column 3 is centred at x = 70.
		drawString(g, size * j + size / 2, size * i + size / 2, str);
	}

	/**
	 * 座標(x, y)を中心として文字列を描画します。
	 * @param g Graphics
	 * @param minX 中心のx座標
	 * @param minY 中心のy座標
	 * @param str 描画する文字列
	 */
	protected void drawString(Graphics g, int minX, int minY, String str) {
		FontMetrics fm = g.getFontMetrics();
		int w = fm.stringWidth(str);
		int h = fm.getHeight();
		int a = fm.getAscent();
		// Subtracting half the line height and adding the ascent centres the text vertically; with
		// height 18 and ascent 14, a centre at y = 50 gives the baseline 55.
		g.drawString(str, minX - w / 2, minY - h / 2 + a);
	}

	/**
	 * 保存する範囲をwriteMapに渡します。
	 * @param minX 最小のx座標
	 * @param maxX 最大のx座標
	 * @param minY 最小のy座標
	 * @param maxY 最大のy座標
	 */
	public void write(Graphics2D g, int minX, int maxX, int minY, int maxY) {
		// Turns 1-based inclusive bounds into a 0-based start and a count; minX 3 and maxX 7 give
		// start 2 and 5 columns.
		writeMap(g, minY - 1, minX - 1, maxY - minY + 1, maxX - minX + 1);
	}

	/**
	 * Graphicsを使って保存用の画像を描画します。
	 * @param minY 描画を始める行
	 * @param minX 描画を始める列
	 * @param maxY 描画する行数
	 * @param maxX 描画する列数
	 */
	public void writeMap(Graphics2D g, int minY, int minX, int maxY, int maxX) {
		g.setColor(Color.WHITE);
		g.fillRect(0, 0, controller_.getSizeOfCell() * maxX, controller_.getSizeOfCell() * maxY);
		for (int k = 0; k <= controller_.getLayer(); ++k) {
			factory_.setColor(k % 4);
			// The stroke, text hint and font are set again for every layer before its cells are
			// written.
			g.setStroke(new BasicStroke(1));
			g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
			Font font = new Font("SansSerif", Font.PLAIN, controller_.getSizeOfCell() * 4 / 5);
			g.setFont(font);
			for (int i = 0; i < maxY; ++i) {
				for (int j = 0; j < maxX; ++j) {
					writeShima(g, k, i + minY, minY, j + minX, minX,
						j * controller_.getSizeOfCell(), i * controller_.getSizeOfCell(), controller_.getSizeOfCell());
				}
			}
			// Grid lines are drawn after each layer's cells, at indices 0 up to count - 1, so the
			// right and bottom edges come only from the frames of drawn cells.
			for (int i = 0; i < maxY; ++i) {
				for (int j = 0; j < maxX; ++j) {
					g.drawLine(0, i * controller_.getSizeOfCell(),
						maxX * controller_.getSizeOfCell(), i * controller_.getSizeOfCell());
					g.drawLine(j * controller_.getSizeOfCell(), 0,
						j * controller_.getSizeOfCell(), maxY * controller_.getSizeOfCell());
				}
			}
		}
	}

	/**
	 * 保存用に1マス分の竹と岩を描画させます。
	 * @param layer 階層
	 * @param i,j マップ上の行と列
	 * @param minY,minX 描画を始める行と列
	 * @param x,y 描画する位置
	 * @param size マスの大きさ
	 */
	private void writeShima(Graphics2D g, int layer, int i, int minY, int j, int minX, int x, int y, int size) {
		// The codes are checked in a different order than in drawShima, but each code is drawn in
		// black.
		g.setColor(Color.BLACK);
		if (controller_.getNumberAt(layer, i, j) == 10) {
			g.drawOval(x + size / 8, y + size / 8, size - size / 4, size - size / 4);
			g.drawRect(x, y, size, size);
		} else if (controller_.getNumberAt(layer, i, j) == 8) {
			int position = (controller_.getSizeOfCell() + 1 - controller_.getSizeOfCell() / 8) / 2;
			g.fillRect(x + position, y + position, controller_.getSizeOfCell() / 8, controller_.getSizeOfCell() / 8);
			g.drawRect(x, y, size, size);
		} else if (controller_.getNumberAt(layer, i, j) == 11) {
			g.drawLine(x + size / 8, y + size / 8, x + size - size / 8, y + size - size / 8);
			g.drawLine(x + size / 8, y + size - size / 8, x + size - size / 8, y + size / 8);
			g.drawRect(x, y, size, size);
		} else if (controller_.getNumberAt(layer, i, j) <= -10) {
			placeNumber(g, i - minY, j - minX, -controller_.getNumberAt(layer, i, j), size);
			g.drawRect(x, y, size, size);
		} else if (-10 < controller_.getNumberAt(layer, i, j) && controller_.getNumberAt(layer, i, j) < 0) {
			placeNumber(g, i - minY, j - minX, -controller_.getNumberAt(layer, i, j), size);
			g.drawRect(x, y, size, size);
		} else if (controller_.getNumberAt(layer, i, j) == Cell.KARA.getNumber() || controller_.getNumberAt(layer, i, j) == 1) {
			return;
		} else {
			g.setColor(factory_.getBambooColor());
			AffineTransform transform = g.getTransform();
			switch (controller_.getNumberAt(layer, i, j)) {
				case (2): {
					// No background colour is given, so the tile's transparent pixels keep the
					// white fill in saved images.
					g.drawImage(leftBamboo_, x, y, null);
					break;
				}
				case (3): {
					g.drawImage(horizontal_, x, y, null);
					break;
				}
				case (4): {
					rotateBamboo(g, Math.PI, i - minY, j - minX);
					g.drawImage(leftBamboo_, x, y, null);
					break;
				}
				case (5): {
					rotateBamboo(g, Math.PI * 1 / 2, i - minY, j - minX);
					g.drawImage(leftBamboo_, x, y, null);
					break;
				}
				case (6): {
					rotateBamboo(g, Math.PI * 1 / 2, i - minY, j - minX);
					g.drawImage(horizontal_, x, y, null);
					break;
				}
				case (7): {
					rotateBamboo(g, Math.PI * -1 / 2, i - minY, j - minX);
					g.drawImage(leftBamboo_, x, y, null);
					break;
				}
			}
			// Restoring the transform before the frame keeps the frame upright even after a
			// rotated tile.
			g.setTransform(transform);
			g.setColor(Color.BLACK);
			g.drawRect(x, y, size, size);
		}

	}
}
