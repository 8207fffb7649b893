/*
 * Fills list rows from the detail item models in the items list, which subclasses populate.
 * getView inflates each row from its model's own layout, keeps the title, subtitle and icon views
 * in a holder stored as the row's tag, and registers the adapter as the row's click listener. On a
 * click, the holder is read back from the tag and its item is passed to the subclass's
 * onItemClicked.
 */
package com.applovin.impl.mediation.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.applovin.impl.mediation.DetailListItemViewModel;
import com.applovin.impl.mediation.DetailListItemViewModel.ItemType;
import com.applovin.impl.mediation.ItemViewHolder;
import com.appodeal.ads.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Base list adapter for clickable item rows.
 */
public abstract class BaseItemAdapter extends BaseAdapter implements View.OnClickListener {
  protected final Context context;
  private final LayoutInflater layoutInflater;
  protected final List<DetailListItemViewModel> items = new ArrayList<DetailListItemViewModel>();

  @Override
  public int getCount() {
    return items.size();
  }

  @Override
  public Object getItem(int position) {
    return items.get(position);
  }

  @Override
  public long getItemId(int position) {
    // The position doubles as the row id, so ids are not stable when items move.
    return position;
  }

  @Override
  public int getViewTypeCount() {
    // Each model's getType must be below this count for the list to recycle rows of each type
    // separately.
    return ItemType.COUNT.getValue();
  }

  @Override
  public int getItemViewType(int position) {
    return items.get(position).getType();
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    DetailListItemViewModel item = items.get(position);
    ItemViewHolder holder;
    // Rows are inflated only when there is no recycled view; a recycled row comes from the same
    // view type, so its tag already holds a matching holder.
    if (convertView == null) {
      convertView = layoutInflater.inflate(item.getLayoutResourceId(), parent, false);
      holder = new ItemViewHolder();
      holder.titleView = (TextView) convertView.findViewById(android.R.id.text1);
      holder.subtitleView = (TextView) convertView.findViewById(android.R.id.text2);
      holder.iconView = (ImageView) convertView.findViewById(R.id.imageView);
      convertView.setTag(holder);
      // The listener is attached once at inflation; onClick finds the item through the tag rather
      // than a position.
      convertView.setOnClickListener(this);
    } else {
      holder = (ItemViewHolder) convertView.getTag();
    }
    holder.bind(item);
    convertView.setEnabled(item.isEnabled());
    return convertView;
  }

  @Override
  public boolean areAllItemsEnabled() {
    // Returning false makes the list ask isEnabled for each position, so disabled models give rows
    // that can't be selected.
    return false;
  }

  @Override
  public boolean isEnabled(int position) {
    return items.get(position).isEnabled();
  }

  @Override
  public void onClick(View v) {
    ItemViewHolder holder = (ItemViewHolder) v.getTag();
    onItemClicked(holder.getItem());
  }

  protected abstract void onItemClicked(DetailListItemViewModel detailListItemViewModel);

  protected BaseItemAdapter(Context context) {
    this.context = context;
    // The inflater is fetched from the context once and reused for every row.
    layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
  }
}
