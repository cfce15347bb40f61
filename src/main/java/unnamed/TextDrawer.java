package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Text in the phone's fonts: the object behind Engine.font (a style, then strings), and draw for
 * a coloured line centred on x.
 */
public final class TextDrawer {
	/**
	 * Plain RGB values, as Graphics.setColor takes them.
	 */
	public static final int highlight = 0xFF66CC;
	public static final int plain = 0xFFFFFF;
	private Font font = Font.getDefaultFont();
	private int color = plain;

	/** Style 0: large bold highlight; 1: small bold; 2: small plain. */
	public void setStyle(int style) {
		// Style 0 is medium bold, 1 small bold and 2 small plain; any other value acts like 1.
		this.font = Font.getFont(Font.FACE_SYSTEM, style == 2 ? Font.STYLE_PLAIN : Font.STYLE_BOLD,
				style == 0 ? Font.SIZE_MEDIUM : Font.SIZE_SMALL);
		this.color = style == 0 ? 0xFFCC00 : plain;
	}

	/** A dark shadow under the text keeps it readable on light and dark backgrounds alike. */
	public void drawString(Graphics g, String text, int x, int y, int anchor) {
		if (text == null) {
			return;
		}
		// Graphics has no VCENTER for text; it is turned into a top edge half a line up.
		if ((anchor & Graphics.VCENTER) != 0) {
			anchor = (anchor & ~Graphics.VCENTER) | Graphics.TOP;
			y -= this.font.getHeight() / 2;
		}
		g.setFont(this.font);
		g.setColor(0x000000);
		// The shadow is drawn one pixel right and down first, so the text covers it.
		g.drawString(text, x + 1, y + 1, anchor);
		g.setColor(this.color);
		g.drawString(text, x, y, anchor);
	}

	/** Draws text in the given colour, centred on x, its top at y; the anchor's vertical part is kept. */
	public static void draw(Graphics g, String text, int x, int y, int anchor, int style, int color) {
		// style is a Font style constant such as STYLE_BOLD, unlike setStyle's 0..2.
		Font f = Font.getFont(Font.FACE_SYSTEM, style, Font.SIZE_SMALL);
		g.setFont(f);
		g.setColor(color);
		// The horizontal part is replaced by HCENTER, and VCENTER is dropped.
		g.drawString(text, x, y, (anchor & (Graphics.TOP | Graphics.BOTTOM | Graphics.BASELINE)) | Graphics.HCENTER);
	}
}
