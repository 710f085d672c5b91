import static org.junit.Assert.*;

import java.util.List;
import java.util.Vector;
import java.util.concurrent.Callable;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.media.Player;

import org.junit.Test;
import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.ui.Message;

public class GameMIDletTest {
	private DisplayAccess phone;

	// waits up to a second for the phone's event thread to make it so
	private static void await(Callable<Boolean> done) throws Exception {
		// Fifty tries of 20 ms each. The final check fails the test if the condition never came
		// true.
		for (int i = 0; i < 50 && !done.call(); i++)
			Thread.sleep(20);
		assertTrue(done.call());
	}

	// what the phone paints now
	private Phone screen() {
		Phone g = new Phone();
		phone.paint(g);
		return g;
	}

	private static Object playing() throws Exception {
		return Phone.get(SoundPlayer.class, "currentPlayer");
	}

	@Test
	public void keysAndCommandsReachTheGame() throws Exception {
		GameMIDlet midlet = (GameMIDlet) Phone.start("GameMIDlet");
		phone = MIDletBridge.getMIDletAccess(midlet).getDisplayAccess();
		// startApp runs on the emulator's thread, so the canvas may not be current yet.
		await(() -> phone.getCurrent() != null);
		Canvas canvas = (Canvas) phone.getCurrent();

		// the screen shows the text and the figure over it
		Phone g = screen();
		String first = g.texts().get(0);
		// The body color comes after the first text line, so the figure is painted over the text.
		assertTrue(g.calls.indexOf("color c03020") > g.calls.indexOf(first));

		// DOWN scrolls the text a page
		phone.keyPressed(canvas.getKeyCode(Canvas.DOWN));
		await(() -> !screen().texts().contains(first));

		// the music plays from the start; FIRE plays the effect instead
		Player music = (Player) playing();
		assertEquals(Player.STARTED, music.getState());
		phone.keyPressed(canvas.getKeyCode(Canvas.FIRE));
		await(() -> playing() != music);

		// Sound turns the music off, then on again with the prepared player
		Command sound = (Command) Phone.get(midlet, "sound");
		phone.commandAction(sound, canvas);
		assertFalse(AudioBase.soundEnabled);
		assertNull(playing());
		phone.commandAction(sound, canvas);
		// The same player comes back, so the prepared one is restarted, not made again.
		assertSame(music, playing());
		assertEquals(Player.STARTED, music.getState());

		// More hands the address to the phone and ends the game
		List<String> messages = new Vector<String>();
		// A Vector is used because the listener may run on another thread. The phone reports the
		// address it opens as a message.
		Message.addListener((level, title, text, e) -> messages.add(text));
		phone.commandAction((Command) Phone.get(midlet, "more"), canvas);
		await(() -> messages.toString().contains("http://www.example.com/"));
		assertNull(playing());
		// No context left means the MIDlet was destroyed.
		assertNull(MIDletBridge.getMIDletContext(midlet));
	}
}
