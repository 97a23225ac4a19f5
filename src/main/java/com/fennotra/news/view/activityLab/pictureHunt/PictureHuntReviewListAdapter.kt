/*
 * Shows words as cards on the picture hunt review screen, each with a capitalised word and a
 * definition looked up in the challenges given to the constructor. ListAdapter diffs each
 * submitted VoxyString list with WordDiffCallBack. onCreateViewHolder inflates one card binding
 * per holder, and onBindViewHolder hands the item to ViewHolder.onBind.
 */
package com.fennotra.news.view.activityLab.pictureHunt

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.fennotra.news.databinding.PictureHuntWordCardBinding
import com.fennotra.news.datalayer.activityLab.model.pictureHunt.Challenge
import com.fennotra.news.mixin.gone
import com.fennotra.news.model.VoxyString

class PictureHuntReviewListAdapter(private val onWordItemClickListener: OnWordItemClickListener, private val challenges:List<Challenge>)
  : ListAdapter<VoxyString, PictureHuntReviewListAdapter.ViewHolder>(WordDiffCallBack())
{
  
  inner class ViewHolder( binding: PictureHuntWordCardBinding):
    RecyclerView.ViewHolder(binding.root) {
    
    val title= binding.cardWordTitle
    val description = binding.cardWordDescription
    private val cardAudioBtn = binding.cardAudioBtn
    private val cardActionBtn= binding.cardActionBtn
    
    //region public methods
    fun onBind(item: VoxyString) {
      // The title is set only for non-empty text, with its first letter upper-cased, so "apple"
      // shows as "Apple".
      item.text?.let {
        if(!it.isNullOrEmpty())
          title.text = it.replaceFirstChar { first -> first.uppercase() }
      }
      
      // The definition comes from the first challenge whose prompt equals the word's text, taken
      // from that challenge's first choice. If no prompt matches, there are no choices or the
      // definition is null, the result is "" and the description is left empty.
      val descriptionText =
        challenges.firstOrNull { it.prompt == item.text }?.choices?.firstOrNull()?.definition ?: ""
      
      description.text = if(descriptionText.isNotEmpty()) {
        descriptionText.replaceFirstChar { it.uppercase() }
      }else{
        descriptionText
      }
      
      cardActionBtn.gone()
      // A tap passes the word's audioUrl and the button itself to the listener.
      cardAudioBtn.setOnClickListener {
        onWordItemClickListener.onItemClick(item.audioUrl, cardAudioBtn)
      }
    }
    //endregion
    
  }
  
  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
    return ViewHolder(PictureHuntWordCardBinding.inflate(LayoutInflater.from(parent.context),
      parent,
      false))
  }
  
  override fun onBindViewHolder(holder: ViewHolder, position: Int) {
    holder.onBind(getItem(position))
  }
  
  /**
   * Items and contents are both compared with equals, so a changed VoxyString counts as one
   * removal and one insertion rather than an update.
   */
  private class WordDiffCallBack : DiffUtil.ItemCallback<VoxyString>() {
    override fun areItemsTheSame(oldItem: VoxyString, newItem: VoxyString): Boolean {
      return oldItem == newItem
    }
    
    override fun areContentsTheSame(oldItem: VoxyString, newItem: VoxyString): Boolean {
      return oldItem == newItem
    }
  }
}
