import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

// Starts the game: the scrolling text, the composite over it and the sounds

public final class GameMIDlet extends MIDlet implements CommandListener, Runnable {
	// sound ids: the music and the effect
	private static final int MUSIC = 0x0b000001;
	private static final int EFFECT = 0x0c000001;

	// the game's web address
	private static final String URL = "http://www.example.com/";

	private final Command sound = new Command("Sound", Command.SCREEN, 1);
	private final Command more = new Command("More", Command.SCREEN, 2);
	private final Command exit = new Command("Exit", Command.EXIT, 3);

	private final SoundPlayer player = new SoundPlayer();
	private final ScrollingText text = new ScrollingText();
	private final CompositeSprite figure = new CompositeSprite();

	// the stepping thread, null when stopped
	private Thread thread;

	private final Canvas canvas = new Canvas() {
		// paints the background, the text and the composite over it
		protected void paint(Graphics g) {
			g.setColor(0xffffff);
			g.fillRect(0, 0, Sprite.SCREEN_WIDTH, Sprite.SCREEN_HEIGHT);
			g.setColor(0);
			text.paint(g, 0, 4);
			figure.paint(g);
		}

		// UP and DOWN scroll the text a page, FIRE plays the effect
		protected void keyPressed(int key) {
			int action = getGameAction(key);
			if (action == UP || action == DOWN)
				text.scroll(action == DOWN);
			else if (action == FIRE)
				player.play(EFFECT, false);
			// Repaints after every key, even one that changes nothing.
			repaint();
		}
	};

	public GameMIDlet() {
		// lay out the text, then hand it the system font
		text.setSize(Sprite.SCREEN_WIDTH, 132);
		text.setText("The tower stands at the edge of the map.\nClimb it floor by floor: each floor hides a key, and each key opens the door above. Watch the guards, count your steps and keep your lamp lit. Scroll with UP and DOWN, press FIRE to shout. Good luck!".toCharArray());
		// 9 lays the lines out left aligned from the top.
		text.setAlignment(9);
		text.resetScrollbarColor();
		text.setFont(new Font(javax.microedition.lcdui.Font.getDefaultFont()));
		// At 80, 140 the figure covers x 80 to 96 and y 140 to 172, below the text and inside the
		// 176 screen.
		figure.reset().setOffset(80, 140);

		canvas.addCommand(sound);
		canvas.addCommand(more);
		canvas.addCommand(exit);
		canvas.setCommandListener(this);

		// prepare the sounds
		player.prepare(MUSIC);
		player.prepare(EFFECT);
	}

	protected void startApp() {
		Display.getDisplay(this).setCurrent(canvas);
		player.play(MUSIC, true);
		thread = new Thread(this);
		thread.start();
	}

	protected void pauseApp() {
		thread = null;
		player.stop();
	}

	protected void destroyApp(boolean unconditional) {
		pauseApp();
	}

	// steps the composite and repaints while the game runs
	public final void run() {
		// The loop runs only while this thread is the one in the field. Nulling the field, or
		// starting a new thread, ends it after its current sleep.
		while (thread == Thread.currentThread()) {
			// Each call moves the figure one step on and wraps after the last, so its two frames
			// swap every 250 ms.
			figure.setFrame(1);
			canvas.repaint();
			try {
				Thread.sleep(250);
			} catch (InterruptedException e) {
				// ignore
			}
		}
	}

	public final void commandAction(Command c, Displayable d) {
		if (c == sound) {
			// sound off stops the music, on plays it again
			AudioBase.soundEnabled = !AudioBase.soundEnabled;
			if (AudioBase.soundEnabled)
				player.play(MUSIC, true);
			else
				player.stop();
		} else if (c == more) {
			// open the web address and end
			thread = null;
			// Stepping stops before the address is handed to the phone.
			player.launchUrl(this, URL);
		} else {
			// Stepping and music stop before the platform is told the game is over.
			destroyApp(true);
			notifyDestroyed();
		}
	}
}
