package img;

import java.awt.Color;

/**
 * 盤面の描画色、竹林の色を決める工場
 *
 */
public class ColorFactory {
	/** {@link #getDrawColor()}によって公開される、{@link #setColor(int)}によってセットされる描画色です。 */
	private Color drawColor_;
	/** {@link #getBambooColor()}によって公開される、{@link #setColor(int)}によってセットされる竹林の色です。 */
	private Color bambooColor_;

	/**
	 * 描画色、竹林の色を階層によって決めます。 <br>
	 * 階層の4の剰余で色を選びます。
	 * @param layer 階層
	 */
	public void setColor(int layer) {
		// The colours repeat every four layers, so layer 5 uses case 1. A negative layer gives a
		// negative remainder that matches no case, which leaves the previous colours, or null
		// before the first call.
		switch (layer % 4) {
			case 0: {
				drawColor_ = Color.BLACK;
				bambooColor_ = Color.GREEN;
				break;
			}
			case 1: {
				drawColor_ = Color.RED;
				bambooColor_ = Color.YELLOW;
				break;
			}
			case 2: {
				drawColor_ = Color.BLUE;
				bambooColor_ = Color.CYAN;
				break;
			}
			case 3: {
				drawColor_ = Color.GREEN;
				bambooColor_ = Color.LIGHT_GRAY;
				break;
			}
		}
	}

	/**
	 * {@link #setColor(int)}でセットされた描画色です。
	 * @return {@link #drawColor_}
	 */
	public Color getDrawColor() {
		return this.drawColor_;
	}

	/**
	 * {@link #setColor(int)}でセットされた竹林の色です。
	 * @return {@link #bambooColor_}
	 */
	public Color getBambooColor() {
		return this.bambooColor_;
	}
}
