/*
 * Runs a manifest-described test suite as one external shell or batch script. describeTests
 * requires the JTS-Script main attribute and builds a JTSScript suite whose children come from the
 * JTS-Test attributes of the manifest sections. execute first rewrites data/jts.properties from
 * the environment and clears the results directory. It then launches the script in the archive
 * directory while a JTSResultMonitor reports results from that directory. getTest registers tests
 * found later and writes them back into the manifest file.
 */
package com.ibm.bpm.test.toolkit;

import com.ibm.bpm.test.toolkit.execution.spi.AbstractSuite;
import com.ibm.bpm.test.toolkit.execution.spi.AssetArchive;
import com.ibm.bpm.test.toolkit.execution.spi.Notifier;
import com.ibm.bpm.test.toolkit.execution.spi.Suite;
import com.ibm.bpm.test.toolkit.execution.spi.Test;
import com.ibm.bpm.test.toolkit.execution.spi.TestFramework;
import com.ibm.bpm.test.toolkit.runtime.AssetArchiveImpl;
import com.ibm.bpm.test.toolkit.runtime.repository.JTSResultMonitor;
import com.ibm.bpm.test.toolkit.runtime.util.ProcessMonitor;
import com.ibm.bpm.test.toolkit.runtime.util.TemporaryDirectoryCleaner;
import com.ibm.tivoli.remoteaccess.RemoteAccessAuthException;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.jar.Attributes;
import java.util.logging.Logger;

/**
 * A JTS specialization that executes as a script in the root of the test directory
 *
 */
public class JTSFramework implements TestFramework {

	private final static Logger logger = Logger.getLogger("test-toolkit");

	public JTSFramework()
	{
		
	}
	
	@Override
	public Suite describeTests(AssetArchiveImpl archive) {
		String lineSeperator = System.getProperty("line.separator");
		// The attribute holds the script's base name; getScript appends the OS-specific extension.
		String jtsScript = archive.getManifest().getMainAttributes().getValue("JTS-Script");
		logger.fine("The jts script for the archive " + archive.getName() + " is " + jtsScript);
		if( jtsScript == null )
		{
			logger.fine("The archive " + archive.getName() + " utilizes the JTSFramework, but the JTS-Script has not been specified:" + lineSeperator +
								"    JTS-Script: the name of the shell script or bat file, minus the file extension" + lineSeperator +
								"                The value 'script' in the manifest at runtime will be 'script.bat' on windows platforms, 'script.sh' on linux");
			throw new RuntimeException("The JTS-Script manifest attribute is mandatory for the JTSFramework, but was unspecified for archive: " + archive.getName());
		}

		return new JTSScript(jtsScript,archive.getName(),archive);
	}
	
	public static class JTSScript extends AbstractSuite {
	
		private static final long serialVersionUID = -5296057309973012870L;

		private File script;
		
		private Map<String,com.ibm.bpm.test.toolkit.execution.spi.AbstractTest> tests = new HashMap<String, com.ibm.bpm.test.toolkit.execution.spi.AbstractTest>();
		
		/**
		 * archive is cast to AssetArchiveImpl, so any other AssetArchive implementation fails here
		 * with a ClassCastException.
		 */
		public JTSScript(String scriptName, String suiteName, AssetArchive archive) {
			super(suiteName, null, (AssetArchiveImpl)archive);
			// getScript reads the inherited archive field, so it must run after the super call has
			// set it.
			script = getScript();
			Map<String,Attributes> entries = archive.getManifest().getEntries();
			for( String entry : entries.keySet() )
			{
				Attributes attributes = entries.get(entry);
				// The test name is the attribute value, not the manifest section name.
				String jtsTest = attributes.getValue("JTS-Test");
				if( jtsTest != null )
				{
					com.ibm.bpm.test.toolkit.execution.spi.AbstractTest test = new com.ibm.bpm.test.toolkit.execution.spi.AbstractTest(jtsTest);
					tests.put(jtsTest, test);
					addChild(test);
				}
			}
		}

		@Override
		public void execute(Notifier notifier) throws IOException, InterruptedException {
			// An ignored suite skips the run entirely, but the loop below still reports its tests
			// as ignored.
			if( !isIgnored() )
			{
				// Properties are rewritten before launch so that the script reads the updated
				// values.
				updateJtsProperties(null);
				
				File resultsDir = new File(archive.getLocation(),"results");
				// Old results are removed first so that the result monitor does not report results
				// from an earlier run.
				TemporaryDirectoryCleaner.cleanNow(resultsDir);
				script.setExecutable(true);
				ProcessBuilder processBuilder = new ProcessBuilder(script.getPath());
				processBuilder.directory(archive.getLocation());
				// Both the standard output and the error output of the script go to System.out.
				ProcessMonitor monitor = new ProcessMonitor(processBuilder,System.out,System.out);
				Process p = monitor.start();
				JTSResultMonitor resultMonitor = new JTSResultMonitor(this,resultsDir,notifier);
				resultMonitor.start();
				// Blocks until the script exits. Child processes are then killed, and a remote
				// access authentication failure is only printed.
				p.waitFor();
				try {
					ProcessMonitor.killChildProcesses();
				} catch (RemoteAccessAuthException e) {
					e.printStackTrace();
				}
				// Terminating and then awaiting the monitor ensures that all script results are
				// reported before the ignored tests are.
				resultMonitor.terminate();
				resultMonitor.awaitTermination();
			}
			
			/*
			 * Report ignored tests
			 */
			for( Test test : children() )
			{
				// When the suite itself is ignored, every child is reported as ignored.
				if( isIgnored() || test.isIgnored() )
				{
					notifier.testIgnored(test);
				}
			}
		}
		
		File getScript()
		{
			String scriptName = archive.getManifest().getMainAttributes().getValue("JTS-Script");
			if( scriptName == null )
			{
				throw new IllegalArgumentException("The archive " + archive.getName() + " does not include a manifest entry for 'JTS-Script'");
			}
			
			// Every non-Windows system gets the .sh variant; for example, "script" becomes
			// "script.bat" on Windows and "script.sh" elsewhere.
			OperatingSystem os = OperatingSystem.instance();
			String osQualifiedScript;
			if( os.isWindows() )
			{
				osQualifiedScript = scriptName + ".bat"; 
			} else {
				osQualifiedScript = scriptName + ".sh";
			}

			return archive.getResource(osQualifiedScript,File.class);
		}
		
		Properties loadJtsProperties(File jtsPropertiesFile) throws IOException
		{
			FileInputStream is = new FileInputStream(jtsPropertiesFile);
			Properties properties = new Properties();
			try {
				// The stream is closed in finally even if load fails; Properties.load reads the
				// file as ISO 8859-1.
				properties.load(is);
			} finally {
				is.close();
			}
						
			return properties;
		}
		
		String getEnv( String name )
		{
			// Unlike BPMProfileHelper, this lookup goes straight to System.getenv with the exact
			// case of the name.
			String value = System.getenv(name);
			if( value == null )
			{
				throw new IllegalArgumentException("The environment variable " + name + " is not set");
			}
			return value;
		}
		
		void mergeEnvironmentToJTSProperties( Environment environment, Properties properties )
		{
			//TODO: This should get derived from the environment
			BPMProfileHelper bpmProfileHelper = new BPMProfileHelper();
			
			/*
			 * Only properties already present in the JTS properties file are overwritten
			 * with values taken from the process environment and the profile.
			 */
			
			String profileName = getEnv("PROFILE_NAME");
			// If BPM_HOME is unset, new File(null) throws a NullPointerException.
			File bpmHome = new File(System.getenv("BPM_HOME"));
			File profileRoot = bpmProfileHelper.getProfileRoot(bpmHome,profileName);
			String serverName = bpmProfileHelper.getDefaultServerName();
			
			// Only keys already present are overwritten; for example, a file without PASSWORD is
			// left without it, and WAS_ADMIN_PASSWORD is then never read.
			if( properties.containsKey("PROFILE_INSTALL_ROOT") )
			{
				properties.put("PROFILE_INSTALL_ROOT",profileRoot.getAbsolutePath());
			}
			
			if( properties.containsKey("PROFILE") )
			{
				properties.put("PROFILE", profileName);
			}
			
			if( properties.containsKey("serverName") )
			{
				properties.put("serverName",serverName);
			}
			
			if( properties.containsKey("USERNAME") )
			{
				properties.put("USERNAME",getEnv("WAS_ADMIN_USERNAME"));
			}
			
			if( properties.containsKey("PASSWORD") )
			{
				properties.put("PASSWORD", getEnv("WAS_ADMIN_PASSWORD"));
			}
			
			if( properties.containsKey("CELL_NAME") )
			{
				// The cell name is the first directory under the profile's config/cells.
				properties.put("CELL_NAME", bpmProfileHelper.getCellName(profileName));
			}
		}
		
		void saveJtsProperties( Properties properties, File jtsPropertiesFile ) throws IOException
		{
			// Stores into memory first so that the text can be post-processed before it reaches
			// the file.
			ByteArrayOutputStream tempOs = new ByteArrayOutputStream();
			try {
				properties.store(tempOs,"Updated by JTSFrameworkAdapter");
			} finally {
				tempOs.close();
			}
			
			/*
			 * Remove the escaping of colons added by Properties.store
			 */
			String temp = new String(tempOs.toByteArray());
			// Properties.store writes colons as "\:", so a stored value such as "C\:/dir" is
			// written back as "C:/dir".
			temp = temp.replace("\\:", ":");
			// The file is opened, and so truncated, only after serialization has succeeded.
			OutputStream os = new FileOutputStream(jtsPropertiesFile);
			try {
				os.write(temp.getBytes());
			} finally {
				os.close();
			}
		}
		
		void updateJtsProperties( Environment environment ) throws IOException
		{
			File jtsPropertyFile = new File(archive.getLocation(),"data/jts.properties");
			// The assert runs only when assertions are enabled; otherwise a missing file surfaces
			// as a FileNotFoundException from loadJtsProperties.
			assert jtsPropertyFile.exists() : "The JTS property file was not found: " + jtsPropertyFile;
			Properties properties = loadJtsProperties( jtsPropertyFile );
			mergeEnvironmentToJTSProperties( environment, properties );
			saveJtsProperties(properties,jtsPropertyFile);
		}

		/**
		 * Returns the known test, or creates one, attaches it to this suite and persists it in the
		 * manifest.
		 */
		public com.ibm.bpm.test.toolkit.execution.spi.AbstractTest getTest(String testName) {
			com.ibm.bpm.test.toolkit.execution.spi.AbstractTest test = tests.get(testName);
			if( test == null )
			{
				test = new com.ibm.bpm.test.toolkit.execution.spi.AbstractTest(testName);
				test.setParent(this);
				addChild(test);
				tests.put(testName,test);
				try {
					Map<String,Attributes> entries = this.archive.getManifest().getEntries();
					// The manifest section is keyed by the test name and is created if absent.
					Attributes attributes = entries.get(testName);
					if( attributes == null )
					{
						attributes = new Attributes();
						entries.put(testName, attributes);						
					}

					attributes.putValue("JTS-Test", testName);
					// Writing the manifest back lets the constructor rediscover this test as a
					// child the next time the suite is built.
					File manifestFile = new File(archive.getLocation(),"META-INF/MANIFEST.MF");
					FileOutputStream out = new FileOutputStream(manifestFile);
					try {
						archive.getManifest().write(out);
					} finally {
						out.close();
					}
				} catch (IOException e) {
					// An IO failure is only printed; the test stays registered in memory and is
					// still returned.
					e.printStackTrace();
				}
			}
			return test;
		}
	}
}
