/*
 * Stand-in for the phone's MMS service: the class MicroEmulator's Connector loads for "mms://".
 * Each sent message becomes a folder under the system property mms.outbox (default "outbox"):
 * message.txt with its address and subject, and part<N>.<png|txt|bin> a part.
 */
package org.microemu.cldc.mms;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Vector;

import javax.wireless.messaging.Message;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.MessagePart;
import javax.wireless.messaging.MultipartMessage;

import org.microemu.microedition.io.ConnectionImplementation;

public class Connection implements ConnectionImplementation, MessageConnection {
	private static int sent;
	private String address;

	public javax.microedition.io.Connection openConnection(String name, int mode, boolean timeouts) throws IOException {
		Connection connection = new Connection();
		connection.address = name;
		return connection;
	}

	public Message newMessage(String type) {
		return new Multipart();
	}

	public void send(Message message) throws IOException {
		Multipart mms = (Multipart) message;
		File folder;
		synchronized (Connection.class) {
			folder = new File(System.getProperty("mms.outbox", "outbox"), "message" + (++sent) + "-" + System.currentTimeMillis());
		}
		if (!folder.mkdirs()) {
			throw new IOException("cannot make " + folder);
		}
		write(new File(folder, "message.txt"), ("To: " + address + "\nSubject: " + mms.subject + "\n").getBytes("UTF-8"));
		for (int i = 0; i < mms.parts.size(); i++) {
			MessagePart part = (MessagePart) mms.parts.elementAt(i);
			String type = part.getMIMEType();
			String ext = type.equals("image/png") ? "png" : type.startsWith("text/") ? "txt" : "bin";
			write(new File(folder, "part" + i + "." + ext), part.getContent());
		}
	}

	public void close() {
	}

	private static void write(File file, byte[] bytes) throws IOException {
		FileOutputStream out = new FileOutputStream(file);
		try {
			out.write(bytes);
		} finally {
			out.close();
		}
	}

	private static final class Multipart implements MultipartMessage {
		String subject;
		Vector parts = new Vector();

		public void addMessagePart(MessagePart part) {
			parts.addElement(part);
		}

		public void setSubject(String subject) {
			this.subject = subject;
		}
	}
}
