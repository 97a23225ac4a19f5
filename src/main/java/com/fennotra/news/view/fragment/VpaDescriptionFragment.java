/*
 * Shows the dialog_vpa_description_fragment layout in a dialog without a title bar, tracked by the
 * base class as "VpaDescription".
 */
package com.fennotra.news.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.fennotra.news.R;

public class VpaDescriptionFragment extends VoxyDialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Window features must be requested before content is set on the dialog's window, so this
        // is done here before any view is returned.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return inflater.inflate(R.layout.dialog_vpa_description_fragment, container, false);
    }
}
