// Stand-in for xUtils 2's BitmapUtils (shipped renamed under com.welvaren.xutils; no registry serves it).
// display(view, url, callback) downloads the image on a worker thread, decodes it and tells the callback
// on the main thread. setVerifyHttps(false) accepts any host name on https.
package com.welvaren.xutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.welvaren.xutils.bitmap.BitmapDisplayConfig;
import com.welvaren.xutils.bitmap.callback.BitmapLoadCallBack;
import com.welvaren.xutils.bitmap.callback.BitmapLoadFrom;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public class BitmapUtils {

    private final Handler main = new Handler(Looper.getMainLooper());
    private boolean verifyHttps = true;

    /**
     * The context is ignored: xUtils 2 uses it to place its disk cache, while this stub keeps no
     * cache and fetches each image anew.
     */
    public BitmapUtils(Context context) {
    }

    public void setVerifyHttps(boolean verifyHttps) {
        this.verifyHttps = verifyHttps;
    }

    public <T extends View> void display(final T container, final String uri, final BitmapLoadCallBack<T> callback) {
        final boolean verify = verifyHttps;
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(uri).openConnection();
                    if (!verify && conn instanceof HttpsURLConnection) {
                        ((HttpsURLConnection) conn).setHostnameVerifier(new HostnameVerifier() {
                            @Override
                            public boolean verify(String hostname, SSLSession session) {
                                return true;
                            }
                        });
                    }
                    InputStream in = conn.getInputStream();
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buf = new byte[4096];
                    int n;
                    while ((n = in.read(buf)) > 0) {
                        out.write(buf, 0, n);
                    }
                    in.close();
                    // The image is decoded at full size, where xUtils 2 scales it to the
                    // container's size or to the display config's size.
                    bitmap = BitmapFactory.decodeByteArray(out.toByteArray(), 0, out.size());
                } catch (Exception e) {
                    bitmap = null;
                }
                final Bitmap loaded = bitmap;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (loaded != null) {
                            callback.onLoadCompleted(container, uri, loaded, new BitmapDisplayConfig(), BitmapLoadFrom.URI);
                        } else {
                            callback.onLoadFailed(container, uri, null);
                        }
                    }
                });
            }
        }, "xutils-bitmap").start();
    }
}
