package unnamed;

/**
 * Marks the screens that the repaint loop keeps up to date.
 */
public interface Updatable {
}
