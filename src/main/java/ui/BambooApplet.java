package ui;

import controller.AppletController;

import javax.swing.JApplet;

import model.BambooModel;

/**
 * The play view as a web page loads it: the puzzle comes from the page's query, as URL(Long) and
 * URL(Short) make it.
 */
@SuppressWarnings("removal")
public class BambooApplet extends JApplet {
	public void init() {
		BambooModel model = new BambooModel();
		String query = getDocumentBase().getQuery();
		if (query != null) {
			model.getLayerList().loadUrl(query);
		}
		new AppletController(model);
	}
}
