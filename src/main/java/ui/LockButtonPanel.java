/*
 * Pair of radio buttons that switch the controller between edit and play: choosing edit calls
 * unlock and choosing play calls halfLock. The buttons share a group so only one is selected at a
 * time, and the mode argument only decides which one starts selected.
 */
package ui;

import controller.BambooController;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

// LockButtons
public class LockButtonPanel extends JPanel{
	
	public LockButtonPanel(final BambooController controller) { this(controller, Mode.EDIT_MODE); }
	public LockButtonPanel(final BambooController controller, Mode mode){
		// create mode button
		ButtonGroup modeGroup = new ButtonGroup();
		JRadioButton createModeButton = new JRadioButton("edit"); // create mode
		createModeButton.setFocusable(false);
		createModeButton.addActionListener( new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				controller.unlock();
			}
		});
		// answer mode button
		JRadioButton answerModeButton = new JRadioButton("play"); // answer mode
		answerModeButton.setFocusable(false);
		answerModeButton.addActionListener( new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				controller.halfLock();
			}
		});
		modeGroup.add(createModeButton);
		modeGroup.add(answerModeButton);
		this.add(createModeButton);
		this.add(answerModeButton);
		// setSelected fires no action event, so the starting selection does not call the
		// controller.
		if (mode == Mode.PLAY_MODE) {
			answerModeButton.setSelected(true);
		} else if (mode == Mode.EDIT_MODE) {
			createModeButton.setSelected(true);
		} else {
			assert (false);
		}
	}
	
	public static enum Mode {
		PLAY_MODE, 
		EDIT_MODE,
	}
}
