/*
 * Runs one HTTP request described by an Intent on its own thread and ignores the outcome. run
 * reads the target URL from the intent's data string. If a postKeys extra is present it sends a
 * form-encoded POST through sendPost; otherwise it builds a GET with optional index-paired headers
 * and reads the body through getSynchronousResponse. Each call uses a new Apache DefaultHttpClient
 * whose connection manager is shut down in a finally block.
 */
package com.fennotra.news.comm;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;

import com.fennotra.news.mixin.Utility;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

public class AsyncApiTask extends Thread {
    Context ctx = null;
    private Intent intent;

    public AsyncApiTask(Context appContext, Intent theIntent) {
        ctx = appContext;
        intent = theIntent;
    }

    @Override
    public void run() {

        URL url = null;

        try {
            // If the data string is missing or malformed, url stays null and the later
            // url.toString() throws inside the outer try, so no request is sent.
            url = new URL(intent.getDataString());

        } catch (Exception e) {

        }

        try {

            if (intent.getBooleanExtra("isPost", false)) {

            }

            // Only the presence of a postKeys extra selects POST, and postValues must then be at
            // least as long as postKeys.
            if (intent.hasExtra("postKeys")) {

                sendPost(url, intent.getStringArrayExtra("postKeys"), intent.getStringArrayExtra("postValues"));

            } else {

                HttpGet request = new HttpGet(url.toString());

                ArrayList<String> headerKeys = intent.getStringArrayListExtra("headerKeys");

                ArrayList<String> headerValues = intent.getStringArrayListExtra("headerValues");

                // Header keys and values are paired by index, so whenever headerKeys is given,
                // headerValues must be non-null and at least as long.
                if (headerKeys != null) {

                    for (int i = 0; i < headerKeys.size(); i++) {

                        request.addHeader(headerKeys.get(i), headerValues.get(i));

                    }
                }



                getSynchronousResponse(request);

            }

        } catch (Exception e) {

        }

    }



    private void sendPost(URL url, String[] keys, String[] values) {

        HttpClient httpclient = new DefaultHttpClient();

        HttpPost httppost = new HttpPost(url.toString());

        try {

            // Add your data
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

            int i = 0;

            // Keys pair with values by position: keys {a, b} with values {1, 2} produce the form
            // body a=1&b=2.
            for (String key : keys) {

                nameValuePairs.add(new BasicNameValuePair(key, values[i]));

                i++;

            }

            httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

            // Execute HTTP Post Request
            httpclient.execute(httppost);

        } catch (ClientProtocolException e) {
        } catch (IOException e) {
        } finally {
            httpclient.getConnectionManager().shutdown();
        }

    }



    // create a File object for the parent directory

    private File createImageFile(String name) {

        // Returns a File with the given name inside a fixed folder under external storage; mkdirs
        // creates any missing parents, but the file itself is not created.
        File path = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Voxy");

        // have the object build the directory structure, if needed.

        path.mkdirs();

        // create a File object for the output file

        return new File(path, name);

    }



    /**
     * Returns the response body as a string. It returns null for a null request, a response
     * without an entity, or any Exception; any other Throwable is rethrown after the finally block
     * shuts the client down.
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

                    try {

                        result = Utility.convertStreamToString(instream);

                    } finally {

                        // Closing the stream in its own finally releases it even when the string
                        // conversion throws.
                        instream.close();

                    }

                }

            }

            catch (Exception e)

            {

            }

            catch (Throwable e)

            {



                throw e;

            }

            finally

            {

                httpClient.getConnectionManager().shutdown();

            }

        }

        return result;

    }



    private class PhotoUploadResponseHandler implements ResponseHandler {
        // invoked when client receives response

        public Object handleResponse(HttpResponse response) throws ClientProtocolException, IOException {
            // get response entity

            HttpEntity r_entity = response.getEntity();

            // read response content

            EntityUtils.toString(r_entity);

            return null;

        }

    }

}
