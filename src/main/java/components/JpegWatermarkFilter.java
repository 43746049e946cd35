/*
 * Filter for .jpeg files, the JPEG images that carry data.
 */
package components;

/**
 * データを埋め込んだJPEG画像です。
 */
public class JpegWatermarkFilter extends ExtensionFilter {
	public JpegWatermarkFilter() {
		super("JPEG with data (*.jpeg)", "jpeg");
	}
}
