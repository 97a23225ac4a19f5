/*
 * Defines the app's SQLite schema as a single SQLiteOpenHelper subclass. Public constants give the
 * table and column names, private strings hold one CREATE TABLE IF NOT EXISTS statement per table,
 * and onCreate runs all ten of them. The constructor opens a writable database and then calls
 * onCreate itself, so tables get created both for a fresh file and for any table missing from an
 * existing file at the same version. When the stored version is below DB_VERSION, onUpgrade drops
 * every table and rebuilds it empty through onCreate. Most columns are declared without a type and
 * default to an empty string.
 */
package com.fennotra.news.model;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the database file DB_NAME at version DB_VERSION; Android's helper compares that number
 * with the one stored in the file to choose between onCreate and onUpgrade.
 */
public class BlcDatabase extends SQLiteOpenHelper {
	/**
	 * Raising this number makes the helper call onUpgrade on existing installs, and onUpgrade
	 * wipes all ten tables. While it stays at 1, a schema edit reaches an existing database only
	 * as a whole new table, never as a new or renamed column, because the CREATE statements skip
	 * tables that already exist.
	 */
	private static final int DB_VERSION = 1;
  /**
   * The helper opens a file of this name in the app's database directory; changing the value
   * starts a separate, empty database rather than carrying the existing rows over.
   */
  public static final String DB_NAME = "blc_data";

  /**
   * These constants are the same strings the CREATE statements below are built from. Changing a
   * value alters the schema only for newly created tables, so an existing table keeps the old
   * column and a query by the new name fails with no such column until the version rises.
   */
  public static final String TABLE_TRACKS = "tracks";
  public static final String TRACKS_ID  = "_id";
  public static final String TRACKS_BYPASSED = "bypassed_resources";
  public static final String TRACKS_GOAL_ID = "goal_id";
  public static final String TRACKS_LAST_UPDATED = "last_updated";
  public static final String TRACKS_DATE_STARTED = "date_started";
  public static final String TRACKS_STATUS = "status";
  public static final String TRACKS_USER_ID = "user_id";
  public static final String TRACKS_EMPHASIS = "topic_emphasis";
  public static final String TRACKS_CONST_ACTIVE = "active";
  
  public static final String TABLE_GOALS = "goals";
  
  /**
   * Holds the same column name as TRACKS_CONST_ACTIVE, so either constant addresses the active
   * column of tracks.
   */
  public static final String TRACKS_ACTIVE = "active";
  
  public static final String GOALS_ID = "_id";
  public static final String GOALS_CLASSNAME = "_classname";
  public static final String GOALS_DESCRIPTION = "description";
  public static final String GOALS_IMAGE_URL = "image_url";
  public static final String GOALS_MODALITY_EMPHASIS= "modality_emphasis";
  public static final String GOALS_NAME = "name";
  public static final String GOALS_ACTIVE = "active";
  public static final String GOALS_TOPIC_EMPHASIS = "topic_emphasis";
  
  public static final String TABLE_LESSONS = "lessons";
  public static final String LESSONS_ID = "_id";
  /**
   * sort_order is the second half of the lessons primary key, so it orders the rows that share one
   * lesson _id and must differ between them.
   */
  public static final String LESSONS_INDEX = "sort_order";
  public static final String LESSONS_RESOURCE_ID = "resource_id";
  public static final String LESSONS_COMPLETE = "complete";
  public static final String LESSONS_ACTIVITY_SEQUENCE = "activity_sequence";
  public static final String LESSONS_DIFFICULTY = "activity_difficulty";
  public static final String LESSONS_ACTIVITIES = "activities";
  
  public static final String TABLE_RESOURCES = "resources";
  public static final String RESOURCES_ID = "_id";
  
  
  /**
   * body is declared with neither a type nor a default in both resources and explore, so it stays
   * NULL when an insert leaves it out, unlike the other text columns, which start as ''.
   */
  public static final String RESOURCES_BODY = "body"; 
	    public static final String RESOURCES_FEATURED = "featured"; 
  public static final String RESOURCES_DIFFICULTY = "difficulty";
  public static final String RESOURCES_DATELINE = "dateline";
	  public static final String RESOURCES_AROD_AUDIO = "arod_audio_url"; 
	  public static final String RESOURCES_AROD_TEXT = "arod_text"; 
	  public static final String RESOURCES_PUBLISHER = "publisher"; 
  public static final String RESOURCES_AUTHOR = "author";
  public static final String RESOURCES_TITLE = "title"; 
	  public static final String RESOURCES_PUBLISHED = "published"; 
  public static final String RESOURCES_DATE_PUBLISHED = "date_published";
	  public static final String RESOURCES_AUDIO_URL = "audio_url"; 
	  public static final String RESOURCES_PHOTO_ID = "photo_id"; 
  public static final String RESOURCES_TAGS = "tags";
	  public static final String RESOURCES_TIMESTAMPS = "timestamps"; 
  public static final String RESOURCES_DATE_MODIFIED = "date_modified";
  public static final String RESOURCES_STRING_REFS = "string_refs";
	  public static final String RESOURCES_PHOTO_URL_LARGE = "todo_thumbnail"; 
	  public static final String RESOURCES_PHOTO_URL_SMALL = "imgres_preview"; 
  public static final String RESOURCES_TYPE = "type";
	  public static final String RESOURCES_LESSON_LANGUAGE_ID = "lesson_language_id";
	  public static final String RESOURCES_INTRO = "intro"; 
	  public static final String RESOURCES_TRANSLATIONS = "translations"; 
  public static final String RESOURCES_STRING_IDS = "string_ids";
	  public static final String RESOURCES_HUMAN_VERIFIED = "human_verified"; 
  public static final String RESOURCES_EDITOR = "editor";
	  public static final String RESOURCES_DATE_RELEVANCE = "date_relevance";
	  public static final String RESOURCES_MACHINE_GENERATED = "machine_generated"; 
  public static final String RESOURCES_LANGUAGE = "language";
	  public static final String RESOURCES_EXPLORE_CATEGORY = "explore_cat";
  public static final String RESOURCES_GOOGLE_CAT = "google_cat";
	  public static final String RESOURCES_INTRO_EN = "intro_en";
	  public static final String RESOURCES_COPYRIGHT = "copyright";
  public static final String RESOURCES_INTRO_ES = "intro_es";
	  public static final String RESOURCES_INTRO_PT = "intro_pt";
	  public static final String RESOURCES_TITLE_EN = "title_en";
  public static final String RESOURCES_TITLE_ES = "title_es";
	  public static final String RESOURCES_TITLE_PT = "title_pt";
	  /**
	   * explore_sequence exists only in the explore table; CREATE_TABLE_RESOURCES leaves it out,
	   * so only explore rows can store it.
	   */
	  public static final String RESOURCES_EXPLORE_SEQUENCE = "explore_sequence";
  
  public static final String RESOURCES_TRANSCRIPT = "transcript";
  public static final String RESOURCES_QUIZ = "quiz";
  public static final String RESOURCES_TIMESTAMP_QUIZ = "timestamp_quiz";
  public static final String RESOURCES_POI_CATEGORY = "poi_category";
	  public static final String RESOURCES_BADGE_BASE = "badge_hires";
	  public static final String RESOURCES_BADGE_HIRES = "badge_base";
	  public static final String RESOURCES_ICON_BASE = "icon_base";
	  public static final String RESOURCES_ICON_HIRES = "icon_hires";
  public static final String RESOURCES_SOURCE = "source";
  public static final String RESOURCES_TRIAL = "trial";
  public static final String RESOURCES_HOTSPOTS = "hotspots";
  public static final String RESOURCES_UNLOCKED = "unlocked";
  public static final String RESOURCES_POPQUIZ_UNLOCKED = "pop_quiz_unlocked";
  public static final String RESOURCES_POPQUIZ_TAKEN = "pop_quiz_taken";
  public static final String RESOURCES_PROTAGONIST = "protagonist";
  public static final String RESOURCES_VIDEO = "video";
  public static final String RESOURCES_HD_VIDEO = "hd_video";
  /**
   * duration is the one REAL column in resources and explore. Every other column apart from the
   * VARCHAR _id has no declared type and keeps whatever SQLite storage class the inserted value
   * brings.
   */
  public static final String RESOURCES_VIDEO_DURATION = "duration";
  
  public static final String TABLE_PROGRESS = "progress";
  /**
   * An INTEGER PRIMARY KEY is SQLite's rowid, so an insert that omits _id here gets the next
   * integer automatically; the other tables use text keys, which SQLite does not generate.
   */
  public static final String PROGRESS_ID = "_id";
  public static final String PROGRESS_WEEK = "week";
  public static final String PROGRESS_MODE = "mode";
  public static final String PROGRESS_ANSWERS_TOTAL = "total_answers";
  public static final String PROGRESS_ANSWERS_CORRECT = "correct_answers";
  public static final String PROGRESS_ACTIVITIES_COMPLETED = "activities_completed";
  public static final String PROGRESS_TIME_SPENT = "time_spent";
  public static final String PROGRESS_MODIFIED = "last_modified";
  
  /**
   * resource_id in strings is a plain column with no foreign key, so nothing ties a string row to
   * an existing resource or removes it when that resource is deleted.
   */
  public static final String TABLE_STRINGS = "strings";
  public static final String STRINGS_ID = "_id";
  public static final String STRINGS_AUDIO_URL = "audio_url";
  public static final String STRINGS_DEFINITION = "definition";
  public static final String STRINGS_DISTRACTORS = "distractors";
  public static final String STRINGS_KEY = "key";
  public static final String STRINGS_LANGUAGE = "language";
  public static final String STRINGS_LEMMA = "lemma";
  public static final String STRINGS_LEVEL = "level";
  public static final String STRINGS_POS = "pos";
  public static final String STRINGS_TAGS = "tags";
  public static final String STRINGS_TRANSLATIONS = "translations";
  public static final String STRINGS_WORDNET_KEY = "wordnet_key";
  public static final String STRINGS_TEXT = "text";
  public static final String STRINGS_RESOURCE_ID = "resource_id";
  
  
  
  public static final String TABLE_GPLACES = "google_places";
	public static final String GPLACES_ID  = "_id";
	  public static final String GPLACES_LAT = "lat";
	  public static final String GPLACES_LONG = "long";
	  public static final String GPLACES_NAME = "name";
	  public static final String GPLACES_CAT = "category";
	  public static final String GPLACES_DATE = "date";
	  
	  /**
	   * The history table repeats the google_places columns except name, which it lacks, so a
	   * place name cannot be written to it.
	   */
	  public static final String TABLE_GPLACES_HISTORY = "google_places_history";
		public static final String GPLACES_HISTORY_ID = "_id";
		public static final String GPLACES_HISTORY_LAT = "lat";
		  public static final String GPLACES_HISTORY_LONG = "long";
		  public static final String GPLACES_HISTORY_CAT = "category";
		  public static final String GPLACES_HISTORY_DATE = "date";
		  
  
  /**
   * A two-column key/value table: ACTIVITY_DATA names the column that holds the value, and the
   * CREATE statement spells that column out literally as lat with default ''.
   */
  public static final String TABLE_ACTIVITY_METADATA = "activity_metadata";
	public static final String ACTIVITY_ID = "_id";
	public static final String ACTIVITY_DATA = "lat";
	
	 /**
	  * The table name is the only constant defined for explore; its columns are the resources
	  * columns plus explore_sequence, so code addresses them through the RESOURCES_ constants.
	  */
	 public static final String TABLE_EXPLORE = "explore";

  /**
   * Column names are written as literals here rather than built from the constants, so editing
   * ACTIVITY_ID or ACTIVITY_DATA leaves this table unchanged.
   */
  private static final String CREATE_TABLE_ACTIVITY_METADATA = "CREATE TABLE IF NOT EXISTS " + TABLE_ACTIVITY_METADATA + " (_id VARCHAR PRIMARY KEY, lat DEFAULT '');";
  
  /**
   * Column order differs from resources in two places: explore_sequence comes before language, and
   * unlocked comes before hotspots. This matters only to code that reads or inserts by position,
   * such as SELECT * with column indexes, not to code that works by column name.
   */
  private static final String CREATE_TABLE_EXPLORE = "CREATE TABLE IF NOT EXISTS " + TABLE_EXPLORE + " (_id VARCHAR PRIMARY KEY, body," +
    RESOURCES_FEATURED + " DEFAULT '', " +
    RESOURCES_DIFFICULTY + " DEFAULT '', " +
    RESOURCES_DATELINE + " DEFAULT '', " +
    RESOURCES_AROD_AUDIO + " DEFAULT '', " +
    RESOURCES_AROD_TEXT + " DEFAULT '', " +
    RESOURCES_PUBLISHER + " DEFAULT '', " +
    RESOURCES_AUTHOR + " DEFAULT '', " +
    RESOURCES_TITLE + " DEFAULT '', " +
    RESOURCES_PUBLISHED + " DEFAULT '', " +
    RESOURCES_DATE_PUBLISHED + " DEFAULT '', " +
    RESOURCES_AUDIO_URL + " DEFAULT '', " +
    RESOURCES_PHOTO_ID + " DEFAULT '', " +
    RESOURCES_TAGS + " DEFAULT '', " +
    RESOURCES_TIMESTAMPS + " DEFAULT '', " +
    RESOURCES_DATE_MODIFIED + " DEFAULT '', " +
    RESOURCES_STRING_REFS + " DEFAULT '', " +
    RESOURCES_PHOTO_URL_LARGE + " DEFAULT '', " +
    RESOURCES_PHOTO_URL_SMALL + " DEFAULT '', " +
    RESOURCES_TYPE + " DEFAULT '', " +
    RESOURCES_LESSON_LANGUAGE_ID + " DEFAULT '', " +
    RESOURCES_INTRO + " DEFAULT '', " +
    RESOURCES_TRANSLATIONS + " DEFAULT '', " +
    RESOURCES_STRING_IDS + " DEFAULT '', " +
    RESOURCES_HUMAN_VERIFIED + " DEFAULT '', " +
    RESOURCES_EDITOR + " DEFAULT '', " +
    RESOURCES_DATE_RELEVANCE + " DEFAULT '', " +
    RESOURCES_MACHINE_GENERATED + " DEFAULT '', " +
    RESOURCES_EXPLORE_SEQUENCE + " DEFAULT '', " +
    RESOURCES_LANGUAGE + " DEFAULT '', " +
    RESOURCES_EXPLORE_CATEGORY + " DEFAULT '', " +
    RESOURCES_GOOGLE_CAT + " DEFAULT '', " +
    RESOURCES_INTRO_EN + " DEFAULT '', " +
    RESOURCES_COPYRIGHT + " DEFAULT '', " +
    RESOURCES_INTRO_ES + " DEFAULT '', " +
    RESOURCES_INTRO_PT + " DEFAULT '', " +
    RESOURCES_TITLE_EN + " DEFAULT '', " +
    RESOURCES_TITLE_ES + " DEFAULT '', " +
    RESOURCES_TITLE_PT + " DEFAULT '', " +
    
    RESOURCES_QUIZ + " DEFAULT '', " +
    RESOURCES_TIMESTAMP_QUIZ + " DEFAULT '', " +
    RESOURCES_POI_CATEGORY + " DEFAULT '', " +
    RESOURCES_BADGE_BASE + " DEFAULT '', " +
    RESOURCES_BADGE_HIRES + " DEFAULT '', " +
    RESOURCES_ICON_HIRES + " DEFAULT '', " +
    RESOURCES_ICON_BASE + " DEFAULT '', " +
    RESOURCES_TRANSCRIPT + " DEFAULT '', " +
    RESOURCES_SOURCE + " DEFAULT '', " +
    RESOURCES_TRIAL + " DEFAULT '', " +
    RESOURCES_UNLOCKED + " DEFAULT '', " +
    RESOURCES_HOTSPOTS + " DEFAULT '', " +
    RESOURCES_POPQUIZ_UNLOCKED + " DEFAULT 0, " +
    RESOURCES_POPQUIZ_TAKEN + " DEFAULT 0, " +
    RESOURCES_PROTAGONIST + " DEFAULT 0, " +
    RESOURCES_VIDEO + " DEFAULT '', " +
    RESOURCES_HD_VIDEO + " DEFAULT '', " +
    RESOURCES_VIDEO_DURATION + " REAL DEFAULT 0.0 );";

  /**
   * _classname follows the key with no default and so reads NULL unless set; active defaults to 0
   * and every other goal column to ''.
   */
  private static final String CREATE_TABLE_GOALS = "CREATE TABLE IF NOT EXISTS " + TABLE_GOALS + " (_id VARCHAR PRIMARY KEY, " + GOALS_CLASSNAME + "," +
    GOALS_DESCRIPTION + " DEFAULT '', " +
    GOALS_IMAGE_URL + " DEFAULT '', " +
    GOALS_MODALITY_EMPHASIS + " DEFAULT '', " +
    GOALS_NAME + " DEFAULT '', " +
    GOALS_ACTIVE + " DEFAULT 0, " +
    GOALS_TOPIC_EMPHASIS + " DEFAULT '' );";
  
  /**
   * bypassed_resources has no default and starts as NULL, user_id and active start at 0, and the
   * rest start at ''. The text key allows one row per track id, so inserting the same id twice
   * conflicts unless the caller asks for replacement.
   */
  private static final String CREATE_TABLE_TRACKS = "CREATE TABLE IF NOT EXISTS " + TABLE_TRACKS + " (" + TRACKS_ID + " VARCHAR PRIMARY KEY, " + TRACKS_BYPASSED + ","
    		+ TRACKS_GOAL_ID + " DEFAULT '', " 
    		+ TRACKS_LAST_UPDATED + " DEFAULT '', " 
    		+ TRACKS_DATE_STARTED + " DEFAULT '', " 
    		+ TRACKS_STATUS +" DEFAULT '', " 
    		+ TRACKS_EMPHASIS +" DEFAULT '', " 
    		+ TRACKS_USER_ID +" DEFAULT 0, " 
    		+ TRACKS_CONST_ACTIVE + " DEFAULT 0 );";
  
  /**
   * The composite key (_id, sort_order) lets one lesson id own several rows, one per position. For
   * example, rows (L1, 0) and (L1, 1) coexist, but a second (L1, 1) conflicts. complete is
   * BOOLEAN, which SQLite stores with NUMERIC affinity, and it has no default, so it reads NULL
   * until written.
   */
  private static final String CREATE_TABLE_LESSONS = "CREATE TABLE IF NOT EXISTS " + TABLE_LESSONS + " (_id VARCHAR, "+ LESSONS_INDEX + " INTEGER DEFAULT 0 ,"
    + LESSONS_RESOURCE_ID + " DEFAULT '', " 
    + LESSONS_COMPLETE + " BOOLEAN, " 
    + LESSONS_ACTIVITY_SEQUENCE + " DEFAULT '', " 
    + LESSONS_DIFFICULTY + " DEFAULT '', " 
    + LESSONS_ACTIVITIES + " DEFAULT '', " 
    + "PRIMARY KEY(_id, " 
    + LESSONS_INDEX + ") );";
    
  /**
   * pop_quiz_unlocked, pop_quiz_taken and protagonist default to 0, while the other untyped
   * columns default to ''. A test of those three against '' therefore does not match rows that
   * took the default.
   */
  private static final String CREATE_TABLE_RESOURCES = "CREATE TABLE IF NOT EXISTS " + TABLE_RESOURCES + " (_id VARCHAR PRIMARY KEY, body," +
    RESOURCES_FEATURED + " DEFAULT '', " +
    RESOURCES_DIFFICULTY + " DEFAULT '', " +
    RESOURCES_DATELINE + " DEFAULT '', " +
    RESOURCES_AROD_AUDIO + " DEFAULT '', " +
    RESOURCES_AROD_TEXT + " DEFAULT '', " +
    RESOURCES_PUBLISHER + " DEFAULT '', " +
    RESOURCES_AUTHOR + " DEFAULT '', " +
    RESOURCES_TITLE + " DEFAULT '', " +
    RESOURCES_PUBLISHED + " DEFAULT '', " +
    RESOURCES_DATE_PUBLISHED + " DEFAULT '', " +
    RESOURCES_AUDIO_URL + " DEFAULT '', " +
    RESOURCES_PHOTO_ID + " DEFAULT '', " +
    RESOURCES_TAGS + " DEFAULT '', " +
    RESOURCES_TIMESTAMPS + " DEFAULT '', " +
    RESOURCES_DATE_MODIFIED + " DEFAULT '', " +
    RESOURCES_STRING_REFS + " DEFAULT '', " +
    RESOURCES_PHOTO_URL_LARGE + " DEFAULT '', " +
    RESOURCES_PHOTO_URL_SMALL + " DEFAULT '', " +
    RESOURCES_TYPE + " DEFAULT '', " +
    RESOURCES_LESSON_LANGUAGE_ID + " DEFAULT '', " +
    RESOURCES_INTRO + " DEFAULT '', " +
    RESOURCES_TRANSLATIONS + " DEFAULT '', " +
    RESOURCES_STRING_IDS + " DEFAULT '', " +
    RESOURCES_HUMAN_VERIFIED + " DEFAULT '', " +
    RESOURCES_EDITOR + " DEFAULT '', " +
    RESOURCES_DATE_RELEVANCE + " DEFAULT '', " +
    RESOURCES_MACHINE_GENERATED + " DEFAULT '', " +
    RESOURCES_LANGUAGE + " DEFAULT '', " +
    RESOURCES_EXPLORE_CATEGORY + " DEFAULT '', " +
    RESOURCES_GOOGLE_CAT + " DEFAULT '', " +
    RESOURCES_INTRO_EN + " DEFAULT '', " +
    RESOURCES_COPYRIGHT + " DEFAULT '', " +
    RESOURCES_INTRO_ES + " DEFAULT '', " +
    RESOURCES_INTRO_PT + " DEFAULT '', " +
    RESOURCES_TITLE_EN + " DEFAULT '', " +
    RESOURCES_TITLE_ES + " DEFAULT '', " +
    RESOURCES_TITLE_PT + " DEFAULT '', " +
    
    RESOURCES_QUIZ + " DEFAULT '', " +
    RESOURCES_TIMESTAMP_QUIZ + " DEFAULT '', " +
    RESOURCES_POI_CATEGORY + " DEFAULT '', " +
    RESOURCES_BADGE_BASE + " DEFAULT '', " +
    RESOURCES_BADGE_HIRES + " DEFAULT '', " +
    RESOURCES_ICON_HIRES + " DEFAULT '', " +
    RESOURCES_ICON_BASE + " DEFAULT '', " +
    RESOURCES_TRANSCRIPT + " DEFAULT '', " +
    RESOURCES_SOURCE + " DEFAULT '', " +
    RESOURCES_TRIAL + " DEFAULT '', " +
    RESOURCES_HOTSPOTS + " DEFAULT '', " +
    RESOURCES_UNLOCKED + " DEFAULT '', " +
    RESOURCES_POPQUIZ_UNLOCKED + " DEFAULT 0, " +
      RESOURCES_POPQUIZ_TAKEN + " DEFAULT 0, " +
      RESOURCES_PROTAGONIST + " DEFAULT 0, " +
      RESOURCES_VIDEO + " DEFAULT '', " +
      RESOURCES_HD_VIDEO + " DEFAULT '', " +
      RESOURCES_VIDEO_DURATION + " REAL DEFAULT 0.0 );";

  
  /**
   * Every counter column is INTEGER with default 0, so a row inserted with only week and mode
   * starts with zero answers, activities and time. last_modified is the one untyped column and
   * defaults to ''.
   */
  private static final String CREATE_TABLE_PROGRESS = "CREATE TABLE IF NOT EXISTS " + TABLE_PROGRESS + " (" + PROGRESS_ID + " INTEGER PRIMARY KEY, " +
    PROGRESS_WEEK + " INTEGER DEFAULT 0, " +
    PROGRESS_MODE + " INTEGER DEFAULT 0, " +
    PROGRESS_ANSWERS_TOTAL + " INTEGER DEFAULT 0, " +
    PROGRESS_ANSWERS_CORRECT + " INTEGER DEFAULT 0, " +
    PROGRESS_ACTIVITIES_COMPLETED + " INTEGER DEFAULT 0, " +
    PROGRESS_TIME_SPENT + " INTEGER DEFAULT 0, " +
    PROGRESS_MODIFIED + " DEFAULT '' );";
  
  
  /**
   * Every column except the key is untyped and defaults to '', so fields such as distractors or
   * translations come back as empty strings rather than NULL when an insert omits them.
   */
  private static final String CREATE_TABLE_STRINGS = "CREATE TABLE IF NOT EXISTS " + TABLE_STRINGS + " (" + STRINGS_ID + " VARCHAR PRIMARY KEY, " +
    STRINGS_AUDIO_URL + " DEFAULT '', " +
    STRINGS_DEFINITION + " DEFAULT '', " +
    STRINGS_DISTRACTORS + " DEFAULT '', " +
    STRINGS_KEY + " DEFAULT '', " +
    STRINGS_LANGUAGE + " DEFAULT '', " +
    STRINGS_LEMMA + " DEFAULT '', " +
    STRINGS_LEVEL + " DEFAULT '', " +
    STRINGS_POS + " DEFAULT '', " +
    STRINGS_TAGS + " DEFAULT '', " +
    STRINGS_TRANSLATIONS + " DEFAULT '', " +
    STRINGS_WORDNET_KEY + " DEFAULT '', " +
    STRINGS_TEXT + " DEFAULT '', " +
    STRINGS_RESOURCE_ID + " DEFAULT '' );";
  
  
	
 /**
  * date defaults to the integer 0, while lat, long, name and category default to ''; comparing
  * date against '' therefore does not match a row that took the default.
  */
 private static final String CREATE_TABLE_GPLACES = "CREATE TABLE IF NOT EXISTS " + TABLE_GPLACES + " (" + GPLACES_ID + " VARCHAR PRIMARY KEY, " +
 		GPLACES_LAT + " DEFAULT '', " +
 		GPLACES_LONG + " DEFAULT '', " +
 		GPLACES_NAME + " DEFAULT '', " +
 	GPLACES_CAT + " DEFAULT '', " +
 	GPLACES_DATE + " DEFAULT 0 );";
 
 
 
 /**
  * The text _id is the only key, so each id holds a single history row and a repeated id conflicts
  * instead of adding another entry.
  */
 private static final String CREATE_TABLE_GPLACES_HISTORY = "CREATE TABLE IF NOT EXISTS " + TABLE_GPLACES_HISTORY + " (" + GPLACES_HISTORY_ID + " VARCHAR PRIMARY KEY, " +
		GPLACES_HISTORY_LAT + " DEFAULT '', " +
		GPLACES_HISTORY_LONG + " DEFAULT '', " +
	GPLACES_HISTORY_CAT + " DEFAULT '', " +
	GPLACES_HISTORY_DATE + " DEFAULT 0 );";
  

  /**
   * super only records the name and version. getWritableDatabase then opens or creates the file,
   * running onCreate for a fresh file or onUpgrade for an older version, and does this disk work
   * on the calling thread. The explicit onCreate after it repeats the IF NOT EXISTS statements, so
   * on an existing file it adds any missing table and leaves existing tables and rows as they are.
   */
  public BlcDatabase(Context context) {
    super(context, DB_NAME, null, DB_VERSION);
    onCreate(getWritableDatabase());
  }


  /**
   * Order does not matter here because no table references another. Each statement uses IF NOT
   * EXISTS, which is what lets the constructor call this a second time without error; an execSQL
   * that throws stops the remaining statements.
   */
  @Override
  public void onCreate(SQLiteDatabase db) {
    db.execSQL(CREATE_TABLE_TRACKS);
    db.execSQL(CREATE_TABLE_GOALS);
    db.execSQL(CREATE_TABLE_LESSONS);
    db.execSQL(CREATE_TABLE_RESOURCES);
    db.execSQL(CREATE_TABLE_PROGRESS);
    db.execSQL(CREATE_TABLE_STRINGS);
    db.execSQL(CREATE_TABLE_GPLACES);
    db.execSQL(CREATE_TABLE_GPLACES_HISTORY);
    db.execSQL(CREATE_TABLE_ACTIVITY_METADATA);
    db.execSQL(CREATE_TABLE_EXPLORE);
  }

  
  /**
   * oldVersion and newVersion are ignored: every upgrade drops all ten tables and rebuilds them
   * empty, so stored tracks, lessons, progress and places are lost. A table added to onCreate must
   * also be dropped here, or it would survive an upgrade with its old columns, because its CREATE
   * statement skips tables that exist.
   */
  @Override
  public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    db.execSQL("DROP TABLE IF EXISTS " + TABLE_GOALS);
    db.execSQL("DROP TABLE IF EXISTS " + TABLE_TRACKS);
    db.execSQL("DROP TABLE IF EXISTS " + TABLE_LESSONS);
    db.execSQL("DROP TABLE IF EXISTS " + TABLE_RESOURCES);
    db.execSQL("DROP TABLE IF EXISTS " + TABLE_PROGRESS);
    db.execSQL("DROP TABLE IF EXISTS " + TABLE_STRINGS);
    db.execSQL("DROP TABLE IF EXISTS " + TABLE_GPLACES);
    db.execSQL("DROP TABLE IF EXISTS " + TABLE_GPLACES_HISTORY);
    db.execSQL("DROP TABLE IF EXISTS " + TABLE_ACTIVITY_METADATA);
    db.execSQL("DROP TABLE IF EXISTS " + TABLE_EXPLORE);
    // Rebuilds the schema on the same handle the helper passed in, inside the transaction the
    // helper opens around onUpgrade.
    onCreate(db);
  }
}
