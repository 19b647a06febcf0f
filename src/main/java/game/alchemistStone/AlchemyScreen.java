/*
 * Runs a puzzle level in which the player turns a wheel of elements and sets one element on each
 * slot of a round panel, trying to match a random target for each slot before a timer runs out.
 * The constructor builds the images and the slot layout from the stage's level data. reset picks
 * new targets, tick advances the timer and moves a placed element, and paint draws whatever the
 * state flags allow. handleKey and the pointer methods change the same fields that paint and tick
 * read. When every slot scores 3, a rope animation plays and the unlock dialog saves the result.
 */
package game.alchemistStone;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class AlchemyScreen {
	Image backgroundImage;
	Image bannerImage;
	private Image[] panelImages;
	Image elementTile;
	Image arrowImage;
	Image wheelImage;
	Image pointerImage;
	Image ropeImage;
	Image titleImage;
	private Image[] unlockedImages;
	Image[] elementImages;
	int pointerWidth;
	int pointerHeight;
	int tileWidth;
	int tileHeight;
	int panelSize;
	int panelX;
	int panelY;
	int timeLimit;
	/**
	 * Slot that the keys and the flight act on, from 0 to slotCount-1, wrapping at both ends.
	 */
	int selectedSlot;
	Image[] placedImages;
	/**
	 * Holds one value per slot: 0 once a placement starts, then the ring level 1 to 3 from
	 * getRingLevel; paint also uses it as the row of elementTile to draw.
	 */
	int[] slotOffsets;
	/**
	 * Target wheel index for each slot, drawn again by every reset.
	 */
	int[] shuffledOrder;
	/**
	 * In mode 1, left and right turn the wheel; with any other value they move between slots.
	 */
	private int mode;
	/**
	 * Slot centres stored as interleaved x,y pairs, slot i at [2i] and [2i+1].
	 */
	int[] slotPositions;
	/**
	 * Current centre of each placed element, which tick moves during its flight.
	 */
	int[] placedX;
	int[] placedY;
	/**
	 * Rope frame from 0 to 6; any nonzero value also hides the arrows on the selected slot.
	 */
	int animFrame;
	int hintFrame;
	int arrowLength;
	int ringSpacing;
	int ringRadius;
	/**
	 * Pointer cell on the wheel, from 0 to visibleCount-1; elementIndex is the element under it.
	 */
	int wheelIndex;
	int elementIndex;
	int visibleCount;
	int wheelSpacing;
	int wheelHeight;
	/**
	 * Pixel shift of the wheel row during a slide; it is set to plus or minus wheelSpacing and
	 * eased back to 0.
	 */
	int scrollOffset;
	private int scrollSpeed;
	/**
	 * True while a placed element flies to its slot; this blocks play keys and new drags.
	 */
	boolean liftedPointer;
	boolean showingHelp;
	boolean showingMessage;
	boolean showingClock;
	boolean showingUnlock;
	boolean showingResult;
	boolean unusedFlag;
	boolean showingPause;
	int placedCount;
	int slotCount;
	int elementCount;
	GameScreen screen;
	int tickCount;
	/**
	 * Timer steps used so far, compared with timeLimit.
	 */
	int tickTimer;
	int highlightLevel;
	int wheelX;
	int wheelY;
	int cursorX;
	int cursorY;
	/**
	 * Element carried by touch, or null when no drag is in progress.
	 */
	Image dragImage;

	public AlchemyScreen(GameScreen gameScreen) {
		pointerWidth = 45;
		pointerHeight = 37;
		tileWidth = 69;
		tileHeight = 75;
		timeLimit = 1000;
		selectedSlot = 0;
		mode = 1;
		animFrame = 0;
		hintFrame = 0;
		arrowLength = 15;
		ringSpacing = 10;
		ringRadius = 12;
		wheelIndex = 0;
		elementIndex = 0;
		visibleCount = 5;
		scrollOffset = 0;
		scrollSpeed = GameConstants.scrollSpeed;
		liftedPointer = false;
		showingHelp = false;
		showingMessage = false;
		showingClock = false;
		showingUnlock = false;
		showingResult = false;
		unusedFlag = false;
		showingPause = false;
		placedCount = 0;
		tickCount = 0;
		tickTimer = 0;
		highlightLevel = 0;
		screen = gameScreen;
		// Level data rows read here: [1][0] is the slot count, [2][0] the time limit in timer
		// steps, [3] the 1-based sheet numbers of the wheel elements and [4] the unlock sheet
		// numbers. The timeLimit set above is replaced.
		slotCount = gameScreen.stage.currentLevelData[1][0];
		elementCount = gameScreen.stage.currentLevelData[3].length;
		timeLimit = gameScreen.stage.currentLevelData[2][0];
		panelSize = GameConstants.slotPanelSize;
		bannerImage = ImageLoader.loadImage("/backElement21.png");
		panelImages = new Image[4];
		// One corner image yields all four quarters of the panel by mirroring and rotating.
		panelImages[0] = ImageLoader.loadImage("/backElement22.png");
		panelImages[1] = Image.createImage(panelImages[0], 0, 0,
				panelImages[0].getWidth(), panelImages[0].getHeight(), Sprite.TRANS_MIRROR);
		panelImages[2] = Image.createImage(panelImages[0], 0, 0,
				panelImages[0].getWidth(), panelImages[0].getHeight(), Sprite.TRANS_MIRROR_ROT180);
		panelImages[3] = Image.createImage(panelImages[0], 0, 0,
				panelImages[0].getWidth(), panelImages[0].getHeight(), Sprite.TRANS_ROT180);
		elementImages = new Image[elementCount];
		Image image = ImageLoader.loadImage("/elements.png");

		// the element sheet holds 5 elements per row
		for (int i = 0; i < elementImages.length; i++) {
			// Sheet numbers start at 1: number 7 gives (7-1)%5 = 1 and (7-1)/5 = 1, which is the
			// second column of the second row.
			int column = (gameScreen.stage.currentLevelData[3][i] - 1) % 5;
			int row = (gameScreen.stage.currentLevelData[3][i] - 1) / 5;
			elementImages[i] = Image.createImage(image, column * ElementSize.width,
					row * ElementSize.height, ElementSize.width,
					ElementSize.height, Sprite.TRANS_NONE);
		}

		// A first unlock entry of 100 selects a single ready-made picture instead of cutting
		// images from the sheet; paint checks the same value.
		if (gameScreen.stage.currentLevelData[4][0] != 100) {
			unlockedImages = new Image[gameScreen.stage.currentLevelData[4].length];

			for (int i = 0; i < unlockedImages.length; i++) {
				int column = (gameScreen.stage.currentLevelData[4][i] - 1) % 5;
				int row = (gameScreen.stage.currentLevelData[4][i] - 1) / 5;
				unlockedImages[i] = Image.createImage(image, column * ElementSize.width,
						row * ElementSize.height, ElementSize.width, ElementSize.height, Sprite.TRANS_NONE);
			}
		} else {
			unlockedImages = new Image[1];
			unlockedImages[0] = ImageLoader.loadImage("/unlocked.png");
		}

		placedX = new int[slotCount];
		placedY = new int[slotCount];
		placedImages = new Image[slotCount];
		// Centres the square panel. The slot layout takes half the panel size as its scale
		// percent, so a 200 pixel panel keeps the base radius of about 100.
		panelX = (ScreenSize.width >> 1) - (panelSize >> 1);
		panelY = (ScreenSize.height >> 1) - (panelSize >> 1);
		slotPositions = computeSlotPositions((panelX + (panelSize >> 1)),
				(panelY + (panelSize >> 1)), panelSize >> 1, slotCount);
	}

	final void reset() {
		// shuffleIndices returns null when slotCount is not below elementCount, so the level needs
		// more wheel elements than slots. A retry gets new targets, while selectedSlot,
		// elementIndex, wheelIndex and scrollOffset keep their values.
		shuffledOrder = shuffleIndices(slotCount, elementImages.length);

		for (int i = 0; i < placedImages.length; i++) {
			placedImages[i] = null;
			slotOffsets[i] = 0;
			placedX[i] = 0;
			placedY[i] = 0;
		}

		tickCount = 0;
		tickTimer = 0;
		highlightLevel = 0;
		animFrame = 0;
		showingClock = false;
		showingMessage = false;
		liftedPointer = false;
		showingHelp = false;
		showingResult = false;
		unusedFlag = false;
		showingPause = false;
		showingUnlock = false;
		placedCount = 0;
	}

	final void paint(Graphics graphics) {
		graphics.drawImage(backgroundImage, 0, 0, 0);
		// Shift binds weaker than minus, so this centres the banner: (640 - 200) >> 1 = 220 for a
		// 200 pixel banner. The time bar fills the strip above it.
		int bannerY = ScreenSize.height - bannerImage.getHeight() >> 1;
		screen.drawTimeBar(graphics, 0, 0, ScreenSize.width, bannerY, timeLimit,
				tickTimer);
		int bannerHeight = bannerImage.getHeight();
		int bannerX = ScreenSize.width - bannerImage.getWidth() >> 1;
		graphics.drawImage(bannerImage, bannerX, bannerY, 0);

		if (showingClock) {
			drawPanelBackground(graphics, bannerY);
			int frameWidth = ropeImage.getWidth();
			// ropeImage holds six frames stacked vertically. The clip shows one frame, and the
			// image is shifted up by frameHeight for each step of animFrame.
			int frameHeight = ropeImage.getHeight() / 6;
			graphics.setClip(ScreenSize.width - frameWidth >> 1, bannerY
					+ (bannerImage.getHeight() - frameHeight >> 1), frameWidth, frameHeight);
			graphics.drawImage(ropeImage, ScreenSize.width - frameWidth >> 1, bannerY
					+ (bannerImage.getHeight() - frameHeight >> 1) - frameHeight * (animFrame % 6),
					0);
			Effects.resetClip(graphics);
		}

		if (showingUnlock) {
			drawPanelBackground(graphics, bannerY);
			if (screen.stage.currentLevelData[4][0] != 100) {
				graphics.drawImage(titleImage, ScreenSize.width
						- titleImage.getWidth() >> 1, bannerY
						+ (bannerImage.getHeight() - titleImage.getHeight() >> 1), 0);
				int rowWidth = unlockedImages.length * unlockedImages[0].getWidth();
				int rowX = ScreenSize.width - rowWidth >> 1;
				int rowY = bannerY
						+ (bannerImage.getHeight() - unlockedImages[0].getHeight() >> 1);

				for (int idx = 0; idx < unlockedImages.length; idx++)
					graphics.drawImage(unlockedImages[idx], rowX
							+ idx * unlockedImages[idx].getWidth(), rowY, 0);

			} else {
				graphics.drawImage(unlockedImages[0], ScreenSize.width
						- unlockedImages[0].getWidth() >> 1, bannerY
						+ (bannerImage.getHeight() - unlockedImages[0].getHeight() >> 1), 0);
			}

			Effects.resetClip(graphics);
		}

		// elementTile is a vertical strip, and slotOffsets picks which row each slot shows.
		for (int slot = 0; slot < placedX.length; slot++)
			if (!showingClock && !showingUnlock) {
				int slotX = slotPositions[slot << 1];
				int slotY = slotPositions[(slot << 1) + 1];
				int frame = slotOffsets[slot];
				graphics.setClip(slotX - (tileWidth >> 1), slotY - (tileHeight >> 1), tileWidth, tileHeight);
				graphics.drawImage(elementTile, slotX - (tileWidth >> 1), slotY
						- (tileHeight >> 1) - tileHeight * frame, 0);
				Effects.resetClip(graphics);
				// Arrows mark the selected slot only before the rope starts. They pulse with
				// highlightLevel in mode 0, while the wheel's arrows pulse in mode 1.
				if (selectedSlot == slot && animFrame == 0)
					if (mode == 0)
						drawArrows(graphics, 0, 0, 0, 0,
								slotPositions[slot << 1], slotPositions[(slot << 1) + 1]
										- (tileHeight >> 2),
								slotPositions[slot << 1], slotPositions[(slot << 1) + 1]
										+ (tileHeight >> 2), highlightLevel);
					else
						drawArrows(graphics, 0, 0, 0, 0,
								slotPositions[slot << 1], slotPositions[(slot << 1) + 1]
										- (tileHeight >> 2),
								slotPositions[slot << 1], slotPositions[(slot << 1) + 1]
										+ (tileHeight >> 2), 0);
			}

		// Placed elements are drawn centred on placedX and placedY, which tick moves toward the
		// slot while the element is in flight.
		for (int slot = 0; slot < placedX.length; slot++)
			if (placedImages[slot] != null && !showingClock && !showingUnlock)
				graphics.drawImage(placedImages[slot], placedX[slot]
						- placedImages[slot].getWidth() / 2, placedY[slot]
						- placedImages[slot].getHeight() / 2, 0);

		if (!showingUnlock && !showingHelp && !showingMessage && !showingClock) {
			int areaTop = bannerY + bannerHeight;
			int areaHeight = ScreenSize.height - areaTop;
			int left = ScreenSize.width - wheelImage.getWidth() >> 1;
			int top = areaTop + (areaHeight - wheelImage.getHeight() >> 1);
			wheelX = left;
			wheelY = top;
			graphics.drawImage(wheelImage, left, top, 0);
			if (mode == 1)
				drawArrows(graphics, left, top + wheelImage.getHeight()
						/ 2, left + wheelImage.getWidth(), top
						+ wheelImage.getHeight() / 2, 0, 0, 0, 0,
						highlightLevel);
			else
				drawArrows(graphics, left, top + wheelImage.getHeight()
						/ 2, left + wheelImage.getWidth(), top
						+ wheelImage.getHeight() / 2, 0, 0, 0, 0, 0);
			// Centres the pointer over cell wheelIndex: with spacing 60 and width 45, -15 >> 1 is
			// -8, so the pointer starts 8 pixels into the cell.
			int pointerX = left + wheelIndex * wheelSpacing
					- (pointerWidth - wheelSpacing >> 1);
			graphics.setClip(pointerX, top, pointerWidth, wheelHeight);
			// A lifted pointer is drawn one pointerHeight higher, so the clip shows the next row
			// of pointerImage instead.
			if (liftedPointer) {
				graphics.drawImage(pointerImage, pointerX, top
						- (pointerHeight - wheelHeight >> 1)
						- pointerHeight, 0);
			} else {
				graphics.drawImage(pointerImage, pointerX, top
						- (pointerHeight - wheelHeight >> 1), 0);
			}
			graphics.setClip(left, top, wheelImage.getWidth(),
					wheelImage.getHeight());

			// the wheel wraps around the element list
			for (int pos = 0; pos < visibleCount + 1; pos++) {
				int index;

				// The length is added or subtracted once: with 8 elements, elementIndex 1,
				// wheelIndex 3 and pos 0, the sum is -2, so the index is 6. The extra cell at pos
				// visibleCount fills the right edge while a positive scrollOffset slides the row.
				if ((index = elementIndex - wheelIndex + pos) > elementImages.length - 1)
					index -= elementImages.length;
				else if (index < 0)
					index += elementImages.length;
				graphics.drawImage(elementImages[index], left + pos
						* wheelSpacing
						+ (wheelSpacing - elementImages[index].getWidth() >> 1)
						- scrollOffset, top
						+ (wheelHeight - elementImages[index].getHeight() >> 1), 0);
			}

			int prevIndex;

			// This cell, one spacing left of the first, fills the left edge while a negative
			// scrollOffset shifts the row right.
			if ((prevIndex = elementIndex - wheelIndex - 1) > elementImages.length - 1)
				prevIndex -= elementImages.length;
			else if (prevIndex < 0)
				prevIndex += elementImages.length;
			graphics.drawImage(elementImages[prevIndex], left - wheelSpacing
					+ (wheelSpacing - elementImages[prevIndex].getWidth() >> 1)
					- scrollOffset, top
					+ (wheelHeight - elementImages[prevIndex].getHeight() >> 1), 0);
			Effects.resetClip(graphics);
			// Each paint eases the offset toward zero by scrollSpeed, clamped so it never
			// overshoots: with spacing 60 and speed 15, a slide runs 60, 45, 30, 15, 0.
			if (scrollOffset > 0) {
				scrollOffset -= scrollSpeed;
				if (scrollOffset < 0)
					scrollOffset = 0;
			} else if (scrollOffset < 0) {
				scrollOffset += scrollSpeed;
				if (scrollOffset > 0)
					scrollOffset = 0;
			}
		}

		if (showingUnlock) {
			screen.drawDialog(graphics, panelY, 2);
			Effects.menuScreen.paintSoftKey(graphics, 1, 0);
			Effects.menuScreen.paintSoftKey(graphics, 0, 1);
		}

		if (showingHelp)
			screen.drawDialog(graphics, 0, 0);
		if (showingResult) {
			screen.drawDialog(graphics, 0, 1);
			Effects.menuScreen.paintSoftKey(graphics, 1, 0);
			Effects.menuScreen.paintSoftKey(graphics, 0, 1);
		}

		if (!showingResult && !showingUnlock)
			Effects.menuScreen.paintAnimation(graphics);
		// Drawn last, so the dragged element sits above the wheel and the dialogs.
		if (dragImage != null) {
			graphics.drawImage(dragImage, cursorX - (dragImage.getWidth() >> 1),
					cursorY - (dragImage.getHeight() >> 1), 0);
		}
	}

	/**
	 * Lays the four quarters out two by two, centred horizontally, with their top edge at top.
	 */
	private void drawPanelBackground(Graphics graphics, int top) {
		int left = ScreenSize.width - (panelImages[0].getWidth() << 1) >> 1;
		graphics.drawImage(panelImages[0], left, top, 0);
		graphics.drawImage(panelImages[1], left + panelImages[0].getWidth(), top, 0);
		graphics.drawImage(panelImages[2], left, top + panelImages[0].getHeight(), 0);
		graphics.drawImage(panelImages[3], left + panelImages[0].getWidth(),
				top + panelImages[0].getHeight(), 0);
	}

	// a zero coordinate skips that arrow
	private void drawArrows(Graphics graphics, int leftX, int leftY, int rightX,
			int rightY, int topX, int topY, int bottomX, int bottomY, int offset) {
		// arrowImage is read as a strip. Each clip picks the piece at x 0 for left, arrowWidth for
		// right, 2*arrowWidth for bottom and 2*arrowWidth+arrowHeight for top; the vertical pieces
		// are arrowHeight wide. offset pushes each arrow outward from its point, which makes the
		// pulse.
		int arrowWidth = GameConstants.arrowWidth;
		int arrowHeight = GameConstants.arrowHeight;
		int edge;

		if (leftX != 0) {
			edge = leftX - arrowWidth;
			graphics.setClip(edge - offset, leftY - (arrowHeight >> 1), arrowWidth, arrowHeight);
			graphics.drawImage(arrowImage, edge - offset, leftY - (arrowHeight >> 1), 0);
		}

		if (rightX != 0) {
			graphics.setClip(rightX + offset, rightY - (arrowHeight >> 1), arrowWidth, arrowHeight);
			graphics.drawImage(arrowImage, rightX - arrowWidth + offset, rightY - (arrowHeight >> 1), 0);
		}

		if (topY != 0) {
			edge = topY - arrowHeight;
			graphics.setClip(topX - (arrowHeight >> 1), edge - offset, arrowHeight, arrowWidth);
			graphics.drawImage(arrowImage, topX - (arrowHeight >> 1) - (arrowWidth << 1) - arrowHeight, edge - offset, 0);
		}

		if (bottomY != 0) {
			graphics.setClip(bottomX - (arrowHeight >> 1), bottomY - offset, arrowHeight, arrowWidth);
			graphics.drawImage(arrowImage, bottomX - (arrowHeight >> 1) - (arrowWidth << 1), bottomY - offset, 0);
		}

		Effects.resetClip(graphics);
	}

	/**
	 * The base layouts put the points on a circle of radius about 100: one point at the centre,
	 * two side by side, a triangle, a square or a pentagon. For a count outside 1 to 5, the array
	 * stays zeroed before scaling.
	 */
	private int[] computeSlotPositions(int centerX, int centerY, int scale, int count) {
		int[] positions = new int[count << 1];
		switch (count) {
			case 1:
				positions[0] = centerX;
				positions[1] = centerY;
				break;
			case 2:
				positions[0] = centerX - 100;
				positions[1] = centerY;
				positions[2] = centerX + 100;
				positions[3] = centerY;
				break;
			case 3:
				positions[0] = centerX - 86;
				positions[1] = centerY - 50;
				positions[2] = centerX + 86;
				positions[3] = centerY - 50;
				positions[4] = centerX;
				positions[5] = centerY + 100;
				break;
			case 4:
				positions[0] = centerX - 70;
				positions[1] = centerY - 70;
				positions[2] = centerX + 70;
				positions[3] = centerY - 70;
				positions[4] = centerX - 70;
				positions[5] = centerY + 70;
				positions[6] = centerX + 70;
				positions[7] = centerY + 70;
				break;
			case 5:
				positions[0] = centerX - 85;
				positions[1] = centerY - 40;
				positions[2] = centerX;
				positions[3] = centerY - 100;
				positions[4] = centerX + 85;
				positions[5] = centerY - 40;
				positions[6] = centerX + 55;
				positions[7] = centerY + 80;
				positions[8] = centerX - 55;
				positions[9] = centerY + 80;
		}

		int pointCount = positions.length / 2;

		// scale each offset from the center by scale percent
		for (int idx = 0; idx < pointCount; idx++) {
			// With scale 80, an offset of -100 becomes -80. Integer division truncates toward
			// zero, so -86*80/100 gives -68.
			positions[idx << 1] = centerX + (positions[idx << 1] - centerX) * scale / 100;
			positions[(idx << 1) + 1] = centerY + (positions[(idx << 1) + 1] - centerY) * scale / 100;
		}

		return positions;
	}

	// picks slotCount distinct random indices below elementCount
	public static int[] shuffleIndices(int slotCount, int elementCount) {
		if (slotCount >= elementCount) {
			return null;
		} else {
			int[] result = new int[slotCount];
			int[] used = new int[elementCount];

			int idx;
			for (idx = 0; idx < used.length; ++idx) {
				used[idx] = 0;
			}

			// used[pick] holds the draw number, and a nonzero value means taken, so each pick is
			// redrawn until it is free. The loop breaks right after filling the last result entry:
			// 3 slots out of 5 elements draw for idx 1, 2 and 3, then stop.
			for (idx = 1; idx < used.length; ++idx) {
				int pick;

				for (pick = ImageLoader.random(0, elementCount - 1); used[pick] != 0; pick = ImageLoader.random(0, elementCount - 1)) {
					;
				}

				result[idx - 1] = pick;
				if (idx >= result.length) {
					break;
				}

				used[pick] = idx;
			}

			return result;
		}
	}

	/**
	 * Returns 3 when element is this slot's target, 2 when it is another slot's target, otherwise
	 * 1. The -1 that indexOfElement returns for an unknown image never matches, so it gives 1.
	 */
	final int getRingLevel(int slot, int element) {
		if (shuffledOrder[slot] == element) {
			return 3;
		} else {
			for (int idx = 0; idx < shuffledOrder.length; ++idx) {
				if (shuffledOrder[idx] == element) {
					return 2;
				}
			}
			return 1;
		}
	}

	final void handleKey(int keyCode) {
		// The loop repeats only through the continue below, which re-dispatches the unlock
		// dialog's -7 as -6 after the last level; every other path returns.
		while (true) {
			if (!showingResult && !showingUnlock && !showingPause) {
				if (!liftedPointer && !showingMessage && !showingClock) {
					switch (keyCode) {
						case -6:
							// -6 first answers menu animation phases 4 and 5; otherwise it pauses
							// and starts phase 7.
							if (Effects.menuScreen.animPhase == 4) {
								Effects.menuScreen.setAnimPhase(8);
								return;
							} else if (Effects.menuScreen.animPhase == 5) {
								Effects.menuScreen.setAnimPhase(6);
								return;
							} else {
								showingPause = true;
								Effects.menuScreen.setAnimPhase(7);
								screen.sound.play(0);
								return;
							}
						case -5:
						case Canvas.KEY_NUM5:
							if (mode == 1) {
								// Fire copies the element under the pointer to the selected slot,
								// starting at the pointer cell; tick then flies it in. placedCount
								// also counts replacements.
								placedImages[selectedSlot] = elementImages[elementIndex];
								placedX[selectedSlot] = wheelX + wheelIndex
										* wheelSpacing
										+ (wheelSpacing - elementImages[elementIndex].getWidth() >> 1);
								placedY[selectedSlot] = wheelY
										+ (wheelHeight - elementImages[elementIndex].getHeight() >> 1);
								liftedPointer = true;
								slotOffsets[selectedSlot] = 0;
								++placedCount;
								return;
							}
							break;
						case -4:
						case Canvas.KEY_NUM6:
							if (mode == 1) {
								++elementIndex;
								if (elementIndex > elementImages.length - 1) {
									elementIndex = 0;
								}

								// The pointer walks right until the last visible cell. After that
								// the row slides instead: an offset of minus one spacing shifts
								// every cell right, and paint eases it back.
								if (wheelIndex < visibleCount - 1) {
									++wheelIndex;
									return;
								}

								scrollOffset = -wheelSpacing;
								return;
							} else {
								++selectedSlot;
								if (selectedSlot > placedImages.length - 1) {
									selectedSlot = 0;
								}

								return;
							}
						case -3:
						case Canvas.KEY_NUM4:
							if (mode == 1) {
								--elementIndex;
								if (elementIndex < 0) {
									elementIndex = elementImages.length - 1;
								}

								// Mirrors the right key: the pointer stops at cell 0, and after
								// that the row slides the other way.
								if (wheelIndex > 0) {
									--wheelIndex;
									return;
								}

								scrollOffset = wheelSpacing;
								return;
							} else {
								--selectedSlot;
								if (selectedSlot < 0) {
									selectedSlot = placedImages.length - 1;
								}

								return;
							}
						case -2:
						case Canvas.KEY_NUM8:
							// Up and down cycle through the slots in either mode.
							++selectedSlot;
							if (selectedSlot > placedImages.length - 1) {
								selectedSlot = 0;
							}

							return;
						case -1:
						case Canvas.KEY_NUM2:
							--selectedSlot;
							if (selectedSlot < 0) {
								selectedSlot = placedImages.length - 1;
							}

							return;
					}
				}

				return;
			}

			switch (keyCode) {
				case -7:
					if (showingPause) {
						showingPause = false;
						return;
					}

					if (showingUnlock) {
						// With no load pending, OK loads the next level's data, sets the sheet
						// count and the element set, and switches the canvas to state 12.
						if (screen.pendingLoad == null) {
							// after the last level, behave like the menu key
							if (screen.levelNumber == screen.stage.levelCount) {
								keyCode = -6;
								continue;
							}

							++screen.levelNumber;
							screen.stage.currentLevelData = StageSelect.getLevelData(screen.levelNumber);
							ElementSize.count = (byte) screen.stage.currentLevelData[3].length;
							GameMID.canvas.elementSet = screen.stage.currentLevelData[0][0];
							GameMID.canvas.nextState = 12;
							screen.switchTo("next");
							System.out.println("加载呀...............");
							screen.levelText = String.valueOf(screen.levelNumber);
							return;
						}
					} else if (showingResult) {
						// OK on the timeout dialog retries the same level with new targets.
						reset();
						return;
					}
					break;
				case -6:
					// -6 on any dialog or on the pause screen returns to the menu.
					screen.returnToMenu();
			}

			return;
		}
	}

	public final int indexOfElement(Image image) {
		// Linear search with equals; returns -1 when image is not in elementImages.
		for (int i = 0; i < elementImages.length; i++) {
			if (image.equals(elementImages[i])) {
				return i;
			}
		}

		return -1;
	}

	// each tick of the level: the time, the pulse of the arrows, the flight of a placed element,
	// its rings, and the rope once every slot is right
	final void tick() {
		if (showingResult || showingUnlock || showingPause)
			return;
		// highlightLevel steps 0,1,1,2,2,3,3,0 over ticks 1 to 8, so arrows move one pixel every
		// two ticks.
		highlightLevel = (++tickCount >> 1) % 4;
		if (showingClock) {
			// The rope advances one frame every fourth tick. After six frames (24 ticks) the
			// unlock dialog opens and the unlock ids are saved, with 0 standing in for a missing
			// second id.
			if (tickCount % 4 == 0 && ++animFrame == 6) {
				showingClock = false;
				showingUnlock = true;
				int[] ids = screen.stage.currentLevelData[4];
				screen.saveResult(new int[] { ids[0], ids.length > 1 ? ids[1] : 0 });
			}
			return;
		}
		// The timer counts once every 20 ticks, so a limit of 1000 lasts 20000 ticks. It is frozen
		// while the rope plays, because that branch returns first.
		if (tickCount % 20 == 0 && ++tickTimer >= timeLimit) {
			showingResult = true;
			return;
		}
		if (liftedPointer) {
			// Each tick closes a truncated third of the remaining distance and snaps once both
			// thirds are zero: a dx of 10 goes 10, 7, 5, 4, 3, 2, then 0.
			int dx = slotPositions[selectedSlot << 1] - placedX[selectedSlot];
			int dy = slotPositions[(selectedSlot << 1) + 1] - placedY[selectedSlot];
			if (dx / 3 != 0 || dy / 3 != 0) {
				placedX[selectedSlot] += dx / 3;
				placedY[selectedSlot] += dy / 3;
			} else {
				placedX[selectedSlot] += dx;
				placedY[selectedSlot] += dy;
				liftedPointer = false;
				// On landing, the slot's tile row becomes its ring level. The rope starts only
				// when every slot scores 3.
				slotOffsets[selectedSlot] = getRingLevel(selectedSlot, indexOfElement(placedImages[selectedSlot]));
				boolean solved = true;
				for (int slot = 0; slot < slotOffsets.length; slot++)
					solved = solved && slotOffsets[slot] == 3;
				showingClock = solved;
			}
		}
	}

	// touch: a press on the wheel lifts that element, a drag carries it, a release over a slot places it
	// there; a swipe along the wheel turns it
	final void pointerPressed(int x, int y) {
		if (!showingResult && !showingUnlock && !showingPause && !showingClock && !liftedPointer
				&& ImageLoader.inRect(x, y, wheelX, wheelY, wheelImage.getWidth(), wheelHeight)) {
			// The touched cell ignores scrollOffset, and wheelX and wheelY come from the last
			// paint. Adding the length lifts a negative sum before the modulo: 2-4+0+8 gives 6.
			int index = elementIndex - wheelIndex + (x - wheelX) / wheelSpacing + elementImages.length;
			dragImage = elementImages[index % elementImages.length];
			cursorX = x;
			cursorY = y;
		}
	}

	final void pointerDragged(int x, int y) {
		// Only the drawn copy moves; nothing is placed until release.
		cursorX = x;
		cursorY = y;
	}

	final void pointerReleased(int x, int y) {
		// A release counts only when the press started on the wheel and set dragImage.
		if (dragImage == null)
			return;
		// Each slot tile containing the point gets the element, and its flight starts from the
		// release point.
		for (int slot = 0; slot < placedImages.length; slot++) {
			if (ImageLoader.inRect(x, y, slotPositions[slot << 1] - (tileWidth >> 1),
					slotPositions[(slot << 1) + 1] - (tileHeight >> 1), tileWidth, tileHeight)) {
				selectedSlot = slot;
				placedImages[slot] = dragImage;
				placedX[slot] = x;
				placedY[slot] = y;
				liftedPointer = true;
				slotOffsets[slot] = 0;
				++placedCount;
			}
		}
		// Otherwise, a release in the wheel band more than half a spacing from screen.pressedX
		// turns the wheel: a leftward swipe acts as key -4 and a rightward one as key -3.
		if (!liftedPointer && y >= wheelY && y < wheelY + wheelHeight && Math.abs(x - screen.pressedX) > wheelSpacing >> 1)
			handleKey(x < screen.pressedX ? -4 : -3);
		dragImage = null;
	}
}
