/*
 * Plays a video in segments, each ending at the end timestamp of the next quiz question, and shows
 * that multiple-choice question when playback reaches the segment end. The quiz list, kept sorted
 * by end timestamp, drives everything: its head is the current question, and answering it sends a
 * segment analytics event, drops the head and sets up the next segment. A 100 ms polling runnable
 * keeps the captions, time label and seek bar in step, and detects the segment end. When no
 * questions remain and the video has finished, the accumulated counters are reported to the
 * hosting activity. State is saved and restored across recreation, and onCreate must build the
 * resource helper before onActivityCreated loads quizzes, transcript and video.
 */
package com.fennotra.news.view.fragment.activities;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.fennotra.news.R;
import com.fennotra.news.api.VoxyApiHelper;
import com.fennotra.news.datalayer.ResourceHelper;
import com.fennotra.news.mixin.Vars;
import com.fennotra.news.model.ActivityCompleteInfo;
import com.fennotra.news.model.CUnit;
import com.fennotra.news.model.Quiz;
import com.fennotra.news.model.UserEventVideoSegment;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.SortedSet;
import java.util.TreeSet;

/**
 * The fragment is its own click and seek bar listener; onClick tells the sources apart by view
 * identity and treats every other clicked view as an answer button.
 */
public class VideoFragment extends VoxyActivityFragment implements View.OnClickListener,
		SeekBar.OnSeekBarChangeListener {

	private LinearLayout quizContainer;
	private View controlView, captionView;
	private VideoView videoView;
	private RelativeLayout videoLayout;

	private ImageView playButton, loopButton, avatarImageView;
	private SeekBar seekBar;
	private TextView questionText, timeLabel, captionTextView;
	private Button mBtnAnswer1, mBtnAnswer2, mBtnAnswer3, mBtnAnswer4;

	/**
	 * Kept apart from mHandler so the auto-hide timer for the controls can be reset without
	 * touching the progress poll or the answer delay.
	 */
	private Handler mControlHandler = new Handler(); // hide control;
	/**
	 * Segment bounds in milliseconds; setupNextSegment clamps the end to the video duration, and
	 * reaching or passing the end triggers the quiz.
	 */
	private int mCurrentSegmentStart = 0; // in millisecond
	private int mCurrentSegmentEnd = 0; // in millisecond

	/**
	 * Index into orderedTranscript of the caption on screen, or -1 before any; updateCaption
	 * rewrites the caption views only when this changes.
	 */
	private int mcurrentCaptionIndex = -1;
	/**
	 * Set when the video completes while questions remain, so that nextSegment ends the activity
	 * once the last of them is answered.
	 */
	private boolean mVideoFinished = false;
	/**
	 * Filled in onCreate from the saved bundle and applied only once the video is prepared.
	 */
	private int mRestoreTimestamp = 0;
	private Boolean mRestorePlaying = false, mRestoreShowInstructions = false;
	private int correctCount = 0, incorrectCount = 0;
	/**
	 * correct marks a question answered right on the first try. mDragging pauses progress updates
	 * and completion handling during a scrub. mFirstPlay holds off autoplay until the user first
	 * plays or scrubs.
	 */
	private boolean correct, mDragging = false, mLoopIndefinitely = false, mLoading = false, mFirstPlay = true;

	/* Analytics tracking */
	private int mPlayTaps = 0, mPauseTaps = 0, mRepeatTaps = 0, mLoopTaps = 0, mScrubberTaps = 0,
			mQuestionNumber = 0, mPreviousTimestamp = 0, mPreviousScrubberValue = 0;

	/**
	 * All in seconds: mDuration is the current segment end, while the watched and scrubbed totals
	 * add up over the whole activity.
	 */
	private double mDuration = 0.0, mWatchedDuration = 0.0, mScrubberDuration = 0.0;
	/**
	 * True between grading a final answer and the delayed endQuestion; onSaveInstanceState uses it
	 * to run that step at once.
	 */
	private boolean mQuestionDelaying = false, mAdvanced = false;
	private String mSection, mStartTime, resId;
	private Date mQuestionStartDate, mQuestionEndDate;

	/**
	 * One format serves both the question dates written to the saved bundle and parsed back in
	 * onCreate, and the dates sent in segment events.
	 */
	static final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSSZ");

	private ResourceHelper resourceHelper;

	/**
	 * Runs both the progress poll and the post-answer delay; onDestroyView removes every callback
	 * posted to it.
	 */
	private Handler mHandler = new Handler();
	private Quiz currentQuizQuestion;
	/**
	 * Sorted by end timestamp; index 0 is always the current question and nextSegment removes it
	 * once answered.
	 */
	private List<Quiz> sortedQuiz;

	private static final int FADE_OUT = 1;
	/**
	 * Milliseconds before shown controls hide again.
	 */
	private static final int sDefaultTimeout = 3000;

	/**
	 * Distinct speaker names in string order; a name's rank in this set picks its avatar tint.
	 */
	private SortedSet<String> nameSet;
	private List<CUnit> orderedTranscript;

	/* Runnables */

	private Runnable mUpdateTimeTask = new Runnable() {
		// Refreshes progress, then reposts itself every 100 ms, so it keeps running until
		// pauseVideo or onDestroyView removes it; any exception from updateProgress is ignored so
		// the chain keeps rescheduling.
		public void run() {

			try {
				updateProgress();
			} catch (Exception e) {
			}

			if (mHandler != null) {
				mHandler.postDelayed(this, 100);
			}
		}
	};

	/**
	 * Posted 500 ms after a final answer so the highlighted correct answer stays visible before
	 * the next segment starts.
	 */
	private Runnable mPostQuizDelay = new Runnable() {

		@Override
		public void run() {
			endQuestion();
		}
	};

	/**
	 * The arguments are read back in onCreate on every creation, including after recreation.
	 */
	public static VideoFragment newInstance(String section, String startTime, boolean advanced, String resId) {
		Bundle args = new Bundle();
		args.putString("section", section);
		args.putString("startTime", startTime);
		args.putString("resId", resId);
		args.putBoolean("advanced", advanced);

		VideoFragment fragment = new VideoFragment();
		fragment.setArguments(args);

		return fragment;
	}

	@Override
	public String getActivityDescription(Context context) {
		return context.getString(R.string.activity_vocabquiz_description);
	}

	@Override
	public View getActivityView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.video, container, false);

		mBtnAnswer1 = (Button) view.findViewById(R.id.btn_answer_1);
		// A tag of false means the button is not marked wrong; onSaveInstanceState saves these
		// tags as the buttonNRed flags.
		mBtnAnswer1.setTag(false);
		mBtnAnswer2 = (Button) view.findViewById(R.id.btn_answer_2);
		mBtnAnswer2.setTag(false);
		mBtnAnswer3 = (Button) view.findViewById(R.id.btn_answer_3);
		mBtnAnswer3.setTag(false);
		mBtnAnswer4 = (Button) view.findViewById(R.id.btn_answer_4);
		mBtnAnswer4.setTag(false);

		quizContainer = (LinearLayout) view.findViewById(R.id.quizLayout);
		// The quiz stays hidden until playback reaches the segment end.
		quizContainer.setVisibility(View.GONE);

		questionText = (TextView) view.findViewById(R.id.questionText);

		captionView = view.findViewById(R.id.captionBackground);
		captionTextView = (TextView) captionView.findViewById(R.id.text_caption);
		avatarImageView = (ImageView) captionView.findViewById(R.id.image);

		controlView = view.findViewById(R.id.controls);
		videoView = (VideoView) view.findViewById(R.id.videoPlayer);

		videoLayout = (RelativeLayout) view.findViewById(R.id.videoLayout);
		playButton = (ImageView) videoLayout.findViewById(R.id.play);
		seekBar = (SeekBar) videoLayout.findViewById(R.id.seek);
		loopButton = (ImageView) videoLayout.findViewById(R.id.loop);
		timeLabel = (TextView) videoLayout.findViewById(R.id.text_time);

		videoLayout.setOnClickListener(this);
		playButton.setOnClickListener(this);
		loopButton.setOnClickListener(this);

		seekBar.setOnSeekBarChangeListener(this);

		return view;
	}

	/**
	 * Runs after onCreate has built resourceHelper. It loads and sorts the quizzes and transcript,
	 * then starts loading the video; the prepared listener does the rest of the setup.
	 */
	@Override
	public void onActivityCreated(final Bundle finalSavedInstanceState) {
		super.onActivityCreated(finalSavedInstanceState);

		sortedQuiz = resourceHelper.getTimestampQuiz();
		Collections.sort(sortedQuiz, new QuizComparator());

		// Drops questions already answered before recreation: with a restored mQuestionNumber of
		// 2, the two earliest-ending quizzes are removed.
		for (int i = 0; i < mQuestionNumber; ++i) {
			sortedQuiz.remove(0);
		}

		nameSet = new TreeSet<String>(new NameComparator());
		orderedTranscript = resourceHelper.getConversationTranscript();
		Collections.sort(orderedTranscript, new CUnitComparator());

		for (CUnit cunit : orderedTranscript) {
			String name = cunit.getName();
			nameSet.add(name);
		}

		// Restores the tinted loop icon when loop mode came back from the saved state.
		if (mLoopIndefinitely) {
			Drawable loop = getResources().getDrawable(R.drawable.video_loop);
			loop.setColorFilter(getResources().getColor(R.color.primary), PorterDuff.Mode.MULTIPLY);
			loopButton.setImageDrawable(loop);
		}

		// While true, taps on the video area do not toggle the controls.
		mLoading = true;

		videoView.setVideoURI(resourceHelper.getVideoUri());
		videoView.requestFocus();

		// Once prepared, the spinner is hidden, controls are pinned, the seek bar spans the whole
		// duration in milliseconds and the first segment is set up; on the first call
		// mCurrentSegmentEnd is still 0, so setupNextSegment seeks to the start.
		videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			public void onPrepared(MediaPlayer mp) {
				mLoading = false;

				View view = getView();
				if (view != null) {
					view.findViewById(R.id.progress).setVisibility(View.GONE);
				}

				showControl(0);

				seekBar.setMax(videoView.getDuration());

				setupNextSegment();

				// Only after recreation. setupNextSegment has just reshuffled the answers, so a
				// non-empty saved first answer means a question was on screen and its saved texts
				// and red backgrounds are put back over the shuffle.
				if (finalSavedInstanceState != null) {
					String savedAnswer = finalSavedInstanceState.getString("text1");

					if (savedAnswer != null && savedAnswer.length() > 0) {
						mBtnAnswer1.setText(finalSavedInstanceState.getString("text1"));
						mBtnAnswer2.setText(finalSavedInstanceState.getString("text2"));
						mBtnAnswer3.setText(finalSavedInstanceState.getString("text3"));
						mBtnAnswer4.setText(finalSavedInstanceState.getString("text4"));

						if (finalSavedInstanceState.getBoolean("button1Red"))
							mBtnAnswer1.setBackgroundResource(R.drawable.btn_incorrect);

						if (finalSavedInstanceState.getBoolean("button2Red"))
							mBtnAnswer2.setBackgroundResource(R.drawable.btn_incorrect);

						if (finalSavedInstanceState.getBoolean("button3Red"))
							mBtnAnswer3.setBackgroundResource(R.drawable.btn_incorrect);

						if (finalSavedInstanceState.getBoolean("button4Red"))
							mBtnAnswer4.setBackgroundResource(R.drawable.btn_incorrect);
					}

					// The saved position replaces the seek made by setupNextSegment, and
					// forcedUpdateProgress refreshes the views and shows the quiz if that position
					// is already past the segment end.
					videoView.seekTo(mRestoreTimestamp);
					forcedUpdateProgress();

					if (mRestorePlaying)
						playVideo();
					else
						pauseVideo();

					if (mRestoreShowInstructions)
						showInstructions();
				}
			}
		});

		// Completion is routed to videoFinished, which is ignored while scrubbing.
		videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

			public void onCompletion(MediaPlayer mp) {
				videoFinished();
			}
		});

	}

	/**
	 * A pending answer delay is cancelled and endQuestion run at once, because onDestroyView would
	 * drop the posted runnable and the event and advance would never happen.
	 */
	@Override
	public void onSaveInstanceState(Bundle saveState) {
		super.onSaveInstanceState(saveState);

		if (mQuestionDelaying) {
			mHandler.removeCallbacks(mPostQuizDelay);
			endQuestion();
		}

		saveState.putInt("mRestoreTimestamp", videoView.getCurrentPosition());
		saveState.putBoolean("mLoopIndefinitely", mLoopIndefinitely);
		saveState.putBoolean("mRestorePlaying", videoView.isPlaying());
		saveState.putBoolean("mRestoreShowInstructions", mRestoreShowInstructions);
		saveState.putInt("correct", correctCount);
		saveState.putInt("incorrect", incorrectCount);
		saveState.putInt("mPlayTaps", mPlayTaps);
		saveState.putInt("mPauseTaps", mPauseTaps);
		saveState.putInt("mRepeatTaps", mRepeatTaps);
		saveState.putInt("mLoopTaps", mLoopTaps);
		saveState.putInt("mScrubberTaps", mScrubberTaps);
		saveState.putDouble("mDuration", mDuration);
		saveState.putDouble("mWatchedDuration", mWatchedDuration);
		saveState.putDouble("mScrubberDuration", mScrubberDuration);
		saveState.putInt("mPreviousScrubberValue", mPreviousScrubberValue);
		saveState.putInt("mPreviousTimestamp", mPreviousTimestamp);
		saveState.putBoolean("mFirstPlay", mFirstPlay);
		saveState.putString("mSection", mSection);
		saveState.putString("mStartTime", mStartTime);
		saveState.putInt("mQuestionNumber", mQuestionNumber);
		saveState.putString("resId", resId);
		if (mQuestionStartDate != null)
			saveState.putString("mQuestionStartDate", sdf.format(mQuestionStartDate));

		saveState.putString("text1", mBtnAnswer1.getText().toString());
		saveState.putString("text2", mBtnAnswer2.getText().toString());
		saveState.putString("text3", mBtnAnswer3.getText().toString());
		saveState.putString("text4", mBtnAnswer4.getText().toString());
		// Boolean.TRUE.equals yields false for a null tag as well as a false one.
		saveState.putBoolean("button1Red", Boolean.TRUE.equals(mBtnAnswer1.getTag()));
		saveState.putBoolean("button2Red", Boolean.TRUE.equals(mBtnAnswer2.getTag()));
		saveState.putBoolean("button3Red", Boolean.TRUE.equals(mBtnAnswer3.getTag()));
		saveState.putBoolean("button4Red", Boolean.TRUE.equals(mBtnAnswer4.getTag()));
	}

	@Override
	public void onDestroyView() {
		// Stops the progress poll and any pending answer delay so neither runs after the views are
		// gone.
		mHandler.removeCallbacksAndMessages(null);
		super.onDestroyView();
	}

	/**
	 * Restores counters and playback state from the saved bundle; the arguments are applied
	 * afterwards on every creation, and ResourceHelper is built last from resId.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		if (savedInstanceState != null) {
			mRestoreTimestamp = savedInstanceState.getInt("mRestoreTimestamp");
			mLoopIndefinitely = savedInstanceState.getBoolean("mLoopIndefinitely");
			mRestorePlaying = savedInstanceState.getBoolean("mRestorePlaying");
			mRestoreShowInstructions = savedInstanceState.getBoolean("mRestoreShowInstructions");
			correctCount = savedInstanceState.getInt("correct");
			incorrectCount = savedInstanceState.getInt("incorrect");
			mPlayTaps = savedInstanceState.getInt("mPlayTaps");
			mPauseTaps = savedInstanceState.getInt("mPauseTaps");
			mRepeatTaps = savedInstanceState.getInt("mRepeatTaps");
			mLoopTaps = savedInstanceState.getInt("mLoopTaps");
			mScrubberTaps = savedInstanceState.getInt("mScrubberTaps");
			mDuration = savedInstanceState.getDouble("mDuration");
			mWatchedDuration = savedInstanceState.getDouble("mWatchedDuration");
			mScrubberDuration = savedInstanceState.getDouble("mScrubberDuration");
			mPreviousScrubberValue = savedInstanceState.getInt("mPreviousScrubberValue");
			mPreviousTimestamp = savedInstanceState.getInt("mPreviousTimestamp");
			mFirstPlay = savedInstanceState.getBoolean("mFirstPlay");
			mSection = savedInstanceState.getString("mSection");
			mStartTime = savedInstanceState.getString("mStartTime");
			mQuestionNumber = savedInstanceState.getInt("mQuestionNumber");
			resId = savedInstanceState.getString("resId");
			String questionStartDate = savedInstanceState.getString("mQuestionStartDate");
			if (questionStartDate != null) {
				try {
					// A saved date that does not parse falls back to the current time.
					mQuestionStartDate = sdf.parse(questionStartDate);
				} catch (ParseException e) {
					mQuestionStartDate = new Date();
				}
			}
		}
		// The arguments outlive a recreation, and nothing else keeps the resource and section.
		{
			mSection = getArguments().getString("section");
			mStartTime = getArguments().getString("startTime");
			resId = getArguments().getString("resId");
			mAdvanced = getArguments().getBoolean("advanced");
		}

		// Must exist before onActivityCreated, which loads the quizzes, transcript and video URI
		// through it.
		resourceHelper = new ResourceHelper(resId);

	}

	@Override
	public Vars.EActivityType getActivityType() {
		if (mAdvanced) {
			return Vars.EActivityType.TIMESTAMPQUIZ_ADVANCED;
		}

		return Vars.EActivityType.TIMESTAMPQUIZ;
	}

	@Override
	public String[] getWordIds() {
		return new String[]{};
	}

	/***
	 * *********************** Functional Methods*****************************
	 ****/

	public void toggleMovie() {
		// After the first toggle, setupNextSegment starts each later segment on its own.
		mFirstPlay = false;

		if (videoView.isPlaying()) {
			pauseVideo();
		} else {
			playVideo();
		}
	}

	/**
	 * At or past the segment end, playback restarts from the segment start, which is how repeat
	 * and loop replay a segment: with a segment of 12000 to 20000 ms and the position at 20000, it
	 * seeks to 12000.
	 */
	public void playVideo() {
		if (videoView.getCurrentPosition() >= mCurrentSegmentEnd)
			videoView.seekTo(mCurrentSegmentStart);

		videoView.start();
		playButton.setImageResource(R.drawable.video_pause_large);

		try {
			mHandler.postDelayed(mUpdateTimeTask, 100);
		} catch (Exception e) {
		}
	}

	/**
	 * The icon becomes play inside the segment and repeat at or past its end; the progress poll
	 * stops.
	 */
	public void pauseVideo() {
		videoView.pause();

		if (videoView.getCurrentPosition() < mCurrentSegmentEnd)
			playButton.setImageResource(R.drawable.video_play_large);
		else
			playButton.setImageResource(R.drawable.video_repeat_large);

		try {
			mHandler.removeCallbacks(mUpdateTimeTask);
		} catch (Exception e) {
		}
	}

	/**
	 * Runs even when paused or dragging. Watched time only grows on forward movement: from 5000 to
	 * 5100 ms adds 0.1 s, while a backward jump adds 0 through Math.max.
	 */
	public void forcedUpdateProgress() {
		updateCaption();
		updateTimestamp();
		seekBar.setProgress(videoView.getCurrentPosition());

		// Update duration watched
		mWatchedDuration += Math.max(0, (videoView.getCurrentPosition() - mPreviousTimestamp) / 1000.0);
		// Baseline for the next watched-time delta.
		mPreviousTimestamp = videoView.getCurrentPosition();

		// if under certain circumstances, show quiz

		if (sortedQuiz.size() != 0 && currentQuizQuestion != null) {
			// The segment counts as ended at or past its end or at the full duration, but only
			// while a question is current and quizzes remain.
			if (((videoView.getCurrentPosition() >= mCurrentSegmentEnd) || (videoView.getCurrentPosition() == videoView
					.getDuration()))) {

				segmentEndUIUpdates();
			}
		}
	}

	/**
	 * The quiz is shown once; in loop mode playVideo jumps back to the segment start because the
	 * position is at its end, otherwise playback pauses and the controls stay pinned.
	 */
	public void segmentEndUIUpdates() {
		if (quizContainer.getVisibility() != View.VISIBLE)
			showQuiz();

		if (mLoopIndefinitely)
			playVideo();
		else {
			pauseVideo();
			showControl(0);
		}
	}

	/**
	 * Skipped while paused or dragging, so the poll never overwrites a scrub in progress.
	 */
	public void updateProgress() {

		if (videoView.isPlaying() && !mDragging) {
			forcedUpdateProgress();
		}

	}

	/**
	 * The transcript is sorted by time in seconds; the index is the count of entries at or before
	 * the current whole second, minus one. Times 0, 4 and 9 at 6500 ms give curr 6 and index 1. At
	 * -1, before the first entry, the caption is left as it is.
	 */
	public void updateCaption() {
		int curr = videoView.getCurrentPosition() / 1000;

		int captionIndex = -1;
		for (CUnit cUnit : orderedTranscript) {
			if (cUnit.getTime() > curr)
				break;
			else
				captionIndex++;
		}

		if (!(captionIndex == mcurrentCaptionIndex) && !(captionIndex == -1)) {
			CUnit cUnit = orderedTranscript.get(captionIndex);

			avatarImageView.setImageDrawable(avatarImage(cUnit.getName()));

			avatarImageView.setVisibility(View.VISIBLE);
			captionTextView.setText(cUnit.getText());

			mcurrentCaptionIndex = captionIndex;
		}
	}

	/**
	 * False only when the default transcript display mode is "no-subtitles"; hideQuiz checks it
	 * before showing captions.
	 */
	private Boolean canCaptionVisible() {
		return !getActivityConfig().getDifficultyLevels().getDefaults().getTranscriptDisplayMode()
				.equals("no-subtitles");
	}

	/**
	 * Works in whole seconds; milliseconds are truncated.
	 */
	public void updateTimestamp() {
		int curr = videoView.getCurrentPosition() / 1000;

		updateTimestamp(curr);
	}

	/* Supply seconds as an integer */
	public void updateTimestamp(int position) {

		// Convert to minutes + seconds
		//
		int minutes = position / 60;
		// 125 seconds gives minutes 2 and seconds 5, shown as "2:05".
		int seconds = position % 60;

		// Format
		//
		String result = String.format("%d:%02d", minutes, seconds);
		timeLabel.setText(result);
	}

	/**
	 * Continues from the end of the previous segment. Once no quizzes remain, the final segment
	 * runs from the last question's end to the video end; a null current question is caught and
	 * leaves the start unchanged. Otherwise the head quiz's timestamps in seconds become
	 * milliseconds: 12.5 and 20.25 give 12500 and 20250.
	 */
	public void setupNextSegment() {

		// Uses the end of the previous segment before it is overwritten below.
		videoView.seekTo(mCurrentSegmentEnd);

		if (sortedQuiz.size() == 0) {

			try {
				mCurrentSegmentStart = (int) (currentQuizQuestion.getEndTimestamp() * 1000);
			} catch (NullPointerException np) {
			}

			mCurrentSegmentEnd = videoView.getDuration();
			mDuration = mCurrentSegmentEnd / 1000.0;

			hideQuiz();
		} else {
			// setup activity

			currentQuizQuestion = sortedQuiz.get(0);
			setupQuiz();

			mCurrentSegmentStart = (int) (currentQuizQuestion.getStartTimestamp() * 1000);
			mCurrentSegmentEnd = (int) (currentQuizQuestion.getEndTimestamp() * 1000);
			// Here mDuration is the question's end timestamp in seconds.
			mDuration = currentQuizQuestion.getEndTimestamp();
		}

		// Keeps the segment end within the video even if a quiz timestamp runs past it.
		mCurrentSegmentEnd = Math.min(mCurrentSegmentEnd, videoView.getDuration());
		// Resets the watched-time baseline so the seek above is not counted as watched.
		mPreviousTimestamp = videoView.getCurrentPosition();
		// The secondary progress marks the segment end on the seek bar.
		seekBar.setSecondaryProgress(mCurrentSegmentEnd);

		if (!mFirstPlay) {
			playVideo();
		}

	}

	/**
	 * Resets the grading state and strike count for a new question; clearing mQuestionStartDate
	 * lets showQuiz stamp the moment the quiz appears. The answers need at least three entries,
	 * and the fourth button is filled only when there are four.
	 */
	private void setupQuiz() {
		correct = false;
		setStrikes(0);
		mQuestionStartDate = null;

		mBtnAnswer1.setOnClickListener(this);
		mBtnAnswer1.setTag(false);
		mBtnAnswer2.setOnClickListener(this);
		mBtnAnswer2.setTag(false);
		mBtnAnswer3.setOnClickListener(this);
		mBtnAnswer3.setTag(false);
		mBtnAnswer4.setOnClickListener(this);
		mBtnAnswer4.setTag(false);

		questionText.setText(currentQuizQuestion.getQuestion());

		List<String> answers = new ArrayList<String>();
		answers.add(currentQuizQuestion.getCorrect());
		answers.addAll(currentQuizQuestion.getIncorrect());
		// The correct answer lands on a random button; grading compares button text, not position.
		Collections.shuffle(answers);

		mBtnAnswer1.setText(answers.get(0));
		mBtnAnswer1.setBackgroundResource(R.drawable.btn_activity);
		mBtnAnswer1.setTextColor(getResources().getColor(R.color.voxy_white));
		mBtnAnswer1.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
		mBtnAnswer2.setText(answers.get(1));
		mBtnAnswer2.setBackgroundResource(R.drawable.btn_activity);
		mBtnAnswer2.setTextColor(getResources().getColor(R.color.voxy_white));
		mBtnAnswer2.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
		mBtnAnswer3.setText(answers.get(2));
		mBtnAnswer3.setBackgroundResource(R.drawable.btn_activity);
		mBtnAnswer3.setTextColor(getResources().getColor(R.color.voxy_white));
		mBtnAnswer3.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);

		if (answers.size() > 3) {
			mBtnAnswer4.setText(answers.get(3));
			mBtnAnswer4.setBackgroundResource(R.drawable.btn_activity);
			mBtnAnswer4.setTextColor(getResources().getColor(R.color.voxy_white));
			mBtnAnswer4.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);

		}

		// The new question stays hidden until its segment ends.
		hideQuiz();
	}

	/**
	 * Counts the answered question, drops it and sets up the next segment; if nothing is left and
	 * the video already completed, the activity ends.
	 */
	public void nextSegment() {
		mQuestionNumber++;

		try {
			sortedQuiz.remove(0);
		} catch (Exception e) {
		}

		setupNextSegment();

		if (sortedQuiz.isEmpty() && mVideoFinished)
			endActivity();
	}

	/**
	 * While questions remain, the position snaps to the segment end and forcedUpdateProgress then
	 * shows the quiz; with none left the activity ends.
	 */
	public void videoFinished() {
		if (mDragging)
			return;

		pauseVideo();

		if (sortedQuiz.size() > 0) {
			videoView.seekTo(mCurrentSegmentEnd);
			mVideoFinished = true;
			forcedUpdateProgress();

		} else {
			endActivity();
		}

	}

	/**
	 * Before the first play, a tap on the video starts playback; afterwards, once loaded, it
	 * toggles the controls. Play-button taps are counted by what they do: pause while playing,
	 * repeat at the segment end, play otherwise.
	 */
	@Override
	public void onClick(View view) {
		if (view == videoLayout) {
			if (!mLoading && !mFirstPlay) {
				toggleControlShown();
			} else if (mFirstPlay) {
				mPlayTaps++;

				toggleMovie();
				showControl();
			}
		} else if (view == playButton) {
			if (videoView.isPlaying())
				mPauseTaps++;
			else if (videoView.getCurrentPosition() >= mCurrentSegmentEnd)
				mRepeatTaps++;
			else
				mPlayTaps++;

			toggleMovie();
			showControl();
		} else if (view == loopButton) {
			mLoopIndefinitely = !mLoopIndefinitely;
			mLoopTaps++;

			if (!mLoopIndefinitely) {
				loopButton.setImageResource(R.drawable.video_loop);
			} else {
				Drawable loop = getResources().getDrawable(R.drawable.video_loop);
				loop.setColorFilter(getResources().getColor(R.color.primary), PorterDuff.Mode.MULTIPLY);
				loopButton.setImageDrawable(loop);
			}

			showControl();
		} else { // answer buttons
			gradeQuiz(view);
		}
	}

	/**
	 * A right answer adds to correctCount only when the strike count is at most 1, that is on the
	 * first tap after setupQuiz reset it to 0. A wrong answer is marked red, tagged for saving and
	 * counted; with strikes above zero all answer listeners are removed, the right answer is
	 * highlighted and endQuestion is scheduled after 500 ms.
	 */
	public void gradeQuiz(View view) {
		Button answer = (Button) view;

		view.setEnabled(false);
		if (!correct) {
			setStrikes(getStrikes() + 1);
			if (answer.getText().toString().equals(currentQuizQuestion.getCorrect())) {
				if (getStrikes() <= 1) {
					correctCount++;
					correct = true;
				}

				highlightCorrectAnswer();
				mQuestionEndDate = new Date();
				mQuestionDelaying = true;
				mHandler.postDelayed(mPostQuizDelay, 500);
			} else {
				Drawable icon = getResources().getDrawable(R.drawable.ic_incorrect);
				icon.setColorFilter(getResources().getColor(R.color.alpha_50), PorterDuff.Mode.MULTIPLY);

				answer.setBackgroundResource(R.drawable.btn_incorrect);
				answer.setCompoundDrawablesWithIntrinsicBounds(null, null, icon, null);
				answer.setTag(true);

				incorrectCount++;

				if (getStrikes() > 0) {
					mBtnAnswer1.setOnClickListener(null);
					mBtnAnswer2.setOnClickListener(null);
					mBtnAnswer3.setOnClickListener(null);
					mBtnAnswer4.setOnClickListener(null);

					highlightCorrectAnswer();
					mQuestionEndDate = new Date();
					mQuestionDelaying = true;
					mHandler.postDelayed(mPostQuizDelay, 500);
				}
			}
		}
		view.setEnabled(true);
	}

	/**
	 * Missing dates fall back to now. The segment event carries the answer time in whole seconds:
	 * 7900 ms between start and end gives 7. Then the next segment is set up.
	 */
	private void endQuestion() {
		mQuestionDelaying = false;

		if (mQuestionStartDate == null)
			mQuestionStartDate = new Date();
		if (mQuestionEndDate == null)
			mQuestionEndDate = new Date();

		VoxyApiHelper.INSTANCE.fireVideoSegmentEvent(
				new UserEventVideoSegment(mWatchedDuration, mScrubberDuration, mDuration, mPlayTaps, mPauseTaps,
						mRepeatTaps, mLoopTaps, mScrubberTaps, sdf.format(mQuestionStartDate),
						sdf.format(mQuestionEndDate),
						(int) ((mQuestionEndDate.getTime() - mQuestionStartDate.getTime()) / 1000), mQuestionNumber,
						correct, mStartTime, resourceHelper.getId(), resourceHelper.getType(), mSection,
						getActivity()));

		this.nextSegment();
	}

	/**
	 * Guards endActivity so finishCurrentActivity is called at most once; it is set only after
	 * that call returns.
	 */
	private boolean isActivityFinished = false;

	/**
	 * A NullPointerException, for example when getActivity() returns null, leaves the guard false
	 * so a later call can try again.
	 */
	private void endActivity() {
		if (!isActivityFinished) {
			try {
				ActivityCompleteInfo analyticInfo = new ActivityCompleteInfo(mWatchedDuration, mScrubberDuration,
						mDuration, Integer.valueOf(mRepeatTaps), Integer.valueOf(mLoopTaps),
						Integer.valueOf(mPlayTaps), Integer.valueOf(mPauseTaps), Integer.valueOf(mScrubberTaps));

				((ActivityHandler) getActivity()).finishCurrentActivity(correctCount, incorrectCount,
						getActivityType(), analyticInfo);

				isActivityFinished = true;

			} catch (NullPointerException np) {
			}
		}
	}

	@SuppressWarnings("deprecation")
	public void showInstructions() {
		try {
			if (getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
				captionTextView.setText(R.string.video_question_instructions);
				avatarImageView.setVisibility(View.GONE);
			}
		} catch (Exception e) {
		}
	}

	/** Hides the control board after a delay */
	private Runnable callback = new Runnable() {

		// Posted by showControl with a nonzero timeout on mControlHandler.
		@Override
		public void run() {
			hideControl();
		}
	};

	/**
	 * Hidden controls come back with a 3000 ms auto-hide while playing, or pinned while paused;
	 * visible controls are hidden at once.
	 */
	public void toggleControlShown() {
		if (controlView.getVisibility() == View.INVISIBLE) {
			if (videoView.isPlaying())
				showControl();
			else
				showControl(0);
		} else
			hideControl();
	}

	public void showControl() {
		showControl(sDefaultTimeout);
	}

	/**
	 * A timeout of 0 pins the controls; otherwise any pending hide is removed so the latest call's
	 * timeout wins.
	 */
	public void showControl(int defaultTimeout) {

		controlView.setVisibility(View.VISIBLE);

		playButton.setVisibility(View.VISIBLE);

		if (defaultTimeout != 0) {
			mControlHandler.removeCallbacks(callback);
			mControlHandler.postDelayed(callback, defaultTimeout);
		}
	}

	/**
	 * The control view keeps its space while the play button is removed; toggleControlShown looks
	 * for INVISIBLE.
	 */
	public void hideControl() {
		controlView.setVisibility(View.INVISIBLE);
		playButton.setVisibility(View.GONE);
	}

	/**
	 * Does nothing once no quizzes remain. The start date is stamped only the first time, so a
	 * looped segment end does not reset it. In portrait the caption view is hidden while the quiz
	 * shows.
	 */
	public void showQuiz() {
		if (sortedQuiz.isEmpty())
			return;

		if (mQuestionStartDate == null)
			mQuestionStartDate = new Date();

		quizContainer.setVisibility(View.VISIBLE);

		if (getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			captionView.setVisibility(View.GONE);
		}
	}

	/**
	 * In portrait the captions come back unless the mode is "no-subtitles".
	 */
	public void hideQuiz() {
		quizContainer.setVisibility(View.GONE);
		if (getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			if (canCaptionVisible()) {
				captionView.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Finds the right button by text; if several match, the last one wins, and with no match
	 * nothing changes.
	 */
	private void highlightCorrectAnswer() {
		Button correct = null;

		if (mBtnAnswer1.getText().toString().equals(currentQuizQuestion.getCorrect()))
			correct = mBtnAnswer1;
		if (mBtnAnswer2.getText().toString().equals(currentQuizQuestion.getCorrect()))
			correct = mBtnAnswer2;
		if (mBtnAnswer3.getText().toString().equals(currentQuizQuestion.getCorrect()))
			correct = mBtnAnswer3;
		if (mBtnAnswer4.getText().toString().equals(currentQuizQuestion.getCorrect()))
			correct = mBtnAnswer4;

		if (correct == null)
			return;

		Drawable icon = getResources().getDrawable(R.drawable.ic_correct);
		icon.setColorFilter(getResources().getColor(R.color.alpha_50), PorterDuff.Mode.MULTIPLY);

		correct.setBackgroundResource(R.drawable.btn_correct);
		correct.setCompoundDrawablesWithIntrinsicBounds(null, null, icon, null);
	}

	/**
	 * The headSet size is the number of distinct names that sort before this one, giving the
	 * speaker's rank. Ranks 1 and 3 are tinted secondary, all others primary: for "Ann", "Bob" and
	 * "Cy" that gives primary, secondary, primary.
	 */
	private Drawable avatarImage(String name) {
		SortedSet<String> head = nameSet.headSet(name);
		int sizeOfHead = head.size();

		Drawable avatar = getResources().getDrawable(R.drawable.ic_convo_person);

		switch (sizeOfHead) {
			case 0:
				avatar.setColorFilter(getResources().getColor(R.color.primary), PorterDuff.Mode.MULTIPLY);
				break;
			case 1:
				avatar.setColorFilter(getResources().getColor(R.color.secondary), PorterDuff.Mode.MULTIPLY);
				break;
			case 2:
				avatar.setColorFilter(getResources().getColor(R.color.primary), PorterDuff.Mode.MULTIPLY);
				break;
			case 3:
				avatar.setColorFilter(getResources().getColor(R.color.secondary), PorterDuff.Mode.MULTIPLY);
				break;
			default:
				avatar.setColorFilter(getResources().getColor(R.color.primary), PorterDuff.Mode.MULTIPLY);
		}

		return avatar;
	}

	/**
	 * Only user drags are handled. A drag past the segment end is clamped: with an end of 20000
	 * and a drag to 23000, the bar is pulled back to 20000, the repeat icon shows and the quiz
	 * appears. Caption and time are refreshed here because the poll is paused while dragging.
	 */
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		if (!fromUser) {
			// We're not interested in programmatically generated changes to
			// the progress bar's position.
			return;
		}

		int trueTimestamp = progress;

		if (progress >= mCurrentSegmentEnd) {
			trueTimestamp = mCurrentSegmentEnd;
			seekBar.setProgress(trueTimestamp);

			playButton.setImageResource(R.drawable.video_repeat_large);
			showQuiz();
		} else {
			if (videoView.isPlaying())
				playButton.setImageResource(R.drawable.video_pause_large);
			else
				playButton.setImageResource(R.drawable.video_play_large);
		}

		videoView.seekTo(trueTimestamp);
		updateCaption();
		updateTimestamp();
	}

	/**
	 * Stops poll updates and completion handling during the drag, counts the scrub, records the
	 * start value for scrub distance and cancels the auto-hide.
	 */
	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		mDragging = true;
		mFirstPlay = false;
		mScrubberTaps++;
		mPreviousScrubberValue = seekBar.getProgress();
		mControlHandler.removeCallbacks(callback);
	}

	/**
	 * Scrubbed seconds are the absolute distance: 5000 to 12000 adds 7.0. Resetting the watched
	 * baseline keeps the jump out of watched time. Ending at or past the segment end pauses and
	 * pins the controls, and ends the activity when the video is done and no quizzes remain.
	 */
	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		mDragging = false;
		mScrubberDuration += Math.abs((seekBar.getProgress() - mPreviousScrubberValue) / 1000.0);
		mPreviousTimestamp = seekBar.getProgress();

		if (seekBar.getProgress() >= mCurrentSegmentEnd) {
			pauseVideo();
			showControl(0);

			if ((mVideoFinished || videoView.getCurrentPosition() >= videoView.getDuration())
					&& sortedQuiz.size() == 0) {
				endActivity();
			}
		} else {
			showControl();
		}

	}

	/*********************************************
	 * Class extensions
	 ******************************************/
	private class QuizComparator implements Comparator<Quiz> {

		/**
		 * Ascending end timestamp, so the earliest-ending question comes first.
		 */
		@Override
		public int compare(Quiz left, Quiz right) {

			// < 0 if left should come first
			return Double.compare(left.getEndTimestamp(), right.getEndTimestamp());

		}

	}

	/**
	 * Ascending time, which the early break in updateCaption relies on.
	 */
	private class CUnitComparator implements Comparator<CUnit> {
		@Override
		public int compare(CUnit lhs, CUnit rhs) {
			return Double.compare(lhs.getTime(), rhs.getTime());
		}
	}

	/**
	 * Natural string order; in the TreeSet, repeated speaker names collapse to one entry.
	 */
	private class NameComparator implements Comparator<String> {

		@Override
		public int compare(String lhs, String rhs) {
			return lhs.compareTo(rhs);
		}
	}
}
