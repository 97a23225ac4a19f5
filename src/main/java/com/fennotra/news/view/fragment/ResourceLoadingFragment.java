/*
 * Fills a lesson's left pane. onCreateView builds a ResourceHelper from the hosting activity's
 * resource id and shows that resource's title and image, then onActivityCreated, which runs once
 * the view exists, copies the "goal" and "lessonNumber" intent extras into the goal title and
 * lesson number fields.
 */
package com.fennotra.news.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennotra.news.R;
import com.fennotra.news.datalayer.ResourceHelper;
import com.fennotra.news.view.fragment.activities.ActivityHandler;

public class ResourceLoadingFragment extends VoxyFragment {

    @Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
        ((TextView)getView().findViewById(R.id.goal_title)).setText(getActivity().getIntent().getStringExtra("goal"));

        ((TextView)getView().findViewById(R.id.goal_lesson_number)).setText(getActivity().getIntent().getStringExtra("lessonNumber"));

	}

    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.lesson_info_leftpane, container, false);
        // The inflated view's context is cast to ActivityHandler, so this fragment can only be
        // hosted by an activity implementing that interface.
        ResourceHelper resourceHelper = new ResourceHelper(((ActivityHandler)v.getContext()).getResourceId());
        TextView title = (TextView) v.findViewById(R.id.goal_resource_title);
        title.setText(resourceHelper.getTitle());
        resourceHelper.setPhotoUrl((ImageView) v.findViewById(R.id.goal_resource_image));
        return v;
	}
}
