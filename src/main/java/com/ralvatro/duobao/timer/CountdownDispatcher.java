/*
 * Drives many countdown listeners from one CountDownTimer that ticks every 100 ms. Each tick first
 * drops the keys queued in cancelledKeys from the listener map. It then calls every remaining
 * TimeCallback with its key and the milliseconds left. Queuing removals lets a callback unregister
 * during the loop without changing the map while it is being iterated. The getters expose the live
 * collections, which onTick locks.
 */
package com.ralvatro.duobao.timer;

import android.os.CountDownTimer;

import com.ralvatro.duobao.interfaces.TimeCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 计时器 用来更新时间
 *
 */
public class CountdownDispatcher extends CountDownTimer {
    //时间间隔
    private static long tickInterval = 100;

    //取消注册的id
    public ArrayList<String> cancelledKeys = new ArrayList<>();
    //生命周期id和对应的回调
    private Map<String, TimeCallback> listeners = new HashMap<>();

    public ArrayList<String> getCancelledKeys() {
        return cancelledKeys;
    }
    public CountdownDispatcher(long millisInFuture) {
        super(millisInFuture, tickInterval);
    }

    public Map<String, TimeCallback> getListeners() {
        return listeners;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        //删除要删掉的回调
        synchronized (cancelledKeys) {
            for (int i = 0; i < cancelledKeys.size(); i++) {
                // Removing a key that is not in the map does nothing, so queuing the same key
                // twice is harmless.
                listeners.remove(cancelledKeys.get(i));
            }
            cancelledKeys.clear();
        }

        //更新时间
        synchronized (listeners) {
            for (Map.Entry<String, TimeCallback> entry : listeners.entrySet()) {
                // Every listener gets the same remaining time. With millisInFuture 5000, that is
                // roughly 50 calls to each listener.
                entry.getValue().onResult(entry.getKey(), millisUntilFinished);
            }
        }
    }


    @Override
    public void onFinish() {
        cancel();
    }
}
