/*
 * Opens an assessment screen by taking the Assessment passed in the launching intent and handing
 * it to an AssessmentFragment placed in the toolbar layout's fragment container.
 */
package com.fennotra.news.view.activity;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.fennotra.news.R;
import com.fennotra.news.model.Assessment;
import com.fennotra.news.view.fragment.AssessmentFragment;

public class AssessmentActivity extends ActionBarFragmentActivity
{
    public static final String KEY_ASSESSMENT = "KEY_ASSESSMENT";
    @Override
    public void onCreate (Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_fragment_container_with_toolbar);
        setTitle(getString(R.string.vpa_display));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Read on every creation, though only a fresh start uses it; it is null when the intent
        // carries no such extra.
        Assessment exam = (Assessment) getIntent().getSerializableExtra(KEY_ASSESSMENT);

        // After recreation the fragment manager restores the existing fragment with its arguments,
        // so adding another here would stack a duplicate.
        if (savedInstanceState == null)
        {
            Bundle args = new Bundle();
            args.putSerializable(KEY_ASSESSMENT, exam);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            AssessmentFragment fragment = new AssessmentFragment();
            fragment.setArguments(args);
            transaction.replace(R.id.fragment_container, fragment);

            transaction.commit();
        }
    }
}
