package com.ibm.bpm.federated.launchlist.config.impl;

import static org.junit.Assert.*;

import com.ibm.bpm.federated.launchlist.property.MappablePropertyMap;
import com.ibm.bpm.federated.launchlist.property.impl.PropertyMapComponent;
import com.ibm.json.java.JSONObject;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class LaunchableEntityConfigurationComponentTest {

  private static void call(Object component, String name, Class<?> type, Object arg) throws Exception {
    Method method = component.getClass().getDeclaredMethod(name, type);
    method.setAccessible(true);
    method.invoke(component, arg);
  }

  private static JSONObject entity(String systemType, String typeKey, String type, String app) {
    JSONObject entity = new JSONObject();
    entity.put("systemType", systemType);
    entity.put(typeKey, type);
    entity.put("processAppName", app);
    entity.put("containerName", app);
    return entity;
  }

  @Test
  public void entitiesScoreTheWeightsOfTheMatchingProperties() throws Exception {
    PropertyMapComponent wleNames = new PropertyMapComponent();
    Map<String, Object> names = new HashMap<String, Object>();
    names.put("systemType", "WLE");
    names.put("containerName", "processAppName");
    names.put("entityType", "launchableEntityType");
    call(wleNames, "activate", Map.class, names);

    LaunchableEntityConfigurationComponent hr = new LaunchableEntityConfigurationComponent();
    Map<String, Object> config = new HashMap<String, Object>();
    config.put("config.id", "hr");
    config.put("systemType", "WLE");
    config.put("entityType", "process");
    config.put("containerName", "HR");
    call(hr, "activate", Map.class, config);
    call(hr, "bindPropertyMap", MappablePropertyMap.class, wleNames);

    assertEquals(1 + 2 + 16, hr.scoreMatch(entity("WLE", "launchableEntityType", "PROCESS", "hr")));
    assertEquals(0, hr.scoreMatch(entity("WLE", "launchableEntityType", "SERVICE", "HR")));
    // another system type is read through the default names
    assertEquals(0, hr.scoreMatch(entity("WPS", "entityType", "process", "HR")));
    config.put("systemType", "WPS");
    call(hr, "modified", Map.class, config);
    assertEquals(19, hr.scoreMatch(entity("WPS", "entityType", "process", "HR")));
    assertFalse(hr.isDefault());
  }
}
