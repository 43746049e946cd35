package model;

/**
 * Makes the URLs that open a puzzle in the play view.
 */
public class BambooParser {

	/**
	 * The long form: every number of the saved rectangle, as {@link SaveController#getURL()} gives.
	 */
	public String toUrlFromModel(BambooModel model) {
		return model.getSaveController().getURL();
	}

	/**
	 * The short form: "?size=WxH&numbers=" and "row.column.n" for each number of the rectangle,
	 * 1-based in it, n positive, as in ATF.
	 */
	public String toUrlFromModelShort(BambooModel model) {
		SaveController saveController = model.getSaveController();
		// Finds the rectangle of the puzzle, as Save does when nothing is selected.
		saveController.getRectangle();
		int width = saveController.getSaveWidth();
		int height = saveController.getSaveHeight();
		Cell[][] cells = model.getLayerList().getMap();
		StringBuilder url = new StringBuilder(saveController.getUrlFromFile());
		url.append("?size=").append(width).append("x").append(height).append("&numbers=");
		String separator = "";
		for (int j = 1; j <= height; j++) {
			for (int i = 1; i <= width; i++) {
				Cell cell = cells[saveController.getSaveY() + j - 2][saveController.getSaveX() + i - 2];
				if (cell.compareTo(0) < 0) {
					url.append(separator).append(j).append(".").append(i).append(".").append(-cell.getNumber());
					separator = ",";
				}
			}
		}
		return url.toString();
	}
}
