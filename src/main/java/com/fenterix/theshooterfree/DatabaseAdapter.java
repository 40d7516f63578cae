/*
 * Keeps one SQLiteOpenHelper for the game's database, which has four tables: per-level game
 * status, one startup value, one hero choice, and image blobs keyed by position. getInstance
 * builds the helper once, and that first writable open runs onCreate or onUpgrade before the
 * handle is closed. Each data method then opens its own connection by file path and closes it
 * before returning, so no connection stays open between calls. The path comes from static name and
 * prefix fields that getInstance sets, so getInstance must run before any data method.
 */
package com.fenterix.theshooterfree;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;

public class DatabaseAdapter extends SQLiteOpenHelper {

    /**
     * Mutable statics: getInstance overwrites the package name, and in backup mode the prefix, and
     * the path helpers read them each time they are called.
     */
    private static String MY_PACKAGE = "com.fenterix.theshooterfree";
	private static String DB_PATH_PREFIX = "/data/data/";
    private static final String SDCARD_DB_PATH_PREFIX = "/sdcard/";
	private static String DB_PATH_SUFFIX = "/databases/";
	private static String DB_NAME = "theshooter.db";

	private Context context;
	private static DatabaseAdapter instance  = null;
	private static SQLiteDatabase sqliteDb = null;

    private static final String TAG = "DatabaseAdapter";
	/** The version of database */
	private static final int DATABASE_VERSION = 3;

    private static final String STARTUP_TABLE_CREATE = 
		"CREATE TABLE startup ("
		+ "startup_id INTEGER PRIMARY KEY , value INTEGER " 
		+ ");";
	
    private static final String HERO_CHOICE_TABLE_CREATE = 
        "CREATE TABLE hero_choice ("
        + "hero_choice_id INTEGER PRIMARY KEY , hero_id INTEGER " 
        + "," +  "  isstatic INTEGER" 
        + ");";
    private static final String GAME_RESOURCE_TABLE_CREATE = 
		"CREATE TABLE game_resource ("
    	+ "game_resource_id INTEGER PRIMARY KEY"+ " , image BLOB "
    	+ "," + "  version INTEGER" 
    	+ ");";
    private static final String GAME_STATUS_TABLE_CREATE = 
	"CREATE TABLE game_status ("
	+ "game_status_id INTEGER PRIMARY KEY AUTOINCREMENT"+ ", level INTEGER "
	+ "," + "  score INTEGER " 
	+ "," + "  ltime INTEGER"
	+ "," + "  prizes INTEGER"
	+ "," + "  live INTEGER"
	+ ");";

	   /**
	    * Constructor
	    * Takes and keeps a reference of the passed context in order to access to the application assets and resources.
	    * @param context
	    */
	   private DatabaseAdapter(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
	       super(context, name, factory, version);
	       this.context = context;
	   }		
	   /**
	    * Does nothing once an instance exists, so later calls keep the helper built with the first
	    * name. Opening it writable here makes SQLiteOpenHelper create or upgrade the schema. The
	    * handle is then closed because the data methods open their own.
	    */
	   private static void initialize(Context context, String theName) {
	       if (instance == null) {
	      	 instance = new DatabaseAdapter(context, theName, null, DATABASE_VERSION);
	      	 sqliteDb = instance.getWritableDatabase();
	      	 sqliteDb.close();
	       }   
	   }	   
	   // ---opens the database---
	   public static final DatabaseAdapter getInstance(Context context, String theName, boolean backup) {
		   // The name is stored before initialize, so from now on the per-call open methods use it
		   // even when the helper already exists.
		   DB_NAME = theName;
           MY_PACKAGE = context.getPackageName();
           // The flag can only switch the prefix to the sdcard one and nothing switches it back,
           // so a later call with false keeps the sdcard path.
           if(backup){
                DB_PATH_PREFIX = SDCARD_DB_PATH_PREFIX;
            }
	   	   initialize(context, theName);
	   	   return instance;
	   }	    
	   /**
	    * Uses whatever DB_NAME holds: the default name, or the last name passed to the other
	    * overload.
	    */
	   public static final DatabaseAdapter getInstance(Context context, boolean backup) {
           MY_PACKAGE = context.getPackageName();
           if(backup){
                DB_PATH_PREFIX = SDCARD_DB_PATH_PREFIX;
            }
		   initialize(context, DB_NAME);
		   return instance;
	   }	 	   

	   /**
	    * Streams the asset with the same name into the database path in 1024-byte chunks.
	    * FileOutputStream truncates any existing file there. mkdir makes only the last folder
	    * level, so the parent folders must already exist.
	    */
	   private static void copyDataBase(Context context, String thedb) throws IOException {	 
		   InputStream mInput = context.getAssets().open(thedb); 
		
		// Path to the DB
		String myOutput = getDatabasePath(context, thedb);
		// check folder,make dir for DB
		File f = new File(DB_PATH_PREFIX + MY_PACKAGE + DB_PATH_SUFFIX);
		if (!f.exists()) {
			f.mkdir();
		}
		
		//Open the DB file as the output stream
		OutputStream mOutput = new FileOutputStream(myOutput); 
		
		//transfer bytes from the inputfile to the outputfile
		byte[] buffer = new byte[1024]; 
		int size; 
		while ((size = mInput.read(buffer)) > 0){
			mOutput.write(buffer, 0, size); 
		}
		
		//Close the streams
		mOutput.flush();
		mOutput.close();
		mInput.close();
	}
	 
	/**
	 * Check if the database already exists.
	 * @return true if it exists, false if it doesn't
	 */
	public static boolean checkDatabase(Context context, String thedb) {
		// checkDB stays null only when openDatabase throws, so true means the file opened
		// read-only, not that it holds these tables.
		SQLiteDatabase checkDB = null;
		
		try {
			String myPath = getDatabasePath(context, thedb);
			checkDB = SQLiteDatabase.openDatabase(myPath, null,SQLiteDatabase.OPEN_READONLY);
			checkDB.close();
		} catch (SQLiteException e) {
			//database does't exist yet.
			
		}
		return checkDB == null ? false : true;
	}
	
	// Path to the database: where SQLiteOpenHelper creates it, or the backup folder
	private static String getDatabasePath(Context context, String thedb) {
		// Example: with backup on and name theshooter.db, the path is /sdcard/ + package name +
		// /databases/theshooter.db. Otherwise the context's own databases folder is used.
		if (!DB_PATH_PREFIX.equals(SDCARD_DB_PATH_PREFIX)) {
			return context.getDatabasePath(thedb).getPath();
		}
		return DB_PATH_PREFIX + MY_PACKAGE + DB_PATH_SUFFIX + thedb;
	}	
	
	/** create tables */
	@Override
	public void onCreate(SQLiteDatabase db) {
	    db.execSQL(GAME_STATUS_TABLE_CREATE);
	    db.execSQL(STARTUP_TABLE_CREATE);
	    db.execSQL(HERO_CHOICE_TABLE_CREATE);
	    db.execSQL(GAME_RESOURCE_TABLE_CREATE);
	}
	/** Drops and recreates the tables */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	    // Every status, startup, hero and image row is discarded before the schema is rebuilt at
	    // the new version.
	    db.execSQL("DROP TABLE IF EXISTS " + "game_status");
	    db.execSQL("DROP TABLE IF EXISTS " + "startup");
	    db.execSQL("DROP TABLE IF EXISTS " + "hero_choice");
	    db.execSQL("DROP TABLE IF EXISTS " + "game_resource");
		onCreate(db);
	}
	
	private void copyDataBase(String thedb) throws IOException {
		copyDataBase(this.context, thedb);
	}
	   public boolean checkDatabase(String thedb){
		   return checkDatabase(this.context, thedb);
	   }
	   /**
	    * Reads DB_NAME when called, so a name set by a later getInstance call applies to every
	    * data method below.
	    */
	   private String getDatabasePath(){
		   return getDatabasePath(this.context, DB_NAME);
	   }
	   
		public HashMap<String, String> getGameStatus(int theLEVELNUM)  
	{ 
	    HashMap<String, String> status;
	    status = new HashMap<String, String>();	    
	    // The level is compared as quoted text, e.g. level='3'. SQLite applies the column's
	    // integer affinity to the literal, so it matches a stored 3.
	    final String where = " level='"+Integer.toString(theLEVELNUM)+"'";
	    SQLiteDatabase db = SQLiteDatabase.openDatabase(getDatabasePath(), null,SQLiteDatabase.OPEN_READWRITE);
	    Cursor myCursor =  db.rawQuery("SELECT * FROM game_status WHERE "
				+ where, null);

		int value;
		status.clear();
     	// Only the first matching row is read. With no row for the level, the map comes back
     	// empty, so callers must handle missing keys.
     	if (myCursor.moveToFirst()) {     		
     		value = myCursor.getInt(myCursor.getColumnIndex("level"));
     		status.put("LEVELNUM", Integer.toString(value));

     		value = myCursor.getInt(myCursor.getColumnIndex("live"));
     		status.put("LIVE", Integer.toString(value));
     		value = myCursor.getInt(myCursor.getColumnIndex("score"));
     		status.put("SCORE", Integer.toString(value));
     		value = myCursor.getInt(myCursor.getColumnIndex("ltime"));
     		status.put("LTIME", Integer.toString(value));
     		value = myCursor.getInt(myCursor.getColumnIndex("prizes"));
     		status.put("PRIZES", Integer.toString(value));
     	}		
		myCursor.close();
		db.close();
		return status;
	}  
	/**
	 * The map must hold LEVELNUM, LIVE, SCORE, LTIME and PRIZES. An update keyed by level runs
	 * first, and a row is inserted only when that update touched none, so saving level 3 twice
	 * leaves one row.
	 */
	public void setGameStatus(HashMap<String, String> theMap){
		final String where;
	    SQLiteDatabase db = SQLiteDatabase.openDatabase(getDatabasePath(), null,SQLiteDatabase.OPEN_READWRITE);
	    ContentValues cv = new ContentValues();
	    cv.put("level", theMap.get("LEVELNUM"));
	    cv.put("live", theMap.get("LIVE"));
	    cv.put("score", theMap.get("SCORE"));
	    cv.put("ltime", theMap.get("LTIME"));
	    cv.put("prizes", theMap.get("PRIZES"));
	    where = " level=" + theMap.get("LEVELNUM");
	    int n = db.update("game_status", cv, where, null);
	    if( 0 == n ){
	 		db.insert("game_status", null, cv);
	    }		
	    db.close();
	}
	public void insertResource(int thePos, int theVersion, byte [] theImage){
    	SQLiteDatabase db  = SQLiteDatabase.openDatabase(getDatabasePath(), null,SQLiteDatabase.OPEN_READWRITE);
    	ContentValues cv = new ContentValues();
    	// The position is the primary key, so inserting an existing position makes insert return
    	// -1 instead of throwing, and the old image stays.
    	cv.put("game_resource_id", thePos);
    	cv.put("version", theVersion);
    	cv.put("image", theImage);	
    	db.insert("game_resource", null, cv);
    	db.close();
    }
	
	public byte [] selectResource(int thePos){
	    SQLiteDatabase db = SQLiteDatabase.openDatabase(getDatabasePath(), null,SQLiteDatabase.OPEN_READWRITE);
		// Returns null when no image is stored at that position.
		Cursor myCursor = db.rawQuery("SELECT image FROM game_resource WHERE game_resource_id = "+thePos+" LIMIT 1", null);
		if (myCursor.moveToFirst()) {
			byte [] theImage = myCursor.getBlob(myCursor.getColumnIndex("image"));
			myCursor.close();
			db.close();
			return theImage;
		}
		myCursor.close();
		db.close();
		return null;
	}
	public int countResource(){
		int count;
		count = 0;
	    SQLiteDatabase db = SQLiteDatabase.openDatabase(getDatabasePath(), null,SQLiteDatabase.OPEN_READWRITE);
		Cursor myCursor = db.rawQuery("SELECT COUNT(*) as count FROM game_resource ", null);
		if (myCursor.moveToFirst()) {
     		count = myCursor.getInt(myCursor.getColumnIndex("count"));
		}
		myCursor.close();
		db.close();
		return count;
	}
	/**
	 * The startup table holds one row with id 1: it is updated, and inserted only when it doesn't
	 * exist yet.
	 */
	public void updateStartUpValue(int theValue){
		int n;
		final String where;
	    SQLiteDatabase db = SQLiteDatabase.openDatabase(getDatabasePath(), null,SQLiteDatabase.OPEN_READWRITE);
	    ContentValues cv = new ContentValues();
	    cv.put("startup_id", 1);
	    cv.put("value", theValue);
	    where = " startup_id=1";
	    n = db.update("startup", cv, where, null);
	    if( 0 == n ){
	 		db.insert("startup", null, cv);
	    }		
	    db.close();
	}
	public int selectStartUpValue(){
		int theValue;
	    SQLiteDatabase db = SQLiteDatabase.openDatabase(getDatabasePath(), null,SQLiteDatabase.OPEN_READWRITE);
		Cursor myCursor = db.rawQuery("SELECT value FROM startup WHERE startup_id = 1 LIMIT 1", null);
		// 0 comes back both when nothing was saved and when 0 was saved.
		theValue = 0;
		if (myCursor.moveToFirst()) {
     		theValue = myCursor.getInt(myCursor.getColumnIndex("value"));
		}
		myCursor.close();
		db.close();
		return theValue;
	}
	/* Hero choice */
	public void updateHeroChoice(int theValue, int theIsStatic){  
       // Uses the same single-row pattern on hero_choice row 1. isstatic is stored, but
       // selectHeroChoice reads only hero_id.
       final String where;
       SQLiteDatabase db = SQLiteDatabase.openDatabase(getDatabasePath(), null,SQLiteDatabase.OPEN_READWRITE);
       ContentValues cv = new ContentValues();
       cv.put("hero_choice_id", 1);
       cv.put("hero_id", theValue);
       cv.put("isstatic", theIsStatic);
       where = " hero_choice_id=1";
       int n = db.update("hero_choice", cv, where, null);
       if( 0 == n ){
            db.insert("hero_choice", null, cv);
       }       
       db.close();
   }
   public int selectHeroChoice(){
       int theValue;
       SQLiteDatabase db = SQLiteDatabase.openDatabase(getDatabasePath(), null,SQLiteDatabase.OPEN_READWRITE);
       Cursor myCursor = db.rawQuery("SELECT hero_id FROM hero_choice WHERE hero_choice_id = 1 LIMIT 1", null);
       theValue = 0;
       if (myCursor.moveToFirst()) {
            theValue = myCursor.getInt(myCursor.getColumnIndex("hero_id"));
       }
       myCursor.close();
       db.close();
       return theValue;
   }	
	
	/**
	 * This handle belongs to the helper and is separate from the connections that the methods
	 * above open and close by path.
	 */
	public SQLiteDatabase getDatabase() {	
		// initialize closed the first handle, so the helper opens it again here.
		sqliteDb = getWritableDatabase();
		return sqliteDb;
	}
}
