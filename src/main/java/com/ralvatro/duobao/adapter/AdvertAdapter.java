/*
 * Supplies the rows shown by a JDAdverView: each StringPair's first string is rendered as HTML
 * into an inflated advert label, and each bound view gets a click listener whose handler does
 * nothing.
 */
package com.ralvatro.duobao.adapter;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ralvatro.duobao.R;
import com.ralvatro.duobao.widget.JDAdverView;
import com.ralvatro.duobao.widget.StringPair;

import java.util.List;

public class AdvertAdapter {
  private List<StringPair> items;

  /**
   * A null or empty list is rejected with a RuntimeException, so a constructed adapter always
   * holds at least one item.
   */
  public AdvertAdapter(List<StringPair> items) {
    this.items = items;
    if (this.items == null || this.items.isEmpty()) throw new RuntimeException("nothing to show");
  }

  public int getCount() {
    return items == null ? 0 : items.size();
  }

  public StringPair getItem(int position) {
    return items.get(position);
  }

  public View createView(JDAdverView parent) {
    return LayoutInflater.from(parent.getContext()).inflate(R.layout.item_advert_label, null);
  }

  /**
   * Only item.first is read, and each bind replaces the view's previous click listener.
   */
  public void bindView(View v, StringPair item) {
    TextView title = (TextView) v.findViewById(R.id.tv_advert);
    title.setText(Html.fromHtml(item.first));
    v.setOnClickListener(new ConsumeClickListener(this));
  }

  private static final class ConsumeClickListener implements View.OnClickListener {
    final AdvertAdapter adapter;

    ConsumeClickListener(AdvertAdapter advertadapter) {
      adapter = advertadapter;
    }

    @Override
    public void onClick(View view) {
    }
  }
}
