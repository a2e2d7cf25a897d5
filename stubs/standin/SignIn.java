/*
 * Stand-in for the system's sign-in, served at /logout.jsp, where the pages send a user who is not
 * signed in. Without YGID it ends the session and asks for an employee number; with the number
 * of an employee in XT_YGB it signs that employee in, with no password, and opens the week
 * summary page.
 */
package standin;

import com.ijipin.database.DataConn;
import com.ijipin.system.UserInfor;
import com.ijipin.tool.Convert;
import com.ijipin.tool.Message;

import java.io.IOException;
import java.io.PrintWriter;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

public class SignIn extends HttpServlet {

	protected void service(HttpServletRequest request, HttpServletResponse response)
			throws ServletException, IOException {
		String ygid = request.getParameter("YGID");
		int barid = Integer.parseInt(Convert.toZeroStr(request.getParameter("second_barid")));
		String notice = "";
		if (ygid == null) {
			HttpSession session = request.getSession(false);
			if (session != null) session.invalidate();
		} else {
			UserInfor user = read(ygid);
			if (user != null) {
				request.getSession().setAttribute("UserInfor", user);
				response.sendRedirect("oa/scheme/week_list.jsp" + (barid == 0 ? "" : "?second_barid=" + barid));
				return;
			}
			notice = "没有这个员工。";
		}
		response.setContentType("text/html;charset=gb2312");
		PrintWriter out = response.getWriter();
		out.println("<html><head><title>" + Message.COMPANY_NAME + "</title></head><body>");
		out.println("<form method=\"post\" action=\"logout.jsp\">" + notice + "员工编号: <input name=\"YGID\">");
		out.println("<input type=\"hidden\" name=\"second_barid\" value=\"" + barid + "\">");
		out.println("<input type=\"submit\" value=\"登录\"></form></body></html>");
	}

	/** The employee with this number, or null when there is none. */
	private static UserInfor read(String ygid) throws ServletException {
		int id;
		try {
			id = Integer.parseInt(ygid.trim());
		} catch (NumberFormatException e) {
			return null;
		}
		try {
			DataConn conn = new DataConn();
			try (PreparedStatement ps = conn.getConnection().prepareStatement(
					"SELECT YGID, YGBM, PFLJ FROM XT_YGB WHERE YGID = ?")) {
				ps.setInt(1, id);
				ResultSet rs = ps.executeQuery();
				return rs.next() ? new UserInfor(rs.getInt(1), rs.getInt(2), rs.getString(3)) : null;
			} finally {
				conn.close();
			}
		} catch (SQLException e) {
			throw new ServletException(e);
		}
	}
}
