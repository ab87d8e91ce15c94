/*
 * Shows the numbers 1 to 9 in a list through a CountDownAdapter, under a header whose back text
 * closes the screen.
 */
package com.ralvatro.duobao.activity.duobao;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ralvatro.duobao.R;
import com.ralvatro.duobao.adapter.CountDownAdapter;
import com.ralvatro.duobao.base.BaseActivity;

import java.util.ArrayList;
import java.util.Arrays;

public class LootSecondActivity extends BaseActivity implements View.OnClickListener {
    private TextView backView;
    private TextView titleView;

    private ListView listView;
    private ArrayList<Integer> numbers;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loot_second);

    }

    @Override
    protected void initData() {
        // Builds numbers first, because the adapter receives it at the end of this method.
        initNumbers();
        backView = (TextView)findViewById(R.id.back_text_id);
        backView.setOnClickListener(this);
        titleView = (TextView)findViewById(R.id.title_text_id);
        listView = (ListView)findViewById(R.id.list_id);
        CountDownAdapter numberAdapter = new CountDownAdapter(this);
        listView.setAdapter(numberAdapter);
        numberAdapter.setValues(numbers);
    }

    @Override
    protected void initView() {

    }

    @Override
    public void onClick(View v) {
        // Only the back text is given this listener. Any other id falls through and does nothing.
        switch (v.getId()){
            case R.id.back_text_id:
                finish();
                break;
        }
    }

    private void initNumbers(){
        // Wrapping the values in an ArrayList makes the list resizable, unlike the fixed-size list
        // from Arrays.asList.
        numbers = new ArrayList<>(Arrays.asList(new Integer[]{1,2,3,4,5,6,7,8,9}));
    }
}
