package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import engine.Engine;

import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;

import org.junit.Test;

public class SubmitTest {
	@Test
	public void submitThroughFormAndCountryPicker() throws Exception {
		Phone.startServer();
		try {
			Phone.newModelMakeup();
			Phone.press(42);
			Phone.press(35);
			Phone.press(35);
			Phone.press(-5);
			((TextBox) Phone.current()).setString("tulip");
			Phone.command("OK");
			Phone.press(-2);
			Phone.press(-5);
			Form form = (Form) Phone.current();
			assertEquals(Engine.instance.designStore, form);
			((TextField) form.get(0)).setString("cara");
			((TextField) form.get(1)).setString("c@x.example");
			Phone.command("Next");
			assertTrue(Phone.current() instanceof CountryPicker);
			Phone.press(-4);
			Phone.press(-2);
			Phone.press(-5);
			assertEquals("Bangladesh", Engine.country);
			assertEquals("Name:cara\nEmail: c@x.example\nCountry:Bangladesh", ((StringItem) form.get(0)).getText());
			Phone.command("Submit");
			assertTrue(Phone.waitFor(() -> Phone.get("http://scores.example/rdscore/getall.asp?name=cara&email=c@x.example").contains("|tulip|")));
			assertTrue(Phone.get("http://scores.example/rdscore/getnew.asp").contains("|tulip|"));
			assertEquals("YOUR DESIGN HAS BEEN SUBMITTED", Phone.dismiss());
			assertEquals(Engine.game, Phone.current());

			// the user's details come back with the game data on the next start
			Engine.userName = "";
			Engine.userEmail = "";
			new MakeupPage();
			assertEquals("cara", Engine.userName);
			assertEquals("c@x.example", Engine.userEmail);
		} finally {
			Phone.server.destroy();
		}
	}
}
