package unnamed;

import engine.Engine;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;

/**
 * Text box for the design's name: OK keeps it as the page's designName, BACK leaves it as it was.
 */
public final class NewDesignAction extends TextBox implements CommandListener {
	private Command okCommand = new Command("OK", Command.OK, 1);
	private Command backCommand = new Command("BACK", Command.BACK, 2);

	public NewDesignAction() {
		// Starts with the current name. TextBox throws if that name is longer than 15 characters.
		super("NAME YOUR DESIGN", Engine.game.designName, 15, TextField.ANY);
		addCommand(this.okCommand);
		addCommand(this.backCommand);
		setCommandListener(this);
		// Shows itself when built, so creating one is enough.
		Engine.display.setCurrent(this);
	}

	public void commandAction(Command command, Displayable displayable) {
		if (command == this.okCommand) {
			// Trimmed, so an entry of only spaces gives an empty name.
			Engine.game.designName = getString().trim();
		}
		// Both commands return to the makeup page.
		InputMapper.enterGame(Engine.game, false, false, false);
	}
}
