/*
 * Builds the SELECT part of a query from a subclass's view name, alias and indexable columns; the
 * where clause is supplied separately by getWhereClasue.
 */
package com.ibm.bpm.federated.indexer.bpel.data.database;

public abstract class BPMDataDBInfo extends BPMData {
    public final static String COPYRIGHT = "Copyright Example Vendor 2014.";
    protected abstract String getViewName();
    
    protected abstract String getViewAlias();

    protected abstract String getWhereClasue();

    protected String getSelectSQLClause() {
        StringBuffer sb = new StringBuffer("SELECT ");
        boolean first = true;
        for (String colNamae : getIndexableColumnNames()) {
            if (first) {
                first = false;
            } else {
                sb.append(", ");
            }
            sb.append(this.getViewAlias());
            sb.append('.');
            sb.append(colNamae);
        }
        // The schema is left as the MessageFormat placeholder {0}, to be filled when a data access
        // manager formats the statement. The trailing space keeps the alias apart from whatever is
        // appended next.
        sb.append(" FROM {0}.");
        sb.append(getViewName());
        sb.append(' ');
        sb.append(this.getViewAlias());
        sb.append(' ');
        return sb.toString();
    }
}
