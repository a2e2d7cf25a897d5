package com.ijipin.oa.scheme;

import com.ijipin.database.DataConn;
import com.ijipin.database.QueryData;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The opinions on employees' weeks, in OA_GZYJ.
 *
 * add and update take the page's values: [0] the opinion's YJID, then the columns of FIELDS in
 * their order, as SQL literals that the page has quoted and checked. They go into the statement
 * as they stand.
 */
public class scheduleWeek {

	private static final String[] FIELDS = {"YJYG", "YJLX", "YJSHRKEY", "YJYGID", "YJNG", "YJRQSJ",
		"YJYEAR", "YJWEEK", "YJYGLX"};

	private DataConn conn;
	private String message = "没有执行任何操作";

	public scheduleWeek(DataConn conn) {
		this.conn = conn;
	}

	/** The opinions that match the where clause (which may end in ORDER BY). */
	public List<scheduleWeekInfo> getList(String where) throws SQLException {
		QueryData query = new QueryData(conn);
		query.setMultRecordSet("OA_GZYJ", "YJID,YJNG,YJYGLX", where);
		ResultSet rs = query.getResultSet();
		List<scheduleWeekInfo> list = new ArrayList<scheduleWeekInfo>();
		while (rs.next()) {
			list.add(new scheduleWeekInfo(rs.getInt(1), rs.getString(2), rs.getInt(3)));
		}
		rs.getStatement().close();
		return list;
	}

	public boolean add(String[] values) {
		return execute("INSERT INTO OA_GZYJ (" + String.join(",", FIELDS) + ") VALUES ("
				+ String.join(",", Arrays.copyOfRange(values, 1, FIELDS.length + 1)) + ")", null, "没有添加意见");
	}

	/** False when no opinion has the YJID of values[0]. */
	public boolean update(String[] values) {
		StringBuilder sql = new StringBuilder("UPDATE OA_GZYJ SET ");
		for (int i = 0; i < FIELDS.length; i++) {
			sql.append(i == 0 ? "" : ",").append(FIELDS[i]).append(" = ").append(values[i + 1]);
		}
		return execute(sql.append(" WHERE YJID = ?").toString(), new String[] {values[0]}, "没有找到要修改的意见");
	}

	/** Deletes the opinions with these YJIDs; false when none is given or none is found. */
	public boolean delete(String[] ids) {
		if (ids == null || ids.length == 0) {
			message = "没有选择要删除的意见";
			return false;
		}
		return execute("DELETE FROM OA_GZYJ WHERE YJID = ?", ids, "没有找到要删除的意见");
	}

	/** Why the last action failed. */
	public String getMessage() {
		return message;
	}

	/**
	 * Runs the statement once, or once for each key when keys are given; true when a row changed,
	 * else the message is notFound.
	 */
	private boolean execute(String sql, String[] keys, String notFound) {
		int changed = 0;
		try (PreparedStatement ps = conn.getConnection().prepareStatement(sql)) {
			if (keys == null) {
				changed = ps.executeUpdate();
			} else {
				for (String key : keys) {
					ps.setString(1, key);
					changed += ps.executeUpdate();
				}
			}
		} catch (SQLException e) {
			System.out.println("Error=" + e);
			message = "数据库操作失败";
			return false;
		}
		message = changed > 0 ? "" : notFound;
		return changed > 0;
	}
}
