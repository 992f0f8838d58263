/*
 * Builds the DB2 query text for each BPEL data kind once, at construction, and stores each in a
 * statement field inherited from BpelDataAccessManager. Each statement is the data class's select
 * clause, then its where clause, then the uncommitted-read suffix WITH UR. The combined text is
 * run through MessageFormat with the target schema as argument {0}. dumpSQLStatements is called
 * only after all of these fields are assigned.
 */
package com.ibm.bpm.federated.indexer.bpel.data.database;

import com.ibm.wbimonitor.persistence.base.api.MajorDatabaseType;

import java.text.MessageFormat;

import javax.sql.DataSource;

public class BpelDataAccessManagerDB2 extends BpelDataAccessManager {

    public final static String COPYRIGHT = "Copyright Example Vendor 2014.";
    
    /**
     * Appended after the where clause, so it ends each statement built here and lets DB2 read rows
     * without waiting on locks held by other transactions.
     */
    private static final String DIRTY_READ_HINT = " WITH UR";
    
    public BpelDataAccessManagerDB2(DataSource dataSource, String targetSchema) {
        super(dataSource, targetSchema);
        
        // SQL statement for downloading data!
        BPMDataDBInfo ti = new TaskData();
        sqlGetTaskData = MessageFormat.format(
                ti.getSelectSQLClause() + ti.getWhereClasue() + DIRTY_READ_HINT, new Object[] { targetSchema });

        BPMDataDBInfo tdi = new TaskDescriptionData();
        sqlGetTaskDescriptionData = MessageFormat.format(
                tdi.getSelectSQLClause() + tdi.getWhereClasue() + DIRTY_READ_HINT, new Object[] { targetSchema });

        BPMDataDBInfo pii = new ProcessInstanceData();
        sqlGetProcessInstanceData = MessageFormat.format(
                pii.getSelectSQLClause() + pii.getWhereClasue() + DIRTY_READ_HINT, new Object[] { targetSchema });
        
        BPMDataDBInfo wi = new WorkItemData();
        sqlGetWorkItemData = MessageFormat.format(
                wi.getSelectSQLClause() + wi.getWhereClasue() + DIRTY_READ_HINT, new Object[] { targetSchema });
        
        BPMDataDBInfo qpi = new QueryPropertyData();
        sqlGetQueryPropertyData = MessageFormat.format(
                qpi.getSelectSQLClause() + qpi.getWhereClasue() + DIRTY_READ_HINT, new Object[] { targetSchema });
        
        
        BPMDataDBInfo tti = new TaskTemplateData();
        sqlGetTaskTemplateData = MessageFormat.format(
                tti.getSelectSQLClause() + tti.getWhereClasue() + DIRTY_READ_HINT, new Object[] { targetSchema });

        BPMDataDBInfo wbi = new WorkBasketData();
        sqlGetWorkBasketData = MessageFormat.format(
                wbi.getSelectSQLClause() + wbi.getWhereClasue() + DIRTY_READ_HINT, new Object[] { targetSchema });
        
        BPMDataDBInfo bcdi = new BusinessCategoryData();
        // With schema S, the pattern SELECT BC.NAME, BC.BCID FROM {0}.BUSINESS_CATEGORY BC  WHERE
        // BC.NAME {1}  WITH UR becomes the same text with S.BUSINESS_CATEGORY. A placeholder with
        // no matching argument, like {1}, stays in the text for a later formatting pass.
        sqlGetBusinessCategoryData = MessageFormat.format(
                bcdi.getSelectSQLClause() + bcdi.getWhereClasue() + DIRTY_READ_HINT, new Object[] { targetSchema });
        
        
        BPMDataDBInfo pti = new ProcessTemplateData();
        sqlGetProcessTemplateData = MessageFormat.format(
                pti.getSelectSQLClause() + pti.getWhereClasue() + DIRTY_READ_HINT, new Object[] { targetSchema });
        
        BPMDataDBInfo sqii = new StaffQueryInstanceData();
        sqlGetStaffQueryInstanceData = MessageFormat.format(
                sqii.getSelectSQLClause() + sqii.getWhereClasue() + DIRTY_READ_HINT, new Object[] { targetSchema });
        
        BPMDataDBInfo wbqi = new WorkBasketQueryData();
        sqlGetWorkBasketQueryData = MessageFormat.format(
                wbqi.getSelectSQLClause() + wbqi.getWhereClasue() + DIRTY_READ_HINT, new Object[] { targetSchema });

        BPMDataDBInfo rugd = new RetrievedUserGroupData();
        sqlGetRetrievedUserGroupData = MessageFormat.format(
                rugd.getSelectSQLClause() + rugd.getWhereClasue() + DIRTY_READ_HINT, new Object[] { "{0}", targetSchema, "{1}", "{2}" });
        
        BPMDataDBInfo qpti = new QueryPropertyTemplateData();
        sqlGetQueryPropertyTemplateData = MessageFormat.format(
                qpti.getSelectSQLClause() + qpti.getWhereClasue() + DIRTY_READ_HINT, new Object[] { targetSchema });
        
        dumpSQLStatements();

    }

    @Override
    public MajorDatabaseType getDataBaseType() {
        return MajorDatabaseType.DB2;
    }
}
