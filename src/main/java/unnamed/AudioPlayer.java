package unnamed;

import javax.microedition.media.Manager;

/**
 * A short click through MMAPI's tone generator, while open; does nothing where the phone has no
 * sound.
 */
public final class AudioPlayer {
	/**
	 * Starts open, so clicks play until close is called.
	 */
	private static boolean open = true;

	public static void open() {
		open = true;
	}

	public static void close() {
		open = false;
	}

	public static void play() {
		if (!open) {
			return;
		}
		try {
			// MIDI note 84, 80 ms, volume 60 of 100.
			Manager.playTone(84, 80, 60);
		} catch (Throwable e) {
			// no sound on this phone
		}
	}
}
