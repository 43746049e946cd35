/*
 * Writes the codes a cell holds. Numbers are stored as negatives, bamboo as 2 to 7, an island
 * centre as 10 and a cross as 11. Each Locked variant first checks whether the cell belongs to the
 * problem, meaning it is KARA or holds a negative number, and leaves such a cell unchanged. Play
 * uses these variants, so it cannot overwrite the puzzle.
 */
package utils;

import model.Cell;

/**
 * セルの値を設定する。*Lockedの操作は問題のセル(KARAと数字)を変更しない。
 */
public class CellUtils {

    /**
     * 数字iを設定する。数字は負の値として保持される。
     */
    public static void setNumber(final Cell cell, final int i) {
        // Digit 3 becomes -3. The digit 0 stays 0, which is a blank cell.
        cell.setNumber(-i);
    }

    /**
     * 竹を設定する。
     *
     * @param which
     *            "left", "horizontal", "right", "up", "vertical", "down"のいずれか
     */
    public static void setBamboo(final Cell cell, final String which) {
        final int[] numbers = {2, 3, 4, 5, 6, 7};
        final String[] names = {"left", "horizontal", "right", "up", "vertical", "down"};
        // The index in names picks the code: "up" is index 3, so it gives 5. An unknown name
        // leaves the cell unchanged.
        for (int i = 0; i < names.length; ++i) {
            if (names[i].equals(which)) {
                cell.setNumber(numbers[i]);
            }
        }
    }

    public static void setBambooLocked(final Cell cell, final String which) {
        if (!isProblem(cell)) {
            setBamboo(cell, which);
        }
    }

    /**
     * ×を設定する。
     */
    public static void setCross(final Cell cell) {
        cell.setNumber(11);
    }

    public static void setCrossLocked(final Cell cell) {
        // Unlike setCross, this skips KARA and number cells.
        setValueLocked(cell, 11);
    }

    /**
     * 島の中央を設定する。
     */
    public static void makeIsland(final Cell cell) {
        cell.setNumber(10);
    }

    public static void makeIslandLocked(final Cell cell) {
        setValueLocked(cell, 10);
    }

    /**
     * 問題のセルでなければ値を設定する。
     */
    public static void setValueLocked(final Cell cell, final int value) {
        if (!isProblem(cell)) {
            cell.setNumber(value);
        }
    }

    /**
     * KARAまたは数字のセルは問題に属する。
     */
    private static boolean isProblem(final Cell cell) {
        // Cell.equals compares numbers, so any cell holding 9 counts as KARA, not just the shared
        // instance.
        return cell.equals(Cell.KARA) || cell.compareTo(0) < 0;
    }

}
