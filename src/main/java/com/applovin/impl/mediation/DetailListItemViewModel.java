package com.applovin.impl.mediation;

import android.text.SpannedString;

import com.appodeal.ads.R;

/**
 * A row of the debugger's detail list: its type, text and detail text, and their colours.
 */
public abstract class DetailListItemViewModel {
    protected SpannedString text;
    protected SpannedString detailText;
    private final ItemType type;

    protected DetailListItemViewModel(ItemType type) {
        this.type = type;
    }

    /**
     * The type is the enum ordinal, so reordering ItemType changes the numbers a list sees: DETAIL
     * is 0 and COUNT is 1.
     */
    public int getType() {
        return type.getValue();
    }

    /**
     * Every row uses this one layout unless a subclass overrides it.
     */
    public int getLayoutResourceId() {
        return R.layout.mediation_debugger_list_item_detail;
    }

    public abstract boolean isEnabled();

    public abstract int getTextColor();

    public abstract int getDetailTextColor();

    /**
     * Row types; COUNT is not a type but the number of them.
     */
    public enum ItemType {
        DETAIL,
        COUNT;

        public int getValue() {
            return ordinal();
        }
    }
}
