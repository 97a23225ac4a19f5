/*
 * Shows a lesson's loading screen: a resource header plus up to three activity cards that slide in
 * one by one, after which one card is expanded as the current activity. onCreateView loads the
 * lesson through a subscription, builds the cards and restores progress from the saved bundle.
 * onActivityCreated then starts loadingLoop, which reveals one card every TIME milliseconds and
 * finally hands off to revealActivity. revealActivity reweights the cards through WeightEvaluator,
 * scores earlier activities, swaps in the chosen card's description and, on a new selection, may
 * ask for an app rating. currentState and currentActivity are the state shared across these steps
 * and saved across recreation.
 */
package com.fennotra.news.view.fragment

import android.animation.FloatEvaluator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment

import com.crashlytics.android.Crashlytics
import com.fennotra.news.AppController
import com.fennotra.news.BuildConfig
import com.fennotra.news.R
import com.fennotra.news.datalayer.RLesson
import com.fennotra.news.datalayer.ResourceHelper
import com.fennotra.news.mixin.Utility
import com.fennotra.news.mixin.Vars
import com.fennotra.news.mixin.Vars.EActivityType
import com.fennotra.news.view.activity.UpgradeActivity

import io.reactivex.disposables.Disposable

class LessonLoaderFragment : VoxyFragment(), View.OnClickListener {
    /**
     * Number of cards the loading loop has revealed so far; restoring it lets cards already shown
     * reappear without sliding in again.
     */
    private var currentState = 0
    private var lesson: RLesson? = null
    /**
     * Subscription that fills lesson; disposed in onDestroyView.
     */
    var lessonLoader: Disposable? = null
    private var mViewLessonResourceContainer: View? = null

    /**
     * Activity cards in lesson order: one card for single-activity lessons, three otherwise.
     */
    private val views = ArrayList<View>()

    /**
     * Index of the expanded card, or -1 while none has been chosen.
     */
    private var currentActivity = -1
    /**
     * Handler of the latest loop step, kept so onDestroyView can drop its pending reveal.
     */
    private var loopHandler: Handler? = null
    /**
     * Summary view whose weight grows from 0 to 1 once the selection passes the last activity.
     */
    private lateinit var result: View
    private lateinit var resourceHelper: ResourceHelper

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Runs after onCreateView, so the cards and lesson are already set up when the loop
        // starts.
        loadingLoop()

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        val root = inflater.inflate(R.layout.lessonloading, container, false)

        val lessonId = arguments!!.getString("KEY_LESSON")
        // Keeps the first lesson emitted and ignores empty lists and errors; lesson is
        // dereferenced with !! below, so it must already be set when the card setup runs.
        lessonLoader = AppController.get().dataHelper.getLessonFlowable(lessonId).subscribe({
            if (it.size > 0) {
                lesson = it.first()
            }
        }) {}

        resourceHelper = ResourceHelper(lessonId)

        // Restored values let setupView show revealed cards at once and onViewCreated re-expand
        // the selection.
        if (savedInstanceState != null) {
            currentState = savedInstanceState.getInt(KEY_STATE)
            currentActivity = savedInstanceState.getInt(KEY_CURRENT_ACTIVITY)
        }

        mViewLessonResourceContainer = root.findViewById(R.id.lesson_loading_resource_container)
        mViewLessonResourceContainer?.let { resourceLayout ->
            val mTvResourceTitle = resourceLayout.findViewById<TextView>(R.id.txt_lesson_loading_resource_title)
            mTvResourceTitle.text = resourceHelper.getTitle()

            val imageView = resourceLayout.findViewById<ImageView>(R.id.img_lesson_loading_resource_img)
            resourceHelper.setPhotoUrl(imageView)
        }

        views.clear()
        views.add(root.findViewById(R.id.lesson_loading_one))
        // Lessons with more than one activity get three card slots; activities beyond the third
        // have no card.
        if (lesson!!.activitySequence.size > 1) {
            views.add(root.findViewById(R.id.lesson_loading_two))
            views.add(root.findViewById(R.id.lesson_loading_three))
        } else {
            root.findViewById<View>(R.id.lesson_loading_two).visibility = View.GONE
            root.findViewById<View>(R.id.lesson_loading_three).visibility = View.GONE
        }

        // The trial button is wired only for non-premium users in builds that allow upgrading;
        // otherwise it is removed from the layout.
        if (!(root.context.applicationContext as AppController).isPremium && BuildConfig.allowUpgrade) {
            root.findViewById<View>(R.id.extendTrial).setOnClickListener(this)
        } else {
            root.findViewById<View>(R.id.extendTrial).visibility = View.GONE
        }

        root.findViewById<View>(R.id.nextLesson).setOnClickListener(this)
        var index = 0

        // Fills cards until either the sequence or the card list runs out, numbering from 1: with
        // five activities, three cards get 1, 2 and 3.
        while (index < lesson!!.activitySequence.size && index < views.size) {
            val view = views[index]
            val activity = lesson!!.activitySequence[index]!!

            setupView(view, activity, ++index)
        }


        result = root.findViewById(R.id.result)

        return root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops lesson updates and pending reveals once the views they would populate are gone.
        lessonLoader?.dispose()
        loopHandler?.removeCallbacksAndMessages(null)
        loopHandler = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // After recreation with a saved selection, the expanded card is restored without waiting
        // for the loading loop.
        if (currentActivity > -1) {
            revealActivity(currentActivity)
        }
    }

    private fun revealActivity(activity: Int) {
        // False when the same activity is selected again, as after recreation or unhiding, so that
        // repeat does not count another finished lesson toward the rating prompt.
        val firstPass = currentActivity != activity
        currentActivity = activity

        val interpolator = AccelerateDecelerateInterpolator()

        for ((index, view) in views.withIndex()) {
            // Cards before the selection belong to completed activities and show their score.
            if (index < activity) {
                disableView(view, index)
            }
            val params = view.layoutParams as LinearLayout.LayoutParams

            var weight = 1f
            if (index != activity) {
                view.findViewById<View>(R.id.lesson_loading_activity_description_container).visibility = View.GONE
            }

            // True when the selection is past the last activity or third card, or the lesson data
            // is no longer valid; this is the finished state.
            val hideMoreActivities = (!lesson!!.isValid || !lesson!!.activitySequence.isValid
                    || activity >= lesson!!.activitySequence.size || activity >= 3)

            if (hideMoreActivities) {
                // In the finished state every card shrinks to half weight, the result view grows
                // in and the resource header collapses.
                weight = 0.5f
                val animador = ValueAnimator.ofObject(WeightEvaluator(result), 0, 1f).setDuration(300)
                animador.interpolator = interpolator
                animador.startDelay = 300
                animador.start()

                mViewLessonResourceContainer?.let {
                    val animadorResource = ValueAnimator.ofObject(WeightEvaluator(it), 1, 0).setDuration(300)
                    animadorResource.interpolator = interpolator
                    animadorResource.startDelay = 300
                    animadorResource.start()
                }
            }

            // The selected activity gets the largest weight
            val animation = ValueAnimator.ofObject(WeightEvaluator(view), params.weight, if (index == activity) 3 else weight).setDuration(300)
            animation.interpolator = interpolator
            // Weight changes wait 300 ms and last 300 ms; with three cards and activity 1 selected
            // they settle at 1, 3 and 1.
            animation.startDelay = 300
            animation.start()
        }

        // Only a selection that has a card gets the text swap: title and description fade out from
        // 500 to 800 ms, then the post at 900 ms fades them back in and makes the description
        // visible.
        if (views.size > activity) {


            var alphaAnimation = ObjectAnimator.ofFloat(views[activity].findViewById(R.id.txt_lesson_loading_activity_type_title), "alpha", 1f, 0f)
            alphaAnimation.duration = 300
            alphaAnimation.startDelay = 500
            alphaAnimation.start()

            alphaAnimation = ObjectAnimator.ofFloat(views[activity].findViewById(R.id.lesson_loading_activity_description_container), "alpha", 1f, 0f)
            alphaAnimation.duration = 300
            alphaAnimation.startDelay = 500
            alphaAnimation.start()

            views[activity].postDelayed({
                alphaAnimation = ObjectAnimator.ofFloat(views[activity].findViewById(R.id.lesson_loading_activity_description_container), "alpha", 0f, 1f)
                alphaAnimation.duration = 300
                alphaAnimation.start()

                alphaAnimation = ObjectAnimator.ofFloat(views[activity].findViewById(R.id.txt_lesson_loading_activity_type_title), "alpha", 0f, 1f)
                alphaAnimation.duration = 300
                alphaAnimation.start()
                views[activity].findViewById<View>(R.id.lesson_loading_activity_description_container).visibility = View.VISIBLE
            }, 900)
        }


        if (firstPass) {
            showRateThisAppDialogIfNecessary(activity)
        }

    }

    private fun showRateThisAppDialogIfNecessary(index: Int) {
        if (!AppController.get().cacheManager.isAppRated && Utility.checkGooglePlayServices(activity)) {
            // Continues only when the index equals the sequence size, meaning every activity is
            // done, or when the sequence is no longer valid.
            if (lesson!!.activitySequence.isValid && lesson!!.activitySequence.size != index) {
                return
            }
            // Counts finished lessons and prompts on every fourth: a stored 3 becomes 4, 4 % 4 is
            // 0, so the dialog shows and the count resets to 0.
            val currentLessonsFinishedSoFar = AppController.get().cacheManager.finishedLessons + 1
            AppController.get().cacheManager.setFinishedLessons(currentLessonsFinishedSoFar)


            if (currentLessonsFinishedSoFar % 4 == 0) {
                val res = resources

                AppController.get().cacheManager.setFinishedLessons(0)
                val fm = fragmentManager
                val dialogFragment = RateThisAppDialog.newInstance(
                        res.getString(R.string.rateVoxyTitle, res.getString(R.string.app_name)),
                        res.getString(R.string.rateAppMessage))
                // show commits a fragment transaction, which throws IllegalStateException after
                // the host state is saved; the prompt is then skipped.
                try {
                    dialogFragment.show(fm!!, "rate_dialog")
                } catch (ignore: IllegalStateException) {
                }

            }
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            // Re-expands only once loading has begun, using the lesson's stored progress as the
            // selection.
            if (currentState > 0) {
                revealActivity(lesson!!.progress)
            }
        }
    }

    private fun loadingLoop() {
        try {
            // Ends the loop once every card is revealed and expands the card at lesson.progress.
            if (currentState >= lesson!!.activitySequence.size || currentState >= views.size) {
                revealActivity(lesson!!.progress)
                return
            }
            // The resource header slides in together with the first step only.
            if (currentState == 0) {
                if (mViewLessonResourceContainer != null) {
                    translateAnimation(mViewLessonResourceContainer!!, TIME)
                    mViewLessonResourceContainer!!.visibility = View.VISIBLE
                }
            }
            // Each step posts on a new Handler TIME ms later, reveals the next card, advances
            // currentState and recurses; three cards appear at 500, 1000 and 1500 ms, and the call
            // made at 1500 ms ends the loop.
            val handler = Handler()
            loopHandler = handler
            handler.postDelayed({
                revealView(views[currentState], TIME)
                currentState++
                loadingLoop()
            }, TIME)
        } catch (e: IllegalStateException) {
            // On failure the error is logged and the first card is expanded instead.
            Crashlytics.logException(e)
            revealActivity(0)
        }

    }

    private fun translateAnimation(v: View, milis: Long) {
        honeycombAnimation(v, milis)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Both values are read back in onCreateView.
        outState.putInt(KEY_STATE, currentState)
        outState.putInt(KEY_CURRENT_ACTIVITY, currentActivity)
        super.onSaveInstanceState(outState)
    }

    private fun honeycombAnimation(v: View, milis: Long) {
        // Slides in from 2000 px to the right; a duration of 0 places the view at once, as
        // setupView does for restored cards.
        val xAnim = ObjectAnimator.ofFloat(v, "translationX", 2000f, 0f)
        xAnim.interpolator = AccelerateDecelerateInterpolator()
        xAnim.setDuration(milis).start()
    }

    private fun disableView(v: View, position: Int) {

        // Activities without a recorded result leave their card unscored.
        if (position >= lesson!!.activities.size) return

        val animation = AnimationUtils.loadAnimation(AppController.get(), R.anim.fadein)
        val correctAnswers = lesson!!.activities[position]!!.correctAnswers.toDouble()
        val totalAnswers = lesson!!.activities[position]!!.totalAnswers.toDouble()

        // The percentage is truncated, so 7 of 9 correct gives 77%; with zero answers the division
        // yields NaN, which toInt turns into 0.
        val finalDivision = (100 * (correctAnswers / totalAnswers)).toInt()
        (v.findViewById<View>(R.id.txt_lesson_loading_activity_type_score) as TextView).text = finalDivision.toString() + "%"
        v.findViewById<View>(R.id.txt_lesson_loading_activity_type_score).animation = animation
    }

    private fun setupView(view: View, activityType: String, number: Int) {

        view.tag = "activated"
        val title = view.findViewById<View>(R.id.txt_lesson_loading_activity_type_title) as TextView
        // The title reads as the card number followed by the type's title string, such as "2. "
        // plus that title.
        title.text = "$number. ${getStringForActivityType(activityType)}"
        (view.findViewById<View>(R.id.img_lesson_loading_activity_modality_img) as ImageView).setImageDrawable(
                getDrawableForActivityType(activityType))
        val description = view.findViewById<View>(R.id.txt_lesson_loading_activity_type_instructions) as TextView

        description.text = getInstructionsForType(view.context, Vars.EActivityType.getTypeForSlug(activityType))

        view.findViewById<Button>(R.id.btn_lesson_loading_activity_start).setOnClickListener(this)


        // Cards revealed before recreation appear immediately, without a slide.
        if (currentState >= number) {
            revealView(view, 0)
        }
    }

    /**
     * Types without an entry here get empty instructions.
     */
    private fun getInstructionsForType(context: Context, nextActivity: EActivityType) = when (nextActivity) {
            EActivityType.VOXYTALKY -> context.getString(R.string.activity_talkie_instructions)
            EActivityType.WORDMATCH -> context.getString(R.string.activity_wordmatch_description)
            EActivityType.MISSINGWORDS -> context.getString(R.string.activity_wordblanks_description)
            EActivityType.MEMORYGAME -> context.getString(R.string.activity_memorygame_description)
            EActivityType.AUDIO_MATCH -> context.getString(R.string.activity_audiomatch_description)
            EActivityType.VOCABQUIZ -> context.getString(R.string.activity_vocabquiz_description)
            EActivityType.WORDSCRAMBLE -> context.getString(R.string.activity_wordscramble_description)
            EActivityType.SENTENCE_MIX -> context.getString(R.string.activity_sentencemix_description)
            EActivityType.BUBBLEGAME -> context.getString(R.string.activity_wordpop_description)
            EActivityType.LISTENINGCOMP -> context.getString(R.string.activity_listeningcomp_description)
            EActivityType.READING_COMPREHENSION -> context.getString(R.string.activity_readingcomp_description)
            EActivityType.IMAGETAGGER -> context.getString(R.string.activity_imagetagger_description)
            else -> ""
    }

    private fun revealView(v: View, milis: Long) {
        translateAnimation(v, milis)
        v.visibility = View.VISIBLE
    }

    private fun getDrawableForActivityType(activityType: String): Drawable {
        // Icon and title resources are looked up from the type parsed from the slug; a missing
        // drawable throws through !!.
        return ContextCompat.getDrawable(activity!!, Utility.getResIdForActivityType(Vars.EActivityType.getTypeForSlug(activityType)))!!
    }

    private fun getStringForActivityType(activityType: String): String {
        return resources.getString(Utility.getTitleStringIdForActivityType(Vars.EActivityType.getTypeForSlug(activityType)))
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.btn_lesson_loading_activity_start -> {
                // Requires the parent fragment to be a LessonLoadingFragment, which is told the
                // activity can start.
                val parent = parentFragment as LessonLoadingFragment
                parent.onActivityLoadFinished()
            }
            R.id.nextLesson -> activity!!.finish()
            // When compareBan is set, a paywall dialog is shown instead of opening UpgradeActivity
            // and closing this screen.
            R.id.extendTrial -> if (AppController.get().compareBan) {
                val vaguePaywallDialog = VaguePaywallDialog()
                vaguePaywallDialog.setStyle(DialogFragment.STYLE_NORMAL, R.style.InstitutionalDialogFragmentStyle)
                vaguePaywallDialog.show(activity!!.supportFragmentManager.beginTransaction(), "dialog")

            } else {
                val targetIntent = Intent(v.context, UpgradeActivity::class.java)
                startActivity(targetIntent)
                activity!!.finish()
            }
            else -> {
            }
        }
    }

    /**
     * Applies each evaluated value as the layout weight of the given view.
     */
    private inner class WeightEvaluator(private val v: View) : FloatEvaluator() {

        /**
         * Called on every animation frame; reassigning layoutParams requests a new layout so the
         * new weight takes effect.
         */
        override fun evaluate(fraction: Float, startValue: Number,
                              endValue: Number): Float? {

            val result: Float = super.evaluate(fraction, startValue, endValue)!!

            val layoutParams = v.layoutParams as LinearLayout.LayoutParams
            layoutParams.weight = result
            v.layoutParams = layoutParams
            return result
        }
    }

    companion object {

        const val KEY_STATE = "KEY_STATE"
        const val KEY_CURRENT_ACTIVITY = "KEY_CURRENT_ACTIVITY"
        /**
         * Delay between card reveals and length of each slide, in milliseconds.
         */
        private const val TIME = 500L
    }
}
