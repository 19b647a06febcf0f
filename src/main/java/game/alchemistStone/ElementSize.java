package game.alchemistStone;

// one element of elements.png, 5 to a row
public final class ElementSize {
	static int width = 50;
	static int height = 50;
	// the number of element kinds of the level
	static byte count;
}
