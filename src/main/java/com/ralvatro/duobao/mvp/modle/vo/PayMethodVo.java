/*
 * Describes one payment option for display, with an int logo, a name, whether it can be used and,
 * if it can't, why, as a plain holder with no parcelling.
 */
package com.ralvatro.duobao.mvp.modle.vo;

public class PayMethodVo {

    /*icon logo*/
    private int logo;
    /*支付方式的名字*/
    private String payName;
    /*不能使用的原因*/
    private String reasonNoPay;
    /*是否可以用*/
    private boolean isUse = true;

    public int getLogo() {
        return logo;
    }

    public void setLogo(int logo) {
        this.logo = logo;
    }

    public String getPayName() {
        return payName;
    }

    public void setPayName(String payName) {
        this.payName = payName;
    }

    public String getReasonNoPay() {
        return reasonNoPay;
    }

    public void setReasonNoPay(String reasonNoPay) {
        this.reasonNoPay = reasonNoPay;
    }

    public boolean isUse() {
        return isUse;
    }

    /**
     * isUse starts true, so an option stays usable until setUse(false) is called, and reasonNoPay
     * is neither cleared nor checked here.
     */
    public void setUse(boolean use) {
        isUse = use;
    }
}
