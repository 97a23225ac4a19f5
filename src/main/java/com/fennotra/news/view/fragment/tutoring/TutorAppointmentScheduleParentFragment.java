/*
 * Schedule tab: it posts a GetTutoringAppointmentEvent on each resume and, when the loaded event
 * succeeds, shows display-only rows, since it keeps the base class's null click, or the
 * no-appointments text.
 */
package com.fennotra.news.view.fragment.tutoring;

import com.squareup.otto.Subscribe;
import com.fennotra.news.R;
import com.fennotra.news.mixin.BusProvider;
import com.fennotra.news.model.events.tutor.GetTutoringAppointmentEvent;
import com.fennotra.news.model.events.tutor.TutoringAppointmentLoadedEvent;

/**
 * The second tab: the learner's booked sessions.
 */
public class TutorAppointmentScheduleParentFragment extends TutorAppointmentListFragment {

    @Override
    void requestAppointments() {
        BusProvider.post(new GetTutoringAppointmentEvent());
    }

    @Subscribe
    public void onTutoringAppointmentLoaded(TutoringAppointmentLoadedEvent event) {
        // A failed load leaves the earlier rows in place.
        if (event.isSuccess()) {
            showAppointments(event.getAppointments(), R.string.tutor_no_appointments);
        }
    }

    @Override
    public String getFragmentName() {
        return "Tutoring - Schedule";
    }
}
