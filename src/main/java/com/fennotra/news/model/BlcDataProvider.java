/*
 * Exposes ten database tables held by BlcDatabase through a ContentProvider, with one content URI
 * per table. Every operation maps the URI through the static UriMatcher to an integer code and
 * then to a table name. Adding a table therefore needs a base path, a URI, a code, a matcher entry
 * and a case in each of the six switch statements. Writes go through replaceOrThrow inside
 * transactions. Each write sends a change notification on the request URI, and cursors from query
 * register for that same URI, so open cursors learn of inserts, updates and deletes. Error
 * handling differs by method: the insert paths swallow an unknown URI, while query rethrows it.
 */
package com.fennotra.news.model;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteConstraintException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.util.Log;

import com.fennotra.news.AppController;
import com.fennotra.news.mixin.Utility;

import java.util.ArrayList;

public class BlcDataProvider extends ContentProvider {
    /**
     * Every public URI and every matcher entry is built from this authority, so changing it moves
     * them all together.
     */
    private static final String CONTENT_PROVIDER_AUTHORITY = "com.fennotra.news.model.BlcDataProvider";

    private static final String GOALS_BASE_PATH = "goals";
    private static final String TRACKS_BASE_PATH = "tracks";
    private static final String LESSONS_BASE_PATH = "lessons";
    private static final String RESOURCES_BASE_PATH = "resources";
    private static final String PROGRESS_BASE_PATH = "progress";
    private static final String STRINGS_BASE_PATH = "strings";
    private static final String GPLACES_BASE_PATH = "google_places";
    private static final String GPLACES_HISTORY_BASE_PATH = "google_places_history";
    private static final String ACTIVITY_METADATA_BASE_PATH = "activity_metadata";
    private static final String EXPLORE_BASE_PATH = "explore";

    public static final Uri GOALS_URI = Uri.parse("content://" + CONTENT_PROVIDER_AUTHORITY
            + "/" + GOALS_BASE_PATH);

    public static final Uri TRACKS_URI = Uri.parse("content://" + CONTENT_PROVIDER_AUTHORITY
            + "/" + TRACKS_BASE_PATH);

    public static final Uri LESSONS_URI = Uri.parse("content://" + CONTENT_PROVIDER_AUTHORITY
            + "/" + LESSONS_BASE_PATH);

    public static final Uri RESOURCES_URI = Uri.parse("content://" + CONTENT_PROVIDER_AUTHORITY
            + "/" + RESOURCES_BASE_PATH);

    public static final Uri PROGRESS_URI = Uri.parse("content://" + CONTENT_PROVIDER_AUTHORITY
            + "/" + PROGRESS_BASE_PATH);

    public static final Uri STRINGS_URI = Uri.parse("content://" + CONTENT_PROVIDER_AUTHORITY
            + "/" + STRINGS_BASE_PATH);

    public static final Uri GPLACES_URI = Uri.parse("content://" + CONTENT_PROVIDER_AUTHORITY
            + "/" + GPLACES_BASE_PATH);

    public static final Uri GPLACES_HISTORY_URI = Uri.parse("content://" + CONTENT_PROVIDER_AUTHORITY
            + "/" + GPLACES_HISTORY_BASE_PATH);

    public static final Uri ACTIVITY_METADATA_URI = Uri.parse("content://" + CONTENT_PROVIDER_AUTHORITY + "/" + ACTIVITY_METADATA_BASE_PATH);

    public static final Uri EXPLORE_URI = Uri.parse("content://" + CONTENT_PROVIDER_AUTHORITY + "/" + EXPLORE_BASE_PATH);

    public BlcDataProvider() {
    }

    private BlcDatabase mDB;

    /**
     * Match codes returned by sURIMatcher, which the switch statements compare against. An unknown
     * URI yields UriMatcher.NO_MATCH, which is -1.
     */
    public static final int GOALS = 100;
    public static final int TRACKS = 110;
    public static final int LESSONS = 120;
    public static final int RESOURCES = 130;
    public static final int PROGRESS = 140;
    public static final int STRINGS = 150;
    public static final int GPLACES = 160;
    public static final int GPLACES_HISTORY = 170;
    public static final int ACTIVITY_METADATA = 180;
    public static final int EXPLORE = 190;

    private static UriMatcher sURIMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        // Only bare table paths are registered, with no "/#" row-id patterns, so a URI with an id
        // or any extra segment appended matches nothing.
        sURIMatcher.addURI(CONTENT_PROVIDER_AUTHORITY, GOALS_BASE_PATH, GOALS);
        sURIMatcher.addURI(CONTENT_PROVIDER_AUTHORITY, TRACKS_BASE_PATH, TRACKS);
        sURIMatcher.addURI(CONTENT_PROVIDER_AUTHORITY, LESSONS_BASE_PATH, LESSONS);
        sURIMatcher.addURI(CONTENT_PROVIDER_AUTHORITY, RESOURCES_BASE_PATH, RESOURCES);
        sURIMatcher.addURI(CONTENT_PROVIDER_AUTHORITY, PROGRESS_BASE_PATH, PROGRESS);
        sURIMatcher.addURI(CONTENT_PROVIDER_AUTHORITY, STRINGS_BASE_PATH, STRINGS);
        sURIMatcher.addURI(CONTENT_PROVIDER_AUTHORITY, GPLACES_BASE_PATH, GPLACES);
        sURIMatcher.addURI(CONTENT_PROVIDER_AUTHORITY, GPLACES_HISTORY_BASE_PATH, GPLACES_HISTORY);
        sURIMatcher.addURI(CONTENT_PROVIDER_AUTHORITY, ACTIVITY_METADATA_BASE_PATH, ACTIVITY_METADATA);
        sURIMatcher.addURI(CONTENT_PROVIDER_AUTHORITY, EXPLORE_BASE_PATH, EXPLORE);
    }

    @Override
    public boolean onCreate() {
        // The helper is created here. query and update also create it if the field is still null,
        // while bulkInsert, insert and delete use the field directly.
        mDB = new BlcDatabase(getContext());
        return true;
    }

    @Override
    public String getType(Uri uri) {
        // No MIME type is reported for any URI.
        return null;
    }

    /**
     * Writes all rows in one transaction. A constraint failure on one row is caught and logged
     * inside the loop, so that row is skipped and the rest still commit. The result is
     * values.length, which counts null and skipped entries, not the rows actually written.
     */
    @Override
    public int bulkInsert(Uri uri, ContentValues[] values) {
        SQLiteDatabase sqlDB = mDB.getWritableDatabase();
        Log.d("INSERTING INTO DB", uri.toString() );
        sqlDB.beginTransaction();
        try {
            int uriType = sURIMatcher.match(uri);
            // This exception is caught below and not rethrown: the caller sees no error, the
            // transaction rolls back and 0 is returned.
            if (uriType < 0)
                throw new IllegalArgumentException("Invalid URI for insert");

            // A default case is not needed here, because the uriType < 0 check already rejects
            // unmatched URIs and every registered code has a case.
            String tableName ="";
            switch (uriType) {
                case GOALS: tableName = "goals"; break;
                case TRACKS: tableName = "tracks"; break;
                case LESSONS: tableName = "lessons"; break;
                case RESOURCES: tableName = "resources"; break;
                case PROGRESS: tableName = "progress"; break;
                case STRINGS: tableName = "strings"; break;
                case GPLACES: tableName = "google_places"; break;
                case GPLACES_HISTORY: { tableName = "google_places_history"; break; }
                case ACTIVITY_METADATA: { tableName = "activity_metadata"; break; }
                case EXPLORE: { tableName = "explore"; break; }
            }
          for (ContentValues value : values) {
            if (value != null) {
              try {
                // replaceOrThrow uses SQLite's INSERT OR REPLACE, so a row whose unique key
                // already exists overwrites the stored row instead of failing.
                sqlDB.replaceOrThrow(tableName, null, value);
              } catch (SQLiteConstraintException ex) {
                Log.d("database error", ex.toString());
              }
            }
          }
          // One notification covers the whole batch, and it is sent before the transaction is
          // marked successful and ended.
          getContext().getContentResolver().notifyChange(uri,null);
            sqlDB.setTransactionSuccessful();
        } catch (Exception ex) {
            Log.e("ERROR", ex.toString());
            if (ex instanceof SQLiteConstraintException) {
                throw (SQLiteConstraintException) ex;
            }
            return 0;
        } finally {
            sqlDB.endTransaction();
        }
        // This point is reached only after a commit; the exception paths above return 0 or
        // rethrow.
        return values.length;
    }

    /**
     * Not an override, so ContentResolver.bulkInsert never reaches it; it needs a direct provider
     * reference. Unlike the array version, the first constraint failure rolls back the whole batch
     * and is rethrown; other exceptions are logged and 0 is returned.
     */
    public int bulkInsert(Uri uri, ArrayList<ContentValues> values) {
        SQLiteDatabase sqlDB = mDB.getWritableDatabase();

        sqlDB.beginTransaction();
        try {
            int uriType = sURIMatcher.match(uri);
            if (uriType < 0)
                throw new IllegalArgumentException("Invalid URI for insert");

            String tableName ="";
            switch (uriType) {
                case GOALS: tableName = "goals"; break;
                case TRACKS: tableName = "tracks"; break;
                case LESSONS: tableName = "lessons"; break;
                case RESOURCES: tableName = "resources"; break;
                case PROGRESS: tableName = "progress"; break;
                case STRINGS: tableName = "strings"; break;
                case GPLACES: tableName = "google_places"; break;
                case GPLACES_HISTORY: { tableName = "google_places_history"; break; }
                case ACTIVITY_METADATA: { tableName = "activity_metadata"; break; }
                case EXPLORE: { tableName = "explore"; break; }
            }
            // No per-row catch appears here, so the first failing row stops the loop before any
            // later rows are written.
            for (ContentValues value : values) {
                if (value != null) {
                    sqlDB.replaceOrThrow(tableName, null, value);
                }
            }
            // Only the tracks table gets a change notification from this path, so inserts into
            // other tables reach no observers.
            if (tableName.equals("tracks")) {
                getContext().getContentResolver().notifyChange(uri, null);
            }
            sqlDB.setTransactionSuccessful();
        } catch (Exception ex) {
            Log.e("ERROR", ex.toString());
            if (ex instanceof SQLiteConstraintException) {
                throw (SQLiteConstraintException) ex;
            }
            return 0;
        } finally {
            sqlDB.endTransaction();
        }
        // The size is returned only when the transaction committed.
        return values.size();
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // On success this returns the request URI itself, not a per-row URI. It returns null when
        // the URI is unknown, when a constraint fails or when anything else throws. In those cases
        // setTransactionSuccessful is skipped, so endTransaction commits nothing.
        SQLiteDatabase sqlDB = mDB.getWritableDatabase();

        sqlDB.beginTransaction();
        try {
            int uriType = sURIMatcher.match(uri);
            if (uriType < 0)
                throw new IllegalArgumentException("Invalid URI for insert");

            String tableName ="";
            switch (uriType) {
                case GOALS: tableName = "goals"; break;
                case TRACKS: tableName = "tracks"; break;
                case LESSONS: tableName = "lessons"; break;
                case RESOURCES: tableName = "resources"; break;
                case PROGRESS: tableName = "progress"; break;
                case STRINGS: tableName = "strings"; break;
                case GPLACES: tableName = "google_places"; break;
                case GPLACES_HISTORY: { tableName = "google_places_history"; break; }
                case ACTIVITY_METADATA: { tableName = "activity_metadata"; break; }
                case EXPLORE: { tableName = "explore"; break; }
            }
            // A null values object writes nothing, yet the method still notifies and returns the
            // URI.
            if (values != null) {
                try {
                    // A constraint failure is logged here and null is returned with no row
                    // written.
                    sqlDB.replaceOrThrow(tableName, null, values);
                } catch(SQLiteConstraintException ex) {
                    Log.d("database error", ex.toString());
                    return null;
                }
            }
            getContext().getContentResolver().notifyChange(uri,null);
            sqlDB.setTransactionSuccessful();
        } catch (Exception ex) {
            // This catch logs nothing, so an unknown URI's IllegalArgumentException ends here as a
            // silent null result.
            if (ex instanceof SQLiteConstraintException) {
                throw (SQLiteConstraintException) ex;
            }
            return null;
        } finally {
            sqlDB.endTransaction();
        }
        return uri;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
        int uriType = sURIMatcher.match(uri);
        switch (uriType) {
            case GOALS: queryBuilder.setTables("goals"); break;
            case TRACKS: queryBuilder.setTables("tracks"); break;
            case LESSONS: queryBuilder.setTables("lessons"); break;
            case RESOURCES: queryBuilder.setTables("resources"); break;
            case PROGRESS: queryBuilder.setTables("progress"); break;
            case STRINGS: queryBuilder.setTables("strings"); break;
            case GPLACES: queryBuilder.setTables("google_places"); break;
            case GPLACES_HISTORY: { queryBuilder.setTables("google_places_history"); break; }
            case ACTIVITY_METADATA: { queryBuilder.setTables("activity_metadata"); break; }
            case EXPLORE: { queryBuilder.setTables("explore"); break; }
            // Unlike the insert paths, an unknown URI here reaches the caller as an
            // IllegalArgumentException.
            default: { throw new IllegalArgumentException( "Unknown URI" ); }
        }

        // Create the database helper lazily if it isn't there yet
        if (mDB == null) mDB = new BlcDatabase(getContext());
        SQLiteDatabase database = mDB.getReadableDatabase();

        // No groupBy or having is applied; projection, selection, arguments and sort order pass
        // straight through to SQLite.
        Cursor cursor = queryBuilder.query(database, projection, selection, selectionArgs,
                null, null, sortOrder);
        // Registering the request URI means that a notifyChange on the same URI from any write
        // method here reaches observers of this cursor.
        cursor.setNotificationUri(getContext().getContentResolver(), uri);

        return cursor;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // Runs without an explicit transaction and without a catch, so database errors reach the
        // caller.
        int uriType = sURIMatcher.match(uri);
        // This switch has no default branch, so a URI matching none of the paths leaves tableName
        // null.
        String tableName = null;
        switch (uriType) {
            case GOALS: tableName = "goals"; break;
            case TRACKS: tableName = "tracks"; break;
            case LESSONS: tableName = "lessons"; break;
            case RESOURCES: tableName = "resources"; break;
            case PROGRESS: tableName = "progress"; break;
            case STRINGS: tableName = "strings"; break;
            case GPLACES: tableName = "google_places"; break;
            case GPLACES_HISTORY: { tableName = "google_places_history"; break; }
            case ACTIVITY_METADATA: { tableName = "activity_metadata"; break; }
            case EXPLORE: { tableName = "explore"; break; }
        }

        if (mDB == null) mDB = new BlcDatabase(getContext());
        SQLiteDatabase database = mDB.getWritableDatabase();
        int updated = database.update(tableName, values, selection, selectionArgs);

        // Observers are notified only when at least one row changed; an update that matched
        // nothing sends no notification.
        if (updated > 0) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
        return updated;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // Stays 0 if the URI is unknown or the delete throws, because the catch below logs the
        // error and carries on.
        int rowsDeleted = 0;

        try {
            SQLiteDatabase database = mDB.getWritableDatabase();

            switch (sURIMatcher.match(uri)) {

                case GOALS:
                    rowsDeleted = database.delete("goals", selection, selectionArgs);
                    break;

                case TRACKS:
                    rowsDeleted = database.delete("tracks", selection, selectionArgs);
                    break;

                case LESSONS:
                    rowsDeleted = database.delete("lessons", selection, selectionArgs);
                    break;

                case RESOURCES:
                    rowsDeleted = database.delete("resources", selection, selectionArgs);
                    break;

                case PROGRESS:
                    rowsDeleted = database.delete("progress", selection, selectionArgs);
                    break;

                case STRINGS:
                    rowsDeleted = database.delete("strings", selection, selectionArgs);
                    break;

                case GPLACES:
                    rowsDeleted = database.delete("google_places", selection, selectionArgs);
                    break;

                case GPLACES_HISTORY:
                    rowsDeleted = database.delete("google_places_history", selection, selectionArgs);
                    break;

                case ACTIVITY_METADATA:
                    rowsDeleted = database.delete("activity_metadata", selection, selectionArgs);
                    break;

                case EXPLORE:
                    rowsDeleted = database.delete("explore", selection, selectionArgs);
                    break;

                default:
                    throw new IllegalArgumentException("Unknown URI");
            }
        } catch (Exception ex) {
            // Errors, including the unknown-URI IllegalArgumentException, are logged through
            // Utility.voxyLog instead of being passed to the caller.
            Utility.voxyLog(ex.toString(), (AppController) (getContext().getApplicationContext()));
        }

        // Notifies even when nothing was deleted or an error was caught, unlike update, which
        // notifies only when rows changed.
        getContext().getContentResolver().notifyChange(uri, null);
        return rowsDeleted;
    }
}
