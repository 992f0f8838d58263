/*
 * Reduces a list of launchable entities to the ones a federation policy selects. apply splits the
 * entities into groups by the values of the configured groupBy fields. It can sort each group with
 * the descending comparator, then buckets the group by launchListPriority and keeps only the
 * bucket with the smallest priority number. From that bucket it takes the first entries up to the
 * limit, or one entry chosen at random when no positive limit is set. modified sets the
 * configuration fields and rebuilds the comparator that apply reads.
 */
package com.ibm.bpm.federated.launchlist.policy.impl;

import com.ibm.bpm.federated.launchlist.policy.FederationPolicy;
import com.ibm.json.java.JSONArray;
import com.ibm.json.java.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.atomic.AtomicReference;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 *
 * Implementors of this class are responsible for applying federation policy rules to availaible launchable entities.
 */
public class FederationPolicyComponent implements FederationPolicy {
    private static final String CLASS_NAME = FederationPolicyComponent.class.getName();
    private static final Logger logger = Logger.getLogger(CLASS_NAME);

    private static final String ATTRIBUTE_SYSTEM_TYPE = "systemType";
    private static final String ATTRIBUTE_GROUP_BY = "groupBy";
    private static final String ATTRIBUTE_ORDER_BY_DESCENDING = "orderByDescending";
    private static final String ATTRIBUTE_LIMIT = "limit";

    private String id;
    private String systemType;
    private Integer limit;
    private List<String> groupBy;
    private List<String> orderByDescending;
    /**
     * The comparator is replaced as a whole by modified, so apply always gets one built from a
     * single orderByDescending list.
     */
    private AtomicReference<LaunchableEntityComparator> comparator = new AtomicReference<LaunchableEntityComparator>();
    private Random random = new Random();

    /**
     * Reads limit as an Integer and groupBy and orderByDescending as String arrays. When either
     * list key is absent, it uses an empty list.
     */
    private void modified(Map<String, Object> map) {
        this.id = (String) map.get("id");
        this.systemType = (String) map.get(ATTRIBUTE_SYSTEM_TYPE);
        this.limit = (Integer) map.get(ATTRIBUTE_LIMIT);

        if (map.containsKey(ATTRIBUTE_GROUP_BY)) {
            this.groupBy = Arrays.asList((String[]) map.get(ATTRIBUTE_GROUP_BY));
        } else {
            this.groupBy = Collections.emptyList();
        }

        if (map.containsKey(ATTRIBUTE_ORDER_BY_DESCENDING)) {
            this.orderByDescending = Arrays.asList((String[]) map.get(ATTRIBUTE_ORDER_BY_DESCENDING));
        } else {
            this.orderByDescending = Collections.emptyList();
        }

        // Rebuilt on every configuration change so that sorting follows the current
        // orderByDescending list.
        this.comparator.set(new LaunchableEntityComparator(this.orderByDescending));
    }

    private void activate(Map<String, Object> map) {
        modified(map);
    }

    private void deactivate(Map<String, Object> map) {
    }

    public JSONArray apply(JSONArray entities) {
        if (logger.isLoggable(Level.FINER)) {
            logger.entering(CLASS_NAME, "apply", entities);
        }

        if (logger.isLoggable(Level.FINER)) {
            logger.logp(Level.FINER, CLASS_NAME, "apply", "Launchable entity count: {0}", entities.size());
        }

        JSONArray rv = new JSONArray();

        // Group entities by group by fields
        Map<List<Object>, JSONArray> groupedEntities = groupBy(this.groupBy, entities);
        // With no groupBy fields every key is the empty list, so all entities form one group. An
        // empty input gives no groups and an empty result.
        for (Map.Entry<List<Object>, JSONArray> group : groupedEntities.entrySet()) {
            if (logger.isLoggable(Level.FINER)) {
                logger.logp(Level.FINER, CLASS_NAME, "apply",
                        "Applying federation policy ''{0}'' to launchable entity group containing {1} entities: {2}", new Object[] {
                                this.id, group.getValue().size(), group.getKey()
                        });
            }

            // Sort entities by order by descending fields
            JSONArray processedEntities = group.getValue();
            // Sorts the group array in place; the arrays are created by groupBy, so the caller's
            // array keeps its order.
            if (this.orderByDescending.size() > 0) {
                Collections.sort(processedEntities, this.comparator.get());
            }

            // Group by priority
            Map<Integer, JSONArray> prioritizedEntities = FederationPolicyComponent.groupByPriority(processedEntities);

            // Get highest priority entities
            JSONArray highestPriorityEntities = prioritizedEntities.get(Collections.min(prioritizedEntities.keySet()));
            // A smaller launchListPriority number ranks higher. With a limit of 2 and five
            // entities in the top bucket, the first two are kept. With no limit, or a limit of 0
            // or less, one entity is picked at random.
            if ((this.limit != null) && (this.limit.intValue() > 0)) {
                // Add all the entities up to the limit
                int amount = this.limit.intValue() < highestPriorityEntities.size() ? this.limit.intValue() : highestPriorityEntities
                        .size();
                // Buckets are filled in iteration order, so this prefix keeps the order set by the
                // sort.
                rv.addAll(highestPriorityEntities.subList(0, amount));
            } else {
                // Pick a winner from the top priority entities
                int index = this.random.nextInt(highestPriorityEntities.size());

                // Select winning entity
                JSONObject winner = (JSONObject) highestPriorityEntities.get(index);

                // Add winner to federated entity list
                rv.add(winner);
            }
        }

        if (logger.isLoggable(Level.FINER)) {
            logger.logp(Level.FINER, CLASS_NAME, "apply", "Federated launchable entity count: {0}", rv.size());
        }

        logger.exiting(CLASS_NAME, "apply", rv);

        return rv;
    }

    @Override
    public String getSystemType() {
        return this.systemType;
    }

    /**
     * The grouping key is the list of field values in groupBy order. A missing field contributes
     * null, so entities lacking that field share a group.
     */
    private static Map<List<Object>, JSONArray> groupBy(List<String> groupByFields, JSONArray rawEntities) {
        // Group entities by the values of the grouping fields
        Map<List<Object>, JSONArray> rv = new HashMap<List<Object>, JSONArray>();
        for (Iterator i = rawEntities.iterator(); i.hasNext();) {
            JSONObject val = (JSONObject) i.next();

            // Build grouping key
            List<Object> key = new ArrayList<Object>();
            for (String field : groupByFields) {
                key.add(val.get(field));
            }

            // Get grouped entities
            JSONArray candidates = rv.get(key);
            if (candidates == null) {
                candidates = new JSONArray();
                rv.put(key, candidates);
            }

            // Add candidate
            candidates.add(val);
        }

        return rv;
    }

    /**
     * Buckets entities by their launchListPriority, which must be an Integer when present.
     */
    private static Map<Integer, JSONArray> groupByPriority(JSONArray rawEntities) {
        if (logger.isLoggable(Level.FINER)) {
            logger.entering(CLASS_NAME, "groupByPriority", rawEntities);
        }

        // Group entities by launch list priority
        Map<Integer, JSONArray> rv = new HashMap<Integer, JSONArray>();
        for (Iterator i = rawEntities.iterator(); i.hasNext();) {
            JSONObject entity = (JSONObject) i.next();

            Integer launchListPriority = (Integer) entity.get("launchListPriority");
            // Entities without a priority go into bucket 1000, so any entity with a smaller
            // explicit priority outranks them.
            if (launchListPriority == null) {
                launchListPriority = 1000;
            }

            // Get prioritized entities
            JSONArray candidates = rv.get(launchListPriority);
            if (candidates == null) {
                candidates = new JSONArray();
                rv.put(launchListPriority, candidates);
            }

            // Add candidate
            candidates.add(entity);
        }

        if (logger.isLoggable(Level.FINER)) {
            logger.exiting(CLASS_NAME, "groupByPriority", rv);
        }

        return rv;
    }
}
