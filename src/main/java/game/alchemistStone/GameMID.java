/*
 * Starts the game: on first start a splash canvas is shown, and run then makes a new Effects
 * canvas current; both references are static so they can be reached without a GameMID object.
 */
package game.alchemistStone;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public final class GameMID extends MIDlet implements Runnable {
	static GameMID instance;
	static Effects canvas;

	public GameMID() {
		instance = this;
	}

	protected void startApp() {
		// Only run sets canvas, so a start after a pause keeps the game instead of showing the
		// splash again.
		if (canvas == null)
			Display.getDisplay(this).setCurrent(new SplashCanvas(this));
	}

	// SplashCanvas calls back here when the logo has faded out
	public void run() {
		canvas = new Effects();
		Display.getDisplay(this).setCurrent(canvas);
	}

	protected void pauseApp() {
	}

	protected void destroyApp(boolean unconditional) {
	}
}
