/*
 * Fills a charge request's mode, source, callback and amount from a loosely typed map of named
 * values. It returns itself, so the call can be chained right after construction, and it ignores
 * keys other than the four it knows.
 */
package com.lanvelor.fn.common.realname.core;

import com.lanvelor.common.realname.core.RealNameCallback;

import java.util.Map;

public class ChargeParams {
    public int mode;
    public String from;
    public RealNameCallback callBack;
    public int money;
    private Map<String, Object> params;

    public ChargeParams parseParams(Map<String, Object> params) {

        try {
            // A null or empty map leaves every field at its default and does not replace the
            // stored map.
            if (params != null && params.size() > 0) {
                this.params = params;

                for (Map.Entry<String, Object> entry : params.entrySet()) {
                    String key = entry.getKey();
                    Object value = entry.getValue();
                    if (key.equals("mode")) {
                        // A value of the wrong type, or a null for mode or money, throws here and
                        // is caught below. Fields filled by entries visited earlier keep their
                        // values, and the map's iteration order decides which those are.
                        mode = (Integer) value;
                    } else if (key.equals("from")) {
                        from = (String) value;

                    } else if (key.equals("callBack")) {
                        callBack = (RealNameCallback) value;

                    } else if (key.equals("money")) {
                        money = (Integer) value;
                    }

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return this;
    }
}
