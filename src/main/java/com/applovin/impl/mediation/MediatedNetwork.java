package com.applovin.impl.mediation;

import java.util.List;

/**
 * A mediated network as the debugger shows it: its name and one list row per detail.
 */
public class MediatedNetwork
{
    private final String name;
    private final List<DetailListItemViewModel> details;

    public MediatedNetwork(final String name, final List<DetailListItemViewModel> details)
    {
        this.name = name;
        this.details = details;
    }

    public String getName()
    {
        return name;
    }

    /**
     * Returns the same list the constructor was given, so changes to that list show here.
     */
    public List<DetailListItemViewModel> getDetails()
    {
        return details;
    }
}
