/*
 * Keeps a list of strings in a one-column SQLite table and offers them as filtered suggestions
 * through CursorAdapter. The constructor opens the database, deletes the old rows and inserts the
 * given list. changeContent runs the same delete-and-insert for a new list. Each filter request
 * runs a LIKE query on the table, and bindView and convertToString both read the matched string
 * from column 0. close drops the table and closes the database, after which db is null.
 */
package com.telmenia.adapter;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.TextView;

import com.obnenia.weidai.R;

import java.util.List;

public class MohuAdapter extends CursorAdapter {
	
	final String DB_NAME = "cargts";
	final String TABLE_NAME = "device";
	final String COLOMN_NAME = "info";
	/**
	 * Raising this makes DBOpenHelper.onUpgrade drop and recreate the table on the next open,
	 * which discards the stored rows.
	 */
	final int DB_VERSION = 2;
	
	private SQLiteDatabase db;
	private DBOpenHelper dbopenhelper;
	
	
	public MohuAdapter(Context context, Cursor c,List<String> infoList) {
		super(context, c);
		initDB(context,infoList);
	}
	
	public void changeContent(List<String> infoList){
		emptyDB();
		updateDB(infoList);
	}
	
	public void close(){
		if(db!=null){
			dropDB();
			db.close();
			db = null;
		}
	}
	
	 private void initDB(Context context,List<String> infoList) {
		 openDB(context);
		 emptyDB();
		 updateDB(infoList);		
	 }
	
	
	private void openDB(Context context){
		 dbopenhelper = new DBOpenHelper(context, DB_NAME, null, DB_VERSION);
         try {
        	 // If opening fails, db stays null. emptyDB then does nothing, and updateDB only logs
        	 // the exception it catches.
        	 db = dbopenhelper.getWritableDatabase();
         } catch (SQLiteException e) {
        	 Log.i("mylog", "can't get writeabledatabase....");
         }
	}
	
	private void updateDB(List<String> infoList){
		 try {
             db.beginTransaction();
             // Because info is the primary key, a duplicate string fails to insert, and
             // SQLiteDatabase.insert returns -1 instead of throwing. For ["a","a","b"], two rows
             // are stored.
             for (String str : infoList) {
                 ContentValues colValue  = new ContentValues(); 
                 colValue.put(COLOMN_NAME, str);
                 db.insert(TABLE_NAME, null,colValue);
             }
             // Marking the transaction successful before endTransaction makes all the inserts
             // commit together.
             db.setTransactionSuccessful();
             db.endTransaction();
             Log.i("mylog", "insert " + infoList.size()
                             + " data..to database...");
         } catch (Exception e) {
             Log.e("myerror", "faild to insert");
         }
	}
	
	
	private void emptyDB(){
        if(db!=null)
        	db.execSQL("delete from "+TABLE_NAME); 
        Log.i("mylog", "已删除表中的数据");
	}
	
	private void dropDB(){
        if(db!=null)
        	db.execSQL("drop table if exists "+TABLE_NAME); 
        Log.i("mylog", "已删除表");
	}
	
	private class DBOpenHelper extends SQLiteOpenHelper {
        String create_table = "create table " + TABLE_NAME
                        + "(" + COLOMN_NAME + " VARCHAR(100) NOT NULL primary key" + ");";

        public DBOpenHelper(Context context, String name,
                        SQLiteDatabase.CursorFactory factory, int version) {
                super(context, name, factory, version);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
                db.execSQL(create_table);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                db.execSQL("drop table if exists " + TABLE_NAME);
                onCreate(db);
        }
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		((TextView) view).setText(cursor.getString(0)); 
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(
                R.layout.black_one, parent, false);
	}
	
	@Override 
	public String convertToString(Cursor cursor) {
		Log.i("info", " convertToString " );
	    //根据查询到的游标返回你自己想展示到输入提示框列表的内容 
	    return cursor.getString(0); 
	}
	
	@Override
	public Cursor runQueryOnBackgroundThread(CharSequence constraint) {
	    if (constraint != null) {
	        // The column is aliased _id because CursorAdapter requires a column of that name. LIKE
	        // with %constraint% matches anywhere in the string, so "AB" matches "xABy", and at
	        // most 20 rows come back.
	        String query = "select " + COLOMN_NAME+" as _id" + " from " + TABLE_NAME + " where " + COLOMN_NAME
	                + " like ? limit 20;";
	        return db.rawQuery(query, new String[] { "%" + constraint.toString() + "%" });
	    }
	    // A null constraint returns no cursor, so no suggestions are offered.
	    return null;
	}


}
