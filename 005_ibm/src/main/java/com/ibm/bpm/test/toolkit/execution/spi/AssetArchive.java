package com.ibm.bpm.test.toolkit.execution.spi;

import com.ibm.bpm.test.toolkit.runtime.distributed.EnvironmentDefinition;
import com.ibm.bpm.test.toolkit.runtime.repository.RepositoryImplementation;

import java.util.jar.Manifest;

/**
 * Provides access to the contents known to a single test archive.
 * 
 */
public interface AssetArchive {

	/**
	 * The name of the asset archive (or the last part of the full path);
	 */
	public String getName();

	/**
	 * Return the environment definition of this asset archive.
	 */
	public EnvironmentDefinition getEnvironmentDefinition();

	/**
	 * Return the root suite of this test, or tests.
	 */
	public Suite getTests();

	/**
	 * Return an artifact resolver.
	 */
	public RepositoryImplementation getArtifactResolver();

	/**
	 * Manifest of the archive.
	 */
	public Manifest getManifest();
	
}
