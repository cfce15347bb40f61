/*
 * Lists the pictures found at the top of each file system root, then loads the chosen one as the
 * page's variant picture and shows the makeup page. The constructor scans once, so the list shows
 * the files present when it was built. The list entries and the urls vector are filled together,
 * so a list index is also an index into urls. BACK, or any command while the list is empty,
 * returns to Engine.canvas. A picture that fails to load leaves the list on screen.
 */
package engine;

import java.io.InputStream;
import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;
import javax.microedition.io.file.FileSystemRegistry;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;

import unnamed.InputMapper;
import unnamed.MakeupPage;

/**
 * Start-mode entry 0: lists the pictures (PNG or JPEG) in the root folders of the phone's file
 * system (JSR-75 FileConnection); the chosen one is made up in variant 1. Not enabled on a phone
 * without FileConnection.
 */
public final class OptionScreen extends List implements CommandListener {
	/**
	 * The property is null where the FileConnection API is absent, and then the constructor skips
	 * the scan and the list stays empty.
	 */
	public boolean enabled = System.getProperty("microedition.io.file.FileConnection.version") != null;
	/**
	 * Entry i holds the full file URL for list entry i.
	 */
	private Vector urls = new Vector();
	private Command backCommand = new Command("BACK", Command.BACK, 1);

	public OptionScreen() {
		super("Choose a picture", List.IMPLICIT);
		addCommand(this.backCommand);
		setCommandListener(this);
		if (!this.enabled) {
			return;
		}
		try {
			for (Enumeration roots = FileSystemRegistry.listRoots(); roots.hasMoreElements();) {
				String root = "file:///" + roots.nextElement();
				FileConnection dir = (FileConnection) Connector.open(root, Connector.READ);
				for (Enumeration files = dir.list(); files.hasMoreElements();) {
					String name = (String) files.nextElement();
					String lower = name.toLowerCase();
					// The name is lowered first, so the check is case-insensitive: "A.JPG" and
					// "a.jpg" both match.
					if (lower.endsWith(".png") || lower.endsWith(".jpg") || lower.endsWith(".jpeg")) {
						this.urls.addElement(root + name);
						append(name, null);
					}
				}
				dir.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void commandAction(Command command, Displayable displayable) {
		// On an empty list getSelectedIndex gives -1, so this check keeps elementAt from being
		// called with it.
		if (command == this.backCommand || size() == 0) {
			Engine.display.setCurrent(Engine.canvas);
			return;
		}
		try {
			FileConnection file = (FileConnection) Connector.open((String) this.urls.elementAt(getSelectedIndex()), Connector.READ);
			InputStream in = file.openInputStream();
			MakeupPage.variantImage = Image.createImage(in);
			in.close();
			file.close();
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		// The page reloads its images only after the new picture is in place, and is then made the
		// shown canvas.
		Engine.game.loadImages();
		InputMapper.enterGame(Engine.game, false, false, false);
	}
}
