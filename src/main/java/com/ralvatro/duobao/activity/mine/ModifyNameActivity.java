/*
 * Lets the user edit their nickname. The field is prefilled from UserInfoStore and capped at
 * maxNameLength by a LengthInputFilter. The save action sends the user id, the token and the typed
 * name through NicknamePresenter. When the presenter calls onNicknameSaved, the activity returns
 * RESULT_OK and closes. bindListeners runs after setContentView and needs the views that initView
 * sets.
 */
package com.ralvatro.duobao.activity.mine;

import android.content.res.Resources;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvatro.duobao.R;
import com.ralvatro.duobao.base.BaseActivity;
import com.ralvatro.duobao.filter.LengthInputFilter;
import com.ralvatro.duobao.mvp.presenter.impl.NicknamePresenter;
import com.ralvatro.duobao.mvp.view.impl.RetryView;
import com.ralvatro.duobao.store.UserInfoStore;
import com.ralvatro.duobao.widget.ContainsEmojiEditText;

public class ModifyNameActivity extends BaseActivity implements View.OnClickListener, RetryView {
    private Resources resources;

    private TextView backText;

    private TextView titleText;

    private TextView rightText;

    private TextView actionText;

    private ImageView actionIcon;

    private View titleBar;

    private ContainsEmojiEditText nameInput;
    ImageView clearButton;

    private NicknamePresenter presenter;

    /**
     * Passed to LengthInputFilter once in initView. Changing the field later does not affect the
     * filter already installed.
     */
    private int maxNameLength = 12;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_modify_name);
        bindListeners();
    }

    @Override
    protected void initView() {
        resources = getResources();
        titleBar = findViewById(R.id.title_bar);
        backText = (TextView) findViewById(R.id.back_text);
        titleText = (TextView) findViewById(R.id.title_text);
        rightText = (TextView) findViewById(R.id.right_text);
        actionText = (TextView) findViewById(R.id.action_text);
        actionIcon = (ImageView) findViewById(R.id.action_icon);

        nameInput = (ContainsEmojiEditText) findViewById(R.id.input_field);
        clearButton = (ImageView) findViewById(R.id.mobile_remove);
        actionText.setVisibility(View.VISIBLE);
        titleText.setText(resources.getString(R.string.nickname));
        actionText.setText(resources.getString(R.string.save));
        LengthInputFilter filter = new LengthInputFilter(maxNameLength);
        nameInput.setFilters(new InputFilter[]{filter});
        // The watcher is added before setText, so it also sees the prefilled nickname.
        nameInput.addTextChangedListener(new ModifyNameWatcher(this));
        nameInput.setText(UserInfoStore.getNickName());
    }

    @Override
    protected void initData() {
        presenter = new NicknamePresenter(this, this);
    }

    private void bindListeners() {
        actionText.setOnClickListener(this);
        clearButton.setOnClickListener(this);
    }

    @Override
    public void onNicknameSaved() {
        // Returns RESULT_OK to the starting activity and closes this screen.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mobile_remove:
                // Clearing goes through setText, so ModifyNameWatcher is notified too.
                nameInput.setText("");
                break;
            case R.id.action_text:
                // The name is sent as typed, without trimming, together with the stored user id
                // and token.
                presenter.saveNickname(UserInfoStore.getUserId(), UserInfoStore.getTokenCode(), nameInput.getText().toString());
                break;
        }
    }
}
