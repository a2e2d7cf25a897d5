package com.ijipin.property;

import com.ijipin.database.DataConn;
import com.ijipin.database.QueryData;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the modules of XT_SXB; SXLM is the module's bar and SXSX its place among the tabs.
 */
public class Module {

	private static final String FIELDS = "SXID,SXMC,SXLJ,SXGLBJ";

	private DataConn conn;

	public Module(DataConn conn) {
		this.conn = conn;
	}

	/** The module with this id, or null when there is none. */
	public ModuleInfor getInfor(int sxid) throws SQLException {
		try (PreparedStatement ps = conn.getConnection().prepareStatement(
				"SELECT " + FIELDS + " FROM XT_SXB WHERE SXID = ?")) {
			ps.setInt(1, sxid);
			ResultSet rs = ps.executeQuery();
			return rs.next() ? read(rs) : null;
		}
	}

	/** The modules that match the where clause (which may end in ORDER BY). */
	public List<ModuleInfor> getList(String where) throws SQLException {
		QueryData query = new QueryData(conn);
		query.setMultRecordSet("XT_SXB", FIELDS, where);
		ResultSet rs = query.getResultSet();
		List<ModuleInfor> list = new ArrayList<ModuleInfor>();
		while (rs.next()) {
			list.add(read(rs));
		}
		rs.getStatement().close();
		return list;
	}

	private static ModuleInfor read(ResultSet rs) throws SQLException {
		return new ModuleInfor(rs.getInt(1), rs.getString(2), rs.getString(3), rs.getInt(4));
	}
}
