package com.ralvatro.duobao.interfaces;

/**
 * Receives the chosen region when the address popup is submitted.
 */
public interface SubmitCallback {
  void onSubmit(String province, String city, String district, String zipcode);
}
