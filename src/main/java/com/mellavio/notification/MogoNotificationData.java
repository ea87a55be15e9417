package com.mellavio.notification;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 一条本地通知
 * 每日通知：time为当天的 HH:mm:ss，date为 yyyy-MM-dd（空或0表示每天）
 * 定时通知：time为GMT毫秒数，gmtTime为其数值（已是绝对时刻，不随时区换算）
 * 配置中的类型字段（用作通知id）区分这两种通知
 */
public class MogoNotificationData
{
	/**
	 * These are the values of the type field in a stored entry. That same field becomes the
	 * notification id.
	 */
	public static final int TYPE_DAILY = 1;
	public static final int TYPE_GMT_TIME = 2;

	public int id;
	public int tag;
	public int sendState;			// 推送次数：0：未推送，1：已推送
	public String title1;
	public String title2;
	public String content;
	public String time;
	public String date = "";
	public long gmtTime = 0;

	/**
	 * This is for absolute-time notifications. The date stays empty, and when is the fire time in
	 * epoch milliseconds.
	 */
	public MogoNotificationData(String time, int sendState, int tag, String title1, String title2, String content, long when, int id)
	{
		this(time, "", sendState, tag, title1, title2, content, id);
		this.gmtTime = when;
	}

	public MogoNotificationData(String time, String date, int sendState, int tag, String title1, String title2, String content, int id)
	{
		this.time = time;
		this.date = date;
		this.sendState = sendState;
		this.tag = tag;
		this.title1 = title1;
		this.title2 = title2;
		this.content = content;
		this.id = id;
	}

	/**
	 * 通知的发送时间（本地毫秒）
	 */
	public long getTime()
	{
		// Any positive gmtTime is returned unchanged, and time is ignored.
		if (gmtTime > 0)
		{
			return gmtTime;
		}
		try
		{
			// Only the clock part of time is used, placed on today's date. "08:30:00" gives today
			// 08:30:00.000 local, which may already be past. A time that fails to parse gives 0.
			Calendar t = Calendar.getInstance();
			t.setTime(new SimpleDateFormat("HH:mm:ss").parse(time));
			Calendar c = Calendar.getInstance();
			c.set(Calendar.HOUR_OF_DAY, t.get(Calendar.HOUR_OF_DAY));
			c.set(Calendar.MINUTE, t.get(Calendar.MINUTE));
			c.set(Calendar.SECOND, t.get(Calendar.SECOND));
			c.set(Calendar.MILLISECOND, 0);
			return c.getTimeInMillis();
		}
		catch (ParseException e)
		{
			return 0;
		}
	}

	public boolean isNotifyToday()
	{
		// A null, empty or "0" date means every day. Any other date must equal today's yyyy-MM-dd
		// exactly.
		return date == null || date.equals("") || date.equals("0")
				|| date.equals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
	}

	public static boolean isDailyNotification(int id)
	{
		return id == TYPE_DAILY;
	}

	public static boolean isGmtTimeNotification(int id)
	{
		return id == TYPE_GMT_TIME;
	}
}
