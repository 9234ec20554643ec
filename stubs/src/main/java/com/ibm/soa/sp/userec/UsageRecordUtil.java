/*
 * Stand-in for the usage record service's UsageRecordUtil (not served by any registry):
 * writes each usage record as a row of the USAGE_RECORD table, which it creates if missing.
 */
package com.ibm.soa.sp.userec;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.logging.Level;
import java.util.logging.Logger;

public class UsageRecordUtil {

    private static final Logger logger = Logger.getLogger(UsageRecordUtil.class.getName());

    private static final String CREATE = "CREATE TABLE IF NOT EXISTS USAGE_RECORD ("
            + "ID BIGINT AUTO_INCREMENT PRIMARY KEY, RECORD_TIME TIMESTAMP, SERVER_NAME VARCHAR(255), "
            + "EAR_NAME VARCHAR(255), SERVICE_IMPL_NAME VARCHAR(255), EVENT_TYPE VARCHAR(64), CODE INT, "
            + "GLOBAL_TRANSACTION_ID VARCHAR(4000), SERVICE_ATTRIBUTES VARCHAR(4000))";

    private static final String INSERT = "INSERT INTO USAGE_RECORD (RECORD_TIME, SERVER_NAME, EAR_NAME, "
            + "SERVICE_IMPL_NAME, EVENT_TYPE, CODE, GLOBAL_TRANSACTION_ID, SERVICE_ATTRIBUTES) "
            + "VALUES (?, ?, ?, ?, ?, ?, ?, ?)";

    private String serverName, earName;

    public boolean init(String serverName, String earName) {
        this.serverName = serverName;
        this.earName = earName;
        return true;
    }

    /** Writes the record and closes the connection; the id is null when the write failed. */
    public WriteUsageRecordResponse insertUsageRecord(Connection connection, WriteUsageRecordRequest req) {
        StringBuilder attributes = new StringBuilder();
        for (int i = 0; i < req.serviceAttributes.length; i++) {
            attributes.append(i == 0 ? "" : ";").append(req.serviceAttributes[i]).append('=')
                    .append(req.serviceValues[i]);
        }
        try (Connection c = connection; Statement create = c.createStatement()) {
            create.execute(CREATE);
            PreparedStatement insert = c.prepareStatement(INSERT, Statement.RETURN_GENERATED_KEYS);
            insert.setTimestamp(1, new Timestamp(req.recordTime));
            insert.setString(2, serverName);
            insert.setString(3, earName);
            insert.setString(4, req.serviceImplName);
            insert.setString(5, req.eventType);
            insert.setInt(6, req.code);
            insert.setString(7, req.globalTransactionID);
            insert.setString(8, attributes.toString());
            insert.executeUpdate();
            try (ResultSet keys = insert.getGeneratedKeys()) {
                return new WriteUsageRecordResponse(keys.next() ? keys.getLong(1) : null);
            }
        } catch (SQLException e) {
            logger.log(Level.SEVERE, "usage record not written", e);
            return new WriteUsageRecordResponse(null);
        }
    }
}
