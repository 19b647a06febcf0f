/*
 * rules and state of one level. load runs in the canvas's state 12 and reads
 * stage.currentLevelData by rows: [0][0] the kind, [1] blocked cells, [2] the time limit and the
 * counter take, [3] the element ids, [4] the goals, [5] the counter pairs. On an elementB level
 * every tick, key, pointer and paint call goes on to AlchemyScreen. Otherwise a swap on the 7 by 7
 * board runs clearLines, which fills the goals through fill; a full set of goals wins and saves
 * the result, and running out of time loses. goOn and returnToMenu leave by setting the canvas's
 * state fields.
 */
package game.alchemistStone;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

// one level: the wheel of alchemy (AlchemyScreen) on elementB levels, else the board of elements
public final class GameScreen {
	StageSelect stage;
	byte levelNumber;
	String levelText;
	String pendingLoad;
	Sound sound = new Sound();
	boolean openedFromGame;
	AlchemyScreen alchemy;
	Image dialogImage;
	Image backgroundImage;
	// the board, 7 by 7: an element id a cell, 0 empty, -1 blocked
	int[][] board;
	Image[] elementImages = new Image[11];
	/**
	 * (width - 350) >> 1, since the shift binds looser than the minus: on a 480-wide screen the
	 * board starts at x 65
	 */
	int boardX = ScreenSize.width - 7 * ElementSize.width >> 1;
	int boardY = 60;
	// the symbols to fill, their counts, and how full each is in hundredths of one element
	int[] goalIds;
	int[] goalCounts;
	int[] fills;
	// pairs (counter id, target id), and how much a counter element takes back
	int[] counters;
	int counterTake;
	int timeLimit;
	int elapsed;
	int tickCount;
	int cursorRow;
	int cursorCol;
	boolean picked;
	boolean paused;
	boolean won;
	boolean lost;
	int stone;
	int pressedX;
	int pressedY;

	GameScreen(StageSelect stage, byte level) {
		this.stage = stage;
		levelNumber = level;
		levelText = String.valueOf(level);
	}

	// the canvas's state 12: frees the menu's images and sets up stage.currentLevelData
	final void load() {
		Effects.menuScreen.releaseResources(4);
		Effects.menuScreen.releaseResources(9);
		int[][] data = stage.currentLevelData;
		// randomElement draws an index below this count into data[3]
		ElementSize.count = (byte) data[3].length;
		dialogImage = ImageLoader.loadImage("/dialog.png");
		backgroundImage = ImageLoader.loadImage("/gameback.png");
		ElementSet kinds = new ElementSet(1, 2, 3);
		alchemy = null;
		if (GameMID.canvas.elementSet == kinds.elementB) {
			alchemy = new AlchemyScreen(this);
			alchemy.backgroundImage = backgroundImage;
			alchemy.elementTile = ImageLoader.loadImage("/tile.png");
			alchemy.arrowImage = ImageLoader.loadImage("/arrow20.png");
			alchemy.wheelImage = ImageLoader.loadImage("/wheel.png");
			alchemy.pointerImage = ImageLoader.loadImage("/pointer.png");
			alchemy.ropeImage = ImageLoader.loadImage("/rope.png");
			alchemy.titleImage = ImageLoader.loadImage("/unlockTitle.png");
			alchemy.slotOffsets = new int[alchemy.slotCount];
			alchemy.wheelSpacing = alchemy.wheelImage.getWidth() / alchemy.visibleCount;
			alchemy.wheelHeight = alchemy.wheelImage.getHeight();
			alchemy.reset();
		} else {
			Image sheet = ImageLoader.loadImage("/elements.png");
			for (int i = 0; i < data[3].length; i++) {
				int id = data[3][i];
				// the sheet holds 5 elements a row and ids start at 1: id 7 is column 1, row 1,
				// cut at (50, 50)
				elementImages[id] = Image.createImage(sheet, (id - 1) % 5 * ElementSize.width,
						(id - 1) / 5 * ElementSize.height, ElementSize.width, ElementSize.height, Sprite.TRANS_NONE);
			}
			boolean kindC = data[0][0] == kinds.elementC;
			// on kind C levels data[4] holds n ids, then their n counts: {1,4,5,13,13,28} gives
			// ids {1,4,5} and counts {13,13,28}; otherwise the ids come from data[3] and the
			// counts from data[4], in the same order
			int n = kindC ? data[4].length / 2 : data[4].length;
			goalIds = new int[n];
			goalCounts = new int[n];
			for (int i = 0; i < n; i++) {
				goalIds[i] = kindC ? data[4][i] : data[3][i];
				goalCounts[i] = data[4][kindC ? n + i : i];
			}
			// other kinds get no pairs, so the counter loop in fill runs zero times
			counters = kindC ? data[5] : new int[0];
			counterTake = kindC ? data[2][3] : 0;
			timeLimit = data[2][0];
			restart();
		}
		// cleared last: the canvas and goOn both wait on it
		pendingLoad = null;
	}

	// a new board with no line of three, empty symbols, all the time
	final void restart() {
		fills = new int[goalIds.length];
		elapsed = 0;
		tickCount = 0;
		won = lost = paused = picked = false;
		board = new int[7][7];
		int[] blocked = stage.currentLevelData[1];
		// the cells come as triples of which only the row and column are read; a trailing partial
		// triple is skipped
		for (int i = 0; i + 2 < blocked.length; i += 3)
			board[blocked[i]][blocked[i + 1]] = -1;
		for (int r = 0; r < 7; r++)
			for (int c = 0; c < 7; c++)
				while (board[r][c] == 0 || inLine(r, c))
					board[r][c] = randomElement();
	}

	final int randomElement() {
		return stage.currentLevelData[3][ImageLoader.random(0, ElementSize.count - 1)];
	}

	// whether the element at (r, c) stands in a row or column of three or more alike
	final boolean inLine(int r, int c) {
		int id = board[r][c];
		if (id <= 0)
			return false;
		// both counts include the cell itself; an empty or blocked cell ends a run, since its id
		// differs from id > 0
		int across = 1, down = 1;
		for (int k = c - 1; k >= 0 && board[r][k] == id; k--)
			across++;
		for (int k = c + 1; k < 7 && board[r][k] == id; k++)
			across++;
		for (int k = r - 1; k >= 0 && board[k][c] == id; k--)
			down++;
		for (int k = r + 1; k < 7 && board[k][c] == id; k++)
			down++;
		return across >= 3 || down >= 3;
	}

	// clears every line at once, fills the symbols, lets the board fall, and again while lines form
	final boolean clearLines() {
		// every line is marked before any cell is cleared, so two lines that cross (an L or a T)
		// are both found
		boolean[][] marked = new boolean[7][7];
		boolean any = false;
		for (int r = 0; r < 7; r++)
			for (int c = 0; c < 7; c++)
				if (inLine(r, c))
					any = marked[r][c] = true;
		if (!any)
			return false;
		for (int r = 0; r < 7; r++)
			for (int c = 0; c < 7; c++)
				if (marked[r][c]) {
					// fill runs once per cleared cell, so a line of three adds 300 to a matching
					// goal
					fill(board[r][c]);
					board[r][c] = 0;
				}
		// blocked cells keep their place while elements drop past them: with row 3 blocked and
		// rows 4 to 6 cleared, the elements of rows 2, 1 and 0 land in rows 6, 5 and 4, and rows 2
		// to 0 get new elements
		for (int c = 0; c < 7; c++) {
			// the column's elements from the bottom up fall past blocked cells, new ones come in on top
			int[] column = new int[7];
			int n = 0;
			for (int r = 6; r >= 0; r--)
				if (board[r][c] > 0)
					column[n++] = board[r][c];
			int k = 0;
			for (int r = 6; r >= 0; r--)
				if (board[r][c] >= 0)
					board[r][c] = k < n ? column[k++] : randomElement();
		}
		// the call repeats for cascades, whose cells fill the goals too; it ends on the first pass
		// that finds no line
		clearLines();
		return true;
	}

	final void fill(int id) {
		for (int g = 0; g < goalIds.length; g++)
			if (goalIds[g] == id)
				fills[g] = Math.min(fills[g] + 100, goalCounts[g] * 100);
		// clearing a pair's first id takes counterTake from the goal of its second id, down to no
		// less than 0: with a take of 40, three cleared counter elements bring a fill of 500 to
		// 380
		for (int k = 0; k + 1 < counters.length; k += 2)
			for (int g = 0; g < goalIds.length; g++)
				if (counters[k] == id && goalIds[g] == counters[k + 1])
					fills[g] = Math.max(0, fills[g] - counterTake);
	}

	// swaps the picked element with its neighbour; undone when no line forms
	final void swap(int dr, int dc) {
		int r = cursorRow + dr, c = cursorCol + dc;
		picked = false;
		// a move off the board or onto a blocked cell drops the pick without swapping
		if (r < 0 || r > 6 || c < 0 || c > 6 || board[r][c] < 0)
			return;
		int id = board[r][c];
		board[r][c] = board[cursorRow][cursorCol];
		board[cursorRow][cursorCol] = id;
		if (!clearLines()) {
			board[cursorRow][cursorCol] = board[r][c];
			board[r][c] = id;
			return;
		}
		for (int g = 0; g < goalIds.length; g++)
			if (fills[g] < goalCounts[g] * 100)
				return;
		int left = timeLimit - elapsed;
		// more than two thirds of the time left gives stone 1, more than a third gives 2, else 3:
		// with a limit of 140 and 80 used, 180 > 280 fails and 180 > 140 holds, so stone 2
		stone = left * 3 > timeLimit * 2 ? 1 : left * 3 > timeLimit ? 2 : 3;
		won = true;
		saveResult(new int[] { stone, left });
	}

	// a won level's record, and the next level opened when it is not yet
	final void saveResult(int[] record) {
		Vector levels = new Vector();
		// records are indexed from 0, so level n is stored at index n - 1
		levels.addElement(new Integer(levelNumber - 1));
		levels.addElement(record);
		// the next level gets a record only when it is not already in the list; that record is {0,
		// 0} when the next level's number is a multiple of 6 (after level 5), else {4, 0}
		if (levelNumber < stage.levelCount && levelNumber >= stage.levelList.size()) {
			levels.addElement(new Integer(levelNumber));
			levels.addElement(new int[] { (levelNumber + 1) % 6 == 0 ? 0 : 4, 0 });
		}
		stage.saveLevelData(levels);
	}

	final void tick() {
		if (alchemy != null)
			alchemy.tick();
		else if (!won && !lost && !paused && ++tickCount % 20 == 0 && ++elapsed >= timeLimit)
			lost = true;
	}

	final void keyPressed(int key) {
		if (alchemy != null) {
			alchemy.handleKey(key);
			return;
		}
		// on a dialog, -7 resumes a pause, retries a loss, or goes on after a win only while no
		// load is pending, so a second press cannot skip a level
		if (won || lost || paused) {
			if (key == -6)
				returnToMenu();
			else if (key == -7 && paused)
				paused = false;
			else if (key == -7 && lost)
				restart();
			else if (key == -7 && pendingLoad == null)
				goOn();
			return;
		}
		MenuScreen menu = Effects.menuScreen;
		switch (key) {
		case -6:
			// in the menu's animation phases 4 and 5 the left soft key moves the animation on; in
			// any other phase it pauses
			if (menu.animPhase == 4 || menu.animPhase == 5) {
				menu.setAnimPhase(menu.animPhase == 4 ? 8 : 6);
			} else {
				paused = true;
				menu.setAnimPhase(7);
				sound.play(0);
			}
			break;
		case -5:
		case Canvas.KEY_NUM5:
			// toggles the pick, and picks only a cell that holds an element
			picked = !picked && board[cursorRow][cursorCol] > 0;
			break;
		case -1:
		case Canvas.KEY_NUM2:
			move(-1, 0);
			break;
		case -2:
		case Canvas.KEY_NUM8:
			move(1, 0);
			break;
		case -3:
		case Canvas.KEY_NUM4:
			move(0, -1);
			break;
		case -4:
		case Canvas.KEY_NUM6:
			move(0, 1);
			break;
		}
	}

	final void move(int dr, int dc) {
		if (picked) {
			swap(dr, dc);
			return;
		}
		// without a pick the cursor stays clamped to rows and columns 0 to 6
		cursorRow = Math.max(0, Math.min(6, cursorRow + dr));
		cursorCol = Math.max(0, Math.min(6, cursorCol + dc));
	}

	// on to the next level; after the last one, back to the level select
	final void goOn() {
		if (levelNumber == stage.levelCount) {
			returnToMenu();
			return;
		}
		// levelNumber counts up before the next level's data is read
		stage.currentLevelData = StageSelect.getLevelData(++levelNumber);
		GameMID.canvas.elementSet = stage.currentLevelData[0][0];
		GameMID.canvas.nextState = 12;
		switchTo("next");
		levelText = String.valueOf(levelNumber);
	}

	final void switchTo(String load) {
		pendingLoad = load;
	}

	// back to the level select, its saved levels read again and the menu's images loaded again
	final void returnToMenu() {
		StageSelect select = new StageSelect();
		select.handleCommand(4);
		select.handleCommand(5);
		Effects.menuScreen.stageSelect = select;
		GameMID.canvas.screenState = 0;
	}

	final void pointerPressed(int x, int y) {
		pressedX = x;
		pressedY = y;
		// the soft key areas are checked first, so a tap on them acts as that key in any state
		if (Effects.menuScreen.isLeftSoftHit(x, y)) {
			keyPressed(-6);
		} else if (Effects.menuScreen.isRightSoftHit(x, y)) {
			keyPressed(-7);
		} else if (alchemy != null) {
			alchemy.pointerPressed(x, y);
		} else if (!won && !lost && !paused
				&& ImageLoader.inRect(x, y, boardX, boardY, 7 * ElementSize.width, 7 * ElementSize.height)) {
			// e.g. a tap 275 px below boardY falls in row 275 / 50 = 5
			cursorRow = (y - boardY) / ElementSize.height;
			cursorCol = (x - boardX) / ElementSize.width;
			picked = board[cursorRow][cursorCol] > 0;
		}
	}

	final void pointerDragged(int x, int y) {
		if (alchemy != null)
			alchemy.pointerDragged(x, y);
	}

	// a swipe of the picked element swaps it toward that neighbour
	final void pointerReleased(int x, int y) {
		int dx = x - pressedX, dy = y - pressedY;
		if (alchemy != null)
			alchemy.pointerReleased(x, y);
		else if (won || lost || paused)
			return;
		else if (picked && Math.abs(dx) > Math.abs(dy) && Math.abs(dx) > ElementSize.width >> 1)
			swap(0, dx > 0 ? 1 : -1);
		else if (picked && Math.abs(dy) > ElementSize.height >> 1)
			swap(dy > 0 ? 1 : -1, 0);
	}

	final void paint(Graphics g) {
		if (alchemy != null) {
			alchemy.paint(g);
			return;
		}
		g.drawImage(backgroundImage, 0, 0, 0);
		drawTimeBar(g, 0, 0, ScreenSize.width, boardY, timeLimit, elapsed);
		int w = ElementSize.width, h = ElementSize.height;
		for (int r = 0; r < 7; r++)
			for (int c = 0; c < 7; c++)
				if (board[r][c] > 0)
					g.drawImage(elementImages[board[r][c]], boardX + c * w, boardY + r * h, 0);
		g.setColor(picked ? 0xff0000 : 0xffffff);
		g.drawRect(boardX + cursorCol * w, boardY + cursorRow * h, w - 1, h - 1);
		int step = ScreenSize.width / goalIds.length;
		int top = boardY + 7 * h + 20;
		for (int i = 0; i < goalIds.length; i++) {
			int x = i * step + (step - w >> 1);
			g.drawImage(elementImages[goalIds[i]], x, top, 0);
			g.setColor(0x404040);
			g.fillRect(x, top + h + 4, w, 6);
			g.setColor(0xffff00);
			// bar width grows with the fill: 300 of a 14-count goal is 50 * 300 / 1400 = 10 px
			g.fillRect(x, top + h + 4, w * fills[i] / (goalCounts[i] * 100), 6);
		}
		if (won || lost) {
			drawDialog(g, 0, won ? 2 : 1);
			if (won) {
				int x = ScreenSize.width - stage.stoneWidth >> 1, y = ScreenSize.height - stage.stoneHeight >> 1;
				g.setClip(x, y, stage.stoneWidth, stage.stoneHeight);
				// the stone image stacks the stones in rows; shifting it up by stone - 1 rows
				// brings that stone into the clip
				g.drawImage(stage.stoneImage, x, y - (stone - 1) * stage.stoneHeight, 0);
				Effects.resetClip(g);
			}
			Effects.menuScreen.paintSoftKey(g, 1, 0);
			Effects.menuScreen.paintSoftKey(g, 0, 1);
		} else {
			Effects.menuScreen.paintAnimation(g);
		}
	}

	// the time left, as a bar across the box
	final void drawTimeBar(Graphics g, int x, int y, int w, int h, int total, int elapsed) {
		int bar = Math.min(h, GameConstants.bannerHeight);
		int top = y + (h - bar >> 1);
		g.setColor(0x402000);
		g.fillRect(x, top, w, bar);
		g.setColor(0xff8000);
		// the orange part is the share of time left: 60 of 140 seconds fills 60/140 of w
		g.fillRect(x, top, w * (total - elapsed) / total, bar);
	}

	// kind 0 help, 1 result, 2 unlock: a frame of dialog.png, centred below y
	final void drawDialog(Graphics g, int y, int kind) {
		// dialog.png stacks its three frames, so each is a third of the height
		int w = dialogImage.getWidth(), h = dialogImage.getHeight() / 3;
		int x = ScreenSize.width - w >> 1;
		int top = y + (ScreenSize.height - y - h >> 1);
		g.setClip(x, top, w, h);
		g.drawImage(dialogImage, x, top - kind * h, 0);
		Effects.resetClip(g);
	}
}
