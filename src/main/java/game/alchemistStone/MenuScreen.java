package game.alchemistStone;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.lcdui.game.Sprite;

/**
 * Keeps one screen state at a time. The codes used below are 0 main menu, 2 sound settings, 3 and
 * 4 text windows, 5 exit confirmation, 7 stage select, 20 a one-tick return to the menu, and 21
 * and 22 the two logo fades.
 */
public final class MenuScreen {
	/** 资源数组 */
	// Image
	private Image logoTop; // logo1图片
	private Image logoBottom; // logo2图片
	private Image background; // 主菜单背景图片
	/**
	 * Index 0 is the top-left corner, 1 top-right, 2 bottom-left, 3 bottom-right, 4 top edge, 5
	 * bottom edge, 6 left edge and 7 right edge, as cut in loadResources(3) and placed by
	 * paintFrame.
	 */
	private Image[] frameImages; // 绘制边框的8张图片
	private Image titleImage; // 顶部条图片
	/**
	 * Index 0 is the oval track and index 1 the glow, which is drawn first so the oval covers it,
	 * shifted right by the volume.
	 */
	private Image[] soundImages;// 音效图片

	/** 图片 */
	private Image softLeftImage; // 左侧软键图片
	private Image softRightTopImage; // 右侧软键图片的上半部分

	private Image softRightBottomImage; // 右侧软键图片的下半部分
	private Image soundToggleImage;// 关/开音效图片
	private Image exitImage;// 退出按钮图片

	/** 字体信息 */
	static Font font = GameConstants.font;

	/** 当前状态 */
	int state;
	// logo渐现用的方格及其亮度阈值
	private int gridCols = GameConstants.logoGridCols;
	private int gridRows = GameConstants.logoGridRows;
	/**
	 * Each cell holds a random threshold. During a logo fade a cell stays white while its
	 * threshold is above brightness, so the logo appears and disappears in a scattered pattern.
	 */
	private int[][] grid = new int[gridRows][gridCols];

	/** 菜单字段 */
	private Image menuStrip; // 菜单条
	private Image arrowImage; // 左右箭头图片
	private int arrowWidth = 16; // 箭头的宽
	private int arrowHeight = 22; // 箭头的高
	/**
	 * Cycles 0 to 6 on each idle main-menu paint. Half of it (0 to 3 px) pushes the side arrows
	 * outward, which makes them bob.
	 */
	private int slideOffset = 0; // 箭头动画的偏移量
	/**
	 * 1-based index into the five items stacked in menuStrip. It wraps from 5 to 1 and from 1 to
	 * 5.
	 */
	private int selection = 1; // 当前菜单项
	/**
	 * Horizontal shift applied to all three visible strips. keyPressed sets it to plus or minus
	 * itemWidth, and updateTick walks it back to zero.
	 */
	private int slideX = 0; // 滑动的距离
	private int slideSpeed = GameConstants.menuSlideSpeed; // 滑动的速度
	private int menuY = GameConstants.menuY; // 菜单左上角的y坐标
	private int itemHeight;// 菜单条高
	private int itemWidth;// 菜单条宽
	/**
	 * Set only together with state 5. paintState uses it to draw the exit overlay over the main
	 * menu, which states 0 and 5 share.
	 */
	private boolean showingExit = false; // 正在显示退出确认
	TextBox subScreen; // 子屏幕

	/** 窗口信息 */
	private int scrollStep = GameConstants.textScrollStep;// 每次滚动的步长
	/**
	 * The popup box has a width/12 margin on each side, is 5/6 of the width, starts an eighth of
	 * the way down and is three quarters tall. On a 240x320 screen that gives x 20, y 40, 200 by
	 * 240.
	 */
	int originX = ScreenSize.width / 12, originY = ScreenSize.height >> 3;
	int boxWidth = (ScreenSize.width) * 5 / 6, boxHeight = ScreenSize.height * 3 / 4;

	StageSelect stageSelect;

	/** 动画信息 */
	private Image softBarImage; // 左侧软键图片
	/**
	 * A single arrow frame cut from arrow20.png in group 10. paintAnimation alternates it with
	 * softBarImage.
	 */
	private Image arrowSprite; // 箭头图片
	// 动画阶段开始的时间
	private long animStartTime = 0;
	// 动画的偏移量
	private int animOffset = 0;
	// 软键动画的阶段
	int animPhase = 1;

	// 是否显示音效开关提示
	private boolean firstRun = true;

	// 记录音量的临时变量
	int savedVolume = 2;
	// 当前选定的音量级别
	int volume = 2;
	private int lastVolume = 2;

	// 按钮
	private int selectedButton = 0;

	// logo亮度是否递增
	private boolean brightening = true;
	/**
	 * Runs from 0 to 15 during the logo fades and is compared against the grid thresholds.
	 */
	private int brightness = 1;// 初始的亮度

	/** 构造函数 */
	MenuScreen(Effects effects) {
		// Each cell gets an independent value from ImageLoader.random(0, 15), so the loop order
		// has no effect.
		for (int i = gridCols - 1; i >= 0; i--) {
			for (int j = gridRows - 1; j >= 0; j--) {
				grid[j][i] = ImageLoader.random(0, 15);// 随机的亮度阈值
			}
		}

		// 加载资源
		loadResources(1);
		// Groups 1, 4, 9 and 10 are loaded here. The title and frame groups (2 and 3) wait until
		// keyPressed selects a menu item, which happens before any state that draws a window.
		loadResources(4);
		loadResources(9);
		loadResources(10);
		// 初始化状态
		state = 0;
	}

	/** 绘制 */
	final void paint(Graphics g) {
		// Resets the clip to the full screen, because paintState can leave a narrower clip behind.
		g.setClip(0, 0, ScreenSize.width, ScreenSize.height);
		// Only the main menu and exit confirmation get the background here. State 20 draws
		// nothing, and the other states draw their own content in paintState.
		switch (state) {
		case 0:
		case 5:
			// 主菜单背景
			g.drawImage(background, 0, 0, 0);
			break;
		case 20:
			break;
		}
	}

	// 绘制软键图标
	final void paintSoftKey(Graphics g, int button, int icon) {
		// Button 0 anchors at the bottom-left, any other value at the bottom-right, 5 px in from
		// both edges. Icon 0 draws softLeftImage, 1 the top half of the right soft-key sheet, and
		// anything else its bottom half.
		if (button == 0) {
			if (icon == 0) {
				g.drawImage(softLeftImage, 5, ScreenSize.height - 5, Graphics.LEFT | Graphics.BOTTOM);
			} else if (icon == 1) {
				g.drawImage(softRightTopImage, 5, ScreenSize.height - 5, Graphics.LEFT | Graphics.BOTTOM);
			} else {
				g.drawImage(softRightBottomImage, 5, ScreenSize.height - 5, Graphics.LEFT | Graphics.BOTTOM);
			}
		} else {
			if (icon == 0) {
				g.drawImage(softLeftImage, ScreenSize.width - 5, ScreenSize.height - 5,
				Graphics.RIGHT | Graphics.BOTTOM);
			} else if (icon == 1) {
				g.drawImage(softRightTopImage, ScreenSize.width - 5, ScreenSize.height - 5,
						Graphics.RIGHT | Graphics.BOTTOM);
			} else {
				g.drawImage(softRightBottomImage, ScreenSize.width - 5, ScreenSize.height - 5,
						Graphics.RIGHT | Graphics.BOTTOM);
			}
		}
	}

	/** 绘制各个状态的界面 */
	final void paintState(Graphics g) {
		switch (state) {
		case 0:
		case 5:
			// 主菜单
			int itemX = (ScreenSize.width - itemWidth) / 2;
			int itemY = menuY;
			// The clip covers exactly one item slot. The three strips sit one itemWidth apart, so
			// while slideX is non-zero a neighbour slides into the slot. Drawing menuStrip at
			// itemY - k*itemHeight exposes item k+1.
			g.setClip(itemX, itemY, itemWidth, itemHeight);
			// The left neighbour shows the previous item. When selection is 1 it wraps to item 5
			// (offset 4).
			if ((selection - 2) >= 0)
				g.drawImage(menuStrip, itemX - itemWidth - slideX, itemY - (selection - 2) * itemHeight, 0);
			else {
				g.drawImage(menuStrip, itemX - itemWidth - slideX, itemY - 4 * itemHeight, 0);
			}
			// The centre strip for selection 3 is drawn at itemY - 2*itemHeight, which exposes the
			// third item.
			g.drawImage(menuStrip, itemX - slideX, itemY - (selection - 1) * itemHeight, 0);
			// The right neighbour shows the next item and wraps from item 5 to item 1 (offset 0).
			if (selection < 5)
				g.drawImage(menuStrip, itemX + itemWidth - slideX, itemY - selection * itemHeight, 0);
			else {
				g.drawImage(menuStrip, itemX + itemWidth - slideX, itemY, 0);
			}
			// paintMenuArrows draws the arrows beside the slot and resets the clip afterwards.
			paintMenuArrows(g, itemX, itemY, itemWidth, itemHeight);
			// Each overlay layer is drawn over the previous one: mask, box, message, title row 4,
			// then the two soft keys.
			if (showingExit) {
				// 退出确认
				Effects.resetClip(g);
				g.drawImage(GameMID.canvas.maskImage, 0, 0, 0);
				paintFrame(g);
				g.drawImage(exitImage, originX + ((boxWidth - exitImage.getWidth()) >> 1),
						originY + ((boxHeight - exitImage.getHeight()) >> 1), 0);
				paintTitle(g, 0, 0, ScreenSize.width, ScreenSize.height >> 3, 4);

				paintSoftKey(g,1, 0);
				paintSoftKey(g,0, 1);
			} else if (firstRun) {
				// 音效开关提示
				Effects.resetClip(g);
				g.drawImage(GameMID.canvas.maskImage, 0, 0, 0);
				g.drawImage(soundToggleImage, (ScreenSize.width - soundToggleImage.getWidth()) >> 1,
						(ScreenSize.height - soundToggleImage.getHeight()) >> 1, 0);
			} else {
				// The arrows animate only when no overlay is showing.
				slideOffset++;
				if (slideOffset > 6)
					slideOffset = 0;
			}
			// Any text box left over from a text window is dropped once the menu is painted again.
			if (subScreen != null) {
				subScreen = null;
			}
			break;

		case 2:
			// 窗口
			paintFrame(g);
			paintTitle(g, 0, 0, ScreenSize.width, ScreenSize.height >> 3, 2);
			// 绘制音效设置界面
			// 背景椭圆形
			int ovalX = originX + ((boxWidth - soundImages[0].getWidth()) >> 1);
			// The oval sits two fifths of the way down the box and is centred horizontally. The
			// glow moves right by volume*volumeStep, so volume 3 with a 20 px step puts it 60 px
			// in.
			int ovalY = originY + ((boxHeight << 1) / 5);
			int ovalHeight = soundImages[0].getHeight();
			// 光效
			g.drawImage(soundImages[1], (ovalX + volume * GameConstants.volumeStep) - ((soundImages[1].getHeight() - soundImages[0].getHeight()) >> 1), (ovalY + ((ovalHeight - soundImages[1].getHeight()) >> 1)),
					0);
			// 椭圆形
			g.setClip(ovalX, ovalY, soundImages[0].getWidth(), ovalHeight);
			// The oval is drawn after the glow so it covers it. The clip is reset straight after
			// so the soft keys are not cut off.
			g.drawImage(soundImages[0], ovalX, ovalY, 0);
			Effects.resetClip(g);
			// 软键
			paintSoftKey(g,0, 1);
			paintSoftKey(g,1, 0);
			break;

		case 3:
		case 4:
			// subScreen must be non-null here; keyPressed creates it before entering state 3 or 4.
			// State 4 shows title row 5 and state 3 shows row 3.
			paintFrame(g);
			subScreen.paint(g);
			if (state == 4) {
				paintTitle(g, 0, 0, ScreenSize.width, ScreenSize.height >> 3, 5);
			} else
				paintTitle(g, 0, 0, ScreenSize.width, ScreenSize.height >> 3, 3);
			// 绘制左侧软键
			paintSoftKey(g, 0,1);
			break;

		case 7: {
			// 关卡选择页面
			StageSelect view = stageSelect;
			g.drawImage(view.backgroundImage, 0, 0, 0);
			int listTop = GameConstants.stageListTop;
			paintTitle(g, 0, 0, ScreenSize.width, listTop, 6);
			// Column pitch splits the width left after two 15 px margins. Rows are cellHeight plus
			// 3 px apart. Each column is pushed 12 px lower than the one to its left, so the list
			// clip adds 12*(columns-1) to its height.
			int columnStep = (ScreenSize.width - 30) / view.columns;
			int rowStep = view.cellHeight + 3;
			g.setClip(15, listTop, columnStep * view.columns, rowStep * view.pageRows + 12 * (view.columns - 1));
			// Ceiling division. For example, 25 levels with 3 rows by 4 columns give 2 full pages
			// plus a remainder, so 3 pages.
			int pageCount = view.levelCount / (view.pageRows * view.columns);
			if (view.levelCount % (view.pageRows * view.columns) > 0) {
				pageCount++;
			}
			// 依次处理上一页、当前页和下一页
			for (int slot = 0; slot < 3; slot++) {
				// Slot 0 (the previous page) is drawn only while scrollX is negative, and slot 2
				// (the next page) only while it is positive. At rest only the current page is
				// painted.
				if ((slot != 0 || view.scrollX < 0) && (slot != 2 || view.scrollX > 0)) {
					for (int row = 0; row < view.pageRows; row++) {
						for (int col = 0; col < view.columns; col++) {
							int index;
							// On the first page the previous slot wraps to the last page: with
							// pageCount 3, slot 0 uses page 2, so index is row + 2*pageRows. On
							// the last page the next slot's (slot-1-1) term is 0, so it wraps to
							// page 0.
							if (view.currentPage == 0 && slot == 0) {
								index = row + (pageCount + slot - 1) * view.pageRows;
							} else if (view.currentPage == pageCount - 1 && slot == 2) {
								index = row + (slot - 1 - 1) * view.pageRows;
							} else {
								// Every other case uses page currentPage + slot - 1. index counts
								// rows across all pages, because levelLabels is indexed [global
								// row][column].
								index = row + (view.currentPage + slot - 1) * view.pageRows;
							}
							// A label of "w" leaves the cell empty, and a negative index is
							// skipped.
							if (index >= 0 && !view.levelLabels[index][col].equals("w")) {
								// cellX combines the column position, the current scroll, and one
								// full page width to the left or right for slots 0 and 2. cellY
								// adds the 12 px per-column stagger.
								int cellX = 15 + col * columnStep - view.scrollX + (slot - 1) * columnStep * view.columns;
								int cellY = listTop + row * rowStep + col * 12;
								// A cell that crosses the list's left edge (x 15) or right edge
								// gets a clip narrowed to its visible part, so nothing is drawn
								// outside the list area.
								if (cellX < 15) {
									g.setClip(15, cellY, view.cellWidth - (15 - cellX), view.cellHeight);
								} else if (cellX + view.cellWidth > 15 + columnStep * view.columns) {
									g.setClip(cellX, cellY, view.cellWidth - (cellX + view.cellWidth - 15 - columnStep * view.columns),
											view.cellHeight);
								} else {
									g.setClip(cellX, cellY, view.cellWidth, view.cellHeight);
								}
								// 选中的格子
								if (view.cursorRow == index && view.cursorCol == col) {
									// cellImage is a vertical sheet of frames, each cellHeight
									// tall. The cursor cell shows frame 3 and the others show
									// frame 4.
									g.drawImage(view.cellImage, cellX, cellY - 3 * view.cellHeight, 0);
								} else {
									g.drawImage(view.cellImage, cellX, cellY - 4 * view.cellHeight, 0);
								}
								// Label "n" shows only frame 0 (the else branch below). Any other
								// label is parsed as a number and gets frame 1, plus frame 2 when
								// the first info value is 1.
								if (!view.levelLabels[index][col].equals("n")) {
									g.drawImage(view.cellImage, cellX, cellY - view.cellHeight, 0);
									// levelList is flat and row-major: with 4 columns, row 2,
									// column 1 reads element 9.
									int[] info = (int[]) view.levelList.elementAt(index * view.columns + col);
									if (info[0] == 1) {
										g.drawImage(view.cellImage, cellX, cellY - (view.cellHeight << 1), 0);
									}
									int iconOffset = GameConstants.stageIconOffset;
									// Icons are centred in the lower third of the cell and raised
									// by stageIconOffset.
									int stoneX = cellX + (view.cellWidth - view.stoneWidth) / 2;
									int stoneY = cellY + (view.cellHeight << 1) / 3 + (view.cellHeight / 3 - view.stoneHeight) / 2
											- iconOffset;
									// Levels numbered in multiples of 6 branch on info. A value of
									// 100 draws stoneImage. Two non-zero values draw two element
									// icons side by side, and one non-zero value draws one. All
									// other levels draw stoneImage row info[0] - 1.
									if (Integer.parseInt(view.levelLabels[index][col]) % 6 == 0) {
										if (info[0] == 100) {
											g.drawImage(view.cellImage, cellX, cellY - (view.cellHeight << 1), 0);
											if (stoneX < 15) {
												g.setClip(15, stoneY, view.stoneWidth, view.stoneHeight);
											} else if (stoneX + view.stoneWidth > 15 + columnStep * view.columns) {
												g.setClip(stoneX, stoneY,
														view.stoneWidth - (stoneX + view.stoneWidth - (15 + columnStep * view.columns)),
														view.stoneHeight);
											} else {
												g.setClip(stoneX, stoneY, view.stoneWidth, view.stoneHeight);
											}
											g.drawImage(view.stoneImage, stoneX, stoneY, 0);
										} else if (info[0] != 0 && info[1] != 0) {
											// 两个道具图标
											g.drawImage(view.cellImage, cellX, cellY - (view.cellHeight << 1), 0);
											int iconY = cellY + (view.cellHeight << 1) / 3 + (view.cellHeight / 3 - ElementSize.height) / 2
													- iconOffset;
											for (int k = 0; k < info.length; k++) {
												int iconX = cellX + (view.cellWidth - (ElementSize.width << 1)) / 2 + k * ElementSize.width;
												if (iconX < 15) {
													g.setClip(15, iconY, ElementSize.width - (15 - iconX), ElementSize.height);
												} else if (iconX + ElementSize.width > 15 + columnStep * view.columns) {
													g.setClip(iconX, iconY,
															ElementSize.width - (iconX + ElementSize.width - (15 + columnStep * view.columns)),
															ElementSize.height);
												} else {
													g.setClip(iconX, iconY, ElementSize.width, ElementSize.width);
												}
												// elementsImage holds five icons per row. Value 7
												// gives index 6, which is column 1, row 1.
												int frameX = (info[k] - 1) % 5;
												int frameY = (info[k] - 1) / 5;
												g.drawImage(view.elementsImage, iconX - frameX * ElementSize.width,
														iconY - frameY * ElementSize.height, 0);
											}
										} else if (info[0] != 0 && info[1] == 0) {
											// 一个道具图标
											g.drawImage(view.cellImage, cellX, cellY - (view.cellHeight << 1), 0);
											int iconX = cellX + (view.cellWidth - ElementSize.width) / 2;
											int iconY = cellY + (view.cellHeight << 1) / 3 + (view.cellHeight / 3 - ElementSize.height) / 2
													- iconOffset;
											if (iconX < 15) {
												g.setClip(15, iconY, ElementSize.width - (15 - iconX), ElementSize.height);
											} else if (iconX + ElementSize.width > 15 + columnStep * view.columns) {
												g.setClip(iconX, iconY,
														ElementSize.width - (iconX + ElementSize.width - (15 + columnStep * view.columns)),
														ElementSize.height);
											} else {
												g.setClip(iconX, iconY, ElementSize.width, ElementSize.width);
											}
											int frameX = (info[0] - 1) % 5;
											int frameY = (info[0] - 1) / 5;
											g.drawImage(view.elementsImage, iconX - frameX * ElementSize.width,
													iconY - frameY * ElementSize.height, 0);
										}
									} else {
										if (stoneX < 15) {
											g.setClip(15, stoneY, view.stoneWidth, view.stoneHeight);
										} else if (stoneX + view.stoneWidth > 15 + columnStep * view.columns) {
											g.setClip(stoneX, stoneY,
													view.stoneWidth - (stoneX + view.stoneWidth - (15 + columnStep * view.columns)),
													view.stoneHeight);
										} else {
											g.setClip(stoneX, stoneY, view.stoneWidth, view.stoneHeight);
										}
										// stoneImage stacks its frames vertically, and the sheet
										// is shifted up by (info[0] - 1) frames.
										g.drawImage(view.stoneImage, stoneX, stoneY - view.stoneHeight * (info[0] - 1), 0);
									}
									// 绘制关卡编号，裁剪到列表区域内
									String number = view.levelLabels[index][col];
									int textHeight = (view.cellHeight << 1) / 3;
									int areaWidth = columnStep * view.columns;
									int areaHeight = rowStep * view.pageRows + 12 * (view.columns - 1);
									// The number is centred across the cell width and within the
									// top two thirds, with digits digitWidth apart.
									int numberX = cellX + (view.cellWidth - number.length() * view.digitWidth >> 1);
									int numberY = cellY + (textHeight - view.digitHeight >> 1);
									// Each digit's clip is its own box intersected with the list
									// area, so digits that are partly scrolled out are cut. With
									// no overlap the width or height would be negative, so it is
									// forced to 0 and nothing shows. Digit d is exposed by
									// shifting numberImage left by d*digitWidth.
									for (int k = 0; k < number.length(); k++) {
										int right = numberX + k * view.digitWidth + view.digitWidth < areaWidth + 15
												? numberX + k * view.digitWidth + view.digitWidth
												: areaWidth + 15;
										int left = 15 > numberX + k * view.digitWidth ? 15 : numberX + k * view.digitWidth;
										int bottom = numberY + view.digitHeight < listTop + areaHeight ? numberY + view.digitHeight
												: listTop + areaHeight;
										int top = listTop > numberY ? listTop : numberY;
										int clipWidth = right - left;
										int clipHeight = bottom - top;
										if (clipWidth < 0) {
											clipWidth = 0;
										}
										if (clipHeight < 0) {
											clipHeight = 0;
										}
										g.setClip(left, top, clipWidth, clipHeight);
										g.drawImage(view.numberImage,
												numberX + k * view.digitWidth - (number.charAt(k) - '0') * view.digitWidth, numberY, 0);
									}
								} else {
									// For label "n" only frame 0 of the cell sheet is shown.
									g.drawImage(view.cellImage, cellX, cellY, 0);
								}
								// Restores the whole-list clip before the next cell.
								g.setClip(15, listTop, columnStep * view.columns, rowStep * view.pageRows + 12 * (view.columns - 1));
							}
						}
					}
				}
			}
			// The soft keys sit outside the list area, so the clip is reset before drawing them.
			Effects.resetClip(g);
			paintSoftKey(g, 0, 1);
			paintSoftKey(g, 1, 2);
			break;
		}

		case 21:
			// 背景色，白色
			g.setColor(255, 255, 255);
			// Paints the screen white, then the centred logo, then white squares over every grid
			// cell whose threshold is above brightness. Each square is one pixel wider and taller
			// so integer division leaves no gaps between cells.
			g.fillRect(0, 0, ScreenSize.width, ScreenSize.height);

			int x0 = (ScreenSize.width - logoTop.getWidth()) / 2;
			int y0 = (ScreenSize.height - logoTop.getHeight()) / 2;
			// 打印图片
			g.drawImage(logoTop, x0, y0, 0);

			// 用白色覆盖阈值高于当前亮度的方格
			for (int i = gridCols - 1; i >= 0; i--) {
			    for (int j = gridRows - 1; j >= 0; j--) {
			        // At brightness 5, only cells with thresholds up to 5 show the logo.
			        if (grid[j][i] > brightness) {
			        	g.fillRect(x0 + i * logoTop.getWidth() / gridCols, y0 + j * logoTop.getHeight() / gridRows, logoTop.getWidth() / gridCols + 1, logoTop.getHeight() / gridRows + 1);
			        }
			    }
			}
			break;
		case 22:
			// 背景色，白色
			g.setColor(255, 255, 255);
			g.fillRect(0, 0, ScreenSize.width, ScreenSize.height);

			// The same fade as state 21 applied to the second logo. x0 and y0 are the variables
			// declared in the case above.
			x0 = (ScreenSize.width - logoBottom.getWidth()) / 2;
			y0 = (ScreenSize.height - logoBottom.getHeight()) / 2;
			// 打印图片
			g.drawImage(logoBottom, x0, y0, 0);

			// 用白色覆盖阈值高于当前亮度的方格
			for (int i = gridCols - 1; i >= 0; i--) {
			    for (int j = gridRows - 1; j >= 0; j--) {
			        if (grid[j][i] > brightness) {
			        	g.fillRect(x0 + i * logoBottom.getWidth() / gridCols, y0 + j * logoBottom.getHeight() / gridRows, logoBottom.getWidth() / gridCols + 1, logoBottom.getHeight() / gridRows + 1);
			        }
			    }
			}
			break;
		}
	}

	// 绘制弹出框（或子窗口）
	public void paintFrame(Graphics graphics) {
		// 绘制背景
		graphics.drawImage(GameMID.canvas.maskImage, 0, 0, 0);

		// 画窗口
		int x0 = originX;
		int y0 = originY;
		int w0 = boxWidth;
		int h0 = boxHeight;

		// Edge pieces are tiled one cornerWidth step at a time between the corners. lineThickness
		// is the edge pieces' narrow side, and frameEdgeOffset insets the edges from the box
		// border.
		int cornerWidth = frameImages[0].getWidth();
		int lineThickness = frameImages[7].getWidth();
		int offsetX = GameConstants.frameEdgeOffset;
		int offsetY = GameConstants.frameEdgeOffset;

		graphics.drawImage(frameImages[0], x0, y0, 0);
		// Ceiling of the gap divided by the tile size. A box 200 wide with 16 px corners leaves
		// 168, giving 10 tiles plus a partial one, so 11. The last tile can run past the gap into
		// the corner area.
		int horizonalTimes = ((w0 - cornerWidth * 2) / cornerWidth); // 横边需要画几次
		if ((w0 - cornerWidth * 2) % cornerWidth != 0)
			horizonalTimes++;
		for (int i = 0; i < horizonalTimes; i++) {
			graphics.drawImage(frameImages[4], x0 + cornerWidth * (i + 1), y0 + offsetY, 0);
			graphics.drawImage(frameImages[5], x0 + cornerWidth * (i + 1), y0 + h0 - offsetY - lineThickness,
					0);
		}

		int verticalTimes = ((h0 - cornerWidth * 2) / cornerWidth); // 竖边需要画几次
		if ((h0 - cornerWidth * 2) % cornerWidth != 0)
			verticalTimes++;
		for (int i = 0; i < verticalTimes; i++) {
			graphics.drawImage(frameImages[6], x0 + offsetX, y0 + cornerWidth * (i + 1), 0);
			graphics.drawImage(frameImages[7], x0 + w0 - offsetX - lineThickness, y0 + cornerWidth * (i + 1),
					0);
		}

		// The remaining corners are drawn after the edges, so they sit over any tile that ran past
		// the gap.
		graphics.drawImage(frameImages[1], x0 + w0 - cornerWidth, y0, 0);
		graphics.drawImage(frameImages[2], x0, y0 + h0 - cornerWidth, 0);
		graphics.drawImage(frameImages[3], x0 + w0 - cornerWidth, y0 + h0 - cornerWidth, 0);
	}

	// 画左侧软键与箭头交替出现的动画
	public void paintAnimation(Graphics graphics) {
		// Phases: 1 rest, 2 soft bar slides down, 3 arrow rises, 4 arrow rests then drops, 5 idle,
		// 6 soft bar rises, 7 rest then back to 1, 8 arrow drops then phase 6. In the rest phases
		// animStartTime 0 marks the first call, which records the clock.
		switch (animPhase) {
		case 1:// 软键停留1.5秒
			if (animStartTime == 0) {
				animStartTime = System.currentTimeMillis();
			} else {
				// After 1.5 s the phase advances, and the timer and offset are cleared for the
				// next phase.
				if (System.currentTimeMillis() - animStartTime > 1500) {
					animPhase++;
					animStartTime = 0;
					animOffset = 0;
				}
			}
			// 绘制左侧软键
			graphics.drawImage(softBarImage, 4, ScreenSize.height - softBarImage.getHeight() - 5, 0);
			break;
		// Moves down 1 px per call until the bar is fully below the screen, that is its height
		// plus its 5 px margin.
		case 2:// 软键下移
			animOffset++;
			// 绘制左侧软键
			graphics.drawImage(softBarImage, 4, ScreenSize.height - softBarImage.getHeight() - 5 + animOffset, 0);
			if (animOffset >= softBarImage.getHeight() + 5) {
				// The arrow starts one arrow height down, just off-screen, and phase 3 raises it.
				animOffset = arrowSprite.getHeight();
				animPhase++;
			}
			break;
		case 3:// 箭头上移
			animOffset--;
			graphics.drawImage(arrowSprite, 4, ScreenSize.height - arrowSprite.getHeight() + animOffset, 0);
			if (animOffset <= 0) {
				animOffset = 0;
				animStartTime = 0;
				animPhase++;
			}
			break;
		// The first call only records the time. After 1 s the arrow drops 2 px per call, and once
		// it is hidden the offset is set to the bar height ready for a phase 6.
		case 4:// 箭头停留1秒后下移
			if (animStartTime == 0) {
				animStartTime = System.currentTimeMillis();
				graphics.drawImage(arrowSprite, 4, ScreenSize.height - arrowSprite.getHeight(), 0);
			} else {
				if (System.currentTimeMillis() - animStartTime > 1000) {
					animOffset += 2;
					graphics.drawImage(arrowSprite, 4, ScreenSize.height - arrowSprite.getHeight() + animOffset, 0);
					if (animOffset >= arrowSprite.getHeight()) {
						animOffset = softBarImage.getHeight();
						animPhase++;
					}
				} else {
					graphics.drawImage(arrowSprite, 4, ScreenSize.height - arrowSprite.getHeight(), 0);
				}
			}
			break;
		// Phase 5 draws nothing and stays until setAnimPhase selects 6, 7 or 8.
		case 5:
			return;
		// The bar rises 2 px per call from below the screen until it is 5 px above the bottom,
		// which matches its resting position in phases 1 and 7.
		case 6:// 软键上移
			animOffset -= 2;
			graphics.drawImage(softBarImage, 4, ScreenSize.height - softBarImage.getHeight() + animOffset, 0);
			if (animOffset <= -5) {
				animOffset = 0;
				animPhase++;
			}
			break;
		case 7:// 软键停留1.5秒后重新开始
			if (animStartTime == 0) {
				animStartTime = System.currentTimeMillis();
			} else {
				if (System.currentTimeMillis() - animStartTime > 1500) {
					animPhase = 1;
					animStartTime = 0;
					animOffset = 0;
				}
			}
			graphics.drawImage(softBarImage, 4, ScreenSize.height - softBarImage.getHeight() - 5, 0);
			break;
		// The arrow drops 2 px per call, then the soft bar rises via phase 6.
		case 8:// 箭头下移
			animOffset += 2;
			graphics.drawImage(arrowSprite, 4, ScreenSize.height - arrowSprite.getHeight() + animOffset, 0);
			if (animOffset >= arrowSprite.getHeight()) {
				animOffset = softBarImage.getHeight();
				animPhase = 6;
			}
		}

	}

	/**
	 * Accepts only 6, 7 and 8; any other value leaves the animation unchanged. Each entry clears
	 * the timer so the next rest starts fresh, and phase 6 starts the bar hidden below the screen.
	 */
	public final void setAnimPhase(int phase) {
		switch (phase) {
		case 6:
			animPhase = 6;
			animStartTime = 0;
			animOffset = softBarImage.getHeight();
			break;
		case 7:
			animPhase = 7;
			animStartTime = 0;
			break;
		case 8:
			animPhase = 8;
			animStartTime = 0;
			animOffset = 0;
			break;
		}
	}

	public final void paintMenuArrows(Graphics g, int dx, int dy, int w, int h) {
		// 绘制菜单两侧的箭头
		g.setClip(dx - arrowWidth - 3 - slideOffset / 2,dy + ((h - arrowHeight) >> 1), arrowWidth, arrowHeight);
		// arrowImage holds two arrows side by side, each arrowWidth wide. The left arrow shows the
		// first half, placed 3 px plus slideOffset/2 outside the strip.
		g.drawImage(arrowImage, dx - arrowWidth - 3 - slideOffset / 2,dy + ((h - arrowHeight) >> 1), 0);
		g.setClip(dx + w + 3 + slideOffset / 2,dy + ((h - arrowHeight) >> 1), arrowWidth, arrowHeight);
		// Drawing the sheet arrowWidth further left exposes its second half through the right-hand
		// clip.
		g.drawImage(arrowImage, dx + w + 3 + slideOffset / 2 - arrowWidth,dy + ((h - arrowHeight) >> 1), 0);
		Effects.resetClip(g);
	}

	// 绘制标题条，标题图片竖排7个标题
	public final void paintTitle(Graphics g, int dx, int dy, int canvasWidth, int canvasHeight, int title) {
		// 标题条宽度
		int titleWidth = titleImage.getWidth();
		// titleImage stacks seven titles. Title n is shown by shifting the sheet up n*titleHeight
		// inside a clip one title tall. The bar is centred in canvasWidth, and vertically in
		// canvasHeight below dy.
		int titleHeight = titleImage.getHeight() / 7;
		int x = (canvasWidth - titleWidth) >> 1;
		int y = dy + ((canvasHeight - titleHeight) >> 1);
		g.setClip(x, y, titleWidth, titleHeight);
		g.drawImage(titleImage, x, y - title * titleHeight, 0);
		Effects.resetClip(g);
	}

	/**
	 * 处理输入
	 */
	final void updateTick(int keyStates) {
		// 移动
		switch (state) {
		// While the strips are still sliding the tick ends early. The clamp to 0 stops overshoot
		// when the speed does not divide itemWidth: itemWidth 100 at speed 30 gives 70, 40, 10, 0.
		case 0:
			// 菜单滑动动画
			if (slideX > 0) {
				slideX -= slideSpeed;
				if (slideX < 0)
					slideX = 0;
				return;
			} else if (slideX < 0) {
				slideX += slideSpeed;
				if (slideX > 0)
					slideX = 0;
				return;
			}
			break;
		case 3:
		case 4:// 滑动窗口
			// Held up and down keys scroll once per tick, whereas keyPressed scrolls once per
			// press.
			if ((keyStates & GameCanvas.UP_PRESSED) != 0) {
				subScreen.scroll(-scrollStep);
			}
			if ((keyStates & GameCanvas.DOWN_PRESSED) != 0) {
				subScreen.scroll(scrollStep);
			}
			break;
		case 7: {// 关卡选择页面的翻页动画
			StageSelect view = stageSelect;
			// The page offset moves toward 0 by scrollSpeed each tick and stops exactly at 0.
			if (view.scrollX > 0) {
				view.scrollX -= view.scrollSpeed;
				if (view.scrollX < 0)
					view.scrollX = 0;
			} else if (view.scrollX < 0) {
				view.scrollX += view.scrollSpeed;
				if (view.scrollX > 0)
					view.scrollX = 0;
			}
			break;
		}
		// State 20, reached when the second logo fade ends, hands over to the main menu on the
		// next tick.
		case 20:
			// 回到主界面
			state = 0;
			break;

		// logo渐现渐隐
		case 21:
		case 22:
			// Brightness climbs by 1 per tick to 15. At the peak ImageLoader.sleep(1200) is called
			// once, then brightness falls back toward 0.
			if (brightness == 15) {
				ImageLoader.sleep(1200L);
				brightening = false;
			} else if (brightness == 0) {
				brightening = true;
			}
			brightness = brightening ? (brightness + 1) : (brightness - 1);

			// At 0, logo 1's fade leads to logo 2 and logo 2's fade leads to state 20, and the
			// finished logo is dropped. The next fade starts at 0 and turns brightening back on at
			// its first check.
			if(brightness == 0) {
				switch (state) {
				case 21:
					state = 22;
					logoTop = null;
					break;
				case 22:
					state = 20;
					logoBottom = null;
					break;
				}
			}
			break;
		}
	}

	/** 处理按键 */
	final void keyPressed(int keyCode) {
		// 音效开关提示
		if (state == 0 && firstRun) {
			// While the sound prompt is up, -7 mutes (volume 0) and -6 keeps the current volume;
			// both dismiss the prompt. Every other key is ignored.
			if (keyCode == -7) // 关闭音效
			{
				volume = 0;
				firstRun = false;
				return;
			}
			if (keyCode == -6) // 开启音效
			{
				firstRun = false;
			}
			return;
		}
		switch (state) {
		case 0:// 主菜单
			// 按键处理
			switch (keyCode) {
			case -7:
				switch (state) {
				case 3:
				case 4:
				case 5:
					state = 0;
					break;
				}
				break;
			case -6:
				if (state == 5) {
					GameMID.instance.notifyDestroyed();
				}
				break;
			case -5:
			case Canvas.KEY_NUM5:
				// Title and frame images must exist before any window state draws them. Both
				// loaders skip the work when the images are already present.
				loadResources(2);
				loadResources(3);
				if (selection == 1) {
					if (stageSelect == null) {
						stageSelect = new StageSelect();
					}
					// 进入关卡选择
					state = 7;
				} else if (selection == 2) {
					state = 2;// 打开音效设置页面
					// savedVolume holds the value to restore if the page is cancelled.
					savedVolume = volume;
				} else if (selection == 4) {
					// 打开关于页面
					GameText gameText = new GameText();

					// The text box fills the popup, inset by half the frame corner size on each
					// side.
					subScreen = new TextBox(gameText.copyrightNotice,
							originX + (GameConstants.frameCornerSize >> 1), originY + (GameConstants.frameCornerSize >> 1),
							boxWidth - GameConstants.frameCornerSize, boxHeight - GameConstants.frameCornerSize, font);
					state = 4;
				} else if (selection == 3) {
					// 打开帮助页面
					GameText gameText = new GameText();

					subScreen = new TextBox(gameText.instructions,
							originX + (GameConstants.frameCornerSize >> 1), originY + (GameConstants.frameCornerSize >> 1),
							boxWidth - GameConstants.frameCornerSize, boxHeight - GameConstants.frameCornerSize, font);
					state = 3;
				} else if (selection == 5) {
					// 退出确认
					showingExit = true;
					state = 5;
				}
				break;
			case -4:
			case Canvas.KEY_NUM6:// 下一项
				selection++;
				if (selection == 6)
					selection = 1;
				// For the next item, the new centre starts one slot to the right (x = itemX +
				// itemWidth), and updateTick slides it left into place.
				slideX = -itemWidth;
				break;
			case -3:
			case Canvas.KEY_NUM4:// 上一项
				selection--;
				if (selection == 0)
					selection = 5;
				// For the previous item, the mirror case: the new centre slides in from the left.
				slideX = itemWidth;
				break;
			case -2:
			case Canvas.KEY_NUM8:
				break;
			case -1:
			case Canvas.KEY_NUM2:
				break;
			}
			break;

		case 2: // 音效设置
			// 按键处理
			switch (keyCode) {
			case -7:
			case -5:
			case Canvas.KEY_NUM5:// 确认
				// Confirm keeps the new volume. If game exists and its openedFromGame flag is set,
				// the flag is cleared, state becomes 7 and the canvas screenState becomes 1;
				// otherwise control returns to the main menu.
				savedVolume = volume;
				if (GameMID.canvas.game != null && GameMID.canvas.game.openedFromGame) {// 返回继续游戏
					GameMID.canvas.game.openedFromGame = false;
					state = 7;
					GameMID.canvas.screenState = 1;
				} else
					state = 0;
				break;
			// Cancel restores the volume saved on entry, then returns the same way as confirm.
			case -6:// 取消，恢复原音量
				volume = savedVolume;
				if (GameMID.canvas.game != null && GameMID.canvas.game.openedFromGame) {// 返回继续游戏
					GameMID.canvas.game.openedFromGame = false;
					state = 7;
					GameMID.canvas.screenState = 1;
				} else
					state = 0;
				break;
			case -4:
			case Canvas.KEY_NUM6:
				// Volume is clamped to 0..4, the five positions the glow can take.
				volume++;
				if (volume > 4)
					volume = 4;
				break;
			case -3:
			case Canvas.KEY_NUM4:
				volume--;
				if (volume < 0)
					volume = 0;
				break;
			case -1:
			case Canvas.KEY_NUM2:
				selectedButton = 0;
				break;
			}
			break;

		case 3:
		case 4:// 帮助/关于页面
			// 按键处理
			switch (keyCode) {
			case -6:// 返回
				if (GameMID.canvas.game != null && GameMID.canvas.game.openedFromGame) {// 返回继续游戏
					GameMID.canvas.game.openedFromGame = false;
					this.state = 7;
					GameMID.canvas.screenState = 1;
				} else
					state = 0;
				// The text box is dropped on leaving the window.
				subScreen = null;
				break;
			case -2:
			case Canvas.KEY_NUM8:
				subScreen.scroll(scrollStep);
				break;
			case -1:
			case Canvas.KEY_NUM2:
				subScreen.scroll(-scrollStep);
				break;
			}
			break;

		case 5:// 退出确认
			// -7 ends the MIDlet via notifyDestroyed. -6 returns to the menu and clears the
			// overlay flag.
			if (keyCode == -7) {
				GameMID.instance.notifyDestroyed();
				return;
			}
			if (keyCode == -6) {
				state = 0;
				showingExit = false;
			}
			break;

		case 7:// 关卡选择
			stageSelect.handleKey(keyCode);
			break;
		}
	}

	/**
	 * 左侧软键点击检测
	 */
	public final boolean isLeftSoftHit(int x, int y) {
		// The hit box is the soft bar's size plus its 5 px margin at the bottom-left.
		// isRightSoftHit uses the same size at the bottom-right.
		return ImageLoader.inRect(x, y, 0, ScreenSize.height - softBarImage.getHeight() - 5, softBarImage.getWidth(),
				softBarImage.getHeight() + 5);
	}

	/**
	 * 右软键点击检测
	 */
	public final boolean isRightSoftHit(int x, int y) {
		return ImageLoader.inRect(x, y, ScreenSize.width - softBarImage.getWidth(),
				ScreenSize.height - softBarImage.getHeight() - 5, softBarImage.getWidth(), softBarImage.getHeight() + 5);
	}

	/** 拖动 */
	public final void pointerDragged(int x, int y) {
		// Drags are ignored on the sound prompt, the menu, exit confirmation and sound settings.
		if (state == 0 && firstRun)
			return;
		switch (state) {
		case 0:
			return;

		case 5:
			return;

		case 2:
			return;

		case 3:
		case 4:// 滑动窗口
			// Scrolls by how far the pointer moved since the last event, so dragging up 15 px
			// scrolls forward 15. lastPointerY is first set in pointerPressed.
			subScreen.scroll(GameMID.canvas.lastPointerY - y);// 滑动
			GameMID.canvas.lastPointerY = y;
			break;

		case 7:// 关卡选择
			if (GameMID.canvas.dragging)
				return;
			// Once horizontal travel from the press point passes 10 px, the dragging flag is set
			// and left set. pointerReleased then treats the gesture as a page turn rather than a
			// tap.
			if (x - GameMID.canvas.pressedX > 10 || x - GameMID.canvas.pressedX < -10)
				GameMID.canvas.dragging = true;
			break;
		}
	}

	/**
	 * 状态点击
	 * 
	 * @param px 点击的屏幕x坐标
	 * @param py 点击的屏幕y坐标
	 */
	public final void pointerPressed(int px, int py) {
		if (state == 0 && firstRun) {
			// On the prompt, the left half of the screen maps to -6 (keep sound) and the right
			// half to -7 (mute).
			if (ImageLoader.inRect(px, py, 0, 0, ScreenSize.width >> 1, ScreenSize.height)) // 左半屏
				keyPressed(-6);
			else
				// 右半屏
				keyPressed(-7);
			return;
		}

		switch (state) {
		case 0:// 移动项
			// ：上一项
			int w = (ScreenSize.width - itemWidth) >> 1;
			// The hit bands reach 5 px above and below the strip. The area left of the strip acts
			// as previous and the area right of it as next.
			if (ImageLoader.inRect(px, py, 0, menuY - 5, w, itemHeight + 10)) {
				keyPressed(-3);
				return;
			}
			// ：下一项
			if (ImageLoader.inRect(px, py, w + itemWidth, menuY - 5, w, itemHeight + 10)) {
				keyPressed(-4);
				return;
			}
			break;

		case 2://
			// 左侧软键点击检测
			if (this.isLeftSoftHit(px, py)) {
				keyPressed(-6);
				return;
			}
			// 右软键点击检测
			if (this.isRightSoftHit(px, py)) {
				keyPressed(-7);
				return;
			}

			// 检测点击哪一个音效设置单元格
			if (ImageLoader.inRect(px, py, originX, originY, boxWidth, boxHeight * 3 / 5)) {
				// Taps in the top three fifths of the box set the volume from the x offset. cx is
				// measured from 10 px left of the oval, so with a 20 px step a tap 35 px right of
				// the oval gives cx 45 and volume 2. A tap before the start gives 0, and anything
				// past the fifth step gives 4.
				int iconWidth = GameConstants.volumeStep;
				// 背景椭圆形
				int ovalX = originX + ((boxWidth - soundImages[0].getWidth()) >> 1);
				int offset = ovalX - 10;
				int cx = px - offset;
				// 设置
				if (cx < 0)
					volume = 0;
				else {
					if ((cx / iconWidth) > 4)
						volume = 4;
					else
						volume = cx / iconWidth;
				}
			}
			break;

		case 3:
		case 4:// 帮助页面
		case 5:
			// 左侧软键点击检测
			if (this.isLeftSoftHit(px, py)) {
				keyPressed(-6);
				return;
			}
			// 右软键点击检测
			if (this.isRightSoftHit(px, py)) {
				keyPressed(-7);
				return;
			}
			// 窗口内容
			if (state != 5)
				GameMID.canvas.lastPointerY = py;
			break;

		case 7:// 关卡选择
			// 记录按下的x坐标
			GameMID.canvas.pressedX = px;
			break;
		}
	}

	public final void pointerReleased(int px, int py) {
		if (state == 0 && firstRun) {
			return;
		}

		switch (state) {
		case 0:// 进入所选菜单项
			int w = ScreenSize.width - itemWidth >> 1;
			if (ImageLoader.inRect(px, py, w, menuY - 5, itemWidth, itemHeight + 10)) {// 进入
				keyPressed(-5);
				return;
			}
			break;

		case 7: {// 关卡选择
			StageSelect view = stageSelect;
			// 拖动后按方向翻页
			if (GameMID.canvas.dragging) {
				// A drag that ends right of the press point sends KEY_NUM1 to StageSelect; any
				// other drag sends KEY_NUM3.
				if (px > GameMID.canvas.pressedX) {
					view.handleKey(Canvas.KEY_NUM1);
					return;
				}
				view.handleKey(Canvas.KEY_NUM3);
				return;
			}
			if (isLeftSoftHit(px, py)) {
				view.handleKey(-6);
				return;
			}
			if (isRightSoftHit(px, py)) {
				view.handleKey(Canvas.KEY_NUM3);
				return;
			}
			// 点击关卡格子
			if (view.scrollX == 0) {
				// Cell taps count only while the page is at rest.
				int listTop = GameConstants.stageListTop;
				if (px >= 15 && py >= listTop) {
					int columnStep = (ScreenSize.width - 30) / view.columns;
					int rowStep = view.cellHeight + 3;
					if (px - 15 <= columnStep * view.columns
							&& py - listTop < rowStep * view.pageRows + 12 * (view.columns - 1)) {
						// The column is found first, then the row with that column's 12 px stagger
						// removed. For columnStep 50, rowStep 40, listTop 60 and a tap at (120,
						// 150): col 2, row (150-60-24)/40 = 1. The bounds test admits px exactly
						// on the right edge, which is why col is checked again.
						int col = (px - 15) / columnStep;
						int row = (py - listTop - col * 12) / rowStep;
						if (col < view.columns && row < view.pageRows) {
							// cursorRow is a row counted across all pages, matching the index used
							// when painting. The tap is then handled as a fire key.
							view.cursorRow = row + view.currentPage * view.pageRows;
							view.cursorCol = col;
							view.handleKey(-5);
						}
					}
				}
			}
			break;
		}
		}
	}

	/** 加载资源 */
	final void loadResources(int loadStartIndex) {
		// Groups 2, 3 and 4 are guarded by null checks and load once. Groups 1, 9 and 10 reload on
		// every call.
		if (loadStartIndex == 1) {
			// logo
			logoTop = ImageLoader.loadImage("/logo1.png");
			logoBottom = ImageLoader.loadImage("/logo2.png");
		} else if (loadStartIndex == 2) {
			// 标题条
			if (titleImage == null)
				titleImage = ImageLoader.loadImage("/title.png");

		} else if (loadStartIndex == 3) {
			// 窗口边框
			if (frameImages == null) {
				// 弹出框
				frameImages = new Image[8];
				Image frameImage = ImageLoader.loadImage("/kuang.png");
				int cornerWidth = GameConstants.frameCornerSize;
				// kuang.png holds a corner square at its top-left, one edge strip below it and
				// another to its right. lineWidth, the strip thickness, is the image width minus
				// the corner size.
				int lineWidth = frameImage.getWidth() - GameConstants.frameCornerSize;

				// One corner is mirrored or rotated into all four, in the order top-left,
				// top-right, bottom-left, bottom-right that paintFrame expects.
				frameImages[0] = Image.createImage(frameImage, 0, 0, cornerWidth, cornerWidth, Sprite.TRANS_NONE);
				frameImages[1] = Image.createImage(frameImage, 0, 0, cornerWidth, cornerWidth, Sprite.TRANS_MIRROR);
				frameImages[2] = Image.createImage(frameImage, 0, 0, cornerWidth, cornerWidth,
						Sprite.TRANS_MIRROR_ROT180);
				frameImages[3] = Image.createImage(frameImage, 0, 0, cornerWidth, cornerWidth,
						Sprite.TRANS_ROT180);
				// 横边
				frameImages[4] = Image.createImage(frameImage, 0, cornerWidth, cornerWidth, lineWidth,
						Sprite.TRANS_NONE);
				// The bottom edge is the top edge flipped vertically, and the right edge (index 7)
				// is the left edge mirrored.
				frameImages[5] = Image.createImage(frameImages[4], 0, 0, cornerWidth, lineWidth,
						Sprite.TRANS_MIRROR_ROT180);
				// 竖边
				frameImages[6] = Image.createImage(frameImage, cornerWidth, 0, lineWidth, cornerWidth, Sprite.TRANS_NONE);

				frameImages[7] = Image.createImage(frameImages[6], 0, 0, lineWidth, cornerWidth, Sprite.TRANS_MIRROR);

			}

		} else if (loadStartIndex == 4) {
			// 音效图片
			if (soundImages == null) {
				soundImages = new Image[2];
				soundImages[0] = ImageLoader.loadImage("/sound.png");
				soundImages[1] = ImageLoader.loadImage("/sound_guang.png");
			}

		} else if (loadStartIndex == 9) {
			background = ImageLoader.loadImage("/mainback.png");
			menuStrip = ImageLoader.loadImage("/menuStr.png");
			// menuStrip stacks five items, so each item is a fifth of its height.
			itemHeight = menuStrip.getHeight() / 5;
			itemWidth = menuStrip.getWidth();
			soundToggleImage = ImageLoader.loadImage("/isSound.png");
			exitImage = ImageLoader.loadImage("/exit.png");
		} else if (loadStartIndex == 10) {
			// 左软键条
			Image softImage = ImageLoader.loadImage("/softl.png");
			int dw = softImage.getWidth();
			// softl.png has two rows. softBarImage is the whole top row and softLeftImage the left
			// half of the bottom row.
			int dh = softImage.getHeight() >> 1;

			softLeftImage = Image.createImage(softImage, 0, dh, dw >> 1, dh, Sprite.TRANS_NONE);
			softBarImage = Image.createImage(softImage, 0, 0, dw, dh, Sprite.TRANS_NONE);

			// 箭头
			Image source = ImageLoader.loadImage("/arrow20.png");
			int w = GameConstants.arrowHeight;
			// The arrow frame is GameConstants.arrowHeight wide and starts 2*arrowWidth +
			// arrowHeight pixels along the sheet.
			int sx = (GameConstants.arrowWidth << 1) + w;
			arrowSprite = Image.createImage(source, sx, 0, w,
					source.getHeight(), Sprite.TRANS_NONE);

			// 右软键条
			softImage = ImageLoader.loadImage("/softr.png");
			dw = softImage.getWidth();
			dh = softImage.getHeight() >> 1;

			softRightTopImage = Image.createImage(softImage, 0, 0, dw, dh, Sprite.TRANS_NONE);
			softRightBottomImage = Image.createImage(softImage, 0, dh, dw, dh, Sprite.TRANS_NONE);

			// 菜单箭头
			arrowImage = ImageLoader.loadImage("/arrow.png");
			// paintMenuArrows relies on arrow.png holding two equal arrows side by side, so each
			// is half the width.
			arrowWidth = arrowImage.getWidth() >> 1;
			arrowHeight = arrowImage.getHeight();
		}

	}

	/** 清空资源 */
	final void releaseResources(int startReleaseIndex) {
		// Logs the group, then drops the images of group 1, 4 or 9. Any other number only prints
		// the message.
		System.out.println("清空menu的res" + startReleaseIndex);
		if (startReleaseIndex == 1) {
			logoTop = null;
			logoBottom = null;
			return;
		} else if (startReleaseIndex == 4) {
			// 音效图片
			soundImages = null;
			return;
		} else if (startReleaseIndex == 9) {
			// 背景图片
			background = null;
			menuStrip = null;
			soundToggleImage = null;
			exitImage = null;
		}

	}
}
