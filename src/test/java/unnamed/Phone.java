package unnamed;

import engine.Engine;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.concurrent.Callable;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.device.DeviceFactory;
import org.microemu.device.j2se.J2SEDeviceDisplay;

/**
 * Test helper: starts the MIDlet once a JVM on MicroEmulator's headless device (RMS in memory)
 * in this class loader, and works it as a user does: keys and commands through the device's
 * event queue, the screen read off the device's display.
 */
final class Phone {
	static {
		System.setProperty("mms.outbox", "target/outbox");
		// the phone's file system holds one picture, for the start-mode menu's picture entry
		File home = new File("target/phone").getAbsoluteFile();
		File pictures = new File(home, ".microemulator/filesystem/c");
		pictures.mkdirs();
		try {
			Files.copy(new File("src/main/resources/splash.png").toPath(), new File(pictures, "picture.png").toPath(), StandardCopyOption.REPLACE_EXISTING);
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
		System.setProperty("user.home", home.getPath());
		Headless.main(new String[] {"--usesystemclassloader", "--impl", "org.microemu.cldc.file.FileSystem", "engine.Engine"});
	}

	static Process server;

	/** Starts the score-server stand-in as the README does, as the HTTP proxy of this JVM. */
	static void startServer() throws Exception {
		int port;
		try (ServerSocket s = new ServerSocket(0)) {
			port = s.getLocalPort();
		}
		server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/ScoreServer.java", "" + port).inheritIO().start();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", "" + port);
		waitFor(() -> {
			try (Socket s = new Socket("127.0.0.1", port)) {
				return true;
			} catch (IOException e) {
				return false;
			}
		});
	}

	/** A page from the server, through the proxy. */
	static String get(String url) throws Exception {
		try (InputStream in = new URL(url).openStream()) {
			return new String(in.readAllBytes(), "UTF-8");
		}
	}

	/** Makes sure the MIDlet is running. */
	static void start() throws Exception {
		waitFor(() -> Engine.mainPage != null);
	}

	static Displayable current() {
		return Engine.display.getCurrent();
	}

	private static DisplayAccess access() {
		return MIDletBridge.getMIDletAccess().getDisplayAccess();
	}

	/** Presses and releases a key, then waits until the events are handled and a frame has passed. */
	static void press(int key) throws Exception {
		DisplayAccess display = access();
		display.keyPressed(key);
		display.keyReleased(key);
		sync();
	}

	/** Holds a key down for about four frames. */
	static void hold(int key) throws Exception {
		DisplayAccess display = access();
		display.keyPressed(key);
		Thread.sleep(400);
		display.keyReleased(key);
		sync();
	}

	/** A field of the app's own, private ones too. */
	static Object field(Object owner, String name) throws Exception {
		Field f = owner.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(owner);
	}

	/** From the intro, through NEW MAKEUP and the start-mode menu's MODEL entry, to model selection. */
	static void newModelMakeup() throws Exception {
		start();
		waitFor(() -> Engine.mainPage.screenState == 1);
		press(-5);
		press(-5);
		press(-2);
		press(-5);
		waitFor(() -> current() == Engine.game);
	}

	static void command(Command command) throws Exception {
		access().commandAction(command, current());
		sync();
	}

	/** Chooses a command of the current screen, found by its label. */
	static void command(String label) throws Exception {
		Displayable d = current();
		for (Class c = d.getClass(); c != Object.class; c = c.getSuperclass()) {
			for (Field f : c.getDeclaredFields()) {
				f.setAccessible(true);
				Object value = f.get(d);
				if (value instanceof Command && ((Command) value).getLabel().equals(label)) {
					access().commandAction((Command) value, d);
					sync();
					return;
				}
			}
		}
		throw new AssertionError("no command " + label + " on " + d);
	}

	/** Waits for an alert and dismisses it as the user does; gives its text. */
	static String dismiss() throws Exception {
		waitFor(() -> current() instanceof Alert);
		Alert alert = (Alert) current();
		access().commandAction(Alert.DISMISS_COMMAND, alert);
		sync();
		return alert.getString();
	}

	static void sync() throws Exception {
		final boolean[] done = new boolean[1];
		Engine.display.callSerially(new Runnable() {
			public void run() {
				done[0] = true;
			}
		});
		waitFor(() -> done[0]);
		Thread.sleep(250);
		// menus and lists take a few frames to slide to the new entry
		waitFor(() -> !(current() instanceof MakeupPage) || !(Boolean) field(current(), "scrolling"));
	}

	/** Waits up to 15 s for a condition, checked every 50 ms. */
	static boolean waitFor(Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 300 && !condition.call(); i++) {
			Thread.sleep(50);
		}
		return condition.call();
	}

	/** The colour of one pixel on the phone's screen, 0xRRGGBB. */
	static int pixel(int x, int y) {
		int[] rgb = new int[1];
		((J2SEDeviceDisplay) DeviceFactory.getDevice().getDeviceDisplay()).getDisplayImage().getRGB(rgb, 0, 1, x, y, 1, 1);
		return rgb[0] & 0xFFFFFF;
	}
}
