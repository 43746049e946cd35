/*
 * Button labelled "-" that asks the controller to decrease the layer; it starts disabled and is
 * not focusable, so clicks leave keyboard focus with the frame.
 */
package ui;

import controller.BambooController;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;

public class LayerMinusButton extends JButton {
	public LayerMinusButton(final BambooController controller) {
		setText("-");
		setFocusable(false);
		setEnabled(false);
		addActionListener( new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				controller.decreaseLayer();
			}
		});
	}
}
