// Base of the game's sound players

public class AudioBase {
	// sound switch, on by default
	public static boolean soundEnabled = true;
}
