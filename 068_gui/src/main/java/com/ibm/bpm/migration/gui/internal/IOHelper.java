package com.ibm.bpm.migration.gui.internal;

import com.ibm.bpm.migration.gui.MWConstants;
import com.ibm.bpm.migration.gui.internal.datatype.InstallEntry;
import com.ibm.bpm.migration.gui.internal.datatype.ProductIdVersion;
import com.ibm.wbicore.migration.common.Utilities;
import com.ibm.wbicore.migration.internal.common.MigrationLogger;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.List;
import java.util.Vector;
import java.util.logging.Level;

/**
 * IOHelper class
 * 
 * Contains:
 * - a method for extracting out the contents of an xml attribute
 * - a method for extracting out substrings within lines
 * - a method for extracting out satisfactory recordlines from files
 * (records of a certain type, namely header) 
 * - a method for splitting a command line into arguments
 * - a method for reading product/version info of an install
 */
public class IOHelper {
	
	private static final String CLASSNAME = "IOHelper";
	
	/**
	 * Extracts a substring of the argument "recordLine" that lies between
	 * "attribute=\"" and "\""
	 * 
	 * @param recordLine
	 * @param attribute
	 * @param unwantedPrefix - denotes a part of the substring that should be removed if found
	 * @return the attribute content, or null if not found
	 */
	 public static String extractAttrContent(String recordLine, String attribute, String unwantedPrefix) {
		 return subStringExtract(recordLine, attribute + "=\"", "\"", unwantedPrefix);
	 }
	
	/**
	* check to see if given string is prefixed by prefix.  If so, return string leaving out the prefix.  If not, just return string
	* @param source The string to check for prefix
	* @param prefix The prefix to check
	* @return string with prefix stripped off, or simply ->the original parameter string
	*/
	private static String stripPrefix(String source, String prefix) {
		// The prefix only counts when it starts the string; elsewhere the source comes back
		// unchanged.
		if (!(source.indexOf(prefix) == 0))	{ 
			return source;
		}		
		int startingIndex = source.indexOf(prefix)+prefix.length();
		// Make sure starting index is proper.
		if (startingIndex < prefix.length())
			return source;
		return source.substring(startingIndex);
	}
	 

	 /**
	  * Function extracting out substrings lying between 2 bounds
	  * from a longer string. Also substitutes out "%20" with " " 
	  * chars, and on Windows "/" with "\"
	  * 
	  * If the substring is not found, returns null!!!
	  * 
	  * @param original
	  * @param upperBound
	  * @param lowerBound
	  * @param unwantedPrefix
	  * @return
	  */
	 private static String subStringExtract(String original, String upperBound, String lowerBound, String unwantedPrefix) {
		 // Only the first occurrence of the upper bound is used, so a repeated attribute yields
		 // its first value.
		 int startingIndex = original.indexOf(upperBound);

		 if (startingIndex == -1) { //upperBound not found!!!
			 return null;
		 }
		 
		 // The search for the closing bound starts after the opening one, so a closing quote
		 // inside the upper bound is not matched.
		 startingIndex += upperBound.length();

		 //Make sure starting index is proper.
		 if (startingIndex < upperBound.length())
			 return null;

		 String substring = original.substring(startingIndex);

		 int endingIndex = substring.indexOf(lowerBound);

		 if (endingIndex == -1) { //lowerBound not found!!!
			 return null;
		 }
		 
		 // For 'path="C:/a%20b"' with upper bound 'path="', this leaves "C:/a%20b", which becomes
		 // "C:\a b" on Windows.
		 substring = substring.substring(0, endingIndex);

		 if (unwantedPrefix != null) {
			 substring = stripPrefix(substring, unwantedPrefix);
		 }

		 // replaceAll takes a regex; "%20" has no special characters, so it acts literally.
		 substring = substring.replaceAll("%20", " ");

		 if (System.getProperty("os.name").toLowerCase().indexOf("win") >= 0) {
			 // The replacement "\\\\" is one literal backslash, since replaceAll treats a
			 // backslash in the replacement as an escape.
			 substring = substring.replaceAll("/", "\\\\");
		 }

		 return substring;
	 }
	 
	 
	 /**
	  * Returns the trimmed lines of the file that are records of the
	  * specified header, i.e. that start with "<" + header + " "
	  * 
	  * For example if the header is "App", the line
	  * <App name="2PC_SWAB" sap="false" sca="false">
	  * is returned, while <App/> is not
	  * 
	  * @param file
	  * @param header
	  * @return the matching lines, or an empty list if the file cannot be read
	  */
	 public static List<String> extractRecordLinesFromFile(File file, final String header) {
		 final String METHOD = "extractRecordLinesFromFile";
		 
		 MigrationLogger.entering(CLASSNAME, METHOD);
		 
	     try {
	    	 BufferedReader buffer = new BufferedReader(new FileReader(file));
	    	 try {
	    		 List<String> returnRecordList = new Vector<String>();
	    		 String readLine;
	    		 
	             while ((readLine = buffer.readLine()) != null) {
	            	 // Trimming lets indented lines match the start-of-line test below.
	            	 readLine = readLine.trim();	//important! takes out extra spaces!!
	            	 
	            	 // The trailing space keeps a header that is a prefix of another, e.g. "App"
	            	 // versus "Application", and "<App/>", from matching.
	            	 if (readLine.startsWith("<" + header + " ")) { //tricks space!!
	            		 returnRecordList.add(readLine);
	            	 }
	             }
	    		 
	             MigrationLogger.logp(Level.ALL, CLASSNAME, METHOD, "successful returning...");    	 
	    		 return returnRecordList;
	    	 }
	    	 finally {
	    		 MigrationLogger.exiting(CLASSNAME, METHOD);
	    		 // Closing in finally releases the file even when a line fails to read.
	    		 buffer.close();   	
	    	 }
	     }
	     catch (FileNotFoundException exception) {
	    	 MigrationLogger.logp(Level.ALL, CLASSNAME, METHOD, "file-not-found exception occurred - possibly file not found");
	    	 MigrationLogger.exiting(CLASSNAME, METHOD);
	    	 // A missing or unreadable file gives an empty list, never null.
	    	 return new Vector<String>();
	     }
	     catch (IOException exception) {
	    	 MigrationLogger.logp(Level.ALL, CLASSNAME, METHOD, "SEVERE ERROR: IO exception - possible read line exception", exception);
		     MigrationLogger.exiting(CLASSNAME, METHOD);
		     return new Vector<String>();
	     }
	 }
	 
	 /**
	  * take the specified command line and parse it out so
	  * that it is an array of strings for use in a runtime exec call
	  * 
	  * @param cmdLine
	  * @return
	  */
	 public static String[] parse(String cmdLine, boolean useCMD) {
  	    if (cmdLine == null) {
  	    	// Null gives no arguments, but a blank line gives one empty argument.
  	    	return new String[0];
  	    }
  	    cmdLine = cmdLine.trim();
  	    if (cmdLine.length() <= 0) {
  	    	String[] res = new String[1];
  	    	res[0] = cmdLine;
  	    	return res;
  	    }
  	    String[] results = null;

  	    // Grab each token
  	    Vector<String> tokens = new Vector<String>();
  	    
  	    int c;
  	    char d;
  	    boolean withinQuotes = false;
  	    String tmp = "";
  	    for (int i=0; i < cmdLine.length(); i++) {
  	    	d = cmdLine.charAt(i);
  	    	c = (int)d;
  	    	switch (c) {
  	    		case ' ':
  	    			if (withinQuotes) {
  	    				tmp = tmp + d;
  	    			}
  	    			else {
  	    				// Every unquoted space ends a token, so two spaces in a row add an empty
  	    				// token.
  	    				tokens.addElement(tmp);
  	    				tmp = "";
  	    			}
  	    			break;
  	    		case '"':
  	    			// Quotes only toggle grouping; elsewhere than Windows they are dropped from
  	    			// the token.
  	    			withinQuotes = !withinQuotes;
  	    			// quotes are kept in the token only on Windows
  	    			if (System.getProperty("os.name").toLowerCase().indexOf("win") >= 0) {
  	    				tmp = tmp + d;
  	    			}
  	    			break;
  	    		case '\\':
  	    			// an escaped quote is taken as a literal quote
  	    			if (i != cmdLine.length()-1) {
  	    				if (cmdLine.charAt(i+1) == '"') {
  	    					// A backslash before a quote yields a bare quote and does not toggle
  	    					// quoting.
  	    					tmp = tmp + cmdLine.charAt(i+1);
  	    					i++;
  	    					break;
  	    				}  	    				
  	    			}
  	    			tmp = tmp + d;
  	    			break;
  	    		default:
  	    			tmp = tmp + d;
  	    			break;
  	    	}
  	    }
  	    // A last token of only spaces is dropped, but earlier empty tokens are kept.
  	    if (!tmp.trim().equals("")) {
  	    	tokens.addElement(tmp);
  	    	tmp = "";
  	    }

  	    results = new String[tokens.size()];
  	    for (int i=0; i < results.length; i++) {
  	    	results[i] = tokens.elementAt(i);
  	    }
  	    return results;
  	}
	 
	 
	 /**
	  * Builds an install entry holding the supported products and their
	  * versions found in the given install directory.
	  * 
	  * It does NOT contain a "physical check".
	  * 
	  * @param installPath
	  * @return the install entry, or null if the path is no directory or no supported product is found
	  */
	 public static InstallEntry getInstallInfoFromPath(String installPath) {
			File installPathFile = new File(installPath);
			
			if (!installPathFile.isDirectory()) {			// Validate Install Path directory
				return null;
			}
			
			InstallEntry install = new InstallEntry(installPath);
			
			
			//Now, we need to populate the install with some product/version info
			String version;

			//WPSCLIENT
			version = Utilities.getProductVersion(installPath, MWConstants.PRODUCT_ID_WPSCLIENT);
			// WPSCLIENT shares the general minimum version; see the string comparison note in
			// MWConstants.
			if (version != null && version.compareTo(MWConstants.OLDDEST_VERSION_SUPPORTED) >= 0) {
				ProductIdVersion esbInfo = new ProductIdVersion(MWConstants.PRODUCT_ID_WPSCLIENT, version);
				install.addProductIdVersion(esbInfo);
			}
				
			//ESB
			version = Utilities.getProductVersion(installPath, MWConstants.PRODUCT_ID_ESB);
			if (version != null && version.compareTo(MWConstants.OLDDEST_ESB_VERSION_SUPPORTED) >= 0) {
				ProductIdVersion esbInfo = new ProductIdVersion(MWConstants.PRODUCT_ID_ESB, version);
				install.addProductIdVersion(esbInfo);
			}
			

			//WBM
			version = Utilities.getProductVersion(installPath, MWConstants.PRODUCT_ID_WBM);
			if (version != null && version.compareTo(MWConstants.OLDDEST_VERSION_SUPPORTED) >= 0) {
				ProductIdVersion wbmInfo = new ProductIdVersion(MWConstants.PRODUCT_ID_WBM, version);
				install.addProductIdVersion(wbmInfo);
			}
			//WPBS
			version = Utilities.getProductVersion(installPath, MWConstants.PRODUCT_ID_WPBS);
			if (version != null && version.compareTo(MWConstants.OLDDEST_VERSION_SUPPORTED) >= 0) {
				ProductIdVersion wpbsInfo = new ProductIdVersion(MWConstants.PRODUCT_ID_WPBS, version);
				install.addProductIdVersion(wpbsInfo);
			}

			//WBI (WPS and/or WBSF)
			version = Utilities.getProductVersion(installPath, MWConstants.PRODUCT_ID_WPS);
			if (version != null && version.compareTo(MWConstants.OLDDEST_VERSION_SUPPORTED) >= 0) {
				//we have to double check if it's a fabric first...
				File fabricProductFile = new File(installPath + File.separator + "properties" + File.separator + "version" + File.separator + "WBSF.product");
				if (fabricProductFile.isFile()) {
					//it's a wbsf file
					ProductIdVersion wbsfInfo = new ProductIdVersion(MWConstants.PRODUCT_ID_WBSF, version);
					install.addProductIdVersion(wbsfInfo);
				}
				else {
					ProductIdVersion wpsInfo = new ProductIdVersion(MWConstants.PRODUCT_ID_WPS, version);
					install.addProductIdVersion(wpsInfo);
				}
			}
			
			// An install with no supported product counts as not found.
			if (install.getProductIdVersionList().size() > 0) {
				return install;
			}
			else {	
				return null;
			}			
		}
}
