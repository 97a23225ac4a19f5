/*
 * Shows a tutor's numeric scores for grammar, vocabulary, speaking, listening and fluency as
 * labels in a dialog, each next to a longer text chosen by the learner's assessment level. The
 * feedback moves the same way as in the written-feedback dialog. `newInstance` passes it as a
 * `Serializable` argument, and `onSaveInstanceState` keeps it as Gson JSON. `onCreateView`
 * restores it and then fills every view. `getStringForFeedback` turns each score into a label,
 * while the assessment level from the app preferences picks one index into five string arrays.
 */
package com.fennotra.news.view.fragment.tutoring;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.fennotra.news.AppController;
import com.fennotra.news.R;
import com.fennotra.news.model.tutoring.TutorFeedback;
import com.fennotra.news.view.fragment.VoxyDialogFragment;

public class FeedbackQuantDetail extends VoxyDialogFragment {

    /**
     * Stays null until `onCreateView` assigns it, and it is the value written out on save.
     */
    private TutorFeedback feedback = null;

    public static FeedbackQuantDetail newInstance(TutorFeedback feedback) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("feedback", feedback);
        FeedbackQuantDetail subDetail = new FeedbackQuantDetail();
        subDetail.setArguments(bundle);
        return subDetail;
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        // Stored as JSON under the argument key, so `onCreateView` must parse the saved copy with
        // Gson rather than cast it.
        savedInstanceState.putString("feedback",new Gson().toJson(feedback,TutorFeedback.class));
        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //inflating the layout, setting views, getting views
        View v = inflater.inflate(R.layout.tutoring_feedbacksubdetail, container, false);

        //place caught data into view
        if(savedInstanceState != null){
            // After recreation this restored copy wins over the arguments.
            this.feedback = new Gson().fromJson(savedInstanceState.getString("feedback"),TutorFeedback.class);
        } else {
            this.feedback = (TutorFeedback) getArguments().getSerializable("feedback");
        }
        ((TextView) v.findViewById(R.id.grammarGrade)).setText(getStringForFeedback(feedback.getGrammar(),v.getContext()));
        ((TextView) v.findViewById(R.id.vocabGrade)).setText(getStringForFeedback(feedback.getVocabulary(),v.getContext()));
        ((TextView) v.findViewById(R.id.speakingGrade)).setText(getStringForFeedback(feedback.getPronounciation(),v.getContext()));
        ((TextView) v.findViewById(R.id.listeningGrade)).setText(getStringForFeedback(feedback.getListening(),v.getContext()));
        ((TextView) v.findViewById(R.id.fluencyGrade)).setText(getStringForFeedback(feedback.getFluency(),v.getContext()));

        //special bit to match long text w/ assessment level
        Integer assessmentLevel = ((AppController) v.getContext().getApplicationContext()).getPreferences().getAssessmentLevel();
        // Index 0 is the fallback for a null level or any level outside 1 to 7.
        Integer arrayPlacement = 0;
        // Converts the 1-based level to a 0-based array index. Level 3 gives index 2, level 7
        // gives index 6, and level 0, 8 or null all keep index 0. Each of the five arrays
        // therefore needs at least seven entries for levels up to 7.
        if(assessmentLevel != null && assessmentLevel >= 1 && assessmentLevel <= 7) arrayPlacement = assessmentLevel - 1;

        ((TextView) v.findViewById(R.id.grammarLongText)).setText(v.getContext().getResources().getStringArray(R.array.grammarStrings)[arrayPlacement]);
        ((TextView) v.findViewById(R.id.vocabLongText)).setText(v.getContext().getResources().getStringArray(R.array.vocabStrings)[arrayPlacement]);
        ((TextView) v.findViewById(R.id.speakingLongText)).setText(v.getContext().getResources().getStringArray(R.array.speakingStrings)[arrayPlacement]);
        ((TextView) v.findViewById(R.id.listeningLongText)).setText(v.getContext().getResources().getStringArray(R.array.listeningStrings)[arrayPlacement]);
        ((TextView) v.findViewById(R.id.fluencyLongText)).setText(v.getContext().getResources().getStringArray(R.array.fluencyStrings)[arrayPlacement]);

        return v;
    }

    /**
     * Maps a score of 1, 2 or 3 to its own label. Every other value, such as 0, 4 or -1, falls to
     * `feedback0`. The feedback detail fragment repeats the same mapping.
     */
    private String getStringForFeedback(int feedbackValue, Context context) {
        int stringResource;
        switch (feedbackValue) {
            case 1:
                stringResource = R.string.feedback1;
                break;
            case 2:
                stringResource = R.string.feedback2;
                break;
            case 3:
                stringResource = R.string.feedback3;
                break;
            default:
                stringResource = R.string.feedback0;
                break;
        }

        return context.getString(stringResource);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // `getDialog` is only available once the dialog exists, so the title is set at this point
        // in the lifecycle.
        getDialog().setTitle(getString(R.string.quantitativeFeedback));
    }

    @Override
    public String getFragmentName() { return "Tutoring - Feedback Quant. Detail"; }
}
