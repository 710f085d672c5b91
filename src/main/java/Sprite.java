import java.io.InputStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

// Holds the game's sprite tables, its resources and the animation state

public final class Sprite {
	// size of the canvas the game draws on
	public static final int SCREEN_WIDTH = 176;
	public static final int SCREEN_HEIGHT = 176;

	// resource type bits of a sprite piece image
	private static final int IMAGE = 0x01000000;

	// players are made for each play and closed on stop
	public static boolean uncachedSounds = false;

	// steps of each state, packed count << 16 | first
	public static final int animStarts[][] = {{2 << 16 | 0}};

	// frame shown at each step
	public static final int animFrames[][][] = {{{0, 1}}};

	// modules of each frame, positions packed x << 16 | (y & 0xFFFF)
	public static final int frameModuleCounts[][] = {{3, 3}};
	public static final int frameModules[][][] = {{{0, 1, 2}, {0, 1, 3}}};
	/**
	 * The head is at x 4, the body at y 8 and the legs at x 1, y 22. Frame 1 moves the head and
	 * body down one pixel.
	 */
	public static final int frameModulePositions[][][] = {{
		{4 << 16 | 0, 0 << 16 | 8, 1 << 16 | 22},
		{4 << 16 | 1, 0 << 16 | 9, 1 << 16 | 22}}};

	// primitives of each module: head, body, legs apart, legs together
	public static final int modulePrimitiveCounts[][] = {{2, 1, 2, 2}};
	public static final int modulePrimitives[][][] = {{{0, 13}, {11}, {12, 12}, {12, 12}}};
	public static final int modulePrimitivePositions[][][] = {{
		{0, -4 << 16 | 0}, {0}, {0, 10 << 16 | 0}, {3 << 16 | 0, 7 << 16 | 0}}};

	// colors of box primitives 11 and up; -1 is transparent
	public static final int primitiveColors[] = {0xc03020, 0x603010, -1};

	// sizes of box primitives 11 and up, packed width << 16 | height
	private static final int boxSizes[] = {16 << 16 | 14, 4 << 16 | 10, 16 << 16 | 32};

	// sprite pieces, loaded once
	private static final Sprite sprites[] = new Sprite[11];

	// the image of this piece
	private final Image image;

	private Sprite(Image image) {
		this.image = image;
	}

	// opens a packaged resource, named by its id in hex
	public static final InputStream openResource(int id) {
		// IMAGE | 0 opens "/1000000", and 0x0b000001 opens "/b000001".
		return Sprite.class.getResourceAsStream("/" + Integer.toHexString(id));
	}

	// returns sprite piece 0 to 10
	public static final Sprite getSprite(int type) {
		// load its image on first use
		if (sprites[type] == null) {
			try {
				sprites[type] = new Sprite(Image.createImage(openResource(IMAGE | type)));
			} catch (Exception e) {
				// leave
			}
		}
		return sprites[type];
	}

	// size of a primitive, packed width << 16 | height
	public static final int getPrimitiveSize(int type) {
		// a sprite piece has the size of its image
		if (type < 11) {
			Image image = getSprite(type).image;
			return image.getWidth() << 16 | image.getHeight();
		}
		return boxSizes[type - 11];
	}

	// draws this piece at x, y
	public final void draw(Graphics g, int x, int y, int anchor) {
		g.drawImage(image, x, y, anchor);
	}

	// a new animation state: first step, step count, ticks per step,
	// looping, ticks into the step; [0][8] is the current step
	public static final int[][] createAnimState() {
		return new int[1][9];
	}

	// starts an animation at its first step
	public static final void startAnim(int anim[][], int start, int ticksPerStep, int loop) {
		// 2 << 16 | 0 gives first step 0 and 2 steps.
		anim[0][0] = start & 0xFFFF;
		anim[0][1] = start >>> 16;
		anim[0][2] = ticksPerStep;
		anim[0][3] = loop;
		anim[0][4] = 0;
		anim[0][8] = anim[0][0];
	}

	// advances an animation by some ticks
	public static final void stepAnim(int anim[][], int ticks) {
		// Ticks carry over, so one call may pass several steps. ticksPerStep must be above zero or
		// this loop never ends.
		for (anim[0][4] += ticks; anim[0][4] >= anim[0][2]; anim[0][4] -= anim[0][2]) {
			// past the last step: back to the first, or stay on the last
			if (++anim[0][8] == anim[0][0] + anim[0][1]) {
				// With first 0 and count 2, a looping animation goes 0, 1, 0, 1 and a non looping
				// one stays on 1.
				anim[0][8] = (anim[0][3] != 0) ? anim[0][0] : anim[0][8] - 1;
			}
		}
	}
}
