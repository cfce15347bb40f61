package unnamed;

/**
 * One dab of makeup: where it lies, its colour index in the type's palette, and whether it shows.
 */
public final class BrushStroke {
	/**
	 * Screen coordinates, written into a design row as x.y.
	 */
	public int x;
	public int y;
	public int color;
	public boolean visible;
}
