package com.welvaren.sdk.support.feedback;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.welvaren.sdk.base.ui.UiUtils;
import com.welvaren.sdk.base.util.DialogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 反馈表单：反馈内容、已选图片、"添加图片"（从相册选）和"提交"按钮
 */
public abstract class FormView implements View.OnClickListener {

    public Context context;
    public Button submitButton;
    public Button imageButton;
    private final LinearLayout layout;
    private final EditText contentText;
    private final LinearLayout imageRow;
    private final ArrayList<String> imagePaths = new ArrayList<String>();

    public FormView(Context context) {
        this.context = context;
        UiUtils.init(context);
        int margin = UiUtils.dpToPx(10f);
        layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(margin, margin, margin, margin);
        contentText = new EditText(context);
        contentText.setHint("请描述您遇到的问题或建议");
        contentText.setMinLines(4);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT.
        layout.addView(contentText, new LinearLayout.LayoutParams(-1, -2));
        imageRow = new LinearLayout(context);
        layout.addView(imageRow, new LinearLayout.LayoutParams(-1, -2));
        imageButton = new Button(context);
        imageButton.setText("添加图片");
        imageButton.setOnClickListener(this);
        layout.addView(imageButton, new LinearLayout.LayoutParams(-1, -2));
        submitButton = new Button(context);
        submitButton.setText("提交反馈");
        submitButton.setOnClickListener(this);
        layout.addView(submitButton, new LinearLayout.LayoutParams(-1, -2));
        // Called in the constructor so that the empty thumbnail row starts hidden.
        refreshState();
    }

    public abstract void onSubmit();

    @Override
    public void onClick(View v) {
        // Only the two buttons register this listener, so any click that is not on submit opens
        // the picker.
        if (v == submitButton) {
            onSubmit();
        } else {
            ImagePickerFragment.pickImage(this);
        }
    }

    public View getContentView() {
        return layout;
    }

    public List getImagePaths() {
        // Returns a copy, so the caller's list does not change when more images are added.
        return new ArrayList<String>(imagePaths);
    }

    public String getContent() {
        return contentText.getText().toString();
    }

    public void showMessage(String message) {
        DialogUtil.showToast(context, message);
    }

    public void addImage(String path) {
        imagePaths.add(path);
        refreshState();
    }

    public void resetText() {
        contentText.setText("");
    }

    public void resetImages() {
        // Does not redraw. Call refreshState() afterwards to remove the thumbnails.
        imagePaths.clear();
    }

    /**
     * 按已选图片重画缩略图
     */
    public void refreshState() {
        imageRow.removeAllViews();
        int size = UiUtils.dpToPx(60f);
        for (String path : imagePaths) {
            ImageView image = new ImageView(context);
            // decodeFile returns null for a file it cannot decode, which leaves an empty 60dp
            // slot.
            image.setImageBitmap(BitmapFactory.decodeFile(path));
            imageRow.addView(image, new LinearLayout.LayoutParams(size, size));
        }
        imageRow.setVisibility(imagePaths.isEmpty() ? View.GONE : View.VISIBLE);
    }
}
