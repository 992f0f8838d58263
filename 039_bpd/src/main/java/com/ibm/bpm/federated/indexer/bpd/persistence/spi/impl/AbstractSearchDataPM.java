package com.ibm.bpm.federated.indexer.bpd.persistence.spi.impl;

import com.ibm.bpm.federated.indexer.bpd.persistence.spi.BpdInfo;
import com.ibm.bpm.federated.indexer.bpd.persistence.spi.BpdTaskData;
import com.ibm.bpm.federated.indexer.bpd.persistence.spi.BpmSystemVersion;
import com.ibm.bpm.federated.indexer.bpd.persistence.spi.InstanceData;
import com.ibm.bpm.federated.indexer.bpd.persistence.spi.ParticipantInfo;
import com.ibm.bpm.federated.indexer.bpd.persistence.spi.ProjectInfo;
import com.ibm.bpm.federated.indexer.bpd.persistence.spi.SearchDataPersistenceManager;
import com.ibm.bpm.federated.indexer.bpd.persistence.spi.UserInfo;
import com.ibm.wbimonitor.persistence.base.api.MonitorPersistenceException;
import com.ibm.wbimonitor.persistence.base.spi.AbstractPersistenceManager;
import com.ibm.ws.ffdc.FFDCFilter;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Level;

import javax.sql.DataSource;

/**
 * Reads the BPD task, instance, business and lookup data over JDBC. The database-specific
 * subclasses supply the SQL; times in the BPD tables are read in the BPD server's timezone.
 */
public abstract class AbstractSearchDataPM extends AbstractPersistenceManager implements SearchDataPersistenceManager {

    /** LSW_SYSTEM_SCHEMA property that holds the BPM version (for example "8.5.6"). */
    public static final String BPM_VERSION_PROPERTY = "DatabaseSchemaVersion";

    /** Group whose member with the lowest user id is taken as the administrator. */
    public static final String TW_ADMIN_GROUP = "tw_admins";

    private interface RowReader<T> {
        T read(ResultSet rs) throws SQLException;
    }

    protected AbstractSearchDataPM(DataSource dataSource, String schemaName, String bpdServerTimezone)
            throws MonitorPersistenceException {
        super(dataSource, schemaName, bpdServerTimezone);
    }

    /** Runs the query with the parameters bound in order and reads every row. */
    private <T> List<T> query(String sql, RowReader<T> reader, Object... params) throws MonitorPersistenceException {
        if (getLogger().isLoggable(Level.FINER)) {
            getLogger().logp(Level.FINER, getLoggerName(), "query", "sql=" + sql + " params=" + java.util.Arrays.toString(params));
        }
        Connection con = null;
        PreparedStatement ps = null;
        ResultSet rs = null;
        try {
            con = getDataSource().getConnection();
            ps = con.prepareStatement(sql);
            for (int i = 0; i < params.length; i++) {
                ps.setObject(i + 1, params[i]);
            }
            rs = ps.executeQuery();
            List<T> rows = new ArrayList<T>();
            while (rs.next()) {
                rows.add(reader.read(rs));
            }
            return rows;
        } catch (SQLException e) {
            FFDCFilter.processException(e, getClass().getName(), "0001", this, new Object[] { sql, params });
            throw new MonitorPersistenceException(e, sql);
        } finally {
            cleanupJDBCResources(con, ps, rs);
        }
    }

    private <T> T first(String sql, RowReader<T> reader, Object... params) throws MonitorPersistenceException {
        List<T> rows = query(sql, reader, params);
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** Fills the IN ( ) placeholder of a list pattern with one parameter marker per id. */
    private static String inList(String pattern, int count) {
        return MessageFormat.format(pattern, String.join(", ", Collections.nCopies(count, "?")));
    }

    private static Double getDouble(ResultSet rs, String column) throws SQLException {
        double value = rs.getDouble(column);
        return rs.wasNull() ? null : value;
    }

    private BpdTaskData buildTaskData(ResultSet rs, boolean v801) throws SQLException {
        return new TaskDataVO(rs.getLong("TASK_ID"), rs.getLong("BPD_INSTANCE_ID"), rs.getString("SUBJECT"),
                rs.getString("INSTANCE_NAME"), rs.getString("STATUS"), getDouble(rs, "PRIORITY_ID"),
                rs.getString("ACTIVITY_NAME"), rs.getString("CREATED_BY_BPD_FLOW_OBJECT_ID"),
                getGregorianCalendarFromTimestamp(rs, "DUE_DATE"), getGregorianCalendarFromTimestamp(rs, "AT_RISK_DATE"),
                getGregorianCalendarFromTimestamp(rs, "RCVD_DATETIME"), getGregorianCalendarFromTimestamp(rs, "CLOSE_DATETIME"),
                rs.getString("SNAPSHOT_ID"), rs.getString("CACHED_BPD_VERSION_ID"), getDouble(rs, "EXECUTION_STATUS"),
                getGregorianCalendarFromTimestamp(rs, "INSTANCE_DUE_DATE"),
                v801 ? null : getGregorianCalendarFromTimestamp(rs, "INSTANCE_ATRISK_DATE"),
                getGregorianCalendarFromTimestamp(rs, "CREATE_DATETIME"),
                v801 ? null : getGregorianCalendarFromTimestamp(rs, "INSTANCE_CLOSE_DATETIME"),
                getGregorianCalendarFromTimestamp(rs, "LAST_MODIFIED_DATETIME"), getLong(rs, "GROUP_ID"),
                getLong(rs, "USER_ID"), v801 ? null : rs.getString("PARTICIPANT_ID"),
                rs.getString("CACHED_PROCESS_VERSION_ID"), getLong(rs, "RCVD_FROM"), rs.getString("TIP"));
    }

    /** The value of a business data row is the first of its typed value columns that is set. */
    private Object getBusinessValue(ResultSet rs) throws SQLException {
        if (rs.getString("STRING_VALUE") != null) {
            return rs.getString("STRING_VALUE");
        }
        Short bool = getShort(rs, "BOOLEAN_VALUE");
        if (bool != null) {
            return convertToBoolean(bool);
        }
        Long integer = getLong(rs, "INT_VALUE");
        if (integer != null) {
            return integer.intValue();
        }
        if (rs.getBigDecimal("DEC_VALUE") != null) {
            return rs.getBigDecimal("DEC_VALUE");
        }
        return getGregorianCalendarFromTimestamp(rs, "DATE_VALUE");
    }

    public BpdTaskData getTaskData(long taskId, BpmSystemVersion bpmSystemVersion) throws MonitorPersistenceException {
        final boolean v801 = bpmSystemVersion == BpmSystemVersion.V801;
        return first(v801 ? getSqlGetTaskDataV801() : getSqlGetTaskData(), rs -> buildTaskData(rs, v801), taskId);
    }

    public ConcurrentHashMap<Long, BpdTaskData> getTaskData(ArrayList<Long> taskIds, BpmSystemVersion bpmSystemVersion)
            throws MonitorPersistenceException {
        final boolean v801 = bpmSystemVersion == BpmSystemVersion.V801;
        ConcurrentHashMap<Long, BpdTaskData> result = new ConcurrentHashMap<Long, BpdTaskData>();
        for (BpdTaskData task : query(inList(v801 ? getSqlListTaskDataV801() : getSqlListTaskData(), taskIds.size()),
                rs -> buildTaskData(rs, v801), taskIds.toArray())) {
            result.put(task.getTaskId(), task);
        }
        return result;
    }

    public InstanceData getInstanceData(long instanceId) throws MonitorPersistenceException {
        return first(getSqlGetInstanceData(), rs -> new InstanceDataVO(rs.getLong("BPD_INSTANCE_ID"),
                rs.getString("INSTANCE_NAME"), rs.getString("SNAPSHOT_ID"), rs.getString("CACHED_BPD_VERSION_ID"),
                getDouble(rs, "EXECUTION_STATUS"), getGregorianCalendarFromTimestamp(rs, "INSTANCE_DUE_DATE"),
                getGregorianCalendarFromTimestamp(rs, "INSTANCE_ATRISK_DATE"), getGregorianCalendarFromTimestamp(rs, "CREATE_DATETIME"),
                getGregorianCalendarFromTimestamp(rs, "INSTANCE_CLOSE_DATETIME"),
                getGregorianCalendarFromTimestamp(rs, "LAST_MODIFIED_DATETIME"), getLong(rs, "OWNER_GROUP_ID")), instanceId);
    }

    public GregorianCalendar getFinalTaskCompleteDate(long parentInstanceId) throws MonitorPersistenceException {
        return first(getSqlGetLastClosedTaskDate(), rs -> getGregorianCalendarFromTimestamp(rs, "INSTANCE_CLOSE_DATETIME"),
                parentInstanceId);
    }

    public HashMap<String, Object> getBusinessData(long instanceId) throws MonitorPersistenceException {
        HashMap<String, Object> result = new HashMap<String, Object>();
        for (Object[] row : query(getSqlGetBusinessData(), rs -> new Object[] { rs.getString("ALIAS"), getBusinessValue(rs) },
                instanceId)) {
            result.put((String) row[0], row[1]);
        }
        return result;
    }

    public ConcurrentHashMap<Long, HashMap<String, Object>> getBusinessData(ArrayList<Long> parentInstanceIds)
            throws MonitorPersistenceException {
        ConcurrentHashMap<Long, HashMap<String, Object>> result = new ConcurrentHashMap<Long, HashMap<String, Object>>();
        for (Long id : parentInstanceIds) {
            result.put(id, new HashMap<String, Object>());
        }
        for (Object[] row : query(inList(getSqlGetBusinessDataList(), parentInstanceIds.size()),
                rs -> new Object[] { rs.getLong("BPD_INSTANCE_ID"), rs.getString("ALIAS"), getBusinessValue(rs) },
                parentInstanceIds.toArray())) {
            result.get(row[0]).put((String) row[1], row[2]);
        }
        return result;
    }

    public HashMap<String, String> getTaskStatusCodes() throws MonitorPersistenceException {
        HashMap<String, String> result = new HashMap<String, String>();
        for (String[] row : query(getSqlGetTaskStatusCodes(), rs -> new String[] { rs.getString("STATUS_VALUE"), rs.getString("NAME") })) {
            result.put(row[0], row[1]);
        }
        return result;
    }

    public HashMap<Double, String> getInstanceStatusCodes() throws MonitorPersistenceException {
        return codes(getSqlGetInsanceStatusCodes(), "STATUS_ID");
    }

    public HashMap<Double, String> getPriorityCodes() throws MonitorPersistenceException {
        return codes(getSqlGetPriorityCodes(), "PRIORITY_ID");
    }

    private HashMap<Double, String> codes(String sql, String keyColumn) throws MonitorPersistenceException {
        HashMap<Double, String> result = new HashMap<Double, String>();
        for (Object[] row : query(sql, rs -> new Object[] { getDouble(rs, keyColumn), rs.getString("NAME") })) {
            result.put((Double) row[0], (String) row[1]);
        }
        return result;
    }

    public ProjectInfo getProjectInfo(String snapshotId) throws MonitorPersistenceException {
        return first(getSqlGetProjectInfoByVersionId(),
                rs -> new ProjectInfo(rs.getString("PROJECT_ID"), rs.getString("NAME"), rs.getString("SHORT_NAME")), snapshotId);
    }

    public String getSnapshotName(String snapshotId) throws MonitorPersistenceException {
        return first(getSqlGetSnapshotNames(), rs -> rs.getString("NAME"), snapshotId);
    }

    public String getAssignedToDisplayName(String assignedTo) throws MonitorPersistenceException {
        return first(sqlGetAssignedToDisplayName(), rs -> rs.getString("DISPLAY_NAME"), assignedTo);
    }

    public Double getProcessType(String bpdId) throws MonitorPersistenceException {
        return first(getSqlGetProcessId(), rs -> getDouble(rs, "PROCESS_TYPE"), bpdId);
    }

    public BpdInfo getBpdInfo(String bpdId) throws MonitorPersistenceException {
        return first(getSqlGetBPDNames(), rs -> new BpdInfo(rs.getString("BPD_ID"), rs.getString("NAME")), bpdId);
    }

    public ParticipantInfo getParticipantInfo(String participantId, String versionId) throws MonitorPersistenceException {
        return first(getSqlGetParticipantInfo(),
                rs -> new ParticipantInfo(rs.getString("PARTICIPANT_ID"), rs.getString("NAME")), participantId, versionId);
    }

    public ParticipantInfo getParticipantInfo(String participantId) throws MonitorPersistenceException {
        return first(getSqlGetParticipantInfoFallback(),
                rs -> new ParticipantInfo(rs.getString("PARTICIPANT_ID"), rs.getString("NAME")), participantId);
    }

    public UserInfo getUserInfo(long userId) throws MonitorPersistenceException {
        return first(getSqlGetUserInfo(), rs -> new UserInfo(rs.getString("USER_NAME"), rs.getString("FULL_NAME")), userId);
    }

    public String getParticipantFromGroup(Long groupId) throws MonitorPersistenceException {
        return first(getSqlParticipantFromGroup(), rs -> rs.getString("PARTICIPANT_ID"), groupId);
    }

    public UserInfo getAdminUserFromTWAdminGroup() throws MonitorPersistenceException {
        return first(getSqlMinUserFromGroup(), rs -> new UserInfo(rs.getString("USER_NAME"), rs.getString("FULL_NAME")),
                TW_ADMIN_GROUP);
    }

    /** The version is read from LSW_SYSTEM_SCHEMA; null when the property is not there. */
    public BpmSystemVersion getBpmVersionInfo() throws MonitorPersistenceException {
        return BpmSystemVersion.getBpmSystemVersionFromPersistenceKey(
                first(getSqlBpmSystemSchemaPropValue(), rs -> rs.getString("PROPVALUE"), BPM_VERSION_PROPERTY));
    }

    public String getNarrative(long taskId) throws MonitorPersistenceException {
        return first(getSqlGetNarrative(), rs -> rs.getString("NARRATIVE"), taskId);
    }

    /**
     * With processVersionOn the participant version comes from the participant groups of the
     * snapshot (TIP 'T' or 'F' from isSnapshot); without it, from the current version on the
     * snapshot's branch.
     */
    public String getParticipantIdVersionId(String participantId, String snapshotId, boolean isSnapshot,
            boolean processVersionOn) throws MonitorPersistenceException {
        if (processVersionOn) {
            return first(getSqlGetParticipantIdVersion(), rs -> rs.getString("PO_VERSION_ID"), participantId, snapshotId,
                    isSnapshot ? "T" : "F");
        }
        return first(getSqlGetParticipantIdVersionTip(), rs -> rs.getString("PO_VERSION_ID"), participantId, snapshotId);
    }

    protected abstract String getSqlGetTaskDataV801();

    protected abstract String getSqlGetTaskData();

    protected abstract String getSqlListTaskDataV801();

    protected abstract String getSqlListTaskData();

    protected abstract String getSqlGetInstanceData();

    protected abstract String getSqlGetTaskStatusCodes();

    protected abstract String getSqlGetInsanceStatusCodes();

    protected abstract String getSqlGetPriorityCodes();

    protected abstract String getSqlGetProjectInfoByVersionId();

    protected abstract String getSqlGetBPDNames();

    protected abstract String getSqlGetSnapshotNames();

    protected abstract String getSqlGetBusinessData();

    protected abstract String getSqlGetBusinessDataList();

    protected abstract String getSqlGetParticipantInfo();

    protected abstract String getSqlGetParticipantInfoFallback();

    protected abstract String getSqlGetUserInfo();

    protected abstract String getSqlGetLastClosedTaskDate();

    protected abstract String getSqlGetProcessId();

    protected abstract String getSqlParticipantFromGroup();

    protected abstract String getSqlMinUserFromGroup();

    protected abstract String sqlGetAssignedToDisplayName();

    protected abstract String getSqlBpmSystemSchemaPropValue();

    protected abstract String getSqlGetNarrative();

    protected abstract String getSqlGetParticipantIdVersion();

    protected abstract String getSqlGetParticipantIdVersionTip();
}
