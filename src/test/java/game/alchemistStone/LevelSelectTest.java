/*
 * checks the level select on a first start and after saved results: the record store it makes, the
 * labels, moving and paging with keys and swipes, choosing locked, empty and open slots, and the
 * painted stones and items, compared pixel by pixel with their sheets. The jobs run in name order
 * and share the canvas and view.
 */
package game.alchemistStone;

import static game.alchemistStone.Phone.*;
import static org.junit.Assert.*;

import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class LevelSelectTest {
	static final String NAME = GameConstants.recordStoreName;
	static Effects canvas;
	static StageSelect view;

	@BeforeClass
	public static void toLevelSelect() {
		canvas = startToMenu();
		view = levelSelect();
		assertEquals(7, Effects.menuScreen.state);
	}

	static void waitForSlide() {
		waitFor(() -> Effects.menuScreen.stageSelect.scrollX == 0);
	}

	static int pixel(Image image, int x, int y) {
		int[] rgb = new int[1];
		image.getRGB(rgb, 0, 1, x, y, 1, 1);
		// the alpha byte is masked off, so only colours are compared
		return rgb[0] & 0xffffff;
	}

	@Test
	public void job1FirstRunOpensLevelOneAndASecondStartReadsTheStore() throws Exception {
		SaveStore store = new SaveStore();
		assertTrue(store.exists(NAME));
		int[][] levels = store.readLevels(NAME, 2);
		// a first start stores a single record, {4, 0}, opening level 1
		assertEquals(1, levels.length);
		assertArrayEquals(new int[] { 4, 0 }, levels[0]);
		// labels are indexed [row][col], three to a row: "n" for a locked level, "w" for row 10,
		// after level 30
		assertEquals("01", view.levelLabels[0][0]);
		assertEquals("n", view.levelLabels[0][1]);
		assertEquals("n", view.levelLabels[9][2]); // level 30
		assertEquals("w", view.levelLabels[10][0]);
		store.saveLevel(NAME, 0, new int[] { 2, 90 });
		store.saveLevel(NAME, 1, new int[] { 4, 0 });
		store.close();
		// a new StageSelect reads the store again: two levels open and the cursor on level 2
		StageSelect again = new StageSelect();
		assertEquals(2, again.openedLevels);
		assertEquals("02", again.levelLabels[0][1]);
		assertArrayEquals(new int[] { 2, 90 }, (int[]) again.levelList.elementAt(0));
		assertEquals(1, again.cursorCol);
	}

	@Test
	public void job2MovingAndPaging() {
		// -2 and 56 each go down a row; a page holds rows 0 to 3, so a fourth -2 wraps to row 0
		press(-2, 56, -2);
		assertEquals(3, view.cursorRow);
		press(-2); // wraps within the page's column
		assertEquals(0, view.cursorRow);
		press(-1, 50);
		assertEquals(2, view.cursorRow);
		press(-4, 54);
		assertEquals(2, view.cursorCol);
		press(-4); // past the last column: the next page
		assertEquals(1, view.currentPage);
		assertEquals(4, view.cursorRow);
		assertEquals(0, view.cursorCol);
		assertTrue(view.scrollX < 0);
		press(-4); // no move while the page slides
		assertEquals(0, view.cursorCol);
		waitForSlide();
		press(-3); // before the first column: the previous page
		assertEquals(0, view.currentPage);
		assertTrue(view.scrollX > 0);
		waitForSlide();
		// each pair is a key and the page it should lead to
		int[][] pageKeys = { { 49, 2 }, { 42, 1 }, { 51, 2 }, { 35, 0 }, { -7, 1 } };
		for (int i = 0; i < pageKeys.length; i++) {
			press(pageKeys[i][0]);
			assertEquals(pageKeys[i][1], view.currentPage);
			waitForSlide();
		}
		// a swipe to the left turns to the next page, one to the right to the previous
		drag(300, 200, 100, 200);
		assertEquals(2, view.currentPage);
		waitForSlide();
		drag(100, 200, 300, 200);
		assertEquals(1, view.currentPage);
		waitForSlide();
		press(49);
		waitForSlide();
		// tap points 110 px apart hit columns 0 and 1; this view was built before job1 saved level
		// 2 as open
		tap(15 + 110 + 10, GameConstants.stageListTop + 12 + 10); // level 2, still locked in this view
		assertEquals(0, view.cursorRow);
		assertEquals(1, view.cursorCol);
		assertEquals(0, canvas.screenState);
	}

	@Test
	public void job3ChoosingAnOpenLevelLoadsIt() {
		press(-5); // level 2 is locked
		assertEquals(0, canvas.screenState);
		assertNull(canvas.game);
		// choosing row 10, the slot after level 30, starts nothing
		view.cursorRow = 10; // an empty slot after level 30
		view.cursorCol = 0;
		press(-5);
		assertNull(canvas.game);
		tap(15 + 10, GameConstants.stageListTop + 10); // level 1
		assertEquals(1, canvas.game.levelNumber);
		assertArrayEquals(StageSelect.getLevelData(1)[4], view.currentLevelData[4]);
		assertEquals(1, canvas.elementSet);
		waitFor(() -> canvas.screenState == 1);
		assertNull(canvas.game.pendingLoad);
		canvas.game.returnToMenu();
		assertEquals(0, canvas.screenState);
		assertEquals(7, Effects.menuScreen.state);
	}

	@Test
	public void job4SavedResultsShow() {
		SaveStore store = new SaveStore();
		store.saveLevel(NAME, 0, new int[] { 1, 100 });
		store.saveLevel(NAME, 1, new int[] { 3, 10 });
		for (int i = 2; i < 5; i++)
			store.saveLevel(NAME, i, new int[] { 2, 40 });
		// level 6 holds {6, 0}, and level 7 is opened
		store.saveLevel(NAME, 5, new int[] { 6, 0 });
		store.saveLevel(NAME, 6, new int[] { 4, 0 });
		store.close();
		canvas.game.returnToMenu(); // reads the store again
		view = Effects.menuScreen.stageSelect;
		assertEquals(7, view.openedLevels);
		Image shot = Image.createImage(ScreenSize.width, ScreenSize.height);
		Effects.menuScreen.paintState(shot.getGraphics());
		int stoneRow = GameConstants.stageListTop + 41 - 2 - GameConstants.stageIconOffset;
		assertEquals("level 1: the yellow stone", pixel(view.stoneImage, 17, 12), pixel(shot, 34 + 17, stoneRow + 12));
		// level 2's stone 3 is the sheet's third row, 2 * 24 px down
		assertEquals("level 2: stone 3", pixel(view.stoneImage, 17, 2 * 24 + 12), pixel(shot, 144 + 17, stoneRow + 12 + 12));
		// item 6 is column 0, row 1 of elements.png, so (25, 75) is its centre
		assertEquals("level 6: item 6", pixel(view.elementsImage, 25, 75), pixel(shot, 246 + 25, 169 + 41 - 15 - 4 + 25));
	}

	@Test
	public void job5LeftSoftKeyBackToMenu() {
		press(-6);
		assertEquals(0, Effects.menuScreen.state);
		assertEquals(0, canvas.screenState);
	}
}
