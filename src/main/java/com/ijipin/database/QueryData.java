package com.ijipin.database;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * Runs a query over one table and keeps its result set until the next query.
 */
public class QueryData {

	private DataConn conn;
	private Statement statement;
	private ResultSet resultSet;

	public QueryData(DataConn conn) {
		this.conn = conn;
	}

	/** Runs SELECT fields FROM table WHERE where; the previous result set is closed. */
	public void setMultRecordSet(String table, String fields, String where) throws SQLException {
		if (statement != null) statement.close();
		statement = conn.getConnection().createStatement();
		resultSet = statement.executeQuery("SELECT " + fields + " FROM " + table + " WHERE " + where);
	}

	public ResultSet getResultSet() {
		return resultSet;
	}
}
