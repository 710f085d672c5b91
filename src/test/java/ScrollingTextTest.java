import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

public class ScrollingTextTest {
	private static javax.microedition.lcdui.Font system;
	private static int line;

	@BeforeClass
	public static void phone() {
		Phone.start();
		system = javax.microedition.lcdui.Font.getDefaultFont();
		line = system.getHeight();
	}

	// a text box 100 wide, set up as the game does
	private static ScrollingText box(String text, int height, int align) {
		ScrollingText box = new ScrollingText();
		box.setSize(100, height);
		box.setText(text.toCharArray());
		box.setAlignment(align);
		box.resetScrollbarColor();
		box.setFont(new Font(system));
		return box;
	}

	private static Phone paint(ScrollingText box) {
		Phone g = new Phone();
		box.paint(g, 0, 0);
		return g;
	}

	// three lines from the first, left aligned from the top
	private static List<String> page(int first) {
		List<String> page = new ArrayList<String>();
		for (int i = 0; i < 3; i++)
			page.add("text l" + (first + i) + " 10 " + i * line );
		return page;
	}

	@Test
	public void longTextScrollsByPage() {
		// seven lines in a box of three and a bit
		int h = 3 * line + 2;
		ScrollingText box = box("l0\nl1\nl2\nl3\nl4\nl5\nl6", h, 9);
		Phone g = paint(box);
		assertEquals(page(0), g.texts());
		// a line drawn inside the text area, then the screen clip restored
		assertEquals(Arrays.asList("clip 0 0 100 " + 3 * line, "text l0 10 0", "clip 0 0 176 176"), g.calls.subList(0, 3));
		// a blue thumb over the top three sevenths of a black bar
		assertEquals(Arrays.asList("color 0", "rect 96 0 3 " + h, "color ff", "rect 96 0 3 " + 3 * h / 7, "clip 0 0 176 176"),
				g.calls.subList(g.calls.size() - 5, g.calls.size()));

		// a page keeps the last line of the one before; scrolling stops at both ends
		box.scroll(true);
		assertEquals(page(2), paint(box).texts());
		box.scroll(true);
		box.scroll(true);
		assertEquals(page(4), paint(box).texts());
		box.scroll(false);
		box.scroll(false);
		box.scroll(false);
		assertEquals(page(0), paint(box).texts());
	}

	@Test
	public void shortTextAlignsItsLines() {
		int a = system.stringWidth("a");
		int wide = system.stringWidth("wide");
		// centred in the middle: two lines in a box of four move down by one
		assertEquals(Arrays.asList("text a " + (100 - a >> 1) + " " + line, "text wide " + (100 - wide >> 1) + " " + 2 * line),
				paint(box("a\nwide", 4 * line, 2 | 0x10)).texts());
		// right aligned at the bottom
		assertEquals(Arrays.asList("text a " + (90 - a) + " " + 2 * line, "text wide " + (90 - wide) + " " + 3 * line),
				paint(box("a\nwide", 4 * line, 4 | 0x20)).texts());
	}

	@Test
	public void emptyTextDrawsNothing() {
		// Empty text draws no clip and no scrollbar either.
		assertTrue(paint(box("", 50, 9)).calls.isEmpty());
	}

	@Test
	public void wrapBreaksAtSpacesAndLineBreaksAndCutsLongWords() {
		// The width fits "aaa bbb" exactly, so the break falls at the second space.
		int width = system.stringWidth("aaa bbb");
		char[][] buf = new Font(system).wrap("aaa bbb ccc\n\nwwwwwwwwwwwwwwwwwwww".toCharArray(), width);
		String lines = "";
		for (int i = 0; i < buf[1].length; i++) {
			assertTrue(buf[3][i] <= width);
			lines += new String(buf[0], buf[1][i], buf[2][i]) + "|";
		}
		// the long word is cut over more than one line
		assertTrue(lines, lines.matches("aaa bbb\\|ccc\\|\\|w+\\|w+\\|.*"));
		// All 20 w's appear once, so a cut word neither loses nor repeats a char.
		assertEquals(20, lines.replaceAll("[^w]", "").length());
	}
}
