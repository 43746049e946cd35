/*
 * Applies cell edits, region edits and image encoding to the Board that the LayerList currently
 * selects. Every method looks that board up through getCurrentBoard at call time, so changes land
 * on the layer selected at that moment. Single-cell methods take 1-based x and y, read
 * getValueAt(y - 1, x - 1) and leave the change to CellUtils. Region and encode methods pass their
 * arguments unchanged to BoardUtils.
 */
package utils;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import model.Board;
import model.Coordinate;
import model.LayerList;
import model.SaveController;

public class LayerListUtils {

    /**
     * 島の中央のセルを決める
     */
    public static void makeIsland(final LayerList layerList, final int x, int y) {
        CellUtils.makeIsland(getCurrentBoard(layerList).getValueAt(y - 1, x - 1));
    }

    /**
     * 島の中央のセルを決める(localState=LOCK番)
     */
    public static void makeIslandLocked(final LayerList layerList, final int x, int y) {
        CellUtils.makeIslandLocked(getCurrentBoard(layerList).getValueAt(y - 1, x - 1));
    }

    /**
     * The layer value indexes getMaps(), so it must be a valid position in that list.
     */
    protected static Board getCurrentBoard(LayerList layerList) {
        return layerList.getMaps().get(layerList.getLayer());
    }

    /**
     * 与えられた領域を削除する
     */
    public static void deleteRegion(final LayerList layerList, final Coordinate coordinate) {
        BoardUtils.deleteRegion(getCurrentBoard(layerList), coordinate);
    }

    /**
     * The bounds are not converted here; their meaning follows BoardUtils.setMap.
     */
    public static void setMap(final LayerList layerList, final int masu, final int minX,
            final int maxX, final int minY, final int maxY) {
        BoardUtils.setMap(getCurrentBoard(layerList), masu, minX, maxX, minY, maxY);
    }

    public static void setMapLocked(final LayerList layerList, final int masu, final int minX,
            final int maxX, final int minY, final int maxY) {
        // BoardUtils.setMapLocked converts these bounds from 1-based to 0-based.
        BoardUtils.setMapLocked(getCurrentBoard(layerList), masu, minX, maxX, minY, maxY);
    }

    public static void setNumber(final LayerList layerList, final int i, final int x,
            final int y) {
        // i is the value and x, y the 1-based position: x = 4, y = 2 edits row 1, column 3.
        CellUtils.setNumber(getCurrentBoard(layerList).getValueAt(y - 1, x - 1), i);
    }

    public static void setNumber(final LayerList layerList, final int i,
            final Coordinate coordinate) {
        // The Coordinate's x and y are 1-based, as in the integer overload.
        CellUtils.setNumber(getCurrentBoard(layerList).getValueAt(coordinate.getY() - 1,
                coordinate.getX() - 1), i);
    }

    public static void setBamboo(final LayerList layerList,
            String which, int x, int y) {
        CellUtils.setBamboo(getCurrentBoard(layerList).getValueAt(y - 1, x - 1), which);
    }

    public static void setBambooLocked(final LayerList layerList,
            String which, int x, int y) {
        CellUtils.setBambooLocked(getCurrentBoard(layerList).getValueAt(y - 1, x - 1), which);
    }

    public static void setCross(final LayerList layerList, int x, int y) {
        CellUtils.setCross(getCurrentBoard(layerList).getValueAt(y - 1, x - 1));
    }

    public static void setCrossLocked(final LayerList layerList, int x, int y) {
        CellUtils.setCrossLocked(getCurrentBoard(layerList).getValueAt(y - 1, x - 1));
    }

    public static void encode(LayerList layerList, final File file, final String format,
            SaveController saveController, final BufferedImage bi) throws IOException {
        // Only the current layer's board goes into the image.
        BoardUtils.encode(getCurrentBoard(layerList), file, format, saveController, bi);
    }

}
