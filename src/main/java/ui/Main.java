package ui;

import controller.ApplicationController;

import javax.swing.SwingUtilities;

import model.BambooModel;

/**
 * Starts the desktop editor on an empty 20 x 20 board.
 */
public class Main {
	public static void main(String[] args) {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				new ApplicationController(new BambooModel());
			}
		});
	}
}
