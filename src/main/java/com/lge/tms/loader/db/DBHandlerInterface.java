/*
 * Stores broadcast channel, program and schedule data parsed from JSON in a SQLite database, and
 * reads it back as JSON text. The constructor opens one writable database that every method shares
 * until close(). Each insert method wraps its batch in a transaction that commits only if the
 * whole payload parses. Each reader turns cursor rows into JSON objects keyed by column name.
 * Favourites are kept in a separate table joined to channels on channel_id, programs join
 * schedules on contents_id and seq_no, and that pair joins channels through chan_code. getChLogo
 * depends on insertChannels having filled the logo file list first.
 */
package com.lge.tms.loader.db;

import android.content.ContentValues;
import android.content.Context;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.net.ParseException;

import com.lge.tms.loader.model.TmsConstants;
import com.lge.tms.loader.utils.LLog;
import com.lge.tms.loader.utils.PrefUtils;

import java.io.File;
import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DBHandlerInterface {
	private DBHelper helper;
	/**
	 * Opened once in the constructor and used by every method; close() closes the helper, which
	 * also closes this database, so no method should be called afterwards.
	 */
	private SQLiteDatabase db;
	Context mContext;
	/**
	 * Asset file names under img/ch_logo, set by insertChannels and searched by getChLogo; null
	 * until insertChannels runs, or if listing the assets failed.
	 */
	String[] fileNames;
	
	public DBHandlerInterface(Context context) 
	{
		helper = new DBHelper(context);
		db = helper.getWritableDatabase();
		mContext = context;
	}
	
	public void close() { helper.close(); }

	/**
	 * Trims the value and strips one matching pair of outer single or double quotes; a
	 * single-quoted value also has doubled '' collapsed to one quote, e.g. 'O''Neil' becomes
	 * O'Neil, "7" becomes 7, and 'a" is only trimmed because the ends differ.
	 */
	private static String unquote(String value) {
		String v = value.trim();
		if (v.length() >= 2) {
			char first = v.charAt(0);
			char last = v.charAt(v.length() - 1);
			if ((first == '\'' || first == '"') && first == last) {
				v = v.substring(1, v.length() - 1);
				if (first == '\'') v = v.replace("''", "'");
			}
		}
		return v;
	}
	
	
	
	/**
	 * Log tag taken from the runtime class, so a subclass logs under its own name.
	 */
	String LOG = this.getClass().getSimpleName();
	
	
	/**
	 * INSERT Schedule List
	 * @param data Schedule List Json Strings
	 * @return Success Insert Data or Not ( Success : true, Fail : false )
	 */
	public boolean insertSchedule(String data) {
		
		boolean ret = true;
		// A missing key or a wrong type in any element throws JSONException, which skips
		// setTransactionSuccessful, so endTransaction rolls back every row already inserted in
		// this call and false is returned.
		db.beginTransaction();
		try{	
			JSONObject obj = new JSONObject(data);
			JSONArray scheduleList = obj.getJSONArray("scheduleList");	
			for(int i = 0; i < scheduleList.length(); i++){
				JSONObject rt = (JSONObject)scheduleList.get(i);	
				// db.insert reports a rejected row by returning -1 rather than throwing, so only
				// parse errors and thrown SQLite errors reach the catch blocks and clear ret.
				db.insert("PBS_BROADCAST_SCHEDULE", null, getContentValues(rt));
			}
			db.setTransactionSuccessful();
		} catch(SQLiteException e){
			LLog.d(LOG, "insert err: " + e.toString());
			ret = false;
		}catch(JSONException e){
			LLog.d(LOG, "insert err: " + e.toString());
			ret = false;
		}
		finally {
			// Runs on every path: it commits if the transaction was marked successful and rolls
			// back otherwise.
			db.endTransaction();
		}
		
		return ret;
	}
	
	/**
	 * Get Content Values From JSONObject
	 * @param rt JSONObject
	 * @return generated ContentValues Object
	 * @throws JSONException
	 */
	private ContentValues getContentValues(JSONObject rt) throws JSONException
	{
		// Maps the camelCase JSON keys to snake_case columns. getString also accepts numeric JSON
		// values and stores their text, and any absent key throws, which aborts the caller's whole
		// batch.
		ContentValues values = new ContentValues();
		values.put("schd_id", rt.getString("schdId"));
		values.put("contents_id", rt.getString("contentId"));
		values.put("seq_no", rt.getString("seqNo"));
		values.put("chan_code", rt.getString("chanCode"));
		values.put("start_time", rt.getString("strtTime"));
		values.put("end_time", rt.getString("endTime"));
		values.put("schd_summary", rt.getString("schdSummary"));
		values.put("time_type", rt.getString("timeType"));
		values.put("schd_pgm_ttl", rt.getString("schdPgmTtl"));
		values.put("schd_sub_ttl", rt.getString("schdSubTtl"));
		values.put("rebrdcst_flag", rt.getString("rebrdcstFlag"));
		values.put("cap_flag", rt.getString("capFlag"));
		values.put("live_flag", rt.getString("liveFlag"));
		values.put("data_brdcst_flag", rt.getString("dataBrdcstFlag"));
		values.put("sc_expln_brdcst_flag", rt.getString("scExplnBrdcstFlag"));
		values.put("sc_quality_gbn", rt.getString("scQualityGbn"));
		values.put("sign_brdcst_flag", rt.getString("signBrdcstFlag"));
		values.put("voice_multi_brdcst_count", rt.getString("voiceMultiBrdcstCount"));
		values.put("three_d_flag", rt.getString("threeDFlag"));
		values.put("schd_adult_class_code", rt.getString("schdAdultClassCode"));
		values.put("schd_age_grd_code", rt.getString("schdAgeGrdCode"));
		// The two epoch-style times are stored as numbers, and getPrgSch uses startTimeLong for
		// ordering; getLong throws if the value cannot be read as a number.
		values.put("startTimeLong", rt.getLong("strtTimeLong"));
		values.put("endTimeLong", rt.getLong("endTimeLong"));
	
		return values;
	}
	
	/**
	 * Insert Program List
	 * @param data Program List Json strings
	 * @return Success Insert Data or Not ( Success : true, Fail : false )
	 */
	public boolean insertProgram(String data) {
		boolean ret = true;
		db.beginTransaction();
		try {	
			
			JSONObject obj = new JSONObject(data);
			// pgmCount is only logged and is never compared with the actual length of programList.
			String pgmCount = obj.getString("pgmCount");
			LLog.i("insertProgram", "pgmCount : " + pgmCount);
			
			// The preference is written before any program row is inserted and outside the
			// database transaction, so it stays written even if a later row fails to parse and the
			// inserts roll back.
			PrefUtils.writeContentSetId(mContext, obj.getString("contentSetId"));
			
			
			JSONArray programList = obj.getJSONArray("programList");	

			for(int i = 0; i < programList.length(); i++){
				JSONObject rt = (JSONObject)programList.get(i);
				
				ContentValues values = new ContentValues();
				values.put("contents_id", rt.getString("contentId"));
				values.put("seq_no", rt.getString("seqNo"));
				values.put("real_epsd_no", rt.getString("realEpsdNo"));
				values.put("pgm_gr_id", rt.getString("pgmGrId"));
				values.put("connector_id", rt.getString("connectorId"));
				values.put("ser_id", rt.getString("serId"));
				values.put("ser_no", rt.getString("serNo"));
				values.put("season_id", rt.getString("seasonId"));
				values.put("season_no", rt.getString("seasonNo"));
				values.put("summary", rt.getString("summary"));
				
				//프로그램 이미지
				values.put("pgm_img_url_name", rt.getString("pgmImgUrlName"));
				
				//장르 이미지
				values.put("gen_img_url_name", rt.getString("genreImgUrl"));
				
				values.put("org_genre_type", rt.getString("orgGenreType"));
				values.put("org_genre_code", rt.getString("orgGenreCode"));	
				
				
				// The com_genre columns are filled from the oGenreType and oGenreCode keys.
				values.put("com_genre_type", rt.getString("oGenreType"));
				values.put("com_genre_code", rt.getString("oGenreCode"));
				
				values.put("sub_genre_type", rt.getString("subGenreType"));
				values.put("sub_genre_code", rt.getString("subGenreCode"));
				values.put("make_com", rt.getString("makeCom"));
				values.put("make_cntry", rt.getString("makeCntry"));
				values.put("make_year", rt.getString("makeYear"));
				values.put("aud_lang", rt.getString("audLang"));
				values.put("data_lang", rt.getString("dataLang"));
				values.put("aud_qlty", rt.getString("audQlty"));
				values.put("usr_pplr_st", rt.getString("usrPplrSt"));
				values.put("pplr_st", rt.getString("pplrSt"));
				
				
				
				db.insert("PBS_BROADCAST_PROGRAM", null, values);
			}			

			db.setTransactionSuccessful();
			
			
		} catch(SQLiteException e){
			LLog.d(LOG, "insert err: " + e.toString());
			ret = false;
		}catch(JSONException e){
			LLog.d(LOG, "insert err: " + e.toString());
			ret = false;
		}finally {
			db.endTransaction();
		}
		
		LLog.i("hj", "insert : " + ret);
		return ret;
	}
	
	/**
	 * Insert Channel List
	 * @param data Channel List Json strings
	 * @return Success Insert Data or Not ( Success : true, Fail : false )
	 */
	
	public boolean insertChannels(String data) {
		boolean ret = true;
		db.beginTransaction();
		try {	
			// Unlike the schedule and program payloads, channel data is a bare top-level JSON
			// array.
			JSONArray jArray = new JSONArray(data);
			
			// The logo list is refreshed on every channel load, so getChLogo sees the assets as of
			// the last insertChannels call.
			fileNames = getChLogoPath(); 
			
			
			for(int i=0;i < jArray.length();i++){
				
                JSONObject jObject = (JSONObject)jArray.get(i);
                ContentValues values = new ContentValues();
                values.put("channel_id", jObject.getString("channelId"));
				values.put("channel_name", jObject.getString("channelName"));
				values.put("channel_number", jObject.getString("channelNumber"));
				values.put("major_number", jObject.getString("majorNumber"));
				values.put("minor_number", jObject.getString("minorNumber"));
				values.put("channel_mode_id", jObject.getInt("channelModeId"));
				
				//channel type: 0 HDTV, 1 DTV, 2 Radio, 3 ATV / other
				int channelType = TmsConstants.CHAN_ATV;
				
				// Flags are tested in the order Radio, HDTV, DTV, ATV, and the first true one
				// wins; for example, Radio false and HDTV true gives CHAN_HDTV without reading
				// DTV. If all four are false, the default is CHAN_ATV. A missing flag that gets
				// read throws and rolls back the whole batch.
				if(jObject.getBoolean("Radio")) channelType=TmsConstants.CHAN_RADIO;
				else if(jObject.getBoolean("HDTV")) channelType=TmsConstants.CHAN_HDTV;
				else if(jObject.getBoolean("DTV")) channelType=TmsConstants.CHAN_DTV;
				else if(jObject.getBoolean("ATV")) channelType=TmsConstants.CHAN_ATV;
				
				
				values.put("channel_type", channelType);
				
				// chanCode and imgUrl are optional: a missing key only prints a stack trace, and
				// the column is left out of this row instead of failing the batch.
				try {
					values.put("chan_code", jObject.getString("chanCode"));	
				}catch(JSONException e) {
					e.printStackTrace();
				}
				
				try {
					values.put("channel_logo", jObject.getString("imgUrl"));
				}catch(JSONException e) {
					e.printStackTrace();
				}
				
				db.insert("PBS_BROADCAST_CHANNEL", null, values);
          }
			
			db.setTransactionSuccessful();
		} catch(SQLiteException e){
			LLog.d(LOG, "insert err: " + e.toString());
			ret = false;
		}catch(JSONException e){
			LLog.d(LOG, "insert err: " + e.toString());
			ret = false;
		}finally {
			db.endTransaction();
		}
		
	
		return ret;
	}
	
	
	
	/**
	 * Lists the files in the img/ch_logo asset folder; returns null if the listing throws
	 * IOException.
	 */
	public String[] getChLogoPath() { //GET RES PATH ASSET 
		AssetManager assetManager = mContext.getResources().getAssets();
        String[] fileList = null;
        try {
            fileList = assetManager.list("img"+ File.separator+ "ch_logo" );
        } catch (IOException e) {            
            e.printStackTrace();
        }
		return fileList;
	}
	
	public String getChLogo(String chCode) { //SET CHLOGO PATH
		
		// Each file name must contain an underscore; the code reads the part after the first
		// underscore and up to the first dot. For example, logo_KBS1.png yields KBS1, which is
		// compared with chCode. It returns the full file name, or an empty string when nothing
		// matches.
		for(int i=0;i < fileNames.length;i++) {
			if(fileNames[i].split("_")[1].split("\\.")[0].equals(chCode)){
				return fileNames[i];
			}
		}
		
		return "";
	}
	
	
	public String getPrgSch(String startTime, String endTime, String channels) {

		String start = String.valueOf(startTime);
		String end = String.valueOf(endTime);

		// The last character of channels is dropped before splitting, so a list such as 'a','b',
		// becomes the two ids 'a' and 'b', which are unquoted and bound below; an empty string
		// makes substring throw.
		String[] channelIds = (channels.substring(0,channels.length()-1)).split(",");
		StringBuilder placeholders = new StringBuilder();
		// The first six entries fill the time placeholders in the order they appear in the query,
		// followed by one entry per channel id for the IN list.
		String[] args = new String[6 + channelIds.length];
		args[0] = start;
		args[1] = end;
		args[2] = start;
		args[3] = start;
		args[4] = end;
		args[5] = end;
		for(int i=0; i<channelIds.length; i++){
			if(i > 0) placeholders.append(",");
			placeholders.append("?");
			args[6 + i] = unquote(channelIds[i]);
		}

		// channels, programs and schedules overlapping the given time range
		String queryString = ""
				+" SELECT * FROM ( SELECT * FROM PBS_BROADCAST_CHANNEL LEFT OUTER JOIN PBS_BROADCAST_CHANNEL_FAVOR ON PBS_BROADCAST_CHANNEL.channel_id=PBS_BROADCAST_CHANNEL_FAVOR.channel_id) C "
				+" LEFT OUTER JOIN (SELECT * FROM PBS_BROADCAST_PROGRAM A, PBS_BROADCAST_SCHEDULE B where A.CONTENTS_ID = B.CONTENTS_ID AND A.SEQ_NO = B.SEQ_NO AND (" +
				" (? <= B.START_TIME AND B.START_TIME < ?) OR " +
				" (B.START_TIME <= ? AND ? < B.END_TIME ) OR " +
				" (B.START_TIME < ? AND ? < B.END_TIME )) ) S ON C.chan_code = S.chan_code"
				+" WHERE channel_id IN ( " +  placeholders.toString() + " ) "
				+" ORDER BY fav_flag DESC, channel_mode_id, major_number, minor_number,StartTimeLong; ";


		// A schedule matches if it starts inside [start, end), is running at start, or is running
		// at end; with start 10 and end 12, schedules 11–13, 9–11 and 8–13 all match. The left
		// joins keep channels with no matching schedule as a single row with empty program fields.
		// Sorting with fav_flag DESC puts favourites first, because non-favourites have a NULL
		// flag.
		Cursor c = db.rawQuery(queryString, args);

		JSONArray rows = new JSONArray();

		try
		{
			
			
			// Every column is read as text, and SQL NULL becomes an empty string; where two
			// columns share a name, JSONObject.put keeps the later one. On an error the rows
			// collected so far are still returned.
			while (c.moveToNext()) {
				int colCount = c.getColumnCount();
				JSONObject singlePrgSch = new JSONObject();
				for(int i=0; i<colCount; i++){
					if(c.getColumnName(i)!=null){
						if(c.getString(i) !=null) singlePrgSch.put(c.getColumnName(i), c.getString(i) );
						else singlePrgSch.put(c.getColumnName(i), "");
					}
				}
				rows.put(singlePrgSch);
			}


		} catch (SQLiteException e)
		{
			LLog.d(LOG, "[getSchedule]err: " + e.toString());
		} catch (ParseException e)
		{
			LLog.d(LOG, "[getSchedule]err: " + e.toString());
		} catch (JSONException e)
		{
			LLog.d(LOG, "[getSchedule]err: " + e.toString());
		} finally
		{

			c.close();
		}
		return rows.toString();

	}

	//default schedule pgm empty check
	public boolean isSchdEmpty(String startTime, String endTime) {
		String queryString = "SELECT count(*) FROM  "
				+"PBS_BROADCAST_SCHEDULE WHERE (" +
				" (? <= START_TIME AND START_TIME < ?) OR " +
				" (START_TIME <= ? AND ? < END_TIME ) OR " +
				" (START_TIME < ? AND ? < END_TIME )) ";



		String start = String.valueOf(startTime);
		String end = String.valueOf(endTime);
		Cursor c = db.rawQuery(queryString, new String[] { start, end, start, start, end, end });
		int cnt=0;
		try
		{
			LLog.d(LOG, "[isSchdEmpty] " + c.toString());

			while (c.moveToNext()) {
				cnt = c.getInt(0);
				LLog.d(LOG, "[isSchdEmpty] cnt: " + cnt);
				if(cnt==0) return true;
				else return false;
			}


		} catch (SQLiteException e)
		{
			LLog.d(LOG, "[getSchedule]err: " + e.toString());
			return true;
		} catch (ParseException e)
		{
			LLog.d(LOG, "[getSchedule]err: " + e.toString());
			return true;
		}		catch (Exception e)
		{
			LLog.d(LOG, "[getSchedule]err: " + e.toString());
			return true;
		}
		finally
		{
			c.close();
		}

		return true;

	}


	/**
	 * channelId here is a single channel id, unquoted like schedId.
	 */
	public String getSelectPrgSch(String schedId, String channelId) {

		// Joins one channel, selected by id, with the single schedule whose schd_id matches. If
		// the channel exists but the schedule does not, the left join still yields the channel's
		// fields with empty program fields.
		String queryString = ""
				+" SELECT * FROM (SELECT * FROM PBS_BROADCAST_CHANNEL WHERE channel_id=?) C "
				+" LEFT OUTER JOIN (SELECT * FROM PBS_BROADCAST_PROGRAM A, PBS_BROADCAST_SCHEDULE B where A.CONTENTS_ID = B.CONTENTS_ID AND A.SEQ_NO = B.SEQ_NO " +
				"AND  B.schd_id=? ) S ON C.chan_code = S.chan_code;";



		Cursor c = db.rawQuery(queryString, new String[] { unquote(String.valueOf(channelId)), unquote(String.valueOf(schedId)) });

		try
		{
			
			
			while (c.moveToNext()) {
				int colCount = c.getColumnCount();
				JSONObject singlePrgSch = new JSONObject();
				for(int i=0; i<colCount; i++){
					if(c.getColumnName(i)!=null){
						if(c.getString(i) !=null) singlePrgSch.put(c.getColumnName(i), c.getString(i) );
						else singlePrgSch.put(c.getColumnName(i), "");
					}
				}
				// Only the first row is turned into JSON; null is returned when there is no row or
				// an exception occurred.
				return singlePrgSch.toString();
			}


		} catch (SQLiteException e)
		{
			LLog.d(LOG, "[getSchedule]err: " + e.toString());
		} catch (ParseException e)
		{
			LLog.d(LOG, "[getSchedule]err: " + e.toString());
		} catch (JSONException e)
		{
			LLog.d(LOG, "[getSchedule]err: " + e.toString());
		} finally
		{

			c.close();
		}
		return null;

	}



	public String getChannelList() {

				// Returns every channel with its favourite flag, in no set order; fav_flag is an
				// empty string for channels not in the favourite table.
				String queryString =" SELECT PBS_BROADCAST_CHANNEL.channel_id, chan_code, major_number, channel_name, channel_number, channel_logo"+
				", fav_flag, channel_type FROM PBS_BROADCAST_CHANNEL LEFT OUTER JOIN PBS_BROADCAST_CHANNEL_FAVOR"+
				" ON PBS_BROADCAST_CHANNEL.channel_id="+
				 "PBS_BROADCAST_CHANNEL_FAVOR.channel_id; ";
				 Cursor c = db.rawQuery(queryString, null);

		JSONArray rows = new JSONArray();

		try
		{
			
			
			while (c.moveToNext()) {
				int colCount = c.getColumnCount();
				JSONObject channelRow = new JSONObject();
				for(int i=0; i<colCount; i++){
					if(c.getColumnName(i)!=null){
						if(c.getString(i) !=null) channelRow.put(c.getColumnName(i), c.getString(i) );
						else channelRow.put(c.getColumnName(i), "");
					}
				}
				rows.put(channelRow);
			}


		} catch (SQLiteException e)
		{
			LLog.d(LOG, "[getSchedule]err: " + e.toString());
		} catch (ParseException e)
		{
			LLog.d(LOG, "[getSchedule]err: " + e.toString());
		} catch (JSONException e)
		{
			LLog.d(LOG, "[getSchedule]err: " + e.toString());
		} finally
		{

			c.close();
		}
		return rows.toString();

	}

	
	public String getFavChannelList() {

				// The WHERE clause on fav_flag limits the join to channels marked as favourites.
				String queryString =" SELECT PBS_BROADCAST_CHANNEL.channel_id, chan_code, channel_name, channel_number, channel_logo"+
				", fav_flag FROM PBS_BROADCAST_CHANNEL LEFT OUTER JOIN PBS_BROADCAST_CHANNEL_FAVOR"+
				" ON PBS_BROADCAST_CHANNEL.channel_id="+
				 "PBS_BROADCAST_CHANNEL_FAVOR.channel_id WHERE fav_flag=1; ";
				 Cursor c = db.rawQuery(queryString, null);

		JSONArray rows = new JSONArray();

		try
		{
			
			
			while (c.moveToNext()) {
				int colCount = c.getColumnCount();
				JSONObject channelRow = new JSONObject();
				for(int i=0; i<colCount; i++){
					if(c.getColumnName(i)!=null){
						if(c.getString(i) !=null) channelRow.put(c.getColumnName(i), c.getString(i) );
						else channelRow.put(c.getColumnName(i), "");
					}
				}
				rows.put(channelRow);
			}


		} catch (SQLiteException e)
		{
			LLog.d(LOG, "[getSchedule]err: " + e.toString());
		} catch (ParseException e)
		{
			LLog.d(LOG, "[getSchedule]err: " + e.toString());
		} catch (JSONException e)
		{
			LLog.d(LOG, "[getSchedule]err: " + e.toString());
		} finally
		{

			c.close();
		}
		return rows.toString();

	}
	
	
	public boolean insertFavorChannel(String channels) {
		boolean ret = true;
		// All double quotes are removed, so isFavorChannel and deleteFavorChannel must be given
		// the bare id to find this row.
		String channelId = channels.replaceAll("\"", "");
		db.beginTransaction();
		try {	
			
			ContentValues values = new ContentValues();
			values.put("channel_id", channelId);
			values.put("fav_flag", 1);
			
			// ret becomes false only when a SQLiteException is thrown; a rejected insert returns
			// -1, which is not checked.
			db.insert("PBS_BROADCAST_CHANNEL_FAVOR", null, values);
			db.setTransactionSuccessful();
		} catch(SQLiteException e){
			LLog.d(LOG, "insert err: " + e.toString());
			ret = false;
		}finally {
			db.endTransaction();
		}
		
	
		return ret;
	}
	
	/**
	 * Returns true as soon as one favourite row exists for the id. The id is bound exactly as
	 * given, with no unquoting.
	 */
	public boolean isFavorChannel(String channelId) {
		
		String queryString =" SELECT * FROM  PBS_BROADCAST_CHANNEL_FAVOR"
				+" where channel_id=?;";

		Cursor c = db.rawQuery(queryString, new String[] { String.valueOf(channelId) });

		try
		{
			
			
			while (c.moveToNext()) {
				
				return true;
			}


		} catch (SQLiteException e)
		{
			LLog.d(LOG, "[getSchedule]err: " + e.toString());
		} catch (ParseException e)
		{
			LLog.d(LOG, "[getSchedule]err: " + e.toString());
		} finally
		{

			c.close();
		}
		return false;

	}
	
	public void deleteFavorChannel(String channelId) {
		
		String queryString =" delete from PBS_BROADCAST_CHANNEL_FAVOR"
				+" where channel_id=?;";

	
		// Bound as a parameter; any SQL error propagates to the caller, because nothing here
		// catches it.
		db.execSQL(queryString, new Object[] { String.valueOf(channelId) });
		
	}
	
	public void deletePgmSchTables() {
		
		String queryString ="delete from PBS_BROADCAST_PROGRAM;";
				
		
				// The two deletes are separate statements and not wrapped in a transaction, so the
				// program table can be emptied even if the schedule delete then fails.
				db.execSQL(queryString);

				String queryString2 ="delete from PBS_BROADCAST_SCHEDULE;";
				
		
				db.execSQL(queryString2);
		
	}
	
		public void deleteChannelTable() {
			
			String queryString ="delete from PBS_BROADCAST_CHANNEL;";
					
			
					// Removes every channel row but leaves the favourite table untouched, so
					// favourites for the reloaded channel ids rejoin when channels are inserted
					// again.
					db.execSQL(queryString);
			
		}
		
		
		public String getChannelByCode(String chanCode) {
			
			String queryString = "SELECT * FROM PBS_BROADCAST_CHANNEL" +
					" WHERE chan_code=? ORDER BY channel_mode_id LIMIT 1;";

					
					// When several channels share a code, the one with the lowest channel_mode_id
					// is returned. With no match or on an error, the result is the text of an
					// empty JSON object.
					Cursor c = db.rawQuery(queryString, new String[] { unquote(String.valueOf(chanCode)) });

			JSONObject channelRow = new JSONObject();
					try
					{
						
						
						while (c.moveToNext()) {
							
							int colCount = c.getColumnCount();
							
							for(int i=0; i<colCount; i++){
								if(c.getColumnName(i)!=null){
									if(c.getString(i) !=null) channelRow.put(c.getColumnName(i), c.getString(i) );
									else channelRow.put(c.getColumnName(i), "");
								}
							}
							return channelRow.toString();
						}


					} catch (SQLiteException e)
					{
						LLog.d(LOG, "[getSchedule]err: " + e.toString());
					} catch (ParseException e)
					{
						LLog.d(LOG, "[getSchedule]err: " + e.toString());
					} catch (JSONException e)
					{
						LLog.d(LOG, "[getSchedule]err: " + e.toString());
					} finally
					{

						c.close();
					}

					return channelRow.toString();

		}
		
			public String getChannelById(String channelId) {
				
				String queryString = "SELECT * FROM PBS_BROADCAST_CHANNEL" +
						" WHERE channel_id=?;";

						// Unlike the lookups by code and by name, this query has no ORDER BY or
						// LIMIT; the first row the cursor yields is returned, or an empty JSON
						// object if there is none.
						Cursor c = db.rawQuery(queryString, new String[] { String.valueOf(channelId) });

				JSONObject channelRow = new JSONObject();
				try
				{
					
					
					while (c.moveToNext()) {
						
						int colCount = c.getColumnCount();
						
						for(int i=0; i<colCount; i++){
							if(c.getColumnName(i)!=null){
								if(c.getString(i) !=null) channelRow.put(c.getColumnName(i), c.getString(i) );
								else channelRow.put(c.getColumnName(i), "");
							}
						}
						return channelRow.toString();
					}


				} catch (SQLiteException e)
				{
					LLog.d(LOG, "[getSchedule]err: " + e.toString());
				} catch (ParseException e)
				{
					LLog.d(LOG, "[getSchedule]err: " + e.toString());
				} catch (JSONException e)
				{
					LLog.d(LOG, "[getSchedule]err: " + e.toString());
				} finally
				{

					c.close();
				}

						return channelRow.toString();

			}
			
			public String getChannelByName(String channelName) {
				
				String queryString = "SELECT * FROM PBS_BROADCAST_CHANNEL" +
						" WHERE channel_name LIKE ? ORDER BY channel_mode_id LIMIT 1;";

						// The name is wrapped in % so that any channel containing it matches, and
						// % or _ inside channelName act as wildcards; the lowest channel_mode_id
						// wins when several channels match.
						Cursor c = db.rawQuery(queryString, new String[] { "%" + channelName + "%" });

				JSONObject channelRow = new JSONObject();
				try
				{
					
					
					while (c.moveToNext()) {
						
						int colCount = c.getColumnCount();
						
						for(int i=0; i<colCount; i++){
							if(c.getColumnName(i)!=null){
								if(c.getString(i) !=null) channelRow.put(c.getColumnName(i), c.getString(i) );
								else channelRow.put(c.getColumnName(i), "");
							}
						}
						return channelRow.toString();
					}


				} catch (SQLiteException e)
				{
					LLog.d(LOG, "[getSchedule]err: " + e.toString());
				} catch (ParseException e)
				{
					LLog.d(LOG, "[getSchedule]err: " + e.toString());
				} catch (JSONException e)
				{
					LLog.d(LOG, "[getSchedule]err: " + e.toString());
				} finally
				{

					c.close();
				}

						return channelRow.toString();

			}
	
}
