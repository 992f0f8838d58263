/*
 * Turns an administrative task name into a new command object for the WebSphere admin command
 * framework. The framework reaches it through two entry points. createCommand builds a command
 * from its metadata, and loadCommand builds one from command data. Both read the task name, walk
 * the same chain of forty exact, case-sensitive string matches, and pass their argument unchanged
 * to the matching constructor. The two chains must therefore list the same names. No state is kept
 * between calls, each call returns a new object, and a name that no branch matches ends in
 * CommandNotFoundException.
 */
package com.ibm.bpm.pal.commands.impl;

import com.ibm.bpm.pal.commands.impl.internal.BPMActivate;
import com.ibm.bpm.pal.commands.impl.internal.BPMAddDependency;
import com.ibm.bpm.pal.commands.impl.internal.BPMArchive;
import com.ibm.bpm.pal.commands.impl.internal.BPMArchiveProcessApplication;
import com.ibm.bpm.pal.commands.impl.internal.BPMArchiveTrack;
import com.ibm.bpm.pal.commands.impl.internal.BPMChangeAcronym;
import com.ibm.bpm.pal.commands.impl.internal.BPMCheckOrphanTokens;
import com.ibm.bpm.pal.commands.impl.internal.BPMClone;
import com.ibm.bpm.pal.commands.impl.internal.BPMCreateOfflinePackage;
import com.ibm.bpm.pal.commands.impl.internal.BPMCreateOfflineServer;
import com.ibm.bpm.pal.commands.impl.internal.BPMCreateProcessApplication;
import com.ibm.bpm.pal.commands.impl.internal.BPMCreateToolkit;
import com.ibm.bpm.pal.commands.impl.internal.BPMCreateTrack;
import com.ibm.bpm.pal.commands.impl.internal.BPMDeactivate;
import com.ibm.bpm.pal.commands.impl.internal.BPMEnableTracks;
import com.ibm.bpm.pal.commands.impl.internal.BPMExport;
import com.ibm.bpm.pal.commands.impl.internal.BPMExtractOfflinePackage;
import com.ibm.bpm.pal.commands.impl.internal.BPMImport;
import com.ibm.bpm.pal.commands.impl.internal.BPMInstall;
import com.ibm.bpm.pal.commands.impl.internal.BPMInstallOfflinePackage;
import com.ibm.bpm.pal.commands.impl.internal.BPMListProcessApplications;
import com.ibm.bpm.pal.commands.impl.internal.BPMListServers;
import com.ibm.bpm.pal.commands.impl.internal.BPMPlayback;
import com.ibm.bpm.pal.commands.impl.internal.BPMProcessInstancesCleanup;
import com.ibm.bpm.pal.commands.impl.internal.BPMPublish;
import com.ibm.bpm.pal.commands.impl.internal.BPMRemove;
import com.ibm.bpm.pal.commands.impl.internal.BPMRemoveDependency;
import com.ibm.bpm.pal.commands.impl.internal.BPMRemoveProcessApplication;
import com.ibm.bpm.pal.commands.impl.internal.BPMRestore;
import com.ibm.bpm.pal.commands.impl.internal.BPMRestoreProcessApplication;
import com.ibm.bpm.pal.commands.impl.internal.BPMRestoreTrack;
import com.ibm.bpm.pal.commands.impl.internal.BPMShowProcessApplication;
import com.ibm.bpm.pal.commands.impl.internal.BPMShowServer;
import com.ibm.bpm.pal.commands.impl.internal.BPMShowSnapshot;
import com.ibm.bpm.pal.commands.impl.internal.BPMShowTrack;
import com.ibm.bpm.pal.commands.impl.internal.BPMSnapshot;
import com.ibm.bpm.pal.commands.impl.internal.BPMStop;
import com.ibm.bpm.pal.commands.impl.internal.BPMStore;
import com.ibm.bpm.pal.commands.impl.internal.BPMUndeploy;
import com.ibm.bpm.pal.commands.impl.internal.BPMUpdateDependency;
import com.ibm.websphere.management.cmdframework.CommandLoadException;
import com.ibm.websphere.management.cmdframework.CommandNotFoundException;
import com.ibm.websphere.management.cmdframework.commanddata.CommandData;
import com.ibm.websphere.management.cmdframework.commandmetadata.CommandMetadata;
import com.ibm.websphere.management.cmdframework.provider.AbstractAdminCommand;
import com.ibm.websphere.management.cmdframework.provider.CommandProvider;

/**
 * This implementation class instantiates and returns the correct AdminCommand implementation class
 * based on the incoming task name or Command instance. It is not meant to be used directly.
 * 
 */
public class BPMCommandProvider
    extends CommandProvider {

    /**
     * Called with the metadata for a task. Each branch hands the whole metadata object to the
     * constructor. To add a command, add a branch here and a matching one in loadCommand, spelling
     * the name exactly as the framework reports it. A name that appears in only one chain is found
     * by one path and rejected by the other.
     */
    @Override
    public AbstractAdminCommand createCommand(CommandMetadata commandMetadata)
                    throws CommandNotFoundException {
        // The name is read once and compared with String.equals. A null name therefore stops with
        // a NullPointerException at the first comparison and never reaches the
        // CommandNotFoundException below.
        String taskName = commandMetadata.getName();
        // Branches are tried top to bottom and the first match wins. Every test is a full equality
        // check, so the order only changes how many comparisons run (forty for an unknown name),
        // never which class is chosen.
        if (taskName.equals("BPMActivate")) {
            return new BPMActivate(commandMetadata);
        } else if (taskName.equals("BPMAddDependency")) {
            return new BPMAddDependency(commandMetadata);
        } else if (taskName.equals("BPMArchive")) {
            return new BPMArchive(commandMetadata);
        } else if (taskName.equals("BPMArchiveProcessApplication")) {
            return new BPMArchiveProcessApplication(commandMetadata);
        } else if (taskName.equals("BPMArchiveTrack")) {
            return new BPMArchiveTrack(commandMetadata);
        } else if (taskName.equals("BPMChangeAcronym")) {
            return new BPMChangeAcronym(commandMetadata);
        } else if (taskName.equals("BPMCheckOrphanTokens")) {
            return new BPMCheckOrphanTokens(commandMetadata);
        } else if (taskName.equals("BPMClone")) {
            return new BPMClone(commandMetadata);
        } else if (taskName.equals("BPMCreateOfflinePackage")) {
            return new BPMCreateOfflinePackage(commandMetadata);
        } else if (taskName.equals("BPMCreateProcessApplication")) {
            return new BPMCreateProcessApplication(commandMetadata);
        } else if (taskName.equals("BPMCreateToolkit")) {
            return new BPMCreateToolkit(commandMetadata);
        } else if (taskName.equals("BPMCreateOfflineServer")) {
            return new BPMCreateOfflineServer(commandMetadata);
        } else if (taskName.equals("BPMEnableTracks")) {
            return new BPMEnableTracks(commandMetadata);
        } else if (taskName.equals("BPMCreateTrack")) {
            return new BPMCreateTrack(commandMetadata);
        } else if (taskName.equals("BPMDeactivate")) {
            return new BPMDeactivate(commandMetadata);
        } else if (taskName.equals("BPMInstall")) {
            return new BPMInstall(commandMetadata);
        } else if (taskName.equals("BPMInstallOfflinePackage")) {
            return new BPMInstallOfflinePackage(commandMetadata);
        } else if (taskName.equals("BPMExport")) {
            return new BPMExport(commandMetadata);
        } else if (taskName.equals("BPMExtractOfflinePackage")) {
            return new BPMExtractOfflinePackage(commandMetadata);
        } else if (taskName.equals("BPMImport")) {
            return new BPMImport(commandMetadata);
        } else if (taskName.equals("BPMListProcessApplications")) {
            return new BPMListProcessApplications(commandMetadata);
        } else if (taskName.equals("BPMListServers")) {
            return new BPMListServers(commandMetadata);
        } else if (taskName.equals("BPMPlayback")) {
            return new BPMPlayback(commandMetadata);
        } else if (taskName.equals("BPMPublish")) {
            return new BPMPublish(commandMetadata);
        } else if (taskName.equals("BPMProcessInstancesCleanup")) {
            return new BPMProcessInstancesCleanup(commandMetadata);
        } else if (taskName.equals("BPMRemove")) {
            return new BPMRemove(commandMetadata);
        } else if (taskName.equals("BPMRemoveDependency")) {
            return new BPMRemoveDependency(commandMetadata);
        } else if (taskName.equals("BPMRemoveProcessApplication")) {
            return new BPMRemoveProcessApplication(commandMetadata);
        } else if (taskName.equals("BPMRestore")) {
            return new BPMRestore(commandMetadata);
        } else if (taskName.equals("BPMRestoreProcessApplication")) {
            return new BPMRestoreProcessApplication(commandMetadata);
        } else if (taskName.equals("BPMRestoreTrack")) {
            return new BPMRestoreTrack(commandMetadata);
        } else if (taskName.equals("BPMShowProcessApplication")) {
            return new BPMShowProcessApplication(commandMetadata);
        } else if (taskName.equals("BPMShowServer")) {
            return new BPMShowServer(commandMetadata);
        } else if (taskName.equals("BPMShowSnapshot")) {
            return new BPMShowSnapshot(commandMetadata);
        } else if (taskName.equals("BPMShowTrack")) {
            return new BPMShowTrack(commandMetadata);
        } else if (taskName.equals("BPMSnapshot")) {
            return new BPMSnapshot(commandMetadata);
        } else if (taskName.equals("BPMStop")) {
            return new BPMStop(commandMetadata);
        } else if (taskName.equals("BPMStore")) {
            return new BPMStore(commandMetadata);
        } else if (taskName.equals("BPMUndeploy")) {
            return new BPMUndeploy(commandMetadata);
        } else if (taskName.equals("BPMUpdateDependency")) {
            return new BPMUpdateDependency(commandMetadata);
        }
        else {
            // Reached for any name that is not in the list, including one that differs only in
            // letter case, such as "bpmactivate". The unmatched name goes into the exception so
            // the caller can report it, and no command object is created.
            throw new CommandNotFoundException(taskName);
        }
    }

    /**
     * Counterpart of createCommand for when the framework supplies CommandData instead of
     * metadata. It dispatches on the name stored in that data across the same forty names. Each
     * name must appear in both chains for its command to be reachable through both paths.
     */
    @Override
    public AbstractAdminCommand loadCommand(CommandData commandData)
                    throws CommandNotFoundException, CommandLoadException {
        // As in createCommand, a null name fails at the first equals call with a
        // NullPointerException.
        String taskName = commandData.getName();
        if (taskName.equals("BPMActivate")) {
            // The CommandData goes to the constructor unchanged, just as the metadata does in
            // createCommand. Every command class listed here therefore has to offer a constructor
            // for each of the two argument types.
            return new BPMActivate(commandData);
        } else if (taskName.equals("BPMAddDependency")) {
            return new BPMAddDependency(commandData);
        } else if (taskName.equals("BPMArchive")) {
            return new BPMArchive(commandData);
        } else if (taskName.equals("BPMArchiveProcessApplication")) {
            return new BPMArchiveProcessApplication(commandData);
        } else if (taskName.equals("BPMArchiveTrack")) {
            return new BPMArchiveTrack(commandData);
        } else if (taskName.equals("BPMChangeAcronym")) {
            return new BPMChangeAcronym(commandData);
        } else if (taskName.equals("BPMCheckOrphanTokens")) {
            return new BPMCheckOrphanTokens(commandData);
        } else if (taskName.equals("BPMClone")) {
            return new BPMClone(commandData);
        } else if (taskName.equals("BPMCreateOfflinePackage")) {
            return new BPMCreateOfflinePackage(commandData);
        } else if (taskName.equals("BPMCreateProcessApplication")) {
            return new BPMCreateProcessApplication(commandData);
        } else if (taskName.equals("BPMCreateToolkit")) {
            return new BPMCreateToolkit(commandData);
        } else if (taskName.equals("BPMCreateOfflineServer")) {
            return new BPMCreateOfflineServer(commandData);
        } else if (taskName.equals("BPMEnableTracks")) {
            return new BPMEnableTracks(commandData);
        } else if (taskName.equals("BPMCreateTrack")) {
            return new BPMCreateTrack(commandData);
        } else if (taskName.equals("BPMDeactivate")) {
            return new BPMDeactivate(commandData);
        } else if (taskName.equals("BPMInstall")) {
            return new BPMInstall(commandData);
        } else if (taskName.equals("BPMInstallOfflinePackage")) {
            return new BPMInstallOfflinePackage(commandData);
        } else if (taskName.equals("BPMExport")) {
            return new BPMExport(commandData);
        } else if (taskName.equals("BPMExtractOfflinePackage")) {
            return new BPMExtractOfflinePackage(commandData);
        } else if (taskName.equals("BPMImport")) {
            return new BPMImport(commandData);
        } else if (taskName.equals("BPMListProcessApplications")) {
            return new BPMListProcessApplications(commandData);
        } else if (taskName.equals("BPMListServers")) {
            return new BPMListServers(commandData);
        } else if (taskName.equals("BPMPlayback")) {
            return new BPMPlayback(commandData);
        } else if (taskName.equals("BPMProcessInstancesCleanup")) {
            return new BPMProcessInstancesCleanup(commandData);
        } else if (taskName.equals("BPMPublish")) {
            return new BPMPublish(commandData);
        } else if (taskName.equals("BPMRemove")) {
            return new BPMRemove(commandData);
        } else if (taskName.equals("BPMRemoveDependency")) {
            return new BPMRemoveDependency(commandData);
        } else if (taskName.equals("BPMRemoveProcessApplication")) {
            return new BPMRemoveProcessApplication(commandData);
        } else if (taskName.equals("BPMRestore")) {
            return new BPMRestore(commandData);
        } else if (taskName.equals("BPMRestoreProcessApplication")) {
            return new BPMRestoreProcessApplication(commandData);
        } else if (taskName.equals("BPMRestoreTrack")) {
            return new BPMRestoreTrack(commandData);
        } else if (taskName.equals("BPMShowProcessApplication")) {
            return new BPMShowProcessApplication(commandData);
        } else if (taskName.equals("BPMShowServer")) {
            return new BPMShowServer(commandData);
        } else if (taskName.equals("BPMShowSnapshot")) {
            return new BPMShowSnapshot(commandData);
        } else if (taskName.equals("BPMShowTrack")) {
            return new BPMShowTrack(commandData);
        } else if (taskName.equals("BPMSnapshot")) {
            return new BPMSnapshot(commandData);
        } else if (taskName.equals("BPMStop")) {
            return new BPMStop(commandData);
        } else if (taskName.equals("BPMStore")) {
            return new BPMStore(commandData);
        } else if (taskName.equals("BPMUndeploy")) {
            return new BPMUndeploy(commandData);
        } else if (taskName.equals("BPMUpdateDependency")) {
            return new BPMUpdateDependency(commandData);
        }
        else {
            // Last step of the chain. Any name that gets here, whether unknown or only differently
            // cased, is rejected with its own name in the exception.
            throw new CommandNotFoundException(taskName);
        }
    }

}
