package com.welvaren.sdk.support.account;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvaren.sdk.base.ui.UiUtils;

/**
 * 帐号行：头像、标题和副标题、状态图标，点击时调用 onClick()
 */
public abstract class AccountRow {

    protected Context context;
    private LinearLayout layout;
    private ImageView avatarView;
    private TextView titleText;
    private TextView subtitleText;
    private ImageView stateView;
    private Object tag;

    public AccountRow(Context c) {
        this.context = c;
        layout = new LinearLayout(c);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        // One 12dp value pads the whole row and also spaces the text column from the icons.
        int padding = UiUtils.dpToPx(12f);
        layout.setPadding(padding, padding, padding, padding);
        int icon = UiUtils.dpToPx(36f);
        avatarView = new ImageView(c);
        layout.addView(avatarView, new LinearLayout.LayoutParams(icon, icon));
        LinearLayout texts = new LinearLayout(c);
        texts.setOrientation(LinearLayout.VERTICAL);
        texts.setPadding(padding, 0, padding, 0);
        titleText = new TextView(c);
        // The dp size is converted to pixels and set in pixels, so it does not scale a second
        // time.
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.dpToPx(LoginStyle.textSizeSmallDp));
        texts.addView(titleText);
        subtitleText = new TextView(c);
        subtitleText.setTextColor(LoginStyle.colorSecondaryText);
        // Hidden until setSubtitle is called, so rows without a subtitle show only the title.
        subtitleText.setVisibility(View.GONE);
        texts.addView(subtitleText);
        // Zero width with weight 1 makes the text column fill the space between the avatar and the
        // state icon.
        layout.addView(texts, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        stateView = new ImageView(c);
        int state = UiUtils.dpToPx(20f);
        layout.addView(stateView, new LinearLayout.LayoutParams(state, state));
        layout.setOnClickListener(new RowClickListener(this));
    }

    public abstract void onClick();

    public void performClick() {
        // Runs the row's action directly, without a touch on the view.
        onClick();
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public Object getTag() {
        return tag;
    }

    public void setAvatar(Drawable drawable) {
        avatarView.setImageDrawable(drawable);
    }

    public void setTitle(String title) {
        titleText.setText(title);
    }

    public void setSubtitle(String subtitle) {
        subtitleText.setText(subtitle);
        // Every call makes the subtitle visible; it is never hidden again here.
        subtitleText.setVisibility(View.VISIBLE);
    }

    public void setStateIcon(Drawable drawable) {
        stateView.setImageDrawable(drawable);
    }

    public void setColor(int color) {
        titleText.setTextColor(color);
    }

    public void setViewId(int id) {
        layout.setId(id);
    }

    public void setVisibility(int visibility) {
        layout.setVisibility(visibility);
    }

    public View getView() {
        return layout;
    }
}
