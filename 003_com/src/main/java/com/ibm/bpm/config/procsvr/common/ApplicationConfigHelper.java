package com.ibm.bpm.config.procsvr.common;

import com.ibm.bpm.config.procsvr.ConfigLombardiUtils;
import com.ibm.wbi.utils.configservice.WBIAdminCmdUtil;
import com.ibm.wbi.utils.configservice.WBIConfigException;
import com.ibm.websphere.management.Session;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * Installs the product's system applications (the .ear files under
 * &lt;install root&gt;/BPM/Lombardi/&lt;component&gt;/applications) on the deployment target, each named
 * after its file and the target, for example IBM_BPM_WebAPI_cluster1.
 */
public class ApplicationConfigHelper {

    private final Session session;
    private final String clusterName;
    private final String nodeName;
    private final String serverName;

    public ApplicationConfigHelper(Session session, String clusterName, String nodeName, String serverName) {
        this.session = session;
        this.clusterName = clusterName;
        this.nodeName = nodeName;
        this.serverName = serverName;
    }

    public void installProcessServerApplications() throws WBIConfigException {
        install("process-server");
    }

    public void installProcessCenterApplications() throws WBIConfigException {
        install("process-center");
    }

    public void installPerfDWApplications() throws WBIConfigException {
        install("performance-data-warehouse");
    }

    private void install(String component) throws WBIConfigException {
        File[] ears = new File(System.getProperty("was.install.root", "."), "BPM/Lombardi/" + component + "/applications")
                .listFiles((dir, name) -> name.endsWith(".ear"));
        if (ears == null) {
            ConfigLombardiUtils.logger.fine("No applications of " + component + " are installed with the product");
            return;
        }
        Arrays.sort(ears);
        for (File ear : ears) {
            Map<String, String> parameters = new HashMap<String, String>();
            parameters.put("earFile", ear.getAbsolutePath());
            parameters.put("appName", ear.getName().replaceFirst("\\.ear$", "")
                    + (clusterName != null ? "_" + clusterName : "_" + nodeName + "_" + serverName));
            parameters.put("cluster", clusterName);
            parameters.put("node", clusterName == null ? nodeName : null);
            parameters.put("server", clusterName == null ? serverName : null);
            WBIAdminCmdUtil.invokeAdminCmd("installApplication", parameters, session);
        }
    }
}
