import javax.microedition.lcdui.Graphics;

// Wraps and draws text with the phone's system font

public final class Font {
	// pixels of one line
	public final int lineHeight;

	// the system font drawn with
	private final javax.microedition.lcdui.Font font;

	public Font(javax.microedition.lcdui.Font font) {
		this.font = font;
		lineHeight = font.getHeight();
	}

	// breaks the text into lines no wider than width:
	// {text, line starts, line lengths, line widths}
	public final char[][] wrap(char[] text, int width) {
		// Each start, length and width is stored as one char, so all of them must stay below
		// 65536.
		StringBuffer starts = new StringBuffer();
		StringBuffer lengths = new StringBuffer();
		StringBuffer widths = new StringBuffer();

		int start = 0;
		// Empty text gives four arrays, three of them empty.
		while (start < text.length) {
			// take chars while they fit, up to the end of the line
			int end = start;
			int space = -1;
			while (end < text.length && text[end] != '\n') {
				if (text[end] == ' ')
					space = end;
				// Width is measured up to and including end, so the loop stops on the first char
				// that does not fit.
				if (font.charsWidth(text, start, end - start + 1) > width)
					break;
				end++;
			}

			// the next line starts after the line break
			int next = end + 1;
			// Only a width overflow moves the break. At a line break or the text end, next already
			// skips the break, and a trailing line break adds no empty line.
			if (end < text.length && text[end] != '\n') {
				// overflow: break at the last space, else cut the word
				if (space > start) {
					// The line ends before the space and the next one starts after it, so the
					// space is dropped. A space at the line start is never used as a break.
					end = space;
					next = end + 1;
				} else {
					// A char wider than the whole width still gets a line of its own, so start
					// always moves on and the loop ends.
					end = Math.max(end, start + 1);
					next = end;
				}
			}

			starts.append((char) start);
			lengths.append((char) (end - start));
			widths.append((char) font.charsWidth(text, start, end - start));
			start = next;
		}
		return new char[][] {text, starts.toString().toCharArray(), lengths.toString().toCharArray(), widths.toString().toCharArray()};
	}

	// draws chars at x, y inside the clip, then restores the screen clip
	public final void drawChars(Graphics g, char[] chars, int offset, int length, int x, int y, int anchor, int clipX, int clipY, int clipWidth, int clipHeight) {
		g.setClip(clipX, clipY, clipWidth, clipHeight);
		g.setFont(font);
		g.drawChars(chars, offset, length, x, y, anchor);
		g.setClip(0, 0, Sprite.SCREEN_WIDTH, Sprite.SCREEN_HEIGHT);
	}
}
