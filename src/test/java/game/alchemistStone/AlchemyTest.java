/*
 * plays level 6, a wheel level, through the Phone helpers. The setup writes levels 1 to 5 as won
 * and level 6 as open, opens level 6, and fixes the wheel's secret order to {0, 1, 2}. The jobs
 * share one running game and one wheel and run in name order, so each one starts from what the one
 * before it left.
 */
package game.alchemistStone;

import static game.alchemistStone.Phone.*;
import static org.junit.Assert.*;

import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * name order keeps job1 to job5 in sequence, which the shared wheel needs
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class AlchemyTest {
	static Effects canvas;
	static AlchemyScreen wheel;

	@BeforeClass
	public static void openLevelSix() {
		canvas = startToMenu();
		SaveStore store = new SaveStore();
		for (int i = 0; i < 5; i++)
			store.saveLevel(GameConstants.recordStoreName, i, new int[] { 1, 100 });
		// the same {0, 0} record that saveResult writes for level 6
		store.saveLevel(GameConstants.recordStoreName, 5, new int[] { 0, 0 });
		store.close();
		playLevelSix();
	}

	// from the level select, whose cursor stands on the last open level, level 6
	static void playLevelSix() {
		StageSelect view = levelSelect();
		// three levels a row, so row 1, column 2 is level 6
		view.cursorRow = 1;
		view.cursorCol = 2;
		press(-5);
		waitFor(() -> canvas.screenState == 1);
		wheel = canvas.game.alchemy;
		wheel.shuffledOrder = new int[] { 0, 1, 2 }; // the secret order
	}

	static void place(int slot, int element) {
		while (wheel.selectedSlot != slot)
			press(-2);
		while (wheel.elementIndex != element)
			press(-4);
		press(-5);
		// the pointer stays lifted while a placement plays out; waiting for it to come down keeps
		// the next place from starting mid-move
		assertTrue(wheel.liftedPointer);
		waitFor(() -> !wheel.liftedPointer);
	}

	@Test
	public void job1WheelTurnsSlotsChosenRingsShow() {
		assertEquals(3, wheel.slotCount);
		assertEquals(5, wheel.elementImages.length);
		// from element 0, -3 wraps to the last of 5; -4 and key 54 each step forward, 4 to 0 to 1
		press(-3); // wraps
		assertEquals(4, wheel.elementIndex);
		press(-4, 54);
		assertEquals(1, wheel.elementIndex);
		press(-1); // wraps
		assertEquals(2, wheel.selectedSlot);
		// from slot 2, -2 wraps to 0 and key 56 steps on to 1
		press(-2, 56);
		assertEquals(1, wheel.selectedSlot);
		place(1, 1);
		// with the order {0, 1, 2}, the offsets read 3 for the right element in its slot, 2 for an
		// element of the order in another slot, 1 for one not in the order
		assertEquals("right element, right slot", 3, wheel.slotOffsets[1]);
		place(2, 1);
		assertEquals("right element, other slot", 2, wheel.slotOffsets[2]);
		place(2, 4);
		assertEquals("element not in the order", 1, wheel.slotOffsets[2]);
		assertFalse(wheel.showingClock);
	}

	@Test
	public void job2AllRightUnlocksAndGoesOn() throws Exception {
		place(0, 0);
		place(2, 2);
		assertTrue(wheel.showingClock);
		waitFor(() -> wheel.showingUnlock);
		assertEquals(6, wheel.animFrame);
		int[][] levels = new SaveStore().readLevels(GameConstants.recordStoreName, 2);
		assertArrayEquals(new int[] { 6, 0 }, levels[5]);
		assertArrayEquals(new int[] { 4, 0 }, levels[6]);
		press(-7);
		waitFor(() -> canvas.screenState == 1 && canvas.game.pendingLoad == null);
		assertEquals(7, canvas.game.levelNumber);
		assertNull(canvas.game.alchemy);
		assertEquals("7", canvas.game.levelText);
		playLevelSix();
		// forcing the unlock dialog and level 30, the last, tests the way back to the menu without
		// playing there
		wheel.showingUnlock = true;
		canvas.game.levelNumber = 30;
		press(-7); // after the last level, back to the menu
		assertEquals(0, canvas.screenState);
		assertEquals(7, Effects.menuScreen.state);
	}

	@Test
	public void job3TimeOutRetryOrBack() {
		playLevelSix();
		wheel.tickTimer = wheel.timeLimit - 1;
		waitFor(() -> wheel.showingResult);
		int[] order = wheel.shuffledOrder;
		press(-7);
		assertFalse(wheel.showingResult);
		assertEquals(0, wheel.tickTimer);
		// a retry builds a new order array
		assertNotSame(order, wheel.shuffledOrder);
		wheel.tickTimer = wheel.timeLimit - 1;
		waitFor(() -> wheel.showingResult);
		press(-6);
		assertEquals(0, canvas.screenState);
		assertEquals(7, Effects.menuScreen.state);
	}

	@Test
	public void job4LeftSoftKeyPausesOrAnimates() {
		playLevelSix();
		MenuScreen menu = Effects.menuScreen;
		press(-6);
		assertTrue(wheel.showingPause);
		assertEquals(7, menu.animPhase);
		int timer = wheel.tickTimer;
		press(-4);
		assertEquals("keys wait while paused", 0, wheel.elementIndex);
		// 1.2 s is about 24 ticks, so an unchanged timer shows the pause holds
		ImageLoader.sleep(1200);
		assertEquals(timer, wheel.tickTimer);
		press(-7);
		assertFalse(wheel.showingPause);
		menu.animPhase = 4; // the arrow shows: it goes down
		press(-6);
		assertEquals(8, menu.animPhase);
		menu.animPhase = 5; // nothing shows: the soft key comes back
		press(-6);
		assertEquals(6, menu.animPhase);
		assertFalse(wheel.showingPause);
	}

	@Test
	public void job5TouchDragsAnElementToASlot() {
		waitFor(() -> wheel.wheelY != 0);
		int y = wheel.wheelY + wheel.wheelHeight / 2;
		canvas.pointerPressed(wheel.wheelX + 2 * wheel.wheelSpacing + 5, y);
		Image lifted = wheel.dragImage;
		assertSame(wheel.elementImages[2], lifted);
		canvas.pointerDragged(100, 100);
		assertEquals(100, wheel.cursorX);
		// slotPositions holds x, y pairs, so [2] and [3] are slot 1; element 2 there gets offset
		// 2, as it belongs to another slot
		canvas.pointerReleased(wheel.slotPositions[2], wheel.slotPositions[3]);
		assertNull(wheel.dragImage);
		assertSame(lifted, wheel.placedImages[1]);
		waitFor(() -> !wheel.liftedPointer);
		assertEquals(wheel.slotPositions[2], wheel.placedX[1]);
		assertEquals(2, wheel.slotOffsets[1]);
		// a 150 px swipe to the left turns the wheel one step
		drag(wheel.wheelX + 250, y, wheel.wheelX + 100, y); // a swipe along the wheel turns it
		assertEquals(1, wheel.elementIndex);
	}
}
