/*
 * Lists the words collected during the hunt, and tapping an item plays its audio. setupUI fills
 * the header, wires the close and done buttons, gives the adapter the view model's reviewWordList,
 * makes the footer open the resource dialog and creates the player. Done sets the step to SECOND
 * and asks the parent fragment to start the picture hunt again, while close shows the leave
 * dialog. One player serves all items, carries at most one listener from this fragment and is
 * released in onDestroy.
 */
package com.fennotra.news.view.activities.activityLab.pictureHunt

import android.animation.AnimatorSet
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.fennotra.news.databinding.FragmentPictureHuntActivityReviewBinding
import com.fennotra.news.mixin.mediaPlayer
import com.fennotra.news.view.activities.activityLab.ActivityLabBaseFragment
import com.fennotra.news.view.activities.activityLab.ActivityLabFragmentCommunicator
import com.fennotra.news.view.activities.activityLab.ActivityLabType

class PictureHuntActivityReviewFragment :
    ActivityLabBaseFragment<FragmentPictureHuntActivityReviewBinding>(),
    View.OnClickListener, OnWordItemClickListener {

    companion object {
        const val tag = "ph_activity_review_fragment"

        fun newInstance(): PictureHuntActivityReviewFragment {
            val f = PictureHuntActivityReviewFragment()
            val args = Bundle()
            f.arguments = args
            return f
        }
    }

    private var set: AnimatorSet? = null

    private lateinit var wordListRV: RecyclerView

    /**
     * Assigned in setupMediaPlayer, so setupUI must run before playSound or onDestroy touch it.
     */
    private lateinit var mediaPlayer: Player

    /**
     * Kept so the next playSound can detach it.
     */
    private var playerListener: Player.Listener? = null
    override val bindingInflater: (
        LayoutInflater, ViewGroup?, Boolean,
    ) -> FragmentPictureHuntActivityReviewBinding
        get() = FragmentPictureHuntActivityReviewBinding::inflate

    override fun setupUI() {
        super.setupUI()
        binding.phHeader.alTitle.text = viewModel.resourceHelper.title
        with(binding) {
            closeButton.setOnClickListener(this@PictureHuntActivityReviewFragment)
            phDoneBtn.setOnClickListener(this@PictureHuntActivityReviewFragment)
            wordListRV = phWordList
        }

        val adapterR = PictureHuntReviewListAdapter(this)
        adapterR.setViewModel(viewModel)
        wordListRV.layoutManager = LinearLayoutManager(context)
        wordListRV.adapter = adapterR
        adapterR.submitList(viewModel.reviewWordList)
        with(binding) {
            phFooter.root.setOnClickListener {
                showResourceDialog()
            }
        }
        setupMediaPlayer()
    }

    private fun setupMediaPlayer() {
        // The player from the context extension is released and replaced by a new ExoPlayer
        // whenever a context is present.
        mediaPlayer = requireContext().mediaPlayer()
        context?.let {
            mediaPlayer.release()
            mediaPlayer = ExoPlayer.Builder(it).build()
        }
    }

    private fun playSound(audioUrl: String?, view: View) {
        // Removing the old listener first keeps repeated taps from stacking callbacks on the
        // shared player.
        playerListener?.let { mediaPlayer.removeListener(it) }
        mediaPlayer.addListener(object : Player.Listener {
            override fun onPlaybackStateChanged(playbackState: Int) {
                if (playbackState == Player.STATE_ENDED) {
                    // When playback ends, the player seeks back and pauses so the same item can be
                    // replayed.
                    mediaPlayer.seekToPrevious()
                    mediaPlayer.pause()
                }
                if (playbackState == Player.STATE_READY) {
                    // The tapped item's view is enabled once the player is ready.
                    view.isEnabled = true
                }
            }
        }.also { playerListener = it })
        // With a null URL the listener is still swapped but nothing is played, so the view is not
        // re-enabled by this call.
        if (audioUrl != null) {
            val mediaItem: MediaItem = MediaItem.fromUri(audioUrl)
            mediaPlayer.setMediaItem(mediaItem)
            mediaPlayer.prepare()
            mediaPlayer.play()
        }
    }

    override fun onClick(v: View?) {
        with(binding) {
            when (v) {
                closeButton -> {
                    showLeaveDialog()
                }
                phDoneBtn -> {
                    // The step is set before the parent is asked to restart. The parent must
                    // implement ActivityLabFragmentCommunicator, or the cast throws.
                    viewModel.pictureHuntStep = PictureHuntStep.SECOND
                    (parentFragment as ActivityLabFragmentCommunicator).startActivityLab(ActivityLabType.PICTURE_HUNT)
                }
            }
        }
    }

    override fun onItemClick(audioUrl: String?, view: View) {
        playSound(audioUrl, view)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The player is released here to free its resources when the fragment is destroyed.
        mediaPlayer.release()
    }
}
