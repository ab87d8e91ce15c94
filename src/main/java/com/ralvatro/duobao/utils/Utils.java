package com.ralvatro.duobao.utils;

import android.app.Dialog;
import android.content.Context;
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
 * Dialog helpers behind CommonUtils. Their click listeners are the named classes Utils$1..$10, so
 * this file declares no nested or anonymous classes (their class files would take those names).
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
        dialog.setPositiveButton(ok, new Utils$3(callback, dialog));
        dialog.setNegativeButton(cancel, new Utils$1(callback, dialog));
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
        dialog.setPositiveButton(button, new Utils$3(callback, dialog));
        dialog.show();
    }

    /**
     * As showTwoButtonDialog, with string resources: ok reports 1, negative reports -1.
     */
    public static void showConfirmDialogByRes(Context context, int title, int message, int negative,
                                              int ok, DialogCallback callback) {
        MaterialDialog dialog = new MaterialDialog(context);
        dialog.setTitle(title);
        dialog.setMessage(message);
        dialog.setNegativeButton(negative, new Utils$2(callback, dialog));
        dialog.setPositiveButton(ok, new Utils$3(callback, dialog));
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
        input.setSelection(input.getText().length());
        TextView remainText = (TextView) view.findViewById(R.id.tv_quantity_remain);
        remainText.setText(context.getString(R.string.quantity_dialog_remain, remainNumber));
        view.findViewById(R.id.btn_quantity_minus).setOnClickListener(new Utils$5(input));
        view.findViewById(R.id.btn_quantity_plus).setOnClickListener(new Utils$6(input));

        MaterialDialog dialog = new MaterialDialog(context);
        dialog.setTitle(R.string.quantity_dialog_title);
        dialog.setContentView(view);
        dialog.setNegativeButton(R.string.quantity_dialog_cancel, new Utils$7(dialog));
        dialog.setPositiveButton(R.string.quantity_dialog_ok, new Utils$8(input, callback, position, dialog, context));
        dialog.show();
    }

    /**
     * Tells a winner which period and goods they won. Close only dismisses; the view button
     * reports 1 and dismisses.
     */
    public static void showIssueDialog(Context context, String periodNo, String title, DialogCallback callback) {
        Dialog dialog = new Dialog(context, R.style.AlertDialogStyle);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_issue, null);
        ((TextView) view.findViewById(R.id.tv_issue_goods)).setText(title);
        ((TextView) view.findViewById(R.id.tv_issue_period)).setText(
                context.getString(R.string.issue_dialog_period, periodNo));
        view.findViewById(R.id.iv_issue_close).setOnClickListener(new Utils$9(dialog));
        view.findViewById(R.id.btn_issue_view).setOnClickListener(new Utils$10(callback, dialog));
        dialog.setContentView(view);
        dialog.show();
    }
}
