/*
 * plays level 1, then level 7, on the board of elements through the Phone helpers. Once level 1 is
 * loaded the random generator is swapped for one that counts up, so elements that fall in arrive
 * in a known order. lineBoard lays out a board with no line, where a single swap to the right
 * makes one, and swapRightAt drives that swap with keys. The jobs share the running game and run
 * in name order.
 */
package game.alchemistStone;

import static game.alchemistStone.Phone.*;
import static org.junit.Assert.*;

import java.util.Random;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class BoardTest {
	static Effects canvas;

	@BeforeClass
	public static void openLevelOne() {
		canvas = startToMenu();
		levelSelect();
		press(-5);
		waitFor(() -> canvas.screenState == 1);
		// new elements come in turn, so that no line forms by chance
		ImageLoader.generator = new Random() {
			int next;

			public int nextInt(int n) {
				// successive calls give 0, 1, 2, ... mod n, so refilled cells cycle through the
				// level's ids
				return next++ % n;
			}
		};
	}

	// a board with no line, where swapping (5, col) right lines up three "line" in column col, rows 4 to 6
	static int[][] lineBoard(int col, int line) {
		int[][] board = new int[7][7];
		for (int r = 0; r < 7; r++)
			for (int c = 0; c < 7; c++) {
				// with col 0, row 4 gives (4 + 10) % 5 + 1 = 5, as do the forced cells (6, col)
				// and (5, col + 1); 5 and line then trade ids, so swapping (5, col) right puts
				// three of line in rows 4 to 6; blocked cells are copied as -1
				int id = (r + 2 * (c - col) + 10) % 5 + 1;
				if (r == 6 && c == col || r == 5 && c == col + 1)
					id = 5;
				board[r][c] = canvas.game.board[r][c] < 0 ? -1 : id == 5 ? line : id == line ? 5 : id;
			}
		canvas.game.board = board;
		for (int r = 0; r < 7; r++)
			for (int c = 0; c < 7; c++)
				assertFalse(canvas.game.inLine(r, c));
		return board;
	}

	static void swapRightAt(int row, int col) {
		GameScreen game = canvas.game;
		// six ups and six lefts bring the cursor to (0, 0) from any cell
		press(-1, -1, -1, -1, -1, -1, -3, -3, -3, -3, -3, -3);
		assertEquals(0, game.cursorRow + game.cursorCol);
		for (int i = 0; i < row; i++)
			press(56);
		for (int i = 0; i < col; i++)
			press(54);
		// 53 picks and 54 swaps right; a swap clears the pick whether it holds or not
		press(53, 54);
		assertFalse(game.picked);
	}

	static int[] column(int[][] board, int col) {
		int[] cells = new int[7];
		for (int r = 0; r < 7; r++)
			cells[r] = board[r][col];
		return cells;
	}

	@Test
	public void job1SwapClearsFillsAndFallsOrIsUndone() {
		GameScreen game = canvas.game;
		assertEquals(1, game.levelNumber);
		assertArrayEquals(new int[] { 1, 2, 3, 4, 5 }, game.goalIds);
		assertArrayEquals(new int[] { 14, 14, 14, 14, 7 }, game.goalCounts);
		for (int r = 0; r < 7; r++)
			for (int c = 0; c < 7; c++)
				assertTrue("no line at the start", game.board[r][c] > 0 && !game.inLine(r, c));
		int[][] board = lineBoard(0, 5);
		int[] before = column(board, 1);
		swapRightAt(0, 0); // lines up nothing
		assertArrayEquals(before, column(board, 1));
		assertEquals(1, board[0][0]);
		assertArrayEquals(new int[5], game.fills);
		swapRightAt(5, 0);
		assertArrayEquals(new int[] { 0, 0, 0, 0, 300 }, game.fills);
		int[] fallen = column(board, 0);
		// rows 0 to 3 of column 0 held 1, 2, 3 and 4 and fall to rows 3 to 6
		assertArrayEquals(new int[] { 1, 2, 3, 4 }, new int[] { fallen[3], fallen[4], fallen[5], fallen[6] });
		assertTrue(fallen[0] > 0 && fallen[1] > 0 && fallen[2] > 0);
		assertEquals(1, board[5][1]);
	}

	@Test
	public void job2WinningSavesTheStoneAndGoesOn() throws Exception {
		GameScreen game = canvas.game;
		lineBoard(0, 5);
		// every goal is full except goal 5, 300 short, so one line of three wins
		game.fills = new int[] { 1400, 1400, 1400, 1400, 400 };
		game.elapsed = 80; // 60 s of 140 left: more than a third, less than a half
		swapRightAt(5, 0);
		assertTrue(game.won);
		assertEquals(2, game.stone);
		int[][] levels = new SaveStore().readLevels(GameConstants.recordStoreName, 2);
		// level 1's record is {stone, seconds left}; level 2 is opened with {4, 0}
		assertArrayEquals(new int[] { 2, 60 }, levels[0]);
		assertArrayEquals(new int[] { 4, 0 }, levels[1]);
		press(-5, -4);
		assertTrue("keys wait on the dialog", game.won);
		press(-7);
		waitFor(() -> canvas.screenState == 1 && game.pendingLoad == null);
		assertEquals(2, game.levelNumber);
		assertFalse(game.won);
		assertArrayEquals(new int[] { 1 }, game.goalIds);
		assertArrayEquals(new int[] { 20 }, game.goalCounts);
	}

	@Test
	public void job3BlockedCellsAndCounterElements() {
		GameScreen game = canvas.game;
		for (int c = 2; c < 5; c++)
			assertEquals(-1, game.board[3][c]);
		int[][] board = lineBoard(2, 5);
		swapRightAt(5, 2);
		// the elements of rows 0 to 2 of column 2 fall past blocked row 3 into rows 4 to 6
		assertArrayEquals(new int[] { 1, 2, 3 }, new int[] { board[4][2], board[5][2], board[6][2] });
		assertEquals("the blocked cell stays empty", -1, board[3][2]);
		SaveStore store = new SaveStore();
		for (int i = 1; i < 6; i++)
			store.saveLevel(GameConstants.recordStoreName, i, new int[] { 3, 10 });
		store.saveLevel(GameConstants.recordStoreName, 6, new int[] { 4, 0 });
		store.close();
		game.returnToMenu();
		press(-5); // the level select's cursor stands on level 7
		waitFor(() -> canvas.screenState == 1);
		assertEquals(7, canvas.game.levelNumber);
		game = canvas.game;
		assertArrayEquals(new int[] { 1, 4, 5 }, game.goalIds);
		assertArrayEquals(new int[] { 13, 13, 28 }, game.goalCounts);
		game.fills = new int[] { 0, 500, 0 };
		lineBoard(0, 3); // 3 takes from 4
		swapRightAt(5, 0);
		// level 7's take is 40, and each of the three cleared 3s takes it from goal 4
		assertArrayEquals(new int[] { 0, 500 - 3 * 40, 0 }, game.fills);
	}

	@Test
	public void job4PauseTimeOutRetryAndBack() {
		GameScreen game = canvas.game;
		int[][] board = lineBoard(0, 5);
		int x = game.boardX + ElementSize.width / 2, y = game.boardY + 5 * ElementSize.height + ElementSize.height / 2;
		GameMID.canvas.pointerPressed(x, y);
		assertTrue(game.picked);
		// phase 1 is neither 4 nor 5, so -6 pauses
		Effects.menuScreen.animPhase = 1;
		press(-6);
		assertTrue(game.paused);
		drag(x, y, x + ElementSize.width, y);
		assertEquals("no swipe while paused", 5, board[5][1]);
		int elapsed = game.elapsed;
		// 24 ticks would add one second if the level were not paused
		ImageLoader.sleep(1200);
		assertEquals(elapsed, game.elapsed);
		press(-7);
		assertFalse(game.paused);
		game.fills[0] = 300;
		game.elapsed = game.timeLimit - 1;
		waitFor(() -> game.lost);
		press(-7);
		assertFalse(game.lost);
		assertEquals(0, game.elapsed);
		assertArrayEquals(new int[3], game.fills);
		game.elapsed = game.timeLimit - 1;
		waitFor(() -> game.lost);
		press(-6);
		assertEquals(0, canvas.screenState);
		assertEquals(7, Effects.menuScreen.state);
	}
}
