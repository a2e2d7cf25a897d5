package com.ijipin.system;

import com.ijipin.database.DataConn;

import java.sql.PreparedStatement;
import java.sql.SQLException;

/**
 * The rights of an employee; the managers of each bar stand in XT_LMGLY.
 */
public class Right {

	private DataConn conn;

	public Right(DataConn conn) {
		this.conn = conn;
	}

	public boolean isBarManager(int ygid, int lmid) throws SQLException {
		try (PreparedStatement ps = conn.getConnection().prepareStatement(
				"SELECT 1 FROM XT_LMGLY WHERE YGID = ? AND LMID = ?")) {
			ps.setInt(1, ygid);
			ps.setInt(2, lmid);
			return ps.executeQuery().next();
		}
	}
}
