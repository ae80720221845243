/*
 * Maps the public instance fields of subclasses to a database table named after the subclass's
 * simple name, through the DBAdapter singleton. Fields are filled from a JSON object, from a row
 * of strings with matching headers, or from a fixed-order standings row. The Context-taking init
 * variants then delete any row with the same key value and insert the new one. getCache rebuilds
 * instances from query results column by column. Only String, byte[] and Integer fields are
 * stored, and the static helpers need a no-argument constructor that Class.newInstance can call.
 */
package com.zenneria.sport.framework.databases;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public class CachedJsonObject 
{
	/**
	 * Names the public field whose value identifies a row. delete(Context) and update match on it,
	 * and they throw from getField if no public field has this name.
	 */
	private String mDbKeyName;

	protected CachedJsonObject(String dbKeyName)
	{
		mDbKeyName = dbKeyName;
	}
	
	/**
	 * Creates one instance per array element, and init(Context, JSONObject) stores each one as it
	 * goes. An element that is not a JSON object throws out of the loop, and the elements before
	 * it stay stored.
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	protected static ArrayList parseList(Context context, JSONArray result, Class<? extends CachedJsonObject> clazz) throws Exception
	{
		ArrayList ret = new ArrayList(result.length());
	    for (int i = 0; i < result.length(); i++)
	    {
	    	CachedJsonObject newEntry = clazz.newInstance();
	    	newEntry.init(context, result.getJSONObject(i));
	        ret.add(newEntry);
	    }
	    return ret;
	}
	
	/**
	 * Performs one step of parseList: fill the instance, replace its stored row, and return it.
	 */
	protected static Object parseObject(Context context, JSONObject result, Class<? extends CachedJsonObject> clazz) throws Exception
	{
		CachedJsonObject newEntry = clazz.newInstance();
		newEntry.init(context, result);
	    return newEntry;
	}
	
	/**
	 * Fills the instance from parallel header and data arrays, then replaces its stored row the
	 * same way.
	 */
	protected static Object parseArrayAndHeaders(Context context, String[] data, String[] headers, Class<? extends CachedJsonObject> clazz) throws Exception
	{
		CachedJsonObject newEntry = clazz.newInstance();
		newEntry.init(context, data, headers);
	    return newEntry;
	}
	
	/**
	 * Fills the instance from a fixed-order standings row, then replaces its stored row the same
	 * way.
	 */
	protected static Object parseStandingsArray(Context context, String[] data, Class<? extends CachedJsonObject> clazz) throws Exception
	{
		CachedJsonObject newEntry = clazz.newInstance();
		newEntry.initStandings(context, data);
	    return newEntry;
	}
	
	/**
	 * Passes no selection to the adapter and makes one new instance per returned row. Only public
	 * fields are considered. A field with no matching column, or a String or blob column holding
	 * null, keeps its default value. A field of any other type that does have a column throws
	 * Error.
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	protected static ArrayList getCache(Context context, Class<? extends CachedJsonObject> clazz, String[] columns) throws Exception
	{
		DBAdapter adapter = DBAdapter.getInstance(context);
		String tableName = clazz.getSimpleName();
		
		Cursor cursor = adapter.query(tableName, columns, null);
		ArrayList ret = new ArrayList(cursor.getCount());
		Field[] fields = clazz.getFields();
		
		if(cursor.moveToFirst())
		{
			do{
				CachedJsonObject newEntry = clazz.newInstance();
				for(Field field:fields)
				{
					Type type = field.getType();
					String name = field.getName();
					int columnIndex = cursor.getColumnIndex(name);
					
					if(columnIndex != -1)
					{
						if(type.equals(String.class))
						{
							String data = cursor.getString(columnIndex);
							
							if(data != null)
								field.set(newEntry, data);
						}
						else if(type.equals(byte[].class))
						{
							byte[] data = cursor.getBlob(columnIndex);
							
							if(data != null)
								field.set(newEntry, data);
						}
						else if(type.equals(Integer.class))
						{
							Integer data = cursor.getInt(columnIndex);
							
							if(data != null)
								field.set(newEntry, data);
						}
						else
							throw new Error("Unsupoprted column type for class "+tableName);
					}
				}
				ret.add(newEntry);
			}while(cursor.moveToNext());
		}
		
		cursor.close();
		
		return ret;
	}
	
	/**
	 * Uses the same field mapping as the overload above, with the selection, its ? arguments and
	 * the ordering passed to the adapter query. getCachedBoxScore calls it with "gameId=?" and the
	 * id as the argument.
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	protected static ArrayList getCache(Context context, Class<? extends CachedJsonObject> clazz, String[] columns, String selection, String[] selectionArgs, String orderBy) throws Exception
	{
		DBAdapter adapter = DBAdapter.getInstance(context);
		String tableName = clazz.getSimpleName();
		
		Cursor cursor = adapter.query(tableName, columns, selection, selectionArgs, orderBy);
		ArrayList ret = new ArrayList(cursor.getCount());
		Field[] fields = clazz.getFields();
		
		if(cursor.moveToFirst())
		{
			do{
				CachedJsonObject newEntry = clazz.newInstance();
				for(Field field:fields)
				{
					Type type = field.getType();
					String name = field.getName();
					int columnIndex = cursor.getColumnIndex(name);
					
					if(columnIndex != -1)
					{
						if(type.equals(String.class))
						{
							String data = cursor.getString(columnIndex);
							
							if(data != null)
								field.set(newEntry, data);
						}
						else if(type.equals(byte[].class))
						{
							byte[] data = cursor.getBlob(columnIndex);
							
							if(data != null)
								field.set(newEntry, data);
						}
						else if(type.equals(Integer.class))
						{
							Integer data = cursor.getInt(columnIndex);
							
							if(data != null)
								field.set(newEntry, data);
						}
						else
							throw new Error("Unsupported column type for class "+tableName);
					}
				}
				ret.add(newEntry);
			}while(cursor.moveToNext());
		}
		
		cursor.close();
		
		return ret;
	}
	
	protected static void deleteAll(Context context, Class<? extends CachedJsonObject> clazz)
	{
		DBAdapter.getInstance(context).deleteAll(clazz.getSimpleName());
	}
	
	protected static void delete(Context context, Class<? extends CachedJsonObject> clazz, String where, String[] args) throws Exception
	{
		DBAdapter adapter = DBAdapter.getInstance(context);
		adapter.delete(clazz.getSimpleName(), where, args);
	}
	
	/**
	 * Fields are set first so the key value is known before delete runs. Any earlier row with that
	 * key is removed before the new one is inserted. Database errors are printed and swallowed, so
	 * the caller still gets the filled object.
	 */
	protected void init(Context context, JSONObject result) throws Exception
	{
		init(result);
		
		//Delete row from DB if it exists
		try{
			delete(context);
			insert(context);
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * Uses the same delete-then-insert step as init(Context, JSONObject), after filling the fields
	 * from headers and data.
	 */
	protected void init(Context context, String[] data, String[] headers) throws Exception
	{
		initByArrayAndHeaders(data,headers);
		
		//Delete row from DB if it exists
		try{
			delete(context);
			insert(context);
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	protected void initStandings(Context context, String[] data) throws Exception
	{
		initStandingsArray(data);
		
		//Delete row from DB if it exists
		try{
			delete(context);
			insert(context);
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * Reads the key field by reflection and deletes rows whose key column equals its toString
	 * text, passed as a ? argument.
	 */
	public void delete(Context context) throws Exception
	{
		DBAdapter adapter = DBAdapter.getInstance(context);
		Object o = getClass().getField(mDbKeyName).get(this);
		adapter.delete(getClass().getSimpleName(), mDbKeyName+"=?", new String[]{o.toString()});
	}
	
	/**
	 * Writes every non-static public field except the key, nulls included, to rows whose key
	 * column equals this object's key. In the where text the key is quoted with single quotes
	 * doubled, so a'b becomes 'a''b'. An unsupported field type throws Error before anything is
	 * written.
	 */
	public void update(Context context) throws Exception
	{
		DBAdapter adapter = DBAdapter.getInstance(context);
		ContentValues values = new ContentValues();
		Field[] fields = getClass().getFields();
		
		for(Field field:fields)
		{
		int mods = field.getModifiers();
			
			if((!Modifier.isStatic(mods)) && (!field.getName().equals(mDbKeyName)))
			{
				Type type = field.getType();
				if(type.equals(String.class))
				{
					String data = (String) field.get(this);
					values.put(field.getName(),data);
				}
				else if(type.equals(byte[].class))
				{
					byte[] data = (byte[]) field.get(this);
					values.put(field.getName(),data);
				}
				else if(type.equals(Integer.class))
				{
					Integer data = (Integer) field.get(this);
					values.put(field.getName(),data);
				}
				else
					throw new Error("Unsupported column data-type");
			}
		}
		Object o = getClass().getField(mDbKeyName).get(this);
		adapter.update(getClass().getSimpleName(), values, mDbKeyName+" = '"+o.toString().replace("'","''")+"'");
	}
	
	/**
	 * Unlike update, includes the key field and omits null fields instead of writing them as null.
	 * All values go to the adapter in one ContentValues.
	 */
	public void insert(Context context) throws Exception
	{
		DBAdapter adapter = DBAdapter.getInstance(context);
		ContentValues values = new ContentValues();
		Field[] fields = getClass().getFields();
		
		for(Field field:fields)
		{
			int mods = field.getModifiers();
			
			if(!Modifier.isStatic(mods))
			{
				Type type = field.getType();
				if(type.equals(String.class))
				{
					String data = (String) field.get(this);
					if(data != null)
						values.put(field.getName(), data);
				}
				else if(type.equals(byte[].class))
				{
					byte[] data = (byte[]) field.get(this);
					if(data != null)
						values.put(field.getName(), data);
				}
				else if(type.equals(Integer.class))
				{
					Integer data = (Integer) field.get(this);
					if(data != null)
						values.put(field.getName(), data);
				}
				else
					throw new Error("Unsupported column data-type");
			}
		}
		adapter.insert(getClass().getSimpleName(), values);
	}
	
	/**
	 * Each JSON key is matched to a public field of the same name through getField. A key with no
	 * such field, or a field of an unsupported type, is logged and skipped, and the loop goes on
	 * with the next key.
	 */
	protected void init(JSONObject source)
	{		
		Iterator<String> keys = source.keys();
		
		while(keys.hasNext())
		{
			String name = keys.next();
			try
			{	
				Field field = getClass().getField(name);
				
				if(field != null)
				{
					Type type = field.getType();
					if(type.equals(String.class))
					{
						// Text equal to null in any case becomes an empty string; a JSON null also
						// reads back as that text.
						if(source.getString(name).equalsIgnoreCase("null"))
							field.set(this, "");
						else
							field.set(this, source.getString(name));
					}
					else if(type.equals(byte[].class))
						field.setInt(this, source.getInt(name));
					else if(type.equals(Integer.class))
						field.set(this, Integer.valueOf(source.getInt(name)));
					else
						throw new Exception();
				}
			}
			catch(Exception e)
			{
				Log.i("Framework", "Did not find field " + name + " in class " + this.getClass().getName());
			}
		}
	}
	
	/**
	 * Assigns data positions 0 to 13, trimmed, to fixed field names in that order. The first
	 * missing field or short array stops the rest: fields assigned before it keep their new
	 * values, and later ones keep their defaults.
	 */
	protected void initStandingsArray(String[] data)
	{
		try
		{	
			getClass().getField("location").set(this,data[0].trim());
			getClass().getField("teamName").set(this,data[1].trim());
			getClass().getField("conference").set(this,data[2].trim());
			getClass().getField("division").set(this,data[3].trim());
			getClass().getField("gp").set(this,data[4].trim());
			getClass().getField("w").set(this,data[5].trim());
			getClass().getField("l").set(this,data[6].trim());
			getClass().getField("otl").set(this,data[7].trim());
			
			getClass().getField("p").set(this,data[8].trim());
			getClass().getField("gf").set(this,data[9].trim());
			getClass().getField("ga").set(this,data[10].trim());
			getClass().getField("leagueRanking").set(this,data[11].trim());
			getClass().getField("conferenceRanking").set(this,data[12].trim());
			getClass().getField("divisionRanking").set(this,data[13].trim());
		}
		catch(Exception e)
		{
			Log.i("Framework", "Did not find field in class " + this.getClass().getName());
		}
	}
	
	/**
	 * Pairs headers[i] with data[i] up to the shorter array's length, trimming header names and
	 * values. Only String fields are accepted, and a cell reading null in any case becomes an
	 * empty string. A header with no matching public field is logged and skipped, and later
	 * columns are still processed.
	 */
	protected void initByArrayAndHeaders(String[] data, String[] headers)
	{
		
		for(int i =0; i < headers.length && i < data.length;i++)
		{
			try
			{	
				Field field = getClass().getField(headers[i].trim());
				
				if(field != null)
				{
					Type type = field.getType();
					if(type.equals(String.class))
					{
						if(data[i].equalsIgnoreCase("null"))
							field.set(this, "");
						else
							field.set(this, data[i].trim());
					}
					else
						throw new Exception();
				}
			}
			catch(Exception e)
			{
				Log.i("Framework", "Did not find field" + headers[i] + " in class " + this.getClass().getName());
			}
		}
	}
}
