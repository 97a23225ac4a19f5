/*
 * Shows meeting participants as video tiles in a RecyclerView. A full bind subscribes the user's
 * canvas to the tile, while later content changes for the same id refresh only the labels.
 * Attaching a tile arms a first-frame listener that reports through onVideoFrame. Detaching closes
 * it and reports non-local users through onCanvasDetach, and recycling also unsubscribes the
 * canvas.
 */
package com.fennotra.news.view.meeting.session

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.fennotra.news.R
import com.fennotra.news.databinding.ItemMeetingUserBinding
import com.fennotra.news.mixin.getTextureView
import com.fennotra.news.mixin.onFirstFrame
import java.io.Closeable
import us.zoom.sdk.ZoomVideoSDKVideoAspect
import us.zoom.sdk.ZoomVideoSDKVideoResolution

class UsersAdapter(
    val onVideoFrame: (User) -> Unit,
    private val onCanvasDetach: (User) -> Unit
) : ListAdapter<User, UsersAdapter.ViewHolder>(DiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val viewBinding = ItemMeetingUserBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(viewBinding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    /**
     * A non-empty payload list means a content change for an existing row, so update runs from the
     * current item and the video subscription is left alone.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int, payloads: MutableList<Any>) {
        when (payloads.lastOrNull()) {
            null -> super.onBindViewHolder(holder, position, payloads)
            else -> holder.update(getItem(position))
        }
    }

    override fun onViewRecycled(holder: ViewHolder) { holder.unbind() }
    override fun onViewDetachedFromWindow(holder: ViewHolder) { holder.onViewDetachedFromWindow() }
    override fun onViewAttachedToWindow(holder: ViewHolder) { holder.onViewAttachedToWindow() }

    private class DiffCallback : DiffUtil.ItemCallback<User>() {
        override fun areItemsTheSame(oldItem: User, newItem: User) = oldItem.id == newItem.id
        override fun areContentsTheSame(oldItem: User, newItem: User) = oldItem == newItem
        /**
         * Returning a non-null payload sends every content change through update instead of bind.
         */
        override fun getChangePayload(oldItem: User, newItem: User) = newItem
    }

    inner class ViewHolder(private val viewBinding: ItemMeetingUserBinding) : RecyclerView.ViewHolder(viewBinding.root) {
        /**
         * Closed before each replacement and on detach, so each holder keeps at most one active
         * listener.
         */
        private var framesListener: Closeable? = null
        var user: User? = null

        init {
            viewBinding.video.getTextureView()?.isOpaque = false
        }

        fun bind(user: User) { this.user = user
            update(user)
            user.videoStream.subscribe(viewBinding.video, ZoomVideoSDKVideoAspect.ZoomVideoSDKVideoAspect_PanAndScan, ZoomVideoSDKVideoResolution.ZoomVideoSDKResolution_Auto) }

        fun update(user: User) { this.user = user
            viewBinding.name.text = if (user.local) itemView.resources.getString(R.string.you) else user.name
            viewBinding.indicators.isVisible = !user.loading
            // The talking indicator stays hidden while muted, even if talking is true.
            viewBinding.talking.isVisible = user.talking && !user.muted
            viewBinding.hand.isVisible = user.hand
            viewBinding.muted.isVisible = user.muted
            // Initials show only when the camera is off and loading has finished.
            viewBinding.initials.isVisible = !user.camera && !user.loading
            viewBinding.initials.text = user.initials
            viewBinding.progress.text.isVisible = user.loading }

        /**
         * Unsubscribes the canvas stored at bind time, then runs the same cleanup as a window
         * detach.
         */
        fun unbind() { user?.videoStream?.unSubscribe(viewBinding.video)
            onViewDetachedFromWindow() }

        fun onViewAttachedToWindow() {
            framesListener?.close()
            // If getTextureView returns null, no listener is registered.
            framesListener = viewBinding.video.getTextureView()?.onFirstFrame { user?.let(onVideoFrame) }
        }

        fun onViewDetachedFromWindow() {
            framesListener?.close()
            // The local user is never passed to onCanvasDetach.
            user?.let { if (!it.local) onCanvasDetach(it) }
        }
    }

}
