/*
 * Turns timestamps, durations and date strings into display text: relative "time ago" labels,
 * countdowns, clock strings, ages, star signs and today/yesterday/weekday labels. Input units
 * differ by method: some take milliseconds, some seconds, and formatExpireTime,
 * getRemainingDaysText and daysUntil guess the unit from the digit count. Text comes from string
 * resources of the passed Context, and the duration constants count seconds. The relative-date
 * path runs formatDisplayDate to formatRelativeDateTime, which picks among isToday, isTomorrow,
 * formatWeekOrDate and formatTimeOfDay. Only formatDuration keeps state between calls, in a shared
 * builder and argument array.
 */
package com.valvivio.video.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.ccvideo.R;

import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Formatter;
import java.util.Locale;

public class DateUtil {
	/**
	 * Units count seconds, so HOUR is 3600 and DAY 86400; MONTH is a flat 30 days and YEAR twelve
	 * of those, 360 days, while formatElapsedSeconds does not use YEAR and counts 365-day years
	 * itself.
	 */
	public static long SECOND = 1L;
	public static long MINUTE = SECOND * 60;
	public static long HOUR = MINUTE * 60;
	public static long DAY = HOUR * 24;
	public static long MONTH = DAY * 30;
	public static long YEAR = MONTH * 12;

	/**
	 * 300 in the same second units.
	 */
	public static long FIVE_MINUTES = DateUtil.MINUTE * 5;

	/**
	 * Shared by every formatDuration call: the Formatter writes into this builder, so it must be
	 * cleared before each use, and formatArgs is overwritten in place; both are set up with the
	 * default locale when the class loads.
	 */
	private static StringBuilder formatBuilder = new StringBuilder();
	private static Formatter formatter = new Formatter(formatBuilder, Locale.getDefault());
	private final static Object[] formatArgs = new Object[5];

	public static int[] constellationStartDays = new int[]{20, 19, 21, 21, 21, 22, 23, 23, 23, 23, 22, 22};
	/**
	 * Read by getConstellationName: for 1-based month m, days from constellationDays[m-1] onward
	 * get constellationNames[m-1] and earlier days get the entry before it.
	 */
	private static final int[] constellationDays = new int[]{20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
	private static final int[] constellationNames = new int[]{
			R.string.constellation_aquarius,
			R.string.constellation_pisces,
			R.string.constellation_aries,
			R.string.constellation_taurus,
			R.string.constellation_gemini,
			R.string.constellation_cancer,
			R.string.constellation_leo,
			R.string.constellation_virgo,
			R.string.constellation_libra,
			R.string.constellation_scorpio,
			R.string.constellation_sagittarius,
			R.string.constellation_capricorn};

	/*
	 * format duration (milliseconds) as [hh:]mm:ss
	 */
	public static String formatDuration(Context context, long durationMillis) {
		// Milliseconds are truncated to whole seconds first, so 59999 ms counts as 59 s; values
		// under HOUR (3600 s) pick the short resource pattern, others the long one.
		final long durationSeconds = durationMillis / 1000;
		final String duration;
		duration = context.getString(durationSeconds < HOUR ? R.string.duration_format_short : R.string.duration_format_long);

		// Without this reset the Formatter would append to the text left by the previous call.
		formatBuilder.setLength(0);
		// All five values are filled every time and the chosen pattern selects by position: whole
		// hours, total minutes, minute within the hour, total seconds, second within the minute.
		// For 3725000 ms they are 1, 62, 2, 3725 and 5.
		formatArgs[0] = (durationSeconds / 3600);
		formatArgs[1] = (durationSeconds / 60);
		formatArgs[2] = ((durationSeconds / 60) % 60);
		formatArgs[3] = durationSeconds;
		formatArgs[4] = (durationSeconds % 60);

		// toString copies the builder, so the returned string is unaffected by the next call.
		return formatter.format(duration, formatArgs).toString();
	}


	/**
	 * 距离现在已经过去的秒数转换成年月周日
	 *
	 * @param seconds 已经过去的秒数
	 */
	public static String formatElapsedSeconds(Context context, long seconds) {
		// Tests run from the largest unit down with strict >, using 365-day years, 30-day months
		// and 7-day weeks and truncating the count; 90000 s passes the day test and gives "1" for
		// before_day, while 60 s or less, including negatives, gives just_now.
		if (seconds > HOUR * 24 * 365) {
			return context.getString(R.string.before_year, String.valueOf(seconds / (HOUR * 24 * 365)));
		} else if (seconds > HOUR * 24 * 30) {
			return context.getString(R.string.before_month, String.valueOf(seconds / (HOUR * 24 * 30)));
		} else if (seconds > HOUR * 24 * 7) {
			return context.getString(R.string.before_week, String.valueOf(seconds / (HOUR * 24 * 7)));
		} else if (seconds > HOUR * 24) {
			return context.getString(R.string.before_day, String.valueOf(seconds / (HOUR * 24)));
		} else if (seconds > HOUR) {
			return context.getString(R.string.before_hour, String.valueOf(seconds / HOUR));
		} else if (seconds > MINUTE) {
			return context.getString(R.string.before_minute, String.valueOf(seconds / MINUTE));
		} else {
			return context.getString(R.string.just_now);
		}
	}

	/**
	 * Same buckets as formatElapsedSeconds but measured from the current clock in milliseconds
	 * with < boundaries; a future timestamp gives a negative difference and so just_now. Three
	 * hours ago is 10,800,000 ms, at least an hour but under a day, giving "3" for before_hour. At
	 * 30 days or more it returns the date and hour in the default locale.
	 */
	public static String formatTimeAgo(Context context, long timeMillis) {
		long now = System.currentTimeMillis();
		if ((now - timeMillis) < 60 * 1000) {
			return context.getString(R.string.just_now);
		}
		if ((now - timeMillis) < 60 * 60 * 1000) {
			return context.getString(R.string.before_minute, String.valueOf((now - timeMillis) / (60 * 1000)));
		}
		if ((now - timeMillis) < 60 * 60 * 1000 * 24) {
			return context.getString(R.string.before_hour, String.valueOf((now - timeMillis) / (60 * 60 * 1000)));
		}
		if ((now - timeMillis) < 60 * 60 * 1000 * 24 * 7) {
			return context.getString(R.string.before_day, String.valueOf((now - timeMillis) / (60 * 60 * 1000 * 24)));
		}
		if ((now - timeMillis) < 60 * 60 * 1000 * 24 * 30L) {
			return context.getString(R.string.before_week, String.valueOf((now - timeMillis) / (60 * 60 * 1000 * 24 * 7)));
		}
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH", Locale.getDefault());
		return sdf.format(timeMillis);
	}

	/**
	 * Parses text instead of a timestamp, then applies the same buckets as formatTimeAgo; older
	 * times show only MM/dd. Empty, null or unparsable input gives an empty string.
	 */
	public static String formatTimeAgoFromString(Context context, String timeString) {
		if (TextUtils.isEmpty(timeString)) {
			return "";
		}
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
		timeString = timeString.trim();
		// Only text containing both a slash and a space uses the slash pattern; a slash without a
		// space still goes to the dash pattern.
		if (timeString.contains("/") && timeString.contains(" ")) {
			formatter = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.getDefault());
		}
		ParsePosition pos = new ParsePosition(0);
		// With a ParsePosition, parse returns null on failure instead of throwing, and text after
		// a valid prefix is ignored.
		Date time = formatter.parse(timeString, pos);
		if (time == null) {
			return "";
		}

		long now = System.currentTimeMillis();
		if ((now - time.getTime()) < 60 * 1000) {
			return context.getString(R.string.just_now);
		}
		if ((now - time.getTime()) < 60 * 60 * 1000) {
			return context.getString(R.string.before_minute, String.valueOf((now - time.getTime()) / (60 * 1000)));
		}
		if ((now - time.getTime()) < 60 * 60 * 1000 * 24) {
			return context.getString(R.string.before_hour, String.valueOf((now - time.getTime()) / (60 * 60 * 1000)));
		}
		if ((now - time.getTime()) < 60 * 60 * 1000 * 24 * 7) {
			return context.getString(R.string.before_day, String.valueOf((now - time.getTime()) / (60 * 60 * 1000 * 24)));
		}
		if ((now - time.getTime()) < 60 * 60 * 1000 * 24 * 30L) {
			return context.getString(R.string.before_week, String.valueOf((now - time.getTime()) / (60 * 60 * 1000 * 24 * 7)));
		}
		SimpleDateFormat sdf = new SimpleDateFormat("MM/dd", Locale.getDefault());
		return sdf.format(time);
	}

	/**
	 * 重新格式化时间
	 *
	 * @param timeString   yyyy-MM-dd HH:mm:ss 格式的时间
	 * @param formatString 目标格式
	 */
	public static String reformatDateTime(String timeString, String formatString) {
		// Input is read in the default locale but output uses Locale.CHINA, so month and weekday
		// names in formatString come out in Chinese; empty or unparsable input yields an empty
		// string.
		if (TextUtils.isEmpty(timeString)) {
			return "";
		}
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
		ParsePosition pos = new ParsePosition(0);
		Date time = formatter.parse(timeString, pos);
		if (time == null) {
			return "";
		}
		return new SimpleDateFormat(formatString, Locale.CHINA).format(time);
	}

	/**
	 * 指定的日期转为指定格式的字符串
	 *
	 * @return 如MM月dd日 HH时mm分ss秒
	 */
	public static String formatTimestamp(long dateMillis, String formatString) {
		// Formats in Locale.CHINA with the default time zone; an invalid pattern makes
		// SimpleDateFormat throw IllegalArgumentException.
		return new SimpleDateFormat(formatString, Locale.CHINA).format(dateMillis);
	}

	/**
	 * 返回时间戳
	 */
	public static long parseTimeMillis(String timeString) {
		// Empty or null input gives the current time; text parseDateTime cannot read yields null
		// there and getTime() then throws NullPointerException, so callers must pass yyyy-MM-dd
		// HH:mm:ss text or nothing.
		return parseDateTime(timeString).getTime();
	}

	/**
	 * 格式化时间字符串
	 */
	private static Date parseDateTime(String timeString) {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
		ParsePosition pos = new ParsePosition(0);
		// Empty or null input maps to the current moment instead of null.
		if (TextUtils.isEmpty(timeString)) {
			return new Date();
		}
		return formatter.parse(timeString, pos);

	}

	/**
	 * 格式化为Date
	 */
	private static Date parseDate(String dateString) {
		// Parsing is lenient by default, so an out-of-range field such as month 13 rolls into the
		// next year instead of failing; only text whose start cannot be read gives null.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
		ParsePosition pos = new ParsePosition(0);
		return formatter.parse(dateString, pos);
	}

	/**
	 * 将毫秒数转成:yyyy-MM-dd HH:mm:ss格式的日期
	 */
	public static String formatDateTime(long dateTimeMillis) {
		// Uses the default time zone and locale; the output matches the pattern that
		// reformatDateTime and parseDateTime read back, which formatMonthDayTime relies on.
		Date date = new Date(dateTimeMillis);
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(date);
	}

	/**
	 * 显示倒计时
	 */
	public static void showCountdown(Context context, long reservedDurationSeconds, TextView textView) {
		// The argument is negated, so a negative reserved duration means that many seconds remain.
		// Under 30 s shows the will-start text, 30 to 60 s a seconds count, and longer spans the
		// largest of days, hours or minutes, passed with the head text to
		// ShareUtils.highlightCountdown. -7200 gives countdown 7200, above HOUR, so 2 hours;
		// exactly 3600 is not above HOUR and shows as 60 minutes.
		long countdown = -reservedDurationSeconds;// 倒计时的剩余时间（秒）
		if (countdown < 30) {
			textView.setText(context.getString(R.string.video_schedule_will_start_live));
		} else if (countdown <= 60) {
			textView.setText(context.getString(R.string.countdown_second, countdown));
		} else if (countdown > DateUtil.DAY) {
			String str = context.getString(R.string.video_schedule_countdown_head) + context.getString
					(R.string.countdown_day, countdown / DateUtil.DAY);
			textView.setText(ShareUtils.highlightCountdown(context.getString(R.string.video_schedule_countdown_head),
					context.getString(R.string.countdown_day, countdown / DateUtil.DAY), context));
		} else if (countdown > DateUtil.HOUR) {
			String str = context.getString(R.string.video_schedule_countdown_head) + context.getString
					(R.string.countdown_hour, countdown / DateUtil.HOUR);
			textView.setText(ShareUtils.highlightCountdown(context.getString(R.string.video_schedule_countdown_head),
					context.getString(R.string.countdown_hour, countdown / DateUtil.HOUR), context));
		} else if (countdown > DateUtil.MINUTE) {
			String str = context.getString(R.string.video_schedule_countdown_head) + context.getString
					(R.string.countdown_minute, countdown / DateUtil.MINUTE);
			textView.setText(ShareUtils.highlightCountdown(context.getString(R.string.video_schedule_countdown_head),
					context.getString(R.string.countdown_minute, countdown / DateUtil.MINUTE), context));
		}
	}

	/**
	 * 显示剩余直播时间
	 *
	 * @param remainTime 剩余毫秒数
	 */
	public static String formatRemainingTime(Context context, long remainTime) {
		// Milliseconds in; picks the largest whole unit with strict >, truncating, so 90,000,000
		// ms gives 1 for video_schedule_last_day. 60,000 ms or less returns an empty string.
		String result = "";
		if (remainTime > 24 * 60 * 60 * 1000) {
			result = context.getString(R.string.video_schedule_last_day, remainTime / (24 * 60 * 60 * 1000));
		} else if (remainTime > 60 * 60 * 1000) {
			result = context.getString(R.string.video_schedule_last_hour, remainTime / (60 * 60 * 1000));
		} else if (remainTime > 60 * 1000) {
			result = context.getString(R.string.video_schedule_last_min, remainTime / (60 * 1000));
		}
		return result;
	}

	/**
	 * 格式化到期时间
	 */
	public static String formatExpireTime(Context context, long time) {
		// The pattern has no explicit locale, so the default applies; the formatted date is
		// inserted into the expire_time resource via String.format.
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日");
		String date = null;
		// 不足13位是以秒为单位
		if (("" + time).length() < 13) {
			// A 10-digit second count is scaled by 1000 here, while a 13-digit millisecond value
			// is used as is.
			date = simpleDateFormat.format(new Date(time * 1000));
		} else {
			date = simpleDateFormat.format(new Date(time));
		}
		return String.format(context.getString(R.string.expire_time), date);

	}

	/**
	 * 获取剩余天数
	 */
	public static String getRemainingDaysText(long time) {
		// Values with 13 or more digits are taken as milliseconds and reduced to seconds, as in
		// daysUntil.
		if (("" + time).length() >= 13) {
			time /= 1000;
		}

		final int nowTime = (int) (System.currentTimeMillis() / 1000);
		// Only a deadline in the future and less than 604800 s (7 days) away gives text; anything
		// else returns null, so callers must handle null.
		if (time > nowTime && time - nowTime < 604800) {
			int result = (int) (time - nowTime) / 86400;
			// Division truncates and 0 is raised to 1: 3600 s left gives "1", 90000 s gives "1",
			// 200000 s gives "2".
			return String.valueOf(result == 0 ? 1 : result);
		} else {
			return null;
		}
	}

	/**
	 * True only when now is strictly after the start and strictly before the end, both read as
	 * yyyy-MM-dd HH:mm:ss in the default time zone; empty input or a parse failure gives false.
	 */
	public static boolean isWithinRange(String startDateTime, String endDateTime) {
		if (TextUtils.isEmpty(startDateTime) || TextUtils.isEmpty(endDateTime)) {
			return false;
		}
		boolean result = false;
		Date startDate, endDate;
		Date currentDate = new Date();
		SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
		try {
			startDate = sf.parse(startDateTime);
			endDate = sf.parse(endDateTime);
			if (startDate.before(currentDate) && endDate.after(currentDate)) {
				result = true;
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * Whole years from a yyyy-MM-dd birth date to today; null, unparsable or future dates log a
	 * warning and return 0.
	 */
	public static int getAge(String dateString) {
		Date date = parseDate(dateString);
		Calendar curCalendar = Calendar.getInstance();
		if (date == null || curCalendar.getTime().before(date)) {
			Logger2.warn("DateTimeUtil", "The birthDay is before Now.It's unbelievable!");
			return 0;
		}

		int yearNow = curCalendar.get(Calendar.YEAR);
		int monthNow = curCalendar.get(Calendar.MONTH);
		int dayOfMonthNow = curCalendar.get(Calendar.DAY_OF_MONTH);

		// The same Calendar is reused, so today's fields must be read before setTime replaces
		// them.
		curCalendar.setTime(date);
		int yearBirth = curCalendar.get(Calendar.YEAR);
		int monthBirth = curCalendar.get(Calendar.MONTH);
		int dayOfMonthBirth = curCalendar.get(Calendar.DAY_OF_MONTH);

		// The year difference drops by one when this year's birthday has not come yet: an earlier
		// month, or the same month with an earlier day. Born on day 12 of month 6 and checked on
		// day 10 of month 6 gives yearNow - yearBirth - 1.
		int age = yearNow - yearBirth;
		if (monthNow <= monthBirth) {
			if (monthNow == monthBirth) {
				if (dayOfMonthNow < dayOfMonthBirth) {
					age--;
				}
			} else {
				age--;
			}
		}

		return age;
	}

	/**
	 * 格式化日期
	 *
	 * @param birthDay 日期yyyy-MM-dd
	 */
	private static int[] parseDateParts(String birthDay) {
		// Returns a 1-based month, or null when the input does not parse.
		Date date = parseDate(birthDay);
		// Array order is year, month, day; getConstellation reads month and day from indexes 1 and
		// 2.
		if (date == null) {
			return null;
		}
		Calendar curCalendar = Calendar.getInstance();
		curCalendar.setTime(date);
		// 月份是从0开始
		return new int[]{curCalendar.get(Calendar.YEAR), curCalendar.get(Calendar.MONTH) + 1, curCalendar.get(Calendar.DAY_OF_MONTH)};
	}

	/**
	 * 通过生日计算星座
	 *
	 * @param birthday 日期yyyy-MM-dd
	 */

	public static String getConstellation(Context context, String birthday) {
		// Unparsable birthdays give an empty string; a non-null result from parseDateParts always
		// has three entries.
		int[] dateParts = parseDateParts(birthday);
		if (dateParts != null && dateParts.length == 3) {
			return getConstellationName(context, dateParts[1], dateParts[2]);
		} else {
			return "";
		}
	}

	/**
	 * month must be 1 to 12, otherwise the array index is out of range. A day before the month's
	 * cutoff takes the previous entry and January wraps to the last one: month 1 day 10 is before
	 * cutoff 20, so constellationNames[11]; month 3 day 25 is not before 21, so
	 * constellationNames[2].
	 */
	public static String getConstellationName(Context context, int month, int day) {
		int defaultConstellation = constellationNames[constellationNames.length - 1];
		return context.getString(day < constellationDays[month - 1] ?
				(month >= 2 ? constellationNames[month - 2] : defaultConstellation) : constellationNames[month - 1]);

	}

	// 秒数格式化为 mm:ss 或 h:mm:ss，如 300 -> 05:00
	public static String formatClock(int sec) {
		// Negative input gives "00:00"; under an hour the output is zero-padded mm:ss, and from an
		// hour on the hour itself is not padded.
		if (sec < 0) {
			return "00:00";
		}
		if (sec < 60) {
			if (sec < 10) {
				return "00:" + "0" + sec;
			}
			return "00:" + sec;
		} else {
			if (sec >= 60 && sec < 3600) {
				int min = sec / 60;
				int seconds = sec % 60;
				StringBuilder time = new StringBuilder();
				if (min < 10) {
					time.append("0").append(min);
				} else {
					time.append(min);
				}
				time.append(":");
				if (seconds < 10) {
					time.append("0").append(seconds);
				} else {
					time.append(seconds);
				}
				return time.toString();
			} else {
				// 3725 s: hour 1, left 125, minute 2, second 5, giving "1:02:05".
				int hour = sec / 3600;
				int left = sec % 3600;
				int minute = left / 60;
				int second = left % 60;
				StringBuilder builder = new StringBuilder();
				builder.append(hour).append(":");
				if (minute < 10) {
					builder.append("0").append(minute);
				} else {
					builder.append(minute);
				}
				builder.append(":");
				if (second < 10) {
					builder.append("0").append(second);
				} else {
					builder.append(second);
				}
				return builder.toString();
			}
		}
	}

	// 计算现在到指定时间还剩多少天，已过期返回 0
	public static int daysUntil(long time) {
		// Counts whole days until time, truncating, so 100000 s ahead gives 1; past or current
		// times give 0. As in getRemainingDaysText, 13 or more digits mean milliseconds.
		if (("" + time).length() >= 13) {
			time /= 1000;
		}

		final int nowTime = (int) (System.currentTimeMillis() / 1000);
		if (time > nowTime) {
			return (int) ((time - nowTime) / DAY);
		} else {
			return 0;
		}
	}

	/**
	 * Digit-only text is read as seconds and passed through formatDateTime and reformatDateTime
	 * into MM/dd HH:mm; null, blank, non-digit or overflowing text gives an empty string, and
	 * surrounding spaces make the digit test fail.
	 */
	public static String formatMonthDayTime(String timeStamp) {
		String data = "";
		try {
			if (timeStamp != null && !"".equals(timeStamp.trim())) {
				if (timeStamp.matches("^[0-9]*$")) {
					String dateString = formatDateTime(Long.parseLong(timeStamp) * 1000);
					data = reformatDateTime(dateString, "MM/dd HH:mm");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return data;
	}

	/**
	 * 指定的数字格式化成日期的一种格式
	 *
	 * @param formatStr  如"MM-dd HH:mm"
	 */
	public static String formatDateMillis(long dateMillis, String formatStr) {
		// Wraps the millisecond value in a Date and formats it with Locale.CHINA through
		// formatDate.
		return formatDate(new Date(dateMillis), formatStr);
	}

	/**
	 * 格式化日期为一种格式
	 *
	 * @param formatStr 如"MM-dd HH:mm"
	 */
	public static String formatDate(Date date, String formatStr) {
		return new SimpleDateFormat(formatStr, Locale.CHINA).format(date);
	}

	/**
	 * Any failure, including null, non-digits or a value beyond long range, yields 0.
	 */
	public static long parseLongOrZero(String str) {
		long time = 0;
		try {
			time = Long.parseLong(str);
		} catch (Exception e) {

		}
		return time;
	}

	/**
	 * 格式化时间为 今天、昨天 或者日期等这种样子
	 *
	 * @param dateTimeStr 秒为单位的时间戳
	 */
	public static String formatDisplayDate(Context context, String dateTimeStr) {

		// Text that does not parse becomes 0, which formatRelativeDateTime treats as second 0 of
		// the epoch.
		long time = parseLongOrZero(dateTimeStr);

		return formatRelativeDateTime(context, time);
	}

	/**
	 * 是否是当天
	 */
	public static boolean isToday(long time) {
		// Compares year, month and day of month in the default time zone, so two instants on the
		// same local date match whatever their hour.
		Calendar c = Calendar.getInstance();
		int nowYear = c.get(Calendar.YEAR);
		int nowMonth = c.get(Calendar.MONTH);
		int nowDay = c.get(Calendar.DATE);
		c.setTime(new Date(time));
		int year = c.get(Calendar.YEAR);
		int month = c.get(Calendar.MONTH);
		int day = c.get(Calendar.DATE);
		return nowYear == year && nowMonth == month && nowDay == day;
	}

	/**
	 * 加一天后是否是当天（即是否是昨天）
	 */
	public static boolean isTomorrow(long time) {
		// Shifting by 86,400,000 ms (DAY seconds times 1000) makes the check true when time falls
		// on the previous local day.
		time += DateUtil.DAY * 1000;
		return isToday(time);
	}

	/**
	 * 是否是本月的同一周内
	 */
	public static boolean isSameWeek(long time) {
		// WEEK_OF_MONTH restarts each month and year and month must also match, so two days of one
		// calendar week in different months compare false.
		Calendar c = Calendar.getInstance();
		int nowYear = c.get(Calendar.YEAR);
		int nowMonth = c.get(Calendar.MONTH);
		int nowWeek = c.get(Calendar.WEEK_OF_MONTH);
		c.setTime(new Date(time));
		int year = c.get(Calendar.YEAR);
		int month = c.get(Calendar.MONTH);
		int week = c.get(Calendar.WEEK_OF_MONTH);
		return nowYear == year && nowMonth == month && nowWeek == week;
	}

	/**
	 * 是否是本月内
	 */
	public static boolean isSameMonth(long time) {
		// The year must also match, so the same month of another year gives false.
		Calendar c = Calendar.getInstance();
		int nowYear = c.get(Calendar.YEAR);
		int nowMonth = c.get(Calendar.MONTH);
		c.setTime(new Date(time));
		int year = c.get(Calendar.YEAR);
		int month = c.get(Calendar.MONTH);
		return nowYear == year && nowMonth == month;

	}

	/**
	 * 是否是本年内
	 */
	public static boolean isSameYear(long time) {
		Calendar c = Calendar.getInstance();
		int nowYear = c.get(Calendar.YEAR);
		c.setTime(new Date(time));
		int year = c.get(Calendar.YEAR);
		return nowYear == year;

	}

	/**
	 * 返回几点几分的时间
	 *
	 * @return 凌晨/上午/中午/下午/晚上/深夜 加 06:13
	 */
	public static String formatTimeOfDay(Context context, long milliseconds) {
		// Labels by 24-hour value: 1-5, 6-11, 12, 13-17 and 18-22 each get their own resource, and
		// 23 and 0 fall to txt_middle_night; zero-padded HH:mm follows with no separator, so 06:13
		// gives the txt_morning text then 06:13.
		StringBuilder sb = new StringBuilder();
		Calendar c = Calendar.getInstance();

		c.setTime(new Date(milliseconds));
		int hour = c.get(Calendar.HOUR_OF_DAY);
		int min = c.get(Calendar.MINUTE);

		if (hour >= 1 && hour < 6) {
			sb.append(context.getString(R.string.txt_before_morning));
		} else if (hour >= 6 && hour < 12) {
			sb.append(context.getString(R.string.txt_morning));
		} else if (hour == 12) {
			sb.append(context.getString(R.string.txt_noon));
		} else if (hour >= 13 && hour < 18) {
			sb.append(context.getString(R.string.txt_afternoon));
		} else if (hour >= 18 && hour < 23) {
			sb.append(context.getString(R.string.txt_night));
		} else {
			sb.append(context.getString(R.string.txt_middle_night));
		}

		if (hour < 10) {
			sb.append("0");
		}
		sb.append(hour).append(":");
		if (min < 10) {
			sb.append("0");
		}
		sb.append(min);

		return sb.toString();
	}

	/**
	 * 返回是星期几还是日期
	 *
	 * @return 星期几，或 MM月dd日 / yyyy年MM月dd日
	 */
	public static String formatWeekOrDate(Context context, long milliseconds) {

		String weekOrDateText = "";

		Calendar c = Calendar.getInstance();
		c.setTime(new Date(milliseconds));

		// Within the current week as isSameWeek defines it, the weekday is shown, with Sunday
		// mapped to txt_week_7 and Monday to txt_week_1; otherwise the same year gives MM月dd日 (the
		// same-month and same-year branches give the same text) and other years add the year.
		if (isSameWeek(milliseconds)) {
			//星期
			int dayOfWeek = c.get(Calendar.DAY_OF_WEEK);
			if (dayOfWeek == Calendar.SUNDAY) {
				weekOrDateText = context.getString(R.string.txt_week_7);
			} else if (dayOfWeek == Calendar.MONDAY) {
				weekOrDateText = context.getString(R.string.txt_week_1);
			} else if (dayOfWeek == Calendar.TUESDAY) {
				weekOrDateText = context.getString(R.string.txt_week_2);
			} else if (dayOfWeek == Calendar.WEDNESDAY) {
				weekOrDateText = context.getString(R.string.txt_week_3);
			} else if (dayOfWeek == Calendar.THURSDAY) {
				weekOrDateText = context.getString(R.string.txt_week_4);
			} else if (dayOfWeek == Calendar.FRIDAY) {
				weekOrDateText = context.getString(R.string.txt_week_5);
			} else if (dayOfWeek == Calendar.SATURDAY) {
				weekOrDateText = context.getString(R.string.txt_week_6);
			}

		} else {
			//日期  MM月dd日
			if (isSameMonth(milliseconds)) {
				weekOrDateText = formatDateMillis(milliseconds, "MM月dd日");
			} else {
				if (isSameYear(milliseconds)) {
					weekOrDateText = formatDateMillis(milliseconds, "MM月dd日");
				} else {
					weekOrDateText = formatDateMillis(milliseconds, "yyyy年MM月dd日");
				}
			}
		}

		return weekOrDateText;
	}

	/**
	 * 格式化具体的显示时间
	 *
	 * @param millisecond 秒为单位的时间，内部转换成毫秒
	 */
	public static String formatRelativeDateTime(Context context, long millisecond) {

		// Input is in seconds and is scaled to milliseconds first, since every helper below
		// expects milliseconds. Today shows only the time of day, yesterday the txt_yestoday text
		// plus two spaces and the time, and any other day the weekday or date plus two spaces and
		// the time.
		millisecond *= 1000;
		if (isToday(millisecond)) {
			//今天  显示时间12：49
			return formatTimeOfDay(context, millisecond);
		} else {
			if (isTomorrow(millisecond)) {
				//昨天  显示昨天12：49
				return context.getString(R.string.txt_yestoday) + "  " + formatTimeOfDay(context, millisecond);
			} else {
				//显示周几或日期 xx月xx日
				return formatWeekOrDate(context, millisecond) + "  " + formatTimeOfDay(context, millisecond);
			}
		}

	}

}
