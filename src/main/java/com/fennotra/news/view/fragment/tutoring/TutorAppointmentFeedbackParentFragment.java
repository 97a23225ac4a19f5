/*
 * Feedback tab of the appointment list: it posts a GetTutoringFeedbackEvent on each resume, shows
 * the rows when the loaded event succeeds, and gives each row a click that puts a
 * TutorFeedbackDetailFragment into the detail container on the child back stack. A back-stack
 * listener keeps the list visible only while that stack is empty.
 */
package com.fennotra.news.view.fragment.tutoring;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.squareup.otto.Subscribe;
import com.fennotra.news.R;
import com.fennotra.news.mixin.BusProvider;
import com.fennotra.news.model.events.tutor.GetTutoringFeedbackEvent;
import com.fennotra.news.model.events.tutor.TutoringFeedbackLoadedEvent;
import com.fennotra.news.model.tutoring.Appointment;

/**
 * The third tab: the past sessions with the tutor's feedback; a row opens its details, and Back
 * returns to the list.
 */
public class TutorAppointmentFeedbackParentFragment extends TutorAppointmentListFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate rather than with the view, so it reads getView() each time and
        // does nothing while no view exists.
        getChildFragmentManager().addOnBackStackChangedListener(() -> {
            View v = getView();
            if (v != null) {
                v.findViewById(R.id.tutor_appointment_list)
                        .setVisibility(getChildFragmentManager().getBackStackEntryCount() == 0 ? View.VISIBLE : View.GONE);
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View v = super.onCreateView(inflater, container, savedInstanceState);
        return v;
    }

    @Override
    void requestAppointments() {
        BusProvider.post(new GetTutoringFeedbackEvent());
    }

    @Override
    View.OnClickListener onAppointmentClick(final Appointment appointment) {
        return view -> {
            Bundle args = new Bundle();
            args.putSerializable(TutorFeedbackDetailFragment.KEY_APPOINTMENT_DATA, appointment);
            TutorFeedbackDetailFragment detail = new TutorFeedbackDetailFragment();
            detail.setArguments(args);
            // Each tap adds an entry; Back pops it, and the listener shows the list again once
            // none is left.
            getChildFragmentManager().beginTransaction().replace(R.id.tutor_appointment_detail, detail).addToBackStack(null).commit();
        };
    }

    @Subscribe
    public void onTutoringFeedbackLoaded(TutoringFeedbackLoadedEvent event) {
        // A failed load leaves the earlier rows as they were.
        if (event.isSuccess()) {
            showAppointments(event.getAppointments(), R.string.tutor_no_feedback);
        }
    }

    @Override
    public String getFragmentName() {
        return "Tutoring - Feedback";
    }
}
