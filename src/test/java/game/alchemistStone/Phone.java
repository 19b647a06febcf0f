package game.alchemistStone;

import static org.junit.Assert.fail;

import java.util.function.BooleanSupplier;

import org.microemu.app.Headless;

// starts GameMID in this JVM under MicroEmulator and drives it as the phone does
final class Phone {
	static void start() {
		// Runs the MIDlet in this JVM with record stores kept in memory, so no store from an
		// earlier run is read.
		Headless.main(new String[] { "--usesystemclassloader", "--rms", "memory", "game.alchemistStone.GameMID" });
	}

	// from the start to the main menu, the sound prompt answered with the left soft key
	static Effects startToMenu() {
		start();
		// canvas stays null until the MIDlet creates it, and menuScreen is set in the canvas's
		// constructor.
		waitFor(() -> GameMID.canvas != null && Effects.menuScreen.state == 0);
		press(-6);
		return GameMID.canvas;
	}

	static void waitFor(BooleanSupplier condition) {
		// A condition that never comes true fails after 30 s and does not hang the run.
		long end = System.currentTimeMillis() + 30000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end)
				fail("waited 30 s in vain");
			ImageLoader.sleep(10);
		}
	}

	static void press(int... keys) {
		// Keys are sent on the test thread while the game loop runs on its own, so later checks on
		// the loop's work must use waitFor.
		for (int key : keys)
			GameMID.canvas.keyPressed(key);
	}

	static void tap(int x, int y) {
		GameMID.canvas.pointerPressed(x, y);
		GameMID.canvas.pointerReleased(x, y);
	}

	static void drag(int x0, int y0, int x1, int y1) {
		GameMID.canvas.pointerPressed(x0, y0);
		GameMID.canvas.pointerDragged(x1, y1);
		GameMID.canvas.pointerReleased(x1, y1);
	}

	// from the main menu into the level select, or back to it from a level
	static StageSelect levelSelect() {
		// returnToMenu needs a game, so it is called only when a level is open.
		if (GameMID.canvas.screenState != 0)
			GameMID.canvas.game.returnToMenu();
		if (Effects.menuScreen.state == 0)
			press(-5);
		return Effects.menuScreen.stageSelect;
	}
}
