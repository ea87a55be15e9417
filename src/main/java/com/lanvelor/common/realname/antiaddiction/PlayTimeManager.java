/*
 * Runs a play-time countdown through a singleton that owns a daemon java.util.Timer driving a
 * PlayTimer chosen by player type. init must come first, because start passes the stored context
 * into the timer it builds. start replaces any running timer, attaches a TimeLimitCallback and
 * ticks every five seconds. When a limit is hit, that callback reports through the listener field,
 * calls showDialog to post a ShowAntiAddictionTask, and then calls stop. The listener, context and
 * dialog fields are shared with those classes in the package.
 */
package com.lanvelor.common.realname.antiaddiction;

import android.content.Context;
import android.text.TextUtils;

import com.lanvelor.common.realname.IPlayChenMiListener;
import com.lanvelor.common.realname.IRealNameDataProvider;
import com.lanvelor.common.realname.core.MessageProvider;
import com.lanvelor.common.realname.core.RealNameConfig;
import com.lanvelor.common.realname.limit.GuestTimer;
import com.lanvelor.common.realname.limit.NormalTimer;
import com.lanvelor.common.realname.limit.PlayTimer;
import com.lanvelor.common.realname.dialog.AntiAddictionDialog;
import com.lanvelor.common.realname.util.Logger;
import com.lanvelor.common.realname.util.UiThreadHelper;

import java.util.Timer;

/*
* 计时管理类
* */
public class PlayTimeManager {
    public static PlayTimeManager getInstance(){
        return Singleton.INSTANCE.getManager();
    }

    /**
     * The single enum constant builds the manager once, when the enum is initialised, and
     * getInstance returns that object.
     */
    public enum Singleton{
        INSTANCE;
        private  PlayTimeManager manager = new PlayTimeManager();
        public PlayTimeManager getManager(){
            return manager;
        }
    }

    PlayTimeManager(){}


    private IRealNameDataProvider dataProvider;
    private Timer timer;
    private boolean paused = false;
    IPlayChenMiListener listener;
    Context context;
    AntiAddictionDialog dialog;
    private PlayTimer playTask;


    /**
     * "guest" gets a GuestTimer, while "normal" and every other string get a NormalTimer; type
     * must not be null, because a switch on a null String throws NullPointerException.
     */
    private  PlayTimer createPlayTask(Context context, RealNameConfig.Limit config,String type, String uid, long startTime){
        PlayTimer task =null;
        switch (type){
            case "normal":
                task = new NormalTimer(context,config,uid,startTime);
                break;
            case "guest":
                task = new GuestTimer(context,config,uid,startTime);
                break;
            default:
                task = new NormalTimer(context,config,uid,startTime);
                break;
        }


        return task;
    }

    public void init(Context context, IRealNameDataProvider provider){
        this.context = context;
        this.dataProvider = provider;
        stop();
    }
    public void setListener(IPlayChenMiListener listener){
        this.listener = listener;
    }


    public void start(String type,String uid,RealNameConfig.Limit config,long startTime){
        if(config == null){
            Logger.warn("chenMi", "传入实例类非法");
            return;
        }
        if(TextUtils.isEmpty(uid)){
            Logger.warn("chenMi", "传入uid非法");
            return;
        }

        // A zero or negative start time means counting begins now: 0 becomes
        // System.currentTimeMillis().
        if(startTime <=0){
            startTime = System.currentTimeMillis();
        }
        // Only one timer runs at a time; the old one is cancelled, and paused is reset, before the
        // new task is scheduled.
        if(timer != null) stop();
        timer = new Timer(true);
        playTask = createPlayTask(context,config,type,uid,startTime);
        playTask.setListener(new TimeLimitCallback(this,type,uid,config));
        playTask.setTickStep(5);
        playTask.setReportInterval(MessageProvider.getInstance().getConfig().reportInterval);
        Logger.info("chenMi","开启计时器，上报的时间间隔为："+MessageProvider.getInstance().getConfig().reportInterval+",玩家类型:"+type+",uid:"+uid);

        // The first run happens immediately, then every 5000 ms on the timer's daemon thread.
        timer.schedule(playTask,0L,5000L);
    }

    public IRealNameDataProvider getDataProvider(){
        return dataProvider;
    }

    public void stop(){

        Logger.warn("chenMi", "停止计时器");
        if(timer != null){
            // Timer.cancel drops the scheduled play task, but a tick already in progress still
            // finishes.
            timer.cancel();
        }
        paused = false;
        timer = null;
    }

    public void pause(){
        paused = true;
    }
    public void resume(){
        paused = false;
    }
    public boolean isPaused(){
        return paused;
    }




    /**
     * This needs start to have built a task; stop leaves playTask set, so the call still reaches
     * the last task.
     */
    public void refreshPlayTask(){
        playTask.reportVisitorOnlineTime();
    }
    /**
     * The dialog is not built here: UiThreadHelper.post receives a ShowAntiAddictionTask that
     * carries the request.
     */
    void showDialog(Context context,String type,String uid,String msg){
         UiThreadHelper.post(context,new ShowAntiAddictionTask(this,context,uid,type,msg));
    }

}
