// Stand-in for xUtils 2's RequestParams (shipped renamed as com.welvaren.xutils.d.e; no registry serves it).
// b(name, value) adds a query string parameter; d() gives them back in order.
// addBodyParameter(name, value) adds a form field sent in a POST's body; getBodyParams() gives them back.
package com.welvaren.xutils.d;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.util.ArrayList;
import java.util.List;

public class e {

    private final List<NameValuePair> queryStringParams = new ArrayList<NameValuePair>();
    private final List<NameValuePair> bodyParams = new ArrayList<NameValuePair>();

    public void b(String name, String value) {
        queryStringParams.add(new BasicNameValuePair(name, value));
    }

    public List<NameValuePair> d() {
        return queryStringParams;
    }

    public void addBodyParameter(String name, String value) {
        bodyParams.add(new BasicNameValuePair(name, value));
    }

    public List<NameValuePair> getBodyParams() {
        return bodyParams;
    }
}
