package com.ibm.wbimonitor.partitioning.impl;

import static org.junit.Assert.*;

import com.ibm.wbimonitor.partitioning.impl.controller.WorkPartitionDeterminer;
import com.ibm.wbimonitor.partitioning.impl.persistence.PartitioningAgentInfo;
import com.ibm.wbimonitor.partitioning.impl.persistence.PartitioningAgentPersistenceManager;
import com.ibm.wbimonitor.partitioning.impl.persistence.PartitioningAgentPersistenceManagerFactory;
import com.ibm.wbimonitor.partitioning.spi.Daemon;
import com.ibm.wbimonitor.partitioning.spi.DaemonFactory;
import com.ibm.wbimonitor.partitioning.spi.OperationalRange;
import com.ibm.wsspi.kernel.service.location.WsLocationAdmin;
import example.platform.appserver.LocalDataSource;
import java.lang.reflect.Method;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;
import javax.sql.DataSource;
import javax.transaction.NotSupportedException;
import javax.transaction.SystemException;
import javax.transaction.UserTransaction;
import org.junit.Test;

public class PartitioningServiceImplTest {

  private final LocalDataSource db = new LocalDataSource("jdbc:h2:mem:partitioning;DB_CLOSE_DELAY=-1;MODE=Oracle", "Oracle");

  /** Ranges each server is consuming right now, by server name. */
  private final Map<String, String> consuming = new ConcurrentHashMap<String, String>();

  private final DaemonFactory daemons = (agent, range) -> {
    String server = agent.getTarget().substring(agent.getTarget().lastIndexOf(':') + 1);
    String text = range.getMinRoutingPartitionInclusive() + "-" + range.getMaxRoutingPartitionInclusive();
    CountDownLatch released = new CountDownLatch(1);
    consuming.put(server, text);
    return Collections.<Daemon>singletonList(new Daemon() {
      public void run() {
        try {
          released.await();
        } catch (InterruptedException e) {
          Thread.currentThread().interrupt();
        }
      }
      public void release() {
        consuming.remove(server, text);
        released.countDown();
      }
    });
  };

  /** Binds and activates the service as the component runtime does. */
  private PartitioningServiceImpl server(String name, ExecutorService executor) throws Exception {
    PartitioningServiceImpl service = new PartitioningServiceImpl();
    call(service, "bindDataSource", DataSource.class, db);
    call(service, "bindExecutorService", ExecutorService.class, executor);
    call(service, "bindUserTransaction", UserTransaction.class, db);
    call(service, "bindLocationAdmin", WsLocationAdmin.class, new WsLocationAdmin() {
      public String resolveString(String s) { return s.replace("${wlp.user.dir}", "/tmp/usr"); }
      public String getServerName() { return name; }
    });
    Map<String, Object> settings = new HashMap<String, Object>();
    for (String delay : new String[] {"init.loop.delay", "init.failure.loop.delay", "idle.loop.delay", "activation.failure.delay",
        "check.health.loop.delay", "check.health.failure.loop.delay", "agents.unstable.loop.delay", "agents.quiescing.loop.delay",
        "agents.begin.consuming.loop.delay", "agents.stable.loop.delay", "min.time.to.wait.for.agent.stability"})
      settings.put(delay, 100L);
    settings.put("controller.expiry.seconds", 1);
    settings.put("agent.expiry.seconds", 1);
    call(service, "activate", Map.class, settings);
    return service;
  }

  private static void call(Object target, String method, Class<?> type, Object arg) throws Exception {
    Method m = target.getClass().getDeclaredMethod(method, type);
    m.setAccessible(true);
    m.invoke(target, arg);
  }

  private static void await(BooleanSupplier condition) throws InterruptedException {
    for (long end = System.currentTimeMillis() + 20000; !condition.getAsBoolean(); Thread.sleep(50))
      assertTrue("timed out", System.currentTimeMillis() < end);
  }

  private String controller() {
    try (Connection c = db.getConnection();
         PreparedStatement s = c.prepareStatement("SELECT TARGET FROM PFS.PFS_PARTITIONING_CONTROLLER WHERE CONTROLLER_GROUP_ID = ?")) {
      s.setString(1, "group");
      ResultSet rs = s.executeQuery();
      return rs.next() ? rs.getString(1) : "";
    } catch (Exception e) {
      throw new AssertionError(e);
    }
  }

  private static void createTables(DataSource db) throws Exception {
    try (Connection c = db.getConnection(); Statement s = c.createStatement()) {
      s.execute("CREATE SCHEMA PFS");
      s.execute("SET SCHEMA PFS");
      s.execute("RUNSCRIPT FROM 'classpath:/com/ibm/wbimonitor/partitioning/impl/persistence/partitioning.sql'");
    }
  }

  @Test
  public void twoServersSplitThePartitionsAndOneTakesOverWhenTheLeaderStops() throws Exception {
    createTables(db);
    ExecutorService executor = Executors.newCachedThreadPool();
    try {
      PartitioningServiceImpl one = server("one", executor), two = server("two", executor);
      one.joinPartitioningCoordinator("search", "group", daemons, null, "PFS");
      two.joinPartitioningCoordinator("search", "group", daemons, null, "PFS");
      await(() -> consuming.size() == 2 && consuming.containsValue("0-4999") && consuming.containsValue("5000-9999"));

      String leader = controller().endsWith(":one") ? "one" : "two";
      String other = leader.equals("one") ? "two" : "one";
      assertTrue(controller(), controller().endsWith(":/tmp/usr:" + leader));
      (leader.equals("one") ? one : two).leavePartitioningCoordinator("search");
      assertFalse(consuming.containsKey(leader));

      await(() -> "0-9999".equals(consuming.get(other)) && controller().endsWith(":" + other));
      assertEquals(1, consuming.size());
      (leader.equals("one") ? two : one).leavePartitioningCoordinator("search");
      assertTrue(consuming.isEmpty());
    } finally {
      executor.shutdownNow();
    }
  }

  @Test
  public void anAgentWhoseFirstStepFailsRegistersAfterwardsAndConsumes() throws Exception {
    Set<Thread> failed = ConcurrentHashMap.newKeySet();
    LocalDataSource once = new LocalDataSource("jdbc:h2:mem:partitioning-once;DB_CLOSE_DELAY=-1;MODE=Oracle", "Oracle") {
      @Override
      public void begin() throws NotSupportedException, SystemException {
        if (failed.add(Thread.currentThread()))
          throw new SystemException("database not reachable");
        super.begin();
      }
    };
    createTables(once);
    ExecutorService executor = Executors.newCachedThreadPool();
    try {
      PartitioningServiceImpl one = server("one", executor);
      call(one, "bindDataSource", DataSource.class, once);
      call(one, "bindUserTransaction", UserTransaction.class, once);
      call(one, "activate", Map.class, new HashMap<String, Object>());
      one.joinPartitioningCoordinator("search", "group", daemons, null, "PFS");
      await(() -> "0-9999".equals(consuming.get("one")));
      one.leavePartitioningCoordinator("search");
    } finally {
      executor.shutdownNow();
    }
  }

  @Test
  public void agentsRegisterAndRenewWithAnExpiryOfAnHour() throws Exception {
    LocalDataSource hour = new LocalDataSource("jdbc:h2:mem:partitioning-hour;DB_CLOSE_DELAY=-1;MODE=Oracle", "Oracle");
    createTables(hour);
    PartitioningAgentPersistenceManager pm = PartitioningAgentPersistenceManagerFactory.create(hour, "PFS", "group", 3600);
    assertTrue(pm.registerAgent(new PartitioningAgentInfo(1, "server", 2)));
    assertTrue(pm.updateExpiry(1));
  }

  @Test
  public void partitionsAreSplitIntoContiguousRanges() {
    List<OperationalRange> ranges = WorkPartitionDeterminer.getRangesForWorkers(3);
    assertEquals(0, ranges.get(0).getMinRoutingPartitionInclusive());
    assertEquals(3334, ranges.get(1).getMinRoutingPartitionInclusive());
    assertEquals(ranges.get(1).getMaxRoutingPartitionInclusive() + 1, ranges.get(2).getMinRoutingPartitionInclusive());
    assertEquals(WorkPartitionDeterminer.NUMBER_OF_PARTITIONS - 1, ranges.get(2).getMaxRoutingPartitionInclusive());
    ranges = WorkPartitionDeterminer.getRangesForWorkers(new OperationalRange(0, 3), 4);
    for (int i = 0; i < 4; i++)
      assertEquals(i + "-" + i, ranges.get(i).getMinRoutingPartitionInclusive() + "-" + ranges.get(i).getMaxRoutingPartitionInclusive());

    long partition = WorkPartitionDeterminer.getRoutingPartition("_PI:9001");
    assertEquals(partition, WorkPartitionDeterminer.getRoutingPartition("_PI:9001"));
    assertTrue(partition >= 0 && partition < WorkPartitionDeterminer.NUMBER_OF_PARTITIONS);
    for (String bad : new String[] {null, ""}) {
      try {
        WorkPartitionDeterminer.getRoutingPartition(bad);
        fail();
      } catch (IllegalArgumentException expected) {
      }
    }
  }
}
