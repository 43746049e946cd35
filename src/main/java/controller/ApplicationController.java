/*
 * Builds and rebuilds the application view around the shared model, and writes the model's saved
 * region out as files. The constructor and newFrame each create a fresh view, hand it to the base
 * class through setView, then call createView, so base-class methods that use the view reach the
 * current one. Each export method first forces the file extension, asks the view whether an
 * existing file may be replaced, and writes only if it may. Image export sizes the picture with
 * getSaveDimension, draws into it through write, and passes the processed image to the layer-list
 * encoder.
 */
package controller;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

import model.BambooModel;
import model.SaveController;

import ui.ApplicationView;
import ui.BambooView;

import utils.FileUtils;
import utils.ImageUtils;
import utils.LayerListUtils;

/**
 * 盤面の状態と本全体を制御するコントローラ
 *
 */
public class ApplicationController extends BambooController {

	/** モデルのセーブコントローラ。セーブする領域や状態を保持します。 */
	private SaveController saveController_;
	/** ビュー */
	private ApplicationView view_;

	/**
	 * コンストラクタ
	 * @param model モデル
	 */
	public ApplicationController(BambooModel model) {
		super(model);
		saveController_ = model.getSaveController();
		// The view is registered with the base class before createView runs, so base methods such
		// as getSizeOfCell can reach it.
		view_ = new ApplicationView(this, model);
		setView(view_);
		view_.createView();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void newFrame(int masu, int size) {
		//マップを消す
		super.newFrame(masu, size);
		// The base class keeps its own view reference, so setView must follow; otherwise mouse and
		// layer handlers would repaint the discarded view.
		view_ = new ApplicationView(this, model_);
		// The board is square: masu is passed as both the column and the row count.
		view_.setParameter(masu, masu, size);
		setView(view_);
		view_.createView();
	}

	/** セーブ領域を求めて、ビューの write を呼び出します。 */
	public void write(Graphics2D g) {
		int minX = this.saveController_.getSaveX();
		// The bounds passed on are the first and last saved cells, both inclusive.
		int maxX = minX + this.saveController_.getSaveWidth() - 1;
		int minY = this.saveController_.getSaveY();
		// For example, a save Y of 3 and a save height of 4 give maxY 6, so rows 3 to 6 are drawn.
		int maxY = minY + this.saveController_.getSaveHeight() - 1;
		this.view_.write(g, minX, maxX, minY, maxY);
	}

	/** URLを書き出します。ダイアログで選ばれたファイルを拡張子をtxtに直します。 */
	public void saveUrl(File file) throws IOException {
		File newFile = FileUtils.newFile(file, new String[]{"txt"});
		if (this.view_.canReplaceFile(newFile)) {
			// Only the short URL form is written, as a single line that replaces any earlier file
			// content.
			String url = this.parser.toUrlFromModelShort(this.model_);
			PrintWriter out = new PrintWriter(new BufferedWriter(new FileWriter(newFile)));
			out.println(url);
			out.close();
		}
	}

	/** {@link SaveController#saveAtf(File)}を呼び出す */
	public void saveAtf(File file) throws IOException {
		File newFile = FileUtils.newFile(file, new String[]{"atf"});
		if (this.view_.canReplaceFile(newFile))
			saveController_.saveAtf(newFile);
	}

	/** {@link #getSaveDimension()}で大きさを求め,{@link ImageUtils#createImage(Dimension)}で画像を作成して描画し,
	 * {@link ImageUtils#createSaveImage(BufferedImage, int, int, int)}で画像処理を行って,{@link LayerListUtils#encode(LayerList, File, String, SaveController, BufferedImage)}で配列をその画像に入れる。
	 */
	public void saveImageEncode(File file, String suffix) throws IOException {
		File newFile = FileUtils.newFile(file, new String[]{suffix});
		if (this.view_.canReplaceFile(newFile)) {
			Dimension d = getSaveDimension();
			BufferedImage image = ImageUtils.createImage(d);
			// The board must be drawn into the image before createSaveImage processes it, or the
			// saved picture would be blank.
			write(image.createGraphics());
			BufferedImage saveImage = ImageUtils.createSaveImage(image, d.width, d.height, view_.getIndent());
			LayerListUtils.encode(model_.getLayerList(), newFile, suffix, saveController_, saveImage);
		}
	}

	/**
	 * セーブする画像における幅と高さを返します。
	 */
	public Dimension getSaveDimension() {
		Dimension d;
		if (isRegion()) {
			// setSaveXY runs before the width and height are read, so the size follows the current
			// selection.
			saveController_.setSaveXY();
			// Each cell takes sizeOfOriginal pixels, plus one pixel for the closing border line; 5
			// cells at 20 pixels give 101.
			int width = this.saveController_.getSaveWidth() * BambooView.sizeOfOriginal + 1;
			int height = this.saveController_.getSaveHeight() * BambooView.sizeOfOriginal + 1;
			d = new Dimension(width, height);
		} else {
			// Without a region, index 0 of the rectangle is used as the width and index 1 as the
			// height.
			int[] rectangle = this.saveController_.getRectangle();
			d = new Dimension(rectangle[0], rectangle[1]);
		}
		return d;
	}

	/** {@link ApplicationView#showURL(String)}を呼び出します。 */
	public void url() {
		String str = saveController_.getURL();
		view_.showURL(str);
	}

	/** {@link ApplicationView#save()}を呼び出します。 */
	public void save() {
		view_.save();
	}

}
