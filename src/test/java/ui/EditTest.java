/*
 * Drives the editor with simulated keys, drags and button clicks, then checks the cell codes, the
 * status text and the painted pixels. Each test starts a new editor with the cursor at (5,5) on
 * layer 0. The cell helper takes 1-based x and y, while getNumberAt takes a layer, then a 0-based
 * row and column.
 */
package ui;

import controller.BambooController;

import java.awt.Color;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;

import javax.swing.JButton;

import model.Cell;

import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Editing the board with the keys, the mouse and the buttons. */
public class EditTest extends GuiBase {
	private static final int KARA = Cell.KARA.getNumber();
	private static final int SHIFT = InputEvent.SHIFT_DOWN_MASK;
	private BambooController controller;

	@Before
	public void start() throws Exception {
		controller = startEditor();
	}

	/** The number at 1-based (x, y) on the current layer. */
	private int cell(int x, int y) {
		// Converts 1-based x and y into the 0-based row and column that getNumberAt expects.
		return controller.getNumberAt(controller.getLayer(), y - 1, x - 1);
	}

	/** Selects from the cursor to w x h cells and presses Enter: the cells become blank. */
	private void makeCells(int w, int h) throws Exception {
		// With w - 1 presses of Shift+Right and h - 1 of Shift+Down, the selection covers w by h
		// cells, the cursor cell included.
		for (int i = 1; i < w; i++) {
			key(KeyEvent.VK_RIGHT, SHIFT);
		}
		for (int i = 1; i < h; i++) {
			key(KeyEvent.VK_DOWN, SHIFT);
		}
		key(KeyEvent.VK_ENTER);
	}

	@Test
	public void arrowsMoveAndWrapWhileShiftAndDragSelect() throws Exception {
		key(KeyEvent.VK_RIGHT);
		key(KeyEvent.VK_DOWN);
		// From (5,5), one Right and one Down lead to (6,6).
		assertEquals("(6,6)", status());
		for (int i = 0; i < 6; i++) {
			key(KeyEvent.VK_LEFT);
		}
		key(KeyEvent.VK_UP);
		// Six Lefts from column 6 pass column 1 and wrap to 20, and Up moves to row 5.
		assertEquals("(20,5)", status());
		key(KeyEvent.VK_RIGHT, SHIFT);
		// While selecting, the status shows the selection size, so the position is read from the
		// controller.
		assertEquals("(1,5)", onEdt(() -> "(" + controller.getX() + "," + controller.getY() + ")"));
		key(KeyEvent.VK_LEFT, SHIFT);
		key(KeyEvent.VK_LEFT, SHIFT);
		key(KeyEvent.VK_DOWN, SHIFT);
		// The selection runs from (20,5) back across the wrap to (19,6), which is 2 by 2. The
		// following plain Up moves the cursor to (19,5).
		assertEquals("[2,2]", status());
		key(KeyEvent.VK_UP);
		assertEquals("(19,5)", status());
		// The drag points assume 24-pixel cells: pixel 98 lies in cell 5 and pixel 170 in cell 8.
		// Dragging from (5,5) to (8,7) therefore selects 4 by 3.
		drag(4 * 24 + 2, 4 * 24 + 2, 7 * 24 + 2, 6 * 24 + 2);
		assertEquals("[4,3]", status());
		// A drag inside one cell only moves the cursor to it.
		drag(24, 24, 30, 30);
		assertEquals("(2,2)", status());
	}

	@Test
	public void enterMakesCellsDeleteRemovesThemAndSpaceClearsBamboo() throws Exception {
		// Enter blanks the cells from (5,5) to (7,6) and leaves the cursor on the far corner of
		// the selection.
		makeCells(3, 2);
		assertEquals(0, cell(5, 5));
		assertEquals(0, cell(7, 6));
		assertEquals(KARA, cell(8, 6));
		assertEquals("(7,6)", status());
		key(KeyEvent.VK_LEFT, SHIFT);
		// Delete turns both selected cells, (6,6) and (7,6), back into KARA.
		key(KeyEvent.VK_DELETE);
		assertEquals(KARA, cell(7, 6));
		assertEquals(KARA, cell(6, 6));
		assertEquals(0, cell(5, 6));
		key(KeyEvent.VK_BACK_SPACE);
		assertEquals(KARA, cell(6, 6));
		key(KeyEvent.VK_UP);
		key(KeyEvent.VK_S);
		key(KeyEvent.VK_LEFT);
		key(KeyEvent.VK_X);
		key(KeyEvent.VK_RIGHT, SHIFT);
		// S puts a horizontal bamboo at (6,5) and X puts a cross at (5,5). Space over both cells
		// clears the bamboo to blank but keeps the cross.
		key(KeyEvent.VK_SPACE);
		assertEquals(0, cell(6, 5));
		assertEquals(11, cell(5, 5));
		key(KeyEvent.VK_DOWN);
		key(KeyEvent.VK_DOWN);
		// Space on the KARA cell (6,7), which lies outside the blank block, also makes it blank.
		key(KeyEvent.VK_SPACE);
		assertEquals(0, cell(6, 7));
	}

	@Test
	public void digitsPutNumbers() throws Exception {
		for (int digit = 1; digit <= 9; digit++) {
			key(KeyEvent.VK_0 + digit);
			assertEquals(-digit, cell(5, 5));
		}
		// Each digit replaces the previous number; numpad 7 works like 7, and 0 blanks the cell.
		key(KeyEvent.VK_NUMPAD7);
		assertEquals(-7, cell(5, 5));
		key(KeyEvent.VK_0);
		assertEquals(0, cell(5, 5));
	}

	@Test
	public void lettersPutTheSixBambooPieces() throws Exception {
		int[] keys = { KeyEvent.VK_T, KeyEvent.VK_B, KeyEvent.VK_A, KeyEvent.VK_D, KeyEvent.VK_S, KeyEvent.VK_G };
		// T, B, A, D, S and G give up, down, left, right, horizontal and vertical, which CellUtils
		// codes as 5, 7, 2, 4, 3 and 6.
		int[] pieces = { 5, 7, 2, 4, 3, 6 };
		for (int i = 0; i < keys.length; i++) {
			key(keys[i]);
			assertEquals(pieces[i], cell(5, 5));
		}
	}

	@Test
	public void crossIslandAndControlDRemovesTheIslands() throws Exception {
		makeCells(3, 1);
		// F marks an island centre (10) and X a cross (11).
		key(KeyEvent.VK_F);
		key(KeyEvent.VK_LEFT);
		key(KeyEvent.VK_X);
		key(KeyEvent.VK_LEFT);
		key(KeyEvent.VK_F);
		assertEquals(10, cell(5, 5));
		assertEquals(11, cell(6, 5));
		assertEquals(10, cell(7, 5));
		// Ctrl+D turns both island centres back into blanks; the cross stays.
		key(KeyEvent.VK_D, InputEvent.CTRL_DOWN_MASK);
		assertEquals(0, cell(5, 5));
		assertEquals(11, cell(6, 5));
		assertEquals(0, cell(7, 5));
	}

	@Test
	public void layersGoUpAndDownAndDrawInTheirOwnColour() throws Exception {
		key(KeyEvent.VK_X);
		JButton minus = component(JButton.class, "-");
		assertFalse(minus.isEnabled());
		click("+");
		assertEquals(1, controller.getLayer());
		assertTrue(minus.isEnabled());
		assertEquals("1", shown(LayerLabel.class));
		// The new layer starts as KARA at (5,5) even though layer 0 has a cross there.
		assertEquals(KARA, cell(5, 5));
		key(KeyEvent.VK_RIGHT);
		key(KeyEvent.VK_X);
		BufferedImage board = paint(component(BambooPanel.class, null));
		// Sampled at cell centres, the cross on layer 0 at (5,5) paints black and the cross on
		// layer 1 at (6,5) paints red.
		assertEquals(Color.BLACK.getRGB(), board.getRGB(4 * 24 + 12, 4 * 24 + 12));
		assertEquals(Color.RED.getRGB(), board.getRGB(5 * 24 + 12, 4 * 24 + 12));
		click("-");
		assertEquals(0, controller.getLayer());
		assertFalse(minus.isEnabled());
		// Back on layer 0, (6,5) is KARA, so the second cross exists only on layer 1.
		assertEquals(KARA, cell(6, 5));
		click("+");
		// Plus goes back to the existing layer 1 instead of adding a third, so the count stays 2.
		assertEquals(11, cell(6, 5));
		assertEquals(2, controller.getLayerSize());
	}

	@Test
	public void reverseAndRotateTurnEveryLayerAndItsBamboo() throws Exception {
		key(KeyEvent.VK_A);
		key(KeyEvent.VK_RIGHT);
		key(KeyEvent.VK_3);
		click("+");
		key(KeyEvent.VK_T);
		// Reverse maps column x to 21 - x on every layer. The up bamboo on layer 1 and the -3 on
		// layer 0 both land at (15,5), and the left end at (5,5) becomes a right end at (16,5).
		click("reverse");
		assertEquals(5, cell(15, 5));
		assertEquals(KARA, cell(6, 5));
		assertEquals(-3, controller.getNumberAt(0, 4, 15 - 1));
		assertEquals(4, controller.getNumberAt(0, 4, 16 - 1));
		// Rotate sends 0-based row 4, column 14 to row 14, column 15, which is (16,15). Up turns
		// into right, and right turns into down.
		click("rotate");
		assertEquals(4, cell(16, 15));
		assertEquals(-3, controller.getNumberAt(0, 15 - 1, 16 - 1));
		assertEquals(7, controller.getNumberAt(0, 16 - 1, 16 - 1));
	}

	@Test
	public void playKeepsTheProblemAndTakesBambooOnBlankCells() throws Exception {
		makeCells(2, 1);
		key(KeyEvent.VK_4);
		click("play");
		// In play, a digit, a bamboo key and Delete all leave the problem number -4 at (6,5).
		key(KeyEvent.VK_5);
		key(KeyEvent.VK_S);
		key(KeyEvent.VK_DELETE);
		assertEquals(-4, cell(6, 5));
		key(KeyEvent.VK_LEFT);
		// A blank problem cell still takes bamboo in play.
		key(KeyEvent.VK_S);
		assertEquals(3, cell(5, 5));
		key(KeyEvent.VK_UP);
		key(KeyEvent.VK_S);
		// On the KARA cell (5,4), bamboo, Enter, island and cross all change nothing, so play
		// cannot enlarge the puzzle.
		key(KeyEvent.VK_ENTER);
		key(KeyEvent.VK_F);
		key(KeyEvent.VK_X);
		assertEquals(KARA, cell(5, 4));
		key(KeyEvent.VK_DOWN);
		key(KeyEvent.VK_X);
		// The cross replaces the bamboo. Delete and a digit then leave it in place, since neither
		// changes layer 0 during play.
		key(KeyEvent.VK_DELETE);
		key(KeyEvent.VK_7);
		assertEquals(11, cell(5, 5));
		click("edit");
		// Back in edit mode, the digit overwrites the cross.
		key(KeyEvent.VK_7);
		assertEquals(-7, cell(5, 5));
	}
}
