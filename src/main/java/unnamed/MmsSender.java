package unnamed;

import engine.Engine;

import javax.microedition.io.Connector;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.MessagePart;
import javax.wireless.messaging.MultipartMessage;

/**
 * Sends the share form's snapshot and text by MMS to the friend's number in the background, then
 * tells the user how it went and returns to the canvas.
 */
public final class MmsSender implements Runnable {
	public MmsSender() {
		// Sending blocks, so it runs on its own thread; constructing a MmsSender is the whole
		// call.
		new Thread(this).start();
	}

	public void run() {
		MmsShareForm form = Engine.game.sendScreen;
		String result;
		try {
			// Spaces around the typed number are trimmed before it goes into the address.
			MessageConnection connection = (MessageConnection) Connector.open("mms://" + form.phoneField.getString().trim());
			try {
				MultipartMessage message = (MultipartMessage) connection.newMessage(MessageConnection.MULTIPART_MESSAGE);
				MessagePart[] parts = form.buildParts();
				for (int i = 0; i < parts.length; i++) {
					message.addMessagePart(parts[i]);
				}
				message.setSubject(form.subjectField.getString());
				connection.send(message);
				result = "YOUR MESSAGE HAS BEEN SENT";
			} finally {
				// Closed even when building or sending the message fails.
				connection.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
			// A null exception message shows as "null".
			result = "MESSAGE NOT SENT: " + e.getMessage();
		}
		Engine.display.setCurrent(new Alert("SEND TO FRIEND", result, null, AlertType.INFO), Engine.canvas);
	}
}
