/*
 * Static helpers that turn raw change-log database values into indexer values: ID columns into
 * strings, numeric states into enum names and event codes, and object type codes into key field
 * and document type names. They also read nullable columns from a ResultSet and format times as
 * ISO 8601 text with a per-thread formatter. Other helpers derive a partition number from an ID's
 * MD5 hash, create new PKIDs and look up data sources through JNDI. No state is kept between calls
 * beyond the logger and the thread-local formatter.
 */
package com.ibm.bpm.federated.indexer.bpel.changelog.persistence.spi;

import com.ibm.bpm.federated.config.spi.TaskKind;
import com.ibm.bpm.federated.config.spi.TaskState;
import com.ibm.bpm.federated.indexer.changelog.persistence.spi.ChangeLogType;
import com.ibm.bpm.federated.indexer.changelog.persistence.spi.NlsHelper;
import com.ibm.wbimonitor.persistence.base.api.IdConverter;

import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.sql.DataSource;

public class ChangeLogUtil {

	public static final String COPYRIGHT = "Copyright Example Corporation 2014.";
	private static final String sourceClass = ChangeLogUtil.class.getName();
	private static final Logger logger = Logger.getLogger(sourceClass);
	private static final Level logLevel = Level.FINER;
	/**
	 * SimpleDateFormat is not thread-safe, so each thread gets its own instance, created on first
	 * use.
	 */
	private static final ThreadLocal<SimpleDateFormat> DISPLAY_FORMATS = new ThreadLocal<SimpleDateFormat>() {
		@Override
		protected SimpleDateFormat initialValue() {
			return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
		}
	};

	/**
	 * With no type, only the six listed ID columns are converted, and their value must be a byte
	 * array. With type task or process, a STATE value must be an Integer and is replaced by its
	 * enum constant name. A state code with no constant makes getByValue return null, so toString
	 * throws NullPointerException. Any other combination returns the input unchanged.
	 */
	public static Object convertValue(String columnName, Object in,
			String type) {
		Object out = in;

		if (type == null) {
			if (columnName.equals("TKIID") || columnName.equals("PIID") || columnName.equals("PKID")
					|| columnName.equals("OBJECT_ID") || columnName.equals("PTID") || columnName.equals("TKTID")) {
				
				out = IdConverter.toString((byte[]) in);
				if (logger.isLoggable(logLevel))
					logger.logp(
							logLevel,
							sourceClass,
							"convertValue",
							NlsHelper.getLocalizedMessage("CWMFS3000I", in, out));
			}
		}
		else if (columnName.equals("STATE") && type == "task") {
			out = TaskState.getByValue(((Integer) in).intValue())
					.toString();
			if (logger.isLoggable(logLevel))
				logger.logp(
						logLevel,
						sourceClass,
						"convertValue",
						NlsHelper.getLocalizedMessage("CWMFS3000I", in, out));
		} else if (columnName.equals("STATE") && type == "process") {
			out = ProcessInstanceStatus.getByValue(
					((Integer) in).intValue()).toString();
			if (logger.isLoggable(logLevel))
				logger.logp(
						logLevel,
						sourceClass,
						"convertValue",
						NlsHelper.getLocalizedMessage("CWMFS3000I", in, out));
		}

		return out;
	}

	public static boolean isEmpty(String s) {
		return s == null || s.trim().length() == 0;
	}

	/**
	 * The ID's default-charset bytes are copied into a zero-filled 64-byte buffer and the whole
	 * buffer is hashed, so the trailing zeros are part of the digest input. An ID longer than 64
	 * bytes makes put throw BufferOverflowException.
	 */
	public static Short getPartition(String id) {

		Short shortPart;
		try {

			// partition is taken from the first four digits of the MD5 hash
			MessageDigest m = MessageDigest.getInstance("MD5");
			ByteBuffer buff = ByteBuffer.allocate(64);
			buff.put(id.getBytes());
			m.reset();
			// BigInteger reads the 16-byte digest as a signed number and longValue keeps its low
			// 64 bits. The first four characters of the absolute value's decimal text become the
			// partition, so a long of -123456789 gives 123456789 and partition 1234.
			Long longPart = new BigInteger(m.digest(buff.array()))
					.longValue();
			shortPart = Short.valueOf(String.valueOf(Math.abs(longPart))
					.substring(0, 4));
		} catch (NoSuchAlgorithmException ex) {
			// default value if something goes wrong
			shortPart = Short.valueOf("1");
		}

		if (logger.isLoggable(logLevel))
			logger.logp(
					logLevel,
					sourceClass,
					"getPartition",
					NlsHelper.getLocalizedMessage("CWMFS3000I", id,
							shortPart));

		return shortPart;

	}

	/**
	 * Maps a human task state to a task event code in the 510xx range. States 2 and 3 share 51001,
	 * and every unlisted state maps to 51002. A null status throws NullPointerException when the
	 * switch unboxes it.
	 */
	public static Integer getEventCodeFromHumanTaskStatus(Integer status) {

		Integer result = Integer.valueOf(0);

		// event_code range for task events 510xx
        switch (status) {
            case 2:
            case 3:
            	result = Integer.valueOf(51001);
            	break;
            case 5:
            	result = Integer.valueOf(51004);
            	break;
            case 6:
            	result = Integer.valueOf(51008);
            	break;
            case 7:
            	result = Integer.valueOf(51007);
            	break;
            case 8:
            	result = Integer.valueOf(51006);
            	break;
            case 12:
            	result = Integer.valueOf(51009);
            	break;
            case 101:
            	result = Integer.valueOf(51015);
            	break;
            default:
            	result = Integer.valueOf(51002);
        }

        if (logger.isLoggable(logLevel))
			logger.logp(
					logLevel,
					sourceClass,
					"getEventCodeFromHumanTaskStatus",
					NlsHelper.getLocalizedMessage("CWMFS3000I", status,
							result));

        return result;
    }  

	
	/**
	 * States 2 and 10 both give 21000, failure and compensation states map into the 420xx range,
	 * and any unlisted state gives 21020. A null status fails on unboxing as above.
	 */
	public static Integer getEventCodeFromProcessInstanceStatus(Integer status) {

		Integer result = Integer.valueOf(0);

		//  states defined at ProcessInstanceStatus
	    switch (status) {
			case 2: // STATE_RUNNING
				result = Integer.valueOf(21000);
				break;
			case 10: // STATE_INDOUBT
				result = Integer.valueOf(21000);
				break;
			case 11: // STATE_SUSPENDED
				result = Integer.valueOf(21001);
				break;
			case 9: // STATE_FAILING
				result = Integer.valueOf(42010);
				break;
			case 6: // STATE_TERMINATED
				result = Integer.valueOf(21005);
				break;
	     	case 1: // STATE_READY
	     		result = Integer.valueOf(42006);
				break;
			case 5: // STATE_FAILED
				result = Integer.valueOf(42001);
				break;
			case 8: // STATE_TERMINATING
				result = Integer.valueOf(42009);
				break;
			case 3: // STATE_FINISHED
				result = Integer.valueOf(21004);
				break;
			case 7: // STATE_COMPENSATED
				result = Integer.valueOf(42004);
				break;
			case 4: // STATE_COMPENSATING
				result = Integer.valueOf(42003);
				break;
			case 12: // STATE_COMPENSATION_FAILED
				result = Integer.valueOf(42046);
				break;
	     	default:
	     		result = Integer.valueOf(21020);
	    }
	    
	    if (logger.isLoggable(logLevel))
			logger.logp(
					logLevel,
					sourceClass,
					"getEventCodeFromProcessInstanceStatus",
					NlsHelper.getLocalizedMessage("CWMFS3000I", status,
							result));

	    return result;
	  }  
	
	/**
	 * Only state 1 gives 42006; state 2 and every other value give 42007.
	 */
	public static Integer getEventCodeFromProcessTempateStatus(Integer status) {

		Integer result = Integer.valueOf(0);

		// event_code range for process templates events 420xx
	    switch (status) {
			case 1:
				result = Integer.valueOf(42006); 
				break;
			case 2:
				result = Integer.valueOf(42007); 
				break;
			default:
				result = Integer.valueOf(42007); 
	    }
	    
	    if (logger.isLoggable(logLevel))
			logger.logp(
					logLevel,
					sourceClass,
					"getEventCodeFromProcessTempateStatus",
					NlsHelper.getLocalizedMessage("CWMFS3000I", status,
							result));

	    return result;
	}  

	
	/**
	 * Only state 1 gives 52001; state 2 and every other value give 52002.
	 */
	public static Integer getEventCodeFromHumanTaskTemlateStatus(Integer status) {

		Integer result = Integer.valueOf(0);

		// event_code range for task events 520xx
	    switch (status) {
			case 1:
				result = Integer.valueOf(52001); 
				break;
			case 2:
				result = Integer.valueOf(52002); 
				break;
			default:
				result = Integer.valueOf(52002); 
	    }
	    
	    if (logger.isLoggable(logLevel))
			logger.logp(
					logLevel,
					sourceClass,
					"getEventCodeFromHumanTaskTemlateStatus",
					NlsHelper.getLocalizedMessage("CWMFS3000I", status,
							result));

	    return result;
	  }  
	
	public static String getString(
			ResultSet rs, String fieldName) throws SQLException {
		String ret = rs.getString(fieldName);
		if (rs.wasNull())
			ret = null;

		return ret;
	}
	
	/**
	 * The raw column object passes through convertValue with no type, so the listed ID columns
	 * come back as strings built from their byte arrays. wasNull then maps SQL NULL to null.
	 */
	public static String getID(
			ResultSet rs, String fieldName) throws SQLException {
		String ret = (String) ChangeLogUtil.convertValue
				(fieldName, rs.getObject(fieldName) , null);
		if (rs.wasNull())
			ret = null;

		return ret;
	}

	/**
	 * getInt returns 0 for SQL NULL, so wasNull is needed to tell a stored zero from a missing
	 * value.
	 */
	public static Integer getInteger(
			ResultSet rs, String fieldName) throws SQLException {
		Integer ret = rs.getInt(fieldName);
		if (rs.wasNull())
			ret = null;

		return ret;
	}


	/**
	 * Reads the column as a short and resolves it through ChangeLogType's persistence key; SQL
	 * NULL reads as 0 and is not checked separately.
	 */
	public static ChangeLogType getChageLogType(ResultSet rs, String fieldName)
			throws SQLException {
		return ChangeLogType.getChangeLogTypeFromPersistenceKey(rs
				.getShort(fieldName));
	}

	
	/**
	 * Get the thread local SimpleDateFormat for formatting Calendar objects.
	 */
	protected static SimpleDateFormat getDisplayFormat() {
		return DISPLAY_FORMATS.get();
	}

	/**
	 * Utility method to convert dates for display and return a textual
	 * representation of what to display
	 * 
	 * @param date
	 * @return
	 */
	public static String getDisplayString(Calendar date) {
		return date != null ? getDisplayFormat()
				.format(date.getTime()) : "null";
	}

	/**
	 * Utility method to convert a long value representing time into a 
	 * String for displaying the time.
	 * @param time
	 * @return <i>time</i> formatted to ISO 8601
	 */
	public static String getDisplayString(long time) {
		Calendar dateCal = Calendar.getInstance();
		dateCal.setTimeInMillis(time);
		return dateCal != null ? getDisplayFormat()
				.format(dateCal.getTime()) : "null";
	}

	
	/**
	 * Determines the name of the field that serves as an object's key
	 *  by the object's object type.
	 * @param objectTypeValue
	 * @return
	 */
	public static String getKeyFieldByObjectType(int objectTypeValue) {

		BpelChangeLogOjbectType objectType = BpelChangeLogOjbectType
				.getByValue(objectTypeValue);

		switch (objectType) {
		case BPEL_OBJECT_TKTID:
			return "task.tktid.key";
		case BPEL_OBJECT_TKIID:
		case BPEL_OBJECT_QIID:
		case BPEL_OBJECT_WBID:
			return "task.tkiid.key";
		case BPEL_OBJECT_PTID:
			return "process.processtemplateid.key";
		case BPEL_OBJECT_PIID:
			return "instance.piid.key";
		default:
			return null;
		}

	}
	
	/**
	 * Uses the same grouping as getKeyFieldByObjectType but returns the document type instead of
	 * the key field; unknown and unlisted types give null.
	 */
	public static String getIndexDocumentTypeByObjectType(int objectTypeValue) {

		String result = null;

		BpelChangeLogOjbectType objectType = BpelChangeLogOjbectType
				.getByValue(objectTypeValue);

		switch (objectType) {
		case BPEL_OBJECT_UNKNOWN:
			result = null;
			break;
		case BPEL_OBJECT_TKTID:
			result = "task_template";
			break;
		case BPEL_OBJECT_TKIID:
		case BPEL_OBJECT_QIID:
		case BPEL_OBJECT_WBID:
			result = "task";
			break;
		case BPEL_OBJECT_PTID:
			result = "process";
			break;
		case BPEL_OBJECT_PIID:
			result = "instance";
			break;
		default:
			result = null;
		}

		return result;

	}

	public static final String newPKID() {
		return IdConverter.toString(IdConverter.newPKID());
	}
	
	/**
     * Determine if the task with given KIND is indexable
     */
    public static boolean isIndexable(int taskKindValue) {

        boolean result = false;

        TaskKind taskKind = TaskKind.getByValue(taskKindValue);

        // only human and participating tasks are indexable
        switch (taskKind) {

        case KIND_HUMAN:
            result = true;
            break;
        case KIND_ORIGINATING:
            result = false;
            break;
        case KIND_PARTICIPATING:
            result = true;
            break;

        default:

            result = false;

        }

        return result;
    }
	
	/**
	 * Looks up a DataSource by its JNDI name.
	 * 
	 * @param jndiName
	 * @return DataSource
	 * @throws BpelChangeLogPersistenceException
	 */
	public static DataSource getDataSource(String jndiName)
			throws BpelChangeLogPersistenceException {

		Context initCtx = null;
		DataSource dataSource = null;

		try {

			initCtx = new InitialContext();
			dataSource = (DataSource) initCtx.lookup(jndiName);
			initCtx.close();
		} catch (NamingException e) {

			logger.logp(Level.SEVERE, sourceClass, "getDataSource",
					e.getLocalizedMessage());
			throw new BpelChangeLogPersistenceException(e);
		}

		return dataSource;
	}


}
