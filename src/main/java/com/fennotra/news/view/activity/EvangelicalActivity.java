/*
 * Shows a static promotional screen. It uses a different image when the native language setting is
 * "3". Tapping register opens an email chooser with the address, subject and body filled in from
 * string resources.
 */
package com.fennotra.news.view.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.fennotra.news.AppController;
import com.fennotra.news.R;

public class EvangelicalActivity extends AbstractVoxyActivity {
	
	
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.evangelical);
		if (AppController.instance.getNativeLanguage().equals("3"))		
			((ImageView)findViewById(R.id.staticimage)).setImageDrawable(getResources().getDrawable(R.drawable.evangelicalpt));
	}


	public void onRegister(View view)
	{
		sendEmail("android@app.example",getResources().getString(R.string.evangelistSubject),getResources().getString(R.string.evangelistBody),getResources().getString(R.string.sendEmail));
	}
	
	/**
	 * Returns true when the chooser is started and false when no activity can handle it. The
	 * second setType replaces the first, so the intent is sent as message/rfc822.
	 */
	protected boolean sendEmail(String address,String subject,String text,String title)
	{
		boolean error = true;
		Intent intent = new Intent(android.content.Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[] { address });
		intent.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);
		intent.putExtra(android.content.Intent.EXTRA_TEXT, text);
		intent.setType("message/rfc822");
		try {
		    startActivity(Intent.createChooser(intent, title));
		} catch (ActivityNotFoundException ex) {
		    error = false;
		}
		return error;
	}
}
