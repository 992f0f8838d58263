/*
 * Holds the selection-conflict rules used by BPMOfferingCheck and BPMLocationCheck. Both callers
 * collect a list of other offering IDs and pass it in with the ID being evaluated.
 * BPMOfferingCheck uses either overload, while BPMLocationCheck uses only the two-argument one.
 * The four-argument performChecks rejects a platform ID whose 32-bit or 64-bit counterpart in the
 * same ID set is also chosen, and uses getOtherOfferingName to name that counterpart from the
 * session's jobs. The two-argument overload applies fixed tables of edition IDs that may not
 * coexist. Both overloads return an OK Status with a null message when nothing conflicts.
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
 * Every member is static and constant, so the class keeps no state between calls and callers use
 * it only through the class name.
 */
public class BPMCheckUtils {
    
    public static final String COPYRIGHT = "(c) Copyright IBM Corporation 2011, 2012."; //$NON-NLS-1$

    /**
     * Plug-in identifier placed in every Status and MultiStatus built here and in the two check
     * classes.
     */
    public static final String PLUGIN_ID = "com.ibm.bpm.feature.selector"; //$NON-NLS-1$
    
    /**
     * Separators for building messages: SPACE joins a name or description to
     * Messages.additional_msg, and NEWLINE splits the lines of the location-check child message.
     */
    private static final char NEWLINE = '\n';
    
    private static final char SPACE = ' ';
    
    /**
     * BPMOfferingCheck looks for this prefix with indexOf to pick the four-argument performChecks,
     * and every CGNS_ ID below begins with it.
     */
    public static final String COGNOS_OFF = "com.ibm.ws.cognos."; //$NON-NLS-1$
    
    private static final String EMPTY = ""; //$NON-NLS-1$
    
    /**
     * The edition IDs that the two-argument performChecks compares through the conflict tables
     * below.
     */
    private static final String BPMPCv85_ID = "com.ibm.bpm.ADV.v85"; //$NON-NLS-1$
    
    private static final String BPMPSv85_ID = "com.ibm.bpm.PS.v85"; //$NON-NLS-1$
    
    private static final String BPMStdv85_ID = "com.ibm.bpm.STD.v85"; //$NON-NLS-1$
    
    private static final String BPMEntv85_ID = "com.ibm.bpm.EXP.v85"; //$NON-NLS-1$
    
    private static final String WBMv85_ID = "com.ibm.websphere.MON.v85"; //$NON-NLS-1$
    
    /**
     * Unsuffixed platform IDs: each 32-bit ID is paired with the 64-bit ID of the same platform in
     * the four-argument performChecks.
     */
    private static final String CGNS_WIN_32_ID = "com.ibm.ws.cognos.winia32"; //$NON-NLS-1$

    private static final String CGNS_WIN_64_ID = "com.ibm.ws.cognos.winia64"; //$NON-NLS-1$
    
    private static final String CGNS_LINUXIA_32_ID = "com.ibm.ws.cognos.linuxia32"; //$NON-NLS-1$

    private static final String CGNS_LINUXIA_64_ID = "com.ibm.ws.cognos.linuxia64"; //$NON-NLS-1$ 
    
    private static final String CGNS_LINUXPPC_32_ID = "com.ibm.ws.cognos.linuxppc32"; //$NON-NLS-1$
    
    private static final String CGNS_LINUXPPC_64_ID = "com.ibm.ws.cognos.linuxppc64"; //$NON-NLS-1$
    
    private static final String CGNS_AIX_32_ID = "com.ibm.ws.cognos.aix32"; //$NON-NLS-1$

    private static final String CGNS_AIX_64_ID = "com.ibm.ws.cognos.aix64"; //$NON-NLS-1$
    
    private static final String CGNS_SOLARIS_32_ID = "com.ibm.ws.cognos.solaris32"; //$NON-NLS-1$
    
    private static final String CGNS_SOLARIS_64_ID = "com.ibm.ws.cognos.solaris64"; //$NON-NLS-1$
    
    /**
     * The _1011 IDs form their own pairs and never match an unsuffixed ID, so winia32 selected
     * alongside v1011.winia64 passes the check.
     */
    private static final String CGNS_WIN_32_ID_1011 = "com.ibm.ws.cognos.v1011.winia32"; //$NON-NLS-1$

    private static final String CGNS_WIN_64_ID_1011 = "com.ibm.ws.cognos.v1011.winia64"; //$NON-NLS-1$
    
    private static final String CGNS_LINUXIA_32_ID_1011 = "com.ibm.ws.cognos.v1011.linuxia32"; //$NON-NLS-1$

    private static final String CGNS_LINUXIA_64_ID_1011 = "com.ibm.ws.cognos.v1011.linuxia64"; //$NON-NLS-1$ 
    
    private static final String CGNS_LINUXPPC_32_ID_1011 = "com.ibm.ws.cognos.v1011.linuxppc32"; //$NON-NLS-1$
    
    private static final String CGNS_LINUXPPC_64_ID_1011 = "com.ibm.ws.cognos.v1011.linuxppc64"; //$NON-NLS-1$
    
    private static final String CGNS_AIX_32_ID_1011 = "com.ibm.ws.cognos.v1011.aix32"; //$NON-NLS-1$

    private static final String CGNS_AIX_64_ID_1011 = "com.ibm.ws.cognos.v1011.aix64"; //$NON-NLS-1$
    
    private static final String CGNS_SOLARIS_32_ID_1011 = "com.ibm.ws.cognos.v1011.solaris32"; //$NON-NLS-1$
    
    private static final String CGNS_SOLARIS_64_ID_1011 = "com.ibm.ws.cognos.v1011.solaris64"; //$NON-NLS-1$
    
    private static final String CGNS_LINUXPPC_64le_ID_1022 = "com.ibm.ws.cognos.v1022.linuxppc64le"; //$NON-NLS-1$
    
    /**
     * Each array lists the IDs that may not be present together with its key edition. BPMPSv85_ID
     * conflicts with each of the other three, and they conflict only with it, so the relation is
     * symmetric.
     */
    private static final String[] BPMPCv85Check = { BPMPSv85_ID };
    
    private static final String[] BPMPSv85Check = { BPMPCv85_ID, BPMStdv85_ID, BPMEntv85_ID };
    
    private static final String[] BPMStdv85Check = { BPMPSv85_ID };
    
    private static final String[] BPMEntv85Check = { BPMPSv85_ID };
    
    private static final String[] ESBv85Check = { BPMPSv85_ID, BPMStdv85_ID, BPMEntv85_ID, BPMPCv85_ID };
    
    //Check function called by BPMOfferingCheck for cognos offerings
    public static IStatus performChecks(String selectedID, Vector<String> secondariesList, String selectedName, IAgentJob[] agentJobs) {
        
        //Check that when user selects a supported OS/bit among the secondaries.
        //Ex: Select WINIA32 and WINIA64 at the same time, so need issue message to inform user.
        if( selectedID.equals(CGNS_WIN_32_ID) ) {
            // selectedID must be non-null because equals is called on it. Only the same-platform
            // counterpart of opposite width is tested, and other entries such as a second platform
            // are ignored. For example, winia32 with secondaries [winia64, linuxia32] fails on
            // winia64.
            if( secondariesList.contains(CGNS_WIN_64_ID) ) {
                // The message joins selectedName, a space, Messages.additional_msg and the
                // counterpart's name from agentJobs, with nothing placed between the last two.
                return new Status(IStatus.ERROR, PLUGIN_ID, selectedName  + SPACE
                        + Messages.additional_msg + getOtherOfferingName(CGNS_WIN_64_ID, agentJobs));
            }            
        }else if( selectedID.equals(CGNS_WIN_64_ID) ) {
            // Mirror of the branch above, so a pair is caught whichever of its two offerings is
            // being evaluated.
            if( secondariesList.contains(CGNS_WIN_32_ID) ) {
                return new Status(IStatus.ERROR, PLUGIN_ID, selectedName  + SPACE
                        + Messages.additional_msg + getOtherOfferingName(CGNS_WIN_32_ID, agentJobs));
            }           
        }else if( selectedID.equals(CGNS_LINUXIA_32_ID) ) {
            if( secondariesList.contains(CGNS_LINUXIA_64_ID) ) {
                return new Status(IStatus.ERROR, PLUGIN_ID, selectedName  + SPACE
                        + Messages.additional_msg + getOtherOfferingName(CGNS_LINUXIA_64_ID, agentJobs));
            }
        }else if( selectedID.equals(CGNS_LINUXIA_64_ID) ) {
            if( secondariesList.contains(CGNS_LINUXIA_32_ID) ) {
                return new Status(IStatus.ERROR, PLUGIN_ID, selectedName  + SPACE
                        + Messages.additional_msg + getOtherOfferingName(CGNS_LINUXIA_32_ID, agentJobs));
            }
        }else if( selectedID.equals(CGNS_LINUXPPC_32_ID) ) {
            if( secondariesList.contains(CGNS_LINUXPPC_64_ID) ) {
                return new Status(IStatus.ERROR, PLUGIN_ID, selectedName  + SPACE
                        + Messages.additional_msg + getOtherOfferingName(CGNS_LINUXPPC_64_ID, agentJobs));
            }
        }else if( selectedID.equals(CGNS_LINUXPPC_64_ID) ) {
            if( secondariesList.contains(CGNS_LINUXPPC_32_ID) ) {
                return new Status(IStatus.ERROR, PLUGIN_ID, selectedName  + SPACE
                        + Messages.additional_msg + getOtherOfferingName(CGNS_LINUXPPC_32_ID, agentJobs));
            }
        }else if( selectedID.equals(CGNS_AIX_32_ID) ) {
            if( secondariesList.contains(CGNS_AIX_64_ID) ) {
                return new Status(IStatus.ERROR, PLUGIN_ID, selectedName  + SPACE
                        + Messages.additional_msg + getOtherOfferingName(CGNS_AIX_64_ID, agentJobs));
            }
        }else if( selectedID.equals(CGNS_AIX_64_ID) ) {
            if( secondariesList.contains(CGNS_AIX_32_ID) ) {
                return new Status(IStatus.ERROR, PLUGIN_ID, selectedName  + SPACE
                        + Messages.additional_msg + getOtherOfferingName(CGNS_AIX_32_ID, agentJobs));
            }
        }else if( selectedID.equals(CGNS_SOLARIS_32_ID) ) {
            if( secondariesList.contains(CGNS_SOLARIS_64_ID) ) {
                return new Status(IStatus.ERROR, PLUGIN_ID, selectedName  + SPACE
                        + Messages.additional_msg + getOtherOfferingName(CGNS_SOLARIS_64_ID, agentJobs));
            }
        }else if( selectedID.equals(CGNS_SOLARIS_64_ID) ) {
            if( secondariesList.contains(CGNS_SOLARIS_32_ID) ) {
                return new Status(IStatus.ERROR, PLUGIN_ID, selectedName  + SPACE
                        + Messages.additional_msg + getOtherOfferingName(CGNS_SOLARIS_32_ID, agentJobs));
            }
        }
        
        //for 10.1.1
        else if( selectedID.equals(CGNS_WIN_32_ID_1011) ) {
            // The _1011 branches repeat the same pairing within their own set, and since all IDs
            // in the else-if chain differ, at most one branch runs per call.
            if( secondariesList.contains(CGNS_WIN_64_ID_1011) ) {
                return new Status(IStatus.ERROR, PLUGIN_ID, selectedName  + SPACE
                        + Messages.additional_msg + getOtherOfferingName(CGNS_WIN_64_ID_1011, agentJobs));
            }            
        }else if( selectedID.equals(CGNS_WIN_64_ID_1011) ) {
            if( secondariesList.contains(CGNS_WIN_32_ID_1011) ) {
                return new Status(IStatus.ERROR, PLUGIN_ID, selectedName  + SPACE
                        + Messages.additional_msg + getOtherOfferingName(CGNS_WIN_32_ID_1011, agentJobs));
            }           
        }else if( selectedID.equals(CGNS_LINUXIA_32_ID_1011) ) {
            if( secondariesList.contains(CGNS_LINUXIA_64_ID_1011) ) {
                return new Status(IStatus.ERROR, PLUGIN_ID, selectedName  + SPACE
                        + Messages.additional_msg + getOtherOfferingName(CGNS_LINUXIA_64_ID_1011, agentJobs));
            }
        }else if( selectedID.equals(CGNS_LINUXIA_64_ID_1011) ) {
            if( secondariesList.contains(CGNS_LINUXIA_32_ID_1011) ) {
                return new Status(IStatus.ERROR, PLUGIN_ID, selectedName  + SPACE
                        + Messages.additional_msg + getOtherOfferingName(CGNS_LINUXIA_32_ID_1011, agentJobs));
            }
        }else if( selectedID.equals(CGNS_LINUXPPC_32_ID_1011) ) {
            if( secondariesList.contains(CGNS_LINUXPPC_64_ID_1011) ) {
                return new Status(IStatus.ERROR, PLUGIN_ID, selectedName  + SPACE
                        + Messages.additional_msg + getOtherOfferingName(CGNS_LINUXPPC_64_ID_1011, agentJobs));
            }
        }else if( selectedID.equals(CGNS_LINUXPPC_64_ID_1011) ) {
            if( secondariesList.contains(CGNS_LINUXPPC_32_ID_1011) ) {
                return new Status(IStatus.ERROR, PLUGIN_ID, selectedName  + SPACE
                        + Messages.additional_msg + getOtherOfferingName(CGNS_LINUXPPC_32_ID_1011, agentJobs));
            }
        }else if( selectedID.equals(CGNS_AIX_32_ID_1011) ) {
            if( secondariesList.contains(CGNS_AIX_64_ID_1011) ) {
                return new Status(IStatus.ERROR, PLUGIN_ID, selectedName  + SPACE
                        + Messages.additional_msg + getOtherOfferingName(CGNS_AIX_64_ID_1011, agentJobs));
            }
        }else if( selectedID.equals(CGNS_AIX_64_ID_1011) ) {
            if( secondariesList.contains(CGNS_AIX_32_ID_1011) ) {
                return new Status(IStatus.ERROR, PLUGIN_ID, selectedName  + SPACE
                        + Messages.additional_msg + getOtherOfferingName(CGNS_AIX_32_ID_1011, agentJobs));
            }
        }else if( selectedID.equals(CGNS_SOLARIS_32_ID_1011) ) {
            if( secondariesList.contains(CGNS_SOLARIS_64_ID_1011) ) {
                return new Status(IStatus.ERROR, PLUGIN_ID, selectedName  + SPACE
                        + Messages.additional_msg + getOtherOfferingName(CGNS_SOLARIS_64_ID_1011, agentJobs));
            }
        }else if( selectedID.equals(CGNS_SOLARIS_64_ID_1011) ) {
            if( secondariesList.contains(CGNS_SOLARIS_32_ID_1011) ) {
                return new Status(IStatus.ERROR, PLUGIN_ID, selectedName  + SPACE
                        + Messages.additional_msg + getOtherOfferingName(CGNS_SOLARIS_32_ID_1011, agentJobs));
            }
        }
      
        // Reached when selectedID is none of the listed IDs or its counterpart is absent; callers
        // test the result with isOK.
        return new Status(IStatus.OK, PLUGIN_ID, null); 
    }
    
    //Match the cognos offering's name
    private static String getOtherOfferingName(String offeringID, IAgentJob[] jobs){
        // Linear scan that returns the display name of the first matching job; jobs must be
        // non-null because its length is read directly.
        for (int i = 0 ; i < jobs.length ; i++) {
            // Jobs with no offering, or whose offering is an IFix, are skipped, so a fix sharing
            // the ID never supplies the name.
            if (jobs[i].getOffering() != null && !(jobs[i].getOffering() instanceof IFix)) {
                if(jobs[i].getOffering().getIdentity().getId()
                        .equals(offeringID)) {
                    return jobs[i].getOffering().getName();
                }
            }
        }
        // With no match the caller's message ends right after Messages.additional_msg.
        return EMPTY;
    }
    
    //Check function called by BPMLocationCheck
    public static IStatus performChecks(String selectedID, Vector<String> secondariesList) {
        
        // Each branch returns as soon as it appends, so this buffer is filled at most once per
        // call.
        StringBuffer buffer = new StringBuffer();
        
        //check that currently selected element is not present in checking offering
        if (selectedID.equals(BPMPCv85_ID)) {
            // One hit is enough: the loop returns on the first table entry found, and the message
            // lists the whole table rather than only the entry that matched.
            for (int i = 0 ; i < BPMPCv85Check.length ; i++) {
                if (secondariesList.contains(BPMPCv85Check[i])) {
                    // The first line holds the selected edition's description plus
                    // Messages.additional_msg, followed by one line per conflicting edition. For
                    // example, PC selected with PS installed gives "<PC desc>
                    // <additional_msg>\n<PS desc>".
                    buffer.append(Messages.BPMPCv85_desc + SPACE + Messages.additional_msg + NEWLINE);
                    buffer.append(Messages.BPMPSv85_desc);
                    // The result is an ERROR MultiStatus whose own message is
                    // Messages.locationcheck_error bound to the selected description. Its single
                    // child carries the buffer text, and the null argument attaches no Throwable.
                    return new MultiStatus(BPMCheckUtils.PLUGIN_ID,
                            IStatus.ERROR, new IStatus[] {new Status(IStatus.ERROR,
                                    PLUGIN_ID, buffer.toString()) },
                        NLS.bind(Messages.locationcheck_error, Messages.BPMPCv85_desc), null);
                }
            }
        }else if (selectedID.equals(BPMPSv85_ID)) {
            for (int i = 0 ; i < BPMPSv85Check.length ; i++) {
                if (secondariesList.contains(BPMPSv85Check[i])) {
                    // PS has three conflicts, and all three descriptions are listed whichever
                    // matched, so PS with only Std installed still names PC and Ent.
                    buffer.append(Messages.BPMPSv85_desc + SPACE + Messages.additional_msg + NEWLINE);
                    buffer.append(Messages.BPMPCv85_desc + NEWLINE);
                    buffer.append(Messages.BPMStdv85_desc + NEWLINE);
                    buffer.append(Messages.BPMEntv85_desc);
                    return new MultiStatus(BPMCheckUtils.PLUGIN_ID,
                            IStatus.ERROR, new IStatus[] {new Status(IStatus.ERROR,
                                    PLUGIN_ID, buffer.toString()) },
                        NLS.bind(Messages.locationcheck_error, Messages.BPMPSv85_desc), null);
                }
            }
        }else if (selectedID.equals(BPMStdv85_ID)) {
            // Std and Ent follow the PC pattern, each conflicting only with PS.
            for (int i = 0 ; i < BPMStdv85Check.length ; i++) {
                if (secondariesList.contains(BPMStdv85Check[i])) {
                    buffer.append(Messages.BPMStdv85_desc + SPACE + Messages.additional_msg + NEWLINE);
                    buffer.append(Messages.BPMPSv85_desc);
                    return new MultiStatus(BPMCheckUtils.PLUGIN_ID,
                            IStatus.ERROR, new IStatus[] {new Status(IStatus.ERROR,
                                    PLUGIN_ID, buffer.toString()) },
                        NLS.bind(Messages.locationcheck_error, Messages.BPMStdv85_desc), null);
                }
            }
        }else if (selectedID.equals(BPMEntv85_ID)) {
            for (int i = 0 ; i < BPMEntv85Check.length ; i++) {
                if (secondariesList.contains(BPMEntv85Check[i])) {
                    buffer.append(Messages.BPMEntv85_desc + SPACE + Messages.additional_msg + NEWLINE);
                    buffer.append(Messages.BPMPSv85_desc);
                    return new MultiStatus(BPMCheckUtils.PLUGIN_ID,
                            IStatus.ERROR, new IStatus[] {new Status(IStatus.ERROR,
                                    PLUGIN_ID, buffer.toString()) },
                        NLS.bind(Messages.locationcheck_error, Messages.BPMEntv85_desc), null);
                }
            }
        }
        // Also returned for any ID outside the four edition IDs, including every CGNS_ ID.
        return new Status(IStatus.OK, PLUGIN_ID, null); 
    }
}
