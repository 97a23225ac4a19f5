/*
 * Shows the result screen after an achievement test. The arguments from createInstance are read
 * once in onCreate into flags, a unit name and a percentage score, and onCreateView turns those
 * into the score, button label, message, header and unit name. Whether a next-unit map was
 * supplied decides the flow: with one, the button posts a track-summary reload on the bus and
 * closes the activity; without one, it opens the unit catalog. Pass or fail comes from comparing
 * the score with an 80 percent threshold.
 */
package com.fennotra.news.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fennotra.news.R;
import com.fennotra.news.mixin.BusProvider;
import com.fennotra.news.model.AchievementTest;
import com.fennotra.news.model.Goal;
import com.fennotra.news.model.TrackEvent;
import com.fennotra.news.view.activity.UnitCatalogActivity;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class AchievementTestCompleteFragment extends VoxyFragment implements View.OnClickListener {

    /**
     * True when a next-unit map was passed in; it drives the button label, the message and where
     * onClick goes.
     */
    private boolean     nextUnitWasAutoAssigned;
    /**
     * True only when the next unit has the same goal id as the test just taken, which means the
     * learner is sent back to retake it.
     */
    private boolean     repeatSameUnit;
    private String      unitName;
    private Goal        goal;
    private boolean     passed;
    private int         score;

    /**
     * Percentage needed to pass; the score is compared with >=, so exactly 80 passes.
     */
    private static final int REQUIRED_SCORE = 80;

    /**
     * The next-unit map may be null, meaning no unit was auto-assigned; all three values go into
     * the argument bundle so onCreate can read them back whenever the fragment is created.
     */
    public static AchievementTestCompleteFragment createInstance(AchievementTest test, Goal goal, HashMap nextAutoAssignedUnit) {
        AchievementTestCompleteFragment fragment = new AchievementTestCompleteFragment();
        Bundle args = new Bundle();
        args.putSerializable("test", test);
        args.putSerializable("goal", goal);
        args.putSerializable("nextAutoAssignedUnit", nextAutoAssignedUnit);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.goal = (Goal) getArguments().getSerializable("goal");
        AchievementTest test = (AchievementTest) getArguments().getSerializable("test");
        HashMap nextUnit = (HashMap) getArguments().getSerializable("nextAutoAssignedUnit");
        // setRepeatSameUnit must run before setUnitName, because the name choice reads
        // repeatSameUnit.
        setNextUnitWasAutoAssigned(nextUnit);
        setRepeatSameUnit(test, nextUnit);
        setUnitName(goal, nextUnit);
        setScore(test);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Only the score is saved; onCreate recomputes everything from the arguments anyway, and
        // onCreateView overwrites the score with this saved copy when one exists.
        outState.putInt("score", this.score);
        super.onSaveInstanceState(outState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.test_complete, container, false);
        if (savedInstanceState != null) {
            this.score = savedInstanceState.getInt("score");
        }

        updateScoreInView(view);
        updateButtonInView(view);
        updateCompleteMessageInView(view);
        updateCompleteHeaderInView(view);
        updateBadgeInView(view);

        TextView unitNameTextView = (TextView) view.findViewById(R.id.testCompleteUnitName);
        unitNameTextView.setText(unitName);
        view.findViewById(R.id.testCompleteButton).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        if (nextUnitWasAutoAssigned) {
            goBackToGuide();
        }
        else {
            goToUnitCatalog();
        }
    }

    private void setNextUnitWasAutoAssigned (HashMap nextUnit) {
        if (nextUnit != null) {
            this.nextUnitWasAutoAssigned = true;
        }
        else {
            this.nextUnitWasAutoAssigned = false;
        }
    }

    private void setRepeatSameUnit (AchievementTest test, HashMap nextUnit) {
        if (nextUnit != null) {
          Object nextUnitId = nextUnit.get("goal_id");
          String testId = test.getGoalId();
          // The id from the map is compared with equals against the String goal id, so an id of
          // another type never matches; without a match the field keeps its default false.
          if (nextUnitId.equals(testId)) {
            // We can assume the next test will be a retake
            this.repeatSameUnit = true;
          }
        }
    }

    /**
     * With no next unit, or a retake of the same unit, the current goal's display name is shown;
     * otherwise the "name" entry of the next-unit map is shown.
     */
    private void setUnitName (Goal goal, HashMap nextUnit) {
      if (nextUnit == null) {
          this.unitName = goal.getDisplayName();
      }
      else if (repeatSameUnit) {
          this.unitName = goal.getDisplayName();
      }
      else {
          this.unitName = (String) nextUnit.get("name");
      }
    }

    /**
     * Counts entries whose value is Boolean true and truncates the ratio to a whole percent: 7
     * correct of 9 gives 77.7, stored as 77, which fails; 8 of 10 gives exactly 80, which passes.
     * An empty answer map gives 0/0, which is NaN, and the int cast turns that into 0.
     */
    private void setScore (AchievementTest test) {
        int totalCorrect = 0;
        Map answers = test.getAnswers();
        Set set = answers.entrySet();
        for (Object anSet : set) {
            Map.Entry map = (Map.Entry) anSet;
            if ((Boolean) map.getValue()) {
                totalCorrect++;
            }
        }
        this.score = (int) (((double) totalCorrect / (double) answers.size()) * 100);
        this.passed = this.score>=REQUIRED_SCORE;
    }

    private void updateCompleteHeaderInView(View view) {
        String header;
        if (passed) {
            header = getString(R.string.achievement_test_pass_header);
        }
        else {
            header = getString(R.string.achievement_test_fail_header);
        }
        TextView headerText = (TextView) view.findViewById(R.id.testCompleteHeader);
        headerText.setText(header);
    }

    /**
     * There are five possible messages: a pass splits on whether a unit was auto-assigned, and a
     * fail with an auto-assigned unit splits further on whether it is the same unit to retake.
     */
    private void updateCompleteMessageInView(View view) {
        String message;

        if (passed) {
            if (nextUnitWasAutoAssigned) {
                message = getString(R.string.achievement_test_pass_with_auto_assigned_unit_message);
            }
            else {
                message = getString(R.string.achievement_test_pass_message);
            }
        }
        else {
            if (nextUnitWasAutoAssigned) {
                if (repeatSameUnit) {
                    message = getString(R.string.achievement_test_fail_with_retake_unit_message);
                }
                else {
                    message = getString(R.string.achievement_test_fail_with_auto_assigned_unit_message);
                }
            }
            else {
                message = getString(R.string.achievement_test_fail_message);
            }
        }

        TextView messageText = (TextView) view.findViewById(R.id.testCompleteMessage);
        messageText.setText(message);
    }

    /**
     * The label matches onClick: with an auto-assigned unit the button returns to the guide,
     * otherwise it leads to the catalog, with wording that depends on pass or fail.
     */
    private void updateButtonInView(View view) {
        String buttonLabel;
        if (nextUnitWasAutoAssigned) {
            buttonLabel = getString(R.string.achievement_test_continue_to_guide);
        }
        else {
            if (passed) {
                buttonLabel = getString(R.string.achievement_test_continue_to_catalog_pass);
            }
            else {
                buttonLabel = getString(R.string.achievement_test_continue_to_catalog_fail);
            }
        }

        TextView button = (TextView) view.findViewById(R.id.testCompleteButton);
        button.setText(buttonLabel);
    }

    private void updateScoreInView(View view) {
        ((TextView) view.findViewById(R.id.testCompleteScoreLabel)).setText(getString(R.string.achievement_test_score_label));
        ((TextView) view.findViewById(R.id.testCompleteScore)).setText(this.score + "%");
    }

    private void goToUnitCatalog() {
        Intent catalog = new Intent(getActivity(), UnitCatalogActivity.class);
        startActivity(catalog);
    }

    private void goBackToGuide() {
        // The reload event is posted before finishing, so subscribers can refresh the track
        // summary shown once this activity closes.
        BusProvider.INSTANCE.post(new TrackEvent.ReloadTrackSummaryEvent());
        getActivity().finish();
    }

    private void updateBadgeInView(View view) {
    }
}
