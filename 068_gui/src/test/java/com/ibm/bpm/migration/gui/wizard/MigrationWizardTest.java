package com.ibm.bpm.migration.gui.wizard;

import static org.junit.Assert.*;

import com.ibm.bpm.migration.gui.internal.datatype.InstallEntry;
import com.ibm.bpm.migration.gui.internal.datatype.ProductIdVersion;
import com.ibm.bpm.migration.gui.wizard.pages.MigrationExecution;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Properties;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.junit.Test;

public class MigrationWizardTest {

    static File write(File f, String content) throws Exception {
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), content.getBytes());
        return f;
    }

    @Test
    public void wizardValidatesItsPagesAndRunsTheMigrationCommands() throws Exception {
        File dir = Files.createTempDirectory("mig").toFile();
        File target = new File(dir, "target"), source = new File(dir, "source"), profile = new File(source, "profiles/ProcSrv01");
        write(new File(target, "properties/version/WBI.product"), "<product><version>7.0.0.0</version></product>");
        write(new File(source, "properties/version/WBI.product"), "<product><version>6.2.0.10</version></product>");
        write(new File(source, "properties/profileRegistry.xml"), "<profiles><profile name=\"ProcSrv01\" path=\"" + profile + "\" template=\"" + source
                + "/profileTemplates/default\"/></profiles>");
        write(new File(profile, "config/cells/c1/security.xml"), "<security enabled=\"false\"/>");
        String nif = "<product productid=\"WBI\" installrooturi=\"file://" + source + "/\" version=\"6.2.0.10\"/>\n";
        System.setProperty("migration.nifregistry", write(new File(dir, ".nifregistry"), nif).getPath());
        // the product's migration commands, as the profile stand-in runs them
        for (String command : new String[] { "BPMSnapshotSourceProfile", "BPMCreateTargetProfile", "BPMMigrateProfile" }) {
            write(new File(target, "bin/" + command + ".sh"), "#!/bin/sh\nexec \"" + System.getProperty("java.home") + "/bin/java\" -cp \""
                    + System.getProperty("java.class.path") + "\" -Dwas.install.root=\"" + target + "\" com.ibm.wbicore.migration.MigrationCommands "
                    + command + " \"$@\"\n").setExecutable(true);
        }
        System.setProperty("was.install.root", target.getPath());

        Display display = Display.getDefault();
        MigrationWizard wizard = new MigrationWizard();
        MigrationWizardDialog dialog = new MigrationWizardDialog(new Shell(display), wizard);
        dialog.create();
        dialog.setBlockOnOpen(false);
        dialog.open();

        // the target profile page refuses an empty name
        MigrationWizardPage targetPage = (MigrationWizardPage) wizard.getPage("TargetProfileNamePage");
        Text name = texts(targetPage.getControl()).get(0);
        name.setText("");
        name.notifyListeners(SWT.KeyUp, null);
        assertFalse(targetPage.isPageComplete());
        name.setText("Target01");
        texts(targetPage.getControl()).get(1).setText(new File(target, "profiles/Target01").getPath());
        name.notifyListeners(SWT.KeyUp, null);
        assertTrue(targetPage.isPageComplete());

        // custom path: introduction, path, source install, source profile, snapshot folder, target profile, ports, summary, execution
        File snapshots = new File(dir, "snapshots");
        while (!(dialog.getCurrentPage() instanceof MigrationExecution)) {
            if (dialog.getCurrentPage().getName().equals("SelectMigrationPathPage")) {
                List<Button> radios = buttons(dialog.getCurrentPage().getControl());
                radios.get(0).setSelection(false);
                radios.get(1).setSelection(true);
            }
            if (dialog.getCurrentPage().getName().equals("BackupDirectoryPage"))
                texts(dialog.getCurrentPage().getControl()).get(0).setText(snapshots.getPath());
            dialog.nextPressed();
        }
        MigrationExecution execution = (MigrationExecution) dialog.getCurrentPage();
        long end = System.currentTimeMillis() + 30000;
        while (execution.isMigrationExecInProgress() && System.currentTimeMillis() < end)
            if (!display.readAndDispatch())
                Thread.sleep(20);
        File targetProfile = new File(target, "profiles/ProcSrv01");
        assertTrue(new File(snapshots, "ProcSrv01/config/cells/c1/security.xml").isFile());
        assertTrue(new File(targetProfile, "config/cells/c1/security.xml").isFile());
        Properties migration = new Properties();
        migration.load(Files.newBufferedReader(new File(targetProfile, "migration.properties").toPath()));
        assertEquals("ProcSrv01", migration.getProperty("targetProfileName"));
        dialog.getShell().dispose();
    }

    @Test
    public void versionsCompareByNumber() {
        InstallEntry target = new InstallEntry("/t");
        target.addProductIdVersion(new ProductIdVersion("WBI", "7.0.0.0"));
        for (String[] c : new String[][] { { "6.0.10.0", "true" }, { "6.0.1.9", "false" }, { "10.0.0.0", "false" }, { "6.2.0.0", "true" } }) {
            InstallEntry source = new InstallEntry("/s");
            source.addProductIdVersion(new ProductIdVersion("WBI", c[0]));
            assertEquals(c[0], Boolean.parseBoolean(c[1]), InstallEntry.isInstallEntryCompatible(source, target));
        }
    }

    static List<Button> buttons(Control control) {
        List<Button> buttons = new java.util.ArrayList<>();
        if (control instanceof Button && (control.getStyle() & SWT.RADIO) != 0)
            buttons.add((Button) control);
        if (control instanceof Composite)
            for (Control child : ((Composite) control).getChildren())
                buttons.addAll(buttons(child));
        return buttons;
    }

    static List<Text> texts(Control control) {
        List<Text> texts = new java.util.ArrayList<>();
        if (control instanceof Text)
            texts.add((Text) control);
        if (control instanceof Composite)
            for (Control child : ((Composite) control).getChildren())
                texts.addAll(texts(child));
        return texts;
    }
}
