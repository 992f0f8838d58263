package com.ibm.bpm.common.trace;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.eclipse.core.runtime.ContributorFactorySimple;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.RegistryFactory;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.adaptor.EclipseStarter;
import org.eclipse.core.runtime.spi.RegistryContributor;
import org.eclipse.core.runtime.spi.RegistryStrategy;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.osgi.framework.BundleContext;

import com.ibm.bpm.common.history.History;

public class TraceTest {

    static File dir;

    /** What the Eclipse host gives the plug-in: a running platform (log location) and an extension registry. */
    @BeforeClass
    public static void host() throws Exception {
        dir = Files.createTempDirectory("ws").toFile();
        new File(dir, ".metadata").mkdir();
        Map<String, String> p = new HashMap<>();
        p.put("osgi.instance.area", dir.toURI().toString());
        p.put("osgi.configuration.area", new File(dir, "cfg").toURI().toString());
        p.put("org.osgi.framework.bootdelegation", "*");
        p.put("osgi.parentClassloader", "app");
        EclipseStarter.setInitialProperties(p);
        BundleContext ctx = EclipseStarter.startup(new String[0], null);
        TestBundleHelper.common = ctx.installBundle("reference:" + IPath.class.getProtectionDomain().getCodeSource().getLocation());
        TestBundleHelper.common.start();

        Object token = new Object();
        IExtensionRegistry reg = RegistryFactory.createRegistry(new RegistryStrategy(null, null) {
            public Object createExecutableExtension(RegistryContributor c, String cls, String o) throws CoreException {
                try {
                    return Class.forName(cls).getDeclaredConstructor().newInstance();
                } catch (Exception e) {
                    throw new CoreException(Status.error(cls, e));
                }
            }
        }, token, null);
        // the plug-in's own plugin.xml declares the point; a test plug-in contributes a configurator
        reg.addContribution(Common.class.getResourceAsStream("/plugin.xml"), ContributorFactorySimple.createContributor("com.ibm.wbit.trace"), false, null, null, token);
        String xml = "<plugin><extension point=\"com.ibm.wbit.trace.configurator\">"
                + "<configurator class=\"" + TestConfigurator.class.getName() + "\" order=\"1\" prefix=\"wid\"/></extension></plugin>";
        reg.addContribution(new ByteArrayInputStream(xml.getBytes()), ContributorFactorySimple.createContributor("test.trace"), false, null, null, token);
        RegistryFactory.setDefaultRegistryProvider(() -> reg);
    }

    @AfterClass
    public static void stop() throws Exception {
        EclipseStarter.shutdown();
    }

    static List<String> capture(Logger logger) {
        List<String> out = new ArrayList<>();
        TraceLogFormatter f = new TraceLogFormatter();
        logger.addHandler(new Handler() {
            public void publish(LogRecord r) { out.add(f.format(r)); }
            public void flush() {}
            public void close() {}
        });
        return out;
    }

    @Test
    public void traceWritesEntryArgumentsAndExitForRegisteredLoggersOnly() {
        List<String> out = capture(Trace.BaseLogger);
        Trace.TraceEnabled = true;
        Trace.register("client.*", Level.FINE);
        Logger l = Trace.getLogger("client.view");
        assertTrue(Trace.isDebugging(l));
        assertTrue(Trace.isTracing(l, Level.INFO));
        assertFalse(Trace.isTracing(l, Level.FINEST));

        Trace.entry(l, "a", null);
        Trace.debug(l, "working", 5);
        Trace.exit(l, "r");
        String all = String.join("", out);
        assertEquals(7, out.size());
        assertTrue(out.get(0).contains(" > [" + TraceTest.class.getName() + ":traceWrites"));
        assertTrue(all.contains("Parm_1=a") && all.contains("Parm_2=null") && all.contains("working") && all.contains("Var_1=5"));
        assertTrue(out.get(5).contains(" < ") && out.get(6).contains("Var_1=r"));

        Trace.TraceEnabled = false;
        assertFalse(Trace.isDebugging(l));
        Trace.TraceEnabled = true;
        Trace.clearRegistry();
        assertFalse(Trace.isDebugging(l));
        Trace.entry(l, "b");
        assertEquals(7, out.size());
    }

    @Test
    public void historyLogsEntriesAndCopiesThemToTheTrace() {
        List<String> hist = capture(History.BaseLogger);
        List<String> trace = capture(Trace.AllLogger);
        Trace.TraceEnabled = true;
        History.setHistoryLogEnabled(false);
        History.log("ignored");
        assertTrue(hist.isEmpty());

        History.setHistoryLogEnabled(true);
        History.log(Level.FINE, "saved", "x");
        History.logException("failed", new IllegalStateException("boom"));
        assertEquals(3, hist.size());
        assertTrue(hist.get(0).contains(" I ") && hist.get(0).contains("saved") && hist.get(1).contains("Var_1=x"));
        assertTrue(hist.get(2).contains(" E ") && hist.get(2).contains("failed IllegalStateException(boom)"));
        assertEquals(3, trace.size());
        assertTrue(trace.get(0).contains("[" + TraceTest.class.getName() + ":historyLogs"));
    }

    @Test
    public void configuratorPreferencesSetTraceAndRollTheLogFiles() throws Exception {
        TestConfigurator given = new TestConfigurator();
        Map<String, String> p = new HashMap<>();
        p.put("widTraceEnabled", "true");
        p.put("widTraceString", "rest=finest:ui.*=info:bad");
        p.put("widTraceNumLogs", "2");
        p.put("widTraceLogSize", "1");
        p.put("widHistoryEnabled", "true");
        p.put("widHistoryNumLogs", "1");
        p.put("widHistoryLogSize", "0.5");
        Common.configure(new com.ibm.bpm.common.trace.config.ITraceConfigurator() {
            public String getPreferenceValue(String key) { return p.get(key); }
            public void setPreferenceValue(String key, String value) {}
        });
        assertEquals(p, TestConfigurator.prefs);
        assertTrue(TestConfigurator.configured > 0);
        assertTrue(Trace.TraceEnabled);
        assertEquals(Level.FINEST, Trace.RegisteredLoggers.get("rest").getLevel());
        assertEquals(Level.INFO, Trace.RegisteredLoggers.get("ui").getLevel());

        File meta = new File(dir, ".metadata");
        History.log("written to file");
        File hist = new File(meta, "widHistory_0.log");
        assertTrue(new String(Files.readAllBytes(hist.toPath())).contains("written to file"));
        assertTrue(new File(meta, "widTrace_0.log").exists());
        assertFalse(History.clearLogFiles());
        assertEquals(0, hist.length());
    }
}
