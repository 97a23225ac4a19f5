/*
 * Lets the learner pick exactly one focus for a tutoring session from buttons that already sit in
 * the layout's focus container, then posts that choice on the bus. `setupFocusButtons` resets
 * every button to its unselected style and attaches a click listener. A click resets all buttons
 * first and then toggles the clicked one. Selection stores the button's text and tag, shows a
 * description for the tag and enables the submit button. Submitting posts the stored focus and
 * tag, then a button-click event.
 */
package com.fennotra.news.view.fragment.tutoring;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennotra.news.R;
import com.fennotra.news.mixin.BusProvider;
import com.fennotra.news.model.events.tutor.AppointmentScheduleButtonClickEvent;
import com.fennotra.news.model.events.tutor.TutorAppointmentFocusEvent;
import com.fennotra.news.view.fragment.VoxyFragment;

public class TutorScheduleAppointmentFocusFragment extends VoxyFragment {

    private TextView mDescriptionText;
    private LinearLayout mFocusContainer;

    /**
     * Both values are null until a button is selected, and are reset to empty strings when the
     * selected button is clicked again.
     */
    private String mSelectedFocus;
    private String mSelectedSlug;

    private Button mSubmitButton;
    /**
     * One instance is created per view and reused, so each submit posts the same object with its
     * fields overwritten.
     */
    private TutorAppointmentFocusEvent mTutorAppointmentFocusEvent;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        //inflating the layout, setting views, getting views
        View v = inflater.inflate(R.layout.fragment_tutor_schedule_appointment_focus, container, false);

        //model for capturing and sending user selection info to parent
        mTutorAppointmentFocusEvent = new TutorAppointmentFocusEvent();

        //view / buttons
        mFocusContainer = (LinearLayout) v.findViewById(R.id.focus_container);
        mDescriptionText = (TextView) v.findViewById(R.id.txt_tutor_focus_description);

        /** Bottom Button **/
        mSubmitButton = (Button) v.findViewById(R.id.btn_tutoring_focus_submit);
        mSubmitButton.setOnClickListener(new SubmitButtonListener());
        // Submit starts disabled, so it cannot post before a focus is chosen.
        mSubmitButton.setEnabled(false);

        //styling buttons
        setupFocusButtons();

        return v;
    }

    //styling tags
    private void setupFocusButtons() {
        Button buttonQuick;

        // Every child of the focus container is cast to `Button`, so the container must hold
        // buttons only.
        for(int i = 0; i < mFocusContainer.getChildCount(); i++){
            buttonQuick = (Button) mFocusContainer.getChildAt(i);
            buttonQuick.setOnClickListener(new FocusButtonListener());

            buttonQuick.setTextColor(getResources().getColor(R.color.font_content_color));
            setCheckmarkDrawable(buttonQuick, getResources().getColor(android.R.color.white));
            buttonQuick.setSelected(false);
        }
    }
    /**
     * Matches the tag without regard to case. An unknown tag returns an empty string, which clears
     * the description.
     */
    private String getFocusDescription(String tag) {

        String descriptionFromResources = "";

        if (tag.equalsIgnoreCase("grammar")) {
            descriptionFromResources = getString(R.string.grammarDescription);
        }else if (tag.equalsIgnoreCase("conversation")) {
            descriptionFromResources = getString(R.string.conversationDescription);
        }else if (tag.equalsIgnoreCase("oral")) {
            descriptionFromResources = getString(R.string.oralDescription);
        } else if (tag.equalsIgnoreCase("role_play")) {
            descriptionFromResources = getString(R.string.roleplayDescription);
        } else if (tag.equalsIgnoreCase("writing")) {
            descriptionFromResources = getString(R.string.writingDescription);
        }


        return descriptionFromResources;
    }

    private void setCheckmarkDrawable(Button quickButton, int colorId){
        Drawable oldDrawable;
        Drawable newDrawable;

        oldDrawable = this.getResources().getDrawable(R.drawable.ic_correct);
        // `mutate` gives this drawable its own state, so tinting one button's checkmark does not
        // recolour the others loaded from the same resource.
        newDrawable  = oldDrawable.mutate();

        newDrawable.clearColorFilter();
        newDrawable.setColorFilter(colorId, PorterDuff.Mode.MULTIPLY);
        quickButton.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        // The checkmark goes on the right-hand side, tinted by multiplying with the given colour,
        // white when unselected and primary when selected.
        quickButton.setCompoundDrawablesWithIntrinsicBounds(null, null, newDrawable, null);
    }

    /*
     * Override Methods - VoxyFragment
     */
    @Override
    public String getFragmentName() {
        return "Tutoring - Session Focus";
    }

    /*
     * Private Classes
     */
    private class FocusButtonListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {

            //checking / unchecking
            boolean wasSelected = v.isSelected();
            // The clicked button's state is read before the reset, because the reset clears it.
            // Clicking an unselected button selects only that one, and clicking the selected
            // button leaves none selected.
            setupFocusButtons(); //reset all other button
            v.setSelected(!wasSelected); //checking / unchecking button

            if(v.isSelected()){
                //update selected tag
                mSelectedFocus = ((Button)v).getText().toString();
                // The slug comes from the view's tag and picks the description shown.
                mSelectedSlug = v.getTag().toString();

                //updating button styling
                ((Button)v).setTextColor(getResources().getColor(R.color.primary));
                setCheckmarkDrawable((Button)v, getResources().getColor(R.color.primary));

                //updating description text
                mDescriptionText.setText(getFocusDescription(mSelectedSlug));

                //enable submit button
                mSubmitButton.setEnabled(true);
            }else{
                //update focus
                mSelectedFocus = "";
                mSelectedSlug = "";
                // With nothing selected, submit is disabled again.
                mSubmitButton.setEnabled(false);

                //updating button styling
                ((Button)v).setTextColor(getResources().getColor(R.color.font_content_color));
                setCheckmarkDrawable((Button)v, getResources().getColor(android.R.color.white));
            }
        }
    }

    private class SubmitButtonListener implements View.OnClickListener{
        @Override
        public void onClick(View v) {

            //update and send out event model
            mTutorAppointmentFocusEvent.setAppointmentFocus(mSelectedFocus);
            mTutorAppointmentFocusEvent.setAppointmentSlug(mSelectedSlug);
            // The focus event is posted before the button-click event, so anything handling both
            // receives the selection first.
            BusProvider.INSTANCE.post(mTutorAppointmentFocusEvent);

            //send out event for screen moving
            BusProvider.INSTANCE.post(new AppointmentScheduleButtonClickEvent(v.getId(), true));

        }
    }
}
