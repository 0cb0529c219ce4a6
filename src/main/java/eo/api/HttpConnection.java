package eo.api;

import okhttp3.OkHttpClient;

/**
 * Holds the one OkHttpClient that every ApiClient shares.
 */
public class HttpConnection {
	private static HttpConnection instance;
	
	public OkHttpClient client = new OkHttpClient();
	
	public static synchronized HttpConnection getInstance() {
		if (instance == null) {
			instance = new HttpConnection();
		}
		return instance;
	}
}
