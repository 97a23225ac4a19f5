/*
 * Shows one finished tutoring appointment, with the tutor's photo, name and session length, short
 * score and written feedback, and a form where the learner rates the feedback as helpful or not
 * and adds comments. The appointment arrives as an argument in `onCreate`, which also reports
 * unread feedback as read. `onCreateView` fills every section from that appointment and makes each
 * section open its detail dialog on tap. It also locks the form if the learner already answered.
 * Submitting disables the button, shows a progress dialog and posts a `PostTutorFeedbackEvent` on
 * the bus. `onTutorFeedbackLoadedEvent` then dismisses the dialog and either locks the form or
 * re-enables the button.
 */
package com.fennotra.news.view.fragment.tutoring;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.analytics.HitBuilders;
import com.squareup.otto.Subscribe;
import com.squareup.picasso.Picasso;
import com.fennotra.news.AppController;
import com.fennotra.news.R;
import com.fennotra.news.api.VoxyApiHelper;
import com.fennotra.news.mixin.BusProvider;
import com.fennotra.news.model.events.tutor.PostTutorFeedbackEvent;
import com.fennotra.news.model.events.tutor.TutorFeedbackLoadedEvent;
import com.fennotra.news.model.tutoring.Appointment;
import com.fennotra.news.view.fragment.VoxyFragment;
import com.fennotra.news.view.fragment.VoxyProgressDialog;

public class TutorFeedbackDetailFragment extends VoxyFragment implements RadioGroup.OnCheckedChangeListener {

    /** CONSTANTS **/
    public static final String KEY_APPOINTMENT_DATA = " KEY_APPOINTMENT_DATA";

    /**
     * The tutor bio, score and written-feedback dialogs all share this tag.
     */
    public static final String TAG_FEEDBACK_DIALOG = " TAG_FEEDBACK_DIALOG";
    public static final String TAG_PROGRESS_DIALOG = " TAG_PROGRESS_DIALOG";

    /** LOCAL VAR **/
    private Appointment mAppointment;

    /** VIEW **/
    private Button mSubmitFeedbackButton;
    /**
     * Together with the radio group, this is disabled once feedback is submitted or was already
     * given.
     */
    private EditText mLearnerFeedbackCommentsEditText;
    private RadioGroup mRateFeedbackRadioGroup;

    /**
     * Defaults to false and is only changed by `onCheckedChanged`, so it reflects the last radio
     * button the learner checked.
     */
    private boolean isTutorFeedbackHelpful;
    /**
     * Null until the first submission, which lets the result handler skip dismissal when no
     * progress dialog was shown.
     */
    private VoxyProgressDialog mProgressDialog;

    /*
     * Override Methods
     */

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // `getTutorFeedback` must be non-null here, because its read flag is checked without a
        // null guard.
        super.onCreate(savedInstanceState);

        //get data
        mAppointment = (Appointment) getArguments().getSerializable(KEY_APPOINTMENT_DATA);

        // Nothing here marks the local appointment as read, so a recreated fragment with the same
        // arguments logs the event and calls the API again.
        if(!mAppointment.getTutorFeedback().getRead()){
            //log event to google analytics
            createGoogleAnalyticsEvent("student_feedback_read");

            //update api that user has read feedback
            VoxyApiHelper.INSTANCE.setFeedbackRead(mAppointment.getId());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //inflating the layout, setting views, getting views
        View v = inflater.inflate(R.layout.fragment_tutor_feedback_detail, container, false);

        /** tutor bio details container **/
        LinearLayout tutorBioDetailsContainer = (LinearLayout) v.findViewById(R.id.tutor_bio_details_container);
        // Each of the three sections follows the same pattern: tapping it opens a dialog, then its
        // contents are filled from `mAppointment`.
        tutorBioDetailsContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                displayTutorBioDialog();
            }
        });
        setupTutorBioDetails(tutorBioDetailsContainer);

        /** tutor quant feedback container **/
        LinearLayout tutorQuantFeedbackContainer = (LinearLayout) v.findViewById(R.id.tutor_quant_feedback_container);
        tutorQuantFeedbackContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                displayQuantFeedbackDialog();
            }
        });
        setupQuantFeedbackDetails(tutorQuantFeedbackContainer);

        /** tutor qual feedback container **/
        LinearLayout tutorQualFeedbackContainer = (LinearLayout) v.findViewById(R.id.tutor_qual_feedback_container);
        tutorQualFeedbackContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                displayQualFeedbackDialog();
            }
        });
        setupQualFeedbackDetails(tutorQualFeedbackContainer);

        final LinearLayout learnerFeedbackContaier = (LinearLayout) v.findViewById(R.id.tutor_learner_feedback_container);

        // A no-show appointment shows the no-show notice and hides both feedback sections and the
        // learner form. The tutor bio stays visible.
        if( mAppointment.getTutorFeedback() != null && mAppointment.getTutorFeedback().getNoShow()) {
            //if no show enable view and hide the feedback options && learner feedback submit button
            v.findViewById(R.id.txt_learner_appointment_no_show).setVisibility(View.VISIBLE);
            tutorQualFeedbackContainer.setVisibility(View.GONE);
            tutorQuantFeedbackContainer.setVisibility(View.GONE);
            learnerFeedbackContaier.setVisibility(View.GONE);
        }

        /** submit button **/
        mSubmitFeedbackButton = (Button) v.findViewById(R.id.btn_submit_student_feedback);
        mSubmitFeedbackButton.setOnClickListener(new SubmitFeedbackClickListener());

        /** comment text box **/
        mLearnerFeedbackCommentsEditText = (EditText) v.findViewById(R.id.commentsEditText);

        /** radio group **/
        mRateFeedbackRadioGroup = (RadioGroup) v.findViewById(R.id.radioGroup);
        mRateFeedbackRadioGroup.setOnCheckedChangeListener(this);

        // `getHelpful` is a string, and any non-null value means the learner already answered.
        // `parseBoolean` treats "true" in any case as helpful and every other string, such as
        // "false" or "yes", as not helpful.
        if( mAppointment.getUserFeedback() != null && null != mAppointment.getUserFeedback().getHelpful()) {
            // show the feedback from the learner and remove the opportunity to resubmit
            boolean feedback = Boolean.parseBoolean(mAppointment.getUserFeedback().getHelpful());
            int radioButtonId = feedback == true ? R.id.helpful : R.id.notHelpful;

            if(mAppointment.getUserFeedback().getComments() != null) {
                mLearnerFeedbackCommentsEditText.setText(mAppointment.getUserFeedback().getComments());
            } else {
                // A learner who gave no comment sees a single space instead of an empty field.
                mLearnerFeedbackCommentsEditText.setText(" ");
            }

            // The listener set above is already attached, so this call also runs
            // `onCheckedChanged`. That sets `isTutorFeedbackHelpful` and enables the submit
            // button, which is why hiding the button must come after this line.
            mRateFeedbackRadioGroup.check(radioButtonId);

            mSubmitFeedbackButton.setVisibility(View.GONE);
            mLearnerFeedbackCommentsEditText.setEnabled(false);
            // Disables each child of the group so the stored answer cannot be changed.
            for (int i = 0; i < mRateFeedbackRadioGroup.getChildCount(); i++) {
                mRateFeedbackRadioGroup.getChildAt(i).setEnabled(false);
            }
        }

        return v;
    }

    /**
     * Handles Otto bus event.
     */
    @Subscribe
    public void onTutorFeedbackLoadedEvent(final TutorFeedbackLoadedEvent response) {
        // Runs for every `TutorFeedbackLoadedEvent` the bus delivers while this fragment is
        // registered, whether or not this fragment started the submission.
        if( mProgressDialog != null ) {
            mProgressDialog.dismiss();
        }

        // On success the form is locked the same way as for an earlier answer. On failure only the
        // button is re-enabled, because `SubmitFeedbackClickListener` disabled it and left the
        // inputs editable.
        if (response.isSuccess()) {
            //hide submit button
            mSubmitFeedbackButton.setVisibility(View.GONE);
            mLearnerFeedbackCommentsEditText.setEnabled(false);
            for (int i = 0; i < mRateFeedbackRadioGroup.getChildCount(); i++) {
                mRateFeedbackRadioGroup.getChildAt(i).setEnabled(false);
            }

            //update confirmation
            Toast.makeText(getActivity().getApplicationContext(), getString(R.string.feedbackSubmitted), Toast.LENGTH_LONG).show();
        }else{
            //re-enable submit button
            mSubmitFeedbackButton.setEnabled(true);

            //output error
            Toast.makeText(getActivity().getApplicationContext(), getString(R.string.failedToConnect), Toast.LENGTH_LONG).show();
        }
    }

    /*
     * Custom Methods
     */
    private void setupQualFeedbackDetails(LinearLayout tutorQualFeedbackContainer) {
        TextView tutorQualFeedbackTargeted = (TextView) tutorQualFeedbackContainer.findViewById(R.id.txt_tutor_qual_feedback_targeted);
        // Both texts are set as they are, so null values give empty views here. The
        // written-feedback dialog instead maps null to an empty string itself.
        tutorQualFeedbackTargeted.setText(mAppointment.getTutorFeedback().getFreeform());

        TextView qualFeedbackNextSteps = (TextView) tutorQualFeedbackContainer.findViewById(R.id.txt_tutor_qual_feedback_next_steps);
        qualFeedbackNextSteps.setText(mAppointment.getTutorFeedback().getNext());
    }

    private void setupQuantFeedbackDetails(LinearLayout tutorQuantFeedbackContainer) {
        TextView quantFeedbackGrammar = (TextView) tutorQuantFeedbackContainer.findViewById(R.id.txt_tutor_quant_feedback_grammar);
        // The five views show grammar, vocabulary, pronunciation, listening and fluency, in that
        // order, using the same score-to-label mapping as the score dialog.
        quantFeedbackGrammar.setText(getStringForFeedback(mAppointment.getTutorFeedback().getGrammar(), tutorQuantFeedbackContainer.getContext()));

        TextView quantFeedbackVocab = (TextView) tutorQuantFeedbackContainer.findViewById(R.id.txt_tutor_quant_feedback_vocab);
        quantFeedbackVocab.setText(getStringForFeedback(mAppointment.getTutorFeedback().getVocabulary(), tutorQuantFeedbackContainer.getContext()));

        TextView quantFeedbackFluency = (TextView) tutorQuantFeedbackContainer.findViewById(R.id.txt_tutor_quant_feedback_speaking);
        quantFeedbackFluency.setText(getStringForFeedback(mAppointment.getTutorFeedback().getPronounciation(), tutorQuantFeedbackContainer.getContext()));

        TextView quantFeedbackComprehension = (TextView) tutorQuantFeedbackContainer.findViewById(R.id.txt_tutor_quant_feedback_listening);
        quantFeedbackComprehension.setText(getStringForFeedback(mAppointment.getTutorFeedback().getListening(), tutorQuantFeedbackContainer.getContext()));

        TextView quantFeedbackSpoken = (TextView) tutorQuantFeedbackContainer.findViewById(R.id.txt_tutor_quant_feedback_fluency);
        quantFeedbackSpoken.setText(getStringForFeedback(mAppointment.getTutorFeedback().getFluency(), tutorQuantFeedbackContainer.getContext()));
    }

    private void setupTutorBioDetails(LinearLayout tutorBioDetailsContainer) {
        ImageView tutorImage = (ImageView) tutorBioDetailsContainer.findViewById(R.id.img_tutor);
        // Picasso loads the tutor image from its URL in the background and sets it on the view
        // when it arrives.
        Picasso.get()
                .load(mAppointment.getTutor().getImageUrlMobile())
                .into(tutorImage);

        TextView tutorName = (TextView) tutorBioDetailsContainer.findViewById(R.id.txt_tutor_name);
        tutorName.setText(mAppointment.getTutor().getName());

        TextView appointmentLength = (TextView) tutorBioDetailsContainer.findViewById(R.id.txt_tutor_apptointment_length);
        // The `minuteSession` format string receives the appointment's duration as its single
        // argument.
        appointmentLength.setText(String.format(getString(R.string.minuteSession), mAppointment.getDuration()));
    }

    private void displayTutorBioDialog() {
        Bundle bundle = new Bundle();
        // `TutorBioDetailDialogFragment` receives the tutor under "KEY_TUTOR" directly, rather
        // than through a `newInstance` factory like the two feedback dialogs.
        bundle.putSerializable("KEY_TUTOR", mAppointment.getTutor());

        TutorBioDetailDialogFragment fragment = new TutorBioDetailDialogFragment();
        fragment.setArguments(bundle);
        fragment.show(getFragmentManager(), TAG_FEEDBACK_DIALOG);

        //log event to google analytics
        createGoogleAnalyticsEvent("view_tutor_bio_dialog");
    }

    private void displayQuantFeedbackDialog() {
        FeedbackQuantDetail fragment = FeedbackQuantDetail.newInstance(mAppointment.getTutorFeedback());
        fragment.show(getFragmentManager(), TAG_FEEDBACK_DIALOG);

        //log event to google analytics
        createGoogleAnalyticsEvent("view_quant_feedback_dialog");
    }

    private void displayQualFeedbackDialog() {
        FeedbackQualDetail fragment = FeedbackQualDetail.newInstance(mAppointment.getTutorFeedback());
        fragment.show(getFragmentManager(), TAG_FEEDBACK_DIALOG);

        //log event to google analytics
        createGoogleAnalyticsEvent("view_qual_feedback_dialog");
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        // Any checked id other than `helpful` counts as not helpful.
        isTutorFeedbackHelpful = (checkedId == R.id.helpful);

        //enable submit button
        mSubmitFeedbackButton.setEnabled(true);
    }

    /**
     * Scores 1 to 3 each have their own label, and every other value shows `feedback0`.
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

    private void showProgressDialog() {
        Bundle bundle = new Bundle();
        // The progress dialog reads its text from the "KEY_MESSAGE" argument.
        bundle.putString("KEY_MESSAGE", getString(R.string.pleasewait));
        mProgressDialog = new VoxyProgressDialog();
        mProgressDialog.setArguments(bundle);
        mProgressDialog.show(getFragmentManager(), TAG_PROGRESS_DIALOG);
    }

    private void createGoogleAnalyticsEvent(String method){
        // Every event shares the category "live_tutoring", the action "feedback" and the value 1,
        // and only the label passed in tells them apart.
        AppController.Companion.get().getTracker().send(new HitBuilders.EventBuilder() // create event builder
                .setCategory("live_tutoring") // category name
                .setAction("feedback") // action name
                .setLabel(method) // event label
                .setValue(1L) // amount...always 1
                .build());
    }

    /*
     * Override Methods - VoxyFragment
     */
    @Override
    public String getFragmentName() {
        return "Tutoring - Feedback Detail";
    }

    /*
     * Private Class
     */
    private class SubmitFeedbackClickListener implements View.OnClickListener {

        /**
         * The steps run in order: log the event, disable the button against repeat taps, show the
         * progress dialog and then post the request. The rating is sent as "true" or "false", and
         * the comments are sent as typed, possibly empty.
         */
        @Override
        public void onClick(View v) {
            //log event to google analytics
            createGoogleAnalyticsEvent("tutor_feedback_given");

            //disable the button
            v.setEnabled(false);

            //show progress spinner
            showProgressDialog();

            //send feedback to API
            BusProvider.INSTANCE.post(new PostTutorFeedbackEvent(mAppointment.getId(), String.valueOf(isTutorFeedbackHelpful), mLearnerFeedbackCommentsEditText.getText().toString()));
        }
    }
}
