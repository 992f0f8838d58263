/*
 * Builds the Oracle query text for each BPEL data kind once, at construction, into statement
 * fields inherited from BpelDataAccessManager. Each statement is the data class's select clause
 * followed by its where clause, with no read hint. The text is formatted by MessageFormat with the
 * target schema as argument {0}, and dumpSQLStatements runs once all fields are assigned.
 */
package com.ibm.bpm.federated.indexer.bpel.data.database;

import com.ibm.wbimonitor.persistence.base.api.MajorDatabaseType;

import java.text.MessageFormat;

import javax.sql.DataSource;

public class BpelDataAccessManagerOracle extends BpelDataAccessManager {

    public final static String COPYRIGHT = "Copyright Example Vendor 2014.";
    
    public BpelDataAccessManagerOracle(DataSource dataSource, String targetSchema) {
        super(dataSource, targetSchema);
        // SQL statement for downloading data!
        BPMDataDBInfo ti = new TaskData();
        // MessageFormat treats single quotes in a pattern as escapes and braces as placeholders.
        // Any literal quote or brace in a select or where clause must therefore already be written
        // in MessageFormat syntax.
        sqlGetTaskData = MessageFormat.format(ti.getSelectSQLClause() + ti.getWhereClasue(), new Object[] { targetSchema });

        BPMDataDBInfo tdi = new TaskDescriptionData();
        sqlGetTaskDescriptionData = MessageFormat.format(tdi.getSelectSQLClause() + tdi.getWhereClasue(), new Object[] { targetSchema });

        BPMDataDBInfo pii = new ProcessInstanceData();
        sqlGetProcessInstanceData = MessageFormat.format(pii.getSelectSQLClause() + pii.getWhereClasue(), new Object[] { targetSchema });

        BPMDataDBInfo wi = new WorkItemData();
        sqlGetWorkItemData = MessageFormat.format(wi.getSelectSQLClause() + wi.getWhereClasue(), new Object[] { targetSchema });
        
        BPMDataDBInfo qpi = new QueryPropertyData();
        sqlGetQueryPropertyData = MessageFormat.format(qpi.getSelectSQLClause() + qpi.getWhereClasue(), new Object[] { targetSchema });
        
        BPMDataDBInfo tti = new TaskTemplateData();
        sqlGetTaskTemplateData = MessageFormat.format(tti.getSelectSQLClause() + tti.getWhereClasue(), new Object[] { targetSchema });
        
        BPMDataDBInfo wbi = new WorkBasketData();
        sqlGetWorkBasketData = MessageFormat.format(wbi.getSelectSQLClause() + wbi.getWhereClasue(), new Object[] { targetSchema });
        
        
        BPMDataDBInfo bcdi = new BusinessCategoryData();
        // Placeholders beyond the one argument, such as {1} in the business category where clause,
        // are copied through unchanged. That value is left for a later format call to substitute.
        sqlGetBusinessCategoryData = MessageFormat.format(bcdi.getSelectSQLClause() + bcdi.getWhereClasue(), new Object[] { targetSchema });
        
        BPMDataDBInfo pti = new ProcessTemplateData();
        sqlGetProcessTemplateData = MessageFormat.format(pti.getSelectSQLClause() + pti.getWhereClasue(), new Object[] { targetSchema });
        
        BPMDataDBInfo sqii = new StaffQueryInstanceData();
        sqlGetStaffQueryInstanceData = MessageFormat.format(sqii.getSelectSQLClause() + sqii.getWhereClasue(), new Object[] { targetSchema });
        
        BPMDataDBInfo wbqi = new WorkBasketQueryData();
        sqlGetWorkBasketQueryData = MessageFormat.format(wbqi.getSelectSQLClause() + wbqi.getWhereClasue(), new Object[] { targetSchema });
        
        
        BPMDataDBInfo rugd = new RetrievedUserGroupData();
        // Here {1} takes the schema, while {0}, {2} and {3} become {0}, {1} and {2}, renumbered
        // for a second formatting pass.
        sqlGetRetrievedUserGroupData = MessageFormat.format(rugd.getSelectSQLClause() + rugd.getWhereClasue(), new Object[] { "{0}", targetSchema, "{1}", "{2}" });
        
        
        BPMDataDBInfo qpti = new QueryPropertyTemplateData();
        sqlGetQueryPropertyTemplateData = MessageFormat.format(qpti.getSelectSQLClause() + qpti.getWhereClasue(), new Object[] { targetSchema });
        
        dumpSQLStatements();
    }

    @Override
    public MajorDatabaseType getDataBaseType() {
        return MajorDatabaseType.ORACLE;
    }

}
