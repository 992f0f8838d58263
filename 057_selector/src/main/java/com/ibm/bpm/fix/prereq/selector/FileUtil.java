package com.ibm.bpm.fix.prereq.selector;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the plug-in's list files.
 */
public class FileUtil
{
    /**
     * Returns the trimmed lines of the file, one entry a line; blank lines are dropped.
     */
    public static List<String> readFile( File file ) throws IOException
    {
        List<String> lines = new ArrayList<String>();

        for ( String line : Files.readAllLines( file.toPath() ) )
        {
            if ( line.trim().length() > 0 )
            {
                lines.add( line.trim() );
            }
        }

        return lines;
    }
}
