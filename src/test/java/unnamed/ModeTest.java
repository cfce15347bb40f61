package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import engine.Engine;

import java.util.Vector;

import javax.microedition.lcdui.List;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;

@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ModeTest {
	@Test
	public void a_pictureIsMadeUpWithTheShortMenu() throws Exception {
		Phone.start();
		Phone.waitFor(() -> Engine.mainPage.screenState == 1);
		Phone.press(-5);
		Phone.press(-5);
		assertEquals("the start-mode menu waits for its key", 198, Engine.mainPage.screenState);
		assertTrue(Engine.optionScreen.enabled);
		Phone.press(-5);
		List pictures = (List) Phone.current();
		assertEquals("picture.png", pictures.getString(0));
		Phone.command(List.SELECT_COMMAND);
		MakeupPage game = Engine.game;
		assertEquals(game, Phone.current());
		assertEquals(1, MakeupPage.variant);
		assertEquals(0, game.state);
		assertTrue("the picture shows", Phone.waitFor(() -> Phone.pixel(88, 104) == 0xE05090));
		Phone.press(48);
		Phone.press(-2);
		Phone.press(-5);
		Phone.press(53);
		Phone.hold(54);
		assertTrue(((Vector) Phone.field(game, "eyeshadowStrokes")).size() > 0);
		Phone.press(35);
		Phone.press(42);
		assertTrue((Boolean) Phone.field(game, "mainSubOpen"));
		assertEquals(4, ((String[]) Phone.field(game, "mainMenuShort")).length);
	}

	@Test
	public void b_pauseMenu() throws Exception {
		MainScreen main = Engine.mainPage;
		MIDletBridge.getMIDletAccess().pauseApp();
		MIDletBridge.getMIDletAccess().startApp();
		Phone.sync();
		assertEquals(main, Phone.current());
		assertEquals(4, main.screenState);
		Phone.press(-5);
		assertTrue("Continue", Phone.waitFor(() -> Phone.current() == Engine.game));

		MIDletBridge.getMIDletAccess().pauseApp();
		Phone.sync();
		Phone.press(-2);
		Phone.press(-5);
		assertTrue("New Game", Phone.waitFor(() -> main.screenState == 198));

		main.changeState(98);
		Phone.waitFor(() -> Phone.current() == Engine.game);
		MIDletBridge.getMIDletAccess().pauseApp();
		Phone.sync();
		Phone.press(-2);
		Phone.press(-2);
		Phone.press(-5);
		assertTrue("Main Menu", Phone.waitFor(() -> main.screenState == 2));
		assertNotNull(Phone.field(main, "helpLines"));
		assertNotNull(Phone.field(main, "aboutLines"));

		main.changeState(98);
		Phone.waitFor(() -> Phone.current() == Engine.game);
		MIDletBridge.getMIDletAccess().pauseApp();
		for (int i = 0; i < 3; i++) {
			Phone.press(-2);
		}
		Phone.press(-5);
		assertTrue("Exit", Phone.waitFor(() -> MIDletBridge.getCurrentMIDlet() != Engine.instance));
	}
}
