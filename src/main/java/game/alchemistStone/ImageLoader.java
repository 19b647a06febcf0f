/*
 * Shared helpers: image loading that yields null on failure, random ranges from one Random, an
 * interrupt-tolerant sleep and a point-in-rectangle test.
 */
package game.alchemistStone;

import java.io.IOException;
import java.util.Random;

import javax.microedition.lcdui.Image;

public final class ImageLoader {
	static Random generator = new Random();

	static Image loadImage(String path) {
		try {
			return Image.createImage(path);
		} catch (IOException e) {
			System.out.println("no image " + path);
			return null;
		}
	}

	// a whole number from min to max, both included
	static int random(int min, int max) {
		return min + generator.nextInt(max - min + 1);
	}

	static void sleep(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	static boolean inRect(int x, int y, int rx, int ry, int rw, int rh) {
		// Right and bottom edges are excluded: with rx 0 and rw 50, x 49 is inside and x 50 is
		// not.
		return x >= rx && x < rx + rw && y >= ry && y < ry + rh;
	}
}
