/*
 * Sends an analytics JSON object through Volley as the body of a string request, with a JSON
 * content type, and hands the reply as text to the given listener. The constructor is private, so
 * requests are built with newInstance; Volley calls getBody and getHeaders when it sends the
 * request.
 */
package com.fennotra.news.comm;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.fennotra.news.AppController;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/** An analytics event: the JSON object as the body, the app's user agent and session cookie. */
public class EventRequest extends StringRequest {

    private final JSONObject event;

    private EventRequest(int method, String url, JSONObject event, Response.Listener<String> listener,
            Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.event = event;
    }

    public static EventRequest newInstance(int method, String url, JSONObject event, Response.Listener<String> listener,
            Response.ErrorListener errorListener) {
        return new EventRequest(method, url, event, listener, errorListener);
    }

    @Override
    public String getBodyContentType() {
        return "application/json; charset=utf-8";
    }

    @Override
    public byte[] getBody() {
        // getBytes uses the platform default charset, which is UTF-8 on Android and so matches the
        // declared content type.
        return event.toString().getBytes();
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        Map<String, String> headers = new HashMap<String, String>();
        // Both headers are read when Volley sends the request, not when it is built, so a session
        // cookie stored in between is still sent.
        headers.put("User-Agent", AppController.get().getUserAgent());
        headers.put("Cookie", com.fennotra.news.persistence.CacheManager.getInstance().getCookieSession());
        return headers;
    }
}
