package com.welvaren.sdk.log;

import com.welvaren.sdk.base.device.DeviceInfo;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

import org.json.JSONObject;

public class LogWriter {

    /**
     * Computed once at class load. The static block creates the directory, and write() creates it
     * again in case it was removed later.
     */
    private static final String LOG_DIR = DeviceInfo.getExternalStorageDir().getAbsolutePath() + "/welvaren/sdklog/";

    static{
        try {
            File dir = new File(LOG_DIR);
            if(!dir.exists()){
                dir.mkdirs();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void write(String filename, JSONObject json) {
        PrintWriter printWriter = null;
        FileWriter fileWriter = null;
        try {
            File dir = new File(LOG_DIR);
            File log = new File(LOG_DIR + filename);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            if (!log.exists()) {
                log.createNewFile();
            }
            // Append mode. Each record is one JSON line ending in "-ssjj-". All errors are
            // swallowed, so a record can be lost without notice.
            fileWriter = new FileWriter(log, true);
            printWriter = new PrintWriter(fileWriter);

            printWriter.println(json.toString() + "-ssjj-");
            printWriter.close();
            fileWriter.close();
        } catch (Exception e) {
            if (printWriter != null) {
                printWriter.close();
            }
            if (fileWriter != null) {
                try {
                    fileWriter.close();
                } catch (IOException e1) {}
            }
        } finally {
            if (printWriter != null) {
                printWriter.close();
            }
            if (fileWriter != null) {
                try {
                    fileWriter.close();
                } catch (IOException e) {}
            }
        }
    }

}
