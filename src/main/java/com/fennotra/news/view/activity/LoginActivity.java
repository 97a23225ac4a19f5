package com.fennotra.news.view.activity;

import android.content.Intent;
import android.os.Bundle;

/** The old screens' sign-in: the app's sign-in (view.login) does it. */
public class LoginActivity extends AbstractVoxyActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		startActivity(new Intent(this, com.fennotra.news.view.login.LoginActivity.class));
		finish();
	}
}
