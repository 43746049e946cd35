/*
 * Lets a file chooser show folders and .atf puzzle files.
 */
package components;

/**
 * ATF形式の問題ファイルです。
 */
public class AtfFilter extends ExtensionFilter {
	public AtfFilter() {
		super("ATF (*.atf)", "atf");
	}
}
