// Stand-in for the application server's work manager: runs each work on a thread of a cached daemon pool.
package example.platform.appserver;

import com.ibm.websphere.asynchbeans.Work;
import com.ibm.websphere.asynchbeans.WorkException;
import com.ibm.websphere.asynchbeans.WorkManager;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;

public class LocalWorkManager implements WorkManager {

  private final ExecutorService pool = Executors.newCachedThreadPool(r -> {
    Thread t = new Thread(r, "work-manager");
    t.setDaemon(true);
    return t;
  });

  public void startWork(Work work) throws WorkException {
    try {
      pool.execute(work);
    } catch (RejectedExecutionException e) {
      throw new WorkException("Cannot start " + work, e);
    }
  }
}
