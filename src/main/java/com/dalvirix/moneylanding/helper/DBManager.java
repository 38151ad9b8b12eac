/*
 * Stores and updates records of money given against items, in one SQLite database: customers,
 * login accounts, firms, banks, items and the money rows posted on them. open() must run before
 * any other method, because it creates the helper and the shared database handle that every query,
 * insert and update here uses. Posting goes from Add_User_Transections to Add_TXN to
 * Add_Simple_User_Money_transection, then updates the item totals, a firm or bank balance, and
 * Firms_History. The delete methods run the Restore_* methods first so those can still read the
 * rows they undo. Amounts are stored as text and read back with Integer.parseInt, so text that is
 * not an integer throws NumberFormatException.
 */
package com.dalvirix.moneylanding.helper;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;

import com.dalvirix.moneylanding.R;
import com.dalvirix.moneylanding.Utils.Comman;

import java.util.ArrayList;

/**
 * Callers create one per Context, call open(), use it, then close(). The public database field
 * lets callers run their own statements on the same handle.
 */
public class DBManager {

	/**
	 * Set by open(); close() dereferences it, so calling close() before open() throws
	 * NullPointerException.
	 */
	private DatabaseHelper1 dbHelper;
    private Context context;
    /**
     * Writable handle from open(), and null until then; every method below uses it directly.
     */
    public SQLiteDatabase database;
    
    
    public DBManager(Context c) {
        context = c;
    }
    
    /**
     * Builds a new helper and handle on each call and stores them in the fields. Returns this so
     * calls can chain, as in new DBManager(c).open().
     */
    public DBManager open() throws SQLException {
        dbHelper = new DatabaseHelper1(context);
        database = dbHelper.getWritableDatabase();
        return this;
    }

    public void close() 
    {
        dbHelper.close();
    }
    /**
     * New accounts start with XISB and XISDELETED as DATA_NO, so FETCH_ACCOUNTS lists them at
     * once. IsAdmin is unboxed, so a null Boolean throws NullPointerException.
     */
    public void AddLoginAccount(String Name ,String Image, String Passcode,Boolean IsAdmin,String rights)
    {
    	ContentValues contentValue = new ContentValues();
     	contentValue.put("XNAME", Name);
     	contentValue.put("XPASSCODE",Passcode);
     	contentValue.put("XIMAGE",Image);
      	contentValue.put("XISB", Comman.DATA_NO);
     	contentValue.put("XISDELETED", Comman.DATA_NO);
      	contentValue.put("XISADMIN",IsAdmin?Comman.DATA_YES:Comman.DATA_NO);
      	contentValue.put("XRIGHTS",rights);
        contentValue.put("XTIMESTAP",DateTools.GetTimestap());
     	database.insert("LoginAccounts", null, contentValue); 
    }
  
    /**
     * Date is text in DateTools.Default_Date_Format. It is stored as a timestamp in XDATE and as
     * HINDIDATE, while XTIMESTAP records the moment of insertion.
     */
    public String  AddUser(String ACNO,String Cast,String Fname, String Name,String Nominee,String RWNominee,String Mob,String Aadhar,String Photo,String Village,String Dist,String Date)
    {
    	ContentValues contentValue = new ContentValues();
     	contentValue.put("XACNO", ACNO);
     	contentValue.put("XCAST",Cast);
      	contentValue.put("XFNAME",Fname);
       	contentValue.put("XNAME",Name);
     	contentValue.put("XNOMINEE",Nominee);
     	contentValue.put("XRWNOMINEE",RWNominee);
      	contentValue.put("XMOB",Mob);
       	contentValue.put("XAADHAR",Aadhar);
        contentValue.put("XVILLAGE",Village);
      	contentValue.put("XDIST",Dist);
      	contentValue.put("XPHOTO",Photo);
     	contentValue.put("XDATE",DateTools.GetTimestap(DateTools.Stringtodate(Date,DateTools.Default_Date_Format)));
     	contentValue.put("XTIMESTAP",DateTools.GetTimestap());
     	contentValue.put("HINDIDATE",DateTools.GetHindiYear(Date));
     	database.insert("Users", null, contentValue); 
     	// The new XID is found by name: the highest XID among Users rows with this XNAME. That is
     	// the row just inserted when the insert succeeds; with no row of that name the result is
     	// null.
     	return getvalue("Users", "XNAME", Name, "XID", "XID DESC","1");
    }
    /**
     * Creates an item row with zero totals, then posts the opening amount as a GIVE money row
     * through Add_TXN. That call raises the item totals and takes the money out of the firm or
     * bank.
     */
    public String  Add_User_Transections(String ItemNum,String Photo,String Name, String Type,String Weight,String Carat,String Perecentage,String StartDate,String Amount,String user,String account,String Firm,String Desc,String Payment_Method)
    {
    	// A null or empty Amount becomes "0", so parseInt in Add_TXN does not throw on it.
    	if(Amount==null || Amount.isEmpty() || Amount.length()<1) Amount = "0";
    	ContentValues contentValue = new ContentValues();
    	contentValue.put("XPHOTO",Photo);
     	contentValue.put("XNAME", Name);
      	contentValue.put("XNUM",ItemNum);
        contentValue.put("XTYPE",Type);
       	contentValue.put("XWeight",Weight);
        contentValue.put("XCarat",Carat);
      	contentValue.put("XPER",Perecentage);
      	// XMONEY and XREMMONEY start at "0" and Add_TXN sets them. For example, Amount "5000"
      	// leaves XMONEY at 0 + 5000 and XREMMONEY at "5000".
      	contentValue.put("XMONEY","0");
       	contentValue.put("XUSER",user);
     	contentValue.put("XACCOUNT",account);
     	contentValue.put("XFIRM",Firm);
      	contentValue.put("XDESC",Desc);
      	contentValue.put("XCTS",DateTools.str_to_ts_def(StartDate));
       	contentValue.put("XREMMONEY","0");
        contentValue.put("XTIMESTAP",DateTools.str_to_ts_def(StartDate));
        contentValue.put("HINDIDATE",DateTools.GetHindiYear(StartDate));
     	database.insert("UsersTransections", null, contentValue); 
        // As in AddUser, the item XID is read as the highest XID with this XNAME. It must be read
        // before another item of the same name is inserted.
        String TXID = getvalue("UsersTransections", "XNAME", Name, "XID", "XID DESC","1");
        // Argument mapping: MONEY, INT1 and RM1 are Amount, while M1 and DISC are "0". The money
        // row therefore stores XMONEY "0" and XINT equal to the amount.
        Add_TXN(TXID,user,account,Firm,StartDate,Amount,"0",Amount,"0",Amount,DatabaseHelper1.USER_MONEY_TRANSECTIONS_TYPE_GIVE,Payment_Method);
        return TXID;
    }

    /**
     * Writes one UsersMoneyTransections row. TID is the item XID, and TYPE must not be null
     * because equals is called on it.
     */
    public void Add_Simple_User_Money_transection( String TID, String AC , String User, String Firm, String DATE, String MONEY1, String INT1,String DISC,String TYPE,String Payment_Method)
    {
    	ContentValues contentValue = new ContentValues();
     	contentValue.put("XTID", TID);
     	contentValue.put("XACCOUNT", AC);
     	contentValue.put("XUSER",User);
      	contentValue.put("XFIRM",Firm);
      	contentValue.put("XMONEY",MONEY1);
      	contentValue.put("XINT", INT1);
    	contentValue.put("XDISC", DISC);
    	contentValue.put("XTYPE", TYPE);
        contentValue.put("XPayMet", Payment_Method);
  		// Interest rows keep DATE as given, in "start@end" form, and take HINDIDATE from the part
  		// after "@". A DATE with no "@" makes split(...)[1] throw ArrayIndexOutOfBoundsException.
  		// Other types convert DATE with str_to_ts_def.
  		contentValue.put("XTIMESTAP",TYPE.equals(DatabaseHelper1.USER_MONEY_TRANSECTIONS_TYPE_INTREST)?DATE: DateTools.str_to_ts_def(DATE));
        contentValue.put("HINDIDATE",TYPE.equals(DatabaseHelper1.USER_MONEY_TRANSECTIONS_TYPE_INTREST)? DateTools.GetHindiYear(DATE.split("@")[1]) : DateTools.GetHindiYear(DATE));
     	database.insert("UsersMoneyTransections", null, contentValue);
    }
    /**
     * Posts one money movement. It logs the row, updates the item, moves a balance and appends a
     * Firms_History entry. FIRMID is a Firms XID for cash and a Banks XID for any other method.
     */
    public void Add_TXN( String TXID,String UID,String ACID,String FIRMID,String DATE,String MONEY,String M1,String INT1,String DISC,String RM1,String TYPE,String Pay_Method)
    {
        // The money row is inserted first. The callee takes the account before the user, so ACID
        // and UID swap places here.
        Add_Simple_User_Money_transection( TXID,ACID,UID,FIRMID,DATE,M1,INT1,DISC,TYPE,Pay_Method);
    				// MONEY is the amount used for the balance and the history entry, and it must
    				// parse as an int.
    				int iAddMoney =  Integer.parseInt(MONEY); 
    				ContentValues contentValues = new ContentValues();
    				contentValues.put("XCTS",DateTools.str_to_ts_def(DATE)); 
    				// RM1 is written as the item's new remaining amount exactly as passed; this
    				// method does not compute it.
    				contentValues.put("XREMMONEY",RM1);
    				// Only GIVE raises the item's XMONEY: an old "5000" plus MONEY "2000" stores
    				// 7000. Other types leave XMONEY as it was.
    				if(TYPE.equals(DatabaseHelper1.USER_MONEY_TRANSECTIONS_TYPE_GIVE))
    				{
    					String SXOldMoney= getvalue("UsersTransections", "XID", TXID, "XMONEY");
    					contentValues.put("XMONEY",Integer.parseInt(SXOldMoney)+Integer.parseInt(MONEY));
    				}
    				String wherecondition = "XID = ? ";
    				String[] whereArgs = new String[1];
    			  	whereArgs[0]=TXID;
    			  	database.update("UsersTransections", contentValues, wherecondition, whereArgs);
    			  	
    			  	// Cash uses the Firms row; any other method uses the Banks row with the same
    			  	// id. GIVE subtracts MONEY and every other type adds it: a balance of 10000
    			  	// becomes 8000 on GIVE 2000, or 10500 on TAKE 500.
    			  	if(Pay_Method.equals(Comman.Payment_Method_Type_Cash))
    			  	{
    			  		// getvalue returns null when no row has this XID, and parseInt then
    			  		// throws. The same holds for the Banks branch.
    			  		String SXFirmOldBalance= getvalue("Firms", "XID", FIRMID, "XBALANCE");
    			  		int FirmOldBalance = Integer.parseInt(SXFirmOldBalance);
    				  	int NewFirmBalance =FirmOldBalance+(iAddMoney);
    				  	if(TYPE.equals(DatabaseHelper1.USER_MONEY_TRANSECTIONS_TYPE_GIVE)) NewFirmBalance =FirmOldBalance-(iAddMoney);
    				  	ContentValues contentValues1 = new ContentValues();
    				  	contentValues1.put("XBALANCE",NewFirmBalance);
    				  	wherecondition = "XID = ? ";
    				  	whereArgs = new String[1];
    			  		whereArgs[0]=FIRMID;
    			  		database.update("Firms", contentValues1, wherecondition, whereArgs);
    			  		
    			  	}else
    			  	{
    			  		String SXBankOldBalance= getvalue("Banks", "XID", FIRMID, "XBALANCE");
    			  		int BankOldBalance = Integer.parseInt(SXBankOldBalance);
    				  	int NewBankBalance =BankOldBalance+(iAddMoney);
    				  	if(TYPE.equals(DatabaseHelper1.USER_MONEY_TRANSECTIONS_TYPE_GIVE)) NewBankBalance =BankOldBalance-(iAddMoney);
    				  	ContentValues contentValues1 = new ContentValues();
    				  	contentValues1.put("XBALANCE",NewBankBalance);
    				  	wherecondition = "XID = ? ";
    				  	whereArgs = new String[1];
    			  		whereArgs[0]=FIRMID;
    			  		database.update("Banks", contentValues1, wherecondition, whereArgs);
    			  	}
    			  	
    		  	// Direction follows TYPE. GIVE records FIRMID to UID with "FU" for cash or "BU"
    		  	// otherwise; other types record UID to FIRMID with "UF" or "UB". The value is
    		  	// MONEY.
    		  	Add_Firms_History(TYPE.equals(DatabaseHelper1.USER_MONEY_TRANSECTIONS_TYPE_GIVE)?FIRMID:UID,
    		  						TYPE.equals(DatabaseHelper1.USER_MONEY_TRANSECTIONS_TYPE_GIVE)?UID:FIRMID,
    		  						DATE,
    		  						TYPE.equals(DatabaseHelper1.USER_MONEY_TRANSECTIONS_TYPE_GIVE)?Pay_Method.equals(Comman.Payment_Method_Type_Cash)?"FU":"BU":Pay_Method.equals(Comman.Payment_Method_Type_Cash)?"UF":"UB",MONEY);
    }
    /**
     * Appends one history line stamped with the current time.
     */
    public void Add_Users_History(String Type,String Msg,String Account,String Users)
    {
    	ContentValues contentValue = new ContentValues();
     	contentValue.put("XTYPE", Type);
     	contentValue.put("XMESSAGE", Msg);
     	contentValue.put("XACCOUNT",Account);
      	contentValue.put("XUSER",Users);
    	contentValue.put("XTIMESTAP",DateTools.GetTimestap());
     	database.insert("UsersHistory", null, contentValue);
     	
    }
    /**
     * Updates one column. WC is a column name, or a column plus " LIKE": "XNAME" becomes "XNAME =
     * ? " and "XNAME LIKE" becomes "XNAME LIKE ? ". Returns the number of rows updated.
     */
    public int UpdateDirect(String TableName,String UpdateColumn, String Value,String WC,String WA)
    {
    	ContentValues contentValues = new ContentValues();
    	contentValues.put(UpdateColumn, Value);
		String wherecondition = null;
		String[] whereArgs = null;
		
		// If WC or WA is null no WHERE clause is built, and every row of the table is updated.
		if(WC!=null && WA!=null)
		{
			wherecondition = WC+" = ? ";
			whereArgs = new String[1];
			whereArgs[0]=WA;
			if(WC.contains(" LIKE"))
				wherecondition = WC+" ? ";
		}
		
    	return UpdateDirect(TableName,contentValues,wherecondition,whereArgs);
    	
    }
    /**
     * Same clause building as the form above, but it writes every column in contentValues.
     */
    public int UpdateDirect(String TableName,ContentValues contentValues,String WC,String WA)
    {
		String wherecondition = null;
		String[] whereArgs = null;
		
		if(WC!=null && WA!=null)
		{
			wherecondition = WC+" = ? ";
			whereArgs = new String[1];
			whereArgs[0]=WA;
			if(WC.contains(" LIKE"))
				wherecondition = WC+" ? ";
		}
		
    	return UpdateDirect(TableName,contentValues,wherecondition,whereArgs);
    }
    /**
     * Passes straight to SQLiteDatabase.update; WC may hold several placeholders, one for each
     * whereArgs entry.
     */
    public int UpdateDirect(String Tablename,ContentValues values,String WC,String[] whereArgs)
    {
    	return database.update(Tablename, values, WC, whereArgs);
    }
    /**
     * Balance is stored as given. Add_TXN and the Restore methods later parse it with parseInt, so
     * it must be integer text.
     */
    public void Add_Firm(String Name ,String Balance, String Desc)
    {
    	ContentValues contentValue = new ContentValues();
     	contentValue.put("XNAME", Name);
     	contentValue.put("XBALANCE", Balance);
     	contentValue.put("XDESC", Desc);
    	contentValue.put("XTIMESTAP",DateTools.GetTimestap());
    	contentValue.put("XISDELETED", Comman.DATA_NO);
     	database.insert("Firms", null, contentValue); 
    }
    /**
     * Banks rows hold balances for non-cash payments. Their XID is what Add_TXN receives as FIRMID
     * when the method is not cash.
     */
    public void Add_Bank(String Name ,String ACNO ,String Balance, String Desc)
    {
    	ContentValues contentValue = new ContentValues();
     	contentValue.put("XNAME", Name);
     	contentValue.put("XACNO", ACNO);
     	contentValue.put("XBALANCE", Balance);
     	contentValue.put("XDESC", Desc);
    	contentValue.put("XTIMESTAP",DateTools.GetTimestap());
    	contentValue.put("XISDELETED", Comman.DATA_NO);
     	database.insert("Banks", null, contentValue); 
    }
    /**
     * From and To are XIDs chosen in Add_TXN, and Type is one of the two-letter codes set there.
     * XTIMESTAP is the time of insertion.
     */
    public void Add_Firms_History(String From , String To , String Date , String Type , String Value )
    {
    	ContentValues contentValue = new ContentValues();
     	contentValue.put("XFROM", From);
     	contentValue.put("XTO",To);
     	contentValue.put("XTYPE",Type);
     	contentValue.put("XVALUE", Value);
    	contentValue.put("XTIMESTAP",DateTools.GetTimestap());
     	database.insert("Firms_History", null, contentValue); 
    }
    /**
     * The cursor is left on its first row when there is one. On an empty table moveToFirst returns
     * false, so callers must check getCount before reading, and they must close the cursor
     * themselves.
     */
    public Cursor FETCH_USERS()
    {
    	String[] columns = new String[] { "XID", "XNAME", "XDATE" };
    	Cursor cursor=database.query("Users", columns, null, null, null, null, null, null);
    	if (cursor != null) {
    		cursor.moveToFirst();
    		}
    	return cursor;
    }
    /**
     * Lists only accounts whose XISDELETED is DATA_NO. Deleting an account sets that flag; the row
     * stays.
     */
    public Cursor FETCH_ACCOUNTS()
    {
     	String[] columns = new String[] { "XID", "XNAME","XIMAGE", "XPASSCODE","XRIGHTS","XISADMIN","XISB" };
     	String wherecondition = "XISDELETED = ? ";
    	String[] Args = new String[] {Comman.DATA_NO};
    	Cursor cursor=database.query("LoginAccounts", columns, wherecondition, Args, null, null, null, null);
    	if (cursor != null) {
    		cursor.moveToFirst();
    		}
    	return cursor;
    }
    
    
    /**
     * Looks up by XID without the XISDELETED filter, so a deleted account is still returned, with
     * that column included.
     */
    public Cursor FETCH_ACCOUNT(String ID)
    {
     	String[] columns = new String[] { "XID", "XNAME","XIMAGE", "XPASSCODE","XRIGHTS","XISADMIN","XISB","XISDELETED" };
    	String[] Args = new String[] {""+ID};
     	String wherecondition = "XID = ? ";
    	Cursor cursor=getvaluewithcursor("LoginAccounts", wherecondition, Args, columns);
    	return cursor;
    }
    /**
     * Turns a column of text dates into timestamps. It reads each row's id and value, converts the
     * value with str_to_ts_def, and updates by UniqueID. Rows sharing an id all receive the value
     * written last.
     */
    public void ConvertColumnToTimestap(String TableName,String UniqueID, String ConvertColumn)
    {
    	String[] columns = new String[] { UniqueID, ConvertColumn };
    	Cursor cursor=database.query(TableName, columns, null, null, null, null, null, null);
    	if (cursor != null) {
    		cursor.moveToFirst();
    		do{
    		String ID = cursor.getString(0);
    		String TS = DateTools.str_to_ts_def(cursor.getString(1));
    		UpdateDirect(TableName, ConvertColumn, TS, UniqueID, ID);
    		}while(cursor.moveToNext());
    	}
    }
    
    /**
     * Short form with no grouping, ordering or limit. The cursor is moved to its first row only
     * when it has rows; otherwise the caller must check getCount.
     */
    public Cursor getvaluewithcursor(String tablename,String wherecondition,String[] whereArgs,String[] columns) {
         
		return getvaluewithcursor(tablename, wherecondition, whereArgs, columns, null, null, null, null);
		 
	 }
   
  
    /**
     * Copies the list, in order, into the String[] that query needs; a null list means no
     * arguments. The parameters are printed to standard output before the query runs.
     */
    public Cursor getvaluewithcursor_AL(String tablename,String wherecondition,ArrayList<String> X_whereArgs,String[] columns,String GroupBy,String Having,String OrderBy,String Limit) {
    	System.out.println("tablename = "+tablename);
    	System.out.println("wherecondition = "+wherecondition);
    	System.out.println("X_whereArgs = "+X_whereArgs);
    	System.out.println("GroupBy = "+GroupBy);
    	System.out.println("Having = "+Having);
    	System.out.println("Limit = "+Limit);
    	String[] whereArgs = null;
    	Cursor cursor;	
    	if(X_whereArgs !=null){ 
    		whereArgs = new String[X_whereArgs.size()];
	       	int i = 0;
	      	 for(String arg: X_whereArgs)
	       	{
	       		whereArgs[i] = arg;
	       		i++;
	       	}
     	}
          cursor=database.query(tablename, columns, wherecondition, whereArgs, GroupBy, Having, OrderBy, Limit);
          if(cursor!=null && cursor.getCount()>0)
          	cursor.moveToFirst();
  
          return cursor; 
	}
  
    public Cursor getvaluewithcursor(String tablename,String wherecondition,String[] whereArgs,String[] columns,String GroupBy,String Having,String OrderBy,String Limit) {
   
	  Cursor cursor;	
          
	          cursor=database.query(tablename, columns, wherecondition, whereArgs, GroupBy, Having, OrderBy, Limit);
	          if(cursor!=null && cursor.getCount()>0)
	          	cursor.moveToFirst();
  
		return cursor; 
	}
  
  /**
   * With distinct true, duplicate rows of the chosen columns are returned once.
   */
  public Cursor getvaluewithcursor(Boolean distinct,String tablename,String wherecondition,String[] whereArgs,String[] columns,String GroupBy,String Having,String OrderBy,String Limit) {
     
	  	  Cursor cursor;	
	  	  cursor=database.query(distinct, tablename, columns, wherecondition, whereArgs, GroupBy, Having, OrderBy, Limit);
	        if(cursor!=null && cursor.getCount()>0)
	        	cursor.moveToFirst();
	      
      return cursor; 
}
    
    
    /**
     * Returns column text from the first matching row, or null when nothing matches. wherecolumn is
     * a column name, or a column plus " LIKE", and must not be null. Unlike the other overloads,
     * there is no null check before the contains call.
     */
    public String getvalue(String tablename,String wherecolumn,String wherevalue,String selectedcolumn) {
         
		String dbString = null;
		 
		 String[] columns = new String[] {selectedcolumn};
		 String wherecondition = wherecolumn+" = ? ";
		 
		 if(wherecolumn.contains(" LIKE"))
				wherecondition = wherecolumn+" ? ";
		 
		 String[] whereArgs = new String[1];
		 	whereArgs[0]=wherevalue;
		 Cursor cursor=database.query(tablename, columns, wherecondition, whereArgs, null, null, null, null);
         if(cursor!=null && cursor.getCount()>0){
          	cursor.moveToFirst();
          
           	dbString=cursor.getString(0);
           cursor.close();
         }
       return dbString; 
	 }
    /**
     * Adds an ORDER BY, so the value comes from the first row in that order; "XID DESC" gives the
     * newest, for example. A null wherecolumn or wherevalue drops the filter and reads from the
     * whole table.
     */
    public String getvalue(String tablename,String wherecolumn,String wherevalue,String selectedcolumn,String orderby) {
        
	  String dbString = null;
       String[] columns = new String[] {selectedcolumn};
       String wherecondition = null;
       String[] whereArgs = null;
       
       if(wherecolumn!=null && wherevalue!=null)
       {
       		wherecondition = wherecolumn+" = ? ";
	    	whereArgs = new String[1];
	    	whereArgs[0]=wherevalue;
         	if(wherecolumn.contains(" LIKE"))
			wherecondition = wherecolumn+" ? ";
       }
         Cursor cursor=database.query(tablename, columns, wherecondition, whereArgs, null, null, orderby);
         if(cursor!=null && cursor.getCount()>0){
         	cursor.moveToFirst();
           
            	dbString=cursor.getString(0);
            cursor.close();
          }
       return dbString; 
	 }
    /**
     * Takes a full clause with its own values, such as "XTID = ? AND XID < ?" as
     * Restore_Item_GivenMoney passes. If either is null, the query runs with no filter.
     */
    public String getvalue(String tablename,String whereclause,String[] wherevalues,String selectedcolumn,String orderby) {
        
  	  String dbString = null;
         String[] columns = new String[] {selectedcolumn};
         String wherecondition = null;
         String[] whereArgs = null;
         
         // Here whereclause is a complete where clause with its own placeholders. Its count must
         // match the length of wherevalues.
         if(whereclause!=null && wherevalues!=null)
         {
        	wherecondition = whereclause;
  	    	whereArgs = wherevalues;
         }
           Cursor cursor=database.query(tablename, columns, wherecondition, whereArgs, null, null, orderby);
           if(cursor!=null && cursor.getCount()>0){
           	cursor.moveToFirst();
             
              	dbString=cursor.getString(0);
              cursor.close();
            }
         return dbString; 
  	 }
    
    /**
     * Adds a LIMIT string such as "1"; AddUser and Add_User_Transections read one XID this way.
     */
    public String getvalue(String tablename,String wherecolumn,String wherevalue,String selectedcolumn,String orderby,String limits) {
        
		  String dbString = null;
	       String[] columns = new String[] {selectedcolumn};
	       String wherecondition = null;
	       String[] whereArgs = null;
	       
	       if(wherecolumn!=null && wherevalue!=null)
	       {
	       		wherecondition = wherecolumn+" = ? ";
		    	whereArgs = new String[1];
		    	whereArgs[0]=wherevalue;
	         	if(wherecolumn.contains(" LIKE"))
				wherecondition = wherecolumn+" ? ";
	       }
	         Cursor cursor=database.query(tablename, columns, wherecondition, whereArgs, null, null, orderby,limits);
	         if(cursor!=null && cursor.getCount()>0){
	         	cursor.moveToFirst();
	           
	            	dbString=cursor.getString(0);
	            cursor.close();
	          }
	       return dbString; 
		 }
    /**
     * Full-clause form with both ORDER BY and LIMIT.
     */
    public String getvalue(String tablename,String whereclause,String[] wherevalues,String selectedcolumn,String orderby,String limits) {
        
  	  String dbString = null;
         String[] columns = new String[] {selectedcolumn};
         String wherecondition = null;
         String[] whereArgs = null;
         
         if(whereclause!=null && wherevalues!=null)
         {
        	wherecondition = whereclause;
  	    	whereArgs = wherevalues;
         }
           Cursor cursor=database.query(tablename, columns, wherecondition, whereArgs, null, null, orderby,limits);
           if(cursor!=null && cursor.getCount()>0){
           	cursor.moveToFirst();
             
              	dbString=cursor.getString(0);
              cursor.close();
            }
         return dbString; 
  	 }
    
    
    /**
     * Returns the XID of a Users row with this Aadhar number. It returns "***" when nothing
     * matches or the number is not exactly 12 characters. With duplicates, a message is printed
     * and the first row is still returned.
     */
    public String Check_User_Exist_By_Aadhar(String Aadhar)
    {
     	 if(Aadhar!=null && Aadhar.length()==12)
    	 {
    		 String[] columns = new String[] {"XID","XNAME"};
    		 String wherecondition = "XAADHAR = ? ";
    		 String[] whereArgs = new String[1];
    		 whereArgs[0]=Aadhar;
    		 Cursor cursor=database.query("Users", columns, wherecondition, whereArgs, null, null, null, null);
    		 if(cursor!=null && cursor.getCount()>0){
    			cursor.moveToFirst();
		            if(cursor.getCount()!=1)
					System.out.println("ERROR :- 2 or more value found on same aadhar card number ! Aadhar num = "+Aadhar+" | Found "+cursor.getCount());
		            String Str= cursor.getString(0);
		            cursor.close();
		            return Str;
		         }
    	 }	
    	return "***"; 
    }
    /**
     * Same check, but it leaves out the user whose XID is ID, so that user's own number does not
     * count as a match.
     */
    public String Check_User_Exist_By_Aadhar(String Aadhar,String ID)
    {
     	 if(Aadhar!=null && Aadhar.length()==12)
    	 {
    		 String[] columns = new String[] {"XID","XNAME"};
    		 String wherecondition = "XAADHAR = ? AND  XID != ? ";
    		 String[] whereArgs = new String[2];
    		 whereArgs[0]=Aadhar;
    		 whereArgs[1]=ID;
    		 Cursor cursor=database.query("Users", columns, wherecondition, whereArgs, null, null, null, null);
    		 if(cursor!=null && cursor.getCount()>0){
    			cursor.moveToFirst();
		            if(cursor.getCount()!=1)
					System.out.println("ERROR :- 2 or more value found on same aadhar card number ! Aadhar num = "+Aadhar+" | Found "+cursor.getCount());
		            String Str= cursor.getString(0);
		            cursor.close();
		            return Str;
		         }
    	 }	
    	return "***"; 
    }
    /**
     * Field goes into the SQL text as a column name and only Value is bound. A null Value returns
     * "***" without running a query.
     */
    public String Check_User_Exist(String Field , String Value)
    {
     	 if(Value!=null)
    	 {
    		 String[] columns = new String[] {"XID","XNAME"};
    		 String wherecondition = Field+" = ? ";
    		 String[] whereArgs = new String[1];
    		 whereArgs[0]=Value;
    		 Cursor cursor=database.query("Users", columns, wherecondition, whereArgs, null, null, null, null);
    		 if(cursor!=null && cursor.getCount()>0){
    			cursor.moveToFirst();
		            if(cursor.getCount()!=1)
					System.out.println("ERROR :- 2 or more value found on same aadhar card number ! Aadhar num = "+Value+" | Found "+cursor.getCount());
		            String Str= cursor.getString(0);
		            cursor.close();
		            return Str;
		         }
    	 }	
    	return "***"; 
    }

    /**
     * Returns every row of AppTransections, positioned on the first row when there is one.
     */
    public Cursor FETCH_APP_TRANSECTION()
    {
    	String[] columns = new String[] { "XID", "XTIME","XBY", "XCHANGES","XFROMDATA","XFROMROW","XFROMCOLUMN","XOLDVALUE" };
    	Cursor cursor=database.query("AppTransections", columns, null, null, null, null, null, null);
    	if (cursor != null) {
    		cursor.moveToFirst();
    		}
    	return cursor;
    }
    public Cursor FETCH_TABLE_USERS()
    {
    	String[] columns = new String[] { "XID", "XPHOTO","XNAME", "XFNAME","XCAST","XNOMINEE","XRWNOMINEE","XAADHAR","XMOB","XDATE","XVILLAGE","XDIST" };
    	Cursor cursor=database.query("Users", columns, null, null, null, null, null, null);
    	if (cursor != null) {
    		cursor.moveToFirst();
    		}
    	return cursor;
    }
    public Cursor FETCH_TABLE_USER_TRANSECTION()
    {
    	String[] columns = new String[] { "XID", "XNAME","XPHOTO", "XTYPE","XWeight","XPER","XUSER","XACCOUNT","XFIRM","XMONEY","XDESC","XCTS","XREMMONEY","XTIMESTAP" };
    	Cursor cursor=database.query("UsersTransections", columns, null, null, null, null, null, null);
    	if (cursor != null) {
    		cursor.moveToFirst();
    		}
    	return cursor;
    }
    public Cursor FETCH_TABLE_MONEY_TRANSECTION()
    {
    	String[] columns = new String[] { "XID", "XTID","XUSER", "XFIRM", "XACCOUNT", "XDISC" , "XMONEY", "XINT" , "XTYPE" , "XPayMet", "XTIMESTAP" };
    	Cursor cursor=database.query("UsersMoneyTransections", columns, null, null, null, null, null, null);
    	if (cursor != null) {
    		cursor.moveToFirst();
    		}
    	return cursor;
    }
    public Cursor FETCH_TABLE_USERS_HISTORY()
    {
    	String[] columns = new String[] { "XID", "XTYPE","XMESSAGE", "XACCOUNT","XUSER","XTIMESTAP" };
    	Cursor cursor=database.query("UsersHistory", columns, null, null, null, null, null, null);
    	if (cursor != null) {
    		cursor.moveToFirst();
    		}
    	return cursor;
    }
    public Cursor FETCH_TABLE_FIRMS()
    {
    	String[] columns = new String[] { "XID", "XNAME","XBALANCE", "XDESC" };
     	String wherecondition = "XISDELETED = ? ";
    	String[] whereArgs = new String[] {Comman.DATA_NO};
    	Cursor cursor=database.query("Firms", columns, wherecondition, whereArgs, null, null, null, null);
    	if (cursor != null) {
    		cursor.moveToFirst();
    		}
    	return cursor;
    }
    /**
     * Looks up the firm by XID with no XISDELETED filter, unlike FETCH_TABLE_FIRMS.
     */
    public Cursor FETCH_FIRM(String ID )
    {
    	String[] columns = new String[] { "XID", "XNAME","XBALANCE", "XDESC",   };
    	String[] Args = new String[] {""+ID};
        String wherecondition = "XID = ? ";
    	Cursor cursor=getvaluewithcursor("Firms", wherecondition, Args, columns);
    	return cursor;
    }

    public Cursor FETCH_BANK(String ID )
    {
     	String[] columns = new String[] { "XID", "XNAME", "XACNO", "XBALANCE", "XDESC",   };
    	String[] Args = new String[] {""+ID};
    	String wherecondition = "XID = ? ";
    	Cursor cursor=getvaluewithcursor("Banks", wherecondition, Args, columns);
    	return cursor;
    }
    
    public Cursor FETCH_TABLE_FIRMS_HISTORY()
    {
    	String[] columns = new String[] { "XID","XFROM","XTO","XTYPE","XVALUE","XTIMESTAP" };
    	Cursor cursor=database.query("Firms_History", columns, null, null, null, null, null, null);
    	if (cursor != null) {
    		cursor.moveToFirst();
    		}
    	return cursor;
    }

    /**
     * Lists banks not flagged as deleted; ids from here are what Add_TXN expects as FIRMID for
     * non-cash payments.
     */
    public Cursor FETCH_TABLE_BANK()
    {
    	String[] columns = new String[] { "XID", "XNAME","XACNO","XBALANCE", "XDESC" };
     	String wherecondition = "XISDELETED = ? ";
    	String[] whereArgs = new String[] {Comman.DATA_NO};
    	Cursor cursor=database.query("Banks", columns, wherecondition, whereArgs, null, null, null, null);
    	if (cursor != null) {
    		cursor.moveToFirst();
    		}
    	return cursor;
    }
  
    /**
     * Removes the customer, then the items and money rows whose XUSER is ID. No firm or bank
     * balance is restored here, unlike Delete_ITEM.
     */
    public void Delete_CUSTOMER_DATA_ALL(String ID)
    {
    	database.delete("Users", "XID = ?", new String[] {""+ID}); 
    	database.delete("UsersTransections", "XUSER = ?", new String[] {""+ID}); 
    	database.delete("UsersMoneyTransections", "XUSER = ?", new String[] {""+ID}); 
    }
    /**
     * The balance restore must run before the deletes, because it reads this item's money rows to
     * know what to undo.
     */
    public void Delete_ITEM(String ID)
    {
    	Restore_Firm_Balance(ID, null);
       	database.delete("UsersTransections", "XID = ?", new String[] {""+ID}); 
     	database.delete("UsersMoneyTransections", "XTID = ?", new String[] {""+ID}); 
    }
    /**
     * iID is the item XID and tID the first money row to remove. Every row of that item with XID
     * >= tID is undone and deleted, later rows included.
     */
    public void Delete_MoneyTxn(String iID, String tID)
    {
    	// Both restores read the rows before the delete below removes them; deleting first would
    	// leave nothing to undo.
    	Restore_Firm_Balance(iID,tID, null);
    	Restore_Item_GivenMoney(iID,tID);
     	
    	database.delete("UsersMoneyTransections", "XTID = ? AND XID >= ?", new String[] {""+iID, ""+tID}); 
    }
    /**
     * Undoes the item totals for its money rows with XID >= mtID, summing XINT by type; a type
     * "1" row also gives back its XDISC. Types other than "1", "2" and "3" are ignored. The
     * item's XMONEY and XREMMONEY must be integer text or parsing throws. XCTS goes back to the
     * date of the latest row that stays (an interest row's "start@end" gives its end).
     */
    public void Restore_Item_GivenMoney(String ItemID, String mtID)
    {
    	 String[] columns = new String[] { "XID", "XTID","XACCOUNT", "XUSER","XFIRM" , "XMONEY" , "XINT" , "XDISC" , "XTYPE" , "XPayMet", "XTIMESTAP" };
     	String[] Args = new String[] {""+mtID,""+ItemID};
    	// Only rows from mtID onward are summed; the XID DESC order does not change the totals.
    	Cursor cur=getvaluewithcursor("UsersMoneyTransections","XID >= ? AND  XTID = ? "  , Args, columns,null,null,"XID DESC",null);
     	if(cur!=null && cur.getCount()>0)
    	{
    		String INT1,TYPE;
    		int Total_Given = 0,Total_Taken = 0,Total_Intrest = 0;
    		do{
        		INT1 = cur.getString(6);
        		TYPE = cur.getString(8);
        		
        		if(TYPE.equals(DatabaseHelper1.USER_MONEY_TRANSECTIONS_TYPE_GIVE))
        		{
        			Total_Given+=Integer.parseInt(INT1);
        		}else
        		if(TYPE.equals(DatabaseHelper1.USER_MONEY_TRANSECTIONS_TYPE_TAKE))
        		{
        			// TAKE rows add XINT plus XDISC, so a discount given on a take is also put
        			// back on the remaining amount.
        			Total_Taken+=Integer.parseInt(INT1)+Integer.parseInt(cur.getString(7));
        		}else
        		if(TYPE.equals(DatabaseHelper1.USER_MONEY_TRANSECTIONS_TYPE_INTREST))
        		{
        			Total_Intrest+=Integer.parseInt(INT1);
        		}
    			}while(cur.moveToNext());
    			
    			
    			String Old_GivenMoney = getvalue("UsersTransections", "XID", ItemID, "XMONEY");
    			String Old_RemMoney = getvalue("UsersTransections", "XID", ItemID, "XREMMONEY");
    			
    			int iOld_GivenMoney =Integer.parseInt(Old_GivenMoney);
    			int iOld_RemMoney = Integer.parseInt(Old_RemMoney);
    			// Worked example: rows of type "2" with XINT 1000, type "1" with 300 (XDISC 0) and
    			// type "3" with 50, on an item with XMONEY 5000 and XREMMONEY 4000. The result is
    			// XMONEY 4000 and XREMMONEY 4000 - 1000 - 50 + 300 = 3250.
    			int NewGivenMoney =  iOld_GivenMoney - Total_Given;
 				int NewRemMoney =  iOld_RemMoney - Total_Given - Total_Intrest + Total_Taken ;

                // XID < mtID picks the newest row that stays. When none stays, the item's own
                // XTIMESTAP is used.
                String Last = getvalue("UsersMoneyTransections", "XTID = ? AND XID < ?", new String[] {ItemID, mtID}, "XTIMESTAP", "XID DESC");
                if (Last == null) Last = getvalue("UsersTransections", "XID", ItemID, "XTIMESTAP");
                ContentValues contentValues = new ContentValues();
 				contentValues.put("XMONEY",NewGivenMoney);
 				contentValues.put("XREMMONEY",NewRemMoney);
 				// With no "@", indexOf returns -1 and substring(0) keeps the whole value, so plain
 				// timestamps pass through unchanged.
 				contentValues.put("XCTS",Last.substring(Last.indexOf("@") + 1));
 				String wherecondition = "XID = ? ";
 				String[] whereArgs = new String[1];
 		  		whereArgs[0]=ItemID;
 		  		database.update("UsersTransections", contentValues, wherecondition, whereArgs);
    	 
    	}  
    }
    /**
     * Adds Money, or takes it when negative, to the balance of the bank whose XID is ID.
     */
    private void Add_Bank_Balance(String ID, int Money)
    {
    	ContentValues contentValues = new ContentValues();
    	// If no bank has this XID, getvalue returns null and parseInt throws
    	// NumberFormatException.
    	contentValues.put("XBALANCE", Integer.parseInt(getvalue("Banks", "XID", ID, "XBALANCE")) + Money);
    	database.update("Banks", contentValues, "XID = ? ", new String[] {ID});
    }
    /**
     * 
     * @param tID trasection id
     * @param fID if fid==null automatically get firmid 
     */
    public void Restore_Firm_Balance(String tID, String fID)
    {
    	String wherecondition,INT1,TYPE,P_MET;
    	// When fID is null or empty, as Delete_ITEM passes it, the firm comes from the item's
    	// XFIRM (column 10 of this column list).
    	if(fID==null || fID.length()<1)
    	{
    		 String[] columns = new String[] {"XID","XPHOTO","XNAME", "XTYPE","XWeight","XPER","XTIMESTAP","XMONEY","XUSER","XACCOUNT","XFIRM","XDESC","XCTS","XREMMONEY","XNUM"};
        	 String[] Args = new String[] {""+tID};
        	 wherecondition = "XID = ? ";
        	 Cursor cur=getvaluewithcursor("UsersTransections",wherecondition  , Args, columns,null,null,"XID DESC",null);
        	   	 
        	 if(cur!=null && cur.getCount()>0){
        		 cur.moveToFirst();
        		 fID = cur.getString(10); 
        	 }
        	 String[] columns1 = new String[] {"XID","XTID","XACCOUNT","XUSER","XFIRM" , "XMONEY" , "XINT" , "XDISC" , "XTYPE" , "XPayMet", "XTIMESTAP"};
        	 
        	 String[] Args1 = new String[] {""+tID};
        	 wherecondition = "XTID = ? ";
             // Reads every money row of the item, oldest first.
             cur=getvaluewithcursor("UsersMoneyTransections",wherecondition  , Args1, columns1,null,null,"XID ASC",null);
       	 if(cur!=null && cur.getCount()>0){
        		// Net cash for the firm: GIVE 5000 cash followed by TAKE 1000 cash gives +4000,
        		// which is added back in one update. Rows of other types, interest among them, are
        		// not counted.
        		int Total_Invested_Firms=0;
        		do{
        		INT1 = cur.getString(6);
        		TYPE = cur.getString(8);
        		P_MET = cur.getString(9);
        		
        		// Bank rows are recognised only by Payment_Method_Type_Check and go back to
        		// their own bank (the row's XFIRM); a method that is neither cash nor cheque is skipped.
        		if(TYPE.equals(DatabaseHelper1.USER_MONEY_TRANSECTIONS_TYPE_GIVE))
        		{
        		if(P_MET.equals(Comman.Payment_Method_Type_Cash))	
        			Total_Invested_Firms+=Integer.parseInt(INT1);
        		else if(P_MET.equals(Comman.Payment_Method_Type_Check))	
        			Add_Bank_Balance(cur.getString(4), Integer.parseInt(INT1));	
        	    }else{
        			if(TYPE.equals(DatabaseHelper1.USER_MONEY_TRANSECTIONS_TYPE_TAKE))
        			{
        				if(P_MET.equals(Comman.Payment_Method_Type_Cash))	
                			Total_Invested_Firms-=Integer.parseInt(INT1);
                		else if (P_MET.equals(Comman.Payment_Method_Type_Check))	
                			Add_Bank_Balance(cur.getString(4), -Integer.parseInt(INT1));	
        		    }
        		}
    		
        	}while(cur.moveToNext());
    	 		// When the net is zero, the firm row is neither read nor written.
    	 		if(Total_Invested_Firms!=0){
    	 				
    					String SXFirmOldBalance= getvalue("Firms", "XID", fID, "XBALANCE");
    			  		int FirmOldBalance = Integer.parseInt(SXFirmOldBalance);
    				  	int NewFirmBalance =FirmOldBalance+(Total_Invested_Firms);
    				  	ContentValues contentValues = new ContentValues();
    				  	contentValues.put("XBALANCE",NewFirmBalance);
    				  	wherecondition = "XID = ? ";
    				  	String[] whereArgs = new String[1];
    			  		whereArgs[0]=fID;
    			  		database.update("Firms", contentValues, wherecondition, whereArgs);
    	 			
    			  		
    			 }
    	 	
    	 }
    	}
    }
    /**
     * Works like Restore_Firm_Balance(tID, fID), but only on the item's money rows with XID >=
     * mtID; Delete_MoneyTxn uses it to undo a run of rows at the end.
     */
    public void Restore_Firm_Balance(String tID, String mtID, String fID)
    {
    	Cursor cur;
    	String wherecondition,INT1,TYPE,P_MET;
    	
    	// The firm comes from the item's XFIRM when fID is missing; otherwise the given fID is
    	// used for the firm update below.
    	if(fID==null || fID.length()<1)
    	{
    		 String[] columns = new String[] {"XID","XPHOTO","XNAME","XTYPE","XWeight","XPER","XTIMESTAP","XMONEY","XUSER","XACCOUNT","XFIRM","XDESC","XCTS","XREMMONEY","XNUM"};
        	 String[] Args = new String[] {""+tID};
        	 wherecondition = "XID = ? ";
        	 cur=getvaluewithcursor("UsersTransections",wherecondition  , Args, columns,null,null,"XID DESC",null);
        	   	 
        	 if(cur!=null && cur.getCount()>0){
        		 cur.moveToFirst();
        		 fID = cur.getString(10);
        		 
        	 }
    	}
    	
    	
    	String[] columns = new String[] {"XID","XTID","XACCOUNT","XUSER","XFIRM" , "XMONEY" , "XINT" , "XDISC" , "XTYPE" , "XPayMet", "XTIMESTAP"};
    	
    	 String[] Args = new String[] {""+mtID,""+tID};
    	 // Same netting as the two-argument form. A cash GIVE adds XINT back to the firm and a
    	 // cash TAKE removes it, while cheque rows adjust the row's own bank right away.
    	 wherecondition = "XID >= ? AND  XTID = ? ";
         cur=getvaluewithcursor("UsersMoneyTransections",wherecondition  , Args, columns,null,null,"XID ASC",null);
   	 if(cur!=null && cur.getCount()>0){
    		int Total_Invested_Firms=0;
    		do{
    		INT1 = cur.getString(6);
    		TYPE = cur.getString(8);
    		P_MET = cur.getString(9);
    		
    		if(TYPE.equals(DatabaseHelper1.USER_MONEY_TRANSECTIONS_TYPE_GIVE))
    		{
    		if(P_MET.equals(Comman.Payment_Method_Type_Cash))	
    			Total_Invested_Firms+=Integer.parseInt(INT1);
    		else if(P_MET.equals(Comman.Payment_Method_Type_Check))	
    			Add_Bank_Balance(cur.getString(4), Integer.parseInt(INT1));	
    	    }else{
    			if(TYPE.equals(DatabaseHelper1.USER_MONEY_TRANSECTIONS_TYPE_TAKE))
    			{
    				if(P_MET.equals(Comman.Payment_Method_Type_Cash))	
            			Total_Invested_Firms-=Integer.parseInt(INT1);
            		else if (P_MET.equals(Comman.Payment_Method_Type_Check))	
            			Add_Bank_Balance(cur.getString(4), -Integer.parseInt(INT1));	
    		    }
    		}
		
    	}while(cur.moveToNext());
	 		// The firm balance is read and written once, for the net total.
	 		if(Total_Invested_Firms!=0){
	 				
					String SXFirmOldBalance= getvalue("Firms", "XID", fID, "XBALANCE");
			  		int FirmOldBalance = Integer.parseInt(SXFirmOldBalance);
				  	int NewFirmBalance =FirmOldBalance+(Total_Invested_Firms);
				  	ContentValues contentValues = new ContentValues();
				  	contentValues.put("XBALANCE",NewFirmBalance);
				  	wherecondition = "XID = ? ";
				  	String[] whereArgs = new String[1];
			  		whereArgs[0]=fID;
			  		database.update("Firms", contentValues, wherecondition, whereArgs);
	 			
			  		
			 }
 	}
    }
    
    
    /**
     * Fills an AutoCompleteTextView with one column from every row of TableName, shown with the
     * R.layout.listitem row layout.
     */
    public void SetAdapterData(Activity activity,String TableName,String ColumnName,AutoCompleteTextView  AC)
    {
       	String[] columns = new String[] { ColumnName };
    	String[] AllNames = Comman.Cursor_To_StringArray(getvaluewithcursor(TableName, null, null, columns ));
    	ArrayAdapter<String> adapter = new ArrayAdapter<String>(activity, R.layout.listitem, AllNames);
    	AC.setAdapter(adapter);	
    }
    /**
     * Reads several columns; how they become strings is decided by Comman.Cursor_To_StringArray.
     */
    public void SetAdapterData(Activity activity,String TableName,String[] columns,AutoCompleteTextView  AC)
    {
      	String[] AllNames = Comman.Cursor_To_StringArray(getvaluewithcursor(TableName, null, null, columns ));
    	ArrayAdapter<String> adapter = new ArrayAdapter<String>(activity, R.layout.listitem, AllNames);
    	AC.setAdapter(adapter);	
    }
    /**
     * Builds one adapter and sets it on every view in ACs, so they all offer the same suggestions.
     */
    public void SetAdapterData(Activity activity,String TableName,String[] columns,AutoCompleteTextView[] ACs)
    {
       	String[] AllNames = Comman.Cursor_To_StringArray(getvaluewithcursor(TableName, null, null, columns ));
    	ArrayAdapter<String> adapter = new ArrayAdapter<String>(activity, R.layout.listitem, AllNames);
    	for(AutoCompleteTextView AC : ACs)
    	 AC.setAdapter(adapter);	
    }
}
