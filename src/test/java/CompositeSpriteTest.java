import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

public class CompositeSpriteTest {
	// the game's figure at offset 10, 20: frame 0 has its legs apart, frame 1 together
	private static final List<String> FRAME0 = Arrays.asList("color 603010", "rect 21 42 4 10", "color 603010", "rect 11 42 4 10",
			"color c03020", "rect 10 28 16 14", "image 14 20 8 8");
	private static final List<String> FRAME1 = Arrays.asList("color 603010", "rect 18 42 4 10", "color 603010", "rect 14 42 4 10",
			"color c03020", "rect 10 29 16 14", "image 14 21 8 8");

	@BeforeClass
	public static void phone() {
		Phone.start();
	}

	private static List<String> paint(CompositeSprite figure) {
		Phone g = new Phone();
		figure.paint(g);
		return g.calls;
	}

	@Test
	public void drawsNothingBeforeReset() {
		// Without reset there is no frame to draw.
		assertTrue(paint(new CompositeSprite().setOffset(10, 20)).isEmpty());
	}

	@Test
	public void drawsEachStepAndLoops() {
		CompositeSprite figure = new CompositeSprite().reset().setOffset(10, 20);
		// boxes and pieces at offset + module + primitive position; the transparent box is not drawn
		assertEquals(FRAME0, paint(figure));
		figure.setFrame(1);
		assertEquals(FRAME1, paint(figure));
		// back to the first step after the last
		figure.setFrame(1);
		assertEquals(FRAME0, paint(figure));
	}
}
