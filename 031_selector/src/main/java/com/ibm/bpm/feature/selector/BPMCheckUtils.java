/*
 * Detects mutually exclusive installer offerings in a user's selection and reports each conflict
 * as an Eclipse status. The four-argument performChecks handles platform-specific Cognos packages,
 * where a 32-bit package clashes with the 64-bit package for the same platform and release;
 * getOtherOfferingName looks up the clashing package's display name in the agent jobs for the
 * message. The two-argument performChecks handles the 7.5 offerings: each has a fixed array of
 * offering IDs it cannot coexist with, and a hit yields a MultiStatus whose child lists offering
 * descriptions from Messages. Both return an OK status with a null message when nothing clashes,
 * and the class keeps no mutable state.
 */
package com.ibm.bpm.feature.selector;

import com.ibm.cic.agent.core.api.IAgentJob;
import com.ibm.cic.common.core.model.IFix;

import java.util.Vector;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.MultiStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.osgi.util.NLS;

/**
 * All members are static. The two performChecks overloads are chosen by whether the caller passes
 * the agent jobs, and that choice also decides which family of IDs gets checked.
 */
public class BPMCheckUtils
{
  public static final String COPYRIGHT = "(c) Copyright IBM Corporation 2011.";
  /**
   * Same value as the plug-in string literal that every Status and MultiStatus in this class is
   * built with.
   */
  public static final String PLUGIN_ID = "com.ibm.bpm.feature.selector.new";
  private static final char NEWLINE = '\n';
  private static final char SPACE = ' ';
  /**
   * Common prefix of every CGNS_ ID below, including the v1011 ones.
   */
  public static final String COGNOS_OFF = "com.ibm.ws.cognos.";
  private static final String EMPTY = "";
  
  //WPS7 REQUIREMENT OFFERING
  private static final String WPSv7_ID = "com.ibm.ws.WPS";
  //WPSCLIENT7 REQUIREMENT OFFERING
  private static final String WPSCLIENTv7_ID = "com.ibm.ws.WPSCLIENT";
  //WESB7 REQUIREMENT OFFERING
  private static final String ESBv7_ID = "com.ibm.ws.WESB";       
  //WBM7 REQUIREMENT OFFERING
  private static final String WBMv7_ID = "com.ibm.ws.WBM";       
  //WPBS7 REQUIREMENT OFFERING
  private static final String WPBSv7_ID = "com.ibm.ws.WPBS";
  
  //WPSCLIENT75 OFFERING
  private static final String WPSCLIENTv75_ID = "com.ibm.ws.WPSCLIENT75";
  //WPS75 OFFERING
  private static final String BPMPCv75_ID = "com.ibm.ws.WPS75";
  //BPMPS75 OFFERING
  private static final String  BPMPSv75_ID = "com.ibm.ws.WBPMPS";
  //BPMSTD75 OFFERINGS
  private static final String  BPMStdv75_ID = "com.ibm.ws.WBPMSTD";
  //BPMENT75 OFFERING
  private static final String  BPMEntv75_ID = "com.ibm.ws.WBPMEXP";
  //WESB75 OFFERING
  private static final String ESBv75_ID = "com.ibm.ws.WESB75";      
  //WBM75 OFFERING
  private static final String WBMv75_ID = "com.ibm.ws.WBM75";      
  
  /**
   * The first ten Cognos IDs form five 32/64-bit pairs, one per platform. The v1011 set repeats
   * the same platforms, and pairs are only matched within a set, so a v1011 32-bit package next to
   * a plain 64-bit one raises no error.
   */
  private static final String CGNS_WIN_32_ID = "com.ibm.ws.cognos.winia32";
  private static final String CGNS_WIN_64_ID = "com.ibm.ws.cognos.winia64";
  private static final String CGNS_LINUXIA_32_ID = "com.ibm.ws.cognos.linuxia32";
  private static final String CGNS_LINUXIA_64_ID = "com.ibm.ws.cognos.linuxia64";
  private static final String CGNS_LINUXPPC_32_ID = "com.ibm.ws.cognos.linuxppc32";
  private static final String CGNS_LINUXPPC_64_ID = "com.ibm.ws.cognos.linuxppc64";
  private static final String CGNS_AIX_32_ID = "com.ibm.ws.cognos.aix32";
  private static final String CGNS_AIX_64_ID = "com.ibm.ws.cognos.aix64";
  private static final String CGNS_SOLARIS_32_ID = "com.ibm.ws.cognos.solaris32";
  private static final String CGNS_SOLARIS_64_ID = "com.ibm.ws.cognos.solaris64";
  private static final String CGNS_WIN_32_ID_1011 = "com.ibm.ws.cognos.v1011.winia32";
  private static final String CGNS_WIN_64_ID_1011 = "com.ibm.ws.cognos.v1011.winia64";
  private static final String CGNS_LINUXIA_32_ID_1011 = "com.ibm.ws.cognos.v1011.linuxia32";
  private static final String CGNS_LINUXIA_64_ID_1011 = "com.ibm.ws.cognos.v1011.linuxia64";
  private static final String CGNS_LINUXPPC_32_ID_1011 = "com.ibm.ws.cognos.v1011.linuxppc32";
  private static final String CGNS_LINUXPPC_64_ID_1011 = "com.ibm.ws.cognos.v1011.linuxppc64";
  private static final String CGNS_AIX_32_ID_1011 = "com.ibm.ws.cognos.v1011.aix32";
  private static final String CGNS_AIX_64_ID_1011 = "com.ibm.ws.cognos.v1011.aix64";
  private static final String CGNS_SOLARIS_32_ID_1011 = "com.ibm.ws.cognos.v1011.solaris32";
  private static final String CGNS_SOLARIS_64_ID_1011 = "com.ibm.ws.cognos.v1011.solaris64";
  
  //ARRAY holding the conflicting OFFERING IDS for a given X.7.5 OFFERING ID
  private static final String[] WPSCLIENTv75Check= {WBMv75_ID,BPMPCv75_ID,BPMPSv75_ID,ESBv75_ID,
	  												WPSv7_ID,WPSCLIENTv7_ID,ESBv7_ID,WBMv7_ID,WPBSv7_ID};
  /**
   * Eight entries: the client, process server and ESB 7.5 IDs plus the five 7.0 IDs. Order only
   * decides which entry the loop finds first, and any hit produces the same message.
   */
  private static final String[] BPMPCv75Check= {WPSCLIENTv75_ID,BPMPSv75_ID,ESBv75_ID,
	  												WPSv7_ID,WPSCLIENTv7_ID,ESBv7_ID,WBMv7_ID,WPBSv7_ID};
  /**
   * Ten entries: every other 7.5 ID except WBMv75_ID, plus the five 7.0 IDs.
   */
  private static final String[] BPMPSv75Check= {WPSCLIENTv75_ID,BPMPCv75_ID,BPMStdv75_ID,BPMEntv75_ID,ESBv75_ID,
	  												WPSv7_ID,WPSCLIENTv7_ID,ESBv7_ID,WBMv7_ID,WPBSv7_ID};
  /**
   * Eight entries: the client, process server and ESB 7.5 IDs plus the five 7.0 IDs. Each side's
   * array is read only when that side is the offeringId under check, so this list decides
   * conflicts for BPMStd on its own.
   */
  private static final String[] BPMStdv75Check= {WPSCLIENTv75_ID,BPMPSv75_ID,ESBv75_ID,
	  												WPSv7_ID,WPSCLIENTv7_ID,ESBv7_ID,WBMv7_ID,WPBSv7_ID};
  /**
   * Same eight entries as BPMStdv75Check.
   */
  private static final String[] BPMEntv75Check= {WPSCLIENTv75_ID,BPMPSv75_ID,ESBv75_ID,
															WPSv7_ID,WPSCLIENTv7_ID,ESBv7_ID,WBMv7_ID,WPBSv7_ID};
  /**
   * Ten entries: every other 7.5 ID except WBMv75_ID, plus the five 7.0 IDs.
   */
  private static final String[] ESBv75Check= {WPSCLIENTv75_ID,BPMPSv75_ID,BPMStdv75_ID,BPMEntv75_ID,BPMPCv75_ID,WPSv7_ID,WPSCLIENTv7_ID,
															ESBv7_ID,WBMv7_ID,WPBSv7_ID};
  /**
   * The shortest list, six entries: the 7.5 client ID plus the five 7.0 IDs.
   */
  private static final String[] WBMv75Check= {WPSCLIENTv75_ID,WPSv7_ID,WPSCLIENTv7_ID,ESBv7_ID,WBMv7_ID,WPBSv7_ID};

  
	
  
  /**
   * Checks one Cognos offering against the selection. If offeringId is one of the twenty Cognos
   * IDs and its twin of the other bitness from the same set is also selected, it returns an ERROR
   * status (severity 4). Otherwise it returns OK, including for any ID not in the list. offeringId
   * must not be null, since equals is called on it.
   */
  public static IStatus performChecks(String offeringId, Vector<String> selectedOfferings, String sectionTitle, IAgentJob[] allOfferings)
  {	//if the cognos cardinality check was errored, append incompatible information to the error
	  
	  // Example: offeringId is the winia32 ID and selectedOfferings holds the winia64 ID. The
	  // message becomes sectionTitle, a space, Messages.additional_msg, then the winia64 job's
	  // name, with no separator before the name.
	  if (offeringId.equals(CGNS_WIN_32_ID))
		    {
		      // Vector.contains compares with equals, so only an exact ID string counts as a
		      // match.
		      if (selectedOfferings.contains(CGNS_WIN_64_ID))
		        return new Status(4, "com.ibm.bpm.feature.selector.new", new StringBuilder(String.valueOf(sectionTitle)).append(' ').append(Messages.additional_msg).append(getOtherOfferingName(CGNS_WIN_64_ID, allOfferings)).toString());
		      
		    }
		    else if (offeringId.equals(CGNS_WIN_64_ID))
		    {
		      if (selectedOfferings.contains(CGNS_WIN_32_ID))
		        return new Status(4, "com.ibm.bpm.feature.selector.new", new StringBuilder(String.valueOf(sectionTitle)).append(' ').append(Messages.additional_msg).append(getOtherOfferingName(CGNS_WIN_32_ID, allOfferings)).toString());
		      
		     }
		    else if (offeringId.equals(CGNS_LINUXIA_32_ID))
		    {
		      if (selectedOfferings.contains(CGNS_LINUXIA_64_ID))
		        return new Status(4, "com.ibm.bpm.feature.selector.new", new StringBuilder(String.valueOf(sectionTitle)).append(' ').append(Messages.additional_msg).append(getOtherOfferingName(CGNS_LINUXIA_64_ID, allOfferings)).toString());
		      
		     }
		    else if (offeringId.equals(CGNS_LINUXIA_64_ID))
		    {
		      if (selectedOfferings.contains(CGNS_LINUXIA_32_ID))
		        return new Status(4, "com.ibm.bpm.feature.selector.new", new StringBuilder(String.valueOf(sectionTitle)).append(' ').append(Messages.additional_msg).append(getOtherOfferingName(CGNS_LINUXIA_32_ID, allOfferings)).toString());
		      
		     }
		    else if (offeringId.equals(CGNS_LINUXPPC_32_ID))
		    {
		      if (selectedOfferings.contains(CGNS_LINUXPPC_64_ID))
		        return new Status(4, "com.ibm.bpm.feature.selector.new", new StringBuilder(String.valueOf(sectionTitle)).append(' ').append(Messages.additional_msg).append(getOtherOfferingName(CGNS_LINUXPPC_64_ID, allOfferings)).toString());
		      
		    }
		    else if (offeringId.equals(CGNS_LINUXPPC_64_ID))
		    {
		      if (selectedOfferings.contains(CGNS_LINUXPPC_32_ID))
		        return new Status(4, "com.ibm.bpm.feature.selector.new", new StringBuilder(String.valueOf(sectionTitle)).append(' ').append(Messages.additional_msg).append(getOtherOfferingName(CGNS_LINUXPPC_32_ID, allOfferings)).toString());
		      
		    }
		    else if (offeringId.equals(CGNS_AIX_32_ID))
		    {
		      if (selectedOfferings.contains(CGNS_AIX_64_ID))
		        return new Status(4, "com.ibm.bpm.feature.selector.new", new StringBuilder(String.valueOf(sectionTitle)).append(' ').append(Messages.additional_msg).append(getOtherOfferingName(CGNS_AIX_64_ID, allOfferings)).toString());
		      
		    }
		    else if (offeringId.equals(CGNS_AIX_64_ID))
		    {
		      if (selectedOfferings.contains(CGNS_AIX_32_ID))
		        return new Status(4, "com.ibm.bpm.feature.selector.new", new StringBuilder(String.valueOf(sectionTitle)).append(' ').append(Messages.additional_msg).append(getOtherOfferingName(CGNS_AIX_32_ID, allOfferings)).toString());
		      
		    }
		    else if (offeringId.equals(CGNS_SOLARIS_32_ID))
		    {
		      if (selectedOfferings.contains(CGNS_SOLARIS_64_ID))
		        return new Status(4, "com.ibm.bpm.feature.selector.new", new StringBuilder(String.valueOf(sectionTitle)).append(' ').append(Messages.additional_msg).append(getOtherOfferingName(CGNS_SOLARIS_64_ID, allOfferings)).toString());
		      
		    }
		    else if (offeringId.equals(CGNS_SOLARIS_64_ID))
		    {
		      if (selectedOfferings.contains(CGNS_SOLARIS_32_ID))
		        return new Status(4, "com.ibm.bpm.feature.selector.new", new StringBuilder(String.valueOf(sectionTitle)).append(' ').append(Messages.additional_msg).append(getOtherOfferingName(CGNS_SOLARIS_32_ID, allOfferings)).toString());
		      
		    }
		    
		    else if (offeringId.equals(CGNS_WIN_32_ID_1011))
		    {
			      // The v1011 branches mirror the ten above but pair only v1011 IDs with each
			      // other.
			      if (selectedOfferings.contains(CGNS_WIN_64_ID_1011))
			        return new Status(4, "com.ibm.bpm.feature.selector.new", new StringBuilder(String.valueOf(sectionTitle)).append(' ').append(Messages.additional_msg).append(getOtherOfferingName(CGNS_WIN_64_ID_1011, allOfferings)).toString());
			      
			    }
			    else if (offeringId.equals(CGNS_WIN_64_ID_1011))
			    {
			      if (selectedOfferings.contains(CGNS_WIN_32_ID_1011))
			        return new Status(4, "com.ibm.bpm.feature.selector.new", new StringBuilder(String.valueOf(sectionTitle)).append(' ').append(Messages.additional_msg).append(getOtherOfferingName(CGNS_WIN_32_ID_1011, allOfferings)).toString());
			      
			     }
			    else if (offeringId.equals(CGNS_LINUXIA_32_ID_1011))
			    {
			      if (selectedOfferings.contains(CGNS_LINUXIA_64_ID_1011))
			        return new Status(4, "com.ibm.bpm.feature.selector.new", new StringBuilder(String.valueOf(sectionTitle)).append(' ').append(Messages.additional_msg).append(getOtherOfferingName(CGNS_LINUXIA_64_ID_1011, allOfferings)).toString());
			      
			     }
			    else if (offeringId.equals(CGNS_LINUXIA_64_ID_1011))
			    {
			      if (selectedOfferings.contains(CGNS_LINUXIA_32_ID_1011))
			        return new Status(4, "com.ibm.bpm.feature.selector.new", new StringBuilder(String.valueOf(sectionTitle)).append(' ').append(Messages.additional_msg).append(getOtherOfferingName(CGNS_LINUXIA_32_ID_1011, allOfferings)).toString());
			      
			     }
			    else if (offeringId.equals(CGNS_LINUXPPC_32_ID_1011))
			    {
			      if (selectedOfferings.contains(CGNS_LINUXPPC_64_ID_1011))
			        return new Status(4, "com.ibm.bpm.feature.selector.new", new StringBuilder(String.valueOf(sectionTitle)).append(' ').append(Messages.additional_msg).append(getOtherOfferingName(CGNS_LINUXPPC_64_ID_1011, allOfferings)).toString());
			      
			    }
			    else if (offeringId.equals(CGNS_LINUXPPC_64_ID_1011))
			    {
			      if (selectedOfferings.contains(CGNS_LINUXPPC_32_ID_1011))
			        return new Status(4, "com.ibm.bpm.feature.selector.new", new StringBuilder(String.valueOf(sectionTitle)).append(' ').append(Messages.additional_msg).append(getOtherOfferingName(CGNS_LINUXPPC_32_ID_1011, allOfferings)).toString());
			      
			    }
			    else if (offeringId.equals(CGNS_AIX_32_ID_1011))
			    {
			      if (selectedOfferings.contains(CGNS_AIX_64_ID_1011))
			        return new Status(4, "com.ibm.bpm.feature.selector.new", new StringBuilder(String.valueOf(sectionTitle)).append(' ').append(Messages.additional_msg).append(getOtherOfferingName(CGNS_AIX_64_ID_1011, allOfferings)).toString());
			      
			    }
			    else if (offeringId.equals(CGNS_AIX_64_ID_1011))
			    {
			      if (selectedOfferings.contains(CGNS_AIX_32_ID_1011))
			        return new Status(4, "com.ibm.bpm.feature.selector.new", new StringBuilder(String.valueOf(sectionTitle)).append(' ').append(Messages.additional_msg).append(getOtherOfferingName(CGNS_AIX_32_ID_1011, allOfferings)).toString());
			      
			    }
			    else if (offeringId.equals(CGNS_SOLARIS_32_ID_1011))
			    {
			      if (selectedOfferings.contains(CGNS_SOLARIS_64_ID_1011))
			        return new Status(4, "com.ibm.bpm.feature.selector.new", new StringBuilder(String.valueOf(sectionTitle)).append(' ').append(Messages.additional_msg).append(getOtherOfferingName(CGNS_SOLARIS_64_ID_1011, allOfferings)).toString());
			      
			    }
			    else if (offeringId.equals(CGNS_SOLARIS_64_ID_1011)){
			      if (selectedOfferings.contains(CGNS_SOLARIS_32_ID_1011))
			        return new Status(4, "com.ibm.bpm.feature.selector.new", new StringBuilder(String.valueOf(sectionTitle)).append(' ').append(Messages.additional_msg).append(getOtherOfferingName(CGNS_SOLARIS_32_ID_1011, allOfferings)).toString());
			      
			    }		        
	  
	  // Reached when no branch matched or the twin was not selected. Severity 0 is IStatus.OK and
	  // the message is null.
	  return new Status(0, "com.ibm.bpm.feature.selector.new", null);
  }
  
  /**
   * Scans the jobs in array order and returns the name of the first offering whose identity ID
   * equals the given ID. Jobs with no offering, and fix offerings, are skipped before their
   * identity is read. The caller passes all agent jobs here, not only the selected ones.
   */
  private static String getOtherOfferingName(String offering, IAgentJob[] selectedOfferings)
  {
    int i = 0; for (int size = selectedOfferings.length; i < size; i++) {
      // The null check must come before the instanceof and getIdentity calls, or a job without an
      // offering would throw when its identity is read.
      if ((selectedOfferings[i].getOffering() != null) && (!(selectedOfferings[i].getOffering() instanceof IFix)))
      {
        if (selectedOfferings[i].getOffering().getIdentity().getId().equals(offering))
        {
          return selectedOfferings[i].getOffering().getName();
        }
      }
    }
    // When no job matches, the error message simply ends after Messages.additional_msg.
    return "";
  }
 
  //this method returns information about the requirements of each x.x dependency
  public static IStatus performChecks(String offeringId, Vector<String> selectedOfferings) {
	  // Filled only inside a branch that finds a conflict, and returned straight away. Line one is
	  // the offering's own description plus additional_msg, followed by one description per line,
	  // and the last line has no trailing newline.
	  StringBuffer requirements =new StringBuffer();
	  
	  //If the offering is a 75 x offering check for its compatability
	  if (offeringId.equals(WPSCLIENTv75_ID)){
		  // Returns on the first selected entry of the array, so the text is the same whether one
		  // or several entries clash.
		  for (int i = 0; i < WPSCLIENTv75Check.length; i++) {
			  if(selectedOfferings.contains(WPSCLIENTv75Check[i])){
			  		
				  // The char literals join correctly because the left operand is a String. An
				  // expression that started with two chars, such as ' ' + '\n', would add them as
				  // numbers instead.
				  requirements.append(Messages.WPSCLIENTv75_desc +' ' + Messages.additional_msg+'\n');
				  requirements.append(Messages.BPMPSv75_desc+'\n');
				  requirements.append(Messages.BPMPCv75_desc+'\n');
				  requirements.append(Messages.ESBv75_desc+'\n');
				  requirements.append(Messages.WBMv75_desc+'\n');
				  requirements.append(Messages.WPSv7_desc +'\n');
				  requirements.append(Messages.WPSCLIENTv7_desc +'\n');
				  requirements.append(Messages.ESBv7_desc +'\n');
				  requirements.append(Messages.WBMv7_desc +'\n');
				  requirements.append(Messages.WPBSv7_desc);
				  // In this MultiStatus constructor, the 4 is the status code, not the severity.
				  // The severity comes from the single ERROR child, which holds the description
				  // list. NLS.bind puts the offering description into locationcheck_error as the
				  // top-level message, and no exception is attached.
				  return new MultiStatus("com.ibm.bpm.feature.selector.new", 4, new IStatus[] { new Status(4, "com.ibm.bpm.feature.selector.new", requirements.toString()) },
				          NLS.bind(Messages.locationcheck_error, Messages.WPSCLIENTv75_desc), null);
			  }

		  }
	  }

	  else if (offeringId.equals(BPMPCv75_ID)){
		  // Same pattern for BPMPC: any selected ID from BPMPCv75Check triggers the fixed
		  // nine-line list below.
		  for (int i = 0; i < BPMPCv75Check.length; i++) {
			  if(selectedOfferings.contains(BPMPCv75Check[i])){
				  	// The list is fixed per branch and does not depend on which array entry
				  	// matched.
				  	requirements.append(Messages.BPMPCv75_desc +' '+Messages.additional_msg +'\n');
				    requirements.append(Messages.BPMPSv75_desc+'\n');
				    requirements.append(Messages.ESBv75_desc+'\n');
				    requirements.append(Messages.WBMv75_desc+'\n');
				    requirements.append(Messages.WPSv7_desc+'\n');
				    requirements.append(Messages.WPSCLIENTv7_desc+'\n');
				    requirements.append(Messages.ESBv7_desc+'\n');
				    requirements.append(Messages.WBMv7_desc+'\n');
				    requirements.append(Messages.WPBSv7_desc);
				    return new MultiStatus("com.ibm.bpm.feature.selector.new", 4, new IStatus[] { new Status(4, "com.ibm.bpm.feature.selector.new", requirements.toString()) },
				          NLS.bind(Messages.locationcheck_error, Messages.BPMPCv75_desc), null);
			  }

		  }
		  
	  }

	  else if (offeringId.equals(BPMPSv75_ID)){
		  // The process server branch lists eleven descriptions, the most of any branch, with
		  // BPMStd and BPMEnt among them.
		  for (int i = 0; i < BPMPSv75Check.length; i++) {
			  if(selectedOfferings.contains(BPMPSv75Check[i])){
				  requirements.append(Messages.BPMPSv75_desc +' '+Messages.additional_msg+'\n');
				  requirements.append(Messages.BPMPCv75_desc+'\n');
				  requirements.append(Messages.BPMStdv75_desc+'\n');
				  requirements.append(Messages.BPMEntv75_desc+'\n');
				  requirements.append(Messages.ESBv75_desc+'\n');
				  requirements.append(Messages.WBMv75_desc+'\n');
				  requirements.append(Messages.WPSv7_desc+'\n');
				  requirements.append(Messages.WPSCLIENTv7_desc+'\n');
				  requirements.append(Messages.ESBv7_desc+'\n');
				  requirements.append(Messages.WBMv7_desc+'\n');
				  requirements.append(Messages.WPBSv7_desc);
				  // The top-level message names BPMPSv75_desc as the offering whose install
				  // location clashes.
				  return new MultiStatus("com.ibm.bpm.feature.selector.new", 4, new IStatus[] { new Status(4, "com.ibm.bpm.feature.selector.new", requirements.toString()) },
				          NLS.bind(Messages.locationcheck_error, Messages.BPMPSv75_desc), null);
				  
			  }

		  }
		  
	  }

	  
	  else if (offeringId.equals(BPMStdv75_ID)){
		  // BPMStd and BPMEnt produce the same nine-line list, apart from the first line naming
		  // the offering itself.
		  for (int i = 0; i < BPMStdv75Check.length; i++) {
			  if(selectedOfferings.contains(BPMStdv75Check[i])){
				  requirements.append(Messages.BPMStdv75_desc +' '+Messages.additional_msg+'\n');
				  requirements.append(Messages.BPMPSv75_desc+'\n');
				  requirements.append(Messages.ESBv75_desc+'\n');
				  requirements.append(Messages.WBMv75_desc+'\n');
				  requirements.append(Messages.WPSv7_desc+'\n');
				  requirements.append(Messages.WPSCLIENTv7_desc+'\n');
				  requirements.append(Messages.ESBv7_desc+'\n');
				  requirements.append(Messages.WBMv7_desc+'\n');
				  requirements.append(Messages.WPBSv7_desc);
				  // The result has the same shape as the other branches: one ERROR child under a
				  // MultiStatus with code 4.
				  return new MultiStatus("com.ibm.bpm.feature.selector.new", 4, new IStatus[] { new Status(4, "com.ibm.bpm.feature.selector.new", requirements.toString()) },
				          NLS.bind(Messages.locationcheck_error, Messages.BPMStdv75_desc), null);
				  
			  }

		  }
		  
	  }

	  
	  else if (offeringId.equals(BPMEntv75_ID)){
		  // The BPMEnt branch checks BPMEntv75Check, which holds the same IDs as BPMStd's array.
		  for (int i = 0; i < BPMEntv75Check.length; i++) {
			  if(selectedOfferings.contains(BPMEntv75Check[i])){
				  requirements.append(Messages.BPMEntv75_desc +' '+Messages.additional_msg+'\n');
				  requirements.append(Messages.BPMPSv75_desc+'\n');
				  requirements.append(Messages.ESBv75_desc+'\n');
				  requirements.append(Messages.WBMv75_desc+'\n');
				  requirements.append(Messages.WPSv7_desc+'\n');
				  requirements.append(Messages.WPSCLIENTv7_desc+'\n');
				  requirements.append(Messages.ESBv7_desc+'\n');
				  requirements.append(Messages.WBMv7_desc+'\n');
				  requirements.append(Messages.WPBSv7_desc);
				  return new MultiStatus("com.ibm.bpm.feature.selector.new", 4, new IStatus[] { new Status(4, "com.ibm.bpm.feature.selector.new", requirements.toString()) },
				          NLS.bind(Messages.locationcheck_error, Messages.BPMEntv75_desc), null);
				  
			  }

		  }
		  
	  }
	  
	  else if (offeringId.equals(ESBv75_ID)){
		  // The ESB 7.5 branch lists eleven descriptions, with all four BPM 7.5 editions among
		  // them.
		  for (int i = 0; i < ESBv75Check.length; i++) {
			  if(selectedOfferings.contains(ESBv75Check[i])){
				  requirements.append(Messages.ESBv75_desc +' '+Messages.additional_msg+'\n');
				  requirements.append(Messages.BPMPSv75_desc+'\n');
				  requirements.append(Messages.BPMStdv75_desc+'\n');
				  requirements.append(Messages.BPMEntv75_desc+'\n');
				  requirements.append(Messages.BPMPCv75_desc+'\n');
				  requirements.append(Messages.WBMv75_desc+'\n');
				  requirements.append(Messages.WPSv7_desc+'\n');
				  requirements.append(Messages.WPSCLIENTv7_desc+'\n');
				  requirements.append(Messages.ESBv7_desc+'\n');
				  requirements.append(Messages.WBMv7_desc+'\n');
				  requirements.append(Messages.WPBSv7_desc);
				  // locationcheck_error is bound with ESBv75_desc, so the heading names the ESB
				  // offering.
				  return new MultiStatus("com.ibm.bpm.feature.selector.new", 4, new IStatus[] { new Status(4, "com.ibm.bpm.feature.selector.new", requirements.toString()) },
				          NLS.bind(Messages.locationcheck_error, Messages.ESBv75_desc), null);
				  
			  }

		  }
		  
	  }
	  
	  else if (offeringId.equals(WBMv75_ID)){
		  // The WBM 7.5 branch lists only the 7.0 descriptions after its own line, six lines in
		  // all.
		  for (int i = 0; i < WBMv75Check.length; i++) {
			  if(selectedOfferings.contains(WBMv75Check[i])){
				  requirements.append(Messages.WBMv75_desc +' '+Messages.additional_msg+'\n');
				  requirements.append(Messages.WPSv7_desc+'\n');
				  requirements.append(Messages.WPSCLIENTv7_desc+'\n');
				  requirements.append(Messages.ESBv7_desc+'\n');
				  requirements.append(Messages.WBMv7_desc+'\n');
				  requirements.append(Messages.WPBSv7_desc);
				  // Same result shape as the other branches, with the heading bound to
				  // WBMv75_desc.
				  return new MultiStatus("com.ibm.bpm.feature.selector.new", 4, new IStatus[] { new Status(4, "com.ibm.bpm.feature.selector.new", requirements.toString()) },
				          NLS.bind(Messages.locationcheck_error, Messages.WBMv75_desc), null);
				  
			  }

		  }
		  
	  }
	  // Reached when offeringId is none of the seven 7.5 IDs or when no entry of its array is
	  // selected. It returns OK with a null message, the same as the Cognos overload.
	  return new Status(0, "com.ibm.bpm.feature.selector.new", null);

  }
}
