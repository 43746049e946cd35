/*
 * Filter for plain JPEG images with the .jpg extension.
 */
package components;

/**
 * JPEG画像です。
 */
public class JpegFilter extends ExtensionFilter {
	public JpegFilter() {
		super("JPEG (*.jpg)", "jpg");
	}
}
