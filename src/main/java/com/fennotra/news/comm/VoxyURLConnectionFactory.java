/*
 * Opens an HTTP connection for a URL and sets the app's User-Agent, a UTF-8 Accept-Charset and
 * CacheManager's session cookie as the Cookie header. It returns the connection without
 * connecting, so callers can still set the method and other headers.
 */
package com.fennotra.news.comm;

import android.content.Context;

import com.fennotra.news.AppController;
import com.fennotra.news.persistence.CacheManager;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class VoxyURLConnectionFactory {

	public static HttpURLConnection getInstance(URL url, Context context) throws IOException{

		HttpURLConnection connection = (HttpURLConnection) url.openConnection();
		String ua = ((AppController)context.getApplicationContext()).getUserAgent();
		connection.setRequestProperty("User-Agent", ua);
		connection.setRequestProperty("Accept-Charset", "UTF-8");
		//add the cookie
        String cookieSessionString = CacheManager.getInstance(context).getCookieSession();
        connection.setRequestProperty("Cookie", cookieSessionString);
        
        return connection;
	}


}
