/*
 * Information screen about private tutoring whose single action composes an email to the tutor
 * address. onCreate swaps the static image for another drawable when the native language code is
 * "3". onMoreInformationClick records an event and passes the address, subject, body and chooser
 * title from string resources to sendEmail.
 */
package com.fennotra.news.view.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.fennotra.news.AppController;
import com.fennotra.news.R;

/**
 * An information screen explaining the benefits of private tutoring.
 * Can redirect to contact the professor.
 */
public class ContactProfessorActivity extends AbstractVoxyActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.contactprof);

		if (AppController.instance.getNativeLanguage().equals("3")) {
			ImageView iv = (ImageView) findViewById(R.id.staticimage);
			Drawable d = getResources().getDrawable(R.drawable.tutoringtextpt);
			iv.setImageDrawable(d);
		}
	}

	public void onMoreInformationClick(final View v) {
		localyticsSession.tagEvent("Tutor_More_Info");
		String email = getResources().getString(R.string.tutorEmail);
		String subject = getResources().getString(R.string.tutorSubject);
		String body = getResources().getString(R.string.tutorBody);
		String title = getResources().getString(R.string.tutorTitle);
		sendEmail(email,subject,body,title);
	}

	@Override
	public boolean sendEmail(String email, String subject, String body, String title) {
		boolean emailSent = true;
		Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
		emailIntent.setType("text/plain");
		emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[] { email });
		emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);
		emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, body);
		// This second setType replaces text/plain, so the chooser offers apps that handle
		// message/rfc822.
		emailIntent.setType("message/rfc822");

		// Returns false only if startActivity throws ActivityNotFoundException; true means the
		// chooser opened, not that a message was sent.
		try {
			startActivity(Intent.createChooser(emailIntent,title));
		} catch (ActivityNotFoundException ex) {
			emailSent = false;
		}
		return emailSent;
	}
}
