/*
 * Drives the game MIDlet through a chain of ordered tests that simulate key presses, taps and
 * drags. The chain covers startup, the sound prompt, menu navigation, volume settings, the help
 * and about text, and exit. The name-sorted order matters because each test starts from the screen
 * and menu state the previous one left behind.
 */
package game.alchemistStone;

import static game.alchemistStone.Phone.*;
import static org.junit.Assert.*;

import javax.microedition.lcdui.Display;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;

/**
 * Name order runs job1 first, and only job1 assigns menu; any other order would leave it null.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class StartTest {
	/**
	 * Shared by all tests and captured once from Effects after the canvas becomes current.
	 */
	static MenuScreen menu;

	@Test
	public void job1SplashThenLogosThenMenu() {
		start();
		waitFor(() -> GameMID.instance != null && Display.getDisplay(GameMID.instance).getCurrent() instanceof SplashCanvas);
		// While the splash shows, the game canvas has not been created yet.
		assertNull(GameMID.canvas);
		waitFor(() -> GameMID.canvas != null && Display.getDisplay(GameMID.instance).getCurrent() == GameMID.canvas);
		menu = Effects.menuScreen;
		// Startup passes through state 21, then 22, then settles at 0.
		assertEquals(21, menu.state);
		waitFor(() -> menu.state == 22);
		waitFor(() -> menu.state == 0);
	}

	@Test
	public void job2SoundPromptRightSoftKeyTurnsSoundOff() {
		press(-4, -5);
		assertEquals("keys wait for the prompt's answer", 0, menu.state);
		assertEquals(2, menu.volume);
		press(-7);
		assertEquals(0, menu.volume);
	}

	@Test
	public void job3MenuTurnsRoundAndOpensItems() {
		press(-3, -5); // from start, left wraps to exit
		assertEquals(5, menu.state);
		press(-6, 54, 54, 53); // 6 twice from exit: start, then sound
		assertEquals(2, menu.state);
		press(-6, 52, -4, -4, -5); // back to start, on to help
		assertEquals(3, menu.state);
		press(-6);
		int y = GameConstants.menuY + 10;
		tap(5, y); // the left arrow: back to sound
		// Tapping the centre opens the selected item, which the state 2 check confirms.
		tap(ScreenSize.width / 2, y);
		assertEquals(2, menu.state);
		press(-6);
		tap(ScreenSize.width - 5, y); // the right arrow: help
		press(52, 52); // start
		tap(ScreenSize.width / 2, y);
		assertEquals(7, menu.state);
		press(-6);
		assertEquals(0, menu.state);
	}

	@Test
	public void job4SoundSettingsWithinBounds() {
		press(54, -5); // sound
		press(-4, -4, -4, -4, -4);
		// Five presses from volume 0 end at 4, so the level is capped there.
		assertEquals(4, menu.volume);
		press(-6); // cancel puts back the old level
		assertEquals(0, menu.volume);
		assertEquals(0, menu.state);
		press(-5, -4, -4, -3, -3, -3);
		// Volume stays 0 after extra presses, showing the lower bound.
		assertEquals(0, menu.volume);
		press(54, 54, 53);
		assertEquals(2, menu.volume);
		assertEquals(0, menu.state);
		press(-5, -6);
		assertEquals(2, menu.volume);
		press(52);
	}

	@Test
	public void job5HelpAndAboutScroll() {
		press(54, 54, -5); // help
		assertEquals(3, menu.state);
		TextBox text = menu.subScreen;
		assertTrue(text.lines.size() > 40);
		press(-1);
		assertEquals(0, text.offset);
		press(-2, 56);
		assertEquals(2 * GameConstants.textScrollStep, text.offset);
		drag(100, 300, 100, 200);
		// Dragging from y 300 to y 200 adds exactly the 100 pixels moved to the offset.
		assertEquals(2 * GameConstants.textScrollStep + 100, text.offset);
		text.scroll(100000);
		int bottom = text.offset;
		// Scrolling is clamped at the total text height minus the box height.
		assertEquals(text.lines.size() * text.font.getHeight() - text.height, bottom);
		press(-2);
		assertEquals(bottom, text.offset);
		press(-6);
		assertEquals(0, menu.state);
		assertNull(menu.subScreen);
		press(54, -5); // about
		assertEquals(4, menu.state);
		assertEquals("Alchemist Stone v1.0", menu.subScreen.lines.elementAt(0));
		press(-6, 52, 52, 52);
	}

	@Test
	public void job6ExitConfirmThenEnd() {
		press(-3, -5);
		assertEquals(5, menu.state);
		press(-6);
		assertEquals(0, menu.state);
		assertSame(GameMID.instance, MIDletBridge.getCurrentMIDlet());
		press(-5, -7);
		// After confirming exit, the current MIDlet changes once the game has ended.
		waitFor(() -> MIDletBridge.getCurrentMIDlet() != GameMID.instance);
	}
}
