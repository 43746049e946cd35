/*
 * Gets a file's extension for the filters.
 */
package components;

import java.io.File;

/**
 * ファイルに関する小さな操作です。
 */
public class Utils {

	/**
	 * ファイル名の最後の点より後ろを小文字にして返します。点がなければnullです。
	 */
	public static String getExtension(File f) {
		String name = f.getName();
		int i = name.lastIndexOf('.');
		// Example: "p.Atf.PNG" gives "png".
		return i < 0 ? null : name.substring(i + 1).toLowerCase();
	}
}
