/* Stand-in for the phone's WMA 2.0 (JSR 205) API, which no registry serves: only the members this app calls. */
package javax.wireless.messaging;

public class MessagePart {
	/** The largest part this stand-in takes. */
	private static final int MAX_SIZE = 300 * 1024;
	private byte[] content;
	private String mimeType;
	private String contentLocation;

	public MessagePart(byte[] contents, int offset, int length, String mimeType, String contentId,
			String contentLocation, String enc) throws SizeExceededException {
		if (length > MAX_SIZE) {
			throw new SizeExceededException("part of " + length + " bytes");
		}
		this.content = new byte[length];
		System.arraycopy(contents, offset, this.content, 0, length);
		this.mimeType = mimeType;
		this.contentLocation = contentLocation;
	}

	public byte[] getContent() {
		return content;
	}

	public String getMIMEType() {
		return mimeType;
	}

	public String getContentLocation() {
		return contentLocation;
	}
}
