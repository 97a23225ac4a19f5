/*
 * Shared helpers for the app, kept in one object so that Java callers reach the @JvmStatic members
 * as plain static calls. The helpers format and parse dates in the user's chosen time zone, map
 * activity types and scores to resource ids, build query strings and form bodies, send HTTP posts,
 * and download remote content into memory or onto external storage. Nothing is cached between
 * calls. The zone comes from UserInteractor.timezoneString and the date style from the user's
 * country code, both read afresh on each use, and an empty zone string always means the device
 * default. Most network and file failures are recorded in Crashlytics, wrapped in
 * ToResearchUException, and come back as null or false rather than as exceptions.
 */
package com.fennotra.news.mixin

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.text.format.DateFormat
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.fennotra.news.AppController
import com.fennotra.news.R
import com.fennotra.news.mixin.Vars.EActivityType
import java.io.BufferedInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.net.URI
import java.net.URISyntaxException
import java.net.URL
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

object Utility {



    /**
     * Each access builds a new SimpleDateFormat, so callers on different threads never share one
     * instance. No zone is set, so it uses the device default zone.
     */
    val backendDateFormat: SimpleDateFormat
        get() = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US)

    /**
     * Like backendDateFormat, but the trailing Z pattern reads and writes a numeric offset such as
     * +0000.
     */
    val backendDateFormatTZ: SimpleDateFormat
        get() = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US)

    /**
     * Each access returns a new Calendar at the current moment. An unknown zone ID makes
     * TimeZone.getTimeZone fall back to GMT instead of failing.
     */
    val calendar: Calendar
        get() {
            val cal:Calendar =  Calendar.getInstance()
            if (UserInteractor.timezoneString != "") {
                val timeZone = TimeZone.getTimeZone(UserInteractor.timezoneString)
                cal.setTimeZone(timeZone)
            }
            return cal
        }

    /**
     * The format's time zone is set by the same rule as calendar, so text parsed or formatted here
     * agrees with calendar's fields.
     */
    @JvmStatic fun getDateFormat(format:String):SimpleDateFormat {
        val dateFormat = SimpleDateFormat(format, Locale.US)
        if (UserInteractor.timezoneString != "") {
            val timeZone = TimeZone.getTimeZone(UserInteractor.timezoneString)
            dateFormat.setTimeZone(timeZone)
        }
        return dateFormat
    }

    //calls for sdf timezone
    fun setTimeZone(  sdf:SimpleDateFormat) {
        if (UserInteractor.timezoneString != "") {
            val timeZone = TimeZone.getTimeZone(UserInteractor.timezoneString)
            sdf.setTimeZone(timeZone)
        }
    }

    /**
     * The when is used as an expression with no else branch, so adding an EActivityType constant
     * won't compile until it is mapped here. Both timestamp quiz variants share one title.
     */
    fun getTitleStringIdForActivityType( activityType:EActivityType):Int {
        return when (activityType) {
            EActivityType.WORDMATCH -> R.string.activity_wordmatch
            EActivityType.VOCABQUIZ -> R.string.activity_vocabquiz
            EActivityType.MISSINGWORDS -> R.string.activity_wordblanks
            EActivityType.READING_COMPREHENSION -> R.string.activity_readingcomp
            EActivityType.MEMORYGAME -> R.string.activity_memorygame
            EActivityType.SENTENCE_MIX -> R.string.activity_sentencemix
            EActivityType.WORDSCRAMBLE -> R.string.activity_wordscramble
            EActivityType.AUDIO_MATCH -> R.string.activity_audiomatch
            EActivityType.LISTENINGCOMP -> R.string.activity_listening_comp
            EActivityType.IMAGETAGGER -> R.string.activity_imagetagger
            EActivityType.TIMESTAMPQUIZ, EActivityType.TIMESTAMPQUIZ_ADVANCED -> R.string.activity_timestamp_quiz

            EActivityType.BUBBLEGAME -> R.string.activity_bubble_game
            EActivityType.BUBBLEGAMEDEF -> R.string.activity_bubble_game_def
            EActivityType.VOXYTALKY -> R.string.activity_voxytalky
        }

    }

    /**
     * Types are grouped by skill backdrop. VOXYTALKY, for example, falls to the else branch and
     * gets 0.
     */
    fun getResIdForActivityType(activityType:EActivityType):Int {
        when (activityType) {
            EActivityType.WORDMATCH, EActivityType.READING_COMPREHENSION -> return R.drawable.ic_skill_reading_bg

            EActivityType.VOCABQUIZ, EActivityType.MEMORYGAME -> return R.drawable.ic_skill_vocab_bg

            EActivityType.MISSINGWORDS, EActivityType.WORDSCRAMBLE -> return R.drawable.ic_skill_writing_bg

            EActivityType.SENTENCE_MIX -> return R.drawable.ic_skill_grammar_bg

            EActivityType.AUDIO_MATCH, EActivityType.LISTENINGCOMP, EActivityType.IMAGETAGGER, EActivityType.TIMESTAMPQUIZ, EActivityType.TIMESTAMPQUIZ_ADVANCED, EActivityType.BUBBLEGAME, EActivityType.BUBBLEGAMEDEF -> return R.drawable.ic_skill_listening_bg
            else -> {}
        }
        // Zero is returned for any type not listed, so callers must treat 0
        // as meaning no drawable.
        return 0
    }

    /**
     * The result has the form "<fixed prefix> <versionName> <R.string.useragent>". If the package
     * lookup throws, a fixed version text takes the place of versionName, so the header is still
     * sent.
     */
    @JvmStatic fun getUAString( context: Context ):String {
        val uaBuffer =  StringBuffer("Voxy Android ")
        try {
            val pInfo = context.packageManager.getPackageInfo(context.packageName, 0)
            uaBuffer.append(pInfo.versionName)
        } catch ( e:Exception) {
            FirebaseCrashlytics.getInstance().recordException(ToResearchUException(e))
            uaBuffer.append("4.1.0")
        }

        uaBuffer.append(" ").append(context.getString(R.string.useragent))
        return uaBuffer.toString()
    }

    /**
     * A resolvable error shows the error dialog, but the method still returns false. Callers get
     * true only when the check returns SUCCESS. The activity's theme is changed before the dialog
     * is built, and that change stays on the activity.
     */
    fun checkGooglePlayServices(activity: Activity?):Boolean {
        if (activity == null) {
            return false
        }
        activity.setTheme(android.R.style.Theme_Material_Light_Dialog_Alert)
        val googleAPI = GoogleApiAvailability.getInstance()
        val result = googleAPI.isGooglePlayServicesAvailable(activity)
        if (result != ConnectionResult.SUCCESS) {
            if (googleAPI.isUserResolvableError(result)) {
                val dialog = googleAPI.getErrorDialog(activity, result, 9000)
                dialog?.show()
            }
            return false
        }
        return true
    }

    fun formatUrl(startUrl:String?):String? {
        if (startUrl == null)
            return null
        var formattedUrl = startUrl.replace(" ", "%20")
        if (formattedUrl.contains("s3.amazonaws.com") && !formattedUrl.startsWith("http://s3.amazonaws.com") && !formattedUrl.startsWith("https://s3.amazonaws.com")) {

            try {
                val uri = URI(formattedUrl)
                val uriPath = uri.path
                val uriSchema = uri.scheme
                var urlWithoutScheme = formattedUrl.replace(uriSchema + "://", "")
                urlWithoutScheme = urlWithoutScheme.replace(uriPath, "")
                // the bucket name is the first host label of a virtual-hosted S3 url
                val hostLabels = urlWithoutScheme.split(Regex("\\.")).dropLastWhile { it.isEmpty() }.toTypedArray()
                val bucketName = hostLabels[0]

                formattedUrl = uriSchema + "://s3.amazonaws.com/" + bucketName + uriPath

            } catch (e: URISyntaxException) {
                FirebaseCrashlytics.getInstance().recordException(ToResearchUException(e))
            }

        }
        return formattedUrl
    }

    /**
     * Reads the whole response into memory in 10 KB chunks and returns the bytes, or null after
     * any exception.
     */
    fun loadToBaseByteArray(url:String):ByteArray? {
        var byteStream: java.io.InputStream? = null
        var temp: File? = null
        var fis: FileInputStream? = null
        try {
            val imageURL = URL(formatUrl(url))
            val imageConn = imageURL.openConnection()

            byteStream = imageConn.getInputStream()

            // Collect the URL content in memory
            val fout = ByteArrayOutputStream()

            val uri = Uri.parse(url)

            // The temporary file is named after the URL's last path segment, and the finally block
            // deletes it.
            temp = File.createTempFile(uri.lastPathSegment ?: "", null, AppController.get().getCacheDir())


            fis = FileInputStream(temp)
            val buffer = ByteArray(10240)
            var read = 0

            // The loop ends only when read returns -1, so a large response is held in memory in
            // full.
            while (read != -1) {
                read = byteStream.read(buffer)
                if (read != -1) {
                    fout.write(buffer, 0, read)
                }
            }

            fout.flush()

            // Close up.
            fis.close()
            fout.close()

            return fout.toByteArray()
        } catch ( e:Exception) {
            FirebaseCrashlytics.getInstance().recordException(ToResearchUException(e))
            return null
        } finally {
            runCatching { byteStream?.close() }
            runCatching { fis?.close() }
            temp?.delete()
        }

    }

    /**
     * The decoded last path segment becomes the file name, and colons, percent signs and spaces
     * are removed from the whole path. For example, .../b%20c.mp3 under dir becomes dir/bc.mp3.
     */
    fun createFile(url:String, directory: File):File {
        val uri = Uri.parse(url)
        return File((directory.toString() + "/" + uri.lastPathSegment)
                .replace(":", "")
                .replace("%", "")
                .replace(" ", ""))
    }

    /**
     * Downloads into the app's external files directory and reuses an earlier download when there
     * is one. Returns null when the URL is null, the directory is unavailable or the download
     * fails.
     */
    fun loadToFile(url:String?):File? {
        if (url == null)
            return null

        val fixedUrl = url.fixHttp().clearQuery()
        val dirExternal = AppController.get().getExternalFilesDir("/")
        if (dirExternal == null) {
            return null
        }
        val file = createFile(fixedUrl,dirExternal)
        // A file of 30 bytes or less is downloaded again instead of being reused.
        if (file.exists() &&  file.length() > 30) {
            return file
        }

        var bis: BufferedInputStream? = null
        var fout: FileOutputStream? = null
        try {
            val imageURL = URL(fixedUrl)
            val imageConn = imageURL.openConnection()

            val inputStream = imageConn.getInputStream()

            bis = BufferedInputStream(inputStream)

            fout = FileOutputStream(file)


            val buffer = ByteArray(51200)
            var read = 0

            while (read != -1) {
                read = bis.read(buffer)
                if (read != -1) {
                    fout.write(buffer, 0, read)
                }
            }

            fout.flush()

            // Close up.
            fout.close()
            bis.close()

            return file
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(ToResearchUException(e))
            // The partial file is deleted so the size check above will not reuse it on a later
            // call.
            file.delete()
            return null
        } finally {
            runCatching { fout?.close() }
            runCatching { bis?.close() }
        }

    }


    /**
     * A new TimeZone is resolved on each read, so a change to the user's zone string takes effect
     * at once.
     */
    val myTimezone: TimeZone
        get() {
            var timeZone: TimeZone
            val tz = UserInteractor.timezoneString

            if (tz != "") {
                timeZone = TimeZone.getTimeZone(tz)

            } else
                timeZone = TimeZone.getDefault()

            return timeZone
        }

    val isBigDevice:Boolean
        get() =    AppController.get().applicationContext.resources.getBoolean(R.bool.big_device)

    /**
     * For US users this is always 12-hour text in the US locale, for example 02:05 PM. Other users
     * get 24-hour or 12-hour text to match the device setting, in the default locale.
     */
    fun timeFormatted(
        context: Context = AppController.get().applicationContext,
        date: Date): String {

        if (UserInteractor.user.countryCode == "US") {
            val df = SimpleDateFormat("hh:mm a", Locale.US)
            df.timeZone = myTimezone
            return df.format(date)
        }

        val sdf = SimpleDateFormat(
            if (DateFormat.is24HourFormat(context.applicationContext)) "HH:mm"
            else "hh:mm a"
        )
        sdf.timeZone = myTimezone
        return sdf.format(date)
    }

    /**
     * Both branches use the pattern day/month/two-digit year in the user's zone. They differ only
     * in locale: US or device default.
     */
    fun dateFormatted(context: Context = AppController.get().applicationContext, date: Date):String {

        if (UserInteractor.user.countryCode == "US") {
            val df = SimpleDateFormat("dd/MM/yy",  Locale.US)
            df.timeZone = myTimezone
            return df.format(date)
        } else {

            val sdf = SimpleDateFormat("dd/MM/yy")
            sdf.timeZone = myTimezone
            return sdf.format(date)

        }
    }

    /**
     * Turns 24-hour text into 12-hour text, for example 14:05 into 02:05 PM. Both formats use the
     * default zone, so no shift happens. Input that doesn't match HH:mm makes parse throw
     * ParseException.
     */
    fun convertTimeToUS(time:String):String {
        val sdf  =   SimpleDateFormat("HH:mm")
        val dt = sdf.parse(time)
        val sdfs = SimpleDateFormat("hh:mm a", Locale.US)
        return sdfs.format(dt)
    }



    // Members the older Java code calls statically.
    /** The whole stream read as UTF-8 text. */
    @JvmStatic fun convertStreamToString(input: java.io.InputStream): String = input.bufferedReader().use { it.readText() }
    /** Posts the form with the stored user token; true when the server accepts it. */
    @JvmStatic fun sendPost(url: java.net.URL, params: List<org.apache.http.NameValuePair>, context: Context): Boolean = runCatching {
        // A non-HTTP URL makes this cast throw, and like any other exception in the block that
        // yields false.
        val connection = url.openConnection() as java.net.HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        // The Authorization header is added only when a user token is stored.
        Interactors.cacheManager.userToken.takeIf { it.isNotEmpty() }?.let { connection.setRequestProperty("Authorization", "Bearer $it") }
        connection.outputStream.use { out ->
            out.write(params.joinToString("&") { java.net.URLEncoder.encode(it.name, "UTF-8") + "=" + java.net.URLEncoder.encode(it.value, "UTF-8") }.toByteArray())
        }
        // Reading responseCode waits for the server's reply. Only a 2xx status counts as accepted.
        connection.responseCode in 200..299
    }.getOrDefault(false)
    @JvmStatic fun voxyLog(message: String) { android.util.Log.d("Voxy", message) }
    /**
     * The source argument is ignored, and the message is logged by the overload above.
     */
    @JvmStatic fun voxyLog(message: String, source: Any?) = voxyLog(message)
    /**
     * Uses Java serialization, so o and everything it refers to must be Serializable, or
     * writeObject throws NotSerializableException.
     */
    @JvmStatic fun serializeObject(o: Any?): ByteArray =
        ByteArrayOutputStream().also { java.io.ObjectOutputStream(it).use { out -> out.writeObject(o) } }.toByteArray()
    /**
     * Reverses serializeObject. The bytes' classes must be present in this app or readObject
     * throws.
     */
    @JvmStatic fun deserializeObject(bytes: ByteArray): Any? = java.io.ObjectInputStream(bytes.inputStream()).use { it.readObject() }
    /** Lower-case hex MD5 of the text. */
    @JvmStatic fun md5(text: String): String =
        java.security.MessageDigest.getInstance("MD5").digest(text.toByteArray()).joinToString("") { "%02x".format(it) }

    /** The e-mail addresses of the device's accounts, which the older sign-up form suggests. */
    @JvmStatic fun getAccounts(context: Context): List<String> =
        android.accounts.AccountManager.get(context).accounts.map { it.name }.filter { android.util.Patterns.EMAIL_ADDRESS.matcher(it).matches() }.distinct()
    // The proficiency levels 1 to 7 of the older performance and units screens; a missing or
    // out-of-range score reads as the nearest level.
    private val levelNames = intArrayOf(R.string.level_1, R.string.level_2, R.string.level_3, R.string.level_4,
        R.string.level_5, R.string.level_6, R.string.level_7)
    private val levelDescriptions = intArrayOf(R.string.level_1_description, R.string.level_2_description,
        R.string.level_3_description, R.string.level_4_description, R.string.level_5_description,
        R.string.level_6_description, R.string.level_7_description)
    /**
     * A null score counts as level 1, and the score is then clamped to an index from 0 to 6. For
     * example, null and 0 both give index 0, 4 gives 3, and 9 gives 6.
     */
    private fun levelIndex(score: Int?) = ((score ?: 1) - 1).coerceIn(0, 6)
    @Suppress("UNUSED_PARAMETER")
    @JvmStatic fun getStringForScore(score: Int?, abbreviated: Boolean): Int = levelNames[levelIndex(score)]
    @Suppress("UNUSED_PARAMETER")
    @JvmStatic fun getDescriptionForScore(score: Int, abbreviated: Boolean): Int = levelDescriptions[levelIndex(score)]
    /**
     * Scores up to 3, including null and lower values, get the basic icon. Scores of 4 or more get
     * the advanced icon.
     */
    @JvmStatic fun getIconForScore(score: Int?): Int = if (levelIndex(score) < 3) R.drawable.ic_level_basic else R.drawable.ic_level_advanced

    // What comm/ (the oldest screens' requests) calls.
    /** The URL with the parameters as its query, each encoded as UTF-8. */
    @JvmStatic fun assembleUrl(base: StringBuffer, params: List<org.apache.http.NameValuePair>): String =
        base.append(if (base.contains("?")) "&" else "?").let { assemblePostBody(it, params, "UTF-8") }

    /** Appends "a=1&b=2" to the buffer, the values encoded in the given encoding; returns the whole. */
    @JvmStatic fun assemblePostBody(buffer: StringBuffer, params: List<org.apache.http.NameValuePair>, encoding: String): String {
        params.forEachIndexed { i, p ->
            if (i > 0) buffer.append('&')
            buffer.append(java.net.URLEncoder.encode(p.name, encoding)).append('=').append(java.net.URLEncoder.encode(p.value ?: "", encoding))
        }
        return buffer.toString()
    }

    @JvmStatic fun logApiError(e: Exception, connection: java.net.HttpURLConnection) =
        voxyLog("API call to ${connection.url} failed: $e")

    /** Posts the form with the app's session and reads the JSON answer as the given type; null if it fails. */
    @JvmStatic fun sendPost(url: java.net.URL, params: List<org.apache.http.NameValuePair>, type: Class<*>, context: Context): Any? {
        val connection = com.fennotra.news.comm.VoxyURLConnectionFactory.getInstance(url, context)
        return try {
            connection.requestMethod = "POST"
            connection.doOutput = true
            // The body is sent as a UTF-8 form encoded by assemblePostBody with an empty buffer,
            // so no leading separator is added.
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=utf-8")
            connection.outputStream.use { it.write(assemblePostBody(StringBuffer(), params, "UTF-8").toByteArray()) }
            com.google.gson.Gson().fromJson(convertStreamToString(connection.inputStream), type)
        } catch (e: Exception) {
            logApiError(e, connection)
            null
        } finally {
            connection.disconnect()
        }
    }

    // What the oldest screens call.
    @JvmStatic fun showShortToast(message: String) =
        android.widget.Toast.makeText(AppController.getAppContext(), message, android.widget.Toast.LENGTH_SHORT).show()
    @JvmStatic fun showLongToast(message: String) =
        android.widget.Toast.makeText(AppController.getAppContext(), message, android.widget.Toast.LENGTH_LONG).show()

    /**
     * A lesson's body with each marked word (<b>word</b>) made a link whose URL ends in
     * "'>word</b>", which the lesson page turns into the word's screen.
     */
    @JvmStatic fun generateLinks(body: String?): String =
        (body ?: "").replace(Regex("<b[^>]*>([^<]+)</b>")) { "<a href=\"word:'>${it.groupValues[1]}</b>\"><b>${it.groupValues[1]}</b></a>" }
}
