/*
 * Builds the app's modal dialogs and turns their button taps into callback calls. Each show method
 * creates a new dialog, attaches one of the small listener classes below to each button, and shows
 * it at once. Each listener holds the dialog it closes, so no state is shared between calls.
 * Confirm-style buttons pass 1 or -1 to DialogCallback.onDialog and then dismiss. The quantity
 * dialog edits a number field in place and reports the final value through
 * CartChangeCallback.onChange.
 */
package com.ralvatro.duobao.utils;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.ralvatro.duobao.R;
import com.ralvatro.duobao.interfaces.CartChangeCallback;
import com.ralvatro.duobao.interfaces.DialogCallback;

import me.drakeet.materialdialog.MaterialDialog;

/**
 * Dialog helpers behind CommonUtils, with their buttons' click listeners.
 */
public class Utils {

    /**
     * Two buttons: ok reports 1, cancel reports -1; either then dismisses the dialog.
     */
    public static void showTwoButtonDialog(Context context, String title, String message, String ok,
                                           String cancel, DialogCallback callback) {
        MaterialDialog dialog = new MaterialDialog(context);
        dialog.setTitle(title);
        dialog.setMessage(message);
        // Each button gets its own listener holding this dialog, so the callback runs first and
        // the dialog is closed afterwards.
        dialog.setPositiveButton(ok, new OkClickListener(callback, dialog));
        dialog.setNegativeButton(cancel, new CancelClickListener(callback, dialog));
        dialog.show();
    }

    /**
     * One button, which reports 1 and dismisses the dialog.
     */
    public static void showConfirmDialog(Context context, String title, String message, String button,
                                         DialogCallback callback) {
        MaterialDialog dialog = new MaterialDialog(context);
        dialog.setTitle(title);
        dialog.setMessage(message);
        // With no negative button, the callback can only ever receive 1 from this dialog.
        dialog.setPositiveButton(button, new OkClickListener(callback, dialog));
        dialog.show();
    }

    /**
     * As showTwoButtonDialog, with string resources: ok reports 1, negative reports -1.
     */
    public static void showConfirmDialogByRes(Context context, int title, int message, int negative,
                                              int ok, DialogCallback callback) {
        MaterialDialog dialog = new MaterialDialog(context);
        // Title, message and button labels are string resource ids here, passed to
        // MaterialDialog's int overloads.
        dialog.setTitle(title);
        dialog.setMessage(message);
        dialog.setNegativeButton(negative, new CancelClickListener(callback, dialog));
        dialog.setPositiveButton(ok, new OkClickListener(callback, dialog));
        dialog.show();
    }

    /**
     * Quantity editor for a cart row: starts at partNumber, with minus and plus buttons and the
     * remaining count shown. OK reports onChange(1, position, quantity).
     */
    public static void showQuantityDialog(Context context, int position, int partNumber, int remainNumber,
                                          CartChangeCallback callback) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_quantity, null);
        EditText input = (EditText) view.findViewById(R.id.et_quantity);
        input.setText(String.valueOf(partNumber));
        // Places the cursor after the prefilled number so typing appends to it; e.g. partNumber 3
        // gives text "3" and selection 1.
        input.setSelection(input.getText().length());
        TextView remainText = (TextView) view.findViewById(R.id.tv_quantity_remain);
        // The remaining count is the format argument of quantity_dialog_remain.
        remainText.setText(context.getString(R.string.quantity_dialog_remain, remainNumber));
        // Minus and plus only rewrite the field's text; nothing is reported until OK is tapped, so
        // a cancel discards their changes.
        view.findViewById(R.id.btn_quantity_minus).setOnClickListener(new MinusClickListener(input));
        view.findViewById(R.id.btn_quantity_plus).setOnClickListener(new PlusClickListener(input));

        MaterialDialog dialog = new MaterialDialog(context);
        dialog.setTitle(R.string.quantity_dialog_title);
        dialog.setContentView(view);
        // Cancel only dismisses; the callback is never called from this button.
        dialog.setNegativeButton(R.string.quantity_dialog_cancel, new DismissClickListener(dialog));
        // The OK listener reads the field when tapped, not the starting partNumber.
        dialog.setPositiveButton(R.string.quantity_dialog_ok, new QuantityOkClickListener(input, callback, position, dialog, context));
        dialog.show();
    }

    /**
     * Tells a winner which period and goods they won. Close only dismisses; the view button
     * reports 1 and dismisses.
     */
    public static void showIssueDialog(Context context, String periodNo, String title, DialogCallback callback) {
        // A plain Dialog styled by AlertDialogStyle rather than a MaterialDialog; the window
        // feature is requested before setContentView below, as Android requires features to be set
        // before content is added.
        Dialog dialog = new Dialog(context, R.style.AlertDialogStyle);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_issue, null);
        ((TextView) view.findViewById(R.id.tv_issue_goods)).setText(title);
        ((TextView) view.findViewById(R.id.tv_issue_period)).setText(
                context.getString(R.string.issue_dialog_period, periodNo));
        // Close dismisses without calling the callback, so only the view button reports.
        view.findViewById(R.id.iv_issue_close).setOnClickListener(new CloseClickListener(dialog));
        view.findViewById(R.id.btn_issue_view).setOnClickListener(new IssueViewClickListener(callback, dialog));
        dialog.setContentView(view);
        dialog.show();
    }

    /**
     * Negative-button listener shared by showTwoButtonDialog and showConfirmDialogByRes.
     */
    private static final class CancelClickListener implements View.OnClickListener
    {
        private final DialogCallback callback;
        private final MaterialDialog dialog;
    
        CancelClickListener(final DialogCallback callback, final MaterialDialog dialog) {
            this.callback = callback;
            this.dialog = dialog;
        }
    
        public void onClick(final View view) {
            // Passes -1 to the callback before dismissing the dialog.
            this.callback.onDialog(-1);
            this.dialog.dismiss();
        }
    }

    /**
     * Positive-button listener used by all three MaterialDialog confirm methods.
     */
    private static final class OkClickListener implements View.OnClickListener
    {
        private final DialogCallback callback;
        private final MaterialDialog dialog;
    
        OkClickListener(final DialogCallback callback, final MaterialDialog dialog) {
            this.callback = callback;
            this.dialog = dialog;
        }
    
        public void onClick(final View view) {
            // Passes 1 to the callback, then dismisses the dialog.
            this.callback.onDialog(1);
            this.dialog.dismiss();
        }
    }

    /**
     * Holds the quantity field it rewrites; used only by showQuantityDialog.
     */
    private static final class MinusClickListener implements View.OnClickListener
    {
        private final EditText editText;
    
        MinusClickListener(final EditText editText) {
            this.editText = editText;
        }
    
        public void onClick(final View view) {
            // Decrements the number in the field down to 1; an empty field counts as 1.
            final String text = this.editText.getText().toString().trim();
            final int count = TextUtils.isEmpty(text) ? 1 : Integer.parseInt(text);
            // Math.max keeps the floor at 1: text "5" gives 4, text "1" gives max(1, 0) = 1, and
            // an empty field gives max(1, 0) = 1.
            this.editText.setText(new StringBuilder().append(Math.max(1, count - 1)).toString());
        }
    }

    private static final class PlusClickListener implements View.OnClickListener
    {
        private final EditText editText;
    
        PlusClickListener(final EditText editText) {
            this.editText = editText;
        }
    
        public void onClick(final View view) {
            // Increments the number in the field; an empty field counts as 0. The field takes at most
            // six digits.
            final String text = this.editText.getText().toString().trim();
            // For example "9" becomes "10", and an empty field becomes "1".
            this.editText.setText(new StringBuilder().append((TextUtils.isEmpty(text) ? 0 : Integer.parseInt(text)) + 1).toString());
        }
    }

    /**
     * Closes the quantity dialog without reporting anything.
     */
    private static final class DismissClickListener implements View.OnClickListener
    {
        private final MaterialDialog dialog;
    
        DismissClickListener(final MaterialDialog dialog) {
            this.dialog = dialog;
        }
    
        public void onClick(final View view) {
            this.dialog.dismiss();
        }
    }

    /**
     * Confirms the quantity: it holds the field, the row position and the callback, and uses the
     * context only for the toast on an empty field.
     */
    private static final class QuantityOkClickListener implements View.OnClickListener
    {
        private final EditText editText;
        private final CartChangeCallback callback;
        /**
         * The row index, handed back unchanged as onChange's second argument.
         */
        private final int position;
        private final MaterialDialog dialog;
        private final Context context;
    
        QuantityOkClickListener(final EditText editText, final CartChangeCallback callback, final int position, final MaterialDialog dialog, final Context context) {
            this.editText = editText;
            this.callback = callback;
            this.position = position;
            this.dialog = dialog;
            this.context = context;
        }
    
        public void onClick(final View view) {
            // The emptiness test uses the trimmed text, as parseInt below does.
            if (!TextUtils.isEmpty(this.editText.getText().toString().trim())) {
                // Reports the entered count for this position with action code 1, and dismisses the
                // dialog only after the callback returns.
                this.callback.onChange(1, this.position, Integer.parseInt(this.editText.getText().toString().trim()));
                this.dialog.dismiss();
            }
            else {
                // This branch neither calls the callback nor dismisses the dialog, so the dialog
                // stays open after the toast.
                CommonUtils.showToast(this.context, "\u8d2d\u4e70\u6570\u91cf\u4e0d\u53ef\u4ee5\u4e3a\u7a7a\uff01");
            }
        }
    }

    /**
     * Closes the issue dialog only.
     */
    private static final class CloseClickListener implements View.OnClickListener
    {
        private final Dialog dialog;
    
        CloseClickListener(final Dialog dialog) {
            this.dialog = dialog;
        }
    
        public void onClick(final View view) {
            this.dialog.dismiss();
        }
    }

    /**
     * Handles the issue dialog's view button: reports 1 to the callback, then dismisses.
     */
    private static final class IssueViewClickListener implements View.OnClickListener
    {
        private final DialogCallback callback;
        private final Dialog dialog;
    
        IssueViewClickListener(final DialogCallback callback, final Dialog dialog) {
            this.callback = callback;
            this.dialog = dialog;
        }
    
        public void onClick(final View view) {
            this.callback.onDialog(1);
            this.dialog.dismiss();
        }
    }
}
