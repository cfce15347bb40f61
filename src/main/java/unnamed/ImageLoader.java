package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Image;

/**
 * Loads an image from the application's resources; null when it cannot be read.
 */
public final class ImageLoader {
	public static Image load(String path) {
		try {
			return Image.createImage(path);
		} catch (IOException e) {
			// A missing image is logged, not thrown, so callers must allow for null.
			System.out.println("no image " + path);
			return null;
		}
	}
}
