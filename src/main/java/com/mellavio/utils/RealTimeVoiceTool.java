/*
 * Captures microphone audio on a background thread and sends each chunk to Unity as
 * comma-separated signed byte values, and plays received PCM bytes through an AudioTrack. init
 * must run first, because it sets the buffer size and creates the track that startRecord and
 * playVoice use. startRecord creates the recorder and the reading thread; stopRecord clears
 * _IsRecord, which ends the thread's loop. Capture and playback share 8000 Hz, stereo, 16-bit
 * settings.
 */
package com.mellavio.utils;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.media.MediaRecorder;
import android.util.Log;

import com.unity3d.player.UnityPlayer;

public class RealTimeVoiceTool {
	/* 音频获取源 */
	private final int AUDIO_SOURCE = MediaRecorder.AudioSource.MIC;
	/* 采样率 */
	private int _sampleRateInHz = 8000;
	/* 设置音频的录制的声道CHANNEL_IN_STEREO为双声道，CHANNEL_IN_MONO为单声道 */
	private int _channelConfig = AudioFormat.CHANNEL_IN_STEREO;
	/* 音频数据格式:PCM 16位每个样本。保证设备支持。PCM 8位每个样本。不一定能得到设备支持。 */
	private int _audioFormat = AudioFormat.ENCODING_PCM_16BIT;
	/* 录音对象 */
	private AudioRecord _audioRecord;
	/* 音频播放对象 */
	private AudioTrack _audioTrack;
	/* 最小缓冲区 */
	private int _bufferSize = 0;
	/* 输入字节数组 */
	private byte[] _inputBytes;
	/* 是否录制 */
	private volatile boolean _IsRecord = false;
	/* 是否播放语音 */
	private boolean _isPlayingVoice = false;

	private final String TAG = "RealTimeVoice";
	private final String SEPARATE_BYTE_SIGN = ",";

	public RealTimeVoiceTool() {
	}

	public void init() {
		// The same minimum record-buffer size sizes the playback track, each recorder and each
		// read.
		_bufferSize = AudioRecord.getMinBufferSize(_sampleRateInHz, _channelConfig, _audioFormat);
		_audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, _sampleRateInHz, _channelConfig, _audioFormat, _bufferSize, AudioTrack.MODE_STREAM);
	}

	public void startRecord() {
		Log.i(TAG, "startRecord : is record = " + _IsRecord);
		// Checking the flag stops a second recorder and thread from starting while one is running.
		if (!_IsRecord) {
			_IsRecord = true;
			_audioRecord = new AudioRecord(AUDIO_SOURCE, _sampleRateInHz, _channelConfig, _audioFormat, _bufferSize);
			_inputBytes = new byte[_bufferSize];
			
            // Recording starts before the thread does, so the first read already has a running
            // source.
            _audioRecord.startRecording();
            
            Thread thread = new Thread(new AudioRecordRunnable());
            thread.start();//启动录音线程
            Log.i(TAG, "start record thread starting !");
		}
	}

	public void stopRecord() {
		if (null != _audioRecord) {
			Log.i(TAG, "stop record");
			// The flag is cleared before the recorder is released, so the loop ends after its
			// current pass; the thread holds its own reference, so setting the field to null does
			// not affect it.
			_IsRecord = false;
			// 停止录音
			_audioRecord.stop();
			_audioRecord.release();
			_audioRecord = null;
		}
	}

	public void playVoice(byte[] bytes) {
		Log.i(TAG, "playVoice : is playing voice = " + _isPlayingVoice);
		// play is called only on the first write after a stop; later calls just queue more data.
		if (!_isPlayingVoice) {
			_isPlayingVoice = true;
			_audioTrack.play();
		}
		
		// In stream mode the write blocks until the bytes are handed to the track, so the caller
		// waits on playback.
		_audioTrack.write(bytes, 0, bytes.length);
	}

	public void stopPlayVoice() {
		Log.i(TAG, "stopPlayVoice : is playing voice = " + _isPlayingVoice);
		// Clearing the flag makes the next playVoice call start the track again.
		if (_isPlayingVoice) {
			_audioTrack.stop();
			_isPlayingVoice = false;
		}
	}
	
	class AudioRecordRunnable implements Runnable {
		 /* 本线程的录音对象：stopRecord 释放后 read 返回错误码 */
		 private final AudioRecord _record = _audioRecord;

		 public void run() {
			 while (_IsRecord) {
				 /* 从MIC保存数据到缓冲区 */
				 final int bytesSize = _record.read(_inputBytes, 0, _bufferSize);
				 // Math.max turns a negative error code from read into an empty array, which
				 // sendAudioDataToUnity then skips.
				 byte[] outAudioData = new byte[Math.max(bytesSize, 0)];
				 /* _inputBytes大小为缓冲区大小，只提取实际读取到的数据 */
				 System.arraycopy(_inputBytes, 0, outAudioData, 0, outAudioData.length);
				 sendAudioDataToUnity(outAudioData);
			
				 try
            	 {
            		// A 33 ms pause gives roughly 30 reads per second; an interruption is only
            		// logged, and the loop goes on while _IsRecord is true.
            		Thread.sleep(33);
 				 }
            	 catch (InterruptedException e)
            	 {
            		 Log.e(TAG, e.getMessage());   		
            	 }
			 }
		 }
	}
	
	/**
	 * Encodes each byte in decimal, so the bytes {-1, 0, 12} become "-1,0,12". It always sends to
	 * the fixed object "LayerUIMain"; null or empty input sends nothing.
	 */
	private void sendAudioDataToUnity(byte[] audioBytes) {
		Log.i(TAG, "sendAudioDataToUnity");
		if (null == audioBytes || audioBytes.length == 0) {
			return;
		}
		Log.i(TAG, "enter audio data length = " + audioBytes.length);
		
		// The capacity is only a starting size; the builder grows when a value needs more than two
		// characters.
		StringBuilder audioDataStrBytes = new StringBuilder(audioBytes.length * 2);
		for (int i = 0; i < audioBytes.length; i++) {
			audioDataStrBytes.append(audioBytes[i]);
			/* 最后一个字节后不加标识符 */
			if (i < audioBytes.length - 1) {
				audioDataStrBytes.append(SEPARATE_BYTE_SIGN);
			}
		}
		
		Log.i(TAG, "before send msg to unity, audio data str = " + audioDataStrBytes.toString());
		
		UnityPlayer.UnitySendMessage("LayerUIMain", "SendRealTimeVoiceAudio", audioDataStrBytes.toString()); 
	}
}
