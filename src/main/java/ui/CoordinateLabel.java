/*
 * Label that resets its own text on every paint from the controller: the cursor position as (x,y)
 * in normal mode, or the selection's width and height as [w,h] in region mode.
 */
package ui;

import controller.BambooController;

import java.awt.Graphics;

import javax.swing.JLabel;

public class CoordinateLabel extends JLabel {
	private BambooController controller;
	public CoordinateLabel(BambooController controller) {
		this.controller = controller;
	}
	public void paintComponent(Graphics g) {
		super.paintComponent(g);
		// setText
		if (!controller.isRegion()) {  // mode==normal
			int x = controller.getX();
			int y = controller.getY();
			setText("("+x+","+y+")");
		}
		else {
			int w = controller.getDataWidth();
			int h = controller.getDataHeight();
			setText("["+w+","+h+"]");
		}
	}
}
