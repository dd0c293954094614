/*
 * Holds one error message; toString wraps it, so "x" prints as AdError{message=x}.
 */
package unnamed;

public class AdError {

	private final String message;

	public AdError(String message) {
		this.message = message;
	}

	public String getMessage() {
		return message;
	}

	@Override
	public String toString() {
		return "AdError{message=" + message + "}";
	}
}
