/* Stand-in for the phone's WMA 2.0 (JSR 205) API, which no registry serves: only the members this app calls. */
package javax.wireless.messaging;

import java.io.IOException;

import javax.microedition.io.Connection;

public interface MessageConnection extends Connection {
	String MULTIPART_MESSAGE = "multipart";

	Message newMessage(String type);

	void send(Message message) throws IOException;
}
