/*
 * Base class for the puzzle editor window, which subclasses complete by supplying the north and
 * south panels. createView builds the frame around a BambooPanel and a size label, makes the left
 * layer button before asking for those panels so they can fetch it through leftButton(), then
 * packs, centres and shows the frame. Key presses on the frame go through processKey, which mostly
 * maps each key to one controller call, and the frame is repainted after every key. Panel size
 * comes from the model's row and column counts, while the cell counts held here only feed the size
 * label.
 */
package ui;

import controller.BambooController;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

import model.BambooModel;

public abstract class BambooView {

	public static final int sizeOfOriginal = 24;
	public static final int indent=12;
	/**
	 * Read only into the size label text, which is built once in createView, so setParameter must
	 * come first for other values to show.
	 */
	private int cellsHorizontal=20;	// 出題セルの幅 
	private int cellsVertical=20;  	// 出題セルの高さ
	private int sizeOfCell=BambooView.sizeOfOriginal; // セルの幅,高さ
	
	private JFrame frame;			// 編集画面のフレーム
	private BambooPanel bambooPanel;	// 各セルの表示を行う
	
	private JLabel sizeLabel;		// サイズ表示
	
	private BambooController controller;		// 制御用のコントローラ
	private BambooModel model;
	
	private JButton leftButton;  // left button

	public BambooView(BambooController controller, BambooModel model) {
		this.controller = controller;
		this.model = model;
	}
	
	// model size, sizeOfCell ==> getPanelWidth, getPanelHeight
	public int getPanelWidth() {
		// One pixel more than the cells so the closing edge line fits: 20 columns of 24 pixels
		// give 481.
		return model.getColumnCount()*this.sizeOfCell+1;
	}
	public int getPanelHeight() {
		return model.getRowCount()*this.sizeOfCell+1;
	}
	public int getCellsWidth() {
		return this.cellsHorizontal;
	}
	public int getCellsHeight() {
		return this.cellsVertical;
	}
	public int getSizeOfCell() {
		return this.sizeOfCell;
	}
	protected JLabel sizeLabel() {
		return sizeLabel;
	}
	protected JFrame getFrame() {
		return frame;
	}
	protected void disposeFrame() {
		frame.dispose();
	}
	
	public void setParameter(int masuWidth, int masuHeight, int size) {
		this.cellsHorizontal = masuWidth;
		this.cellsVertical = masuHeight;
		this.sizeOfCell = size;
	}

	// 画面作成と表示
	public void createView() {
		// フレーム
		frame = new JFrame("BlueBamboo");
		Container contentPane = frame.getContentPane();
		// Closing the window disposes just this frame instead of exiting the program.
		frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		// Keys are caught on the frame itself, which is why the window's buttons are made
		// non-focusable and focus is requested at the end.
		frame.addKeyListener( new KeyAdapter() {
			public void keyPressed(KeyEvent e) { 
				processKey(e);
				frame.repaint();
			}
		});
		// キャンバス
		bambooPanel = new BambooPanel(controller);
		bambooPanel.setPreferredSize(new Dimension(
				controller.getPanelWidth(),
				controller.getPanelHeight()
		));
		contentPane.add( bambooPanel, BorderLayout.CENTER );
		// サイズ表示ラベル
		sizeLabel = new JLabel(cellsHorizontal+"x"+cellsVertical+", Size:"+getSizeOfCell());
		// Its text is fixed here; setParameter only changes fields and does not update this label.
		sizeLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		
		// Starts disabled, as LayerMinusButton's constructor disables it, until enableLeftButton
		// is called; it exists before northPanel and southPanel run so they can place it.
		leftButton = new LayerMinusButton(controller);  // 最初はminusボタン
		
		// 北パネル
		contentPane.add( northPanel(), BorderLayout.NORTH);
		// 南パネル
		contentPane.add( southPanel(), BorderLayout.SOUTH );
		// フレーム設定終了
		frame.pack();
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		frame.setLocation( (screenSize.width-frame.getWidth())/2,
						   (screenSize.height-frame.getHeight())/2 );
		frame.setResizable(false);
        frame.setVisible(true);
		frame.setFocusable(true);
        // Gives the frame keyboard focus so the key listener receives input at once.
        frame.requestFocus();
	}
	
	// 北パネルの作成 returns northPanel()
	// subclassでoverrideする
	protected abstract JPanel northPanel();
	
	// 南パネルの作成 returns southPanel()
	// subclassでoverrideする
	protected abstract JPanel southPanel();
	

	protected JButton leftButton() {
		return leftButton;
	}
	
	
	// url表示ダイアログの生成
	public void showURL(final String url) {
		// Modal, so setVisible below blocks until the OK button disposes the dialog.
		final JDialog dialog = new JDialog(frame, "URL", true);
		JTextField urlField = new JTextField(url);
		urlField.setEditable(false); // 編集不可
		urlField.selectAll(); // 選択されている状態にする
		// Selecting all the text and copying it puts the URL on the system clipboard before the
		// dialog shows.
		urlField.copy(); // コピーされた状態にする
		dialog.add( urlField, BorderLayout.CENTER);
		JPanel panel = new JPanel();
		JButton button = new JButton("OK");
		button.addActionListener( new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				dialog.dispose();
			}
		});
		panel.add(button);
		dialog.add(panel, BorderLayout.SOUTH);
		dialog.pack();
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		dialog.setLocation( (screenSize.width-dialog.getWidth())/2,
				            (screenSize.height-dialog.getHeight())/2 );
		dialog.setVisible(true);
	}	
	
	// キーを処理する (kDown)
	// 基本はBambooController.
	protected void processKey(KeyEvent e) {
		int keyCode = e.getKeyCode();
		// && binds tighter than ||, so this closes on Escape, End or Ctrl+C; none of these keys
		// has a case in the switch below.
		if (keyCode==KeyEvent.VK_ESCAPE||keyCode==KeyEvent.VK_END||
			keyCode==KeyEvent.VK_C && e.isControlDown()) {
			frame.dispose();
		}
		// 基本はcontrollerにまかせる
		switch(keyCode) {
		// カーソル移動
		case KeyEvent.VK_UP:
			// With Shift held, each arrow calls the controller's shift variant; otherwise it is a
			// plain move.
			if (e.isShiftDown()) controller.cursorShiftUp();
	        else controller.cursorUp();
			break;
		case KeyEvent.VK_DOWN:
			if (e.isShiftDown()) controller.cursorShiftDown();
	        else  controller.cursorDown();
	        break;
		case KeyEvent.VK_LEFT:
	        if (e.isShiftDown()) controller.cursorShiftLeft();
	        else controller.cursorLeft();
	        break;
		case KeyEvent.VK_RIGHT:
	        if (e.isShiftDown()) controller.cursorShiftRight();
	        else controller.cursorRight();
	        break;
		// ENTERキー
		case KeyEvent.VK_ENTER: 
			controller.cursorEnter();
			break;
		// SPACE KEY
        case KeyEvent.VK_SPACE:
       		controller.cursorSpace();
       		break;
        // DELETE KEY
        case KeyEvent.VK_DELETE:
        // Delete and Backspace fall through to the same call.
        case KeyEvent.VK_BACK_SPACE:
        	controller.cursorDelete();
        	break;
		// 竹の向き
		case KeyEvent.VK_T:
			controller.setBamboo("up"); break;
		case KeyEvent.VK_B:
			controller.setBamboo("down"); break;
		case KeyEvent.VK_A:
			controller.setBamboo("left"); break;
		case KeyEvent.VK_D:
			// Ctrl+D calls deleteAllIslands; plain D sets the "right" bamboo.
			if (e.isControlDown()) controller.deleteAllIslands();
			else controller.setBamboo("right");
			break;
		case KeyEvent.VK_S:
			// Ctrl+S does nothing here, so only plain S sets "horizontal".
			if ( !e.isControlDown() ) controller.setBamboo("horizontal");
			break;
		case KeyEvent.VK_G:
			controller.setBamboo("vertical"); break;
		// X
		case KeyEvent.VK_X:
			controller.setCross(); break;
		// 数字
		case KeyEvent.VK_0: case KeyEvent.VK_NUMPAD0:
			// Top-row and numeric keypad digits give the same value.
			controller.setData(0); break;
		case KeyEvent.VK_1: case KeyEvent.VK_NUMPAD1:
			controller.setData(1); break;
		case KeyEvent.VK_2: case KeyEvent.VK_NUMPAD2:
			controller.setData(2); break;
		case KeyEvent.VK_3: case KeyEvent.VK_NUMPAD3:
			controller.setData(3); break;
		case KeyEvent.VK_4: case KeyEvent.VK_NUMPAD4:
			controller.setData(4); break;
		case KeyEvent.VK_5: case KeyEvent.VK_NUMPAD5:
			controller.setData(5); break;
		case KeyEvent.VK_6: case KeyEvent.VK_NUMPAD6:
			controller.setData(6); break;
		case KeyEvent.VK_7: case KeyEvent.VK_NUMPAD7:
			controller.setData(7); break;
		case KeyEvent.VK_8: case KeyEvent.VK_NUMPAD8:
			controller.setData(8); break;
		case KeyEvent.VK_9: case KeyEvent.VK_NUMPAD9:
			controller.setData(9); break;
		// 塗りつぶし
		case KeyEvent.VK_F:
			controller.makeIsland(); break;
		}
	}
	
	// canReplaceFile()
	public boolean canReplaceFile(File newFile) {
		// もう同じファイルがあるときは、上書きチェック
		if (newFile.exists()) {
			// A null parent centres the dialog on the screen. Closing it counts as No, so only an
			// explicit Yes or a file that does not exist yet returns true.
			int answer = JOptionPane.showConfirmDialog(null, "overwrite?", "choose one", JOptionPane.YES_NO_OPTION);
			if ( answer==JOptionPane.CLOSED_OPTION || answer==JOptionPane.NO_OPTION ) return false;
		}
		return true;
	}

	// write(G2D, int, int, int, int)
	public void write(Graphics2D g, int oX, int oY, int dataWidth, int dataHeight) {
		// Needs createView to have run first, since bambooPanel is created there.
		bambooPanel.write(g, oX, oY, dataWidth, dataHeight);
	}

	// viewを消す
	public void eraseView() {
		frame.dispose();
	}
	
	
	// enable/disableLeftButton
	public void enableLeftButton() { leftButton.setEnabled(true); }
	/**
	 * leftButton likewise exists only after createView.
	 */
	public void disableLeftButton() { leftButton.setEnabled(false); }
	
	// repaint
	public void repaint() {
		frame.repaint();	
	}
}
