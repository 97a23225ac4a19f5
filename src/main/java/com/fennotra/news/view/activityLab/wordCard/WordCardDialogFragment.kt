/*
 * Shows a full-width dialog card for one keyword received through navigation arguments, with its
 * label, definition and a play button for its audio. On view creation it builds a player, starts
 * the keyword's audio at once, then binds the card. The play button replays the same URL through
 * the same player, which is released in onDestroyView. Dismissing through dismiss() posts a
 * fragment result under WORD_CARD_DIALOG_RESULT_KEY before the dialog closes, so the caller learns
 * that the card was closed.
 */
package com.fennotra.news.view.activityLab.wordCard

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.setFragmentResult
import androidx.navigation.fragment.navArgs
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.fennotra.news.R
import com.fennotra.news.databinding.FragmentDialogWordCardBinding
import com.fennotra.news.datalayer.activityLab.model.ActivityLabKeyword
import com.fennotra.news.mixin.mediaPlayer
import java.util.Locale

class WordCardDialogFragment : DialogFragment() {

  private var _binding: FragmentDialogWordCardBinding? = null
  /**
   * Throws NullPointerException if read before onCreateView has set _binding.
   */
  val binding get() = _binding!!

  private val navArgs: WordCardDialogFragmentArgs by navArgs()

  /**
   * Created in setupKeywordPlayer and released and cleared in onDestroyView; the safe calls turn
   * later uses into no-ops once it is null.
   */
  private var keywordPlayer: Player? = null

  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
    Dialog(requireContext(), R.style.FullWidthDialog)

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    super.onCreateView(inflater, container, savedInstanceState)
    _binding = FragmentDialogWordCardBinding.inflate(inflater, container, false)
    return binding.root
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    // The player must exist before playSound runs, otherwise its safe calls skip silently and no
    // audio plays.
    setupKeywordPlayer()
    playSound(navArgs.keyword.audioUrl)
    setupWordCard(navArgs.keyword)
  }

  /**
   * The result is set before super.dismiss(), and only closes that go through this method post it.
   */
  override fun dismiss() {
    setFragmentResult(WORD_CARD_DIALOG_RESULT_KEY, bundleOf("dismissed" to true))
    super.dismiss()
  }

  override fun onDestroyView() {
    keywordPlayer?.release()
    keywordPlayer = null
    super.onDestroyView()
  }

  private fun setupKeywordPlayer() {
    keywordPlayer = requireContext().mediaPlayer()
    context?.let { context ->
      keywordPlayer?.release()
      keywordPlayer = ExoPlayer.Builder(context).build()
    }

    keywordPlayer?.addListener(object : Player.Listener {
      override fun onPlaybackStateChanged(playbackState: Int) {
        super.onPlaybackStateChanged(playbackState)
        // Rewind and pause once playback finishes so the word can be replayed
        if (playbackState == Player.STATE_ENDED) {
          keywordPlayer?.seekToPrevious()
          keywordPlayer?.pause()
        }
        if (playbackState == Player.STATE_READY) {
          // The play button becomes enabled only once the player reports it is ready;
          // requireViewById throws if the layout has no play_audio view.
          binding.root.requireViewById<ImageButton>(R.id.play_audio).isEnabled = true
        }
      }
    })
  }

  /**
   * A null URL leaves the player untouched, so nothing plays; each call sets the media item again
   * and prepares it before playing.
   */
  private fun playSound(audioUrl: String?) {
    audioUrl?.let {
      val mediaItem = MediaItem.fromUri(it)
      keywordPlayer?.setMediaItem(mediaItem)
      keywordPlayer?.prepare()
      keywordPlayer?.play()
    }
  }

  private fun setupWordCard(keyword: ActivityLabKeyword) {
    binding.apply {
      // Only the first character is upper-cased, using the root locale, so "river bank" becomes
      // "River bank"; an empty label stays empty.
      title.text = keyword.label.replaceFirstChar { it.uppercase(Locale.ROOT) }
      description.text = keyword.definition
      playAudio.setOnClickListener { playSound(keyword.audioUrl) }
      close.setOnClickListener { dismiss() }
    }
  }

  companion object {
    /**
     * Key that callers listen on; the bundle holds "dismissed" set to true.
     */
    const val WORD_CARD_DIALOG_RESULT_KEY = "WORD_CARD_DIALOG_RESULT"
  }
}
