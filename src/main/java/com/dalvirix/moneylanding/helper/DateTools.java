/*
 * Converts between dd-MM-yyyy strings, Date objects and Unix timestamps in seconds, shifts dates
 * by days or months, counts days between dates, fills an EditText from a date picker, and maps a
 * date to the year value in the HindiMonths table. The methods are static and build on each other:
 * most string-to-timestamp helpers go through Stringtodate and then GetTimestap, and GetHindiYear
 * uses GETDATE and str_to_ts_def. The only shared state is the format constant and the HindiMonths
 * table. Parsing and formatting use the device's default time zone.
 */
package com.dalvirix.moneylanding.helper;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.text.format.DateFormat;
import android.widget.DatePicker;
import android.widget.EditText;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class DateTools {

    /**
     * The same day-month-year shape that Show_Date_Picker writes into its EditText, so picked
     * dates can be parsed back with this pattern.
     */
    public static final String Default_Date_Format = "dd-MM-yyyy";

    //============= easy ways to get date in dd-MM-yyyy format=============
    public static String getdateindefaultformat() {
        return GETDATE(new Date(), Default_Date_Format).toString();
    }

    public static String GetStartingTime(String date) {
        // Parsing a date with no time part yields local midnight, so this is the first second of
        // that day.
        return GetTimestap(Stringtodate(date, Default_Date_Format));
    }

    public static String GetEndingTime(String date) {
        // Adds one day of seconds; for example if "01-01-2020" starts at T, the result is T +
        // 86400, the next midnight.
        long TS = (Long.parseLong(GetTimestap(Stringtodate(date, Default_Date_Format))) + 86400);
        return TS + "";
    }

    public static String GetTimestap() {
        // Integer division drops the milliseconds, so values are whole seconds.
        return Long.toString(System.currentTimeMillis() / 1000);
    }

    public static Long GetTimestapL() {
        return System.currentTimeMillis() / 1000;
    }

    public static String GetTimestap(Date date) {
        return Long.toString(date.getTime() / 1000L);
    }

    /**
     * Zeroes every time field of the current moment, giving today's local midnight in seconds.
     */
    public static long getStartOfDayInSeconds() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        return (calendar.getTimeInMillis() / 1000);
    }

    public static long getEndOfDayInSeconds() {
        // The end is the start of tomorrow, 86400 seconds after today's midnight.
        return getStartOfDayInSeconds() + 86400;
    }

    public static String Timestap_To_Date(String time) {
        Calendar cal = Calendar.getInstance(Locale.ENGLISH);
        // The input is in seconds and is multiplied back to milliseconds; a non-numeric string
        // makes Long.parseLong throw NumberFormatException.
        cal.setTimeInMillis(Long.parseLong(time) * 1000);
        String date = DateFormat.format(Default_Date_Format, cal).toString();
        return date;
    }

    public static String Timestap_To_Date(String time, String format) {
        Calendar cal = Calendar.getInstance(Locale.ENGLISH);
        cal.setTimeInMillis(Long.parseLong(time) * 1000);
        String date = DateFormat.format(format, cal).toString();
        return date;
    }


    public static CharSequence GETDATE(Date d, String FORMAT) {


        return DateFormat.format(FORMAT, d);
    }

    public static Date ADDDAYS(Date d, int days) {

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(d);
        // Calendar.add rolls over months and years, and a negative count moves backward; for
        // example 30-12-2020 plus 3 days gives 02-01-2021.
        calendar.add(Calendar.DAY_OF_YEAR, days);
        return calendar.getTime();

    }

    public static Date ADDMONTHS(Date d, int months) {

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(d);
        // Calendar.add clamps the day to the target month's length, so 31-01-2021 plus one month
        // gives 28-02-2021.
        calendar.add(Calendar.MONTH, months);
        return calendar.getTime();

    }

    public static Date Stringtodate(String dtStart, String sformat) {
        // SimpleDateFormat is lenient by default, so out-of-range fields roll over, for example
        // "32-01-2020" parses as 01-02-2020.
        SimpleDateFormat format = new SimpleDateFormat(sformat);
        // Starts as the current moment, so when parsing fails the caller gets now instead of an
        // exception.
        Date date = new Date();
        try {
            date = format.parse(dtStart);
            System.out.println(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;

    }

    public static String str_to_ts_def(String date) {
        return GetTimestap(Stringtodate(date, Default_Date_Format));
    }


    // Function to calculate days between two dates
    public static long getDaysBetweenDates(String start, String end) {

        SimpleDateFormat dateFormat = new SimpleDateFormat(
                Default_Date_Format, Locale.ENGLISH);

        Date startDate, endDate;
        // Stays 0 when either string fails to parse.
        long numberOfDays = 0;
        try {
            startDate = dateFormat.parse(start);
            endDate = dateFormat.parse(end);
            // TimeUnit.convert truncates toward zero; "01-01-2020" to "05-01-2020" gives 4, and
            // the reversed order gives -4.
            numberOfDays = getUnitBetweenDates(startDate, endDate,
                    TimeUnit.DAYS);

        } catch (ParseException e) {
            e.printStackTrace();
        }

        return numberOfDays;
    }

    private static long getUnitBetweenDates(Date startDate, Date endDate,
                                            TimeUnit unit) {
        long timeDiff = endDate.getTime() - startDate.getTime();
        return unit.convert(timeDiff, TimeUnit.MILLISECONDS);
    }


    //==============================DATE PICKER===============================
    public static void Show_Date_Picker(Activity a, final EditText Date) {
        // Get Current Date
        final Calendar c = Calendar.getInstance();
        int mYear = c.get(Calendar.YEAR);
        // Calendar months are zero-based, which the DatePickerDialog also expects.
        int mMonth = c.get(Calendar.MONTH);
        int mDay = c.get(Calendar.DAY_OF_MONTH);


        DatePickerDialog datePickerDialog = new DatePickerDialog(a,
                new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {

                        String day = dayOfMonth + "";
                        // The picker reports months from 0, so 1 is added, and both fields are
                        // zero-padded; 5 March 2021 arrives as monthOfYear 2 and becomes
                        // "05-03-2021".
                        String month = (monthOfYear + 1) + "";

                        if (monthOfYear + 1 < 10) {
                            month = "0" + (monthOfYear + 1);
                        }

                        if (dayOfMonth < 10) {
                            day = "0" + dayOfMonth;
                        }

                        Date.setText(day + "-" + month + "-" + year);

                    }
                }, mYear, mMonth, mDay);

        // GetTimestapL is a long, so the product is computed in long; the latest selectable date
        // is one day after the current moment.
        datePickerDialog.getDatePicker().setMaxDate(1000 * (GetTimestapL() + 86400));
        datePickerDialog.show();
    }


    //=========================Hindi Dates Conertor===================================
    public static String[] HindiMonths = {"30-10-1940,1996", "20-10-1941,1997", "08-11-1942,1998", "29-10-1943,1999", "17-10-1944,2000",
            "04-11-1945,2001", "24-10-1946,2002", "12-11-1947,2003", "01-11-1948,2004", "21-10-1949,2005",
            "09-11-1950,2006", "30-10-1951,2007", "18-10-1952,2008", "06-11-1953,2009", "26-10-1954,2010",
            "14-11-1955,2011", "02-11-1956,2012", "23-10-1957,2013", "11-11-1958,2014", "31-10-1959,2015",
            "20-10-1960,2016", "08-11-1961,2017", "28-10-1962,2018", "17-10-1963,2019", "04-11-1964,2020",
            "24-10-1965,2021", "12-11-1966,2022", "02-11-1967,2023", "21-10-1968,2024", "09-11-1969,2025",
            "30-10-1970,2026", "19-10-1971,2027", "06-11-1972,2028", "26-10-1973,2029", "14-11-1974,2030",
            "03-11-1975,2031", "23-10-1976,2032", "11-11-1977,2033", "31-10-1978,2034", "21-10-1979,2035",
            "07-11-1980,2036", "27-10-1981,2037", "15-11-1982,2038", "04-11-1983,2039", "24-10-1984,2040",
            "12-11-1985,2041", "02-11-1986,2042", "22-10-1987,2043", "09-11-1988,2044", "29-10-1989,2045",
            "18-10-1990,2046", "06-11-1991,2047", "25-10-1992,2048", "13-11-1993,2049", "03-11-1994,2050",
            "24-10-1995,2051", "11-11-1996,2052", "31-10-1997,2053", "20-10-1998,2054", "08-11-1999,2055",
            "27-10-2000,2056", "15-11-2001,2057", "04-11-2002,2058", "25-10-2003,2059", "12-11-2004,2060",
            "02-11-2005,2061", "22-10-2006,2062", "09-11-2007,2063", "28-10-2008,2064", "18-10-2009,2065",
            "06-11-2010,2066", "26-10-2011,2067", "13-11-2012,2068", "03-11-2013,2069", "23-10-2014,2070",
            "11-11-2015,2071", "30-10-2016,2072", "19-10-2017,2073", "07-11-2018,2074", "28-10-2019,2075",
            "15-11-2020,2076", "04-11-2021,2077", "25-10-2022,2078", "13-11-2023,2079", "01-11-2024,2080",
            "21-10-2025,2081", "09-11-2026,2082", "29-10-2027,2083", "18-10-2028,2084", "06-11-2029,2085",
            "26-10-2030,2086", "14-11-2031,2087", "03-11-2032,2088", "23-10-2033,2089", "11-11-2034,2090",
            "31-10-2035,2091", "19-10-2036,2092", "07-11-2037,2093", "28-10-2038,2094", "16-11-2039,2095",
            "04-11-2040,2096", "25-10-2041,2097", "12-11-2042,2098", "01-11-2043,2099", "20-10-2044,2100",
            "08-11-2045,2101", "29-10-2046,2102", "19-10-2047,2103", "06-11-2048,2104", "26-10-2049,2105",
            "14-11-2050,2106", "03-11-2051,2107", "22-10-2052,2108", "10-11-2053,2109", "30-10-2054,2110",
            "20-10-2055,2111", "07-11-2056,2112", "28-10-2057,2113", "16-11-2058,2114", "05-11-2059,2115",
            "24-10-2060,2116", "12-11-2061,2117", "01-11-2062,2118", "21-10-2063,2119", "08-11-2064,2120",
            "29-10-2065,2121", "19-10-2066,2122", "06-11-2067,2123", "26-10-2068,2124", "13-11-2069,2125",
            "02-11-2070,2126", "23-10-2071,2127", "10-11-2072,2128", "30-10-2073,2129", "20-10-2074,2130",
            "08-11-2075,2131", "27-10-2076,2132", "15-11-2077,2133", "04-11-2078,2134", "24-10-2079,2135",
            "11-11-2080,2136", "01-11-2081,2137", "21-10-2082,2138", "09-11-2083,2139", "29-10-2084,2140",
            "18-10-2085,2141", "06-11-2086,2142", "26-10-2087,2143", "13-11-2088,2144", "02-11-2089,2145",
            "23-10-2090,2146", "11-11-2091,2147", "30-10-2092,2148", "20-10-2093,2149", "08-11-2094,2150",
            "28-10-2095,2151", "14-11-2096,2152", "04-11-2097,2153", "24-10-2098,2154", "12-11-2099,2155",
            "02-11-2100,2156", "22-10-2101,2157", "10-11-2102,2158", "31-10-2103,2159", "19-10-2104,2160",
            "06-11-2105,2161", "26-10-2106,2162", "14-11-2107,2163", "03-11-2108,2164", "24-10-2109,2165",
            "12-11-2110,2166", "01-11-2111,2167", "20-10-2112,2168", "08-11-2113,2169", "28-10-2114,2170",
            "16-11-2115,2171", "04-11-2116,2172", "25-10-2117,2173", "13-11-2118,2174", "03-11-2119,2175",
            "22-10-2120,2176", "10-11-2121,2177", "30-10-2122,2178", "18-11-2123,2179", "06-11-2124,2180",
            "26-10-2125,2181", "14-11-2126,2182", "04-11-2127,2183", "24-10-2128,2184", "11-11-2129,2185",
            "01-11-2130,2186", "21-10-2131,2187", "07-11-2132,2188", "28-10-2133,2189", "16-11-2134,2190",
            "05-11-2135,2191", "25-10-2136,2192", "13-11-2137,2193", "02-11-2138,2194", "22-10-2139,2195",
            "09-11-2140,2196", "29-10-2141,2197", "17-11-2142,2198", "07-11-2143,2199", "26-10-2144,2200",
            "14-11-2145,2201", "04-11-2146,2202", "24-10-2147,2203", "11-11-2148,2204", "31-10-2149,2205",
            "20-10-2150,2206", "08-11-2151,2207", "28-10-2152,2208", "16-11-2153,2209", "05-11-2154,2210",
            "26-10-2155,2211", "13-11-2156,2212", "02-11-2157,2213", "22-10-2158,2214", "10-11-2159,2215"};


    /**
     * Finds the table entry whose date part is in the same year as df and returns its second
     * field, adding one when df falls after that entry's date, as the existing comment describes.
     * For example "01-01-2020" and "15-11-2020" give "2076", while "16-11-2020" gives "2077".
     */
    public static String GetHindiYear(String df) {


        Date d = Stringtodate(df, DateTools.Default_Date_Format);


        // The date is rebuilt from its parts and parsed again, so it is compared as a midnight
        // timestamp on the same scale as the table date.
        String RMonth = GETDATE(d, "MM").toString();
        String RDate = GETDATE(d, "dd").toString();
        String RYear = GETDATE(d, "yyyy").toString();


        //dates after that year's Diwali belong to the next year
        Long RTimeStape = Long.parseLong(DateTools.str_to_ts_def(RDate + "-" + RMonth + "-" + RYear));
        String X = "";
        for (int i = 0; i < HindiMonths.length; i++) {
            // The leading "-" makes the year match only the date part, since the second field
            // follows a comma.
            if (HindiMonths[i].contains("-" + RYear)) {
                String DiwaliDates = HindiMonths[i].split(",")[0];
                X = HindiMonths[i].split(",")[1];

                Long DiwaliDates_Timestap = Long.parseLong(DateTools.str_to_ts_def(DiwaliDates));

                // Strictly greater, so the listed date itself still returns the listed value.
                if (RTimeStape > DiwaliDates_Timestap) {
                    int RX = Integer.parseInt(X) + 1;
                    X = "" + RX;
                }

                // Stops at the first matching entry.
                break;
            }

        }

        // Empty when no entry matches the year, for example a year outside the table's range.
        return X;
    }

}
