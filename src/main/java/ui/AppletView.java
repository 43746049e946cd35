/*
 * A BambooView that fills its panels with play controls only. The top bar holds reverse, rotate, a
 * lock panel in PLAY_MODE and the size label, and the status bar holds the coordinate label, the
 * left button and the layer controls. Here the rotate button is always enabled.
 */
package ui;

import controller.AppletController;

import java.awt.BorderLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;

import model.BambooModel;

public class AppletView extends  BambooView{
	private AppletController controller;

	public AppletView(AppletController controller,BambooModel model) {
		super(controller,model);
		this.controller = controller;
	}
	/**
	 * Overrides the base view's hook for the top area; the button row sits in the center and the
	 * size label at the east.
	 */
	protected JPanel northPanel() {
		JPanel upperPanel = new JPanel(new BorderLayout());
		JPanel panel = new JPanel();
		panel.add(new ReverseButton(controller));
		panel.add(new RotateButton(controller));
		panel.add(new LockButtonPanel(controller,LockButtonPanel.Mode.PLAY_MODE));
		upperPanel.add(panel);
		upperPanel.add(sizeLabel(),BorderLayout.EAST);
		return upperPanel;
	}
	protected JPanel southPanel() {
		JPanel statusBar = new JPanel();
		statusBar.setLayout(new BorderLayout());
		JLabel coordinateLabel = new CoordinateLabel(controller);
		coordinateLabel.setHorizontalAlignment(JLabel.CENTER);
		statusBar.add(coordinateLabel, BorderLayout.CENTER);
		JPanel buttonPanel = new JPanel();
		// leftButton is supplied by BambooView.
		buttonPanel.add(leftButton());
		buttonPanel.add(new LayerPlusButton(controller));
		buttonPanel.add(new LayerLabel(controller));
		statusBar.add(buttonPanel, BorderLayout.EAST);
		return statusBar;
	}
}
