package com.mellavio.utils;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.media.MediaPlayer;

import com.mellavio.union.Game;
import com.mellavio.union.MainActivity;
import com.unity3d.player.UnityPlayer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VoiceTest {

    /** The microphone: 16-bit samples, loud from 0 to 200 ms and from 400 to 700 ms at 8 kHz, silent elsewhere. */
    static class Speaker implements ShadowAudioRecord.AudioRecordSource {
        final ByteArrayOutputStream heard = new ByteArrayOutputStream();
        int offset;

        static byte at(int i) {
            int k = i / 2;
            // Loud samples alternate between +8000 and -8000 so the signal swings rather than
            // holding a constant level.
            int sample = (k < 1600 || (k >= 3200 && k < 5600)) ? (k % 2 == 0 ? 8000 : -8000) : 0;
            // Little-endian 16-bit: the low byte sits at even i, the high byte at odd i. 8000
            // gives 64 then 31; -8000 gives -64 then -32.
            return (byte) (i % 2 == 0 ? sample : sample >> 8);
        }

        @Override
        public synchronized int readInByteArray(byte[] data, int off, int size, boolean blocking) {
            for (int i = 0; i < size; i++) {
                data[off + i] = at(offset++);
            }
            // Keeps every byte handed out so a test can compare the saved audio with exactly what
            // was recorded.
            heard.write(data, off, size);
            return size;
        }
    }

    private MediaPlayer player;

    @After
    public void quiet() {
        // Without this a later test would keep reading from this test's source.
        ShadowAudioRecord.clearSource();
    }

    private VoiceTool voiceTool(MainActivity activity) {
        // Captures the player the tool creates so its state can be checked after play and stop.
        ShadowMediaPlayer.setCreateListener(new ShadowMediaPlayer.CreateListener() {
            @Override
            public void onCreate(MediaPlayer mediaPlayer, ShadowMediaPlayer shadow) {
                player = mediaPlayer;
            }
        });
        VoiceTool tool = new VoiceTool();
        assertTrue(tool.onCreate(activity));
        return tool;
    }

    @Test
    public void talkSendsTheWordsAndAWavFileThatPlaysBack() throws Exception {
        MainActivity activity = Game.start().get();
        VoiceTool tool = voiceTool(activity);
        Speaker speaker = new Speaker();
        ShadowAudioRecord.setSource(speaker);

        tool.StartToRecordVoice();
        // One second covers both loud stretches, which end at 700 ms.
        Thread.sleep(1000);
        tool.stopTalk();
        Game.settle();

        assertEquals("", Game.received("LayerUIMain", "StartTalk"));
        assertNotNull(Game.received("LayerUIMain", "VoiceVolume"));
        // Two loud stretches are heard: 200 ms, then 300 ms after the silent gap.
        assertEquals("[200ms][300ms]。", Game.received("LayerUIMain", "VoiceMessage"));
        String end = Game.received("LayerUIMain", "EndTalk");
        assertTrue(end, end.matches("wavaudio\\.wav\\[duration=\\d+\\]"));

        File wav = new File(activity.getExternalFilesDir(null), "UnityVoice/wavaudio.wav");
        byte[] file = read(wav);
        ByteBuffer header = ByteBuffer.wrap(file).order(ByteOrder.LITTLE_ENDIAN);
        assertEquals("RIFFWAVEfmt ", new String(file, 0, 4, "US-ASCII") + new String(file, 8, 8, "US-ASCII"));
        // WAV header offsets: 22 holds the channel count (mono), 24 the sample rate, 34 the bits
        // per sample, 40 the data length after the 44-byte header.
        assertEquals(1, header.getShort(22));
        assertEquals(8000, header.getInt(24));
        assertEquals(16, header.getShort(34));
        assertEquals(file.length - 44, header.getInt(40));
        assertArrayEquals(speaker.heard.toByteArray(), Arrays.copyOfRange(file, 44, file.length));
        // 8000 samples a second at 2 bytes each is 16 bytes per millisecond, so 11,244 bytes of
        // file hold 700 ms.
        long recorded = (file.length - 44) / 16;
        assertEquals(recorded, tool.getWavDuration(wav.getPath()));
        long duration = Long.parseLong(end.replaceAll("\\D", ""));
        // The reported duration may exceed the audio in the file but not fall short, and the file
        // must hold at least the 700 ms of loud signal.
        assertTrue(duration + " < " + recorded, duration >= recorded && recorded >= 700);

        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(wav.getPath()), new ShadowMediaPlayer.MediaInfo((int) recorded, 0));
        tool.playMusic("wavaudio.wav");
        assertEquals(wav.getPath(), Game.received("LayerUIMain", "PlayVoice"));
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(player).getState());
        tool.stopPlayMusic();
        assertEquals(ShadowMediaPlayer.State.STOPPED, shadowOf(player).getState());

        tool.playMusic("none.wav");
        // A missing file is reported with the full path it was looked for at.
        assertEquals(new File(wav.getParentFile(), "none.wav").getPath(), Game.received("LayerUIMain", "NoticeNoVoiceFileToPlay"));
    }

    @Test
    public void talkStartedTwiceOrHearingNothingIsATalkError() throws Exception {
        VoiceTool tool = voiceTool(Game.start().get());
        tool.StartToRecordVoice();
        tool.StartToRecordVoice();
        Game.settle();
        // The second start while already recording reports error 1.
        assertEquals("1", Game.received("LayerUIMain", "TalkError"));
        tool.stopTalk();
        Game.settle();
        synchronized (UnityPlayer.messages) {
            // received() returns only the first TalkError, which is "1", so error 2 is looked for
            // in the whole list.
            assertTrue(UnityPlayer.messages.contains("UnitySendMessage LayerUIMain TalkError 2"));
        }
        assertNull(Game.received("LayerUIMain", "VoiceMessage"));
        assertNull(Game.received("LayerUIMain", "EndTalk"));
    }

    @Test
    public void beforeAndroid8TheCancelledTalkIsKeptAsPcmAndSavesToWav() throws Exception {
        // Before Android 8 a cancelled talk still keeps its raw PCM, which saveToWav can turn into
        // a file later.
        ShadowBuild.setVersionRelease("7.1.2");
        MainActivity activity = Game.start().get();
        VoiceTool tool = voiceTool(activity);
        Speaker speaker = new Speaker();
        ShadowAudioRecord.setSource(speaker);
        tool.StartToRecordVoice();
        Thread.sleep(300);
        tool.cancelTalk();
        Game.settle();
        assertNull(Game.received("LayerUIMain", "VoiceMessage"));
        assertNull(Game.received("LayerUIMain", "EndTalk"));

        File dir = new File(activity.getExternalFilesDir(null), "UnityVoice");
        byte[] heard = speaker.heard.toByteArray();
        assertArrayEquals(heard, read(new File(dir, "wavaudio.pcm")));
        String saved = new File(dir, "saved.wav").getPath();
        tool.saveToWav(saved);
        // Same 16 bytes per millisecond as the recorded WAV.
        assertEquals(heard.length / 16, tool.getWavDuration(saved));
    }

    @Test
    public void realTimeVoiceSendsTheRecordedBytesAndPlaysBytes() throws Exception {
        Game.start();
        Speaker speaker = new Speaker();
        ShadowAudioRecord.setSource(speaker);
        RealTimeVoiceTool tool = new RealTimeVoiceTool();
        tool.init();
        tool.startRecord();
        Thread.sleep(200);
        tool.stopRecord();
        Thread.sleep(200);
        String audio = Game.received("LayerUIMain", "SendRealTimeVoiceAudio");
        // The first loud samples, +8000 and -8000, as little-endian byte values.
        assertTrue(audio, audio.startsWith("64,31,-64,-32,64,31,"));
        int sent;
        synchronized (UnityPlayer.messages) {
            sent = UnityPlayer.messages.size();
        }
        // No new message within 200 ms shows that the recorder thread really stopped sending.
        Thread.sleep(200);
        assertEquals(sent, UnityPlayer.messages.size());

        final ByteArrayOutputStream played = new ByteArrayOutputStream();
        ShadowAudioTrack.OnAudioDataWrittenListener listener = new ShadowAudioTrack.OnAudioDataWrittenListener() {
            @Override
            public void onAudioDataWritten(AudioTrack track, byte[] data, AudioFormat format) {
                // Playback is stereo, while the recorded input is mono.
                assertEquals(2, format.getChannelCount());
                played.write(data, 0, data.length);
            }
        };
        ShadowAudioTrack.addAudioDataListener(listener);
        try {
            byte[] bytes = speaker.heard.toByteArray();
            tool.playVoice(bytes);
            tool.stopPlayVoice();
            // Every byte passed in reaches the track unchanged and in order, before stopPlayVoice
            // returns.
            assertArrayEquals(bytes, played.toByteArray());
        } finally {
            ShadowAudioTrack.removeAudioDataListener(listener);
        }
    }

    @Test
    public void realTimeVoiceGoesOnAfterAReadError() throws Exception {
        Game.start();
        final Speaker speaker = new Speaker();
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            private boolean failed;

            @Override
            public int readInByteArray(byte[] data, int off, int size, boolean blocking) {
                if (!failed) {
                    failed = true;
                    // Only the first read fails; the later reads give normal audio, so a sent
                    // message shows the loop went on after the error.
                    return AudioRecord.ERROR_INVALID_OPERATION;
                }
                return speaker.readInByteArray(data, off, size, blocking);
            }
        });
        RealTimeVoiceTool tool = new RealTimeVoiceTool();
        tool.init();
        tool.startRecord();
        Thread.sleep(200);
        tool.stopRecord();
        assertNotNull(Game.received("LayerUIMain", "SendRealTimeVoiceAudio"));
    }

    @Test
    public void aSecondClipBeforeTheFirstEndsStillGivesBackTheVolume() throws Exception {
        MainActivity activity = Game.start().get();
        AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        // A volume of 3 is what must come back once playback stops.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 3, 0);
        VoiceTool tool = voiceTool(activity);
        File clip = new File(activity.getExternalFilesDir(null), "UnityVoice/clip.wav");
        assertTrue(clip.getParentFile().isDirectory() || clip.getParentFile().mkdirs());
        // Fails if the file is already there; the empty file is given a 1000 ms duration below.
        assertTrue(clip.createNewFile());
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(clip.getPath()), new ShadowMediaPlayer.MediaInfo(1000, 0));
        tool.playMusic("clip.wav");
        // Starting a second clip while the first is still playing must not leave the volume at the
        // level set during playback.
        tool.playMusic("clip.wav");
        tool.stopPlayMusic();
        assertEquals(3, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    private static byte[] read(File file) throws Exception {
        FileInputStream in = new FileInputStream(file);
        byte[] bytes = new byte[(int) file.length()];
        int n = 0;
        // A single read may fill only part of the buffer, so reading goes on until the whole file
        // is in.
        while (n < bytes.length) {
            n += in.read(bytes, n, bytes.length - n);
        }
        in.close();
        return bytes;
    }
}
