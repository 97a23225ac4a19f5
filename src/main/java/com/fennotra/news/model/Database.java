/*
 * Keeps the app's SQLite file, named DB_NAME, in step with a bundled asset of the same name, and
 * defines seven tables together with the column-name constants other code uses in queries.
 * Construction stores the context in the static ctx, copies the asset over the database path when
 * no openable file is there, then runs onCreate so any table missing from the file is added.
 * onUpgrade and reset drop every table and rebuild them empty from the CREATE strings. Because a
 * file that opens is never copied again, reset leaves empty tables rather than the asset's rows.
 */
package com.fennotra.news.model;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import com.fennotra.news.mixin.Utility;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Database extends SQLiteOpenHelper {

	/**
	 * Static so checkDataBase and copyDataBase can reach the asset manager and the database path;
	 * each new instance replaces it, so the context of the last Database constructed is the one
	 * used.
	 */
	public static Context ctx = null;

	public Database(Context context) {
		// The helper opens lazily; raising DB_VERSION makes the next getReadableDatabase or
		// getWritableDatabase run onUpgrade, which drops every table.
		super(context, DB_NAME, null, DB_VERSION);

		// Must be set before createDataBase, whose helpers read ctx rather than the parameter.
		ctx = context;

			try {
				// Copies the asset only when checkDataBase cannot open the file. A copy failure is
				// rethrown as Error, which this IOException catch does not take, so it ends
				// construction.
				createDataBase();
			} catch (IOException ioe) {
				ioe.printStackTrace();
				
			}
		
		// Runs the CREATE statements against whatever file is now present; all of them except
		// places use IF NOT EXISTS, so existing tables and rows are kept. When places already
		// exists, that one statement throws and is only logged.
		onCreate(getWritableDatabase());
	}

	
	
	public void removePlaces() {
		// Empties places but keeps the table and its schema.
		getWritableDatabase().execSQL("DELETE FROM places");
	}
	
	public void reset() {
		// Drops all seven tables and, through the onCreate call inside onUpgrade, recreates them
		// empty; the 0, 0 version arguments only reach the log line.
		onUpgrade(getWritableDatabase(), 0, 0);
		try {
			// The file still opens at this point, so checkDataBase returns true and no asset copy
			// happens; the tables stay empty.
			createDataBase();
		} catch (IOException ioe) {
			ioe.printStackTrace();
			
		}
		// Second pass after onUpgrade already created the tables: the IF NOT EXISTS statements do
		// nothing, and the places statement throws and is logged.
		onCreate(getWritableDatabase());
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		
		// No table references another, so the order of these statements carries no dependency.
		db.execSQL(CREATE_TABLE_LESSONS);
		db.execSQL(CREATE_TABLE_WORDS);
		db.execSQL(CREATE_TABLE_ANSWERS);
		db.execSQL(CREATE_TABLE_COURSES);
		db.execSQL(CREATE_TABLE_LIFELESSONCAT);
		db.execSQL(CREATE_TABLE_LIFELESSONSUBCAT);
        try {
            // CREATE_TABLE_PLACES has no IF NOT EXISTS, so it throws whenever places already
            // exists. The catch keeps that from escaping onCreate, and running it last lets every
            // other table be created first.
            db.execSQL(CREATE_TABLE_PLACES);
        } catch (Exception e) {
            Utility.voxyLog(e.toString());
        }


	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
		
		Utility
				.voxyLog(
						"Upgrading database. Existing contents will be lost. ["
								+ oldVersion + "]->[" + newVersion + "]", 5);
		
		// IF EXISTS lets each drop succeed on a file that lacks that table, so one missing table
		// does not stop the others from being dropped.
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_LESSONS);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_WORDS);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_ANSWERS);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_COURSES);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_LIFELESSONCAT);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_LIFELESSONSUBCAT);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_PLACES);
		// Recreates every table empty, so after an upgrade all rows are gone, including those
		// copied from the asset.
		onCreate(db);
	}

	/**
	 * Overwrites the database file with the asset named DB_NAME, at the context's database path,
	 * the one checkDataBase opens.
	 */
	private void copyDataBase() throws IOException {

		// Open your local db as the input stream
		InputStream myInput = ctx.getAssets().open(DB_NAME);

		// Path to the just created empty db
		String outFileName = ctx.getDatabasePath(DB_NAME).getPath();
		// Open the empty db as the output stream
		OutputStream myOutput = new FileOutputStream(outFileName);

		// transfer bytes from the inputfile to the outputfile
		byte[] buffer = new byte[1024];
		int length;
		// read returns -1 at end of stream, which ends the loop. length bounds each write, so a
		// short last chunk writes only its own bytes; a 2,500-byte asset goes out as 1024, 1024
		// and 452.
		while ((length = myInput.read(buffer)) > 0) {
			myOutput.write(buffer, 0, length);
		}

		// Close the streams
		myOutput.flush();
		myOutput.close();
		myInput.close();
	}

	/**
	 * Copies the bundled database only when no file at the database path can be opened; a file
	 * that opens is kept as it is.
	 */
	public void createDataBase() throws IOException {
		// false covers both a missing file and a file SQLite refuses to open.
		boolean dbExist = checkDataBase();

		if (!dbExist) {
			// Opening through the helper creates the databases directory and an empty file,
			// running onCreate on it, so the FileOutputStream in copyDataBase has a path to write
			// to.
			this.getReadableDatabase();
			// Releases the helper's handle before the file underneath it is overwritten.
			this.close();
			try {
				this.copyDataBase();
			} catch (IOException e) {

				// Wrapping the failure in Error drops the IOException detail and bypasses the
				// IOException handlers in the constructor and reset.
				throw new Error("Error copying database");

			}
		}
	}

	private boolean checkDataBase() {

		SQLiteDatabase checkDB = null;
		try {
			String dbpath = ctx.getDatabasePath(DB_NAME).getPath();
			// A read-only open tests for the file without creating one; SQLiteException is thrown
			// when the file is missing or cannot be opened.
			checkDB = SQLiteDatabase.openDatabase(dbpath, null,
					SQLiteDatabase.OPEN_READONLY);
		} catch (SQLiteException e) {
			// database doesn't exist yet.
		}

		if (checkDB != null) {
			checkDB.close();
		}
		// true only when the open succeeded; the handle is closed above, so a later copy does not
		// happen under an open connection.
		return checkDB != null ? true : false;

	}

	/**
	 * Serves both as the asset name and as the file name in the context's database directory;
	 * copyDataBase relies on the two being the same.
	 */
	public static final String DB_NAME = "voxy_data";
	private static final int DB_VERSION = 1;

	public static final String TABLE_LESSONS = "lessons";
	/**
	 * An INTEGER PRIMARY KEY is SQLite's rowid alias, so an insert without _id gets the next id;
	 * _id is also the column name Android cursor adapters expect.
	 */
	public static final String COL_LESSON_ID = "_id";
	public static final String COL_LESSON_AUDIOURL = "audiourl";
	public static final String COL_LESSON_BODY = "body";
	public static final String COL_LESSON_BYLINE = "byline";
	public static final String COL_LESSON_DATEPUBLISHED = "date_published";
	public static final String COL_LESSON_INTRO = "intro";
	public static final String COL_LESSON_USETYPE = "use_type";
	public static final String COL_LESSON_PHOTOCREDIT = "photo_credit";
	public static final String COL_LESSON_PHOTOURL = "photo_url";
	public static final String COL_LESSON_QUESTION = "question";
	public static final String COL_LESSON_ISPASSED = "is_passed";
	public static final String COL_LESSON_DIFF_ID = "diff_id";
	public static final String COL_LESSON_LANG_ID = "lang_id";
	public static final String COL_LESSON_TITLE = "title";
	public static final String COL_LESSON_CAT_ID = "cat_id";
	public static final String COL_LESSON_LESSON_ID = "lesson_id";
	public static final String COL_LESSON_USETYPE_ID = "usetype_id";
	public static final String COL_LESSON_ABSOLUTEURL = "absolute_url";
	/**
	 * In CREATE_TABLE_LESSONS most columns have no declared type, which SQLite accepts. DEFAULT ''
	 * fills an omitted value with an empty string, while title, lang_id and cat_id have no default
	 * and read back NULL when not inserted. This last column closes the list without a trailing
	 * comma.
	 */
	public static final String COL_LESSON_INTERMEDIATE_ID = "easy_id";

	// create table query
	private static final String CREATE_TABLE_LESSONS = "CREATE TABLE IF NOT EXISTS "
			+ TABLE_LESSONS
			+ " ("
			+ COL_LESSON_ID
			+ " INTEGER PRIMARY KEY, "
			+ COL_LESSON_TITLE
			+ ","
			+ (COL_LESSON_AUDIOURL + " DEFAULT '', ")
			+ (COL_LESSON_BODY + " DEFAULT '', ")
			+ (COL_LESSON_BYLINE + " DEFAULT '', ")
			+ (COL_LESSON_DATEPUBLISHED + " DEFAULT '', ")
			+ (COL_LESSON_INTRO + " DEFAULT '', ")
			+ (COL_LESSON_USETYPE + " DEFAULT '', ")
			+ (COL_LESSON_PHOTOCREDIT + " DEFAULT '', ")
			+ (COL_LESSON_PHOTOURL + " DEFAULT '', ")
			+ (COL_LESSON_QUESTION + " DEFAULT '', ")
			+ (COL_LESSON_ISPASSED + " DEFAULT '', ")
			+ (COL_LESSON_DIFF_ID + " DEFAULT '', ")
			+ (COL_LESSON_LANG_ID + " INTEGER , ") 
			+( COL_LESSON_CAT_ID 
			+ " INTEGER, "+ COL_LESSON_LESSON_ID + " DEFAULT '', ")
			+(COL_LESSON_USETYPE_ID + " DEFAULT '', ")
			+(COL_LESSON_ABSOLUTEURL + " DEFAULT '', ")
			+(COL_LESSON_INTERMEDIATE_ID + " DEFAULT ''")
			+ ");";

	// create table query
	public static final String TABLE_WORDS = "words";
	/**
	 * words shares the names _id, audiourl and lesson_id with lessons, so a query joining the two
	 * must qualify those columns with the table name.
	 */
	public static final String COL_WORD_ID = "_id";
	public static final String COL_WORD_AUDIO_URL = "audiourl";
	public static final String COL_WORD_DEFINITION = "definition";
	public static final String COL_WORD_LESSON_ID = "lesson_id";
	public static final String COL_WORD_IMAGEURL = "imageurl";
	public static final String COL_WORD_LANGUAGE = "language";
	public static final String COL_WORD_LOCATION = "location";
	public static final String COL_WORD_STRING = "wordstring";
	public static final String COL_WORD_STRING_ID = "string_id";
	public static final String COL_WORD_TRANSLATION_LANGUAGE = "translation_language";
	public static final String COL_WORD_TRANSLATION_STRING = "translation_string";
	public static final String COL_WORD_TRANSLATION_STRING_ID = "translation_string_id";
	public static final String COL_WORD_WHEN_SAVED = "when_saved";

	private static final String CREATE_TABLE_WORDS = "CREATE TABLE IF NOT EXISTS "
			+ TABLE_WORDS
			+ " ("
			+ COL_WORD_ID
			+ " INTEGER PRIMARY KEY, "
			+ (COL_WORD_AUDIO_URL + " DEFAULT '', ")
			+ (COL_WORD_DEFINITION + " DEFAULT '', ")
			+ (COL_WORD_LESSON_ID + " DEFAULT '', ")
			+ (COL_WORD_IMAGEURL + " DEFAULT '', ")
			+ (COL_WORD_LANGUAGE + " DEFAULT '', ")
			+ (COL_WORD_LOCATION + " DEFAULT '', ")
			+ (COL_WORD_STRING + " DEFAULT '', ")
			+ (COL_WORD_STRING_ID + " DEFAULT '', ")
			+ (COL_WORD_TRANSLATION_LANGUAGE + " DEFAULT '', ")
			+ (COL_WORD_TRANSLATION_STRING + " DEFAULT '', ")
			+ (COL_WORD_TRANSLATION_STRING_ID + " DEFAULT '', ")
			+ (COL_WORD_WHEN_SAVED + " DEFAULT '')" + ";");

	// create table query
	public static final String TABLE_ANSWERS = "answers";
	/**
	 * answers rows refer to a lesson only through lesson_id; the schema declares no foreign key,
	 * so nothing enforces that link.
	 */
	public static final String COL_ANSWER_ID = "_id";
	public static final String COL_ANSWER_IS_CORRECT = "is_correct";
	public static final String COL_ANSWER_LESSON_ID = "lesson_id";
	public static final String COL_ANSWER_TEXT = "text";

	private static final String CREATE_TABLE_ANSWERS = "CREATE TABLE IF NOT EXISTS "
			+ TABLE_ANSWERS
			+ " ("
			+ COL_ANSWER_ID
			+ " INTEGER PRIMARY KEY, "
			+ (COL_ANSWER_IS_CORRECT + " DEFAULT '', ")
			+ (COL_ANSWER_LESSON_ID + " DEFAULT '', ")
			+ (COL_ANSWER_TEXT + " DEFAULT '')")
			+ ";";
	// create table query
	public static final String TABLE_COURSES = "courses";
	/**
	 * Every courses column except _id defaults to an empty string, so an insert may supply any
	 * subset of them.
	 */
	public static final String COL_COURSES_ID = "_id";
	public static final String COL_COURSES_DESCRIPTION = "description";
	public static final String COL_COURSES_AWARD_IMAGE_URL = "award_image_url";
	public static final String COL_COURSES_AWARD_ID = "award_id";
	public static final String COL_COURSES_AWARD_NAME = "award_name";
	public static final String COL_COURSES_LESSON_IDS = "lesson_ids";
	public static final String COL_COURSES_LESSON_USETYPE_IDS = "lesson_usetype_ids";
	public static final String COL_COURSES_PHOTO_URL = "photo_url";
	public static final String COL_COURSES_LESSONS_COMPLETED = "lessons_completed";
	public static final String COL_COURSES_TITLE = "title";
	public static final String COL_COURSES_LOGO_URL = "logo_url";

	private static final String CREATE_TABLE_COURSES = "CREATE TABLE IF NOT EXISTS "
			+ TABLE_COURSES
			+ " ("
			+ COL_COURSES_ID
			+ " INTEGER PRIMARY KEY, "
			+ (COL_COURSES_DESCRIPTION + " DEFAULT '', ")
			+ (COL_COURSES_AWARD_IMAGE_URL + " DEFAULT '', ")
			+ (COL_COURSES_AWARD_ID + " DEFAULT '', ")
			+ (COL_COURSES_AWARD_NAME + " DEFAULT '', ")
			+ (COL_COURSES_LESSON_IDS + " DEFAULT '', ")
			+ (COL_COURSES_LESSON_USETYPE_IDS + " DEFAULT '', ")
			+ (COL_COURSES_PHOTO_URL + " DEFAULT '', ")
			+ (COL_COURSES_LESSONS_COMPLETED + " DEFAULT '', ")
			+ (COL_COURSES_TITLE + " DEFAULT '', ")
			
			+ (COL_COURSES_LOGO_URL + " DEFAULT '')")
			+ ";";

	// create table query
	public static final String TABLE_LIFELESSONSUBCAT = "lifelessonsubcat";
	public static final String TABLE_LIFELESSONCAT = "lifelessoncat";
	/**
	 * Both category tables use the same _id and title names, so the CAT and SUBCAT constants for
	 * those two columns are interchangeable; subcategory rows point to a category through
	 * lesson_cat_id.
	 */
	public static final String COL_LIFELESSONCAT_ID = "_id";
	public static final String COL_LIFELESSONSUBCAT_ID = "_id";
	public static final String COL_LIFELESSONLANG_ID = "language_id";
	public static final String COL_LIFELESSONCAT_TITLE = "title";
	public static final String COL_LIFELESSONSUBCAT_TITLE = "title";
	public static final String COL_LIFELESSONSUBCAT_CAT_ID = "lesson_cat_id";
	/**
	 * image is declared BLOB with no default, so it stays NULL unless it is written.
	 */
	public static final String COL_LIFELESSONSUBCAT_IMAGE = "image";

	private static final String CREATE_TABLE_LIFELESSONCAT = "CREATE TABLE IF NOT EXISTS "
			+ TABLE_LIFELESSONCAT
			+ " ("
			+ COL_LIFELESSONCAT_ID
			+ " INTEGER PRIMARY KEY, "
			+ (COL_LIFELESSONCAT_TITLE + " DEFAULT '', ")
			+ (COL_LIFELESSONLANG_ID + " DEFAULT '')") + ";";

	private static final String CREATE_TABLE_LIFELESSONSUBCAT = "CREATE TABLE IF NOT EXISTS "
			+ TABLE_LIFELESSONSUBCAT
			+ " ("
			+ COL_LIFELESSONSUBCAT_ID
			+ " INTEGER PRIMARY KEY, "
			+ (COL_LIFELESSONSUBCAT_CAT_ID + " DEFAULT '', ")
			+ (COL_LIFELESSONSUBCAT_TITLE + " DEFAULT '', ")
			+ (COL_LIFELESSONSUBCAT_IMAGE + " BLOB ")
			+ ");";

	// create table query
	public static final String TABLE_PLACES = "places";
	/**
	 * places keys on a STRING PRIMARY KEY rather than INTEGER PRIMARY KEY, so _id is not a rowid
	 * alias and is not filled in automatically; a repeated _id value breaks the uniqueness
	 * constraint.
	 */
	public static final String COL_PLACES_ID = "_id";
	public static final String COL_PLACES_TAGS = "tags";
	public static final String COL_PLACES_TYPE = "type";
	public static final String COL_PLACES_PHONE = "phone";
	public static final String COL_PLACES_CLASS_TYPE = "classifiers_type";
	public static final String COL_PLACES_CLASS_SUBCAT = "classifiers_sub_category";
	public static final String COL_PLACES_CLASS_CAT = "classifiers_category";
	public static final String COL_PLACES_WEBSITE = "website";
	public static final String COL_PLACES_POSTCODE = "postcode";
	public static final String COL_PLACES_CITY = "city";
	public static final String COL_PLACES_PRIVATE = "private";
	public static final String COL_PLACES_COUNTRY = "country";
	public static final String COL_PLACES_DISTANCE = "distance";
	public static final String COL_PLACES_ADDRESS = "address";
	public static final String COL_PLACES_NAME = "name";
	public static final String COL_PLACES_OWNER = "owner";
	public static final String COL_PLACES_PROVINCE = "province";
	public static final String COL_PLACES_HREF = "href";
	public static final String COL_PLACES_LATITUDE = "longitude";
	public static final String COL_PLACES_LONGITUDE = "latitude";
	public static final String COL_PLACES_COURSEID = "courseid";
	public static final String COL_PLACES_IMGBLOB = "course_image";

	private static final String CREATE_TABLE_PLACES = "CREATE TABLE "
			+ TABLE_PLACES
			+ " ("
			+ COL_PLACES_ID
			+ " STRING PRIMARY KEY, "
			+ (COL_PLACES_TAGS + " DEFAULT '', ")
			+ (COL_PLACES_TYPE + " DEFAULT '', ")
			+ (COL_PLACES_PHONE + " DEFAULT '', ")
			+ (COL_PLACES_CLASS_TYPE + " DEFAULT '', ")
			+ (COL_PLACES_CLASS_SUBCAT + " DEFAULT '', ")
			+ (COL_PLACES_CLASS_CAT + " DEFAULT '', ")
			+ (COL_PLACES_WEBSITE + " DEFAULT '', ")
			+ (COL_PLACES_POSTCODE + " DEFAULT '', ")
			+ (COL_PLACES_CITY + " DEFAULT '', ")
			+ (COL_PLACES_PRIVATE + " DEFAULT '', ")
			+ (COL_PLACES_COUNTRY + " DEFAULT '', ")
			+ (COL_PLACES_DISTANCE + " DEFAULT '', ")
			+ (COL_PLACES_ADDRESS + " DEFAULT '', ")
			+ (COL_PLACES_NAME + " DEFAULT '', ")
			+ (COL_PLACES_OWNER + " DEFAULT '', ")
			+ (COL_PLACES_PROVINCE + " DEFAULT '', ")
			+ (COL_PLACES_HREF + " DEFAULT '', ")
			+ (COL_PLACES_LONGITUDE + " DEFAULT '', ")
			+ (COL_PLACES_LATITUDE + " DEFAULT '',")
			+(COL_PLACES_COURSEID + " DEFAULT '',")
			+ (COL_PLACES_IMGBLOB + " DEFAULT '' )")
			+ ";";

	private static final String DELETE_ROWS_GEOLOCATIONS = "DELETE FROM "
			+ TABLE_PLACES;

}
