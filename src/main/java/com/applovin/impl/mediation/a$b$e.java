package com.applovin.impl.mediation;

import java.util.List;

/**
 * A mediated network as the debugger shows it: its name and one list row per detail.
 */
public class a$b$e
{
    private final String a;
    private final List<DetailListItemViewModel> b;

    public a$b$e(final String name, final List<DetailListItemViewModel> details)
    {
        this.a = name;
        this.b = details;
    }

    public String e()
    {
        return a;
    }

    public List<DetailListItemViewModel> f()
    {
        return b;
    }
}
