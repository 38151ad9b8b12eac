/*
 * Holds app-wide constants: the server address that Auth posts its time request to, the app
 * version and test flag, and storage folders, where the backup and image paths extend
 * DefaultFilePath to MoneyLanding/Backup and MoneyLanding/Images.
 */
package com.dalvirix.moneylanding.Utils;

public class Config {
    public static String Per1="11";

    public static final String SERVER = "https://www.moneyledger.example/projects/crossplatform/khatabook/";
    public static final Boolean TestMode=false;
    public static final String APP_V = "2.0";

    public static final String DefaultFilePath ="MoneyLanding/";
    public static final String DefaultBackupFilePath =DefaultFilePath+"Backup";
    public static final String DefaultImageFilePath =DefaultFilePath+"Images";
}
