/*
 * Sends a small puzzle through each save format and each URL form, then checks where it comes
 * back. Before each test, the editor blanks a 4 by 3 block from (5,5) to (8,7), then puts a cross
 * at (7,5), a horizontal bamboo at (6,5) and the number 3 at (5,5). Opening centres the saved
 * rectangle on a square board of at least 20, so this puzzle reappears at (9,9).
 */
package ui;

import controller.BambooController;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.nio.file.Files;

import javax.swing.JFrame;

import model.Board;
import model.Cell;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** Save, Open and the URLs, on a 4 x 3 puzzle at (5,5): a 3, a horizontal bamboo, a cross. */
public class FilesTest extends GuiBase {
	private static final int KARA = Cell.KARA.getNumber();
	/**
	 * The prefix that the URL tests expect in front of each query.
	 */
	private static final String PAGE = "http://localhost/bamboo.html";
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private BambooController controller;

	@Before
	public void makePuzzle() throws Exception {
		controller = startEditor();
		for (int i = 0; i < 3; i++) {
			key(KeyEvent.VK_RIGHT, InputEvent.SHIFT_DOWN_MASK);
		}
		// The cursor is now at (8,7); Enter blanks the block, and the moves that follow walk back
		// along row 5 to (5,5).
		key(KeyEvent.VK_DOWN, InputEvent.SHIFT_DOWN_MASK);
		key(KeyEvent.VK_DOWN, InputEvent.SHIFT_DOWN_MASK);
		key(KeyEvent.VK_ENTER);
		key(KeyEvent.VK_UP);
		key(KeyEvent.VK_UP);
		key(KeyEvent.VK_LEFT);
		key(KeyEvent.VK_X);
		key(KeyEvent.VK_LEFT);
		key(KeyEvent.VK_S);
		key(KeyEvent.VK_LEFT);
		key(KeyEvent.VK_3);
	}

	private int cell(int x, int y) {
		return controller.getNumberAt(0, y - 1, x - 1);
	}

	private File save(String name) throws Exception {
		File file = new File(folder.getRoot(), name);
		click("Save");
		choose(file);
		// Returns the file so the caller can wait for it to be written.
		return file;
	}

	/** Opens the file; the new window's controller when it replaces the window, else null. */
	private BambooController open(File file) throws Exception {
		JFrame old = frame();
		click("Open");
		choose(file);
		// Open gives no event to wait for, so a fixed pause lets any new window appear. If the old
		// frame is still displayable, the file was refused.
		Thread.sleep(200);
		if (onEdt(old::isDisplayable)) {
			assertSame(old, frame());
			return null;
		}
		// A successful Open replaces the window, so the field is pointed at the new controller.
		return controller = controller(frame());
	}

	/** The puzzle centred on a 20 board: its 4 x 3 cells start at (9,9). */
	private void assertPuzzleAtNineNine(boolean withBamboo) {
		assertEquals(-3, cell(9, 9));
		// ATF keeps only numbers, so callers pass false and expect blanks where the bamboo and
		// cross were.
		assertEquals(withBamboo ? 3 : 0, cell(10, 9));
		assertEquals(withBamboo ? 11 : 0, cell(11, 9));
		// (12,11) is the far corner of the block: (20 - 4) / 2 + 1 = 9 for x and (20 - 3) / 2 + 1
		// = 9 for y.
		assertEquals(0, cell(12, 11));
		assertEquals(KARA, cell(8, 9));
		assertEquals(KARA, cell(13, 9));
		assertEquals(KARA, cell(9, 12));
	}

	@Test
	public void watermarkedPngAndJpegOpenAsSaved() throws Exception {
		for (String name : new String[] { "p.png", "p.jpeg" }) {
			File file = save(name);
			// The file may be written after choose returns, so the test waits until it is not
			// empty.
			waitFor(() -> file.length() > 0);
			open(file);
			// Both image formats bring back the bamboo and the cross as well.
			assertPuzzleAtNineNine(true);
			assertEquals(20, controller.getColumnCount());
		}
	}

	@Test
	public void aSelectionSavesExactlyThatRectangle() throws Exception {
		key(KeyEvent.VK_RIGHT);
		key(KeyEvent.VK_RIGHT, InputEvent.SHIFT_DOWN_MASK);
		key(KeyEvent.VK_DOWN, InputEvent.SHIFT_DOWN_MASK);
		// Only the selected 2 by 2 block from (6,5) to (7,6) is saved. Centring puts it at
		// (10,10), with KARA all around.
		File file = save("s.png");
		waitFor(() -> file.length() > 0);
		open(file);
		assertEquals(3, cell(10, 10));
		assertEquals(11, cell(11, 10));
		assertEquals(0, cell(10, 11));
		assertEquals(0, cell(11, 11));
		assertEquals(KARA, cell(9, 10));
		assertEquals(KARA, cell(12, 10));
		assertEquals(KARA, cell(10, 12));
	}

	@Test
	public void aPuzzleThatFillsTheBoardSavesToItsEdges() throws Exception {
		// The drag covers the whole 480-pixel board and selects all 20 by 20 cells. Enter blanks
		// them, and 3 goes on the cursor at the far corner, (20,20).
		drag(0, 0, 20 * 24 - 1, 20 * 24 - 1);
		key(KeyEvent.VK_ENTER);
		key(KeyEvent.VK_3);
		File whole = save("w.png");
		waitFor(() -> whole.length() > 0);
		open(whole);
		// A 20 by 20 rectangle needs no centring, so every cell keeps its position.
		assertEquals(-3, cell(20, 20));
		assertEquals(0, cell(1, 1));
		// Open puts the cursor at (5,5): click the last cell before selecting the corner.
		drag(20 * 24 - 1, 20 * 24 - 1, 20 * 24 - 1, 20 * 24 - 1);
		// This selects the 2 by 2 corner from (19,19) to (20,20). It reopens centred from (10,10)
		// to (11,11), with the 3 at (11,11).
		key(KeyEvent.VK_LEFT, InputEvent.SHIFT_DOWN_MASK);
		key(KeyEvent.VK_UP, InputEvent.SHIFT_DOWN_MASK);
		File corner = save("c.png");
		waitFor(() -> corner.length() > 0);
		open(corner);
		assertEquals(-3, cell(11, 11));
		assertEquals(0, cell(10, 10));
		assertEquals(KARA, cell(9, 9));
		assertEquals(KARA, cell(12, 12));
	}

	@Test
	public void atfKeepsTheNumbers() throws Exception {
		File file = save("p.atf");
		waitFor(() -> file.length() > 0);
		// ATF holds the size of the rectangle and only its number cells, 1-based within it and
		// with positive values.
		assertEquals("size:4x3\n(1,1):3\n", new String(Files.readAllBytes(file.toPath())));
		open(file);
		assertPuzzleAtNineNine(false);
	}

	@Test
	public void saveAllWritesTheImageAndTheShortUrl() throws Exception {
		// Given a bare name, Save All writes both all.jpeg and all.txt. The text holds the short
		// URL followed by a newline.
		save("all");
		File text = new File(folder.getRoot(), "all.txt");
		waitFor(text::exists);
		assertTrue(new File(folder.getRoot(), "all.jpeg").length() > 0);
		assertEquals(PAGE + "?size=4x3&numbers=1.1.3\n", new String(Files.readAllBytes(text.toPath())));
	}

	@Test
	public void longAndShortUrlsReadBackIntoABoard() throws Exception {
		click("URL(Long)");
		String url = shownUrl();
		// The long form lists all 12 cells row by row: -3, the bamboo 3, the cross 11, then the
		// blanks.
		assertEquals(PAGE + "?size=4x3&data=-3,3,11,0,0,0,0,0,0,0,0,0", url);
		Board board = new Board(1, 1);
		board.loadUrl(url.substring(url.indexOf('?') + 1));
		assertEquals(20, board.getColumnCount());
		for (int row = 0; row < 20; row++) {
			for (int column = 0; column < 20; column++) {
				// The reloaded cells sit at 0-based rows 8 to 10 and columns 8 to 11, four further
				// on than in the editor.
				int saved = row >= 8 && row < 11 && column >= 8 && column < 12
					? controller.getNumberAt(0, row - 4, column - 4) : KARA;
				assertEquals(saved, board.getValueAt(row, column).getNumber());
			}
		}
		click("URL(Short)");
		url = shownUrl();
		// The short form carries only the number, so reloading blanks the cells that held the
		// bamboo and the cross.
		assertEquals(PAGE + "?size=4x3&numbers=1.1.3", url);
		board.loadUrl(url.substring(url.indexOf('?') + 1));
		assertEquals(-3, board.getValueAt(8, 8).getNumber());
		assertEquals(0, board.getValueAt(8, 9).getNumber());
		assertEquals(0, board.getValueAt(10, 11).getNumber());
		assertEquals(KARA, board.getValueAt(8, 12).getNumber());
	}

	@Test
	public void openRefusesMissingAndOtherFilesAndSaveAsksBeforeOverwriting() throws Exception {
		File jpg = folder.newFile("p.jpg");
		// A .jpg file, a missing .png and an empty .png are all refused, and the window stays.
		assertEquals(null, open(jpg));
		assertEquals(null, open(new File(folder.getRoot(), "missing.png")));
		assertEquals(null, open(folder.newFile("empty.png")));
		answer(dialog("not opened"), "OK");
		// After the "not opened" dialog is dismissed, the puzzle is unchanged.
		assertEquals(-3, cell(5, 5));
		File atf = save("p.atf");
		waitFor(() -> atf.length() > 0);
		key(KeyEvent.VK_4);
		click("Save");
		choose(atf);
		// Answering No keeps the earlier file without the new 4 and writes no renamed copy.
		answer(dialog("choose one"), "No");
		assertEquals("size:4x3\n(1,1):3\n", new String(Files.readAllBytes(atf.toPath())));
		assertFalse(new File(folder.getRoot(), "p.atf.atf").exists());
	}

	@Test
	public void saveTellsWhenItCannotWrite() throws Exception {
		// A save into a folder that does not exist reports "not saved" and creates no file.
		File file = save("missing/p.png");
		answer(dialog("not saved"), "OK");
		assertFalse(file.exists());
	}
}
