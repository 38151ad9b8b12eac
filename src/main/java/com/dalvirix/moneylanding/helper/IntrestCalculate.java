/*
 * Computes simple interest on a principal between two dd-MM-yyyy dates, with the rate read as a
 * yearly percentage: Money × Percent × months / 1200. Each constructor turns Percent into a Float
 * and Money into an int, then calls Calculate, so the public result fields are filled as soon as
 * the object exists. The date difference comes from Joda-Time as years, months and days. Leftover
 * days are turned into a partial month in a way chosen by a setting fetched through Comman.GETSP.
 */
package com.dalvirix.moneylanding.helper;

import android.content.Context;

import com.dalvirix.moneylanding.Utils.Comman;

import java.util.Date;

import org.joda.time.DateTime;
import org.joda.time.Period;
import org.joda.time.PeriodType;

public class IntrestCalculate {

    public String StartDate, EndDate;
    /**
     * Yearly rate in percent; for example 12 means 1% per month.
     */
    public Float Percent;
    public int Money,intrest, total;

    /**
     * Days left over after the whole months, not the total span in days.
     */
    public int DiffDays;
    int DiffMonth, DiffYear;
    /**
     * Whole months of the span with years folded in, excluding leftover days.
     */
    public int OnlyMonths;

    Context context;

    public IntrestCalculate(String StartDate, String EndDate, Float Percent, int Money, Context context) {
        this.StartDate = StartDate;
        this.EndDate = EndDate;
        this.Percent = Percent;
        this.Money = Money;
        this.context = context;
        Calculate();
    }
    /**
     * The overloads differ only in whether Percent and Money arrive as text; text is parsed with
     * Float.parseFloat and Integer.parseInt, which throw NumberFormatException for input such as
     * "1,000".
     */
    public IntrestCalculate(String StartDate, String EndDate, String Percent, int Money, Context context) {
        this.StartDate = StartDate;
        this.EndDate = EndDate;
        this.Percent = Float.parseFloat(Percent);
        this.Money = Money;
        this.context = context;
        Calculate();
    }

    public IntrestCalculate(String StartDate, String EndDate, Float Percent, String Money, Context context) {
        this.StartDate = StartDate;
        this.EndDate = EndDate;
        this.Percent = Percent;
        this.Money = Integer.parseInt(Money);
        this.context = context;
        Calculate();
    }
    public IntrestCalculate(String StartDate, String EndDate, int Percent, String Money, Context context) {
        this.StartDate = StartDate;
        this.EndDate = EndDate;
        this.Percent = (float) Percent;
        this.Money = Integer.parseInt(Money);
        this.context = context;
        Calculate();
    }

    public IntrestCalculate(String StartDate, String EndDate, String Percent, String Money, Context context) {
        this.StartDate = StartDate;
        this.EndDate = EndDate;
        this.Percent = Float.parseFloat(Percent);
        this.Money = Integer.parseInt(Money);
        this.context = context;
        Calculate();
    }

    public void Calculate() {

        Comman.Print("Start Date : " + StartDate);
        Comman.Print("End Date : " + EndDate);

        // A date that fails to parse falls back to the current moment, through Stringtodate.
        Date d1 = DateTools.Stringtodate(StartDate, DateTools.Default_Date_Format);
        Date d2 = DateTools.Stringtodate(EndDate, DateTools.Default_Date_Format);

        DateTime startDate = new DateTime(d1);
        DateTime endDate = new DateTime(d2);

        // Joda is your friend for calculating date differences
        Period period = new Period(startDate, endDate, PeriodType.yearMonthDay());

        // With the yearMonthDay period type, 10-01-2020 to 25-03-2021 splits into 1 year, 2 months
        // and 15 days.
        double months = period.getMonths();
        double days = period.getDays();

        DiffYear = period.getYears();

        // Years are folded into months, so that example gives 14 months.
        months = months + (DiffYear * 12);


        DiffDays=(int)days;

        DiffMonth=(int)months;


        Comman.Print("Diffrance = " + months + " And " + days + " days");

        int EXTRADAYS_METHOD = Comman.GETSP(context, "IntrestOfDaysExtra", Comman.EXTRADAYS_15DAYS);
        // In 15-day mode, more than 15 leftover days count as a full month, 2 to 15 days as half a
        // month, and 0 or 1 day add nothing; 14 months and 15 days become 14.5.
        if (EXTRADAYS_METHOD == Comman.EXTRADAYS_15DAYS) {
            // Useing 15 days Intrest
            if (days > 15) {
                months = months + 1;
            } else if (days > 1) {
                months = months + 0.5;
            }
        } else if (EXTRADAYS_METHOD == Comman.EXTRADAYS_EXCACT) {

            //Extra days counted as a fraction of a 30-day month
            double no_of_months = (days) / 30.0;
            // In exact mode the leftover days are a fraction of a 30-day month, so 15 days add
            // 0.5; any other setting value adds nothing.
            months += no_of_months;

        }


        // For example Money 10000, Percent 2 and 14.5 months give 10000 × 2 × 14.5 / 1200 ≈
        // 241.67.
        Double Intrest = Money * (double) Percent * months / 1200;

        // intValue truncates, so 241.67 becomes 241, and total becomes 10241.
        intrest = Intrest.intValue();
        total = intrest + Money;


        OnlyMonths=DiffMonth;

    }


    public Boolean checkleapyear(String Year) {
        // Gregorian rule: divisible by 4 but not by 100, or divisible by 400; 1900 is false, 2000
        // and 2024 are true.
        int year = Integer.parseInt(Year);
        return year % 4 == 0 && year % 100 != 0 ? true : year % 4 == 0 && year % 100 == 0 && year % 400 == 0 ? true : false;
    }


}
