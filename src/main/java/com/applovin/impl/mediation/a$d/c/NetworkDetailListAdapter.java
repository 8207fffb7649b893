package com.applovin.impl.mediation.a$d.c;

import android.content.Context;

import com.applovin.impl.mediation.DetailListItemViewModel;
import com.applovin.impl.mediation.MediatedNetwork;
import com.applovin.impl.mediation.adapter.BaseItemAdapter;

/**
 * Lists a network's detail rows; row clicks go to the listener set with setListener.
 */
public class NetworkDetailListAdapter extends BaseItemAdapter
{
    private ItemClickListener listener;

    /**
     * The network's rows are added once, here; later changes to its list are not picked up by this
     * adapter.
     */
    public NetworkDetailListAdapter(final MediatedNetwork network, final Context context)
    {
        super(context);
        items.addAll(network.getDetails());
    }

    public void setListener(final ItemClickListener listener)
    {
        this.listener = listener;
    }

    @Override
    protected void onItemClicked(final DetailListItemViewModel item)
    {
        listener.onItemClicked(item);
    }

    /**
     * Hears row clicks; ignores them unless onItemClicked(item) is overridden.
     */
    public abstract static class ItemClickListener
    {
        public void onItemClicked(final DetailListItemViewModel item)
        {
        }
    }
}
