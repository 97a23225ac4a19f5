/*
 * Binds a nullable list of ResourceHelper items into list rows, each with a title, an optional
 * duration, an image and a save/delete control. getView reuses recycled rows through ViewHolder,
 * fills them, and subscribes the row to the resource's subscribeOnLoading stream so that
 * updateSaveLayout redraws the control whenever that stream emits. A row holds at most one such
 * subscription, and it is disposed before a new one is made when the row is rebound. disposeAll
 * unsubscribes every resource and disposes the subscriptions kept in the disposables map when the
 * list is torn down.
 */
package com.fennotra.news.view.adapter

import android.Manifest
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.core.content.PermissionChecker

import com.fennotra.news.R
import com.fennotra.news.datalayer.ResourceHelper

import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

class ExploreCursorAdapter(private val mContext: Context, private val resources: ArrayList<ResourceHelper>?, private val fromCached: Boolean?) : BaseAdapter() {
    private val mLayoutInflater: LayoutInflater = LayoutInflater.from(mContext)
    /**
     * Subscriptions keyed by Int; disposeAll disposes any entry that is not already disposed.
     */
    private val disposables: HashMap<Int, Disposable> = HashMap()

    override fun getCount(): Int {
        // A null list counts as empty, so the widget asks for no rows.
        return resources?.size?: 0
    }

    override fun getItem(position: Int): ResourceHelper {
        // Throws if the list is null or the position is out of range; the framework only asks for
        // positions below getCount.
        return resources!![position]
    }

    override fun getItemId(position: Int): Long {
        return 0
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var convertView = convertView
        val holder: ViewHolder
        // Views are inflated and looked up only for a new row; a recycled row already carries its
        // ViewHolder in its tag.
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.adapter_explore_content_item, parent, false)
            holder = ViewHolder()
            holder.image = convertView!!.findViewById(R.id.practice_resource_image)
            holder.title = convertView.findViewById(R.id.practice_resource_title)
            holder.duration = convertView.findViewById(R.id.practice_resource_duration)
            holder.saveLayout = convertView.findViewById(R.id.save_layout)
            holder.saveButton = convertView.findViewById(R.id.save_button)
            holder.saveProgress = convertView.findViewById(R.id.save_progress)
            convertView.tag = holder
        } else {
            holder = convertView.tag as ViewHolder
        }

        // Returns the row unfilled when the position is past the end of the list, for example
        // after the list has shrunk.
        if(position >= resources!!.size){
            return convertView
        }

        val resource = resources.getOrNull(position)
        if(resource!=null){
            holder.title.setText(resource.title)
            // A zero duration hides the field instead of showing "0:00".
            if (resource.duration == 0.0) {
                holder.duration.visibility = View.GONE
            } else {
                holder.duration.visibility = View.VISIBLE
                holder.duration.text = formatDuration(resource)
            }
            // The gradient placeholder is set first so a recycled row does not show the previous
            // item's image while setPhotoUrl loads the new one.
            holder.image.setImageResource(R.drawable.gradient)
            resource.setPhotoUrl(holder.image)
            updateSaveLayout(resource, holder)
            // A recycled row may still be subscribed to the resource it showed before; disposing
            // that subscription stops the old stream from redrawing this row with another item's
            // state.
            if (holder.disposable != null)
                holder.disposable?.dispose()

            // Each emission reruns updateSaveLayout for this row's resource; errors are only
            // printed.
            holder.disposable = resource.subscribeOnLoading.subscribe(Consumer { updateSaveLayout(resource, holder) }, Consumer { it.printStackTrace() })

            convertView.setOnClickListener(View.OnClickListener { resource.open(it.context) })
        } else {
            notifyDataSetChanged()
        }

        return convertView
    }

    /**
     * Chooses the save control from loadingState: a spinner while loading, a "saved" icon whose
     * click deletes, or otherwise a "save" icon whose click caches. The click listener is replaced
     * in every branch, so a recycled button never keeps the previous item's action.
     */
    private fun updateSaveLayout(resource: ResourceHelper, holder: ViewHolder) {

        // State 1 is shown as loading, states 0 and 4 as already saved
        if(resource.loadingState == 1) {
            holder.saveButton.setOnClickListener(View.OnClickListener { })
            holder.saveProgress.visibility = View.VISIBLE
            holder.saveButton.visibility = View.GONE
        } else if(resource.loadingState == 0 || resource.loadingState == 4){
            holder.saveButton.setOnClickListener(View.OnClickListener { resource.deleteIt() })
            holder.saveProgress.visibility = View.GONE
            holder.saveButton.visibility = View.VISIBLE
            holder.saveButton.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.saved))
        } else {
            // In the caching branch a toast appears on every bind while write storage permission
            // is missing; the save button is still wired up.
            if(PermissionChecker.checkCallingOrSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PermissionChecker.PERMISSION_GRANTED) {
                Toast.makeText(mContext, "You should grant write external storage permission to cache lessons", Toast.LENGTH_SHORT).show()
            }

            holder.saveButton.setOnClickListener(View.OnClickListener { resource.cacheIt() })
            holder.saveProgress.visibility = View.GONE
            holder.saveButton.visibility = View.VISIBLE
            holder.saveButton.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.save))
        }
    }

    /**
     * Turns whole seconds into m:ss, dropping any fraction through toInt. For example, 125.7
     * becomes 125, which gives "2:05", and 600 gives "10:00"; minutes are not split into hours.
     */
    private fun formatDuration(resource: ResourceHelper): String {
        val mins = resource.duration.toInt() / 60
        val secs = resource.duration.toInt() % 60
        if (secs < 10) {
            return "$mins:0$secs"
        }
        return "$mins:$secs"
    }


    /**
     * Each resource is unsubscribed first, then each map entry that is not already disposed is
     * disposed.
     */
    fun disposeAll() {
        if (resources != null) {
            for (resource in resources) {
                resource.unsubscribe()
            }
        }

        for (disposable in disposables.values) {
            if (!disposable.isDisposed)
                disposable.dispose()
        }
    }

    /**
     * Caches one row's child views; disposable is that row's current loading subscription.
     */
    class ViewHolder {

        lateinit var saveLayout: View
        lateinit var saveButton: ImageButton
        lateinit var saveProgress: ProgressBar
        lateinit var image: ImageView
        lateinit var title: TextView
        lateinit var duration: TextView
        var disposable: Disposable? = null
    }

}
