/*
 * Inflates the bio layout and fills in the tutor's name and a bio text formatted from six of the
 * tutor's fields.
 */
package com.fennotra.news.view.fragment.tutoring;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fennotra.news.R;
import com.fennotra.news.model.tutoring.Tutor;
import com.fennotra.news.view.fragment.VoxyDialogFragment;

/**
 * Dialog with the tutor's bio: the Tutor comes in the arguments under KEY_TUTOR.
 */
public class TutorBioDetailDialogFragment extends VoxyDialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.tutor_bio_detail, container, false);
        // The caller must store a Tutor under the literal key "KEY_TUTOR"; with no arguments or no
        // tutor there, this method throws a NullPointerException.
        Tutor tutor = (Tutor) getArguments().getSerializable("KEY_TUTOR");
        ((TextView) v.findViewById(R.id.txt_tutor_name)).setText(tutor.name);
        ((TextView) v.findViewById(R.id.txt_tutor_bio)).setText(getString(R.string.tutor_bio,
                tutor.specialty, tutor.languages, tutor.nationality, tutor.education, tutor.teaching, tutor.personal));
        return v;
    }
}
