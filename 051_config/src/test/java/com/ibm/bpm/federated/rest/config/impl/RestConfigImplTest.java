package com.ibm.bpm.federated.rest.config.impl;

import static org.junit.Assert.*;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class RestConfigImplTest {

  private static RestConfigImpl activate(Map<String, Object> props) throws Exception {
    RestConfigImpl config = new RestConfigImpl();
    Method activate = RestConfigImpl.class.getDeclaredMethod("activate", Map.class);
    activate.setAccessible(true);
    activate.invoke(config, props);
    return config;
  }

  @Test
  public void settingsAreReadWithTheirDefaults() throws Exception {
    Map<String, Object> props = new HashMap<String, Object>();
    props.put("userGroupCheckInterval", 5000L);
    props.put("userGroupPercentPrefetch", 50);
    props.put("systemStatusPercentPrefetch", 101);
    props.put("savedSearchDefaultFields", "NAME  STATUS PRIORITY");
    props.put("savedSearchReservedNames", "meta , all,mine");
    RestConfigImpl config = activate(props);
    assertEquals(Long.valueOf(5000L), config.getCacheRefreshTime());
    assertEquals(Integer.valueOf(50), config.getPercentPrefetchRefresh());
    assertEquals(Integer.valueOf(75), config.getSystemPercentPrefetchRefresh());
    assertEquals(Arrays.asList("NAME", "STATUS", "PRIORITY"), config.getSavedSearchDefaultFields());
    assertEquals(Arrays.asList("meta", "all", "mine"), config.getSavedSearchReservedNames());

    config = activate(new HashMap<String, Object>());
    assertEquals(Integer.valueOf(75), config.getPercentPrefetchRefresh());
    assertTrue(config.getSavedSearchDefaultFields().isEmpty());
    assertEquals(Arrays.asList("meta"), config.getSavedSearchReservedNames());
    assertNull(config.getCacheRefreshTime());
  }
}
