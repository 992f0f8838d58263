package com.ibm.bpm.rest.impl.ilogdiagram.bpd;

import com.alvilin.client.delegate.ClientServicesDelegate;
import com.alvilin.client.delegate.ClientServicesDelegateFactory;
import com.alvilin.client.delegate.common.TWTreeElement;
import com.alvilin.client.persistence.common.DependencyPath;
import com.alvilin.client.persistence.common.POType;
import com.alvilin.client.persistence.common.Reference;
import com.alvilin.client.persistence.common.ResolvedID;
import com.alvilin.client.persistence.common.versioning.VersioningContext;
import com.alvilin.data.metric.MultipleMetricSettings;

import java.util.ArrayList;
import java.util.List;

/**
 * Finds the library items of the metrics (KPIs) that a BPD's metric settings name.
 */
public class MetricSettingsHelper
{
    /**
     * The tree elements of the metrics, each resolved in vc, reached through path; metrics that do not resolve are
     * left out, and no settings give none.
     */
    @SuppressWarnings("unchecked")
    public static TWTreeElement<POType.Metric>[] getElements(DependencyPath path, MultipleMetricSettings settings,
            VersioningContext vc)
    {
        List<TWTreeElement<POType.Metric>> elements = new ArrayList<TWTreeElement<POType.Metric>>();
        ClientServicesDelegate delegate = ClientServicesDelegateFactory.getInstance().newInstance();
        if (settings != null)
        {
            for (Reference<POType.Metric> ref : settings.getMetrics())
            {
                ResolvedID<POType.Metric> resolvedId = Reference.resolveQuietly(vc, ref);
                TWTreeElement<POType.Metric> element = resolvedId == null ? null
                        : delegate.getTWTreeElement(resolvedId.getVersioningContext(), resolvedId.getId());
                if (element != null)
                {
                    elements.add(element);
                }
            }
        }
        return elements.toArray(new TWTreeElement[elements.size()]);
    }
}
