package com.ibm.bpm.console.procctr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ibm.bpm.config.procsvr.ConfigureProcessCenterCommand;
import com.ibm.websphere.management.Session;
import com.ibm.websphere.management.cmdframework.CommandMgr;
import com.ibm.websphere.management.cmdframework.commandmetadata.CommandMetadata;
import com.ibm.websphere.management.configservice.ConfigService;
import com.ibm.websphere.management.configservice.ConfigServiceFactory;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import javax.management.Attribute;
import javax.management.AttributeList;
import javax.management.ObjectName;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.struts.Globals;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.tiles.ComponentContext;
import org.apache.struts.upload.FormFile;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ProcessCenterConfigTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	final Map<String, Object> sessionAttributes = new HashMap<String, Object>();
	final Map<String, Object> requestAttributes = new HashMap<String, Object>();
	final HttpSession session = (HttpSession) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { HttpSession.class },
			(p, m, a) -> m.getName().equals("getAttribute") ? sessionAttributes.get(a[0])
					: m.getName().equals("setAttribute") ? sessionAttributes.put((String) a[0], a[1]) : null);

	HttpServletRequest request(String contextId) {
		return (HttpServletRequest) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { HttpServletRequest.class },
				(p, m, a) -> m.getName().equals("getSession") ? session : m.getName().equals("getParameter") ? contextId
						: m.getName().equals("setAttribute") ? requestAttributes.put((String) a[0], a[1])
								: m.getName().equals("getAttribute") ? requestAttributes.get(a[0]) : null);
	}

	File file(String path, String text) throws Exception {
		File f = new File(tmp.getRoot(), path);
		f.getParentFile().mkdirs();
		Files.write(f.toPath(), text.getBytes());
		return f;
	}

	ProcessCenterConfigDetailForm page(String contextId) {
		ComponentContext tile = new ComponentContext();
		tile.putAttribute("bean", ProcessCenterConfigDetailForm.class.getName());
		new ProcessCenterConfigController().perform(tile, request(contextId), null, null);
		return (ProcessCenterConfigDetailForm) sessionAttributes.get(ProcessCenterConfigDetailForm.class.getName());
	}

	String configure(ProcessCenterConfigDetailForm form, String design) throws Exception {
		ActionMapping mapping = new ActionMapping();
		mapping.addForwardConfig(new ActionForward("success", "/ok.do", false));
		mapping.addForwardConfig(new ActionForward("error", "/error.do", false));
		form.setDbDesignSpecFile((FormFile) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { FormFile.class },
				(p, m, a) -> m.getName().equals("getInputStream") ? new ByteArrayInputStream(design.getBytes()) : null));
		return new ProcessCenterConfigAction().execute(mapping, form, request(null), null).getName();
	}

	@Test
	public void configuresTheServerAsProcessCenterFromTheConsolePage() throws Exception {
		System.setProperty("admin.cell", "pc");
		System.setProperty("user.install.root", new File(tmp.getRoot(), "profile").getPath());
		System.setProperty("was.install.root", new File(tmp.getRoot(), "install").getPath());
		System.setProperty("adminUserName", "admin");
		file("install/BPM/Lombardi/process-server/applications/IBM_BPM_WebAPI.ear", "ear");
		file("install/BPM/dbscripts/BPM_ProcessServer/DB2_UNIVERSAL/createTable.sql", "CREATE TABLE @SCHEMA@.LSW_SYSTEM (ID INT);");
		// the product's command, as the server registers it
		CommandMgr.getCommandMgr().registerCommand(new CommandMetadata("configureProcessCenter", ConfigureProcessCenterCommand.class.getName())
				.addParameter("contextURI", true).addParameter("dbDesignFile", true).addParameter("environmentName", false)
				.addParameter("meContextURI", false).addParameter("perfDWContextURI", false));
		ConfigService cs = ConfigServiceFactory.getConfigService();
		Session setup = new Session();
		ObjectName cell = cs.createConfigData(setup, null, "Cell", new AttributeList(java.util.Arrays.asList(new Attribute("name", "pc"))));
		ObjectName node = cs.createConfigData(setup, cell, "Node", new AttributeList(java.util.Arrays.asList(new Attribute("name", "n1"))));
		cs.createConfigData(setup, node, "Server", new AttributeList(java.util.Arrays.asList(new Attribute("name", "s1"))));
		ObjectName index = cs.createConfigData(setup, node, "ServerIndex", new AttributeList(java.util.Arrays.asList(new Attribute("hostName", "h1"))));
		ObjectName entry = cs.createConfigData(setup, index, "ServerEntry", new AttributeList(java.util.Arrays.asList(new Attribute("serverName", "s1"))));
		cs.createConfigData(setup, entry, "NamedEndPoint",
				new AttributeList(java.util.Arrays.asList(new Attribute("endPointName", "SIB_ENDPOINT_SECURE_ADDRESS"), new Attribute("port", "7286"))));
		cs.save(setup, false);
		StringBuilder design = new StringBuilder();
		for (String c : new String[] { "BPM_ProcessServer", "BPM_ProcessServer_ME" })
			design.append(c + ".dbType=DB2_UNIVERSAL\n" + c + ".providerType=DB2 Using IBM JCC Driver\n" + c + ".databaseType=DB2\n" + c
					+ ".databaseName=BPMDB\n" + c + ".userName=db2admin\n" + c + ".password={xor}LDo8LTorLw==\n" + c + ".datasource.serverName=dbhost\n"
					+ c + ".datasource.portNumber=50000\n" + c + ".datasource.schemaName=S_" + c + "\n" + c + ".datasource.createTables=true\n");

		ProcessCenterConfigDetailForm form = page("cells:pc:nodes:n1:servers:s1");
		assertEquals("bpm.procctr.enable.capability.label", form.getAttributeParameters().get("enableCapabilityLabelKey"));
		assertEquals("bpm.procctr.me.destionation.label", form.getAttributeParameters().get("meDestinationLabelKey"));
		assertEquals("bpm.procctr.perfdw.deployment.target.description", form.getAttributeParameters().get("perfDWDeploymentTargetDescriptionKey"));
		assertEquals(24, form.getAttributeParameters().size());
		assertFalse(form.getCapabilityAlreadyEnabled());
		form.setEnableCapability(true);
		form.setEnvironmentName("env1");

		assertEquals("success", configure(form, design.toString()));
		assertTrue(new String(Files.readAllBytes(new File(tmp.getRoot(), "profile/config/cells/pc/nodes/n1/servers/s1/process-server/config/100Custom.xml")
				.toPath())).contains("<server-type>Process Center</server-type>"));
		form.setCapabilityAlreadyEnabled(false);
		form.setEnableCapability(false);
		form = page(null);
		assertTrue(form.getCapabilityAlreadyEnabled() && form.getEnableCapability());

		// a plain Process Server cannot become a Process Center
		file("profile/config/cells/pc/nodes/n1/servers/s2/process-server/config/100Custom.xml",
				"<properties><server><server-type>Process Server</server-type></server></properties>");
		form = page("cells:pc:nodes:n1:servers:s2");
		assertTrue(form.getCapabilityAlreadyEnabled() && !form.getEnableCapability());

		// no such server: the failure message
		form = page("cells:pc:nodes:n1:servers:s9");
		form.setCapabilityAlreadyEnabled(false);
		form.setEnableCapability(true);
		assertEquals("error", configure(form, design.toString()));
		assertEquals("bpm.procctr.config.failure", ((org.apache.struts.action.ActionError) ((ActionErrors) requestAttributes.get(Globals.ERROR_KEY)).get().next()).getKey());
	}
}
