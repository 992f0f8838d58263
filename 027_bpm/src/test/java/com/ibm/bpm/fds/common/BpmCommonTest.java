package com.ibm.bpm.fds.common;

import static org.junit.Assert.*;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Locale;
import java.util.Map;

import org.junit.Test;

import com.ibm.bpm.fds.common.data.ArtifactNode;
import com.ibm.bpm.fds.common.data.ContributionArchive;
import com.ibm.bpm.fds.common.data.DependencyTree;
import com.ibm.bpm.fds.common.data.Project;
import com.ibm.bpm.fds.common.util.DependencyTreeUtil;
import com.ibm.bpm.fds.common.util.RenamingHelper;
import com.ibm.bpm.flm.common.FLMRuntimeException;
import com.ibm.bpm.flm.common.LifecycleService;
import com.ibm.bpm.flm.common.LifecycleServiceFactory;

public class BpmCommonTest {

	@Test
	public void factoriesLoadTheNamedImplementation() {
		Thread t = Thread.currentThread();
		ClassLoader cl = t.getContextClassLoader();
		t.setContextClassLoader(new URLClassLoader(new URL[0], null));
		try {
			assertNull(DeploymentServiceFactory.INSTANCE.getDeploymentService());
			try {
				LifecycleServiceFactory.INSTANCE.getLifecycleService();
				fail();
			} catch (FLMRuntimeException e) {
				assertEquals("META-INF/LifecycleService.props", e.getMessage());
			}
		} finally {
			t.setContextClassLoader(cl);
		}
		DeploymentService ds = DeploymentServiceFactory.INSTANCE.getDeploymentService();
		assertTrue(ds instanceof Deployer);
		assertSame(ds, DeploymentServiceFactory.INSTANCE.getDeploymentService());
		LifecycleService ls = LifecycleServiceFactory.INSTANCE.getLifecycleService();
		assertTrue(ls instanceof Lifecycle);
		assertSame(ls, LifecycleServiceFactory.INSTANCE.getLifecycleService());
	}

	@Test
	public void renamingHelperBuildsNames() {
		assertEquals("PA-V1", RenamingHelper.getVersionContextForPS("PA", "V1"));
		assertEquals("PA-Tip", RenamingHelper.getVersionContextForPCS("PA", "MAIN", null));
		assertEquals("PA-B-V1", RenamingHelper.getBLANameforPCS("PA", "B", "V1"));
		assertEquals("M_W_S", RenamingHelper.getVersionAwarePrefix("M", "W", "S"));
		assertEquals("M_S", RenamingHelper.getVersionAwarePrefix("M", "", "S"));
		assertEquals("P_1_R", RenamingHelper.getVersionAwareResourceName("P", "1", "R"));
		assertEquals("mod_v8_5", RenamingHelper.getLegacyVersionAwareModuleName("mod", "8.5"));
		assertEquals("A_W", RenamingHelper.getBLAName("A", "W", null));
		for (Runnable r : new Runnable[] { () -> RenamingHelper.getVersionContextForPS("PA", ""),
				() -> RenamingHelper.getVersionContextForPCS(null, "b", "v"),
				() -> RenamingHelper.getBLAName("A", null, "") }) {
			try {
				r.run();
				fail();
			} catch (IllegalArgumentException expected) {
			}
		}
	}

	@Test
	public void dumpTreeWalksChildren() {
		Project root = new Project("R");
		root.setName("Root");
		Project child = new Project("C");
		child.setName("Child");
		ContributionArchive ca = new ContributionArchive();
		ca.setName("lib1");
		child.addContribution(ca);
		ArtifactNode<Project> node = new ArtifactNode<Project>(root);
		node.addChild(new ArtifactNode<Project>(child));
		DependencyTree<Project> tree = new DependencyTree<Project>();
		tree.setRoot(node);
		String dump = DependencyTreeUtil.dumpTree(tree);
		assertTrue(dump, dump.contains("Printing child Child of parent Root"));
		assertTrue(dump, dump.contains("\tName: lib1"));
		assertEquals("", DependencyTreeUtil.dumpTree(null));
		DependencyTreeUtil.printTree(tree);
	}

	public static class Deployer implements DeploymentService {
		public JobStatus deploy(ProcessApp s, Map<String, Object> v) { return null; }
		public JobStatus deploy(ProcessApp s, Map<String, Object> v, NotificationListener l) { return null; }
		public JobStatus deploy(ProcessApp s, Map<String, Object> v, NotificationListener l, long t) { return null; }
		public JobStatus undeploy(ProcessApp s) { return null; }
		public JobStatus undeploy(ProcessApp s, NotificationListener l) { return null; }
		public JobStatus undeploy(ProcessApp s, NotificationListener l, long t) { return null; }
		public JobId unDeployAsync(ProcessApp s, NotificationListener l) { return null; }
		public JobId deployAsync(ProcessApp s, Map<String, Object> v, NotificationListener l) { return null; }
		public JobStatus getDeploymentStatus(JobId j, NotificationListener l) { return null; }
		public JobStatus getDeploymentStatus(JobId j, NotificationListener l, long t) { return null; }
		public JobStatus getDeploymentStatusAsync(JobId j) { return null; }
		public Boolean removeDeploymentStatus(JobId j) { return null; }
		public ServerType getServerType() { return null; }
		public Locale getLocale() { return null; }
		public void setLocale(Locale l) { }
	}

	public static class Lifecycle implements LifecycleService {
		public void importProcessApp(File f) { }
		public void exportProcessApp(com.ibm.bpm.flm.common.ProcessApp p, File f) { }
		public void installProcessApp(File f, String p, Map<String, Object> c) { }
		public void installProcessApp(com.ibm.bpm.flm.common.ProcessApp p, Map<String, Object> c) { }
		public void uninstallProcessApp(com.ibm.bpm.flm.common.ProcessApp p) { }
		public void archiveProcessApp(com.ibm.bpm.flm.common.ProcessApp p) { }
		public void restoreProcessApp(com.ibm.bpm.flm.common.ProcessApp p) { }
		public void activateProcessApp(com.ibm.bpm.flm.common.ProcessApp p) { }
		public void deactivateProcessApp(com.ibm.bpm.flm.common.ProcessApp p) { }
		public void stopProcessApp(com.ibm.bpm.flm.common.ProcessApp p) { }
		public void updateTrackingDefinitions(com.ibm.bpm.flm.common.ProcessApp p) { }
	}
}
