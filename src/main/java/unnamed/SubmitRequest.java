package unnamed;

/**
 * Sends a request to the design server in the background (a submitted design or a vote).
 */
public final class SubmitRequest implements Runnable {
	/** The latest request's thread; a list download waits for it, so it shows what was sent. */
	static Thread last;
	private String url;

	public SubmitRequest(String url) {
		this.url = url;
		// Set before start, so a ScoreRequest made after this one waits for it.
		last = new Thread(this);
		last.start();
	}

	public void run() {
		try {
			// The reply's lines are read and dropped.
			HttpText.lines(this.url);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
