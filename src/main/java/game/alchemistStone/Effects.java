/*
 * the game's canvas, driven by its own thread: every 50 ms it ticks either the menus or the level,
 * clears the screen to black, paints the active screen and flushes. Keys and pointer events go by
 * screenState to the shared static menuScreen or to game. A level switch asked for through
 * nextState takes effect only once game.pendingLoad is set too. State 12 then runs game.load and
 * turns to 1 within the same loop pass, so the loaded level is painted in that very frame.
 */
package game.alchemistStone;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

// the game canvas: ticks, paints and routes keys and pointer events by screenState
public final class Effects extends GameCanvas implements Runnable {
	static MenuScreen menuScreen;
	// 0 the menus, 12 a level loads, 1 the level plays
	int screenState = 0;
	int nextState = 0;
	int elementSet;
	GameScreen game;
	Image maskImage;
	int lastPointerY;
	int pressedX;
	boolean dragging;

	Effects() {
		super(false);
		setFullScreenMode(true);
		// a full-screen translucent black, alpha a0 of ff, filled pixel by pixel; the true
		// argument makes createRGBImage keep that alpha
		int[] dark = new int[ScreenSize.width * ScreenSize.height];
		for (int i = 0; i < dark.length; i++)
			dark[i] = 0xa0000000;
		maskImage = Image.createRGBImage(dark, ScreenSize.width, ScreenSize.height, true);
		menuScreen = new MenuScreen(this);
		menuScreen.state = 21;
		// the thread starts last, because run reads menuScreen from its first tick
		new Thread(this).start();
	}

	public void run() {
		Graphics g = getGraphics();
		while (true) {
			// goOn sets nextState before switchTo sets pendingLoad, so a tick that falls between
			// the two waits for the next pass instead of switching half-ready
			if (nextState != 0 && game.pendingLoad != null) {
				screenState = nextState;
				nextState = 0;
			}
			if (screenState == 0) {
				menuScreen.updateTick(getKeyStates());
			} else if (screenState == 12) {
				game.load();
				screenState = 1;
			} else {
				game.tick();
			}
			g.setColor(0, 0, 0);
			resetClip(g);
			g.fillRect(0, 0, ScreenSize.width, ScreenSize.height);
			if (screenState == 0) {
				menuScreen.paint(g);
				menuScreen.paintState(g);
			} else if (screenState == 1) {
				game.paint(g);
			}
			flushGraphics();
			// about 20 passes a second; GameScreen.tick counts 20 of them as one second of level
			// time
			ImageLoader.sleep(50);
		}
	}

	static void resetClip(Graphics g) {
		g.setClip(0, 0, ScreenSize.width, ScreenSize.height);
	}

	protected void keyPressed(int keyCode) {
		if (screenState == 0)
			menuScreen.keyPressed(keyCode);
		else if (screenState == 1)
			game.keyPressed(keyCode);
	}

	protected void pointerPressed(int x, int y) {
		dragging = false;
		if (screenState == 0)
			menuScreen.pointerPressed(x, y);
		else if (screenState == 1)
			game.pointerPressed(x, y);
	}

	protected void pointerDragged(int x, int y) {
		if (screenState == 0)
			menuScreen.pointerDragged(x, y);
		else if (screenState == 1)
			game.pointerDragged(x, y);
	}

	protected void pointerReleased(int x, int y) {
		if (screenState == 0)
			menuScreen.pointerReleased(x, y);
		else if (screenState == 1)
			game.pointerReleased(x, y);
	}
}
