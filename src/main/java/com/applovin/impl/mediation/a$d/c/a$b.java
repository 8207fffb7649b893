package com.applovin.impl.mediation.a$d.c;

import android.text.SpannedString;

import com.applovin.impl.mediation.DetailListItemViewModel;

public class a$b
        extends DetailListItemViewModel
{
    final String d_4;
    final int e_4;
    final int f;
    final boolean g;

    private a$b(final b builder)
    {
        // The row type chosen in the builder goes to the superclass; it is DETAIL unless the
        // builder set another.
        super(builder.d_4);
        text = builder.a_5;
        detailText = builder.b_3;
        this.d_4 = builder.c;
        this.e_4 = builder.e;
        this.f = builder.f;
        this.g = builder.g;
    }

    @Override
    public boolean isEnabled() {
        return g;
    }

    @Override
    public int getTextColor()
    {
        return e_4;
    }

    @Override
    public int getDetailTextColor()
    {
        return f;
    }

    public String h()
    {
        return d_4;
    }

    @Override
    public String toString()
    {
        return "NetworkDetailListItemViewModel{"
                + "text=" + text + ", detailText=" + detailText
                + "}";
    }

    /**
     * Each setter returns the builder, so calls can be chained before a() builds the item.
     */
    public static class b
    {
        SpannedString a_5;
        SpannedString b_3;
        String c;
        int e;
        int f;
        /**
         * Defaults: DETAIL type, disabled, colors 0, texts and id null until set.
         */
        DetailListItemViewModel.ItemType d_4 = DetailListItemViewModel.ItemType.DETAIL;
        boolean g = false;

        /**
         * A plain string is wrapped with no spans; a later call to either detail setter replaces
         * the earlier value.
         */
        public b b(String detailText)
        {
            this.b_3 = new SpannedString(detailText);
            return this;
        }

        public b a(int textColor)
        {
            this.e = textColor;
            return this;
        }

        public b a(SpannedString detailText)
        {
            this.b_3 = detailText;
            return this;
        }

        public b a(DetailListItemViewModel.ItemType type)
        {
            this.d_4 = type;
            return this;
        }

        public b a(String text)
        {
            this.a_5 = new SpannedString(text);
            return this;
        }

        public b a(boolean enabled)
        {
            this.g = enabled;
            return this;
        }

        public a$b a()
        {
            return new a$b(this);
        }

        public b b(int detailTextColor)
        {
            this.f = detailTextColor;
            return this;
        }

        public b c(String id)
        {
            this.c = id;
            return this;
        }
    }
}
