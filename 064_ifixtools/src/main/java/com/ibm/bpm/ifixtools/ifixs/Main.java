/*
 * Runs the command-line ifix tool from start to finish. It parses the arguments into the shared
 * InputParams singleton, loads post-action info and validates the input, then downloads ifixes in
 * the requested modes. Next it reads the ifixes through IFixApplyHelper and either applies them or
 * only generates response files. It ends by writing HTML reports through the
 * DownloadHtmlReportHelper and ApplyHtmlReportHelper singletons. InputParams.setInputParams must
 * run before any getInstance call, and ./tmp/ is cleared both at the start and at the end of a
 * run.
 */
package com.ibm.bpm.ifixtools.ifixs;

import com.ibm.bpm.ifixtools.utils.ApplyHtmlReportHelper;
import com.ibm.bpm.ifixtools.utils.DownloadHtmlReportHelper;
import com.ibm.bpm.ifixtools.utils.HttpHelper;
import com.ibm.bpm.ifixtools.utils.IFixXmlHelper;
import com.ibm.bpm.ifixtools.utils.PostActionExecutor;
import com.ibm.bpm.ifixtools.utils.PreparationHelper;
import com.ibm.bpm.ifixtools.utils.Utils;

import java.io.FileInputStream;
import java.security.Security;
import java.util.Arrays;
import java.util.List;
import java.util.logging.LogManager;
import java.util.logging.Logger;

public class Main implements ConstValue {
    private static Logger logger = Logger.getLogger(Main.class.getName());
    static {
        // Runs when the class loads, after the logger field above is created, so the settings from
        // logging.prop are applied before main logs its first line.
        initLogger();
    }

    private static void initLogger() {
        try {
            LogManager lm = LogManager.getLogManager();
            // The path is relative, so logging.prop is looked up in the process working directory,
            // not next to the jar.
            FileInputStream fi = new FileInputStream("logging.prop");
            lm.readConfiguration(fi);
            fi.close();
        } catch (Exception e) {
            // A missing or unreadable file only prints a message, the default logging setup stays
            // in place, and the tool carries on.
            System.out.println("fail to init logger: " + e.getMessage());
        }
    }

    private static final String versionStr = "version: 20150623-1001";
    /**
     * Printed when no arguments are given and when validation fails; it lists every key=value
     * argument that InputParams understands.
     */
    private static final String UsageInfo = "Usage:\n\tbpm_maintain.sh(bat)" + " userid=[IBM ID]" + " password=[Password]"
            + " download=[true/false/all/recommended]" + " apars=[aparID1,aparID2..]"
            + " product=[bpmAdv/bpmStd/bpmExp/Monitor/]" + " version=[8.5.5.0]" + " apply=[true/false]"
            + " bpmHome=[bpmHome]" + " imHome=[imHome]" + " ifixHome=[ifixHome]" + " generateResponseFile=[true]";

    public static void main(String[] args) throws Exception {
        logger.info(versionStr);
        System.out.println(versionStr);
        // When running on the WebSphere JSSE provider, switch to the IBM JSSE2 socket factories.
        String sslFactory = Security.getProperty("ssl.SocketFactory.provider");
        if (sslFactory != null && sslFactory.toLowerCase().indexOf("websphere") >= 0) {
            // These are JSSE security properties read when the default socket factories are first
            // created, so they must be set before any HTTPS download below.
            Security.setProperty("ssl.SocketFactory.provider", "com.ibm.jsse2.SSLSocketFactoryImpl");
            Security.setProperty("ssl.ServerSocketFactory.provider", "com.ibm.jsse2.SSLServerSocketFactoryImpl");
        }
        // With no arguments the tool only prints usage and exits, before ./tmp/ is touched.
        if (args == null || args.length == 0) {
            System.out.println(UsageInfo);
            return;
        }
        Utils.deleteDir("./tmp/");
        InputParams.setInputParams(args);

        InputParams inputParams = InputParams.getInstance();
        PostActionExecutor postActionExecutor = PostActionExecutor.getInstance();
        // The post-action property file URL is looked up for the configured version and loaded
        // into PostActionExecutor before validation runs.
        String ifixesPostActionPropFileURL = inputParams.getPropWithVersion("ifixesPropFileURL");
        postActionExecutor.initIfixPostActionInfo(ifixesPostActionPropFileURL);
        // validate() returns null when the input is acceptable and an error message otherwise; the
        // message is printed after the usage text.
        if (inputParams.validate() != null) {
            System.out.println(UsageInfo);
            System.out.println(InputParams.getInstance().validate());
            return;
        }

        // Preparation runs once if any of the three download modes is on, before any download
        // starts.
        if (inputParams.isDownload() || inputParams.isDownloadRecomanded() || inputParams.isDownloadAll()) {
            PreparationHelper.getInstance().prepare();
        }

        // Only the dependency-resolving download mode sets a Report, so in every other mode the
        // missing-fix check below is skipped.
        Report report = null;
        if (inputParams.isDownloadAll()) {
            System.out.println("starting download all ifixs");
            // Makes up to RetryCount attempts, breaking out on the first success and waiting 5
            // seconds after each failure; if every attempt fails, the loop just ends and the run
            // goes on.
            int retry = RetryCount;
            for (int j = 0; j < retry; j++) {
                try {
                    HttpHelper.downloadHTTPsDownloads(InputParams.getInstance().getUserId(),
                            InputParams.getInstance().getPassword(), inputParams.getProduct(),
                            inputParams.getVersion(), "All", "all");
                    break;
                } catch (Exception e) {
                    System.out.println("hit issue: " + e.getMessage() + " retrying: " + j);
                    try {
                        Thread.sleep(5000);
                    } catch (InterruptedException e1) {
                        e1.printStackTrace();
                    }
                    continue;
                }
            }
            System.out.println("\ndone");
        }

        if (inputParams.isDownloadRecomanded()) {
            System.out.println("starting download recommended ifixs");
            // Works the same way as the "all" loop above but passes the "recommended" filter to
            // the download.
            int retry = RetryCount;
            for (int j = 0; j < retry; j++) {
                try {
                    HttpHelper.downloadHTTPsDownloads(InputParams.getInstance().getUserId(),
                            InputParams.getInstance().getPassword(), inputParams.getProduct(),
                            inputParams.getVersion(), "All", "recommended");
                    break;
                } catch (Exception e) {
                    System.out.println("hit issue: " + e.getMessage() + " retrying: " + j);
                    try {
                        Thread.sleep(5000);
                    } catch (InterruptedException e1) {
                        e1.printStackTrace();
                    }
                    continue;
                }
            }
            System.out.println("finding recommended ifixes' dependcies");
        }

        if (inputParams.isDownload()) {
            System.out.println("starting ifix analysing and downloading");
            report = HTTPReslover.downloadAndGetDependcies();
        }
        IFixApplyHelper ifixApplyHelper = new IFixApplyHelper(inputParams.getBpmHome(), inputParams.getImHome(),
                inputParams.getVersion());
        // The full ifix list read here feeds the download report, the missing-fix check, the
        // readme lookup and the response files.
        List<IFixInfo> totalIfixs = ifixApplyHelper.readAllIfix(false);

        DownloadHtmlReportHelper.getInstance().setAllIFixs(totalIfixs);
        System.out.println("=====================================================================");
        System.out.println(" Result: ");
        logger.info(" total ifixes [" + DownloadHtmlReportHelper.getInstance().getAllIFixs() + "]");
        System.out.println(" total ifixes [" + DownloadHtmlReportHelper.getInstance().getAllIFixs().size() + "]");
        // getMissingFix returns an empty string when nothing is missing, so a blank result prints
        // nothing.
        if (report != null && report.getMissingFix(totalIfixs).trim().length() > 0) {
            System.out.println("missings: " + report.getMissingFix(totalIfixs));
        }
        System.out.println("=====================================================================");

        String[] fileName = null;
        // In apply mode apply(true) is used; otherwise apply(false) runs and post actions follow
        // if requested. Either way the returned names are printed as the generated response files.
        if (inputParams.isApply()) {
            System.out.println("starting ifix applying");
            fileName = ifixApplyHelper.apply(true);
            System.out.println("\ndone");
        } else {
            fileName = ifixApplyHelper.apply(false);
            if (inputParams.isPostAction()) {
                ifixApplyHelper.postAction();
            }
        }
        System.out.println("generated responsfile " + Arrays.toString(fileName));

        for (IFixInfo fixInfo : totalIfixs) {
            // Each ifix is checked against the whole list; a failed readme lookup is only logged,
            // so one bad ifix does not stop the report.
            IFixXmlHelper helper = new IFixXmlHelper(fixInfo, totalIfixs.toArray(new IFixInfo[0]));
            try {
                String readmeFile = helper.findReadmeFile();
                DownloadHtmlReportHelper.getInstance().getReadmeFile().put(fixInfo, readmeFile);
            } catch (Exception e) {
                logger.info(e.getMessage());
            }
        }
        DownloadHtmlReportHelper.getInstance().setReport(report);
        System.out.println("generate download report [" + DownloadHtmlReportHelper.getInstance().generate() + "]");
        if (inputParams.isApply()) {
            // The apply report is produced only when ifixes were applied in this run.
            System.out.println("generate apply report [" + ApplyHtmlReportHelper.getInstance().generate() + "]");
        }
        Utils.deleteDir("./tmp/");
    }
}
