/*
 * Non-focusable button labelled "reverse" that calls the controller's reverse on each click,
 * leaving keyboard focus with the frame.
 */
package ui;

import controller.BambooController;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;

public class ReverseButton extends JButton {
	public ReverseButton(final BambooController controller) {
		setText("reverse");
		setFocusable(false);
		addActionListener( new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				controller.reverse();
			}
		});
	}
}
