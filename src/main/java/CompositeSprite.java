import javax.microedition.lcdui.Graphics;

// Draws an animated composite made of sprite pieces and colored boxes

public final class CompositeSprite {
    private boolean visible;
	private int state;
	private int offsetX;
	private int offsetY;
	int frame[][];

    public CompositeSprite() {

        // The buffer is static, so all instances share it and each constructor replaces it. It
        // holds one vertex as (type, x, y).
        vertexBuffer = new short[1][3];
		// no animation until reset
		state = -1;

		// animation frame state
		frame = Sprite.createAnimState();
        // The state stays at -1 here, so paint() draws nothing and setFrame() does nothing until
        // reset() is called.
        visible = true;
    }

	// starts the animation
	public final CompositeSprite reset() {
		state = 0;
		// State 0 selects the first animation. Returning this allows chaining, e.g. new
		// CompositeSprite().setOffset(x, y).reset().
		Sprite.startAnim(frame, Sprite.animStarts[0][state], 1, 1);

		return this;
	}

	// paints the composite on screen
	public final void paint(Graphics g) {
        if (visible == false)
            return;
		if (state != -1) {
			// frame[0][8] selects the step within the current animation.
			int frameIndex = Sprite.animFrames[0][state][frame[0][8]];

			// for all modules drawn in this frame
			for (int i = Sprite.frameModuleCounts[0][frameIndex] - 1; i >= 0; i--) {
				// Modules are walked from last to first, so the first listed module is painted
				// last and ends on top.
				int module = Sprite.frameModules[0][frameIndex][i];

				// relative origin of this module
				int relModuleX = (Sprite.frameModulePositions[0][frameIndex][i] >> 16);
				// The high half holds x and the low half holds y. The shift pair sign-extends y,
				// e.g. 0xFFFE0003 gives x = -2, y = 3.
				int relModuleY = (Sprite.frameModulePositions[0][frameIndex][i] << 16) >> 16;

				// for all primitives in current module
				for (int j = Sprite.modulePrimitiveCounts[0][module] - 1; j >= 0; j--) {
					// fetch current primitive
					int primitive = Sprite.modulePrimitives[0][module][j];

					// render it
					vertexBuffer[0][0] = (short) primitive;
					// A zero vertex offset draws the primitive at its own stored position.
					vertexBuffer[0][1] = 0;
                    vertexBuffer[0][2] = 0;

					for (int index = 0; index < vertexBuffer.length; index++) {
						// vertex data (type, x, y)
						int vertexX = vertexBuffer[index][1];
						int vertexY = vertexBuffer[index][2];
						int vertexType = vertexBuffer[index][0];

						// relative offset of primitive
						int relTotalX = relModuleX + (Sprite.modulePrimitivePositions[0][module][j] >> 16) + vertexX;
						int relTotalY = relModuleY + ((Sprite.modulePrimitivePositions[0][module][j] << 16) >> 16) + vertexY;

						// determining primitive size
						int size = Sprite.getPrimitiveSize(vertexType);
						// width and height
						int dimensions[] = {size >>> 16, size & 0xFFFF};

						// add global offset
						relTotalX += offsetX;
						relTotalY += offsetY;

						// primitive is a piece of another sprite
						if (vertexType < 11) {
							// Types below 11 are sprite ids, drawn without any transform.
							Sprite s = Sprite.getSprite(vertexType);
							s.draw(g, relTotalX,relTotalY,0);
                            		}
                        		// primitive is a colored box
						else {
							// Box types start at 11, so type 13 reads primitiveColors[2].
							int vertexRGB = Sprite.primitiveColors[vertexType - 11];

							// paint primitive on screen
							if (vertexRGB != -1) {
								// A color of -1 leaves the box unpainted.
								g.setColor(vertexRGB);
								g.fillRect(relTotalX, relTotalY, dimensions[0], dimensions[1]);
							}
						}
					}
				}
			}
		}
	}

	// steps the animation
	public final void setFrame(int ticks) {
		// Before reset() there is no animation state to advance.
		if (state != -1) {
			Sprite.stepAnim(frame, ticks);
		}

    }

	// sets the reference position
	public final CompositeSprite setOffset(int offsetX, int offsetY) {
		this.offsetX = offsetX;
		this.offsetY = offsetY;

		return this;
	}

	private static short vertexBuffer[][];
}
