package com.ibm.bpm.config.procsvr;

import com.ibm.bpm.config.procsvr.common.ProcessServerConfigHelper;
import com.ibm.websphere.management.cmdframework.CommandNotFoundException;
import com.ibm.websphere.management.cmdframework.commanddata.CommandData;
import com.ibm.websphere.management.cmdframework.commandmetadata.CommandMetadata;
import com.ibm.websphere.management.cmdframework.provider.AbstractAdminCommand;
import com.ibm.websphere.management.cmdframework.provider.CommandResultImpl;
import com.ibm.websphere.management.configservice.ConfigServiceFactory;

import javax.management.ObjectName;

/**
 * The admin command configureProcessCenter: configures a server or cluster (parameter contextURI, e.g.
 * cells/c/nodes/n/servers/s or cells/c/clusters/x) as a Process Center from a database design file (dbDesignFile),
 * with its messaging engine and performance data warehouse on that target or on the ones meContextURI and
 * perfDWContextURI name; environmentName is optional.
 */
public class ConfigureProcessCenterCommand extends AbstractAdminCommand {

    public ConfigureProcessCenterCommand(CommandMetadata metadata) {
        super(metadata);
    }

    public ConfigureProcessCenterCommand(CommandData data) throws CommandNotFoundException {
        super(data);
    }

    public void execute() {
        CommandResultImpl result = new CommandResultImpl();
        try {
            ObjectName target = scope((String) getParameter("contextURI"));
            ObjectName me = listSetParams().contains("meContextURI") ? scope((String) getParameter("meContextURI")) : target;
            ObjectName perfDW = listSetParams().contains("perfDWContextURI") ? scope((String) getParameter("perfDWContextURI")) : target;
            ProcessServerConfigHelper.configureProcessServer(getConfigSession(), target, me, perfDW, (String) getParameter("dbDesignFile"),
                    (String) getParameter("environmentName"), null, null, null, null, true);
            result.setResult(target);
        } catch (Exception e) {
            result.setException(e);
        }
        setCommandResult(result);
    }

    /** The server or cluster of a console context URI. */
    private ObjectName scope(String contextURI) throws Exception {
        String[] p = contextURI.split("/");
        String path = p.length == 4 && "clusters".equals(p[2]) ? "Cell=" + p[1] + ":ServerCluster=" + p[3]
                : p.length == 6 ? "Cell=" + p[1] + ":Node=" + p[3] + ":Server=" + p[5] : null;
        ObjectName[] found = path == null ? new ObjectName[0] : ConfigServiceFactory.getConfigService().resolve(getConfigSession(), path);
        if (found.length == 0) {
            throw new ConfigLombardiException("No server or cluster " + contextURI, null);
        }
        return found[0];
    }
}
