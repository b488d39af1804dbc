package com.brimevio.hostel.common;

import android.annotation.SuppressLint;

import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 
 * 时间处理类. <br>
 */
@SuppressLint("SimpleDateFormat")
public class TimeUtil {
	public static SimpleDateFormat hostelFormat = new SimpleDateFormat(
			"yyyy-MM-dd");

	private static String[] weekDays = { "周日", "周一", "周二", "周三", "周四", "周五",
			"周六" };

	/**
	 * 
	 * 功能 把 yyyy-MM-dd HH:mm:ss 格式的字符串转换成时间 方法<br>
	 * 
	 * @param strDate
	 * @return 解析失败时返回 null
	 */

	public static Date strToDateLong(String strDate) {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		ParsePosition pos = new ParsePosition(0);
		// The ParsePosition form of parse returns null on a mismatch instead of throwing, and it
		// ignores any text left after the pattern.
		Date strtodate = formatter.parse(strDate, pos);
		return strtodate;

	}

	public static long strToLong(String strDate, String... formats) {
		String format = "yyyy-MM-dd HH:mm:ss";
		// An empty first format falls back to the default pattern, and any formats after the first
		// are ignored. A parse failure returns 0, which cannot be told apart from the epoch.
		if (formats.length > 0 && !formats[0].equals(""))
			format = formats[0];
		SimpleDateFormat formatter = new SimpleDateFormat(format);
		long time = 0;
		Date date;
		try {
			date = formatter.parse(strDate);
			time = date.getTime();
		} catch (ParseException e) {
			// 解析失败时返回 0
		}

		return time;
	}

	public static String formatDate(Date date, String... formats) {
		String format = "yyyy-MM-dd HH:mm:ss";
		if (formats.length > 0 && !formats[0].equals(""))
			format = formats[0];
		SimpleDateFormat formatter = new SimpleDateFormat(format);

		return formatter.format(date);
	}

	public static String getStringDate() {
		Date currentTime = new Date();
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String dateString = formatter.format(currentTime);
		return dateString;
	}

	public static String getStringDate(String format) {
		Date currentTime = new Date();
		SimpleDateFormat formatter = new SimpleDateFormat(format);
		String dateString = formatter.format(currentTime);
		return dateString;
	}
	
	public static Date parseStringToDate(String time,String format){
		SimpleDateFormat formatter = new SimpleDateFormat(format);
		Date date = null;
		try {
			date = formatter.parse(time);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return date;
	}

	public static String getFormatStringDate(String s, String oldFormat, String newFormat) {
		// Null or empty input gives "". A null oldFormat or newFormat uses its default. If parsing
		// fails, the input comes back unchanged.
		if (StringUtils.isEmptyOrNull(s))
		{
			s = "";
		} else {
			SimpleDateFormat oldSd = new SimpleDateFormat(oldFormat == null? "yyyy-MM-dd HH:mm:ss":oldFormat);
			SimpleDateFormat newSd = new SimpleDateFormat(newFormat == null? "yyyy-MM-dd":newFormat);
			try {
				s = newSd.format(oldSd.parse(s));
			} catch (ParseException e) {
				// 解析失败时原样返回
			}
		}
		return s;
	}

	/**
	 * 
	 * @param sYear 开始年，如2012
	 * @param sMonth 开始月，如3，那么真实的月份应该是03
	 * @param eYear
	 * @param eMonth
	 * @return
	 */
	public static boolean checkValiableDate(String sYear,String sMonth,String eYear,String eMonth){
		// Year*100+month gives one number that sorts by time. For example, 2012/3 becomes 201203,
		// which is greater than 2011/12, which becomes 201112. Equal months count as valid.
		// Non-numeric text throws NumberFormatException.
		int sym = Integer.parseInt(sYear) * 100 + Integer.parseInt(sMonth);
		int eym = Integer.parseInt(eYear) * 100 + Integer.parseInt(eMonth);
		if(sym > eym){
			return false;
		}
		return true;
	}

	/**
	 * 
	 * 功能 把具体的一个时间的long值转换成可读的时间 方法<br>
	 * 
	 * @param oTime
	 * @return 类型 @return String 类型 @throws
	 */
	public static String longTime2ReadableTime(long oTime) {
		long thisTime = new Date().getTime();
		// Elapsed time is truncated to whole minutes. A future time gives a negative count and
		// shows "刚刚". For example, 130 minutes shows 2小时前. From 9 hours on, the absolute date and
		// time are shown.
		int duringMin = (int) ((thisTime - oTime) / 1000 / 60);
		int duringHour = duringMin / 60;
		String returnTime = "";
		if (duringMin < 2) {
			returnTime = "刚刚";
		} else if (duringMin < 61) {
			returnTime = duringMin + "分钟前";
		} else if (duringHour < 9) {
			returnTime = duringHour + "小时前";
		} else {
			SimpleDateFormat sdf = new SimpleDateFormat("MM月dd HH:mm");
			returnTime = sdf.format(new Date(oTime));
		}
		return returnTime;
	}

	/**
	 * 功能 常规时间格式化，日有换行 方法<br>
	 * 
	 * @param time
	 *            yyyy-MM-dd HH:mm:ss
	 */
	public static String formatDateTimeWithNewLine(String time) {
		String s = "";
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

		if (time != null && !"".equals(time)) {
			Date parsed = null;
			try {
				parsed = format.parse(time);
			} catch (ParseException e) {
				e.printStackTrace();
				// 解析失败时同空串一样返回 ""
				return s;
			}
			Calendar date = Calendar.getInstance();
			date.setTime(parsed);

			Calendar now = Calendar.getInstance();

			// Days are counted by calendar midnights, not by 24-hour spans. A time at 23:59
			// yesterday counts as 1 even if it was a minute ago. Zero or negative (future) values
			// show only the time.
			long diffDay = dayDiff(date.getTime(), now.getTime());
			if (diffDay <= 0) {
				// The time string is parsed again with the default input pattern, so it must match
				// yyyy-MM-dd HH:mm:ss.
				s = getFormatStringDate(time,null, "HH:mm");
			} else if (diffDay == 1) {
				s = getFormatStringDate(time,null, "昨天\nHH:mm");
			} else if (diffDay == 2) {
				s = getFormatStringDate(time,null, "前天\nHH:mm");
			} else {
				s = getFormatStringDate(time,null, "MM-dd\nHH:mm");
			}
		}
		return s;
	}

	public static String formatDateTime(String time) {
		String s = "";
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

		if (time != null && !"".equals(time)) {
			Date parsed = null;
			try {
				parsed = format.parse(time);
			} catch (ParseException e) {
				e.printStackTrace();
				// 解析失败时同空串一样返回 ""
				return s;
			}
			Calendar date = Calendar.getInstance();
			date.setTime(parsed);

			Calendar now = Calendar.getInstance();

			long diffDay = dayDiff(date.getTime(), now.getTime());
			if (diffDay <= 0) {
				s = getFormatStringDate(time,null, "HH:mm");
			} else if (diffDay == 1) {
				s = getFormatStringDate(time,null, "昨天  HH:mm");
			} else if (diffDay == 2) {
				s = getFormatStringDate(time,null, "前天  HH:mm");
			} else {
				s = getFormatStringDate(time,null, "MM-dd  HH:mm");
			}
		}
		return s;
	}

	public static int dayDiff(Date beginDate, Date endDate) {
		Calendar beginCal = Calendar.getInstance();
		beginCal.setTime(beginDate);
		beginCal.set(Calendar.HOUR_OF_DAY, 0);
		beginCal.set(Calendar.MINUTE, 0);
		beginCal.set(Calendar.SECOND, 0);
		beginCal.set(Calendar.MILLISECOND, 0);

		Calendar endCal = Calendar.getInstance();
		endCal.setTime(endDate);
		endCal.set(Calendar.HOUR_OF_DAY, 0);
		endCal.set(Calendar.MINUTE, 0);
		endCal.set(Calendar.SECOND, 0);
		endCal.set(Calendar.MILLISECOND, 0);

		// Both ends are cut to midnight in the default time zone, then divided by milliseconds per
		// day, rounded to the nearest day so a 23- or 25-hour daylight-saving day still counts as
		// one. For example, Mar 1 10:00 to Mar 3 08:00 gives 2. If end is before begin, the result
		// is negative.
		int diffDay = (int) Math.round((endCal.getTimeInMillis() - beginCal
				.getTimeInMillis()) / (1000d * 60 * 60 * 24));

		return diffDay;
	}

	public static String weatherDate(long timeMilli) {
		Calendar now = Calendar.getInstance();
		now.setTimeInMillis(timeMilli);

		// DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday). Subtracting one indexes weekDays,
		// which starts at 周日.
		int index = now.get(Calendar.DAY_OF_WEEK) - 1;

		if (index < 0) {
			index = 0;
		}
		return formatDate(now.getTime(), "M月d日") + "\n" + weekDays[index];
	}
	
	/**
	 * 获取当期日期的偏移（前一天或者后一天等等）
	 * @param format 输出格式
	 * @param days 偏移天数
	 * @return
	 */
	public static String getOffSizeDateString(String format, int days){
		Calendar c = Calendar.getInstance();
		c.setTime(new Date());
		// Calendar.add carries across month and year ends. For example, -1 on Mar 1 gives the last
		// day of February.
		c.add(Calendar.DATE, days);
		return TimeUtil.formatDate(c.getTime(), format);
	}
	/**
	 * 获取偏移给定日期的日期 偏移（前一天或者后一天等等）
	 * @param date 输入日期，格式同 format，为空或无法解析时取当前日期
	 * @param format 输入和输出日期格式
	 * @param days 偏移天数
	 * @return
	 */
	public static String getOffSizeDateString(String date, String format, int days){
		Calendar c = Calendar.getInstance();
		// An empty date, or one that does not parse, means today. Otherwise the date must be written
		// in the same format that is used for the output.
		Date d = StringUtils.isEmptyOrNull(date)? null : TimeUtil.parseStringToDate(date, format);
		c.setTime(d == null ? new Date() : d);
		c.add(Calendar.DATE, days);
		return TimeUtil.formatDate(c.getTime(), format);
	}
	
	/**
	 * 获取偏移给定日期的日期 偏移（前一天或者后一天等等）
	 * @param date 输入日期
	 * @param format 输出日期格式
	 * @param days 偏移天数
	 * @return
	 */
	public static String getOffSizeDateString(Date date, String format, int days){
		return TimeUtil.formatDate(getOffSizeDate(date, days), format);
	}
	
	public static Date getOffSizeDate(Date date, int days){
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		c.add(Calendar.DATE, days);
		return c.getTime();
	}
	
	/**
	 * 判断两个日期是否同一天
	 * @param date1 日期1
	 * @param date2 日期2
	 * @return
	 */
	public static boolean isSameDate(Date date1, Date date2)   
    {   
        boolean isSameDate = true;   
        Calendar cal1 = Calendar.getInstance();   
        cal1.setTime(date1);   
        Calendar cal2 = Calendar.getInstance();   
        cal2.setTime(date2);   
        // 年   
        isSameDate =  cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR);
        // 月   
        isSameDate = isSameDate && cal1.get(Calendar.MONTH) == cal2.get(Calendar.MONTH);
        // 日   
        isSameDate = isSameDate && cal1.get(Calendar.DAY_OF_MONTH) == cal2.get(Calendar.DAY_OF_MONTH); 
        return isSameDate;   
    }   
}
