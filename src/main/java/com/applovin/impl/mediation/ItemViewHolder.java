/*
 * Copies a detail row's text, detail text and their colours into the title and subtitle views, and
 * keeps the row for getItem.
 */
package com.applovin.impl.mediation;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds a list row's views and the item last bound to them.
 */
public class ItemViewHolder {
    public TextView titleView;
    public TextView subtitleView;
    public ImageView iconView;
    private DetailListItemViewModel item;

    /**
     * The three view fields must be assigned before binding; the icon view is never touched here.
     */
    public void bind(DetailListItemViewModel item) {
        this.item = item;
        titleView.setText(item.text);
        titleView.setTextColor(item.getTextColor());
        subtitleView.setText(item.detailText);
        subtitleView.setTextColor(item.getDetailTextColor());
    }

    public DetailListItemViewModel getItem() {
        return item;
    }
}
