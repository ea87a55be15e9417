/*
 * Wraps a cloud speech recognizer for a Unity game. onCreate sets up the recognizer, storage
 * paths, a MediaPlayer and the audio manager, and must succeed before the other calls.
 * StartToRecordVoice configures the recognizer to save captured audio to pcmpath and starts
 * listening. The listener forwards speech start, input volume, errors and recognized text to the
 * Unity object LayerUIMain, and on the last result reports the saved file name with a duration.
 * Below major release 8 the raw PCM is first encoded to an AMR file whose frames are counted for
 * that duration; playMusic replays files from the same directory, temporarily raising the music
 * stream volume.
 */
package com.mellavio.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.AmrInputStream;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.SpeechUtility;
import com.mellavio.union.FnSdkUnityFunction;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class VoiceTool {
    private SpeechRecognizer mIat;
    private SharedPreferences mSharedPreferences;
    public static final String PREFER_NAME = "com.iflytek.setting";
    private AudioManager mAudioMgr;
    private MediaPlayer mMediaPlayer;
    final int EVENT_PLAY_OVER = 0x100; //播放语音结束
    private static String TAG = "FNSDKVoice";
    Handler mHandler;
    /**
     * Path the recognizer writes captured audio to, set in setParam; pcm2wav and pcm2amr read
     * their input from here.
     */
    public String pcmpath = "";
    private float mVoiceVolume = 0; //语音回放时的音量
    private int mMaxMusicVolume = 0;       //系统最高音量
    /**
     * Music stream level saved by recordCurMusicVolume and written back by
     * RecoverOriginMusicVolume, so recording and playback both return the device to this value.
     */
    private int mOriginMusicVolume = 0;    //原来的系统音量值
    private int mVoiceMusicVolume = 0;     //语音播放时的系统音量
    String voiceDir = "";                    //语音文件目录
    String amrPath = "";
    String sendToUnityPath = "";
    /**
     * Major Android release number parsed in onCreate; it stays 0 if parsing fails, which selects
     * the PCM/AMR path everywhere it is compared with android8.
     */
    public int sdkversion = 0;
    /**
     * Threshold compared with sdkversion to choose WAV output (8 and above) or PCM with AMR
     * conversion (below).
     */
    public int android8 = 8;
    UnityPlayerActivity  mActivity;

    /**
     * Wall-clock start of the current recording; on release 8 and above the reported duration is
     * the time from here to the last result.
     */
    private long recordStartTime = 0;
    int ret = 0;

    @SuppressLint({"ShowToast", "DefaultLocale"})
    public boolean onCreate(UnityPlayerActivity activity) {
        mActivity = activity;
        try {
            // Takes the text before the first dot of the release string, e.g. "7.1.2" gives 7 and
            // "8.0.0" gives 8.
            String version = android.os.Build.VERSION.RELEASE.split("\\.")[0];
            sdkversion = Integer.parseInt(version);
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        Log.i(TAG, "sdkversion2 = "+sdkversion);
        String appid = String.format("appid=%s","YOUR_APP_ID");
        try{
            // 设置你申请的应用appid
            SpeechUtility.createUtility(mActivity, appid);
        }catch (Exception e)
        {
            Log.e(TAG,"Init Speech Exception");
        }
        // 使用SpeechRecognizer对象，可根据回调消息自定义界面
        mIat = SpeechRecognizer.createRecognizer(mActivity, mInitListener);

        if (null != mIat) {
            Log.i(TAG,"Create IatSuccess");
        }

        mSharedPreferences = mActivity.getSharedPreferences(PREFER_NAME,
                Activity.MODE_PRIVATE);

        // Returning false here leaves pcmpath empty and the media player and audio manager unset,
        // so playback, volume and recording methods depend on a true return.
        File storageDir = activity.getExternalFilesDir(null);
        if (storageDir == null){
            Log.e(TAG, "无法获取游戏外部存储路径");
            return false;
        }

        voiceDir = storageDir.getAbsolutePath() + File.separator +"UnityVoice";
        // The file extension follows the audio format chosen in setParam, so the saved name
        // matches its contents.
        if(sdkversion >= android8){
            pcmpath = voiceDir + File.separator +"wavaudio.wav";
        }else {
            pcmpath = voiceDir + File.separator +"wavaudio.pcm";
        }
        Log.i(TAG,"pcm "+pcmpath);
        Log.i(TAG,"wav "+voiceDir);
        initMediaplayer();
        initMusicVolume();
        // Captures the starting music level so a restore before any recording or playback has a
        // real value.
        recordCurMusicVolume();
        return true;
    }

    private InitListener mInitListener = new InitListener() {

        @Override
        public void onInit(int code) {
            Log.i(TAG, "SpeechRecognizer init() code = " + code);
            if (code != ErrorCode.SUCCESS) {
                Log.i(TAG, "InitListener" +code);
            }
        }
    };

    // 听写回调，把识别结果和录音状态转发给Unity
    private RecognizerListener recognizerListener = new RecognizerListener() {

        @Override
        public void onBeginOfSpeech() {
            Log.i(TAG, "onBeginOfSpeech_1");
            // Every callback passes an empty or numeric string because UnitySendMessage only
            // carries one string argument.
            UnityPlayer.UnitySendMessage("LayerUIMain", FnSdkUnityFunction.VoiceStartTalk, "");
            Log.i(TAG, "onBeginOfSpeech_2");
        }

        @Override
        public void onError(SpeechError error) {
            Log.i(TAG, "onError_1" + error.getErrorCode());
            UnityPlayer.UnitySendMessage("LayerUIMain", FnSdkUnityFunction.VoiceTalkError, "" + error.getErrorCode());
            Log.i(TAG, "onError_2" + error.getErrorCode());
        }

        @Override
        public void onEndOfSpeech() {
            // Restores the level captured when recording started.
            RecoverOriginMusicVolume();
            Log.i(TAG, "onEndOfSpeech");
        }

        // 拼接json结果中各个词的文字
        public String parseIatResult(String json) {
            StringBuffer ret = new StringBuffer();
            try {
                JSONTokener tokener = new JSONTokener(json);
                JSONArray words = new JSONObject(tokener).getJSONArray("ws");
                for (int i = 0; i < words.length(); i++) {
                    ret.append(words.getJSONObject(i).getJSONArray("cw").getJSONObject(0).getString("w"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return ret.toString();
        }

        @Override
        public void onResult(RecognizerResult results, boolean isLast) {
            if (results != null) {
                String text = parseIatResult(results.getResultString());
                // Every partial result is sent as it arrives, so Unity receives the text in pieces
                // and must join them.
                UnityPlayer.UnitySendMessage("LayerUIMain", FnSdkUnityFunction.VoiceMessage, text);
                if (isLast) {
                    Log.e(TAG, "onResult isLast");
                    // Unity receives a name relative to voiceDir, which is how playMusic later
                    // resolves it.
                    sendToUnityPath = "audio.amr";
                    amrPath = voiceDir + "/" + sendToUnityPath;
                    try {
                        if (sdkversion >= android8) {
                            sendToUnityPath = "wavaudio.wav";
                            // Sends the name with a millisecond duration, e.g.
                            // "wavaudio.wav[duration=2350]".
                            String sendMsg = String.format("%s[duration=%d]", sendToUnityPath,
                                    System.currentTimeMillis() - recordStartTime);
                            UnityPlayer.UnitySendMessage("LayerUIMain", FnSdkUnityFunction.VoiceEndTalk, sendMsg);
                        } else {
                            // The AMR file must be fully written before getAmrDuration reads its
                            // frames.
                            pcm2amr(amrPath);
                            File file = new File(amrPath);
                            long duration = getAmrDuration(file);
                            String sendMsg = String.format("%s[duration=%d]", sendToUnityPath, duration);
                            UnityPlayer.UnitySendMessage("LayerUIMain", FnSdkUnityFunction.VoiceEndTalk, sendMsg);
                        }
                    } catch (IOException e1) {
                        Log.e(TAG, "Failed to convert amr File:" + e1.getMessage());
                    }
                }
            }
        }

        @Override
        public void onVolumeChanged(int volume, byte[] data) {
            Log.i(TAG, "Volume_1" + volume);
            UnityPlayer.UnitySendMessage("LayerUIMain", FnSdkUnityFunction.VoiceVolume, "" + volume);
        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
        }
    };

    /**
     * Releases any previous player before creating a new one, so calling this again does not leak
     * the native player.
     */
    private void initMediaplayer(){

        if (mMediaPlayer != null) {
            mMediaPlayer.reset();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }

        mMediaPlayer = new MediaPlayer();
        mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

        // Full gain; setVoiceVolume can lower it and playMusic applies it on each play.
        mVoiceVolume = 1.0f;
    }

    private void initMusicVolume(){
        mAudioMgr = (AudioManager) mActivity.getSystemService(Context.AUDIO_SERVICE);
        mMaxMusicVolume = getSystemMusicMaxVolume();
        // Default voice playback level is three steps under the stream maximum;
        // setVoiceSystemMusicVolume can replace it.
        mVoiceMusicVolume = mMaxMusicVolume-3;
    }

    private int getCurMusicVolume(){
        return mAudioMgr.getStreamVolume(AudioManager.STREAM_MUSIC);
    }


    public void StartToRecordVoice(){
        Log.i(TAG,"StartToRecordVoice");
        if (null != mIat) {
            //删除音频文件
            File file = new File(pcmpath);
            // Removes the previous recording so the recognizer writes a fresh file and a stale one
            // is not reported.
            if(file.exists()){
                file.delete();
            }
            
            // 设置参数
            setParam();
            recordCurMusicVolume();

            //记录开始时间
            recordStartTime = System.currentTimeMillis();
            int ret = mIat.startListening(recognizerListener);
            if (ret != ErrorCode.SUCCESS) {
                Log.i(TAG, "StartRecordFailed "+ret);
            } else {
                Log.i(TAG, "StartRecordSuccess");
            }
        }
    }

    /**
     * Ends capture; the final result and file still arrive through recognizerListener. Calling it
     * before onCreate throws because mIat is still null.
     */
    public void stopTalk() throws IOException {
        mIat.stopListening();

	}

    /**
     * Drops the session without a final result, so onResult with isLast is not reached and no file
     * name is sent.
     */
    public void cancelTalk() {

        mIat.cancel();
    }

    /**
     * Writes a WAV copy of the recorded audio at the given path.
     */
    public void saveToWav(String path) throws IOException{
        Log.i(TAG,"saveToWav : " + path);
        pcm2wav(path);
    }

    /**
     * Writes an AMR encoding of the recorded audio at the given path.
     */
    public void SaveToAmr(String path) throws IOException{
        Log.i(TAG,"SaveToAmr : " + path);
        pcm2amr(path);
    }

    @SuppressLint("SdCardPath")
    public void setParam() {
        if(mIat!=null) {
            // 清空参数
            mIat.setParameter(SpeechConstant.PARAMS, null);

            // 设置听写引擎
            mIat.setParameter(SpeechConstant.ENGINE_TYPE, SpeechConstant.TYPE_CLOUD);
            // 设置返回结果格式
            mIat.setParameter(SpeechConstant.RESULT_TYPE, "json");

            String lag = mSharedPreferences.getString("iat_language_preference",
                    "mandarin");
            // English clears the accent; any other stored value is passed as the Chinese accent,
            // defaulting to "mandarin".
            if (lag.equals("en_us")) {
                // 设置语言
                mIat.setParameter(SpeechConstant.LANGUAGE, "en_us");
                mIat.setParameter(SpeechConstant.ACCENT, null);
            } else {
                // 设置语言
                mIat.setParameter(SpeechConstant.LANGUAGE, "zh_cn");
                // 设置语言区域
                mIat.setParameter(SpeechConstant.ACCENT, lag);
            }

            // 设置语音前端点:静音超时时间，即用户多长时间不说话则当做超时处理
            mIat.setParameter(SpeechConstant.VAD_BOS, mSharedPreferences.getString("iat_vadbos_preference", "4000"));

            // 设置语音后端点:后端点静音检测时间，即用户停止说话多长时间内即认为不再输入， 自动停止录音
            mIat.setParameter(SpeechConstant.VAD_EOS, mSharedPreferences.getString("iat_vadeos_preference", "1000"));

            // 设置标点符号,设置为"0"返回结果无标点,设置为"1"返回结果有标点
            mIat.setParameter(SpeechConstant.ASR_PTT, mSharedPreferences.getString("iat_punc_preference", "1"));

            // 设置采样率、音频保存格式和保存路径
            mIat.setParameter(SpeechConstant.SAMPLE_RATE,"8000");
            if(sdkversion >= android8){
                mIat.setParameter(SpeechConstant.AUDIO_FORMAT,"wav");
            }else {
                mIat.setParameter(SpeechConstant.AUDIO_FORMAT,"pcm");
            }
            mIat.setParameter(SpeechConstant.ASR_AUDIO_PATH,pcmpath);

            Log.i("Xunfei", "参数设置完成！");
        }
    }

    /**
     * Cancels any active session before destroying the recognizer, then frees the player.
     */
    public void onDestroy(){
        if (null != mIat) {
            // 退出时释放连接
            mIat.cancel();
            mIat.destroy();
        }
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    public void pcm2wav(String path) throws IOException {
        //先将pcm文件转成wav文件
        //获取wav的头部
        InputStream inStream=new FileInputStream(pcmpath);
        // available() on a local file stream gives its remaining length, used as the data size
        // stored in the header.
        int numBytes= inStream.available();
        inStream.close();
        WaveHeader waveHeader=new WaveHeader((short)1, (short)1, 8000, (short)16 ,numBytes);
        //将pcm的数据写到wav文件中
        byte [] buffer=new byte[1024];
        int size=0;
        File file=new File(path);
        file.createNewFile();
        // The header goes first, then the raw samples are copied unchanged in 1 KB blocks.
        OutputStream out=new FileOutputStream(file);
        try {
            waveHeader.write(out);
            inStream=new FileInputStream(pcmpath);
            try {
                size=inStream.read(buffer);
                while (size!=-1){
                    out.write(buffer,0,size);
                    size=inStream.read(buffer);
                }
            } finally {
                inStream.close();
            }
        } finally {
            out.close();
        }

    }

    public void pcm2amr(String amrPath) throws IOException{
        //读取pcm文件转码为amr
        AmrInputStream astream = null;
        OutputStream out = null;
        try {
            InputStream inStream=new FileInputStream(pcmpath);
            // AmrInputStream encodes the PCM samples read from inStream into AMR frames as it is
            // read.
            astream =  new AmrInputStream(inStream);

            File file=new File(amrPath);
            if (file.exists())
                file.delete();
            out=new FileOutputStream(file);

            byte[] buf = new byte[4096];
            // The first 6 bytes is a header
            out.write('#');
            out.write('!');
            out.write('A');
            out.write('M');
            out.write('R');
            out.write('\n');
            // Now we just read as many bytes as we can from the input stream
            int i = astream.read(buf);
            while (i > 0) {
                out.write(buf, 0, i);
                i = astream.read(buf);
            }
        } catch (FileNotFoundException e) {
            Log.i(TAG, "pcmpcm2amr  FileNotFoundException1:"+e.getMessage());
            throw e;
        } catch (IOException e) {
            Log.i(TAG, "pcmpcm2amr  IOException1:"+e.getMessage());
            throw e;
        } finally {
            // The output is closed before the encoder stream, and both are closed even when an
            // exception is rethrown.
            if (out != null)
                out.close();
            if (astream != null)
                astream.close();
        }
    }

    public void playMusic(String path) {

        // Paths from Unity are relative to voiceDir, matching the names sent with VoiceEndTalk.
        String fullpath = voiceDir + File.separator + path;

        File musicFile = new File(fullpath);
        if (musicFile.exists() == false ) {
            // A missing file only notifies Unity and leaves volume unchanged.
            UnityPlayer.UnitySendMessage("LayerUIMain", "NoticeNoVoiceFileToPlay", fullpath);
            return;
        }
        Log.i(TAG,"playMusic" + fullpath);

        try {
            // While a clip is still playing the raised level is already set, so recording only
            // when idle keeps the original level instead of capturing the raised one.
            if (!mMediaPlayer.isPlaying()) recordCurMusicVolume();
            TurnUpMusicVolume();

            mMediaPlayer.reset();
            mMediaPlayer.setDataSource(fullpath);
            mMediaPlayer.setVolume(mVoiceVolume, mVoiceVolume);
            mMediaPlayer.prepare();
            mMediaPlayer.start();
            mMediaPlayer.setLooping(false);

            // The completion callback restores volume once the clip ends on its own.
            mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer arg0) {

                    RecoverOriginMusicVolume();
                }
            });

            UnityPlayer.UnitySendMessage("LayerUIMain","PlayVoice", fullpath);
        }
        catch (IOException e) {
            RecoverOriginMusicVolume();
            e.printStackTrace();
            Log.i(TAG, "playMusic error:" + fullpath);

            // Unity is notified even on failure, after the volume has been restored.
            UnityPlayer.UnitySendMessage("LayerUIMain","PlayVoice", fullpath);
        }
    }

    /**
     * Stops playback and restores the level, since the completion callback does not run after a
     * manual stop.
     */
    public void stopPlayMusic(){
        mMediaPlayer.stop();
        RecoverOriginMusicVolume();
    }

    private void TurnUpMusicVolume(){
        Log.i(TAG, "TurnUpMusicVolume:" + mOriginMusicVolume);
        // A silent stream (level 0) is left untouched; otherwise it rises by 10 capped at the
        // maximum, e.g. 8 with maximum 15 gives 15.
        if(mOriginMusicVolume > 0){
            int curMusicVolume = mOriginMusicVolume+10;
            if(curMusicVolume > mMaxMusicVolume) curMusicVolume = mMaxMusicVolume;


            mAudioMgr.setStreamVolume(AudioManager.STREAM_MUSIC, curMusicVolume, AudioManager.FLAG_PLAY_SOUND);
        }
    }
    //记录下当前的系统音量
    private void recordCurMusicVolume(){
        // Logs the previous value before overwriting it with the current level.
        Log.i(TAG, "recordCurMusicVolume:" + mOriginMusicVolume);
        mOriginMusicVolume = getCurMusicVolume();
    }

    public void RecoverOriginMusicVolume(){
        Log.i(TAG, "RecoverOriginMusicVolume:" + mOriginMusicVolume);
        //系统音量恢复成原来的值
        mAudioMgr.setStreamVolume(AudioManager.STREAM_MUSIC, mOriginMusicVolume, AudioManager.FLAG_PLAY_SOUND);
    }

    public void setVoiceVolume(float volume){mVoiceVolume = volume;}

    public int getSystemMusicMaxVolume(){
        return mAudioMgr.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    }

    public void setVoiceSystemMusicVolume(int musicVolume){
        mVoiceMusicVolume = musicVolume;
        if(mVoiceMusicVolume > mMaxMusicVolume) mVoiceMusicVolume = mMaxMusicVolume;
    }

    public int getVoiceSystemMusicVolume(){
        return mVoiceMusicVolume;
    }

    public long getWavDuration (String filePath){
        try {
            float timeLength = 0;
            InputStream inStream=new FileInputStream(filePath);
            WaveHeader waveHeader = new WaveHeader();
            try {
                waveHeader.read(inStream);
            } finally {
                inStream.close();
            }
            // Bytes per second of audio, e.g. 1 channel × 16 bits / 8 × 8000 Hz = 16000.
            int avgBytesPerSec =  waveHeader.getNumChannels()* waveHeader.getBitsPerSample()/8* waveHeader.getSampleRate();
            // Seconds of audio, e.g. 32000 data bytes / 16000 = 2.0, returned as 2000.
            timeLength =   waveHeader.getNumBytes()*1.0f/avgBytesPerSec;
            return  Math.round(timeLength*1000);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Any read failure yields 0.
        return 0;
    }
    /**
     * Walks the AMR frames from offset 6; each frame adds 20 to the result, with an extra
     * byte-based term if the walk stops on a failed read.
     */
    private long getAmrDuration(File file) {
        int[] packedSize = {12, 13, 15, 17, 19, 20, 26, 31, 5, 0, 0, 0, 0, 0, 0, 0};
        long duration = -1;
        int frameCount = 0;
        int packedPos = -1;

        RandomAccessFile randomAccessFile = null;
        try {
            randomAccessFile = new RandomAccessFile(file, "rw");
            /***获得文件大小***/
            long  fileLength = file.length();
            int pos = 6;
            byte[] datas = new byte[1];
            // Trace: length 70 with two 32-byte frames visits 6, 38, 70; the read at 70 fails,
            // adding 64/650 = 0, so the result is 0 + 2×20 = 40.
            while (pos <= fileLength) {
                randomAccessFile.seek(pos);
                if (randomAccessFile.read(datas, 0, 1) != 1) {
                    if (fileLength > 0) {
                        duration = (fileLength - 6) / 650;
                    } else {
                        duration = 0;
                    }
                    break;
                }
                // Bits 3 to 6 of the frame's first byte index packedSize; that size plus the one
                // header byte gives the next frame offset, e.g. 0x3C gives index 7 and a step of
                // 32.
                packedPos = (datas[0] >> 3) & 0x0F;
                pos += packedSize[packedPos] + 1;
                frameCount++;
            }
            // If the walk jumps past the end instead of landing on it, duration is still -1 here,
            // so the result is frames×20 − 1; an empty file returns -1.
            duration += frameCount * 20;
            return duration;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (randomAccessFile != null) {
                try {
                    randomAccessFile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return  duration;
    }

}
