/*
 * Watches the quantity input of BuyNumPopup and, after each non-empty change, passes the number to
 * updateNumber without rewriting the text, first clamping anything above maxCount.
 */
package com.ralvatro.duobao.popup;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.ralvatro.duobao.utils.LogUtil;

class BuyNumWatcher implements TextWatcher {
	final BuyNumPopup popup;

	BuyNumWatcher(BuyNumPopup popup) {
		this.popup = popup;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		if (!TextUtils.isEmpty(s)) {
			int number = Integer.parseInt(s.toString());
			LogUtil.d("edit", "" + number);
			// e.g. maxCount 30 and typed 45: the text becomes 30, which fires this watcher again
			// with 30.
			if (number > popup.maxCount) {
				popup.numberInput.setText(popup.maxCount + "");
				popup.updateNumber(popup.maxCount,false);
			} else {
				popup.updateNumber(number,false);
			}
		}

	}
}
