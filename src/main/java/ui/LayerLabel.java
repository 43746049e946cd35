/*
 * Label showing the controller's current layer number, refreshed from the controller every time it
 * paints.
 */
package ui;

import controller.BambooController;

import java.awt.Graphics;

import javax.swing.JLabel;

public class LayerLabel extends JLabel {
	private BambooController controller;
	public LayerLabel(BambooController controller) {
		this.controller = controller;
		setText("000"); // 事前に設定しておく
	}
	public void paintComponent(Graphics g) {
		super.paintComponent(g);
		setText(""+controller.getLayer()); // 現在のレイヤを表示
	}
}
