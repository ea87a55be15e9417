/*
 * Empties the text field it was built with each time its view is clicked; RealNameDialog attaches
 * one to the reset icon of each input row.
 */
package com.lanvelor.common.realname.dialog;

import android.view.View;
import android.widget.EditText;

class ClearTextListener implements View.OnClickListener
{
  final RealNameDialog owner;
  final EditText input;

  ClearTextListener(RealNameDialog owner, EditText input)
  {
    this.owner = owner;
    this.input = input;
  }
  
  @Override
  public void onClick(View view)
  {
    this.input.setText("");
  }
}
