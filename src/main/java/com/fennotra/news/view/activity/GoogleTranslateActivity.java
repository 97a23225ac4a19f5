/*
 * Translates the typed text by calling a translation web service from a background AsyncTask and
 * shows the first translation returned. The source and target language codes live in the tags of
 * the from and to views, and onSwapLanguage exchanges both text and tag. The editor action builds
 * a GET URL from Vars.getTranslateUrl plus the key, q, source and target parameters. The task
 * reads data.translations[0].translatedText from the response body, and onPostExecute either shows
 * it or toasts a failure.
 */
package com.fennotra.news.view.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.fennotra.news.R;
import com.fennotra.news.mixin.Utility;
import com.fennotra.news.mixin.Vars;
import com.fennotra.news.view.actionbar.ActionBarActivity;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class GoogleTranslateActivity extends ActionBarActivity {

	TextView from = null;
	TextView to = null;
	EditText input = null;
	public TextView translatedResult = null;

	@Override
protected void onCreate(Bundle savedInstanceState) {
	
	super.onCreate(savedInstanceState);
	setContentView(R.layout.googletranslate);
			
	from = (TextView)findViewById(R.id.from);
	to = (TextView)findViewById(R.id.to);
	input = (EditText)findViewById(R.id.inputText);
	
	// The refresh indicator is switched off here, again after each result, and again in onStop.
	this.getActionBarHelper().setRefreshActionItemState(false);
		
	setTitle(R.string.automaticTranslate);
	
	input.setImeOptions(EditorInfo.IME_ACTION_GO);
	
	translatedResult = (TextView)findViewById(R.id.translatedText);
	
	TextView.OnEditorActionListener exampleListener = new TextView.OnEditorActionListener(){
			
		public boolean onEditorAction(TextView exampleView,
				int actionId,KeyEvent event)
			{
			// Any editor action sends the whole field text. Returning false leaves the default
			// handling for the action in place.
			sendTranslateRequest(input.getText().toString());
				return false;
			}
	};
	
	((EditText)findViewById(R.id.inputText)).setOnEditorActionListener(exampleListener);
}

	public void onSwapLanguage(View v) {
		String newTo = from.getText().toString();
		// Both views need a tag holding a language code, because toString is called on it here and
		// when the request is built.
		String newToTag = from.getTag().toString();
		
		from.setText(to.getText());
		from.setTag(to.getTag());
		
		to.setText(newTo);
		to.setTag(newToTag);
		
	}

	private void sendTranslateRequest(String inputWord){
		// Hides the soft keyboard once a request is sent.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		GoogleTranslateTask translateTask = new GoogleTranslateTask();
		
		StringBuffer googleTranslateUrl = new StringBuffer();
		googleTranslateUrl.append(Vars.getTranslateUrl());
		List<NameValuePair>params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("key","YOUR_GOOGLE_API_KEY"));
		params.add(new BasicNameValuePair("q",inputWord));
		params.add(new BasicNameValuePair("source",from.getTag().toString()));
		params.add(new BasicNameValuePair("target",to.getTag().toString()));
		// The assembled URL reaches doInBackground as urls[0].
		translateTask.execute(Utility.assembleUrl(googleTranslateUrl,params));
	}
	
	@Override
	protected void onStop(){
		super.onStop();
		this.getActionBarHelper().setRefreshActionItemState(false);
	}
	
	
	//Background Task to process HTTP request for a translation
	public class GoogleTranslateTask extends AsyncTask<String, Void, String[]> {
		
	@Override
	protected String[] doInBackground(String... urls) {
		// results[0] starts empty, so any failure in fetching or parsing yields "" and
		// onPostExecute shows the failure toast. A null body makes the JSONObject constructor
		// throw, and the catch below handles that.
		String[] results = new String[1];
		results[0] = "";
		String jsonString = getSynchronousResponse(new HttpGet(urls[0]));
		try{
		JSONObject jsonToParse = new JSONObject(jsonString);		
		// Expects {"data":{"translations":[{"translatedText":...}]}}; only the first translation
		// is used.
		results[0] = jsonToParse.getJSONObject("data").getJSONArray("translations").getJSONObject(0).getString("translatedText");
		}
		
		catch(Exception e){
			Utility.voxyLog(e.toString())	;
		}
		

		return results;
	}

	@Override
	protected void onPostExecute(String[] result) {
		getActionBarHelper().setRefreshActionItemState(false);

		// An empty string counts as a failure, just like a null result.
		if(result == null || result[0] == null ||  result[0].length() < 1){
			Utility.showShortToast("Failed to connect to Google Translate");
		}else{
			if(translatedResult != null){
				translatedResult.setText(result[0]);
			}
		}
	}

	/**
	 * Runs on the task's background thread with a new client for each call. The finally block
	 * shuts that client down whether or not the call succeeds. Returns null for a null request, a
	 * response with no entity, or any exception.
	 */
	public String getSynchronousResponse(HttpGet httpRequest){
		String jsonString = null;
		
		if(httpRequest != null){
		DefaultHttpClient httpClient = new DefaultHttpClient();
		
		
		try {
			// Create a request to execute
			HttpResponse httpResponse = httpClient.execute(httpRequest);

			// Get hold of the response entity (-> the data):
			HttpEntity entity = httpResponse.getEntity();

			if (entity != null) {
				// Read the content stream
				InputStream instream = entity.getContent();

				// convert content stream to a String
				jsonString = Utility.convertStreamToString(instream);
				instream.close();
			}
		} catch (Exception e) {
			Utility.voxyLog(e.toString());
		} finally {
			httpClient.getConnectionManager().shutdown();
		}
		}
		return jsonString;
	}

}
}
