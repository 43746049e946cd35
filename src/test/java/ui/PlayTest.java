package ui;

import controller.BambooController;

import java.applet.AppletStub;
import java.awt.event.KeyEvent;
import java.lang.reflect.Proxy;
import java.net.URL;

import javax.swing.JLabel;
import javax.swing.JRadioButton;

import model.Cell;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The play view, started as a web page would start it, on the URLs that the editor gives. */
@SuppressWarnings({ "removal", "deprecation" })
public class PlayTest extends GuiBase {

	private BambooController play(String url) throws Exception {
		onEdt(() -> {
			BambooApplet applet = new BambooApplet();
			// The page hands the applet its address; nothing else of the stub is asked for.
			applet.setStub((AppletStub) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] { AppletStub.class }, (proxy, method, args) -> new URL(url)));
			applet.init();
			return null;
		});
		return controller(frame());
	}

	@Test
	public void longAndShortUrlsOpenTheirPuzzleInPlay() throws Exception {
		// The short URL is 21 wide, so its board is 21 x 21 and its number lands where the long one's does.
		String[][] urls = { { "http://localhost/bamboo.html?size=2x1&data=-4,0", "20x20, Size:24" },
			{ "http://localhost/bamboo.html?size=21x2&numbers=1.10.4", "21x21, Size:24" } };
		for (String[] url : urls) {
			BambooController controller = play(url[0]);
			assertTrue(component(JRadioButton.class, "play").isSelected());
			assertNotNull(component(JLabel.class, url[1]));
			assertEquals(-4, controller.getNumberAt(0, 9, 9));
			assertEquals(0, controller.getNumberAt(0, 9, 10));
			assertEquals(Cell.KARA.getNumber(), controller.getNumberAt(0, 8, 9));
			drag(9 * 24 + 1, 9 * 24 + 1, 9 * 24 + 1, 9 * 24 + 1);
			key(KeyEvent.VK_7);
			key(KeyEvent.VK_S);
			assertEquals(-4, controller.getNumberAt(0, 9, 9));
			key(KeyEvent.VK_RIGHT);
			key(KeyEvent.VK_S);
			assertEquals(3, controller.getNumberAt(0, 9, 10));
			// The layers above the problem's are the player's own and take every mark.
			click("+");
			key(KeyEvent.VK_LEFT);
			key(KeyEvent.VK_S);
			assertEquals(3, controller.getNumberAt(1, 9, 9));
			assertEquals(-4, controller.getNumberAt(0, 9, 9));
			closeWindows();
		}
	}
}
