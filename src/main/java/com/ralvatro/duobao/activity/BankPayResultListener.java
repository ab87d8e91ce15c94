/*
 * Receives the bank payment result code from the Shoubapay web view and shows that code as a toast
 * on the owning test activity.
 */
package com.ralvatro.duobao.activity;

import com.ralvatro.duobao.utils.CommonUtils;
import com.yiruzhifu.shoubapay.ac.ShoubapayWebViewActivity.BankPayResult;

class BankPayResultListener implements BankPayResult {
    final TestShouBaActivity activity;

    BankPayResultListener(TestShouBaActivity activity) {
       this.activity = activity;
    }

    @Override
    public void onResult(String resultCode) {
      if ("1".equals(resultCode)) {

      }
      CommonUtils.showToast(activity,resultCode);
    }
  }
