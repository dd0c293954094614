/*
 * One eagerly made instance logs each video start, with its priority, through AdLogger.
 */
package unnamed;

public class AdAnalytics {

	private static final AdAnalytics instance = new AdAnalytics();

	public static AdAnalytics getInstance() {
		return instance;
	}

	public void trackVideoStart(int priority) {
		AdLogger.log("AdAnalytics", "video start, priority " + priority);
	}
}
