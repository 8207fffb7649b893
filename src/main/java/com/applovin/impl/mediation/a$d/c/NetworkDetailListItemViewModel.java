/*
 * A detail-list row made through its Builder. The builder collects the text, detail text, id,
 * colours, type and enabled flag, and build() passes itself to the private constructor, which
 * copies each value into the item. The item then answers the base class's colour and enabled
 * queries from those copies.
 */
package com.applovin.impl.mediation.a$d.c;

import android.text.SpannedString;

import com.applovin.impl.mediation.DetailListItemViewModel;

public class NetworkDetailListItemViewModel
        extends DetailListItemViewModel
{
    final String id;
    final int textColor;
    final int detailTextColor;
    final boolean enabled;

    /**
     * Being private, items come only from Builder.build(); text and detailText are the inherited
     * fields that ItemViewHolder.bind reads.
     */
    private NetworkDetailListItemViewModel(final Builder builder)
    {
        super(builder.type);
        text = builder.text;
        detailText = builder.detailText;
        this.id = builder.id;
        this.textColor = builder.textColor;
        this.detailTextColor = builder.detailTextColor;
        this.enabled = builder.enabled;
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public int getTextColor()
    {
        return textColor;
    }

    @Override
    public int getDetailTextColor()
    {
        return detailTextColor;
    }

    public String getId()
    {
        return id;
    }

    @Override
    public String toString()
    {
        // Only the two texts are printed; the id, colours and enabled flag are left out.
        return "NetworkDetailListItemViewModel{"
                + "text=" + text + ", detailText=" + detailText
                + "}";
    }

    /**
     * Each setter returns the builder, so calls can be chained before build() builds the item.
     */
    public static class Builder
    {
        SpannedString text;
        SpannedString detailText;
        String id;
        int textColor;
        int detailTextColor;
        /**
         * Fields never set keep their defaults: type DETAIL, not enabled, both colours 0, and null
         * texts and id.
         */
        DetailListItemViewModel.ItemType type = DetailListItemViewModel.ItemType.DETAIL;
        boolean enabled = false;

        /**
         * This String overload wraps the text in a new SpannedString; the SpannedString overload
         * below stores its argument as given.
         */
        public Builder setDetailText(String detailText)
        {
            this.detailText = new SpannedString(detailText);
            return this;
        }

        public Builder setTextColor(int textColor)
        {
            this.textColor = textColor;
            return this;
        }

        public Builder setDetailText(SpannedString detailText)
        {
            this.detailText = detailText;
            return this;
        }

        public Builder setType(DetailListItemViewModel.ItemType type)
        {
            this.type = type;
            return this;
        }

        public Builder setText(String text)
        {
            this.text = new SpannedString(text);
            return this;
        }

        public Builder setEnabled(boolean enabled)
        {
            this.enabled = enabled;
            return this;
        }

        public NetworkDetailListItemViewModel build()
        {
            // Each call makes a new item from the builder's current values, so one builder can
            // build several rows.
            return new NetworkDetailListItemViewModel(this);
        }

        public Builder setDetailTextColor(int detailTextColor)
        {
            this.detailTextColor = detailTextColor;
            return this;
        }

        public Builder setId(String id)
        {
            this.id = id;
            return this;
        }
    }
}
