package example.platform.examples;

import com.ibm.bpm.fds.common.DeploymentService;
import com.ibm.bpm.fds.common.JobId;
import com.ibm.bpm.fds.common.JobStatus;
import com.ibm.bpm.fds.common.NotificationListener;
import com.ibm.bpm.fds.common.ProcessApp;
import com.ibm.bpm.fds.common.ServerType;
import com.ibm.bpm.flm.common.LifecycleService;

import java.io.File;
import java.util.Locale;
import java.util.Map;

/**
 * The caller's own deployment and lifecycle services, named in this module's DeploymentServiceFactory.prop and
 * LifecycleService.props: each call is printed, and a deployment answers as done at once.
 */
public class ExampleServices implements DeploymentService, LifecycleService {
	private Locale locale = Locale.getDefault();

	private JobStatus done(String call, ProcessApp snapshot) {
		System.out.println("deployment service: " + call + " " + snapshot.getId() + "/" + snapshot.getSnapshotId());
		JobStatus status = new JobStatus();
		status.setStatus(JobStatus.Status.SUCCEEDED);
		status.setSnapshotId(snapshot.getSnapshotId());
		return status;
	}

	private void done(String call, Object app) {
		System.out.println("lifecycle service: " + call + " " + app);
	}

	public JobStatus deploy(ProcessApp snapshot, Map<String, Object> transientVars) {
		return done("deploy", snapshot);
	}

	public JobStatus deploy(ProcessApp snapshot, Map<String, Object> transientVars, NotificationListener listener) {
		return done("deploy", snapshot);
	}

	public JobStatus deploy(ProcessApp snapshot, Map<String, Object> transientVars, NotificationListener listener, long timeoutSeconds) {
		return done("deploy", snapshot);
	}

	public JobStatus undeploy(ProcessApp snapshot) {
		return done("undeploy", snapshot);
	}

	public JobStatus undeploy(ProcessApp snapshot, NotificationListener listener) {
		return done("undeploy", snapshot);
	}

	public JobStatus undeploy(ProcessApp snapshot, NotificationListener listener, long timeoutSeconds) {
		return done("undeploy", snapshot);
	}

	public JobId unDeployAsync(ProcessApp snapshot, NotificationListener listener) {
		return new JobId(done("undeploy", snapshot).getSnapshotId());
	}

	public JobId deployAsync(ProcessApp snapshot, Map<String, Object> transientVars, NotificationListener listener) {
		return new JobId(done("deploy", snapshot).getSnapshotId());
	}

	public JobStatus getDeploymentStatus(JobId jobId, NotificationListener listener) {
		return getDeploymentStatusAsync(jobId);
	}

	public JobStatus getDeploymentStatus(JobId jobId, NotificationListener listener, long timeout) {
		return getDeploymentStatusAsync(jobId);
	}

	public JobStatus getDeploymentStatusAsync(JobId jobId) {
		JobStatus status = new JobStatus();
		status.setStatus(JobStatus.Status.SUCCEEDED);
		return status;
	}

	public Boolean removeDeploymentStatus(JobId jobId) {
		return Boolean.TRUE;
	}

	public ServerType getServerType() {
		return null;
	}

	public Locale getLocale() {
		return locale;
	}

	public void setLocale(Locale locale) {
		this.locale = locale;
	}

	public void importProcessApp(File twxFile) {
		done("import", twxFile);
	}

	public void exportProcessApp(com.ibm.bpm.flm.common.ProcessApp processApp, File twxFile) {
		done("export to " + twxFile, processApp);
	}

	public void installProcessApp(File twxFile, String installPath, Map<String, Object> config) {
		done("install into " + installPath, twxFile);
	}

	public void installProcessApp(com.ibm.bpm.flm.common.ProcessApp processApp, Map<String, Object> config) {
		done("install", processApp);
	}

	public void uninstallProcessApp(com.ibm.bpm.flm.common.ProcessApp processApp) {
		done("uninstall", processApp);
	}

	public void archiveProcessApp(com.ibm.bpm.flm.common.ProcessApp processApp) {
		done("archive", processApp);
	}

	public void restoreProcessApp(com.ibm.bpm.flm.common.ProcessApp processApp) {
		done("restore", processApp);
	}

	public void activateProcessApp(com.ibm.bpm.flm.common.ProcessApp processApp) {
		done("activate", processApp);
	}

	public void deactivateProcessApp(com.ibm.bpm.flm.common.ProcessApp processApp) {
		done("deactivate", processApp);
	}

	public void stopProcessApp(com.ibm.bpm.flm.common.ProcessApp processApp) {
		done("stop", processApp);
	}

	public void updateTrackingDefinitions(com.ibm.bpm.flm.common.ProcessApp processApp) {
		done("update tracking definitions of", processApp);
	}
}
