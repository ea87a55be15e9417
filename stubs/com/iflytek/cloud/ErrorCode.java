// Stand-in for the iFlytek speech SDK's error codes (com.iflytek.cloud, served by no public registry).
// The codes this stand-in's recogniser can carry, in SpeechError through RecognizerListener.onError.
package com.iflytek.cloud;

public class ErrorCode {

    public static final int SUCCESS = 0;
    /** listening was started while a recording still runs */
    public static final int ERROR_ENGINE_BUSY = 1;
    /** the recording was stopped before any sound was heard */
    public static final int ERROR_NO_SPEECH = 2;
}
