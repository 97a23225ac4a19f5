/*
 * Shows the camera prompt layout and appends the profile's available_image_units, after a space,
 * to the cameraText4 text. The view is inflated fresh each time, so the number is added once to
 * the layout's text rather than piling up across recreations of the retained instance.
 */
package com.fennotra.news.view.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fennotra.news.AppController;
import com.fennotra.news.R;

public class CameraPromptFragment extends Fragment
{
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setRetainInstance(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
	View p = inflater.inflate(R.layout.camera_prompt, container, false);
	return p;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		String t = ((TextView)getView().findViewById(R.id.cameraText4)).getText().toString();
		t = t + " " + AppController.getProfile().available_image_units;
		((TextView)getView().findViewById(R.id.cameraText4)).setText(t);
	}
}
