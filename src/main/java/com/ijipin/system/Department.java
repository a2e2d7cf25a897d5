package com.ijipin.system;

import com.ijipin.database.DataConn;
import com.ijipin.database.QueryData;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

/**
 * Reads the departments of XT_BMB.
 */
public class Department {

	private DataConn conn;

	public Department(DataConn conn) {
		this.conn = conn;
	}

	/** The departments that match the where clause (which may end in ORDER BY). */
	public ArrayList<DepartmentInfor> getDepartList(String where) throws SQLException {
		QueryData query = new QueryData(conn);
		query.setMultRecordSet("XT_BMB", "BMID,BMMC,BMFZR", where);
		ResultSet rs = query.getResultSet();
		ArrayList<DepartmentInfor> list = new ArrayList<DepartmentInfor>();
		while (rs.next()) {
			list.add(new DepartmentInfor(rs.getInt(1), rs.getString(2), rs.getInt(3)));
		}
		rs.getStatement().close();
		return list;
	}
}
