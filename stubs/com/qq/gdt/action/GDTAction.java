// Stand-in for Tencent GDT's user-action SDK (广点通用户行为数据上报; not served by any public registry).
// init takes the app's user action set and key; logAction keeps each action with its params, in order,
// as one line "<type> <params json>", which it also prints, for the tests to read. Nothing leaves the device.
package com.qq.gdt.action;

import android.content.Context;

import com.qq.gdt.action.util.Logger;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GDTAction {

    /** The actions told, in order. */
    public static final List<String> actions = Collections.synchronizedList(new ArrayList<String>());

    private static String sUserActionSetId;

    public static void init(Context context, String userActionSetId, String appSecretKey) {
        if (context == null || empty(userActionSetId) || empty(appSecretKey)) {
            Logger.warn("init: context, userActionSetId and appSecretKey are needed");
            return;
        }
        sUserActionSetId = userActionSetId;
    }

    public static void logAction(String actionType, JSONObject actionParam) {
        if (sUserActionSetId == null) {
            Logger.warn("logAction before init: " + actionType);
            return;
        }
        String line = actionType + " " + (actionParam == null ? "{}" : actionParam.toString());
        System.out.println("GDTAction " + line);
        actions.add(line);
    }

    private static boolean empty(String s) {
        return s == null || s.length() == 0;
    }
}
