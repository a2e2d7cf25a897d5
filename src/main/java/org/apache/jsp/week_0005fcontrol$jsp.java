/*
 * Takes a form post that adds, updates or deletes a record carrying a year and a week number, and
 * answers with a small HTML page. A request whose session has no logged-in user is redirected to
 * the logout page and gets nothing else. Otherwise the column id is taken from the request or the
 * session and the user's manager right on it is checked. The search and paging state is echoed
 * into hidden fields of formPage, and a value array built from request parameters goes to
 * scheduleWeek. A closing script either alerts the error and steps back in history, or alerts
 * success and reposts formPage to the week list.
 */
package org.apache.jsp;

import com.ijipin.database.DataConn;
import com.ijipin.oa.scheme.scheduleWeek;
import com.ijipin.property.Module;
import com.ijipin.system.Bar;
import com.ijipin.system.BarInfor;
import com.ijipin.system.Right;
import com.ijipin.system.UserInfor;
import com.ijipin.tool.Convert;
import com.ijipin.tool.ConvertDate;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;

import org.apache.jasper.runtime.HttpJspBase;
import org.apache.jasper.runtime.JspException;

/**
 * Serves every request through _jspService, and keeps no per-request state in fields.
 */
public class week_0005fcontrol$jsp extends HttpJspBase {

  /**
   * Static flag, so the init step runs before the first request of any instance of this class.
   */
  private static boolean _jspx_inited;

  public final void _jspx_init() throws JspException {
  }

  // Escapes text for use inside an HTML attribute value
  private static String escapeHtml(String value) {
    if (value == null) return null;
    return value.replace("&", "&amp;").replace("\"", "&quot;").replace("'", "&#39;")
        .replace("<", "&lt;").replace(">", "&gt;");
  }

  // Returns the decimal form of an integer value, failing on anything else
  private static String toNumber(String value) {
    return String.valueOf(Long.parseLong(value.trim()));
  }

  public void _jspService(HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {

    JspFactory _jspxFactory = null;
    PageContext pageContext = null;
    HttpSession session = null;
    ServletContext application = null;
    ServletConfig config = null;
    JspWriter out = null;
    Object page = this;
    JspWriter _jspx_out = null;
    try {
      // Checks the flag a second time inside the lock, so two threads arriving together do not
      // both run _jspx_init.
      if (_jspx_inited == false) {
        synchronized (this) {
          if (_jspx_inited == false) {
  _jspx_init();
  _jspx_inited = true;
          }
        }
      }
      _jspxFactory = JspFactory.getDefaultFactory();
      // The content type and charset must be set before the page context hands out its writer, or
      // the gb2312 encoding would not apply to the output.
      response.setContentType("text/html;charset=gb2312");
      // Arguments give no error page, a session required by the page, an 8192-character buffer and
      // auto-flush on.
      pageContext = _jspxFactory.getPageContext(this, request, response, "", true, 8192, true);
      application = pageContext.getServletContext();
      config = pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      out.write("\n");
      out.write("\n");
      out.write("\n");
      out.write("\n");
      out.write("\n");
      out.write("\n");
      out.write("\n");
      out.write("\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n");
        boolean fl_admin = false;
      
        UserInfor UserLoginInfor = (UserInfor)session.getAttribute("UserInfor");   //判断用户是否登录
        String AppName = request.getContextPath();
        boolean barright = false;
        // A missing session user or an employee id of 0 skips the whole page body, so nothing
        // below runs for an anonymous request.
        if (UserLoginInfor == null || UserLoginInfor.getYGID()==0) {
          response.sendRedirect(AppName+"/logout.jsp");  //判断是否获取用户信息，否则重新登入
        } else {
          //****************判断是否有显示本栏目的权限******************//
          BarInfor SysBarInfor = null;         //模块性息类
          // A non-numeric second_barid makes parseInt throw, which reaches the Throwable handler
          // at the end rather than any local catch.
          int barid = Integer.parseInt(Convert.toZeroStr(request.getParameter("second_barid")));   //传递栏目ID
          Right Rig = null;                    //权限类
          //*********首先判断栏目ID**********//
          SysBarInfor = (BarInfor)session.getAttribute("BarInfor");  //从session中获取栏目属性
          // Taken together, the terms are true only when the request gave no column id (0) and the
          // session holds a column with a non-zero id. Then that stored id is reused, e.g. barid 0
          // with a stored LMID of 12 gives 12.
          if ((SysBarInfor == null || SysBarInfor.getLMID()==0 || SysBarInfor.getLMID()!=barid || barid == 0)
              && SysBarInfor != null && SysBarInfor.getLMID()!=0 && barid == 0) {  //对栏目ID分析
            barid = SysBarInfor.getLMID();
          }
          if (barid != 0) {
            DataConn systemcon=new DataConn();   //读取模块
            Bar SysBar = new Bar(systemcon);
            SysBarInfor = SysBar.getInfor(barid);
            if (SysBarInfor != null) {
              // Storing the column in the session lets a later request without second_barid fall
              // back to it through the check above.
              session.setAttribute("BarInfor", SysBarInfor);  //保存到session内
              String RootBarName = SysBar.getParentBarName(barid);  //取得模块名称，与栏目名称，
              String SecondBarName = SysBarInfor.getLMMC();
            }
            Rig = new Right(systemcon);
            // This result is the only source of fl_admin. It stays false when no column id was
            // resolved.
            barright = Rig.isBarManager(UserLoginInfor.getYGID(),barid);

            //获取用户权限
            Module mod = new Module(systemcon);
            List Modlist = mod.getList("SXLM="+barid +" order by SXSX");
            Iterator Modite = Modlist.iterator();

            systemcon.close();
          } //*********************************
          fl_admin = barright;
          out.write("\r\n");
          out.write("\n    ");
  
    	String basePath = "../../";
  
      out.write("\n    ");

  // These request values go back out unchanged, HTML-escaped, as hidden fields of formPage. The
  // success script reposts them to the list page so it keeps its search and paging state.
  String currentPage = Convert.toZeroStr(request.getParameter("page")); //当前页码
  //查询属性
  String searchField = Convert.toGBK(request.getParameter("searchField"));
  String searchKey = Convert.toGBK(request.getParameter("searchKey"));
  String ACTION = Convert.toGBK(request.getParameter("ACTION")); //操作标志

  
      out.write("\r\n");
      out.write("\n    ");
      out.write("<form name=\"formPage\" method=\"post\">\r\n");
      out.write("<!--查询信息-->\r\n<input type=\"hidden\" name=\"searchField\" value=\"");
      out.print(escapeHtml(searchField));
      out.write("\">\r\n<input type=\"hidden\" name=\"searchKey\" value=\"");
      out.print(escapeHtml(searchKey));
      out.write("\">\r\n<!--分页信息-->\r\n<input type=\"hidden\" name=\"page\" value=\"");
      out.print(escapeHtml(currentPage));
      out.write("\">\r\n<!--动作信息-->\r\n<input type=\"hidden\" name=\"ACTION\" value=\"");
      out.print(escapeHtml(ACTION));
      out.write("\">\r\n\r\n<script language=\"Javascript\">\r\n    function  goUrl(url) {\r\n        document.formPage.action = url;\r\n        document.formPage.submit();\r\n    }\r\n\r\n    function goUrlConfirm(url,msg) {\r\n        if (confirm(msg)) {\r\n            document.formPage.action = url;\r\n            document.formPage.submit();\r\n        } else {\r\n            ////////////需要在这里加入控制光标形状的代码\r\n        }\r\n    }\r\n\r\n    function  goFormUrl(theForm, url) {\r\n        theForm.action = url;\r\n        theForm.submit();\r\n    }\r\n\r\n    function goFormUrlConfirm(theForm, url, msg) {\r\n        if (confirm(msg)) {\r\n            theForm.action = url;\r\n            theForm.submit();\r\n        } else {\r\n            ////////////需要在这里加入控制光标形状的代码\r\n        }\r\n    }\r\n    // 全选\r\n    function CheckAll(theForm) {\r\n       for (var i=0;i<theForm.elements.length;i++) {\r\n           var e = theForm.elements[i];\r\n           if (e.name != \"checkall\") {\r\n               e.checked = theForm.checkall.checked;\r\n           }\r\n       }\r\n    }\r\n    //打开新窗口的函数\r\n    function toUrl(url) {\r\n        if  (window.closed)\r\n                window.open(url,\"\",\"width=600,height=500,top=\"+(screen.availHeight-500)/2+\",left=\"+(screen.availWidth-600)/2,resizable=true,scrollbars=true,menubar=true);\r\n        else\r\n        {\r\n                window.close();\r\n                window.open(url,\"\",\"width=600,height=500,top=\"+(screen.availHeight-500)/2+\",left=\"+(screen.availWidth-600)/2,resizable=true,scrollbars=true,menubar=true);\r\n        }\r\n\r\n    }\r\n</script>\r\n");
      out.write("\r\n</form>\r\n");
      // The calendar frame is placed at left:-500px, so it starts off screen even though it is
      // marked visible.
      out.write("<iframe width=168 height=190 name=\"gToday:normal:");
      out.print(basePath);
      out.write("share/calendar/agenda.js\" id=\"gToday:normal:");
      out.print(basePath);
      out.write("share/calendar/agenda.js\" src=\"");
      out.print(basePath);
      out.write("share/calendar/ipopeng.htm\" scrolling=\"no\" frameborder=\"0\" style=\"border:2px ridge; visibility:visible; z-index:999; position:absolute; left:-500px; top:0px;\">\r\n</iframe>\r\n<script language=\"javascript\">\r\n\r\n/////////////弹出部门选者\r\nfunction Win_DepartmentSelect(obj_name) {\r\n    var url = \"");
      out.print(basePath);
      out.write("share/select/win_department_name_mult.jsp?obj_name=\" + obj_name;\r\n    userWin = window.open(url ,'','left=120,top=120, scrollbars=no,resizable=no,status=yes,width=280,height=380');\r\n}\r\n////////////人员选者\r\nfunction Win_UserSelect_Mult(obj_id, obj_name) {\r\n    var url = \"");
      out.print(basePath);
      out.write("share/select/win_user_mult.jsp?obj_name=\" + obj_name+ \"&obj_id=\" + obj_id;\r\n    userWin = window.open(url ,'','left=120,top=120, scrollbars=no,resizable=no,status=no,width=280,height=380');\r\n}\r\n</script>\r\n\r\n");
      out.write("\n    ");

  String TYPE = Convert.toZeroStr(request.getParameter("type"));
//  *********************定义返回页面用到的信息************
  String urladdress = "week_list.jsp"+"?type="+URLEncoder.encode(TYPE, "UTF-8");   //操作成功后返回的页面地址
        String errormessage = "操作出现异常！";                  //显示操作失败的错误信息
        boolean  actionsuccess   = false;                     //操作执行的结果
        String YG = "0";
        String YGLX = "0";
//  ***************************操作分析***********************
                      String YJ_TABLE = "OA_GZZJ";
// Any parse failure in here leaves actionsuccess false and errormessage at its default text. The
// connection is not yet opened at that point.
try {
          String YJID = "0";
          YG = Convert.toZeroStr(request.getParameter("YJYG")).trim();
          String YJLX = Convert.toZeroStr(request.getParameter("YJLX")).trim();
          String YJSHRKEY = YJ_TABLE;
          String YJYGID = Convert.toZeroStr(request.getParameter("YJYGID")).trim();
          String YJNG = "";
          String YJRQSJ = new ConvertDate().dateToString(new Date());
          String YJYEAR = Convert.toZeroStr(request.getParameter("YJYEAR")).trim();
          String YJWEEK = Convert.toZeroStr(request.getParameter("YJWEEK")).trim();
          YGLX = Convert.toZeroStr(request.getParameter("YJYGLX"));
          // A non-integer YJYGLX, including one with surrounding spaces, is reset to "0". A value
          // that parses, such as "01", is kept as typed.
          try {
            Integer.parseInt(YGLX);
          } catch( NumberFormatException e) {
            YGLX = "0";
          }
          // Only the exact strings "0" and "1" choose a field pair. "01" or "2" leaves YJID at "0"
          // and YJNG empty.
          if (YGLX.equals("0")) {
            YJID = Convert.toZeroStr(request.getParameter("YJIDBM"));
            YJNG = Convert.toGBK(request.getParameter("YJNGBM"));
          } else if (YGLX.equals("1")) {
            YJID = Convert.toZeroStr(request.getParameter("YJIDGLR"));
            YJNG = Convert.toGBK(request.getParameter("YJNGGLR"));
          }
          // Numbers pass through toNumber, so " 007 " becomes 7 and "abc" throws. Text values are
          // wrapped in single quotes, with quotes inside YJNG doubled: O'Neil becomes 'O''Neil'. A
          // null YJNG becomes the text 'null'. The whole array is built even for DELETE, so a
          // delete still fails when any numeric field does not parse.
          String YJ_VALUE[] = {toNumber(YJID)  //YJID
                              ,toNumber(YG)      //YJYG
                              ,toNumber(YJLX)     //YJLX
                              ,"'"+YJSHRKEY+"'"         //'YJSHRKEY'
                              ,toNumber(YJYGID)   //YJYGID
                              ,"'"+(YJNG == null ? null : YJNG.replace("'", "''"))+"'"           //'YJNG'
                              ,"'"+YJRQSJ+"'"           //'YJRQSJ'
                              ,toNumber(YJYEAR)
                              ,toNumber(YJWEEK)
                              ,YGLX
          };

        //*************************执行sql语句**********************
        DataConn SystemCon =new DataConn();
        scheduleWeek yjzj = new scheduleWeek(SystemCon);
        try {
          // A null ACTION throws here and is caught below. An unknown ACTION runs no branch,
          // leaves actionsuccess false and still takes its message from scheduleWeek.
          if (ACTION.equals("ADD")) {     //添加数据
            actionsuccess = yjzj.add(YJ_VALUE);
          } else if (ACTION.equals("UPDATE"))  {  //修改数据
            actionsuccess = yjzj.update(YJ_VALUE);
          } else if (ACTION.equals("DELETE")) {  //删除数据
            // Delete works only from the checked C_ID values and ignores the value array.
            String[] ID_VALUE = request.getParameterValues("C_ID"); 
            actionsuccess = yjzj.delete(ID_VALUE);
          }
          // Replaces the default error text whenever one of the calls returned without throwing,
          // successful or not.
          errormessage = yjzj.getMessage();
        } catch(Exception e) {
          System.out.println("Error="+e);
        }
        SystemCon.close();
      }  catch(Exception  e) {
        System.out.println("错误信息:"+ e.getMessage());
      }

// Both branches print their script into the body of the response, which the browser runs on load.
if (!actionsuccess) {
          out.println("<Script Language='javaScript'>");
          // On failure the user sees the message, then goes back one page with the form input
          // still there.
          out.println("alert('"+errormessage+"');");
          out.println("history.go(-1);");
          out.println("</Script>");
        } else {
          out.println("<Script Language='javaScript'>");
          out.print("alert('[添加/修改]意见成功!');\n");
          // Reposting formPage sends the hidden search, page and ACTION fields on to the list
          // page.
          out.println("formPage.action='"+urladdress+"'");
          out.println("formPage.submit();");
          out.println("</Script>");
        }
      out.write('\n');
        }
    }  catch (Throwable t) {
      // Drops any output already buffered before the page context handles the exception, so a
      // half-written page is not sent.
      if (out != null && out.getBufferSize() != 0)
        out.clearBuffer();
      if (pageContext != null) pageContext.handlePageException(t);
    } finally {
      // Runs on success and failure alike, returning the page context to the factory.
      if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
    }
  }
}
