/*
 * Serves SELECT queries from SQLite TEMP tables that hold a copy of each query's result, so a
 * repeated query reads the copy instead of running its SQL again. getInstance picks one of two
 * modes for the single shared instance: dynamic mode caches any query it sees in an LRU pool of at
 * most 10 entries, and static mode caches only queries registered up front. Every query and
 * rawQuery overload ends in queryMemTable, which finds the QueryObject for the SQL text, creates
 * its temp table or rebuilds it when total_changes() has grown, and then selects from it. Evicting
 * an entry drops its table, and releaseQueryWrapper evicts every entry and resets the mode.
 */
package com.lge.database;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.os.CancellationSignal;
import android.util.Log;
import android.util.LruCache;

import java.util.regex.Matcher;

public class QueryWrapper {


    private static final String TAG = "QueryWrapper";
    /**
     * Upper bound on pooled queries in both modes: a dynamic pool size above it, or at most zero,
     * is replaced by it, and a static array longer than it is rejected.
     */
    public static final int STORED_QUERY_LIMIT_SIZE = 10;
    public static final int STATIC_MODE = 1;
    public static final int DYNAMIC_MODE = 2;


    /**
     * Prefix of the temp table names; the counter mNumMemTable is appended to it, giving
     * mem_table0, mem_table1 and so on.
     */
    private String MEM_DB_TABLE_NAME_PREFIX = "mem_table";
    /**
     * Shared mode, where 0 means no instance has been handed out; both getInstance overloads
     * return null unless it is 0, so one mode holds until releaseQueryWrapper sets it back to 0.
     */
    private static int mQueryWrapperMode = 0;
    /**
     * Suffix for the next temp table name; it only grows until releaseQueryWrapper resets it to 0.
     */
    private static int mNumMemTable = 0;
    /**
     * Dynamic-mode pool, keyed by the SQL text with its arguments inlined and filled on demand.
     */
    static LruCache<String,QueryObject> sQueryObjectPoolDynamic;
    /**
     * Static-mode pool, filled once from the array given to getInstance; lookups never add to it.
     */
    static LruCache<String,QueryObject> sQueryObjectPoolStatic;
    /**
     * Returned by every successful getInstance call; the state that decides caching is static, so
     * this instance carries only the table-name prefix.
     */
    private static QueryWrapper sQueryWrapper= new QueryWrapper();;

    /**
     * Cache entry for one query: the SQL, its selection arguments, the name of its temp table
     * (empty until the first query creates it) and the total_changes() value recorded when that
     * table was last built.
     */
    private static class QueryObject {
        private String mQueryStr;
        private long   mChangeCount;
        private String mMemTableName;
        private String[] mSelectionArgs;



        QueryObject(String queryStr) {
            mQueryStr = queryStr;
            mSelectionArgs = null;
            mChangeCount = 0;
            mMemTableName = "";

        }

        QueryObject(String queryStr, String[] para ) {
            mQueryStr = queryStr;
            mSelectionArgs = para;
            mChangeCount = 0;
            mMemTableName = "";
        }



        public String getQuery(){
            return mQueryStr;
        }

        public String getMemTableName(){
            return mMemTableName;
        }

        public long getChangeCount(){
            return mChangeCount;
        }

        public String[] getSelectionArgs() {
            return mSelectionArgs;
        }

        public void setQuery(String Query) {
            mQueryStr = Query;
         }


        public void setMemTableName(String memTableName){
            mMemTableName = memTableName;
        }

        public void setChangeCount(long count) {
            mChangeCount = count;
        }
    }

    private QueryWrapper(){
    }

    /**
     * Looks up the entry for a query without arguments. In dynamic mode a miss adds a new entry,
     * so the result is non-null. In static mode a miss returns null, which sends the caller to the
     * direct query path, and with mode 0 the result is also null.
     */
    private synchronized QueryObject getQueryObject(String queryStr) {
        QueryObject queryObject = null;

        if(mQueryWrapperMode == DYNAMIC_MODE && sQueryObjectPoolDynamic != null) {
            queryObject = sQueryObjectPoolDynamic.get(queryStr);

            if(queryObject == null) {
                queryObject = new QueryObject(queryStr);
                sQueryObjectPoolDynamic.put(queryStr,queryObject);
            }
        }

        if(mQueryWrapperMode == STATIC_MODE && sQueryObjectPoolStatic != null) {
            queryObject = sQueryObjectPoolStatic.get(queryStr);
        }

        return queryObject;
    }

    /**
     * Works like the one-argument form, but the key has the arguments substituted, while the
     * stored entry keeps the SQL with its '?' marks plus the argument array; a static-mode query
     * with arguments is found only if a registered string equals the substituted text.
     */
    private synchronized QueryObject getQueryObject(String queryStr, String[] array ) {
        QueryObject queryObject = null;
        String data = queryStr;
        // The key inlines each argument in place of the next '?'. For example, "SELECT
        // * FROM t WHERE a=?" with {"5"} looks up "SELECT * FROM t WHERE a=5", so the same
        // query with other arguments gets a table of its own.
        // quoteReplacement keeps '$' and '\' in arguments literal.
        for(int i = 0; i < array.length; i++){
            data = data.replaceFirst("[?]", Matcher.quoteReplacement(array[i]));
        }

        if(mQueryWrapperMode == DYNAMIC_MODE && sQueryObjectPoolDynamic != null) {
            queryObject = sQueryObjectPoolDynamic.get(data);
            if(queryObject == null) {
                queryObject = new QueryObject(queryStr,array);
                sQueryObjectPoolDynamic.put(data,queryObject);
            }
        }
        if(mQueryWrapperMode == STATIC_MODE && sQueryObjectPoolStatic != null) {

            if(Log.isLoggable(TAG, Log.DEBUG)) {
                Log.d(TAG,"Replaces the match for ? within query with the given actual value");
            }

            queryObject = sQueryObjectPoolStatic.get(data);
        }

        return queryObject;
    }

    /**
     * Starts dynamic mode. The pool size is clamped: 0 or -3 becomes 10, 25 becomes 10, and 4
     * stays 4. The pool is built only if none exists, so its size and the database it drops tables
     * on come from the first call after a release. Returns null if mDb is null or a mode is
     * already active.
     */
    public static QueryWrapper getInstance(final SQLiteDatabase mDb, int ObjectPoolSize) {

        if (mDb == null) {
            Log.e(TAG,"SQLiteDatabase parameter is NULL");
            return null;
        }

        if(mQueryWrapperMode != 0) {
            Log.e(TAG,"Already QueryWrapper Object created in other mode");
            return null;
        }

        if(sQueryObjectPoolDynamic == null ) {
            if(ObjectPoolSize > STORED_QUERY_LIMIT_SIZE || ObjectPoolSize <= 0 ){
               ObjectPoolSize = STORED_QUERY_LIMIT_SIZE;
            }

            // Drops an entry's temp table, if one was created, when the entry leaves the pool;
            // with a pool of 3, using a fourth distinct query evicts the least recently used entry
            // and drops its table. evictAll in releaseQueryWrapper also goes through here.
            sQueryObjectPoolDynamic = new LruCache<String,QueryObject>(ObjectPoolSize) {
                @Override
                protected void entryRemoved(boolean evicted, String key, QueryObject oldValue, QueryObject newValue) {

                    if(!oldValue.getMemTableName().equals("")) {
                        mDb.execSQL("Drop Table IF EXISTS " + oldValue.getMemTableName() + ";");
                        if(Log.isLoggable(TAG, Log.INFO)) {
                            Log.i(TAG,"Memorytable is droped because exceed max managing size or release QueryWrapper");
                        }
                    }
                }
            };
        }

        mQueryWrapperMode = DYNAMIC_MODE;
        if(Log.isLoggable(TAG, Log.DEBUG)) {
            Log.d(TAG,"QueryWrapper Object created in Dynamic mode");
        }
        return sQueryWrapper;
    }

    /**
     * Starts static mode with a fixed set of queries. Returns null for a null database or array,
     * for a mode that is already active, or for an array whose length is 0 or above 10.
     */
    public static QueryWrapper getInstance(final SQLiteDatabase mDb, String[] queryArray ) {
        if(mDb == null || queryArray == null) {
            Log.e(TAG,"There is a NULL in parameter");
            return null;
        }

        if(mQueryWrapperMode != 0) {
            Log.e(TAG,"Already QueryWrapper Object created in other mode");
            return null;
        }

        int arraySize = queryArray.length;

        if(arraySize <= 0) {
            Log.e(TAG,"Array size must be greater than 0");
            return null;
        }

        if(arraySize > STORED_QUERY_LIMIT_SIZE) {
            Log.e(TAG,"Exceed avalable managing size. Size should be under " + STORED_QUERY_LIMIT_SIZE);
            return null;
        }

        mQueryWrapperMode = STATIC_MODE;

        if(sQueryObjectPoolStatic == null ) {

            // The capacity equals the array length, so every registered query fits and registering
            // evicts none; null entries are skipped but still count toward that capacity.
            sQueryObjectPoolStatic = new LruCache<String,QueryObject>(arraySize) {
                @Override
                protected void entryRemoved(boolean evicted, String key, QueryObject oldValue, QueryObject newValue) {

                    if(!oldValue.getMemTableName().equals("")) {
                        mDb.execSQL("Drop Table IF EXISTS " + oldValue.getMemTableName() + ";");
                        if(Log.isLoggable(TAG, Log.WARN)) {
                            Log.w(TAG,"Memorytable is droped because exceed max managing size or release QueryWrapper");
                        }
                    }
                }
            };

            for(String toQuery : queryArray){
                if (toQuery != null) {

                    // A trailing ';' is stripped from the key, so "SELECT * FROM t;" is registered
                    // as "SELECT * FROM t"; lookups use the SQL text exactly as given, so it must
                    // match this form.
                    if(toQuery.endsWith(";")) {
                        toQuery = toQuery.substring(0,toQuery.length() - 1);
                    }

                    QueryObject queryObject = new QueryObject(toQuery);
                    sQueryObjectPoolStatic.put(toQuery,queryObject);
                }
            }

        }

        if(Log.isLoggable(TAG, Log.DEBUG)) {
            Log.d(TAG,"QueryWrapper Object created in Static mode");
        }

        return sQueryWrapper;
    }


    /**
     * Builds the SELECT with SQLiteQueryBuilder and routes it through the temp-table cache; throws
     * IllegalStateException if the database is closed.
     */
    private Cursor queryWithFactory(SQLiteDatabase mDb,boolean distinct, String table, String[] projectionIn,
            String selection, String[] selectionArgs, String groupBy, String having,
            String sortOrder, String limit, CancellationSignal cancellationSignal) {

        if (!mDb.isOpen()) {
            throw new IllegalStateException("database " + mDb.getPath() + "already closed");
        }

        String sql = SQLiteQueryBuilder.buildQueryString(distinct, table, projectionIn, selection,
                groupBy, having, sortOrder, limit);

        return queryMemTable(mDb, sql,selectionArgs,cancellationSignal);
    }

    public Cursor query(SQLiteDatabase mDb, boolean distinct, String table, String[] columns,
            String selection, String[] selectionArgs, String groupBy, String having,
            String orderBy, String limit) {
        return queryWithFactory(mDb, distinct, table, columns, selection, selectionArgs, groupBy, having,
                orderBy, limit, null);
    }

    public Cursor query(SQLiteDatabase mDb, boolean distinct, String table, String[] columns,
            String selection, String[] selectionArgs, String groupBy, String having,
            String orderBy, String limit, CancellationSignal cancellationSignal) {
        return queryWithFactory(mDb, distinct, table, columns, selection, selectionArgs, groupBy, having,
                orderBy, limit, cancellationSignal);
    }

    public Cursor query(SQLiteDatabase mDb, String table, String[] columns, String selection,
            String[] selectionArgs, String groupBy, String having,
            String orderBy) {

        return query(mDb, false, table, columns, selection, selectionArgs, groupBy, having, orderBy,
                null);
    }

    public Cursor query(SQLiteDatabase mDb, String table, String[] columns, String selection,
            String[] selectionArgs, String groupBy, String having,
            String orderBy, String limit) {

        return query(mDb, false, table, columns, selection, selectionArgs, groupBy, having, orderBy,
                limit);
    }

    /**
     * Sends caller-written SQL through the cache; when arguments are given, the query is cached
     * under the text with those arguments substituted.
     */
    public Cursor rawQuery(SQLiteDatabase mDb,String sql, String[] selectionArgs) {
        if (!mDb.isOpen()) {
            throw new IllegalStateException("database " + mDb.getPath() + "already closed");
        }
        return queryMemTable(mDb,sql,selectionArgs,null);
    }

    public Cursor rawQuery(SQLiteDatabase mDb, String sql, String[] selectionArgs, CancellationSignal cancellationSignal) {
        return queryMemTable(mDb,sql,selectionArgs,cancellationSignal);
    }

    /**
     * Passes null arguments, so the SQL text as given is the cache key.
     */
    public Cursor query(SQLiteDatabase mDb, String sql) {
        return queryMemTable(mDb,sql,null,null);
    }

    public Cursor query(SQLiteDatabase mDb, SQLiteQueryBuilder queryBuilder, String[] projectionIn,
            String selection, String[] selectionArgs, String groupBy, String having,
            String sortOrder) {
        return query(mDb, queryBuilder, projectionIn, selection, selectionArgs, groupBy, having,
                sortOrder, null, null);
    }

    public Cursor query(SQLiteDatabase mDb, SQLiteQueryBuilder queryBuilder,String[] projectionIn,
            String selection, String[] selectionArgs, String groupBy, String having,
            String sortOrder, String limit) {
        return query(mDb, queryBuilder, projectionIn, selection, selectionArgs, groupBy, having,
                sortOrder, limit, null);
    }

    /**
     * Builds the SQL from the builder's tables and the given clauses, then goes through the cache;
     * returns null without querying when the builder or its tables are null.
     */
    public Cursor query(SQLiteDatabase mDb, SQLiteQueryBuilder queryBuilder,String[] projectionIn,
            String selection, String[] selectionArgs, String groupBy, String having,
            String sortOrder, String limit, CancellationSignal cancellationSignal) {
        String sql = null;

        if(queryBuilder == null || queryBuilder.getTables() == null) {
            Log.e(TAG,"SQLiteQueryBuilder is NULL");
            return null;
        }

        sql = queryBuilder.buildQuery(projectionIn, selection, groupBy, having, sortOrder, limit);
        if(Log.isLoggable(TAG, Log.DEBUG)) {
            Log.d(TAG,"Performing query: " + sql);
        }

        return queryMemTable(mDb, sql,selectionArgs,cancellationSignal);
    }

    /**
     * When an entry exists, its temp table is created on first use, or dropped and rebuilt when
     * total_changes() on this connection exceeds the count recorded at the last build, and the
     * returned cursor reads that table. Example: the table is built when total_changes() is 40; an
     * INSERT raises it to 41, so the next call rebuilds the table and records the new count.
     * Without an entry, the SQL runs directly.
     */
    private Cursor queryMemTable(SQLiteDatabase mDb, String sql, String[] selectionArgs, CancellationSignal cancellationSignal ){
        QueryObject queryObject = null;

        if(selectionArgs == null) {
            queryObject =  getQueryObject(sql);
        }
        else {
            queryObject = getQueryObject(sql,selectionArgs);
        }

        if(queryObject != null) {
            // First use creates the temp table and records its name. The counter is read and
            // advanced under the lock before the CREATE, so each table gets its own name.
            if(queryObject.getMemTableName().equals("")) {
                String memTableName;
                synchronized (this) {
                    memTableName = MEM_DB_TABLE_NAME_PREFIX + mNumMemTable;
                    ++mNumMemTable;
                }
                if(selectionArgs == null) {
                    mDb.execSQL("CREATE TEMP TABLE IF NOT EXISTS "+ memTableName +" as " + sql + ";");
                }
                else {
                    mDb.execSQL("CREATE TEMP TABLE IF NOT EXISTS "+ memTableName +" as " + sql + ";", selectionArgs);
                }

                queryObject.setMemTableName(memTableName);
                // Recorded after the CREATE, so the next comparison starts from the count as it
                // stands once the table exists.
                queryObject.setChangeCount(DatabaseUtils.longForQuery(mDb,"SELECT total_changes();",null));
            }
            else{
                // Any write on this connection, even to an unrelated table, raises total_changes()
                // and so forces a rebuild.
                if( DatabaseUtils.longForQuery(mDb,"SELECT total_changes();",null) >  queryObject.getChangeCount()){
                    mDb.execSQL("Drop Table IF EXISTS " + queryObject.getMemTableName() +";");
                    // The table name is reused, so the cursor query below does not change; the
                    // arguments are bound again for the rebuild.
                    if(selectionArgs == null) {
                        mDb.execSQL("CREATE TEMP TABLE " + queryObject.getMemTableName() +" as " + sql +";" );
                    }
                    else {
                        mDb.execSQL("CREATE TEMP TABLE " + queryObject.getMemTableName() +" as " + sql +";" , selectionArgs);
                    }
                    queryObject.setChangeCount(DatabaseUtils.longForQuery(mDb,"SELECT total_changes();",null));
                }
            }

            // The arguments were applied when the table was built, so this SELECT takes none.
            return mDb.rawQuery("SELECT * from " + queryObject.getMemTableName() +";",null,cancellationSignal);
        }

        if(Log.isLoggable(TAG, Log.DEBUG)) {
            Log.d(TAG,"Not use memory table. It works on Native routine");
        }
        // Reached on static-mode misses and when no mode is active.
        return mDb.rawQuery(sql,selectionArgs,cancellationSignal);
    }

    /**
     * Evicts every entry, which drops all temp tables through entryRemoved, then discards both
     * pools and resets the mode and counter; the next getInstance may then choose either mode, and
     * table names restart at mem_table0.
     */
    public void releaseQueryWrapper(){

        if(sQueryObjectPoolDynamic != null) {
            sQueryObjectPoolDynamic.evictAll();
            sQueryObjectPoolDynamic = null;
        }

        if(sQueryObjectPoolStatic != null) {
            sQueryObjectPoolStatic.evictAll();
            sQueryObjectPoolStatic = null;
        }

        mQueryWrapperMode = 0;
        mNumMemTable = 0;

        if(Log.isLoggable(TAG, Log.DEBUG)) {
            Log.d(TAG,"released memory using by QueryWrapper ");
        }
    }

}
