package com.ibm.glm.util;

import com.ibm.glm.exception.GlmSystemException;
import com.ibm.soa.sp.fltalm.AlarmEnumeration;
import com.ibm.soa.sp.fltalm.SeverityEnumeration;
import com.ibm.soa.sp.userec.UsageRecordUtil;
import com.ibm.soa.sp.userec.WriteUsageRecordRequest;
import com.ibm.soa.sp.userec.WriteUsageRecordResponse;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Locale;
import java.util.Random;
import java.util.logging.Logger;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.sql.DataSource;

/**
 * Facilitates the recording of GLM Usage Records.<br><br>
 *
 */
public class GLMUsageRecorder {
	
	public static final String COPYRIGHT = 
		"\n\n"+
		"Licensed Materials - Property of IBM "+
        "\n\n5724-O05"+
        "\n\n(C) Copyright IBM Corp. 2006 "+" All Rights Reserved. "+
        "\n\nUS Government Users Restricted Rights - Use, duplication, or "+
        "\ndisclosure restricted by GSA ADP Schedule Contract with "+
        "\nIBM Corp."+
        "\n\n";

	public static final String XCAP_SERVICE = "GLM XCAP Service";
	public static final String USAGE_RECORDER = "USAGE RECORDER";

	/**
	 * JNDI name of the DataSource that the UsageService is associated with
	 */
	private static final String dsName = "java:comp/env/jdbc/GLMUsageRecordsDS";

	/**
	 * DataSource for the UsageService
	 */
	private static DataSource ds = null;

	/**
	 * Number used to seed the number generating algorithm
	 */
	private static final int RANDOM_SEED = 987654321;
	
	/**
	 * Number generating object
	 */
	private static Random randomizer = new Random(RANDOM_SEED);
	
	/**
	 * Object that any access to the Usage Recorder goes through.
	 */
	private static volatile UsageRecordUtil uru = null;

	/**
	 * Host IP address as a String
	 */
	private static String hostIP = null;
	
	/**
	 * This is the Logger object we will be using in this class.
	 */
	private static final Logger logger = 
		Logger.getLogger(GLMUsageRecorder.class.getName());

	/**
	 * Initialize the UsageRecordUtil object, <code>uru</code>, if it has not
	 * been initialized yet.
	 * 
	 * @param serverName Name of the server the GLM WAR is running on
	 * @param earName Name of the EAR the GLM WAR is running in
	 * @throws GlmSystemException
	 */
	public static synchronized void init(String serverName, String earName)
	throws GlmSystemException {
		// Make sure the UsageRecordUtil object is initialized
		if (uru == null) {
			// uru stays set only when init succeeds; later calls then skip initialization
			// entirely.
			UsageRecordUtil util = new UsageRecordUtil();
			boolean success = util.init(serverName, earName);
			if (!success) {
				// Reset before reporting so the next call to init tries again instead of keeping a
				// half-initialized object.
				uru = null;
				LocalizedMessage faultAlarmMsgBundle = LocalizedMessage
						.getBundle(GlmSystemException.RESOURCE_BUNDLE, Locale
								.getDefault());
				String msg = faultAlarmMsgBundle.getMessage(
						"USAGE_RECORDS_UTILITY_UNINITIALIZED", new String[] {
						    serverName, earName });
				// The bundle text must begin with its code followed by a colon; the code is
				// everything before the first colon, and with no colon, substring throws
				// StringIndexOutOfBoundsException.
				String code = msg.substring(0, msg.indexOf(':'));
				String detail = faultAlarmMsgBundle
						.getMessage("USAGE_RECORDS_UTILITY_UNINITIALIZED.explanation");
				GLMFaultAlarmRecorder.recordGLMFault(code, msg, detail,
						USAGE_RECORDER, "logXCAPRecord",
						SeverityEnumeration.Severe, false);
				String sugAction = faultAlarmMsgBundle
						.getMessage("USAGE_RECORDS_UTILITY_UNINITIALIZED.useraction");
				GLMFaultAlarmRecorder.recordGLMAlarm(code, msg, detail,
						sugAction, USAGE_RECORDER, "logXCAPRecord",
						AlarmEnumeration.Higher, false, 30000);
				throw new GlmSystemException("USAGE_RECORDS_UTILITY_UNINITIALIZED", new String[] {
				    serverName, earName });
			}
			uru = util;
		}
	}

	/**
	 * Create and log a usage record to the GLM Usage Records database.  This is
	 * only used for GLM XCAP service usage records. 
	 * @param requestor XCAP consumer making the request
	 * @param eventType Type of XCAP event being performed
	 * @param XCAPUri XCAP URI being addressed
	 * @param recvByteCount # of bytes in the request
	 * @param respByteCount # of bytes in the response
	 * @param statusCode HTTP Return code
	 * @throws GlmSystemException
	 */
	public static void logXCAPRecord(String requestor,
			String eventType,
			String XCAPUri,
			int recvByteCount,
			int respByteCount,
			int statusCode)
		throws GlmSystemException {
		// One timestamp is taken and reused for the record time, the transaction id and any
		// failure message, so all three agree.
		long timestamp = System.currentTimeMillis();

		// Attribute names and values are matched by position; both arrays must keep the same order
		// and length.
		String[] XCAPServiceAttributes = {"XcapURI",
				"Requestor",
				"ReceivedByteCount",
				"ReturnedByteCount"};
		String[] XCAPServiceAttrValues = {XCAPUri,
				requestor,
				Integer.toString(recvByteCount),
				Integer.toString(respByteCount)};

		WriteUsageRecordRequest wurr = new WriteUsageRecordRequest();
		wurr.setCode(statusCode);
		wurr.setEventType(eventType);
		wurr.setGlobalTransactionID(genGlobalTransactionId(requestor,
				eventType,
				XCAP_SERVICE,
				timestamp));
		wurr.setRecordTime(timestamp);
		wurr.setServiceImplName(XCAP_SERVICE);
		wurr.setServiceAttributes(XCAPServiceAttributes);
		wurr.setServiceValues(XCAPServiceAttrValues);

		// init must have succeeded before this is called, or uru is null here. A fresh connection
		// is requested for every record.
		WriteUsageRecordResponse response = uru.insertUsageRecord(getDBConnection(), wurr);
		
		// A null record id is the only failure signal checked; it raises a fault, an alarm and
		// then the exception.
		if (response.getRecordID() == null) {
			LocalizedMessage faultAlarmMsgBundle = LocalizedMessage.getBundle(
					GlmSystemException.RESOURCE_BUNDLE,
					Locale.getDefault() );
			String msg = faultAlarmMsgBundle.getMessage(
					"USAGE_RECORD_NOT_LOGGED", 
					new String[] { requestor,
						eventType,
						XCAPUri,
						Integer.toString(recvByteCount),
						Integer.toString(respByteCount),
						Integer.toString(statusCode),
						""+timestamp });
			String code = msg.substring(0, msg.indexOf(':'));
			String detail = faultAlarmMsgBundle.getMessage(
					"USAGE_RECORD_NOT_LOGGED.explanation");
			GLMFaultAlarmRecorder.recordGLMFault(code,
					msg,
					detail,
					USAGE_RECORDER,
					"logXCAPRecord",
					SeverityEnumeration.Severe,
					false);
			String sugAction = faultAlarmMsgBundle.getMessage(
					"USAGE_RECORD_NOT_LOGGED.useraction");
			GLMFaultAlarmRecorder.recordGLMAlarm(code,
					msg,
					detail,
					sugAction,
					USAGE_RECORDER,
					"logXCAPRecord",
					AlarmEnumeration.Higher,
					false,
					30000);				
			throw new GlmSystemException("USAGE_RECORD_NOT_LOGGED", 
					new String[] { requestor,
					eventType,
					XCAPUri,
						Integer.toString(recvByteCount),
						Integer.toString(respByteCount),
						Integer.toString(statusCode),
						""+timestamp });
		}
	}

	/**
	 * Obtain a java.sql.Connection object to the usage records database.
	 * @return A Connection to the usage records database
	 * @throws GlmSystemException
	 */
	private static Connection getDBConnection()
		throws GlmSystemException {
		// The DataSource is looked up once and cached in ds; a failed lookup leaves ds null, so
		// the next call tries the lookup again.
		Connection dbConnection = null;
		
		if (ds == null) {
			try {
				Context ctx = new InitialContext();
				ds = (DataSource)ctx.lookup(dsName);
			} catch (NamingException e) {
				LocalizedMessage faultAlarmMsgBundle = LocalizedMessage.getBundle(
						GlmSystemException.RESOURCE_BUNDLE,
						Locale.getDefault() );
				String msg = faultAlarmMsgBundle.getMessage(
						"USAGE_RECORDS_DATASOURCE_UNINITIALIZED", 
						new String[] { dsName,
							e.getMessage() });
				String code = msg.substring(0, msg.indexOf(':'));
				String detail = faultAlarmMsgBundle.getMessage(
						"USAGE_RECORDS_DATASOURCE_UNINITIALIZED.explanation");
				GLMFaultAlarmRecorder.recordGLMFault(code,
						msg,
						detail,
						USAGE_RECORDER,
						"getDBConnection",
						SeverityEnumeration.Severe,
						false);
				throw new GlmSystemException("USAGE_RECORDS_DATASOURCE_UNINITIALIZED", 
						new String[] { dsName, e.getMessage() });
			}
		}
		
		try {
			// Each call returns a new Connection from the pool.
			dbConnection = ds.getConnection();
		} catch (SQLException e) {
			LocalizedMessage faultAlarmMsgBundle = LocalizedMessage.getBundle(
					GlmSystemException.RESOURCE_BUNDLE,
					Locale.getDefault() );
			String msg = faultAlarmMsgBundle.getMessage(
					"CONNECTION_FAILED", 
					new String[] { dsName });
			String code = msg.substring(0, msg.indexOf(':'));
			String detail = faultAlarmMsgBundle.getMessage(
					"CONNECTION_FAILED.explanation");
			GLMFaultAlarmRecorder.recordGLMFault(code,
					msg,
					detail,
					USAGE_RECORDER,
					"getDBConnection",
					SeverityEnumeration.Severe,
					false);
			throw new GlmSystemException("CONNECTION_FAILED", 
					new String[] { dsName });
		}

		return dbConnection;
	}
	
	/**
	 * Returns <code>hostIP</code>.  If <code>hostIP</code> is null, then an
	 * attempt will be made to determine the hostIP.
	 * @return Host IP Address as a String
	 */
	private static String getLocalHostIP() {
		// The result is cached after the first call, including the fallback, so the host lookup is
		// not retried after it fails.
		if (hostIP == null) {
			try {
				InetAddress addr = InetAddress.getLocalHost();
				
				hostIP = (addr.getHostAddress());
			} catch (UnknownHostException e) {
				// Fallback used when the local host cannot be resolved, so id generation still
				// proceeds.
				hostIP = ("0000");
			}
		}
		return hostIP;
	}
	
	/**
	 * Generate a Global Transaction Id for a Usage Record
	 * 
	 * @param requestor Who the XCAP document is issuing the operation on behalf of.
	 * @param eventType Operation XCAP Document is doing
	 * @param service GLM Service the consumer is using
	 * @param timestamp Time the operation is performed (in <code>long</code> format)
	 * @return the generated transaction id
	 */
	private static String genGlobalTransactionId(String requestor,
			String eventType,
			String service,
			long timestamp) {
		String transactionId = "";
		
		// Parts are joined with no separator. With host address H, timestamp 1000, requestor
		// "user1", event "PUT" and random 42 the id is H + "1000user1PUTGLM XCAP Service42";
		// nextInt can be negative, giving "-42" at the end.
		transactionId = getLocalHostIP() +
		timestamp +
		requestor +
		eventType +
		service +
		randomizer.nextInt();
		
		return transactionId;
	}
	
}
