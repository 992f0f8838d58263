package com.ibm.bpm.elasticsearch.receiver.spi;

import static org.junit.Assert.*;

import java.util.Date;
import java.util.Map;
import java.util.TimeZone;

import org.junit.Test;

public class TaskDataTest {

  static class Instance extends ProcessData {
    Instance(Date created, Date closed) {
      super("snap", "Order", "bpd1", "app1", "Orders", 7, "Order 7", InstanceStatus.active, created, null, null, closed);
    }

    @Override
    public Map<String, Object> getExtendedElasticSearchDataFields(Map<String, Object> root) {
      return null;
    }
  }

  static class Item extends TaskData<Instance> {
    Item(Instance parent, int id, Date closed, UserData user, GroupData group) {
      super(parent, new Task("Review", "fo1"), id, "Review order", TaskStatus.RECEIVED, TaskPriority.high, new Date(1000), new Date(2000), null,
          closed, user, group);
    }

    @Override
    public Map<String, Object> getExtendedElasticSearchDataFields(Map<String, Object> existDataField) {
      return java.util.Collections.<String, Object> singletonMap("task.custom.string", "x");
    }
  }

  @Test
  public void taskDocumentCarriesAssignmentDatesAndParentFields() {
    Instance instance = new Instance(new Date(0), null);
    GroupData group = new GroupData(new TeamData("t1", "Team"), "g1", "Group", "snap");
    Map<String, Object> assigned = new Item(instance, 1, new Date(61000), new UserData(5, "ann", "Ann Lee"), group).getElasticSearchData();
    assertEquals(Boolean.TRUE, assigned.get(TaskData.KEY_IS_ASSIGNED_TO_USER));
    assertEquals("ann", assigned.get(TaskData.KEY_USERNAME));
    assertEquals(60000L, assigned.get(TaskData.KEY_DURATION));
    assertEquals("received", assigned.get(TaskData.KEY_STATUS));
    assertEquals("20", assigned.get(TaskData.KEY_PRIORITY));
    assertEquals("t1", assigned.get(TaskData.KEY_PARTICIPANT_ID));
    assertEquals(7, assigned.get("instance.piid.key"));
    assertEquals("x", assigned.get("task.custom.string"));
    assertTrue(((String) assigned.get(TaskData.KEY_DUE_DATE)).matches("\\d{4}-\\d\\d-\\d\\dT\\d\\d:\\d\\d:\\d\\d\\.\\d{3}Z"));

    Map<String, Object> open = new Item(instance, 2, null, UserData.NO_USER, null).getElasticSearchData();
    assertEquals(Boolean.FALSE, open.get(TaskData.KEY_IS_ASSIGNED_TO_USER));
    assertFalse(open.containsKey(TaskData.KEY_USERNAME));
    assertFalse(open.containsKey(TaskData.KEY_CLOSE_DATE));
    assertFalse(open.containsKey(TaskData.KEY_HAS_TEAM_ASSIGNMENT));
    assertEquals(2, instance.getTasks().size());
    assertFalse(instance.getElasticSearchData().containsKey(ProcessData.KEY_INST_DURATION));
  }

  @Test
  public void datesAreWrittenInUtcWhateverTheServerZone() {
    TimeZone zone = TimeZone.getDefault();
    TimeZone.setDefault(TimeZone.getTimeZone("GMT+02:00"));
    try {
      ProcessData.ISO_DATE_FORMATTER.remove();
      assertEquals("1970-01-01T00:00:00.000Z", new Instance(new Date(0), null).getElasticSearchData().get(ProcessData.KEY_INST_CREATE_DATE));
    } finally {
      TimeZone.setDefault(zone);
      ProcessData.ISO_DATE_FORMATTER.remove();
    }
  }
}
