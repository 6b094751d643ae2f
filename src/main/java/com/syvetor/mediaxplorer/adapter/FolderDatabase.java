/*
 * SQLite store of scanned folder and file entries, grouped by a location string, plus an options
 * table seeded with the schema version. insertItems replaces all rows for a location, and
 * findByLocation and findByHash read rows back through readItem. The update and delete methods
 * each target a single row by the hash of its path. Rows are keyed by the MediaUtils.md5 value of
 * the path and looked up by the same hash of the location, so callers must pass paths and
 * locations spelled exactly as they were stored. Each single-statement write method closes the
 * database afterwards, while the find methods leave it open.
 */
package com.syvetor.mediaxplorer.adapter;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.syvetor.media.MediaUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class FolderDatabase extends SQLiteOpenHelper{

	/**
	 * Raising this makes onUpgrade run, which drops and recreates both tables, so all stored rows
	 * and options are lost.
	 */
	private static final int DATABASE_VERSION = 2;
	private static final String DATABASE_NAME = "mediaxplorer";
	private static final String TABLE_FOLDERS = "files";
	private static final String TABLE_OPTIONS = "options";
	private static final String KEY_NAME = "name";
	private static final String KEY_FILE_PATH = "path";
	/**
	 * Primary key, filled with the MediaUtils.md5 value of the path, so writing the same path
	 * again replaces its row instead of adding a second one.
	 */
	private static final String KEY_FILE_PATHHASH = "phash";
	private static final String KEY_FILE_TYPE = "type";
	private static final String KEY_THUMB_PATH = "image";
	private static final String KEY_MODIFIED = "date_modified";
	private static final String KEY_ISHIDDEN = "ishidden";
	private static final String KEY_ISLOCKED = "isnomedia";  //Hide from Media Scanner
	private static final String KEY_MARKED = "isspecial"; //Has the marker file
	private static final String KEY_SPECIAL = "issystem"; //Scan root, DCIM or camera folder
	private static final String KEY_COUNT = "numitem";
	private static final String KEY_FAVE = "isfave"; //Favourite
	private static final String KEY_PARENT_PATH = "parent";
	private static final String KEY_LOCATION = "location";
	/**
	 * Every location lookup and delete matches on this hash column rather than on the location
	 * text itself.
	 */
	private static final String KEY_LOCATIONHASH = "lhash";
	private static final String KEY_SIZE = "size";
    private static final String KEY_CREATED = "created_at";
    
    /**
     * Columns of the options table; the name column has the same literal as KEY_NAME but lives in
     * a different table.
     */
    private static final String KEY_ID = "id";
    private static final String KEY_VALUE = "value";
    private static final String KEY_OPT_NAME = "name";
    private static final String KEY_CREATED_AT = "created_at";
		
	
	public FolderDatabase(Context context){
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}
	
	@Override
	public void onCreate(SQLiteDatabase db){
		
		//Folders Table
		String CREATE_FOLDERS_TABLE = "CREATE TABLE " + TABLE_FOLDERS + "("			
			    + KEY_NAME + " TEXT,"
			    + KEY_FILE_PATH + " TEXT,"
			    + KEY_FILE_PATHHASH + " TEXT PRIMARY KEY,"
			    + KEY_FILE_TYPE + " TEXT,"
			    + KEY_THUMB_PATH + " TEXT,"
			    + KEY_MODIFIED + " TIMESTAMP,"
			    + KEY_ISHIDDEN + " INTEGER,"
			    + KEY_MARKED + " INTEGER,"
			    + KEY_SPECIAL + " INTEGER,"
			    + KEY_COUNT + " INTEGER,"
			    + KEY_FAVE + " INTEGER,"			    
			    + KEY_ISLOCKED + " INTEGER,"
			    + KEY_PARENT_PATH + " TEXT,"
			    + KEY_LOCATION + " TEXT,"
			    + KEY_LOCATIONHASH + " TEXT,"
			    + KEY_SIZE + " INTEGER,"			    
			    + KEY_CREATED + " TIMESTAMP DEFAULT CURRENT_TIMESTAMP" + ")";
		db.execSQL(CREATE_FOLDERS_TABLE);
		
		//Options Table
		String CREATE_OPTIONS_TABLE = "CREATE TABLE " + TABLE_OPTIONS + "("			
			    + KEY_ID + " INTEGER PRIMARY KEY,"
			    + KEY_OPT_NAME + " TEXT,"
			    + KEY_VALUE + " TEXT,"
			    + KEY_CREATED_AT + " TIMESTAMP DEFAULT CURRENT_TIMESTAMP" + ")";		    
		db.execSQL(CREATE_OPTIONS_TABLE);
		
		//Populate Options Table with base settings
		String optcreated = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
		// Seeds row id 1, named dbversion, holding DATABASE_VERSION and the local creation time in
		// the same text format used for date_modified.
		String opsql = "INSERT INTO "+TABLE_OPTIONS+" VALUES (1,'dbversion','"+DATABASE_VERSION+"','"+optcreated+"')";
		db.execSQL(opsql);
		
		
	}
	
	/**
	 * Ignores both version numbers: any upgrade drops both tables and rebuilds them empty except
	 * for the dbversion option row.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion){	
		// Drop older table if existed
	    db.execSQL("DROP TABLE IF EXISTS " + TABLE_FOLDERS); 
	    db.execSQL("DROP TABLE IF EXISTS " + TABLE_OPTIONS);
	    // Create tables again
	    onCreate(db); 
	}
	
	/**
	 * Writes one row for item under location and returns the SQLite row id, or -1 if the insert
	 * fails. The path hash is the primary key and the conflict mode is REPLACE, so inserting a
	 * path already stored under another location moves that row to the new location and resets
	 * isfave to 0.
	 */
	public long insertItem(FolderItem item, String location){
		
		SQLiteDatabase db = this.getWritableDatabase();
		long lastid = 0;
		ContentValues values = new ContentValues();
		
		// Stored as local-time text with whole seconds, so readItem gets the time back with its
		// milliseconds dropped; for example, a modified value ending in 999 ms comes back ending
		// in 000.
		String modified = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date(item.getModified()));
		values.put(KEY_NAME, item.getName()); // item Name
		values.put(KEY_FILE_PATH, item.getFilePath()); // Item Path
		values.put(KEY_FILE_PATHHASH, MediaUtils.md5(item.getFilePath())); // Item Path MD5 hash
		values.put(KEY_FILE_TYPE, item.getType()); // item type
		values.put(KEY_THUMB_PATH, item.getThumbPath()); // thumb path
		values.put(KEY_MODIFIED, modified); // time last modified
		values.put(KEY_ISHIDDEN, item.isHidden()); // hidden
		values.put(KEY_ISLOCKED, item.isLocked()); // islocked
		values.put(KEY_MARKED, item.isMarked()); // marked
		values.put(KEY_SPECIAL, item.isSpecial()); // special
		values.put(KEY_COUNT, item.getCount()); // number of files
		values.put(KEY_FAVE, 0); // favourite - default to 0 (false)
		values.put(KEY_PARENT_PATH, item.getParentPath()); // parent folder path
		values.put(KEY_SIZE, item.getSize()); // File Size
		values.put(KEY_LOCATION, location); // Location or Search Mode
		values.put(KEY_LOCATIONHASH, MediaUtils.md5(location)); //location hash
		// Inserting Row
		lastid = db.insertWithOnConflict(TABLE_FOLDERS, null, values, SQLiteDatabase.CONFLICT_REPLACE);
		db.close(); // Closing database connection
		return lastid;
		
	}
	
	/**
	 * Replaces the stored list for location by deleting its old rows first and then inserting each
	 * item. Every insert opens and closes the database on its own, and an empty list simply clears
	 * the location.
	 */
	public void insertItems(ArrayList<FolderItem> list, String location){
		deleteByLocation(location);
		
		for(FolderItem item : list){
			insertItem(item, location);
		}
	}
	
	/**
	 * Builds a FolderItem from the cursor's current row; the caller positions and closes the
	 * cursor. A flag counts as true only when its column holds exactly 1. The fave, location and
	 * created columns are not read.
	 */
	public FolderItem readItem(Cursor c){
		
		Boolean hidden, locked, marked, special;
		
		hidden = false;
		if(c.getInt(c.getColumnIndex(KEY_ISHIDDEN)) == 1){
			hidden = true;
		}
		
		locked = false;
		if(c.getInt(c.getColumnIndex(KEY_ISLOCKED)) == 1){
			locked = true;
		}
		
		special = false;
		if(c.getInt(c.getColumnIndex(KEY_SPECIAL)) == 1){
			special = true;
		}
		
		marked = false;
		if(c.getInt(c.getColumnIndex(KEY_MARKED)) == 1){
			marked = true;
		}
		
		FolderItem item = null;
    	// If the stored text cannot be parsed, the item keeps the current time as its modified
    	// value.
    	Date modified = new Date();
		try {
			modified = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).parse(c.getString(c.getColumnIndex(KEY_MODIFIED)));
		} catch (ParseException e) {			
			e.printStackTrace();
		}
		
		item = new FolderItem(
			c.getString(c.getColumnIndex(KEY_NAME)), 
			modified.getTime(), 
			c.getInt(c.getColumnIndex(KEY_COUNT)),
			c.getString(c.getColumnIndex(KEY_FILE_PATH)), 
			c.getString(c.getColumnIndex(KEY_PARENT_PATH)), 
			c.getString(c.getColumnIndex(KEY_THUMB_PATH)),
			c.getString(c.getColumnIndex(KEY_FILE_TYPE)), 
			hidden, 
			locked, 
			marked, 
			special, 
			c.getLong(c.getColumnIndex(KEY_SIZE)) );
		
		return item;
	}
	
	/**
	 * Takes the plain path and hashes it here; returns the first matching row, or null when none
	 * matches.
	 */
	public FolderItem findByHash(String path){		
		FolderItem item = null;    	
    	SQLiteDatabase db = this.getReadableDatabase();
    	String selectQuery = "SELECT  * FROM " + TABLE_FOLDERS + " WHERE " + KEY_FILE_PATHHASH + " = '" + MediaUtils.md5(path)+"'";		
		Cursor c = db.rawQuery(selectQuery, null);
		if(c.getCount() > 0){
			c.moveToFirst();			
			item = readItem(c);
        }
		c.close();
		return item;
	}
	
	/**
	 * Returns null rather than an empty list when the location has no rows, so callers must check
	 * for null before iterating.
	 */
	public ArrayList<FolderItem> findByLocation(String location) {
    	ArrayList<FolderItem> list = new ArrayList<FolderItem>();
    	SQLiteDatabase db = this.getReadableDatabase();
    	String selectQuery = "SELECT  * FROM " + TABLE_FOLDERS + " WHERE " + KEY_LOCATIONHASH + " = '" + MediaUtils.md5(location)+"'";		
		Cursor c = db.rawQuery(selectQuery, null);		 
		if (c.moveToFirst()) {
            do { 
            	list.add(this.readItem(c));
            } while (c.moveToNext());
            c.close();
            return list;
        }
        c.close();
        return null;
    }
	
	public void deleteByLocation(String location){
		SQLiteDatabase db = this.getWritableDatabase();		
		db.execSQL("DELETE FROM " + TABLE_FOLDERS + " WHERE " + KEY_LOCATIONHASH + " = '" + MediaUtils.md5(location)+"'"); 
		db.close();
	}
	
	/**
	 * Runs the same delete as deleteByLocation.
	 */
	public void clearLocation(String location){
		SQLiteDatabase db = this.getWritableDatabase();		
		db.execSQL("DELETE FROM " + TABLE_FOLDERS + " WHERE " + KEY_LOCATIONHASH + " = '" + MediaUtils.md5(location)+"'"); 
		db.close();
	}
	
	/**
	 * Sets isnomedia to 1 or 0 on the row for path and returns true only if such a row existed; a
	 * missing row is not created.
	 */
	public boolean setNoMedia(String path, boolean enabled){
		boolean success;
		SQLiteDatabase db = this.getReadableDatabase();		
    	ContentValues values = new ContentValues();
    	if(enabled){
    		values.put(KEY_ISLOCKED, 1);
    	}
    	else{
    		values.put(KEY_ISLOCKED, 0);
    	}   	    	
    	// updating row
    	int res = db.update(TABLE_FOLDERS, values, KEY_FILE_PATHHASH + "='" + MediaUtils.md5(path)+"'", null);
    	if(res > 0){
			success = true;
		}
		else{
			success = false;
		}
    	db.close(); 
		return success;
	}
	
	/**
	 * Overwrites the item count and thumbnail path of one existing row; returns false when path
	 * has no row.
	 */
	public boolean updateCountAndImage(String path, int count, String thumbpath){
		boolean success;
		SQLiteDatabase db = this.getReadableDatabase();		
    	ContentValues values = new ContentValues();
    	values.put(KEY_COUNT, count);
    	values.put(KEY_THUMB_PATH, thumbpath);
    	
    	// updating row
    	int res = db.update(TABLE_FOLDERS, values, KEY_FILE_PATHHASH + "= '" + MediaUtils.md5(path)+"'", null);
    	if(res > 0){
			success = true;
		}
		else{
			success = false;
		}
    	db.close(); 
		return success;
	}
	
	/**
	 * Removes the row for path; returns true only when a row was actually deleted.
	 */
	public boolean deleteByHash(String path){
		boolean success;
		SQLiteDatabase db = this.getReadableDatabase();
		//Delete item
		int res = db.delete(TABLE_FOLDERS, KEY_FILE_PATHHASH + "= '" + MediaUtils.md5(path) + "'", null);		
		if(res > 0){
			success = true;
		}
		else{
			success = false;
		}
		db.close(); 
		return success;
	}
	
	/**
	 * getReadableDatabase opens the database if it is not already open, so the database ends up
	 * closed either way.
	 */
	public void closeDatabase(){
		SQLiteDatabase db = this.getReadableDatabase();
		if (db != null && db.isOpen()) {
		 db.close();
		}
	}
	
	
	

	
}
