/*
 * Fills one teacher card view from a Teacher, showing or hiding each optional section by the
 * teacher's precomputed flags and wiring the book button to the caller's callback. Child views are
 * looked up once per holder, and bind runs again each time the holder is recycled for another
 * teacher.
 */
package com.fennotra.news.view.classes.teachers.adapter

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.fennotra.news.R

class TeacherItemViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
    /**
     * These lookups run once, when the holder is created, and are reused for every bind.
     */
    private val name: TextView = view.findViewById(R.id.name)
    private val studentsMentored: TextView = view.findViewById(R.id.students_mentored)
    private val score: TextView = view.findViewById(R.id.score)
    private val photo: ImageView = view.findViewById(R.id.photo)
    private val play: ImageView = view.findViewById(R.id.play)
    private val profileInfo: TextView = view.findViewById(R.id.profile_info)
    private val accent: TextView = view.findViewById(R.id.accent)
    private val language: TextView = view.findViewById(R.id.language)
    private val additionalLanguagesCount: TextView = view.findViewById(R.id.additional_languages_count)
    private val accentLayout: LinearLayout = view.findViewById(R.id.accent_layout)
    private val languagesLayout: LinearLayout = view.findViewById(R.id.languages_layout)
    private val book: Button = view.findViewById(R.id.book)

    /**
     * Every optional view has its visibility set on every call, so a recycled holder never keeps a
     * section shown for a previous teacher; text is refreshed only when its section is visible.
     */
    fun bind(teacher: Teacher, onClickListener: (teacherEmailHash: String, teacherImageUrl: String?, teacherName: String?) -> Unit) {
        this.name.text = view.context.getString(R.string.at_greeting_android, teacher.name)
        Glide.with(view.context).load(teacher.imageUrl).fitCenter().into(photo)

        play.visibility = if (teacher.shouldShowPlayVideo) {
            View.VISIBLE
        } else View.GONE

        if (teacher.shouldShowMentored) {
            // The count both selects the plural form and fills the placeholder; for example,
            // mentored = 3 picks the quantity-3 form and formats 3 into it.
            this.studentsMentored.text = view.context.resources.getQuantityString(R.plurals.at_students_mentored_android, teacher.mentored ?: 0, teacher.mentored)
        }
        this.studentsMentored.visibility = if (teacher.shouldShowMentored) View.VISIBLE else View.GONE

        if (teacher.shouldShowScore) {
            this.score.text = teacher.score.toString()
        }
        this.score.visibility = if (teacher.shouldShowScore) View.VISIBLE else View.GONE

        if (teacher.shouldShowProfileInfo) {
            this.profileInfo.text = teacher.profileInfo
        }

        this.profileInfo.visibility = if (teacher.shouldShowProfileInfo) View.VISIBLE else View.GONE

        if (teacher.shouldShowAccentLayout) {
            this.accent.text = teacher.accent
        }
        this.accentLayout.visibility = if (teacher.shouldShowAccentLayout) View.VISIBLE else View.GONE

        if (teacher.shouldShowLanguagesLayout) {
            this.language.text = teacher.language
            this.languagesLayout.visibility = View.VISIBLE
        } else {
            // INVISIBLE rather than GONE keeps this row's space in the card, unlike the GONE used
            // for the sections above.
            this.languagesLayout.visibility = View.INVISIBLE
        }

        if (teacher.shouldShowAdditionalLanguages) {
            // For example, a count of 2 shows "+2".
            additionalLanguagesCount.text = "+${teacher.additionalLanguagesCount}"
            additionalLanguagesCount.visibility = View.VISIBLE
        } else {
            additionalLanguagesCount.visibility = View.INVISIBLE
        }

        // The listener is replaced on each bind, so a recycled card reports the teacher it
        // currently shows.
        book.setOnClickListener {
            onClickListener(teacher.emailHash, teacher.imageUrl, teacher.name)
        }
    }

}
