package com.ralvatro.duobao.mvp.modle.vo;

/**
 * The "response" object of a reply: status ("000000" on success) and the typed result.
 */
public class DataBean<T> {
    private String status;
    private T result;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public T getResult() {
        return result;
    }

    public void setResult(T result) {
        this.result = result;
    }
}
