/*
 * Forwards each timer tick's hour, minute and second strings into one row holder's TextViews; the
 * millisecond string and time2 are ignored.
 */
package com.ralvatro.duobao.adapter;

import com.ralvatro.duobao.widget.CountDownListener;

class CountDownAdapterListener implements CountDownListener {
    final CountDownAdapter outerAdapter;

    final CountDownViewHolder holder;

    CountDownAdapterListener(CountDownAdapter adapter, CountDownViewHolder holder2) {
        outerAdapter = adapter;
        holder = holder2;
    }

    /**
     * Finishing changes nothing, so the last ticked values stay on screen.
     */
    @Override
    public void onFinish() {

    }

    @Override
    public void onTick(String hourstStr, String minutesStr, String secondsStr, String millistStr, long time2) {
        holder.hoursView.setText(hourstStr);
        holder.minutesView.setText(minutesStr);
        holder.secondsView.setText(secondsStr);

    }
}
