package cn.m4399.login.union.core.net;

import org.json.JSONObject;

/**
 * Parser for response from server.
 */
public interface ResponseParser {
    boolean isSuccess(int statusCode, JSONObject response);

    void parseResponse(JSONObject response);
}
