/*
 * Collects the file names of maintenance entries from an XML file, keeping only those whose
 * package type and target product match the filter codes from WSIMUtils. getFixes stores the two
 * codes, then parseDocument runs a SAX parse with this object as the handler. startElement works
 * as a small state machine over elements carrying name and value attributes. A matching
 * packagetype sets typeMatched, a later acceptable filename sets nameFound and maintName, and a
 * later matching targetproductids adds maintName to the result. Closing a maintenance element
 * clears that state, so the three must appear in that order inside one maintenance element.
 */
package com.ibm.bpm.fix.prereq.selector;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Vector;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

public class IMSAXHandler extends DefaultHandler
{
    private static final String  S_PACKAGETYPE         = "packagetype";             //$NON-NLS-1$
    private static final String  S_FILENAME            = "filename";                //$NON-NLS-1$
    private static final String  S_TARGETID            = "targetproductids";        //$NON-NLS-1$
    private static final String  S_MAINT               = "maintenance";             //$NON-NLS-1$ 
    private static final String  S_IFIX_TYPE           = "IFIX";                    //$NON-NLS-1$ 
    /**
     * An entry with this file name, compared ignoring case, is never collected.
     */
    private static final String  S_BAD_IFIX_TO_IGNORE  = "sdk.PK67807.pak";         //$NON-NLS-1$
    private static final String  S_FIXPACK_TYPE        = "FIXPACK";                 //$NON-NLS-1$
    private static final String  S_RPACK_TYPE          = "REFRESHPACK";             //$NON-NLS-1$
    private static final String  S_JPACK_TYPE          = "JDKFIXPACK";              //$NON-NLS-1$
    private static final String  S_EP                  = "-EP";                     //$NON-NLS-1$
    private static final String  S_ND                  = "ND";                      //$NON-NLS-1$
    private static final String  S_BASE                = "BASE";                    //$NON-NLS-1$
    private static final String  S_WSFEP               = "WEBSERVICES";             //$NON-NLS-1$
    private static final String  S_ESB                 = "ESB";                     //$NON-NLS-1$
    private static final String  S_WPS                 = "WBI";                     //$NON-NLS-1$
    private static final String  S_CLIENT              = "WPSCLIENT";               //$NON-NLS-1$

    /**
     * Set by a matching packagetype and kept until the enclosing maintenance element closes.
     */
    private boolean              typeMatched           = false;
    /**
     * Set once an acceptable filename follows a matching packagetype; it enables the
     * targetproductids check.
     */
    private boolean              nameFound             = false;
    private String               maintName             = "";                        //$NON-NLS-1$
    /**
     * Grows across calls on the same instance, so WSIMUtils creates a new handler for each lookup.
     */
    private Vector<String>       retVec                = new Vector<String>();
    private int                  fixType;
    private int                  prodType;

    public IMSAXHandler()
    {}

    /**
     * Returns the collected names, which may be empty when the file is missing or unparsable,
     * since parse errors are only printed. A name is added once per matching targetproductids
     * element, so duplicates are possible.
     */
    public Vector<String> getFixes( String path, int fType, int pType )
    {
        setFixType( fType );
        setProdType( pType );

        parseDocument( path );

        return retVec;
    }

    private void setFixType( int fType )
    {
        fixType = fType;
    }

    private int getProdType()
    {
        return prodType;
    }

    private void setProdType( int pType )
    {
        prodType = pType;
    }

    private int getFixType()
    {
        return fixType;
    }

    /**
     * True when the value does not contain "-EP"; filenames that do contain it are skipped.
     */
    private boolean isNotEnablingIFix( String val )
    {
        if ( val.indexOf( S_EP ) == -1 )
            return true;

        return false;
    }

    /**
     * Substring test on the targetproductids value. With I_WAS, a value containing "ND", "BASE" or
     * "WEBSERVICES" passes; I_ALL accepts anything, and an unknown code rejects everything.
     */
    private boolean isProdTypeConditionMet( String val )
    {
        switch ( getProdType() )
        {
            case WSIMUtils.I_WAS:
                if ( ( val.indexOf( S_ND ) != -1 ) || ( val.indexOf( S_BASE ) != -1 ) || ( val.indexOf( S_WSFEP ) != -1 ) )
                    return true;
                break;
            case WSIMUtils.I_WPS:
                if ( ( val.indexOf( S_WPS ) != -1 ) || ( val.indexOf( S_ESB ) != -1 ) || ( val.indexOf( S_CLIENT ) != -1 ) )
                    return true;
                break;
            case WSIMUtils.I_ALL:
                return true;
        }

        return false;
    }

    /**
     * Exact, case-sensitive comparison. FIX_REFRESH_PAKS accepts two package types and
     * FIX_JDKFIX_REFRESH_PAKS three, while any other code matches nothing.
     */
    private boolean isFixTypeConditionMet( String val )
    {
        switch ( getFixType() )
        {
            case WSIMUtils.I_FIXES_ONLY:
                return val.equals( S_IFIX_TYPE );
            case WSIMUtils.FIX_PAKS_ONLY:
                return val.equals( S_FIXPACK_TYPE );
            case WSIMUtils.REFRESH_PAKS_ONLY:
                return val.equals( S_RPACK_TYPE );
            case WSIMUtils.JDK_FIX_PAKS_ONLY:
                return val.equals( S_JPACK_TYPE );
            case WSIMUtils.FIX_REFRESH_PAKS:
                return ( ( val.equals( S_FIXPACK_TYPE ) ) || ( val.equals( S_RPACK_TYPE ) ) );
            case WSIMUtils.FIX_JDKFIX_REFRESH_PAKS:
                return ( ( val.equals( S_JPACK_TYPE ) ) || ( val.equals( S_FIXPACK_TYPE ) ) || ( val.equals( S_RPACK_TYPE ) ) );
        }
        return false;
    }

    private void parseDocument( String fName )
    {
        // parse
        SAXParserFactory f = SAXParserFactory.newInstance();

        // do not resolve external entities or DTDs; ignored where the parser lacks the feature
        try
        {
            f.setFeature( "http://xml.org/sax/features/external-general-entities", false ); //$NON-NLS-1$
            f.setFeature( "http://xml.org/sax/features/external-parameter-entities", false ); //$NON-NLS-1$
            f.setFeature( "http://apache.org/xml/features/nonvalidating/load-external-dtd", false ); //$NON-NLS-1$
        } catch ( Exception x )
        {
            x.printStackTrace();
        }

        try
        {
            SAXParser p = f.newSAXParser();
            // The parser calls back startElement and endElement on this handler as it reads the
            // file.
            p.parse( new File( fName ), this );
        } catch ( FileNotFoundException f_X )
        {
            f_X.printStackTrace();
        } catch ( Exception x )
        {
            // Other parse failures are printed too, and the names gathered up to that point are
            // kept.
            x.printStackTrace();
        }
    }

    @Override
    public void startElement( String namespaceURI, String lName, // local name
            String qName, // qualified name
            Attributes attrs ) // optional
    {
        // Checked before the filename and packagetype tests, so one element cannot both set a flag
        // and use it in the same call.
        if ( nameFound )
        {
            if ( attrs.getValue( "name" ) != null )
            {
                if ( attrs.getValue( "name" ).equals( S_TARGETID ) )
                {
                    if ( ( attrs.getValue( "value" ) != null ) && ( isProdTypeConditionMet( attrs.getValue( "value" ) ) ) )
                        retVec.add( maintName );
                }
            }
        }

        if ( typeMatched )
        {
            if ( attrs.getValue( "name" ) != null )
            {
                if ( attrs.getValue( "name" ).equals( S_FILENAME ) )
                {
                    if ( attrs.getValue( "value" ) != null )
                    {
                        // While the type stays matched, each later acceptable filename replaces
                        // maintName, so the last one before targetproductids is the one added.
                        if ( ( !attrs.getValue( "value" ).equalsIgnoreCase( S_BAD_IFIX_TO_IGNORE ) ) && ( isNotEnablingIFix( attrs.getValue( "value" ) ) ) )
                        {
                            nameFound = true;
                            maintName = attrs.getValue( "value" );

                        }
                    }
                }
            }
        }
        if ( attrs.getValue( "name" ) != null )
        {
            if ( attrs.getValue( "name" ).equals( S_PACKAGETYPE ) )
            {
                if ( attrs.getValue( "value" ) != null )
                {
                    // A packagetype that does not match leaves typeMatched as it was rather than
                    // clearing it.
                    if ( isFixTypeConditionMet( attrs.getValue( "value" ) ) )
                        typeMatched = true;
                }
            }
        }

    }

    @Override
    public void endElement( String namespaceURI, String sName, // simple name
            String qName // qualified name
    )
    {
        // Compares the qualified name; with this default, non-namespace-aware factory that is the
        // element name as written.
        if ( qName.equals( S_MAINT ) )
        {
            typeMatched = false;
            nameFound = false;
            maintName = "";     //$NON-NLS-1$
        }

    }

}
