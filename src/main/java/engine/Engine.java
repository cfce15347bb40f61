package engine;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import unnamed.ButtonImages;
import unnamed.DesignStore;
import unnamed.ImageLoader;
import unnamed.InputMapper;
import unnamed.MainScreen;
import unnamed.MakeupPage;
import unnamed.PreviewRenderer;
import unnamed.TextDrawer;

/**
 * The MIDlet: builds the screens on the first start and holds what they share.
 */
public final class Engine extends MIDlet {
	public static Engine instance;
	public static Display display;
	/** The canvas shown now, or last shown before a form. */
	public static Canvas canvas;
	public static TextDrawer font;
	public static MakeupPage game;
	public static MainScreen mainPage;
	public static OptionScreen optionScreen;
	public static Settings settings = new Settings();
	public static PreviewRenderer previewRenderer;
	public static String userName = "";
	public static String userEmail = "";
	public static String userCode = "";
	public static String country = "";
	/** The design last picked for submitting. */
	public static int[][] data;
	public DesignStore designStore;

	/**
	 * Runs on every start and resume. display must be set before enterGame, which calls
	 * Engine.display.setCurrent.
	 */
	protected void startApp() {
		// A resume after pauseApp keeps the screens as they are.
		if (instance == this) {
			return;
		}
		instance = this;
		display = Display.getDisplay(this);
		font = new TextDrawer();
		mainPage = new MainScreen();
		game = new MakeupPage();
		game.loadImages();
		optionScreen = new OptionScreen();
		mainPage.menuItems = new String[] {"MY PICTURE", "MODEL"};
		ButtonImages.splash = ImageLoader.load("/splash.png");
		mainPage.loadMusic();
		// Makes the main screen Engine.canvas, which pauseApp and the forms return to.
		InputMapper.enterGame(mainPage, false, false, false);
		// Each screen runs its own endless repaint loop on its own thread.
		new Thread(mainPage).start();
		new Thread(game).start();
	}

	/** While a makeup is on screen, pausing shows the pause menu. */
	protected void pauseApp() {
		if (canvas == game) {
			// The menu selection restarts at its first entry.
			mainPage.selectedIndex = 0;
			mainPage.changeState(4);
			InputMapper.enterGame(mainPage, false, false, false);
		}
	}

	/**
	 * The repaint loops never end; only the music is stopped here.
	 */
	protected void destroyApp(boolean unconditional) {
		mainPage.stopMusic();
	}
}
