package com.ralvatro.duobao.interfaces;

/**
 * Receives the chosen address fields when an address form is submitted.
 */
public interface SubmitCallback {
  void onSubmit(String address, String address_id, String address_receiver, String name);
}
