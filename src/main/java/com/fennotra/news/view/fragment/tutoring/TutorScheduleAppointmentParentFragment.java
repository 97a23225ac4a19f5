/*
 * Drives booking from the first tutoring tab. It requests tutor availability once, lists a button
 * per tutor and free day, and on a tap posts the tutor, the day, a length if none is set, and a
 * ScheduleAppointmentWithTutorEvent. An AppointmentStepButtonClickEvent carrying the day buttons'
 * id pushes the focus step; the focus and start-time submit events then push the start-time step
 * and show the confirmation built from the activity's TutorAppointmentDataModel. Book posts the
 * request and handles its result.
 */
package com.fennotra.news.view.fragment.tutoring;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.squareup.otto.Subscribe;
import com.fennotra.news.R;
import com.fennotra.news.mixin.BusProvider;
import com.fennotra.news.mixin.Utility;
import com.fennotra.news.model.events.tutor.AppointmentScheduleButtonClickEvent;
import com.fennotra.news.model.events.tutor.AppointmentStepButtonClickEvent;
import com.fennotra.news.model.events.tutor.BookTutorAppointmentLoadedEvent;
import com.fennotra.news.model.events.tutor.BookTutoringAppointmentButtonClickEvent;
import com.fennotra.news.model.events.tutor.GetTutorAvailabilityEvent;
import com.fennotra.news.model.events.tutor.PopBackStackEvent;
import com.fennotra.news.model.events.tutor.PostBookTutorAppointmentEvent;
import com.fennotra.news.model.events.tutor.ScheduleAppointmentWithTutorEvent;
import com.fennotra.news.model.events.tutor.TutorAppointmentDateEvent;
import com.fennotra.news.model.events.tutor.TutorAppointmentLengthEvent;
import com.fennotra.news.model.events.tutor.TutorAvailabilityLoadedEvent;
import com.fennotra.news.model.tutoring.Tutor;
import com.fennotra.news.model.tutoring.TutorAppointmentDataModel;
import com.fennotra.news.view.activity.TutoringActivity;
import com.fennotra.news.view.fragment.VoxyFragment;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;
import java.util.TimeZone;
import java.util.TreeSet;

/**
 * The first tab: the free tutors by day; picking one (past the activity's credit check) leads
 * through the session focus and the start time to a confirmation that books the session.
 */
public class TutorScheduleAppointmentParentFragment extends VoxyFragment {

    private View mTutorChoice;
    private LinearLayout mTutorList;
    private View mSteps;
    private View mConfirm;
    private TextView mConfirmText;
    private Button mBookButton;
    /**
     * Set when a day button is tapped and read by the start-time step's arguments, the
     * confirmation and book.
     */
    private Tutor mSelectedTutor;
    /**
     * Keeps onResume from reloading on every return; the reload after a booking calls
     * requestTutors directly and so bypasses it.
     */
    private boolean mTutorsRequested;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_tutor_schedule_appointment_parent, container, false);
        mTutorChoice = v.findViewById(R.id.tutor_choice);
        mTutorList = (LinearLayout) v.findViewById(R.id.tutor_list);
        mSteps = v.findViewById(R.id.tutor_schedule_step);
        mConfirm = v.findViewById(R.id.tutor_confirm);
        mConfirmText = (TextView) v.findViewById(R.id.txt_tutor_confirm);
        mBookButton = (Button) v.findViewById(R.id.btn_tutoring_book);
        mBookButton.setOnClickListener(button -> book());
        // Each step goes on the back stack; with none left, the tutor choice shows again.
        getChildFragmentManager().addOnBackStackChangedListener(() -> {
            mTutorChoice.setVisibility(getChildFragmentManager().getBackStackEntryCount() == 0 ? View.VISIBLE : View.GONE);
            // Any back-stack change also resets the steps to visible and hides the confirmation.
            // The confirmation has no entry of its own, so Back from it pops the start-time step
            // and lands on the focus step.
            mSteps.setVisibility(View.VISIBLE);
            mConfirm.setVisibility(View.GONE);
        });
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!mTutorsRequested) {
            requestTutors();
        }
    }

    private TutorAppointmentDataModel model() {
        // The booking data is owned by the host, which must be a TutoringActivity; this fragment
        // only reads it.
        return ((TutoringActivity) requireActivity()).getTutorFilterRequestData();
    }

    private void requestTutors() {
        mTutorsRequested = true;
        // getOffset gives the current offset in milliseconds, daylight saving included; dividing
        // by 60000 sends minutes, e.g. UTC+5:30 gives "330" and UTC-5 gives "-300".
        String offset = String.valueOf(TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 60000);
        BusProvider.post(new GetTutorAvailabilityEvent(offset, model().generateRequestLength(), "", ""));
    }

    @Subscribe
    public void onTutorAvailabilityLoaded(TutorAvailabilityLoadedEvent event) {
        // Cleared even when the load fails, so a failure shows the none text rather than stale
        // tutors; a tutor whose times all fail to parse adds no buttons and counts toward the same
        // empty case.
        mTutorList.removeAllViews();
        if (event.isSuccess()) {
            for (Tutor tutor : event.getTutors()) {
                addTutorDays(tutor);
            }
        }
        if (mTutorList.getChildCount() == 0) {
            TextView none = new TextView(getContext());
            none.setText(R.string.tutor_none);
            mTutorList.addView(none);
        }
    }

    /** One button for each day on which the tutor has free times (UTC), in the learner's zone. */
    private void addTutorDays(final Tutor tutor) {
        SimpleDateFormat utc = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        utc.setTimeZone(TimeZone.getTimeZone("UTC"));
        // Days are keyed by their formatted text, and the first listed time on a day is the one
        // its button carries: times at 09:00 and 14:00 on the same shown day give one button
        // holding the 09:00 instant.
        SimpleDateFormat dayFormat = Utility.getDateFormat("E, MMMM d");
        Set<String> days = new HashSet<>();
        for (String time : tutor.times) {
            final Date date;
            try {
                date = utc.parse(time);
            } catch (ParseException e) {
                continue;
            }
            String day = dayFormat.format(date);
            if (days.add(day)) {
                Button button = new Button(getContext());
                button.setId(R.id.btn_tutoring_schedule_appointment);
                button.setText(getString(R.string.tutor_day, tutor.name, day));
                button.setOnClickListener(view -> scheduleWith(tutor, date));
                mTutorList.addView(button);
            }
        }
    }

    /** The tutor and the day go into the activity's model; the activity then checks the credits. */
    private void scheduleWith(Tutor tutor, Date date) {
        mSelectedTutor = tutor;
        BusProvider.post(tutor);
        TutorAppointmentDateEvent dateEvent = new TutorAppointmentDateEvent();
        // The day travels as the chosen instant's epoch milliseconds, as a string in a one-element
        // sorted set.
        dateEvent.setAppointmentDate(new TreeSet<>(Collections.singleton(String.valueOf(date.getTime()))));
        BusProvider.post(dateEvent);
        // A length already in the model is kept; otherwise the tutor's first offered length is
        // posted, and an empty appointment_lengths array throws here.
        if (model().getLength() == null) {
            TutorAppointmentLengthEvent lengthEvent = new TutorAppointmentLengthEvent();
            lengthEvent.setAppointmentLength(new TreeSet<>(Collections.singleton(tutor.appointment_lengths[0])));
            BusProvider.post(lengthEvent);
        }
        // Posted last so that, with the bus delivering in post order, the tutor, day and length
        // are handled before it.
        BusProvider.post(new ScheduleAppointmentWithTutorEvent());
    }

    @Subscribe
    public void onAppointmentStepButtonClick(AppointmentStepButtonClickEvent event) {
        if (event.getButton() == R.id.btn_tutoring_schedule_appointment) {
            showStep(new TutorScheduleAppointmentFocusFragment());
        }
    }

    @Subscribe
    public void onAppointmentScheduleButtonClick(AppointmentScheduleButtonClickEvent event) {
        if (event.getButton() == R.id.btn_tutoring_focus_submit) {
            Bundle args = new Bundle();
            // The start-time step learns from its arguments that it serves a booking and which
            // tutor was picked.
            args.putBoolean("KEY_USER_IS_SCHEDULING_APPT", true);
            args.putSerializable("KEY_USER_SELECTED_TUTOR", mSelectedTutor);
            Fragment startTime = new TutorScheduleAppointmentStartTimeFragment();
            startTime.setArguments(args);
            showStep(startTime);
        } else if (event.getButton() == R.id.btn_tutoring_start_time_submit) {
            TutorAppointmentDataModel model = model();
            try {
                mConfirmText.setText(getString(R.string.tutor_confirm, mSelectedTutor.name,
                        model.generateConfirmationDate(), model.generateConfirmationStartTime(), model.getFocus()));
            } catch (ParseException e) {
                // If the model's date or start time fails to parse, the confirmation stays hidden
                // and the start-time step remains on screen.
                return;
            }
            mSteps.setVisibility(View.GONE);
            mConfirm.setVisibility(View.VISIBLE);
        }
    }

    private void showStep(Fragment step) {
        // replace keeps one step in the container at a time, and addToBackStack lets Back restore
        // the previous one; popping the last brings back the tutor list through the listener in
        // onCreateView.
        getChildFragmentManager().beginTransaction().replace(R.id.tutor_schedule_step, step).addToBackStack(null).commit();
    }

    private void book() {
        TutorAppointmentDataModel model = model();
        // Disabled until the result arrives, so a second tap cannot post a second booking.
        mBookButton.setEnabled(false);
        // first() takes the smallest entry of the sorted start-time set; an empty set throws
        // NoSuchElementException.
        BusProvider.post(new PostBookTutorAppointmentEvent(mSelectedTutor.tutor_id, model.generateRequestLength(),
                model.getStartTime().first(), model.getSlug(), model.getTopic()));
    }

    @Subscribe
    public void onBookTutorAppointmentLoaded(BookTutorAppointmentLoadedEvent event) {
        // Re-enabled on both outcomes, so a failed booking can be tried again.
        mBookButton.setEnabled(true);
        Toast.makeText(getContext(), event.isSuccess() ? R.string.tutor_booked : R.string.tutor_book_failed, Toast.LENGTH_LONG).show();
        if (event.isSuccess()) {
            // Back to the tutors, whose booked time is no longer free, and on to the schedule.
            BusProvider.post(new PopBackStackEvent(getChildFragmentManager()));
            requestTutors();
            BusProvider.post(new BookTutoringAppointmentButtonClickEvent());
        }
    }

    @Override
    public String getFragmentName() {
        return "Tutoring - Schedule Appointment";
    }
}
