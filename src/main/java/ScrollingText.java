import javax.microedition.lcdui.Graphics;

// This class represents a scrolling text item
public final class ScrollingText {
    // number of pixels to scroll when scrolling by page
	private int step;

	private int width;
	private int height;

	// text area size, after margins and scrollbar space
	private int scrollWidth;
	private int scrollHeight;

	// width available for the wrapped lines
	private int textWidth;

	// current scrolling text offset
	private int offset;

	// height of the wrapped text
	private int length;

	// the scrolling text itself
	private char[] txt;

	// formatted text
	private char[][] buf;

	// the font used in display
	private Font font;

	// text display constraints
	private int anchor;

	// current scrollbar color
	private int color;

	public final int getWidth(){
		return width;
	}

	public final int getHeight(){
		return height;
	}

	// initializes the instance
	public ScrollingText() {
		width = 0;
		height = 0;
		scrollWidth = 0;
		scrollHeight = 0;
		textWidth = 0;
		offset = 0;
		length = 0;
		step = 0;
		txt = null;
		buf = null;
		font = null;
		// 9 has none of the bits 2, 4, 0x10 or 0x20, so text is left aligned and top aligned by
		// default.
		anchor = 9;
	}

	// sets text size
	public final void setSize(int w, int h) {
		// Negative sizes clamp to 0. Dropping buf means setFont() must run again before paint().
		scrollWidth = width = Math.max(0, w);
		scrollHeight = height = Math.max(0, h);
		buf = null;
	}

	// sets the scrolling text
	public final void setText(char[] text) {
		txt = text;
		buf = null;
	}

	// sets the text display constraints
	public final void setAlignment(int align) {
		anchor = align;
	}

	// sets the scrollbar color to blue
	public final void resetScrollbarColor() {
		color = 0xff;
	}

	// sets the scrolling text font
	// called after setText() / setSize()
	public final void setFont(Font fn) {
		// Sizes are recomputed from width and height, so repeated calls don't subtract the margin
		// twice.
		scrollWidth = width;
		scrollHeight = height;

		// keep a margin around the text
		scrollWidth -= 20;
		// The 20 pixels are split as 10 per side, matching the x += 10 in paint().
		textWidth = scrollWidth;

		// redistribute the text
		buf = fn.wrap(txt, textWidth);
		// buf[1] has one entry per wrapped line.
		int lineCount = buf[1].length;
		length = lineCount * fn.lineHeight;

		// text taller than the view needs a scrollbar
		if (length > scrollHeight) {
			// reserve space for the scrollbar
			textWidth = scrollWidth - 4;
			// redistribute the text
			buf = fn.wrap(txt, textWidth);
			// A narrower wrap can produce more lines, so the height is recomputed.
			length = buf[1].length * fn.lineHeight;
			// calculate the maximum no. of lines fitting in a page
			int maxHeightClipped = scrollHeight / fn.lineHeight;
			// Example: height 100 and lineHeight 12 give 8 lines, scrollHeight 96 and step 84.
			offset = 0;
			// clip scrolling height to a multiple of line height
			scrollHeight = maxHeightClipped * fn.lineHeight;
			// set scrolling step, keeping one line of the previous page
			step = (maxHeightClipped - 1) * fn.lineHeight;
		} else {
			// determine start offset; a negative one moves the text down
			if ((anchor & 0x10) != 0)
				offset = length - scrollHeight >> 1;
			else if ((anchor & 0x20) != 0)
				offset = length - scrollHeight;
			else
				offset = 0;

			// use full text length as content height
			scrollHeight = lineCount * fn.lineHeight;
			// no need for scrolling
			step = 0;
		}
		// paint() needs both font and buf, so call this before painting.
		font = fn;
	}

	// page scroll
	public final void scroll(boolean down) {
		// text moved down by its alignment does not scroll
		if (offset >= 0) {
			if (down) {
				offset += step;
				// Clamp to the last full page. Short text has step 0 and scrollHeight equal to
				// length, so it stays put.
				if (offset > length - scrollHeight) {
					offset = length - scrollHeight;
				}

				return;
			}

			offset -= step;
			if (offset < 0) {
				offset = 0;
			}
		}
	}

	// paints current scrolling text slice
	public final void paint(Graphics g, int x, int y) {
		paint(g, x, y, 0,0,Sprite.SCREEN_WIDTH,Sprite.SCREEN_HEIGHT);
	}

    public final void paint(Graphics g, int x, int y, int cx, int cy, int cw, int ch) {
		// visible clip of the text area
		int clipX = Math.max(x, cx);
		// A negative offset moves the clip top down to where the text starts.
		int clipY = Math.max(y - Math.min(0, offset), cy);
		int clipWidth = Math.min(x + width, cx + cw) - clipX;
		int clipHeight = Math.min(y - Math.min(0, offset) + scrollHeight, cy + ch) - clipY;

        // left text margin
        x += 10;

		// draw the lines that will be seen in this frame
		int lineCount = buf[1].length;
		// Starting at y - offset, a negative offset pushes the first line down, e.g. offset -30
		// starts 30 pixels lower.
		int lineY = y - offset;
		if ((anchor & 2) != 0) {
			// centered lines
			for (int line = 0; line < lineCount; line++) {
				// Only lines overlapping the clip are drawn. Partly visible lines are clipped.
				if (lineY < clipY + clipHeight && lineY + font.lineHeight > clipY) {
					font.drawChars(g, buf[0], buf[1][line], buf[2][line], x + x + textWidth - buf[3][line] >> 1, lineY, 0, clipX, clipY, clipWidth, clipHeight);
				}
				lineY += font.lineHeight;
			}
		} else if ((anchor & 4) != 0) {
			// right aligned lines
			for (int line = 0; line < lineCount; line++) {
				if (lineY < clipY + clipHeight && lineY + font.lineHeight > clipY) {
					// Right edges align at x + textWidth.
					font.drawChars(g, buf[0], buf[1][line], buf[2][line], x + textWidth - buf[3][line], lineY, 0, clipX, clipY, clipWidth, clipHeight);
				}
				lineY += font.lineHeight;
			}
		} else {
			// left aligned lines
			for (int line = 0; line < lineCount; line++) {
				if (lineY < clipY + clipHeight && lineY + font.lineHeight > clipY) {
					font.drawChars(g, buf[0], buf[1][line], buf[2][line], x, lineY, 0, clipX, clipY, clipWidth, clipHeight);
				}
				lineY += font.lineHeight;
			}
		}

        // scrollbar on
		if (length > scrollHeight) {

            // scrollbar constrainted in the provided scrolling text clip
            g.setClip(0, cy, Sprite.SCREEN_WIDTH, ch);

            // scrollbar sits at the right edge of the item
			x = x - 10 + width - 4;

			// scrollbar background
			g.setColor(0);
			// The background spans the whole item height, not just the clipped text height.
			g.fillRect(x, y, 3, height);

			// top of the scrollbar thumb, scaled to the current text offset
			int thumbTop = (offset * height) / length;

			// bottom of the scrollbar thumb
			int thumbBottom = ((offset + scrollHeight) * height) / length;

			// draw percentual progress of the scrolling text
			g.setColor(color);
			// length > scrollHeight >= 0 keeps the divisor positive. Example: offset 0,
			// scrollHeight 96, length 192, height 100 gives a thumb from 0 to 50.
			g.fillRect(x, y + thumbTop, 3, thumbBottom - thumbTop);

			// restore viewport clipping to the full permitted area
            g.setClip(0, 0, Sprite.SCREEN_WIDTH, Sprite.SCREEN_HEIGHT);
		}
	}
}
