/*
 * Shows folders, and files whose extension is one of the given ones, in a Swing file chooser.
 * Subclasses pass only a description and their extensions.
 */
package components;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import javax.swing.filechooser.FileFilter;

/**
 * フォルダと、与えられた拡張子のファイルを表示するフィルタです。
 */
public abstract class ExtensionFilter extends FileFilter {
	private final String description_;
	private final List<String> extensions_;

	protected ExtensionFilter(String description, String... extensions) {
		description_ = description;
		extensions_ = Arrays.asList(extensions);
	}

	@Override
	public boolean accept(File f) {
		// The extension is lowercased, so "P.PNG" matches "png". A name without a dot gives null,
		// which matches none of the subclasses' extensions.
		return f.isDirectory() || extensions_.contains(Utils.getExtension(f));
	}

	@Override
	public String getDescription() {
		return description_;
	}
}
