/*
 * Handles a tap on the more button: it highlights the button like any visible item and then shows
 * the row of hidden buttons in the content view. No page is created, so pageStack keeps its
 * earlier value.
 */
package com.welvaren.sdk.support.panel;

import android.graphics.drawable.Drawable;
import android.view.View;

class MoreItemClickListener implements View.OnClickListener {
    final DialogPanel outer;
    final DialogPanel.ItemHolder item;
    final Drawable icon;

    MoreItemClickListener(DialogPanel panel, DialogPanel.ItemHolder item, Drawable icon) {
        this.outer = panel;
        this.item = item;
        this.icon = icon;
    }

    @Override
    public void onClick(View v) {
        this.outer.selectItem(this.item, this.icon);
        this.outer.showMoreMenu();
    }
}
