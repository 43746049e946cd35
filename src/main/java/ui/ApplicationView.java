/*
 * A desktop BambooView that adds file handling. It sets the system look and feel, builds a toolbar
 * whose buttons call the controller for new, open, save and both URL kinds, and builds a status
 * bar with layer, reverse and rotate controls. One JFileChooser is shared by opening and saving,
 * and its filter list is rebuilt on each use. Opening picks a load path from the file's suffix.
 * Saving takes the suffix from the name or the active filter, then picks an image, ATF or
 * image-plus-URL write. Ctrl+S saves, and a plain S sets bamboo to "horizontal".
 */
package ui;

import components.AtfFilter;
import components.JpegFilter;
import components.JpegWatermarkFilter;
import components.PngFilter;
import components.SaveAllFilter;

import controller.ApplicationController;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.IOException;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JToolBar;
import javax.swing.SpinnerNumberModel;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import model.BambooModel;

public class ApplicationView extends BambooView {
	/**
	 * Package-private so the inner listener classes can use it.
	 */
	ApplicationController controller;
	/**
	 * Shared by open and save; each use resets its filters before adding its own.
	 */
	JFileChooser fileChooser;
	SaveAllFilter saveAllFilter = new SaveAllFilter();
	JpegWatermarkFilter jpegWatermarkFilter = new JpegWatermarkFilter();
	PngFilter pngFilter = new PngFilter();
	AtfFilter atfFilter = new AtfFilter();
	private JpegFilter jpegFilter = new JpegFilter();

	public ApplicationView(ApplicationController controller, BambooModel model) {
		super(controller, model);
		this.controller = controller;
		// A failure here only prints its trace, and the view goes on with the default look and
		// feel.
		try {
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (UnsupportedLookAndFeelException e) {
			e.printStackTrace();
		}
		fileChooser = new JFileChooser();
		// With no all-files entry, the active filter is always one that was added, which
		// createFileName uses to pick a suffix.
		fileChooser.setAcceptAllFileFilterUsed(false);
	}

	@Override
	protected JPanel northPanel() {
		JPanel upperPanel = new JPanel(new BorderLayout());
		JToolBar toolBar = new JToolBar();
		toolBar.setFloatable(false);
		toolBar.setFocusable(false);
		JButton newButton = new JButton(new ImageIcon(getClass().getResource(
				"new.gif")));
		newButton.setToolTipText("New");
		newButton.addActionListener(new NewListener());
		// Non-focusable toolbar buttons don't take keyboard focus when clicked.
		newButton.setFocusable(false);
		toolBar.add(newButton);
		JButton openButton = new JButton(new ImageIcon(getClass().getResource(
				"open.gif")));
		openButton.setToolTipText("Open");
		openButton.setFocusable(false);
		openButton.addActionListener(new OpenListener());
		toolBar.add(openButton);
		JButton saveImageButton = new JButton(new ImageIcon(getClass()
				.getResource("save.gif")));
		saveImageButton.setToolTipText("Save");
		saveImageButton.setFocusable(false);
		saveImageButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				controller.save();
			}
		});
		toolBar.add(saveImageButton);
		JButton urlButton = new JButton("URL(Long)");
		urlButton.setToolTipText("URL");
		urlButton.setFocusable(false);
		urlButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				controller.url();
			}
		});
		toolBar.add(urlButton);
		JButton urlShortButton = new JButton("URL(Short)");
		urlShortButton.setToolTipText("URL");
		urlShortButton.setFocusable(false);
		urlShortButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				controller.urlShort();
			}
		});
		toolBar.add(urlShortButton);
		upperPanel.add(toolBar, BorderLayout.WEST);
		// Unlike the applet view, the lock panel here is built without a mode argument.
		upperPanel.add(new LockButtonPanel(controller));
		upperPanel.add(sizeLabel(), BorderLayout.EAST);
		return upperPanel;
	}

	@Override
	public JPanel southPanel() {
		JPanel statusBar = new JPanel();
		statusBar.setLayout(new BorderLayout());
		JLabel coordinateLabel = new CoordinateLabel(controller);
		coordinateLabel.setHorizontalAlignment(JLabel.CENTER);
		statusBar.add(coordinateLabel, BorderLayout.CENTER);
		JPanel buttonPanel = new JPanel();
		buttonPanel.add(leftButton());
		buttonPanel.add(new LayerPlusButton(controller));
		buttonPanel.add(new LayerLabel(controller));
		buttonPanel.add(new ReverseButton(controller));
		JButton rotateButton = new RotateButton(
				controller);
		buttonPanel.add(rotateButton);
		// Rotation is offered only on square boards; 20 rows by 30 columns disables it.
		if (controller.getRowCount() != controller.getColumnCount()) {
			rotateButton.setEnabled(false);
		}
		statusBar.add(buttonPanel, BorderLayout.EAST);
		return statusBar;
	}

	public int getIndent() {
		return indent;
	}

	class NewListener implements ActionListener {
		private JDialog dialog;
		private JSpinner spinner;
		private JSpinner sizeSpinner;
		/**
		 * Last block count read from the spinner; it starts at 20 to match the spinner, so OK
		 * works even if the count is never changed.
		 */
		int masu = 20;

		public void actionPerformed(ActionEvent e) {
			dialog = new JDialog(getFrame(), "New", true);
			JPanel panel = new JPanel(new GridLayout(2, 2));
			JLabel masuLabel = new JLabel("Number of Blocks");
			panel.add(masuLabel);
			final SpinnerNumberModel masuModel = new SpinnerNumberModel(20, 1,
					1000, 1);
			spinner = new JSpinner(masuModel);
			// Block size runs from 1 up to sizeOfOriginal and starts at the top.
			final SpinnerNumberModel sizeModel = new SpinnerNumberModel(sizeOfOriginal, 1,
					sizeOfOriginal, 1);
			sizeSpinner = new JSpinner(sizeModel);
			spinner.addChangeListener(new ChangeListener() {
				@Override
				public void stateChanged(ChangeEvent e) {
					masu = masuModel.getNumber().intValue();
					// Up to 25 blocks keep full size; past that the size becomes 600 / masu, so 40
					// blocks give 15.
					if (masu <= 25) {
						sizeModel.setValue(sizeOfOriginal);
					} else {
						int size = 600 / masu;
						sizeModel.setValue(size);
					}
				}
			});
			panel.add(spinner);
			JLabel sizeLabel = new JLabel("Size of a Block");
			panel.add(sizeLabel);
			panel.add(sizeSpinner);
			dialog.add(panel);
			JButton button = new JButton("OK");
			button.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent e) {
					// The size is read when OK is clicked, and the current frame is disposed
					// before the controller builds the new one.
					int size = sizeModel.getNumber().intValue();
					disposeFrame();
					controller.newFrame(masu, size);
				}
			});
			// The grid goes in the dialog's default center and the button below it.
			dialog.add(button, BorderLayout.SOUTH);
			dialog.pack();
			Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
			// Centers the dialog on the screen.
			dialog.setLocation((screenSize.width - dialog.getWidth()) / 2,
					(screenSize.height - dialog.getHeight()) / 2);
			// The dialog is modal, so this call blocks until it closes.
			dialog.setVisible(true);
		}
	}

	class OpenListener implements ActionListener {
		@Override
		public void actionPerformed(ActionEvent ae) {
			// Clears the save filters left from an earlier save dialog.
			fileChooser.resetChoosableFileFilters();
			fileChooser.addChoosableFileFilter(jpegWatermarkFilter);
			fileChooser.addChoosableFileFilter(pngFilter);
			fileChooser.addChoosableFileFilter(atfFilter);
			fileChooser.setFileFilter(jpegWatermarkFilter);
			fileChooser.setDialogTitle("Read Data *.jpeg *png *.atf");
			int returnVal = fileChooser.showOpenDialog(getFrame());
			if (returnVal == JFileChooser.APPROVE_OPTION) {
				File file = fileChooser.getSelectedFile();
				// A typed name with no file behind it is ignored without a message.
				if (!file.exists()) {
					return;
				}
				String fileName = file.getPath();
				// Only .png, .jpeg and .atf are opened, so a .jpg name returns at the check below.
				String[] format = { "png","jpeg", "atf" };
				if (!isAllowedFormat(fileName, format)) {
					return;
				}
				if (endsWithIgnoreCase(fileName, "atf")) {
					// Both loads build a new frame through newFrame, so the current one goes.
					disposeFrame();
					controller.loadAtf(file);
				} else if (endsWithIgnoreCase(fileName, "jpeg")||endsWithIgnoreCase(fileName, "png")) {
					// An image that can't be read leaves this window and its board as they are.
					try {
						controller.decode(file);
						disposeFrame();
					} catch (IOException e) {
						JOptionPane.showMessageDialog(getFrame(), e.getMessage(), "not opened", JOptionPane.ERROR_MESSAGE);
					}
				}
			}
		}
	}

	/**
	 * A name that already has an allowed suffix is kept; otherwise the active filter adds one, so
	 * "map" under PngFilter becomes "map.png".
	 */
	public String createFileName(String fileName, String[] format) {
		if (isAllowedFormat(fileName, format)) {
			return fileName;
		} else if (fileChooser.getFileFilter() instanceof JpegFilter) {
			fileName += ".jpg";
			return fileName;
		} else if (fileChooser.getFileFilter() instanceof AtfFilter) {
			fileName += ".atf";
			return fileName;
		} else if (fileChooser.getFileFilter() instanceof JpegWatermarkFilter) {
			fileName += ".jpeg";
			return fileName;
		} else if (fileChooser.getFileFilter() instanceof PngFilter) {
			fileName += ".png";
			return fileName;
		} else {
			return fileName;
		}
	}

	public void save() {
		fileChooser.resetChoosableFileFilters();
		fileChooser.setDialogTitle("Save");
		fileChooser.addChoosableFileFilter(saveAllFilter);
		fileChooser.addChoosableFileFilter(jpegWatermarkFilter);
		fileChooser.addChoosableFileFilter(pngFilter);
		fileChooser.addChoosableFileFilter(jpegFilter);
		fileChooser.addChoosableFileFilter(atfFilter);
		fileChooser.setFileFilter(saveAllFilter);
		int returnVal = fileChooser.showSaveDialog(getFrame());
		if (returnVal == JFileChooser.APPROVE_OPTION) {
			File file = fileChooser.getSelectedFile();
			String fileName = file.getPath();
			String[] format = { "png", "jpg", "jpeg", "atf" };
			fileName = createFileName(fileName, format);
			if (fileName == null) {
				return;
			}
			// Lower-casing makes the suffix match case-insensitive.
			String lowerName = fileName.toLowerCase();
			file = new File(fileName);
			try {
				if (lowerName.endsWith(".png")) {
					controller.saveImageEncode(file, "png");
				} else if (lowerName.endsWith(".jpeg")||lowerName.endsWith(".jpg")) {
					controller.saveImageEncode(file, "jpeg");
				} else if (lowerName.endsWith(".atf")) {
					controller.saveAtf(file);
				} else {
					// Anything else, e.g. a name chosen under the save-all filter, is written as a
					// jpeg image and then passed to saveUrl under the same name.
					controller.saveImageEncode(file, "jpeg");
					controller.saveUrl(file);
				}
			} catch (IOException e) {
				// Write failures are shown in a dialog, not rethrown.
				JOptionPane.showMessageDialog(getFrame(), e.getMessage(), "not saved", JOptionPane.ERROR_MESSAGE);
			}
		}
		// Clears the chosen file so the next dialog doesn't start with this name.
		fileChooser.setSelectedFile(null);
	}

	protected boolean isAllowedFormat(String fileName, String[] suffix) {
		String lowerName = fileName.toLowerCase();
		for (int i = 0; i < suffix.length; i++) {
			// The dot is required, so "map.png" matches "png" but "mappng" doesn't.
			if (lowerName.endsWith("." + suffix[i])) {
				return true;
			}
		}
		return false;
	}

	protected boolean endsWithIgnoreCase(String fileName, String suffix) {
		String lowerName = fileName.toLowerCase();
		// Same dotted, case-insensitive match as isAllowedFormat, for one suffix.
		if (lowerName.endsWith("." + suffix)) {
			return true;
		}
		return false;
	}

	@Override
	protected void processKey(KeyEvent e) {
		// The base class handles the key first, and then S is handled here as well.
		super.processKey(e);
		int keyCode = e.getKeyCode();
		switch (keyCode) {
		case KeyEvent.VK_S:
			// With Ctrl, S saves through the controller; without it, S sets bamboo to
			// "horizontal".
			if (e.isControlDown()) {
				controller.save();
			} else {
				controller.setBamboo("horizontal");
			}
			break;
		default:
			break;
		}
	}
}
