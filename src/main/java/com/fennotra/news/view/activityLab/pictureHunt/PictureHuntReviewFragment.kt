/*
 * Shows a review of a finished picture-hunt round and plays each word's audio when it is tapped.
 * setupUi binds the header, footer and buttons, fills the word list from the navigation arguments,
 * and then creates the player. The list adapter reports taps back through onItemClick, which hands
 * them to playSound. One player and at most one state listener are shared across all taps, and the
 * player is released in onDestroy. The done button passes the same arguments on to the
 * instructions screen.
 */
package com.fennotra.news.view.activityLab.pictureHunt

import android.animation.AnimatorSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.fennotra.news.R
import com.fennotra.news.databinding.FragmentPictureHuntActivityReviewBinding
import com.fennotra.news.mixin.mediaPlayer
import com.fennotra.news.view.activityLab.base.ActivityLabBaseFragmentOld
import com.fennotra.news.view.activityLab.instructions.InstructionsData
import com.fennotra.news.view.activityLab.model.ActivityLabData
import com.fennotra.news.view.activityLab.model.ActivityLabRequestData
import com.fennotra.news.view.activityLab.model.ActivityLabType

class PictureHuntReviewFragment : ActivityLabBaseFragmentOld<FragmentPictureHuntActivityReviewBinding>(),
    View.OnClickListener, OnWordItemClickListener {

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentPictureHuntActivityReviewBinding
        get() = FragmentPictureHuntActivityReviewBinding::inflate

    private val navArgs: PictureHuntReviewFragmentArgs by navArgs<PictureHuntReviewFragmentArgs>()

    private lateinit var wordListRV: RecyclerView
    /**
     * Created in setupMediaPlayer, reused for every tap and released in onDestroy; because it is
     * lateinit, any use before setupUi has run throws.
     */
    private lateinit var mediaPlayer: Player
    /**
     * Kept so the previous tap's listener can be removed before a new one is added; without it,
     * each tap would leave one more listener reacting to playback state changes.
     */
    private var currentListener: Player.Listener? = null
    private var set: AnimatorSet? = null

    override fun setupUi() = with(binding) {
        buildResourceDialog(navArgs.data.commonData.resourceDialogData)
        phHeader.title.text = navArgs.data.commonData.title
        closeIcon.setOnClickListener(this@PictureHuntReviewFragment)
        phHeader.close.visibility = View.GONE
        phDoneBtn.setOnClickListener(this@PictureHuntReviewFragment)


        wordListRV = phWordList
        val adapter = PictureHuntReviewListAdapter(
            this@PictureHuntReviewFragment,
            (navArgs.data as ActivityLabData.PictureHuntData).capabilities.challenges
        )
        wordListRV.layoutManager = LinearLayoutManager(context)
        wordListRV.adapter = adapter
        // The rows come from the review list in the navigation arguments, while the challenges are
        // passed to the adapter separately above.
        adapter.submitList(navArgs.reviewData.reviewList)

        phFooter.footerText.setText(R.string.activity_lab_copyright)
        phFooter.root.setOnClickListener {
            resourceDialog?.show()
        }

        // Setup MediaPlayer
        setupMediaPlayer()
    }

    private fun setupMediaPlayer() {
        // Releases a player left over from an earlier setup, so a repeated setupUi does not keep
        // two players alive.
        if (::mediaPlayer.isInitialized) mediaPlayer.release()
        mediaPlayer = context?.let {
            ExoPlayer.Builder(it).build()
        } ?: requireContext().mediaPlayer()
    }

    private fun playSound(audioUrl: String?, view: View) {
        val stateListener = object : Player.Listener {
            override fun onPlaybackStateChanged(playbackState: Int) {
                // A finished clip is moved back and paused, so the next play call on the same item
                // starts it again instead of leaving it at its end.
                if (playbackState == ExoPlayer.STATE_ENDED) {
                    mediaPlayer.seekToPrevious()
                    mediaPlayer.pause()
                }
                // Re-enables the tapped view once its clip is ready to play.
                if (playbackState == ExoPlayer.STATE_READY) view.isEnabled = true
            }
        }
        // Swapping listeners leaves only the latest tap's view in control of the enabled state; an
        // older view no longer gets re-enabled by a newer clip.
        currentListener?.let { mediaPlayer.removeListener(it) }
        currentListener = stateListener
        mediaPlayer.addListener(stateListener)
        // With a null URL the listener is still swapped, but nothing is prepared, so no READY
        // state arrives for this view.
        audioUrl?.let {
            val audio = MediaItem.fromUri(it)
            mediaPlayer.setMediaItem(audio)
            mediaPlayer.prepare()
            mediaPlayer.play()
        }
    }

    override fun onClick(v: View?) = with(binding) {
        when (v) {
            closeIcon -> {
                showLeaveDialog()
            }
            phDoneBtn -> {
                // Opens the instructions screen and hands over the same activity data and review
                // data. The request data holds empty strings and only the picture-hunt type.
                findNavController().navigate(
                    PictureHuntReviewFragmentDirections.toInstructions(
                        InstructionsData(
                            ActivityLabRequestData("", "", ActivityLabType.PICTURE_HUNT),
                            2,
                            navArgs.data.commonData.title
                        ),
                        navArgs.data,
                        navArgs.reviewData
                    )
                )
            }

            else -> {
                //do nothing for this case
            }
        }
    }

    override fun onItemClick(audioUrl: String?, view: View) {
        audioUrl.also { playSound(it, view) }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Frees the player when the fragment is destroyed, which also stops any clip that is still
        // playing.
        mediaPlayer.release()
    }
}
