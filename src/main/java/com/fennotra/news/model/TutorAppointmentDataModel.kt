package com.fennotra.news.model

import android.text.format.DateFormat
import com.fennotra.news.AppController
import com.fennotra.news.R
import com.fennotra.news.mixin.Utility
import com.fennotra.news.model.tutoring.Tutor
import java.io.Serializable
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.SortedSet

/**
 * Date, length and start time are sorted sets, so every list built below comes out in ascending
 * order and without duplicates.
 */
class TutorAppointmentDataModel : Serializable {
    var date: SortedSet<String>? = null
    var length: SortedSet<Int>? = null
    var startTime: SortedSet<String>? = null
    var focus: String? = null
    var slug: String? = null
    var tutor: Tutor? = null
    var topic: String? = null

    // Lengths as a comma separated list without spaces, for the submit request
    fun generateRequestLength(): String {
        if (length == null) return ""
        // The set prints as "[20, 30]", and stripping brackets and spaces gives "20,30".
        return length.toString()
                .replace("\\[".toRegex(), "")
                .replace("]".toRegex(), "")
                .replace(" ".toRegex(), "")
    }

    // Lengths filled into the minute_session string
    fun generateReadableLength(): String {
        if (length == null) return ""
        return String.format(
                AppController.get().getString(R.string.minute_session),
                length.toString().replace("[", "").replace("]", ""))
    }

    // Start times as a comma separated list without spaces, for the submit request
    fun generateRequestStartTimes(): String {
        if (startTime == null) return ""
        return startTime.toString()
                .replace("\\[".toRegex(), "")
                .replace("]".toRegex(), "")
                .replace(" ".toRegex(), "")
    }

    // Start time ranges ("start-end") shown in the device's 12 or 24 hour format
    fun generateReadableStartTimes(): String {
        if (startTime == null) return ""
        var readable = ""
        val is24Hour = DateFormat.is24HourFormat(AppController.get())
        val millitaryFormat = SimpleDateFormat("HH:mm", Locale.getDefault())
        val standardNoAMPMFormat = SimpleDateFormat("h:mm", Locale.getDefault())
        val standardFormat = SimpleDateFormat("h:mma", Locale.getDefault())
        if (is24Hour) {
            // No formatting, just string replace the time.
            readable = startTime.toString().replace("[", "").replace("]", "")
        } else {
            for (time in startTime!!) {
                try {
                    // Each entry must contain "-". Without one, the [1] below throws an
                    // out-of-bounds error that the ParseException catch does not handle.
                    val startTime = time.split("-".toRegex()).dropLastWhile { it.isEmpty() }
                            .toTypedArray()[0]
                    val endTime = time.split("-".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[1]
                    // Make sure we don't show AM/PM on start (9:00AM-10:00AM VS. 9:00-10:00AM)
                    val millitaryStart = millitaryFormat.parse(startTime)
                    val millitaryEnd = millitaryFormat.parse(endTime)
                    readable += standardNoAMPMFormat.format(millitaryStart) + "-" + standardFormat.format(millitaryEnd) + ", "
                } catch (e: ParseException) {
                    // An unparseable entry is skipped and the remaining entries are still shown.
                    e.printStackTrace()
                }
            }

            // Remove trailing comma.
            if (readable.lastIndexOf(",") > -1) {
                // Cuts off the final ", ". If nothing parsed, readable stays empty.
                readable = readable.substring(0, readable.lastIndexOf(","))
            }
        }
        // Lower-cases AM/PM, e.g. "9:00-10:00am", and trims leftover whitespace.
        return readable.lowercase().trim { it <= ' ' }
    }

    // Returns the first start time and that time plus the first length, e.g. 4:10AM-4:30AM
    @Throws(ParseException::class)
    fun generateConfirmationStartTime(): String {
        // Here startTime entries are full timestamps, not the "start-end" pairs used above. Both
        // formats share Utility's time zone, so parsed and printed clock times agree.
        val simpleDateFormat24 = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault())
        Utility.setTimeZone(simpleDateFormat24)
        val sdf = SimpleDateFormat("h:mmaa", Locale.getDefault())
        Utility.setTimeZone(sdf)
        val calendar = Utility.calendar
        // Throws if startTime or length is null or empty.
        val startDate = simpleDateFormat24.parse(startTime!!.first())
        calendar.time = startDate
        // Cloned so the start calendar is unchanged while the end is moved.
        val endCalendar = calendar.clone() as Calendar
        // Start 4:10 plus 20 minutes gives 4:30. Passing an hour or midnight rolls over.
        endCalendar.add(Calendar.MINUTE, length!!.first())
        return (sdf.format(calendar.time) + "-"
                + sdf.format(endCalendar.time))
    }

    // Dates as comma separated yyyy-MM-dd values, for the submit request
    fun generateRequestDates(): String {
        // An empty set must return here, because substring on an empty string would fail below.
        if (date == null || date!!.size == 0) return ""
        val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        Utility.setTimeZone(dateFormat)
        val calendar = Utility.calendar
        var dates = ""
        for (longDate in date!!) {
            // Entries are epoch milliseconds as strings. Non-numeric text throws
            // NumberFormatException.
            calendar.timeInMillis = java.lang.Long.parseLong(longDate)
            dates = dates + dateFormat.format(calendar.time) + ","
        }
        return dates.substring(0, dates.length - 1)
    }

    // Groups the picked days by month, one line per month, e.g. "April 27\nMay 8, 15"
    fun generateReadableDates(): String {
        if (date == null) return ""
        var dates = ""
        val dateFormat = SimpleDateFormat("d", Locale.getDefault())
        Utility.setTimeZone(dateFormat)
        // Create mapping
        val map = LinkedHashMap<String, ArrayList<String>>()
        val calendar = Utility.calendar
        for (pickedDate in date!!) {
            calendar.timeInMillis = java.lang.Long.parseLong(pickedDate)
            // Only the month name is the key, so the same month in different years shares a line.
            val monthFormat = SimpleDateFormat("MMMM", Locale.getDefault())
            val monthOfYear = monthFormat.format(calendar.time)
            if (!map.containsKey(monthOfYear)) map[monthOfYear] = ArrayList()
            map[monthOfYear]!!.add(dateFormat.format(calendar.time))
        }
        for ((key, value) in map) {
            val days = value.toString().replace("[", "").replace("]", "")
            dates = dates + key + " " + days + "\n"
        }
        // Drops the final newline.
        dates = dates.trim { it <= ' ' }
        return dates
    }

    // Returns the first date (a timestamp) as E, MMMM d
    fun generateConfirmationDate(): String {
        val readableDateFormat = Utility.getDateFormat("E, MMMM d")
        val calendar = Utility.calendar
        // Expects a millisecond string, unlike generateSummaryDate, which parses the same field as
        // an ISO timestamp.
        calendar.timeInMillis = java.lang.Long.parseLong(date!!.first())
        return readableDateFormat.format(calendar.time)
    }

    // Parses the first date as yyyy-MM-dd'T'HH:mm:ss and returns it as E, MMMM d
    @Throws(ParseException::class)
    fun generateSummaryDate(): String {
        // Throws ParseException if the first date is not in this form.
        val isoDateFormat = Utility.getDateFormat("yyyy-MM-dd'T'HH:mm:ss")
        val readableDateFormat = Utility.getDateFormat("E, MMMM d")
        val calendar = Utility.calendar
        // Create date object
        val appointmentDate = isoDateFormat.parse((date!!.first()))
        calendar.time = appointmentDate
        return readableDateFormat.format(calendar.time)
    }
}
