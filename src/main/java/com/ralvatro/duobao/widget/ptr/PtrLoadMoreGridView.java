package com.ralvatro.duobao.widget.ptr;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import in.srain.cube.views.loadmore.LoadMoreDefaultFooterView;
import in.srain.cube.views.loadmore.LoadMoreGridViewContainer;

/**
 * Load-more container around a GridViewWithHeaderAndFooter (its first child), from cube-sdk.
 * Adds loadMoreFinish(empty, hasMore, message), which shows message in the default footer once
 * there is no more to load.
 */
public class PtrLoadMoreGridView extends LoadMoreGridViewContainer {
    private LoadMoreDefaultFooterView footerView;

    public PtrLoadMoreGridView(Context context) {
        super(context);
    }

    public PtrLoadMoreGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Uses cube-sdk's default footer (as the superclass does), keeping it for its text. */
    @Override
    public void useDefaultHeader() {
        footerView = new LoadMoreDefaultFooterView(getContext());
        footerView.setVisibility(View.GONE);
        setLoadMoreView(footerView);
        setLoadMoreUIHandler(footerView);
    }

    public void loadMoreFinish(boolean emptyResult, boolean hasMore, String noMoreMessage) {
        loadMoreFinish(emptyResult, hasMore);
        if (!hasMore && footerView != null) {
            ((TextView) footerView.findViewById(in.srain.cube.R.id.cube_views_load_more_default_footer_text_view))
                    .setText(noMoreMessage);
        }
    }
}
