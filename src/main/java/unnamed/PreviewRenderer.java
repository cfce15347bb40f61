/*
 * Scales an image by nearest pixel: each target pixel takes the source pixel at the proportional
 * position, rounded down. Scaling 100 wide to 50, target x 10 reads source x 20.
 */
package unnamed;

import javax.microedition.lcdui.Image;

/**
 * Scales an image to a given size, nearest pixel.
 */
public final class PreviewRenderer {
	public Image render(Image image, int width, int height) {
		int w = image.getWidth();
		int h = image.getHeight();
		int[] src = new int[w * h];
		image.getRGB(src, 0, w, 0, 0, w, h);
		int[] dst = new int[width * height];
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				dst[y * width + x] = src[(y * h / height) * w + x * w / width];
			}
		}
		return Image.createRGBImage(dst, width, height, false);
	}
}
