package com.fennotra.news.view.fragment.tutoring;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.squareup.otto.Subscribe;
import com.fennotra.news.R;
import com.fennotra.news.mixin.BusProvider;
import com.fennotra.news.mixin.Utility;
import com.fennotra.news.model.events.tutor.AppointmentScheduleButtonClickEvent;
import com.fennotra.news.model.events.tutor.TutorAppointmentStartTimeEvent;
import com.fennotra.news.model.tutoring.Tutor;
import com.fennotra.news.model.tutoring.TutorAppointmentDataModel;
import com.fennotra.news.view.fragment.VoxyFragment;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.SortedSet;
import java.util.TimeZone;
import java.util.TreeSet;

/**
 * This screen lets the user pick start times. When scheduling, it limits them to the selected
 * tutor's free times on the chosen date and allows one choice. Otherwise it acts as a multi-select
 * filter.
 */
public class TutorScheduleAppointmentStartTimeFragment extends VoxyFragment {
    private LinearLayout  mStartTimeContainer;
    private Button         mSubmitButton;
    /*General Variables*/
    private SortedSet<String>       mSelectedStartTimes = new TreeSet<String>();
    /**
     * These are all tutor times that fall on the selected date. mValidTutorHours below is the
     * subset that passes the length rule and gets shown.
     */
    private ArrayList<Calendar> 	mValidTutorStartTimes  = new ArrayList<Calendar>();
    private ArrayList<Calendar> mValidTutorHours  = new ArrayList<Calendar>();
    private boolean             isUserSchedulingAppointment;
    private Tutor               mSelectedTutor;
    private String 	            mUserSelectedAppointmentDate;
    private int                 mUserSelectedAppointmentLength;
    //Event
    private TutorAppointmentStartTimeEvent mTutorAppointmentStartTimeEvent;
    private boolean             is24HourFormat;

    @Override
    public String getFragmentName() {
        return "Tutoring - Start Time";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(
                R.layout.fragment_tutor_schedule_appointment_start_time, container, false);

        is24HourFormat = android.text.format.DateFormat.is24HourFormat(getActivity());
        // Setup our start time event
        mTutorAppointmentStartTimeEvent = new TutorAppointmentStartTimeEvent();
        // This requires an arguments bundle; without one, getArguments returns null and this line
        // throws.
        isUserSchedulingAppointment = getArguments().getBoolean(
                "KEY_USER_IS_SCHEDULING_APPT", false);

        mSelectedTutor = (Tutor) getArguments().getSerializable("KEY_USER_SELECTED_TUTOR");

        mSubmitButton = (Button) rootView.findViewById(R.id.btn_tutoring_start_time_submit);
        mSubmitButton.setOnClickListener(new SubmitButtonListener());
        mStartTimeContainer = (LinearLayout) rootView.findViewById(R.id.container_start_times);

        return rootView;
    }

    // Restores users filter options from object passed in via Otto and populates
    // UI elements
    // accordingly. Highlights buttons of selected items.
    @Subscribe
    public void restoreTutorFilterRequestData(TutorAppointmentDataModel aEditedTutorAppointmentDataModel) {
        // We don't want to do anything here unless this fragment is visible.
        if (this.getUserVisibleHint()) {
            // Listeners and default colours are reset before any selection is restored below.
            setupStartTimes(mStartTimeContainer);

            if (isUserSchedulingAppointment) {
                // If the user has selected a length earlier we'll auto select it
                // here.
                if (aEditedTutorAppointmentDataModel.getLength() != null) {
                    // Only the first entry of the stored lengths is used.
                    mUserSelectedAppointmentLength = aEditedTutorAppointmentDataModel.getLength().first();
                }
                // Check the date user selected and make sure it's not null.
                if (aEditedTutorAppointmentDataModel.getDate() != null) {
                    // Grab the appointment date from model
                    mUserSelectedAppointmentDate = aEditedTutorAppointmentDataModel.getDate().first();
                }
                // If there is no tutor selected we can't load in valid times.
                if (mSelectedTutor != null) {
                    // Generate tutor times array for us to check against
                    generateValidTutorTimes();
                    // Find out valid tutor start times
                    generateValidTutorStartTimes();
                    // Show valid times
                    showValidHourButtons();
                }
            }

            // Checks previously edited times and restores to state
            // Clicks the button that the user previously selected and add to
            // selected time buffer.
            // Assumes selection is setup automatically above this code if user
            // has already selected a
            // length and date.
            if (aEditedTutorAppointmentDataModel.getStartTime() != null) {
                // performClick runs the same listener as a user tap. In scheduling mode each click
                // replaces the selection, so the last matching tag wins.
                for (String startTime : aEditedTutorAppointmentDataModel.getStartTime()) {
                    Button aButton = (Button) mStartTimeContainer.findViewWithTag(startTime);
                    // Let's make sure the button exists before performing click
                    if (aButton != null) {
                        aButton.performClick();
                    }
                }
            }
            else{
                for (String startTime : mSelectedStartTimes) {
                    Button aButton = (Button) mStartTimeContainer.findViewWithTag(startTime);
                    // Let's make sure the button exists before performing click
                    if (aButton != null) {
                        aButton.performClick();
                    }
                }
            }
            setupSubmitButtonState();
        }
    }

    /**
     * Finds children buttons of this layout and sets their onclick
     * listeners. The onclick listener highlights if the button is selected or
     * not and adds the selected time item to a selected time buffer.
     * 
     * @param aTimeContainer
     */
    private void setupStartTimes(LinearLayout aTimeContainer) {

        for (int i = 0; i < aTimeContainer.getChildCount(); i++) {
            View aChild = aTimeContainer.getChildAt(i);
            Button currentButton = (Button) aChild;

            // In 24 hour format, show the tag's time value as the label.
            if(is24HourFormat) {
                // In 24-hour mode the tag string is shown directly as the label.
                currentButton.setText(currentButton.getTag().toString());
            }

            currentButton.setOnClickListener(new StartTimeButtonListener());
            currentButton.setSelected(false);
            // Default (unselected) colors
            currentButton.setTextColor(getResources().getColor(R.color.font_content_color));
            setCheckmarkDrawable(currentButton, getResources().getColor(android.R.color.white));
        }
    }

    /**
     * This method will grab all the tutor times from the selected tutor and add
     * those on the selected date to the valid tutor start time ArrayList.
     */
    public void generateValidTutorTimes() {

        mValidTutorStartTimes.clear();
        SimpleDateFormat tutorDateFormatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        // Tutor times are read as UTC. The calendar below is set to UTC too, so the day fields
        // agree.
        tutorDateFormatter.setTimeZone(TimeZone.getTimeZone("UTC"));

        // Parse through ALL tutor times and determine which times match the
        // selected date
        for (String tutorTime : mSelectedTutor.times) {
            try {
                // Create new calendar obj with tutor date
                Calendar tutorDate = Calendar.getInstance();
                tutorDate.setTimeZone(TimeZone.getTimeZone("UTC"));
                tutorDate.setTime(tutorDateFormatter.parse(tutorTime));

                // Checks if selected appointment date is equal to tutor date
                if (isTutorDateEqualToSelectedDate(tutorDate)) {
                    // Add valid time hour and minutes to the start times array
                    mValidTutorStartTimes.add(tutorDate);
                }
            }
            catch (ParseException aError) {
                // An unparseable tutor time is skipped, and the rest are still processed.
                aError.printStackTrace();
            }
        }

    }

    /**
     * Collects the tutor times that fall on the selected day. For appointments
     * of 30 minutes or more, a following time on the same day is required.
     */
    public void generateValidTutorStartTimes() {
        mValidTutorHours.clear();
        // sort the arrayList chronologically
        Collections.sort(mValidTutorStartTimes);
        // grab the appointment date 
        Calendar appointmentDate = Calendar.getInstance();
        appointmentDate.setTimeZone(TimeZone.getTimeZone("UTC"));
        // The selected date is held as epoch milliseconds in a string, so it must be set from the
        // model before this runs; a null or non-numeric value throws NumberFormatException. The
        // day is read in UTC to match the parsed tutor times.
        appointmentDate.setTime(new Date(Long.parseLong(mUserSelectedAppointmentDate)));
        // compare days
        int dayToCheck = appointmentDate.get(Calendar.DAY_OF_YEAR);
        for (int i = 0; i < mValidTutorStartTimes.size(); i++) {
            if (mValidTutorStartTimes.get(i).get(Calendar.DAY_OF_YEAR) == dayToCheck) {
                // Lengths under 30 minutes accept every tutor time on the day. Longer lengths keep
                // a time only when the next sorted time falls on the same day, so the last time of
                // the day is always dropped. For example, with 09:00 and 09:30 and a length of 60,
                // only 09:00 stays.
                if(mUserSelectedAppointmentLength < 30)
                {
                    mValidTutorHours.add(mValidTutorStartTimes.get(i));
                }
                else
                {
                    if (i < mValidTutorStartTimes.size()-1)
                    {
                        if (mValidTutorStartTimes.get(i+1).get(Calendar.DAY_OF_YEAR) == dayToCheck)
                        {
                            mValidTutorHours.add(mValidTutorStartTimes.get(i));
                        }
                    }
                }
            }
        }
    }

    /**
     * Converts milliseconds to a formatted date String. Then compares it to the tutor date.
     * Returns true or false if they are equal
     * @param tutorDate
     * @return boolean true or false
     */
    private boolean isTutorDateEqualToSelectedDate(Calendar tutorDate) {
        SimpleDateFormat comparisonFormat = Utility.getDateFormat("yyyy-MM-dd");
        // Both sides are reduced to a yyyy-MM-dd string, so only the calendar day is compared, not
        // the time.
        return comparisonFormat.format(tutorDate.getTime()).equals(
                comparisonFormat.format(new Date(Long.parseLong(mUserSelectedAppointmentDate))));

    }

    /**
     * This method will show only valid hour buttons and hide invalid ones.
     */
    public void showValidHourButtons() {
        // Initialize variables.
        SimpleDateFormat tutorDateFormat;
        if (is24HourFormat) {
            tutorDateFormat = Utility.getDateFormat("HH:mm");
        }
        else {
            tutorDateFormat = Utility.getDateFormat("hh:mmaa");
        }
        // Get the time container, look through the children and hide all of
        // them.
        for (int i = 0; i < mStartTimeContainer.getChildCount(); i++) {
            // Hide everything first so children past the count of valid hours stay hidden.
            mStartTimeContainer.getChildAt(i).setVisibility(View.GONE);
        }
        // Date format used for the button tags.
        SimpleDateFormat tutorTimeFormat = Utility.getDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        // Loop through valid start times generated
        for (int i = 0; i < mValidTutorHours.size(); i++) {
            // Buttons are reused by position: the i-th child shows the i-th valid hour. Valid
            // hours beyond the number of children get no button.
            if (mStartTimeContainer.getChildAt(i) != null) {

                Button aStartTimeButton = (Button) mStartTimeContainer.getChildAt(i);
                aStartTimeButton.setVisibility(View.VISIBLE);
                aStartTimeButton.setText(tutorDateFormat.format(mValidTutorHours.get(i)
                        .getTime()));
                // The tag is what gets submitted and what restore looks up with findViewWithTag,
                // so it must match the strings stored in the model's start times.
                aStartTimeButton.setTag(tutorTimeFormat.format(mValidTutorHours.get(i).getTime()));

            }
        }
    }

    private void setupStartTimeButtonState() {
        // Reset all buttons to the default color
        for (int i = 0; i < mStartTimeContainer.getChildCount(); i++) {
            Button aStartTimeButton = (Button) mStartTimeContainer.getChildAt(i);
            aStartTimeButton.setTextColor(getResources().getColor(R.color.font_content_color));
            setCheckmarkDrawable(aStartTimeButton, getResources().getColor(android.R.color.white));
        }
        // Now mark all buttons corresponding to the selected start times with the primary color
        for (String selectedTime : mSelectedStartTimes) {
            // Every selected time must have a button with that tag here, or the cast result is
            // null.
            Button aStartTimeButton = (Button) mStartTimeContainer.findViewWithTag(selectedTime);
            aStartTimeButton.setTextColor(getResources().getColor(R.color.primary));
            setCheckmarkDrawable(aStartTimeButton, getResources().getColor(R.color.primary));
        }

        setupSubmitButtonState();
    }

    private void setupSubmitButtonState() {

        // An empty selection blocks submit only when scheduling. Outside scheduling, submitting
        // nothing is allowed.
        if (mSelectedStartTimes.isEmpty() && isUserSchedulingAppointment) {
            mSubmitButton.setEnabled(false);
        }
        else {
            mSubmitButton.setEnabled(true);
        }
    }

    private void setCheckmarkDrawable(Button start_time, int color) {
        Drawable d = getResources().getDrawable(R.drawable.ic_correct);
        // mutate gives this button its own drawable state, so the colour filter does not tint the
        // checkmark on every other button that shares the resource.
        d.mutate();
        d.clearColorFilter();
        d.setColorFilter(color, PorterDuff.Mode.MULTIPLY);
        start_time.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        start_time.setCompoundDrawablesWithIntrinsicBounds(null, null, d, null);
    }

    /*********************************************************************************
     * LISTENERS
     *********************************************************************************/
    private class StartTimeButtonListener implements View.OnClickListener {
        @Override
        public void onClick(View startTimeView) {
            // Toggles selected state so we can mark
            // this specific button as resposnible for user setting filter
            // and let Android figure out press/selected states at runtime.
            startTimeView.setSelected(!startTimeView.isSelected());

            // If user selected this button
            if (startTimeView.isSelected()) {
                // Add to start_time tags to selected array as we will post an
                // array of string to
                mSelectedStartTimes.add(startTimeView.getTag().toString());
                ((Button) startTimeView)
                        .setTextColor(getResources().getColor(R.color.primary));
                setCheckmarkDrawable(((Button) startTimeView),
                        getResources().getColor(R.color.primary));
                Log.e("TutorScheduleStart", "Selected - " + startTimeView.getTag());
            }
            else {
                // Unselect if already selected
                mSelectedStartTimes.remove(startTimeView.getTag().toString());
                ((Button) startTimeView).setTextColor(getResources().getColor(
                        R.color.font_content_color));
                setCheckmarkDrawable(((Button) startTimeView),
                        getResources().getColor(android.R.color.white));
                Log.e("TutorScheduleStart", "Un-Selected - " + startTimeView.getTag());

            }
            // When scheduling, the set is reduced to the tag just clicked, so at most one start
            // time is ever held. Clicking an already selected button therefore keeps it in the set
            // rather than removing it.
            if (isUserSchedulingAppointment) {
                mSelectedStartTimes.clear();
                mSelectedStartTimes.add(startTimeView.getTag().toString());
                setupStartTimeButtonState();
            }

            Log.e("TutorScheduleStart",
                    "Selected Times: " + Arrays.deepToString(mSelectedStartTimes.toArray()));
        }
    }

    private class SubmitButtonListener implements View.OnClickListener {
        @Override
        public void onClick(View submitButton) {
            mTutorAppointmentStartTimeEvent.setAppointmentStartTime(mSelectedStartTimes);
            // Post event
            BusProvider.post(mTutorAppointmentStartTimeEvent);
            // If user is not editing for the purpose of scheduling an
            // appointment, pop fragment and return. If they
            // were then post that they clicked the appointment thing.
            if (isUserSchedulingAppointment) {
                // In scheduling mode a second event is posted so the flow continues, instead of
                // leaving this screen.
                BusProvider.post(new AppointmentScheduleButtonClickEvent(submitButton.getId(),
                        isUserSchedulingAppointment));
            }
            else {

                // When only editing a filter, returning to the previous screen ends the edit.
                getFragmentManager().popBackStack();
            }
        }
    }

}
