package com.ibm.bpm.federated.config.spi;

import static org.junit.Assert.*;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.junit.Test;

public class FieldTypeTest {

  @Test
  public void metadataTypesMapToFieldTypesAndTheirRules() {
    assertSame(FieldType.FIELDTYPE_BOOLEAN, FieldType.getFieldType("task.isassignedtouser.boolean"));
    assertSame(FieldType.FIELDTYPE_INTEGER, FieldType.getFieldType("task.priority.long"));
    assertSame(FieldType.FIELDTYPE_KEY, FieldType.getFieldType("task.tkiid.key"));
    assertSame(FieldType.FIELDTYPE_STRING, FieldType.getFieldType("task.other.xyz"));
    assertNull(FieldType.getFieldType(null));

    FieldType bool = FieldType.FIELDTYPE_BOOLEAN;
    assertTrue(bool.isValidOperation(Operator.EQUALS));
    assertFalse(bool.isValidOperation(Operator.LESS));
    assertTrue(bool.isValidValue(Operator.EQUALS, Boolean.TRUE));
    assertTrue(bool.isValidValue(Operator.EQUALS, "FALSE"));
    assertFalse(bool.isValidValue(Operator.EQUALS, "yes"));
    assertFalse(bool.isValidValue(Operator.EQUALS, null));

    assertSame(FieldType.FIELDTYPE_DECIMAL, FieldType.FIELDTYPE_INTEGER.evaluateType(FieldType.FIELDTYPE_DECIMAL));
    assertSame(FieldType.FIELDTYPE_STRING, FieldType.FIELDTYPE_INTEGER.evaluateType(FieldType.FIELDTYPE_BOOLEAN));
    assertSame(FieldType.FIELDTYPE_BOOLEAN, FieldType.FIELDTYPE_BOOLEAN.evaluateType(FieldType.FIELDTYPE_UNKNOWN));
    MultiField dates = new MultiField("dates");
    dates.addField(new Field("DUE", "DUE", "task.duetime.date", FieldType.FIELDTYPE_DATE));
    dates.addField(new Field("AT_RISK", "AT_RISK", "task.atrisktime.date", FieldType.FIELDTYPE_DATE));
    assertSame(FieldType.FIELDTYPE_DATE, dates.getFieldType());
  }

  @Test
  public void fieldsWithTheSameFederatedNameAreStoredOnceInAHashSet() {
    Set<Field> fields = new HashSet<Field>();
    fields.add(new Field("NAME", "NAME", "task.name.string", FieldType.FIELDTYPE_STRING));
    fields.add(new Field("NAME", "NAME", "task.tadname.string", FieldType.FIELDTYPE_STRING));
    assertEquals(1, fields.size());
  }

  @Test
  public void cacheDropsLeastRecentlyUsedEntry() {
    Map<String, Integer> cache = new LRUCacheMap<String, Integer>(2);
    cache.put("a", 1);
    cache.put("b", 2);
    cache.get("a");
    cache.put("c", 3);
    assertEquals(2, cache.size());
    assertTrue(cache.containsKey("a"));
    assertFalse(cache.containsKey("b"));
  }
}
