/*
 * Bridges loosely typed TWObject and TWList data and the typed automation model, in both
 * directions. mapEnv reads an environment record, with its machines, topology, database, LDAP and
 * IHS, into an Environment; invokeTask and validateEnvironment both start from it. invokeTask
 * clears the stored results for each machine and then starts a named task under a request id.
 * getTaskResult and getTaskResultMessages later read what was stored for that request id, so they
 * are called after invokeTask with the same reqid. Every public method prints the message of any
 * failure to standard output and rethrows it wrapped in a plain Exception.
 */
package com.ibm.bpm.automation;

import com.ibm.bpm.automation.tap.automationobjects.BuildInfo;
import com.ibm.bpm.automation.tap.automationobjects.Database;
import com.ibm.bpm.automation.tap.automationobjects.Environment;
import com.ibm.bpm.automation.tap.automationobjects.Ldap;
import com.ibm.bpm.automation.tap.automationobjects.Machine;
import com.ibm.bpm.automation.tap.automationobjects.TaskResult;
import com.ibm.bpm.automation.tap.automationobjects.TaskResultDetail;
import com.ibm.bpm.automation.tap.automationobjects.Topology;
import com.ibm.bpm.automation.tap.automationobjects.ValidationResult;
import com.ibm.bpm.qa.automation.newobject.Cluster;
import com.ibm.bpm.qa.automation.newobject.IHS;
import com.ibm.bpm.qa.automation.newobject.Node;
import com.ibm.bpm.qa.automation.newobject.Server;
import com.ibm.bpm.qa.automation.newobject.type.TopologyType;
import com.ibm.bpm.qa.automation.starter.Starter;
import com.ibm.bpm.qa.automation.tasks.EnvironmentValidator;
import com.ibm.bpm.qa.automation.tasks.TaskResultUtils;

import java.util.Arrays;
import java.util.HashMap;

import alrano.TWList;
import alrano.TWObject;
import alrano.TWObjectFactory;

/**
 * Holds no fields, so one instance can serve any number of calls, and no call depends on an
 * earlier call to the same object.
 */
public class TaskHelper {
    public TaskHelper() {
    }
    
    public void invokeTask(String reqid, String taskName, TWObject twEnv, TWList twParams) throws Exception{

        try {
            // Mapping comes first, because the machine IPs used to clear old results come from the
            // mapped Environment; a mapping failure stops the call before anything is cleared or
            // run.
            Environment env = mapEnv(twEnv);
            // Clear old task result before run
            for (Machine m : env.getMachines()) {
                // Clearing is keyed by request id, machine IP and task name, so results of other
                // tasks under the same reqid stay in place. Leftover entries would otherwise be
                // mixed into what getTaskResult and getTaskResultMessages read back.
                TaskResultUtils.clearTaskResult(reqid, m.getMachineIP(), taskName);//clear old result
            }
            // Actually run the task
            HashMap<String, String> params = new HashMap<String, String>();
            // Each list entry must be a TWObject with String "name" and "value" properties. If two
            // entries share a name, HashMap.put keeps the later value; for example ("port","1")
            // then ("port","2") passes port=2.
            for (int i = 0; i < twParams.getArraySize(); i++) {
                TWObject twParam = (TWObject) twParams.getArrayData(i);
                String pname = (String) twParam.getPropertyValue("name");
                String pvalue = (String) twParam.getPropertyValue("value");
                params.put(pname, pvalue);
            }
            // Runs only after every old result has been cleared and every parameter collected. An
            // empty parameter list still runs the task, with an empty map.
            Starter.executeTask(env, reqid, taskName, params);
        } 
        catch (Exception e) {
            System.out.println(">>>>>TaskHelper got exception " + e.getMessage());
            // new Exception(e) takes e.toString() as its message and keeps e as the cause, so
            // callers see the original exception type in the text.
            throw new Exception(e);
        }
        return;
    }

    /**
     * Returns one String per entry of machineIPs, at the same index. Each String is that machine's
     * messages joined as "[date] message<br />", or "" when none match.
     */
    public TWList getTaskResultMessages(String reqid, TWList machineIPs) throws Exception{
        try {
            // Get task results
            TaskResult res = TaskResultUtils.getResult(reqid);
            TWList twMsg = TWObjectFactory.createList("String");
            int cnt = machineIPs.getArraySize();
            for (int i = 0; i < cnt; i++) {
                String ip = (String) machineIPs.getArrayData(i);
                // The details fetched for an IP are checked again against it below, ignoring case.
                // A detail whose own IP differs from the requested one adds nothing to that
                // machine's text.
                TaskResultDetail[] taskResultDetail = res.getTaskResultDetailByMachine(ip);
                String output = "";
                for(TaskResultDetail t:taskResultDetail){
                    if(ip.equalsIgnoreCase(t.getMachineIP())){
                        // A machine can report several messages; a null array is skipped, so that
                        // machine keeps an empty string.
                        TaskResultDetail.MessageDetail[] mds = t.getOutput(); //multiple msgs for every machine
                        if(mds != null){
                            for(TaskResultDetail.MessageDetail md:mds){
                                // Worked case: two messages "start" and "done" with dates d1 and
                                // d2 give "[d1] start<br />[d2] done<br />". The <br /> separators
                                // expect the text to be shown as HTML.
                                output += "[" + md.getDate() + "] " + md.getMessage() + "<br />";
                            }   
                        }
                    }
                }
                // Adding at index i keeps the output aligned with the input list, including for
                // machines that produced no messages.
                twMsg.addArrayData(i, output);
            }
            return twMsg;
        } 
        catch(Exception e){
            System.out.println(">>>>>TaskHelper got exception " + e.getMessage());
            throw new Exception(e);
        }
    }
    
    /**
     * Builds a "TaskResult" TWObject for one task of a request: isSuccessful is the AND of all
     * per-machine details, and exception joins every exception message from every machine.
     */
    public TWObject getTaskResult(String reqid, String taskName) throws Exception{
        try{
            // Get task results
            TaskResult res = TaskResultUtils.getResult(reqid);
            // Construct result object
            TaskResultDetail[] taskResultDetail = res.getTaskResultDetail(taskName);
            TWObject twRes = TWObjectFactory.createObject("TaskResult");
            // Starts as true, so a task with no detail entries counts as successful; the first
            // failing detail sets it to false and ends the scan.
            boolean isSuccessful = true;
            for (TaskResultDetail t : taskResultDetail){
                if (!t.isSuccessful())
                {
                    isSuccessful = false;
                    break;
                }
            }
            
            twRes.setPropertyValue("isSuccessful", isSuccessful);
            
            // set exceptions
            String errMsg = "";
            for(TaskResultDetail t : taskResultDetail) {
                if (t.getExceptions() != null && t.getExceptions().length > 0 ) {
                    for (Throwable e : t.getExceptions())
                        errMsg += t.getMachineIP() + " " + taskName + " : " + e.getMessage() + "<br />";
                }
            }
            // An empty string, not null, means no exception was recorded.
            twRes.setPropertyValue("exception", errMsg);
            return twRes;
        }
        catch(Exception e){
            System.out.println(">>>>>TaskHelper got exception " + e.getMessage());
            throw new Exception(e);
        }
    }
    
    /**
     * Turns each ValidationResult into a "ValidationResult" TWObject with item, passed,
     * detailMessage and recommendAction, in the order the validator returned them.
     */
    public TWList validateEnvironment(TWObject twEnv, String productType) throws Exception{
        try {
            Environment env = mapEnv(twEnv);

            // Get validation result
            ValidationResult[] result = null;
            
            // productType is passed to the validator unchanged; the checks run against the mapped
            // Environment, not the raw TWObject.
            result = EnvironmentValidator.validate(env, productType);
            
            // Construct validation result
            TWList twResult = TWObjectFactory.createList("ValidationResult");
            for (ValidationResult res : result) {
                TWObject twRes = TWObjectFactory.createObject("ValidationResult");
                twRes.setPropertyValue("item", res.getItem());
                twRes.setPropertyValue("passed", res.isPassed());
                twRes.setPropertyValue("detailMessage", res
                        .getDetailMessage());
                twRes.setPropertyValue("recommendAction", res
                        .getrecommendAction());
                // addArrayData without an index appends, so the output order matches the
                // validator's array.
                twResult.addArrayData(twRes);
            }
            return twResult;
        } 
        catch(Exception e){
            System.out.println(">>>>>TaskHelper got exception " + e.getMessage());
            throw new Exception(e);
        }
    }
    
    // ----------------------
    // get build levels to support given platforms
    //----------------------
    public TWList getBuildInfoByPlatform(String bpmRelease, String envPlatforms) throws Exception{
        try{
            // A null or blank release or platform string makes the method return null rather than
            // an empty list, so callers must check for null.
            if(bpmRelease!=null && envPlatforms!=null && bpmRelease.trim().length()!=0 && envPlatforms.trim().length()!=0){  
                // A null build array from Starter also returns null, while a non-null but empty
                // array returns an empty list.
                BuildInfo builds[] = Starter.getBuildInfo(bpmRelease);
                if (builds == null)
                    return null;
                TWList twBuildLevels = TWObjectFactory.createList("String");
                for (BuildInfo build : builds) {
                    // A release string of exactly four characters takes every build level with no
                    // platform filter. Any other length filters by platform below.
                    if (bpmRelease.length() == 4) {
                        // old way, add a string list
                        twBuildLevels.addArrayData(build.getBuildLevel());
                    } else {
                        // new way, get platforms info
                        String buildPlatforms = Arrays.toString(build.getPlatforms());
                        if (buildPlatforms == null || buildPlatforms.length() == 0)
                            continue;
                        // This build should support all platforms defined in the topology
                        boolean found = true;
                        // Every comma-separated platform must appear in the build's text for the
                        // build to qualify. Entries are not trimmed, so "linux,win64" matches
                        // "[win64, linux]" but a requested entry with a leading space must match
                        // including that space. Because matching is by substring, any requested
                        // platform that is contained in a longer listed name also counts as found.
                        for (String envPlatform : envPlatforms.split(",")) {
                            if (buildPlatforms.indexOf(envPlatform) < 0) {
                                found = false;
                                break;
                            }
                        }
                        // Builds are added in the order Starter returned them, and the list may be
                        // empty if no build covers every platform.
                        if (found)
                            twBuildLevels.addArrayData(build.getBuildLevel());
                    }
                }
                return twBuildLevels;
            }
            else
                return null;
        }
        catch(Exception e){
            System.out.println(">>>>>TaskHelper got exception " + e.getMessage());
            throw new Exception(e);
        }
    }

    /**
     * Copies a TWObject environment into an Environment by fixed property names. The
     * useBPMConfigPropFile flag chooses between per-machine config file names and the full set of
     * environment, topology and database fields; LDAP and IHS are mapped in both cases when
     * present.
     */
    public Environment mapEnv(TWObject twEnv) throws Exception{
        try{
            boolean useBPMCfgPropFile = false;
            // An absent flag means false. A present value must be a Boolean, or the cast fails and
            // the whole mapping is rethrown as an Exception.
            if(twEnv.getPropertyValue("useBPMConfigPropFile") != null){
                useBPMCfgPropFile = ((Boolean) twEnv.getPropertyValue("useBPMConfigPropFile")).booleanValue();
            }
            Environment env = new Environment();
            // map machines
            TWList twms = (TWList) twEnv.getPropertyValue("machines");
            // The "machines" list is required, since its size is read directly, and the Machine
            // array keeps the same order and indexes as the list.
            int cnt = twms.getArraySize();
            Machine[] ms = new Machine[cnt];
            for (int i = 0; i < cnt; i++) {
                TWObject twm = (TWObject) twms.getArrayData(i);
                Machine m = new Machine();
                m.setId((String) twm.getPropertyValue("id"));
                m.setMachineIP((String) twm.getPropertyValue("machineIP"));
                m.setHostname((String) twm.getPropertyValue("hostname"));
                m.setUserName((String) twm.getPropertyValue("userName"));
                m.setUserPwd((String) twm.getPropertyValue("userPwd"));
                m.setBpmHome((String) twm.getPropertyValue("bpmHome"));
                m.setImHome((String) twm.getPropertyValue("imHome"));
                m.setImageHome((String) twm.getPropertyValue("imageHome"));
                // Only this property has its own catch: any failure while reading or setting
                // prefer64bitBuild is printed and the machine is still mapped, while a failure on
                // any other property stops mapping.
                try{
                    // prefer64bitBuild
                    m.setPrefer64bitBuild((Boolean) twm.getPropertyValue("prefer64bitBuild"));
                }
                catch(Exception e){
                    e.printStackTrace();
                    System.out.println(e.getMessage());
                    // just swallow the exception and continue
                }

                // In config file mode each machine carries its own "bpmConfigPropFileName";
                // otherwise that property is not read at all.
                if(useBPMCfgPropFile){
                    // FOR props file
                    m.setBpmConfigPropFile((String) twm.getPropertyValue("bpmConfigPropFileName"));
                }
                ms[i] = m;
            }
            env.setMachines(ms);

            // Only without a config file are the environment fields, the topology and the database
            // read from the TWObject.
            if(!useBPMCfgPropFile){
                // environment parameters
                env.setEnvironmentName((String) twEnv
                        .getPropertyValue("environmentName"));
                // These values go through setProp under the same keys as the TW properties, so
                // code that reads them later looks them up by these strings.
                env.setProp("environmentType", (String) twEnv
                        .getPropertyValue("environmentType"));
                env.setProp("enableAdminSecurity", (String) twEnv
                        .getPropertyValue("enableAdminSecurity"));
                env.setAdminUserName((String) twEnv
                        .getPropertyValue("adminUserName"));
                env.setAdminUserPwd((String) twEnv
                        .getPropertyValue("adminUserPwd"));
                env.setDeAdminUserName((String) twEnv
                        .getPropertyValue("deAdminUserName"));
                env.setDeAdminUserPwd((String) twEnv
                        .getPropertyValue("deAdminUserPwd"));
                env.setProfileName((String) twEnv
                        .getPropertyValue("profileName"));
                env.setCellName((String) twEnv
                        .getPropertyValue("cellName"));
                env.setNodeName((String) twEnv
                        .getPropertyValue("nodeName"));
                env.setProp("serverName", (String) twEnv
                        .getPropertyValue("serverName"));
                env.setProcessCenterURL((String) twEnv
                        .getPropertyValue("processCenterURL"));
                env.setProcessCenterUserId((String) twEnv
                        .getPropertyValue("processCenterUserId"));
                env.setProcessCenterPassword((String) twEnv
                        .getPropertyValue("processCenterPassword"));
                // The TW key is "processCenterHostname" with a lowercase n, while the setter name
                // uses HostName; both spellings must stay as they are to match the data.
                env.setProcessCenterHostName((String) twEnv
                        .getPropertyValue("processCenterHostname"));
                env.setProcessCenterPort((String) twEnv
                        .getPropertyValue("processCenterPort"));
                env.setProp("applyPerfTuningSetting", (String) twEnv
                        .getPropertyValue("applyPerfTuningSetting"));
                env.setProp("configureBSpace", (String) twEnv
                        .getPropertyValue("configureBSpace"));
                env.setProp("configureBPC", (String) twEnv.getPropertyValue("configureBPC"));
                env.setProp("configureBRM", (String) twEnv.getPropertyValue("configureBRM"));

                if(!useBPMCfgPropFile){
                    // topology parameters
                    TWObject twTopy = (TWObject) twEnv
                            .getPropertyValue("topology");
                    // The topology is optional. machineid, manageMachineID and manageProfileName
                    // are read from the environment object itself, not from the topology, and only
                    // when a topology is present.
                    if (twTopy != null) {
                        env.setMachineid((String) twEnv
                                .getPropertyValue("machineid"));
                        env.setManageMachineID((String) twEnv
                                .getPropertyValue("manageMachineID"));
                        env.setManageProfileName((String) twEnv
                                .getPropertyValue("manageProfileName"));
    
                        Topology topology = new Topology();
                        topology.setName((String) twTopy.getPropertyValue("name"));
                        topology.setTargetRuntime((String) twTopy
                                .getPropertyValue("targetRuntime"));
                        // When set, topologyType must equal a TopologyType constant name exactly,
                        // with the same case. Any other text makes valueOf throw
                        // IllegalArgumentException, which the outer catch wraps.
                        if (twTopy.getPropertyValue("topologyType") != null)
                            topology
                                    .setTopologyType(TopologyType
                                            .valueOf((String) twTopy
                                                    .getPropertyValue("topologyType")));
                        topology.setAdvancedOnly((String) twTopy.getPropertyValue("advancedOnly"));
                        // map nodes
                        TWList twNodes = (TWList) twTopy.getPropertyValue("nodes");
                        // Once a topology is present, both its "nodes" and "clusters" lists must
                        // be present, because their sizes are read without a null check. cnt is
                        // reused from the machine count here.
                        cnt = twNodes.getArraySize();
                        Node[] nodes = new Node[cnt];
                        for (int i = 0; i < cnt; i++) {
                            TWObject twNode = (TWObject) twNodes.getArrayData(i);
                            Node node = new Node();
                            node.setId((String) twNode.getPropertyValue("id"));
                            node.setNodeName((String) twNode.getPropertyValue("nodeName"));
                            node.setProfileName((String) twNode
                                    .getPropertyValue("profileName"));
                            node.setMachineID((String) twNode
                                    .getPropertyValue("machineID"));
                            nodes[i] = node;
                        }
                        topology.setNodes(nodes);
                        // map clusters
                        TWList twClusters = (TWList) twTopy
                                .getPropertyValue("clusters");
                        cnt = twClusters.getArraySize();
                        Cluster[] clusters = new Cluster[cnt];
                        for (int i = 0; i < cnt; i++) {
                            TWObject twCluster = (TWObject) twClusters
                                    .getArrayData(i);
                            Cluster cluster = new Cluster();
                            cluster.setClusterName((String) twCluster
                                    .getPropertyValue("name"));
                            cluster.setType((String) twCluster
                                    .getPropertyValue("type"));
                            TWList twServers = (TWList) twCluster
                                    .getPropertyValue("servers");
                            int serverCount = twServers.getArraySize();
                            Server[] servers = new Server[serverCount];
                            for (int j = 0; j < serverCount; j++) {
                                TWObject twServer = (TWObject) twServers
                                        .getArrayData(j);
                                Server server = new Server();
                                server.setName((String) twServer
                                        .getPropertyValue("name"));
                                // The server's node reference is read from the lowercase key
                                // "nodeid", unlike the node's own "machineID" key above.
                                server.setNodeID((String) twServer
                                        .getPropertyValue("nodeid"));
                                servers[j] = server;
                            }
                            cluster.setServers(servers);
                            clusters[i] = cluster;
                        }
                        topology.setClusters(clusters);
    
                        env.setTopology(topology);
                    }
                }
                // map database
                TWObject twDb = (TWObject) twEnv.getPropertyValue("database");
                // The database is optional, but once present its dbType must be non-null. The
                // Oracle check calls equalsIgnoreCase on it, so a missing type fails the whole
                // mapping.
                if (twDb != null) {
                    Database db = new Database();
                    db.setDbType((String) twDb
                            .getPropertyValue("dbType"));
                    // For Oracle, any case such as "oracle" or "ORACLE", the instance name is
                    // taken from cmnDbName, which is also set as the common database name below.
                    if (db.getDbType().equalsIgnoreCase("Oracle"))
                        db.setOracleInstanceName((String) twDb
                                        .getPropertyValue("cmnDbName"));

                    db.setHostname((String) twDb
                            .getPropertyValue("hostname"));
                    db.setDbServerPort((String) twDb
                            .getPropertyValue("dbServerPort"));
                    // The database admin credentials are read from the "osUsername" and
                    // "osPassword" keys, so a differently named TW field would leave them null.
                    db.setAdminUserName((String) twDb
                            .getPropertyValue("osUsername"));
                    db.setAdminUserPwd((String) twDb
                            .getPropertyValue("osPassword"));
                    db.setDbaUsername((String) twDb
                            .getPropertyValue("dbaUsername"));
                    db.setDbaUserpwd((String) twDb
                            .getPropertyValue("dbaPassword"));
                    db.setDbCreateNew((String) twDb
                    		.getPropertyValue("dbCreateNew"));
                    db.setDbDelayConfig((String) twDb
                    		.getPropertyValue("dbDelayConfig"));
                    db.setBpmDbName((String) twDb
                            .getPropertyValue("bpmDbName"));
                    db.setBpmDbUsername((String) twDb
                            .getPropertyValue("bpmDbUsername"));
                    db.setBpmDbPassword((String) twDb
                            .getPropertyValue("bpmDbPassword"));
                    db.setCmnDbName((String) twDb
                            .getPropertyValue("cmnDbName"));
                    db.setCmnDbUsername((String) twDb
                            .getPropertyValue("cmnDbUsername"));
                    db.setCmnDbPassword((String) twDb
                            .getPropertyValue("cmnDbPassword"));
                    db.setPdwDbName((String) twDb
                            .getPropertyValue("pdwDbName"));
                    db.setPdwDbUsername((String) twDb
                            .getPropertyValue("pdwDbUsername"));
                    db.setPdwDbPassword((String) twDb
                            .getPropertyValue("pdwDbPassword"));
                    db.setBpcDbName((String) twDb
                            .getPropertyValue("bpcDbName"));
                    db.setBpcDbUsername((String) twDb
                            .getPropertyValue("bpcDbUsername"));
                    db.setBpcDbPassword((String) twDb
                            .getPropertyValue("bpcDbPassword"));
                    // From here on values go through setProp under keys that often differ from the
                    // TW keys; for example "bspaceDbUsername" is stored as "dbBSpaceUserId". Code
                    // that reads these props must use the left-hand key.
                    db.setProp("bpcDbSchemaName", (String) twDb
                            .getPropertyValue("bpcDbSchemaName"));
                    db.setProp("dbUserId", (String) twDb
                            .getPropertyValue("dbUserId"));
                    db.setProp("dbPassword", (String) twDb
                            .getPropertyValue("dbPassword"));
                    db.setProp("cdbSchemaName", (String) twDb
                            .getPropertyValue("cdbSchemaName"));
                    db.setProp("bspaceDbName", (String) twDb
                            .getPropertyValue("bspaceDbName"));
                    db.setProp("dbBSpaceUserId",
                            (String) twDb.getPropertyValue("bspaceDbUsername"));
                    db.setProp("dbBSpacePassword",
                            (String) twDb.getPropertyValue("bspaceDbPassword"));
                    db.setProp("bspaceDbSchemaName", (String) twDb
                            .getPropertyValue("bspaceDbSchemaName"));
                    db.setProp("bpcMeDbName", (String) twDb
                            .getPropertyValue("bpcMeDbName"));
                    db.setProp("bpcMeUsername",
                            (String) twDb.getPropertyValue("bpcMeDbUsername"));
                    db.setProp("bpcMePassword",
                            (String) twDb.getPropertyValue("bpcMeDbPassword"));
                    db.setProp("bpcMeDbSchemaName", (String) twDb
                            .getPropertyValue("bpcMeDbSchemaName"));
                    db.setProp("appMeDbName", (String) twDb
                            .getPropertyValue("appMeDbName"));
                    db.setProp("dbAppMeUserId",
                            (String) twDb.getPropertyValue("appMeDbUsername"));
                    db.setProp("dbAppMePassword",
                            (String) twDb.getPropertyValue("appMeDbPassword"));
                    db.setProp("dbAppMeSchemaName", (String) twDb
                            .getPropertyValue("appMeDbSchemaName"));
                    db.setProp("sysMeDbName", (String) twDb
                            .getPropertyValue("sysMeDbName"));
                    db.setProp("dbSysMeUserId",
                            (String) twDb.getPropertyValue("sysMeDbUsername"));
                    db.setProp("dbSysMePassword",
                            (String) twDb.getPropertyValue("sysMeDbPassword"));
                    db.setProp("dbSysMeSchemaName", (String) twDb
                            .getPropertyValue("sysMeDbSchemaName"));
                    db.setProp("ceiMeDbName", (String) twDb
                            .getPropertyValue("ceiMeDbName"));
                    db.setProp("dbCeiMeUserId",
                            (String) twDb.getPropertyValue("ceiMeDbUsername"));
                    db.setProp("dbCeiMePassword",
                            (String) twDb.getPropertyValue("ceiMeDbPassword"));
                    db.setProp("dbCeiMeSchemaName", (String) twDb
                            .getPropertyValue("ceiMeDbSchemaName"));
                    db.setProp("psMeDbName", (String) twDb
                            .getPropertyValue("psMeDbName"));
                    db.setProp("dbProcSvrMeUserId",
                            (String) twDb.getPropertyValue("psMeDbUsername"));
                    db.setProp("dbProcSvrMePassword",
                            (String) twDb.getPropertyValue("psMeDbPassword"));
                    db.setProp("dbProcSvrMeSchemaName", (String) twDb
                            .getPropertyValue("psMeDbSchemaName"));
                    db.setProp("pdwMeDbName", (String) twDb
                            .getPropertyValue("pdwMeDbName"));
                    db.setProp("dbPerfDWMeUserId",
                            (String) twDb.getPropertyValue("pdwMeDbUsername"));
                    db.setProp("dbPerfDWMePassword",
                            (String) twDb.getPropertyValue("pdwMeDbPassword"));
                    db.setProp("dbPerfDWMeSchemaName", (String) twDb
                            .getPropertyValue("pdwMeDbSchemaName"));
                    env.setDatabase(db);
                }
            }

            // map LDAP
            TWObject twLdap = (TWObject) twEnv
                    .getPropertyValue("ldap");
            // LDAP is mapped whenever present, in both config file and full modes.
            if (twLdap != null) {
                Ldap ldap = new Ldap();
                ldap.setHostname((String) twLdap
                        .getPropertyValue("hostname"));
                ldap.setType((String) twLdap.getPropertyValue("type"));
                ldap.setPort((String) twLdap.getPropertyValue("port"));
                ldap.setLdap_prefix((String) twLdap
                        .getPropertyValue("ldap_prefix"));
                ldap.setLdap_suffix((String) twLdap
                        .getPropertyValue("ldap_suffix"));
                // The same "baseDN" value is set both as the dn and as the baseDN.
                ldap.setDn((String) twLdap
                        .getPropertyValue("baseDN"));
                ldap.setBaseDN((String) twLdap
                        .getPropertyValue("baseDN"));
                ldap.setBindDN((String) twLdap
                        .getPropertyValue("bindDN"));
                ldap.setPassword((String) twLdap
                        .getPropertyValue("bindPassword"));
                ldap.setUser((String) twLdap.getPropertyValue("adminUser"));
                // The repository id comes from the "reposID" key and the password from
                // "bindPassword".
                ldap.setId((String) twLdap.getPropertyValue("reposID"));
                env.setLdap(ldap);
            }

            // map IHS
            TWObject twIhs = (TWObject) twEnv.getPropertyValue("ihs");
            // IHS is also mapped whenever present. Every field is a String copied under the same
            // name, so absent properties simply leave the matching IHS field null.
            if (twIhs != null) {
                IHS ihs = new IHS();
                ihs.setAdminPassword((String) twIhs
                        .getPropertyValue("adminPassword"));
                ihs.setAdminPort((String) twIhs
                        .getPropertyValue("adminPort"));
                ihs.setAdminUserID((String) twIhs
                        .getPropertyValue("adminUserID"));
                ihs.setPluginInstallLocation((String) twIhs
                        .getPropertyValue("pluginInstallLocation"));
                ihs.setServiceName((String) twIhs
                        .getPropertyValue("serviceName"));
                ihs.setWebserverConfigFile((String) twIhs
                        .getPropertyValue("webserverConfigFile"));
                ihs.setWebserverHostName((String) twIhs
                        .getPropertyValue("webserverHostName"));
                ihs.setWebserverInstallLocation((String) twIhs
                        .getPropertyValue("webserverInstallLocation"));
                ihs.setWebserverName((String) twIhs
                        .getPropertyValue("webserverName"));
                ihs.setWebserverNodeName((String) twIhs
                        .getPropertyValue("webserverNodeName"));
                ihs.setWebserverOS((String) twIhs
                        .getPropertyValue("webserverOS"));
                ihs.setWebserverPort((String) twIhs
                        .getPropertyValue("webserverPort"));
                ihs.setWebserverType((String) twIhs
                        .getPropertyValue("webserverType"));
                env.setIhs(ihs);
            }
            // Parts that are absent or skipped by config file mode are never set on the returned
            // Environment, so later users must allow for a missing topology, database, LDAP or
            // IHS.
            return env;
        }
        catch(Exception e){
            System.out.println(">>>>>TaskHelper got exception " + e.getMessage());
            // Every failure inside mapping, apart from the prefer64bitBuild one, ends here.
            // invokeTask and validateEnvironment wrap this exception again, so their causes are
            // nested two deep.
            throw new Exception(e);
        }
    }

}
