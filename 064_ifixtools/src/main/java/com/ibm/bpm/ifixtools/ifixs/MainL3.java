/*
 * Takes a directory name from the first argument, relative to the jar's directory, and analyses
 * the ifix archives in it. Each archive whose ifix id contains, ignoring case, an APAR listed as
 * superseded by any ifix in the same set is deleted. ./tmp/ is recreated before the analysis and
 * removed after it.
 */
package com.ibm.bpm.ifixtools.ifixs;

import com.ibm.bpm.ifixtools.utils.Utils;

import java.util.List;

public class MainL3 implements ConstValue {

    public static void main(String[] args) throws Exception {
        String cu = Utils.getJarCurrentDir();
        // args[0] is required; running with no argument throws ArrayIndexOutOfBoundsException
        // here.
        String home = cu + "/" + args[0];

        System.out.println("the directory is [" + home + "]");
        Utils.deleteDir("./tmp/");
        Utils.createDir("./tmp/");

        List<IFixInfo> all = IfixAnalyser.analyseByDir(home);
        for (IFixInfo fixInfo : all) {
            String id = fixInfo.getId();
            for (IFixInfo other : all) {
                String[] suspends = other.getSupersededApars();
                if (suspends != null) {
                    for (String suspend : suspends) {
                        // Matching is a case-insensitive substring test, so an id containing
                        // "JR12345" matches a superseded entry "jr12345".
                        if (id.toLowerCase().contains(suspend.toLowerCase())) {
                            System.out.println(
                                    id + " is suspended by " + other.getId() + ", deleting: " + fixInfo.getLocalZipFileNamePath());
                            fixInfo.getLocalZipFileNamePath().delete();
                        }
                    }
                }

            }
        }

        Utils.deleteDir("./tmp/");
        System.out.println("finished");
    }
}
