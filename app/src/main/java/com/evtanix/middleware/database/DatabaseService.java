/*
 * Wraps two SQLite stores for stock, news and download data. The DatabaseAdapter given to the
 * constructor serves hx_stocklist, hx_searchlog, hx_version and hx_lyreport. The
 * DatabaseSearchData built by openSearchDb serves hx_zixunlog and the login and search-history
 * records. Most methods build SQL text, escaping values through sqlString, and send it to one of
 * the two stores; private helpers close their own cursors, while public query methods hand cursors
 * to the caller to close. Lookups by code or hexin code go through the single-entry cache
 * cachedStockInfo, which getters such as getMarketByCode read.
 */
package com.evtanix.middleware.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.text.TextUtils;

import com.evtanix.android.db.DatabaseAdapter;
import com.evtanix.android.db.DatabaseSearchData;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;
import com.evtanix.ifind.tool.data.StockInfo;
import com.evtanix.ifind.tool.util.StockMarketUtils;
import com.evtanix.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DatabaseService {
	
	/**
	 * Row limit per news part in hx_zixunlog; isNewsPartFull reports full at this count, so
	 * insertNews deletes the oldest rows of that part before adding one.
	 */
	private static final int maxNewsPerPart = 160;
	private final String logTag = "DatabaseService";
	
	/**
	 * Market codes handed to StockMarketUtils.isMarketInList by isSpecialMarket.
	 */
	private static final String[] specialMarketCodes = {"17","18","19","20","33","34","35","36","144","146"};
	
	/**
	 * Value getNewsFlag returns when no row is found or the query fails; insertNews reads it as
	 * "not stored yet".
	 */
	public static final int noFlag = 0;
	public static final String plusSign = "+";
	public static final String minusSign = "-";
	
	/**
	 * Main stock database, set once by the constructor and used for hx_stocklist, hx_searchlog,
	 * hx_version and hx_lyreport.
	 */
	private DatabaseAdapter adapter;
	/**
	 * Stays null until openSearchDb runs; methods that call it without a null check fail before
	 * that.
	 */
	private DatabaseSearchData searchDb;
	
	/**
	 * Shared by queryStockInfoByCode and queryStockInfoByHexinCode: each found row replaces it,
	 * while a miss or an error leaves it as it was.
	 */
	private StockInfo cachedStockInfo;	//缓存StockInfo对象，用在StockList查询的时候使用
	
	public DatabaseService(DatabaseAdapter aAdapter){
		adapter = aAdapter;
	}
	
	/**
	 * 判断指定代码和市场的股票是否存在于股票库hx_stocklist中。
	 * @param stock 代码和市场
	 * @return 是否存在
	 */
	private boolean existsInStockList(EQBasicStockInfo stock) {
		boolean result = false;
		// Matches on both code and market, so the same code under another market counts as absent
		// and saveStockInfo inserts a new row.
		String selectSql = "select code from hx_stocklist where code="+sqlString(stock.mStockCode)+" and market="+sqlString(stock.mMarket);
		Cursor cursor = queryRaw(selectSql);
		// Any matching row counts, and the cursor is closed afterwards whether or not it matched.
		if (cursor != null && cursor.getCount() > 0) {
			result = true;
		}		
		closeCursor(cursor);
		return result;
	}	
	
	/**
	 * 根据股票代码查询股票信息，查询结果会被缓存
	 * @return StockInfo 如果返回为null，表示未找到，需要进行友好处理
	 */
	private StockInfo queryStockInfoByCode(String code) {
		if(code == null)
			return null;
		// A cache hit needs an exact, case-sensitive match on code; anything else queries the
		// database.
		if(cachedStockInfo != null && code.equals(cachedStockInfo.getCode())) {
			return cachedStockInfo;
		}
		Cursor cursor = null;
		StringBuffer sql = new StringBuffer();
		// When several rows share the code, for example in different markets, the row with the
		// smallest pinyin_key is taken.
		sql.append("select _id, code, name, pinyin, market, star, hexin_code, stocktmpl, stocktmpl2 from ")
			 .append("hx_stocklist")
			 .append(" where code = ")
			 .append(sqlString(code))
			 .append(" order by pinyin_key asc limit 1");
		try {
			cursor = queryRaw(sql.toString());
			if(cursor != null && cursor.moveToFirst()) {
				// Columns are read by position: 1 code, 2 name, 3 pinyin, 4 market, 5 star, 6
				// hexin_code; column 0 (_id) is not read.
				String col1 = cursor.getString(1);
				String col2 = cursor.getString(2);
				String pinyin = cursor.getString(3);
				String col4 = cursor.getString(4);
				String star = cursor.getString(5);
				String hexinCode = cursor.getString(6);
				String template = null;
				// getColumnIndex gives -1 only when the column is missing from the result, and in
				// that case the template stays null.
				int tempIndx = cursor.getColumnIndex("stocktmpl");				
				if(tempIndx != -1){
					template = cursor.getString(tempIndx);
				}
				String templateExt = null;
				tempIndx = cursor.getColumnIndex("stocktmpl2");
				if(tempIndx != -1){
					templateExt = cursor.getString(tempIndx);
				}
				// The new object replaces the cache before it is returned, so the next call with
				// the same code skips the query.
				cachedStockInfo = new StockInfo(col1, hexinCode, col2, pinyin, col4, star);
				cachedStockInfo.setTemplate(template);
				cachedStockInfo.setTemplateExt(templateExt);
				return cachedStockInfo;
			} else {				
				// A miss returns null and leaves the cache unchanged.
				return null;
			}
		} catch(Exception e) {
			e.printStackTrace();
			Log.verboseLocal("AM_DATAARCHIVING", "DatabaseService_queryStockInfo:info="+ e.getMessage(), true);
		} finally {
			// Runs on every path, including the returns inside the try.
			closeCursor(cursor);
		}
		// Reached only after an exception; no StockInfo is returned in that case.
		return null;
	}
	
	/**
	 * 根据同花顺代码查询股票信息，查询结果会被缓存
	 * @return StockInfo 如果返回为null，表示未找到，需要进行友好处理
	 */
	private StockInfo queryStockInfoByHexinCode(String stockCodeHexin) {
		if(stockCodeHexin == null)
			return null;
		// Compared against the cached entry's hexin code, so an entry cached by
		// queryStockInfoByCode also serves this lookup when its hexin code matches.
		if(cachedStockInfo != null && stockCodeHexin.equals(cachedStockInfo.getHexinCode())) {
			return cachedStockInfo;
		}		
		
		Cursor cursor = null;
        StringBuffer sql = new StringBuffer();
        // Same shape as queryStockInfoByCode but filtered by hexin_code; column 6 here is code
        // again and is not read.
        sql.append("select _id, code, name, pinyin, market, star,code,stocktmpl,stocktmpl2 from ")
            .append("hx_stocklist")
            .append(" where hexin_code = ")
            .append(sqlString(stockCodeHexin))
            .append(" order by pinyin_key asc limit 1");
        try {
        	cursor = queryRaw(sql.toString());
            if(cursor != null && cursor.moveToFirst()) {
                String col1 = cursor.getString(1);
                String col2 = cursor.getString(2);
                String pinyin = cursor.getString(3);
                String col4 = cursor.getString(4);
                String star = cursor.getString(5);
                String template = null;
                int tempIndx = cursor.getColumnIndex("stocktmpl");
                if(tempIndx != -1){
    				template = cursor.getString(tempIndx);
    			}
                String templateExt = null;
                tempIndx = cursor.getColumnIndex("stocktmpl2");
                if(tempIndx != -1){
    				templateExt = cursor.getString(tempIndx);
    			}
                // The hexin code stored in the cache is the argument itself rather than a column
                // of the row.
                cachedStockInfo = new StockInfo(col1, stockCodeHexin, col2, pinyin, col4, star);
                //在数据库缓存查询到后也要设置一下
	            cachedStockInfo.setTemplate(template);
	            cachedStockInfo.setTemplateExt(templateExt);
                return cachedStockInfo;
            } else {
            	return null;
            }
        } catch(Exception e) {
            e.printStackTrace();
            Log.verboseLocal("AM_DATAARCHIVING", "DatabaseService_queryStockInfo:info="+ e.getMessage(), true);
        } finally {
        	closeCursor(cursor);
        }
		return null;
	}
	
	/**
	 * 根据hx_version表中的version字段的最大值，获取最新的版本号
	 * @return 最大的版本号 失败时返回 -1
	 */
	public int getMaxVersion()
	{
		int version = -1;
		StringBuffer querySql = new StringBuffer();
		// max() over an empty table still yields one row whose value is NULL, so getString gives
		// null and the result stays -1.
		querySql.append("select max(version) from hx_version;");
		Cursor cursor = null;
		
		try
		{
			cursor = queryRaw(querySql.toString());
			
			if (cursor != null && cursor.moveToFirst())
			{
				String date = cursor.getString(0);				
				if (date != null)
				{
					// The value arrives as text and is parsed, so a stored "12" gives 12; a
					// non-numeric value throws NumberFormatException, which the catch turns into
					// -1.
					version = Integer.parseInt(date);
				}
			}
			closeCursor(cursor);
		}
		catch (Exception ex)
		{
			Log.verboseLocal("AM_DATAARCHIVING", "DatabaseService_getMaxVersion:info="+ ex.getMessage(), true);
		}
		
		return version;
	}
	
	/**
	 * 查询登录用户的账号表格
	 * @param suffix 查询条件，一般是账号
	 * @return 数据游标
	 */
	public Cursor queryAccount(String suffix)
	{
		
		// Requires openSearchDb first; the caller must close the returned cursor.
		return searchDb.getLoginInfo(suffix);
	}
	
	/**
	 * 查询搜索数据库
	 * @param sql 查询sql语句，string型
	 * @return 数据游标
	 */
	public Cursor queryRecord(String sql)
	{
		// Runs caller-built SQL on search.db; requires openSearchDb first, and the caller closes
		// the cursor.
		return searchDb.searchSelect(sql);
	}
	
	/**
	 * 根据同花顺代码查询股票代码的接口
	 * @param stockCodeHexin 同花顺代码
	 * @return 股票代码 为null时表示未找到
	 */
	public String getStockCodeByHexin(String stockCodeHexin)
	{
		// Goes through the cache, so repeated calls with the same hexin code hit the database
		// once.
		StockInfo stockInfo = queryStockInfoByHexinCode(stockCodeHexin);
		if(stockInfo != null)
			return stockInfo.getCode();
		return null;
	}
	
	/**
	 * 根据股票代码查询股票别名称
	 * @param code 股票代码，物理代码
	 * @return 股票简称,null表示未找到
	 */
	public String getStockNameByCode(String code)
	{
		// Backed by the single-entry cache, so calls that alternate between two codes query the
		// database every time.
		StockInfo stockInfo = queryStockInfoByCode(code);
		if(stockInfo != null)
		{
			return stockInfo.getHexinCodeAlias();
		}
		return null;
	}
	
	/**
	 * 根据股票代码查询股票市场
	 * @param code 股票代码
	 * @return 查询到的市场 null表示未查到
	 */
	public String getMarketByCode(String code)
	{
		// Returns null both when the code is unknown and when the lookup throws.
		StockInfo stockInfo = queryStockInfoByCode(code);
		if(stockInfo != null)
		{
			return stockInfo.getMarket();
		}
		return null;
	}
	
	
	/**
	 * 根据股票代码查询股票Pinyin
	 * @param code 股票代码
	 * @return 股票Pinyin，为null时表示未查询到
	 */
	public String getTemplateByCode(String code)
	{
		StockInfo stockInfo = queryStockInfoByCode(code);
		if(stockInfo != null)
		{			
			// Gives the pinyin value that queryStockInfoByCode read from column 3.
			return stockInfo.getPinyin();
		}
		return null;
	}
	
	/**
	 * 根据股票代码获得星级
	 * @param code 股票代码
	 * @return 该股票的星级
	 */
	public String getTemplateExtByCode(String code){
		StockInfo stockInfo = queryStockInfoByCode(code);
		if(stockInfo != null)
		{			
			// Gives the star value that queryStockInfoByCode read from column 5.
			return stockInfo.getStar();
		}
		return null;		
	}
	
	/**
	 * 根据股票代码查询同花顺代码
	 * @param code 股票代码
	 * @return 同花顺代码 null表示未查询到
	 */
	public String getHexinCodeByCode(String code)
	{
		StockInfo stockInfo = queryStockInfoByCode(code);
		if(stockInfo != null)
		{			
			// Returns the hexin code of the cached StockInfo.
			return stockInfo.getHexinCode();
		}
		return null;
	}
	
	/**
	 * 根据指定 name查询版本号
	 * @param name hx_version表中的某条记录
	 * @return 版本号 失败时返回 -1
	 */
	public int getVersion(String name)
	{
		int version = -1;
		StringBuffer querySql = new StringBuffer();
		// If several rows share the name, only the first returned row is read; no row leaves -1.
		querySql.append("select version from hx_version where name = " + sqlString(name));
		Cursor cursor = null;
		
		try
		{
			cursor = queryRaw(querySql.toString());
			
			if (cursor != null && cursor.moveToFirst())
			{
				String date = cursor.getString(0);				
				if (date != null)
				{
					version = Integer.parseInt(date);
				}
			}
		}
		catch (Exception ex)
		{
			Log.verboseLocal("AM_DATAARCHIVING", "DatabaseService_getVersion:info="+ ex.getMessage(), true);
		}
		finally
		{
			try {
				// closeCursor ignores null, and any error from closing is swallowed so the version
				// is still returned.
				closeCursor(cursor);
			} catch (Exception e) {}
		}
		
		return version;
	}
	
	public int getDatabaseVersion()
	{
		// Returns whatever the adapter's openOrCreateDatabase2 call reports.
		return adapter.openOrCreateDatabase2();
	}
	
	/**
	 * 创建并初始化搜索数据库
	 */
	public void openSearchDb()
	{
		// Each call builds a new DatabaseSearchData on search.db with the application context and
		// replaces any instance already held in searchDb.
		searchDb = new DatabaseSearchData(HXCommonContext.getAppContext(), "search.db");
		searchDb.initDatabase();
	}
	
	/**
	 * 向搜索数据库插入数据
	 * @param table 数据表名称
	 * @param values 插入的数据
	 * @return 插入结果，搜索数据库未打开时返回-1
	 */
	public long insertRecord(String table, ContentValues values)
	{
		// Checks for a null searchDb and reports -1 instead of throwing.
		if (searchDb != null)
		{
			return searchDb.insertValues(table, values);
		}
		return -1;
	}
	
	/**
	 * 单独保存资讯中的新闻点击记录到数据库中，其他状态记录请使用insertNews
	 * @param seq 资讯seq
	 * @see #insertNews
	 */
	public void insertNewsClick(String seq)
	{
		// A null or empty seq is ignored before any query runs.
		if(TextUtils.isEmpty(seq))
		{
			return;
		}
		//判断是否已经存过点击纪录
		if(hasNewsClick(seq))
		{
			return;
		}
		// Runs only for a seq not yet recorded, so each seq gets at most one click row through
		// this method.
		try
		{
			StringBuffer insertSql = new StringBuffer();
			insertSql.append("INSERT INTO ").append("hx_zixunlog").append(" (allday_summary_click,time) VALUES");
			// Click rows store the seq in allday_summary_click and the current time in
			// milliseconds as a quoted value; the seq, part and flag columns used by insertNews
			// are not given.
			insertSql.append("(").append(sqlString(seq)).append(", \"").append(System.currentTimeMillis()).append("\")");
			// A null searchDb throws here and is caught below, so the click is only logged as
			// failed.
			searchDb.execSqlQuietly(insertSql.toString());
		} catch (Exception e) {
			e.printStackTrace();
			com.evtanix.ifind.tool.log.Log.debugLocal("db_failed", "hx_zixunlog insert failed",true);
		}		
	}
	
	/**
	 * 向资讯表中插入新闻或公告条目
	 * @param seq 新闻或公告编号
	 * @param title 资讯栏目
	 * @param digits 新闻或公告发布时间（数字表示）
	 * @param flag 新闻或公告标识
	 * @param judgeDuplicate 是否判重，false时直接插入数据，true时当已存在该条新闻且标识不同时只更新标识
	 * @see #updateNewsFlag
	 */
	public void insertNews(String seq, String title, long digits, int flag, boolean judgeDuplicate)
	{
		if(judgeDuplicate)
		{
			// getNewsFlag returns noFlag both for a missing row and for a failed query, so both
			// cases lead to an insert.
			int filedFlag = getNewsFlag(seq, title);
			// A stored, different flag turns into an update; a stored, equal flag is left as is.
			// Only a missing row falls through to a new insert.
			if(filedFlag != noFlag)
			{
				if(filedFlag != flag)
				{
					updateNewsFlag(seq, title, flag);
				}
				return;
			}
		}
		
		//判断资讯表中是否已满
		if(isNewsPartFull(title))
		{
			//删除最老的消息
			deleteOldestNews(title);
		}
		// Example: with 160 rows already in the part, the oldest row, or all rows sharing the
		// oldest time, is deleted first, so the part stays at 160 after this insert.
		StringBuffer insertSql = new StringBuffer();
		insertSql.append("INSERT INTO ").append("hx_zixunlog").append(" (seq, part, time, flag) VALUES");
		// digits is written as a quoted value and flag as a bare number; seq and title go through
		// sqlString.
		insertSql.append("(").append(sqlString(seq)).append(", ").append(sqlString(title)).append(", \"").append(digits).append("\", ").append(flag).append(")");
		searchDb.execSqlQuietly(insertSql.toString());
	}
	
	public boolean isSpecialMarket(String stockCode) {
		// Uses the cached code lookup; an unknown code gives a null market, which is passed to
		// isMarketInList as it is.
		String market = getMarketByCode(stockCode);
		return StockMarketUtils.isMarketInList(market, specialMarketCodes);
	}
	
	/**
	 * 判断当前资讯是否被点击过
	 * @param seq 资讯seq
	 * @return 已点击true，否则false
	 */
	public boolean hasNewsClick(String seq)
	{
		// Matches rows whose allday_summary_click equals seq, the column that insertNewsClick
		// fills.
		String sql = "SELECT time FROM hx_zixunlog WHERE allday_summary_click = " + sqlString(seq);
		Cursor cursor = null;
		try
		{
			cursor = queryNewsSql(sql);
			// Any matching row means clicked; a query error is logged and reported as not clicked.
			if(cursor != null && cursor.getCount() > 0)
			{
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
			com.evtanix.ifind.tool.log.Log.debugLocal("db_failed", "hx_zixunlog query failed",true);
		}finally
		{
			closeCursor(cursor);
		}
		return false;
	}
	
	/**
	 * 将新闻条目插入到资讯表中时，判断资讯表中是否已满
	 * @param title 资讯栏目
	 * @return true为已满，false为未满
	 */
	private boolean isNewsPartFull(String title) 
	{
		// Counts through searchDb, where news rows are written.
		String sql = "SELECT count(_id) FROM hx_zixunlog WHERE part = " + sqlString(title);
		Cursor cursor = null;
		try 
		{
			cursor = queryNewsSql(sql);
			if (cursor != null && cursor.moveToNext()) 
			{
				// count() arrives as text and is parsed: a part with 159 rows returns false, one
				// with 160 or more returns true.
				if (Integer.parseInt(cursor.getString(0)) >= maxNewsPerPart)
				{
					return true;		
				}
			}
		} catch (Exception e) {
			Log.verboseLocal("AM_DATAARCHIVING", "DatabaseService_checkNewsPartMax:info="+ e.getMessage(), true);
		} finally
		{
			closeCursor(cursor);
		}
		return false;
	}
	
	/**
	 * 判断当前新闻是否已存在于资讯表中
	 * @param seq 新闻唯一标识seq
	 * @param part 资讯栏目标题
	 * @return 新闻的标识，新闻不存在或查询失败时返回0
	 */
	public int getNewsFlag(String seq, String part) {
		int result = noFlag;
		// Matches by seq alone; if several rows share the seq, the first one returned supplies the
		// flag.
		String sql = "SELECT flag FROM hx_zixunlog WHERE seq = " + sqlString(seq);
		
		Cursor cursor = null;
		try 
		{
			cursor = queryNewsSql(sql);
			if (cursor != null && cursor.moveToFirst()) 
			{
				// A non-numeric flag throws, is logged, and leaves noFlag as the result.
				result = Integer.parseInt(cursor.getString(0));
			}
		} catch (Exception e) {
			Log.verboseLocal("AM_DATAARCHIVING", "DatabaseService_queryNewsState:info="+ e.getMessage(), true);
		}finally
		{
			closeCursor(cursor);
		}
		
		return result;
	}
	
	/**
	 * 查询资讯数据库
	 * @param sql 查询sql
	 * @return 查询到的数据游标
	 */
	public Cursor queryNewsSql(String sql) {
		// Runs on searchDb, not on adapter, so hx_zixunlog is read from search.db; the caller
		// closes the cursor.
		return searchDb.rawQuery(sql);
	}
	
	
	/**
	 * 删除指定资讯栏目下的最老条目
	 * @param title 资讯栏目
	 * @see #insertNews
	 */
	private void deleteOldestNews(String title)
	{
		// Deletes every row in the part whose time equals the part's minimum, so ties on the
		// oldest time remove more than one row.
		String sql = "DELETE FROM hx_zixunlog WHERE part = " + sqlString(title)
				   + " AND time = "
				   + "(SELECT MIN(time) as time FROM hx_zixunlog WHERE part = " + sqlString(title) + ")";
		searchDb.execSqlQuietly(sql);
	}
	
	/**
	 * 从搜索记录表查询数据
	 * @param recordNum 记录条数
	 * @return 查询到的数据游标
	 */
	public Cursor queryRecentSearchLogs(int recordNum)
	{		
		StringBuffer querySql = new StringBuffer();
		querySql.append("SELECT * FROM ");
		querySql.append("hx_searchlog");
		// Grouping by last_time keeps one row per timestamp, and recordNum is appended as a
		// number, so 5 gives at most the five newest timestamps.
		querySql.append(" group by last_time ORDER BY last_time DESC LIMIT ").append(recordNum);
		return queryRaw(querySql.toString());
	}
	
	/**
	 * 查询最近股票，联合hx_stocklist和hx_searchlog表查询
	 * @param recordNum 记录条数
	 * @return 查询到的数据游标
	 */
	public Cursor queryRecentStocks(int recordNum) {
		StringBuffer querySql = new StringBuffer();		
		querySql.append("SELECT a._id as _id, a.code as code, a.name as name, a.pinyin as pinyin,a.market as market,a.pinyin_key as pinyin_key,a.code_key as code_key,a.frequency as frequency,a.market_order as market_order, b.last_time as last_time,a.hexin_code as hexin_code ");
		querySql.append("FROM hx_stocklist a, hx_searchlog b ");
		// Joins the two tables on code, then grouping by last_time and code keeps one row per pair
		// before the newest recordNum are taken.
		querySql.append("WHERE a.code = b.code group by last_time, code order by last_time DESC LIMIT ").append(recordNum);
		return queryRaw(querySql.toString());		
	}
	
	/**
	 * 查询数据库
	 * @param sql 查询指令
	 * @return 查询游标
	 */
	public Cursor queryRaw(String sql)
	{
		// Main read path for the stock database; private helpers here close the cursors they get,
		// and other callers must close theirs.
		return adapter.query2(sql);
	}
	
	/**
	 * 执行一条sql语句
	 * @param sql 
	 * @return 查询的数据游标
	 */
	public Cursor queryHexinSql(String sql)
	{
		// The full SQL text is logged before it runs; a null adapter gives null instead of a
		// cursor.
		Log.infoLocal(logTag, "DatabaseService:" + "querySqlInHexin()" + "_sql=" + sql, true);
		if(adapter != null) 
			return adapter.rawQuery(sql);
		else 
			return null;
	}
	
	/**
	 * 根据传入的sql字符串执行查询功能
	 * @param sql sql语句
	 * @return 游标
	 */
	public Cursor queryAdapterSql(String sql)
	{
		// Same adapter call as queryHexinSql, without the logging or the null check.
		return adapter.rawQuery(sql);
	}
	
	/**
	 * 在hx_searchlog表中记录搜索的股票，已存在则更新，否则插入
	 * @param stock 股票相关信息
	 */
	public void recordSearchLog(EQBasicStockInfo stock){
		if(stock != null)
	    {
			// Errors from either step are logged and swallowed, so the caller gets no signal.
			try{
				//查询、更新hx_searchlog表
	    		Cursor cursor = querySearchLog(stock);
	            if(cursor != null && cursor.moveToFirst())
	                updateSearchLog(stock);
	            else
	            	insertSearchLog(stock);
	            closeCursor(cursor);
			}catch (Exception e) {
				Log.verboseLocal("AM_DATAARCHIVING", "DatabaseService_recordSearchLog:info="+e.getMessage(), true);
			}
		}
	}
	
	/**
	 * 1.更新stockList数据表的选中数量 2.hx_searchlog表中记录
	 * @param stockCode 股票代码
	 */
	public void recordSearchLogByCode(String stockCode){
		if(stockCode != null){
			try{
				// Codes not in hx_stocklist are skipped entirely: no frequency change and no
				// search-log row.
				Cursor cursor = queryStockListByCode(stockCode);
				if(cursor != null && cursor.moveToFirst()){
					//更新hx_stocklist，选中数量
					incrementFrequency(stockCode);
					//查询、更新hx_searchlog表
					Cursor searchLogCursor = querySearchLogByCode(stockCode);
			        // An existing search-log row only gets a new last_time; otherwise a row with
			        // just code and last_time is inserted.
			        if(searchLogCursor != null && searchLogCursor.moveToFirst())
			            updateSearchLogTime(stockCode);
			        else
			        	insertSearchLogByCode(stockCode);
			        closeCursor(searchLogCursor);
				}
				closeCursor(cursor);
			}catch (Exception e) {
				Log.verboseLocal("AM_DATAARCHIVING", "DatabaseService_recordSearchLog:info="+e.getMessage(), true);
			}
		}
	}
	
	/**
	 * Accepts null and already-closed cursors, so finally blocks can call it unconditionally.
	 */
	public static void closeCursor(Cursor cursor){
		if(cursor != null && !cursor.isClosed())
			cursor.close();
	}
	
	/**
	 * Quotes the text form of value with DatabaseUtils.sqlEscapeString, doubling embedded single
	 * quotes, so O'Neil becomes 'O''Neil'; a null becomes the quoted text 'null', not SQL NULL.
	 */
	private static String sqlString(Object value) {
		return DatabaseUtils.sqlEscapeString(String.valueOf(value));
	}
	
	/**
	 * Used where a null must reach the database as NULL; a missing template, for example, is
	 * stored as NULL rather than the text null.
	 */
	private static String sqlStringOrNull(Object value) {
		return value == null ? "NULL" : sqlString(value);
	}
	
	/**
	 * 保存股票信息到hx_stocklist表，已存在则更新，否则插入
	 * @param stock 股票相关信息
	 */
	public void saveStockInfo(EQBasicStockInfo stock) {
		if(stock != null) {
			// Only stocks with a name other than empty or "--" and a non-empty market are written;
			// all others are dropped without notice.
			if(stock.mStockName != null && !"".equals(stock.mStockName) && !"--".equals(stock.mStockName) && stock.mMarket != null && !"".equals(stock.mMarket)) {
				StringBuffer updateSql = new StringBuffer();
				if(existsInStockList(stock)){
					// The update always sets name but adds pinyin, the templates and hexin_code
					// only when they are non-empty, so blank fields never overwrite stored values.
					updateSql.append("update hx_stocklist set name=").append(sqlString(stock.mStockName));
					if (!TextUtils.isEmpty(stock.mStockPingY)) {
						updateSql.append(", pinyin=").append(sqlString(stock.mStockPingY));
					}
					if (!TextUtils.isEmpty(stock.template)) {
						updateSql.append(", stocktmpl=").append(sqlString(stock.template));
					}
					if (!TextUtils.isEmpty(stock.templateExt)) {
						updateSql.append(", stocktmpl2=").append(sqlString(stock.templateExt));
					}	
					if (!TextUtils.isEmpty(stock.mHexinCode)) {
						updateSql.append(", hexin_code=").append(sqlString(stock.mHexinCode));
					}
					updateSql.append(" where code=").append(sqlString(stock.mStockCode));
					updateSql.append(" and market=").append(sqlString(stock.mMarket));
				} else {
					//新添加的股票
					if (!TextUtils.isEmpty(stock.mStockPingY)) {
						// Pinyin is left out of the column list when it is empty, so the table
						// default applies to that column.
						updateSql.append("insert into hx_stocklist(code,name,hexin_code,market,stocktmpl,stocktmpl2,pinyin) values(");
						// hexin_code and the two templates go through sqlStringOrNull so absent
						// values are stored as NULL; code, name and market go through sqlString.
						updateSql.append(sqlString(stock.mStockCode)).append(",").append(sqlString(stock.mStockName)).append(",").append(sqlStringOrNull(stock.mHexinCode));
						updateSql.append(",").append(sqlString(stock.mMarket)).append(",").append(sqlStringOrNull(stock.template)).append(",").append(sqlStringOrNull(stock.templateExt));
						updateSql.append(",").append(sqlString(stock.mStockPingY)).append(")");
					} else {
						updateSql.append("insert into hx_stocklist(code,name,hexin_code,market,stocktmpl,stocktmpl2) values(");
						updateSql.append(sqlString(stock.mStockCode)).append(",").append(sqlString(stock.mStockName)).append(",").append(sqlStringOrNull(stock.mHexinCode));
						updateSql.append(",").append(sqlString(stock.mMarket)).append(",").append(sqlStringOrNull(stock.template)).append(",").append(sqlStringOrNull(stock.templateExt)).append(")");
					}
					 
				}
				// Each branch produces exactly one statement, which runs on the main database.
				adapter.execSqlStatement(updateSql.toString());
			}
		}
	}
	
	/**
	 * 更新hx_stocklist表中的frequency = frequency + 1
	 * @param stockCode 股票代码
	 */
	private void incrementFrequency(String stockCode){
		StringBuffer updateSql = new StringBuffer();
		// The increment happens inside SQL, so no read is needed; every row with this code, in any
		// market, is incremented.
		updateSql.append("UPDATE ").append("hx_stocklist").append(" SET frequency = frequency + 1");
		updateSql.append(" WHERE code = ").append(sqlString(stockCode));
		adapter.execSqlStatement(updateSql.toString());
	}
	
	/**
	 * 更新hx_stocklist表中的frequency = frequency + 1，条件中包含hexin_code字段
	 * @param stockCode 股票代码
	 * @param hexinCode 同花顺代码
	 */
	private void incrementFrequencyByHexin(String stockCode, String hexinCode){
		StringBuffer updateSql = new StringBuffer();
		updateSql.append("UPDATE ").append("hx_stocklist").append(" SET frequency = frequency + 1");
		updateSql.append(" WHERE code = ").append(sqlString(stockCode));
		// Narrower than incrementFrequency: only rows matching both code and hexin_code change.
		updateSql.append(" and hexin_code = ").append(sqlString(hexinCode));
		adapter.execSqlStatement(updateSql.toString());
	}
	
	/**
	 * 向hx_searchlog表中插入股票信息
	 * @param stock 股票相关信息
	 */
	private void insertSearchLog(EQBasicStockInfo stock){
		ContentValues initalValues = new ContentValues();
		initalValues.put("code", stock.mStockCode);
		initalValues.put("name", stock.mStockName);
		initalValues.put("hexin_code", stock.mHexinCode);
		// Market is stored only when the stock reports a valid market id; otherwise the column is
		// left out.
		if (stock.isMarketIdValiable()) {
			initalValues.put("market", stock.mMarket);
		}
		// Current epoch milliseconds, the value that queryRecentSearchLogs and queryRecentStocks
		// order by.
		initalValues.put("last_time", System.currentTimeMillis());
		
		initalValues.put("stocktmpl", stock.template);
		initalValues.put("stocktmpl2", stock.templateExt);
		
		adapter.insert("hx_searchlog", initalValues);
	}
	
	/**
	 * 向hx_searchlog表中插入股票代码
	 * @param stockCode 股票代码
	 */
	private void insertSearchLogByCode(String stockCode){
		StringBuffer insertSql = new StringBuffer();
		insertSql.append("INSERT INTO ").append("hx_searchlog").append("(code,last_time)");
		// Only code and last_time are set, and the time is written as a quoted string.
		insertSql.append(" values (").append(sqlString(stockCode)).append(",'").append(System.currentTimeMillis()).append("')");
		adapter.execSqlStatement(insertSql.toString());
	}
	
	/**
	 * 查询hx_searchlog表中的指定股票
	 * @param stock 股票相关信息
	 * @return 查询到的数据游标
	 */
	private Cursor querySearchLog(EQBasicStockInfo stock){
		StringBuffer querySql = new StringBuffer();
	    querySql.append("SELECT code FROM ").append("hx_searchlog")
         	    .append(" WHERE code = ").append(sqlString(stock.mStockCode))
         	    .append(" and name = ").append(sqlString(stock.mStockName));
		return queryRaw(querySql.toString());
	}
	
	/**
	 * 查询hx_searchlog表中的指定股票代码
	 * @param stockCode 股票代码
	 * @return 查询到的数据游标
	 */
	private Cursor querySearchLogByCode(String stockCode){
		StringBuffer querySql = new StringBuffer();
		querySql.append("SELECT code FROM ").append("hx_searchlog")
				.append(" WHERE code = ").append(sqlString(stockCode));
		return queryRaw(querySql.toString());
	}
	
	/**
	 * 更新hx_searchlog表中的信息
	 * @param stock 股票相关信息
	 */
	private void updateSearchLog(EQBasicStockInfo stock){
		StringBuffer updateSql = new StringBuffer();
		// Rewrites last_time, market and both templates on rows matching code and hexin_code; a
		// null template sets the column to NULL.
		updateSql.append("UPDATE ").append("hx_searchlog").append(" SET last_time = ").append(System.currentTimeMillis());
		updateSql.append(", market = ").append(sqlString(stock.mMarket));
		updateSql.append(", stocktmpl = ").append(sqlStringOrNull(stock.template));
		updateSql.append(", stocktmpl2 = ").append(sqlStringOrNull(stock.templateExt));
		updateSql.append(" WHERE code = ").append(sqlString(stock.mStockCode));
		updateSql.append(" and hexin_code = ").append(sqlString(stock.mHexinCode));
		adapter.execSqlStatement(updateSql.toString());
	}
	
	/**
	 * 查询stockList数据表。判断股票代码和同花顺代码是否存在。
	 * @param stockCode 股票代码
	 * @param hexinCode 同花顺代码
	 * @return 查询到的数据游标
	 */
	private Cursor queryStockListByCodeAndHexin(String stockCode, String hexinCode){
		StringBuffer querySql = new StringBuffer();
		querySql.append("SELECT code FROM ").append("hx_stocklist")
		 .append(" WHERE code = ").append(sqlString(stockCode))
		 .append(" and hexin_code = ").append(sqlString(hexinCode));
		return queryRaw(querySql.toString());
	}
	
	/**
	 * 查询stockList数据表。判断输入搜索的stockCode是否存在。
	 * @param stockCode 股票代码
	 * @return 查询到的数据游标
	 */
	private Cursor queryStockListByCode(String stockCode){
		StringBuffer querySql = new StringBuffer();
		querySql.append("SELECT code FROM ").append("hx_stocklist")
		 		.append(" WHERE code = ").append(sqlString(stockCode));
		return queryRaw(querySql.toString());
	}
	
	/**
	 * 更新hx_searchlog表中的last_time字段。
	 * @param stockCode 股票代码
	 */
	private void updateSearchLogTime(String stockCode){
		StringBuffer updateSql = new StringBuffer();
		// Updates every search-log row with this code, whatever its hexin code or market.
		updateSql.append("UPDATE ").append("hx_searchlog").append(" SET last_time = ").append(System.currentTimeMillis());
		updateSql.append(" WHERE code = ").append(sqlString(stockCode));
		adapter.execSqlStatement(updateSql.toString());
	}
	
	/**
	 * 保存断点数据到数据库中
	 * @param path 路径
	 * @param fileName 文件名
	 * @param map 线程ID与已下载长度的对应关系
	 */
	public void saveDownloadThreads(String path, String fileName, Map<Integer, Integer> map)
	{
		String sql = "";
		// One insert per map entry, each run on its own; an empty map writes nothing. Example:
		// {1=2048, 2=0} adds two rows for the same path and file.
		for(Map.Entry<Integer, Integer> entry : map.entrySet())
		{
			StringBuffer buff = new StringBuffer();
			buff.append("insert into hx_lyreport(downpath, threadid, downlength, filename) ");
			buff.append("values(" + sqlString(path) + ",\"" + entry.getKey() + "\",\"" + entry.getValue() +"\"," + sqlString(fileName) + ")");
			sql = buff.toString();
			adapter.execSqlStatement(sql);
		}
	}
	
	public int getRecordCount() {
		// Returns the value of the adapter's closeDatabase call.
		return adapter.closeDatabase();
	}
	
	/**
	 * 向stocklist表中插入股票信息
	 * @param k 单个股票信息字符串，以|分隔
	 */
	public void insertStockList(String k)
	{
		if(k == null || k.equals(""))
			return;
		// The regex "[|]" matches a literal bar; a bare "|" would split between every character.
		String[] row = k.split("[|]");
		String[] columResult = {"code", "name", "pinyin", "market"};
		StringBuffer insertSql = new StringBuffer();
		insertSql.append("INSERT INTO ").append("hx_stocklist").append("(");
		for (int i = 0; i < 4; i++) {
			insertSql.append(columResult[i]);
			if (i < 3)
				insertSql.append(",");
		}
		insertSql.append(") VALUES (");
		// Only the first four fields are used, so "A|B|C|D|E" inserts A, B, C and D. Fewer than
		// four fields throw ArrayIndexOutOfBoundsException, and trailing empty fields count as
		// missing because split drops them.
		for (int i = 0; i < 4; i++) {
			insertSql.append(sqlString(row[i]));
			if (i < 3)
				insertSql.append(",");
		}
		insertSql.append(")");
		adapter.execSqlStatement(insertSql.toString());
	}
	
	public int getSearchCount() {
		// Returns the value of searchDb's closeDatabase call; requires openSearchDb first.
		return searchDb.closeDatabase();
	}
	
	/**
	 * 向stocklist_search表中插入股票信息
	 * @param k 单个股票信息字符串，以|分隔
	 */
	public void insertStockListSearch(String k)
	{
		if(k == null || k.equals(""))
		{
			return;
		}
		// Same parsing and four-field rule as insertStockList, written to hx_stocklist_search on
		// the main database.
		String[] row = k.split("[|]");
		String[] columResult = {"code", "name", "pinyin", "market"};
		StringBuffer insertSql = new StringBuffer();
		insertSql.append("INSERT INTO ").append("hx_stocklist_search").append("(");
		for (int i = 0; i < 4; i++)
		{
			insertSql.append(columResult[i]);
			if (i < 3)
			{
				insertSql.append(",");
			}
		}
		insertSql.append(") VALUES (");
		for (int i = 0; i < 4; i++)
		{
			insertSql.append(sqlString(row[i]));
			if (i < 3)
			{
				insertSql.append(",");
			}
		}
		insertSql.append(")");
		adapter.execSqlStatement(insertSql.toString());
	}
	
	/**
	 * 清空hx_searchlog表
	 */
	public void clearSearchLog(){
		if(adapter != null){
			// Removes every row, so recent-search queries return nothing afterwards; a null
			// adapter makes this a no-op.
			adapter.execSqlStatement("DELETE FROM " + "hx_searchlog");
		}
	}
	
	public void closeSearchDb()
	{
		// Calls clearSearchData and keeps the searchDb reference.
		searchDb.clearSearchData();
	}
	
	/**
	 * @param name 名称
	 * @param code 代码
	 * @param type 类型
	 */
	public void insertFavorite(String name, String code, int type)
	{
		// Passes the arguments unchanged to saveReportSearch; requires openSearchDb first.
		searchDb.saveReportSearch( name, code, type);
	}
	
	/**
	 * @param name 名称
	 * @param code 代码
	 * @param type 类型
	 */
	public void deleteFavorite(String name, String code, int type)
	{
		// Passes the arguments unchanged to saveStrategyHistory.
		searchDb.saveStrategyHistory(name, code, type);
	}
	
	/**
	 * @param name 名称
	 * @param pinying 代码
	 * @param type 类型
	 */
	public void updateFavorite(String name, String pinying, int type)
	{
		// Passes the arguments unchanged to saveStrategySearch.
		searchDb.saveStrategySearch( name, pinying, type);
	}
	
	public void refreshSearchDb()
	{
		// Calls clearStrategySearch on searchDb.
		searchDb.clearStrategySearch();
	}
	
	/**
	 * @param dbType 清空类型
	 */
	public void clearType(int dbType)
	{
		// Calls clearStrategyHistoryByType on searchDb with dbType.
		searchDb.clearStrategyHistoryByType(dbType);
	}
 	
 	/**
	 * @param type 类型
	 */
 	public void clearByType(int type)
 	{
 		// Calls clearReportSearchByType on searchDb with type.
 		searchDb.clearReportSearchByType(type);
 	}
 	
 	/**
	 * @param dbType 数据表名称
	 * @param type 类型
	 */
 	public void clearTable(String dbType, String type)
 	{
 		// No-op until openSearchDb has run.
 		if(searchDb != null)
		{
			searchDb.deleteByType(dbType, type);
		}
 	}
 	
 	/**
	 * @param dbType 数据表名称
	 * @param type 类型
	 * @param selector 条件值
	 */
	public void updateTable(String dbType,String type, String selector)
	{
		if(searchDb != null)
		{
			// Passes all three values to deleteByTypeAndValue; no-op while searchDb is null.
			searchDb.deleteByTypeAndValue(dbType, type, selector);
		}
	}
 	
 	/**
	 * 更新登录用户时间
	 * @param account 用户账号
	 * @param time 登录时间
	 */
	public void updateAccountTime(String account, String time) {
		// Calls saveLoginTime on searchDb; requires openSearchDb first.
		searchDb.saveLoginTime(account, time);
	}
	
	
	/**
	 * 对搜索数据库执行sql语句
	 * @param sql sql语句
	 */
	public void execSearchSql(String sql)
	{
		if(searchDb != null)
		{
			// Runs caller-built SQL on search.db without escaping; a null searchDb makes this a
			// no-op.
			searchDb.execSqlQuietly(sql);
		}
	}
	
	/**
	 * 更新同步的某一根线程已下载长度
	 * @param path 同步下载的链接
	 * @param threadId 线程ID
	 * @param pos 暂停位置
	 */
	public void updateDownloadPosition(String path, int threadId, int pos)
	{
		StringBuffer buff = new StringBuffer();
		// pos and threadId are appended as bare numbers; every row with this path and thread id is
		// updated.
		buff.append("update hx_lyreport set downlength=" + pos + " where ");
		buff.append("downpath=" + sqlString(path) + " and threadid=" + threadId);
		String sql = buff.toString();
		adapter.execSqlStatement(sql);
	}
	
	/**
	 * 更新某一根线程是否已经下载完毕
	 * @param path 下载资源路径
	 * @param nComplete 完成状态
	 */
	public void updateDownloadComplete(String path, int nComplete)
	{
		// Sets downcomplete on every thread row of the path at once, not on a single thread.
		String sql = "update hx_lyreport set downcomplete=" + nComplete + " where downpath=" + sqlString(path);
		adapter.execSqlStatement(sql);
	}
	
	/**
	 * 更新新闻或者公告条目状态
	 * @param seq 新闻或公告编号
	 * @param title 资讯栏目
	 * @param flag 新闻或公告标识
	 */
	public void updateNewsFlag(String seq, String title, int flag)
	{
		StringBuffer updateSql = new StringBuffer();
		// Rows are matched by seq alone, so every row with that seq, in any part, gets the new
		// flag.
		updateSql.append("UPDATE hx_zixunlog SET flag = ").append(flag).append(" WHERE seq = ").append(sqlString(seq));
		searchDb.execSqlQuietly(updateSql.toString());
	}
	
	/**
	 * 更新登录用户的联系信息
	 * @param account 登录账号
	 * @param phoneNumber 手机号
	 * @param mail 邮箱
	 */
	public void updateAccountContact(String account, String phoneNumber, String mail)
	{
		// Calls saveLoginInfo on searchDb; requires openSearchDb first.
		searchDb.saveLoginInfo(account, phoneNumber, mail);
	}
	
	public void closeAdapter()
	{
		// Calls clearStockListSearch on the adapter.
		adapter.clearStockListSearch();
	}
	
	/**
	 * 删除指定路径的断点数据
	 * @param path
	 */
	public void deleteDownloadByPath(String path)
	{
		// Removes every thread row that saveDownloadThreads stored for that path.
		String deleteSql = "delete from hx_lyreport where downpath=" + sqlString(path);
		adapter.execSqlStatement(deleteSql);
	}
	
	/**
	 * 删除指定文件的断点数据
	 * @param fileName
	 */
	public void deleteDownloadByFile(String fileName)
	{
		// Removes every thread row stored under that file name, whatever its path.
		String sql = "delete from hx_lyreport where filename=" + sqlString(fileName);
		adapter.execSqlStatement(sql);
	}
	
	/**
	 * 获取某一文件的断点数据
	 * @param path 同步下载的链接
	 */
	public Map<Integer, Integer> getDownloadThreads(String path)
	{
		String sql = "select threadid, downlength from hx_lyreport where downpath=" + sqlString(path);
		Cursor cursor = adapter.query2(sql);
		Map<Integer, Integer> threads = new HashMap<Integer, Integer>();
		// Builds a map from threadid to downlength; if two rows share a thread id, the later row
		// overwrites the earlier, and no rows give an empty map.
		while(cursor.moveToNext())
		{
			threads.put(cursor.getInt(0), cursor.getInt(1));
		}
		closeCursor(cursor);
		return threads;
	}
	
	/**
	 * 获取下载完成的线程
	 * @param path
	 */
	public List<Integer> getDownloadComplete(String path)
	{
		String sql = "select downcomplete from hx_lyreport where downpath=" + sqlString(path);
		Cursor cursor = adapter.query2(sql);
		List<Integer> compList = new ArrayList<Integer>();
		// One entry per row, in query order, so a path saved with three threads gives three
		// values.
		while(cursor.moveToNext())
		{
			compList.add(cursor.getInt(0));
		}
		closeCursor(cursor);
		return compList;
	}
	
	/**
	 * 保存输入到表中
	 * @param tableName 数据表名称
	 * @param inputWrd 输入框内容
	 * @param code 类型
	 */
	public void saveInput(String tableName, String inputWrd, String code)
	{
		// Passes the arguments unchanged to saveTableSearch on searchDb.
		searchDb.saveTableSearch(tableName, inputWrd, code);
	}
	
	/**
	 * @param id id
	 * @param type 类型
	 * @param isCollected 是否收藏
	 */
	public void updateCollected(int id, int type, int isCollected)
	{
		// Passes the arguments unchanged to updateIsCollected on searchDb.
		searchDb.updateIsCollected(id, type, isCollected);
	}
	
	/**
	 * 查询登录用户的信息
	 * @return 数据游标
	 */
	public Cursor queryAllSearch()
	{
		// Returns the cursor from getRecentAccounts; the caller closes it.
		return searchDb.getRecentAccounts();
	}
	
	/**
	 * 更新stockList数据表
	 * @param stockCode 更新成功后在hx_version表中更新版本号的name
	 * @param column 要更新的字段名
	 * @param cValues 与column字段中的字段相对应
	 * @param versionId 更新时对应的版本号
	 * @param isAll 是否更新所有版本记录
	 * @param selection 查询条件
	 * @param sVaues 查询条件对应的值
	 */
	public void updateStockListColumns(String stockCode, String[] column, String[] cValues, int versionId, boolean isAll, String selection, String sVaues)
	{
		// Nothing happens unless both arrays are non-null, non-empty and the same length; two
		// columns with one value, for example, return at once.
		if(column == null || cValues == null || cValues.length == 0 || cValues.length != column.length)
			return;
		StringBuffer sb = new StringBuffer();
    	try
    	{
    		sb.append("UPDATE ").append("hx_stocklist").append(" SET ");
    		for(int i=0;i<cValues.length;i++)
    		{
    			// Column names and selection go into the SQL as given, and only values are
    			// escaped. Example: column {"name","pinyin"}, values {"X","Y"}, selection "code",
    			// value "Z" builds UPDATE hx_stocklist SET name='X',pinyin='Y'  WHERE code = 'Z'.
    			sb.append(column[i]).append("=").append(sqlString(cValues[i]));
    			if(i<column.length-1)
    				sb.append(",");
    		}
			sb.append("  WHERE ").append(selection).append(" = ").append(sqlString(sVaues));
			adapter.execSqlStatement(sb.toString());
		}
    	catch(Exception e)
    	{
    		// A failure here returns before updateVersion, so hx_version keeps its old value.
    		return;
    	}

		// isAll rewrites every version row; otherwise only the row named by stockCode changes.
		if(isAll)
			updateVersion("ALL", versionId);
		else
			updateVersion(stockCode, versionId);
	}
	
	/**
	 * 更新hx_Version数据表
	 * @param tableName 版本记录的name，为"ALL"时更新所有记录
	 * @param versionId 更新时对应的版本号
	 */
	private void updateVersion(String tableName, int versionId)
	{
		StringBuffer sb = new StringBuffer();
		// A tableName of "ALL" takes this branch even when it came from stockCode with isAll
		// false, so every row is updated then too.
		if ("ALL".equals(tableName))
		{
			// The version is written as a quoted string, and getVersion parses it back with
			// Integer.parseInt.
			sb.append("UPDATE hx_version SET version = \""+ versionId + "\"");
		}
		else
		{
			sb.append("UPDATE hx_version SET version = \""+ versionId + "\" WHERE name = " + sqlString(tableName));
		}
		adapter.execSqlStatement(sb.toString());
	}
	
	/**
	 * 按指定用户输入的信息检索帐号
	 * @param suffix 查询条件，一般是账号
	 * @return 数据游标
	 */
	public Cursor querySearchPattern(String suffix)
	{
		// Returns the cursor from getAccountsLike; the caller closes it.
		return searchDb.getAccountsLike(suffix);
	}

}
