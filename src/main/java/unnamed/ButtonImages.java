/*
 * Static image slots shared by every screen. Each stays null until something assigns it.
 */
package unnamed;

import javax.microedition.lcdui.Image;

/**
 * Images shared by the screens: splash, intro, menu and the buttons, tabs and stars.
 */
public final class ButtonImages {
	/**
	 * Assigned in Engine.startApp from "/splash.png"; ImageLoader gives null when the file can't
	 * be read, so readers must allow for null.
	 */
	public static Image splash;
	public static Image intro;
	public static Image menu;
	public static Image button0;
	public static Image button1;
	public static Image button2;
	public static Image button;
	public static Image buttonSelected;
	public static Image designFrame;
	public static Image arrowDown;
	public static Image arrowRight;
	public static Image dot;
	public static Image starEmpty;
	public static Image starFull;
	public static Image top0;
	public static Image top1;
	public static Image latest0;
	public static Image latest1;
	public static Image myDesign0;
	public static Image myDesign1;
	public static Image selector;
}
