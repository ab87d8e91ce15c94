package com.ralvatro.duobao.widget.ptr;

import android.content.Context;
import android.util.AttributeSet;

import in.srain.cube.views.GridViewWithHeaderAndFooter;

/**
 * A GridView that takes header and footer views (cube-sdk's GridViewWithHeaderAndFooter), so it
 * can sit in a PtrLoadMoreGridView.
 */
public class GridViewWithHFterView extends GridViewWithHeaderAndFooter {

    public GridViewWithHFterView(Context context) {
        super(context);
    }

    public GridViewWithHFterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GridViewWithHFterView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
