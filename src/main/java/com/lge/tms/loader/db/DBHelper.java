/*
 * Defines and creates the local SQLite database that stores broadcast programs, schedules,
 * channels and per-channel favourite flags. SQLiteOpenHelper opens the database file lazily. On
 * the first open it runs onCreate to build all four tables. When the stored schema version differs
 * from the one declared here, it runs onUpgrade, which discards everything and rebuilds. No
 * foreign keys are declared, so schedule rows relate to programs and channels only through
 * matching values in the shared contents_id, seq_no and chan_code columns.
 */
package com.lge.tms.loader.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBHelper extends SQLiteOpenHelper {

    String LOG = this.getClass().getSimpleName();

    /**
     * SQLiteOpenHelper compares this with the version stored in the database file. Raising it
     * makes the next open call onUpgrade, which drops all stored data.
     */
    private static final int DATABASE_VERSION = 10;
    public static final String DB_NAME = "tms.db";
    public static final String DB_TABLE_PROGRAM = "PBS_BROADCAST_PROGRAM";
    public static final String DB_TABLE_SCHEDULE = "PBS_BROADCAST_SCHEDULE";
    public static final String DB_TABLE_CHANNEL = "PBS_BROADCAST_CHANNEL";

    /**
     * Favourites table name; its rows are keyed by channel_id like the channel table, holding one
     * flag per channel.
     */
    public static final String DB_TABLE_CHANNEL_FOVOR = "PBS_BROADCAST_CHANNEL_FAVOR";

    /**
     * With a null CursorFactory, queries return the default cursor type. The file is named DB_NAME
     * inside the app's private database directory.
     */
    public DBHelper(Context context) {
        super(context, DB_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        StringBuffer sql = new StringBuffer();
        // Programs are keyed by the pair (contents_id, seq_no), so one contents_id may appear once
        // per seq_no. Inserting a duplicate pair fails unless the caller picks a conflict
        // strategy. Numeric-looking fields such as make_year are TEXT, so they compare and sort as
        // strings.
        sql.append("CREATE TABLE " + DB_TABLE_PROGRAM + " ( "
                + "contents_id TEXT not null, "
                + "seq_no TEXT not null, "
                + "real_epsd_no TEXT, "
                + "pgm_gr_id TEXT, "
                + "connector_id TEXT, "
                + "ser_id TEXT, "
                + "ser_no TEXT, "
                + "season_id TEXT, "
                + "season_no TEXT, "
                + "summary TEXT, "
                + "item_id TEXT, "
                + "pgm_img_url_name TEXT, "
                + "gen_img_url_name TEXT, "
                + "org_genre_type TEXT, "
                + "org_genre_code TEXT, "
                + "com_genre_type TEXT, "
                + "com_genre_code TEXT, "
                + "sub_genre_type TEXT, "
                + "sub_genre_code TEXT, "
                + "make_com TEXT, "
                + "make_cntry TEXT, "
                + "make_year TEXT, "
                + "aud_lang TEXT, "
                + "data_lang TEXT, "
                + "aud_qlty TEXT, "
                + "usr_pplr_st TEXT, "
                + "pplr_st TEXT, "
                + "crt_date TEXT, "
                + "use_flag TEXT, "
                + "last_chg_date TEXT, "
                + "last_chg_usr_no NUMERIC, "
                + "gen_usr_no NUMERIC, "
                + "PRIMARY KEY (contents_id, seq_no) );"
        );
        // Each CREATE runs in its own execSQL call because execSQL executes a single statement.
        db.execSQL(sql.toString());
        sql = new StringBuffer();
        // Schedule rows are keyed by schd_id alone. start_time and end_time are declared DATE,
        // which SQLite gives NUMERIC affinity. startTimeLong and endTimeLong are separate NUMERIC
        // columns.
        sql.append("CREATE TABLE " + DB_TABLE_SCHEDULE + " ( "
                + "schd_id TEXT not null, "
                + "contents_id TEXT, "
                + "seq_no TEXT, "
                + "chan_code TEXT, "
                + "start_time DATE, "
                + "end_time DATE, "
                + "schd_summary TEXT, "
                + "time_type TEXT, "
                + "schd_pgm_ttl TEXT, "
                + "schd_sub_ttl TEXT, "
                + "rebrdcst_flag TEXT, "
                + "cap_flag TEXT, "
                + "live_flag TEXT, "
                + "data_brdcst_flag TEXT, "
                + "sc_expln_brdcst_flag TEXT, "
                + "sc_quality_gbn TEXT, "
                + "sign_brdcst_flag TEXT, "
                + "voice_multi_brdcst_count TEXT, "
                + "three_d_flag TEXT, "
                + "schd_adult_class_code TEXT, "
                + "schd_age_grd_code TEXT, "
                + "component TEXT, "
                + "crt_date TEXT, "
                + "use_flag TEXT, "
                + "last_chg_date TEXT, "
                + "last_chg_usr_no NUMERIC, "
                + "gen_usr_no NUMERIC, "
                + "startTimeLong NUMERIC, "
                + "endTimeLong NUMERIC, "
                + "PRIMARY KEY (schd_id) );"
        );
        db.execSQL(sql.toString());
        sql = new StringBuffer();
        // Channel rows are keyed by channel_id. chan_code is a separate, non-key column and is
        // also the column the schedule table carries.
        sql.append("CREATE TABLE " + DB_TABLE_CHANNEL + " ( "
                + "channel_id TEXT not null, "
                + "channel_name TEXT, "
                + "channel_number TEXT, "
                + "major_number NUMERIC, "
                + "minor_number NUMERIC, "
                + "channel_type NUMERIC, "
                + "channel_mode_id NUMERIC, "
                + "chan_code TEXT, "
                + "channel_logo TEXT, "
                + "PRIMARY KEY (channel_id) );"
        );
        db.execSQL(sql.toString());

        sql = new StringBuffer();
        sql.append("CREATE TABLE " + DB_TABLE_CHANNEL_FOVOR + " ( "
                + "channel_id TEXT not null, "
                + "fav_flag NUMERIC, "
                + "PRIMARY KEY (channel_id) );"
        );
        db.execSQL(sql.toString());
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Every table is dropped regardless of oldVersion and newVersion, so cached programs,
        // schedules, channels and favourite flags are all lost and must be loaded again. IF EXISTS
        // keeps this from failing when a table is absent.
        db.execSQL("DROP TABLE IF EXISTS " + DB_TABLE_PROGRAM);
        db.execSQL("DROP TABLE IF EXISTS " + DB_TABLE_SCHEDULE);
        db.execSQL("DROP TABLE IF EXISTS " + DB_TABLE_CHANNEL);
        db.execSQL("DROP TABLE IF EXISTS " + DB_TABLE_CHANNEL_FOVOR);
        // Rebuilding through onCreate gives an upgraded database the same schema a fresh install
        // gets.
        onCreate(db);
    }

}
