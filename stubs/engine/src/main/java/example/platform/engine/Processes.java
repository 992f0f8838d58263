// The engine stand-in's process engine: runs process instances over their diagrams (tokens through steps), makes the tasks of their activities and goes on when a task is done, and records their steps and tracked values.
package example.platform.engine;

import com.alvilin.analysis.data.DataChangeRecord;
import com.alvilin.analysis.data.StepProgressRecord;
import com.alvilin.bpd.component.flowcomponent.activity.model.BPDActivityImpl;
import com.alvilin.bpd.component.flowcomponent.activity.model.taskactivity.BPDExternalTaskActivityImpl;
import com.alvilin.bpd.component.flowcomponent.activity.model.taskactivity.BPDTaskActivityImpl;
import com.alvilin.bpd.component.flowcomponent.common.worker.BPDFlowComponentWorker;
import com.alvilin.bpd.component.flowcomponent.event.model.BPDEventAction;
import com.alvilin.bpd.component.flowcomponent.event.model.BPDEventImpl;
import com.alvilin.bpd.component.flowcomponent.event.model.BPDTrackingEventActionImpl;
import com.alvilin.bpd.component.flowcomponent.event.worker.EventWorker;
import com.alvilin.bpd.component.flowcomponent.gateway.model.BPDGatewayImpl;
import com.alvilin.bpd.model.impl.BPDBusinessProcessDiagramFactory;
import com.alvilin.bpd.model.impl.BPDBusinessProcessDiagramImpl;
import com.alvilin.bpd.model.impl.BPDFlowImpl;
import com.alvilin.bpd.model.impl.BPDFlowObjectImpl;
import com.alvilin.bpd.model.impl.BPDLocalVariableImpl;
import com.alvilin.bpd.model.impl.BPDTrackedFieldImpl;
import com.alvilin.bpd.runtime.BPDInstanceId;
import com.alvilin.bpd.runtime.engine.AttachedFlowObjectExecutionTreeNode;
import com.alvilin.bpd.runtime.engine.BPDExecutionContext;
import com.alvilin.bpd.runtime.engine.BPDExecutionTreeNode;
import com.alvilin.bpd.runtime.engine.BPDInstanceDAO;
import com.alvilin.bpd.runtime.engine.BPDToken;
import com.alvilin.bpd.runtime.engine.FlowObjectExecutionTreeNode;
import com.alvilin.client.delegate.UserGroupAPIFacadeDelegate;
import com.alvilin.client.persistence.ExternalActivity;
import com.alvilin.client.persistence.ExternalActivityFactory;
import com.alvilin.client.persistence.ExternalActivityParameter;
import com.alvilin.client.persistence.TrackedVariable;
import com.alvilin.client.persistence.TrackingGroup;
import com.alvilin.client.persistence.TrackingGroupFactory;
import com.alvilin.client.persistence.common.ID;
import com.alvilin.client.persistence.common.POType;
import com.alvilin.client.persistence.common.versioning.VersioningContext;
import com.alvilin.core.AlraNoException;
import com.alvilin.psapi.data.User;
import com.alvilin.server.ejb.externalclient.ExternalTaskData;
import com.alvilin.server.ejb.externalclient.ExternalTaskDataDAO;

import java.math.BigDecimal;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

public final class Processes {
	private static final Map<BigDecimal, Object> locks = new ConcurrentHashMap<BigDecimal, Object>();
	/** The tasks done while their instance was suspended, with their outputs. */
	private static final Map<BigDecimal, List<Object[]>> pending = new ConcurrentHashMap<BigDecimal, List<Object[]>>();

	private Processes() {
	}

	/** The lock held while an instance changes. */
	public static Object lock(BigDecimal instanceId) {
		return locks.computeIfAbsent(instanceId, id -> new Object());
	}

	/** One change of an instance: its row, context and diagram, and the tasks made meanwhile. */
	private static final class Run {
		final Map<String, String> row;
		final BPDExecutionContext context;
		final BPDBusinessProcessDiagramImpl bpd;
		final List<String> madeTasks = new ArrayList<String>();

		Run(Map<String, String> row, BPDExecutionContext context, BPDBusinessProcessDiagramImpl bpd) {
			this.row = row;
			this.context = context;
			this.bpd = bpd;
		}
	}

	private static Run run(BigDecimal instanceId) throws AlraNoException {
		Map<String, String> row = Store.row("instance", instanceId.toPlainString());
		if (row == null)
			throw new AlraNoException("No process instance " + instanceId);
		BPDBusinessProcessDiagramImpl bpd = BPDBusinessProcessDiagramFactory.getInstance()
				.findByPrimaryKey(VersioningContext.forSnapshot(ID.get(POType.Snapshot, row.get("snapshot"))), ID.get(POType.BPD, row.get("bpd")));
		return new Run(row, BPDInstanceDAO.getBPDExecutionContext(instanceId), bpd);
	}

	/** Starts an instance of the process: its variables get their defaults (inputs by name), its tokens leave the start events. */
	public static BigDecimal start(BPDBusinessProcessDiagramImpl bpd, Map<?, ?> inputs) throws AlraNoException {
		Map<String, String> row = Store.add("instance");
		BigDecimal id = new BigDecimal(row.get("id"));
		User starter = new UserGroupAPIFacadeDelegate().getCurrentUser();
		Store.set(row, "bpd", ID.getUUID(bpd.getId()));
		Store.set(row, "snapshot", ID.getUUID(bpd.getVersioningContext().getSnapshotId()));
		Store.set(row, "name", bpd.getName() + ":" + id);
		Store.set(row, "status", 1);
		Store.set(row, "created", Store.now());
		Store.set(row, "modified", Store.now());
		Store.set(row, "due", Instant.now().plus(7, ChronoUnit.DAYS).toString());
		Store.set(row, "starter", starter == null ? null : starter.getUserID());
		BPDExecutionContext context = new BPDExecutionContext(id);
		for (BPDLocalVariableImpl variable : bpd.getDefaultPool().getVariables()) {
			Types.declare(context.getVariables(), variable.getName(), variable.getClassId(), variable.getArrayOf(), variable.getDefault());
			if (inputs != null && inputs.get(variable.getName()) != null)
				context.getVariables().declare(variable.getName(), context.getVariables().getType(variable.getName()), inputs.get(variable.getName()));
		}
		BPDInstanceDAO.save(context);
		synchronized (lock(id)) {
			Run run = new Run(row, context, bpd);
			for (BPDFlowObjectImpl step : bpd.getAllFlowObjects())
				if ("StartEvent".equals(step.get("type")) && !"true".equals(step.get("adhoc"))) {
					arrived(run, step);
					leave(run, step, null, null);
				}
		}
		return id;
	}

	private static StepProgressRecord arrived(Run run, BPDFlowObjectImpl step) {
		StepProgressRecord record = new StepProgressRecord(step.getBpmnId().getObjectId(), step.getName(), new Date());
		run.context.getProgress().add(record);
		return record;
	}

	/** A token reaches the step: an activity makes its task, an event or gateway lets it go on, an end event may end the instance. */
	private static void arrive(Run run, BPDFlowObjectImpl step) throws AlraNoException {
		StepProgressRecord record = arrived(run, step);
		if (step.getComponent() instanceof BPDEventImpl) {
			BPDEventImpl event = (BPDEventImpl) step.getComponent();
			track(run, step, event);
			if (Integer.valueOf(2).equals(event.getEventType())) {
				record.finish(null, new Date(), null);
				if (run.context.getExecutionTree().getRoot().getChildren().isEmpty())
					setStatus(run.row, 2);
			} else if (event.getMessage() != null || event.hasTimerEventAction()) {
				park(run, step, new EventWorker(step.getBpmnId().getObjectId(), step.get("timer")));
			} else {
				leave(run, step, null, null);
			}
		} else if (step.get("service") != null || step.get("externalActivity") != null) {
			BPDToken token = new BPDToken(String.valueOf(run.context.nextId()), new BPDInstanceId(run.context.getInstanceId()));
			BigDecimal taskId = makeTask(run, step, token);
			FlowObjectExecutionTreeNode node = new FlowObjectExecutionTreeNode(run.context, run.context.nextId(), token, step, new BPDFlowComponentWorker(),
					taskId);
			run.context.getExecutionTree().getRoot().getChildren().add(node);
			for (BPDFlowObjectImpl attached : step.getAttachedEvents())
				if (attached.get("timer") != null)
					node.getChildren().add(new AttachedFlowObjectExecutionTreeNode(run.context, run.context.nextId(),
							new BPDToken(String.valueOf(run.context.nextId()), token.getBpdInstanceId()), attached,
							new EventWorker(attached.getBpmnId().getObjectId(), attached.get("timer"))));
		} else {
			if (step.get("script") != null)
				Scripts.eval(step.get("script"), run.context.getVariables(), null);
			leave(run, step, null, null);
		}
	}

	/** A token waits at the event for its timer or message. */
	private static void park(Run run, BPDFlowObjectImpl step, BPDFlowComponentWorker worker) {
		run.context.getExecutionTree().getRoot().getChildren().add(new FlowObjectExecutionTreeNode(run.context, run.context.nextId(),
				new BPDToken(String.valueOf(run.context.nextId()), new BPDInstanceId(run.context.getInstanceId())), step, worker, null));
	}

	/** The token leaves the step along its flows (a gateway: the first whose condition holds). */
	private static void leave(Run run, BPDFlowObjectImpl step, Date started, String user) throws AlraNoException {
		for (int i = run.context.getProgress().size() - 1; i >= 0; i--) {
			StepProgressRecord record = run.context.getProgress().get(i);
			if (record.getStepId().equals(step.getBpmnId().getObjectId()) && record.getFinished() == null) {
				record.finish(started, new Date(), user);
				break;
			}
		}
		for (BPDTrackedFieldImpl field : run.bpd.getDefaultPool().getTrackedFields())
			change(run, step, field.getName(), field.getBpmnId().getObjectId(), Scripts.eval("tw.local." + field.getVariable(), run.context.getVariables(), null));
		Store.set(run.row, "modified", Store.now());
		for (BPDFlowImpl flow : step.getOutgoingFlows()) {
			if (step.getComponent() instanceof BPDGatewayImpl && flow.getCondition() != null
					&& !Boolean.TRUE.equals(Scripts.eval(flow.getCondition(), run.context.getVariables(), null)))
				continue;
			arrive(run, (BPDFlowObjectImpl) flow.getTargetPort().getObject());
			if (step.getComponent() instanceof BPDGatewayImpl)
				break;
		}
	}

	/** Records the tracking group's values when an event with a tracking action is reached. */
	private static void track(Run run, BPDFlowObjectImpl step, BPDEventImpl event) {
		for (BPDEventAction action : event.getEventActions())
			if (action.getImplementation() instanceof BPDTrackingEventActionImpl) {
				TrackingGroup group = TrackingGroupFactory.getInstance().findByPrimaryKey(run.bpd.getVersioningContext(),
						((BPDTrackingEventActionImpl) action.getImplementation()).getTrackingGroupId());
				if (group != null)
					for (TrackedVariable variable : group.getTrackedVariables())
						change(run, step, variable.getName(), variable.getExternalUniqueId(),
								run.context.getVariables().getLocalNamespace().get(variable.getName()));
			}
	}

	private static void change(Run run, BPDFlowObjectImpl step, String name, String fieldId, Object value) {
		Object old = run.context.getTrackedValues().get(fieldId);
		if (run.context.getTrackedValues().containsKey(fieldId) && Objects.equals(old, value))
			return;
		run.context.getTrackedValues().put(fieldId, value);
		run.context.getChanges().computeIfAbsent(name, n -> new ArrayList<DataChangeRecord>())
				.add(new DataChangeRecord(old, value, new Date(), step.getBpmnId().getObjectId(), step.getName()));
	}

	/** A task for the activity, for the group of its lane; an external activity's task gets its inputs from the instance's variables. */
	private static BigDecimal makeTask(Run run, BPDFlowObjectImpl step, BPDToken token) throws AlraNoException {
		Map<String, String> task = Store.add("task");
		BigDecimal taskId = new BigDecimal(task.get("id"));
		Map<String, String> starter = Store.data("user", run.row.get("starter"));
		Store.set(task, "status", "12");
		Store.set(task, "instance", run.row.get("id"));
		Store.set(task, "snapshot", run.row.get("snapshot"));
		Store.set(task, "flowObject", step.getBpmnId().getObjectId());
		Store.set(task, "activity", step.getName());
		Store.set(task, "subject", step.get("subject") != null ? step.get("subject") : "Step: " + step.getName());
		Store.set(task, "narrative", step.getDocumentation());
		Store.set(task, "priority", step.get("priority") != null ? step.get("priority") : "30");
		Store.set(task, "group", step.getLane() == null ? null : step.getLane().getGroupId());
		Store.set(task, "origGroup", step.getLane() == null ? null : step.getLane().getGroupId());
		Store.set(task, "received", Store.now());
		Store.set(task, "due", Instant.now().plus(Long.parseLong(step.get("dueHours") == null ? "24" : step.get("dueHours")), ChronoUnit.HOURS).toString());
		Store.set(task, "from", starter == null ? null : starter.get("name"));
		Store.set(task, "startProcess", step.get("service"));
		Store.set(task, "externalActivity", step.get("externalActivity"));
		if (((BPDActivityImpl) step.getComponent()).getImplementation() instanceof BPDExternalTaskActivityImpl) {
			ExternalActivity activity = ExternalActivityFactory.getInstance().findByPrimaryKey(run.bpd.getVersioningContext(),
					((BPDExternalTaskActivityImpl) ((BPDActivityImpl) step.getComponent()).getImplementation()).getAttachedActivityId());
			Map<String, Object> inputs = new HashMap<String, Object>();
			for (ExternalActivityParameter parameter : activity.getInputParameters())
				inputs.put(parameter.getName(), run.context.getVariables().getLocalNamespace().get(parameter.getName()));
			ExternalTaskDataDAO.save(taskId, new ExternalTaskData(token, inputs), false);
		} else if (!(((BPDActivityImpl) step.getComponent()).getImplementation() instanceof BPDTaskActivityImpl)) {
			throw new AlraNoException("The step " + step.getName() + " has no task");
		}
		run.madeTasks.add(task.get("id"));
		return taskId;
	}

	/**
	 * The task of the instance is done: its outputs go to the instance's variables of the same names, and the token leaves the task's
	 * step; for a suspended instance, when it is resumed.
	 */
	public static void taskDone(BigDecimal instanceId, BigDecimal taskId, Map<String, Object> outputs) throws AlraNoException {
		synchronized (lock(instanceId)) {
			Run run = run(instanceId);
			if ("6".equals(run.row.get("status"))) {
				pending.computeIfAbsent(instanceId, id -> new ArrayList<Object[]>()).add(new Object[] { taskId, outputs });
				return;
			}
			if (!"1".equals(run.row.get("status")))
				throw new AlraNoException("The process instance " + instanceId + " is not active");
			FlowObjectExecutionTreeNode node = nodeOfTask(run.context, taskId);
			if (node == null)
				throw new AlraNoException("The process instance " + instanceId + " does not wait for the task " + taskId);
			if (outputs != null)
				for (Map.Entry<String, Object> output : outputs.entrySet())
					if (run.context.getVariables().getLocalNamespace().getKeys().contains(output.getKey()))
						run.context.getVariables().declare(output.getKey(), run.context.getVariables().getType(output.getKey()), output.getValue());
			run.context.getExecutionTree().getRoot().getChildren().remove(node);
			Map<String, String> task = Store.row("task", taskId);
			leave(run, (BPDFlowObjectImpl) node.getFlowObject(), task == null ? null : Rows.date(task, "read"),
					task == null ? null : new com.alvilin.psapi.data.Task(task).getTaskUserName());
			BPDInstanceDAO.save(run.context);
		}
	}

	private static FlowObjectExecutionTreeNode nodeOfTask(BPDExecutionContext context, BigDecimal taskId) {
		for (BPDExecutionTreeNode node : context.getExecutionTree().getRoot().getChildren())
			if (node instanceof FlowObjectExecutionTreeNode && taskId.equals(((FlowObjectExecutionTreeNode) node).getTaskId()))
				return (FlowObjectExecutionTreeNode) node;
		return null;
	}

	/** The token waiting for the task, or null when the task belongs to no running instance. */
	public static BPDToken tokenOfTask(BigDecimal taskId) {
		Map<String, String> task = Store.row("task", taskId);
		try {
			FlowObjectExecutionTreeNode node = task == null || task.get("instance") == null ? null
					: nodeOfTask(BPDInstanceDAO.getBPDExecutionContext(new BigDecimal(task.get("instance"))), taskId);
			return node == null ? null : node.getToken();
		} catch (AlraNoException e) {
			return null;
		}
	}

	/** The instance's variables by name. */
	public static Map<String, Object> variables(BPDInstanceId instanceId) throws AlraNoException {
		Map<String, Object> values = new HashMap<String, Object>();
		BPDExecutionContext context = BPDInstanceDAO.getBPDExecutionContext(instanceId.getData());
		for (String name : context.getVariables().getLocalNamespace().getKeys())
			values.put(name, context.getVariables().getLocalNamespace().get(name));
		return values;
	}

	/** Moves a token to the step of an active instance (an ad hoc event); the ids of the tasks this made. */
	public static List<String> route(BigDecimal instanceId, String stepId) throws AlraNoException {
		synchronized (lock(instanceId)) {
			Run run = run(instanceId);
			if (!"1".equals(run.row.get("status")))
				throw new AlraNoException("The process instance " + instanceId + " is not active");
			BPDFlowObjectImpl step = run.bpd.findFlowObject(stepId);
			if (step == null)
				throw new AlraNoException("The process has no step " + stepId);
			arrive(run, step);
			BPDInstanceDAO.save(run.context);
			return run.madeTasks;
		}
	}

	/** The timer of the event fired: its token leaves the event (the activity it is attached to goes on waiting). */
	public static void fire(BigDecimal instanceId, String eventStepId) throws AlraNoException {
		synchronized (lock(instanceId)) {
			Run run = run(instanceId);
			List<BPDExecutionTreeNode> roots = run.context.getExecutionTree().getRoot().getChildren();
			for (BPDExecutionTreeNode node : new ArrayList<BPDExecutionTreeNode>(roots))
				for (BPDExecutionTreeNode waiting : node.getChildren().isEmpty() ? roots : node.getChildren())
					if (waiting.getFlowObject().getBpmnId().getObjectId().equals(eventStepId) && waiting instanceof FlowObjectExecutionTreeNode
							&& ((FlowObjectExecutionTreeNode) waiting).getWorker() instanceof EventWorker) {
						(node.getChildren().isEmpty() ? roots : node.getChildren()).remove(waiting);
						leave(run, (BPDFlowObjectImpl) waiting.getFlowObject(), null, null);
						return;
					}
			throw new AlraNoException("No timer of " + eventStepId + " waits in the process instance " + instanceId);
		}
	}

	/** Delivers the message to every active instance waiting for it; how many got it. */
	public static int message(String message) throws AlraNoException {
		int delivered = 0;
		for (Map<String, String> row : Store.where("instance", "status", "1")) {
			BigDecimal id = new BigDecimal(row.get("id"));
			synchronized (lock(id)) {
				Run run = run(id);
				for (BPDExecutionTreeNode node : new ArrayList<BPDExecutionTreeNode>(run.context.getExecutionTree().getRoot().getChildren()))
					if (node.getFlowObject().getComponent() instanceof BPDEventImpl
							&& message.equals(((BPDEventImpl) node.getFlowObject().getComponent()).getMessage())) {
						run.context.getExecutionTree().getRoot().getChildren().remove(node);
						leave(run, (BPDFlowObjectImpl) node.getFlowObject(), null, null);
						delivered++;
					}
			}
		}
		return delivered;
	}

	/** The ad hoc events a user may trigger on the instance while it is active. */
	public static List<BPDFlowObjectImpl> adhocSteps(BigDecimal instanceId) throws AlraNoException {
		Run run = run(instanceId);
		List<BPDFlowObjectImpl> steps = new ArrayList<BPDFlowObjectImpl>();
		if ("1".equals(run.row.get("status")))
			for (BPDFlowObjectImpl step : run.bpd.getAllFlowObjects())
				if (step.getComponent() instanceof BPDEventImpl && ((BPDEventImpl) step.getComponent()).isAdhoc())
					steps.add(step);
		return steps;
	}

	/** Sets the status of the instance (1 active, 2 completed, 3 failed, 4 terminated, 6 suspended). */
	public static void setStatus(Map<String, String> row, int status) {
		Store.set(row, "status", status);
		Store.set(row, "modified", Store.now());
	}

	/** Changes the status of the instance from one of the given ones (an instance in another status is refused); a resumed one goes on from its tasks done meanwhile. */
	@SuppressWarnings("unchecked")
	public static void changeStatus(BigDecimal instanceId, int status, int... from) throws AlraNoException {
		Map<String, String> row = Store.row("instance", instanceId.toPlainString());
		if (row == null)
			throw new AlraNoException("No process instance " + instanceId);
		for (int allowed : from)
			if (String.valueOf(allowed).equals(row.get("status"))) {
				setStatus(row, status);
				List<Object[]> done = status == 1 ? pending.remove(instanceId) : null;
				if (done != null)
					for (Object[] task : done)
						taskDone(instanceId, (BigDecimal) task[0], (Map<String, Object>) task[1]);
				return;
			}
		throw new AlraNoException("The process instance " + instanceId + " has the status " + row.get("status"));
	}
}
