/*
 * Checks that CellUtils' locked setters leave cells holding KARA's number or a negative number
 * unchanged, while cells holding 0, 3, 10 or 11 are rewritten step by step.
 */
package utils;

import model.Cell;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** The locked rule of play: the problem's cells, KARA and numbers, stay as they are. */
public class CellUtilsTest {

	@Test
	public void lockedSettersLeaveKaraAndNumbersAndChangeTheRest() {
		int[] problem = { Cell.KARA.getNumber(), -1, -12 };
		int[] answer = { 0, 3, 10, 11 };
		for (int number : problem) {
			Cell cell = new Cell(number);
			CellUtils.setBambooLocked(cell, "up");
			CellUtils.setCrossLocked(cell);
			CellUtils.makeIslandLocked(cell);
			CellUtils.setValueLocked(cell, 0);
			assertEquals(number, cell.getNumber());
		}
		// Each setter starts from the previous one's result, so every start value runs 5, 11, 10,
		// 0.
		for (int number : answer) {
			Cell cell = new Cell(number);
			CellUtils.setBambooLocked(cell, "up");
			assertEquals(5, cell.getNumber());
			CellUtils.setCrossLocked(cell);
			assertEquals(11, cell.getNumber());
			CellUtils.makeIslandLocked(cell);
			assertEquals(10, cell.getNumber());
			CellUtils.setValueLocked(cell, 0);
			assertEquals(0, cell.getNumber());
		}
		// KARA's number is pinned at 9, so the first problem entry is 9.
		assertEquals(9, Cell.KARA.getNumber());
	}
}
