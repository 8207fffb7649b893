package com.applovin.impl.mediation.a$d.c;

import android.content.Context;

import com.applovin.impl.mediation.DetailListItemViewModel;
import com.applovin.impl.mediation.a$b$e;
import com.applovin.impl.mediation.adapter.BaseItemAdapter;

/**
 * Lists a network's detail rows; row clicks go to the listener set with a(b.a).
 */
public class b extends BaseItemAdapter
{
    private a listener;

    public b(final a$b$e network, final Context context)
    {
        super(context);
        items.addAll(network.f());
    }

    public void a(final a listener)
    {
        this.listener = listener;
    }

    @Override
    protected void onItemClicked(final DetailListItemViewModel item)
    {
        listener.a(item);
    }

    /**
     * Hears row clicks; ignores them unless a(item) is overridden.
     */
    public abstract static class a
    {
        public void a(final DetailListItemViewModel item)
        {
        }
    }
}
