package model;

/**
 * One cell of a board, holding its number: 9 (KARA) for no cell, 0 for a blank cell, -n for the
 * number n, 2 to 7 for bamboo, 10 for an island centre and 11 for a cross.
 */
public class Cell {
	/** The number of a position outside the puzzle. Boards copy it and never store it. */
	public static final Cell KARA = new Cell(9);

	private int number;

	public Cell(int number) {
		this.number = number;
	}

	public int getNumber() {
		return number;
	}

	public void setNumber(int number) {
		this.number = number;
	}

	/**
	 * Compares the number with i: below 0 when it is smaller, 0 when equal, above 0 when larger.
	 */
	public int compareTo(int i) {
		return Integer.compare(number, i);
	}

	/**
	 * The low 8 bits of the number, as the watermark stores it.
	 */
	public byte byteValue() {
		return (byte) number;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof Cell && ((Cell) o).number == number;
	}

	@Override
	public int hashCode() {
		return number;
	}
}
