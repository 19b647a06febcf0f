/*
 * Holds two fixed text blocks for the player: a credits notice and a help text covering both game
 * modes with their key and touch controls.
 */
package game.alchemistStone;

public final class GameText {
	/**
	 * Seven newline characters split the notice into eight lines, and the last line has no
	 * trailing newline. The field is per instance and package-private, so readers need a GameText
	 * object.
	 */
	String copyrightNotice = 
			"Alchemist Stone v1.0\n"+
			"Copyright, 2012\n"+
			"Sample Games Studio\n"+
			"www.studio.example\n"+
			"www.portal.example\n"+
			"All rights reserved.\n"+
			"For feedback:\n"+
			"feedback@studio.example";
	/**
	 * Adjacent literals joined with plus form one constant expression, so Java builds this string
	 * at compile time. Doubled newlines separate the paragraphs, while single newlines end the
	 * headings and the two Controls entries. Spaces at the ends of the literals keep words apart
	 * where the text is split.
	 */
	String instructions = 
			"Savour the intrigue of interacting elements "+ 
			"that act in unison or counteract each other in "+
			"balance. It is a system of belief found in major "+
			"civilizations since ancient times. Relive the "+
			"mystery in this artful game of simple gameplay and "+
			"charming effects!\n\n"+
			"Instructions:\n\n"+
			"The game has two gameplays.\n"+
			"In the first, game objective is to align 3 of the same "+
			"element in a row to fill the corresponding symbol at the "+
			"bottom of the screen, within the designated timeframe. "+
			"Time left is indicated by the burning rope at top of the "+
			"screen. Once all symbols are filled, you progress to next "+
			"level. In later levels, some of the elements contribute to "+
			"decreasing the fill of the symbol, so be careful.\n"+
			"As you progress in the level, you shall encounter levels with "+
			"the second gameplay, which is to assign the right elements to "+
			"the wheel of alchemy to unlock the secret stone. Once again, "+
			"you have to do this before the rope at the top of the screen"+
			" burns out.\n"+
			"When the right element is placed in the right position, the "+
			"position shall light up with 2 rings of light. If the element "+
			"is placed in the wrong position, the position shall light up with "+
			"1 ring of light. If the wrong element is placed in the wrong position"+
			", the position will not light up.\n\n"+
			"Your score for each game level gets converted into a different "+
			"type of precious stone. Aim for the most precious gleaming yellow "+
			"stone for every level!\n"+
			"Controls:\n"+
			"For the first gameplay: select the desired element with the Fire "+
			"button, and potentially swop it with the neighbouring element with "+
			"the Up(2), Down(8), Left(4), Right(6) keys. For touch phones, just "+
			"swipe the desired element up, down, left, right.\n"+
			"For the second gameplay: Up(2), Down(8), keys to move to different "+
			"positions on the wheel, Left(4), Right(6) keys to move to the elements, "+
			"Fire button to make actual selection. For touch phones, just swipe "+
			"left/right to view the elements, and then drag the desired element "+
			"directly to the desired position on the wheel.\n";
}
