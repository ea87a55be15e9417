/*
 * Handles a tap on a regular menu button. It destroys the current content, highlights the button,
 * shows or hides the title bar for the entry, and then asks SupportLauncher for a page. When no
 * page comes back, the entry is opened as a function instead, and the panel's pageStack stays
 * null.
 */
package com.welvaren.sdk.support.panel;

import android.graphics.drawable.Drawable;
import android.view.View;

class ItemClickListener implements View.OnClickListener {
    final DialogPanel outer;
    final DialogPanel.ItemHolder item;
    final Drawable icon;

    ItemClickListener(DialogPanel panel, DialogPanel.ItemHolder item, Drawable icon) {
        this.outer = panel;
        this.item = item;
        this.icon = icon;
    }

    @Override
    public void onClick(View v) {
        // This also runs for buttons in the more menu; selectItem then leaves the highlight alone
        // because those buttons are not in visibleItems.
        this.outer.contentView.onDestroy();
        this.outer.selectItem(this.item, this.icon);
        this.outer.updateTitleBarVisibility(this.item.data);
        this.outer.pageStack = SupportLauncher.createPage(
                this.outer.context, this.item.data, this.outer);
        if (this.outer.pageStack == null) {
            SupportLauncher.openFunction(this.outer.context, this.item.data);
        }

    }
}
