/*
 * Base controller that maps user input onto the model's layer list and the Coordinate that tracks
 * the cursor and the selection. A subclass must call setView before any mouse, layer, URL or load
 * method runs, because those methods read the cell size and board size from the view or repaint
 * it. Mouse positions become 1-based cell indices: a press resets the anchor cell, and reaching a
 * different cell turns the selection into a region. Loading an ATF file or an image file clears
 * the board through newFrame and centres the loaded cells on it.
 */
package controller;

import java.io.File;
import java.io.IOException;

import model.BambooModel;
import model.BambooParser;
import model.Coordinate;

import ui.BambooView;

import utils.MathUtils;

import watermark.JikkenImage;

/**
 * 本全体を制御するコントローラ
 *
 */
public abstract class BambooController {

	/** modelを保持するためのフィールド */
	protected BambooModel model_;
	/**
	 * Assigned only through setView; it stays null until a subclass sets it.
	 */
	private BambooView view_;
	/**
	 * Obtained once from the model in the constructor and used by every cursor and selection
	 * method.
	 */
	private Coordinate coordinate_;
	/** パーサ */
	protected BambooParser parser = new BambooParser();

	/**
	 * コンストラクタ
	 * @param model
	 */
	public BambooController(BambooModel model) {
		this.coordinate_ = model.getCoordinate();
		model_ = model;
	}

	/**
	 * {@link BambooView}を設定します。
	 */
	protected void setView(BambooView view) {
		view_ = view;
	}

	/**
	 * 座標の移動、盤面上の移動を行います。
	 */
	public void cursorUp() {
		coordinate_.up();
	}

	public void cursorDown() {
		coordinate_.down();
	}

	public void cursorRight() {
		coordinate_.right();
	}

	public void cursorLeft() {
		coordinate_.left();
	}

	// Shiftがついている場合は領域の拡張
	public void cursorShiftLeft() {
		coordinate_.shiftLeft();
	}

	public void cursorShiftRight() {
		coordinate_.shiftRight();
	}

	public void cursorShiftDown() {
		coordinate_.shiftDown();
	}

	public void cursorShiftUp() {
		coordinate_.shiftUp();
	}

	/**
	 * {@link #setPoint(int, int)}を呼び出し、{@link BambooView#repaint()}を呼び出します。
	 */
	public void mouseDragged(int x, int y) {
		setPoint(x, y);
		view_.repaint();
	}

	/**
	 * {@link #setPoint0(int, int)}を呼び出し、{@link #setPoint(int, int)}を呼び出し、{@link BambooView#repaint()}を呼び出します。
	 * @param x,y マウスの押し下げの位置
	 */
	public void mousePressed(int x, int y) {
		// setPoint0 must run first, because setPoint compares the new cell with x0 and y0; a press
		// alone therefore leaves region false.
		setPoint0(x, y);
		setPoint(x, y);
		view_.repaint();
	}

	/**
	 * 領域選択中なら領域内の竹を削除し、そうでなければ{@link #cursorEnter()}を呼び出します。
	 */
	public void cursorSpace() {
		if (coordinate_.isRegion()) {
			deleteBamboo();
			// The deletion reads the current bounds, so it runs before coordinate_.space() is
			// called.
			coordinate_.space();
		} else {
			cursorEnter();
		}
	}

	/**
	 * {@link LayerList#deleteBamboo(int, int, int, int) }を使って選択領域内の竹を削除します。
	 */
	private void deleteBamboo() {
		model_.getLayerList().
			deleteBamboo(coordinate_.getXMin(), coordinate_.getXMax(), coordinate_.getYMin(), coordinate_.getYMax());
	}

	/**
	 * 領域を削除します。
	 */
	public void cursorDelete() {
		model_.deleteRegion();
		coordinate_.delete();
	}

	/**
	 * 選択領域に値0を設定します。
	 */
	public void cursorEnter() {
		model_.setMap(0, coordinate_.getXMin(), coordinate_.getXMax(), coordinate_.getYMin(), coordinate_.getYMax());
		coordinate_.enter();
	}

	/**
	 * {@link Coordinate} の x0,y0 を設定します。
	 */
	public void setPoint0(int x, int y) {
		// A new press always starts as a single-cell selection.
		coordinate_.setRegion(false);
		// Integer division by the cell size plus one gives 1-based cells; with 20-pixel cells,
		// pixels 0 to 19 map to 1 and pixel 45 maps to 3.
		coordinate_.setX0(x / view_.getSizeOfCell() + 1);
		coordinate_.setY0(y / view_.getSizeOfCell() + 1);
	}

	/**
	 * {@link Coordinate} の x,y を設定し、x0,y0 と異なれば領域選択にします。
	 */
	public void setPoint(int locationX, int locationY) {
		int x = locationX / view_.getSizeOfCell() + 1;
		int y = locationY / view_.getSizeOfCell() + 1;
		coordinate_.setX(x);
		coordinate_.setY(y);
		int x0 = coordinate_.getX0();
		int y0 = coordinate_.getY0();
		// A region starts only when the cell differs from the anchor; moving back onto the anchor
		// does not clear it.
		if (x != x0 || y != y0)
			coordinate_.setRegion(true);
	}

	/**
	 * 指定したマス数で新しいmapを作成します。
	 */
	public void newFrame(int masu, int size) {
		model_.getLayerList().newMaps(masu, masu);
		// The cursor and selection are reset together with the new maps.
		coordinate_.initializeData();
	}

	/** ATF形式のファイルからデータを読み込みます。 */
	public void loadAtf(File file) {
		//AtfManagerクラスのインスタンスを作成
		AtfManager manager = new AtfManager(file);
		int widthRead = manager.getWidth();
		int heightRead = manager.getHeight();
		int[][] cells = manager.getCells();
		//一回マップを消す
		newFrame(MathUtils.max(widthRead, heightRead, 20), BambooView.sizeOfOriginal);
		// The spare cells are halved and shifted to 1-based; with 20 rows and a height of 12,
		// ystart = (20 - 12) / 2 + 1 = 5, so rows 5 to 16. Odd remainders round toward the top and
		// left.
		int ystart = (view_.getCellsHeight() - heightRead) / 2 + 1;
		int xstart = (view_.getCellsWidth() - widthRead) / 2 + 1;
		model_.getLayerList().setMap(cells,	xstart, widthRead, ystart, heightRead);
	}

	/** jikkenファイルからデータを読み込みます。 */
	public void decode(File file) throws IOException {
		//JikkenImageクラスのインスタンスを作成
		JikkenImage image = new JikkenImage(file);
		// int[]を取得
		int[] header = image.extractIntArray(0, 0, 2);
		//セルの配列を取得
		int[][] cells = image.extractIntSquareArray(0, 0 + 1, header[1], header[0]);
		//一回マップを消す
		newFrame(MathUtils.max(header[0], header[1], 20), BambooView.sizeOfOriginal);
		// header[0] is used as the column count and header[1] as the row count, centred the same
		// way as in loadAtf.
		int ystart = (view_.getCellsHeight() - header[1]) / 2 + 1;
		int xstart = (view_.getCellsWidth() - header[0]) / 2 + 1;
		model_.getLayerList().setMap(cells, xstart, header[0], ystart, header[1]);
	}

	/**
	 * 一つ下の階層に変化します。
	 */
	public void decreaseLayer() {
		model_.getLayerList().decreaseLayer();
		// The left button is disabled only once layer 0 is reached; increaseLayer re-enables it
		// every time.
		if (model_.getLayerList().getLayer() == 0) {
			view_.disableLeftButton();
		}
		view_.repaint();
	}

	/**
	 * 一つ上の階層に変化します
	 */
	public void increaseLayer() {
		model_.getLayerList().increaseLayer();
		view_.enableLeftButton();
		view_.repaint();
	}

	/**
	 * データをセットします。
	 */
	public void setData(int data) {
		model_.setData(data);
	}

	/**
	 * 竹を設定します。
	 */
	public void setBamboo(String bamboo) {
		model_.setBamboo(bamboo);
	}

	/**
	 * 島を作成し、領域選択を解除します。
	 */
	public void makeIsland() {
		model_.makeIsland();
		// The selection is cancelled only after the island is built, because makeIsland works on
		// the current selection.
		coordinate_.cancelRegion();
	}

	public boolean isRegion() {
		return coordinate_.isRegion();
	}

	public int getX() {
		return coordinate_.getX();
	}

	public int getY() {
		return coordinate_.getY();
	}

	public int getX0() {
		return coordinate_.getX0();
	}

	public int getY0() {
		return coordinate_.getY0();
	}

	public void setRegion(boolean region) {
		coordinate_.setRegion(region);
	}

	public int getColumnCount() {
		return model_.getLayerList().getColumnCount();
	}

	public int getRowCount() {
		return model_.getLayerList().getRowCount();
	}

	public int getNumberAt(int layer, int row, int column) {
		// Returns the numeric code of the cell; ImageManager chooses what to draw from these
		// codes.
		return model_.getLayerList().getNumberAt(layer, row, column).getNumber();
	}

	public int getDataWidth() {
		return coordinate_.getDataWidth();
	}

	public int getDataHeight() {
		return coordinate_.getDataHeight();
	}

	public int getLayerSize() {
		return model_.getLayerList().getLayerSize();
	}

	public int getLayer() {
		return model_.getLayerList().getLayer();
	}

	/** 島を全て削除します。 */
	public void deleteAllIslands() {
		model_.getLayerList().deleteAllIslands();
	}

	/** {@link BambooModel#setCross()}を呼び出します。 */
	public void setCross() {
		model_.setCross();
	}

	/** モデルからURLを生成して表示します。 */
	public void urlLong() {
		String str = parser.toUrlFromModel(model_);
		view_.showURL(str);
	}

	/** モデルから短い形式のURLを生成して表示します。 */
	public void urlShort() {
		String str = parser.toUrlFromModelShort(model_);
		view_.showURL(str);
	}

	public int getSizeOfCell() {
		return view_.getSizeOfCell();
	}

	/** ビューに設定された幅を返します。{@link BambooView#getPanelWidth()} */
	public int getPanelWidth() {
		return view_.getPanelWidth();
	}

	/** ビューに設定された高さを返します。{@link BambooView#getPanelHeight()} */
	public int getPanelHeight() {
		return view_.getPanelHeight();
	}

	/**
	 * 盤面を反転し、ビューを再描画します。
	 * */
	public void reverse() {
		model_.reverse();
		view_.repaint();
	}

	/**
	 * 盤面を回転し、ビューを再描画します。
	 * */
	public void rotate() {
		model_.rotate();
		view_.repaint();
	}

	public void unlock() {
		// Only the model state changes here; no repaint is requested.
		model_.setState(BambooModel.State.UNLOCK);
	}

	public void halfLock() {
		model_.setState(BambooModel.State.HALF_LOCK);
	}

}
