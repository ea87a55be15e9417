package com.welvaren.sdk.base.pay2;

import java.util.ArrayList;
import java.util.List;

class RewardListCallback extends RequestCallback {
    final PayView payView;

    RewardListCallback(PayView payView) {
        this.payView = payView;
    }

    @Override
    void onFailure(int errorCode, String msg) {
        if (this.payView.rewardPanel != null) {
            this.payView.rewardPanel.showLoadError();
        }
        // State 3 marks a failed load. onSuccess sets 1.
        this.payView.rewardLoadState = 3;
        if (this.payView.rewardListView != null) {
            this.payView.rewardListView.showError();
        }
    }

    @Override
    void onSuccess(Object result) {
        // rewardItems is never left null. A null result empties the list, and any other result
        // replaces it.
        if (this.payView.rewardItems == null) {
            this.payView.rewardItems = new ArrayList();
        }
        if (result == null) {
            this.payView.rewardItems.clear();
        } else {
            this.payView.rewardItems = (List) result;
        }
        if (this.payView.channelListener != null && this.payView.rewardPanel != null) {
            // Re-sends the selected amount, with 0 as the first argument, once the new list is
            // stored.
            this.payView.channelListener.onPayMoneyChange(0, this.payView.rewardPanel.getSelectedMoney());
        }
        this.payView.rewardLoadState = 1;
        if (this.payView.rewardListView != null) {
            this.payView.rewardListView.setItems(this.payView.rewardItems, true);
        }
    }
}
