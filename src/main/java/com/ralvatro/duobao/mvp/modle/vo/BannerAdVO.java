/*
 * Bean for one banner ad, holding its title, content, image address and the type and sourceValue
 * pair that together decide what a tap opens. Every field is a String with a plain getter and
 * setter. So type is compared as text, for example "0", never as a number.
 */
package com.ralvatro.duobao.mvp.modle.vo;

/**
 * 广告位：type "0" 打开网页，"1" 打开商品（sourceValue 为网址或商品 id）
 */
public class BannerAdVO {
    private String title;
    private String content;
    private String imageUrl;
    private String type;
    private String sourceValue;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSourceValue() {
        return sourceValue;
    }

    public void setSourceValue(String sourceValue) {
        this.sourceValue = sourceValue;
    }
}
