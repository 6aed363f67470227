/*
 * Stand-in for the Easy Facebook SDK's Graph API, a sign-in service that is not rebuilt here. It
 * reaches no network: signing in gives a session for a plain user, and a post is kept in posts.
 * While refuse is true, signing in and posting throw EasyFacebookError as the service would.
 */
package com.easy.facebook.android.apicall;

import android.content.Context;
import android.graphics.Bitmap;

import com.easy.facebook.android.error.EasyFacebookError;

import java.util.ArrayList;
import java.util.List;

public class GraphApi {

	public static boolean refuse = false;
	public static final List<String> posts = new ArrayList<String>();

	public static GraphApi login(Context context) throws EasyFacebookError {
		check();
		return new GraphApi();
	}

	private static void check() throws EasyFacebookError {
		if (refuse)
			throw new EasyFacebookError("Facebook refused the request");
	}

	public User getMyAccountInfo() throws EasyFacebookError {
		check();
		return new User();
	}

	public void setStatus(String message, String picture, String actionUrl,
			String actionName, String link, String name)
			throws EasyFacebookError {
		check();
		posts.add(message);
	}

	public void uploadPhoto(Bitmap photo, String message)
			throws EasyFacebookError {
		check();
		posts.add(message);
	}

	public static class User {
		public String getFirst_name() {
			return "User";
		}
	}
}
