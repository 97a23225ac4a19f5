package com.fennotra.news.model.events.tutor;

import androidx.fragment.app.FragmentManager;

/**
 * Carries the fragment manager whose back stack should be popped.
 */
public class PopBackStackEvent {

    private FragmentManager fragmentManager;

    /**
     * Stores the manager reference as given, so the receiver pops that exact back stack.
     */
    public PopBackStackEvent(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    public FragmentManager getFragmentManager() {
        return this.fragmentManager;
    }
}
