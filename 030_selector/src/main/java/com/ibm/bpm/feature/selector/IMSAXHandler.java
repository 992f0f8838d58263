/*
 * Collects the names of maintenance packages from an installation-record XML file. `getFixes`
 * stores a fix-type and a product-type filter, then runs a SAX parse with this object as the
 * handler. `startElement` tracks each package with three flags that must appear in order. An
 * element named `packagetype` whose value passes the fix-type filter comes first, then a
 * `filename` element, then a `targetproductids` element whose value passes the product filter.
 * Only when all three match is the file name recorded. The flags reset at the end of each
 * `maintenance` element.
 */
package com.ibm.bpm.feature.selector;

import java.io.File;
import java.util.Vector;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

public class IMSAXHandler extends DefaultHandler {
  
  private final static String S_PACKAGETYPE = "packagetype";
  private final static String S_FILENAME = "filename";  
  private final static String S_TARGETID =  "targetproductids";
  private final static String S_MAINT =  "maintenance";
  private final static String S_IFIX_TYPE = "IFIX";
  private final static String S_BAD_IFIX_TO_IGNORE = "sdk.PK67807.pak"; // Not a true IFIX in that its only purpose is to remove fix content from user directory
  private final static String S_FIXPACK_TYPE = "FIXPACK";
  private final static String S_RPACK_TYPE = "REFRESHPACK";
  private final static String S_JPACK_TYPE = "JDKFIXPACK";
  private final static String S_EP = "-EP";
  private final static String S_ND = "ND";
  private final static String S_BASE = "BASE";
  private final static String S_WSFEP = "WEBSERVICES";
  private final static String S_ESB = "ESB";
  private final static String S_WPS = "WBI";
  private final static String S_CLIENT = "WPSCLIENT";
  
  // parse flags
  private boolean packageTypeMatched = false;
  /**
   * `fileNameFound` is set only after `packageTypeMatched` is already true. It stays set until the
   * closing `maintenance` tag, so every later matching `targetproductids` element adds the name
   * again.
   */
  private boolean fileNameFound = false;
  /**
   * Holds the file name of the package currently being read. It is added to the results only while
   * `fileNameFound` is true.
   */
  private String maintName = "";
  
  private int prodType;
  
  private int fixType;
  
  // return value
  private Vector<String> retVec = new Vector<String>();


  /**
   * Constructor
   */
  public IMSAXHandler() {   
  } 

    
  /**
   * `retVec` is a field and is never cleared, so a second call on the same instance returns the
   * first call's names plus the new ones. If parsing fails, the names collected before the failure
   * are returned.
   */
  public Vector<String> getFixes(String fName, int fixType, int prodType) {
	    this.setFixType(fixType);
	    this.setProdType(prodType);
    parseDocument(fName);
    return retVec;
  }

private void setFixType(int i) {
	fixType = i;
}


private int getProdType(){
	return prodType;	
}


private void setProdType(int i) {
	prodType = i;
}


private int getFixType(){
	return fixType;
}

private boolean isNotEnablingIFix(String nm){
	boolean ret = true;
	
	if (nm.indexOf(S_EP) != -1){
		ret = false;
	}
	return ret;
}




  private boolean isProdTypeConditionMet(String pName){
	  boolean ret = false;
	  
	  // Product type I_ALL accepts any product. Matches are substring tests, so for example "BASE"
	  // also matches any id that contains it.
	  switch (getProdType()){
	  case WSIMUtils.I_ALL:
		  ret = true;
		  break;
	  case WSIMUtils.I_WPS:
		  if (pName.indexOf(S_WPS) != -1 ||
			  pName.indexOf(S_ESB) != -1 ||
			  pName.indexOf(S_CLIENT) != -1){			  
			  ret = true;
		  } 
		  break;
	  case WSIMUtils.I_WAS:
		  if (pName.indexOf(S_ND) != -1 ||
			  pName.indexOf(S_BASE) != -1 ||
			  pName.indexOf(S_WSFEP) != -1){			  
			  ret = true;
		  } 		  
		  break;
	  }
	  
		return ret;
		  
	  
  }
  
  
  private boolean isFixTypeConditionMet(String pType){
	  boolean ret = false;
	  
	  // FIX_REFRESH_PAKS and FIX_JDKFIX_REFRESH_PAKS combine single types: the first is fix pack or
	  // refresh pack, and the second also adds JDK fix pack. Unknown values match nothing.
	  switch (getFixType()){
	  case WSIMUtils.I_FIXES_ONLY:
		  // Package types are compared exactly and case-sensitively, so "ifix" would not match
		  // `I_FIXES_ONLY`.
		  if (pType.equals(S_IFIX_TYPE)){			  
			  ret = true;
		  } 
		  break;
	  case WSIMUtils.FIX_PAKS_ONLY:
		  if (pType.equals(S_FIXPACK_TYPE)){			  
			  ret = true;
		  } 		  
		  break;
	  case WSIMUtils.REFRESH_PAKS_ONLY:
		  if (pType.equals(S_RPACK_TYPE)){			  
			  ret = true;
		  } 		  
		  break;
	  case WSIMUtils.JDK_FIX_PAKS_ONLY:
		  if (pType.equals(S_JPACK_TYPE)){			  
			  ret = true;
		  } 		  
		  break;
		  
	  case WSIMUtils.FIX_REFRESH_PAKS:
		  if (pType.equals(S_FIXPACK_TYPE) || 
		      pType.equals(S_RPACK_TYPE) ){			  
			  ret = true;
		  } 		  
		  break;	  
		  
	  case WSIMUtils.FIX_JDKFIX_REFRESH_PAKS:
		  if (pType.equals(S_JPACK_TYPE) ||
		      pType.equals(S_FIXPACK_TYPE) || 
		      pType.equals(S_RPACK_TYPE) ){			  
			  ret = true;
		  } 		  
		  break;
	  }
	  
		return ret;
	    
	  
	  
  }
  
  /**
   * External entities and external DTD loading are switched off before the parser is created. Any
   * failure, including a missing file, is only printed, so the caller cannot tell an empty result
   * from a failed parse.
   */
  private void parseDocument(String fName) {
    SAXParserFactory factory = SAXParserFactory.newInstance();
    SAXParser parser = null;

    try {
      // Do not resolve external entities or DTDs
      factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
      factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
      factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
      parser = factory.newSAXParser();
      parser.parse(new File(fName), this);
    } catch (Exception ioe) {
    	ioe.printStackTrace();
    }
  }


  //===========================================================
  //  SAX DocumentHandler methods
  //===========================================================
  
  //--------------------------------------------------------------------
  /**
   * SAX callback
   *
   * @see org.xml.sax.HandlerBase#startElement
   */
  public void startElement(String uri, String name, String qName, Attributes attrs) {

	  // The three checks run from the last stage to the first. An element therefore only advances
	  // state for the elements after it, never for itself.
	  if (fileNameFound == true){
		  if (attrs.getValue("name") != null &&
			  attrs.getValue("name").equals(S_TARGETID)) {

			  if (attrs.getValue("value") != null)
				  if (isProdTypeConditionMet(attrs.getValue("value")))
					  retVec.add(maintName);			
		  	  }
	  }
	  
	  if (packageTypeMatched == true){		  
		  if (attrs.getValue("name") != null &&
			  attrs.getValue("name").equals(S_FILENAME)) {

			  if (attrs.getValue("value") != null){
				  // Only this comparison ignores case; the file name that is kept is the value as
				  // written.
				  if (!attrs.getValue("value").equalsIgnoreCase(S_BAD_IFIX_TO_IGNORE)){
					  // Skip enabling iFixes (-EP); otherwise set the flag to
					  // search now for the product ids that it applies to
					  if (isNotEnablingIFix(attrs.getValue("value"))){
						  fileNameFound = true;
						  maintName = attrs.getValue("value");
					  }						  
				  }
			  }
		  }
	  }	  

	  // This check marks the start of a matching package. The later `filename` and
	  // `targetproductids` elements depend on it.
	  if (attrs.getValue("name") != null &&
		  attrs.getValue("name").equals(S_PACKAGETYPE)) {

		  if (attrs.getValue("value") != null)
			  if (isFixTypeConditionMet(attrs.getValue("value")))
				  packageTypeMatched = true;			
	  }
	 	  
  }

  //--------------------------------------------------------------------
  /**
   * SAX callback
   *
   * @param qName The name of the element.
   * @see org.xml.sax.HandlerBase#endElement
   */
  public void endElement(String uri, String name, String qName) {

    // Only the closing `maintenance` tag resets the state. Without it, a matched package type
    // would carry over into the next package.
    if (qName.equals(S_MAINT)) {
    	packageTypeMatched = false;
    	fileNameFound = false;
    	maintName = "";
    }
	

  }

}
