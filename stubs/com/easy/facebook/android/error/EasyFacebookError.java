/*
 * Stand-in for the Easy Facebook SDK's error: what the sign-in stand-in throws when it refuses.
 */
package com.easy.facebook.android.error;

public class EasyFacebookError extends Exception {
	private static final long serialVersionUID = 1L;

	public EasyFacebookError(String message) {
		super(message);
	}
}
