/*
 * Holds eleven int counters and a list of saved word ids, and saves them to and loads them from
 * the private SharedPreferences file "passport_data". persistPassport hands the object to an
 * AsyncTask, which writes every field under a fixed key and commits off the calling thread.
 * restorePassport reads the same keys back synchronously, with 0 for a missing one. The word id
 * list is stored as a Java-serialized object encoded in Base64 under "wordIds", so both methods
 * must use matching keys and encodings.
 */
package com.fennotra.news.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Base64;

import com.fennotra.news.AppController;
import com.fennotra.news.mixin.Utility;

import java.util.ArrayList;

public class Passport {

    /**
     * The counters start at 0, the same value restorePassport uses for a missing key, so a fresh
     * object and one restored from empty preferences hold the same counts.
     */
    int lessons_completed = 0;
    int number_words_saved = 0;
    int points = 0;
    int prev_weekly_points = 0;
    int prev_weekly_quiz_count = 0;
    int prev_weekly_word_count = 0;
    int streak_level = 0;
    int weekly_points = 0;
    int weekly_quiz_count = 0;
    int weekly_word_count = 0;
    int wod_string_id = 0;
    /**
     * Stays null until getWordIds creates it or setWordIds or restorePassport assigns it.
     */
    ArrayList<String> wordIds;

	public int getLessons_completed() {
        return lessons_completed;
    }

    public void setLessons_completed(int lessons_completed) {
        this.lessons_completed = lessons_completed;
    }

    public int getNumber_words_saved() {
        return number_words_saved;
    }

    public void setNumber_words_saved(int number_words_saved) {
        this.number_words_saved = number_words_saved;
    }

    public int getPoints() {
        return points;
    }

    public void setPoints(int points) {
        this.points = points;
    }

    public int getPrev_weekly_points() {
        return prev_weekly_points;
    }

    public void setPrev_weekly_points(int prev_weekly_points) {
        this.prev_weekly_points = prev_weekly_points;
    }

    public int getPrev_weekly_quiz_count() {
        return prev_weekly_quiz_count;
    }

    public void setPrev_weekly_quiz_count(int prev_weekly_quiz_count) {
        this.prev_weekly_quiz_count = prev_weekly_quiz_count;
    }

    public int getPrev_weekly_word_count() {
        return prev_weekly_word_count;
    }

    public void setPrev_weekly_word_count(int prev_weekly_word_count) {
        this.prev_weekly_word_count = prev_weekly_word_count;
    }

    public int getStreak_level() {
        return streak_level;
    }

    public void setStreak_level(int streak_level) {
        this.streak_level = streak_level;
    }

    public int getWeekly_points() {
        return weekly_points;
    }

    public void setWeekly_points(int weekly_points) {
        this.weekly_points = weekly_points;
    }

    public int getWeekly_quiz_count() {
        return weekly_quiz_count;
    }

    public void setWeekly_quiz_count(int weekly_quiz_count) {
        this.weekly_quiz_count = weekly_quiz_count;
    }

    public int getWeekly_word_count() {
        return weekly_word_count;
    }

    public void setWeekly_word_count(int weekly_word_count) {
        this.weekly_word_count = weekly_word_count;
    }

    public int getWod_string_id() {
        return wod_string_id;
    }

    public void setWod_string_id(int wod_string_id) {
        this.wod_string_id = wod_string_id;
    }

 

    /**
     * Lazily creates an empty list so callers never get null, and hands back the live list, so
     * changes made through it are included in the next persist. synchronized keeps two threads
     * from each creating their own list during the null check.
     */
    public synchronized ArrayList<String> getWordIds() {
    	if(wordIds==null) wordIds = new ArrayList<String>();
        return wordIds;
    }

    /**
     * null is accepted; the next getWordIds replaces it with an empty list.
     */
    public synchronized void setWordIds(ArrayList<String> wordIds) {
        this.wordIds = wordIds;
    }

    /**
     * Keys must match the ones PersistPassportTask writes, and a missing key restores 0. MODE_PRIVATE
     * keeps the file private to the app.
     */
    public void restorePassport() {
        final SharedPreferences mPrefs = AppController.getAppContext().getSharedPreferences("passport_data", Context.MODE_PRIVATE);
        setLessons_completed(mPrefs.getInt("lessons_completed", 0));
        setNumber_words_saved(mPrefs.getInt("number_words_saved", 0));
        setPoints(mPrefs.getInt("points", 0));
        setPrev_weekly_points(mPrefs.getInt("prev_weekly_points", 0));
        setPrev_weekly_quiz_count(mPrefs.getInt("prev_weekly_quiz_count", 0));
        setPrev_weekly_word_count(mPrefs.getInt("prev_weekly_word_count", 0));
        setStreak_level(mPrefs.getInt("streak_level", 0));
        setWeekly_points(mPrefs.getInt("weekly_points", 0));
        setWeekly_quiz_count(mPrefs.getInt("weekly_quiz_count", 0));
        setWeekly_word_count(mPrefs.getInt("weekly_word_count", 0));
        setWod_string_id(mPrefs.getInt("wod_string_id", 0));
        try {
            // Reverses the write in PersistPassportTask: Base64-decode, then deserialize. If
            // either step or the cast throws, the exception is logged and wordIds keeps its
            // previous value.
            setWordIds((ArrayList<String>) Utility.deserializeObject(Base64.decode(mPrefs.getString("wordIds", ""),Base64.DEFAULT)));
        } catch (Exception e) {
            Utility.voxyLog(e.toString());
        }
    }

    /**
     * Returns at once. The task reads the fields only when it runs, so changes made after this
     * call but before the background work starts are saved too.
     */
    public void persistPassport() {
        PersistPassportTask ppt = new PersistPassportTask();
        ppt.execute(this);
    }

    /**
     * Inner class, so each task holds a reference to the Passport that created it; what it writes
     * is passports[0], the object passed to execute.
     */
    public class PersistPassportTask extends AsyncTask<Passport, Void, Integer> {

        @Override
        protected Integer doInBackground(Passport... passports) {
            // Same file name and mode as restorePassport, and the keys below must match its keys
            // one for one.
            final SharedPreferences mPrefs = AppController.getAppContext().getSharedPreferences("passport_data", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = mPrefs.edit();
            editor.putInt("lessons_completed", passports[0].getLessons_completed());
            editor.putInt("number_words_saved", passports[0].getNumber_words_saved());
            editor.putInt("points", passports[0].getPoints());
            editor.putInt("prev_weekly_points", passports[0].getPrev_weekly_points());
            editor.putInt("prev_weekly_quiz_count", passports[0].getPrev_weekly_quiz_count());
            editor.putInt("prev_weekly_word_count", passports[0].getPrev_weekly_word_count());
            editor.putInt("streak_level", passports[0].getStreak_level());
            editor.putInt("weekly_points", passports[0].getWeekly_points());
            editor.putInt("weekly_quiz_count", passports[0].getWeekly_quiz_count());
            editor.putInt("weekly_word_count", passports[0].getWeekly_word_count());
            editor.putInt("wod_string_id", passports[0].getWod_string_id());
            // Goes through getWordIds rather than the field, so a null list is saved as an empty
            // one instead of failing serialization.
            editor.putString("wordIds", Base64.encodeToString(Utility.serializeObject(passports[0].getWordIds()),Base64.DEFAULT));
            // commit writes synchronously, which blocks only this background thread; its boolean
            // result is not checked, and the task returns 0 either way.
            editor.commit();
            return 0;
        }
    }
}
