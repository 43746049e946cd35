/*
 * Stand-in for the browser that ran applets, which no longer exists for Java 17. It is not part of
 * the program: it gives ui.BambooApplet the page URL from its command line as the document base,
 * then calls init() and start(), and nothing more.
 *
 * java -cp target/classes stubs/AppletHost.java 'URL'
 */
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.net.URL;

import javax.swing.SwingUtilities;

import ui.BambooApplet;

@SuppressWarnings({ "removal", "deprecation" })
public class AppletHost {
	public static void main(String[] args) throws Exception {
		final URL page = new URL(args[0]);
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				BambooApplet applet = new BambooApplet();
				applet.setStub(new AppletStub() {
					public boolean isActive() {
						return true;
					}

					public URL getDocumentBase() {
						return page;
					}

					public URL getCodeBase() {
						return page;
					}

					public String getParameter(String name) {
						return null;
					}

					public AppletContext getAppletContext() {
						return null;
					}

					public void appletResize(int width, int height) {
					}
				});
				applet.init();
				applet.start();
			}
		});
	}
}
