import java.util.Hashtable;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.midlet.MIDlet;

// This class represents a player instance for MIDI, MPEG and WAV files

public final class SoundPlayer extends AudioBase {
	// resource type bits of a sound id
	private static final int COMPRESSED = 0x0a000000;
	/**
	 * Bits 24-28 of an id select the type. Any type other than these two plays as WAV.
	 */
	private static final int MIDI = 0xb000000;

    // the player currently playing
	private static Player currentPlayer = null;

	// prepared players by sound id
	private static Hashtable preparedPlayers = null;

	// pre-create a player
	public final void prepare(int id) {
        // players are not kept in this mode
        if (Sprite.uncachedSounds == true)
            return;
		// Id 0 means no sound.
		if (id == 0)
			return;

		// if no entries, create a storage for them
		if (preparedPlayers == null) {
			preparedPlayers = new Hashtable();
		}

		// create and realize the player once
		Integer key = new Integer(id);
		// One player is kept per id. It is stored even if realize() fails.
		if (preparedPlayers.get(key) == null) {
			Player player = createPlayer(id);
			// keep no player that can't be made
			if (player == null)
				return;
			try {
				player.realize();
			} catch (Exception e) {
			}
			preparedPlayers.put(key, player);
		}
	}

	// creates the player
	private static Player createPlayer(int id) {
		String mime = "audio/x-wav";
		Player player = null;

        int type = id & 0x1F000000;
        if (type == MIDI)
            mime = "audio/midi";
		else if (type == COMPRESSED)
            mime = "audio/mpeg";

        // Returns null when the resource or player can't be created.
        try {
            // create the player
            player = Manager.createPlayer(Sprite.openResource(id), mime);
		} catch (Exception e) {
            // leave
		}

		return player;
	}

	public final void play(int id, boolean repeat) {
		// sound off
		if ((AudioBase.soundEnabled == false) || (id == 0))
			return;
        // Stopping first keeps only one player sounding and closes an unprepared one.
        this.stop();
		// reuse a prepared player if there is one
		Player player = (Sprite.uncachedSounds == false && preparedPlayers != null) ? (Player)preparedPlayers.get(new Integer(id)) : null;
		if (player == null)
			player = createPlayer(id);
		// Set before starting, so stop() can reach the player even if start fails.
		currentPlayer = player;
		// A loop count of -1 repeats forever. Prepared players are reused, so playback rewinds to
		// 0 first.
		try {
			// setup repeats
			player.setLoopCount((repeat == true) ? -1 : 1);

			// prefetch it to RAM
			player.prefetch();

			// start playing
			player.setMediaTime(0L);
			player.start();
		} catch (Exception e) {
			// ignore
		}
	}

	// stops current media
	public final void stop() {
		Player player = currentPlayer;
		if (player == null)
			return;

		try {
			player.stop();
		} catch (Exception e) {
			// ignore
		}

        // players are released in this mode, or when not prepared
		if (Sprite.uncachedSounds == true || preparedPlayers == null || preparedPlayers.contains(player) == false) {
			// Prepared players stay open for reuse. Any other player is closed to release it.
			player.close();
		}
        // reset cached player
		currentPlayer = null;
	}

	// sends a platform request and exits
	public final void launchUrl(MIDlet midlet, String url) {
		// stop all
		stop();

		try {
			// If the request throws, notifyDestroyed() is skipped and the MIDlet keeps running.
			midlet.platformRequest(url);
			midlet.notifyDestroyed();
		} catch (Exception e) {
			// ignore
		}
	}

}
