/*
 * Keeps two per-user values, the first login time and the count of reported payments, in two
 * places. One is app-private SharedPreferences, whose keys are not per user. The other is a file
 * on external storage, named from an MD5 of game id, platform id, user id and plugin tag. Reads
 * prefer the file, stored as JSON Base64-encoded twice, and fall back to preferences; writes
 * update both. The file is only written when it holds a positive first login time, and when
 * storage is not mounted every file read and write is skipped.
 */
package com.lanvelor.fnsdk.tool.stat;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Environment;

import com.lanvelor.fnsdk.core.FNInfo;
import com.lanvelor.fnsdk.core.LogUtil;
import com.lanvelor.fnsdk.core.SsjjFNParams;
import com.lanvelor.fnsdk.core.SsjjFNUtility;

import java.io.File;

public class CacheUtils {

	/**
	 * Preference file and pay-count key both include the plugin tag, so each plugin keeps separate
	 * values.
	 */
	private static final String SP_FILE_NAME = "fn" + AbsFNToolConfig.fn_pluginTag;
	private static final String SP_KEY_HAS_REG_ONCE = "fn_has_reg_once";
	private static final String SP_KEY_PURCHASE_COUNT = "fn_" + AbsFNToolConfig.fn_pluginTag + "_cnt";
	
	/**
	 * Returns the file's time when positive; otherwise the preferences value, which is -1 if never
	 * saved. Returns -3 for null preferences and -2 for a null context.
	 */
	public static long getFirstLoginTime(String uid, Context context){
		LPInfo info = getLPInfo(context, uid);
		if(info!=null&&info.hasSaveLogin())return info.firstLoginTime;
		if(context != null){
			SharedPreferences sp = context.getSharedPreferences(SP_FILE_NAME, Context.MODE_PRIVATE);
			if(sp != null){
				return sp.getLong(SP_KEY_FIRST_LOGIN,-1);
			}else{
				return -3;
			}
		}else{
			return -2;
		}
	}
	
	/**
	 * Defaults to false when nothing was saved; the activity must not be null.
	 */
	public static boolean getHasRegOnce(Activity mActivity){
		boolean rlt = true;
		SharedPreferences sp = mActivity.getSharedPreferences(SP_FILE_NAME, Context.MODE_PRIVATE);
		rlt = sp.getBoolean(SP_KEY_HAS_REG_ONCE, false);
		return rlt;
	}
	
	public static void saveHasRegOnce(Context context, boolean value){
		SharedPreferences sp = context.getSharedPreferences(SP_FILE_NAME, Context.MODE_PRIVATE);
		Editor ed = sp.edit();
		ed.putBoolean(SP_KEY_HAS_REG_ONCE, value);
		ed.apply();
		
	}
	
	public static int getPostPayTime(String uid, Context context){
        int i = 0;
        // A file that exists yields payCount 0 or more, since a missing key defaults to 0, so the
        // file wins whenever it can be read; otherwise preferences are used, defaulting to 0.
        LPInfo info = getLPInfo(context, uid);
        if(info!=null&&info.payCount>=0)
            i = info.payCount;
		else if(context != null){
			SharedPreferences sp = context.getSharedPreferences(SP_FILE_NAME, Context.MODE_PRIVATE);
			i = sp.getInt(SP_KEY_PURCHASE_COUNT, 0);
		}
		return i;
	}
	
	public static void addPostTime(String uid, Context context){
		LPInfo info = getLPInfo(context, uid);
		if(info==null)info = new LPInfo();
		// The context is used here without a null check.
		SharedPreferences sp = context.getSharedPreferences(SP_FILE_NAME, Context.MODE_PRIVATE);
		int curPostPayTime = sp.getInt(SP_KEY_PURCHASE_COUNT,0);
		
		LogUtil.i("cur post pay time sp: " + curPostPayTime + ", sd: " + info.payCount);
        // Takes the larger count and adds one: file 5 and preferences 3 make both 6. With no file,
        // info keeps firstLoginTime -1, so saveLPInfo writes nothing and only preferences change.
        if(info.payCount > curPostPayTime) curPostPayTime = info.payCount;
		
		int newPayTime = curPostPayTime + 1;
		sp.edit().putInt(SP_KEY_PURCHASE_COUNT, newPayTime).apply();
		info.payCount = newPayTime;
        saveLPInfo(info, uid);
	}
	
	public static void saveFirstLoginTime(String uid, Context context){
        LPInfo saveInfo = getLPInfo(context, uid);
        // Returns early once the file already holds a positive first login time.
        if(saveInfo!=null&&saveInfo.hasSaveLogin())
            return;

        long serTime = FNHttpUtils.getServerTime();
        LPInfo info = new LPInfo();
        long firstLogin = -1;
        if(context != null){
            SharedPreferences sp = context.getSharedPreferences(SP_FILE_NAME, Context.MODE_PRIVATE);
            if(sp != null){
                firstLogin = sp.getLong(SP_KEY_FIRST_LOGIN,-1);
                if(firstLogin <= 0){
                    // info was just created with -1, so currentTime is always serTime here.
                    long currentTime = info.hasSaveLogin()?info.firstLoginTime:serTime;
                    sp.edit().putLong(SP_KEY_FIRST_LOGIN, currentTime).apply();
                    LogUtil.i("first login save time:"+currentTime);
                }
            }
        }
        // Always true for the fresh info. The file gets the preferences time if one was already
        // saved, for example 1000 becomes 1000, and otherwise the server time, so file and
        // preferences agree.
        if(!info.hasSaveLogin())
        {
            if(firstLogin>0)
                info.firstLoginTime = firstLogin;
            else
                info.firstLoginTime = serTime;
            saveLPInfo(info, uid);
        }
	}
	
	private static final String KEY_FIRST_LOGIN_TIME = "flt";
	
	private static final String KEY_PAY_COUNT = "pc";
	
	private static final String SP_KEY_FIRST_LOGIN = "flogin";
	
	private static void saveLPInfo(LPInfo info, String uid){
		// Skips writing without a positive login time or a user id.
		if(info==null||!info.hasSaveLogin()||uid==null||uid.length()==0)return;
		String fngid = FNInfo.getValue("fngid");
		String fnpid = FNInfo.getValue("fnpid");
		String path = getLPInfoPath(fngid, fnpid, uid);
		if(path==null||path.length()==0)
			return;
		SsjjFNParams dat = new SsjjFNParams();
	    dat.putObj(KEY_FIRST_LOGIN_TIME, info.firstLoginTime);
        dat.putObj(KEY_PAY_COUNT, info.payCount);
        String text = dat.toJson();
        try{
			// If encoding throws, the unencoded JSON is written.
			text = SsjjFNUtility.base64Encode(SsjjFNUtility.base64Encode(text));
        }catch(Exception e){}
		SsjjFNUtility.saveFile(path, text);
	}
	
	/**
	 * Returns null for an empty uid, no usable path, an empty file or a failed decode.
	 */
	private static LPInfo getLPInfo(Context context, String uid){
		if(uid==null||uid.length()==0)return null;
		String fngid = FNInfo.getValue("fngid");
		String fnpid = FNInfo.getValue("fnpid");
		String path = getLPInfoPath(fngid, fnpid, uid);
		if(path==null||path.length()==0)
			return null;
		
		String text = SsjjFNUtility.readFile(path);
		if(text==null||text.length()==0)
			return null;
		try{
			text = SsjjFNUtility.base64Decode(SsjjFNUtility.base64Decode(text));
        }catch(Exception e){text=null;}
		if(text==null||text.length()==0)
			return null;
		
		SsjjFNParams dat = new SsjjFNParams();
		dat.fromJson(text);
        LPInfo ret = new LPInfo();
		ret.firstLoginTime = dat.get(KEY_FIRST_LOGIN_TIME, 0L);
        ret.payCount = dat.get(KEY_PAY_COUNT,0);		
		return ret;
	}
	
	private static class LPInfo{
		/**
		 * -1 marks values that were not loaded; hasSaveLogin treats any non-positive time as
		 * absent.
		 */
		public long firstLoginTime = -1;
		public int payCount = -1;
        
        public boolean hasSaveLogin(){
          return firstLoginTime>0;
        }
	}
	
	private static String getLPInfoPath(String fngid, String fnpid, String uid) {
		String sdcardState = Environment.getExternalStorageState();
		boolean sdCardExist =  sdcardState.equals(Environment.MEDIA_MOUNTED);
		
        // An empty path tells both callers to skip file access.
        if (!sdCardExist) {
            return "";
        }
    	
        String fngPath = Environment.getExternalStorageDirectory() + "/Android/data/com.fngame.lp";
        File fng = new File(fngPath);
        
        if (!fng.exists()) {
            try {
                fng.mkdirs();
            } catch (Exception e) {
                LogUtil.i(e.getClass() + " " + e);
                return "";
            }

        }

		// For example, MD5 of fngid+fnpid+uid+tag plus ".0" gives a 32-hex-character name ending
		// in ".0".
		String fileName = SsjjFNUtility.md5(fngid + fnpid + uid + AbsFNToolConfig.fn_pluginTag) + ".0";
		return fngPath + "/" + fileName;
	}
}
