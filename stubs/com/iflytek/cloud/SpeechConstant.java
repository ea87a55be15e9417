// Stand-in for the iFlytek speech SDK's parameter names (com.iflytek.cloud), as SpeechRecognizer.setParameter takes them.
package com.iflytek.cloud;

public class SpeechConstant {

    /** setting it (to null) clears all parameters */
    public static final String PARAMS = "params";
    public static final String ENGINE_TYPE = "engine_type";
    public static final String TYPE_CLOUD = "cloud";
    public static final String RESULT_TYPE = "result_type";
    public static final String LANGUAGE = "language";
    public static final String ACCENT = "accent";
    public static final String VAD_BOS = "vad_bos";
    public static final String VAD_EOS = "vad_eos";
    /** "1": the result ends with a punctuation word */
    public static final String ASR_PTT = "asr_ptt";
    /** recording rate in Hz */
    public static final String SAMPLE_RATE = "sample_rate";
    /** "wav" or "pcm": how the recording is saved */
    public static final String AUDIO_FORMAT = "audio_format";
    /** where the recording is saved */
    public static final String ASR_AUDIO_PATH = "asr_audio_path";
}
