/*
 * Runs the submit form and keeps designs on the phone. Next copies the typed name and e-mail into
 * Engine and opens the country picker. Submit starts the upload on its own thread, writes the game
 * data record, and shows an alert that returns to Engine.canvas. Storage goes through openStore,
 * which opens the store lazily and pads it to its full set of records. read and write catch store
 * errors. Designs go to text with encodeStrokes or encodeDesign and come back with parseDesign.
 */
package unnamed;

import engine.Engine;

import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * The submit form (name and e-mail, then the country picker, then a summary to submit), and the
 * designs kept on the phone. The record store holds slot s's name in record 2s+1 and its design
 * in record 2s+2 (so slot -1, which allocSlot gives when all slots are used, names no record),
 * record 21 the game data text and record 22 the slot ranks. A design is kept as text: the face
 * model, then one row x.y.type.colour per stroke, rows joined by '_'.
 */
public final class DesignStore extends Form implements CommandListener {
	/**
	 * Ten slots take the name and design records 1 to 20, so GAME is 21 and INFO is 22.
	 */
	private static final int SLOTS = 10;
	private static final int NAMES = 1;
	private static final int DESIGNS = 2;
	private static final int GAME = 2 * SLOTS + 1;
	private static final int INFO = 2 * SLOTS + 2;
	/**
	 * Opened on first use and kept. It stays null after a failed open, so the next call tries
	 * again.
	 */
	private static RecordStore store;
	public static String gameData;
	/** The form's page: 0 asks for the user's details. */
	public static int page;
	/**
	 * Appended to the submit URL as it is, while the other query values are percent-encoded.
	 */
	public StringBuffer data;
	public Command nextCommand = new Command("Next", Command.OK, 1);
	public Command submitCommand = new Command("Submit", Command.OK, 1);
	private Command backCommand = new Command("Back", Command.BACK, 2);
	private TextField nameField;
	private TextField emailField;

	public DesignStore() {
		super("Submit your design");
		// page is static, so each new form sets it back to 0.
		page = 0;
		// The fields start with the values last typed. Their limits are 30 and 50 characters.
		this.nameField = new TextField("Name:", Engine.userName, 30, TextField.ANY);
		this.emailField = new TextField("Email:", Engine.userEmail, 50, TextField.EMAILADDR);
		append(this.nameField);
		append(this.emailField);
		addCommand(this.nextCommand);
		addCommand(this.backCommand);
		setCommandListener(this);
	}

	public void reset() {
		deleteAll();
	}

	public void commandAction(Command command, Displayable displayable) {
		// The fields are copied into Engine before the picker opens, so the later submit URL and
		// the game data use them.
		if (command == this.nextCommand) {
			Engine.userName = this.nameField.getString();
			Engine.userEmail = this.emailField.getString();
			new CountryPicker().startThread();
		} else if (command == this.submitCommand) {
			// SubmitRequest records its thread as last, so a list download started after this one
			// waits for the upload to finish.
			new SubmitRequest("http://scores.example/rdscore/submit.asp?name=" + urlEncode(Engine.userName)
					+ "&email=" + urlEncode(Engine.userEmail) + "&country=" + urlEncode(Engine.country)
					+ "&design=" + urlEncode(Engine.game.submitName) + "&data=" + this.data);
			StringBuffer text = new StringBuffer();
			// Each of the five top entries is written as name, mark 2i, score, mark 2i+1; entry 0
			// uses '@' and '/'.
			String marks = "@/*~^()!#%";
			for (int i = 0; i < 5; i++) {
				text.append(Engine.game.topNames[i]).append(marks.charAt(2 * i)).append(Engine.game.topScores[i]).append(marks.charAt(2 * i + 1));
			}
			gameData = text.append(Engine.userName).append('&').append(Engine.userEmail).append('$').append(Engine.userCode).append('+').toString();
			// Written as soon as the upload starts, whatever its outcome.
			write(GAME, gameData.getBytes());
			Engine.display.setCurrent(new Alert("SUBMIT", "YOUR DESIGN HAS BEEN SUBMITTED", null, AlertType.INFO), Engine.canvas);
		} else {
			// Any other command, such as Back, returns to the canvas and saves nothing.
			Engine.display.setCurrent(Engine.canvas);
		}
	}

	/** Percent-encodes every character but letters and digits, as UTF-8. */
	static String urlEncode(String s) {
		StringBuffer out = new StringBuffer();
		try {
			// Each UTF-8 byte is encoded on its own, so a space gives "%20" and "é" gives
			// "%C3%A9".
			byte[] bytes = s.getBytes("UTF-8");
			for (int i = 0; i < bytes.length; i++) {
				// The 0xFF mask turns a negative byte into 128 to 255, so b >> 4 and b & 15 both
				// stay in 0 to 15.
				int b = bytes[i] & 0xFF;
				if ((b >= '0' && b <= '9') || (b >= 'A' && b <= 'Z') || (b >= 'a' && b <= 'z')) {
					out.append((char) b);
				} else {
					out.append('%').append("0123456789ABCDEF".charAt(b >> 4)).append("0123456789ABCDEF".charAt(b & 15));
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return out.toString();
	}

	/** Opens the record store once, laying out its 22 records on first use. */
	public static RecordStore openStore() {
		if (store != null) {
			return store;
		}
		try {
			store = RecordStore.openRecordStore("makeup", true);
			// On a fresh store addRecord hands out ids 1, 2, … in order, so this loop creates
			// records 1 to 22 empty.
			while (store.getNumRecords() < INFO) {
				store.addRecord(new byte[0], 0, 0);
			}
			return store;
		} catch (RecordStoreException e) {
			e.printStackTrace();
			return null;
		}
	}

	private static byte[] read(int id) {
		try {
			byte[] bytes = openStore().getRecord(id);
			// getRecord gives null for a record with no data; this turns it into an empty array.
			return bytes == null ? new byte[0] : bytes;
		} catch (RecordStoreException e) {
			e.printStackTrace();
			return new byte[0];
		}
	}

	private static void write(int id, byte[] bytes) {
		try {
			openStore().setRecord(id, bytes, 0, bytes.length);
		} catch (RecordStoreException e) {
			e.printStackTrace();
		}
	}

	public static void loadGameData() {
		gameData = new String(read(GAME));
	}

	/** The rank of each slot, 0 for a free one. */
	public static int[] loadSavedInfo() {
		int[] info = new int[SLOTS];
		byte[] bytes = read(INFO);
		// A short or empty record leaves the remaining ranks at 0.
		for (int i = 0; i < bytes.length && i < SLOTS; i++) {
			info[i] = bytes[i];
		}
		return info;
	}

	public static void saveInfo(int[] info) {
		byte[] bytes = new byte[SLOTS];
		for (int i = 0; i < SLOTS; i++) {
			// The cast keeps the low 8 bits, so only ranks from -128 to 127 read back unchanged.
			bytes[i] = (byte) info[i];
		}
		write(INFO, bytes);
	}

	public static String[] loadNames() {
		String[] names = new String[SLOTS];
		for (int i = 0; i < SLOTS; i++) {
			// An empty record gives the name "".
			names[i] = new String(read(NAMES + 2 * i));
		}
		return names;
	}

	public static void saveName(String name, int slot) {
		write(NAMES + 2 * slot, name.getBytes());
	}

	public static byte[] loadRecord(int slot) {
		return read(DESIGNS + 2 * slot);
	}

	public static void saveRecord(byte[] bytes, int slot) {
		write(DESIGNS + 2 * slot, bytes);
	}

	public static StringBuffer encodeStrokes(int faceModel, Vector eyeshadow, Vector blush, Vector lipstick, Vector eyeliner, Vector mascara) {
		StringBuffer text = new StringBuffer().append(faceModel);
		Vector[] types = {eyeshadow, blush, lipstick, eyeliner, mascara};
		for (int type = 0; type < types.length; type++) {
			for (int i = 0; i < types[type].size(); i++) {
				BrushStroke stroke = (BrushStroke) types[type].elementAt(i);
				appendRow(text, stroke.x, stroke.y, type, stroke.color);
			}
		}
		return text;
	}

	public static StringBuffer encodeDesign(int[][] design) {
		// Undoes parseDesign: row 0 gives the model, and each later row is written back as a
		// stroke row.
		StringBuffer text = new StringBuffer().append(design[0][0]);
		for (int i = 1; i < design.length; i++) {
			appendRow(text, design[i][0], design[i][1], design[i][2], design[i][3]);
		}
		return text;
	}

	private static void appendRow(StringBuffer text, int x, int y, int type, int color) {
		text.append('_').append(x).append('.').append(y).append('.').append(type).append('.').append(color);
	}

	public static byte[] toBytes(StringBuffer text) {
		return text.toString().getBytes();
	}

	/** Row 0 is {face model}; every other row {x, y, makeup type, colour index}. */
	public static int[][] parseDesign(byte[] bytes) throws IOException {
		String text = bytes == null ? "" : new String(bytes);
		Vector rows = new Vector();
		int start = 0;
		while (start <= text.length()) {
			int end = text.indexOf('_', start);
			if (end < 0) {
				end = text.length();
			}
			rows.addElement(parseRow(text.substring(start, end), rows.isEmpty() ? 1 : 4));
			start = end + 1;
		}
		int[][] design = new int[rows.size()][];
		rows.copyInto(design);
		return design;
	}

	private static int[] parseRow(String row, int fields) throws IOException {
		int[] values = new int[fields];
		int start = 0;
		for (int i = 0; i < fields; i++) {
			// The last field runs to the end of the row. For "10.20.1" read as 4 fields, the third
			// search finds no '.', substring gets an end of -1 and throws, and that throw becomes
			// the IOException.
			int end = i == fields - 1 ? row.length() : row.indexOf('.', start);
			try {
				values[i] = Integer.parseInt(row.substring(start, end));
			} catch (RuntimeException e) {
				throw new IOException("bad design row: " + row);
			}
			start = end + 1;
		}
		return values;
	}
}
