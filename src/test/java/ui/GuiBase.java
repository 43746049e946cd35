package ui;

import controller.BambooController;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;

import static org.junit.Assert.fail;

/**
 * Drives the program's windows as a user would: keys and clicks go to the showing frame, modal
 * dialogs are answered from the test thread. Every window is closed after each test.
 */
public abstract class GuiBase {

	@After
	public void closeWindows() throws Exception {
		onEdt(() -> {
			for (Window window : Window.getWindows()) {
				window.dispose();
			}
			return null;
		});
	}

	/** Starts the editor as its jar does and returns the controller of its window. */
	protected BambooController startEditor() throws Exception {
		Main.main(new String[0]);
		return controller(frame());
	}

	/** The one showing frame of the program. */
	protected JFrame frame() throws Exception {
		return waitFor(() -> {
			for (Window window : Window.getWindows()) {
				if (window instanceof JFrame && window.isShowing()) {
					return (JFrame) window;
				}
			}
			return null;
		});
	}

	protected BambooController controller(JFrame frame) throws Exception {
		return onEdt(() -> find(frame, BambooPanel.class, null).controller);
	}

	/** Presses a key on the frame, with modifiers such as InputEvent.SHIFT_DOWN_MASK. */
	protected void key(int keyCode, int... modifiers) throws Exception {
		JFrame frame = frame();
		int mask = modifiers.length == 0 ? 0 : modifiers[0];
		onEdt(() -> {
			frame.dispatchEvent(new KeyEvent(frame, KeyEvent.KEY_PRESSED, System.currentTimeMillis(),
				mask, keyCode, KeyEvent.CHAR_UNDEFINED));
			return null;
		});
	}

	/** Presses the mouse on the board at pixel (x, y) and drags it to (toX, toY). */
	protected void drag(int x, int y, int toX, int toY) throws Exception {
		BambooPanel panel = component(BambooPanel.class, null);
		onEdt(() -> {
			long now = System.currentTimeMillis();
			panel.dispatchEvent(new MouseEvent(panel, MouseEvent.MOUSE_PRESSED, now,
				InputEvent.BUTTON1_DOWN_MASK, x, y, 1, false, MouseEvent.BUTTON1));
			panel.dispatchEvent(new MouseEvent(panel, MouseEvent.MOUSE_DRAGGED, now,
				InputEvent.BUTTON1_DOWN_MASK, toX, toY, 0, false, MouseEvent.NOBUTTON));
			return null;
		});
	}

	/** Clicks the button whose text (or a button's tool tip) is name; a dialog it opens stays open. */
	protected void click(String name) throws Exception {
		AbstractButton button = component(AbstractButton.class, name);
		SwingUtilities.invokeLater(button::doClick);
		onEdt(() -> null);
	}

	/** Waits for the showing dialog with the title. */
	protected JDialog dialog(String title) throws Exception {
		return waitFor(() -> {
			for (Window window : Window.getWindows()) {
				if (window instanceof JDialog && window.isShowing() && title.equals(((JDialog) window).getTitle())) {
					return (JDialog) window;
				}
			}
			return null;
		});
	}

	/** Clicks the button named name in the dialog. */
	protected void answer(JDialog dialog, String name) throws Exception {
		AbstractButton button = onEdt(() -> find(dialog, AbstractButton.class, name));
		onEdt(() -> {
			button.doClick();
			return null;
		});
	}

	/** Chooses the file in the file dialog that is showing or about to show. */
	protected void choose(java.io.File file) throws Exception {
		JFileChooser chooser = waitFor(() -> {
			for (Window window : Window.getWindows()) {
				if (window instanceof JDialog && window.isShowing()) {
					return find((JDialog) window, JFileChooser.class, null);
				}
			}
			return null;
		});
		onEdt(() -> {
			chooser.setSelectedFile(file);
			chooser.approveSelection();
			return null;
		});
		onEdt(() -> null);
	}

	/** Reads the URL that the URL dialog shows, and closes it. */
	protected String shownUrl() throws Exception {
		JDialog dialog = dialog("URL");
		String url = onEdt(() -> find(dialog, JTextField.class, null).getText());
		answer(dialog, "OK");
		return url;
	}

	/** Paints the component, as the screen would, into an image. */
	protected BufferedImage paint(Component component) throws Exception {
		return onEdt(() -> {
			BufferedImage image = new BufferedImage(component.getWidth(), component.getHeight(),
				BufferedImage.TYPE_INT_RGB);
			component.paint(image.getGraphics());
			return image;
		});
	}

	/** The first component of the type in the showing frame whose text is name (any if null). */
	protected <T extends Component> T component(Class<T> type, String name) throws Exception {
		JFrame frame = frame();
		return onEdt(() -> find(frame, type, name));
	}

	/** The text of the label, as the next paint shows it. */
	protected String shown(Class<? extends JLabel> type) throws Exception {
		JLabel label = component(type, null);
		paint(label);
		return onEdt(label::getText);
	}

	/** The text of the status label. */
	protected String status() throws Exception {
		return shown(CoordinateLabel.class);
	}

	/** The first component of the type in the tree whose text (or a button's tool tip) is name (any if null). */
	protected static <T extends Component> T find(Container root, Class<T> type, String name) {
		for (Component child : root.getComponents()) {
			if (type.isInstance(child) && (name == null || named(child, name))) {
				return type.cast(child);
			}
			if (child instanceof Container) {
				T found = find((Container) child, type, name);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	private static boolean named(Component component, String name) {
		if (component instanceof JLabel) {
			return name.equals(((JLabel) component).getText());
		}
		return component instanceof AbstractButton && (name.equals(((AbstractButton) component).getText())
			|| name.equals(((AbstractButton) component).getToolTipText()));
	}

	protected static <T> T onEdt(Callable<T> call) throws Exception {
		AtomicReference<T> result = new AtomicReference<>();
		AtomicReference<Exception> failure = new AtomicReference<>();
		SwingUtilities.invokeAndWait(() -> {
			try {
				result.set(call.call());
			} catch (Exception e) {
				failure.set(e);
			}
		});
		if (failure.get() != null) {
			throw failure.get();
		}
		return result.get();
	}

	/** Polls on the event thread for up to ten seconds until the call gives something. */
	protected static <T> T waitFor(Callable<T> call) throws Exception {
		for (int i = 0; i < 200; i++) {
			T result = onEdt(call);
			if (result != null && !Boolean.FALSE.equals(result)) {
				return result;
			}
			Thread.sleep(50);
		}
		fail("timed out");
		return null;
	}
}
