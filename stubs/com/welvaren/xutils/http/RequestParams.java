// Stand-in for xUtils 2's RequestParams (shipped renamed under com.welvaren.xutils; no registry serves it).
// addQueryStringParameter(name, value) adds a query string parameter; getQueryStringParams() gives them back in order.
// addBodyParameter(name, value) adds a form field sent in a POST's body; getBodyParams() gives them back.
package com.welvaren.xutils.http;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.util.ArrayList;
import java.util.List;

public class RequestParams {

    private final List<NameValuePair> queryStringParams = new ArrayList<NameValuePair>();
    private final List<NameValuePair> bodyParams = new ArrayList<NameValuePair>();

    public void addQueryStringParameter(String name, String value) {
        queryStringParams.add(new BasicNameValuePair(name, value));
    }

    public List<NameValuePair> getQueryStringParams() {
        return queryStringParams;
    }

    public void addBodyParameter(String name, String value) {
        bodyParams.add(new BasicNameValuePair(name, value));
    }

    public List<NameValuePair> getBodyParams() {
        return bodyParams;
    }
}
