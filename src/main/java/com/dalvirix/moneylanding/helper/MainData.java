/*
 * Holds the logged-in user's id, name, passcode, admin and blocked flags, two strings and a
 * UserRights instance.
 */
package com.dalvirix.moneylanding.helper;

public class MainData {

    int Access_Loggedin_ID;
    String Access_UserName;
    String Access_UserPasscode;
    Boolean Access_User_isadmin;
    Boolean Access_User_isblocked;
    String Access_UserDP;
    String Access_UserPP;
    UserRights userRights = new UserRights();
}
