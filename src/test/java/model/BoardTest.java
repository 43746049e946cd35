/*
 * Tests Board directly, without a view. It checks reverse and rotate on small boards filled with
 * the 1-based setValue, and checks loadUrl with both URL forms. The helpers build a one-row board
 * and read a board back row by row into an int array, so a single string assertion covers every
 * cell.
 */
package model;

import java.util.Arrays;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** The turns of reverse and rotate, and reading the two URL forms. */
public class BoardTest {
	private static final int KARA = Cell.KARA.getNumber();

	/** A board of one row holding the numbers. */
	private static Board row(int... numbers) {
		Board board = new Board(numbers.length, 1);
		for (int i = 0; i < numbers.length; i++) {
			board.setValue(numbers[i], i + 1, 1);
		}
		return board;
	}

	private static int[] numbers(Board board) {
		int[] numbers = new int[board.getRowCount() * board.getColumnCount()];
		for (int i = 0; i < numbers.length; i++) {
			// Index i maps to row i / columns and column i % columns, the same row-major order the
			// data form of the URL uses.
			numbers[i] = board.getValueAt(i / board.getColumnCount(), i % board.getColumnCount()).getNumber();
		}
		return numbers;
	}

	@Test
	public void reverseMirrorsTheColumnsAndSwapsOnlyTheLeftAndRightEnds() {
		Board board = row(2, 3, 4, 5, 6, 7, -2, 0);
		board.reverse();
		// The order of the cells reverses. Codes 2 and 4 swap and 3 stays, while 5 to 7, numbers
		// and blanks keep their values.
		assertEquals("[0, -2, 7, 6, 5, 2, 3, 4]", Arrays.toString(numbers(board)));
	}

	@Test
	public void rotateTurnsAQuarterClockwiseWithTheBamboo() {
		Board board = row(2, 3, 4, 5, 6, 7, -4);
		board.rotate();
		assertEquals(1, board.getColumnCount());
		// The row turns into one column in the same order, and the bamboo codes map 2 to 5, 3 to
		// 6, 4 to 7, 5 to 4, 6 to 3 and 7 to 2.
		assertEquals("[5, 6, 7, 4, 3, 2, -4]", Arrays.toString(numbers(board)));
		Board square = new Board(2, 2);
		square.setValue(2, 1, 1);
		square.setValue(0, 2, 1);
		square.rotate();
		// In the 2 by 2 square, the 2 at row 0, column 0 moves to row 0, column 1 as 5. The blank
		// at row 0, column 1 moves to row 1, column 1, and the other two cells stay KARA.
		assertEquals("[9, 5, 9, 0]", Arrays.toString(numbers(square)));
		for (int i = 0; i < 3; i++) {
			square.rotate();
		}
		// Four quarter turns restore the positions, and the bamboo cycles 2, 5, 4, 7 and back to
		// 2.
		assertEquals("[2, 0, 9, 9]", Arrays.toString(numbers(square)));
	}

	@Test
	public void loadUrlCentresEitherFormOnASquareOfAtLeastTwenty() {
		Board board = new Board(20, 20);
		// Width 23 is more than 20, so the side is 23. Height 2 starts at 1-based row (23 - 2) / 2
		// + 1 = 11, which is 0-based row 10, and the width fills every column.
		board.loadUrl("size=23x2&data=" + "-1,2,".repeat(11) + "-1," + "-1,2,".repeat(11) + "-1");
		assertEquals(23, board.getRowCount());
		assertEquals(23, board.getColumnCount());
		assertEquals(-1, board.getValueAt(10, 0).getNumber());
		assertEquals(2, board.getValueAt(10, 1).getNumber());
		assertEquals(-1, board.getValueAt(11, 22).getNumber());
		assertEquals(KARA, board.getValueAt(9, 0).getNumber());
		assertEquals(KARA, board.getValueAt(12, 0).getNumber());
		// The side stays 20. The 3 by 2 block starts at 0-based row 9, column 8, with "1.1.1" at
		// its first corner, "2.3.12" at its last, and blanks in between.
		board.loadUrl("size=3x2&numbers=2.3.12,1.1.1");
		assertEquals(20, board.getRowCount());
		assertEquals("[-1, 0, 0, 0, 0, -12]", Arrays.toString(new int[] {
			board.getValueAt(9, 8).getNumber(), board.getValueAt(9, 9).getNumber(),
			board.getValueAt(9, 10).getNumber(), board.getValueAt(10, 8).getNumber(),
			board.getValueAt(10, 9).getNumber(), board.getValueAt(10, 10).getNumber() }));
		assertEquals(KARA, board.getValueAt(9, 11).getNumber());
		assertEquals(KARA, board.getValueAt(8, 8).getNumber());
	}
}
