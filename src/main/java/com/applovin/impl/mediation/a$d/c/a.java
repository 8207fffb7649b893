/*
 * Shows one mediated network's details in a list: onCreate inflates the layout and finds the list
 * view, then setNetwork titles the screen with the network's name and fills the list through a
 * detail adapter.
 */
package com.applovin.impl.mediation.a$d.c;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;

import com.applovin.impl.mediation.MediatedNetwork;
import com.appodeal.ads.R;

public class a extends Activity
{
    private ListView listView;

    @Override
    protected void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mediation_debugger_detail_activity);
        listView = (ListView) findViewById(R.id.listView);
    }

    /**
     * Must run after onCreate, since listView is only assigned there; an earlier call reaches
     * setAdapter on a null field.
     */
    public void setNetwork(final MediatedNetwork network)
    {
        setTitle(network.getName());
        final NetworkDetailListAdapter adapter = new NetworkDetailListAdapter(network, this);
        adapter.setListener(new NetworkDetailListAdapter.ItemClickListener()
        {
        });
        listView.setAdapter(adapter);
    }
}
