/*
 * Replaces a row container's background whenever the input inside it gains or loses focus, using
 * the owner's focused or unfocused bar drawable. Each name and ID row gets its own instance bound
 * to that row.
 */
package com.lanvelor.common.realname.dialog;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;

class FocusBackgroundListener
  implements View.OnFocusChangeListener
{
  final RealNameDialog owner;
  final LinearLayout container;

  FocusBackgroundListener(RealNameDialog owner, LinearLayout container)
  {
    this.owner = owner;
    this.container = container;
  }
  
  @Override
  public void onFocusChange(View view, boolean hasFocus)
  {
    Drawable background = this.owner.createInputBackground(hasFocus);
    this.container.setBackgroundDrawable(background);
  }
}
