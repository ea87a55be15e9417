// Stand-in for xUtils 2's RequestCallBack (shipped renamed as com.welvaren.xutils.d.a.d; no registry serves it).
// a() start, a(total, current, uploading) progress, a(f) success, a(b, msg) failure, e() cancelled:
// b_2 calls them on the main thread. h() / a(url) read and set the request's URL.
package com.welvaren.xutils.d.a;

import com.welvaren.xutils.c.b;
import com.welvaren.xutils.d.f;

public abstract class d {

    private String requestUrl;

    public void a() {
    }

    public void a(long total, long current, boolean isUploading) {
    }

    public abstract void a(f responseInfo);

    public abstract void a(b error, String msg);

    public void e() {
    }

    public String h() {
        return requestUrl;
    }

    public void a(String requestUrl) {
        this.requestUrl = requestUrl;
    }
}
