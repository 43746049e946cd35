/*
 * Checks the editor window from start to close. It covers a new editor's size, cells, cursor and
 * title, then New with a chosen size replacing the window, and finally each key that closes it.
 */
package ui;

import controller.BambooController;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JSpinner;

import model.Cell;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

/** The editor's window: start, New and close. */
public class EditorTest extends GuiBase {

	@Test
	public void startOpensAnEmptyBoardWithTheCursorAtFiveFive() throws Exception {
		BambooController controller = startEditor();
		assertEquals(20, controller.getColumnCount());
		assertEquals(20, controller.getRowCount());
		for (int row = 0; row < 20; row++) {
			for (int column = 0; column < 20; column++) {
				// On the fresh board, every cell of layer 0 is KARA.
				assertEquals(Cell.KARA.getNumber(), controller.getNumberAt(0, row, column));
			}
		}
		assertEquals("(5,5)", status());
		assertEquals("BlueBamboo", frame().getTitle());
	}

	@Test
	public void newBoardOpensInANewWindow() throws Exception {
		startEditor();
		JFrame old = frame();
		// The cursor is moved first, so the final status shows that the new board sets its own
		// cursor instead of keeping (5,6).
		key(KeyEvent.VK_DOWN);
		click("New");
		JDialog dialog = dialog("New");
		onEdt(() -> {
			find(dialog, JSpinner.class, null).setValue(30);
			return null;
		});
		answer(dialog, "OK");
		// Waits until the old frame is no longer displayable before looking up the current frame.
		waitFor(() -> !old.isDisplayable());
		JFrame frame = frame();
		assertNotSame(old, frame);
		BambooController controller = controller(frame);
		assertEquals(30, controller.getColumnCount());
		assertEquals(30, controller.getRowCount());
		// A 30-cell board uses 20-pixel cells, and its panel is 30 * 20 + 1 = 601 pixels wide.
		assertEquals(20, controller.getSizeOfCell());
		assertEquals(30 * 20 + 1, controller.getPanelWidth());
		assertNotNull(onEdt(() -> find(frame, JLabel.class, "30x30, Size:20")));
		// The new 30 by 30 board puts the cursor at (7,7).
		assertEquals("(7,7)", status());
	}

	@Test
	public void escapeEndAndControlCCloseTheWindow() throws Exception {
		int[][] keys = { { KeyEvent.VK_ESCAPE, 0 }, { KeyEvent.VK_END, 0 },
			{ KeyEvent.VK_C, InputEvent.CTRL_DOWN_MASK } };
		for (int[] pressed : keys) {
			// Each key gets a new editor, because the previous window has been closed.
			startEditor();
			JFrame frame = frame();
			key(KeyEvent.VK_C);
			// A plain C leaves the window open; only Ctrl+C closes it.
			assertTrue(frame.isDisplayable());
			key(pressed[0], pressed[1]);
			assertFalse(frame.isDisplayable());
		}
	}
}
