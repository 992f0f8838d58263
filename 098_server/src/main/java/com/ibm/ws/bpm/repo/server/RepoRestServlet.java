/*
 * Sets up the repository REST servlet: it points the JAX-RS runtime at the Wink delegate, lets the
 * parent servlet initialize, then registers one save listener and eight resource providers with
 * the static RepositoryRegistry, with optional FINER entry and exit tracing around the whole
 * sequence.
 */
package com.ibm.ws.bpm.repo.server;

import com.ibm.websphere.jaxrs.server.IBMRestServlet;
import com.ibm.ws.bpm.repo.services.bpd.BPDResourceProvider;
import com.ibm.ws.bpm.repo.services.libraryobject.LibraryObjectResourceProvider;
import com.ibm.ws.bpm.repo.services.mad.MADResourceProvider;
import com.ibm.ws.bpm.repo.services.registry.ContributionQueryResourceProvider;
import com.ibm.ws.bpm.repo.services.registry.ContributionResourceProvider;
import com.ibm.ws.bpm.repo.services.registry.DependencyResourceProvider;
import com.ibm.ws.bpm.repo.services.registry.ExportResourceProvider;
import com.ibm.ws.bpm.repo.services.registry.RepositoryRegistry;
import com.ibm.ws.bpm.repo.services.scaservice.SCAServiceResourceProvider;
import com.ibm.ws.bpm.scaservice.SCAContributionInterchangeSaveListener;

import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;

public class RepoRestServlet extends IBMRestServlet {
	
	private static final long serialVersionUID = 1L;
	/**
	 * The logger is used only for method entry and exit tracing, and each call is guarded so that
	 * nothing is built when FINER is off.
	 */
	private static final Logger logger = Logger.getLogger(RepoRestServlet.class.getName());
	
	public void init(ServletConfig sc) throws ServletException {
		if (logger.isLoggable(Level.FINER)) {
			logger.entering(getClass().getName(), "init");
		}
		
		// Set requires JAX-RS runtime to be Wink
		System.setProperty("javax.ws.rs.ext.RuntimeDelegate", "org.apache.wink.common.internal.runtime.RuntimeDelegateImpl");
		
		// The JAX-RS runtime delegate property is set before this call, so it is already in place
		// when the parent servlet initializes.
		super.init(sc);
		
		// The listener and the providers go into RepositoryRegistry only after the parent
		// initializes, so a ServletException thrown there leaves them unregistered.
		RepositoryRegistry.registerContributionInterchangeSaveListener(new SCAContributionInterchangeSaveListener());
		
		// Register gRESTful providers
		RepositoryRegistry.registerResource(new ContributionResourceProvider());
		RepositoryRegistry.registerResource(new ContributionQueryResourceProvider());
		RepositoryRegistry.registerResource(new DependencyResourceProvider());
		RepositoryRegistry.registerResource(new ExportResourceProvider());
		RepositoryRegistry.registerResource(new SCAServiceResourceProvider());
		RepositoryRegistry.registerResource(new MADResourceProvider());
		RepositoryRegistry.registerResource(new BPDResourceProvider());
		RepositoryRegistry.registerResource(new LibraryObjectResourceProvider());		

		// An exception from any registration above skips this exit trace.
		if (logger.isLoggable(Level.FINER)) {
			logger.exiting(getClass().getName(), "init");
		}
	}
}
