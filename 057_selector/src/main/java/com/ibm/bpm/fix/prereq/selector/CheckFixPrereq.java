/*
 * Decides whether a fix may be selected by checking each entry of a prereq list file that sits in
 * this plug-in's folder. evaluate gets the list through getPrereqList, which finds the folder with
 * getPluginLocation. Each entry is first looked for among the agent jobs taken from the evaluation
 * context. If no job matches, isIFixInstalled reads the interim fixes recorded in the NIFStack
 * file under the install location through WSIMUtils. The result is OK, an ERROR naming the missing
 * entries, or a WARNING when the list is absent or empty.
 */
package com.ibm.bpm.fix.prereq.selector;

import com.ibm.cic.agent.core.api.IAgentJob;
import com.ibm.cic.agent.core.api.IProfile;
import com.ibm.cic.common.core.model.ISelectionExpression;
import com.ibm.cic.common.logging.Logger;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.eclipse.core.runtime.FileLocator;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Status;

public class CheckFixPrereq implements ISelectionExpression
{
    public static final String  COPYRIGHT      = "Copyright IBM Corporation 2010."; //$NON-NLS-1$

    private static final Logger log            = Logger.getLogger(CheckFixPrereq.class);
    /**
     * Used both to look up this bundle's folder and as the plug-in id on the ERROR and WARNING
     * statuses built here.
     */
    private static final String pluginID       = "com.ibm.bpm.fix.prereq.selector"; //$NON-NLS-1$
    private static final String prereqFilename = "prereqList.txt";                 //$NON-NLS-1$

    /**
     * Prefix for each log message, so the class shows up in the shared log.
     */
    private static final String CLASSNAME      = CheckFixPrereq.class.getName();

    /**
     * Returns the results of the test specified by this expression: OK when
     * every fix listed in the plug-in's prereq list is installed or being
     * installed, ERROR listing the missing fixes otherwise, and WARNING when
     * the prereq list is missing or empty.
     * 
     * @param evalContext
     *            The context to use in computing the expression result. Must
     *            not be <code>null</code>.
     * @return The status of the prerequisite check.
     * 
     * @see ISelectionExpression.EvaluationContext
     */
    public IStatus evaluate( EvaluationContext evalContext )
    {
        log.debug( CLASSNAME + " evaluate()" ); //$NON-NLS-1$

        // The context must also implement IAdaptable, because the profile and the job array are
        // both obtained through its getAdapter.
        IAdaptable adaptable = (IAdaptable) evalContext;
        IProfile profile = adaptable.getAdapter( IProfile.class );

        String installLocation = profile.getInstallLocation();

        log.debug( CLASSNAME + " evaluate(): installLocation = " + installLocation ); //$NON-NLS-1$

        IAgentJob[] ifixes = null;

        List<String> prereqList = null;

        try
        {
            // A null result means the list file was not found; it falls through to the WARNING at
            // the end rather than an error.
            prereqList = getPrereqList();
        }
        catch ( IOException e1 )
        {
            e1.printStackTrace();

            // An IOException from getPrereqList ends the check with an ERROR carrying the
            // exception text.
            return new Status( IStatus.ERROR, pluginID, 0, Messages.file_exception + " " + e1.toString(), null ); //$NON-NLS-1$ 
        }

        // Jobs adapted from the context; below they are compared only through their toString text.
        ifixes = adaptable.getAdapter( IAgentJob[].class );

        List<String> missingFixes = new ArrayList<String>();

        // look for old fixes
        if ( ( prereqList != null ) && ( !prereqList.isEmpty() ) )
        {
            log.debug( CLASSNAME + " evaluate(): ifixex: " ); //$NON-NLS-1$

            for ( int i = 0; i < prereqList.size(); i++ )
            {
                String fix = prereqList.get( i );
                // Takes the text between the two characters after the last "-" and the last ".".
                // For "a-b-IFXY1.pak" the start is 3+3=6 and the end is 9, so fixName is "XY1".
                String fixName = fix.substring( fix.lastIndexOf( "-" ) + 3, fix.lastIndexOf( "." ) ); //$NON-NLS-1$ //$NON-NLS-2$

                boolean isPatched = false;

                // check for currently applied updates
                for ( int j = 0; j < ifixes.length; j++ )
                {
                    // Any job whose text contains "UninstallJob" marks the current entry as
                    // satisfied, whatever its name, and each entry repeats this scan over all
                    // jobs.
                    if ( ifixes[j].toString().indexOf( "UninstallJob" ) != -1 ) //$NON-NLS-1$
                    {
                        isPatched = true;
                    }
                    else if ( ifixes[j].toString().lastIndexOf( fixName ) != -1 )
                    {
                        isPatched = true;
                    }
                }

                if ( !isPatched )
                {
                    // With no NIFStack file at the install location there is nothing to consult,
                    // so the entry is counted missing straight away.
                    if ( WSIMUtils.NIFStackExistsAtThisLoc( installLocation ) )
                    {
                        // look for previously applied fix
                        log.debug( CLASSNAME + " evaluate(): " + i + " = " + fix ); //$NON-NLS-1$ //$NON-NLS-2$

                        try
                        {
                            // Compares the whole entry, not the short fixName, and re-reads the
                            // NIFStack file for each entry that reaches this point.
                            if ( !isIFixInstalled( installLocation, fix ) )
                            {
                                missingFixes.add( fix );
                            }
                        }
                        catch ( Exception e )
                        {
                            e.printStackTrace();

                            // A failure while reading installed fixes stops the loop and reports
                            // an ERROR, dropping the entries already found missing.
                            return new Status( IStatus.ERROR, pluginID, 0, Messages.file_exception + " " + e.toString(), null ); //$NON-NLS-1$ 
                        }
                    }
                    else
                    {
                        missingFixes.add( fix );
                    }
                }
            }

            // Reached with an empty list only when each entry was matched by a job or found
            // installed.
            if ( missingFixes.isEmpty() )
            {
                log.debug( CLASSNAME + " evaluate(): missingFixes is empty" ); //$NON-NLS-1$

                // return OK
                return Status.OK_STATUS;
            }

            String missingPackages = new String();

            for ( int i = 0; i < missingFixes.size(); i++ )
            {
                // Each missing entry is formatted through packageHolder and ends with a newline;
                // the whole block is appended directly after prereqFailure.
                missingPackages = missingPackages + ( Messages.bind( Messages.packageHolder, new Object[] { missingFixes.get( i ) } ) ) + "\n"; //$NON-NLS-1$
            }

            // return ERROR
            return new Status( IStatus.ERROR, pluginID, 0, Messages.prereqFailure + missingPackages, null );
        }

        // Reached when the list file does not exist or yields no entries.
        log.debug( CLASSNAME + " evaluate(): prereqList is empty or null" ); //$NON-NLS-1$

        // prereq list file not found in plug-in directory
        return new Status( IStatus.WARNING, pluginID, 0, Messages.file_missing, null );
    }

    /**
     * Builds the path as plug-in folder, separator, then prereqList.txt. Returns null when that
     * file is absent, otherwise the entries from FileUtil.readFile.
     */
    private List<String> getPrereqList() throws IOException
    {
        log.debug( CLASSNAME + " getPrereqList()" ); //$NON-NLS-1$

        // Throws IOException when the bundle root cannot be turned into a file location.
        String prereqPath = getPluginLocation( pluginID );

        prereqPath = prereqPath.concat( File.separator ).concat( prereqFilename );

        log.debug( CLASSNAME + " getPrereqList(): prereqPath = " + prereqPath ); //$NON-NLS-1$

        File prereqList = new File( prereqPath );

        if ( !prereqList.exists() )
        {
            log.debug( CLASSNAME + " getPrereqList() exit - file does not exist." ); //$NON-NLS-1$
            return null;
        }

        List<String> prereqFixes = FileUtil.readFile( prereqList );

        log.debug( CLASSNAME + " getPrereqList() exit - fixes = " + prereqFixes.toString() ); //$NON-NLS-1$

        return prereqFixes;
    }

    /**
     * Returns true only when some name read from the NIFStack file, filtered to interim fixes
     * across all product codes, equals ifix exactly and case-sensitively. A missing or unparsable
     * file gives an empty list and therefore false.
     */
    private static boolean isIFixInstalled( String wasLoc, String ifix ) throws Exception
    {
        log.debug( CLASSNAME + " isIFixInstalled()" ); //$NON-NLS-1$

        Vector<String> installedWASFixes = WSIMUtils.getFixesAtLoc( wasLoc, WSIMUtils.I_FIXES_ONLY, WSIMUtils.I_ALL );

        log.debug( CLASSNAME + " isIFixInstalled() - wasIFixes:" ); //$NON-NLS-1$

        for ( int i = 0; i < installedWASFixes.size(); i++ )
        {
            log.debug( CLASSNAME + " " + i + ": " + installedWASFixes.elementAt( i ).toString() ); //$NON-NLS-1$ //$NON-NLS-2$

            if ( ifix.equals( ( installedWASFixes.elementAt( i ) ).toString() ) )
            {
                log.debug( CLASSNAME + " isIFixInstalled() exit - true" ); //$NON-NLS-1$

                return true;
            }
        }

        log.debug( CLASSNAME + " isIFixInstalled() exit - false" ); //$NON-NLS-1$

        return false;
    }

    /**
     * Resolves the bundle root through FileLocator and returns it as an operating-system path, or
     * null when find returns no URL.
     */
    private static String getPluginLocation( String identifier ) throws IOException
    {
        log.debug( CLASSNAME + " getPluginLocation()" ); //$NON-NLS-1$

        String pluginPath = null;

        // Platform.getBundle looks up the installed bundle by its symbolic name, and the path
        // given is the bundle root.
        URL url = FileLocator.find( Platform.getBundle( identifier ), new Path( File.separator ), null );

        if ( url != null )
        {
            try
            {
                // toFileURL turns the bundle URL into a file: URL, so that a plain file-system
                // path can be taken from it.
                URL helpsysUrl = FileLocator.toFileURL( url );

                IPath ipath = new Path( helpsysUrl.getPath() );

                pluginPath = ipath.toOSString();
            }
            catch ( IOException ex )
            {
                log.error( CLASSNAME + " getPluginLocation() error: " + ex.toString() ); //$NON-NLS-1$

                ex.printStackTrace();

                // Logged and rethrown, so evaluate turns it into an ERROR status.
                throw ex;
            }
        }

        log.debug( CLASSNAME + " getPluginLocation() exit - pluginPath: " + pluginPath ); //$NON-NLS-1$

        return pluginPath;
    }
}
