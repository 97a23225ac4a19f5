/*
 * Performs one API request described by an Intent on its own thread and passes the decoded result,
 * together with the intent, to EntityParser. run chooses POST or GET from the POST extra and
 * reports the call's duration to the analytics tracker. Both senders open the connection through
 * VoxyURLConnectionFactory and store the session cookie after a response. They send failures to
 * handleError, where a 401 triggers one re-login using the stored account password; if that fails,
 * the app logs out and returns to SplashActivity. deserialize picks the model class from the
 * REQUEST_TYPE extra.
 */
package com.fennotra.news.comm;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;

import com.facebook.Session;
import com.google.android.gms.analytics.HitBuilders;
import com.google.gson.Gson;
import com.fennotra.news.AppController;
import com.fennotra.news.mixin.Utility;
import com.fennotra.news.mixin.Vars;
import com.fennotra.news.model.ActivityConfigResponse;
import com.fennotra.news.model.EntityParser;
import com.fennotra.news.model.ExploreResponse;
import com.fennotra.news.model.Goals;
import com.fennotra.news.model.Preferences;
import com.fennotra.news.model.Registration;
import com.fennotra.news.model.Tags;
import com.fennotra.news.model.Track;
import com.fennotra.news.model.TrackListResponse;
import com.fennotra.news.model.VoxyResource;
import com.fennotra.news.persistence.CacheManager;
import com.fennotra.news.view.login.SplashActivity;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

public class BlcApiTask extends Thread {

    Context ctx = null;

    private Intent intent;

    /**
     * Set when refreshLogin starts and not cleared anywhere in this class, so each task instance
     * tries a re-login at most once.
     */
    private boolean currentlyLoggingIn;

    private String uaHeader;

    /**
     * ctx must be the AppController instance, because run, refreshLogin and handleError all cast
     * it to that type.
     */
    public BlcApiTask(Context appContext, Intent theIntent, String header) {

        ctx = appContext;

        uaHeader = header;

        intent = theIntent;

    }



    @Override
    public void run() {

        Object o = null;

        URL url = null;

        try {

            url = new URL(intent.getDataString());

        } catch (Exception e) {

        }

        // The timing covers the whole send, including error handling and any re-login, and is
        // reported even when the call fails and o stays null.
        long startTime = System.currentTimeMillis();

        if (intent.getBooleanExtra("POST", false)) {

            try {

                // postValues may be absent; sendPost then sends the first postKeys entry as a raw
                // JSON body.
                o = sendPost(url, intent.getStringArrayListExtra("postKeys"), intent.getStringArrayListExtra("postValues"));

            } catch (IOException e) {

            }

            AppController.get().getTracker().send(new HitBuilders.TimingBuilder().setCategory("Voxy API")
                    .setValue(System.currentTimeMillis() - startTime).setVariable(intent.getDataString()).setLabel(null).build());

        } else {

            try {

                o = sendGet(url);

            } catch (IOException e) {
            }

            AppController.get().getTracker().send(new HitBuilders.TimingBuilder().setCategory("Voxy API")
                    .setValue(System.currentTimeMillis() - startTime).setVariable(intent.getDataString()).setLabel(null).build());

        }

        // A failed request leaves o null, so nothing reaches the parser.
        if (o != null) {
            EntityParser.getInstance((AppController) ctx).parseResponse(o, intent);
        }

    }



    /**
     * Logs in again with the password that AccountManager holds for the account whose name matches
     * the stored email, looking up accounts by the package name with .news removed. For a non-null
     * Registration it replaces the preferences, then either stores the returned fue or marks fue
     * as finished, and returns true. No matching account, a null registration or any exception
     * returns false.
     */
    private boolean refreshLogin() {

        try {

            // Set before any network work, so handleError will not start a second re-login from
            // this task.
            currentlyLoggingIn = true;

            AccountManager am = AccountManager.get(ctx);

            String email = ((AppController) ctx).getPreferences().getEmail();

            Account[] accounts = am.getAccountsByType(ctx.getPackageName().replace(".news", ""));

            for (Account account : accounts) {

                if (account.name.equals(email) || account.name.equals(email)) {

                    String password = am.getPassword(account);

                    String baseUrl = Vars.getBLCLoginString();

                    List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                    nameValuePairs.add(new BasicNameValuePair("email", email));
                    nameValuePairs.add(new BasicNameValuePair("password", password));

                    Registration reg = (Registration) Utility.sendPost(new URL(baseUrl), nameValuePairs, Registration.class, ctx);

                    if (reg != null) {

                        ((AppController) ctx).setPreferences(reg.prefs);

                        if (reg.fue != null) {
                            ((AppController) ctx).setFue(reg.fue);
                        } else {
                            CacheManager.getInstance(ctx).setFinishedFue();
                        }

                        return true;

                    }

                }

            }

        } catch (Exception e) {

        }

        return false;

    }



    /**
     * When values is non-null, the method form-encodes keys and values by position; otherwise it
     * writes keys[0] as a JSON body. The output stream is closed before the response is read, and
     * then the session cookie is stored and the body decoded. On any exception it logs the error,
     * passes the status code to handleError and returns null.
     */
    private Object sendPost(URL url, ArrayList<String> keys, ArrayList<String> values) throws IOException {

        HttpURLConnection urlConnection = VoxyURLConnectionFactory.getInstance(url, ctx);

        urlConnection.setRequestMethod("POST");

        urlConnection.setDoOutput(true);

        urlConnection.setRequestProperty("Accept", "application/json; charset=utf-8");

        String body = null;

        OutputStream out = null;

        try {

            // Without values, the first key is sent as a raw JSON body
            if (values != null) {

                List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

                int i = 0;

                for (String key : keys) {

                    nameValuePairs.add(new BasicNameValuePair(key, values.get(i)));

                    i++;

                }

                urlConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");

                body = Utility.assemblePostBody(new StringBuffer(), nameValuePairs, "UTF-8");

                out = new BufferedOutputStream(urlConnection.getOutputStream());

                out.write(body.getBytes());

            } else {

                urlConnection.setRequestProperty("Content-Type", "application/json; charset=utf-8");

                out = new BufferedOutputStream(urlConnection.getOutputStream());

                out.write(keys.get(0).getBytes());

            }



            if (!(out == null)) out.close();

            InputStream in = new BufferedInputStream(urlConnection.getInputStream());

            CacheManager.getInstance(ctx).setCookieSession(urlConnection);

            return deserialize(in);



        } catch (Exception e) {

            Utility.logApiError(e, urlConnection);

            try {

                handleError(urlConnection.getResponseCode());

            } catch (IOException e1) {

                // If even the status code cannot be read, the failure is treated as a 401, which
                // can lead to a re-login or a logout.
                handleError(HttpURLConnection.HTTP_UNAUTHORIZED);

            }

        } finally {

            urlConnection.disconnect();

        }

        return null;

    }



    /**
     * Sends a conditional GET: a cached ETag for this URL goes out as If-None-Match, and any ETag
     * on the response replaces the cached one. The session cookie is then saved and the body
     * decoded. Errors follow the same path as in sendPost.
     */
    private Object sendGet(URL url) throws IOException {

        HttpURLConnection urlConnection = VoxyURLConnectionFactory.getInstance(url, ctx);

        urlConnection.setRequestMethod("GET");

        try {

            String eTag = CacheManager.getInstance(ctx).getETag(url);

            if (eTag != null && eTag.length() > 0) {

                urlConnection.setRequestProperty("If-None-Match", eTag);

            }

            InputStream in = new BufferedInputStream(urlConnection.getInputStream());

            String neweTag = urlConnection.getHeaderField("ETag");

            if (neweTag != null) {

                CacheManager.getInstance(ctx).setETag(url, neweTag);

            }

            CacheManager.getInstance(ctx).setCookieSession(urlConnection);

            return deserialize(in);

        } catch (Exception e) {

            Utility.logApiError(e, urlConnection);

            try {

                handleError(urlConnection.getResponseCode());

            } catch (IOException e1) {

                handleError(HttpURLConnection.HTTP_UNAUTHORIZED);

            }

        } finally {

            urlConnection.disconnect();

        }

        return null;
    }

    /**
     * Acts only on 401, and only once per task. refreshLogin runs first. Only if it fails is the
     * app logged out, any active Facebook session closed with its token cleared, the Facebook
     * cache cleared, and SplashActivity started with wasBooted set.
     */
    private void handleError(int responseCode) {

        if (responseCode == HttpURLConnection.HTTP_UNAUTHORIZED) {

            if (!currentlyLoggingIn) {

                if (!refreshLogin()) {

                    ((AppController) ctx).logout();

                    Session session = Session.getActiveSession();

                    if (session != null) {

                        session.closeAndClearTokenInformation();

                    }

                    CacheManager.getInstance(ctx).clearFacebookCache();

                    Intent logoutIntent = new Intent(ctx, SplashActivity.class);
                    logoutIntent.putExtra("wasBooted", true);
                    // NEW_TASK is required because the activity is started from a non-Activity
                    // context; CLEAR_TOP removes any activities above an existing splash instance.
                    logoutIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    logoutIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    ctx.startActivity(logoutIntent);
                }

            }

        }

    }

    /**
     * Maps REQUEST_TYPE to a Gson model: 105 to TrackListResponse, 107 and 108 to a single Track,
     * 109 to ExploreResponse, 103 to Preferences, 112 to Tags, 102 to Goals, 104 to VoxyResource
     * and 111 to ActivityConfigResponse. Any other value, including the default -1, returns the
     * raw body as a String.
     */
    private Object deserialize(InputStream in) {

        Object o;

        int requestType = intent.getIntExtra("REQUEST_TYPE", -1);

        if (requestType == 105) {

            Gson gson = new Gson();

            o = gson.fromJson(new BufferedReader(new InputStreamReader(in)), TrackListResponse.class);

        } else if (requestType == 107 || requestType == 108) {

            // A single track is wrapped into a one-element track list
            Gson gson = new Gson();

            TrackListResponse trackListResponse = new TrackListResponse();

            trackListResponse.tracks = new Track[1];

            trackListResponse.tracks[0] = gson.fromJson(new BufferedReader(new InputStreamReader(in)), Track.class);

            o = trackListResponse;

        } else if (requestType == 109) {

            Gson gson = new Gson();

            ExploreResponse response = gson.fromJson(new BufferedReader(new InputStreamReader(in)), ExploreResponse.class);

            o = response;

            // The category is taken from the request's explore_cat extra and overwrites any value
            // Gson read from the body.
            response.category = intent.getStringExtra("explore_cat");

        } else if (requestType == 103) {

            Gson gson = new Gson();

            o = gson.fromJson(new BufferedReader(new InputStreamReader(in)), Preferences.class);

        } else if (requestType == 112) {

            Gson gson = new Gson();

            o = gson.fromJson(new BufferedReader(new InputStreamReader(in)), Tags.class);

        } else if (requestType == 102) {

            Gson gson = new Gson();

            o = gson.fromJson(new BufferedReader(new InputStreamReader(in)), Goals.class);

        } else if (requestType == 104) {

            Gson gson = new Gson();

            o = gson.fromJson(new BufferedReader(new InputStreamReader(in)), VoxyResource.class);

        } else if (requestType == 111) {

            Gson gson = new Gson();

            o = gson.fromJson(new BufferedReader(new InputStreamReader(in)), ActivityConfigResponse.class);

        } else {

            o = Utility.convertStreamToString(in);

        }

        return o;

    }



    /**
     * Returns the body of an Apache GET as a string. It returns null for a null request, a
     * response without an entity, or any exception, and the client's connections are shut down in
     * every case.
     */
    public String getSynchronousResponse(HttpGet httpRequest)

    {

        String result = null;

        // Send the HTTP request

        if (httpRequest != null)

        {

            DefaultHttpClient httpClient = new DefaultHttpClient();

            try

            {

                HttpResponse httpResponse = httpClient.execute(httpRequest);

                HttpEntity entity = httpResponse.getEntity();

                if (entity != null)

                {

                    InputStream instream = entity.getContent();

                    result = Utility.convertStreamToString(instream);

                    instream.close();

                }

            }

            catch (Exception e)

            {

            }

            finally

            {

                httpClient.getConnectionManager().shutdown();

            }

        }

        return result;

    }

}
