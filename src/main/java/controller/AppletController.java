/*
 * Builds the play view for a model and starts it in play mode.
 */
package controller;

import model.BambooModel;

import ui.AppletView;
import ui.BambooView;

/**
 * 遊ぶための画面を制御するコントローラ
 *
 */
public class AppletController extends BambooController {

	/**
	 * コンストラクタ。ビューを作成して表示し、play(HALF_LOCK)にします。
	 * @param model モデル
	 */
	public AppletController(BambooModel model) {
		super(model);
		AppletView view = new AppletView(this, model);
		// The view is set first, then sized and built; halfLock runs last, once the view exists.
		setView(view);
		view.setParameter(model.getColumnCount(), model.getRowCount(), BambooView.sizeOfOriginal);
		view.createView();
		halfLock();
	}

}
