package com.lanvelor.common.realname.dialog;

import android.view.View;
import android.widget.EditText;

class ClearTextListener implements View.OnClickListener
{
  final RealNameDialog owner;
  final EditText input;

  ClearTextListener(RealNameDialog paramRealNameDialog, EditText paramEditText)
  {
    this.owner = paramRealNameDialog;
    this.input = paramEditText;
  }
  
  @Override
  public void onClick(View paramView)
  {
    this.input.setText("");
  }
}
