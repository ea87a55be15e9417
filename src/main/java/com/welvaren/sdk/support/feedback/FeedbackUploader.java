/*
 * Drives one feedback submission. Images are uploaded one at a time through the SDK, each returned
 * URL is stored, and after the last image the text is posted together with the joined URLs.
 * Text-only submissions go straight to the post. Image events come back through UploadHandler to
 * InternalUploadListener, which reports weighted progress and advances currentIndex; the final
 * post is answered by UploadResponseHandler. Both report to the callback the controller sets,
 * which must be set before start, and request holds the latest call so cancel and stop can abort
 * it.
 */
package com.welvaren.sdk.support.feedback;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.welvaren.sdk.WelvarenSDK;
import com.welvaren.sdk.base.device.DeviceInfo;
import com.welvaren.sdk.base.login.LoginController;
import com.welvaren.sdk.base.util.ErrorCodes;
import com.welvaren.sdk.support.PageLifecycle;
import com.welvaren.xutils.HttpUtils;
import com.welvaren.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * 反馈功能的action类:
 * 1.上传图片
 * 2.上传文本
 */
public class FeedbackUploader implements PageLifecycle {
    final String tag = FeedbackUploader.class.getSimpleName();
    private int fileCount = 0; //要上传图片的张数
    /**
     * Index into filePaths and uploadItems of the image in flight; InternalUploadListener
     * increments it after each success.
     */
    int currentIndex = 0; //当前上传中的index
    List uploadItems = null; //每个图片对象在一起的集合
    /**
     * One handler serves every image of a submission, and resume reissues the current image
     * through it.
     */
    UploadHandler uploadHandler = null; //文件上传handler
    List filePaths = null; //要上传的图片的路径
    private String content = ""; //反馈内容

    private final int STATE_IDLE = 0;
    private final int STATE_UPLOADING = 1;
    private final int STATE_SUCCESS = 2;
    private final int STATE_FAILED = 3;

    com.welvaren.xutils.http.HttpHandler request = null;
    UploadListener callback = null;
    /**
     * Receives the raw per-image events and turns them into progress reports and next-image
     * requests; stop clears it.
     */
    private UploadListener internalCallback = new InternalUploadListener(this);

    Context context;

    public FeedbackUploader(Context context) {
        this.context = context;
    }

    @Override
    public void start() {
    }

    public void setCallback(UploadListener callback) {
        this.callback = callback;
    }

    /**
     * 开始上传文件及提交反馈,开始顺序是:首先上传图片,等所有图片上传完毕后再提交反馈
     * 如果图片为空,则直接提交反馈
     *
     * @param filePaths 上传图片文件的路径
     * @param content   反馈内容
     */
    public void start(List filePaths, String content) {
        // 参数异常判断
        if (filePaths == null || content == null || content.trim().length() == 0) {
            return;
        }
        // Stored so the image chain and the final post can read them later.
        this.filePaths = filePaths;
        this.content = content;

        if (filePaths.size() > 0) {
            // 开始上传图片,先计算出要上传文图片的描述类,然后再发起request
            int tmp = 0;
            fileCount = filePaths.size();
            uploadItems = new ArrayList();
            for (int i = 0; i < fileCount; i++) {
                UploadItem item = new UploadItem();
                item.index = i;
                if (i != fileCount - 1) {
                    // Every image except the last gets 100 / n percent, and the last takes the
                    // remainder, so the weights sum to exactly 100; for 3 images that gives 33, 33
                    // and 34.
                    item.weight = 100 / fileCount;
                    tmp += item.weight;
                } else {
                    // 多余的百分比给最后一个item
                    item.weight = 100 - tmp;
                    tmp += item.weight;
                }
                uploadItems.add(item);
            }
            // 开始上传图片
            startUpload();
        } else {
            // 图片为空,则直接提交反馈文本
            submitFeedback();
        }
    }

    /**
     * 开始上传第一张图片,上一张图片上传成功后再上传下一张图片,所有图片上传完毕后再提交反馈
     */
    private void startUpload() {
        // Always begins with the first image; each item starts unfinished with zero progress.
        currentIndex = 0;
        // The handler is given to the SDK upload call, and the messages it receives are passed on
        // to internalCallback.
        uploadHandler = new UploadHandler();
        uploadHandler.setCallback(internalCallback);
        request = WelvarenSDK.getInstance().uploadFile(context, (String) filePaths.get(currentIndex), "1", uploadHandler);
    }

    final void submitFeedback() {
        // Each server URL is followed by ';', so two images give "a;b;"; with no images, paths
        // stays empty and picurl is left out.
        String paths = "";
        if (uploadItems != null && uploadItems.size() > 0) {
            for (int i = 0; i < uploadItems.size(); i++) {
                UploadItem item = (UploadItem) uploadItems.get(i);
                paths = paths + item.serverUrl + ";";
            }
        }
        HttpUtils httpClient = new HttpUtils();
        httpClient.configTimeout(30000);
        httpClient.configSoTimeout(30000);
        httpClient.configCurrentHttpCacheExpiry(100L);
        com.welvaren.xutils.http.RequestParams params = new com.welvaren.xutils.http.RequestParams();
        params.addQueryStringParameter("oauth_token", ErrorCodes.encode(LoginController.getInstance().getUserInfo().oauthToken));
        if (!TextUtils.isEmpty(paths)) {
            params.addQueryStringParameter("picurl", paths);
        }
        params.addQueryStringParameter("content", ErrorCodes.encode(content));
        params.addQueryStringParameter("game_id", DeviceInfo.getInstance(context).clientId);
        DeviceInfo.getInstance(context).addBasicParams(params);
        String url = LoginController.apiBaseUrl + "kefu/faq/uploadFeedback";
        // Only text-only posts raise onStart here; image submissions get their start through
        // InternalUploadListener.
        if (TextUtils.isEmpty(paths) && callback != null) {
            callback.onStart();
        }
        // UploadResponseHandler checks the reply and reports success or failure to the same
        // callback.
        request = httpClient.send(HttpRequest.HttpMethod.POST, url, params, new UploadResponseHandler(this));
    }

    /**
     * 判断图片是不是都上传成功完毕
     *
     * @return boolean
     */
    final boolean allFilesUploaded() {
        // True when every item has finished set to 1; a null or empty list also counts as done.
        if (uploadItems != null && uploadItems.size() > 0) {
            for (int i = 0; i < uploadItems.size(); i++) {
                if (((UploadItem) uploadItems.get(i)).finished != 1) {
                    return false;
                }
            }
            return true;
        }
        return true;
    }

    final void notifyProgress() {
        if (uploadItems != null) {
            // Sums each item's weighted progress into an overall value out of 100. For example,
            // with weights 33, 33 and 34, the first image done and the second half sent, the total
            // is 33 + 16 = 49.
            int progress = 0;
            for (int i = 0; i < uploadItems.size(); i++) {
                progress += ((UploadItem) uploadItems.get(i)).progress;
            }

            if (callback != null) {
                callback.onProgress(100, progress);
            }
        }
    }

    public void cancel() {
        // Aborts the call in flight but keeps the items, index and handler, so resume can reissue
        // the current image.
        if (request != null) {
            request.cancel();
            request = null;
        }
    }

    public void resume() {
        // Resends the image at currentIndex from the start, reusing the same handler and items;
        // images that already finished are not sent again.
        if (uploadItems.size() != 0 && uploadHandler != null) {
            request = WelvarenSDK.getInstance().uploadFile(context, (String) filePaths.get(currentIndex), "1", uploadHandler);
        }
    }

    @Override
    public void stop() {
        // Cancels any call in flight and drops the handler, both listeners and the context.
        if (request != null) {
            request.cancel();
            request = null;
        }

        uploadHandler = null;
        internalCallback = null;
        callback = null;
        context = null;
    }

    /**
     * Per-image bookkeeping: progress runs from 0 up to weight, and serverUrl is filled in on
     * success.
     */
    class UploadItem {
        public int index = 0;     // 图片index
        public int weight = 0;    // 上传图片的权重，用于计算进度条的百分比
        public int progress = 0;  // 当前上传图片的进度
        public int finished = 0;  // 图片是否上传成功，1代表上传成功，0代表还未下载成功
        public String serverUrl = ""; // 上传图片后的返回url地址

        private UploadItem() {
        }
    }

    /**
     * 图片上传UploadHandler
     */
    static class UploadHandler extends Handler {

        private UploadListener callback;

        private UploadHandler() {
        }

        public void setCallback(UploadListener callback) {
            this.callback = callback;
        }

        @Override
        public void handleMessage(Message msg) {
            if (this.callback != null) {
                // obj is cast for every message, so it must be a String or null even for start and
                // progress messages.
                String strRet = (String) msg.obj;
                // what codes: 0 start, 1 success with the URL in obj, 2 progress with arg1 as
                // total and arg2 as current, -1 failure with the text in obj; any other code is
                // ignored.
                switch (msg.what) {
                    case 0:
                        this.callback.onStart();
                        break;
                    case 1:
                        this.callback.onSuccess(strRet);
                        break;
                    case 2:
                        this.callback.onProgress(msg.arg1, msg.arg2);
                        break;
                    case -1:
                        this.callback.onFailure(strRet);
                }
            }
        }
    }

}
