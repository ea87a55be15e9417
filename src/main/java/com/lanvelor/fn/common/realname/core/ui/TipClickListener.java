/*
 * Routes clicks on RealNameTipView parts by identity: the close control calls onClose, the cancel
 * and know buttons both call onCancel, the auth button calls onAuth, and any other view does
 * nothing.
 */
package com.lanvelor.fn.common.realname.core.ui;

import android.view.View;

class TipClickListener implements View.OnClickListener {
   final RealNameTipView owner;


   TipClickListener(RealNameTipView owner) {
      this.owner = owner;
   }

   public void onClick(View v) {
      if(this.owner.closeButton == v) {
         this.owner.onClose();
      } else {
         if(this.owner.cancelButton != v && this.owner.knowButton != v) {
            if(this.owner.authButton == v) {
               this.owner.onAuth();
            }

            return;
         }

         this.owner.onCancel();
      }

   }
}
