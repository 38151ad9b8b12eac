/*
 * Static helpers used across the app. They cover console logging, a single SharedPreferences file
 * named "def", runtime permissions, exporting cursor rows to CSV and JSON, copying the database to
 * and from an external "MoneyLanding/Backup" folder, converting Krutidev text to Unicode
 * Devanagari, drawing Code 128 and QR bitmaps, alerts and snackbars, and checking input lengths.
 * The "def" file is where every SETSP/GETSP/DELSP call reads and writes, and both SetGoldPrice and
 * callers elsewhere use it. importDB restores the same "dbb.mymoney" file that exportDB writes, so
 * an export must come before an import. The file methods need the storage permission that
 * checkPermission and requestPermission handle.
 */
package com.dalvirix.moneylanding.Utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.print.PrintHelper;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.method.DigitsKeyListener;
import android.util.DisplayMetrics;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.dalvirix.moneylanding.R;
import au.com.bytecode.opencsv.CSVWriter;
import com.dalvirix.moneylanding.helper.DateTools;
import com.dalvirix.moneylanding.helper.DatabaseHelper1;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Writer;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.Code128Writer;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.StringReader;
import java.nio.channels.FileChannel;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.READ_PHONE_STATE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

public class Comman {

    /**
     * Payment method codes are kept as strings, so they compare with String.equals against stored
     * values, not as numbers.
     */
    public static String Payment_Method_Type_Cash="1";
    public static final String Payment_Method_Type_Check="2";

    /**
     * Delimiter that parseAadharxml puts between fields; callers split on this exact text, so
     * changing it breaks any stored or parsed result.
     */
    public static final String EXTRAX="REALLYBREAKFROMHERE";

    /**
     * Three distinct int mode values, 0, 1 and 2; code that switches on them relies on these
     * numbers staying distinct.
     */
    public static int EXTRADAYS_15DAYS = 0;
    public static int EXTRADAYS_EXCACT = 1;
    public static int EXTRADAYS_NOCOUNT = 2;

    //+++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++
    public static final String AADHAAR_DATA_TAG = "PrintLetterBarcodeData";
    /**
     * Attribute names read from the data tag by parseAadharxml; the order in which that method
     * joins them defines the field positions in its result.
     */
    public static final String AADHAR_UID_ATTR = "uid";
    public static final String AADHAR_NAME_ATTR = "name";
    public static final String AADHAR_GENDER_ATTR = "gender";
    public static final String AADHAR_YOB_ATTR = "yob";
    public static final String AADHAR_CO_ATTR = "co";
    public static final String AADHAR_VTC_ATTR = "vtc";
    public static final String AADHAR_PO_ATTR = "po";
    public static final String AADHAR_DIST_ATTR = "dist";
    public static final String AADHAR_STATE_ATTR = "state";
    public static final String AADHAR_PC_ATTR = "pc";
    public static final String AADHAR_LM_ATTR = "lm";
    public static final String AADHAR_LOC_ATTR = "loc";
    public static final String AADHAR_SUBDIST_ATTR = "subdist";
    //+++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++
    public static final int PERMISSION_REQUEST_CODE = 200;


    /**
     * Every Print overload ends here and writes to standard output, which on Android goes to the
     * log.
     */
    public static void Print(String x) {
        System.out.println(x);
    }

    public static void Print(String x1, String x2) {
        // Formats as "key > value"; for example Print("id", "7") prints "id > 7".
        Print(x1 + " > " + x2);
    }

    public static void Print(String x1, Boolean x2) {
        // Turns the Boolean into "true" or "false" text; a null Boolean fails on unboxing before
        // anything prints.
        Print(x1 + " > " + (x2 ? "true" : "false"));
    }

    public static void Print(String x1, String x2, String x3, String x4) {
        // Joins two key/value pairs with " || ", e.g. "a > b || c > d".
        Print(x1 + " > " + x2 + " || " + x3 + " > " + x4);
    }

    public static void Print(String x1, String x2, String x3, String x4, String x5, String x6) {
        Print(x1 + " > " + x2 + " || " + x3 + " > " + x4 + " || " + x5 + " > " + x6);
    }

    /**
     * Pulls the attributes of the data tag out of scanned XML and returns them joined by EXTRAX,
     * in the order uid, name, gender, yob, co, vtc, po, dist, state, pc, lm, loc, subdist. A
     * trailing EXTRAX follows the last field. The result is "" when the tag never appears or the
     * parser fails before reaching it.
     */
    public static String parseAadharxml(String scanData) {
        String result = "";
        try {
            XmlPullParserFactory pullParserFactory = XmlPullParserFactory.newInstance();
            XmlPullParser parser = pullParserFactory.newPullParser();
            // Namespace processing is off, so getName returns the raw tag name and the attributes
            // can be fetched with a null namespace.
            parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
            parser.setInput(new StringReader(scanData));
            int eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                // The start-document event is matched only so it falls through to the next parser
                // step.
                if(eventType == XmlPullParser.START_DOCUMENT) {
                } else if(eventType == XmlPullParser.START_TAG &&
                        AADHAAR_DATA_TAG.equals(parser.getName())) {
                    // getAttributeValue returns null for an absent attribute; string concatenation
                    // then writes the text "null" into that field position, so the field count
                    // stays the same.
                    String uid = parser.getAttributeValue(null, AADHAR_UID_ATTR);
                    String name = parser.getAttributeValue(null, AADHAR_NAME_ATTR);
                    String gender = parser.getAttributeValue(null, AADHAR_GENDER_ATTR);
                    String yearOfBirth = parser.getAttributeValue(null, AADHAR_YOB_ATTR);
                    String careOf = parser.getAttributeValue(null, AADHAR_CO_ATTR);
                    String villageTehsil = parser.getAttributeValue(null, AADHAR_VTC_ATTR);
                    String postOffice = parser.getAttributeValue(null, AADHAR_PO_ATTR);
                    String district = parser.getAttributeValue(null, AADHAR_DIST_ATTR);
                    String state = parser.getAttributeValue(null, AADHAR_STATE_ATTR);
                    String postCode = parser.getAttributeValue(null, AADHAR_PC_ATTR);
                    String lm = parser.getAttributeValue(null, AADHAR_LM_ATTR);
                    String loc = parser.getAttributeValue(null, AADHAR_LOC_ATTR);
                    String subDist = parser.getAttributeValue(null, AADHAR_SUBDIST_ATTR);
                    // When the tag occurs more than once, each match overwrites result, so the
                    // last one wins.
                    result = uid + EXTRAX + name + EXTRAX + gender+ EXTRAX + yearOfBirth +
                            EXTRAX + careOf + EXTRAX + villageTehsil + EXTRAX + postOffice + EXTRAX + district
                            + EXTRAX + state + EXTRAX + postCode + EXTRAX + lm + EXTRAX + loc
                            + EXTRAX + subDist +EXTRAX ;
                }
                // Moves to the next event; the loop ends on END_DOCUMENT, so the whole input is
                // scanned even after a match.
                eventType = parser.next();
            }
        } catch (XmlPullParserException e) {
            // Parse errors are only printed; whatever result held at that point is returned.
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;

    }


    /**
     * Shows the message on the field and moves focus to it, so the user lands on the field to fix.
     */
    public static void generror(EditText et, String error) {
        et.setError(error);
        et.requestFocus();
    }


    /**
     * Sets a ListView's height to fit every row, so it can sit inside a scrolling parent without
     * scrolling itself. Each row is built through the adapter and measured unconstrained. The
     * heights are summed, and one divider is added between each pair of rows.
     */
    public static void justifyListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter != null) {
            ViewGroup vg = listView;
            int totalHeight = 0;
            for (int i = 0; i < adapter.getCount(); i++) {
                // A fresh view per position, with no recycled view, because measuring needs the
                // real content of each row.
                View listItem = adapter.getView(i, null, vg);
                // measure(0, 0) passes UNSPECIFIED specs, so each row reports its natural height
                // regardless of the list's width.
                listItem.measure(0, 0);
                totalHeight += listItem.getMeasuredHeight();
            }
            ViewGroup.LayoutParams par = listView.getLayoutParams();
            // For example, three rows of 100px and a 2px divider give 300 + 2 × 2 = 304px.
            par.height = totalHeight + (listView.getDividerHeight() * (adapter.getCount() - 1));
            listView.setLayoutParams(par);
            listView.requestLayout();
        }
    }

    /**
     * Same measurement as the one-argument version, but only a quarter of the summed row height is
     * kept before the dividers are added. The Boolean argument is never read.
     */
    public static void justifyListViewHeightBasedOnChildren(ListView listView, Boolean x) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter != null) {
            ViewGroup vg = listView;
            int totalHeight = 0;
            for (int i = 0; i < adapter.getCount(); i++) {
                View listItem = adapter.getView(i, null, vg);
                listItem.measure(0, 0);
                totalHeight += listItem.getMeasuredHeight();
            }
            // For example, four rows of 100px sum to 400, which becomes 100; with a 2px divider
            // the final height is 100 + 3 × 2 = 106px.
            totalHeight /= 4;
            ViewGroup.LayoutParams par = listView.getLayoutParams();
            par.height = totalHeight + (listView.getDividerHeight() * (adapter.getCount() - 1));
            listView.setLayoutParams(par);
            listView.requestLayout();
        }
    }


    /**
     * String flags stored for yes and no; readers compare against "1" and "0".
     */
    public static final String DATA_YES = "1";
    public static final String DATA_NO = "0";
    /**
     * Preference key under which an expiry date is kept in the "def" file.
     */
    public static final String SP_EXP_DATE = "ExpDatex";

    /**
     * Save a String value to SharedPreference
     *
     * @param c
     * @param Key
     * @param Value
     */
    public static void SETSP(Context c, String Key, String Value) {
        // Mode 0 is MODE_PRIVATE. commit writes synchronously before returning, so a read right
        // after sees the value.
        SharedPreferences.Editor editor = c.getSharedPreferences("def", 0).edit();
        editor.putString(Key, Value);
        editor.commit();
    }

    /**
     * Save a Boolean value to SharedPreference
     *
     * @param c
     * @param Key
     * @param Value
     */
    public static void SETSP(Context c, String Key, Boolean Value) {
        SharedPreferences.Editor editor = c.getSharedPreferences("def", 0).edit();
        editor.putBoolean(Key, Value);
        editor.commit();
    }

    /**
     * Save a Integer value to SharedPreference
     *
     * @param c
     * @param Key
     * @param Value
     */
    public static void SETSP(Context c, String Key, int Value) {
        SharedPreferences.Editor editor = c.getSharedPreferences("def", 0).edit();
        editor.putInt(Key, Value);
        editor.commit();
    }

    public static void SETSP(Context c, String Key, long Value) {
        // Same pattern for long values; a key must always be read back with the overload of the
        // type it was stored with.
        SharedPreferences.Editor editor = c.getSharedPreferences("def", 0).edit();
        editor.putLong(Key, Value);
        editor.commit();
    }

    /**
     * Get String from SharedPreference
     *
     * @param c
     * @param key
     * @return String
     */
    public static String GETSP(Context c, String key, String defvalue) {
        // SharedPreferences throws ClassCastException when a key holds a different type, so a key
        // saved as int must be read with the int overload.
        SharedPreferences pref = c.getSharedPreferences("def", 0);
        return pref.getString(key, defvalue);
    }

    /**
     * Missing keys read as the empty string, not null.
     */
    public static String GETSP(Context c, String key) {
        return GETSP(c, key, "");
    }

    public static int GETSP(Context c, String key, int defvalue) {
        // SetGoldPrice reads "Gold" and "Silver" through this overload, matching the int values it
        // saves.
        SharedPreferences pref = c.getSharedPreferences("def", 0);
        return pref.getInt(key, defvalue);
    }

    public static long GETSP(Context c, String key, long defvalue) {
        SharedPreferences pref = c.getSharedPreferences("def", 0);
        return pref.getLong(key, defvalue);
    }

    /**
     * Get Boolean from SharedPreference
     *
     * @param c
     * @param key
     * @param defvalue
     * @return Boolean
     */
    public static Boolean GETSP(Context c, String key, Boolean defvalue) {
        SharedPreferences pref = c.getSharedPreferences("def", 0);
        return pref.getBoolean(key, defvalue);
    }

    /**
     * Clear SharedPreference key
     *
     * @param c
     * @param Key
     */
    public static void DELSP(Context c, String Key) {
        SharedPreferences settings = c.getSharedPreferences("def", 0);
        // Removes just this key; other entries in "def" stay.
        settings.edit().remove(Key).commit();
    }


    /**
     * True only when camera, external storage write and phone state access are all granted; one
     * missing grant makes it false.
     */
    public static boolean checkPermission(Context context) {

        int result = ContextCompat.checkSelfPermission(context, CAMERA);
        int result1 = ContextCompat.checkSelfPermission(context, WRITE_EXTERNAL_STORAGE);


        int result2 = ContextCompat.checkSelfPermission(context, READ_PHONE_STATE);


        return result == PackageManager.PERMISSION_GRANTED &&
                result1 == PackageManager.PERMISSION_GRANTED && result2 == PackageManager.PERMISSION_GRANTED;

    }

    public static void requestPermission(Activity activity) {


        // shouldShowRequestPermissionRationale is true when the user has already denied one of the
        // permissions without choosing never-ask-again. The toast text reports which branch was
        // taken.
        if (ActivityCompat.shouldShowRequestPermissionRationale(activity, WRITE_EXTERNAL_STORAGE) ||
                ActivityCompat.shouldShowRequestPermissionRationale(activity, CAMERA) ||
                ActivityCompat.shouldShowRequestPermissionRationale(activity, READ_PHONE_STATE)) {

            Toast.makeText(activity, "TRUE", Toast.LENGTH_LONG).show();


        } else {
            Toast.makeText(activity, "FALSE", Toast.LENGTH_LONG).show();
        }

        // Asks for all three permissions, whatever the branch above. The answer arrives
        // asynchronously in the activity's onRequestPermissionsResult with
        // PERMISSION_REQUEST_CODE.
        ActivityCompat.requestPermissions(activity, new String[]{WRITE_EXTERNAL_STORAGE, CAMERA, READ_PHONE_STATE}, PERMISSION_REQUEST_CODE);


    }

    /**
     * The Cancel button has a null listener, so it just closes the dialog; only OK runs the
     * caller's code.
     */
    public static void showMessageOKCancel(Context c, String message, DialogInterface.OnClickListener okListener) {
        new AlertDialog.Builder(c)
                .setMessage(message)
                .setPositiveButton("OK", okListener)
                .setNegativeButton("Cancel", null)
                .create()
                .show();
    }


    //==============CONVERT CURSOR TO JSONOBJECT AND WRITE CSV File...=======


    public static String CursorToJson(String ArrayName, Cursor c, Context context) {

        // Returns JSON shaped as {ArrayName: [ {column: value, ...}, ... ], "imei": ...}. As a
        // side effect, it writes the same rows as CSV to Backup/<ArrayName>.csv, with the column
        // names as the header row.
        JSONObject jsonObj = new JSONObject();
        JSONArray jsonArr = new JSONArray();
        File exportDir = new File(Environment.getExternalStorageDirectory() + "/MoneyLanding/Backup");
        if (!exportDir.exists()) {
            // mkdirs creates every missing parent folder; its boolean result is not checked, so a
            // failure shows up later when the file is opened.
            exportDir.mkdirs();
        }


        // The file name comes from ArrayName, so each table exported under a different name gets
        // its own CSV.
        File file = new File(exportDir, ArrayName + ".csv");

        CSVWriter csvWrite = null;

        if (c != null) {
            // With a null or empty cursor, no CSV is written and the array stays empty, but the
            // JSON still carries the ArrayName key.
            if (c.getCount() > 0) {

                int ColumnSize = c.getColumnCount();
                int RowSize = c.getCount();

                // moveToFirst must run before the do/while, which reads the current row before
                // advancing.
                c.moveToFirst();

                try {
                    file.createNewFile();
                    // FileWriter without an append flag replaces any earlier export of the same
                    // name.
                    csvWrite = new CSVWriter(new FileWriter(file));
                    //Get Header.
                    csvWrite.writeNext(c.getColumnNames());
                } catch (Exception e) {
                    // If the CSV cannot be opened, csvWrite stays null and the rows still go into
                    // the JSON.
                    e.printStackTrace();
                }
                do {
                    try {

                        JSONObject subobj = new JSONObject();
                        String data;
                        String column_name;
                        String[] arrStr = new String[ColumnSize];
                        for (int i = 0; i < ColumnSize; i++) {
                            // Every column is read as a string, so numbers end up as JSON strings.
                            data = c.getString(i);
                            column_name = c.getColumnName(i);
                            subobj.put(column_name, data);
                            arrStr[i] = c.getString(i);
                        }
                        jsonArr.put(subobj);
                        if (csvWrite != null) {
                            csvWrite.writeNext(arrStr);
                        }

                    } catch (Exception e) {
                        // A failure on one row is printed and that row is skipped; the loop moves
                        // on to the next row.
                        e.printStackTrace();
                    }


                } while (c.moveToNext());
                try {
                    if (csvWrite != null) csvWrite.close();
                    // The cursor is closed here only on the non-empty path; an empty cursor is
                    // left open for the caller.
                    c.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        //Start adding metadata
        try {
            jsonObj.put(ArrayName, jsonArr);
            // getDeviceId needs READ_PHONE_STATE, which checkPermission covers.
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = null;
            if (tm != null)
                imei = tm.getDeviceId();
            // JSONObject.put with a null value removes the key, so "imei" is missing from the
            // output when no id was found.
            jsonObj.put("imei", imei);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObj.toString();
    }

    //==========WRITE STRING INSIDE TEXTFILE=======


    public static void WriteTextFile(Context c, File f, String Name, String Body) {
        // Writes Body as the whole content of f/Name, replacing any existing file, and creates
        // folder f first if needed. Errors are only printed.
        try {
            if (!f.exists()) {
                f.mkdirs();
            }

            System.out.println(Environment.getExternalStorageDirectory());
            File fl = new File(f, Name);
            // A FileWriter opened without the append flag truncates the file; append here just
            // writes Body into the empty file.
            FileWriter w = new FileWriter(fl);
            w.append(Body);
            w.flush();
            w.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    //-READ FILE CONTENT AND RETURN IN STRING
    public static String FileToString(File f, String Fname) {
        // Reads f/Fname line by line and adds '\n' after every line, including the last one.
        // "a\r\nb" therefore comes back as "a\nb\n".
        File file = new File(f, Fname);
        StringBuilder sb = new StringBuilder();
        try {
            BufferedReader br = new BufferedReader(new FileReader(file));
            String line;
            while ((line = br.readLine()) != null) {
                sb.append(line);
                sb.append('\n');
            }
            br.close();
        } catch (Exception e) {
            // On a read error, such as a missing file, the text read so far is returned; for a
            // missing file that is the empty string.
            e.printStackTrace();
        }
        return sb.toString();
    }


    /**
     * Copies the app's database file byte for byte to Backup/dbb.mymoney. It returns true on
     * success and false on any IOException.
     */
    public static boolean exportDB(Context c) {
        File sd = new File(Environment.getExternalStorageDirectory() + "/MoneyLanding/Backup");
        sd.mkdirs();
        // getDatabasePath gives the path of the live database; its parent is the app's databases
        // folder.
        File data = c.getDatabasePath(DatabaseHelper1.DB_NAME).getParentFile();
        FileChannel source = null;
        FileChannel destination = null;


        String currentDBPath = DatabaseHelper1.DB_NAME;
        String backupDBPath = "dbb.mymoney";
        File currentDB = new File(data, currentDBPath);
        File backupDB = new File(sd, backupDBPath);
        try {
            source = new FileInputStream(currentDB).getChannel();
            destination = new FileOutputStream(backupDB).getChannel();
            // transferFrom copies source.size() bytes starting at offset 0. The database should
            // not be written during the copy, or the backup may be inconsistent.
            destination.transferFrom(source, 0, source.size());
            source.close();
            destination.close();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }


    /**
     * Overwrites the live database with Backup/dbb.mymoney, the file that exportDB writes. Open
     * database connections keep their old state until the database is reopened.
     */
    public static void importDB(Activity a) {
        try {
            File sd = new File(Environment.getExternalStorageDirectory() + "/MoneyLanding/Backup");
            File data = a.getDatabasePath(DatabaseHelper1.DB_NAME).getParentFile();

            // When the backup folder is not writable (for example it does not exist or permission
            // is missing), the method does nothing and shows no message.
            if (sd.canWrite()) {
                String currentDBPath = DatabaseHelper1.DB_NAME;
                String backupDBPath = "dbb.mymoney";
                File backupDB = new File(sd, backupDBPath);
                File currentDB = new File(data, currentDBPath);


                // Only reports through a toast whether a database file already exists; the copy
                // below runs either way.
                if (currentDB.exists()) {
                    Toast.makeText(a, "Exist..", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(a, "Not here :( ", Toast.LENGTH_SHORT).show();
                }


                FileChannel src = new FileInputStream(backupDB).getChannel();
                // FileOutputStream truncates the current database file before the backup bytes are
                // written into it.
                FileChannel dst = new FileOutputStream(currentDB).getChannel();
                dst.transferFrom(src, 0, src.size());
                src.close();
                dst.close();
                Toast.makeText(a, "Import Successful!", Toast.LENGTH_SHORT).show();

            }
        } catch (Exception e) {
            // Any failure, including a missing backup file, ends here with a toast.
            Toast.makeText(a, "Import Failed!", Toast.LENGTH_SHORT).show();
            e.printStackTrace();

        }
    }


//FONT CHANGE==========================================================


    public static void Font_to_krutidev(Context c, EditText et) {
        // Loads a Krutidev font from assets/fonts so that text typed in legacy encoding shows as
        // Devanagari on screen.
        Typeface type = Typeface.createFromAsset(c.getAssets(), "fonts/krt.ttf");
        et.setTypeface(type);
    }

    public static void Font_to_normal(Context c, EditText et) {
        // A null typeface returns the field to the system default font.
        et.setTypeface(null);
    }

    // Krutidev glyph sequences (array_one) and their Unicode replacements (array_two), matched by index
    public static String[] array_one = {
            "\u00f1", "Q+Z", "sas", "aa", ")Z", "ZZ", "\u2018", "\u2019", "\u201c", "\u201d", "\u00e5", "\u0192",
            "\u201e", "\u2026", "\u2020", "\u2021", "\u02c6", "\u2030", "\u0160", "\u2039", "\u00b6+", "d+", "[+k",
            "[+", "x+", "T+", "t+", "M+", "<+", "Q+", ";+", "j+", "u+", "\u00d9k", "\u00d9", "\u00e4", "\u2013",
            "\u2014", "\u00e9", "\u2122", "=kk", "f=k", "\u00e0", "\u00e1", "\u00e2", "\u00e3", "\u00baz", "\u00ba",
            "\u00ed", "{k", "{", "=", "\u00ab", "N\u00ee", "V\u00ee", "B\u00ee", "M\u00ee", "<\u00ee", "|", "K", "}",
            "J", "V\u00aa", "M\u00aa", "<\u00aa\u00aa", "N\u00aa", "\u00d8", "\u00dd", "nzZ", "\u00e6", "\u00e7",
            "\u00c1", "xz", "#", ":", "v\u201a", "vks", "vkS", "vk", "v", "b\u00b1", "\u00c3", "bZ", "b", "m",
            "\u00c5", ",s", ",", "_", "\u00f4", "d", "Dk", "D", "\u00a3", "[k", "[", "x", "Xk", "X", "\u00c4", "?k",
            "?", "\u00b3", "p", "Pk", "P", "N", "t", "Tk", "T", ">", "\u00f7", "\u00a5", "\u00ea", "\u00eb", "V", "B",
            "\u00ec", "\u00ef", "M+", "<+", "M", "<", ".k", ".", "r", "Rk", "R", "Fk", "F", ")", "n", "/k", "\u00e8k",
            "/", "\u00cb", "\u00e8", "u", "Uk", "U", "i", "Ik", "I", "Q", "\u00b6", "c", "Ck", "C", "Hk", "H", "e",
            "Ek", "E", ";", "\u00b8", "j", "y", "Yk", "Y", "G", "o", "Ok", "O", "'k", "'", "\"k", "\"", "l", "Lk",
            "L", "g", "\u00c8", "z", "\u00cc", "\u00cd", "\u00ce", "\u00cf", "\u00d1", "\u00d2", "\u00d3", "\u00d4",
            "\u00d6", "\u00d8", "\u00d9", "\u00dck", "\u00dc", "\u201a", "\u00a8", "ks", "\u00a9", "kS", "k", "h",
            "q", "w", "`", "s", "\u00a2", "S", "a", "\u00a1", "%", "W", "\u2022", "\u00b7", "\u2219", "\u00b7", "~j",
            "~", "\\", "+", " \u0903", "^", "*", "\u00de", "\u00df", "(", "\u00bc", "\u00bd", "\u00bf", "\u00c0",
            "\u00be", "A", "-", "&", "&", "\u0152", "]", "~ ", "@", "\u093e\u0947", "\u093e\u0945", "\u0902\u0948",
            "\u0947\u094d\u0930", "\u0905\u094c", "\u0905\u094b", "\u0906\u0945"
    };
    /**
     * Each entry replaces array_one at the same index, so both arrays must keep the same length
     * and order. K_TO_U applies them in array order, so a multi-character sequence must come
     * before any entry that would consume part of it.
     */
    public static String[] array_two = {
            "\u0970", "QZ+", "sa", "a", "\u0930\u094d\u0926\u094d\u0927", "Z", "\"", "\"", "'", "'", "\u0966",
            "\u0967", "\u0968", "\u0969", "\u096a", "\u096b", "\u096c", "\u096d", "\u096e", "\u096f",
            "\u095e\u094d", "\u0958", "\u0959", "\u0959\u094d", "\u095a", "\u091c\u093c\u094d", "\u095b", "\u095c",
            "\u095d", "\u095e", "\u095f", "\u0931", "\u0929", "\u0924\u094d\u0924", "\u0924\u094d\u0924\u094d",
            "\u0915\u094d\u0924", "\u0926\u0943", "\u0915\u0943", "\u0928\u094d\u0928", "\u0928\u094d\u0928\u094d",
            "=k", "f=", "\u0939\u094d\u0928", "\u0939\u094d\u092f", "\u0939\u0943", "\u0939\u094d\u092e",
            "\u0939\u094d\u0930", "\u0939\u094d", "\u0926\u094d\u0926", "\u0915\u094d\u0937",
            "\u0915\u094d\u0937\u094d", "\u0924\u094d\u0930", "\u0924\u094d\u0930\u094d", "\u091b\u094d\u092f",
            "\u091f\u094d\u092f", "\u0920\u094d\u092f", "\u0921\u094d\u092f", "\u0922\u094d\u092f",
            "\u0926\u094d\u092f", "\u091c\u094d\u091e", "\u0926\u094d\u0935", "\u0936\u094d\u0930",
            "\u091f\u094d\u0930", "\u0921\u094d\u0930", "\u0922\u094d\u0930", "\u091b\u094d\u0930",
            "\u0915\u094d\u0930", "\u092b\u094d\u0930", "\u0930\u094d\u0926\u094d\u0930", "\u0926\u094d\u0930",
            "\u092a\u094d\u0930", "\u092a\u094d\u0930", "\u0917\u094d\u0930", "\u0930\u0941", "\u0930\u0942",
            "\u0911", "\u0913", "\u0914", "\u0906", "\u0905", "\u0908\u0902", "\u0908", "\u0908", "\u0907", "\u0909",
            "\u090a", "\u0910", "\u090f", "\u090b", "\u0915\u094d\u0915", "\u0915", "\u0915", "\u0915\u094d",
            "\u0916", "\u0916", "\u0916\u094d", "\u0917", "\u0917", "\u0917\u094d", "\u0918", "\u0918",
            "\u0918\u094d", "\u0919", "\u091a", "\u091a", "\u091a\u094d", "\u091b", "\u091c", "\u091c",
            "\u091c\u094d", "\u091d", "\u091d\u094d", "\u091e", "\u091f\u094d\u091f", "\u091f\u094d\u0920",
            "\u091f", "\u0920", "\u0921\u094d\u0921", "\u0921\u094d\u0922", "\u0921\u093c", "\u0922\u093c",
            "\u0921", "\u0922", "\u0923", "\u0923\u094d", "\u0924", "\u0924", "\u0924\u094d", "\u0925",
            "\u0925\u094d", "\u0926\u094d\u0927", "\u0926", "\u0927", "\u0927", "\u0927\u094d", "\u0927\u094d",
            "\u0927\u094d", "\u0928", "\u0928", "\u0928\u094d", "\u092a", "\u092a", "\u092a\u094d", "\u092b",
            "\u092b\u094d", "\u092c", "\u092c", "\u092c\u094d", "\u092d", "\u092d\u094d", "\u092e", "\u092e",
            "\u092e\u094d", "\u092f", "\u092f\u094d", "\u0930", "\u0932", "\u0932", "\u0932\u094d", "\u0933",
            "\u0935", "\u0935", "\u0935\u094d", "\u0936", "\u0936\u094d", "\u0937", "\u0937\u094d", "\u0938",
            "\u0938", "\u0938\u094d", "\u0939", "\u0940\u0902", "\u094d\u0930", "\u0926\u094d\u0926",
            "\u091f\u094d\u091f", "\u091f\u094d\u0920", "\u0921\u094d\u0921", "\u0915\u0943", "\u092d",
            "\u094d\u092f", "\u0921\u094d\u0922", "\u091d\u094d", "\u0915\u094d\u0930", "\u0924\u094d\u0924\u094d",
            "\u0936", "\u0936\u094d", "\u0949", "\u094b", "\u094b", "\u094c", "\u094c", "\u093e", "\u0940",
            "\u0941", "\u0942", "\u0943", "\u0947", "\u0947", "\u0948", "\u0902", "\u0901", "\u0903", "\u0945",
            "\u093d", "\u093d", "\u093d", "\u093d", "\u094d\u0930", "\u094d", "?", "\u093c", ":", "\u2018",
            "\u2019", "\u201c", "\u201d", ";", "(", ")", "{", "}", "=", "\u0964", ".", "-", "\u00b5", "\u0970", ",",
            "\u094d ", "/", "\u094b", "\u0949", "\u0948\u0902", "\u094d\u0930\u0947", "\u0914", "\u0913", "\u0911"
    };
//+++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++

    public static String K_TO_U(String K) {

        // Converts Krutidev-encoded text to Unicode in passes. It first replaces the sequences by
        // table, then moves the pre-base vowel marker "f" behind its consonant, then fixes signs
        // placed before a halant, and finally moves the reph marker "Z" to the front of its
        // cluster as "र्".
        int Array_one_size = array_one.length;
        for (int i = 0; i < Array_one_size; i++) {
            // Each table pair is replaced repeatedly until it no longer occurs, since a
            // replacement can join text into a new occurrence of the same sequence.
            for (int j = K.indexOf(array_one[i]); j != -1; j = K.indexOf(array_one[i])) {
                K = K.replace(array_one[i], array_two[i]);
            }
        }
        // These two glyphs are expanded into marker forms built on "Z" and "f", so the reph and
        // pre-base passes below deal with them.
        K = K.replace("±", "Zं");
        K = K.replace("Æ", "र्f");

        int position_of_i = K.indexOf("f");
        Boolean go = false;
        // Legacy order puts "f" before the consonant, while Unicode puts the sign after it. Each
        // "f"+X becomes X+"ि", and replace changes every identical pair at once. The search then
        // resumes one past the old position.
        while (position_of_i != -1) {
            // At the end of the string the next character is "", so a trailing "f" is replaced by
            // just the sign.
            String character_next_to_i = position_of_i + 1 < K.length() ? K.charAt(position_of_i + 1) + "" : "";
            String character_to_be_replaced = "f" + character_next_to_i;
            String new_replacement_string = character_next_to_i + "ि";
            K = K.replace(character_to_be_replaced, new_replacement_string);
            position_of_i = K.indexOf("f", position_of_i + 1);
        }

        K = K.replace("Ç", "fa");
        K = K.replace("É", "र्fa");
        position_of_i = K.indexOf("fa");
        String character_next_to_ip2;
        // Same swap for the "fa" marker, which carries the trailing nasal sign: "fa"+X becomes
        // X+"िं". The search resumes two past the old position because the marker is two
        // characters long.
        while (position_of_i != -1) {
            character_next_to_ip2 = position_of_i + 2 < K.length() ? K.charAt(position_of_i + 2) + "" : "";
            String character_to_be_replaced = "fa" + character_next_to_ip2;
            String new_replacement_string = character_next_to_ip2 + "िं";
            K = K.replace(character_to_be_replaced, new_replacement_string);
            position_of_i = K.indexOf("fa", position_of_i + 2);
        }

        K = K.replace("Ê", "ीZ");
        int position_of_wrong_ee = K.indexOf("ि्");
        Print("OUT position_of_wrong_ee " + position_of_wrong_ee );
        char consonent_next_to_wrong_ee;
        // When the i-sign lands before a halant, as in "ि्"+C, it is moved after the next
        // consonant, giving "्"+C+"ि", so the sign follows the whole conjunct.
        while (position_of_wrong_ee != -1) {
            consonent_next_to_wrong_ee = K.charAt(position_of_wrong_ee + 2);
            String character_to_be_replaced = "ि्" + consonent_next_to_wrong_ee;
            String new_replacement_string = "्" + consonent_next_to_wrong_ee + "ि";
            K = K.replace(character_to_be_replaced, new_replacement_string);
            position_of_wrong_ee = K.indexOf("ि्", position_of_wrong_ee + 2);
        }

        // Membership is tested with indexOf of a single character on this whole string, so every
        // character in the literal counts as a match, including the spaces, the brackets and '+'.
        String set_of_matras = "[अ आ इ ई उ ऊ ए ऐ ओ औ ा ि ी ु ू ृ े ै ो ौ ं : ँ ॅ]+";
        int position_of_R = K.indexOf("Z");
        Print("OUT position_of_R " + position_of_R);
        int check=1;
        // Handles one reph marker per pass and then searches again from the start. A "Z" at index
        // 0 ends the loop, because the condition needs a position above zero.
        while (position_of_R > 0) {
            Print("W1 "+check);
            check++;
            int probable_position_of_half_r = position_of_R - 1;
            char character_at_probable_position_of_half_r = K.charAt(probable_position_of_half_r);
            Print("W1 character_at_probable_position_of_half_r "+character_at_probable_position_of_half_r);
            int check1=1;
            // Steps back over vowel signs and other listed characters that follow the consonant,
            // so the reph lands before the consonant itself.
            while (set_of_matras.indexOf(character_at_probable_position_of_half_r + "") != -1) {
                Print("W2 "+check1);
                check1++;
                probable_position_of_half_r = probable_position_of_half_r - 1;
                character_at_probable_position_of_half_r = K.charAt(probable_position_of_half_r);
            }
            int previous_to_position_of_half_r = probable_position_of_half_r - 1;
            // Each halant just before the current position means the consonant before it belongs
            // to the same cluster. The start therefore moves back two characters at a time until
            // no halant precedes it.
            if (previous_to_position_of_half_r > 0) {
                char character_previous_to_position_of_half_r = K.charAt(previous_to_position_of_half_r);
                while ("्".indexOf(character_previous_to_position_of_half_r + "") != -1) {
                    probable_position_of_half_r = previous_to_position_of_half_r - 1;
                    character_at_probable_position_of_half_r = K.charAt(probable_position_of_half_r);
                    previous_to_position_of_half_r = probable_position_of_half_r - 1;
                    character_previous_to_position_of_half_r = K.charAt(previous_to_position_of_half_r);
                }
            }
            // The cluster text runs from the found start up to the marker. For cluster "XY"
            // followed by "Z", this gives "र्XY", and every identical "XYZ" in the string is
            // rewritten in the same call.
            String character_to_be_replaced = K.substring(probable_position_of_half_r, position_of_R);
            String new_replacement_string = "र्" + character_to_be_replaced;
            character_to_be_replaced = character_to_be_replaced + "Z";
            K = K.replace(character_to_be_replaced, new_replacement_string);
            position_of_R = K.indexOf("Z");
        }
        return K;
    }


    public static Bitmap generateBarCode(String data) {
        // Default size is 350×150 pixels.
        return generateBarCode(data, 350, 150);
    }

    /**
     * Leaves the ImageView unchanged when encoding fails and null comes back.
     */
    public static void generateBarCode(String data, ImageView iv) {
        Bitmap mBitmap = Comman.generateBarCode(data, 350, 150);
        if (mBitmap != null) {
            iv.setImageBitmap(mBitmap);
        }

    }


    /**
     * Encodes data as Code 128 with ZXing and copies the BitMatrix into an ARGB bitmap one pixel
     * at a time, set bits black and others white. It returns null when the writer rejects the
     * content.
     */
    public static Bitmap generateBarCode(String data, int BarcodeWidth, int BarcodeHeight) {
        Bitmap mBitmap = null;
        Writer codeWriter = new Code128Writer();
        try {
            BitMatrix bm = codeWriter.encode(data, BarcodeFormat.CODE_128, BarcodeWidth, BarcodeHeight);
            mBitmap = Bitmap.createBitmap(BarcodeWidth, BarcodeHeight, Bitmap.Config.ARGB_8888);
            for (int i = 0; i < BarcodeWidth; i++) {
                for (int j = 0; j < BarcodeHeight; j++) {
                    // bm.get takes (x, y), so i runs along the width and j along the height,
                    // matching setPixel.
                    mBitmap.setPixel(i, j, bm.get(i, j) ? Color.BLACK : Color.WHITE);
                }
            }
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return mBitmap;

    }


    public static Bitmap generateQRCode(String data) {
        // QR output uses the same 350×150 default as the barcode, not a square; the QR writer fits
        // the square code inside that area.
        return generateQRCode(data, 350, 150);
    }


    public static void generateQRCode(String data, ImageView iv) {
        Bitmap mBitmap = Comman.generateQRCode(data, 350, 150);
        if (mBitmap != null) {
            iv.setImageBitmap(mBitmap);
        }

    }


    /**
     * Same bitmap conversion as generateBarCode, but with a QR matrix. It returns null on
     * WriterException.
     */
    public static Bitmap generateQRCode(String data, int QRcodeWidth, int QRcodeHeight) {

        Bitmap mBitmap = null;
        Writer writer = new QRCodeWriter();
        try {
            BitMatrix bm = writer.encode(data, BarcodeFormat.QR_CODE, QRcodeWidth, QRcodeHeight);
            mBitmap = Bitmap.createBitmap(QRcodeWidth, QRcodeHeight, Bitmap.Config.ARGB_8888);
            for (int i = 0; i < QRcodeWidth; i++) {
                for (int j = 0; j < QRcodeHeight; j++) {
                    mBitmap.setPixel(i, j, bm.get(i, j) ? Color.BLACK : Color.WHITE);
                }
            }
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return mBitmap;

    }


    /**
     * Sends the bitmap to the system print dialog, scaled to fit a landscape page in monochrome.
     * Desc is the print job name.
     */
    public static void doPhotoPrint(Context c, String Desc, Bitmap b) {
        Print("doPhotoPrint");
        PrintHelper photoPrinter = new PrintHelper(c);
        photoPrinter.setScaleMode(PrintHelper.SCALE_MODE_FIT);
        photoPrinter.setOrientation(PrintHelper.ORIENTATION_LANDSCAPE);
        photoPrinter.setColorMode(PrintHelper.COLOR_MODE_MONOCHROME);
        photoPrinter.printBitmap(Desc, b);
    }


    /**
     * Makes a canvas larger by the padding and draws the source at the top-left, so all padding
     * goes to the right and bottom. For example, 100×50 with padding (20, 10) gives 120×60.
     */
    public static Bitmap AddPaddingToBitmap(Bitmap Src, int padding_x, int padding_y) {
        Bitmap outputimage = Bitmap.createBitmap(Src.getWidth() + padding_x, Src.getHeight() + padding_y, Bitmap.Config.ARGB_8888);
        Canvas can = new Canvas(outputimage);
        // Alpha 1 out of 255 leaves the padding almost fully transparent, not solid white.
        can.drawARGB(1, 255, 255, 255);
        can.drawBitmap(Src, 0F, 0F, null);
        return outputimage;
    }


    public static void SetBitmapToImageView(Bitmap mBitmap, ImageView iv) {
        if (mBitmap != null) {
            iv.setImageBitmap(mBitmap);
        }
    }


    /**
     * Returns the view's measured height. If the view has not been measured yet (height 0), it
     * falls back to 80% of the display height, and a null view gives 0.
     */
    public static int GetSizeHeight(Activity c, View v) {
        int i;

        if (v != null) {
            if (v.getMeasuredHeight() == 0) {
                DisplayMetrics dm = new DisplayMetrics();
                c.getWindowManager().getDefaultDisplay().getMetrics(dm);
                System.out.println("DISPLAY HEIGHT = " + dm.heightPixels);
                // Integer division happens first: a height of 1920 gives 1920 / 100 = 19, then 19
                // × 80 = 1520, not 1536.
                i = dm.heightPixels / 100 * 80;
            } else {
                i = v.getMeasuredHeight();
            }

        } else {
            i = 0;
        }
        return i;
    }

    /**
     * Width counterpart of GetSizeHeight. It is not static, so it needs a Comman instance.
     * Rounding works the same way: 1080 gives 10 × 80 = 800.
     */
    public int GetSizeWidth(Activity c, View v) {
        int i;
        if (v != null) {

            if (v.getMeasuredWidth() == 0) {
                DisplayMetrics dm = new DisplayMetrics();
                c.getWindowManager().getDefaultDisplay().getMetrics(dm);
                System.out.println("DISPLAY HEIGHT = " + dm.widthPixels);
                i = dm.widthPixels / 100 * 80;
            } else {
                i = v.getMeasuredWidth();
            }

        } else {
            i = 0;
        }
        return i;
    }

    public static Bitmap SetBitmapSize(Bitmap b, int x, int y) {
        // false turns off bilinear filtering, so scaling keeps hard pixel edges. This suits
        // barcode bars.
        return Bitmap.createScaledBitmap(b, x, y, false);

    }

    /**
     * Grows the bitmap by borderSize on each side, fills the new area white and draws the original
     * centred. For example, 100×50 with border 5 gives 110×60.
     */
    public static Bitmap addBlackBorder(Bitmap bmp, int borderSize) {
        // Reuses the source's bitmap config, so the result has the same pixel format.
        Bitmap bmpWithBorder = Bitmap.createBitmap(bmp.getWidth() + borderSize * 2, bmp.getHeight() + borderSize * 2, bmp.getConfig());
        Canvas canvas = new Canvas(bmpWithBorder);
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(bmp, borderSize, borderSize, null);
        return bmpWithBorder;
    }


    public static String GT(EditText et) {
        return et.getText().toString();
    }

    /**
     * The iserror overloads return true for invalid input. Here null, empty or whitespace-only
     * text is invalid.
     */
    public static Boolean iserror(String s) {
        return s == null ? true : s.trim().length() > 0 ? false : true;
    }

    public static Boolean iserror(String s, int len) {
        // Valid when the trimmed length is at least len. For example, "  ab " with len 3 is an
        // error.
        return s == null ? true : s.trim().length() >= len ? false : true;

    }

    public static Boolean iserror(String s, int Min, int max) {
        // Min and max are inclusive bounds on the trimmed length. For example, length 5 passes
        // with (1, 5) and fails with (1, 4).
        return s == null ? true : s.trim().length() <= max && s.trim().length() >= Min ? false : true;

    }

    public static Boolean iserror(File s) {
        // Invalid unless the path exists and is a regular file; a directory counts as an error.
        return s == null ? true : s.exists() && s.isFile() ? false : true;

    }

    /**
     * Validates a field's trimmed length against the inclusive bounds. On failure it shows
     * errortext on the field and focuses it, unless errortext is null, and it returns true.
     */
    public static Boolean iserror(EditText e, int Min, int max, String errortext) {
        Boolean b = false;
        String s = e.getText().toString().trim();
        // toString never returns null, so only the length branches decide the result in practice.
        if (s == null) {
            if (errortext != null) {
                e.setError(errortext);
                e.requestFocus();
            }
            b = true;
        } else if (s.trim().length() <= max && s.trim().length() >= Min) {
            b = false;
        } else {
            if (errortext != null) {
                e.setError(errortext);
                e.requestFocus();
            }
            b = true;
        }
        return b;
    }


    /**
     * validating email id
     *
     * @param target
     * @return
     */

    public final static boolean isValidEmail(String target) {
        // Null is rejected explicitly, and the rest must match Android's email pattern in full,
        // not just contain a match.
        if (target == null) {
            return false;
        } else {
            return Patterns.EMAIL_ADDRESS.matcher(target).matches();
        }
    }

    //-----------------------------------------------------------------------------------+++++++++++++++++++


    public static Snackbar ShowSnackbar(Activity a, String message, String BtnName, View.OnClickListener OnClick) {
        // The snackbar is attached to the window's root view, so it works without a
        // CoordinatorLayout. It stays up for LENGTH_LONG.
        final Snackbar snackbar = Snackbar.make(a.getWindow().getDecorView().getRootView(), message, Snackbar.LENGTH_LONG);
        if (BtnName != null) {
            if (BtnName.length() > 0) {
                // An action button is added only for non-empty text. With no listener given, the
                // button just dismisses the snackbar.
                snackbar.setAction(BtnName, OnClick == null ? new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        snackbar.dismiss();
                    }
                } : OnClick);
            }

        }
        snackbar.show();

        // The returned snackbar is already showing; callers can dismiss it early.
        return snackbar;
    }

    //++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++

    public static Spanned ConvertHtml(String x) {
        Spanned ret;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // From API 24 the flag makes paragraph breaks render as single line breaks. Older
            // versions use the one-argument form, which has no flag.
            ret = Html.fromHtml(x, Html.FROM_HTML_SEPARATOR_LINE_BREAK_PARAGRAPH);
        } else {
            ret = Html.fromHtml(x);
        }
        return ret;
    }

    //++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++
    public static void OpenBrowserIntent(Activity c, String url) {
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // startActivity throws ActivityNotFoundException when no app handles the URI, for example
        // a link without a scheme.
        c.startActivity(intent);
    }
    //=================================================

    public static void hideSoftKeyboard(Activity activity) {
        InputMethodManager inputMethodManager =
                (InputMethodManager) activity.getSystemService(
                        Activity.INPUT_METHOD_SERVICE);
        // Using the decor view's token hides the keyboard no matter which view has focus.
        inputMethodManager.hideSoftInputFromWindow(
                activity.getWindow().getDecorView().getWindowToken(), 0);
    }


    /**
     * Single-button dialog. The builder dismisses it after OnBtnClick runs, so the listener cannot
     * keep it open.
     */
    public static void ShowAlert(Activity a, String MSG_TITLE, String MSG_DESC, Boolean isCancelable, String FBTNNAME, DialogInterface.OnClickListener OnBtnClick) {
        new android.support.v7.app.AlertDialog.
                Builder(a).
                setTitle(MSG_TITLE).
                setMessage(MSG_DESC).
                setCancelable(isCancelable).
                setPositiveButton(FBTNNAME, OnBtnClick).
                show();
    }



/**
 * Unlike ShowAlert, this dialog stays open after the positive button is pressed, so the listener
 * decides when to call dismiss on the returned dialog.
 */
public static android.support.v7.app.AlertDialog ShowAlert_P(Activity a, String MSG_TITLE, String MSG_DESC, Boolean isCancelable, String FBTNNAME, final View.OnClickListener OnBtnClick) {
        final android.support.v7.app.AlertDialog dialog=new android.support.v7.app.AlertDialog.
                Builder(a).
                setTitle(MSG_TITLE).
                setMessage(MSG_DESC).
                setCancelable(isCancelable).
                setPositiveButton(FBTNNAME,null).create();

        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {

                    // getButton returns null until the dialog is shown, which is why the listener
                    // is attached inside onShow.
                    Button button = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
                    button.setOnClickListener(OnBtnClick);

            }
        });
        dialog.show();
return dialog;
    }



    //++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++


    public static void SetGoldPrice(final Activity a) {
        // Dialog that edits today's gold price (per 10 g) and silver price (per 1 kg). It keeps
        // them as ints under "Gold" and "Silver" in "def", and the save date under
        // "PriceSaveDate".
        android.support.v7.app.AlertDialog.Builder dialogBuilder = new android.support.v7.app.AlertDialog.Builder(a);
        LayoutInflater inflater = a.getLayoutInflater();
        final View dialogView = inflater.inflate(R.layout.searchdialog1, null);
        dialogBuilder.setView(dialogView);

        final EditText edt = (EditText) dialogView.findViewById(R.id.edit1);
        final EditText edt2 = (EditText) dialogView.findViewById(R.id.edit2);
        Button button1 = (Button) dialogView.findViewById(R.id.BTNSelectDate1);
        Button button2 = (Button) dialogView.findViewById(R.id.BTNSelectDate2);
        TextInputLayout textInputLayout1 = (TextInputLayout) dialogView.findViewById(R.id.edit1TI1);
        TextInputLayout textInputLayout2 = (TextInputLayout) dialogView.findViewById(R.id.edit1TI2);
        CheckBox box = (CheckBox) dialogView.findViewById(R.id.CHK_Krutidev);


        final String title = "Set Today Price";


        dialogBuilder.setTitle(title);
        edt.setInputType(InputType.TYPE_CLASS_NUMBER);
        // Only digits and '.' can be typed, and the length filter caps the text at seven
        // characters.
        edt.setKeyListener(DigitsKeyListener.getInstance("0123456789."));
        edt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(7)});
        // Shows the stored price, or 30000 when none is saved yet; the value is an int, so it
        // never shows decimals.
        edt.setText(GETSP(a, "Gold", 30000) + "");
        textInputLayout1.setHint("Enter Gold Price (10 Gram)");
        edt.setSelectAllOnFocus(true);

        edt2.setVisibility(View.VISIBLE);
        edt2.setInputType(InputType.TYPE_CLASS_NUMBER);
        edt2.setKeyListener(DigitsKeyListener.getInstance("0123456789."));
        edt2.setFilters(new InputFilter[]{new InputFilter.LengthFilter(7)});

        edt2.setSelectAllOnFocus(true);

        edt2.setText(GETSP(a, "Silver", 40000) + "");
        textInputLayout2.setHint("Enter Silver Price (1 KG)");

        dialogBuilder.setPositiveButton("Save", null);
        dialogBuilder.setNegativeButton("Cancel", null);

        final android.support.v7.app.AlertDialog b = dialogBuilder.create();

        // The Save button is rewired after show so that invalid input keeps the dialog open with
        // an error, and only valid input dismisses it.
        b.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                Button button = ((android.support.v7.app.AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE);
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String val = edt.getText().toString();
                        String val2 = edt2.getText().toString();
                        // Only emptiness is checked; the gold field is checked before the silver
                        // field, so at most one error shows at a time.
                        if (val == null || val.length() < 1) {

                            generror(edt, "Please enter Correct Gold Price !");
                        } else if (val2 == null || val2.length() < 1) {
                            generror(edt2, "Please enter Correct Silver Price !");
                        } else {
                            // The price is parsed as a double and truncated toward zero, so
                            // "31250.75" is stored as 31250.
                            SETSP(a, "Gold", (int) Double.parseDouble(val));
                            SETSP(a, "Silver", (int) Double.parseDouble(val2));
                            SETSP(a, "PriceSaveDate", DateTools.getdateindefaultformat());

                            b.dismiss();

                        }
                    }

                });
                Button buttoncancle = ((android.support.v7.app.AlertDialog) dialog).getButton(AlertDialog.BUTTON_NEGATIVE);
                buttoncancle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Cancel is rewired the same way as Save and just closes the dialog.
                        b.dismiss();
                    }
                });


            }
        });
        b.show();
    }

    public static void ShowToast_UnautorizedAccess(Context c) {
        Toast.makeText(c, "You have no rights for this action !", Toast.LENGTH_LONG).show();
    }


    public static String SpaceHTML(String str) {
        // Each space becomes &nbsp; so that HTML rendering keeps runs of spaces instead of
        // collapsing them. For example, "a  b" keeps both spaces.
        return str.replace(" ", "&nbsp;");
    }

    /**
     * Upper-cases only the first character, for example "loan" becomes "Loan". Text already
     * starting in upper case is returned as is, and null or empty input is returned unchanged.
     */
    public static String capitalize(String input) {
        if (input != null && input.length() > 0) {
            char[] chars = new char[1];
            input.getChars(0, 1, chars, 0);
            if (!Character.isUpperCase(chars[0])) {
                StringBuilder buffer = new StringBuilder(input.length());
                buffer.append(Character.toUpperCase(chars[0]));
                buffer.append(input.toCharArray(), 1, input.length() - 1);
                input = buffer.toString();
            }
        }
        return input;
    }

    /**
     * Flattens the cursor row by row into a single array, with each value read as a string. The
     * value at row r and column c sits at index r × columns + c. For example, 2 rows and 3 columns
     * give 6 entries. The cursor is left open and positioned after its last row.
     */
    public static String[] Cursor_To_StringArray(Cursor cursor) {
        String ss[];
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            ss = new String[cursor.getCount() * cursor.getColumnCount()];
            int i = 0;
            System.out.println(" Cursor Count = " + cursor.getCount());
            int Columns = cursor.getColumnCount();
            do {
                for (int cC = 0; cC < Columns; cC++) {
                    ss[i] = cursor.getString(cC);
                    i++;
                }
            } while (cursor.moveToNext());
        } else {
            System.out.println("Cursor Count < 0");

            // An empty cursor gives a zero-length array, never null.
            ss=new String[0];

        }
        return ss;
    }

}
