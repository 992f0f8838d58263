package com.ibm.bpm.federated.launchlist.policy.impl;

import static org.junit.Assert.*;

import com.ibm.json.java.JSONArray;
import com.ibm.json.java.JSONObject;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class FederationPolicyComponentTest {

  private static JSONObject item(String id, Integer priority, String created) {
    JSONObject item = new JSONObject();
    item.put("itemID", id);
    item.put("launchListPriority", priority);
    item.put("created", created);
    return item;
  }

  @Test
  public void eachGroupKeepsItsBestItems() throws Exception {
    FederationPolicyComponent policy = new FederationPolicyComponent();
    Map<String, Object> config = new HashMap<String, Object>();
    config.put("systemType", "WLE");
    config.put("groupBy", new String[] { "itemID" });
    config.put("orderByDescending", new String[] { "created" });
    config.put("limit", 1);
    Method activate = FederationPolicyComponent.class.getDeclaredMethod("activate", Map.class);
    activate.setAccessible(true);
    activate.invoke(policy, config);

    JSONArray items = new JSONArray();
    items.add(item("1", 2, "2017"));
    items.add(item("1", 1, "2014"));
    items.add(item("1", 1, "2016"));
    items.add(item("2", null, "2015"));
    JSONArray kept = policy.apply(items);
    assertEquals(2, kept.size());
    assertTrue(kept.contains(items.get(3)));
    assertTrue(kept.contains(item("1", 1, "2016")));

    config.put("limit", 5);
    activate.invoke(policy, config);
    assertEquals(3, policy.apply(items).size());
  }
}
