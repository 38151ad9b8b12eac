/*
 * Defines the schema of the app's local SQLite database and lets Android's SQLiteOpenHelper create
 * it. Public string constants name the tables and columns so other code can build queries and
 * ContentValues with them. Private DDL strings built from those constants describe nine tables,
 * each with an autoincrementing XID key, an XTIMESTAP BIGINT column and otherwise only VARCHAR
 * columns. The framework calls onCreate for a new database file and onUpgrade when a version 1
 * file is opened under DB_VERSION 2, and both run the same nine create statements. Nothing here
 * alters a table that already exists.
 */
package com.dalvirix.moneylanding.helper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opening is lazy: no file is touched until getReadableDatabase or getWritableDatabase is first
 * called, and only then does the framework pick onCreate, onUpgrade or neither.
 */
public class DatabaseHelper1 extends SQLiteOpenHelper {

    /**
     * The database file name. Changing it makes the helper open or create a different file,
     * leaving the data in the old file unreachable through this class.
     */
    public static final String DB_NAME = "dbbnew";
    /**
     * SQLiteOpenHelper stores this number in the file. A new file gets onCreate, while a file
     * stored at 1 gets onUpgrade(db, 1, 2). Raising it to 3 calls onUpgrade with newversion 3, so
     * any new step must be added there for the stored versions it has to handle.
     */
    static final int DB_VERSION = 2;
    Context c;
    String [] HindiMonths= {"30-10-1940,1996","20-10-1941,1997","08-11-1942,1998","29-10-1943,1999","17-10-1944,2000","04-11-1945,2001","24-10-1946,2002","12-11-1947,2003","01-11-1948,2004","21-10-1949,2005","09-11-1950,2006","30-10-1951,2007","18-10-1952,2008","06-11-1953,2009","26-10-1954,2010","14-11-1955,2011","02-11-1956,2012","23-10-1957,2013","11-11-1958,2014","31-10-1959,2015","20-10-1960,2016","08-11-1961,2017","28-10-1962,2018","17-10-1963,2019","04-11-1964,2020","24-10-1965,2021","12-11-1966,2022","02-11-1967,2023","21-10-1968,2024","09-11-1969,2025","30-10-1970,2026","19-10-1971,2027","06-11-1972,2028","26-10-1973,2029","14-11-1974,2030","03-11-1975,2031","23-10-1976,2032","11-11-1977,2033","31-10-1978,2034","21-10-1979,2035","07-11-1980,2036","27-10-1981,2037","15-11-1982,2038","04-11-1983,2039","24-10-1984,2040","12-11-1985,2041","02-11-1986,2042","22-10-1987,2043","09-11-1988,2044","29-10-1989,2045","18-10-1990,2046","06-11-1991,2047","25-10-1992,2048","13-11-1993,2049","03-11-1994,2050","24-10-1995,2051","11-11-1996,2052","31-10-1997,2053","20-10-1998,2054","08-11-1999,2055","27-10-2000,2056","15-11-2001,2057","04-11-2002,2058","25-10-2003,2059","12-11-2004,2060","02-11-2005,2061","22-10-2006,2062","09-11-2007,2063","28-10-2008,2064","18-10-2009,2065","06-11-2010,2066","26-10-2011,2067","13-11-2012,2068","03-11-2013,2069","23-10-2014,2070","11-11-2015,2071","30-10-2016,2072","19-10-2017,2073","07-11-2018,2074","28-10-2019,2075","15-11-2020,2076","04-11-2021,2077","25-10-2022,2078","13-11-2023,2079","01-11-2024,2080","21-10-2025,2081","09-11-2026,2082","29-10-2027,2083","18-10-2028,2084","06-11-2029,2085","26-10-2030,2086","14-11-2031,2087","03-11-2032,2088","23-10-2033,2089","11-11-2034,2090","31-10-2035,2091","19-10-2036,2092","07-11-2037,2093","28-10-2038,2094","16-11-2039,2095","04-11-2040,2096","25-10-2041,2097","12-11-2042,2098","01-11-2043,2099","20-10-2044,2100","08-11-2045,2101","29-10-2046,2102","19-10-2047,2103","06-11-2048,2104","26-10-2049,2105","14-11-2050,2106","03-11-2051,2107","22-10-2052,2108","10-11-2053,2109","30-10-2054,2110","20-10-2055,2111","07-11-2056,2112","28-10-2057,2113","16-11-2058,2114","05-11-2059,2115","24-10-2060,2116","12-11-2061,2117","01-11-2062,2118","21-10-2063,2119","08-11-2064,2120","29-10-2065,2121","19-10-2066,2122","06-11-2067,2123","26-10-2068,2124","13-11-2069,2125","02-11-2070,2126","23-10-2071,2127","10-11-2072,2128","30-10-2073,2129","20-10-2074,2130","08-11-2075,2131","27-10-2076,2132","15-11-2077,2133","04-11-2078,2134","24-10-2079,2135","11-11-2080,2136","01-11-2081,2137","21-10-2082,2138","09-11-2083,2139","29-10-2084,2140","18-10-2085,2141","06-11-2086,2142","26-10-2087,2143","13-11-2088,2144","02-11-2089,2145","23-10-2090,2146","11-11-2091,2147","30-10-2092,2148","20-10-2093,2149","08-11-2094,2150","28-10-2095,2151","14-11-2096,2152","04-11-2097,2153","24-10-2098,2154","12-11-2099,2155","02-11-2100,2156","22-10-2101,2157","10-11-2102,2158","31-10-2103,2159","19-10-2104,2160","06-11-2105,2161","26-10-2106,2162","14-11-2107,2163","03-11-2108,2164","24-10-2109,2165","12-11-2110,2166","01-11-2111,2167","20-10-2112,2168","08-11-2113,2169","28-10-2114,2170","16-11-2115,2171","04-11-2116,2172","25-10-2117,2173","13-11-2118,2174","03-11-2119,2175","22-10-2120,2176","10-11-2121,2177","30-10-2122,2178","18-11-2123,2179","06-11-2124,2180","26-10-2125,2181","14-11-2126,2182","04-11-2127,2183","24-10-2128,2184","11-11-2129,2185","01-11-2130,2186","21-10-2131,2187","07-11-2132,2188","28-10-2133,2189","16-11-2134,2190","05-11-2135,2191","25-10-2136,2192","13-11-2137,2193","02-11-2138,2194","22-10-2139,2195","09-11-2140,2196","29-10-2141,2197","17-11-2142,2198","07-11-2143,2199","26-10-2144,2200","14-11-2145,2201","04-11-2146,2202","24-10-2147,2203","11-11-2148,2204","31-10-2149,2205","20-10-2150,2206","08-11-2151,2207","28-10-2152,2208","16-11-2153,2209","05-11-2154,2210","26-10-2155,2211","13-11-2156,2212","02-11-2157,2213","22-10-2158,2214","10-11-2159,2215"};

    public static final String TABLE_LOGIN_ACCOUNTS = "LoginAccounts";
    /**
     * Every table in this class uses the same XID string for its primary key, and several share
     * XNAME, XUSER, XACCOUNT and XTYPE. A query that joins two tables must therefore prefix these
     * columns with the table name.
     */
    public static final String LOGINACCOUNT_ID = "XID";
    public static final String LOGINACCOUNT_NAME = "XNAME";
    public static final String LOGINACCOUNT_PASSCODE = "XPASSCODE";
    public static final String LOGINACCOUNT_IMAGE = "XIMAGE";
    public static final String LOGINACCOUNT_ISBLOCKED = "XISB";
    public static final String LOGINACCOUNT_IS_DELETED = "XISDELETED";
    public static final String LOGINACCOUNT_ISADMIN = "XISADMIN";
    /**
     * One constant names the BIGINT XTIMESTAP column in all nine tables. Renaming it changes the
     * DDL of every table at once, but only for tables created after the change.
     */
    public static final String TIMESTAP = "XTIMESTAP" ;
    public static final String LOGINACCOUNT_RIGHTS = "XRIGHTS";

    /**
     * Constants for the AppTransections table. Its columns are filled by code elsewhere, so their
     * meaning is fixed there and not by this class.
     */
    public static final String TABLE_APPTRANSECTIONS = "AppTransections";
    public static final String APP_TRANSECTION_ID = "XID";
    public static final String APP_TRANSECTION_TIME = "XTIME";
    public static final String APP_TRANSECTION_BY = "XBY";
    public static final String APP_TRANSECTION_CHANGESTYPE = "XCHANGES";
    public static final String APP_TRANSECTION_FROMDATA = "XFROMDATA";
    public static final String APP_TRANSECTION_FROMROW = "XFROMROW";
    public static final String APP_TRANSECTION_FROMCOLUMN = "XFROMCOLUMN";
    public static final String APP_TRANSECTION_FROMOLDERVALUE = "XOLDVALUE";


    /**
     * SQLite does not enforce VARCHAR lengths, so values longer than the declared sizes are stored
     * whole. VARCHAR columns get TEXT affinity, so numbers written to them are kept as text and
     * sort as text in SQL unless cast.
     */
    private static final String CREATE_TABLE_LOGIN_ACCOUNT = "create table "+TABLE_LOGIN_ACCOUNTS + "(" +
            LOGINACCOUNT_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
            LOGINACCOUNT_NAME + " VARCHAR(200), " +
            LOGINACCOUNT_PASSCODE + " VARCHAR(10), " +
            LOGINACCOUNT_IMAGE + " VARCHAR(200), " +
            LOGINACCOUNT_ISBLOCKED + " VARCHAR(3), " +
            LOGINACCOUNT_IS_DELETED + " VARCHAR(3), " +
            LOGINACCOUNT_ISADMIN + " VARCHAR(3), " +
            TIMESTAP + " BIGINT , " +
            LOGINACCOUNT_RIGHTS + " VARCHAR(300) );";

    /**
     * XTIME is a VARCHAR column, while the shared XTIMESTAP column is BIGINT. An ORDER BY on XTIME
     * compares strings, not numbers.
     */
    private static final String CREATE_TABLE_APP_TRANSECTIONS = "create table "+TABLE_APPTRANSECTIONS + "(" +
            APP_TRANSECTION_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
            APP_TRANSECTION_TIME + " VARCHAR(200), " +
            APP_TRANSECTION_BY + " VARCHAR(200), " +
            APP_TRANSECTION_CHANGESTYPE + " VARCHAR(200), " +
            APP_TRANSECTION_FROMDATA + " VARCHAR(100), " +
            APP_TRANSECTION_FROMROW  + " VARCHAR(10), " +
            APP_TRANSECTION_FROMCOLUMN  + " VARCHAR(2000), " +
            TIMESTAP + " BIGINT , " +
            APP_TRANSECTION_FROMOLDERVALUE  + " VARCHAR(2000) );";

    /**
     * Constants for the Users table. XACNO and XMOB are declared VARCHAR(10), but, as noted above,
     * that size is not enforced.
     */
    public static final String TABLE_USERS = "Users";
    public static final String USERS_ID = "XID";
    public static final String USERS_ACNO = "XACNO";
    public static final String USERS_CAST = "XCAST";
    public static final String USERS_FNAME = "XFNAME";
    public static final String USERS_NAME = "XNAME";
    public static final String USERS_NOMINEE = "XNOMINEE";
    public static final String USERS_RWNOMINEE = "XRWNOMINEE";
    public static final String USERS_MOB = "XMOB";
    public static final String USERS_AADHAR = "XAADHAR";
    public static final String USERS_PHOTO = "XPHOTO";
    public static final String USERS_VILLAGE = "XVILLAGE";
    public static final String USERS_DIST = "XDIST";
    public static final String USERS_DATE = "XDATE";
    // Extra data: Hindi date and spare columns
    public static final String DATE_HINDI = "HINDIDATE";
    public static final String EXT1 = "XEXT1";
    public static final String EXT2 = "XEXT2";
    public static final String EXT3 = "XEXT3";
    public static final String EXT4 = "XEXT4";
    public static final String EXT5 = "XEXT5";

    /**
     * Constants for UsersTransections. XUSER, XACCOUNT and XFIRM are plain VARCHAR columns with no
     * foreign key, so keeping them consistent with rows in Users or Firms is up to the code that
     * writes them.
     */
    public static final String TABLE_USERS_TRANSECTIONS = "UsersTransections";
    public static final String USER_TRANSECTIONS_ID = "XID";
    public static final String USER_TRANSECTIONS_NAME = "XNAME";
    public static final String USER_TRANSECTIONS_NUM = "XNUM";
    public static final String USER_TRANSECTIONS_PHOTO = "XPHOTO";
    public static final String USER_TRANSECTIONS_TYPE = "XTYPE";
    public static final String USER_TRANSECTIONS_Weight = "XWeight";
    public static final String USER_TRANSECTIONS_Carat = "XCarat";
    public static final String USER_TRANSECTIONS_Percentege = "XPER";
    public static final String USER_TRANSECTIONS_USER = "XUSER";
    public static final String USER_TRANSECTIONS_ACCOUNT = "XACCOUNT";
    public static final String USER_TRANSECTIONS_FIRM = "XFIRM";
    public static final String USER_TRANSECTIONS_MONEY = "XMONEY";
    public static final String USER_TRANSECTIONS_DESC = "XDESC";
    public static final String USER_TRANSECTIONS_COUNTTS = "XCTS";
    public static final String USER_TRANSECTIONS_REMMONEY = "XREMMONEY";


    /**
     * Constants for UsersMoneyTransections. XTID is a VARCHAR(20) column that nothing in the
     * schema ties to the XID of another table, so deleting a referenced row leaves these rows in
     * place.
     */
    public static final String TABLE_USERS_MONEY_TRANSECTIONS = "UsersMoneyTransections";
    public static final String USER_MONEY_TRANSECTION_ID = "XID";
    public static final String USER_MONEY_TRANSECTION_TRANSECTION = "XTID";
    public static final String USER_MONEY_TRANSECTIONS_USER = "XUSER";
    public static final String USER_MONEY_TRANSECTIONS_FIRM = "XFIRM";
    public static final String USER_MONEY_TRANSECTIONS_ACCOUNT = "XACCOUNT";
    public static final String USER_MONEY_TRANSECTIONS_DISC = "XDISC";
    public static final String USER_MONEY_TRANSECTIONS_MONEY = "XMONEY";
    public static final String USER_MONEY_TRANSECTIONS_INT = "XINT";
    public static final String USER_MONEY_TRANSECTIONS_TYPE = "XTYPE";
    public static final String USER_MONEY_TRANSECTIONS_PaymentMethod = "XPayMet";
    /**
     * XTYPE values for UsersMoneyTransections. They are strings, so a query must compare XTYPE
     * with '1', '2' or '3' as text, the same way they are stored.
     */
    public static final String USER_MONEY_TRANSECTIONS_TYPE_TAKE = "1";
    public static final String USER_MONEY_TRANSECTIONS_TYPE_GIVE = "2";
    public static final String USER_MONEY_TRANSECTIONS_TYPE_INTREST  = "3";

    /**
     * Constants for UsersHistory, a table of type, message, account and user text columns plus the
     * shared timestamp.
     */
    public static final String TABLE_USERS_HISTORY = "UsersHistory";
    public static final String USER_HISTORY_ID = "XID";
    public static final String USER_HISTORY_TYPE = "XTYPE";
    public static final String USER_HISTORY_MESSAGE = "XMESSAGE";
    public static final String USER_HISTORY_ACCOUNT = "XACCOUNT";
    public static final String USER_HISTORY_USER = "XUSER";

    /**
     * Constants for Firms. XBALANCE is declared VARCHAR(20), so a balance is read back as a string
     * and must be parsed before doing arithmetic on it.
     */
    public static final String TABLE_FIRMS = "Firms";
    public static final String FIRM_ID = "XID";
    public static final String FIRM_NAME = "XNAME";
    public static final String FIRM_BALANCE = "XBALANCE";
    public static final String FIRM_IS_DELETED = "XISDELETED";
    public static final String FIRM_DESC = "XDESC";

    /**
     * Constants for Banks, with the same balance-as-text and XISDELETED layout as Firms plus an
     * XACNO column.
     */
    public static final String TABLE_BANKS = "Banks";
    public static final String BANK_ID = "XID";
    public static final String BANK_NAME = "XNAME";
    public static final String BANK_ACNO = "XACNO";
    public static final String BANK_BALANCE = "XBALANCE";
    public static final String BANK_IS_DELETED = "XISDELETED";
    public static final String BANK_DESC = "XDESC";


    /**
     * Constants for Firms_History. XFROM and XTO are free text, and XTYPE holds one of the type
     * codes below. Nothing in the schema checks that a stored code is one of them.
     */
    public static final String TABLE_FIRMS_HISTORY = "Firms_History";
    public static final String FIRM_HISTORY_ID = "XID";
    public static final String FIRM_HISTORY_FROM= "XFROM";
    public static final String FIRM_HISTORY_TO = "XTO";
    public static final String FIRM_HISTORY_TYPE = "XTYPE";
    public static final String FIRM_HISTORY_VALUE = "XVALUE";
    public static final String FIRM_HISTORY_TYPE_FCB = "FCB"; //Firm Credit To Bank
    public static final String FIRM_HISTORY_TYPE_BCB  = "BCB"; //Bank Credit To Bank


    /**
     * Two-letter codes for XTYPE. Code that filters by direction must match these exact strings,
     * for example 'FU' versus 'UF' for the two directions between a firm and a user.
     */
    public static final String FIRM_HISTORY_TYPE_F_TO_U = "FU"; //Firm To User
    public static final String FIRM_HISTORY_TYPE_U_TO_F = "UF"; //User To Firm
    public static final String FIRM_HISTORY_TYPE_U_TO_B = "UB"; //User To Bank
    public static final String FIRM_HISTORY_TYPE_B_TO_U = "BU"; //Bank To User

    public static final String FIRM_HISTORY_TYPE_F_AND_F = "FF"; //Firm To Firm
    public static final String FIRM_HISTORY_TYPE_B_AND_B = "BB"; //Bank To Bank

    public static final String FIRM_HISTORY_TYPE_B_AND_Extra_Expence = "BE"; //Bank And Extra Expence
    public static final String FIRM_HISTORY_TYPE_F_AND_Extra_Expence = "FE"; //Firm And Extra Expence

    /**
     * The commas in this string sit at the start of the later fragments, so XDATE's fragment ends
     * with a space and the next begins " ,". The result reads "XDATE VARCHAR(200)  ,XTIMESTAP
     * BIGINT , HINDIDATE VARCHAR(200) ,XEXT1 VARCHAR(2000) ..." and ends with " );". Adding a
     * column means keeping that separator pattern.
     */
    private static final String CREATE_TABLE_USERS = "create table "+TABLE_USERS + "(" +
            USERS_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
            USERS_ACNO + " VARCHAR(10), " +
            USERS_CAST  + " VARCHAR(200), " +
            USERS_FNAME + " VARCHAR(200), " +
            USERS_NAME + " VARCHAR(200), " +
            USERS_NOMINEE  + " VARCHAR(200), " +
            USERS_RWNOMINEE + " VARCHAR(200), " +
            USERS_MOB + " VARCHAR(10), " +
            USERS_AADHAR + " VARCHAR(200), " +
            USERS_PHOTO + " VARCHAR(200), " +
            USERS_VILLAGE + " VARCHAR(200), " +
            USERS_DIST  + " VARCHAR(200), " +
            USERS_DATE  + " VARCHAR(200) " +
            " ,"+TIMESTAP + " BIGINT , " +
            DATE_HINDI + " VARCHAR(200)" +
            " ,"+EXT1 + " VARCHAR(2000)" +
            " ,"+EXT2 + " VARCHAR(2000)" +
            " ,"+EXT3 + " VARCHAR(2000)" +
            " ,"+EXT4 + " VARCHAR(2000)" +
            " ,"+EXT5 + " VARCHAR(2000) );";

    /**
     * XNUM is declared before XNAME here, the opposite of the constant order. Code that reads a
     * Cursor by position instead of through getColumnIndex must follow this DDL order.
     */
    private static final String CREATE_TABLE_USERS_TRANSECTIONS = "create table "+TABLE_USERS_TRANSECTIONS + "(" +
            USER_TRANSECTIONS_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
            USER_TRANSECTIONS_NUM + " VARCHAR(200), " +
            USER_TRANSECTIONS_NAME + " VARCHAR(200), " +
            USER_TRANSECTIONS_PHOTO + " VARCHAR(200), " +
            USER_TRANSECTIONS_TYPE + " VARCHAR(200), " +
            USER_TRANSECTIONS_Weight + " VARCHAR(20), " +
            USER_TRANSECTIONS_Carat + " VARCHAR(20), " +
            USER_TRANSECTIONS_Percentege + " VARCHAR(10), " +
            USER_TRANSECTIONS_USER + " VARCHAR(200), " +
            USER_TRANSECTIONS_ACCOUNT + " VARCHAR(200), " +
            USER_TRANSECTIONS_FIRM + " VARCHAR(200), " +
            USER_TRANSECTIONS_MONEY + " VARCHAR(200), " +
            USER_TRANSECTIONS_DESC + " VARCHAR(2000), " +
            USER_TRANSECTIONS_COUNTTS + " VARCHAR(200)" +
            " ," + USER_TRANSECTIONS_REMMONEY + " VARCHAR(200)" +
            " ," + TIMESTAP + " BIGINT " +
            " ,"+DATE_HINDI + " VARCHAR(200)" +
            " ,"+EXT1 + " VARCHAR(2000)" +
            " ,"+EXT2 + " VARCHAR(2000)" +
            " ,"+EXT3 + " VARCHAR(2000)" +
            " ,"+EXT4 + " VARCHAR(2000)" +
            " ,"+EXT5 + " VARCHAR(2000) );";

    /**
     * XTIMESTAP is followed by " , " and XPayMet has no leading comma, unlike the neighbouring
     * fragments. Any edit around these two columns must keep exactly one comma between them.
     */
    private static final String CREATE_TABLE_USERS_MONEY_TRANSECTIONS = "create table "+TABLE_USERS_MONEY_TRANSECTIONS + "(" +
            USER_MONEY_TRANSECTION_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
            USER_MONEY_TRANSECTION_TRANSECTION + " VARCHAR(20), " +
            USER_MONEY_TRANSECTIONS_USER + " VARCHAR(200), " +
            USER_MONEY_TRANSECTIONS_FIRM + " VARCHAR(200), " +
            USER_MONEY_TRANSECTIONS_ACCOUNT + " VARCHAR(200), " +
            USER_MONEY_TRANSECTIONS_DISC + " VARCHAR(200), " +
            USER_MONEY_TRANSECTIONS_MONEY + " VARCHAR(200)" +
            " ," + USER_MONEY_TRANSECTIONS_INT + " VARCHAR(200)" +
            " ,"+USER_MONEY_TRANSECTIONS_TYPE + " VARCHAR(20)" +
            " ,"+TIMESTAP + " BIGINT , " +
            USER_MONEY_TRANSECTIONS_PaymentMethod + " VARCHAR(10)" +
            " ,"+DATE_HINDI + " VARCHAR(200)" +
            " ,"+EXT1 + " VARCHAR(2000)" +
            " ,"+EXT2 + " VARCHAR(2000)" +
            " ,"+EXT3 + " VARCHAR(2000)" +
            " ,"+EXT4 + " VARCHAR(2000)" +
            " ,"+EXT5 + " VARCHAR(2000) );";

    /**
     * UsersHistory has no HINDIDATE or XEXT columns, so the extra-data constants cannot be used in
     * queries against this table.
     */
    private static final String CREATE_TABLE_USERS_HISTORY = "create table "+TABLE_USERS_HISTORY + "(" +
            USER_HISTORY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
            USER_HISTORY_TYPE + " VARCHAR(200), " +
            USER_HISTORY_MESSAGE + " VARCHAR(200), " +
            USER_HISTORY_ACCOUNT + " VARCHAR(200), " +
            TIMESTAP + " BIGINT , " +
            USER_HISTORY_USER + " VARCHAR(200));";

    /**
     * Firms and Banks share the same column names for name, balance, description and deletion
     * flag. A query written for one table works on the other once the table name is changed.
     */
    private static final String CREATE_TABLE_FIRMS = "create table "+ TABLE_FIRMS + "(" +
            FIRM_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
            FIRM_NAME + " VARCHAR(200), " +
            FIRM_BALANCE + " VARCHAR(20), " +
            TIMESTAP + " BIGINT , " +
            FIRM_DESC + " VARCHAR(1000) , " +
            FIRM_IS_DELETED + " VARCHAR(3) );";

    /**
     * Banks differs from Firms only by the added XACNO column.
     */
    private static final String CREATE_TABLE_BANKS = "create table "+TABLE_BANKS + "(" +
            BANK_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
            BANK_NAME + " VARCHAR(200), " +
            BANK_ACNO + " VARCHAR(200), " +
            BANK_BALANCE + " VARCHAR(20), " +
            TIMESTAP + " BIGINT , " +
            BANK_DESC + " VARCHAR(1000) , " +
            BANK_IS_DELETED + " VARCHAR(3) );";

    /**
     * Firms_History stores XVALUE as VARCHAR(200), so totals over it in SQL need a CAST to get
     * numeric addition.
     */
    private static final String CREATE_TABLE_FIRMS_HISTORY = "create table "+TABLE_FIRMS_HISTORY + "(" +
            FIRM_HISTORY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
            FIRM_HISTORY_FROM + " VARCHAR(200), " +
            FIRM_HISTORY_TO + " VARCHAR(200), " +
            FIRM_HISTORY_TYPE + " VARCHAR(200), " +
            TIMESTAP + " BIGINT , " +
            FIRM_HISTORY_VALUE + " VARCHAR(200));";



    /**
     * Keeps the given Context in c and passes the fixed name and version to SQLiteOpenHelper. No
     * database work happens in the constructor.
     */
    public DatabaseHelper1(Context context) {
        // Passing a null CursorFactory makes queries return the framework's default cursor type.
        super(context, DB_NAME, null, DB_VERSION);
        this.c=context;
    }

    /**
     * SQLiteOpenHelper calls this only when the file has no stored version and runs it inside a
     * transaction, so if any statement throws, the file is left without these tables.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // The tables declare no foreign keys, so the order of these nine statements has no effect
        // on the result.
        db.execSQL(CREATE_TABLE_LOGIN_ACCOUNT);
        db.execSQL(CREATE_TABLE_APP_TRANSECTIONS);
        db.execSQL(CREATE_TABLE_USERS);
        db.execSQL(CREATE_TABLE_USERS_TRANSECTIONS);
        db.execSQL(CREATE_TABLE_USERS_MONEY_TRANSECTIONS);
        db.execSQL(CREATE_TABLE_USERS_HISTORY);
        db.execSQL(CREATE_TABLE_FIRMS);
        db.execSQL(CREATE_TABLE_BANKS);
        db.execSQL(CREATE_TABLE_FIRMS_HISTORY);
    }

    /**
     * Called inside a transaction when the stored version is lower than DB_VERSION. With
     * DB_VERSION at 2, the only arguments it can receive are oldversion 1 and newversion 2.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldversion, int newversion) {
        // Only a file at version 1 gets work here. Any other stored version below newversion would
        // pass through unchanged and still be stamped with the new version.
        if(oldversion==1)
        {
            // These are plain create table statements without IF NOT EXISTS, so the version 1 file
            // must contain none of the nine tables. Otherwise execSQL throws, the upgrade
            // transaction rolls back and the file stays at version 1.
            db.execSQL(CREATE_TABLE_LOGIN_ACCOUNT);
            db.execSQL(CREATE_TABLE_APP_TRANSECTIONS);
            db.execSQL(CREATE_TABLE_USERS);
            db.execSQL(CREATE_TABLE_USERS_TRANSECTIONS);
            db.execSQL(CREATE_TABLE_USERS_MONEY_TRANSECTIONS);
            db.execSQL(CREATE_TABLE_USERS_HISTORY);
            db.execSQL(CREATE_TABLE_FIRMS);
            db.execSQL(CREATE_TABLE_BANKS);
            db.execSQL(CREATE_TABLE_FIRMS_HISTORY);
        }

    }
}
