package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import engine.Engine;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MmsTest {
	@Test
	public void a_emptyFieldAlerts() throws Exception {
		Phone.newModelMakeup();
		Phone.press(42);
		Phone.press(35);
		Phone.press(42);
		for (int i = 0; i < 4; i++) {
			Phone.press(-2);
		}
		Phone.press(-5);
		assertTrue(Phone.waitFor(() -> Phone.current() instanceof MmsShareForm));
		MmsShareForm form = (MmsShareForm) Phone.current();
		Phone.command("OK");
		assertEquals("PHONE NUMBER CAN NOT BE EMPTY", Phone.dismiss());
		form.phoneField.setString("5550100");
		Phone.command("OK");
		assertEquals("SUBJECT CAN NOT BE EMPTY", Phone.dismiss());
		assertEquals(form, Phone.current());
	}

	@Test
	public void b_sendsTheSnapshot() throws Exception {
		File outbox = new File("target/outbox");
		File[] before = outbox.listFiles();
		MmsShareForm form = (MmsShareForm) Phone.current();
		form.subjectField.setString("my look");
		Phone.command("OK");
		assertEquals("YOUR MESSAGE HAS BEEN SENT", Phone.dismiss());
		assertEquals(Engine.game, Phone.current());
		File[] after = outbox.listFiles();
		assertEquals((before == null ? 0 : before.length) + 1, after.length);
		File sent = after[0];
		for (File f : after) {
			sent = f.lastModified() >= sent.lastModified() ? f : sent;
		}
		String message = new String(Files.readAllBytes(new File(sent, "message.txt").toPath()), "UTF-8");
		assertEquals("To: mms://5550100\nSubject: my look\n", message);
		assertTrue(new String(Files.readAllBytes(new File(sent, "part0.txt").toPath()), "UTF-8").startsWith("Hi. Check out"));
		BufferedImage png = ImageIO.read(new File(sent, "part1.png"));
		assertEquals(100, png.getWidth());
		assertEquals(130, png.getHeight());
		assertEquals("the made-up face", 0xF0C8A0, png.getRGB(30, 40) & 0xFFFFFF);
	}
}
