package unnamed;

import engine.Engine;

import java.util.Vector;


/**
 * Downloads a list of designs in the background. The reply has a line a design:
 * id|name|score label|flag|design text. On success the lists below and the page's voteList are
 * filled and requestOk is set; done is set at the end either way.
 */
public final class ScoreRequest implements Runnable {
	public static volatile boolean done;
	public static String[] ids = new String[0];
	public static String[] names = new String[0];
	public static String[] scores = new String[0];
	public static int[] flags = new int[0];
	private String url;

	public ScoreRequest(String url) {
		this.url = url;
		// Cleared before the thread starts, so a caller never sees the previous request's done.
		done = false;
		new Thread(this).start();
	}

	public void run() {
		MakeupPage page = Engine.game;
		try {
			if (SubmitRequest.last != null) {
				// Waits for the latest submit or vote, so the list includes it.
				SubmitRequest.last.join();
			}
			Vector lines = HttpText.lines(this.url);
			int n = lines.size();
			String[] newIds = new String[n];
			String[] newNames = new String[n];
			String[] newScores = new String[n];
			int[] newFlags = new int[n];
			Vector designs = new Vector();
			for (int i = 0; i < n; i++) {
				// Each line needs exactly five fields, or the whole list fails.
				String[] fields = HttpText.split((String) lines.elementAt(i), '|', 5);
				newIds[i] = fields[0];
				newNames[i] = fields[1];
				newScores[i] = fields[2];
				newFlags[i] = Integer.parseInt(fields[3]);
				designs.addElement(DesignStore.parseDesign(fields[4].getBytes()));
			}
			// The lists are replaced only after every line parses, so one bad line keeps the old
			// ones.
			ids = newIds;
			names = newNames;
			scores = newScores;
			flags = newFlags;
			page.voteList = designs;
			page.requestOk = true;
		} catch (Exception e) {
			e.printStackTrace();
			page.requestOk = false;
		}
		// Set after the lists, so whoever polls done finds them filled.
		done = true;
	}
}
