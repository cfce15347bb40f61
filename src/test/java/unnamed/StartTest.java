package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import engine.Engine;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class StartTest {
	@Test
	public void splashIntroMenuTextsAndExit() throws Exception {
		Phone.start();
		MainScreen main = Engine.mainPage;
		assertTrue("the loading bar grows", Phone.waitFor(() -> main.introProgress > 3 && Phone.pixel(38, 180) == 0xFF0000));
		assertTrue(Phone.waitFor(() -> main.screenState == 1));
		Phone.press(-5);
		assertEquals(2, main.screenState);
		Phone.press(-1);
		assertEquals(0, main.selectedIndex);
		for (int i = 0; i < 6; i++) {
			Phone.press(-2);
		}
		assertEquals("down wraps from EXIT to the first entry", 0, main.selectedIndex);

		// INSTRUCTIONS scrolls and returns with #; ABOUT returns with FIRE
		Phone.press(-2);
		Phone.press(-5);
		assertEquals(22, main.screenState);
		Phone.press(-2);
		Phone.press(-2);
		assertEquals(2, main.scrollOffset);
		Phone.press(35);
		assertEquals(2, main.screenState);
		for (int i = 0; i < 3; i++) {
			Phone.press(-2);
		}
		Phone.press(-5);
		assertEquals(26, main.screenState);
		Phone.press(-5);
		assertEquals(2, main.screenState);

		Phone.press(-2);
		Phone.press(-5);
		assertTrue("EXIT ends the MIDlet", Phone.waitFor(() -> MIDletBridge.getCurrentMIDlet() != Engine.instance));
	}
}
