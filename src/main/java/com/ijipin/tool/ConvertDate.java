package com.ijipin.tool;

import java.text.SimpleDateFormat;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;
import java.util.Calendar;
import java.util.Date;

/**
 * Date arithmetic and formatting, in the local time zone.
 */
public class ConvertDate {

	/** yyyy-MM-dd HH:mm:ss */
	public String dateToString(Date date) {
		return dateToString(date, "yyyy-MM-dd HH:mm:ss");
	}

	public String dateToString(Date date, String pattern) {
		return new SimpleDateFormat(pattern).format(date);
	}

	/** yyyy-MM-dd */
	public String dateToYMD(Date date) {
		return dateToString(date, "yyyy-MM-dd");
	}

	/** Whole calendar days from one date to the other, whatever their times; negative when to is earlier. */
	public int interval(Date from, Date to) {
		ZoneId zone = ZoneId.systemDefault();
		return (int) ChronoUnit.DAYS.between(from.toInstant().atZone(zone).toLocalDate(),
				to.toInstant().atZone(zone).toLocalDate());
	}

	/** The date n days later, at the same time of day. */
	public Date dayAfter(Date date, int n) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		calendar.add(Calendar.DAY_OF_MONTH, n);
		return calendar.getTime();
	}
}
