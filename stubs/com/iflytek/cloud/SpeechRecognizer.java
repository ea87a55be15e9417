// Stand-in for the iFlytek speech SDK's SpeechRecognizer (com.iflytek.cloud, served by no public registry).
// It recognises nothing. A recording takes the microphone through AudioRecord (mono, 16 bit, at SAMPLE_RATE)
// until stopListening, saves the recording at ASR_AUDIO_PATH as AUDIO_FORMAT "wav" (with its RIFF header) or
// "pcm" (raw samples), and reports begin, volume (0-30, each 100 ms), end and the result through the listener
// on the main thread. Its one result is in the service's JSON shape,
//   {"sn":1,"ls":true,"ws":[{"bg":<ms>,"cw":[{"w":"<word>"}]}, ...]}
// with one word per stretch of sound it heard, written as that stretch's length ("[300ms]"), and a last
// word "。" when ASR_PTT is "1". A recording that heard no sound ends in onError(ERROR_NO_SPEECH) instead;
// a recording started while one runs is refused with ERROR_ENGINE_BUSY. cancel() ends a recording with no
// callbacks, though what it took is still saved.
package com.iflytek.cloud;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.HashMap;

public class SpeechRecognizer {

    private static final int FRAME_MS = 100;
    /** a frame whose loudest sample stays under this is silence */
    private static final int SILENCE = 1000;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final HashMap<String, String> params = new HashMap<String, String>();
    private Recording recording;

    private SpeechRecognizer() {
    }

    /** null until SpeechUtility.createUtility has been made */
    public static SpeechRecognizer createRecognizer(Context context, final InitListener listener) {
        if (SpeechUtility.utility == null) {
            return null;
        }
        SpeechRecognizer recognizer = new SpeechRecognizer();
        if (listener != null) {
            recognizer.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Always SUCCESS here, with no engine set up; the iFlytek SDK reports the
                    // outcome of its own start-up, which can be an error code.
                    listener.onInit(ErrorCode.SUCCESS);
                }
            });
        }
        return recognizer;
    }

    public synchronized void setParameter(String key, String value) {
        if (SpeechConstant.PARAMS.equals(key)) {
            params.clear();
        } else if (value == null) {
            params.remove(key);
        } else {
            params.put(key, value);
        }
    }

    public synchronized int startListening(final RecognizerListener listener) {
        if (recording != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onError(new SpeechError(ErrorCode.ERROR_ENGINE_BUSY));
                }
            });
            return ErrorCode.ERROR_ENGINE_BUSY;
        }
        String rate = params.get(SpeechConstant.SAMPLE_RATE);
        recording = new Recording(listener, rate == null ? 16000 : Integer.parseInt(rate),
                params.get(SpeechConstant.AUDIO_FORMAT), params.get(SpeechConstant.ASR_AUDIO_PATH),
                "1".equals(params.get(SpeechConstant.ASR_PTT)));
        recording.start();
        return ErrorCode.SUCCESS;
    }

    public synchronized void stopListening() {
        if (recording != null) {
            recording.running = false;
        }
    }

    public synchronized void cancel() {
        if (recording != null) {
            recording.cancelled = true;
            recording.running = false;
        }
    }

    public void destroy() {
        cancel();
    }

    private synchronized void ended(Recording ended) {
        if (recording == ended) {
            recording = null;
        }
    }

    private class Recording extends Thread {
        final RecognizerListener listener;
        final int rate;
        final String format;
        final String path;
        final boolean punctuation;
        final AudioRecord record;
        volatile boolean running = true;
        volatile boolean cancelled = false;

        Recording(RecognizerListener listener, int rate, String format, String path, boolean punctuation) {
            this.listener = listener;
            this.rate = rate;
            this.format = format;
            this.path = path;
            this.punctuation = punctuation;
            int frameBytes = rate * 2 * FRAME_MS / 1000;
            record = new AudioRecord(MediaRecorder.AudioSource.MIC, rate, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, Math.max(frameBytes,
                    AudioRecord.getMinBufferSize(rate, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT)));
            record.startRecording();
            post(new Runnable() {
                @Override
                public void run() {
                    Recording.this.listener.onBeginOfSpeech();
                }
            });
        }

        @Override
        public void run() {
            ByteArrayOutputStream pcm = new ByteArrayOutputStream();
            JSONArray words = new JSONArray();
            byte[] frame = new byte[rate * 2 * FRAME_MS / 1000];
            long begin = System.nanoTime() / 1000000;
            long soundFrom = -1;
            // Only stopListening, cancel or a failed read end this loop; the VAD_BOS and VAD_EOS
            // parameters, with which the iFlytek SDK stops a recording by itself after leading or
            // trailing silence, go unread here.
            while (running) {
                int n = record.read(frame, 0, frame.length);
                if (n <= 0) {
                    break;
                }
                long at = millis(pcm.size());
                pcm.write(frame, 0, n);
                int peak = 0;
                for (int i = 0; i + 1 < n; i += 2) {
                    peak = Math.max(peak, Math.abs((short) ((frame[i] & 0xff) | (frame[i + 1] << 8))));
                }
                if (peak >= SILENCE && soundFrom < 0) {
                    soundFrom = at;
                } else if (peak < SILENCE && soundFrom >= 0) {
                    words.put(word(soundFrom, at));
                    soundFrom = -1;
                }
                final int volume = peak * 30 / 32768;
                final byte[] data = new byte[n];
                System.arraycopy(frame, 0, data, 0, n);
                post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onVolumeChanged(volume, data);
                    }
                });
                // keep to the recording's own pace where reads do not wait for the microphone
                long ahead = begin + millis(pcm.size()) - System.nanoTime() / 1000000;
                if (ahead > 0) {
                    try {
                        Thread.sleep(ahead);
                    } catch (InterruptedException e) {
                        break;
                    }
                }
            }
            record.stop();
            record.release();
            if (soundFrom >= 0) {
                words.put(word(soundFrom, millis(pcm.size())));
            }
            try {
                save(pcm.toByteArray());
            } catch (IOException e) {
                e.printStackTrace();
            }
            ended(this);
            if (cancelled) {
                return;
            }
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onEndOfSpeech();
                }
            });
            if (words.length() == 0) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onError(new SpeechError(ErrorCode.ERROR_NO_SPEECH));
                    }
                });
                return;
            }
            try {
                if (punctuation) {
                    words.put(word(millis(pcm.size()), "。"));
                }
                // The result is built as JSON whatever RESULT_TYPE holds, where the iFlytek SDK
                // can also return it in other formats such as plain text.
                final String result = new JSONObject().put("sn", 1).put("ls", true).put("ws", words).toString();
                post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onResult(new RecognizerResult(result), true);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        private long millis(int bytes) {
            return bytes * 1000L / (rate * 2);
        }

        private JSONObject word(long from, long to) {
            return word(from, "[" + (to - from) + "ms]");
        }

        private JSONObject word(long from, String w) {
            try {
                return new JSONObject().put("bg", from).put("cw", new JSONArray().put(new JSONObject().put("w", w)));
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }

        /** the recording at path: raw samples, or behind a 44-byte RIFF/WAVE header for "wav" */
        private void save(byte[] samples) throws IOException {
            if (path == null) {
                return;
            }
            File file = new File(path);
            if (file.getParentFile() != null) {
                file.getParentFile().mkdirs();
            }
            OutputStream out = new FileOutputStream(file);
            try {
                if ("wav".equals(format)) {
                    ByteBuffer header = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
                    header.put("RIFF".getBytes("US-ASCII")).putInt(36 + samples.length).put("WAVE".getBytes("US-ASCII"));
                    header.put("fmt ".getBytes("US-ASCII")).putInt(16).putShort((short) 1).putShort((short) 1)
                            .putInt(rate).putInt(rate * 2).putShort((short) 2).putShort((short) 16);
                    header.put("data".getBytes("US-ASCII")).putInt(samples.length);
                    out.write(header.array());
                }
                out.write(samples);
            } finally {
                out.close();
            }
        }

        private void post(Runnable callback) {
            mainHandler.post(callback);
        }
    }
}
