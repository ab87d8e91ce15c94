/*
 * Serializable holder for a recharge status reply that carries one account String, both public and
 * through accessors.
 */
package com.ralvatro.duobao.mvp.modle.vo;

import java.io.Serializable;

public class RechargeStatusVO implements Serializable {
    public String account;

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }
}
