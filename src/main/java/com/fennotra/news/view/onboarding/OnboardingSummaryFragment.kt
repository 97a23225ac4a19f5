/*
 * Runs the last onboarding screen. It sends the user's onboarding level to the server and fetches
 * their active tracks, and while that runs three loading images pop in and pulse. When the tracks
 * arrive, the header is retitled with the user's first name, up to three track goals are revealed
 * and a button leads on. onActivityCreated starts startLoadingAnimation and fuePost together:
 * fuePost only stores tracks and raises the doneLoading flag, and the loader's end listener polls
 * that flag after each pulse round before calling doneLoading(). The fields fue, doneLoading and
 * tracks survive recreation, so a restored screen skips the request and animation, and any failure
 * shows a retry dialog whose dismissal runs fuePost again.
 */
package com.fennotra.news.view.onboarding

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.animation.OvershootInterpolator
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import com.google.android.gms.analytics.HitBuilders
import com.google.gson.Gson
import com.squareup.picasso.Callback
import com.fennotra.news.AppController
import com.fennotra.news.R
import com.fennotra.news.api.VoxyApiHelper
import com.fennotra.news.mixin.scheduleIOUI
import com.fennotra.news.model.FueLevel
import com.fennotra.news.model.TrackListResponse
import com.fennotra.news.view.activity.GuideActivity
import com.fennotra.news.view.activity.UpgradeActivity
import com.fennotra.news.view.fragment.VoxyFragment
import com.fennotra.news.view.fragment.fue.VoxyFueDialog

/**
 * The fragment is its own click listener for the compare button and menu items, and its own
 * dismiss listener for the retry dialog.
 */
class OnboardingSummaryFragment : VoxyFragment(), View.OnClickListener, DialogInterface.OnDismissListener {

    /**
     * Strong overshoot gives the loading images a bouncy pop-in, while overshoot2 at 1f gives the
     * goal images a milder one.
     */
    private val overshoot = OvershootInterpolator(10f)

    private val overshoot2 = OvershootInterpolator(1f)

    /**
     * Comes from the newInstance arguments or the saved state, and must be non-null by the time
     * fuePost runs because it is force-unwrapped there.
     */
    private var fue: FueLevel? = null

    private var header: TextView? = null
    private var textTwo: TextView? = null
    private var imageViewOne: ImageView? = null
    private var imageViewTwo: ImageView? = null
    private var imageViewThree: ImageView? = null
    private var goalImageViewOne: ImageView? = null
    private var goalImageViewTwo: ImageView? = null
    private var goalImageViewThree: ImageView? = null
    private var goalTextOne: TextView? = null
    private var goalTextTwo: TextView? = null
    private var goalTextThree: TextView? = null
    private var goalWrapperTwo: View? = null
    private var goalWrapperThree: View? = null
    private var compareButton: Button? = null
    /**
     * Held in a field so the end listener can restart it and onDestroyView can cancel it.
     */
    private var loader: AnimatorSet? = null

    /**
     * Set by fuePost on success, and force-unwrapped by doneLoading() and by the restored branch
     * of onActivityCreated whenever doneLoading is true.
     */
    var tracks : TrackListResponse? = null

    /**
     * Raised by fuePost once tracks arrive and by doneLoading(); the loader listener and
     * onActivityCreated branch on it.
     */
    var doneLoading = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        val view = inflater.inflate(R.layout.onboarding_summary, container, false)
        header = view.findViewById(R.id.text)
        textTwo = view.findViewById(R.id.text2)
        imageViewOne = view.findViewById(R.id.image1)
        imageViewTwo = view.findViewById(R.id.image2)
        imageViewThree = view.findViewById(R.id.image3)
        goalImageViewOne = view.findViewById(R.id.goalimage1)
        goalImageViewTwo = view.findViewById(R.id.goalimage2)
        goalImageViewThree = view.findViewById(R.id.goalimage3)
        goalTextOne = view.findViewById(R.id.goalText1)
        goalTextTwo = view.findViewById(R.id.goalText2)
        goalTextThree = view.findViewById(R.id.goalText3)
        goalWrapperThree = view.findViewById(R.id.goalWrapper3)
        goalWrapperTwo = view.findViewById(R.id.goalWrapper2)
        compareButton = view.findViewById(R.id.compareButton)
        compareButton?.setOnClickListener(this)
        // While loading, the header stays hidden so startLoadingAnimation can fade it in. After
        // loading, the final state is shown at once with no animation, and the goal texts are
        // filled in later by onActivityCreated.
        if(!doneLoading) {
            header!!.visibility = View.INVISIBLE
        } else {
            goalImageViewOne!!.visibility = View.VISIBLE
            goalImageViewTwo!!.visibility = View.VISIBLE
            goalImageViewThree!!.visibility = View.VISIBLE
            header!!.visibility = View.VISIBLE
            goalTextOne!!.visibility = View.VISIBLE
            goalTextTwo!!.visibility = View.VISIBLE
            goalTextThree!!.visibility = View.VISIBLE
            textTwo!!.visibility = View.VISIBLE
            compareButton?.visibility = View.VISIBLE
            header!!.text = String.format(resources.getString(R.string.onboarding_customcourse), AppController.get().preferences.firstName)
        }
        return view
    }

    /**
     * Tracks go in as Gson JSON so onCreate can rebuild them and skip the network request after
     * recreation.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putSerializable("fueLevel", fue)
        outState.putBoolean("doneLoading", doneLoading)
        tracks?.let{
            outState.putString("tracks", Gson().toJson(tracks, TrackListResponse::class.java))
        }
        super.onSaveInstanceState(outState)
    }

    /**
     * Any menu item, including up navigation, finishes onboarding just like the button and passes
     * the fragment's root view as the clicked view.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        onClick(view)
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        // A saved state takes precedence over the arguments. The "tracks" key exists only if
        // tracks was non-null when saved.
        if(savedInstanceState != null) {
            fue = savedInstanceState.getSerializable("fueLevel") as FueLevel
            doneLoading = savedInstanceState.getBoolean("doneLoading")
            if(savedInstanceState.getString("tracks") != null) {
                tracks = Gson().fromJson(savedInstanceState.getString("tracks"), TrackListResponse::class.java)
            }
            doneLoading = savedInstanceState.getBoolean("doneLoading")
        } else {
            fue = arguments!!.getSerializable("fueLevel") as FueLevel?
        }

    }


    @SuppressLint("ObjectAnimatorBinding")
    private fun doneLoading() {
        doneLoading = true
        val headerfadeOutAnimator = ObjectAnimator.ofFloat(header, "alpha", 1f, 0f)
        headerfadeOutAnimator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animator: Animator) {

            }

            override fun onAnimationRepeat(animator: Animator) {}
            override fun onAnimationEnd(animator: Animator) {
                // The end callback can fire after the fragment stops being visible, and the text
                // swap needs the fragment's resources, so in that case it does nothing.
                if(!isVisible) return
                header!!.text = String.format(resources.getString(R.string.onboarding_customcourse), AppController.get().preferences.firstName)
                ObjectAnimator.ofFloat(header, "alpha", 0f, 1f).start()
            }

            override fun onAnimationCancel(animator: Animator) {}
        })
        headerfadeOutAnimator.start()

        // With 2 tracks, goal texts one and two are set and wrapper three is hidden. With 1 track,
        // wrappers two and three are hidden. With 0 tracks, no text is set and all three wrappers
        // stay visible.
        if (tracks!!.tracks!!.isNotEmpty()) {
            goalTextOne!!.text = tracks!!.tracks!![0].goal!!.displayName
            if (tracks!!.tracks!!.size > 1) {
                goalTextTwo!!.text = tracks!!.tracks!![1].goal!!.displayName
                if (tracks!!.tracks!!.size > 2) {
                    goalTextThree!!.text = tracks!!.tracks!![2].goal!!.displayName
                } else {
                    goalWrapperThree!!.visibility = View.GONE
                }
            } else {
                goalWrapperTwo!!.visibility = View.GONE
                goalWrapperThree!!.visibility = View.GONE
            }

        }
        // All three goal images grow from scale 0 to 1 together, each taking 500 ms.
        val goalImageLoadAnimator = AnimatorSet()
        goalImageLoadAnimator.playTogether(
            getAnimatorForGoalImage(goalImageViewOne),
            getAnimatorForGoalImage(goalImageViewTwo),
            getAnimatorForGoalImage(goalImageViewThree)
        )
        // The loading images shrink to 0 using the default duration.
        val loadingImagesShrinkAnimator = AnimatorSet()
        loadingImagesShrinkAnimator.playTogether(
            getReverseAnimatorForGoalImage(imageViewOne),
            getReverseAnimatorForGoalImage(imageViewTwo),
            getReverseAnimatorForGoalImage(imageViewThree)
        )
        val all = AnimatorSet()
        // A 0-to-0 alpha animation makes textTwo transparent before it becomes visible, so it
        // doesn't flash before its fade-in.
        ObjectAnimator.ofFloat(textTwo, "alpha", 0f, 0f).start()
        textTwo!!.visibility = View.VISIBLE

        compareButton?.also {
            ObjectAnimator.ofFloat(it, "alpha", 0f, 0f).start()
            compareButton!!.visibility = View.VISIBLE
            // The steps run in order: goal images pop in, loading images shrink, textTwo fades in,
            // then the button fades in. The elvis branch runs only when the layout has no compare
            // button.
            all.playSequentially(
                goalImageLoadAnimator,
                loadingImagesShrinkAnimator,
                ObjectAnimator.ofFloat(textTwo, "alpha", 0f, 1f),
                ObjectAnimator.ofFloat(compareButton, "alpha", 0f, 1f)
            )
        } ?: all.playSequentially(goalImageLoadAnimator, loadingImagesShrinkAnimator, ObjectAnimator.ofFloat(textTwo, "alpha", 0f, 1f))

        // A 300 ms delay on each step spaces them apart. For example, the goal images start 300 ms
        // after all.start(), and the shrink starts 300 ms after they finish.
        for (a in all.childAnimations) {
            a.startDelay = 300
        }
        // The goal texts fade in right away, alongside the sequence rather than as one of its
        // steps.
        goalImageViewOne!!.visibility = View.VISIBLE
        goalImageViewTwo!!.visibility = View.VISIBLE
        goalImageViewThree!!.visibility = View.VISIBLE
        goalTextOne!!.visibility = View.VISIBLE
        ObjectAnimator.ofFloat(goalTextOne, "alpha", 0f, 1f).start()
        goalTextTwo!!.visibility = View.VISIBLE
        ObjectAnimator.ofFloat(goalTextTwo, "alpha", 0f, 1f).start()
        goalTextThree!!.visibility = View.VISIBLE
        ObjectAnimator.ofFloat(goalTextThree, "alpha", 0f, 1f).start()
        all.start()
    }

    private fun getAnimatorForGoalImage(view: View?): AnimatorSet {
        val set = AnimatorSet()
        set.playTogether(ObjectAnimator.ofFloat(view, "scaleX", 0f, 1f), ObjectAnimator.ofFloat(view, "scaleY", 0f, 1f))
        for(a in set.childAnimations) {
            a.interpolator = overshoot2
            a.duration = 500
        }
        return set
    }

    /**
     * Uses the default duration and no interpolator; PicassoCallback uses it too.
     */
    fun getReverseAnimatorForGoalImage(view: View?): AnimatorSet {
        val set = AnimatorSet()
        set.playTogether(ObjectAnimator.ofFloat(view, "scaleX", 1f, 0f), ObjectAnimator.ofFloat(view, "scaleY", 1f, 0f))
        return set
    }


    @SuppressLint("ObjectAnimatorBinding")
    private fun startLoadingAnimation() {
        Handler().postDelayed({
            header!!.visibility = View.VISIBLE
            val headerfadeInAnimator = ObjectAnimator.ofFloat(header, "alpha", 0f, 1f)
            headerfadeInAnimator.duration = 800

            headerfadeInAnimator.start()
        }, 600)
        // A 0-to-0 scale collapses the images at once so they don't show at full size before the
        // pop-in.
        getScaleAnimatorForImage(imageViewOne, 0f, 0f).start()
        getScaleAnimatorForImage(imageViewTwo, 0f, 0f).start()
        getScaleAnimatorForImage(imageViewThree, 0f, 0f).start()

        val one = AnimatorSet()
        val two = AnimatorSet()
        val three = AnimatorSet()
        one.interpolator = overshoot
        one.startDelay = 300
        two.interpolator = overshoot
        two.startDelay = 500
        three.interpolator = overshoot
        three.startDelay = 700
        one.playTogether(ObjectAnimator.ofFloat(imageViewOne, "scaleX", 0f, 1f), ObjectAnimator.ofFloat(imageViewOne, "scaleY", 0f, 1f))
        two.playTogether(ObjectAnimator.ofFloat(imageViewTwo, "scaleX", 0f, 1f), ObjectAnimator.ofFloat(imageViewTwo, "scaleY", 0f, 1f))
        three.playTogether(ObjectAnimator.ofFloat(imageViewThree, "scaleX", 0f, 1f), ObjectAnimator.ofFloat(imageViewThree, "scaleY", 0f, 1f))
        one.start()
        two.start()
        three.start()
        val scaleAnimatorForImageOne = getPulseAnimatorForImage(imageViewOne, 1f, 1.1f)
        val scaleAnimatorForImageTwo = getPulseAnimatorForImage(imageViewTwo, 1f, 1.1f)
        val scaleAnimatorForImageThree = getPulseAnimatorForImage(imageViewThree, 1f, 1.1f)
        loader = AnimatorSet()
        // The images pulse one after another, and each pulse takes 300 ms (150 ms grow, 150 ms
        // shrink), so one round lasts 900 ms after its start delay.
        loader!!.playSequentially(scaleAnimatorForImageOne, scaleAnimatorForImageTwo, scaleAnimatorForImageThree)
        loader!!.startDelay = 1200
        // Keep pulsing the images until the tracks have been loaded
        loader!!.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animator: Animator) {

            }

            override fun onAnimationRepeat(animator: Animator) {

            }

            // This is the polling loop. If fuePost has raised the flag, the reveal runs; otherwise
            // the loader restarts with a 300 ms gap, so the reveal always waits for the current
            // round to finish.
            override fun onAnimationEnd(animator: Animator) {
                if (doneLoading) {
                    doneLoading()
                } else {
                    loader!!.startDelay = 300
                    loader!!.start()
                }
            }

            override fun onAnimationCancel(animator: Animator) {

            }
        })
        // If the flag is already set, the reveal runs straight away and no pulsing happens.
        if (doneLoading) {
            doneLoading()
        } else {
            loader!!.start()
        }
    }
    /**
     * When an image loads, it shrinks the second child (index 1) of the target view's parent to
     * zero, so the parent must be a ViewGroup with at least two children.
     */
    inner class PicassoCallback(val view: View?) : Callback {

        override fun onSuccess() {
            val parent = (view!!.parent as ViewGroup)
            getReverseAnimatorForGoalImage(parent.getChildAt(1)).start()
        }

        override fun onError(e: Exception?) {

        }
    }
    /**
     * With 0f and 0f, as used in startLoadingAnimation, the view just snaps to scale 0, and the
     * overshoot has no visible effect.
     */
    private fun getScaleAnimatorForImage(imageView: View?, scaleFactor: Float, endScaleFactor: Float): AnimatorSet {
        val scaleAnimatorSet = AnimatorSet()
        scaleAnimatorSet.playTogether(
            ObjectAnimator.ofFloat(imageView, "scaleX", scaleFactor, endScaleFactor),
            ObjectAnimator.ofFloat(imageView, "scaleY", scaleFactor, endScaleFactor)
        )
        for (a in scaleAnimatorSet.childAnimations) {
            a.interpolator = overshoot
        }

        return scaleAnimatorSet
    }


    /**
     * One pulse goes from scaleFactor to endScaleFactor and back. For example, 1f to 1.1f takes
     * 150 ms and the return takes another 150 ms.
     */
    private fun getPulseAnimatorForImage(
        imageView: View?,
        scaleFactor: Float,
        endScaleFactor: Float
    ): AnimatorSet {
        val grow = AnimatorSet()
        val shrink = AnimatorSet()
        val pulse = AnimatorSet()
        grow.playTogether(
            ObjectAnimator.ofFloat(imageView, "scaleX", scaleFactor, endScaleFactor),
            ObjectAnimator.ofFloat(imageView, "scaleY", scaleFactor, endScaleFactor)
        )
        shrink.playTogether(
            ObjectAnimator.ofFloat(imageView, "scaleX", endScaleFactor, scaleFactor),
            ObjectAnimator.ofFloat(imageView, "scaleY", endScaleFactor, scaleFactor)
        )
        for (a in grow.childAnimations) {
            a.duration = 150
        }
        for (a in shrink.childAnimations) {
            a.duration = 150
        }
        pulse.playSequentially(grow, shrink)
        return pulse
    }

    /**
     * The title is set each time. When loading is done, the views were already made visible in
     * onCreateView, so only the goal texts are filled here, using the same rules as doneLoading().
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        activity!!.title = getString(R.string.yourcourse)
        if (!doneLoading) {
            startLoadingAnimation()
            fuePost()
        } else {
            if (tracks!!.tracks!!.isNotEmpty()) {
                goalTextOne!!.text = tracks!!.tracks!![0].goal!!.displayName
                if (tracks!!.tracks!!.size > 1) {
                    goalTextTwo!!.text = tracks!!.tracks!![1].goal!!.displayName
                    if (tracks!!.tracks!!.size > 2) {
                        goalTextThree!!.text = tracks!!.tracks!![2].goal!!.displayName
                    } else {
                        goalWrapperThree!!.visibility = View.GONE
                    }
                } else {
                    goalWrapperTwo!!.visibility = View.GONE
                    goalWrapperThree!!.visibility = View.GONE
                }

            }
        }
    }

    private fun fuePost() {
        // Two requests are chained: sendFue, then on success requestPreferences and activeTracks.
        // A non-null response marks onboarding finished in the cache manager and raises the flag,
        // which the loader picks up at the end of its next round. A null response or any error
        // shows the retry dialog.
        scheduleIOUI(AppController.get().client.sendFue(fue!!))
            .subscribe({
                VoxyApiHelper.requestPreferences()
                scheduleIOUI(AppController.get().client.activeTracks)
                    .subscribe({ response ->
                        if (response != null) {
                            AppController.get().cacheManager.setFinishedFue()
                            tracks = response
                            doneLoading = true
                        } else {
                            showRetryDialog()
                        }
                    }, { showRetryDialog() })
            }, { showRetryDialog() })
    }

    private fun showRetryDialog() {
        // A callback that arrives after the fragment has left its activity would have no fragment
        // manager to use, so it returns early.
        if (!isAdded) return
        val fm = activity!!.supportFragmentManager
        val dialog = VoxyFueDialog.newInstance(null, getString(R.string.failedTryAgain))
        dialog.setListener(this)
        dialog.setCTA(getString(R.string.retry))
        // Because the dialog can't be cancelled, the user must dismiss it through its button, and
        // that triggers onDismiss.
        dialog.isCancelable = false
        dialog.show(fm, "voxy_dialog")
    }


    override fun onDismiss(dialogInterface: DialogInterface) {
        // Each dismissal reruns the whole chain, starting again with sendFue.
        fuePost()

    }

    override fun onDestroyView() {
        // Listeners are removed before cancel because cancelling an AnimatorSet also fires
        // onAnimationEnd. That would otherwise restart the loader or run doneLoading() on a
        // destroyed view.
        loader?.removeAllListeners()
        loader?.cancel()
        super.onDestroyView()
    }

    override fun getFragmentName(): String {
        return "Onboarding Summary"
    }

    override fun onClick(view: View?) {
        // The completion event is logged for every path, including the menu-item path.
        AppController.get().tracker.send(
            HitBuilders.EventBuilder()
                .setCategory("Onboarding")
                .setAction("Onboarding Complete")
                .setLabel("Onboarding Complete")
                .setValue(0)
                .build()
        )

        // This uses the fragment's own view, not the parameter, because the parameter can be null.
        // Premium users, or those with the other flag set, go to GuideActivity with CLEAR_TOP and
        // fromRegister.
        if ((this.view!!.context.applicationContext as AppController).isPremium || (this.view!!.context.applicationContext as AppController).isSamsungFlavor) {
            val courseIntent = Intent(activity, GuideActivity::class.java)
            courseIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            courseIntent.putExtra("fromRegister", true)
            startActivity(courseIntent)
        } else {

            AppController.get().tracker.send(
                HitBuilders.EventBuilder()
                    .setCategory("Onboarding")
                    .setAction("Onboarding Complete")
                    .setLabel("Onboarding Complete - Clicked Compare")
                    .setValue(0)
                    .build()
            )
            // Here view is the clicked-view parameter, which shadows the fragment property.
            val intent = Intent(view!!.context, UpgradeActivity::class.java)
            intent.putExtra("fromOnboarding", true)
            intent.putExtra("showTrial", true)
            intent.putExtra("previous screen", "onboarding")
            startActivity(intent)
        }
        // The host activity is finished on both paths, so back navigation does not return to
        // onboarding.
        activity!!.finish()
    }

    companion object {
        const val NAME = "onboarding"
        /**
         * Puts fueLevel under the "fueLevel" key that onCreate reads when there is no saved state.
         */
        fun newInstance(fueLevel: FueLevel, levelRange: String?): OnboardingSummaryFragment {
            val args = Bundle()
            args.putSerializable("fueLevel", fueLevel)
            args.putString("level", levelRange)
            val fragment = OnboardingSummaryFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
