/*
 * Wraps a Volley request whose JSON reply is judged and parsed by a ResponseParser created from
 * the given class, with the outcome delivered as a Result through a Callback. send() queues it on
 * RequestManager's shared queue; parseNetworkResponse asks the parser whether the reply succeeded
 * and marks success with response_code 100, then deliverResponse turns that into a Result holding
 * the parser itself. Volley failures go through the error listener, which maps each error type to
 * a fixed code, and 301, 302 and 303 replies are re-sent to their Location. cancel() and
 * deliverResponse share a lock around the callback.
 */
package cn.m4399.login.union.core.net;

import android.text.TextUtils;

import cn.m4399.login.union.R;
import cn.m4399.login.union.core.Callback;
import cn.m4399.login.union.core.Logger;
import cn.m4399.login.union.core.Result;

import com.android.volley.AuthFailureError;
import com.android.volley.ClientError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

public class ApiRequest<T extends ResponseParser>
        extends Request<JSONObject> {
    private final Map<String, String> params;
    private final T parser;
    private final Class<T> responseClass;

    /**
     * Guards callback, which cancel clears and deliverResponse reads.
     */
    private final Object lock = new Object();
    private Callback<T> callback;

    public ApiRequest(String url, Map<String, String> params,
                      Class<T> clazz, Callback<T> callback) {
        // Passing a params map makes a POST; the other public constructor makes a GET with no
        // params.
        this(Method.POST, url, params, clazz, callback);
    }

    public ApiRequest(String url, Class<T> clazz, Callback<T> callback) {
        this(Method.GET, url, null, clazz, callback);
    }

    private ApiRequest(int method, final String url, Map<String, String> params,
                       Class<T> clazz, final Callback<T> callback) {
        super(method, url, new Response.ErrorListener() {

            private Result<T> toResult(VolleyError error) {
                Result<T> result;
                // Order matters: in Volley ClientError extends ServerError and NoConnectionError
                // extends NetworkError, so the subclasses are tested first. Codes run from 181 to
                // 187, and unrecognised errors share 183 with NetworkError.
                if (error instanceof AuthFailureError) {
                    result = new Result<>(181L, false, R.string.m4399_login_volley_auth_failure_error);
                } else if (error instanceof ClientError) {
                    result = new Result<>(182L, false, R.string.m4399_login_volley_client_error);
                } else if (error instanceof NoConnectionError) {
                    result = new Result<>(184L, false, R.string.m4399_login_volley_no_connection_error);
                } else if (error instanceof NetworkError) {
                    result = new Result<>(183L, false, R.string.m4399_login_volley_network_error);
                } else if (error instanceof ParseError) {
                    result = new Result<>(185L, false, R.string.m4399_login_volley_parse_error);
                } else if (error instanceof ServerError) {
                    result = new Result<>(186L, false, R.string.m4399_login_volley_server_error);
                } else if (error instanceof TimeoutError) {
                    result = new Result<>(187L, false, R.string.m4399_login_volley_timeout_error);
                } else {
                    result = new Result<>(183L, false, R.string.m4399_login_volley_network_error);
                }

                return result;
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                Logger.error("error response: %s, %s", url, error.toString());
                callback.onResult(toResult(error));
            }
        });

        this.params = params;
        // The parser is created once per request and later handed out as the Result data, so each
        // request fills its own instance.
        parser = newParser(clazz);
        responseClass = clazz;
        this.callback = callback;
    }

    private T newParser(Class<T> clazz) {
        try {
            return clazz.newInstance();
        } catch (InstantiationException e) {
            e.printStackTrace();
            return null;
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Builds a JSON-like string used only for logging: digit-only values stay unquoted, others are
     * quoted without escaping, and empty values become a pair of quotes. For a=x and n=12 it gives
     * {"a":"x", "n":12}; a null or empty map gives {}.
     */
    private String encodeParams() {
        if (params == null) return "{}";

        StringBuilder encodedParams = new StringBuilder();
        Iterator<Map.Entry<String, String>> iterator = params.entrySet().iterator();
        if (iterator.hasNext()) {
            encodedParams.append('{');
            while (true) {
                Map.Entry<String, String> entry = iterator.next();
                String value = entry.getValue();
                if (TextUtils.isEmpty(value)) {
                    value = "\"\"";
                } else if (!TextUtils.isDigitsOnly(value)) {
                    value = "\"" + value + "\"";
                }
                encodedParams.append('"').append(entry.getKey()).append('"').append(':').append(value);
                if (!iterator.hasNext()) {
                    break;
                }
                encodedParams.append(',').append(' ');
            }
            return encodedParams.append('}').toString();
        } else {
            return "{}";
        }
    }

    @Override
    public void cancel() {
        super.cancel();
        // Clearing under the lock means a deliverResponse that reads the field afterwards finds
        // null and skips the callback.
        synchronized (lock) {
            callback = null;
        }
    }

    @Override
    public void deliverError(VolleyError error) {
        NetworkResponse response = error.networkResponse;
        // Only 301, 302 and 303 with a non-empty Location are followed; the new request is a GET
        // without params that reuses the parser class and callback, and this request's error is
        // not delivered.
        if (response != null && (HttpURLConnection.HTTP_MOVED_PERM == response.statusCode ||
                response.statusCode == HttpURLConnection.HTTP_MOVED_TEMP ||
                response.statusCode == HttpURLConnection.HTTP_SEE_OTHER)) {
            String newUrl = response.headers.get("Location");
            if (!TextUtils.isEmpty(newUrl)) {
                new ApiRequest<T>(newUrl, responseClass, callback).send();
                return;
            }
        }

        // Every other error takes Volley's normal path, ending in the error listener's code
        // mapping.
        super.deliverError(error);
    }

    @Override
    protected Map<String, String> getParams() {
        return params;
    }

    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        try {
            // The charset comes from the Content-Type header, defaulting to utf-8.
            String json = new String(response.data,
                    HttpHeaderParser.parseCharset(response.headers, "utf-8"));

            Logger.wtfIfLoggable("URL=%s, STATUS_CODE=%d, RESPONSE_DATA=%s",
                    getUrl(), response.statusCode, json);

            JSONObject jsonObject = new JSONObject(json);
            // The parser decides success from status and body; on success response_code is set to
            // 100, the value deliverResponse checks, otherwise any response_code already in the
            // body is kept.
            if (parser.isSuccess(response.statusCode, jsonObject)) {
                jsonObject.put("response_code", 100L);
            }

            return Response.success(new JSONObject(jsonObject.toString()),
                    HttpHeaderParser.parseCacheHeaders(response));

        } catch (UnsupportedEncodingException | JSONException e) {
            // A body that is not a JSON object lands here instead of failing at once.
            return buildFallbackResponse(response);
        }
    }

    private Response<JSONObject> buildFallbackResponse(NetworkResponse response) {
        Response<JSONObject> resp;
        // The parser is given a null body here, so it must accept null. When it reports success, a
        // synthetic reply with response_code 100 and an empty result object is delivered;
        // otherwise a ParseError reaches the error listener as code 185.
        if (parser.isSuccess(response.statusCode, null)) {
            try {
                resp = Response.success(
                        new JSONObject(new JSONStringer()
                                .object()
                                .key("response_code").value(100L)
                                .key("message").value("not standard response but success")
                                .key("result").object().endObject()
                                .endObject()
                                .toString()),
                        HttpHeaderParser.parseCacheHeaders(response));
            } catch (JSONException e) {
                resp = Response.error(new ParseError(response));
            }
        } else {
            resp = Response.error(new ParseError(response));
        }

        return resp;
    }

    @Override
    protected void deliverResponse(JSONObject response) {
        Callback<T> call;
        synchronized (lock) {
            call = callback;
        }
        if (call != null) {
            // A missing response_code counts as 183, the network-error code, so the Result is a
            // failure.
            final long code = response.optLong("response_code", 183L);
            final String msg = response.optString("message", "");
            // isNull is also true when code is absent, so the code falls back to response_code.
            // For {"response_code":100,"code":7,"result":{"id":1}} the Result succeeds with code 7
            // and the parser is filled from the result object.
            final long newCode = response.isNull("code") ? code : response.optInt("code");
            Result<T> result;
            if (code == 100L) {
                JSONObject data = response.optJSONObject("result");
                // Without a result object the whole reply is parsed, including the injected
                // response_code.
                parser.parseResponse(data != null ? data : response);
                result = new Result<>(newCode, true, msg, parser);
            } else {
                result = new Result<>(newCode, false, msg);
            }
            call.onResult(result);
        }
    }

    @Override
    public int compareTo(Request<JSONObject> other) {
        Priority left = getPriority();
        Priority right = other.getPriority();

        // High-priority requests are "lesser" so they are sorted to the front.
        // Equal priorities are sorted by sequence number to provide FIFO ordering.
        return left == right ?
                this.getSequence() - other.getSequence() :
                right.ordinal() - left.ordinal();
    }

    public void send() {
        setTag(ApiRequest.class.getName());
        // 15-second timeout, no retries, backoff multiplier 1.
        setRetryPolicy(new DefaultRetryPolicy(15 * 1000, 0, 1f));

        // The params are logged only when verbose logging is on.
        Logger.wtfIfLoggable("URL=%s, ARGS=%s", getUrl(), encodeParams());

        // Add the request to the RequestQueue.
        RequestManager.getQueue().add(this);
    }
}
