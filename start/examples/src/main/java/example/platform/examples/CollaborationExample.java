package example.platform.examples;

import com.alvilin.client.persistence.Task;
import com.alvilin.core.AlraNoException;
import com.ibm.bpm.auth.AuthTaskProps;
import com.ibm.bpm.auth.AuthorizationForCollaboration;

import example.platform.engine.EngineData;

import java.math.BigDecimal;
import java.util.Collections;

/**
 * 011: whether a user may invite others to collaborate on a task, and whether a user is invited, over the engine data
 * that -Dengine.data names. Arguments: TASK STATE OWNER_ID USER_ID USER_NAME.
 */
public class CollaborationExample {
	public static void main(String[] args) {
		Task task = new Task(Collections.singletonMap("id", args[0]));
		for (Task t : EngineData.get().objects("task", Task::new))
			if (t.getId().toString().endsWith("." + args[0]))
				task = t;
		AuthTaskProps props = new AuthTaskProps(task, Integer.valueOf(args[1]), new BigDecimal(args[2]), new BigDecimal(args[3]), args[4]);
		try {
			System.out.println("task " + args[0] + ": can invite " + AuthorizationForCollaboration.canInvite(props));
			System.out.println("task " + args[0] + ": " + args[4] + " invited " + AuthorizationForCollaboration.isUserInvited(props));
		} catch (AlraNoException e) {
			System.out.println("task " + args[0] + ": " + e.getMessage());
		}
	}
}
