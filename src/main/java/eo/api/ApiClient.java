/*
 * Posts a multipart form to one URL and parses the reply as JSON. The constructors set the URL and
 * optional text and file maps. connect() builds the body, sends it through the client from
 * HttpConnection.getInstance(), and blocks until the reply arrives. It returns null when the
 * status is not successful, when the body is blank, or when any exception occurs.
 */
package eo.api;

import android.util.Log;

import eo.util.StringUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.TreeMap;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

public class ApiClient {
	private String url;
	private HashMap<String, String> req_param;
	private HashMap<String, File> file_param;
	
	private HttpConnection httpConn = HttpConnection.getInstance();
	
	public ApiClient(String url) {
		this.url = url;
	}
	
	public ApiClient(String url, HashMap<String, String> req_param) {
		this.url = url;
		this.req_param = req_param;
	}
	
	public ApiClient(String url, HashMap<String, String> req_param, HashMap<String, File> file_param) {
		this.url = url;
		this.req_param = req_param;
		this.file_param = file_param;
	}
	
	public JSONObject connect() {
		JSONObject result = null;
		
		MultipartBody.Builder builder = new MultipartBody.Builder();
		builder.setType(MultipartBody.FORM);
		// Every request starts with a "device" part of "100". The text fields follow in HashMap
		// iteration order.
		builder.addFormDataPart("device", "100");
		
		if (req_param != null) {
			Iterator<String> itr = req_param.keySet().iterator();
			while (itr.hasNext()) {
				String key = itr.next();
				String value = req_param.get(key);
				builder.addFormDataPart(key, value);
			}
		}
		
		if (file_param != null) {
			// Copying into a TreeMap sends the file parts sorted by key, so "a" goes before "b"
			// whatever order they were put in.
			TreeMap<String, File> file_tm = new TreeMap<String, File>(file_param);
			Iterator<String> itr = file_tm.keySet().iterator();			
			while (itr.hasNext()) {
				String key = itr.next();
				File file = file_tm.get(key);
				if (file == null) {
					// no file for this key: send an empty part
					builder.addFormDataPart(key, "", RequestBody.create(MediaType.parse("multipart/form-data"), new byte[0]));
				}else {
					// A file missing from disk adds no part at all, while a null entry still sends
					// its key with an empty body.
					if (file.exists()) {
						// create RequestBody instance from file
					    RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
					 
					    // the part also carries the actual file name
					    builder.addFormDataPart(key, file.getName(), requestFile);
					}
				}
			}
		}
		
	    RequestBody requestBody = builder.build();
		
		Request request = new Request.Builder().url(url).post(requestBody).build();
		
		Response response = null;
		try {
			response = httpConn.client.newCall(request).execute();
			
			if (response != null && response.isSuccessful()) {
				String body = response.body().string().toString();
				if (!StringUtil.isNullOrEmpty(body)) {
					result = new JSONObject(body);
				}
			} else {
				Log.e("bison", "Unable to upload to server.");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		if (response != null) {
			// Closing here, outside the try, releases the response even when parsing threw after
			// the call returned.
			response.close();
		}
		
		return result;
	}
}
