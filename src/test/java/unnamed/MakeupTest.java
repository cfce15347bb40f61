/*
 * Two tests. One drives the makeup page by key presses through choosing a model, the kit, painting
 * strokes, undo and the previews, and checks the states, the stroke lists and drawn pixels against
 * reference images. The other checks which key codes InputMapper.map passes through unchanged.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import engine.Engine;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;

import org.junit.Test;

public class MakeupTest {
	/**
	 * Gives the top-left pixel of a resource image with its alpha removed, to compare against
	 * pixels read from the screen.
	 */
	private static int color(String path) throws Exception {
		int[] rgb = new int[1];
		Image.createImage(path).getRGB(rgb, 0, 1, 0, 0, 1, 1);
		return rgb[0] & 0xFFFFFF;
	}

	@Test
	public void modelKitBrushStrokesUndoAndPreviews() throws Exception {
		Phone.newModelMakeup();
		MakeupPage game = Engine.game;
		assertEquals(-2, game.state);
		assertTrue(Phone.waitFor(() -> Phone.pixel(88, 60) == color("/face/1.png")));
		Phone.press(-4);
		assertTrue("right shows the second model", Phone.waitFor(() -> Phone.pixel(88, 60) == color("/face/2.png")));
		// 42 is KEY_STAR; the page then leaves model choice for state 0.
		Phone.press(42);
		assertEquals(0, game.state);

		// kit: blush tab, second colour, brush placed, 5 starts applying, 4 moves left
		Phone.press(48);
		assertEquals(1, game.state);
		Phone.press(-4);
		Phone.press(-2);
		Phone.press(-4);
		Phone.press(-5);
		assertEquals(0, game.state);
		Phone.press(53);
		Phone.hold(52);
		Vector blush = (Vector) Phone.field(game, "blushStrokes");
		assertTrue(blush.size() > 0);
		BrushStroke last = (BrushStroke) blush.lastElement();
		assertEquals(1, last.color);
		// A new stroke lies 40 pixels left of the brush and at y 100.
		assertEquals((Integer) Phone.field(game, "brushX") - 40, last.x);
		assertEquals(100, last.y);
		assertTrue("the stroke shows in its colour", Phone.waitFor(() -> Phone.pixel(last.x + 2, last.y + 2) == color("/color/blush/2.png")));
		Phone.hold(57);
		assertTrue("9 moves down-right", Phone.waitFor(() -> ((BrushStroke) blush.lastElement()).y > 100));
		assertEquals(0, ((Vector) Phone.field(game, "eyeshadowStrokes")).size());

		// FIRE on the undo row of the blush tab clears the blush
		Phone.press(53);
		Phone.press(48);
		Phone.press(-4);
		Phone.press(-2);
		Phone.press(-2);
		Phone.press(-5);
		// blush was fetched before the undo and is the same Vector, so clearing shows up in it.
		assertEquals(0, blush.size());

		Phone.press(48);
		Phone.press(42);
		assertEquals("* previews", 3, game.state);
		Phone.press(42);
		Phone.press(35);
		assertEquals("# shows the finished look", 2, game.state);
		assertSame(game, Phone.current());
	}

	@Test
	public void keyMapping() {
		// A negative code is returned as it is, even when a game action is given.
		assertEquals("soft keys, arrows and FIRE keep their codes", -6, InputMapper.map(Canvas.GAME_A, -6));
		assertEquals(-5, InputMapper.map(Canvas.FIRE, -5));
		assertEquals("digits keep theirs", Canvas.KEY_NUM6, InputMapper.map(Canvas.RIGHT, Canvas.KEY_NUM6));
		assertEquals(Canvas.KEY_NUM0, InputMapper.map(0, Canvas.KEY_NUM0));
		assertEquals(Canvas.KEY_STAR, InputMapper.map(0, Canvas.KEY_STAR));
		assertEquals(Canvas.KEY_POUND, InputMapper.map(0, Canvas.KEY_POUND));
		// 'w' is positive and is not a digit, star or pound, so its game action is returned.
		assertEquals("any other key gives its game action", Canvas.UP, InputMapper.map(Canvas.UP, 'w'));
	}
}
