/*
 * Base analytics entry holding a name, counters, a duration string and epoch-style first, last and
 * last-played times. Times are turned into display strings through DateTimeUtils with one shared
 * pattern. It also acts as a Comparator that orders entries by last time, newest first. It does
 * this by formatting each last time to text and parsing that text back to a Date before comparing.
 */
package com.rensatia.adv.model.analytics;

import com.rensatia.adv.util.DateTimeUtils;
import com.rensatia.adv.util.DebugHelper;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.Locale;

public class AnalyticsInfoObj implements Comparator<AnalyticsInfoObj> ,Serializable{

    private String name;
    private Long lastTime;
    private Long firstTime;
    /**
     * Pattern used both by the display getters and by the parser in compare, so changing it
     * changes what the parser must accept. It has no seconds, so two times within the same minute
     * compare as equal after the round trip.
     */
    private String dateFormat = "MM-dd-yyyy hh:mm a";

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setLastTime(Long lastTime) {
        this.lastTime = lastTime;
    }

    public Long getLastTimeLong() {
        return lastTime;
    }

    public String getLastTimeLongString() {
        return DateTimeUtils.convertTimeToDate(lastTime, dateFormat);
    }

    public void setFirstTime(Long firstTime) {
        this.firstTime = firstTime;
    }

    public Long getFirstTimeLong() {
        return firstTime;
    }
    public String getFirstTimeLongString() {
        return DateTimeUtils.convertTimeToDate(firstTime, dateFormat);
    }


    public Long getCount() {
        return count;
    }

    public void setCount(Long count) {
        this.count = count;
    }
    private Long count;

    private Long completed;
    private Long played;
    private Long opened;
    private String duration;

    /**
     * Compares the two last times after their string round trip and negates the result for
     * descending order. For example, 10:05 against 09:30 gives 1 from compareTo, negated to -1, so
     * 10:05 sorts first.
     */
    @Override
    public int compare(AnalyticsInfoObj prospect1, AnalyticsInfoObj prospect2) {
        Calendar c1 = Calendar.getInstance();
        Calendar c2 = Calendar.getInstance();
        c1.clear();
        c2.clear();
        Date date = convertStringToDate (prospect1.getLastTimeLongString());
        c1.setTime(date);
        date = convertStringToDate (prospect2.getLastTimeLongString());
        c2.setTime(date);
        int result = c1.compareTo(c2);
        result *= -1;      //for descending order

        return result;
    }

    /**
     * Parses with an English locale, so the AM/PM marker must be in English. When parsing fails,
     * the exception is logged and the current time is returned instead.
     */
    private Date convertStringToDate (String strDate) {
        SimpleDateFormat format = new SimpleDateFormat(dateFormat, Locale.ENGLISH);
        Date convertedDate = new Date();
        try {
            convertedDate = format.parse(strDate);
        } catch (ParseException e) {
            DebugHelper.printException(e);
        }
        return convertedDate;
    }

    public void setCompleted(Long completed) {
        this.completed = completed;
    }

    public void setPlayed(Long played) {
        this.played = played;
    }

    public void setOpened(Long opened) {
        this.opened = opened;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public Long getCompleted() {
        return this.completed;
    }

    public Long getPlayed() {
        return this.played;
    }

    public Long getOpened() {
        return this.opened;
    }

    public String getDuration() {
        return this.duration;
    }

    /**
     * Unlike the other time getters, returns an empty string when lastPlayed is null instead of
     * formatting it.
     */
    public String getLastPlayed() {
        String strTime = "";
        if (null != lastPlayed) {
            strTime = DateTimeUtils.convertTimeToDate(lastPlayed, dateFormat);
        }
        return strTime;
    }

    public void setLastPlayed(Long lastPlayed) {
        this.lastPlayed = lastPlayed;
    }

    private Long lastPlayed;
}
