package engine;

/**
 * The player's settings.
 */
public final class Settings {
	/**
	 * Sound starts on for each new Settings.
	 */
	public boolean soundOn = true;
}
