/*
 * Checks whether a set of machines and a database are ready for a product install, collecting
 * pass/fail ValidationResult entries that each carry a message and a hint. The public validate
 * builds an AutomationContext and hands it to the private validate, which runs the checks in a
 * fixed order: file round trip, peer ping, clock agreement with the manage machine (non-standalone
 * only), database tables, existing installer products, open-file limit and 64-bit support. Each
 * remote check opens a RemoteMachine session per machine and ends it on the normal path.
 * Exceptions inside the per-machine loops are turned into failed results, so one unreachable
 * machine does not stop the checks on the others.
 */
package com.ibm.bpm.qa.automation.tasks;

import com.ibm.bpm.automation.tap.automationobjects.Database;
import com.ibm.bpm.automation.tap.automationobjects.Environment;
import com.ibm.bpm.automation.tap.automationobjects.IMProductInfo;
import com.ibm.bpm.automation.tap.automationobjects.Machine;
import com.ibm.bpm.automation.tap.automationobjects.ValidationResult;
import com.ibm.bpm.qa.automation.utils.AutomationContext;
import com.ibm.bpm.qa.automation.utils.IMInfoUtil;
import com.ibm.bpm.qa.automation.utils.RemoteMachine;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class EnvironmentValidator {
	
	/**
	 * The context is rooted at AutomationRoot under the JVM working directory and loads its
	 * "automationgui" settings before any check runs, because every RemoteMachine lookup below is
	 * made through this context.
	 */
	public static ValidationResult[] validate(Environment env, String productType) throws Exception{
		AutomationContext context =   AutomationContext.createInstance(System.getProperty("user.dir")+"/AutomationRoot/");
		context.load("automationgui");
		return validate(env, context, productType);
	}
	
	/**
	 * Reports, per machine, what the installer query finds already on it. A "self" entry is the
	 * installer itself and passes only if it sits in the configured IM home's eclipse folder.
	 * Other products fail unless their product ID contains the fixed name string tested below, in
	 * which case they add no result.
	 */
	private static List<ValidationResult>  validateIM(Environment env , AutomationContext context, String productType){
		ArrayList<ValidationResult> result = new ArrayList<ValidationResult>();
		Machine[] ms = env.getMachines();		
		// Each machine has its own try block, so an exception on one machine is reported as a
		// failed result and the IM checks go on for the rest.
		for (Machine machine : ms) {
			try{
				RemoteMachine rm = RemoteMachine.getRemoteMachine(context, machine);
				IMProductInfo[] iminfo = IMInfoUtil.getIMInfo(rm, machine, context);
				// No installer data at all is a pass, recorded once for that machine under a label
				// without the IP.
				if(iminfo == null || iminfo.length==0){
					result.add( new ValidationResult("IM validation", true, "Old IM not found","") );
				}else{
					for (IMProductInfo imProductInfo : iminfo) {
						if("self".equalsIgnoreCase(imProductInfo.getKind())){
							// Both paths are made absolute before comparing, so a relative IM home
							// and an absolute installer location naming the same folder still
							// match.
							if(new File(imProductInfo.getLocation()).getAbsoluteFile().equals(new File(machine.getImHome(context,rm.isWindows())+"/eclipse").getAbsoluteFile())){
								result.add( new ValidationResult("IM validation: "+machine.getMachineIP(), true, "Old IM will be removed",""));		
							}else{
								result.add( new ValidationResult("IM validation: "+machine.getMachineIP(), false, "Old IM directory is different than your inputed IM directory", "Pls Clean your old IM directory"));		
							}
							
						}else if(imProductInfo.getProductID().indexOf("IBM WebSphere Application Server Network Deployment")<0 ){							
							result.add( new ValidationResult("IM validation: "+machine.getMachineIP(), false, imProductInfo.getProductID() +" found, it will not be managed by new IM",""));							
						}
					}
				}
				rm.endSession();
			}catch(Exception e){
				result.add( new ValidationResult("IM validation: "+machine.getMachineIP(), false, "Error:"+e.getMessage(), "") );
			}
		}
		
		return result; 
	}
	
	
	/**
	 * Results are appended in check order and returned as one array. Connectivity adds one entry
	 * per ordered pair of distinct machines, so three machines give six entries.
	 */
	private static ValidationResult[] validate(Environment env,AutomationContext context,String productType){
		ArrayList<ValidationResult> result =  new ArrayList<ValidationResult>();
		for(Machine m: env.getMachines()){
			try {
				RemoteMachine rm = RemoteMachine.getRemoteMachine(context, m);
				//write a local file
				String f = m.getMachineWorkDir(context)+"/"+UUID.randomUUID().toString();
				File file = new File(context.getAutomationRoot()+"/"+f);
				file.getParentFile().mkdirs();
				file.createNewFile();
				rm.syncFile(f);
				// The local copy is deleted before the download, so file.exists() afterwards is
				// true only if the file went up to the remote base dir and came back.
				file.delete();
				rm.downloadRemoteFile( rm.getRemoteBaseDir() + "/" + f, context.getAutomationRoot() + "/" + m.getMachineWorkDir(context), false);
				if(file.exists()){
					result.add(new ValidationResult("test machine availability check "+m.getMachineIP(), true, "OK",""));
				}else{
					result.add(new ValidationResult("test machine availability check "+m.getMachineIP(), false, "Error","Pls follow http://publib.boulder.ibm.com/infocenter/tivihelp/v20r1/index.jsp?topic=%2Fcom.ibm.support.tpm.doc%2Fagent%2Ftrrxa_enablewin.html to check your environment"));
				}
				rm.endSession();
			} catch (Exception e) {
				result.add(new ValidationResult("test machine availability check "+m.getMachineIP(), false, "Error:"+e.getMessage(),"Pls follow http://publib.boulder.ibm.com/infocenter/tivihelp/v20r1/index.jsp?topic=%2Fcom.ibm.support.tpm.doc%2Fagent%2Ftrrxa_enablewin.html to check your environment"));
			}			
		}
		for(Machine m: env.getMachines()){
			try {
			RemoteMachine rm = RemoteMachine.getRemoteMachine(context, m);
			String cmd = null;
			if(rm.isWindows()){
				// On Windows, ping stops after a fixed number of packets by itself. On Unix, "-c
				// 1" limits it to one packet so that run returns.
				cmd = "ping ";
			}else{
				cmd = "ping -c 1 ";
			}
			for(Machine peer: env.getMachines()){
				// This is a reference comparison, so a machine does not ping itself but two
				// entries with the same hostname still ping each other.
				if(m!=peer){
					String curCmd = cmd + peer.getHostname();
					String res = rm.run(curCmd, false);
					// Any "not" or "unknown" in the output, in any case (for example "unknown
					// host"), counts as a failure. All other output counts as reachable.
					if(res.toLowerCase().indexOf("not")<0 && res.toLowerCase().indexOf("unknown")<0){
						result.add(new ValidationResult("dmgr-nodes connectivity check "+m.getMachineIP(), true, "OK","") );
					}else{
						result.add(new ValidationResult("dmgr-nodes connectivity check "+m.getMachineIP(), false, "Error: "+res,"Pls modify the hosts file to make all node can access each other by hostname") );
					}
				}				
			}
			rm.endSession();
			} catch (Exception e) {
				result.add(new ValidationResult("dmgr-nodes connectivity check "+m.getMachineIP(), false, "Error:"+e.getMessage(),"Pls modify the hosts file to make all node can access each other by hostname") );
			}			
		}
		// Standalone environments skip the clock check, since there is no manage machine to
		// compare with.
		if(!env.isStandalone()){
			Machine manageMachine =env.getManageMachine();
			// This session is opened outside any try, so a failure to reach the manage machine
			// ends the whole validation with an exception instead of adding a failed result.
			RemoteMachine drm = RemoteMachine.getRemoteMachine(context, manageMachine);
			long dtimeMill = drm.getTimeMills();
			long dlocalMill = System.currentTimeMillis();
			drm.endSession();
			// The tolerance is applied on both sides of the manage machine's reading, in
			// getTimeMills units. For example, with dtimeMill 1000000, an adjusted reading of
			// 1000250 passes and 1000301 fails.
			int diff = 300;
			for(Machine m: env.getMachines()){
				try {
					// The manage machine itself is not compared and adds no result.
					if(m!= manageMachine){
						RemoteMachine rm = RemoteMachine.getRemoteMachine(context, m);
					// The reading is moved back by the local time passed since the manage machine's
					// one, so the sequential queries do not count as a clock difference.
					long timeMill = rm.getTimeMills() - (System.currentTimeMillis() - dlocalMill);
					// Example: the node reports 1000450 and 200 ms have passed locally since the
					// manage reading, giving 1000250. That is within 1000000±300, so it is OK.
					if(timeMill<=dtimeMill+diff && timeMill>=dtimeMill-diff ){
						result.add(new ValidationResult("test machine clock synchronization check "+m.getMachineIP(), true, "OK",""));
					}else{
						result.add(new ValidationResult("test machine clock synchronization check "+m.getMachineIP(), false, "Error: Time not sync","Pls sync all machine's system clock"));
					}
					rm.endSession();
					}
				} catch (Exception e) {
					result.add(new ValidationResult("test machine clock synchronization check "+m.getMachineIP(), false, "Error:"+e.getMessage(),"Pls sync all machine's system clock"));
				}			
			}			
		}
		Database db = env.getDatabase();
		// Database results come before the installer results in the returned array.
		result.addAll(verifyDB(db, productType));		
		result.addAll(validateIM(env, context, productType));
		//check system pre-requestie
		for(Machine m : env.getMachines()){
			try {
				RemoteMachine rm = RemoteMachine.getRemoteMachine(context, m);
				String cmd = "ulimit -n";
				// Windows machines run no command and add no prereq result, though their session
				// is still ended.
				if(!rm.isWindows()){
					String r = rm.run(cmd, false);
					// "unlimi" matches "unlimited" in either case, which passes without parsing a
					// number.
					if(r.toLowerCase().indexOf("unlimi")>=0){
						result.add(new ValidationResult("test machine prereq check "+m.getMachineIP(), true, "OK",""));						
					}else{
						// Output such as "4096" fails and "65536" passes. Output that is not an
						// integer throws here and is reported through the catch as a failed prereq
						// check.
						if(Integer.valueOf(r.trim())<8196){
							result.add(new ValidationResult("test machine prereq check "+m.getMachineIP(), false, "Error: ulimit -n value is "+r.trim(),"Pls increase the ulimit -n to 8196")) ;
						}else{
							result.add(new ValidationResult("test machine prereq check "+m.getMachineIP(), true, "OK",""));	
						}
					}
				}
				rm.endSession();
			} catch (Exception e) {
				result.add(new ValidationResult("test machine prereq check "+m.getMachineIP(), false, "Error:"+e.getMessage(),"Pls increase the ulimit -n to 8196"));
			}			
		}
		for(Machine m : env.getMachines()){
			try{
				RemoteMachine rm = RemoteMachine.getRemoteMachine(context, m);
				boolean is64bit = rm.is64Bit();
				boolean buildIs64bit =  m.isPrefer64bitBuild();
				// Only a 32-bit machine paired with a 64-bit build adds a result. Every other
				// combination adds nothing.
				if(!is64bit && buildIs64bit){
					result.add(new ValidationResult("test machine "+m.getMachineIP()+" is 32bit, but the BPM build is 64bit", false, "false","pls try 32bit build"));
				}
				rm.endSession();
			}catch(Exception e){
				result.add(new ValidationResult("test machine prereq check "+m.getMachineIP(), false, "Error:"+e.getMessage(),""));
			}
		}
		
		return result.toArray(new ValidationResult[0]);
	}

	/**
	 * Builds four parallel arrays indexed 0 common, 1 bpm, 2 pdw, 3 bpc, then probes one marker
	 * table per entry. A successful count means the table is there and the database is not clean,
	 * so it fails. A "no such table" error from the driver is the pass case.
	 */
	private static List<ValidationResult> verifyDB(Database db, String productType) {
		ArrayList<ValidationResult> result = new ArrayList<ValidationResult>();		
			String driver = null;
			String[] dbsource = null;
			String[] table = null;
			String[] dbName = null;
			String[] userName = null;
			String[] password = null;
			// Both DB2 type names share this branch, matched case-insensitively, so
			// "DB2_DATASERVER" lands here. All four entries use the common database's user and
			// password.
			if ("DB2_UNIVERSAL".equalsIgnoreCase(db.getDbType())||"db2_dataserver".equalsIgnoreCase(db.getDbType())) {
				driver = "com.ibm.db2.jcc.DB2Driver";
				String base= "jdbc:db2://"+db.getHostname()+":"+db.getDbServerPort()+"/";				
				dbsource = new String[] { base+db.getCmnDbName(),base+db.getBpmDbName() , base+db.getPdwDbName(),base+db.getBpcDbName() } ;
				dbName = new String[] {db.getCmnDbName(),db.getBpmDbName() , db.getPdwDbName(),db.getBpcDbName() };
				userName = new String[] {db.getCmnDbUsername(),db.getCmnDbUsername() , db.getCmnDbUsername(),db.getCmnDbUsername() };
				password = new String[] {db.getCmnDbPassword(),db.getCmnDbPassword() , db.getCmnDbPassword(),db.getCmnDbPassword() };
				table = new String[] { "SchemaVersionInfo","LSW_METRIC","LSW_SYSTEM","SCHEMA_VERSION"	 };
			}
			if ("Oracle".equalsIgnoreCase(db.getDbType())) {
				driver = "oracle.jdbc.driver.OracleDriver";
				// Oracle uses one URL, built with the common DB name as the service, for all four
				// entries. They differ only by user, so each probe looks in that user's schema.
				String base= "jdbc:oracle:thin:@"+db.getHostname()+":"+db.getDbServerPort()+"/"+db.getCmnDbName();
				dbsource = new String[] { base,base , base,base } ;
				dbName = new String[] {db.getCmnDbName(),db.getBpmDbName() , db.getPdwDbName(),db.getBpcDbName() };
				userName = new String[] {db.getCmnDbUsername(),db.getBpmDbUsername() , db.getPdwDbUsername(),db.getBpcDbUsername() };
				password = new String[] {db.getCmnDbPassword(),db.getBpmDbPassword() , db.getPdwDbPassword(),db.getBpcDbPassword() };
				table = new String[] { "SchemaVersionInfo","LSW_METRIC","LSW_SYSTEM","SCHEMA_VERSION"	 };
			}
			if ("MSSQLSERVER_MICROSOFT".equalsIgnoreCase(db.getDbType())) {
				driver = "com.microsoft.sqlserver.jdbc.SQLServerXADataSource";
				String base= "jdbc:sqlserver://"+db.getHostname()+":"+db.getDbServerPort()+";databaseName=";				
				dbsource = new String[] { base+db.getCmnDbName(),base+db.getBpmDbName() , base+db.getPdwDbName(),base+db.getBpcDbName() } ;
				dbName = new String[] {db.getCmnDbName(),db.getBpmDbName() , db.getPdwDbName(),db.getBpcDbName() };
				userName = new String[] {db.getCmnDbUsername(),db.getBpmDbUsername() , db.getPdwDbUsername(),db.getBpcDbUsername() };
				password = new String[] {db.getCmnDbPassword(),db.getBpmDbPassword() , db.getPdwDbPassword(),db.getBpcDbPassword() };
				// When bpcDbSchemaName is set, its text is prepended as is to SCHEMA_VERSION. When
				// it is unset, the plain table name is used.
				table = new String[] { "SchemaVersionInfo","LSW_METRIC","LSW_SYSTEM",(db.getProp("bpcDbSchemaName") == null?"":db.getProp("bpcDbSchemaName"))+"SCHEMA_VERSION"	 };
				
			} 
			for (int j = 0; j < dbsource.length; j++) {
				// Product types containing "bpmstd" in any case skip the last (bpc) entry. For
				// example, "bpmStdPS" lowercases to "bpmstdps" and only three databases are
				// probed.
				if(productType.toLowerCase().indexOf("bpmstd")>=0 && j == dbsource.length-1){continue;}
				String ds = dbsource[j];
				try {
					// Loading the driver class registers it with DriverManager before
					// getConnection.
					Class.forName(driver);
					// An entry whose database name is null is skipped and adds no result.
					if (dbName[j] != null) {
						Connection con = DriverManager.getConnection(ds, userName[j], password[j]);
						String sql = "select count(*) from " + table[j];
						Statement sta = con.createStatement();
						try{
						sta.execute(sql);
						result.add( new ValidationResult("Database "+dbName[j],false,"Table exists already","Pls use a clean database"));
						}catch(Exception e){
							// These fragments are the DB2 (SQLCODE -204), Oracle (ORA-00942) and
							// SQL Server undefined-object errors. Only they mean the table is
							// absent. Any other failure of the query is reported with its message.
							if(e.getMessage().indexOf("SQLCODE=-204, SQLSTATE=42704")<0 && e.getMessage().indexOf("ORA-00942")<0 && e.getMessage().indexOf("Invalid object name")<0){
								result.add( new ValidationResult("Database "+dbName[j],false,e.getMessage(),"Pls check your database configuration"));
							}else{
								result.add( new ValidationResult("Database "+dbName[j],true,"OK",""));
							}
						}
						con.close();
					}

				} catch (Exception e) {
					// Driver loading and connection failures land here as a failed result for that
					// database, and the probe moves on to the next entry.
					result.add( new ValidationResult("Database "+dbName[j],false,e.getMessage(),"Pls check your database configuration"));
					e.printStackTrace();
				}
			}
		
		
		return result;
	
	}

	/**
	 * Runs validation on a hand-built sample environment.
	 */
	public static void main(String[] args) throws Exception {
		Machine m1 = new Machine();
		m1.setMachineIP("203.0.113.14");
		m1.setUserName("root");
		m1.setUserPwd("<password>");
		m1.setHostname("hosta.example");
		m1.setId("1");
		Machine m2 = new Machine();
		m2.setMachineIP("203.0.113.7");
		m2.setUserName("administrator");
		m2.setUserPwd("<password>");
		m2.setHostname("hostb.example");
		m2.setId("2");
		Machine m3 = new Machine();
		m3.setMachineIP("203.0.113.15");
		m3.setUserName("root");
		m3.setUserPwd("<password>");
		m3.setHostname("hostc.example");
		m3.setId("3");
		Machine m4 = new Machine();
		m4.setMachineIP("203.0.113.97");
		m4.setUserName("root");
		m4.setUserPwd("<password>");
		m4.setHostname("hostd.example");
		m4.setId("4");
		Machine m5 = new Machine();
		m5.setMachineIP("203.0.113.48");
		m5.setUserName("root");
		m5.setUserPwd("<password>");
		m5.setHostname("hostd.example");
		m5.setId("5");
		Machine m6 = new Machine();
		m6.setMachineIP("203.0.113.115");
		m6.setUserName("administrator");
		m6.setUserPwd("<password>");
		m6.setHostname("hostd.example");
		m6.setId("6");
		Environment env = new Environment();		
		Database db = new Database();
		db.setProp("hostname","203.0.113.99");
		db.setProp("dbDelayConfig","false");
		db.setProp("dbType","DB2_DATASERVER");
		db.setProp("dbCreateNew","false");
		db.setProp("dbServerPort","50000");
		db.setProp("cmnDbName","nwps3");
		db.setProp("bpmDbName","nbpm3");
		db.setProp("pdwDbName","nperf3");
		db.setProp("bpcDbName","nbpel3");		
		db.setProp("bpcDbUsername","db2inst1");
		db.setProp("bpcDbPassword","<password>");
		db.setProp("cmnDbUsername","db2inst1");
		db.setProp("cmnDbPassword","<password>");
		db.setProp("bpmDbUsername","db2inst1");
		db.setProp("bpmDbPassword","<password>");
		db.setProp("pdwDbUsername","db2inst1");
		db.setProp("pdwDbPassword","<password>");
		
		Database dbOra = new Database();
		dbOra.setProp("hostname","203.0.113.105");
		dbOra.setProp("adminUserName", "oracle");
		dbOra.setProp("adminUserPwd", "<password>");
		dbOra.setProp("dbaUsername", "sys");
		dbOra.setProp("DbaUserpwd", "<password>");
		dbOra.setProp("oracleInstanceName", "cdcas1");
		dbOra.setProp("dbDelayConfig","false");
		dbOra.setProp("dbType","Oracle");
		dbOra.setProp("dbCreateNew","false");
		dbOra.setProp("dbServerPort","1521");
		dbOra.setProp("dbCeiMeUserId","IBMCEI906");
		dbOra.setProp("dbCeiMePassword","<password>");
		dbOra.setProp("dbProcSvrMeUserId","IBMPSM906");
		dbOra.setProp("dbProcSvrMePassword","<password>");
		dbOra.setProp("dbSysMeUserId","IBMSCAS906");
		dbOra.setProp("dbSysMePassword","<password>");
		dbOra.setProp("dbAppMeUserId","IBMSCAA906");
		dbOra.setProp("dbAppMePassword","<password>");
		dbOra.setProp("dbPerfDWMeUserId","IBMPDWM906");
		dbOra.setProp("dbPerfDWMePassword","<password>");
		dbOra.setProp("bpcDbUsername","IBMBE906");
		dbOra.setProp("bpcDbPassword","<password>");
		dbOra.setProp("bpcMeUsername","IBMBM906");
		dbOra.setProp("bpcMePassword","<password>");
		dbOra.setProp("cmnDbName","oradb.example");
		dbOra.setProp("bpmDbName","oradb.example");
		dbOra.setProp("pdwDbName","oradb.example");
		dbOra.setProp("bpcDbName","oradb.example");	
		dbOra.setProp("cmnDbUsername","IBMCMN906");
		dbOra.setProp("cmnDbPassword","<password>");
		dbOra.setProp("bpmDbUsername","IBMPS906");
		dbOra.setProp("bpmDbPassword","<password>");
		dbOra.setProp("pdwDbUsername","IBMPDW906");
		dbOra.setProp("pdwDbPassword","<password>");	
		dbOra.setProp("dbBSpaceUserId","IBMCMN906");
		dbOra.setProp("dbBSpacePassword","<password>");	
		
		Database dbSQLs = new Database();
		dbSQLs.setProp("id","SQL_80");
		dbSQLs.setProp("hostname","203.0.113.91");
		dbSQLs.setProp("dbDelayConfig","false");
		dbSQLs.setProp("dbType","MSSQLSERVER_MICROSOFT");
		dbSQLs.setProp("adminUserName", "administrator");
		dbSQLs.setProp("adminUserPwd", "<password>");
		dbSQLs.setProp("dbaUsername", "sa");
		dbSQLs.setProp("DbaUserpwd", "<password>");
		dbSQLs.setProp("dbCreateNew","false");
		dbSQLs.setProp("dbServerPort","1433");		
		dbSQLs.setProp("cmnDbName","medb");
		dbSQLs.setProp("bpmDbName","DEV0906BPM");
		dbSQLs.setProp("pdwDbName","DEV0906PDW");
		dbSQLs.setProp("bpcDbName","DEV0906BPM");	
		dbSQLs.setProp("cmnDbUsername","bpmuser");
		dbSQLs.setProp("cmnDbPassword","<password>");
		dbSQLs.setProp("bpmDbUsername","bpmuser");
		dbSQLs.setProp("bpmDbPassword","<password>");
		dbSQLs.setProp("pdwDbUsername","bpmuser");
		dbSQLs.setProp("pdwDbPassword","<password>");	
		dbSQLs.setProp("dbBSpaceUserId","cmnuser");
		dbSQLs.setProp("dbBSpacePassword","<password>");	
		dbSQLs.setProp("dbCeiMeSchemaName","ceimeuser");
		dbSQLs.setProp("dbSysMeSchemaName","sysmeuser");
		dbSQLs.setProp("dbAppMeSchemaName","appmeuser");
		dbSQLs.setProp("dbProcSvrMeSchemaName","psmeuser");
		dbSQLs.setProp("dbPerfDWMeSchemaName","pdwmeuser");
		
		// Only the DB2 config and m6 go into the environment. With a single machine, the ping loop
		// finds no peer and adds no connectivity result.
		env.setDatabase(db);		
		env.setMachines(new Machine[]{m6});
		env.setManageMachineID("1");
		// "bpmStdPS" contains "bpmstd" once lowercased, so the bpc database entry is not probed.
		EnvironmentValidator.validate(env,"bpmStdPS");		
	}
}
