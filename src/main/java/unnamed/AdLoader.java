/*
 * One load call, which reports its result to the given AdResponseHandler.
 */
package unnamed;

public interface AdLoader {
	void load(AdResponseHandler responseHandler);
}
