/*
 * Picks the largest of three ints; loadUrl uses it for the side of a square board.
 */
package utils;

/**
 * 数値に対して操作を行う。
 */
public class MathUtils {

    /**
     * 3つの数のうち最大のものを返す。
     */
    public static int max(int a, int b, int c) {
        return Math.max(a, Math.max(b, c));
    }

}
