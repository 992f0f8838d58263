/*
 * Command-line entry point. It parses options with jopt-simple and builds a RequestData from the
 * optional --inputXml file, or an empty one without it. It then adds the repositories and tag
 * filters given as options and dispatches on the first non-option argument: encryptInputXml,
 * listTests, execute, listRequiredEnvironments or listFilters. The test runtime is shut down in a
 * finally block on normal return or exception; the System.exit calls end the JVM without reaching
 * it.
 */
package com.ibm.bpm.test.toolkit.runtime;

import com.ibm.bpm.test.toolkit.distribution.spi.LogicalHost;
import com.ibm.bpm.test.toolkit.execution.spi.Suite;
import com.ibm.bpm.test.toolkit.runtime.distributed.EnvironmentDefinition;
import com.ibm.bpm.test.toolkit.runtime.distributed.EnvironmentVariable;
import com.ibm.bpm.test.toolkit.runtime.repository.Repository;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Logger;

import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;

import joptsimple.OptionParser;
import joptsimple.OptionSet;
import joptsimple.OptionSpec;

public class Main {


	private static final Logger logger = Logger.getLogger("test-toolkit");


	public static void main(String[] args) throws Exception {
		
		try
		{
		
			OptionParser parser = new OptionParser();
			
			OptionSpec<?> helpOption = parser.acceptsAll(Arrays.asList("h",
					"help", "?"), "Print help and exit");
	        
	       
	        OptionSpec<File> requestFileOption = parser.accepts("inputXml",
	                "The file path to a input xml file").withRequiredArg().ofType(File.class);
	        		        
	        // The key file is only used while the input XML is parsed.
	        OptionSpec<File> encryptionKey= parser.accepts("encryptionKey",
	        		"A private key file which is used for encyrption/decryption of sensitive information such as passwords"		
	        		).withRequiredArg().ofType(File.class);
	
	        // Takes a comma-separated list; each entry becomes its own Repository below.
	        OptionSpec<String> repositoryOption = parser.acceptsAll(Arrays.asList("repository", "repositories", "repos"),
	                "URL or file system location of the asset repository").withRequiredArg();
	        
	        // Flag options with no argument; they are checked by name with options.has.
	        parser.accepts("refresh","Repository index will be refreshed");
	
	        parser.accepts("offline","Run in offline mode. No communication will be attempted to remote repositories");
	        
	        OptionSpec<File> outputDirectoryOption = parser.accepts("outputDirectory",
	                "Output directory for test reports").withRequiredArg().ofType(File.class);
	
	        parser.accepts("outputFileFormat",
	                "Output file format").withRequiredArg().defaultsTo("xml");
	        
	        parser.accepts("includeArchives",
	                "Includes execution of tests within the specified archives").withRequiredArg().ofType(String.class);
	        
	        parser.accepts("excludeArchives","Excludes execution of tests within the specified archives").withRequiredArg().ofType(String.class);
	        
	        OptionSpec<String> includeTagsOption = parser.accepts("includeTags","Includes execution of tests with the specified tag").withRequiredArg().ofType(String.class);
	        
	        OptionSpec<String> excludeTagsOption = parser.accepts("excludeTags", "Excludes execution of tests with the specified tag").withRequiredArg().ofType(String.class);
	        
	        OptionSpec<String> includeCategoriesOption = parser.accepts("includeCategories", "Include execution of tests with the specified category classname. Comma separate for multiple values. ").withRequiredArg();
	        OptionSpec<String> excludeCategoriesOption = parser.accepts("excludeCategories", "Exclude execution of tests with the specified category classname. Comma separate for multiple values. ").withRequiredArg();
	        
	        parser.accepts("disableLocalEnvironment","Disables the current execution environment from executing tests. Requires declaring available environments in an XML file").withRequiredArg().ofType(Boolean.class);
	        
	        parser.accepts("verbose","Enable verbose message logging");
	        parser.accepts("debug","Enable debug message logging");

			OptionSet options = parser.parse(args);

	
	        // Help with a command prints help and exits with 0; no command at all is an error
	        // exiting with -1, even when help was requested.
	        if (options.has(helpOption) && options.nonOptionArguments().size()!=0) {
	            printHelp(parser);
	            System.exit(0);
	        } 
	        else if (options.nonOptionArguments().size() == 0) {
	            System.err.println("No command was provided");
	            printHelp(parser);
	            System.exit(-1);
	        }
	        
	        // If both flags are given, debug runs second, so the logger ends at ALL.
	        if (options.has("verbose")){
	        	Logging.enableVerboseTracing();
	        }
	        if (options.has("debug")){
	        	Logging.enableDebugTracing();
	        }


	        File encryptionKeyFile = null;
	        
	        
	        if (options.has(encryptionKey)){
	        	encryptionKeyFile = options.valueOf(encryptionKey);
	        }
	
	        RequestData request = null; 
	        if (options.has(requestFileOption)) {
	            
	            File configurationFile = options.valueOf(requestFileOption);
	            
	            // The key is set only around the parse and cleared in the finally block even if
	            // parsing throws, so later steps run without it.
	            AuthenticationInfo.setEncryptionKey(encryptionKeyFile);
	            try {
	            	logger.finest("Parsing the request file");
	            	request = RequestData.parse(new FileReader(configurationFile));
	            	logger.finest("Completed parse");
	            }
	            finally {
	            	AuthenticationInfo.setEncryptionKey(null);
	            }
	            
	
	        }
	        else {
	        	request = new RequestData();
	        }
	        
	        
	        String type = (String)options.nonOptionArguments().get(0);
	        // Writes the parsed request back, formatted, over the same file given by --inputXml,
	        // so that option is needed for this command; the command returns before any repository
	        // or filter handling.
	        if (type.equals("encryptInputXml")){
	        	
	        	File requestFile = options.valueOf(requestFileOption);
	        	try {
	        		Marshaller marshaller = XMLBindHelper.getContext().createMarshaller();
	        		marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT,true);
	        	
	        		marshaller.marshal(request, requestFile);
	        	}
	        	catch (JAXBException e){
	        		throw new RuntimeException(e);
	        	}
	        	
	        	System.out.println("Encryption is complete. Note that the --encryptionKey argument is required in order to access the encrypted content");
	        	
	        	return;
	        }
	
	        
	        if (options.has(repositoryOption)){
	        	String repositoryUrls = options.valueOf(repositoryOption);
	        	
	        	// Entries starting with "http" (this covers https) become artifactory
	        	// repositories; anything else is a filesystem path. "http…,dir" yields two
	        	// repositories.
	        	for (String urlString: repositoryUrls.split(",")){
	        		Repository repository= new Repository();
	        		repository.setUrlString(urlString);
	        		if (urlString.startsWith("http"))
	        			repository.setRepositoryType("artifactory");
	        		else
	        			repository.setRepositoryType("filesystem");
	        		
	        		// Called by hand as JAXB would after unmarshalling, so command-line
	        		// repositories get the same post-load setup as ones from the XML.
	        		repository.afterUnmarshal(null, null);
	        		request.getRepositories().add(repository);
	
	        	}
	
	        }
	        
	        // Refresh and offline apply to every repository, both from the XML and from
	        // --repository, and refresh runs before offline when both are given.
	        if (options.has("refresh")){
	      
	        	for (Repository repository:request.getRepositories()){
	        		repository.refresh();
	        	}
	
	        }
	        
	        if (options.has("offline")){
	        	
	        	for (Repository repository:request.getRepositories()){
	        		repository.offline();
	        	}
	
	        }
	        
	        if (options.has(includeTagsOption) || options.has(excludeTagsOption)){
	        	
	
	        	// valueOf returns null for an absent option, so one side of the filter may be
	        	// null.
	        	TagFilter filter = new TagFilter(options.valueOf(includeTagsOption), options.valueOf(excludeTagsOption));
	        	request.getFilters().add(filter);
		        
	        }
	        
	        if (options.has(includeCategoriesOption) || options.has(excludeCategoriesOption)){
	        	throw new RuntimeException("not impl");
	        }
	
	        type = (String)options.nonOptionArguments().get(0);
	        if (type.equals("listTests")){

	        	// Tests are matched to environments before listing so available and unavailable
	        	// suites can be reported separately.
	        	RequestProcessor processor = new RequestProcessor(request);
	        	
	        	processor.matchTestsToEnvironments();
	        	
	        	List<Suite> suites = processor.getTests();
	        	List<Suite> unavailableSuites = processor.getUnavailableTests();

	        	// Checked in order: no repositories, then nothing found anywhere, then nothing
	        	// compatible with this environment; only otherwise are the suites displayed.
	        	if (request.getRepositories().size() == 0){
	        		System.err.println("No tests are available to execute due to no repositories being listed");
	        	}
	        	else if (suites.size() ==0 && unavailableSuites.size() == 0){
	        		System.err.println("No tests have been found in the specified repositories");
	        	}
	        	else if (suites.size() == 0 && unavailableSuites.size() > 0){
	        		System.err.println("No tests compatible with the current environment have been found. Use listRequiredEnvironments to show the required environments for the selected tests, and --environment to indicate what environment is active");
	        		
	        	}
	        	else {
	        		for (Suite suite: suites){
		        		suite.display(System.out);
	        		}
	        	}
	        }
	        else if (type.equals("execute")){
	        	RequestProcessor processor = new RequestProcessor(request);
	        	// Listeners must be registered before execute; DefaultRunListener is always added,
	        	// XML reports only when an output directory is given.
	        	processor.getNotifier().addListener(new DefaultRunListener());
	        	if (options.has(outputDirectoryOption)){
		        	File outputDirectory = options.valueOf(outputDirectoryOption);

		        	processor.getNotifier().addListener(new XMLRunListener(outputDirectory));
	        		
	        	}
				processor.matchTestsToEnvironments();
	        	processor.execute();
	        }
	        else if (type.equals("listRequiredEnvironments")){
	        	// With --help this command prints a description line and then still lists the
	        	// environments.
	        	if (options.has(helpOption))
	        		System.out.println("Lists the environments which are required to execute the selected tests");
	        	
	        	RequestProcessor processor = new RequestProcessor(request);
	        	
	        	for (EnvironmentDefinition definition: processor.getEnvironmentDefinitions()){
	        		System.out.format("Environment Definition: %s%n",definition.getName());
					// "%1$25s" right-aligns each line in a 25-character field; longer text is
					// printed whole, not truncated.
					int pad = 25;

	        		for (LogicalHost host: definition.getHosts()){
		        		System.out.format("%1$"+pad+"s%n", "Logical Hostname: "+host.getName());
		        		System.out.format("%1$"+pad+"s%n", "Environment Variables:");

						for (EnvironmentVariable v: host.getVariables()){
							System.out.format("%1$"+pad+"s%n", v.getName());
						}
	        		}
	        	}
	
	        }
	        else if (type.equals("listFilters")){
	
	        
	        	
	        }
	        else {
	        	// Unknown commands print help and exit with -1.
	        	System.err.println("Unknown command "+(String)options.nonOptionArguments().get(0));
	            printHelp(parser);
	
	            System.exit(-1);
	        }
		}
		finally {
			TestRuntime.getTestRuntime().shutdown();
		}
         
	
	}
	
	
	
	
	/**
	 * Prints the command list first, then jopt-simple's option table.
	 */
	private static void printHelp(OptionParser parser) throws IOException {
		System.out.println("Commands:");
        System.out.println("    encryptInputXml - encrypts the configuration file specified with the --inputXml option");
        System.out.println("        The encryption is performed using the secret key ${user.home}/secret.key");
        System.out.println("    listTests - lists the tests selected, and displays whether they have been enabled for execution");
        System.out.println("    listRequiredEnvironments - lists the environments required to execute the currently selected tests");

        System.out.println("    execute - performs the request");

        parser.printHelpOn(System.out);
		
	}


}
