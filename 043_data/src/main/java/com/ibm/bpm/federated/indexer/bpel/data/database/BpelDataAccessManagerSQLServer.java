/*
 * Builds the SQL Server query text for each BPEL data kind once, at construction, into statement
 * fields inherited from BpelDataAccessManager. Unlike in the DB2 and Oracle managers, the read
 * hint sits between the select clause and the where clause. The text is formatted by MessageFormat
 * with the target schema as argument {0}, and dumpSQLStatements is called once every field here is
 * assigned.
 */
package com.ibm.bpm.federated.indexer.bpel.data.database;

import com.ibm.wbimonitor.persistence.base.api.MajorDatabaseType;

import java.text.MessageFormat;

import javax.sql.DataSource;

public class BpelDataAccessManagerSQLServer extends BpelDataAccessManager {

    public final static String COPYRIGHT = "Copyright Example Vendor 2014.";
    
    /**
     * WITH (NOLOCK) is a table hint, so it must follow the table alias that ends
     * getSelectSQLClause rather than the where clause. The surrounding spaces keep it apart from
     * the alias and the WHERE keyword.
     */
    private static final String DIRTY_READ_HINT = " WITH (NOLOCK) ";

    public BpelDataAccessManagerSQLServer(DataSource dataSource, String targetSchema) {
        super(dataSource, targetSchema);

        // SQL statement for downloading data!
        BPMDataDBInfo ti = new TaskData();
        sqlGetTaskData = MessageFormat.format(ti.getSelectSQLClause() + DIRTY_READ_HINT + ti.getWhereClasue(), new Object[] { targetSchema });

        BPMDataDBInfo tdi = new TaskDescriptionData();
        sqlGetTaskDescriptionData = MessageFormat.format(tdi.getSelectSQLClause() + DIRTY_READ_HINT + tdi.getWhereClasue(), new Object[] { targetSchema });

        BPMDataDBInfo pii = new ProcessInstanceData();
        sqlGetProcessInstanceData = MessageFormat.format(pii.getSelectSQLClause() + DIRTY_READ_HINT + pii.getWhereClasue(), new Object[] { targetSchema });

        BPMDataDBInfo wi = new WorkItemData();
        sqlGetWorkItemData = MessageFormat.format(wi.getSelectSQLClause() + DIRTY_READ_HINT + wi.getWhereClasue(), new Object[] { targetSchema });
        
        BPMDataDBInfo qpi = new QueryPropertyData();
        sqlGetQueryPropertyData = MessageFormat.format(qpi.getSelectSQLClause() + DIRTY_READ_HINT + qpi.getWhereClasue(), new Object[] { targetSchema });

        BPMDataDBInfo tti = new TaskTemplateData();
        sqlGetTaskTemplateData = MessageFormat.format(tti.getSelectSQLClause() + DIRTY_READ_HINT + tti.getWhereClasue(), new Object[] { targetSchema });
        
        BPMDataDBInfo wbi = new WorkBasketData();
        sqlGetWorkBasketData = MessageFormat.format(wbi.getSelectSQLClause() + DIRTY_READ_HINT + wbi.getWhereClasue(), new Object[] { targetSchema });
        
        BPMDataDBInfo bcdi = new BusinessCategoryData();
        // With schema S this yields SELECT BC.NAME, BC.BCID FROM S.BUSINESS_CATEGORY BC  WITH
        // (NOLOCK)  WHERE BC.NAME {1} . The {1} is kept for a later format call because only one
        // argument is given.
        sqlGetBusinessCategoryData = MessageFormat.format(bcdi.getSelectSQLClause() + DIRTY_READ_HINT + bcdi.getWhereClasue(), new Object[] { targetSchema });

        
        BPMDataDBInfo pti = new ProcessTemplateData();
        sqlGetProcessTemplateData = MessageFormat.format(pti.getSelectSQLClause() + DIRTY_READ_HINT + pti.getWhereClasue(), new Object[] { targetSchema });
        
        BPMDataDBInfo sqii = new StaffQueryInstanceData();
        sqlGetStaffQueryInstanceData = MessageFormat.format(sqii.getSelectSQLClause() + DIRTY_READ_HINT + sqii.getWhereClasue(), new Object[] { targetSchema });
        
        BPMDataDBInfo wbqi = new WorkBasketQueryData();
        sqlGetWorkBasketQueryData = MessageFormat.format(wbqi.getSelectSQLClause() + DIRTY_READ_HINT + wbqi.getWhereClasue(), new Object[] { targetSchema });
        
        BPMDataDBInfo rugd = new RetrievedUserGroupData();
        // Only placeholder {1} gets the schema; {0}, {2} and {3} are rewritten as {0}, {1} and
        // {2}, so the statement can be formatted again with three more values.
        sqlGetRetrievedUserGroupData = MessageFormat.format(rugd.getSelectSQLClause() + DIRTY_READ_HINT + rugd.getWhereClasue(), new Object[] { "{0}", targetSchema, "{1}", "{2}" });
        
        BPMDataDBInfo qpti = new QueryPropertyTemplateData();
        sqlGetQueryPropertyTemplateData = MessageFormat.format(qpti.getSelectSQLClause() + DIRTY_READ_HINT + qpti.getWhereClasue(), new Object[] { targetSchema });
        
        
        
        dumpSQLStatements();
    }

    @Override
    public MajorDatabaseType getDataBaseType() {
        return MajorDatabaseType.SQL_SRV;
    }

}
