package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import engine.Engine;

import org.junit.AfterClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class PopularTest {
	private static final String SERVER = "http://scores.example/rdscore/";

	@AfterClass
	public static void stop() {
		Phone.server.destroy();
	}

	@Test
	public void a_popularListsFromTheServer() throws Exception {
		Phone.startServer();
		Phone.get(SERVER + "submit.asp?name=ann&email=a%40x&country=Peru&design=sunset&data=0_10.20.1.3");
		Phone.get(SERVER + "submit.asp?name=bob&email=b%40x&country=Chile&design=pearl&data=1_30.40.2.5_31.40.2.5");
		Phone.get(SERVER + "dovote.asp?id=2&score=4");
		Phone.get(SERVER + "dovote.asp?id=2&score=3");
		Phone.start();
		Phone.waitFor(() -> Engine.mainPage.screenState == 1);
		Phone.press(-5);
		for (int i = 0; i < 3; i++) {
			Phone.press(-2);
		}
		Phone.press(-5);
		MakeupPage game = Engine.game;
		assertTrue(Phone.waitFor(() -> game.screen == 3));
		assertArrayEquals(new String[] {"pearl", "sunset"}, ScoreRequest.names);
		assertArrayEquals("3.5 stars: 3, and 6 of the fourth star's 11 pixels", new String[] {"3.6", "0"}, ScoreRequest.scores);
		assertArrayEquals(new int[] {1, 30, 40, 2, 5}, concat(((int[][]) game.voteList.elementAt(0))));

		Phone.press(-4);
		assertTrue(Phone.waitFor(() -> ScoreRequest.done && game.screen == 3 && !game.requesting));
		assertEquals(1, MakeupPage.listMode);
		assertArrayEquals("latest first", new String[] {"2", "1"}, ScoreRequest.ids);
		Phone.press(55);
		assertTrue(Phone.waitFor(() -> ScoreRequest.done && !game.requesting));
		assertEquals(2, MakeupPage.listMode);
		Phone.press(49);
		assertTrue(Phone.waitFor(() -> ScoreRequest.done && !game.requesting));
		assertEquals(0, MakeupPage.listMode);
	}

	private static int[] concat(int[][] rows) {
		int[] out = new int[rows[0].length + rows[1].length];
		System.arraycopy(rows[0], 0, out, 0, rows[0].length);
		System.arraycopy(rows[1], 0, out, rows[0].length, rows[1].length);
		return out;
	}

	@Test
	public void b_vote() throws Exception {
		MakeupPage game = Engine.game;
		// the second entry, sunset; the vote menu's first option is 5
		Phone.press(-2);
		Phone.press(42);
		Phone.press(-5);
		assertTrue(Phone.waitFor(() -> ScoreRequest.done && !game.requesting && game.screen == 3));
		assertArrayEquals(new String[] {"sunset", "pearl"}, ScoreRequest.names);
		assertEquals("5", ScoreRequest.scores[0]);

		// the latest list's reply has the first byte of the older name's first letter at 511
		Phone.get(SERVER + "submit.asp?name=cy&email=c%40x&country=Peru&design=%C3%AB%C3%AB%C3%AB%C3%AB&data=0");
		Phone.get(SERVER + "submit.asp?name=cy&email=c%40x&country=Peru&design=x&data=1" + "_30.40.2.5".repeat(49) + "_3.40.2.5");
		Phone.press(-4);
		assertTrue(Phone.waitFor(() -> ScoreRequest.done && !game.requesting));
		assertArrayEquals(new String[] {"x", "\u00eb\u00eb\u00eb\u00eb", "pearl", "sunset"}, ScoreRequest.names);
	}

	@Test
	public void c_connectionFailed() throws Exception {
		MakeupPage game = Engine.game;
		Phone.server.destroy();
		Phone.server.waitFor();
		long timers = timers();
		Phone.press(51);
		assertTrue(Phone.waitFor(() -> ScoreRequest.done));
		assertFalse(game.requestOk);
		assertTrue("the message shows", game.showMessage);
		Thread.sleep(1000);
		assertEquals("one retry timer while it shows", timers + 1, timers());
		assertTrue("and closes so the user can go on", Phone.waitFor(() -> !game.showMessage && !game.requesting));
		assertTrue("and its timer ends", Phone.waitFor(() -> timers() == timers));
	}

	private static long timers() {
		return Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().startsWith("Timer-")).count();
	}
}
