package game.alchemistStone;

// the kinds of level: A and C play on the board of elements, B on the wheel of alchemy
public final class ElementSet {
	int elementA;
	int elementB;
	int elementC;

	ElementSet(int a, int b, int c) {
		elementA = a;
		elementB = b;
		elementC = c;
	}
}
