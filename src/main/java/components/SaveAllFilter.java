/*
 * Matches folders, .jpeg and .txt files for saving both outputs together.
 */
package components;

/**
 * データを埋め込んだJPEG画像と短いURLのテキストを両方保存します。
 */
public class SaveAllFilter extends ExtensionFilter {
	public SaveAllFilter() {
		super("Save All (*.jpeg, *.txt)", "jpeg", "txt");
	}
}
