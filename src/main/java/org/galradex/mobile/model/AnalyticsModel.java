/*
 * Holds a Segment analytics context and a property set together as one mutable pair.
 */
package org.galradex.mobile.model;

import com.segment.analytics.AnalyticsContext;
import com.segment.analytics.Properties;

public class AnalyticsModel {

    public AnalyticsContext analyticsContext;
    public Properties analyticsProperties;

}
