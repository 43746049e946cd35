/*
 * Static helpers that visit or overwrite cells of a Board, and that turn a rectangle of it into
 * output: an image with the cell bytes hidden in its pixels, or text lines for cells that compare
 * below 0. doForAll and doForSquare hand each position to an EachCellOperation and stop at the
 * first false. The region setters take inclusive bounds; setMapLocked and saveAtf treat
 * coordinates as 1-based and subtract one before getValueAt(row, column). encode drives
 * JikkenImage: it thresholds the image, embeds a two-byte size header in pixel row 0 and the cells
 * below it, then writes the result through ImageUtils.
 */
package utils;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;

import model.Board;
import model.Cell;
import model.Coordinate;
import model.SaveController;

import watermark.JikkenImage;

public class BoardUtils {

    /**
     * 盤面全体に対して指定された操作を実行する。
     *
     * @param board
     *            操作を実行する盤面
     * @param operation
     *            セルに対する操作
     * @return 全ての操作が成功したらtrueを返す。
     */
    public static boolean doForAll(final Board board,
            final EachCellOperation operation) {
        // Rows run outer and columns inner, so cells are visited row by row; the first false ends
        // the walk and later cells are not visited. A board with zero rows or columns returns true
        // without calling the operation.
        for (int row = 0; row < board.getRowCount(); ++row) {
            for (int column = 0; column < board.getColumnCount(); ++column) {
                final boolean result = operation.operation(row, column, board);
                if (!result) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * 盤面内の四角形の領域の全てのセルに対して指定された操作を実行する。
     *
     * @param board
     *            操作を実行する盤面
     * @param operation
     *            セルに対する操作
     * @param x
     *            四角形領域の左上点のX座標(マス数-1)
     * @param y
     *            四角形領域の左上点のy座標
     * @param width
     *            四角形領域のX方向の長さ
     * @param height
     *            四角形領域のY方向の長さ
     * @return 全ての操作が成功したらtrueを返す。
     */
    public static boolean doForSquare(final Board board,
            final EachCellOperation operation, final int x, final int y,
            final int width, final int height) {
        for (int row = 0; row < height; ++row) {
            for (int column = 0; column < width; ++column) {
                // The operation receives x + column first and y + row second: with x = 2, y = 3,
                // width = 2 and height = 1 the calls are (2, 3) and (3, 3). A zero width or height
                // returns true with no call.
                final boolean result = operation.operation(x + column,
                        y + row, board);
                if (!result) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * セルの中から竹の情報を削除し、0とする。 セルが竹ではないときは何もしない。
     *
     * @param cell
     *            情報が削除されるセル
     * @return 常にtrue
     */
    public static boolean deleteBambooCell(final Cell cell) {
        // Only cells comparing from 2 to 8 inclusive are reset. The result is true either way, so
        // a walk built on this method never stops early.
        if ((cell.compareTo(2) >= 0)
                && (cell.compareTo(8) <= 0)) {
            cell.setNumber(0);
        }
        return true;
    }

    /**
     * 与えられた領域を削除する。
     */
    public static void deleteRegion(final Board currentBoard,
            final Coordinate coordinate) {
        // Both loops include their upper bound, so equal minimum and maximum clear one cell.
        // Coordinates reach setValue in (x, y) order without adjustment.
        for (int j = coordinate.getYMin(); j <= coordinate.getYMax(); ++j) {
            for (int i = coordinate.getXMin(); i <= coordinate.getXMax(); ++i) {
                currentBoard.setValue(Cell.KARA, i, j);
            }
        }
    }

    /**
     * 指定された領域に指定されたマスを貼り付け
     */
    public static void setMap(final Board currentBoard, final int masu,
            final int minX, final int maxX, final int minY, final int maxY) {
        // Bounds are inclusive and unadjusted: minX = 1, maxX = 3 and minY = maxY = 2 write masu
        // to three cells.
        for (int j = minY; j <= maxY; ++j) {
            for (int i = minX; i <= maxX; ++i) {
                currentBoard.setValue(masu, i, j);
            }
        }
    }

    /**
     * localStateがLOCKのセルを指定された領域に指定されたマスへ変更する
     */
    public static void setMapLocked(final Board currentBoard, final int masu,
            final int minX, final int maxX, final int minY, final int maxY) {
        for (int j = minY; j <= maxY; ++j) {
            for (int i = minX; i <= maxX; ++i) {
                // Here the bounds are 1-based: position (i, j) becomes getValueAt(j - 1, i - 1),
                // row first, so minX = minY = 1 reaches the top-left cell.
                CellUtils.setValueLocked(currentBoard.getValueAt(j - 1, i - 1),
                        masu);
            }
        }
    }

    /**
     * 保存用に盤面のエンコードを行う。
     *
     * @param board
     *            保存する盤面
     * @param file
     *            保存先ファイル
     * @param format
     *            保存形式(name)
     * @param saveController
     *            保存範囲
     * @param bufferedImage
     *            元画像
     */
    public static void encode(final Board board, final File file,
            final String format, final SaveController saveController,
            final BufferedImage bufferedImage) throws IOException {
        // The wrapper holds the caller's BufferedImage itself, so the thresholding and embedding
        // below change that image in place.
        final JikkenImage image = new JikkenImage(bufferedImage);
        // Thresholding first leaves every pixel at gray 0 or 255, which reads back as a 0-bit;
        // embedding then moves only the 1-bits to 5 or 250.
        image.setSegmentation();
        // Width comes first, then height, one byte each, in the first 16 pixels of row 0; the cast
        // keeps the low 8 bits, so 300 is stored as 44.
        final byte[] header = {
                (byte) saveController.getSaveWidth(),
                (byte) saveController.getSaveHeight() };
        image.embedIntArray(0, 0, header);
        // Each saved board row goes to its own image row, starting at row 1, with 8 pixels per
        // cell. The image therefore needs at least 8 × saveWidth pixels of width and saveHeight +
        // 1 rows. The saved origin is 1-based and getCells() 0-based.
        image.embedIntSquareArray(
                0,
                1,
                board.getCells(),
                saveController.getSaveY() - 1,
                saveController.getSaveX() - 1,
                saveController.getSaveHeight(),
                saveController.getSaveWidth());
        ImageUtils.writeJpegFile(file, format, image.getImage());

    }

    /**
     * atf形式で問題を保存。
     */
    public static void saveAtf(Board board, PrintWriter writer,
            final int x, final int y, final int saveWidth,
            final int saveHeight) {
        for (int j = 0; j < saveHeight; ++j) {
            for (int i = 0; i < saveWidth; ++i) {
                // Output positions are 1-based within the saved rectangle, while the board is read
                // at (j + y - 1, i + x - 1): with x = 3, y = 2 the first cell read is
                // getValueAt(1, 2), printed as (1,1). The number is negated, so -5 is written as
                // 5.
                if (board.getValueAt(j + y - 1, i + x - 1).compareTo(0) < 0) {
                    writer.println("(" + (j + 1) + "," + (i + 1) + "):"
                            + (-board.getValueAt(j + y - 1, i + x - 1)
                                    .getNumber()));
                }
            }
        }
    }

}
