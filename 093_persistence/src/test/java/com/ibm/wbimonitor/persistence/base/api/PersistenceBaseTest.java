package com.ibm.wbimonitor.persistence.base.api;

import static org.junit.Assert.*;

import com.ibm.wbimonitor.persistence.base.spi.impl.SimplePersistedValue;
import example.platform.appserver.LocalDataSource;
import java.sql.Types;
import java.util.Arrays;
import org.junit.Test;

public class PersistenceBaseTest {

  private static MajorDatabaseType typeOf(String productName) throws Exception {
    return DatabaseType.getDatabaseType(new LocalDataSource("jdbc:h2:mem:", productName)).getMajorDatabaseType();
  }

  @Test
  public void databaseTypeFollowsTheProductName() throws Exception {
    assertEquals(MajorDatabaseType.DB2_Z, typeOf("DB2"));
    assertEquals(MajorDatabaseType.DB2_Z, typeOf("DSN11015"));
    assertEquals(MajorDatabaseType.DB2, typeOf("DB2/LINUXX8664"));
    assertEquals(MajorDatabaseType.ORACLE, typeOf("Oracle"));
    assertEquals(MajorDatabaseType.SQL_SRV, typeOf("Microsoft SQL Server"));
    assertEquals(MajorDatabaseType.JDBC, typeOf("H2"));

    DatabaseType h2 = DatabaseType.getDatabaseType(new LocalDataSource("jdbc:h2:mem:", "H2"));
    assertTrue(h2.isAtLeastLevel(h2.getMajorVersion(), h2.getMinorVersion()));
    assertTrue(h2.isAtLeastLevel(h2.getMajorVersion() - 1, 99));
    assertFalse(h2.isAtLeastLevel(h2.getMajorVersion(), h2.getMinorVersion() + 1));
  }

  @Test
  public void aValueReadFromTheStoreLaterIsWhatItsColumnHolds() {
    SimplePersistedValue<Long> instanceId = new SimplePersistedValue<Long>("INSTANCE_ID", Types.BIGINT);
    instanceId.setInitialValue(7L);
    assertEquals(7L, instanceId.getColumnValues().get(0).getValue());
  }

  @Test
  public void idsRoundTripThroughTheirStringForm() {
    byte[] id = IdConverter.newPKID();
    String text = IdConverter.toString(id);
    assertTrue(text, text.startsWith("_PK:"));
    assertTrue(Arrays.equals(id, IdConverter.toByteArray(text)));
    assertFalse(Arrays.equals(id, IdConverter.newPKID()));
    try {
      IdConverter.toByteArray("_PK:1.2.3");
      fail();
    } catch (RuntimeException expected) {
      assertEquals("Wrong format", expected.getMessage());
    }
    try {
      IdConverter.toByteArray(text.replace("_PK", "_PT"));
      fail();
    } catch (RuntimeException expected) {
      assertEquals("Wrong type", expected.getMessage());
    }
  }
}
