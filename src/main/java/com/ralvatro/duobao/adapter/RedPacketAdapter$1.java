package com.ralvatro.duobao.adapter;

import android.content.Intent;
import android.view.View;

import com.ralvatro.duobao.activity.MainActivity;
import com.ralvatro.duobao.utils.OnConvertViewClickListener;

/**
 * Click handler for bonus items: every path opens MainActivity.
 */
class RedPacketAdapter$1 extends OnConvertViewClickListener {
    final BonusAdapter adapter;
    
    RedPacketAdapter$1(BonusAdapter bonusadapter, View view, int... ai) {
        super(view, ai);
        adapter = bonusadapter;
    }

    @Override
    public void onClickCallBack(View view, int... ai) {
label0:
        {
            {
                // A layout type of 1 and any other value both lead to the same launch.
                if(adapter.layoutType != 1) {
                    break label0;
                }

                Intent intent2 = new Intent(adapter.context, MainActivity.class);
                // 0x4000000 is Intent.FLAG_ACTIVITY_CLEAR_TOP, so activities above an existing
                // MainActivity are cleared instead of stacking a new one.
                intent2.setFlags(0x4000000);
                adapter.context.startActivity(intent2);
            }
            return;
        }

        Intent intent = new Intent(adapter.context, MainActivity.class);
        intent.setFlags(0x4000000);
        adapter.context.startActivity(intent);
    }
}
