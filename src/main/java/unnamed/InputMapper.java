package unnamed;

import engine.Engine;

import javax.microedition.lcdui.Canvas;

/**
 * Turns key events into the codes the screens switch on, and switches between the canvases.
 */
public final class InputMapper {
	/**
	 * The raw key code for the soft keys, the arrows and FIRE (negative codes), the digits, * and
	 * #; the game action for any other key.
	 */
	public static int map(int gameAction, int keyCode) {
		// Example: KEY_NUM6 stays 54 rather than becoming RIGHT, while 'w' with game action UP
		// gives UP.
		if (keyCode < 0 || (keyCode >= Canvas.KEY_NUM0 && keyCode <= Canvas.KEY_NUM9)
				|| keyCode == Canvas.KEY_STAR || keyCode == Canvas.KEY_POUND) {
			return keyCode;
		}
		return gameAction;
	}

	/**
	 * Shows the canvas full screen and makes it Engine.canvas. Every caller passes false for the
	 * three flags, which are not read.
	 */
	public static void enterGame(Canvas canvas, boolean flag1, boolean flag2, boolean flag3) {
		canvas.setFullScreenMode(true);
		// Engine.canvas is what forms and alerts return to.
		Engine.canvas = canvas;
		Engine.display.setCurrent(canvas);
	}
}
