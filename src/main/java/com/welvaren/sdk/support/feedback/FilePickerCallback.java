/*
 * Receives the result of a file chooser for the image picker fragment. It resolves the returned
 * Uri to a local path through the SDK and adds that path to the host's owner when the file exists
 * on disk; otherwise it shows a toast.
 */
package com.welvaren.sdk.support.feedback;

import android.net.Uri;
import android.text.TextUtils;
import android.webkit.ValueCallback;

import com.welvaren.sdk.WelvarenSDK;
import com.welvaren.sdk.base.util.DialogUtil;
import com.welvaren.sdk.base.util.Logger;

import java.io.File;

class FilePickerCallback implements ValueCallback {
    final ImagePickerFragment host;

    FilePickerCallback(ImagePickerFragment host) {
        this.host = host;
    }

    public void onFileChosen(Uri uri) {
        // A null Uri is ignored with no message.
        if (uri != null) {
            String filePath = WelvarenSDK.getInstance().getPathFromUri(host.owner.context, uri);
            Logger.log("客服反馈", "filePath is " + filePath);
            if (!TextUtils.isEmpty(filePath) && new File(filePath).exists()) {
                host.owner.addImage(filePath);
            } else {
                DialogUtil.showToast(host.owner.context, "您选择的图片不存在相册中");
            }
        }
    }

    @Override
    public void onReceiveValue(Object value) {
        // The chooser passes the value untyped; it is cast to Uri.
        this.onFileChosen((Uri)value);
    }
}
