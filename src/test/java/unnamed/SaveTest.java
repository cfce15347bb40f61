package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import engine.Engine;

import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.TextBox;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class SaveTest {
	private static MakeupPage game;

	/** With the name menu open on NAME YOUR DESIGN: names the design, then SAVE TO FOLDER. */
	private static void saveAs(String name) throws Exception {
		Phone.press(-5);
		((TextBox) Phone.current()).setString(name);
		Phone.command("OK");
		Phone.press(-2);
		Phone.press(-2);
		Phone.press(-5);
		assertTrue(Phone.waitFor(() -> !game.showMessage));
		Phone.press(-1);
		Phone.press(-1);
	}

	/** From the name menu, the main menu's MY MAKEUP. */
	private static void openList() throws Exception {
		Phone.press(42);
		while ((Integer) Phone.field(game, "mainIndex") != 2) {
			Phone.press((Integer) Phone.field(game, "mainIndex") < 2 ? -2 : -1);
		}
		Phone.press(-5);
	}

	/** The MY DESIGNS box frames the selected design and lies wholly in the view, y 15 to 188. */
	private static void assertFramed(int selected) throws Exception {
		assertEquals(selected, Phone.field(game, "designSel"));
		int box = 15 + (Integer) Phone.field(game, "selectOffsetY");
		assertEquals("box on the selected row", 15 + selected * 70 + (Integer) Phone.field(game, "listOffsetY"), box);
		assertTrue("box in view at y " + box, box >= 15 && box + 68 <= 188);
	}

	private static int strokes() throws Exception {
		return ((Vector) Phone.field(game, "blushStrokes")).size();
	}

	@Test
	public void a_saveAndList() throws Exception {
		Phone.newModelMakeup();
		game = Engine.game;
		Phone.press(42);
		Phone.press(48);
		Phone.press(-4);
		Phone.press(-2);
		Phone.press(-5);
		Phone.press(53);
		Phone.hold(52);
		Phone.press(53);
		int made = strokes();
		assertTrue(made > 0);
		Phone.press(35);
		Phone.press(35);
		saveAs("rose");
		saveAs("lily");
		assertEquals(2, game.designCount());
		int[][] design = DesignStore.parseDesign(DesignStore.loadRecord(game.savedIds[0]));
		assertEquals(made + 1, design.length);
		assertEquals(1, design[1][2]);

		openList();
		assertEquals(2, game.screen);
		assertEquals("newest first", "lily", MakeupPage.savedNames.elementAt(0));
		assertEquals("rose", MakeupPage.savedNames.elementAt(1));
	}

	@Test
	public void b_editLoadsTheStrokesBack() throws Exception {
		int saved = DesignStore.parseDesign(DesignStore.loadRecord(game.savedIds[1])).length - 1;
		Phone.press(-2);
		Phone.press(42);
		Phone.press(-5);
		assertEquals(-3, game.state);
		assertTrue(Phone.waitFor(() -> game.state == 0));
		assertEquals("rose", game.designName);
		assertEquals(saved, strokes());
	}

	@Test
	public void c_saveRules() throws Exception {
		Phone.press(35);
		Phone.press(35);
		// a second new design under a used name takes that name's slot
		game.isEdit = false;
		saveAs("rose");
		assertEquals(2, game.designCount());
		// no name
		game.designName = "";
		Phone.press(-2);
		Phone.press(-2);
		Phone.press(-5);
		assertTrue((Boolean) Phone.field(game, "needName"));
		assertTrue(Phone.waitFor(() -> !game.showMessage));
		Phone.press(-1);
		Phone.press(-1);
		// all ten slots used: a new design is not saved
		for (int i = 3; i <= 10; i++) {
			saveAs("d" + i);
		}
		assertEquals(10, game.designCount());
		saveAs("eleven");
		assertEquals(10, game.designCount());
		assertEquals(-1, java.util.Arrays.asList(DesignStore.loadNames()).indexOf("eleven"));
		// nor when it is submitted: the saved names and ranks stay, and the form opens
		String[] names = DesignStore.loadNames();
		int[] ranks = DesignStore.loadSavedInfo();
		Phone.press(-5);
		((TextBox) Phone.current()).setString("twelve");
		Phone.command("OK");
		Phone.press(-2);
		Phone.press(-5);
		assertTrue(Phone.current() instanceof DesignStore);
		assertArrayEquals(names, DesignStore.loadNames());
		assertArrayEquals(ranks, DesignStore.loadSavedInfo());
		Phone.command("Back");
		Phone.press(-1);
		// and its name stays free: saving it meets the full memory
		saveAs("twelve");
		assertFalse((Boolean) Phone.field(game, "nameTaken"));
		assertArrayEquals(names, DesignStore.loadNames());
	}

	@Test
	public void d_deleteKeepsListAndRanks() throws Exception {
		openList();
		assertEquals(MakeupPage.savedNames.toString(), 10, MakeupPage.savedNames.size());
		Phone.press(-2);
		Phone.press(42);
		Phone.press(-2);
		Phone.press(-2);
		Phone.press(-5);
		assertEquals(9, game.designCount());
		assertEquals(9, MakeupPage.savedNames.size());
		int[] ranks = DesignStore.loadSavedInfo();
		int[] seen = new int[11];
		for (int i = 0; i < ranks.length; i++) {
			seen[ranks[i]]++;
		}
		assertArrayEquals("ranks run 1..9 after the delete", new int[] {1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 0}, seen);
		// the list reloaded from the store keeps the same order
		Vector shown = new Vector(MakeupPage.savedNames);
		Phone.press(35);
		openList();
		assertEquals(shown, MakeupPage.savedNames);
	}

	@Test
	public void e_designText() throws Exception {
		Vector none = new Vector();
		Vector one = new Vector();
		BrushStroke s = new BrushStroke();
		s.x = -3;
		s.y = 140;
		s.color = 7;
		one.addElement(s);
		StringBuffer text = DesignStore.encodeStrokes(1, none, none, one, none, none);
		int[][] design = DesignStore.parseDesign(DesignStore.toBytes(text));
		assertArrayEquals(new int[] {1}, design[0]);
		assertArrayEquals(new int[] {-3, 140, 2, 7}, design[1]);
		assertEquals(text.toString(), DesignStore.encodeDesign(design).toString());
		assertEquals("travels in a URL query as it is", text.toString(), DesignStore.urlEncode(text.toString()).replace("%2D", "-").replace("%5F", "_").replace("%2E", "."));
		for (String bad : new String[] {"", "x", "1_2.3.4", "1_2.3.4.5.6"}) {
			try {
				DesignStore.parseDesign(bad.getBytes());
				fail(bad);
			} catch (IOException e) {
				// a bad record
			}
		}
	}

	@Test
	public void f_selectionStaysInView() throws Exception {
		// DELETE from the top down to five designs
		Phone.press(42);
		assertEquals(2, Phone.field(game, "designIndex"));
		while (game.designCount() > 5) {
			Phone.press(-5);
		}
		Phone.press(42);
		assertFramed(0);
		for (int i = 1; i < 5; i++) {
			Phone.press(-2);
			assertFramed(i);
		}
		// deleting the last frames the new last
		Phone.press(42);
		Phone.press(-5);
		Phone.press(42);
		assertEquals(4, game.designCount());
		assertFramed(3);
		for (int i = 2; i >= 0; i--) {
			Phone.press(-1);
			assertFramed(i);
		}
	}

	@Test
	public void g_sameNameAfterDeletes() throws Exception {
		// after the deletes, a new design under a listed name still takes that name's slot
		String name = (String) MakeupPage.savedNames.elementAt(0);
		int slot = ((Integer) game.designIds.elementAt(0)).intValue();
		Phone.press(35);
		Phone.press(35);
		saveAs(name);
		assertEquals(4, game.designCount());
		assertEquals(1, java.util.Collections.frequency(java.util.Arrays.asList(DesignStore.loadNames()), name));
		assertEquals(Phone.field(game, "designData").toString(), new String(DesignStore.loadRecord(slot)));
	}
}
