/*
 * Drives one execution request from archives to running suites. loadTests gathers the archives of
 * every repository, loads each archive's suite on the shared runtime executor and applies the
 * request's filters. matchTestsToEnvironments groups the loaded suites by environment definition
 * and pairs each definition with the request's environment handles of the same name. execute then
 * runs each group on an environment, and it reads only the maps that matchTestsToEnvironments
 * fills, so that call must come first. Private methods group tests into provisioning activities
 * and bind logical hosts to physical hosts or new cloud machines.
 */
package com.ibm.bpm.test.toolkit.runtime;

import com.ibm.bpm.test.toolkit.distribution.spi.AbstractHostConnector;
import com.ibm.bpm.test.toolkit.distribution.spi.IaSCloud;
import com.ibm.bpm.test.toolkit.distribution.spi.Image;
import com.ibm.bpm.test.toolkit.distribution.spi.LogicalHost;
import com.ibm.bpm.test.toolkit.distribution.spi.MachineInstance;
import com.ibm.bpm.test.toolkit.execution.spi.AssetArchive;
import com.ibm.bpm.test.toolkit.execution.spi.Filter;
import com.ibm.bpm.test.toolkit.execution.spi.Notifier;
import com.ibm.bpm.test.toolkit.execution.spi.Suite;
import com.ibm.bpm.test.toolkit.execution.spi.Test;
import com.ibm.bpm.test.toolkit.runtime.distributed.EnvironmentDefinition;
import com.ibm.bpm.test.toolkit.runtime.distributed.EnvironmentHandle;
import com.ibm.bpm.test.toolkit.runtime.distributed.ProvisionAndTestActivity;
import com.ibm.bpm.test.toolkit.runtime.repository.Repository;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.logging.Logger;

/**
 * A service contributed by the test runtime which processes a request for test
 * executions.
 */
public class RequestProcessor {

	private static final Logger logger = Logger.getLogger("test-toolkit");

	private RequestData request;

	private NotifierImpl notifier;

	private List<IaSCloud> availableClouds = new ArrayList<IaSCloud>();

	/**
	 * Set after the first loadTests so that later calls reuse the loaded suites instead of reading
	 * the archives again.
	 */
	private boolean testsInitialized;

	private List<Suite> tests;

	private boolean environmentsAllocated;

	/**
	 * Filled by matchTestsToEnvironments and keyed by definition, so EnvironmentDefinition
	 * equality decides which suites share a group.
	 */
	Map<EnvironmentDefinition, List<EnvironmentHandle>> environmentsByDefinition = new HashMap<EnvironmentDefinition, List<EnvironmentHandle>>();
	Map<EnvironmentDefinition, List<Suite>> testsByDefinition = new HashMap<EnvironmentDefinition, List<Suite>>();

	/**
	 * A copy of every loaded suite, taken in matchTestsToEnvironments; it is null before that
	 * call.
	 */
	private List<Suite> unavailableTests;

	public List<Suite> getUnavailableTests() {
		return unavailableTests;
	}

	public RequestProcessor(RequestData request) {

		this.request = request;
		this.notifier = new NotifierImpl();

	}

	public Notifier getNotifier() {

		return notifier;
	}

	/**
	 * Loads tests once per processor. Each archive's getTests runs on the runtime executor, and a
	 * failure there surfaces as ExecutionException.
	 */
	public void loadTests() throws InterruptedException, ExecutionException,
			IOException {

		if (!testsInitialized) {

			logger.finest("Loading the initial list of tests to be executed");

			final List<AssetArchive> archives = new ArrayList<AssetArchive>();
			for (final Repository repository : request.getRepositories()) {

				Collection<AssetArchive> repositoryArchives = repository
						.getArchives();
				archives.addAll(repositoryArchives);
			}

			this.tests = new ArrayList<Suite>();
			for (final AssetArchive archive : archives) {

				Future<Suite> future = TestRuntime.getTestRuntime()
						.getExecutorService().submit(new Callable<Suite>() {

							@Override
							public Suite call() throws Exception {

								return archive.getTests();
							}
						});
				// Waiting here before the next submit means archives load one at a time, in
				// repository order.
				Suite testsFromArchive = future.get();

				// Suites that are null or have no children are dropped, so tests holds only
				// non-empty top-level suites.
				if (testsFromArchive != null
						&& testsFromArchive.children().size() > 0) {
					tests.add(testsFromArchive);
				}
			}
		}

		// This runs on every call, even when the tests were already loaded, so each filter is
		// applied to every top-level suite once per call.
		for (Filter filter : request.getFilters()) {
			for (Suite suite : tests) {
				filter.apply(suite);
			}
		}

		testsInitialized = true;
	}

	/**
	 * Returns the distinct, non-null definitions in suite order, deduplicated with equals. For
	 * example, three suites using definitions A, A and none give the list [A].
	 */
	public List<EnvironmentDefinition> getEnvironmentDefinitions()
			throws InterruptedException, ExecutionException, IOException {

		loadTests();
		List<EnvironmentDefinition> list = new ArrayList<EnvironmentDefinition>();
		for (Suite test : tests) {

			EnvironmentDefinition envDefinition = test.getAssetArchive()
					.getEnvironmentDefinition();
			if (envDefinition != null && !list.contains(envDefinition)) {
				list.add(envDefinition);
			}
		}

		return Collections.unmodifiableList(list);
	}

	public void matchTestsToEnvironments() throws Exception {

		long start = System.currentTimeMillis();

		loadTests();

		this.unavailableTests = new ArrayList<Suite>(tests);

		EnvironmentDefinition defaultEnvironmentDefinition = request
				.getDefaultEnvironmentDefinition();
		for (Suite test : tests) {


			EnvironmentDefinition envDefinition = test.getAssetArchive()
					.getEnvironmentDefinition();

			// A suite with no definition of its own joins the group of the request's default
			// definition.
			if (envDefinition == null) {
				logger.finest("No environment specified for "
						+ test.getAssetArchive()
						+ ". Will use default environment");
				envDefinition = defaultEnvironmentDefinition;
			}

			List<Suite> testsForEnv = testsByDefinition.get(envDefinition);
			if (testsForEnv == null) {

				testsForEnv = new ArrayList<Suite>();
				testsByDefinition.put(envDefinition, testsForEnv);
			}

			testsForEnv.add(test);
		}

		logger.finest(testsByDefinition.size()
				+ " environments are required to complete the test request");
		// Every request environment is compared by name with every required definition. A handle
		// whose name matches no definition is ignored. For example, handles named A, A and B
		// against definitions A and C give A two handles and C none.
		for (EnvironmentHandle environment : request.getEnvironments()) {
			for (EnvironmentDefinition definition : testsByDefinition.keySet()) {

				String definitionName = environment.getDefinitionName();
				if (definitionName.equals(definition.getName())) {

					List<EnvironmentHandle> envs = environmentsByDefinition
							.get(definition);
					if (envs == null) {
						envs = new ArrayList<EnvironmentHandle>();
						environmentsByDefinition.put(definition, envs);
					}

					envs.add(environment);
				}

			}
		}

		long finish = System.currentTimeMillis();
		logger.finest("Prepare completed in " + (finish - start) + " ms");

	}

	/**
	 * Visits definitions in HashMap order and runs each group's suites on the first matching
	 * handle. When none matched, the group runs on a new EnvironmentHandle, and any further
	 * handles for that definition are not used. An empty map runs nothing.
	 */
	public void execute() throws Exception {

		for (EnvironmentDefinition definition : testsByDefinition.keySet()) {
			logger.finest("Executing tests which use environment definition "
					+ definition);

			List<EnvironmentHandle> environments = environmentsByDefinition
					.get(definition);
			List<Suite> suites = testsByDefinition.get(definition);

			EnvironmentHandle environment;

			if (environments == null) {

				environment = new EnvironmentHandle();

			} else {
				environment = environments.get(0);
			}

			environment.execute(suites, notifier);
		}
	}

	/**
	 * Turns the tests into activities, one per definition and variation, and gives each activity a
	 * new EnvironmentHandle built from its stack template.
	 */
	private void performDynamicProvisioning(List<Test> tests) {

		logger.finest("Evaluating environmental requirements for the tests, including any variations");
		
		List<ProvisionAndTestActivity> activities = getProvisionAndTestActivities(tests, request.getEnvironmentVariations());
		logger.finest("Determined that " + activities.size()
				+ " environment(s) is required. ");

		
		logger.finest("Assigning physical hosts");

		List<EnvironmentHandle> instances = new ArrayList<EnvironmentHandle>();

		for (ProvisionAndTestActivity activity : activities) {

			EnvironmentHandle instance = new EnvironmentHandle(activity.getStackTemplate());

			activity.setStackInstance(instance);
			instances.add(instance);
		}
		
		logger.finest("Finished assigning physical hosts");

		logger.finest("Initiating the provisioning and test activities");
		for (ProvisionAndTestActivity activity : activities) {

			
		}

	}

	/**
	 * Groups top-level tests by their archive's definition into one activity per definition. It
	 * throws IllegalArgumentException for an archive that has no definition. With no variations
	 * each activity is listed once; otherwise it is listed once per variation, after that
	 * variation's attributes are applied to its stack template.
	 */
	private List<ProvisionAndTestActivity> getProvisionAndTestActivities(
			Collection<Test> topLevelSuites,
			List<RequestData.EnvironmentVariation> variations) {

		Map<EnvironmentDefinition, ProvisionAndTestActivity> activities = new HashMap<EnvironmentDefinition, ProvisionAndTestActivity>();

		for (Test suite : topLevelSuites) {

			EnvironmentDefinition template = suite.getAssetArchive()
					.getEnvironmentDefinition();
			if (template == null) {
				throw new IllegalArgumentException("The archive "
						+ suite.getAssetArchive().getName()
						+ " does not have a stack template");
			}

			ProvisionAndTestActivity activity = activities.get(template);
			if (activity == null) {

				activity = new ProvisionAndTestActivity(template);
				activities.put(template, activity);
			}

			activity.addTests(suite);
		}

		List<ProvisionAndTestActivity> activitiesList = new ArrayList<ProvisionAndTestActivity>();
		for (EnvironmentDefinition t : activities.keySet()) {
			ProvisionAndTestActivity activity = activities.get(t);
			if (variations.size() > 0) {
				for (RequestData.EnvironmentVariation variation : variations) {
					activity.clone();
					activity.getStackTemplate().applyAttributes(
							variation.getAttributes());

					activitiesList.add(activity);
				}

			} else {

				activitiesList.add(activity);
			}
		}

		return activitiesList;
	}

	/**
	 * Repeats until no handle reports an unassigned logical host. Each logical host first takes
	 * the first still-free physical host whose attributes match. Failing that, it takes a new
	 * machine created from a matching cloud image, and the call blocks until that machine is
	 * ready. A logical host that neither source can satisfy ends the method with
	 * IllegalStateException.
	 */
	private void assignHosts(List<EnvironmentHandle> stackInstances)
			throws IOException {

		List<AbstractHostConnector> availableHostConnectors = new ArrayList<AbstractHostConnector>();
		availableHostConnectors.addAll(request.getHosts());

		while (hasUnassignedHosts(stackInstances)) {

			for (EnvironmentHandle instance : stackInstances) {

				for (LogicalHost logical : instance.getUnassignedHosts()) {

					boolean assigned = false;
					// firstly match any available physical hosts
					for (AbstractHostConnector physical : availableHostConnectors) {
						if (physical.matchesAttributes(logical.getAttributes())) {
							logger.finest("The physical host " + physical
									+ " matches the requirements from logical host "
									+ logical);
							instance.assignHost(physical, logical);
							// The free host is removed immediately before the break, so the
							// iterator is never advanced after the list changes, and each physical
							// host serves only one logical host.
							availableHostConnectors.remove(physical);
							assigned = true;
							break;
						}
					}

					if (!assigned) {

						for (IaSCloud cloud : request.getClouds()) {
							for (Image image : cloud.getImages()) {
								if (image.matchesAttributes(logical
										.getAttributes())) {

									logger.finest("The image "
											+ image.getId()
											+ " matches the requirements from logical host "
											+ logical
											+ ". An instance will be created");

									Future<MachineInstance> newCloudInstance = cloud
											.createInstance(image);

									try {
										instance.assignHost(
												newCloudInstance.get(), logical);
										assigned = true;

										break;
										
									} catch (InterruptedException e) {

										// Interruption while waiting, and failure to create the
										// machine, are both rethrown unchecked.
										throw new RuntimeException(e);
										
									} catch (ExecutionException e) {
										
										throw new RuntimeException(e);
									}
								}
							}
						}
					}

					if (!assigned) {
						throw new IllegalStateException(
								"No host or cloud image could be found to match the requirements of "
										+ logical);
					}
				}
			}
		}
	}

	/**
	 * True as soon as any handle still has a logical host with no physical host assigned; an empty
	 * list gives false.
	 */
	private boolean hasUnassignedHosts(List<EnvironmentHandle> instances) {

		for (EnvironmentHandle instance : instances) {

			if (instance.getUnassignedHosts().size() > 0) {

				return true;
			}
		}

		return false;
	}

	public List<Suite> getTests() {

		return tests;
	}

}
