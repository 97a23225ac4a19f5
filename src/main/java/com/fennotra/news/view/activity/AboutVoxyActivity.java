/*
 * Shows the static aboutvoxy layout on top of the shared base activity behavior.
 */
package com.fennotra.news.view.activity;

import android.os.Bundle;

import com.fennotra.news.R;

public class AboutVoxyActivity extends AbstractVoxyActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.aboutvoxy);
	}

}
