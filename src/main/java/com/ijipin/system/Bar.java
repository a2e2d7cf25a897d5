package com.ijipin.system;

import com.ijipin.database.DataConn;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Reads the bars of XT_LMB; LMFID names a bar's parent bar.
 */
public class Bar {

	private DataConn conn;

	public Bar(DataConn conn) {
		this.conn = conn;
	}

	/** The bar with this id, or null when there is none. */
	public BarInfor getInfor(int lmid) throws SQLException {
		try (PreparedStatement ps = conn.getConnection().prepareStatement(
				"SELECT LMID, LMMC FROM XT_LMB WHERE LMID = ?")) {
			ps.setInt(1, lmid);
			ResultSet rs = ps.executeQuery();
			return rs.next() ? new BarInfor(rs.getInt(1), rs.getString(2)) : null;
		}
	}

	/** The name of the bar's parent bar, or "" when it has none. */
	public String getParentBarName(int lmid) throws SQLException {
		try (PreparedStatement ps = conn.getConnection().prepareStatement(
				"SELECT P.LMMC FROM XT_LMB B JOIN XT_LMB P ON P.LMID = B.LMFID WHERE B.LMID = ?")) {
			ps.setInt(1, lmid);
			ResultSet rs = ps.executeQuery();
			return rs.next() ? rs.getString(1) : "";
		}
	}
}
