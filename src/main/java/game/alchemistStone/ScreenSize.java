/*
 * Holds a fixed 360 by 640 pixel screen size for layout.
 */
package game.alchemistStone;

public final class ScreenSize {
	static int width;
	static int height;
	
	static {
		width = 360;
		height = 640;
	}
}
