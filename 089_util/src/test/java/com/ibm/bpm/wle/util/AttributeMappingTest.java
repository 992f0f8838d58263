package com.ibm.bpm.wle.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.alvilin.psapi.data.Query;

import java.util.Date;

import org.junit.Test;

public class AttributeMappingTest {

	@Test
	public void idsMapToTheExternalFormAndBack() {
		Attribute bpdId = ProcessAttributeMapper.getStaticAttributeByWpsName(ProcessAttribute.PTID);
		String external = (String) bpdId.getWpsValue("a1b2", null);
		assertEquals("a1b2", bpdId.getWleValue(external));
		assertEquals(CommonConstants.UUID_PLACEHOLDER, CommonRestHelper.getInternalID(CommonConstants.ID_PLACEHOLDER));
		assertEquals("1970-01-01T00:00:00Z", TaskProcessAttributeMapper.getStaticAttributeByWpsName(TaskAttribute.DUE).getWpsValue(new Date(0), null));
	}

	@Test
	public void businessDataColumnsAreFoundByTheirQueryTableName() {
		assertEquals("BDCUSTOMER__NAME", BusinessDataMapper.toQueryStyle("customer_name"));
		assertEquals("customer_name", BusinessDataMapper.toWleStyle("BDCUSTOMER__NAME"));
		assertEquals("BD_ORDER_TOTAL", BusinessDataMapper.toQueryStyle("OrderTotal"));
		assertEquals("OrderTotal", BusinessDataMapper.toWleStyle("BD_ORDER_TOTAL"));

		Query query = new Query();
		query.getColumns().add(new Query.Column("TASK_ID", false));
		query.getColumns().add(new Query.Column("OrderTotal@Decimal", true));
		Attribute attr = TaskProcessAttributeMapper.getAttributeByWpsNamePermitsNullResult("BD_ORDER_TOTAL", query);
		assertEquals("businessData.OrderTotal@Decimal", attr.getWleName());
		assertEquals(ColumnType.TYPE_DECIMAL, attr.getWpsType());
		assertNull(TaskProcessAttributeMapper.getAttributeByWpsNamePermitsNullResult("BDMISSING", query));
		assertNull(TaskProcessAttributeMapper.getAttributeByWpsNamePermitsNullResult("NOPE", query));
	}

	@Test
	public void engineStatusesMapToTaskKindsAndStates() {
		assertEquals(110, CommonRestHelper.getWPSTaskKind(WleTaskStatus.ALERT, "1"));
		assertEquals(105, CommonRestHelper.getWPSTaskKind(WleTaskStatus.NEW, "1"));
		assertEquals(103, CommonRestHelper.getWPSTaskKind(WleTaskStatus.NEW, null));
		assertEquals(0, CommonRestHelper.getWPSTaskKind(WleTaskStatus.SPECIAL, "1"));
		assertEquals("STATE_READY", CommonRestHelper.getWPSTaskState(105, WleTaskStatus.NEW, 1, null));
		assertEquals("STATE_CLAIMED", CommonRestHelper.getWPSTaskState(105, WleTaskStatus.RECEIVED, null, "bob"));
		assertEquals("STATE_RUNNING", CommonRestHelper.getWPSTaskState(103, WleTaskStatus.NEW, 1, "bob"));
		assertEquals("STATE_SUSPENDED_BY_PARENT", CommonRestHelper.getWPSTaskState(105, WleTaskStatus.NEW, 6, null));
		assertEquals("STATE_FINISHED", CommonRestHelper.getWPSTaskState(105, WleTaskStatus.CLOSED, 1, null));
		assertEquals(Integer.valueOf(TaskInstanceEnums.STATE_CLAIMED), TaskInstanceEnums.getLiteralForState("STATE_CLAIMED"));
		assertEquals("KIND_ALERT", TaskInstanceEnums.getStringForKind(110));
		assertEquals(WleInstanceStatus.SUSPENDED, WleInstanceStatus.getAsInt(WleInstanceStatus.SUSPENDED_NAME));
	}
}
