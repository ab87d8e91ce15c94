/*
 * Gives CropImageActivity a BasePresenter built on its context, keeping the activity in
 * cropActivity; dismissLoading adds nothing to the inherited behaviour.
 */
package com.ralvatro.duobao.activity;

import android.content.Context;

import com.ralvatro.duobao.mvp.BasePresenter;

class CropImagePresenter extends BasePresenter {

  final CropImageActivity cropActivity;

  CropImagePresenter(CropImageActivity cropActivity, Context context) {
    super(context);
    this.cropActivity = cropActivity;
  }

  @Override
  public void dismissLoading() {
    super.dismissLoading();
  }
}
