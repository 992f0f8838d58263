/*
 * Drives a remote machine through an agent that listens on TCP port 4321, speaking null-terminated
 * text commands. Each command opens a fresh socket with _connect, writes the command with
 * _sendCmd, and reads one reply with _getRespond (one line) or _getSyncRespond (output up to a
 * completion marker). It then closes the socket with _disConnect. File uploads use SFUP and
 * downloads use SFDL, and both wait on a GOON handshake. The last reply is kept in the shared
 * respond field, which callers read right after sending. Instances are cached in a static map, and
 * the OS kind, OS type and remote working directory are cached per instance.
 */
package com.ibm.bpm.automation.tap.utils;

import com.ibm.bpm.automation.tap.automationobjects.Machine;
import com.ibm.bpm.qa.automation.utils.AutomationContext;
import com.ibm.bpm.qa.automation.utils.RemoteMachine;
import com.ibm.bpm.qa.automation.utils.Utils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.ConnectException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.UnknownHostException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.SocketChannel;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Implements the RemoteMachine operations (run, copy, delete, list, kill) as agent commands. Each
 * request holds the connection fields only between its own _connect and _disConnect.
 */
public class RemoteMachineTAP extends RemoteMachine {
	/**
	 * Shared cache of agents. Both factories look an agent up by machine IP. The four-argument
	 * factory stores it under the IP, the three-argument one under the given id.
	 */
	private static Map<String,RemoteMachineTAP> agentMap = new HashMap<String,RemoteMachineTAP>();
	
	/**
	 * Fixed agent port used by every _connect.
	 */
	private final int port = 4321;
	/**
	 * Size of readBuffer and writeBuffer. A command longer than 1024 bytes once encoded makes
	 * writeBuffer.put throw BufferOverflowException.
	 */
	private final int msgLength = 1024;
	
	private String defaultID;
	/**
	 * Sent with SESS, put in front of every SCMD/ACMD command, and appended to SFUP and SFDL
	 * requests.
	 */
	private String session;
	/**
	 * Marker the agent sends at the end of synchronous command output; _getSyncRespond stops
	 * reading once a chunk contains it.
	 */
	private final String SYEXESUCCESSFUL = "200 Sync Command execution completed.";
	/**
	 * Doubles as the cap, in characters, for collecting sync output in memory and as the "ulimit
	 * -n" value in run. The cap is checked before appending, so the result can exceed it by up to
	 * one 1024-byte chunk.
	 */
	private final int  resultLimit = 9999;
	
	private String remoteMachine = null;
	private String rusername = null;
	private String rpassword = null;
	private Selector tSelector;
	private SocketChannel channel;
	private ByteBuffer readBuffer;
	private ByteBuffer writeBuffer;
	/**
	 * Last reply read from the agent. isWindows, getOSType, mkdir, run and others read it right
	 * after their own send, so a send that fails before reading leaves the previous reply here.
	 */
	private String respond;
	/**
	 * Records the mode last sent by setBinary.
	 */
	private boolean bin;
	/**
	 * Three-state cache filled by isWindows: -1 not asked yet, 0 not Windows, 1 Windows.
	 */
	private int Windows;
	/**
	 * Relative local path, resolved against the JVM working directory. Listings and process tables
	 * are written here and parsed afterwards, so concurrent callers on one instance share it.
	 */
	private final String localTempFile = "DirList.temp";
	/**
	 * Remote directory of the last cd sent through setCurrentDirectory. It lets repeated calls for
	 * the same directory skip the round trip.
	 */
	private String curDir;
	private String contextRoot;
	/**
	 * Cached result of getOSType; stays null until a uname reply matches one of its names.
	 */
	private String ostype;
	
	private static Logger logger = Logger.getLogger(RemoteMachineTAP.class.getName());
	
	/**
	 * Takes address and credentials from the Machine and the local root from the context. It calls
	 * init, which contacts the agent with SESS during construction.
	 */
	protected RemoteMachineTAP(AutomationContext context, Machine m, String id){
		super(context);
		contextRoot = context.getAutomationRoot();
		remoteMachine = m.getMachineIP();
		rusername = m.getUserName();
		rpassword = m.getUserPwd();
		defaultID = remoteMachine + "Session01";
		session = id == null ? defaultID : id;
		Windows = -1;
		bin = true;
		curDir = null;
		ostype = null;
		init();
	}
	
	/**
	 * Same setup as the context-based constructor, but the local root is the given localBaseDir.
	 */
	protected RemoteMachineTAP(String remoteBaseDir, String localBaseDir, Machine m, String id){
		super(remoteBaseDir, localBaseDir);
		contextRoot = localBaseDir;
		remoteMachine = m.getMachineIP();
		rusername = m.getUserName();
		rpassword = m.getUserPwd();
		defaultID = remoteMachine + "Session01";
		session = id == null ? defaultID : id;
		Windows = -1;
		bin = true;
		ostype = null;
		curDir = null;
		init();
	}
	
	/**
	 * Returns the agent cached under the given key, or null; it never creates one.
	 */
	public static RemoteMachineTAP getTAPAgent(String rm){
		if ( agentMap.containsKey(rm) ){
			return agentMap.get(rm);
		}else{
			return null;
		}
	}

	/**
	 * Reuses a cached agent for this IP. Otherwise it builds one, whose constructor already tries
	 * SESS. If no connection can be opened, it calls installTAPAgent and sends SESS again, since
	 * the constructor's attempt could not reach the agent. A null id becomes both the session
	 * default and the map key.
	 */
	public static RemoteMachineTAP getTAPAgent(AutomationContext context, Machine m, String id){
		if ( agentMap.containsKey(m.getMachineIP()) ){
			return agentMap.get(m.getMachineIP());
		}
		RemoteMachineTAP rmt = new RemoteMachineTAP(context, m, id);
		if( !rmt.testConnect()){
			TAPInstall tp = new TAPInstall(context.getAutomationRoot(), m.getMachineWorkDir(context), m);
			tp.installTAPAgent();
			rmt.beginSession();
		}
		agentMap.put(id, rmt);
		return rmt;
	}
	
	/**
	 * Same flow as the context-based factory, but the new agent is stored under the machine IP.
	 */
	public static RemoteMachineTAP getTAPAgent(String contextRoot, String remoteBaseDir, Machine m, String id){
		if ( agentMap.containsKey(m.getMachineIP()) ){
			return agentMap.get(m.getMachineIP());
		}

		RemoteMachineTAP rmt = new RemoteMachineTAP(contextRoot, remoteBaseDir, m, id);
		if( !rmt.testConnect() ){
			TAPInstall tp = new TAPInstall(contextRoot, remoteBaseDir, m);
			tp.installTAPAgent();
			rmt.beginSession();
		}
		agentMap.put(m.getMachineIP(), rmt);
		return rmt;
	}
	
	/* Getters and Setter */
	public String getSessionID(){
		return this.session;
	}
	
	/**
	 * Only later commands use the new id; no SESS is sent for it.
	 */
	public void setSessionID(String s){
		this.session = s;
	}
	
	
	@Override
	public String getRemoteMachine(){
		return this.remoteMachine;
	}
	
	/**
	 * Sends TBIN or FBIN as a full command, so no ACMD prefix or session is added. The reply lands
	 * in respond and is not checked.
	 */
	public void setBinary(boolean t){
		this.bin = t;
		if(t){
			sendACMD(new String("TBIN  "+'\0'), true);
		}else{
			sendACMD(new String("FBIN  "+'\0'), true);
		}
	}
	
	/* Basic functions */
	private void init(){
		readBuffer = ByteBuffer.allocate(msgLength);
		writeBuffer = ByteBuffer.allocate(msgLength);
		respond = null;
		beginSession();
	}
	
	/**
	 * Opens and closes a socket without sending anything. The boolean from _connect is not
	 * checked, so false comes only from an exception thrown by _connect or _disConnect.
	 */
	public boolean testConnect(){
		try{
			_connect(remoteMachine);
			_disConnect();
		}catch(Exception e){
			return false;
		}
		return true;
	}
	
	/**
	 * True only when the SESS command was delivered and the reply contains "200 ".
	 */
	public boolean beginSession(){
		if( !sendACMD(new String("SESS "+session+'\0'), true) ){
			 return false;
		}
		
		// respond is non-null here, because sendACMD returns false when the reply is null.
		if(respond.indexOf("200 ")<0) return false;
		
		return true;
	}
	
	@Override
	public void endSession(){
	}
	
	/**
	 * Success means the cd was delivered and its output read; the text of that output is not
	 * inspected. curDir is updated even when the remote directory does not exist.
	 */
	public boolean setCurrentDirectory(String dir){
		if( curDir!=null && curDir.equals(dir)) return true;
		boolean t = sendSCMDwithID(new String("cd "+dir), null,0);
		if( t ) curDir=dir;
		return t;
	}
	
	@Override
	public String run(String cmd,boolean transfer, String underDir, String resultFile, boolean profile) {
		String result = "";
		String command = cmd;
		// With transfer set, separators follow the remote OS, e.g. "bin/start.sh" becomes
		// "bin\start.sh" on Windows.
		if (transfer) {
			if (isWindows())
				command = command.replace("/", "\\");
			else {
				command = command.replace("\\", "/");
			}
		}
		logger.info("machine [" + remoteMachine + "] run cmd [" + command + "]");
		// load the system profile first on non-Windows hosts
		if (!isWindows() && profile) {
			try {
				if (!sendSCMDwithID(". /etc/profile", null, 0))
					throw new Exception();
			} catch (Exception e) {
				logger.warning(e.getMessage());
			}
		}

		try {
			// Also updates curDir, so later calls for the same directory skip the extra cd.
			if (underDir != null) {
				if (!setCurrentDirectory(underDir))
					throw new Exception();
			}
		} catch (Exception e) {
			logger.warning(e.getMessage());
		}

		// raise the open file limit on non-Windows hosts
		if (!isWindows() && !profile) {
			try {
				if (!sendSCMDwithID("ulimit -n " + resultLimit, null, 0))
					throw new Exception();
				logger.info(respond);
			} catch (Exception e) {
				logger.warning(e.getMessage());
			}
		}

		// The cd is chained, so the command does not run elsewhere when underDir is missing.
		sendSCMDwithID(underDir != null ? "cd " + underDir + " && " + command : command, resultFile, 0);
		// respond now holds the main command's output, set by _getSyncRespond through sendSCMD.
		result = respond;

		return result;
	}
	
	@Override
	public void rm3(String remoteFile) {
		String cmd = null;
		if (isWindows()) {
			if(!remoteFile.startsWith("\"") && remoteFile.indexOf(" ") > 0){
				remoteFile = "\""+ remoteFile +"\"";
			}
			cmd = "cmd.exe /c del /f " + remoteFile.replace("/", "\\");
		}else{
			cmd = "rm -fr " + remoteFile.replace("\\", "/");
		}
		sendSCMDwithID(cmd, null, 0);
	}

	@Override
	public void rm2(String remoteDir) {
		String cmd = null;
		if (isWindows()) {
			if(!remoteDir.startsWith("\"") && remoteDir.indexOf(" ") > 0){
				remoteDir = "\""+ remoteDir +"\"";
			}
			cmd = "cmd.exe /c rd/q/s " + remoteDir.replace("/" , "\\");
		}else{
			cmd = "rm -fr " + remoteDir.replace("\\", "/");
		}
		sendSCMDwithID(cmd, null, 0);
	}
	
	@Override
	public void rm(String remoteDir) {
		rm2(remoteDir);
	}
	
	@Override
	public String getRemoteBaseDir() { 
		return super.getRemoteBaseDir();
	}
	
	@Override
	public void rmWorkSpaceDir(String dir) {
		String remoteDir = getRemoteBaseDir() + "/" + dir;
		rm(remoteDir);
	}
	
	@Override
	public void mkdir(String remoteDir) {
		if (isWindows()) {
			String r=remoteDir.replace("/", "\\");
			sendSCMDwithID("mkdir " + r,null,0);
		} else {
			String r=remoteDir.replace("\\", "/");
			sendSCMDwithID("mkdir -p " + r,null,0);
		}
		
		if(respond==null){throw new RuntimeException();}
	}
	
	@Override
	public void sync(String dir, String toDir, boolean delete) {
		try{
			String localDir = contextRoot + "/" + dir;
			String remoteDir = toDir;
			if(toDir == null ){
				remoteDir = this.getRemoteBaseDir() + "/" + dir;
			}
			try{
				if(delete) rm2(remoteDir);
			}catch(Exception e){
				logger.info(e.getMessage());
			}
			logger.info("sync from ["+localDir+"] to ["+remoteMachine+"]'s ["+remoteDir+"]");
			putDir(localDir, remoteDir);
			
		}catch(Exception e){
			throw new RuntimeException(e);
		}
	}
	
	@Override
	public void putDir(String lDir, String rDir) throws ConnectException, FileNotFoundException, IOException{
		
		File[] file=new File(lDir).listFiles();
		
		mkdir(rDir);
		// listFiles returns null when lDir is missing or not a directory; only the remote mkdir is
		// then done.
		if(file != null){
			for(File f:file){
				String rFile = rDir+"/"+f.getName();
				if( f.isDirectory() ){
					putDir(f.getAbsolutePath(), rFile);
				}else{
					logger.info("put file, local is [" + f.getAbsolutePath() + "], remote is [" + rFile + "]");
					// Changes the remote current directory to rDir, which also updates curDir.
					this.sendFile(f, rDir);
					if( !isWindows() ){
						try{
							this.chmod(rFile);
						}catch(Exception e){};
					}
				}
			}
		}
	}

	@Override
	public String syncFile(String localFile, String toFile, boolean isUnderAutomationRoot) {
		String lFile = null;

		if(isUnderAutomationRoot)
			lFile = contextRoot + "/" + localFile;
		else
			lFile = localFile;
		String rFile = null;
		if(toFile != null){
			rFile = toFile;
		}else{
			rFile = getRemoteBaseDir() + "/" + localFile;
		}
		logger.info("sync ["+localFile+"] to ["+rFile+"] ");
		try {
			// Separators are first made local so java.io.File can find the parent, then converted
			// for the remote OS. E.g. "/opt/w/lib/a.jar" gives "/opt/w/lib" for a Unix host. A
			// path with no separator has a null parent, and the replace then throws.
			String p = new File(rFile.replace("\\",  java.io.File.separator)
					.replace("/", java.io.File.separator)).getParent();
			if(isWindows())
				p = p.replace("/", "\\");
			else
				p = p.replace("\\", "/");
			mkdir(p);
			sendFile(new File(lFile), p);
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
		return rFile;
	}
	
	@Override
	public void chmod(String f){
		try{
			String cmd = "chmod 777 "+f;
			sendSCMDwithID(cmd, null, 0);
		}catch(Exception e){
			throw new RuntimeException(e);
		}
	}
	
	@Override
	public String getHostName() {
		sendSCMDwithID("hostname", null, 0);
		return this.respond;
	}
	
	/**
	 * Downloads remoteContext/filename to localFile. It changes directory first, then sends SFDL
	 * on a fresh connection. The first reply carries the size, GOON starts the transfer, and
	 * exactly that many bytes are read.
	 */
	public synchronized void getFile(String remoteContext, String filename, String localFile) throws IOException {
		
		
		
		if( !setCurrentDirectory(remoteContext) ){
			throw new RuntimeException("No such directory");
		}
		
		_connect(remoteMachine);
		_sendCmd(new String("SFDL " + filename + " " + session + '\0'));
		String r = _getRespond();
		if( r.indexOf("200 ")>=0 ){
			// Drops "200 " and the trailing newline that _getRespond keeps, e.g. "200 2048\n"
			// gives 2048.
			String len = r.substring(4, r.length()-1);
			long filelength = Long.valueOf(len);
			
			// Respond with GOON to accept the file
			_sendCmd(new String("GOON "+'\0'));
			_receiveFile(localFile, filelength);
			_disConnect();
		}else{
			throw new RuntimeException("During get file: "+r);
		}
	}
	
	// file types: 1 = file, 2 = directory, 4 = link
	@Override
	public String downloadRemoteDir(String remoteDir,String localDir,boolean isUnderAutomationRoot){
		try{
			logger.info("downloadRemoteDir" + ", local is [" + localDir + "], remote is [" + remoteDir + "]");
			
			String lDir = null;
			if(isUnderAutomationRoot == false){
				lDir = localDir;
			}else{
				lDir = contextRoot+"/"+localDir;
			}
			Utils.createDir(lDir);
			
			FileInfo[] fi = listFiles(remoteDir);
			for( FileInfo fileInfo : fi ){
				String fileName = fileInfo.getFilename();
				if( !".".equals(fileName) && !"..".equals(fileName)){
					if( fileInfo.getFileType()==FileInfo.isDirectory ){
						downloadRemoteDir(remoteDir+"/"+fileName,localDir+"/"+fileName, isUnderAutomationRoot);
					}else if(fileInfo.getFileType()==FileInfo.isLink){
						continue;
					}else{
						getFile(remoteDir, fileName, lDir+"/"+fileName);
					}
				}
			}
			
			return lDir;
		}catch(Exception e){
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}
	
	@Override
	public String[] listChilds(String parant){
		try{
			ArrayList<String> result = new ArrayList<String>();
			FileInfo[] fi = listFiles(parant);
			for(FileInfo fileInfo : fi){
				if( !"..".equals(fileInfo.getFilename()) && !".".equals(fileInfo.getFilename()) )
					result.add(fileInfo.getFilename());
			}
			return result.toArray(new String[0]);
		}catch(Exception e){
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}

	@Override
	public String downloadRemoteDir(String remoteDir,String localDir){
		try{
			logger.info("downloadRemoteDir" + ", local is [" + localDir + "], remote is [" + remoteDir + "]");
			String lDir = null;
			if(new File(localDir).toString().startsWith(contextRoot)){
				lDir = localDir;
			}else{
				lDir = contextRoot+"/"+localDir;
			}
			Utils.createDir(lDir);
			
			FileInfo[] fi = listFiles(remoteDir);
			for( FileInfo fileInfo : fi ){
				String fileName = fileInfo.getFilename();
				if( !".".equals(fileName) && !"..".equals(fileName)){
					if( fileInfo.getFileType()==FileInfo.isDirectory ){
						downloadRemoteDir(remoteDir+"/"+fileName,localDir+"/"+fileName);
					}else if(fileInfo.getFileType()==FileInfo.isLink){
						continue;
					}else{
						getFile(remoteDir, fileName, lDir+"/"+fileName);
					}
				}
			}
			
			return lDir;
		}catch(Exception e){
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}
	
	@Override
	public String downloadRemoteFile(String remoteFile,String localDir,boolean isUnderAutomationRoot ){
		try{
			logger.info("downloadRemoteFile, local is ["+localDir+"], remote is ["+remoteFile+"]");
			String lDir = null;
			if(isUnderAutomationRoot==false){
				lDir = localDir;
			}else{
				lDir = this.contextRoot+"/"+localDir;
			}
			String remoteDir = remoteFile.substring(0, 
					(remoteFile.lastIndexOf('\\') == -1)?remoteFile.lastIndexOf('/'):remoteFile.lastIndexOf('\\'));
			String localFile =	remoteFile.substring(
					(remoteFile.lastIndexOf('\\')== -1)?remoteFile.lastIndexOf('/')+1: remoteFile.lastIndexOf('\\')+1);
			Utils.createDir(lDir);
			getFile(remoteDir, localFile, lDir+"/"+localFile);
			return lDir+"/"+localFile;
		}catch(Exception e){
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}
	
	/**
	 * The cd result is not checked, and the chosen listing then runs in the remote current
	 * directory. Both listings go through the shared temp file.
	 */
	public synchronized FileInfo[] listFiles(String remoteDir){
		setCurrentDirectory(remoteDir);
		if(isWindows()){
			return listFilesWin(remoteDir);
		}else{
			return listFilesUnix(remoteDir);
		}
	}
	
	@Override
	public boolean isWindows(){
		if( this.Windows==-1 ){
			this.sendACMD("IWIN  \0",true);
			if( respond.indexOf("200 ")<0 ){
				this.Windows = 0;
			}else
				this.Windows = 1;
		}
		if( this.Windows==1 )
			return true;
		else 
			return false;
		
	}
	
	@Override
	public String getBootDriveWin(){
		if( !this.isWindows())return "/";
		this.sendACMD("ROOT  \0",true);
		if( respond.indexOf("200 ")<0 )return null;
		else
			return respond.substring(4,respond.length()-1);
	}
	
	/**
	 * Get the os type by running the command "uname" through TAP
	 * Known return type: "linux","aix","solaris","hpux","windows"
	 * @return return the type of the OS, return NULL if failed
	 */
	@Override
	public String getOSType(){
		if(this.ostype != null) return this.ostype;
		// "windows" is set, but uname still runs. A reply matching a later check replaces it, and
		// a reply matching none leaves it.
		if(isWindows()) ostype = "windows"; 
		sendSCMDwithID("uname", null, 0);
		// Later checks win when more than one matches. When nothing matches on a non-Windows host,
		// ostype stays null and the next call runs uname again.
		if(respond.toLowerCase().indexOf("linux")>=0)  this.ostype = "linux";
		if(respond.toLowerCase().indexOf("sunos")>=0)  this.ostype = "solaris";
		if(respond.toLowerCase().indexOf("hpux")>=0) this.ostype = "hpux";
		if(respond.toLowerCase().indexOf("aix")>=0)  this.ostype = "aix";
		return this.ostype;
	}
	
	@Override
	public boolean isExists(String f){
		// Full FEST command without the session prefix; a "200 " reply means the path exists.
		sendACMD("FEST "+f+'\0', true);
		if(respond.indexOf("200 ")>=0 ) return true;
		else
			return false;
	}
	
	@Override
	public String getUserName(){
		return this.rusername;
	}
	
	/**
	 * Writes the remote process table to the local temp file, then parses it with the matching
	 * column layout.
	 */
	public ProcessInfo[] getProcessInfo(){
		if(! isWindows()){
			sendSCMDwithID("ps aux --no-heading",localTempFile,0);
			return getProcessInfo(false);
		}
		sendSCMDwithID("tasklist /nh",localTempFile,0);
		return getProcessInfo(true);
	}
	
	/**
	 * Force-kills by pid; the reply is not checked.
	 */
	public void killProcess(ProcessInfo pi){
		if(!isWindows() ){
			sendSCMDwithID("kill -9 "+pi.getPid(),null,0);
		}else{
			sendSCMDwithID("taskkill /F /PID "+pi.getPid(),null,0);
		}
	}

	@Override
	public void killJava(){
		try{
			ProcessInfo[] ps = getProcessInfo();
			for(ProcessInfo pi : ps){
				if(pi.getProgramName().indexOf("java")>=0){
					killProcess(pi);
				}
			}
		}catch(Exception e){
			throw new RuntimeException(e);
		}
	}
	
	@Override
	public String getCPUType(){
		String type =  this.getOSType();
		if (type.equals("solaris")){
			return "sparc";
		}else if (type.equals("aix")){
			return "ppc";
		}else {
			return "x86";
		}
	}
	
	@Override
	public long getTimeMills() {
		this.sendACMD("TIME  \0", true);
		if( respond.indexOf("200 ")>=0 ) return Long.valueOf(respond.substring(4, respond.length()-1));
		return 0;
	}
	
	@Override
	public boolean is64Bit(){
		return true;
	}
	
	/* Private methods */
	private FileInfo[] listFilesWin(String remotedir){
		File tempF = new File(localTempFile);
		// list dir
		sendSCMDwithID("dir /ad /b",localTempFile,0);
		ArrayList<FileInfo> t = new ArrayList<FileInfo>();
		try{
			BufferedReader rb = new BufferedReader(new FileReader(tempF));
			String line;
			while((line=rb.readLine())!=null){
				t.add(new FileInfo(line,FileInfo.isDirectory));
			}
			rb.close();
		}catch(IOException e){
			e.printStackTrace();
		}
		tempF.delete();
		
		// list file
		sendSCMDwithID("dir /a-d /b",localTempFile,0);
		tempF = new File(localTempFile);
		try {
			BufferedReader rb = new BufferedReader(new FileReader(tempF));
			String line;
			while ((line = rb.readLine()) != null) {
				if( line.indexOf("lnk")<0 )
					t.add(new FileInfo(line, FileInfo.isFile));
				else 
					t.add(new FileInfo(line,FileInfo.isLink));
			}
			rb.close();
		}catch(IOException e){
			e.printStackTrace();
		}
		
		
		
		// return
		FileInfo[] f = new FileInfo[t.size()];
		Iterator<FileInfo> it = t.iterator();
		int i = 0;
		while( it.hasNext() ){
			f[i++] = it.next();
		}
		tempF.delete();
		return f;
	}
	
	/**
	 * List files and directories under the current remote directory on unix (like) host
	 * It uses ls -apFm
	 * 
	 * @param remotedir
	 * @return a FileInfo[] array with name and type info
	 */
	private FileInfo[] listFilesUnix(String remotedir){
		sendSCMDwithID("ls -apFm",localTempFile,0);
		File tempF = new File(localTempFile);
	
		ArrayList<FileInfo> t = new ArrayList<FileInfo>();
		try{
			
			java.io.InputStreamReader is = new java.io.InputStreamReader(new java.io.FileInputStream(tempF));
			String filename = "";
			int tChar;
			while( (tChar=is.read())!=-1) {
				char y = (char) tChar;
				switch (y) {
				case '\0':
				case '\r':
				case '\n':
				case ' ':
					break;
				case '/':
					t.add(new FileInfo(filename,FileInfo.isDirectory));
					filename="";
					break;
				case '*':
				case ',':
					if( filename.length()>0 )  t.add(new FileInfo(filename,FileInfo.isFile));
					filename="";
					break;
				case '@':
					if( filename.length()>0 ) t.add(new FileInfo(filename,FileInfo.isLink));
					filename ="";
					break;
				default: 
					filename+=y;
				}
			}
			if( filename.length()>0 ) t.add(new FileInfo(filename,FileInfo.isFile));
			is.close();
		}catch(IOException e){
			e.printStackTrace();
		}
		tempF.delete();
		
		FileInfo[] f = new FileInfo[t.size()];
		Iterator<FileInfo> it = t.iterator();
		int i = 0;
		while( it.hasNext() ){
			f[i++] = it.next();
		}
		
		return f;
	}
	
	/**
	 * Parses the process listing written to localTempFile by getProcessInfo(). Fields are counted
	 * as non-empty tokens after splitting on single spaces. The pid is the second token. The
	 * program is token 1 on Windows and token 12 for "ps aux". On Windows, non-numeric tokens
	 * before the pid are appended to the program name, so names with spaces survive. For example,
	 * "java.exe 1234 Console ..." gives program "java.exe" and pid 1234. Returns null if the file
	 * cannot be read.
	 */
	private ProcessInfo[] getProcessInfo(boolean isWin) {
		int programPos;
		if ( isWin ) {
			programPos = 1;
		} else {
			programPos = 12;
		}
		try {
			BufferedReader rb = new BufferedReader(new FileReader(new File(
					localTempFile)));

			ArrayList<ProcessInfo> piList = new ArrayList<ProcessInfo>();
			String s = "";
			while ((s = rb.readLine()) != null) {
				// Blank lines produce no entry.
				if ( s.length() == 0 ) {
					continue;
				}

				// Splitting on single spaces turns runs of spaces into empty tokens, which the
				// loop skips without counting.
				String data[] = s.split(" ");
				int i = 0;
				int pid = 0;
				String program = "";
				for (int j = 0; j != data.length; j++) {
					if (data[j].equals(" ") || data[j].equals("") ) {
						continue;
					}
					i++;

					// try to get the pid
					if (2 == i) {
						try {
							pid = Integer.valueOf(data[j]);
							i++;
						} catch (NumberFormatException e) {
							// On Windows a non-numeric token here is part of the image name, and i
							// is stepped back so the next token is tried as the pid. E.g. "My
							// App.exe 1234" gives program "My App.exe" and pid 1234.
							if (isWin) {
								if(!data[j].equals("") && !data[j].equals(" ")){
									program += " " + data[j];
								}
							}
							i--;
							continue;
						}
						// for windows when pid is a interger, it is the end
						if (isWin) {
							piList.add(new ProcessInfo(program, pid));
							break;
						}
					} else if (programPos == i) {
						program = data[j];
						if (!isWin) i++;
						// program is at the end in linux
						if (!isWin) {
							piList.add(new ProcessInfo(program, pid));
							break;
						}
					}
				}
	
			}
		
			rb.close();

			Iterator<ProcessInfo> iter = piList.iterator();
			ProcessInfo[]info = new ProcessInfo[piList.size()];
			int i=0;
			while(iter.hasNext()){
				info[i++] = iter.next();
			}
			return info;
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		return null;
	}
	
	/* Util method */
	private synchronized boolean sendACMDwithID(String cmd){
		return sendACMD(session+" "+cmd,false);
	}
	
	/**
	 * Builds "SCMD <session> <cmd>\0"; sendSCMD receives 0 whatever timeout is passed.
	 */
	private synchronized boolean sendSCMDwithID(String cmd,String resultFile,int timeout){
		return sendSCMD(session+" "+cmd,false,0,resultFile);
	}

	/**
	 * Sends one command on its own connection and stores the single-line reply in respond. A full
	 * command must already carry its verb and terminator. Returns false if connecting, sending or
	 * reading fails.
	 */
	private synchronized boolean sendACMD(String cmd, boolean full){
		if(!full) cmd = "ACMD "+ cmd+'\0';
		
		if( !_connect(remoteMachine) ) return false; 
		if( !_sendCmd(cmd) ) { _disConnect(); return false; }
		respond = _getRespond();
		if( respond == null ) return false;
		_disConnect();
		return true;
	}

	/**
	 * Returns true once the command is sent, whatever the output says. Callers that need the
	 * outcome must inspect respond.
	 */
	private synchronized boolean sendSCMD(String cmd, boolean full, int timeout,String resultFile ) {
		if(!full) cmd = "SCMD "+ cmd +'\0';
		if( ! _connect(remoteMachine) )  return false;
		if( ! _sendCmd(cmd) ) { _disConnect(); return false; }
		respond = _getSyncRespond(resultFile,timeout);
		_disConnect();
		return true;
	}

	/* Setup connection */
	private boolean _connect(String ip) {
		try {
			tSelector = Selector.open();
			InetAddress addr = InetAddress.getByName(ip);
			channel = SocketChannel.open(new InetSocketAddress(addr,port));
			channel.configureBlocking(false);
			channel.register(tSelector, SelectionKey.OP_WRITE);
			return true;
		} catch (UnknownHostException e) {
			logger.log(Level.SEVERE, e.getMessage());
			e.printStackTrace();
		} catch (IOException e) {
			logger.log(Level.SEVERE, e.getMessage());
			e.printStackTrace();
		}
		return false;
	}

	/* Send cmd */
	private boolean _sendCmd(String cmd) {
		int n = -1;
		try {
			n = tSelector.select();
			logger.log(Level.INFO, "Send CMD: " + cmd);
			if (n < 0) {
				return false;
			}
			Iterator<SelectionKey> it = tSelector.selectedKeys().iterator();
			while (it.hasNext()) {
				SelectionKey sk = it.next();
				it.remove();
				if (sk.isWritable()) {
					SocketChannel sc = (SocketChannel) sk.channel();
					// Uses the platform default charset, so non-ASCII text depends on the local
					// JVM.
					byte[] tmp = cmd.getBytes();
					writeBuffer.clear();
					writeBuffer.put(tmp);
					writeBuffer.flip();
					while (writeBuffer.hasRemaining()) {
						sc.write(writeBuffer);
					}

					sk.interestOps(SelectionKey.OP_READ);
					break;
				}
			}
			return true;
		} catch (IOException e) {
			e.printStackTrace();
		}
		return false;
	}
	
	/**
	 * Uploads into the given remote directory by changing to it first; failing to send the cd
	 * throws IOException.
	 */
	private synchronized void sendFile(File file,String context) throws IOException {
		
		if(!setCurrentDirectory(context)) throw new IOException();
		sendFile(file);
	}
	/**
	 * Sends the SFUP header with name, byte length and session. It streams the file only when the
	 * reply contains GOON, then reads and discards the final reply before disconnecting. Without
	 * GOON it throws IOException.
	 */
	private synchronized void sendFile(File file) throws IOException {
		if( !_connect(remoteMachine)) throw new IOException("Connect failed.");
		
		String cmd = "SFUP "+file.getName()+" "+file.length()+" "+session+'\0';
		if(!_sendCmd(cmd)) { _disConnect(); throw new IOException(); }
	
		if( _getRespond().indexOf("GOON")>=0 ){ 
			this._sendFile(file);
			_getRespond();
			_disConnect();
		}else throw new IOException();
	}
	
	/**
	 * Streams the whole local file through writeBuffer in chunks of msgLength bytes (1024). It is
	 * sent only after the agent has answered GOON to the SFUP header. The file stream, and with it
	 * its channel, is closed once the data has been sent.
	 */
	private void _sendFile(File file) throws IOException {
		FileInputStream fis = null;
		FileChannel fc = null;
		fis = new FileInputStream(file);
		fc = fis.getChannel();
		
		int count;
		int n = -1;
		
		n = tSelector.select();
		if(n<0){
			fis.close();
			return;
		}
		
		Iterator<SelectionKey> it = tSelector.selectedKeys().iterator();
		while( it.hasNext() ){
			SelectionKey sk = it.next();
			it.remove();
			
			if(sk.isWritable()){
				SocketChannel sc = (SocketChannel)sk.channel();
				
				do{
					writeBuffer.clear();
					count = fc.read(writeBuffer);
					if(count == -1 ) break;
					
					writeBuffer.flip();
					while(writeBuffer.hasRemaining()){
						sc.write(writeBuffer);
					}
				}while(count != -1);
				sk.interestOps(SelectionKey.OP_READ);
				break;
			}
		}
		fis.close();
	}
	
	/* Get the expected files */
	private void _receiveFile(String localFile, long filelen) throws IOException {
		PrintStream ps = null;
		
		ps = new PrintStream(new FileOutputStream(new File(localFile)));
		if(filelen==0){
			ps.close();
			return;
		}
		int len;
		long filelength = filelen;

		int n = -1;
		
		n = tSelector.select();
		if (n < 0)
			return;
		Iterator<SelectionKey> it = tSelector.selectedKeys().iterator();
		while (it.hasNext()) {
			SelectionKey sk = it.next();
			it.remove();
			if (sk.isReadable()) {
				SocketChannel sc = (SocketChannel) sk.channel();
				while (filelength > 0) {
					readBuffer.clear();
					if (sc.read(readBuffer) < 0) {
						ps.close();
						throw new IOException("Connection closed before the whole file was received");
					}
					readBuffer.flip();
					len = readBuffer.limit();
					filelength = filelength - len;
					byte[] tmp = new byte[len];
					readBuffer.get(tmp);
					ps.write(tmp);
	
				}
				// Restores write interest for the next command on this key.
				sk.interestOps(SelectionKey.OP_WRITE);
				break;
			}
		}
		ps.close();
	}

	/**
	 * Accumulates reads until the text contains a newline and returns all of it, newline included,
	 * which is why callers cut the last character. Returns null on IOException or when no readable
	 * key is selected.
	 */
	private String _getRespond() {
		int n = -1;
		String respond = null;
		try {
			n = tSelector.select();
			if (n < 0)
				return null;
			Iterator<SelectionKey> it = tSelector.selectedKeys().iterator();
			while (it.hasNext()) {
				SelectionKey sk = it.next();
				it.remove();
				if (sk.isReadable()) {
					SocketChannel sc = (SocketChannel) sk.channel();
					String r="";
					do {
						readBuffer.clear();
						sc.read(readBuffer);
						readBuffer.flip();
						byte[] tmp = new byte[readBuffer.limit()];
						readBuffer.get(tmp);
						r+= new String(tmp);
					} while (r.indexOf("\n")<0);
					logger.log(Level.INFO, "Respond: " + r);
					respond = r;
					sk.interestOps(SelectionKey.OP_WRITE);
					break;
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return respond;
	}

	/**
	 * Reads the output of a synchronous command until a chunk contains the completion line or a
	 * "501 " code. With a result file, each chunk without that marker is written to the file and
	 * the returned string stays empty. Without one, chunks are appended to the result until it
	 * reaches resultLimit characters. From the chunk that holds the marker, only the text before
	 * the marker is written or appended.
	 */
	private String _getSyncRespond(String resultFile, int timeout) {
		PrintStream ps = null;
		if(resultFile!=null){
			try {
				ps= new PrintStream(new FileOutputStream(new File(resultFile),false));
			} catch (java.io.FileNotFoundException e) {
				logger.log(Level.SEVERE, e.getMessage());
				e.printStackTrace();
				logger.log(Level.SEVERE, "Create local file failed!");
			}
		}
		int n=-1;
		String result = "";
		try {
			Date startTime = new Date();
			Date now = null;
			long diff = 0;
			n = tSelector.select();
			// Cleared before reading; sendSCMD then stores the returned text back into respond.
			respond = null;
			if (n < 0)
				throw new IOException();
			else{
				Iterator<SelectionKey> it = tSelector.selectedKeys().iterator();
				while (it.hasNext()) {
					SelectionKey sk = it.next();
					it.remove();
					if (sk.isReadable()) {
						SocketChannel sc = (SocketChannel) sk.channel();
						String buff="";
						int b = 0;
						do {
							readBuffer.clear();
							b = sc.read(readBuffer);
							if(b>0){
								buff = "";
	
								readBuffer.flip();
								byte[] tmp = new byte[readBuffer.limit()];
								readBuffer.get(tmp);
								buff = new String(tmp);
								if (ps != null && buff.indexOf(SYEXESUCCESSFUL) < 0 && buff.indexOf("501 ") < 0 ) {
									ps.write(tmp);
								} else if(result.length()<resultLimit && buff.indexOf(SYEXESUCCESSFUL)<0 && buff.indexOf("501 ")<0){
									result+=buff;
									logger.log(Level.INFO, "SyncRespond: " + buff);
								}
								// Only text before the marker is kept, e.g. "total 4\n200 Sync
								// Command execution completed." adds "total 4\n". A marker at
								// index 0 adds nothing.
								int mark = buff.indexOf(SYEXESUCCESSFUL);
								if (mark < 0) mark = buff.indexOf("501 ");
								if (mark > 0) {
									if (ps != null) {
										ps.print(buff.substring(0, mark));
									} else if (result.length() < resultLimit) {
										result += buff.substring(0, mark);
									}
								}
								
								now = new Date();		//get current time
								// Elapsed seconds since the read began, used by the timeout clause
								// below.
								diff = (now.getTime()-startTime.getTime())/1000;
							}
						} while ((buff.indexOf(SYEXESUCCESSFUL) < 0 && buff.indexOf("501 ") < 0) || (timeout!=0 && diff>timeout) );
						sk.interestOps(SelectionKey.OP_WRITE);
						break;
					}
				}
				
			}
		} catch (IOException e) {
			e.printStackTrace();
		}

		if (ps != null) ps.close();
		return result;
	}

	/* Disconnect */
	private boolean _disConnect() {
		try {
			channel.close();
			tSelector.close();

			channel = null;
			tSelector = null;
		} catch (IOException e) {
			e.printStackTrace();
		}
		return true;
	}
	
	/**
	 * Does nothing.
	 */
	public static void main(String[] args) {
	}
}
