package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

/**
 * Fetches a URL and gives back its reply's lines; a reply other than 200 OK is an IOException.
 */
final class HttpText {
	static Vector lines(String url) throws IOException {
		HttpConnection c = (HttpConnection) Connector.open(url);
		try {
			// Checked before reading, so an error reply is never split into lines.
			if (c.getResponseCode() != HttpConnection.HTTP_OK) {
				throw new IOException("HTTP " + c.getResponseCode());
			}
			InputStream in = c.openInputStream();
			ByteArrayOutputStream text = new ByteArrayOutputStream();
			byte[] buf = new byte[512];
			int n;
			// Reads until read returns -1 at the end of the stream.
			while ((n = in.read(buf)) > 0) {
				text.write(buf, 0, n);
			}
			in.close();
			Vector lines = new Vector();
			// Blank lines are dropped, and a '\r' before '\n' stays at the end of its line.
			String[] all = split(new String(text.toByteArray(), "UTF-8"), '\n', 0);
			for (int i = 0; i < all.length; i++) {
				if (all[i].length() > 0) {
					lines.addElement(all[i]);
				}
			}
			return lines;
		} finally {
			c.close();
		}
	}

	/** Splits s at sep; with count above 0, into exactly that many fields or an IOException. */
	static String[] split(String s, char sep, int count) throws IOException {
		Vector parts = new Vector();
		int start = 0;
		// Empty fields are kept: "a||b" gives 3 fields and "" gives one empty field.
		for (int end; (end = s.indexOf(sep, start)) >= 0; start = end + 1) {
			parts.addElement(s.substring(start, end));
		}
		parts.addElement(s.substring(start));
		if (count > 0 && parts.size() != count) {
			throw new IOException("expected " + count + " fields: " + s);
		}
		String[] out = new String[parts.size()];
		parts.copyInto(out);
		return out;
	}
}
