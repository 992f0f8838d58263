/*
 * Holds two sets of ids: the ifixes wanted and the downloaded file names. getMissingFix compares
 * them and returns the wanted ids that are neither downloaded nor superseded, as an uppercase
 * comma-separated list. Supersedes come from the local ifixes and from PostActionExecutor's extra
 * supersede list.
 */
package com.ibm.bpm.ifixtools.ifixs;

import com.ibm.bpm.ifixtools.utils.PostActionExecutor;

import java.util.HashSet;
import java.util.List;

public class Report {
    /**
     * HashSets, so duplicate ids collapse and iteration order is not fixed.
     */
    private HashSet<String> allIFixs = null;
    private HashSet<String> downloadedIFixs = null;

    public Report() {
        allIFixs = new HashSet<String>();
        downloadedIFixs = new HashSet<String>();
    }

    /**
     * Merges another report into this one by taking the union of both sets; r must not be null.
     */
    public void addReport(Report r) {
        this.allIFixs.addAll(r.getAllIFixs());
        this.downloadedIFixs.addAll(r.getDownloadedIFixs());
    }

    /**
     * Both arrays must be non-null, since the loops would throw NullPointerException on null.
     */
    public Report(String[] allIfixs2, String[] downloadedIFixs2) {
        allIFixs = new HashSet<String>();
        downloadedIFixs = new HashSet<String>();

        for (String s : allIfixs2) {
            allIFixs.add(s);
        }
        for (String s : downloadedIFixs2) {
            downloadedIFixs.add(s);
        }
    }

    public HashSet<String> getAllIFixs() {
        return allIFixs;
    }

    public void setAllIFixs(HashSet<String> allIFixs) {
        // Stores the caller's set as it is, so later changes to either side are shared.
        this.allIFixs = allIFixs;
    }

    /**
     * Returns true once any ifix's superseded APARs, or PostActionExecutor's extra list for any
     * ifix id, has an entry that contains aparid, ignoring case. For example aparid "JR50000"
     * matches the entry "jr50000".
     */
    public boolean isSuperSeded(String aparid, List<IFixInfo> all) {
        for(IFixInfo ifix: all) {
            if( ifix.getSupersededApars() != null && ifix.getSupersededApars().length != 0) {
                for(String apar: ifix.getSupersededApars()) {
                    if(apar.toLowerCase().contains(aparid.toLowerCase())) {
                        return true;
                    }
                }
            }
        }
        
        for(IFixInfo ifix: all) {
            PostActionExecutor postActionExecutor = PostActionExecutor.getInstance();
            String[] missingsupersed = postActionExecutor.getMissingSuperSedes(ifix.getId() );
            if( missingsupersed != null && missingsupersed.length != 0) {
                for(String apar: missingsupersed) {
                    if(apar.toLowerCase().contains(aparid.toLowerCase())) {
                        return true;
                    }
                }
            }            
        }
        return false;
    }
    public String getMissingFix(List<IFixInfo> totalIfixs) {
        boolean isMissing = false;
        String missingFixes = "";
        for (String ins : getAllIFixs()) {
            boolean found = false;
            for (String downloaded : getDownloadedIFixs()) {
                if (downloaded.length() < 7)
                    continue;
                String s = downloaded.toLowerCase().substring(downloaded.length() - 5);
                if (ins.toLowerCase().endsWith(s)) {
                    found = true;
                    break;
                }
            }
            // The costlier supersede scan runs only when no downloaded file matched.
            if (found || isSuperSeded(ins, totalIfixs)) {
                continue;
            }
            isMissing = true;
            missingFixes +=(ins + ",");
        }
        if (missingFixes.trim().length() > 0) {
            // Drops the trailing comma left by the append above.
            missingFixes = missingFixes.substring(0, missingFixes.length() - 1);
        }
        if (!isMissing)
            return "";
        // When the list contains this particular id, an explanatory note is appended after the
        // uppercased list.
        if (missingFixes.toLowerCase().contains("pi05987")) {
            return missingFixes.toUpperCase() + " (if WAS version is 8.5.5.2 or above, \"PI05987\" can be ignored, or please download from fixcentral)" ;
        }
        return missingFixes.toUpperCase();
    }

    public HashSet<String> getDownloadedIFixs() {
        return downloadedIFixs;
    }

    public void setDownloadedIFixs(HashSet<String> downloadedIFixs) {
        this.downloadedIFixs = downloadedIFixs;
    }

}
