/*
 * Screen for adding a new delivery address or editing one passed as a UserAddressVO under
 * "extra_data". initView finds the views, starts in add mode and sets input limits, and
 * showAddress then switches to edit mode and fills the fields when an address arrived. Tapping the
 * district row hides the keyboard and opens AddressPopup, and onSubmit writes the joined province,
 * city and district back into that row. The save button hands all field values to
 * AddressEditPresenter, adding the existing address id only in edit mode, and showLoading closes
 * the screen with RESULT_OK.
 */
package com.ralvatro.duobao.activity.mine;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvatro.duobao.R;
import com.ralvatro.duobao.base.BaseActivity;
import com.ralvatro.duobao.interfaces.SubmitCallback;
import com.ralvatro.duobao.mvp.modle.vo.UserAddressVO;
import com.ralvatro.duobao.mvp.presenter.impl.AddressEditPresenter;
import com.ralvatro.duobao.mvp.view.impl.ProgressView;
import com.ralvatro.duobao.popup.AddressPopup;
import com.ralvatro.duobao.utils.CommonUtils;
import com.ralvatro.duobao.widget.ContainsEmojiEditText;

/**
 * Acts as its own click listener, as the SubmitCallback whose onSubmit receives the chosen region,
 * and as the ProgressView whose showLoading ends the screen.
 */
public class AddressEditActivity extends BaseActivity implements View.OnClickListener, SubmitCallback, ProgressView {
    private View titleBar;
    private TextView leftText, titleText, rightText, saveText;
    private ImageView rightIcon;
    private ContainsEmojiEditText receiveUserEdit;
    private EditText receivePhoneEdit;
    private TextView districtText;
    private ContainsEmojiEditText detailAddressEdit;
    private CheckBox defaultCheckBox;
    private LinearLayout deleteLayout;

    private Resources resources;
    private AddressPopup addressPopup;
    AddressEditPresenter presenter;

    /**
     * Default flag as 1 or 0, recomputed from the check box on every save tap.
     */
    private int isDefault;
    // address being edited; null when adding a new one
    UserAddressVO address = null;

    /**
     * Set only by showAddress when an address was passed, and it decides whether the save tap also
     * sends the address id.
     */
    private boolean isEditMode = false;

    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // showAddress reads the views and the address set up by initView, so it must run after
        // setContentView, which calls initView.
        setContentView(R.layout.activity_address_edit);

        showAddress();

    }

    @Override
    protected void initView() {
        // getSerializableExtra gives null when the caller put nothing under "extra_data", and that
        // keeps the screen in add mode.
        address = (UserAddressVO) getIntent().getSerializableExtra("extra_data");
        resources = getResources();

        titleBar = findViewById(R.id.title_ll);
        leftText = (TextView) findViewById(R.id.index_title_bar_left_text);
        titleText = (TextView) findViewById(R.id.index_title_bar_title_text);
        rightText = (TextView) findViewById(R.id.index_title_bar_right_text);
        saveText = (TextView) findViewById(R.id.index_title_bar_right_button);
        rightIcon = (ImageView) findViewById(R.id.index_title_bar_right_img);
        receiveUserEdit = (ContainsEmojiEditText) findViewById(R.id.address_edit_receive_user_edit);
        receivePhoneEdit = (EditText) findViewById(R.id.address_edit_receive_phone_edit);
        districtText = (TextView) findViewById(R.id.address_edit_district_text);
        detailAddressEdit = (ContainsEmojiEditText) findViewById(R.id.address_edit_detail_address_edit);
        defaultCheckBox = (CheckBox) findViewById(R.id.address_edit_default_check);
        deleteLayout = (LinearLayout) findViewById(R.id.address_edit_delete);
        // Hidden by default; showAddress shows it again only when an existing address is loaded.
        deleteLayout.setVisibility(View.GONE);

        // Add-mode title, which showAddress replaces with the edit title when an address is
        // present.
        titleText.setText(resources.getString(R.string.label_title_add_address));

        saveText.setText(R.string.btn_save);
        saveText.setVisibility(View.VISIBLE);

        districtText.setOnClickListener(this);
        saveText.setOnClickListener(this);
        deleteLayout.setOnClickListener(this);

        // Both arguments are this activity, and onSubmit below dismisses this popup once a region
        // is chosen.
        addressPopup = new AddressPopup(this, this);

        // Name field gets a limit of 100 and a pattern of CJK ideographs (U+4E00 to U+9FA5),
        // underscore, ASCII letters and digits, 0 to 100 of them.
        receiveUserEdit.setMax(100);
        receiveUserEdit.setRegEx("[\\u4e00-\\u9fa5_a-zA-Z0-9]{0,100}");
        // Detail field gets a limit of 500 and the same character set plus whitespace, so spaces
        // between address parts are allowed.
        detailAddressEdit.setMax(500);
        detailAddressEdit.setRegEx("[\\u4e00-\\u9fa5_a-zA-Z0-9\\s]{0,500}");

    }

    /**
     * Switches title, save label and field values to edit mode when an address was passed; with no
     * address, the add-mode setup from initView stays.
     */
    private void showAddress() {
        if (address != null) {
            isEditMode = true;
            deleteLayout.setVisibility(View.VISIBLE);
            titleText.setText(resources.getString(R.string.label_title_edit_address));
            saveText.setText(R.string.btn_save_address);
            receiveUserEdit.setText(address.getReceiveUser());
            receivePhoneEdit.setText(address.getReceivePhone());
            districtText.setText(address.getReceiveDistrictAddress());
            detailAddressEdit.setText(address.getReceiveDetailAddress());
            // Only the value 1 checks the box, and every other value leaves it unchecked.
            if (address.getIsDefault() == 1) {
                defaultCheckBox.setChecked(true);
            } else {
                defaultCheckBox.setChecked(false);
            }

        }
    }

    @Override
    protected void initData() {
        // Both arguments are this activity, which is also the ProgressView whose showLoading
        // finishes the screen.
        presenter = new AddressEditPresenter(this, this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.address_edit_district_text: {
                // The soft keyboard is closed before the region popup opens.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // The tapped row's window token: getCurrentFocus() is null while no field has focus.
                imm.hideSoftInputFromWindow(view.getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
                addressPopup.showPopup();
                break;
            }
            case R.id.address_edit_delete:
                // Asks for confirmation with the title "提示" and a question whether to delete this
                // address, and the dialog's answer goes to AddressDeleteListener, which receives
                // this activity.
                CommonUtils.showTwoButtonDialog(this, "提示", "您确认删除此地址?", "确定", "取消",
                        new AddressDeleteListener(this));
                break;
            case R.id.index_title_bar_right_button:
                // Sent as the string "1" or "0", matching the 1 that showAddress reads as default.
                isDefault = defaultCheckBox.isChecked() ? 1 : 0;
                // Add mode sends five fields, and edit mode calls the overload that also takes the
                // loaded address's id. address is non-null there, because isEditMode is set only
                // inside showAddress's null check.
                if (!isEditMode) {
                    presenter.saveAddress(receiveUserEdit.getText().toString(), receivePhoneEdit.getText().toString(),
                            districtText.getText().toString(), detailAddressEdit.getText().toString(), (isDefault + ""));
                } else {
                    presenter.saveAddress(receiveUserEdit.getText().toString(), receivePhoneEdit.getText().toString(),
                            districtText.getText().toString(), detailAddressEdit.getText().toString(), (isDefault + ""),
                            address.getUserAddressId());
                }
                break;
            default:
                break;
        }
    }

    /**
     * The three region parts are joined with no separator, so province "A", city "B" and district
     * "C" become "ABC", and zipcode is not used.
     */
    @Override
    public void onSubmit(String province, String city, String district, String zipcode) {
        districtText.setText(province + city + district);
        addressPopup.dismissPopup();
    }

    @Override
    public void showLoading() {
        // AddressEditPresenter calls this once a save or delete has succeeded.
        // RESULT_OK tells the calling list to reload from page 1.
        setResult(RESULT_OK);
        finish();
    }
}
