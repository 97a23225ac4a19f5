/*
 * Prepares a URL for use by replacing each space with %20. An S3 URL whose host begins with a
 * subdomain label is rewritten into path form under s3.amazonaws.com. If parsing throws, only the
 * space change is kept.
 */
package com.fennotra.news.comm;

import android.util.Log;

import java.net.URI;
import java.net.URISyntaxException;

public class VoxyUrlParser {

	public static String formatUrl(String sourceURL) {
		
		String returnURL = sourceURL;
		
		//  Deal with spaces in url
		if(returnURL.contains(" ")) {
			returnURL = sourceURL.replace(" ", "%20");
		}
		
		if( returnURL.contains("s3.amazonaws.com") ) {
			if( !(returnURL.startsWith("http://s3.amazonaws.com") || returnURL.startsWith("https://s3.amazonaws.com")) ) {
				try {
					Log.e("Android", "Rewrite the URL");
					Log.e("Android", "Audio Url: " + returnURL);
					URI uri = new URI(returnURL);
					String path = uri.getRawPath();
					String scheme = uri.getScheme();
					String startURL = returnURL.replace(scheme + "://", "").replace(path, "");
					String subdomain = startURL.split("\\.")[0];
					String query = uri.getRawQuery();
					returnURL = scheme + "://" + "s3.amazonaws.com/" + subdomain + path + (query != null ? "?" + query : "");
					Log.e("Android", "Correct url: " + returnURL);
				} catch (URISyntaxException e) {
					// If we have an exception, we return the original one
				}
			}
		}
		
		return returnURL;
	}
}
