package com.lanvelor.fnsdk.core.listener;

import com.lanvelor.fnsdk.core.LogUtil;
import com.lanvelor.fnsdk.core.SsjjFNListener;
import com.lanvelor.fnsdk.core.SsjjFNParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * SDK 交互事件（reg、login、pay、create_order ...）的订阅与派发。
 * 派发的参数：eventName 事件名，eventState 状态（0 等待，1 成功，2 失败，3 取消），
 * 以及事件自己的数据（uid、eventData、orderId ...）。
 */
public class FNEventManager {

    /**
     * Created lazily under the class lock in getInstance.
     */
    private static FNEventManager sInstance;

    /**
     * Keys are trimmed, lower-cased event names. Guarded by this instance's lock.
     */
    private final Map<String, List<SsjjFNListener>> mListeners = new HashMap<String, List<SsjjFNListener>>();

    public static synchronized FNEventManager getInstance() {
        if (sInstance == null) {
            sInstance = new FNEventManager();
        }
        return sInstance;
    }

    /**
     * 订阅事件，事件名不区分大小写
     */
    public synchronized void addListener(String eventName, SsjjFNListener listener) {
        if (eventName == null || eventName.trim().length() == 0 || listener == null) {
            return;
        }
        // Locale.US keeps lower-casing the same on every device locale, so add and notify build
        // matching keys.
        String key = eventName.trim().toLowerCase(Locale.US);
        List<SsjjFNListener> list = mListeners.get(key);
        if (list == null) {
            list = new ArrayList<SsjjFNListener>();
            mListeners.put(key, list);
        }
        // A listener is kept only once per event.
        if (!list.contains(listener)) {
            list.add(listener);
        }
    }

    /**
     * 派发事件给订阅者，code 为 eventState 的数值
     */
    public void notifyAll(String eventName, SsjjFNParams params) {
        if (eventName == null) {
            return;
        }
        List<SsjjFNListener> targets;
        synchronized (this) {
            List<SsjjFNListener> list = mListeners.get(eventName.trim().toLowerCase(Locale.US));
            if (list == null || list.isEmpty()) {
                return;
            }
            // The copy is taken under the lock. Listeners then run outside it and may subscribe
            // during dispatch without a ConcurrentModificationException.
            targets = new ArrayList<SsjjFNListener>(list);
        }
        if (params == null) {
            params = new SsjjFNParams();
        }
        // Modifies the caller's params object: eventName is added when absent.
        if (params.get("eventName") == null) {
            params.put("eventName", eventName);
        }
        // A missing eventState counts as 0 (waiting).
        int code = params.get("eventState", Integer.valueOf(0));
        for (SsjjFNListener listener : targets) {
            try {
                listener.onCallback(code, eventName, params);
            } catch (Throwable e) {
                LogUtil.e("event listener error: " + eventName + " " + e);
            }
        }
    }
}
