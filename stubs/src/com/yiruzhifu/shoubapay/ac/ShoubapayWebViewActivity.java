/*
 * Stand-in for the bank-pay SDK's payment page (com.yiruzhifu.shoubapay.ac.ShoubapayWebViewActivity).
 * It is billing, so it takes no payment: started, it reports a not-paid result ("0"; the SDK's
 * paid result is "1") to the BankPayResult handed over with setBankPayResult, then closes.
 */
package com.yiruzhifu.shoubapay.ac;

import android.app.Activity;
import android.os.Bundle;

public class ShoubapayWebViewActivity extends Activity {

    /** Receives the payment result: "1" when paid. */
    public interface BankPayResult {
        void onResult(String result);
    }

    private static BankPayResult bankPayResult;

    /** The listener for the result of the next payment page started. */
    public static void setBankPayResult(BankPayResult result) {
        bankPayResult = result;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BankPayResult result = bankPayResult;
        bankPayResult = null;
        if (result != null) {
            result.onResult("0");
        }
        finish();
    }
}
