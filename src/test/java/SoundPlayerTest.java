/*
 * Tests SoundPlayer on the headless phone, reading its static currentPlayer and preparedPlayers
 * fields by reflection to see which Player plays or is kept.
 */
import static org.junit.Assert.*;

import javax.microedition.media.Player;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

public class SoundPlayerTest {
	// the game's music
	private static final int MUSIC = 0x0b000001;

	private final SoundPlayer sound = new SoundPlayer();

	@BeforeClass
	public static void phone() {
		Phone.start();
	}

	/**
	 * The sound switch and cache flag are static, so they are reset after each test to keep one
	 * test's settings from reaching the next.
	 */
	@After
	public void reset() {
		sound.stop();
		AudioBase.soundEnabled = true;
		Sprite.uncachedSounds = false;
	}

	private static Player playing() throws Exception {
		return (Player) Phone.get(SoundPlayer.class, "currentPlayer");
	}

	@Test
	public void playStartsAndStopStops() throws Exception {
		sound.prepare(MUSIC);
		sound.play(MUSIC, true);
		Player music = playing();
		assertEquals(Player.STARTED, music.getState());
		// played again once, the kept player doesn't repeat
		sound.play(MUSIC, false);
		assertEquals(1, Phone.get(music, "iLoopCount"));
		sound.stop();
		assertNull(playing());
		// Stop leaves a prepared player PREFETCHED, not closed, so it can play again.
		assertEquals(Player.PREFETCHED, music.getState());
		// nothing plays with no id, or with the sound off
		sound.play(0, false);
		assertNull(playing());
		AudioBase.soundEnabled = false;
		sound.play(MUSIC, true);
		assertNull(playing());
	}

	@Test
	public void uncachedPlayersAreNotKeptAndCloseOnStop() throws Exception {
		Sprite.uncachedSounds = true;
		sound.prepare(MUSIC);
		// With uncachedSounds set, prepare keeps nothing, so the field stays null.
		assertNull(Phone.get(SoundPlayer.class, "preparedPlayers"));
		sound.play(MUSIC, true);
		Player music = playing();
		sound.stop();
		assertEquals(Player.CLOSED, music.getState());
		sound.play(MUSIC, true);
		// Once the old player is closed, each play makes a new one.
		assertNotSame(music, playing());
	}

	@Test
	public void playersNotMadeAreNotKeptAndNotPreparedCloseOnStop() throws Exception {
		// Only 0x0b0000ff is prepared, so the player for 0x0b000002 is made on play and closed by
		// stop.
		sound.prepare(0x0b0000ff);
		sound.play(0x0b000002, false);
		Player other = playing();
		sound.stop();
		assertEquals(Player.CLOSED, other.getState());
	}
}
