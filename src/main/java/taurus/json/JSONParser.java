package taurus.json;

import org.json.JSONObject;

import taurus.funtion.Internet;

public class JSONParser {

	/**
	 * Fetches the url with a GET and parses the body as one JSON object. Errors are thrown to the
	 * caller.
	 */
	public JSONObject getJSONFromUrl(String url) throws Exception {
		// Read as UTF-8; a body that is not one JSON object throws.
		return new JSONObject(new String(Internet.fetch(url), "UTF-8"));
	}
}
