/*
 * Bottom popup for choosing a purchase quantity by typing, by plus and minus buttons or by preset
 * 5/20/50/100 radio buttons. Each way of changing the number ends in updateNumber, which writes
 * the number into the input when asked and shows the amount line, showing maxCount in place of any
 * larger number. BuyNumWatcher reacts to each text change and clamps values above maxCount. The
 * buy button checks the text and passes the number to the OnBuyNumConfirmListener before
 * dismissing. numberInput and maxCount are package-visible because the watcher reads them.
 */
package com.ralvatro.duobao.popup;

import android.app.Activity;
import android.text.Html;
import android.text.Selection;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.ralvatro.duobao.R;
import com.ralvatro.duobao.utils.CommonUtils;
import com.ralvatro.duobao.widget.BasePopup.PopupBase;

/**
 * 购买数量弹出框
 */
public class BuyNumPopup extends PopupBase implements View.OnClickListener,CompoundButton.OnCheckedChangeListener {
    /**底部弹出框布局*/
    private View rootView;
    /**减*/
    private ImageView minusView;
    /**数量*/
     EditText numberInput;
    /**加*/
    private ImageView plusView;
    /**5元*/
    private RadioButton radio5;
    /**20元*/
    private RadioButton radio20;
    /**50元*/
    private RadioButton radio50;
    /**100元*/
    private RadioButton radio100;
    /**应付金额文字*/
    private TextView tipText;
    /**确定*/
    private Button confirmButton;
    /**关闭*/
    private ImageView closeView;
    /**确认数量*/
    private OnBuyNumConfirmListener listener;
    /**最大购买数量*/
    int maxCount;

    /**
     * Stays 0 until setMaxCount is called, so until then any positive number shows as 0 in the
     * amount line and is clamped to 0 by the watcher.
     */
    public BuyNumPopup(Activity context) {
        super(context);
        initViews();
    }

    /**
     * 设置最大购买数量
     */
    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    @Override
    protected Animation createAnimation() {
        return getTranslateAnimation(500, 0, 300);
    }

    @Override
    protected View createBackgroundView() {
        return rootView.findViewById(R.id.rl_content);
    }

    @Override
    public View createContentView() {
        rootView = LayoutInflater.from(activity).inflate(R.layout.popup_buy_num, null);
        return rootView;
    }

    @Override
    public View createTouchView() {
        return rootView.findViewById(R.id.ll_options);
    }

    private void initViews() {
        if (rootView == null) {
            return;
        }
        minusView = (ImageView) rootView.findViewById(R.id.minus);
        minusView.setOnClickListener(this);
        numberInput = (EditText) rootView.findViewById(R.id.et_num);
        plusView = (ImageView) rootView.findViewById(R.id.plus);
        plusView.setOnClickListener(this);

        radio5 = (RadioButton) rootView.findViewById(R.id.rb_5);
        radio20 = (RadioButton) rootView.findViewById(R.id.rb_20);
        radio50 = (RadioButton) rootView.findViewById(R.id.rb_50);
        radio100 = (RadioButton) rootView.findViewById(R.id.rb_100);
        radio5.setOnCheckedChangeListener(this);
        radio20.setOnCheckedChangeListener(this);
        radio50.setOnCheckedChangeListener(this);
        radio100.setOnCheckedChangeListener(this);


        tipText = (TextView) rootView.findViewById(R.id.tv_prompt);
        confirmButton = (Button) rootView.findViewById(R.id.btn_buy);
        confirmButton.setOnClickListener(this);
        closeView = (ImageView) rootView.findViewById(R.id.iv_close);
        closeView.setOnClickListener(this);

        // If this changes the check state it fires onCheckedChanged, which writes 5 into the
        // input; with maxCount still 0 the amount line would read 0, so the next line sets it to 5
        // directly.
        radio5.setChecked(true);
        tipText.setText(Html.fromHtml("共<font color='#cf1322'>5元</font>"));
        Selection.setSelection(numberInput.getText(), numberInput.getText().length());
        // Added last, so the initial 5 written above is not clamped against maxCount.
        numberInput.addTextChangedListener(new BuyNumWatcher(this));

    }



    /**
     * 点击事件处理
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.minus:
                // Empty input is ignored; a value of 0 is not decremented, so minus never goes
                // below 0.
                if (TextUtils.isEmpty(numberInput.getText().toString())) {
                    break;
                }
                int number = Integer.parseInt(numberInput.getText().toString());
                if (number>0) {
                    number--;
                    updateNumber(number,true);
                }
                break;
            case R.id.plus:
                if (TextUtils.isEmpty(numberInput.getText().toString())) {
                    break;
                }
                // Plus has no upper check here; e.g. with maxCount 30 and input 30, writing 31
                // makes the watcher reset the text to 30.
                int n = Integer.parseInt(numberInput.getText().toString())+1;
                updateNumber(n,true);
                break;
            case R.id.btn_buy:
                // Buying needs non-empty text above 0; otherwise a toast names the failed rule and
                // the popup stays open. The listener is optional, and the popup is dismissed
                // whether or not one is set.
                if (!TextUtils.isEmpty(numberInput.getText().toString())) {
                    if (Integer.parseInt(numberInput.getText().toString()) > 0) {
                        if (listener!=null) {
                            listener.onNumberConfirmed(Integer.parseInt(numberInput.getText().toString()));
                        }
                        dismissPopup();
                    } else {
                        CommonUtils.showToast(activity, "购买数量必须大于0");
                    }
                } else {
                    CommonUtils.showToast(activity,"购买数量不可以为空");
                }

                break;
            case R.id.iv_close:
                dismissPopup();
                break;
        }
    }

    /**
     * 五元、二十元、五十元、一百元选择事件处理
     */
    @Override
    public void onCheckedChanged(CompoundButton v, boolean isChecked) {
        // Unchecking the previously selected radio also calls this with isChecked false; only the
        // newly checked one sets the number.
        if (isChecked) {
            switch (v.getId()) {
                case R.id.rb_5:
                    updateNumber(5,true);
                    break;
                case R.id.rb_20:
                    updateNumber(20,true);
                    break;
                case R.id.rb_50:
                    updateNumber(50,true);
                    break;
                case R.id.rb_100:
                    updateNumber(100,true);
                    break;
            }
        }

    }

    /**
     * 更新数量
     */
    final void updateNumber(int number,boolean updateEdit) {
        // The watcher passes false, so its own call does not write the text again and re-enter
        // itself.
        if (updateEdit){
            numberInput.setText(number + "");
        }
        // e.g. maxCount 30 with number 50 shows 30, while number 20 shows 20.
        if (number>maxCount) {
            tipText.setText(Html.fromHtml("共<font color='#cf1322'>"+maxCount+"元</font>"));
        } else {
            tipText.setText(Html.fromHtml("共<font color='#cf1322'>"+number+"元</font>"));
        }
        // Keeps the cursor at the end after the text is replaced.
        Selection.setSelection(numberInput.getText(),numberInput.getText().length());
    }


    /**
     * 设置确定购买点击
     */
    public void setOnBuyNumListener(OnBuyNumConfirmListener listener) {
        this.listener = listener;
    }



}
