/*
 * Shows a tutor's written feedback, the next steps and the targeted free-form text, in a dialog.
 * `newInstance` puts the feedback into the arguments as a `Serializable`. `onSaveInstanceState`
 * stores it as a Gson JSON string under the same key. `onCreateView` reads whichever source
 * applies, the saved JSON after recreation or the arguments otherwise, before filling the two text
 * views.
 */
package com.fennotra.news.view.fragment.tutoring;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.fennotra.news.R;
import com.fennotra.news.model.tutoring.TutorFeedback;
import com.fennotra.news.view.fragment.VoxyDialogFragment;

public class FeedbackQualDetail extends VoxyDialogFragment {

    /**
     * Stays null until `onCreateView` runs, so saving state before the view has ever been created
     * writes the JSON of null.
     */
    private TutorFeedback feedback = null;

    public static FeedbackQualDetail newInstance(TutorFeedback feedback) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("feedback", feedback);
        FeedbackQualDetail subDetail = new FeedbackQualDetail();
        subDetail.setArguments(bundle);
        return subDetail;
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        // The saved copy is JSON text, not the `Serializable` from the arguments, so restoring it
        // has to go through Gson, as `onCreateView` does.
        savedInstanceState.putString("feedback",new Gson().toJson(feedback,TutorFeedback.class));
        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //inflating the layout, setting views, getting views
        View v = inflater.inflate(R.layout.tutoring_feedbackqualdetail, container, false);

        //place caught data into view
        if(savedInstanceState != null){
            // Takes priority over the arguments whenever a saved state exists, so the copy
            // restored by Gson is the one displayed.
            this.feedback = new Gson().fromJson(savedInstanceState.getString("feedback"),TutorFeedback.class);
        } else {
            this.feedback = (TutorFeedback) getArguments().getSerializable("feedback");
        }
        ((TextView) v.findViewById(R.id.nextSteps)).setText((feedback.getNext() == null) ? "" : feedback.getNext());
        ((TextView) v.findViewById(R.id.targetedFeedback)).setText((feedback.getFreeform() == null) ? "" : feedback.getFreeform());
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The title is set here rather than in `onCreateView` because it needs the dialog that
        // this fragment shows.
        getDialog().setTitle(getString(R.string.qualitativeFeedback));
    }

    @Override
    public String getFragmentName() { return "Tutoring - Feedback Qual. Detail"; }
}
