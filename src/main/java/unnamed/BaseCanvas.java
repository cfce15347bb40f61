package unnamed;

import engine.Engine;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;

/**
 * Full-screen canvas with the state the screens share, a repaint loop of about ten frames a
 * second, and key presses and releases handed to handleKey and handleKeyRelease.
 */
public abstract class BaseCanvas extends Canvas implements Runnable {
	public int screenState;
	public int selectedIndex;
	public int scrollOffset;
	public int animTick;
	public int introProgress;
	public Player player;
	public boolean backRequested;
	public boolean exitRequested;
	public boolean selectRequested;
	/** The exit sequence: while delayTicks is set and exitRequested, counter runs up, then nextState shows. */
	public int nextState;
	public int delayTicks;
	public int counter;
	public int[] scores = new int[5];

	public void changeState(int state) {
		this.screenState = state;
	}

	public void stopMusic() {
		if (this.player != null) {
			try {
				this.player.stop();
			} catch (MediaException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Draws count lines of text from scrollOffset, lineHeight apart, centred on x; keeps
	 * scrollOffset within the text. A null text draws nothing.
	 */
	public void drawLines(Graphics g, String[] lines, int x, int y, int count, int lineHeight) {
		if (lines == null) {
			return;
		}
		// Clamped to 0..lines.length - count, or 0 when there are fewer lines than count. Example:
		// 10 lines, count 4, offset 9 becomes 6.
		this.scrollOffset = Math.max(0, Math.min(this.scrollOffset, lines.length - count));
		for (int i = 0; i < count && this.scrollOffset + i < lines.length; i++) {
			Engine.font.drawString(g, lines[this.scrollOffset + i], x, y + i * lineHeight, Graphics.TOP | Graphics.HCENTER);
		}
	}

	public void loadMusic() {
	}

	public void handleKey(int key) {
	}

	public void handleKeyRelease(int key) {
	}

	protected void keyPressed(int key) {
		handleKey(key);
	}

	protected void keyReleased(int key) {
		handleKeyRelease(key);
	}

	/**
	 * Never returns; each canvas runs this on its own thread.
	 */
	public void run() {
		while (true) {
			// With counter starting at 0, the switch comes on the sixth tick, about 0.6 s later.
			if (this.exitRequested && this.delayTicks > 0 && ++this.counter > 5) {
				this.exitRequested = false;
				this.delayTicks = 0;
				changeState(this.nextState);
			}
			repaint();
			try {
				Thread.sleep(100L);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
}
