/*
 * Builds a list of Sunday-to-Saturday week ranges for the current year, each formatted
 * "yyyy-MM-dd~yyyy-MM-dd", ordered from the week holding December 31 back to the week holding
 * January 1. getDate finds December 31's weekday with dayForWeek, then walks a cursor date
 * backwards, shifting it with getlastDate, which parses through strToDate. Parsing and formatting
 * both use GMT+08:00, so a date string round-trips to the same calendar day.
 */
package com.zentavia.presentation.ui.widget;

import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/**
 * class getWeekDate
 * 获取当年每周的日期范围（从年末倒序）
 */

public class getWeekDate  {
    /**
     * The first entry starts on the Sunday of the last week, middle entries span seven days, and
     * the final entry is clamped to January 1. last_time always holds the end of the next range to
     * emit.
     */
    public static List<String> getDate(){
        Calendar c = Calendar.getInstance();
        String mYear = c.get(Calendar.YEAR) + "";

        //当年的最后一天
        String last_time = mYear+"-12-31" ;
        c.set(Calendar.YEAR, c.get(Calendar.YEAR));
        c.set(Calendar.MONTH, Calendar.DECEMBER);
        c.set(Calendar.DATE,31);//用来获取当年的总天数
        // DAY_OF_YEAR read on December 31 gives the year length, 365 or 366.
        int allday = c.get(Calendar.DAY_OF_YEAR);
        int curr_week = dayForWeek(last_time);
        // E.g. Dec 31 on a Wednesday, 365 days: curr_week 3, 368/7=52 remainder 4, giving 53
        // ranges from Dec 28~Dec 31 down to Jan 1~Jan 4.
        int last_week = (6-curr_week+allday) / 7;
        // A zero remainder runs last_week passes and a nonzero one runs one more. E.g. for a
        // 365-day year with December 31 on a Sunday: curr_week 0, 371/7 is 53 remainder 0, giving
        // 53 ranges from Dec 31~Dec 31 down to Jan 1~Jan 7.
        int yu_week = (6-curr_week+allday) % 7;
        List<String> list_date =new ArrayList<String>();
        if(yu_week==0){
            for (int i = 0; i < last_week; i++) {
                if(i !=  0){
                    // On the final pass the start is fixed to January 1 instead of six days back,
                    // so a week that began in the previous year is cut at the year boundary.
                    if(i+1 == last_week){
                        list_date.add(mYear + "-01-01" + "~" + last_time) ;
                    }else{
                        list_date.add(getlastDate(last_time, -6) + "~" + last_time) ;
                        last_time = getlastDate(last_time,-7) ;
                    }
                }else{
                    // Stepping back curr_week days reaches the Sunday that starts December 31's
                    // week.
                    list_date.add(getlastDate(last_time, curr_week*-1) + "~" + last_time) ;
                    // One day before that Sunday is the Saturday that ends the preceding week.
                    last_time =  getlastDate(last_time,curr_week*-1-1) ;
                }
            }
        }else{
            for (int i = 0; i <= last_week; i++) {
                if(i !=  0){
                    // Here i runs up to last_week inclusive, so i+1 > last_week marks the final
                    // pass.
                    if(i+1 > last_week){
                        list_date.add(mYear + "-01-01" + "~" + last_time) ;
                    }else{
                        list_date.add(getlastDate(last_time, -6) + "~" + last_time) ;
                        last_time = getlastDate(last_time,-7) ;
                    }
                }else{
                    list_date.add(getlastDate(last_time, curr_week*-1) + "~" + last_time) ;
                    last_time =  getlastDate(last_time,curr_week*-1-1) ;
                }

            }
        }
        return list_date ;
    }

    /**
     * 判断当前日期是星期几
     * @param pTime 修要判断的时间
     * @return dayForWeek 判断结果
     */
    private static int dayForWeek(String pTime) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        // The formatter and the Calendar share a zone, so the parsed midnight falls on the
        // intended weekday.
        format.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
        Calendar c = Calendar.getInstance(TimeZone.getTimeZone("GMT+08:00"));
        try {
            c.setTime(format.parse(pTime));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        int dayForWeek;
        // Sunday (1) maps to 0, so Sunday=0 through Saturday=6, the days since the week's Sunday.
        if(c.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
            dayForWeek = 0;
        }else{
            dayForWeek = c.get(Calendar.DAY_OF_WEEK) - 1;
        }
         return dayForWeek;
    }

    /**
     * <br>功能：获得某个日期前后若干天的日期
     * @param sdate  修要判断的时间
     * @param day 天数
     * @return 判断结果
     */

    private static String getlastDate( String sdate,int day){
        Date date = strToDate(sdate);
        Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("GMT+08:00"));
        cal.setTime(date);
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
        sf.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
        // 设置天数
        cal.add(Calendar.DATE, day);
        // 日期加减,如果不够减会将月变动
        String dates = sf.format(cal.getTime());
        return dates ;
    }


    /**
     * <br>功能：String转Date
     * @param strDate  修要判断的时间
     * @return  判断结果
     */
    public static Date strToDate(String strDate) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        formatter.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
        ParsePosition pos = new ParsePosition(0);
        // The ParsePosition overload returns null rather than throwing when the text does not
        // parse.
        Date strtodate = formatter.parse(strDate, pos);
        return strtodate;
    }



}
