/*
 * Declares string constants that serve as fixed identifiers for at-risk field, sort and filter
 * entries, for at-risk, overdue, on-track, daily-load and all aggregations, and for sorting and
 * localization.
 */
package com.ibm.bpm.elasticsearch.spi;

public interface ScriptsNames {

    String COPYRIGHT = "Copyright Example Vendor 2014.";

    String IS_AT_RISK_FIELD = "isatrisk_field";
    String IS_AT_RISK_SORT = "isatrisk_sort";
    String IS_AT_RISK_FILTER = "isatrisk_filter";

    String AT_RISK_AGG = "atrisk_agg";
    String OVER_DUE_AGG = "overdue_agg";
    String ON_TRACK_AGG = "ontrack_agg";
    String DAILY_LOAD_AGG = "dailyload_agg";

    String ALL_AGG = "all_agg";

    String MULTIPLE_BD = "multi_field_sort";
    String LOCALIZABLE_FIELD = "localizable_field";
}
