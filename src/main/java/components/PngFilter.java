/*
 * Filter for .png files, the PNG images that carry data.
 */
package components;

/**
 * データを埋め込んだPNG画像です。
 */
public class PngFilter extends ExtensionFilter {
	public PngFilter() {
		super("PNG with data (*.png)", "png");
	}
}
