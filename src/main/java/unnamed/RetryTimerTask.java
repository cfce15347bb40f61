package unnamed;

import java.util.TimerTask;

/**
 * Closes the CONNECTION FAILED message so the user can try again, and ends its timer.
 */
public final class RetryTimerTask extends TimerTask {
	private MakeupPage page;

	public RetryTimerTask(MakeupPage page) {
		this.page = page;
	}

	public void run() {
		this.page.requesting = false;
		this.page.showMessage = false;
		// Cancelling from inside its own task stops any further runs.
		this.page.retryTimer.cancel();
		this.page.retryTimer = null;
	}
}
