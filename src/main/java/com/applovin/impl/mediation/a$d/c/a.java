package com.applovin.impl.mediation.a$d.c;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;

import com.applovin.impl.mediation.a$b$e;
import com.appodeal.ads.R;

/**
 * Shows the detail list for one network; setNetwork must run after onCreate, since it uses the
 * list view found there.
 */
public class a extends Activity
{
    private ListView a;

    @Override
    protected void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mediation_debugger_detail_activity);
        a = (ListView) findViewById(R.id.listView);
    }

    public void setNetwork(final a$b$e network)
    {
        setTitle(network.e());
        // The adapter gets this activity as its context and is attached to the list last.
        final b adapter = new b(network, this);
        adapter.a(new b.a()
        {
        });
        a.setAdapter(adapter);
    }
}
