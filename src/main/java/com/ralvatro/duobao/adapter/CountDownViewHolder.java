/*
 * Caches the child views of one countdown row so they are looked up once per inflated view, and
 * keeps that row's running timer.
 */
package com.ralvatro.duobao.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.ralvatro.duobao.widget.FormattedCountDownTimer;

class CountDownViewHolder {
  TextView title;
  
  ImageView image;
  
  TextView label;
  
  TextView hoursView;
  
  TextView minutesView;
  
  TextView secondsView;
  
  RoundCornerProgressBar progressBar;
  
  TextView remarkView;
  
  TextView priceView;
  
  TextView actionButton;

  /**
   * Kept so that a rebind can cancel the previous timer before starting a new one.
   */
  FormattedCountDownTimer timer;
  
  final CountDownAdapter adapter;
  
  CountDownViewHolder(CountDownAdapter adapter) {
    this.adapter = adapter;
  }
}
