package com.ibm.bpm.federated.persistence.impl;

import static org.junit.Assert.*;

import com.ibm.bpm.federated.persistence.PFSPersistenceException;
import com.ibm.bpm.federated.persistence.search.spi.OrganizationType;
import com.ibm.bpm.federated.persistence.search.spi.SavedSearchObject;
import com.ibm.bpm.federated.persistence.search.spi.SearchPersistenceManager;
import example.platform.appserver.LocalDataSource;
import java.lang.reflect.Method;
import java.sql.Connection;
import java.sql.Statement;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import javax.sql.DataSource;
import org.junit.Test;

public class PersistenceServiceImplTest {

  /** Binds and activates the service as the component runtime does. */
  private static PersistenceServiceImpl service(DataSource db) throws Exception {
    PersistenceServiceImpl service = new PersistenceServiceImpl();
    if (db != null) {
      Method bind = PersistenceServiceImpl.class.getDeclaredMethod("bindDataSource", DataSource.class);
      bind.setAccessible(true);
      bind.invoke(service, db);
    }
    Method activate = PersistenceServiceImpl.class.getDeclaredMethod("activate", Map.class);
    activate.setAccessible(true);
    activate.invoke(service, Collections.singletonMap("schemaName", "PFS"));
    return service;
  }

  @Test
  public void savedSearchesAreSavedListedUpdatedAndDeleted() throws Exception {
    LocalDataSource db = new LocalDataSource("jdbc:h2:mem:searches;DB_CLOSE_DELAY=-1;MODE=Oracle", "Oracle");
    try (Connection c = db.getConnection(); Statement s = c.createStatement()) {
      s.execute("CREATE SCHEMA PFS");
      s.execute("SET SCHEMA PFS");
      s.execute("RUNSCRIPT FROM 'classpath:/com/ibm/bpm/federated/persistence/search/spi/impl/savedsearches.sql'");
    }
    SearchPersistenceManager searches = service(db).getSearchManager();

    SavedSearchObject mine = searches.createNewSavedSearchObject("open tasks", "anna", OrganizationType.BY_TASK, false, "anna");
    mine.setQuery("{\"filter\":\"state=open\"}");
    searches.persist(mine);
    searches.persist(searches.createNewSavedSearchObject("all processes", "bob", OrganizationType.BY_PROCESS, true, "bob"));
    searches.persist(searches.createNewSavedSearchObject("bob only", "bob", OrganizationType.BY_TASK, false, "bob"));

    assertEquals(3, searches.listSavedSearches().size());
    List<SavedSearchObject> forAnna = searches.listSavedSearchesByUser("anna");
    assertEquals(2, forAnna.size());
    long id = forAnna.get(0).getSearchName().equals("open tasks") ? forAnna.get(0).getSearchId() : forAnna.get(1).getSearchId();

    SavedSearchObject stored = searches.getSavedSearch(id);
    assertEquals("anna", stored.getOwner());
    assertEquals(OrganizationType.BY_TASK, stored.getOrganization());
    assertEquals("{\"filter\":\"state=open\"}", stored.getQuery());
    assertEquals(mine.getLastUpdated().getTimeInMillis(), stored.getLastUpdated().getTimeInMillis());

    stored.setShared(true);
    stored.setQuery("{}");
    searches.persist(stored);
    SavedSearchObject updated = searches.listSavedSearchesByBySearchNameAndUser("open tasks", "bob").get(0);
    assertTrue(updated.isShared());
    assertEquals("{}", updated.getQuery());
    assertEquals(2, searches.listSavedSearchesByUser("carl").size());

    assertEquals(1, searches.delete(id));
    assertEquals(0, searches.delete(id));
    assertNull(searches.getSavedSearch(id));
    assertEquals(2, searches.listSavedSearches().size());
    assertTrue(Math.abs(searches.getCurrentDatabaseTime().getTimeInMillis() - System.currentTimeMillis()) < 60000);

    try {
      searches.createNewSavedSearchObject("", "anna", OrganizationType.BY_TASK, false, "anna");
      fail();
    } catch (IllegalArgumentException expected) {
    }
  }

  @Test(expected = PFSPersistenceException.class)
  public void aServiceWithoutDataSourceRefusesToHandOutAManager() throws Exception {
    service(null).getSearchManager();
  }

  @Test(expected = PFSPersistenceException.class)
  public void aServiceOnAnUnsupportedDatabaseRefusesToHandOutAManager() throws Exception {
    service(new LocalDataSource("jdbc:h2:mem:unsupported", "H2")).getSearchManager();
  }
}
