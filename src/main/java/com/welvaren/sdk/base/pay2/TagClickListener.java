package com.welvaren.sdk.base.pay2;

import android.app.AlertDialog;
import android.view.View;

import com.welvaren.sdk.base.util.DialogUtil;
import com.welvaren.sdk.base.util.StringUtils;

class TagClickListener implements View.OnClickListener {
    final PayView payView;

    TagClickListener(PayView payView) {
        this.payView = payView;
    }

    @Override
    public void onClick(View v) {
        // Views without a NoticeTag are ignored. A url takes precedence over a message.
        PayView.NoticeTag tag = (PayView.NoticeTag) v.getTag();
        if (tag != null) {
            if (StringUtils.isNotBlank(tag.url)) {
                this.payView.showTimedLoading("正在加载...", 1500);
                this.payView.openUrl(tag.url, "");
            } else if (StringUtils.isNotBlank(tag.message)) {
                // This is reached only with a non-blank message, so the message branch below
                // always applies. The title falls back to 通知 when blank.
                AlertDialog.Builder builder = DialogUtil.createBuilder(this.payView.getHostContext());
                if (StringUtils.isNotBlank(tag.title)) {
                    builder.setTitle(tag.title);
                } else {
                    builder.setTitle("通知");
                    builder.setMessage(tag.message);
                }
                if (StringUtils.isNotBlank(tag.message)) {
                    builder.setMessage(tag.message);
                } else {
                    builder.setMessage(tag.title);
                }
                // The back key can also dismiss it.
                builder.setCancelable(true);
                builder.setPositiveButton("确定", new NoticeDismissListener(this));
                builder.create().show();
            }
        }
    }
}
