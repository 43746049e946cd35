package utils;

import model.Board;

/**
 * {@link BoardUtils#doForAll(Board, EachCellOperation)}などで各セルに対して行う操作。
 */
public interface EachCellOperation {

    /**
     * 1つのセルに対する操作。
     *
     * @return 操作を続けるならtrue
     */
    boolean operation(int row, int column, Board board);

}
