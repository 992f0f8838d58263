// The tasks of the engine stand-in: finding an open task (new or received) to change.
package example.platform.engine;

import com.alvilin.core.AlraNoException;

import java.math.BigDecimal;
import java.util.Map;

public final class Tasks {
	private Tasks() {
	}

	/** The live row of the task, which must be open. */
	public static Map<String, String> open(BigDecimal taskId) throws AlraNoException {
		Map<String, String> task = Store.row("task", taskId.toPlainString());
		if (task == null)
			throw new AlraNoException("No such task " + taskId);
		if (!"11".equals(task.get("status")) && !"12".equals(task.get("status")))
			throw new AlraNoException("The task " + taskId + " is not open");
		return task;
	}
}
