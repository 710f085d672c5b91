import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

// Test helper: MicroEmulator started headless, and a Graphics that records what is drawn
public class Phone extends Graphics {
	/**
	 * Calls are kept in order so tests can compare whole sequences.
	 */
	final List<String> calls = new ArrayList<String>();

	// starts the phone with a MIDlet or none, its classes from the tests' class loader
	static MIDlet start(String... midlet) {
		// With no MIDlet the trailing space is trimmed. The system class loader makes the game
		// share statics such as AudioBase.soundEnabled with the tests.
		Headless.main(("--usesystemclassloader " + String.join(" ", midlet)).trim().split(" "));
		return MIDletBridge.getCurrentMIDlet();
	}

	// a private field of an object, or a static one of a class
	static Object get(Object owner, String name) throws Exception {
		// For a Class the field is static, and get ignores the owner.
		Field f = ((owner instanceof Class) ? (Class<?>) owner : owner.getClass()).getDeclaredField(name);
		f.setAccessible(true);
		return f.get(owner);
	}

	List<String> texts() {
		return calls.stream().filter(call -> call.startsWith("text ")).collect(Collectors.toList());
	}

	/**
	 * Fonts are not recorded, so text calls compare by content and position only.
	 */
	public void setFont(javax.microedition.lcdui.Font font) {
	}

	public void setColor(int rgb) {
		calls.add("color " + Integer.toHexString(rgb));
	}

	public void fillRect(int x, int y, int w, int h) {
		calls.add("rect " + x + " " + y + " " + w + " " + h);
	}

	public void setClip(int x, int y, int w, int h) {
		calls.add("clip " + x + " " + y + " " + w + " " + h);
	}

	public void drawImage(Image image, int x, int y, int anchor) {
		// Images are recorded by size only.
		calls.add("image " + x + " " + y + " " + image.getWidth() + " " + image.getHeight());
	}

	public void drawChars(char[] chars, int offset, int length, int x, int y, int anchor) {
		calls.add("text " + new String(chars, offset, length) + " " + x + " " + y);
	}
}
