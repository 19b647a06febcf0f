/*
 * Splits the text into words at spaces and newlines and packs them greedily into lines no wider
 * than the box. paint then draws the lines inside a clip, shifted up by offset, and scroll keeps
 * offset between zero and the overflow height.
 */
package game.alchemistStone;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

// text wrapped to the width of its box, clipped to it, scrolled up and down
public final class TextBox {
	int x, y, width, height;
	Font font;
	Vector lines = new Vector();
	int offset = 0;

	TextBox(String text, int x, int y, int width, int height, Font font) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
		this.font = font;
		StringBuffer line = new StringBuffer();
		int start = 0;
		// Runs one past the end so the last word is flushed; a word wider than the box still gets
		// a line of its own.
		for (int i = 0; i <= text.length(); i++) {
			if (i < text.length() && text.charAt(i) != ' ' && text.charAt(i) != '\n')
				continue;
			String word = text.substring(start, i);
			if (line.length() > 0 && font.stringWidth(line.toString() + " " + word) > width) {
				lines.addElement(line.toString());
				line.setLength(0);
			}
			if (line.length() > 0)
				line.append(' ');
			line.append(word);
			if (i == text.length() || text.charAt(i) == '\n') {
				lines.addElement(line.toString());
				line.setLength(0);
			}
			start = i + 1;
		}
	}

	void paint(Graphics g) {
		g.setClip(x, y, width, height);
		g.setColor(255, 255, 255);
		g.setFont(font);
		for (int i = 0; i < lines.size(); i++)
			g.drawString((String) lines.elementAt(i), x, y - offset + i * font.getHeight(), Graphics.LEFT | Graphics.TOP);
		Effects.resetClip(g);
	}

	// moves the text by dy, kept within the text
	void scroll(int dy) {
		int max = lines.size() * font.getHeight() - height;
		offset = Math.max(0, Math.min(offset + dy, max));
	}
}
