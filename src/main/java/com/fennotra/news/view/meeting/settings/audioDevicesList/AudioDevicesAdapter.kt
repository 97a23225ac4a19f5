/*
 * Shows AudioDevice entries as rows with each device's name, and passes a tapped row's device to
 * the listener given to the constructor. ListAdapter diffs each submitted list against the current
 * one with AudioDeviceCallback, matching rows by name and comparing contents by equality.
 */
package com.fennotra.news.view.meeting.settings.audioDevicesList

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.fennotra.news.databinding.ItemAudioDeviceBinding
import com.fennotra.news.view.meeting.settings.AudioDevice

class AudioDevicesAdapter(
    private val listener: (audioDevice: AudioDevice) -> Unit
) :
    ListAdapter<AudioDevice, AudioDevicesAdapter.AudioDeviceViewHolder>(AudioDeviceCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AudioDeviceViewHolder {
        // attachToParent is false because RecyclerView attaches the row view itself.
        val binding = ItemAudioDeviceBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return AudioDeviceViewHolder(binding)
    }

    override fun onBindViewHolder(holder: AudioDeviceViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    inner class AudioDeviceViewHolder(private val viewBinding: ItemAudioDeviceBinding) :
        RecyclerView.ViewHolder(viewBinding.root) {

        fun bind(audioDevice: AudioDevice) {
            with(viewBinding) {
                audioDeviceName.text = audioDevice.name
            }

            // The click listener is set again on every bind, so a recycled row reports the device
            // it now shows.
            itemView.setOnClickListener {
                listener(audioDevice)
            }
        }

    }

    class AudioDeviceCallback : DiffUtil.ItemCallback<AudioDevice>() {
        override fun areItemsTheSame(oldItem: AudioDevice, newItem: AudioDevice): Boolean {
            // Identity is the name alone, so two devices with the same name in one list count as
            // one item to the diff.
            return oldItem.name == newItem.name
        }

        override fun areContentsTheSame(oldItem: AudioDevice, newItem: AudioDevice): Boolean {
            return oldItem == newItem
        }
    }
}
