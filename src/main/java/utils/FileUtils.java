/*
 * Checks a file's extension against an allowed list and keeps a matching file unchanged.
 */
package utils;

import components.Utils;

import java.io.File;

/**
 * ファイルに対して操作を行う。
 *
 */
public class FileUtils {

    /**
     * ファイルの拡張子を設定しなおしたファイルを生成して返す。
     * 後ろに何も文字がなく、拡張子が含まれていない場合に、
     * extensionsの最初に書かれている拡張子が付け足される。
     *
     * @param file
     *            設定する名前を含んでいるファイル
     * @param extensions
     *            使用できる拡張子の配列
     */
    public static File newFile(File file, String[] extensions) {
        String fileName = file.getPath();
        for (int i = 0; i < extensions.length; ++i) {
            if (Utils.getExtension(file) != null
                    && Utils.getExtension(file).equals(extensions[i])) {
                return file;
            }
        }
        // Reached when no allowed extension matches or none exists: "board" with {"jpg", "jpeg"}
        // becomes "board.jpg". An empty array throws here.
        fileName = fileName + "." + extensions[0];
        return new File(fileName);
    }

}
