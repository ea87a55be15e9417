package com.lanvelor.common.realname.dialog;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;

class FocusBackgroundListener
  implements View.OnFocusChangeListener
{
  final RealNameDialog owner;
  final LinearLayout container;

  FocusBackgroundListener(RealNameDialog paramRealNameDialog, LinearLayout paramLinearLayout)
  {
    this.owner = paramRealNameDialog;
    this.container = paramLinearLayout;
  }
  
  @Override
  public void onFocusChange(View paramView, boolean paramBoolean)
  {
    Drawable localDrawable = this.owner.createInputBackground(paramBoolean);
    this.container.setBackgroundDrawable(localDrawable);
  }
}
