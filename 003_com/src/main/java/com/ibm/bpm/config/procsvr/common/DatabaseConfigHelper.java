package com.ibm.bpm.config.procsvr.common;

import com.ibm.bpm.config.procsvr.ConfigLombardiUtils;
import com.ibm.bpm.db.config.exceptions.DBddlException;
import com.ibm.bpm.db.config.exceptions.MetadataException;
import com.ibm.bpm.db.config.metadata.MetadataSpecs;
import com.ibm.bpm.db.config.metadata.MetadataSpecsFactory;
import com.ibm.bpm.db.config.metadata.helpers.AppServerMetadataHelper;
import com.ibm.bpm.db.config.utilities.MetadataUtils;
import com.ibm.wbi.utils.WBIPasswordUtil;
import com.ibm.wbi.utils.configservice.WBIConfigAuthAliasHelper;
import com.ibm.wbi.utils.configservice.WBIConfigDatasourceHelper;
import com.ibm.wbi.utils.configservice.WBIConfigException;
import com.ibm.websphere.management.Session;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Objects;
import java.util.Properties;

import javax.management.ObjectName;

/**
 * The product's databases: the data sources (with their authentication aliases) of each
 * component from the database design file, and the component's SQL scripts made from the
 * templates the installation holds (&lt;install root&gt;/BPM/dbscripts/&lt;component&gt;/&lt;dbType&gt;/*.sql,
 * written with @DB_NAME@, @SCHEMA@, @DB_USER@ and @STOGRP@ filled in to
 * &lt;profile&gt;/dbscripts/&lt;component&gt;/&lt;dbType&gt;).
 */
public class DatabaseConfigHelper {

    public static void configureProcSvrDatasources(Session session, ObjectName scope, String dbDesignFile) throws MetadataException, WBIConfigException {
        configureDatasource(session, scope, "BPM_ProcessServer", dbDesignFile);
    }

    public static void configureProcSvrMEDatasources(Session session, ObjectName scope, String dbDesignFile) throws MetadataException, WBIConfigException {
        configureDatasource(session, scope, "BPM_ProcessServer_ME", dbDesignFile);
    }

    public static void configurePerfDWDatasources(Session session, ObjectName scope, String dbDesignFile) throws MetadataException, WBIConfigException {
        configureDatasource(session, scope, "BPM_PerformanceDW", dbDesignFile);
    }

    public static void configurePerfDWMEDatasources(Session session, ObjectName scope, String dbDesignFile) throws MetadataException, WBIConfigException {
        configureDatasource(session, scope, "BPM_PerformanceDW_ME", dbDesignFile);
    }

    private static void configureDatasource(Session session, ObjectName scope, String component, String dbDesignFile)
                    throws MetadataException, WBIConfigException {
        AppServerMetadataHelper design = new AppServerMetadataHelper(component, dbDesignFile);
        MetadataSpecs specs = MetadataSpecsFactory.INSTANCE.create(component, System.getProperty("was.install.root"));
        String alias = null;
        if (!"true".equalsIgnoreCase(design.getDatasourceProp("integratedSecurity"))) {
            alias = specs.getComponentProperty("dsAuthAlias");
            WBIConfigAuthAliasHelper.createAuthAlias(session, alias, design.getUsername(),
                    WBIPasswordUtil.decode(design.getPassword()), component + " database", true);
        }
        Properties resourceProperties = new Properties();
        MetadataSpecs designed = MetadataUtils.getMetadataSpecs(dbDesignFile, component);
        for (String name : new String[] { "serverName", "portNumber", "schemaName", "dbConnectionLocation" }) {
            if (design.getDatasourceProp(name) != null) {
                resourceProperties.setProperty(name, design.getDatasourceProp(name));
            }
        }
        if (designed.getComponentProperty("databaseName") != null) {
            resourceProperties.setProperty("databaseName", designed.getComponentProperty("databaseName"));
        }
        WBIConfigDatasourceHelper.createDatasource(session, scope, design.getProviderType(), specs.getComponentProperty("dsName"),
                specs.getComponentProperty("dsJndiName"), alias, resourceProperties);
    }

    public static void generateProcSvrSQLFiles(Session session, String dbDesignFile) throws MetadataException, DBddlException {
        generateSQLFiles("BPM_ProcessServer", dbDesignFile);
    }

    public static void generatePerfDWSQLFiles(Session session, String dbDesignFile) throws MetadataException, DBddlException {
        generateSQLFiles("BPM_PerformanceDW", dbDesignFile);
    }

    private static void generateSQLFiles(String component, String dbDesignFile) throws MetadataException, DBddlException {
        AppServerMetadataHelper design = new AppServerMetadataHelper(component, dbDesignFile);
        MetadataSpecs designed = MetadataUtils.getMetadataSpecs(dbDesignFile, component);
        String dbType = design.getDbType();
        File templates = new File(System.getProperty("was.install.root", "."), "BPM/dbscripts/" + component + "/" + dbType);
        File[] sql = templates.listFiles((dir, name) -> name.endsWith(".sql"));
        if (sql == null) {
            ConfigLombardiUtils.logger.fine("No SQL templates in " + templates);
            return;
        }
        File out = new File(System.getProperty("user.install.root", "."), "dbscripts/" + component + "/" + dbType);
        out.mkdirs();
        try {
            for (File template : sql) {
                String text = new String(Files.readAllBytes(template.toPath()), StandardCharsets.UTF_8);
                text = text.replace("@DB_NAME@", Objects.toString(designed.getComponentProperty("databaseName"), ""))
                        .replace("@SCHEMA@", Objects.toString(design.getDatasourceProp("schemaName"), ""))
                        .replace("@DB_USER@", Objects.toString(design.getUsername(), ""))
                        .replace("@STOGRP@", Objects.toString(designed.getComponentProperty("stogrp1"), ""));
                Files.write(new File(out, template.getName()).toPath(), text.getBytes(StandardCharsets.UTF_8));
            }
        } catch (IOException e) {
            throw new DBddlException("Cannot write the SQL scripts of " + component + " to " + out, e);
        }
    }
}
