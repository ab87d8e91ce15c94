/*
 * Watches the recharge amount typed by hand. An amount cannot start with 0, so a leading 0 empties
 * the field; otherwise the typed text becomes the activity's selectedAmount.
 */
package com.ralvatro.duobao.activity.mine;

import android.text.Editable;

import com.ralvatro.duobao.watcher.SimpleTextWatcher;

class AmountTextWatcher extends SimpleTextWatcher {

    final RechargeActivity activity;

    AmountTextWatcher(RechargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s.toString().startsWith("0")) {
            // setText calls this method again with the empty text.
            activity.amountInput.setText("");
            return;
        }
        activity.selectedAmount = s.toString();
    }
}
