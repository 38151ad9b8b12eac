/*
 * Holds a user's permission flags and converts them to and from a "<->"-separated text form.
 * EncodeUserRightsV1 writes a leading "1", then the ten user, item and money flags as "1" or "0",
 * each followed by the separator. DecodeUserRights checks the leading version and hands version 1
 * strings to DecodeUserRightsV1; anything it cannot read yields a default UserRights, and toString
 * uses the same encoding. ViewStatics and ViewPrivateStatics are not in the string, so a decoded
 * object always has them false.
 */
package com.dalvirix.moneylanding.helper;

public class UserRights {

    /**
     * These defaults are what a null, short, unreadable or non-version-1 string decodes to.
     */
    public int Version = 1;
    public Boolean UserAdd = true;
    public Boolean UserEdit = false;
    public Boolean UserDelete = false;
    public Boolean ItemAdd = true;
    public Boolean ItemEdit = false;
    public Boolean ItemDelete = false;
    public Boolean MoneySend = true;
    public Boolean MoneyRecieve = true;
    public Boolean MoneyEdit = false;
    public Boolean MoneyDelete = false;
    public Boolean ViewStatics = false;
    public Boolean ViewPrivateStatics = false;

    public UserRights() {

    }

    @Override
    public String toString() {
        return EncodeUserRightsV1(this);
    }

    /**
     * Null, strings of ten characters or fewer, strings without a separator and a non-numeric
     * version all return defaults. For example, "1<->1" is five characters and is rejected, and
     * "2<->1<->0<->0<->1<->0" parses as version 2 and also returns defaults.
     */
    public static UserRights DecodeUserRights(String RightString) {
        UserRights UR = new UserRights();
        if (RightString != null && RightString.length() > 10 && RightString.split("<->").length > 1) {
            try {
                int PrasedVersion = Integer.parseInt(RightString.split("<->")[0]);
                if (PrasedVersion == 1) {
                    UR = DecodeUserRightsV1(RightString);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return UR;
    }

    /**
     * Any token other than "1" reads as false. String.split drops trailing empty strings, so the
     * final separator adds no element: eleven tokens hold the version and the ten flags.
     */
    public static UserRights DecodeUserRightsV1(String RightString) {
        UserRights UR = new UserRights();
        try {
            // Field order must match EncodeUserRightsV1. If fields are missing, the flags read
            // before the failure keep their parsed values and the rest keep their defaults.
            UR.Version = Integer.parseInt(RightString.split("<->")[0]);
            UR.UserAdd = RightString.split("<->")[1].equals("1");
            UR.UserEdit = RightString.split("<->")[2].equals("1");
            UR.UserDelete = RightString.split("<->")[3].equals("1");
            UR.ItemAdd = RightString.split("<->")[4].equals("1");
            UR.ItemEdit = RightString.split("<->")[5].equals("1");
            UR.ItemDelete = RightString.split("<->")[6].equals("1");
            UR.MoneySend = RightString.split("<->")[7].equals("1");
            UR.MoneyRecieve = RightString.split("<->")[8].equals("1");
            UR.MoneyEdit = RightString.split("<->")[9].equals("1");
            UR.MoneyDelete = RightString.split("<->")[10].equals("1");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return UR;
    }

    /**
     * The version written is always the literal "1"; UR.Version is not read. The defaults encode
     * as "1<->1<->0<->0<->1<->0<->0<->1<->1<->0<->0<->".
     */
    public static String EncodeUserRightsV1(UserRights UR) {
        String RightString = "";
        RightString += "1" + "<->";
        RightString += EncodeString(UR.UserAdd) + "<->";
        RightString += EncodeString(UR.UserEdit) + "<->";
        RightString += EncodeString(UR.UserDelete) + "<->";
        RightString += EncodeString(UR.ItemAdd) + "<->";
        RightString += EncodeString(UR.ItemEdit) + "<->";
        RightString += EncodeString(UR.ItemDelete) + "<->";
        RightString += EncodeString(UR.MoneySend) + "<->";
        RightString += EncodeString(UR.MoneyRecieve) + "<->";
        RightString += EncodeString(UR.MoneyEdit) + "<->";
        RightString += EncodeString(UR.MoneyDelete) + "<->";

        return RightString;
    }

    /**
     * A null flag throws NullPointerException here when it is unboxed for the comparison.
     */
    public static String EncodeString(Boolean b) {
        return (b == true) ? "1" : "0";
    }

    /**
     * All ten encoded flags are true; ViewStatics and ViewPrivateStatics keep their false
     * defaults.
     */
    public static UserRights AdminRights() {
        UserRights UR = new UserRights();
        UR.Version = 1;
        UR.UserAdd = true;
        UR.UserEdit = true;
        UR.UserDelete = true;
        UR.ItemAdd = true;
        UR.ItemEdit = true;
        UR.ItemDelete = true;
        UR.MoneySend = true;
        UR.MoneyRecieve = true;
        UR.MoneyEdit = true;
        UR.MoneyDelete = true;
        return UR;
    }

}
