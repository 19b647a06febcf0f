/*
 * Builds and drives the level-select grid. The constructor reads saved progress into levelList,
 * labels each slot of a paged grid as a number, locked or empty, and loads the artwork. handleKey
 * moves a cursor within the current page, starts a page scroll by setting scrollX, and on select
 * gets the level table from getLevelData and hands it to a new GameScreen. saveLevelData writes
 * index and record pairs back through SaveStore.
 */
package game.alchemistStone;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;

public final class StageSelect {       
	Image backgroundImage;
	Image cellImage;
	/**
	 * These defaults are replaced by loadImages with sizes taken from the sprite sheets.
	 */
	int cellWidth = 72;
	int cellHeight = 62;
	Image stoneImage;
	int stoneWidth = 34;
	int stoneHeight = 24;
	Image elementsImage;	
	Image numberImage;
	/**
	 * Width of one glyph; the number strip is taken as ten equal glyphs side by side.
	 */
	int digitWidth;
	int digitHeight;		
	/**
	 * Total number of levels. It also bounds the numbered labels and the right-key test.
	 */
	byte levelCount = 30;
				/**
				 * Count of unlocked levels, set from the number of saved records.
				 */
				int openedLevels = 1;
				/**
				 * Holds one int[] record per saved level, in store order.
				 */
				Vector levelList;
				byte columns = GameConstants.stageColumns;
				byte pageRows = GameConstants.stageRows;
				/**
				 * Has one row per grid row across all pages, so rows currentPage*pageRows up to
				 * (currentPage+1)*pageRows-1 form the current page.
				 */
				String[][] levelLabels;
				/**
				 * cursorRow is an absolute row in levelLabels, not a row relative to the page.
				 */
				int cursorRow = 0;
				int cursorCol = 0;
				/**
				 * Table of the last selected level, as returned by getLevelData.
				 */
				int[][] currentLevelData;
				int currentPage = 0;
				/**
				 * Non-zero while a page scroll runs. handleKey ignores left, right, paging and
				 * select while it is non-zero.
				 */
				int scrollX = 0;
				int scrollSpeed = GameConstants.pageScrollSpeed;
				/**
				 * Open only during loadSaveData or saveLevelData; both close it and set it to null
				 * when they finish normally.
				 */
				SaveStore saveStore;				
				
public StageSelect()
{			
	initLevels();
	loadImages();	
}
/**
 * Fills levelList from the store, then derives openedLevels, the page count and the labels, and
 * puts the cursor on the highest unlocked level.
 */
private void initLevels()
{
	int i;
	int j;
	
	levelList = new Vector();
	
	loadSaveData();
	
	openedLevels = levelList.size();
		
	// Ceiling division. Example with 12 slots per page: 30 levels give 30/12 = 2, plus 1 for the
	// remainder 6, so 3 pages.
	i = levelCount / (pageRows * columns);
	if(levelCount%(pageRows * columns)>0)
		i++;
		
	// Every page gets full rows even when the last page is partly empty; with 3 rows and 4
	// columns, 3 pages give 9 rows of 4.
	levelLabels = new String[i * pageRows][columns];
	
	// "w": no level in this slot, "n": level not unlocked yet
	for(i = 0; i < levelLabels.length; i++)
	{
		for(j = 0; j < levelLabels[i].length; j++)
		{			
			// 1-based level number of this slot, counted row by row across pages. Example: row 2,
			// column 1 with 4 columns gives 2*4+1+1 = 10.
			int k = i * columns + j + 1;
			if(k <= openedLevels)
			{		
				// Two-digit labels keep the drawn width fixed; select parses them back, so 07
				// becomes 7.
				if(k < 10)
					levelLabels[i][j] = new StringBuffer("0").append(String.valueOf(k)).toString();
				else
					levelLabels[i][j] = String.valueOf(k);
				
				// If openedLevels is 0, as after a failed load, no slot matches and the cursor
				// stays at row 0, column 0 of page 0.
				if(k==openedLevels)
				{
					// Example: with 12 slots per page, openedLevels 14 gives page (14-1)/12 = 1.
					currentPage = (openedLevels - 1) / (pageRows * columns);
					cursorRow = i;
					cursorCol = j;
				}
			}
			else if(k > levelCount)
				levelLabels[i][j]="w";
			else			
				levelLabels[i][j]="n";
		
		}
	}
	
	System.out.println(new StringBuffer("\u5f00\u5230\u7684\u5173\u5361\u662f:").append(openedLevels).toString());
}

/**
 * Handles one key press by changing the cursor, the page or the screen state. Left and right past
 * a page edge call this method again with the paging keys, and pound and the right soft key call
 * it with next page.
 */
final void handleKey(int keyCode)
{		
	switch(keyCode)
	{
	default:
		break;

	case -1: // up
	case Canvas.KEY_NUM2:
		cursorRow--;
		// Moving above the page's first row wraps to its last row, then steps up past empty slots.
		// Example for a page with rows 6 to 8: up from row 6 gives 5, plus 3 is 8, and if row 8 is
		// empty in this column the cursor moves to 7.
		if(cursorRow < currentPage * pageRows)
		{
			cursorRow+=pageRows;
			while(levelLabels[cursorRow][cursorCol].equals("w"))
			{				
				cursorRow--;
			}
		}
		break;

	case -2: // down
	case Canvas.KEY_NUM8:
		cursorRow++;
		// The page bound is tested first so no row past the array's end is read. Stepping onto an
		// empty slot and stepping off the page bottom both wrap to the page's first row.
		if(cursorRow < (currentPage + 1) * pageRows && levelLabels[cursorRow][cursorCol].equals("w"))
		{
			cursorRow = currentPage * pageRows;
			break;
		}
		if(cursorRow >= (currentPage + 1) * pageRows)
		{
			cursorRow = currentPage * pageRows;
			break;
		}
		break;

	case -3: // left
	case Canvas.KEY_NUM4:
		if(scrollX != 0)
			break;
		cursorCol--;
		// Moving left of column 0 becomes a previous-page move, which also puts the cursor on the
		// new page's first slot.
		if(cursorCol < 0)
		{
			handleKey(Canvas.KEY_NUM1);
			return;
		}
		break;
		
	case -4: // right
	case Canvas.KEY_NUM6:
		if(scrollX != 0)
			break;
		cursorCol++;
		// A move to a slot numbered past levelCount, or past the last column, goes to the next
		// page instead. Example: row 7, column 2 with 4 columns is slot 7*4+2+1 = 31, beyond 30.
		if(cursorRow * columns + cursorCol + 1 > levelCount || cursorCol > levelLabels[cursorRow].length - 1)
		{
			handleKey(Canvas.KEY_NUM3);
			return;
		}
		break;
	
	case Canvas.KEY_NUM3: // next page
		// Returning while a scroll runs keeps a second press from starting another scroll.
		if(scrollX != 0)
			return;
		
		// Same ceiling division as initLevels.
		int pageCount = levelCount / (columns * pageRows);	
		if(levelCount % (columns * pageRows) > 0)
			pageCount++;
				
		// Wraps from the last page to page 0.
		currentPage++;		
		if(currentPage > pageCount - 1)
		{
			currentPage = 0;
		}
		
		// The offset is one screen width less 30, plus one speed step, made negative. The
		// previous-page key uses the same value with a positive sign.
		scrollX = -(ScreenSize.width - 30) - GameConstants.pageScrollSpeed;
		// The cursor goes to the new page's top-left slot. Its number, page*slotsPerPage+1, is
		// never above levelCount, so it is a level even if it is locked.
		cursorRow = currentPage * pageRows;
		cursorCol = 0;		
		break;

	case Canvas.KEY_STAR: // previous page
	case Canvas.KEY_NUM1:
		if(scrollX != 0)
			return;
		
		// pageCount reuses the local declared in the next-page case, because all cases share one
		// switch scope.
		pageCount = levelCount / (columns * pageRows);	
		if(levelCount % (columns * pageRows) > 0)
			pageCount++;
		
		currentPage--;
		// Page 0 wraps to the last page.
		if(currentPage < 0 )
		{
			currentPage = pageCount - 1;
		}	
		scrollX = ScreenSize.width - 30 + GameConstants.pageScrollSpeed;
		cursorRow = currentPage * pageRows;
		cursorCol = 0;
		break;
			
	case -5: // select
	case Canvas.KEY_NUM5:				
		// Locked slots, empty slots and any press during a scroll do nothing.
		if(levelLabels[cursorRow][cursorCol].equals("n"))
			break;
		if(scrollX != 0)
			break;
		if(levelLabels[cursorRow][cursorCol].equals("w"))
			break;
				
		Effects.menuScreen.animPhase=1;
		// Labels of unlocked slots hold digits only, so parsing gives the level number; for
		// example 05 gives 5.
		int k = Integer.parseInt(levelLabels[cursorRow][cursorCol]);
		currentLevelData = getLevelData(k);
		// Row 0, column 0 of the table is the element set value, copied to the canvas before the
		// game screen is built.
		GameMID.canvas.elementSet=currentLevelData[0][0];		
		GameMID.canvas.game=new GameScreen(this,(byte)k);
		GameMID.canvas.screenState=12;
		break;
			
	case Canvas.KEY_POUND:
	case -7: // right soft key
		handleKey(Canvas.KEY_NUM3);
		break;

	case -6: // left soft key
		// The left soft key puts both the canvas and the menu screen back to state 0.
		GameMID.canvas.screenState = 0;
		Effects.menuScreen.state = 0;
		break;
	}
}

/**
 * Loads the sprite sheets and derives sizes from them: the number strip holds ten digits across,
 * the cell sheet five frames stacked down and the stone sheet three. Example: a cell sheet 72 wide
 * and 310 high gives cells of 72 by 62.
 */
private void loadImages()
{
	numberImage = ImageLoader.loadImage("/barrierNo.png");	
	digitWidth = numberImage.getWidth()/10;
	digitHeight = numberImage.getHeight();
	
	cellImage = ImageLoader.loadImage("/barrier_icon.png");	
	cellWidth = cellImage.getWidth();
	cellHeight = cellImage.getHeight()/5;

	backgroundImage = ImageLoader.loadImage("/barrierback.png");
	
	stoneImage = ImageLoader.loadImage("/barrier_stone.png");
	stoneWidth = stoneImage.getWidth();
	stoneHeight = stoneImage.getHeight()/3;
	
	elementsImage = ImageLoader.loadImage("/elements.png");
}
/**
 * Acts only on types 2, 4 and 5. Type 2 reloads this screen's images, and 4 and 5 ask the menu
 * screen to load resource sets 4 and 9. Any other type does nothing.
 */
final void handleCommand(final int type)
{
	switch(type)
	{
	default:
		return;

	case 1:
		return;

	case 2:
		loadImages();
		return;

	case 3:
		return;

	case 4:
		Effects.menuScreen.loadResources(4);
		return;

	case 5:
		Effects.menuScreen.loadResources(9);
		return;
	}
}
				
/**
 * Reads saved progress into levelList. With no store, it writes a first record {4, 0}, so exactly
 * one level is unlocked. An exception is printed, and levelList keeps whatever was added before
 * it, possibly nothing.
 */
private void loadSaveData()
{
	saveStore = new SaveStore();
	try
	{
		if(saveStore.exists(GameConstants.recordStoreName))
		{
			// Each returned row is one level's record; the logging below reads its first two
			// values.
			int levelData[][] = saveStore.readLevels(GameConstants.recordStoreName, 2);
						
			for(int k = 0; k < levelData.length; k++)
			{				
				// Records are added in store order, so openedLevels becomes the number of records.
				levelList.addElement(levelData[k]);
				
				System.out.println(new StringBuffer("\u6709\u6570\u636e.\u6570\u636e\u662f\u7b2c").append(k).append("\u4e2a:").append(levelData[k][0]).append(":\u5f97\u5206:").append(levelData[k][1]).toString());				
			}								
		} else
		{
			// initLevels overwrites this with levelList.size(), which is 1 here.
			openedLevels=1;
			levelList.addElement(new int[] {
				4, 0
			});
			// The default record is saved so that later starts take the exists branch.
			saveStore.writeLevels(GameConstants.recordStoreName, levelList);
			System.out.println(new StringBuffer("\u6ca1\u6709\u6570\u636e!!!").append(levelList.size()).toString());
		}
		// The store is closed and cleared so that saveLevelData opens a fresh one.
		saveStore.close();
		saveStore = null;
	}
	catch(Exception exception)
	{
		exception.printStackTrace();
	}
}

/**
 * levels holds pairs: an Integer index at each even position, followed by its int[] record.
 * Example: size 4 gives two writes, from positions 0 and 1 and from 2 and 3. An odd last element
 * is skipped because size/2 rounds down.
 */
public final void saveLevelData(Vector levels)
{
	// Uses an open store if one is left, otherwise opens a new one.
	if(saveStore == null)
		saveStore = new SaveStore();
	for(int i = 0; i < levels.size() / 2; i++)
	{
		int index = ((Integer)levels.elementAt(i << 1)).intValue();
		int record[] = (int[])levels.elementAt((i << 1) + 1);
		saveStore.saveLevel(GameConstants.recordStoreName, index, record);
	}

	saveStore.close();
	saveStore = null;
}

/**
 * Returns a table for level k, built new on each call. Numbers 1 to 30 have their own tables, and
 * any other value gets the default table.
 */
public static int[][] getLevelData(int k) {
	// Only elementA, elementB or elementC of this set is read, each as the single value in row 0.
	ElementSet elementSet = new ElementSet(1, 2, 3);

		int levelDataResult[][];
		
		// Rows: element set, cell triples, level parameters, element ids, counts and, for some levels, one more id row
		switch (k) {

		// An empty second row, as here, means the level has no cell triples.
		case 1:

				levelDataResult = (new int[][] {
						{
								elementSet.elementA
						},

						new int[0],

						{
								140, 800,
								0
						},

						{
								1,
								2, 3, 4, 5
						},

						{
								14, 14, 14, 14,
								7
						}	});
				break;

		case 2:

				// Three triples: (3,2,80), (3,3,80) and (3,4,80).
				levelDataResult = (new int[][] {
						{
								elementSet.elementA
						},

						{
								3,
								2,
								80,
								3,
								3,
								80,
								3,
								4,
								80
						},

						{
								140, 750,
								0
						},

						{
								1,
								2, 3, 4, 5
						},

						{
								20
						}	});
				break;

		case 3:

				levelDataResult = (new int[][] {
						{
								elementSet.elementA
						},

						{
								3,
								3,
								80,
								4,
								3,
								80,
								5,
								3,
								80
						},

						{
								140, 800,
								0
						},

						{
								1,
								2, 3, 4, 5
						},

						{
								12, 19,
								12, 16, 12
						}	});
				break;

		case 4:

				levelDataResult = (new int[][] {
						{
								elementSet.elementA
						},

						{
								5,
								1,
								80,
								4,
								2,
								80,
								4,
								4,
								80,
								5,
								5,
								80
						},

						{
								140, 700,
								1
						},

				
						{
								1,
								2, 3, 4, 5
						},

						{
								12, 12,
								24, 12, 12
						}	});	
				break;

		case 5:

				levelDataResult = (new int[][] {
						{
								elementSet.elementA
						},

						{
								4,
								0,
								80,
								4,
								1,
								80,
								4,
								5,
								80,
								4,
								6,
								80
						},

						{
								140, 700,
								0
						},

			
						{
								1,
								2, 3, 4, 5
						},

						{
								16, 10,
								19, 12, 30
						}	});
				break;

		// Levels 6, 12, 18, 24 and 30 use elementB and a short form whose second, third and fifth
		// rows hold only one or two values.
		case 6:

				levelDataResult = (new int[][] {
						{
								elementSet.elementB
						},

						{
								3
						},

						{
								30
						},

						{
								1,
								2, 3, 4, 5
						},

						{
								6
						}	});
				break;

		case 7:

				// From level 7 the parameter row carries a fourth value, and most tables add a
				// sixth row.
				levelDataResult = (new int[][] {
						{
								elementSet.elementC
						},

						new int[0],

						{
								180, 700,
								0, 40
						},

						{
								1,
								2, 3, 4, 5, 6
						},

						{
								1, 4, 5,
								13, 13, 28
						},

						{
								3, 4, 2, 5
						}	});
				break;

		case 8:

				levelDataResult = (new int[][] {
						{
								elementSet.elementC
						},

			
						{
								3,
								2,
								80,
								3,
								3,
								80,
								3,
								4,
								80,
								3,
								5,
								80
						},

						{
								180, 600,
								1, 40
						},

	
						{
								1,
								2, 3, 4, 5, 6
						},

						{
								1, 3, 5,
								30, 14, 14
						},

						{
								2, 5, 4, 3
						}	});

				break;

		case 9:

				levelDataResult = (new int[][] {
						{
								elementSet.elementC
						},

						{
								3,
								2,
								80,
								3,
								4,
								80,
								5,
								1,
								80,
								5,
								5,
								80
						},

						{
								180, 550,
								1, 60
						},

						{
								1,
								2, 3, 4, 5, 6
						},

						{
								1, 2, 4,
								24, 30, 13
						},

						{
								3, 4, 5, 1
						}	});
				break;

		case 10:

				levelDataResult = (new int[][] {
						{
								elementSet.elementC
						},

						{
								3,
								1,
								80,
								3,
								2,
								80,
								5,
								3,
								80,
								5,
								4,
								80,
								3,
								4,
								80,
								3,
								5,
								80
						},

						{
								180, 500,
								1, 60
						},

						{
								1,
								2, 3, 4, 5, 6
						},

						{
								1, 3, 4,
								30, 15, 20
						},

						{
								2, 3, 5, 4
						}	});
				break;

		case 11:

				levelDataResult = (new int[][] {
						{
								elementSet.elementC
						},

		
						{
								3,
								1,
								80,
								3,
								2,
								80,
								5,
								2,
								80,
								5,
								3,
								80,
								3,
								4,
								80,
								3,
								5,
								80
						},

						{
								180, 550,
								1, 70
						},

			
						{
								1,
								2, 3, 4, 5, 6
						},

						{
								2, 4, 5,
								12, 30, 12
						},

						{
								1, 2, 3, 5
						}	});
				break;

		case 12:

				levelDataResult = (new int[][] {
						{
								elementSet.elementB
						},

					
						{
								3
						},

						{
								30
						},

						{
								1,
								2, 3, 4, 5, 6
						},

						{
								7
						}	});

				break;

		case 13:

				levelDataResult = (new int[][] {
						{
								elementSet.elementC
						},

						new int[0],

						{
								230, 600,
								0, 60
						},

					
						{
								1,
								2, 3, 4, 5, 6, 7
						},

						{
								1, 2, 3,
								5, 15, 25,
								20, 20
						},

						{
								4, 1
						}	});
				break;

		case 14:

				levelDataResult = (new int[][] {
						{
								elementSet.elementC
						},

						{
								3,
								2,
								80,
								3,
								3,
								80,
								3,
								4,
								80
						},

						{
								230, 500,
								1, 60
						},

						{
								1,
								2, 3, 4, 5, 6,
								7
						},

						{
								1, 3, 4, 5,
								20, 25, 20, 15
						},

						{
								2, 5
						}	});
				break;

		case 15:

				levelDataResult = (new int[][] {
						{
								elementSet.elementC
						},

						{
								2,
								1,
								80,
								2,
								5,
								80,
								5,
								3,
								80
						},

						{
								230, 500,
								1, 60
						},

						{
								1,
								2, 3, 4, 5, 6,
								7
						},

						{
								2, 3, 4, 5,
								15, 20, 20, 25
						},

						{
								1, 2
						}	});
				break;

		case 16:

				levelDataResult = (new int[][] {
						{
								elementSet.elementC
						},

						{
								2,
								1,
								80,
								2,
								5,
								80,
								5,
								2,
								80,
								5,
								3,
								80,
								5,
								4,
								80
						},

						{
								230, 500,
								1, 70
						},

						{
								1,
								2, 3, 4, 5, 6,
								7
						},

						{
								1, 2, 4, 5,
								20, 20, 10, 25
						},

	
						{
								3, 4
						}	});
				break;

		case 17:

				levelDataResult = (new int[][] {
						{
								elementSet.elementC
						},

						{
								2,
								1,
								80,
								2,
								5,
								80,
								4,
								2,
								80,
								5,
								3,
								80,
								4,
								4,
								80
						},

						{
								230, 450,
								1, 70
						},

						{
								1,
								2, 3, 4, 5, 6,
								7
						},

						{
								1, 2, 3, 4,
								15, 20, 20, 25
						},

	
						{
								5, 1
						}	});
				break;

		case 18:

				levelDataResult = (new int[][] {
						{
								elementSet.elementB
						},

		
						{
								4
						},

						{
								50
						},

						{
								1,
								2, 3, 4, 5, 6,
								7
						},

						{
								8
						}	});
				break;

		case 19:

				levelDataResult = (new int[][] {
						{
								elementSet.elementC
						},

						new int[0],

						{
								180, 600,
								0, 60
						},

						{
								6,
								2, 3, 4, 5
						},

						{
								3, 5,
								25, 25
						},

	
						{
								4, 3, 2, 5
						}	});
				break;

		case 20:

				levelDataResult = (new int[][] {
						{
								elementSet.elementC
						},

						new int[0],

						{
								180, 600,
								0, 80
						},

						{
								1,
								2, 3, 4, 7
						},

						{
								2, 4, 23, 20
						},

	
						{
								1, 2, 3, 4
						}	});
				break;

		case 21:

				levelDataResult = (new int[][] {
						{
								elementSet.elementC
						},

						{
								3,
								2,
								80,
								3,
								3,
								80,
								3,
								4,
								80,
								5,
								2,
								80,
								5,
								3,
								80,
								5,
								4,
								80
						},

						{
								180, 600,
								0, 60
						},

	
						{
								1,
								8, 3, 4, 5
						},

						{
								1, 3,
								28, 25
						},

	
						{
								4, 1, 5, 3
						}	});
				break;

		case 22:
		{

			levelDataResult = (new int[][] {
					{
							elementSet.elementC
					},

	
					{
							3,
							0,
							80,
							3,
							1,
							80,
							3,
							2,
							80,
							4,
							4,
							80,
							4,
							5,
							80,
							4,
							6,
							80
					},

					{
							180, 540,
							1, 60
					},

		
					{
							1,
							2, 6, 4, 5
					},

					{
							1, 5,
							25, 30
					},

				
					{
							4, 1, 2, 5
					}	});
		}

		break;

		case 23:

			levelDataResult = (new int[][] {
					{
							elementSet.elementC
					},

	
					{
							3,
							1,
							80,
							3,
							2,
							80,
							3,
							3,
							80,
							4,
							4,
							80,
							4,
							5,
							80
					},

					{
							180, 500,
							1, 70
					},

				
					{
							1,
							8, 3, 4, 5
					},

					{
							1, 5, 25, 25
					},

					{
							4, 1, 3, 5
					}	});
			break;

		case 24:

			levelDataResult = (new int[][] {
					{
							elementSet.elementB
					},

				
					{
							4
					},

					{
							70
					},

					{
							1,
							2, 3, 4, 5, 6,
							7, 8
					},

					{
							9, 10
					}	});
			break;

		// Levels 25 to 29 use a five-value parameter row and end with an empty sixth row.
		case 25:

			levelDataResult = (new int[][] {
					{
							elementSet.elementC
					},

					new int[0],

					{
							250, 500,
							0, 0, 2
					},

				
					{
							1,
							2, 3, 4, 5, 6, 7,
					},

					{
							1, 2, 3,
							4, 5, 20, 20,
							20, 20, 20
					},

					new int[0]
				});	
			break;

		case 26:
		{
			levelDataResult = (new int[][] {
					{
							elementSet.elementC
					},

				
					{
							3,
							0,
							80,
							3,
							3,
							80,
							3,
							5,
							80,
							4,
							2,
							80,
							4,
							4,
							80,
							4,
							6,
							80
					},

					{
							250, 400,
							1, 0, 2
					},

				
					{
							1,
							2, 3, 4, 5,
							7, 8, 9
					},

					{
							1, 2, 3,
							4, 5, 20,
							25, 20, 25,
							20
					},

	
					new int[0]
				});
		}
		break;

		case 27:
		{

			levelDataResult = (new int[][] {
					{
							elementSet.elementC
					},

				
					{
							3,
							1,
							80,
							3,
							2,
							80,
							3,
							3,
							80,
							6,
							3,
							80,
							6,
							4,
							80,
							6,
							5,
							80
					},

					{
							250, 400,
							1, 0, 2
					},

				
					{
							1,
							2, 3, 4, 5, 6,
							8
					},

					{
							1, 2, 3,
							4, 5, 25,
							25, 25, 25,
							20
					},

	
					new int[0]
				});
		}
		break;

		case 28:
		{

			levelDataResult = (new int[][] {
					{
							elementSet.elementC
					},

				
					{
							3,
							1,
							80,
							4,
							2,
							80,
							4,
							3,
							80,
							4,
							4,
							80,
							3,
							5,
							80
					},

					{
							250, 350,
							1, 0, 2
					},

				
					{
							1,
							2, 3, 4, 5,
							9, 10
					},

					{
							1, 2, 3,
							4, 5, 29,
							29, 29, 29, 29
					},

	
					new int[0]
				});
		}
		break;

		case 29:
		{

			levelDataResult = (new int[][] {
					{
							elementSet.elementC
					},

				
					{
							5,
							1,
							80,
							3,
							2,
							80,
							3,
							3,
							80,
							3,
							4,
							80,
							5,
							5,
							80,
							6,
							3,
							80
					},

					{
							250, 350,
							1, 0, 2
					},

					{
							1,
							2, 3, 4, 5,
							7, 8, 10
					},

					{
							1, 2, 3,
							4, 5, 20,
							20, 20, 20,
							20
					},

					new int[0]
				});
		}
		break;

		case 30:
		{

			levelDataResult = (new int[][] {
					{
							elementSet.elementB
					},

			
					{
							5
					},

					{
							90
					},

					{
							1,
							2, 3, 4, 5, 6,
							7, 8, 9, 10
					},

					{
							100
					}	});
		}
		break;

		// Used for numbers outside 1 to 30. It matches level 29 except for a four-value parameter
		// row and a different id row.
		default:
		{

			levelDataResult = (new int[][] {
					{
							elementSet.elementC
					},

				
					{
							5,
							1,
							80,
							3,
							2,
							80,
							3,
							3,
							80,
							3,
							4,
							80,
							5,
							5,
							80,
							6,
							3,
							80
					},

					{
							250, 350,
							1, 0
					},

					{
							1,
							2, 3, 4, 5,
							6, 7
					},

					{
							1, 2, 3,
							4, 5, 20,
							20, 20, 20,
							20
					},

					new int[0]
				});
		}
		break;
		}

		// Every branch of the switch assigns levelDataResult, so it is always set here.
		return levelDataResult;
}


}
