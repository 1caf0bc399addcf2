// Stand-in for Facebook's SDK, which calls Facebook's servers: only the members that the app calls. It loads and shows no ads.
package com.facebook.ads;

public class AdError {
	private final String errorMessage;

	public AdError(String errorMessage) {
		this.errorMessage = errorMessage;
	}

	public String getErrorMessage() {
		return errorMessage;
	}
}
