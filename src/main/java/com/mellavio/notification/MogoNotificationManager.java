/*
 * Schedules one pending alarm at a time that fires MogoNotificationService, choosing it from
 * notification records kept in a private SharedPreferences file. Each daily record is stored under
 * its own id as the underscore-joined fields time_type_tag_title1_title2_content_date_send, and
 * the ids themselves are joined under DAILY_CONFIG_ID_LIST. The energy-full time is stored apart
 * as an absolute epoch millisecond value. getNotification merges the unsent records, the
 * energy-full entry and a next-day 00:01 entry, then picks the nearest future one that canSend
 * accepts; toShowNotification hands it to AlarmManager. When the alarm fires, showNotification
 * posts it, marks records through updateConfig and schedules the next one, so each alarm chains
 * into the following one.
 */
package com.mellavio.notification;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.util.Log;

import com.mellavio.union.MainActivity;
import com.unity3d.player.UnityPlayer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

@SuppressLint("SimpleDateFormat")
public class MogoNotificationManager 
{
	private static final String TAG = "tag";

    private static String DEBUG_TAB		= "FNSDKUnity";
    public static final String DAILY_CONFIG_ID_LIST = "DAILY_CONFIG_ID_LIST";
    public static final String CONFIG_FIELE_NAME = "notification_cofig";
    public static final String FULL_ENERGY_CONFIG_TAG = "fullEnergyTime";
    
    /**
     * Used here only to format times for log messages.
     */
    private static SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    
   
    /**
     * Rebuilds the PendingIntent with the same service class, action and request code 0 that
     * toShowNotification uses, and passes it to AlarmManager.cancel.
     */
    public static void stopNotification(Context context)
    {
    	Log.i(DEBUG_TAB, "stopNotification()");
		
    	AlarmManager am = (AlarmManager)context.getSystemService(Service.ALARM_SERVICE);
		Intent intent = new Intent(context, MogoNotificationService.class);
		intent.setAction(MogoNotificationService.MYSERVICE_INTENT);
		PendingIntent sender = PendingIntent.getService(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
		am.cancel(sender);
    }
    
    /***************************
     * 体力回复满通知
     **************************/
    /***
     * 添加体力回满通知 
     * param : time : 当前时间与到体力回复满的时间差，单位：毫秒
     */
    public static void addEnergyFullNotification(Context context, long time)
    {
    	// The time argument is a delay from now in milliseconds, not an absolute time.
    	Log.i(DEBUG_TAB, "addEnergyFullNotification() "+"time:"+time+",noticeTime:"+format.format(new Date(System.currentTimeMillis()+time)));

		SharedPreferences sharedPreferences = context.getSharedPreferences(CONFIG_FIELE_NAME,
		        Activity.MODE_PRIVATE);
		
		Editor editor = sharedPreferences.edit();
		// The value is stored as an absolute time so later reads can compare it with the clock;
		// for example, a time of 5000 at now T stores T+5000.
		editor.putLong(FULL_ENERGY_CONFIG_TAG, time+System.currentTimeMillis());
		editor.commit();
    }
    /**
     * 获取体力回满通知, 此通知无id, 有特定的广告、tag
     * @param mContext
     * @return
     */
    public static MogoNotificationData getEnergyFullNotification(Context mContext)
    {
    	SharedPreferences sharedPreferences = mContext.getSharedPreferences(CONFIG_FIELE_NAME,
		        Activity.MODE_PRIVATE);
		// The default of 0 applies when no time was ever stored; it yields a negative difference
		// and so a null result.
		long noticeTime = sharedPreferences.getLong(FULL_ENERGY_CONFIG_TAG, 0);
		
		long d = noticeTime-System.currentTimeMillis();
		Log.i(DEBUG_TAB, "getEnergyFullNotification() "+"noticeTime:"+noticeTime+",nowTime:"+System.currentTimeMillis()+",d:"+(d));
		// Returns null once the stored time is at or before now, so a passed energy-full time is
		// dropped rather than rescheduled.
		if (d <= 0)
		{
			return null;
		}
		// Uses the constructor form that takes a long time, the same form used for GMT-time
		// records and the midnight entry.
		MogoNotificationData data = new MogoNotificationData("", 0, 64, "亲爱的主人，告诉您一个秘密！", "亲爱的主人，告诉您一个秘密！", "您的体力回复满了哟，再不上线就要浪费啦！", noticeTime, 5);

		return data;
    }
    
    /*****************************
     * 通用通知处理函数
     ****************************/
    public static void toSetupNotification(String gameObject)
    {
    	// Asks the Unity object named gameObject to run its OnSetupNotification method; nothing is
    	// awaited here, and onSetupDone does the scheduling.
    	UnityPlayer.UnitySendMessage(gameObject, "OnSetupNotification", "OnSetupNotification");
    }
    public static void onSetupDone(Context context, String data)
    {	
    	// A null pick is only logged by toShowNotification, and any alarm already set is left as
    	// it is.
    	MogoNotificationData item = MogoNotificationManager.getNotification(context);
    	Log.i(DEBUG_TAB, "onSetupDone() item:"+item);
    	MogoNotificationManager.toShowNotification(context, item);
    }
    @SuppressLint("SimpleDateFormat")
    private static void toShowNotification(Context context, MogoNotificationData notificationData)
    {
    	// With nothing to schedule, no alarm is set or cancelled.
    	if (null == notificationData)
    	{
    		Log.e(DEBUG_TAB, "toShowNotification() notificationData is null");
    		return;
    	}
    	
    	Log.i(DEBUG_TAB, "toShowNotification() id:"+notificationData.id);
    	Log.i(DEBUG_TAB, "toShowNotification() tag:"+notificationData.tag);
    	Log.i(DEBUG_TAB, "toShowNotification() type:"+notificationData.sendState);
    	Log.i(DEBUG_TAB, "toShowNotification() title1:"+notificationData.title1);
    	Log.i(DEBUG_TAB, "toShowNotification() nowTime:"+format.format(new Date(System.currentTimeMillis())));
    	Log.i(DEBUG_TAB, "toShowNotification() showTime:"+format.format(new Date(notificationData.getTime()))+",theTime:"+notificationData.time+",gmtTime:"+notificationData.gmtTime);

    	AlarmManager am = (AlarmManager)context.getSystemService(Service.ALARM_SERVICE);
		Intent intent = new Intent(context, MogoNotificationService.class);
		intent.setAction(MogoNotificationService.MYSERVICE_INTENT);
		// These extras are read back by MogoNotificationService.onHandleIntent under the same
		// keys; sendState travels under the key "type".
		intent.putExtra("title1", notificationData.title1);
		intent.putExtra("title2", notificationData.title2);
		intent.putExtra("content", notificationData.content);
		intent.putExtra("type", notificationData.sendState);
		intent.putExtra("tag", notificationData.tag);
		intent.putExtra("id", notificationData.id);
		
		// Request code 0 and FLAG_CANCEL_CURRENT cancel any earlier PendingIntent for this intent
		// before the new one with fresh extras is made.
		PendingIntent sender = PendingIntent.getService(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        // RTC_WAKEUP takes a wall-clock epoch time in milliseconds and wakes the device when it
        // fires.
        am.set(AlarmManager.RTC_WAKEUP, notificationData.getTime(), sender);
    }
   
    /**
     * 返回每日通知列表
     * @param context
     * @return
     */
    private static ArrayList<MogoNotificationData> getDailyNotificationList(Context context)
    {
    	ArrayList<MogoNotificationData> dataList = new ArrayList<MogoNotificationData>();
    	SharedPreferences sharedPreferences = context.getSharedPreferences(CONFIG_FIELE_NAME,
		        Activity.MODE_PRIVATE);

    	// An empty id list gives an empty result list.
    	String idStr = sharedPreferences.getString(MogoNotificationManager.DAILY_CONFIG_ID_LIST, "");
    	
    	if (!idStr.equals(""))
    	{
    		String[] idList = idStr.split("_");
    		for (int i=0; i<idList.length; i++)
    		{
    			// A missing key reads as "", which splits to one element and is skipped below. No
    			// field may contain an underscore, because that would shift every later index.
    			String[] info = sharedPreferences.getString(idList[i], "").split("_");
    			if (info.length == 1)
    			{
    				Log.e(DEBUG_TAB, "sharedPreferences not exist this id key, id = " + idList[i]);
    				continue;
    			}
    			// info[1]是类型字段，用作通知id
    			int notificationId = Integer.parseInt(info[1]);
    			
    			// 推送次数：暂时0：未推送，1：已推送
    			int num = Integer.parseInt(info[info.length-1]);
    			MogoNotificationData data = null;
    			// Only unsent records (send field 0) of the daily or GMT-time kinds are kept;
    			// every other record is skipped.
    			if(MogoNotificationData.isDailyNotification(notificationId) && (num == 0))
    			{
        			// Maps the fields as info[0] time, info[6] date, info[2] tag, info[3] to
        			// info[5] the titles and content, and info[1] the type, which also serves as
        			// the id. A non-numeric field throws NumberFormatException out of this method.
        			data = new MogoNotificationData(info[0], info[6], num, Integer.parseInt(info[2]), info[3], info[4], info[5], Integer.parseInt(info[1]));
            		Log.d(DEBUG_TAB, "time:"+info[0]+",tag:"+Integer.parseInt(info[2])+",title1:"+info[3]+",title2:"+info[4]+",content:"+info[5]+",id:"+Integer.parseInt(info[1]));
            		// Daily records that are not due today are left out of the list.
            		if (!data.isNotifyToday())
            		{
            			Log.d(DEBUG_TAB, "getDailyNotificationList this notification msg not notify today, msg = " + data.content);
            			continue;
            		}
            			
    			}
    			else if(MogoNotificationData.isGmtTimeNotification(notificationId) && (num == 0))
    			{
    				// For GMT-time records, info[0] holds an epoch time in milliseconds rather
    				// than a clock time.
    				long time = Long.parseLong(info[0]);
    				data = new MogoNotificationData(info[0], num, Integer.parseInt(info[2]), info[3], info[4], info[5], time, Integer.parseInt(info[1]));    				
    			}else
    			{
    				continue;
    			}
    			dataList.add(data);
    		}
    	}
    	
    	return dataList;
    }
    
    /**
     * Adds the zone and DST offsets in effect now, not at gmtTime; in UTC+8 without DST, for
     * example, it adds 28,800,000 ms.
     */
    private static long gmtTimeToLocalTime(long gmtTime)
    {
        Calendar cal = Calendar.getInstance(); 
        int zoneOffset = cal.get(java.util.Calendar.ZONE_OFFSET);//时区修正值   
        int dstOffset = cal.get(java.util.Calendar.DST_OFFSET);//夏令时修正值   
        
        return gmtTime + zoneOffset + dstOffset;
    }
    
    /**
     * 获取离当前时间最近且可发送的下一条通知（每日、体力回复满）
     * @param context
     */
    @SuppressLint("SimpleDateFormat")
	private static MogoNotificationData getNotification(Context context)
    {
    	long currentTime = System.currentTimeMillis();
    	// minD ends as the smallest positive gap among the entries that canSend accepts; minIndex
    	// stays -1 if there is none.
    	long minD = Long.MAX_VALUE;									// 离当前最小的正时间差
    	long maxD = Long.MIN_VALUE;									// 离当前最大的负时间差
        int minIndex = -1;
        ArrayList<MogoNotificationData> mDataListTemp = MogoNotificationManager.getDailyNotificationList(context);
        MogoNotificationData fulleneryNotification = MogoNotificationManager.getEnergyFullNotification(context);
        if (null != fulleneryNotification)
        {
        	mDataListTemp.add(fulleneryNotification);
        }
        
        // 添加零点起床通知
        Calendar c = Calendar.getInstance();
        // The Calendar is lenient by default, so adding a day past month end rolls over; for
        // example, the 31st of January becomes the 1st of February.
        c.set(Calendar.DAY_OF_MONTH, c.get(Calendar.DAY_OF_MONTH)+1);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 1);
        c.set(Calendar.SECOND, 0);
        // Tag -1 makes canSend accept this 00:01 next-day entry.
        mDataListTemp.add(new MogoNotificationData("00:00:00", 1, -1, "", "", "", c.getTime().getTime(), 1999));
        
        for(int i=0; i<mDataListTemp.size(); i++)
        {
        	MogoNotificationData temp = mDataListTemp.get(i);
        	Log.i(DEBUG_TAB, "data list item id : "+temp.id+", time : "+temp.getTime()+", current time : "+currentTime);
        	long d = temp.getTime()-currentTime;
        	
			// An entry due exactly now (d equal to 0) is never chosen.
			if (d<0 && d>maxD)
			{
				maxD = d;
			}
			else if (d>0 && d<minD) 
			{
				if(canSend(context, temp.tag, temp.sendState))
				{
					minD = d;
					minIndex = i;						
				}
			}
        }
        
        MogoNotificationData data = null;
        if (minIndex != -1)
        {
        	data = mDataListTemp.get(minIndex);
        }
		Log.i(DEBUG_TAB, "minIndex:"+minIndex);

		if(data != null)
			Log.i(DEBUG_TAB, "executeTime:"+format.format(new Date(data.getTime()))+",tag:"+data.tag+",canSend:"+canSend(context, data.tag, data.sendState));

		return data;
    }
    
    /**
     * Accepts an entry that is tagged -1 or still unsent; for example, tag 5 with sendState 1 is
     * rejected.
     */
    private static boolean canSend(Context context, int tag, int sendState)
    {
    	return tag == -1 || sendState == 0;
    }
    
	/**
	 * A sendState of 0 posts the notification; any other value only updates the stored state
	 * before the next alarm is scheduled.
	 */
	public static void showNotification(Context context, String title1, String title2, String content, int sendState, int tag, int id)
	{	
		Log.i(DEBUG_TAB, "showNotification() type:"+sendState+",title1:"+title1+",id:"+id);
		if (sendState == 0)
		{
			MogoNotificationManager.doShowNotification(id, title1, title2, content, context);
		}
		// This must run before getNotification so the record just handled is no longer unsent and
		// is not picked again.
		MogoNotificationManager.updateConfig(context, tag, sendState);	// 已通过通知，更新状态
		MogoNotificationData item = MogoNotificationManager.getNotification(context);
		MogoNotificationManager.toShowNotification(context, item);
	}
	/**
     * 获取一条通知
     */
    public static void getOneNotificationToShow(Context context)
    {
    	MogoNotificationData item = MogoNotificationManager.getNotification(context);
    	Log.i(DEBUG_TAB, "getOneNotificationToShow() item:"+item);
    	MogoNotificationManager.toShowNotification(context, item);
    }
    
    
    public static void updateConfig(Context context, int tag, int sendState)
    {
    	// 更新每日配置状态
    	SharedPreferences sharedPreferences = context.getSharedPreferences(CONFIG_FIELE_NAME,
		        Activity.MODE_PRIVATE);
    	
    	Editor editor = sharedPreferences.edit();
    	String idStr = sharedPreferences.getString(DAILY_CONFIG_ID_LIST, "");
    	
    	if (!idStr.equals(""))
    	{
    		String[] idList = idStr.split("_");
    		for (int i=0; i<idList.length; i++)
    		{
    			String[] info = sharedPreferences.getString(idList[i], "").split("_");
    			// Records that no longer exist read as "" and are skipped.
    			if(info.length <= 1)
    				continue;
    			// 推送次数：暂时0：未推送，1：已推送
    			int tagInfo 	= Integer.parseInt(info[2]);
    			int notificationId 	= Integer.parseInt(info[1]);
    			// tag相同，或tag为-1且sendState为1时更新所有每日通知的状态
    			if ( (tagInfo == tag || (canClearDailyNotifyConfig(tag, sendState) && MogoNotificationData.isDailyNotification(notificationId))) && Integer.parseInt(info[info.length-1]) != sendState)
    			{
	    			// Rejoins every field but the last with "_" and appends sendState; for
	    			// example, "08:00_3_7_a_b_c_d_0" with sendState 1 becomes
	    			// "08:00_3_7_a_b_c_d_1".
	    			String strNewInfo = "";
	    			    			
	    			for (int j=0; j<info.length; j++)
	    			{
	    				if (j < info.length-1)
	    				{
	    					strNewInfo += info[j]+"_";
	    				}
	    				else
	    				{
	    					strNewInfo += sendState;
	    				}
	    			}
	    			Log.i(DEBUG_TAB, "updateConfig() tag:"+tag+", type:"+sendState+", id:"+idList[i]+", info:"+strNewInfo);
	    			editor.putString(idList[i], strNewInfo);
    			}
			}
    		// Nothing is committed when the id list is empty.
    		editor.commit();    		
    	}    

    }
    
    /**
     * 是否能清理每日通知的配置
     * 参数tag为-1表示点击通知，所有都可以。
     * @param tag
     * @param sendState
     * @return
     */
    private static boolean canClearDailyNotifyConfig(int tag, int sendState) {
		// True only for a tag of -1 together with a sendState of 1, which lets updateConfig reset
		// every daily record at once.
		return tag == -1 && sendState == 1;
	}

	private static void doShowNotification(int id, String title1,String title2,String content, Context context)
	{		
		Log.i(DEBUG_TAB, "doShowNOtification()id=" + id + "title1=" + title1+ "title2=" + title2+ "content=" + content);
    	Notification mNotification=new Notification();
    	// 通知图标
    	
    	try
    	{
    		// getIdentifier returns 0 rather than throwing when the drawable "mogo_icon" is absent
    		// from the app package.
    		mNotification.icon = context.getResources().getIdentifier("mogo_icon", "drawable", context.getApplicationInfo().packageName);  
    	} catch (Exception e) {
            Log.d(DEBUG_TAB,e.toString());
        }


    	// 通知标题
    	mNotification.tickerText =title1;
    	// 通知时间
    	mNotification.when =System.currentTimeMillis();
    	// 默认通知效果
    	mNotification.defaults =Notification.DEFAULT_ALL;
    	// 点击清除通知
    	mNotification.flags = Notification.FLAG_AUTO_CANCEL;
    	
    	// 点击事件
    	Intent intent =new Intent(context, MainActivity.class);
    	// Tapping the notification opens MainActivity, and FLAG_AUTO_CANCEL then removes it.
    	mNotification.contentIntent = PendingIntent.getActivity(context,0,intent,0);
    	// title2 is set as the content title, while title1 is used only as the ticker text.
    	mNotification.extras.putCharSequence(Notification.EXTRA_TITLE, title2);
    	mNotification.extras.putCharSequence(Notification.EXTRA_TEXT, content);
    	// 发送通知
    	
    	NotificationManager mNotificationManager =(NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
    	// Posting again with the same id replaces the notification already shown under that id.
    	mNotificationManager.notify(id, mNotification);
	}
    
    /**
     * 移除所有每日通知
     */
    public static void RemoveAllDailyNotification(Context context)
    {
    	// Removes each listed record, the id list itself and a "tag" key. The energy-full time is
    	// kept, and nothing is written when the list is empty.
    	SharedPreferences sharedPreferences = context.getSharedPreferences(CONFIG_FIELE_NAME,
		        Activity.MODE_PRIVATE);
		Editor editor = sharedPreferences.edit();
    	String idListStr = sharedPreferences.getString(DAILY_CONFIG_ID_LIST, "");
    	if (!idListStr.equals(""))
    	{
    		String[] idList = idListStr.split("_");
    		for (int i=0; i<idList.length; i++)
    		{
    			editor.remove(idList[i]);
    		}
    		
    		editor.remove(DAILY_CONFIG_ID_LIST);
            editor.remove("tag");

    		editor.commit();
    	}
    }
    
    /**
     * 设置每日通知 
     * 每条每日通知的值：time_type_tag_title1_title2_content_date_send
     * send为推送次数：暂时0：未推送，1：已推送
     * @param id 			格式：id1_id2_id3，下标一一对应
     * @param time			格式：time1_time2_time3
     * @param date			格式：date1_date2_date3
     * @param type			格式：type1_type2_type3
     * @param tag			格式：tag1_tag2_tag3
     * @param title1		格式：title11_title12_title13
     * @param title2		格式：title21_title22_title23
     * @param content		格式：content1_content2_content3
     * @param isAdd			0：清除原有配置后设置，其他：追加
     */
    public static void setupDailyNotification(Context mainActivity,
    		String id, String time, String date, String type, String tag, String title1, String title2, String content, int isAdd)
    {
    	Log.i(DEBUG_TAB, "setupDailyNotification " + "id=" + id + ", time=" + time + ", date=" + date
    			+ ", type="+ type + ", tag=" + tag + ", title1="+ title1 + ", content=" + content + ", isAdd=" + isAdd);
    	// An isAdd of 0 first clears every existing daily record, which that call commits on its
    	// own.
    	if (isAdd == 0)
    	{
    		MogoNotificationManager.RemoveAllDailyNotification(mainActivity);
    	}
    	
		SharedPreferences sharedPreferences = mainActivity.getSharedPreferences(CONFIG_FIELE_NAME,
		        Activity.MODE_PRIVATE);
		Editor editor = sharedPreferences.edit();
		if (isAdd == 0)
		{
			editor.putString(DAILY_CONFIG_ID_LIST, id);
		}
		else
		{
			// Appending an id already in the list lists it twice, and its record below is
			// overwritten with its send field reset to 0.
			String srcIdStr = sharedPreferences.getString(DAILY_CONFIG_ID_LIST, "");
			if (!srcIdStr.equals(""))
			{
				srcIdStr += ("_"+id);
			}
			else
			{
				srcIdStr += id;
			}
			
			editor.putString(DAILY_CONFIG_ID_LIST, srcIdStr);
		}
		
		// 每项配置的值=time_type_tag_title1_title2_content_date_send
		String[] idList 			= id.split("_");
		String[] timeList 			= time.split("_");
		String[] dateList 			= date.split("_");
		String[] typeList 			= type.split("_");
		String[] tagList 			= tag.split("_");
		String[] title1List 		= title1.split("_");
		String[] title2List 		= title2.split("_");
		String[] contentList 		= content.split("_");
		
		// 通知数据存储
		for (int i=0; i<idList.length; i++)
		{
			// Every record starts with its send field set to 0, meaning unsent.
			editor.putString(idList[i], 
					timeList[i]+"_"+typeList[i]+"_"+tagList[i]+"_"+title1List[i]+"_"+title2List[i]+"_"+contentList[i]+"_"+dateList[i]+"_"+0);
		}
		
		editor.commit();	
    }
    /**
     * 移除某条消息
     * @param id 该消息ID
     */
    public static void removeDailyNotification(Context context, String id) {
        // Only the record is removed; its id stays in DAILY_CONFIG_ID_LIST, and the readers log it
        // and skip it.
        SharedPreferences sharedPreferences = context.getSharedPreferences(CONFIG_FIELE_NAME,
                Activity.MODE_PRIVATE);
        Editor editor = sharedPreferences.edit();
        editor.remove(id);
        editor.commit();
    }
}
