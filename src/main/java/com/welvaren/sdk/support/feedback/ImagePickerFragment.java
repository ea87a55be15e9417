package com.welvaren.sdk.support.feedback;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;

/**
 * 反馈表单选图片：挂在界面上的无界面 Fragment 打开相册，选中的图片交给 FilePickerCallback 加到表单 owner
 */
public class ImagePickerFragment extends Fragment {

    FormView owner;

    static void pickImage(FormView form) {
        ImagePickerFragment host = new ImagePickerFragment();
        host.owner = form;
        // The form's context must be an Activity, or this cast throws.
        Activity activity = (Activity) form.context;
        activity.getFragmentManager().beginTransaction().add(host, "feedback_image").commit();
        // Runs the add immediately so the fragment is attached before startActivityForResult is
        // called.
        activity.getFragmentManager().executePendingTransactions();
        host.startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && data != null) {
            new FilePickerCallback(this).onReceiveValue(data.getData());
        }
        // Removes itself after every result, whether picked or cancelled, so each pick uses a new
        // fragment.
        getFragmentManager().beginTransaction().remove(this).commit();
    }
}
