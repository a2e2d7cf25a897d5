/*
 * Drives the week list and week control pages over HTTP as different signed-in employees, and
 * checks both the HTML they return and the rows left in the database. Tomcat starts once for the
 * class. Each test signs in through /logout.jsp with a client that keeps cookies. sql opens its
 * own connection on each call, to seed, inspect and compare database state. Opinions are wiped
 * after every test, while the department and employees added at start stay for all tests.
 */
package org.apache.jsp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ijipin.database.DataConn;
import com.ijipin.tool.ConvertChinese;

import java.net.CookieManager;
import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.Charset;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Arrays;

import org.apache.catalina.startup.Tomcat;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import standin.Launcher;

/**
 * The two pages as web.xml joins them, in the launcher's Tomcat, against the in-memory database
 * of src/test/resources. Employee 1 (shipped) manages the bar and heads department 1; the tests
 * add department 2, headed by employee 2, with employee 3 in it.
 */
class WeekPagesTest {

	/**
	 * YEAR counts years from 1900, as the page's year selector shows, so 126 with WEEK 50 picks a
	 * week in the year the other tests use.
	 */
	static final String WEEK = "second_barid=2&YEAR=126&WEEK=50"; // 2026-12-13 to 2026-12-19
	/**
	 * Counting open database sessions before and after a page load shows whether the page closed
	 * every connection it opened.
	 */
	static final String SESSIONS = "SELECT COUNT(*) FROM INFORMATION_SCHEMA.SESSIONS";
	static Tomcat tomcat;
	static String base;

	/**
	 * Port 0 lets Tomcat take a free port, which is read back from the connector to build base.
	 */
	@BeforeAll
	static void start() throws Exception {
		tomcat = Launcher.start(0);
		base = "http://localhost:" + tomcat.getConnector().getLocalPort();
		sql("INSERT INTO XT_BMB VALUES (2, '技术部', 2)");
		sql("INSERT INTO XT_YGB VALUES (2, '张三', 2, 'skin/default/'), (3, '李四', 2, 'skin/default/')");
	}

	@AfterAll
	static void stop() throws Exception {
		tomcat.stop();
		tomcat.destroy();
	}

	/**
	 * Runs after each test, so the opinions one test writes or inserts never reach the next.
	 */
	@AfterEach
	void clearOpinions() throws Exception {
		sql("DELETE FROM OA_GZYJ");
	}

	/**
	 * Opens a fresh DataConn on each call and closes it in finally. It returns the first column of
	 * the first row of a query, or null for an update or an empty result.
	 */
	static String sql(String statement) throws Exception {
		DataConn conn = new DataConn();
		try (Statement st = conn.getConnection().createStatement()) {
			// execute returns false when the first result is an update count, as for INSERT,
			// UPDATE and DELETE.
			if (!st.execute(statement)) return null;
			ResultSet rs = st.getResultSet();
			return rs.next() ? rs.getString(1) : null;
		} finally {
			conn.close();
		}
	}

	/**
	 * Each client keeps its own cookies, so the session the sign-in creates belongs to it alone.
	 * HttpClient does not follow redirects by default, so the sign-in's redirect arrives as a 302.
	 */
	static HttpClient signIn(int ygid) throws Exception {
		HttpClient user = HttpClient.newBuilder().cookieHandler(new CookieManager()).build();
		HttpResponse<String> r = get(user, "/logout.jsp?YGID=" + ygid);
		assertEquals(302, r.statusCode());
		return user;
	}

	static HttpResponse<String> get(HttpClient user, String path) throws Exception {
		return user.send(HttpRequest.newBuilder(URI.create(base + path)).build(), HttpResponse.BodyHandlers.ofString());
	}

	/** Posts the form as a gb2312 page does. */
	static String post(HttpClient user, String path, String... pairs) throws Exception {
		// pairs alternate name and value. Names go unencoded, values are percent-encoded as GB2312
		// bytes, and a name may repeat, as C_ID does for several ids.
		StringBuilder body = new StringBuilder();
		for (int i = 0; i < pairs.length; i += 2) {
			body.append(i == 0 ? "" : "&").append(pairs[i]).append('=')
				.append(URLEncoder.encode(pairs[i + 1], Charset.forName("GB2312")));
		}
		return user.send(HttpRequest.newBuilder(URI.create(base + path))
				.header("Content-Type", "application/x-www-form-urlencoded")
				.POST(HttpRequest.BodyPublishers.ofString(body.toString())).build(),
				HttpResponse.BodyHandlers.ofString()).body();
	}

	/**
	 * Type 0 is the department head's opinion and fills the YJIDBM and YJNGBM fields; type 1 is
	 * the administrator's and fills YJIDGLR and YJNGGLR. The other fields fix employee 1, week 50
	 * of year 126.
	 */
	static String opinion(HttpClient user, String action, String type, String id, String text) throws Exception {
		return post(user, "/oa/scheme/week_control.jsp", "ACTION", action, "YJYGLX", type,
				type.equals("0") ? "YJIDBM" : "YJIDGLR", id, type.equals("0") ? "YJNGBM" : "YJNGGLR", text,
				"YJYG", "1", "YJYGID", "1", "YJYEAR", "126", "YJWEEK", "50", "YJLX", "1");
	}

	@Test
	void listShowsTitleTabSelectorsAndTheWeeksEntries() throws Exception {
		// Adds one summary entry for employee 1 inside the shown week, with state 2, so that its
		// day, time and state text can be found in the list.
		sql("INSERT INTO OA_GZZJ (GZZJYG, GZZJSJ, GZZJZT, GZZJSW, GZZJSJ2, GZZJBZ) "
				+ "VALUES (1, '09:00-11:00', 2, '整理会议纪要', '2026-12-15 09:00', '已发出')");
		HttpClient user = signIn(1);
		String sessions = sql(SESSIONS);
		String page = get(user, "/oa/scheme/week_list.jsp?" + WEEK).body();
		// Equal counts mean the list page closed every connection it opened.
		assertEquals(sessions, sql(SESSIONS), "a connection left open");
		assertTrue(page.contains("<b>办公管理</b>--><b>计划总结</b>"), page);
		assertTrue(page.contains(">周工作总结</a>"));
		assertTrue(page.contains("<option value=\"126\" selected>2026</option>"));
		assertTrue(page.contains("<option value=\"50\" selected>50</option>"));
		assertTrue(page.contains("<b>2026-12-13</b><BR>\r\n          星期日"));
		assertTrue(page.contains("<b>2026-12-19</b><BR>\r\n          星期六"));
		int entry = page.indexOf("整理会议纪要");
		// The entry must sit between the heading of its own day and the heading of the next day.
		assertTrue(page.indexOf("2026-12-15") < entry && entry < page.indexOf("2026-12-16"));
		assertTrue(page.contains("09:00-11:00</td>\r\n             <td align=\"left\"  nowrap>已完成</td>"));
	}

	@Test
	void aYearNotYetBegunFallsBackToThePreviousYearsDays() throws Exception {
		// Year 200 has not begun yet, so the page selects 199 instead and still shows week 2 of
		// it.
		String page = get(signIn(1), "/oa/scheme/week_list.jsp?second_barid=2&YEAR=200&WEEK=2").body();
		assertTrue(page.contains("<option value=\"199\" selected>2099</option>"), page);
		assertTrue(page.contains("<b>2099-01-11</b><BR>\r\n          星期日"));
	}

	@Test
	void headThenAdministratorWriteAndChangeTheirOpinions() throws Exception {
		HttpClient user = signIn(1);
		// The first ADD must alert success. The second, for the administrator, is checked only for
		// the resubmit that returns to the list.
		assertTrue(opinion(user, "ADD", "0", "0", "本周完成良好").contains("alert('[添加/修改]意见成功!')"));
		assertTrue(opinion(user, "ADD", "1", "0", "同意").contains("formPage.submit()"));
		String page = get(user, "/oa/scheme/week_list.jsp?" + WEEK).body();
		// Saved text comes back as character references right before the textarea closes, so the
		// opinion cannot end the textarea early.
		assertTrue(page.contains(ConvertChinese.toUnicode("本周完成良好") + "</textArea>"));
		assertTrue(page.contains(ConvertChinese.toUnicode("同意") + "</textArea>"));
		// Once an opinion exists, the head's form switches its action to UPDATE.
		assertTrue(page.contains("name=\"actionBM\" value=\"UPDATE\""));
		// Reads back the YJID the database gave the head's opinion, which the UPDATE below needs
		// as YJIDBM.
		String id = sql("SELECT YJID FROM OA_GZYJ WHERE YJYGLX = 0 AND YJWEEK = 50");
		assertTrue(opinion(user, "UPDATE", "0", id, "需要改进").contains("formPage.submit()"));
		page = get(user, "/oa/scheme/week_list.jsp?" + WEEK).body();
		assertTrue(page.contains(ConvertChinese.toUnicode("需要改进") + "</textArea>"));
		// The old text is gone, so UPDATE replaced the row rather than adding one.
		assertFalse(page.contains(ConvertChinese.toUnicode("本周完成良好")));
	}

	@Test
	void deleteRemovesTheGivenOpinions() throws Exception {
		// The delete below names only 901 and 902, so 903 must survive.
		sql("INSERT INTO OA_GZYJ (YJID, YJYG, YJLX, YJNG, YJYEAR, YJWEEK, YJYGLX) VALUES "
				+ "(901, 1, 1, 'a', 126, 50, 0), (902, 1, 1, 'b', 126, 50, 1), (903, 1, 1, 'c', 126, 51, 0)");
		HttpClient user = signIn(1);
		String sessions = sql(SESSIONS);
		// C_ID repeats for the two ids, and type ends in a quote to check how the page carries it
		// into its reply.
		String reply = post(user, "/oa/scheme/week_control.jsp", "ACTION", "DELETE", "C_ID", "901", "C_ID", "902", "type", "1'");
		assertEquals(sessions, sql(SESSIONS), "a connection left open");
		// The quote comes back percent-encoded as %27 in the action that the reply resubmits to.
		assertTrue(reply.contains("formPage.action='week_list.jsp?type=1%27'\nformPage.submit()"), reply);
		assertEquals("903", sql("SELECT GROUP_CONCAT(YJID) FROM OA_GZYJ"));
	}

	@Test
	void failedActionsAlertGoBackAndChangeNothing() throws Exception {
		HttpClient user = signIn(1);
		sql("INSERT INTO OA_GZYJ (YJID, YJYG, YJLX, YJNG, YJYEAR, YJWEEK, YJYGLX) VALUES (911, 1, 1, 'a', 126, 50, 0)");
		// Each row gives the expected alert text first, then the form pairs. The cases are an
		// UPDATE of an unknown YJID, an ADD whose YJYG is not a number, a DELETE with no C_ID, and
		// a post with no ACTION.
		String[][] failures = {
			{"没有找到要修改的意见", "ACTION", "UPDATE", "YJYGLX", "0", "YJIDBM", "999", "YJYG", "1"},
			{"操作出现异常！", "ACTION", "ADD", "YJYGLX", "0", "YJYG", "abc"},
			{"没有选择要删除的意见", "ACTION", "DELETE"},
			{"操作出现异常！", "YJYGLX", "0", "YJYG", "1"},
		};
		for (String[] failure : failures) {
			String[] pairs = Arrays.copyOfRange(failure, 1, failure.length);
			String reply = post(user, "/oa/scheme/week_control.jsp", pairs);
			assertTrue(reply.contains("alert('" + failure[0] + "');\nhistory.go(-1);"), reply);
			// After every failure the one seeded row must be unchanged, both its id and its text.
			assertEquals("911:a", sql("SELECT GROUP_CONCAT(YJID || ':' || YJNG) FROM OA_GZYJ"));
		}
	}

	@Test
	void pagesSendAUserWhoIsNotSignedInToLogout() throws Exception {
		// A client without a cookie handler has no session, so both pages must redirect to the
		// sign-in path.
		HttpClient nobody = HttpClient.newHttpClient();
		for (String page : new String[] {"week_list.jsp", "week_control.jsp"}) {
			HttpResponse<String> r = get(nobody, "/oa/scheme/" + page + "?second_barid=2");
			assertEquals(302, r.statusCode());
			assertEquals("/logout.jsp", r.headers().firstValue("Location").orElse(""));
		}
	}

	@Test
	void eachUserSeesWhatTheirRoleAllows() throws Exception {
		// Employee 1 manages the bar, so both departments are offered and no field is read-only.
		String manager = get(signIn(1), "/oa/scheme/week_list.jsp?" + WEEK).body();
		assertTrue(manager.contains(">办公室</option>") && manager.contains(">技术部</option>"));
		assertFalse(manager.contains("readOnly"));

		// Employee 2 heads department 2, so only its employees are offered, and the one read-only
		// field comes after the administrator's opinion field.
		String head = get(signIn(2), "/oa/scheme/week_list.jsp?" + WEEK).body();
		assertFalse(head.contains(">办公室</option>"));
		assertTrue(head.contains(">张三</option>") && head.contains(">李四</option>"));
		assertEquals(head.indexOf("readOnly"), head.lastIndexOf("readOnly"));
		assertTrue(head.indexOf("readOnly") > head.indexOf("name=\"YJNGGLR\""));

		String other = get(signIn(3), "/oa/scheme/week_list.jsp?" + WEEK).body();
		assertTrue(other.contains(">李四</option>") && !other.contains(">张三</option>"));
		// The -1 limit keeps a trailing empty piece, so the number of pieces minus one counts
		// every readOnly: two for an employee who neither heads nor manages.
		assertEquals(2, other.split("readOnly", -1).length - 1);

		// SXGLBJ 1 opens module 94 only to the bar's managers. The finally puts 0 back, so the
		// module stays open to every user for later tests.
		sql("UPDATE XT_SXB SET SXGLBJ = 1 WHERE SXID = 94");
		try {
			String refused = get(signIn(3), "/oa/scheme/week_list.jsp?" + WEEK).body();
			assertTrue(refused.contains("alert('您不是管理人员，不能访问本页面');"));
			assertTrue(refused.contains("document.location.href='../../logout.jsp'"));
			assertTrue(get(signIn(1), "/oa/scheme/week_list.jsp?" + WEEK).body().contains("周工作总结"));
		} finally {
			sql("UPDATE XT_SXB SET SXGLBJ = 0 WHERE SXID = 94");
		}
	}
}
