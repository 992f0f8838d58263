package com.ibm.bpm.federated.api.config.commands;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ibm.websphere.management.Session;
import com.ibm.websphere.management.cmdframework.AdminCommand;
import com.ibm.websphere.management.cmdframework.CommandMgr;
import com.ibm.websphere.management.cmdframework.CommandResult;
import com.ibm.websphere.management.cmdframework.commandmetadata.CommandMetadata;
import com.ibm.websphere.management.configservice.ConfigService;
import com.ibm.websphere.management.configservice.ConfigServiceFactory;
import com.ibm.websphere.management.configservice.ConfigServiceHelper;

import java.util.ArrayList;
import java.util.List;

import javax.management.ObjectName;

import org.junit.BeforeClass;
import org.junit.Test;

public class BPMSystemCommandsTest {

  private final Session session = new Session();
  private final ConfigService cs = ConfigServiceFactory.getConfigService();

  @BeforeClass
  public static void register() {
    CommandMgr.getCommandMgr().registerCommand(new CommandMetadata("addBPMSystem", AddBPMSystemCommand.class.getName())
        .addParameter("bpmCellName", true).addParameter("bpmNodeName", false).addParameter("bpmServerName", false)
        .addParameter("bpmClusterName", false).addParameter("bpmHostName", true).addParameter("bpmPort", true)
        .addParameter("bpmTransportType", true).addParameter("bpmSystemType", true)
        .addParameter("processServicesContextRoot", false).addParameter("taskServicesContextRoot", false));
    CommandMgr.getCommandMgr().registerCommand(new CommandMetadata("removeBPMSystem",
        RemoveBPMSystemCommand.class.getName()).addParameter("bpmCellName", true).addParameter("bpmNodeName", false)
        .addParameter("bpmServerName", false).addParameter("bpmClusterName", false).addParameter("bpmSystemType", true));
  }

  private CommandResult run(String name, String... params) throws Exception {
    AdminCommand c = CommandMgr.getCommandMgr().createCommand(name);
    c.setConfigSession(session);
    for (int i = 0; i < params.length; i += 2) {
      c.setParameter(params[i], params[i + 1]);
    }
    c.execute();
    return c.getCommandResult();
  }

  private List<String> attrs(String type, String attr) throws Exception {
    List<String> values = new ArrayList<String>();
    for (ObjectName o : cs.queryConfigObjects(session, null, ConfigServiceHelper.createObjectName(type))) {
      values.add(attr + "=" + cs.getAttribute(session, o, attr));
    }
    return values;
  }

  @Test
  public void addsAndRemovesTheRestEndpointsOfASystem() throws Exception {
    String[] bpd = { "bpmCellName", "c1", "bpmNodeName", "n1", "bpmServerName", "s1", "bpmHostName", "h1",
        "bpmPort", "9443", "bpmTransportType", "https", "bpmSystemType", "BPD" };
    assertTrue(run("addBPMSystem", bpd).isSuccessful());
    assertTrue(run("addBPMSystem", bpd).isSuccessful());
    assertEquals("[contextRoot=/rest/bpm/wle]", attrs("WBIRestWebModule", "contextRoot").toString());
    assertEquals("[applicationName=IBM_BPM_Alrano_n1_s1]", attrs("WBIRestWebModule", "applicationName").toString());
    assertEquals(4, attrs("WBIRestService", "type").size());
    assertTrue(attrs("WBIRestService", "type").contains("type={com.ibm.bpm}HTM"));

    assertTrue(run("addBPMSystem", "bpmCellName", "c1", "bpmClusterName", "cl1", "bpmHostName", "h2", "bpmPort", "443",
        "bpmTransportType", "https", "bpmSystemType", "BPEL").isSuccessful());
    assertTrue(attrs("WBIRestWebModule", "contextRoot").contains("contextRoot=/rest/bpm/htm"));
    assertTrue(attrs("WBIRestWebModule", "name").contains("name=bfmrestapi.war"));

    CommandResult bad = run("addBPMSystem", "bpmCellName", "c1", "bpmClusterName", "cl1", "bpmHostName", "h2",
        "bpmPort", "443", "bpmTransportType", "https", "bpmSystemType", "bpel");
    assertEquals("The value of the parameter bpmSystemType is not valid.", bad.getException().getMessage());

    assertNull(run("removeBPMSystem", "bpmCellName", "c1", "bpmNodeName", "n1", "bpmServerName", "s1",
        "bpmSystemType", "BPD").getException());
    assertEquals(1, attrs("WBIRestDeploymentTarget", "contextID").size());
    assertEquals("No deployment target found. Check the bpmCellName, bpmNodeName, bpmServerName and bpmClusterName"
        + " parameters.", run("removeBPMSystem", "bpmCellName", "c1", "bpmNodeName", "n1", "bpmServerName", "s1",
        "bpmSystemType", "BPD").getException().getMessage());
  }
}
