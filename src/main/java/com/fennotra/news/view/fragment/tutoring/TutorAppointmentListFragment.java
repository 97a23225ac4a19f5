/*
 * Base of the appointment tabs: each subclass posts its own request from requestAppointments,
 * which runs on every onResume, and calls showAppointments when its data arrives; it may also give
 * rows a click action. showAppointments rebuilds the list from scratch, parsing each appointment's
 * time as UTC and formatting it for the row.
 */
package com.fennotra.news.view.fragment.tutoring;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennotra.news.R;
import com.fennotra.news.mixin.Utility;
import com.fennotra.news.model.tutoring.Appointment;
import com.fennotra.news.view.fragment.VoxyFragment;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * The tabs that list the learner's appointments (the schedule and the feedback): one row each, its
 * time (UTC) shown in the learner's zone. Each tab asks for its list on every resume.
 */
abstract class TutorAppointmentListFragment extends VoxyFragment {

    private LinearLayout mList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_tutor_appointment_list, container, false);
        // Set only here, so showAppointments needs the view to have been created first.
        mList = (LinearLayout) v.findViewById(R.id.tutor_appointments);
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        requestAppointments();
    }

    abstract void requestAppointments();

    /** A row that opens its appointment; null for rows that only show it. */
    View.OnClickListener onAppointmentClick(Appointment appointment) {
        return null;
    }

    void showAppointments(List<Appointment> appointments, int emptyText) {
        mList.removeAllViews();
        // Pinned to UTC so the stored time string is read as a UTC instant before the display
        // formats render it.
        SimpleDateFormat utc = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        utc.setTimeZone(TimeZone.getTimeZone("UTC"));
        for (Appointment appointment : appointments) {
            View.OnClickListener click = onAppointmentClick(appointment);
            // A clickable appointment gets a Button and a display-only one a TextView; both take
            // the same text.
            TextView row = click == null ? new TextView(getContext()) : new Button(getContext());
            row.setOnClickListener(click);
            Date time;
            try {
                time = utc.parse(appointment.time);
            } catch (ParseException e) {
                // An unparseable time skips its row, but the empty text depends on the input list:
                // two appointments that both fail to parse leave the list blank, with no empty
                // text.
                continue;
            }
            row.setText(getString(R.string.tutor_appointment, Utility.getDateFormat("E, MMMM d").format(time),
                    Utility.getDateFormat("h:mm a").format(time), appointment.tutor.name, appointment.duration, appointment.focus));
            row.setPadding(0, 16, 0, 16);
            mList.addView(row);
        }
        if (appointments.isEmpty()) {
            TextView none = new TextView(getContext());
            none.setText(emptyText);
            mList.addView(none);
        }
    }
}
