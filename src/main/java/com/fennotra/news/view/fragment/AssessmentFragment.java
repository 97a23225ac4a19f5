/*
 * Displays one completed assessment taken from the arguments under "KEY_ASSESSMENT": the
 * completion date, a level description and icon, and two-ring pie charts for the overall result
 * and for each of reading, listening and grammar. The three skills also get a bar chart of correct
 * answers per difficulty. onCreateView fills the static text, while the charts are built in
 * onActivityCreated because the setup methods find their views through getView(). Each skill
 * reuses setupPocChart with the whole score map and a different slice index, so the three rings
 * show the same split with a different slice highlighted. When the assessment has no scores, the
 * four chart sections are hidden instead. Tapping the scoring button opens a description dialog.
 */
package com.fennotra.news.view.fragment;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;
import com.fennotra.news.R;
import com.fennotra.news.mixin.Utility;
import com.fennotra.news.model.Assessment;
import com.fennotra.news.model.DifficultyScore;
import com.fennotra.news.model.ModalScore;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Map;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.model.CategorySeries;
import org.achartengine.renderer.DefaultRenderer;
import org.achartengine.renderer.SimpleSeriesRenderer;

public class AssessmentFragment extends VoxyFragment implements View.OnClickListener {

    /**
     * Read once in onCreate; because the instance is retained, it stays set when the view is
     * rebuilt after a configuration change.
     */
    private Assessment mAssessment;
    /**
     * Parses the completion timestamp; the second format renders it for display as a full month
     * name, day and year.
     */
    private SimpleDateFormat dateFormatMonthDayYearMinSecs = Utility.INSTANCE.getDateFormat("yyyy-MM-dd'T'HH:mm:ss");
    private SimpleDateFormat dateFormatMonthDayYear = Utility.INSTANCE.getDateFormat("MMMM d, yyyy");

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With the instance retained, onCreate does not run again on a configuration change, but
        // onCreateView and onActivityCreated do, so the charts are rebuilt into each new view from
        // the kept assessment.
        setRetainInstance(true);
        mAssessment = (Assessment) getArguments().getSerializable("KEY_ASSESSMENT");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_assessment, container, false);

        // If parsing below fails, this calendar keeps whatever time getCalendar gave it, so the
        // date view still shows some date instead of failing.
        Calendar calendar = Utility.INSTANCE.getCalendar();

        // Any tap on the scoring button lands in onClick, which shows the description dialog.
        view.findViewById(R.id.scoringButton).setOnClickListener(this);

        // Hide the total score
        view.findViewById(R.id.txt_skill_prof_total_score).setVisibility(TextView.GONE);

        // Show the reading score in gray
        ((TextView) view.findViewById(R.id.txt_skill_prof_reading_score))
                .setTextColor(this.getResources().getColor(R.color.gray_light));

        // Hide the listening and grammar scores
        view.findViewById(R.id.txt_skill_prof_listening_score).setVisibility(TextView.GONE);
        // Of the four score views, only reading stays visible; it is grayed above and later filled
        // with the level description text rather than a number.
        view.findViewById(R.id.txt_skill_prof_grammar_score).setVisibility(TextView.GONE);

        // A completion date that fails to parse is only logged to Crashlytics, and the rest of the
        // view is still filled in.
        try {
            calendar.setTime(dateFormatMonthDayYearMinSecs.parse(mAssessment.getDateCompleted()));
        } catch (Exception e) {
            Crashlytics.logException(e);
        }

        ((TextView) view.findViewById(R.id.txt_skill_prof_description))
                .setText(this.getResources().getText(R.string.vpa_display));

        ((TextView) view.findViewById(R.id.txt_skill_prof_date))
                .setText(dateFormatMonthDayYear.format(calendar.getTime()));

        ((TextView) view.findViewById(R.id.txt_skill_prof_level_description)).setText(view.getContext().getResources().getString(Utility.INSTANCE.getStringForScore(Integer.valueOf(mAssessment.getNewLevel()), false)));

        ((ImageView) view.findViewById(R.id.img_skill_prof_level_icon))
                .setImageResource(Utility.INSTANCE.getIconForScore(mAssessment.getNewLevel()));

        ((TextView) view.findViewById(R.id.txt_skill_prof_reading_score)).setText(view.getContext().getResources().getString(Utility.INSTANCE.getDescriptionForScore(Integer.valueOf(mAssessment.getNewLevel()), false)));

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs here rather than in onCreateView because every chart method reaches its views
        // through getView(), which is only set once onCreateView has returned.
        setupGraphs(mAssessment);
    }

    /**
     * Draws a full disk in inner_ring_color inside inner and, in outer, a ring whose coloured arc
     * covers score/maxScore of the circle, followed by a white remainder. When scores is null the
     * arc is one primary-coloured slice. Otherwise it is split into reading, listening and grammar
     * slices, with the slice at grayIndex in the primary colour and the other two in light gray.
     * The number shown is the total when scores is null, else scores.get(scoreKey).
     */
    private void setupPocChart(LinearLayout inner, LinearLayout outer, Integer maxScore, Integer score,
                               Map<String, Integer> scores, int inner_ring_color, int grayIndex, String scoreKey) {

        boolean currentLevelScore = scores == null;
        // With no max or no score, nothing is drawn and both containers stay empty.
        if (maxScore == null || score == null)
            return;

        CategorySeries seriesInner = new CategorySeries("");
        CategorySeries seriesOuter = new CategorySeries("");

        // A single value gives one full slice, so the inner chart is a solid disk.
        seriesInner.add(1);

        double percentage = (double) score / (double) maxScore;
        // Example: a score of 60 out of a max of 100 gives 0.6 and an arc of 216 degrees.
        double degrees = percentage * 360;

        if (!currentLevelScore) {
            // Split the arc by the reading, listening and grammar share of the total score
            double readingPercentage = scores.get("reading") / (double) score;
            seriesOuter.add(readingPercentage * degrees);
            double listeningPercentage = scores.get("listening") / (double) score;
            seriesOuter.add(listeningPercentage * degrees);
            double grammarPercentage = scores.get("grammar") / (double) score;
            seriesOuter.add(grammarPercentage * degrees);
        } else {
            // A single arc for the total score
            seriesOuter.add(degrees);
        }

        // The remainder closes the circle (360 - 216 = 144 in the example), so the outer values
        // sum to 360 when the skill scores add up to the total.
        seriesOuter.add(360 - degrees);

        // Instantiating a renderer for the Pie Chart
        DefaultRenderer rendererInner = createRenderer();
        DefaultRenderer rendererOuter = createRenderer();

        // The score TextView is looked up in inner's parent, so the layout must place it beside
        // the inner container.
        ViewGroup chartPOC = (ViewGroup) inner.getParent();
        TextView scoreView = (TextView) chartPOC.findViewById(R.id.score);
        scoreView.setText(Integer.toString(currentLevelScore ? score : scores.get(scoreKey)));

        // Making the chart transparent so we don't get a rectangle around the chart
        rendererInner.setBackgroundColor(inner.getResources().getColor(
                android.R.color.transparent));
        rendererOuter.setBackgroundColor(inner.getResources().getColor(
                android.R.color.transparent));

        // Adding colors to the chart
        SimpleSeriesRenderer inner_renderer = new SimpleSeriesRenderer();
        inner_renderer.setColor(inner.getResources().getColor(inner_ring_color));

        rendererInner.addSeriesRenderer(inner_renderer);

        GraphicalView chartViewTotal = ChartFactory.getPieChartView(inner.getContext(), seriesInner, rendererInner);
        chartViewTotal.setBackgroundColor(inner.getResources().getColor(android.R.color.transparent));
        // -1 is MATCH_PARENT for both width and height, so the chart fills its container.
        inner.addView(chartViewTotal, new ViewGroup.LayoutParams(-1, -1));

        chartViewTotal.repaint();

        // Series renderers are matched to series values by position, so they are added in the same
        // order as the values above: reading, listening, grammar, then the white remainder.
        if (!currentLevelScore) {
            // First slice is reading
            SimpleSeriesRenderer renderer_0 = new SimpleSeriesRenderer();
            renderer_0.setColor(chartViewTotal.getResources().getColor(
                    (grayIndex == 0) ? R.color.primary : R.color.gray_light));
            renderer_0.setShowLegendItem(false);
            renderer_0.setDisplayBoundingPoints(false);
            rendererOuter.addSeriesRenderer(renderer_0);

            // Second slice is listening
            SimpleSeriesRenderer renderer_1 = new SimpleSeriesRenderer();
            renderer_1.setColor(chartViewTotal.getResources().getColor(
                    (grayIndex == 1) ? R.color.primary : R.color.gray_light));
            renderer_1.setShowLegendItem(false);
            renderer_1.setDisplayBoundingPoints(false);
            rendererOuter.addSeriesRenderer(renderer_1);

            // Third slice is grammar
            SimpleSeriesRenderer renderer_2 = new SimpleSeriesRenderer();
            renderer_2.setColor(chartViewTotal.getResources().getColor(
                    (grayIndex == 2) ? R.color.primary : R.color.gray_light));
            renderer_2.setShowLegendItem(false);
            renderer_2.setDisplayBoundingPoints(false);
            rendererOuter.addSeriesRenderer(renderer_2);
        } else {
            // All one color
            SimpleSeriesRenderer renderer_0 = new SimpleSeriesRenderer();
            renderer_0.setColor(chartViewTotal.getResources().getColor(R.color.primary));
            renderer_0.setShowLegendItem(false);
            renderer_0.setDisplayBoundingPoints(false);
            rendererOuter.addSeriesRenderer(renderer_0);
        }

        // Colours the last value, the unscored part of the circle, in white.
        SimpleSeriesRenderer renderer_3 = new SimpleSeriesRenderer();
        renderer_3.setColor(chartViewTotal.getResources().getColor(android.R.color.white));
        renderer_3.setShowLegendItem(false);
        renderer_3.setDisplayBoundingPoints(false);
        rendererOuter.addSeriesRenderer(renderer_3);

        GraphicalView chartView = ChartFactory.getPieChartView(outer.getContext(), seriesOuter, rendererOuter);
        chartView.setBackgroundColor(inner.getResources().getColor(android.R.color.transparent));
        outer.addView(chartView, new ViewGroup.LayoutParams(-1, -1));

        chartView.repaint();
    }

    /**
     * Both rings use this setup, so they share the same start angle and show no labels, legend,
     * values, zoom or panning.
     */
    private DefaultRenderer createRenderer() {

        DefaultRenderer renderer = new DefaultRenderer();

        renderer.setZoomButtonsVisible(false);
        renderer.setStartAngle(270);
        renderer.setDisplayValues(false);
        renderer.setZoomEnabled(false);
        renderer.setPanEnabled(false);
        renderer.setShowLegend(false);
        renderer.setShowLabels(false);
        renderer.setInScroll(true);
        return renderer;
    }

    private void setupGraphs(Assessment a) {
        setupOverallChart(a);
        setupReadingChart(a);
        setupListeningChart(a);
        setupGrammarChart(a);
    }

    private void setupOverallChart(Assessment a) {
        // Every chart method tests getScores(), so a missing scores object hides all four
        // sections. Here, passing null for the score map and key makes setupPocChart draw one arc
        // and show the total.
        if (a.getScores() != null)
            setupPocChart(
                    (LinearLayout) getView().findViewById(R.id.overallScore).findViewById(R.id.chartPOCinner),
                    (LinearLayout) getView().findViewById(R.id.overallScore).findViewById(R.id.chartPOCouter),
                    a.getScores().getMaxScores().get("total"),
                    a.getScores().getScores().get("total"),
                    null,
                    R.color.secondary,
                    0,
                    null);
        else
            getView().findViewById(R.id.overallScore).setVisibility(View.GONE);
    }

    private void setupReadingChart(Assessment a) {
        if (a.getScores() != null){
            // Slice index 0 highlights the reading slice; the same total and max are used for all
            // three skills.
            setupPocChart(
                    (LinearLayout) getView().findViewById(R.id.readingScoreWrapper).findViewById(R.id.chartPOCinner),
                    (LinearLayout) getView().findViewById(R.id.readingScoreWrapper).findViewById(R.id.chartPOCouter),
                    a.getScores().getMaxScores().get("total"),
                    a.getScores().getScores().get("total"),
                    a.getScores().getScores(),
                    R.color.secondary,
                    0,
                    "reading");
            // Difficulty keys "1" to "4" are passed as easy, medium, hard and very hard, so all
            // four keys must exist in getByDifficulty.
            setupBarChart(
                    a.getScores().getByDifficulty().get("1").getReading(),
                    a.getScores().getByDifficulty().get("2").getReading(),
                    a.getScores().getByDifficulty().get("3").getReading(),
                    a.getScores().getByDifficulty().get("4").getReading(),
                    getView().findViewById(R.id.readingScoreWrapper).findViewById(R.id.barChart),
                    R.color.secondary,
                    R.color.gray_light);
        } else {
            getView().findViewById(R.id.readingScoreWrapper).setVisibility(View.GONE);
        }
    }

    /**
     * Builds a grid and four horizontal bars inside barChart, whose layout must contain
     * verticalBarHolder, bottomLabels, horizontalBarHolder and four bar rows with at least two
     * children each.
     */
    private void setupBarChart(ModalScore easyScore, ModalScore mediumScore, ModalScore hardScore, ModalScore veryHardScore,
                               View barChart, int leftColor, int rightColor) {
        // Vertical
        int maxVerticalSteps = mediumScore.getTotal();
        float barWidthDP = 2;
        float barWidthPixels = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, barWidthDP, getResources().getDisplayMetrics());

        LinearLayout verticalBarHolder = (LinearLayout) barChart.findViewById(R.id.verticalBarHolder);
        LinearLayout bottomLabels = (LinearLayout) barChart.findViewById(R.id.bottomLabels);

        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
                0,
                LinearLayout.LayoutParams.WRAP_CONTENT,
                1f);
        textParams.gravity = Gravity.CENTER_HORIZONTAL;

        // For each step below the top one, adds a spacer of weight 0.1, a 2dp white vertical line
        // and a label of weight 1. Example: a medium total of 4 gives lines and labels for 1, 2
        // and 3, then label 4 after the loop. A total of 0 or 1 skips the loop and shows only that
        // one label.
        for (int i = 1; i < maxVerticalSteps; i++){
            LinearLayout.LayoutParams vBarContainerParams = new LinearLayout.LayoutParams(0, 1, 0.1f);
            LinearLayout.LayoutParams vBarParams = new LinearLayout.LayoutParams((int)barWidthPixels, LinearLayout.LayoutParams.MATCH_PARENT);
            View vBarContainer = new View(verticalBarHolder.getContext());
            vBarContainer.setLayoutParams(vBarContainerParams);
            verticalBarHolder.addView(vBarContainer, vBarContainerParams);

            View vBar = new View(verticalBarHolder.getContext());
            vBar.setBackgroundColor(getResources().getColor(R.color.voxy_white));
            vBar.setLayoutParams(vBarParams);
            verticalBarHolder.addView(vBar, vBarParams);

            TextView label = new TextView(bottomLabels.getContext());
            label.setText(Integer.toString(i));
            label.setTextColor(getResources().getColor(R.color.gray_dark));
            bottomLabels.addView(label, textParams);
        }
        // The last label is added without the weighted params, so it takes only its own width at
        // the end of the row.
        TextView label = new TextView(bottomLabels.getContext());
        label.setText(Integer.toString(maxVerticalSteps));
        label.setTextColor(getResources().getColor(R.color.gray_dark));
        bottomLabels.addView(label);

        //Keeps the bars from running into the text sometimes
        LinearLayout.LayoutParams vBarContainerParams = new LinearLayout.LayoutParams(0, 1, 0.1f);
        View vBarContainer = new View(verticalBarHolder.getContext());
        vBarContainer.setLayoutParams(vBarContainerParams);
        verticalBarHolder.addView(vBarContainer, vBarContainerParams);

        // Horizontal
        LinearLayout horizontalBarHolder = (LinearLayout)barChart.findViewById(R.id.horizontalBarHolder);

        // Easy
        LinearLayout easy = (LinearLayout)horizontalBarHolder.findViewById(R.id.easyBar);
        // The first child's weight is the share answered correctly and the second child's is the
        // rest; 3 correct of 4 gives weights 0.75 and 0.25.
        if (easyScore.getTotal() > 0) {
            easy.getChildAt(0).setBackgroundColor(getResources().getColor(leftColor));
            easy.getChildAt(1).setBackgroundColor(getResources().getColor(rightColor));
            ((LinearLayout.LayoutParams)easy.getChildAt(0).getLayoutParams()).weight = (float) ((double) easyScore.getCorrect() / (double) easyScore.getTotal());
            ((LinearLayout.LayoutParams)easy.getChildAt(1).getLayoutParams()).weight = (float) (1 - (double) easyScore.getCorrect() / (double) easyScore.getTotal());
        } else {
            // With no questions at this difficulty, the row becomes a gray outline with its second
            // part hidden, and the first child's own first child is shown. The easy and very hard
            // rows do all of this, while medium and hard only apply the outline and hide the
            // second part.
            easy.getChildAt(0).setBackgroundResource(R.drawable.grayborder_nopadding);
            ((ViewGroup)easy.getChildAt(0)).getChildAt(0).setVisibility(View.VISIBLE);
            easy.getChildAt(1).setVisibility(View.GONE);
        }

        // Medium
        LinearLayout medium = (LinearLayout)horizontalBarHolder.findViewById(R.id.mediumBar);
        // Same split as the easy row, using the medium counts.
        if (mediumScore.getTotal() > 0) {
            medium.getChildAt(0).setBackgroundColor(getResources().getColor(leftColor));
            medium.getChildAt(1).setBackgroundColor(getResources().getColor(rightColor));
            ((LinearLayout.LayoutParams)medium.getChildAt(0).getLayoutParams()).weight = (float) ((double) mediumScore.getCorrect() / (double) mediumScore.getTotal());
            ((LinearLayout.LayoutParams)medium.getChildAt(1).getLayoutParams()).weight = (float) (1 - (double) mediumScore.getCorrect() / (double) mediumScore.getTotal());
        } else {
            medium.getChildAt(0).setBackgroundResource(R.drawable.grayborder_nopadding);
            medium.getChildAt(1).setVisibility(View.GONE);
        }

        // Hard
        LinearLayout hard = (LinearLayout)horizontalBarHolder.findViewById(R.id.hardBar);
        if (hardScore.getTotal() > 0) {
            hard.getChildAt(0).setBackgroundColor(getResources().getColor(leftColor));
            hard.getChildAt(1).setBackgroundColor(getResources().getColor(rightColor));
            ((LinearLayout.LayoutParams)hard.getChildAt(0).getLayoutParams()).weight = (float) ((double) hardScore.getCorrect() / (double) hardScore.getTotal());
            ((LinearLayout.LayoutParams)hard.getChildAt(1).getLayoutParams()).weight = (float) (1 - ((double) hardScore.getCorrect()) / ((double) hardScore.getTotal()));
        } else {
            hard.getChildAt(0).setBackgroundResource(R.drawable.grayborder_nopadding);
            hard.getChildAt(1).setVisibility(View.GONE);
        }

        // Very Hard
        LinearLayout veryHard = (LinearLayout)horizontalBarHolder.findViewById(R.id.vHardBar);
        if (veryHardScore.getTotal() > 0) {
            veryHard.getChildAt(0).setBackgroundColor(getResources().getColor(leftColor));
            veryHard.getChildAt(1).setBackgroundColor(getResources().getColor(rightColor));
            ((LinearLayout.LayoutParams)veryHard.getChildAt(0).getLayoutParams()).weight = (float) ((double) veryHardScore.getCorrect() / (double) veryHardScore.getTotal());
            ((LinearLayout.LayoutParams)veryHard.getChildAt(1).getLayoutParams()).weight = (float) (1 - ((double) veryHardScore.getCorrect()) / ((double) veryHardScore.getTotal()));
        } else {
            veryHard.getChildAt(0).setBackgroundResource(R.drawable.grayborder_nopadding);
            ((ViewGroup)veryHard.getChildAt(0)).getChildAt(0).setVisibility(View.VISIBLE);
            veryHard.getChildAt(1).setVisibility(View.GONE);
        }
    }

    /**
     * Same as the reading chart, with slice index 1 highlighting listening and the listening
     * counts per difficulty.
     */
    private void setupListeningChart(Assessment a) {
        if (a.getScores() != null){
            setupPocChart(
                    (LinearLayout) getView().findViewById(R.id.listeningScoreWrapper).findViewById(R.id.chartPOCinner),
                    (LinearLayout) getView().findViewById(R.id.listeningScoreWrapper).findViewById(R.id.chartPOCouter),
                    a.getScores().getMaxScores().get("total"),
                    a.getScores().getScores().get("total"),
                    a.getScores().getScores(),
                    R.color.secondary,
                    1,
                    "listening");
            setupBarChart(a.getScores().getByDifficulty().get("1").getListening(),
                    a.getScores().getByDifficulty().get("2").getListening(),
                    a.getScores().getByDifficulty().get("3").getListening(),
                    a.getScores().getByDifficulty().get("4").getListening(),
                    getView().findViewById(R.id.listeningScoreWrapper).findViewById(R.id.barChart),
                    R.color.secondary,
                    R.color.gray_light);
        } else {
            getView().findViewById(R.id.listeningScoreWrapper).setVisibility(View.GONE);
        }
    }

    /**
     * Same as the reading chart, with slice index 2 highlighting grammar and the grammar counts
     * per difficulty.
     */
    private void setupGrammarChart(Assessment a) {
        if (a.getScores() != null){
            setupPocChart(
                    (LinearLayout) getView().findViewById(R.id.grammarScoreWrapper).findViewById(R.id.chartPOCinner),
                    (LinearLayout) getView().findViewById(R.id.grammarScoreWrapper).findViewById(R.id.chartPOCouter),
                    a.getScores().getMaxScores().get("total"),
                    a.getScores().getScores().get("total"),
                    a.getScores().getScores(),
                    R.color.secondary,
                    2,
                    "grammar");
            setupBarChart(a.getScores().getByDifficulty().get("1").getGrammar(),
                    a.getScores().getByDifficulty().get("2").getGrammar(),
                    a.getScores().getByDifficulty().get("3").getGrammar(),
                    a.getScores().getByDifficulty().get("4").getGrammar(),
                    getView().findViewById(R.id.grammarScoreWrapper).findViewById(R.id.barChart),
                    R.color.secondary,
                    R.color.gray_light);
        } else {
            getView().findViewById(R.id.grammarScoreWrapper).setVisibility(View.GONE);
        }
    }

    /**
     * The dialog is shown through the child fragment manager, so it is tied to this fragment;
     * every click routed here opens a new one.
     */
    @Override
    public void onClick(View view) {
        (new VpaDescriptionFragment()).show(getChildFragmentManager(), "description");
    }
}
