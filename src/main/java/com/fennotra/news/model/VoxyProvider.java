package com.fennotra.news.model;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteConstraintException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.util.Log;

import com.fennotra.news.AppController;
import com.fennotra.news.mixin.Utility;

/**
 * Provides access to the database of lessons, words, answers, courses, life lesson categories and places.
 */
public class VoxyProvider extends ContentProvider {

    /**
     * Match code for the answers collection; it sits between WORDS_ID (130) and ANSWERS_ID (150),
     * and every code must differ from the others because each switch branches on them.
     */
    public static final int                 ANSWERS = 140;
    /**
     * AUTHORITY is the prefix of every public URI and every matcher pattern below, so a change
     * here changes both, and it must equal the authority the provider is registered under.
     */
    private static final String   AUTHORITY       = "com.fennotra.news.model.db.VoxyProvider", DEBUG_TAG = "VoxyProvider", ANSWERS_BASE_PATH =
            "answers";
    private static final String             COURSES_BASE_PATH = "courses";
    private static final String             LESSONS_BASE_PATH = "lessons";
    private static final String             WORDS_BASE_PATH = "words";
    private static final String             LIFELESSONSCAT_BASE_PATH = "lifelessoncat";
    private static final String             LIFELESSONSSUBCAT_BASE_PATH = "lifelessonsubcat";
    private static final String             PLACES_BASE_PATH = "places";
    /**
     * Built from the resolver's dir and item base types plus "/mt-tutorial"; getType returns null,
     * not either of these.
     */
    @SuppressWarnings("unused")
    public static final String              CONTENT_TYPE = ContentResolver.CURSOR_DIR_BASE_TYPE + "/mt-tutorial",
            CONTENT_ITEM_TYPE = ContentResolver.CURSOR_ITEM_BASE_TYPE + "/mt-tutorial";

    /**
     * Appending a row id with ContentUris.withAppendedId, e.g. lessons/5, gives the form matched
     * by the "/#" patterns.
     */
    public static final Uri LESSONS_URI = Uri.parse("content://" + AUTHORITY + "/" + LESSONS_BASE_PATH);
    public static final Uri WORDS_URI = Uri.parse("content://" + AUTHORITY + "/" + WORDS_BASE_PATH);
    public static final Uri ANSWERS_URI = Uri.parse("content://" + AUTHORITY + "/" + ANSWERS_BASE_PATH);
    public static final Uri COURSES_URI = Uri.parse("content://" + AUTHORITY + "/" + COURSES_BASE_PATH);
    public static final Uri LIFELESSONSCAT_URI = Uri.parse("content://" + AUTHORITY + "/" + LIFELESSONSCAT_BASE_PATH);
    public static final Uri LIFELESSONSSUB_URI = Uri.parse("content://" + AUTHORITY + "/" + LIFELESSONSSUBCAT_BASE_PATH);
    public static final Uri PLACES_URI = Uri.parse("content://" + AUTHORITY + "/" + PLACES_BASE_PATH);

    // constants used by the Uri matcher to choose an action based on the pattern
    // of the incoming URI
    public static final int LESSONS = 100;
    /**
     * Each item code is its collection code plus 10, e.g. LESSONS 100 and LESSONS_ID 110.
     */
    public static final int LESSONS_ID = 110;
    public static final int WORDS = 120;
    public static final int WORDS_ID = 130;
    public static final int ANSWERS_ID = 150;
    public static final int COURSES = 160;
    public static final int COURSES_ID = 170;
    public static final int LIFELESSONSCAT = 180;
    public static final int LIFELESSONSCAT_ID = 190;
    public static final int LIFELESSONSSUBCAT = 200;
    public static final int LIFELESSONSSUBCAT_ID = 210;
    public static final int PLACES = 220;
    public static final int PLACES_ID = 230;

    // Allows easy choosing of an action based on the incoming uri pattern
    private static final UriMatcher sURIMatcher = new UriMatcher(UriMatcher.NO_MATCH);
    static {
        // "#" matches only a numeric segment, so lessons/abc yields UriMatcher.NO_MATCH (-1),
        // which bulkInsert tests with uriType < 0.
        sURIMatcher.addURI(AUTHORITY, LESSONS_BASE_PATH, LESSONS);
        sURIMatcher.addURI(AUTHORITY, LESSONS_BASE_PATH + "/#", LESSONS_ID);
        sURIMatcher.addURI(AUTHORITY, WORDS_BASE_PATH, WORDS);
        sURIMatcher.addURI(AUTHORITY, WORDS_BASE_PATH + "/#", WORDS_ID);
        sURIMatcher.addURI(AUTHORITY, ANSWERS_BASE_PATH, ANSWERS);
        sURIMatcher.addURI(AUTHORITY, ANSWERS_BASE_PATH + "/#", ANSWERS_ID);
        sURIMatcher.addURI(AUTHORITY, COURSES_BASE_PATH, COURSES);
        sURIMatcher.addURI(AUTHORITY, COURSES_BASE_PATH + "/#", COURSES_ID);
        sURIMatcher.addURI(AUTHORITY, LIFELESSONSCAT_BASE_PATH, LIFELESSONSCAT);
        sURIMatcher.addURI(AUTHORITY, LIFELESSONSCAT_BASE_PATH + "/#", LIFELESSONSCAT_ID);
        sURIMatcher.addURI(AUTHORITY, LIFELESSONSSUBCAT_BASE_PATH, LIFELESSONSSUBCAT);
        sURIMatcher.addURI(AUTHORITY, LIFELESSONSSUBCAT_BASE_PATH + "/#", LIFELESSONSSUBCAT_ID);
        sURIMatcher.addURI(AUTHORITY, PLACES_BASE_PATH, PLACES);
        sURIMatcher.addURI(AUTHORITY, PLACES_BASE_PATH + "/#", PLACES_ID);
    }

    // database
    private Database mDB;

    @Override
    public boolean onCreate() {
        // Returning true reports a successful load; the helper is only constructed here, and each
        // operation opens the database when it needs it.
        mDB = new Database(this.getContext());
        return true;
    }

    @Override
    public String getType(Uri uri) {
        // Resolvers get a null MIME type for every URI.
        return null;
    }

    @Override
    public int bulkInsert(Uri uri, ContentValues[] values) {

        // One transaction wraps the whole batch, so either all accepted rows commit together or
        // none do.
        SQLiteDatabase sqlDB = mDB.getWritableDatabase();

        sqlDB.beginTransaction();
        try {
            String tableName = "";
            int uriType = sURIMatcher.match(uri);
            // Only collection codes set a table name below; item codes leave tableName as the
            // empty string.
            if (uriType < 0) {
                throw new IllegalArgumentException("Invalid URI for insert");
            } else {
                switch (uriType) {
                    case LESSONS:
                        tableName = "lessons";
                        break;
                    case WORDS:
                        tableName = "words";
                        break;
                    case ANSWERS:
                        tableName = "answers";
                        break;
                    case COURSES:
                        tableName = "courses";
                        break;
                    case LIFELESSONSCAT:
                        tableName = "lifelessoncat";
                        break;
                    case LIFELESSONSSUBCAT:
                        tableName = "lifelessonsubcat";
                        break;
                    case PLACES:
                        tableName = "places";
                        break;
                }

                // Null entries are skipped; replaceOrThrow replaces any row that clashes on a
                // unique key, and a change notification is sent for each row written.
                for (ContentValues value : values) {
                    if (value != null) {
                        try {
                            sqlDB.replaceOrThrow(tableName, null, value);
                            getContext().getContentResolver().notifyChange(uri, null);
                        } catch (SQLiteConstraintException e) {
                            // throw the exception only if a single insert fails
                            if (values.length == 1) {
                                // A batch of one rethrows the constraint failure; in a larger
                                // batch the failing row is skipped and the loop goes on with the
                                // next row.
                                throw e;
                            }
                        }
                    }

                }

                // Set only after the loop finishes; if it is not reached, endTransaction in the
                // finally block rolls the whole batch back.
                sqlDB.setTransactionSuccessful();
            }
        } catch (Exception e) {
            // The exception string goes to Utility.voxyLog, then a constraint failure is rethrown
            // and anything else returns 0; in both cases the finally block rolls the transaction
            // back.
            Utility.voxyLog(e.toString());
            if (e instanceof SQLiteConstraintException)
                throw (SQLiteConstraintException) e;
            return 0;
        } finally {
            sqlDB.endTransaction();
        }

        // The array length is returned, not the number of rows written: three values with one null
        // and one skipped conflict still return 3.
        return values.length;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long newID = 0;
        int uriType = sURIMatcher.match(uri);

        // Only the lessons and words collections accept single inserts; every other code, item
        // URIs included, throws.
        if (uriType != LESSONS && uriType != WORDS) {
            throw new IllegalArgumentException("Invalid URI for insert");
        }

        SQLiteDatabase sqlDB = mDB.getWritableDatabase();

        Uri newUri = null;
        try {
            if ((uriType == LESSONS)) {
                // Lessons use replace, so a clashing row is overwritten, while words use
                // insertOrThrow, so a duplicate word raises SQLiteConstraintException.
                newID = sqlDB.replaceOrThrow("lessons", null, values);
            } else {
                newID = sqlDB.insertOrThrow("words", null, values);
            }
            // A positive row id builds the result URI, e.g. id 42 on the words URI gives words/42.
            if (newID > 0) {
                newUri = ContentUris.withAppendedId(uri, newID);
                getContext().getContentResolver().notifyChange(uri, null);
            } else {
                throw new SQLException("Failed to insert row into " + uri);
            }
        } catch (SQLiteConstraintException e) {
            // Only constraint failures are caught, and they return null with no notification; the
            // SQLException thrown above propagates to the caller.
            Log.i(DEBUG_TAG, "Ignoring constraint failure.");
        }

        return newUri;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {

        SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
        Cursor cursor;

        // search suggestions for saved words in the user's native language
        if( uri.toString().contains("/searchwords/search_suggest_query")){
            queryBuilder.setTables("words");
            if (mDB == null) {
                mDB = new Database(this.getContext());
            }
            // selectionArgs[0] must be present; it is wrapped in % for a substring LIKE match. The
            // aliases are the column names search suggestions read, and GROUP BY collapses
            // repeated spellings into one row.
            String query = "SELECT DISTINCT wordstring as suggest_text_1, _id as _id , _id as suggest_intent_data " + " from words" +
                    " WHERE wordstring LIKE ?" + " and translation_language = "
                    + AppController.instance.getNativeLanguage() + " and when_saved <> 'hack' GROUP BY wordstring" +
                    " ORDER BY wordstring  COLLATE NOCASE ASC";
            SQLiteDatabase readableDb = mDB.getReadableDatabase();
            cursor = readableDb.rawQuery(query, new String[] { "%" + selectionArgs[0] + "%" });
        }else {

            int match = sURIMatcher.match(uri);
            switch (match) {
                case LESSONS:
                    queryBuilder.setTables("lessons");
                    break;
                case LESSONS_ID:
                    // The matcher has already checked that the last segment is all digits before
                    // it is appended to the WHERE clause.
                    queryBuilder.appendWhere("_id=" + uri.getLastPathSegment());
                    queryBuilder.setTables("lessons");
                    break;
                case WORDS:
                    queryBuilder.setTables("words");
                    break;
                case ANSWERS:
                    queryBuilder.setTables("answers");
                    break;
                case COURSES:
                    queryBuilder.setTables("courses");
                    break;
                case LIFELESSONSCAT:
                    queryBuilder.setTables("lifelessoncat");
                    break;
                case LIFELESSONSSUBCAT:
                    queryBuilder.setTables("lifelessonsubcat");
                    break;
                case PLACES:
                    queryBuilder.setTables("places");
                    break;
                default:
                    throw new IllegalArgumentException("Unknown URI");
            }

            // Guards against a null helper in the same way as the suggestion branch.
            if (mDB == null) {
                mDB = new Database(this.getContext());
            }

            // A selection containing lowercase "join" is run as complete raw SQL, so table,
            // projection and sortOrder are ignored; "JOIN" in uppercase goes to the builder
            // instead.
            if (selection != null && selection.contains("join")) {
                SQLiteDatabase readableDb = mDB.getReadableDatabase();
                cursor = readableDb.rawQuery(selection, selectionArgs);
            } else {
                cursor = queryBuilder.query(mDB.getReadableDatabase(), projection, selection, selectionArgs, null, null,
                        sortOrder);
            }
            // make sure that potential listeners are getting notified
            cursor.setNotificationUri(getContext().getContentResolver(), uri);
        }
        return cursor;
    }

    /**
     * Delegates the whole reset to the Database helper.
     */
    public void reset() {
        mDB.reset();
    }

    /**
     * used to delete all places from the places table
     */
    public void deletePlaces() {
        // Delegates to Database.removePlaces.
        mDB.removePlaces();
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // Ignores the URI, values and selection: every update clears the places table and reports
        // 0 rows.
        deletePlaces();
        return 0;
    }

    @Override
    public int delete(Uri uri, String where, String[] whereArgs) {
        int count = 0;
        try {
            SQLiteDatabase db = mDB.getWritableDatabase();
            int match = sURIMatcher.match(uri);
    
            switch (match) {
                case LESSONS:
                    count = db.delete("lessons", where, whereArgs);
                    break;
                case LESSONS_ID:
                    // For lessons/7 with where "title=?" this deletes with "(_id=?) AND (title=?)"
                    // and arguments ["7", title], with the id argument placed first.
                    count = db.delete("lessons", DatabaseUtils.concatenateWhere("_id=?", where),
                            DatabaseUtils.appendSelectionArgs(new String[] { String.valueOf(ContentUris.parseId(uri)) }, whereArgs));
                    break;
                case WORDS:
                    count = db.delete("words", where, whereArgs);
                    break;
                case ANSWERS:
                    count = db.delete("answers", where, whereArgs);
                    break;
                case COURSES:
                    count = db.delete(("courses"), where, whereArgs);
                    break;
                case LIFELESSONSCAT:
                    count = db.delete(("lifelessoncat"), where, whereArgs);
                    break;
                case LIFELESSONSSUBCAT:
                    count = db.delete(("lifelessonsubcat"), where, whereArgs);
                    break;
                case PLACES:
                    count = db.delete(("places"), where, whereArgs);
                    break;
                default:
                    throw new IllegalArgumentException("Unknown URI");
            }
            
        } catch (Exception e) {
            // Failures are passed to Utility.voxyLog and swallowed, so count stays 0 and the
            // caller sees no exception.
            Utility.voxyLog(e.toString());
        } finally {
            // broadcast the update signal
            AppController.getAppContext().sendBroadcast(new Intent("prefupdate"));
        }
        // Runs even after a failed delete, so observers are notified whether or not rows were
        // removed.
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }
}
