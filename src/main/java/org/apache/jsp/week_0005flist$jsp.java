/*
 * Renders a weekly work-summary page for one employee. After checking the session user, it draws
 * the section title and module tabs, then a filter form for department, employee, year and week.
 * Below that come a seven-day table of the employee's work records, starting on the week's Sunday,
 * and opinion boxes for the department head and the section manager. One DataConn, opened after
 * the tab bar, serves the module, department, employee, record and opinion queries and is closed
 * in the finally block. Years travel as java.util.Date offsets from 1900, both in request
 * parameters and in option values, and an inline script posts the opinion form to
 * week_control.jsp.
 */
package org.apache.jsp;

import com.ijipin.database.DataConn;
import com.ijipin.database.QueryData;
import com.ijipin.oa.scheme.scheduleWeek;
import com.ijipin.oa.scheme.scheduleWeekInfo;
import com.ijipin.property.Module;
import com.ijipin.property.ModuleInfor;
import com.ijipin.system.Bar;
import com.ijipin.system.BarInfor;
import com.ijipin.system.Department;
import com.ijipin.system.DepartmentInfor;
import com.ijipin.system.Right;
import com.ijipin.system.UserInfor;
import com.ijipin.tool.Convert;
import com.ijipin.tool.ConvertChinese;
import com.ijipin.tool.ConvertDate;
import com.ijipin.tool.Message;

import java.io.IOException;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Date;
import java.util.Iterator;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspFactory;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.PageContext;

import org.apache.jasper.runtime.HttpJspBase;
import org.apache.jasper.runtime.JspException;

public class week_0005flist$jsp extends HttpJspBase {


    /**
     * Static, so the empty init hook runs once per loaded class, guarded by the double-checked
     * block at the start of the service method.
     */
    private static boolean _jspx_inited = false;

    public final void _jspx_init() throws JspException {
    }

    public void _jspService(HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException {

        JspFactory _jspxFactory = null;
        PageContext pageContext = null;
        HttpSession session = null;
        JspWriter out = null;
        DataConn conn = null;


        try {
            if (!_jspx_inited) {
              synchronized (this) {
                if (!_jspx_inited) {
                  _jspx_init();
                  _jspx_inited = true;
                }
              }
            }
            _jspxFactory = JspFactory.getDefaultFactory();
            // Sets the gb2312 charset for the Chinese text before any output is written.
            response.setContentType("text/html;charset=gb2312");
            // Requests a session and an 8192-byte buffer with autoflush; that buffer is what the
            // catch block can clear before the error page is shown.
            pageContext = _jspxFactory.getPageContext(this, request, response,
            			"", true, 8192, true);
            session = pageContext.getSession();
            out = pageContext.getOut();

      out.write("\r\n\r\n\r\n\r\n\r\n\r\n\r\n\r\n");



      out.write("\r\n\r\n\r\n\r\n\r\n");
      out.write("\r\n\r\n\r\n\r\n\r\n\r\n");



	ResultSet rs = null;
	Iterator iterator = null;//主选项卡模块
	String MainBarName = "";//主模块名称
	String BarName = "";//二级模块名称
	boolean bmgrflag = false;

	// The logged-in user is kept in the session under "UserInfor"; its ID and department ID stay 0
	// when it is absent.
	UserInfor staff_sesInfor = (UserInfor)session.getAttribute("UserInfor");
	int S_YGID = 0;
	int S_YGBM = 0;
	if(staff_sesInfor !=null){
		S_YGID = staff_sesInfor.getYGID();
		S_YGBM = staff_sesInfor.getYGBM();		
	}
	String logoutPage = request.getContextPath() + "/logout.jsp";
	// Without a session user, or with user ID 0, the response is only a redirect to the logout
	// page, because the rest of the page lives in the else branch.
	if(staff_sesInfor ==null || S_YGID ==0){
		response.sendRedirect(logoutPage);
	}else{

	/**********************显示标题条********************************/
	BarInfor barInfor = null;
	//获取二级模块信息以及主模块信息
	int second_BarID = Integer.parseInt(Convert.toZeroStr(request.getParameter("second_barid")));
	barInfor = (BarInfor)session.getAttribute("BarInfor");
	// When second_barid is missing or 0, the bar saved in the session by an earlier request is
	// reused; any other nonzero parameter is used as given.
	if( (barInfor ==null || barInfor.getLMID() ==0 || barInfor.getLMID() !=second_BarID) || second_BarID==0 ){
		if(barInfor !=null && barInfor.getLMID() !=0 && second_BarID==0) second_BarID=barInfor.getLMID();
	}
	// With a bar ID, a short-lived connection loads the bar, stores it back in the session, reads
	// the parent and own names for the title, checks whether the user manages this bar, and lists
	// its modules in SXSX order. With ID 0 the names stay empty, bmgrflag stays false and iterator
	// stays null, so no tabs are drawn.
	if(second_BarID !=0){
		conn = new DataConn();
		Bar barDao = new Bar(conn);
		barInfor = barDao.getInfor(second_BarID);
		if(barInfor !=null){
			session.setAttribute("BarInfor",barInfor);
			MainBarName = barDao.getParentBarName(second_BarID);
			BarName = barInfor.getLMMC();
		}
		Right rightDao = new Right(conn);
			bmgrflag = rightDao.isBarManager(S_YGID,second_BarID);
			
			Module moduleDao = new Module(conn);
			iterator = moduleDao.getList( "SXLM="+ second_BarID+" order by SXSX" ).iterator();

			// Nulling conn after closing keeps the finally block from closing this connection a
			// second time.
			conn.close();
			conn = null;
	}
	/*******************显示一级和二级条文件*到此结束************************/

      out.write("\r\n");
      out.write("\r\n");
      out.write("\r\n\r\n");

	String ppath = "../../";
	// staff_sesInfor is non-null here, since this code runs only in the branch that passed the
	// session check.
	String sSkinPath = "../"+staff_sesInfor.getPFLJ();
	String workList_strAddModule = "week_list.jsp";

	
		// This page's module record decides whether access needs bar-manager rights and which tab
		// is highlighted.
		int FID = 94;//本模块编号
	
		// This connection stays open for the rest of the page and is closed only in the finally
		// block.
		conn = new DataConn();
		Module modDao = new Module(conn);
		ModuleInfor moduleInfor = modDao.getInfor(FID);
		// The page is drawn when the module's SXGLBJ flag is not 1 or the user manages the bar;
		// otherwise a script alert sends the browser away.
		if( moduleInfor.getSXGLBJ() !=1 || bmgrflag ){
		    //本模块不需要权限管理,或者该用户是该栏目的管理员,则可以浏览


      out.write("\r\n<head>\r\n<META HTTP-EQUIV=\"Pragma\" CONTENT=\"no-cache\">\r\n<META HTTP-EQUIV=\"Cache-Control\" CONTENT=\"no-cache\">\r\n<META HTTP-EQUIV=\"Expires\" CONTENT=\"0\">\r\n<meta http-equiv=\"Content-Type\" content=\"text/html; charset=gb2312\">\r\n<title>");
      out.print(Message.COMPANY_NAME);
      out.write("</title>\r\n<link href=\"");
      out.print(sSkinPath);
      out.write("css.css\" rel=\"stylesheet\" type=\"text/css\">\r\n</head>\r\n\r\n<body leftmargin=\"0\" topmargin=\"0\" marginwidth=\"0\" marginheight=\"0\">\r\n");
      out.write("<table width=\"100%\" border=\"0\" cellpadding=\"0\" cellspacing=\"0\">\r\n  <tr class=\"main_title\">\r\n    <td height=\"23\">&nbsp;&nbsp;<b>");
      out.print( MainBarName );
      out.write("</b>--><b>");
      out.print( BarName );
      out.write("</b></td>\r\n  </tr>\r\n</table>");

	/********************加载选项卡模块********************************/

      out.write("\r\n<table class=\"tab_back\">\r\n  <tr>\r\n    <td>\r\n      <table border=0 cellpadding=0 cellspacing=0 height=25>\r\n        <tr align=middle>\r\n          <td width=5>&nbsp;</td>\r\n          ");

	ModuleInfor mgInfor = null;
	Iterator itrMain = null;
	int i =0;
	itrMain = iterator;
	// Modules flagged with SXGLBJ 1 are skipped for non-managers; i counts only tabs actually
	// drawn, so the first visible tab gets the left edge cell and each later one a middle
	// separator.
	while(itrMain !=null && itrMain.hasNext()){
	
		mgInfor = (ModuleInfor)itrMain.next();
		if(mgInfor.getSXGLBJ() ==1 && !bmgrflag) continue;
		i++;

      out.write("\r\n          ");
 if(i==1){
          
      out.write("\r\n          <td class=\"tab_left\">&nbsp;</td>\r\n          ");
 }else{
          
      out.write("\r\n          <td class=\"tab_middle\">&nbsp;</td>\r\n          ");
 }
          
      out.write("\r\n          <td class=\"tab_on\" valign=\"bottom\">\r\n             ");
 // The tab of this page's own module is wrapped in a highlighted span, opened here and closed
 // after the link.
 if(mgInfor.getSXID() == FID){
             
      out.write("\r\n             <span style=\"background-color: #B0CDFC;\">\r\n             ");
 }
             
      out.write("\r\n             <a href=\"");
      out.print( ppath + mgInfor.getSXLJ() );
      out.write("\">");
      out.print( mgInfor.getSXMC() );
      out.write("</a>\r\n             ");
 if(mgInfor.getSXID() == FID){
             
      out.write("\r\n             </span>\r\n             ");
 }
             
      out.write("\r\n          </td>\r\n          ");
 }
          
      out.write("\r\n          <td class=\"tab_right\" valign=\"bottom\">&nbsp;</td>\r\n        </tr>\r\n      </table>\r\n    </td>\r\n  </tr>\r\n</table>\r\n");
      out.write("\r\n");


	boolean dept_mgrflag = bmgrflag;//栏目管理员标识
	int lxflag = 0;//是否为所选部门的负责人,1_是
	String FormActionBM = "ADD";
	String FormActionGLR = "ADD";
	int worker_id = S_YGID;
	int s_deptid = S_YGBM;
	// The form posts back to this page, so YEAR, WEEK, YGBM and YGXM carry the previous choice; a
	// blank YGXM means a first visit and selects the user's own ID and department.
	String thisYearStr = Convert.toSpaceStr(request.getParameter("YEAR"));
	String thisWeekStr = Convert.toSpaceStr(request.getParameter("WEEK"));
	String temp_s_deptid = Convert.toSpaceStr(request.getParameter("YGBM"));
	String temp_worker_id = Convert.toSpaceStr(request.getParameter("YGXM"));
	if(temp_worker_id.equals("")){
		temp_worker_id = Integer.toString(worker_id);
		temp_s_deptid = Integer.toString(s_deptid);
	}

	ConvertDate convertDate = new ConvertDate();
	Date mydate = new Date();
	// A year that does not parse falls back to the current one from Date.getYear, so the value is
	// the year minus 1900, the offset every Date constructor below expects.
	try{
		Integer.parseInt(thisYearStr);
	}catch(NumberFormatException e){
		thisYearStr = Integer.toString(mydate.getYear());
	}
	try{
		Integer.parseInt(thisWeekStr);
	}catch(NumberFormatException e){
		// "-1" marks that no week was chosen; a default is computed below.
		thisWeekStr = "-1";
	}
	//找到该年第一个星期日
	int selectWeek = 1;
	// getDay gives 0 for Sunday, and the loop steps forward to Sunday, leaving selectWeek as the
	// January day of the year's first Sunday. Example: January 1 on a Wednesday (3) loops four
	// times, giving 5, so January 5; if January 1 is a Sunday, selectWeek stays 1.
	int weekIndex = new Date(Integer.parseInt(thisYearStr),0,1).getDay();
	while(weekIndex>0 && weekIndex<7){
		++selectWeek;
		++weekIndex;
	}
	Date yearDay = new Date(Integer.parseInt(thisYearStr),0,selectWeek);
	// The interval from that first Sunday to today is used as a day count, so the default week is
	// weekIndex/7+1: 0 to 6 days give week 1, 7 to 13 give week 2.
	weekIndex = convertDate.interval(yearDay,mydate);
	// Before the first Sunday, the page falls back to the previous year, and to its first Sunday,
	// and defaults to week 52. An explicit WEEK parameter is kept as it is.
	if(weekIndex <0){
		thisYearStr = Integer.toString( Integer.parseInt(thisYearStr) - 1 );
		yearDay = new Date(Integer.parseInt(thisYearStr),0,1);
		// Moves January 1 of the previous year to its first Sunday: a Friday (5) adds (7-5)%7 = 2
		// days, giving January 3; a Sunday adds 0.
		yearDay = convertDate.dayAfter(yearDay,(7-yearDay.getDay())%7);
		if(thisWeekStr.equals("-1")) thisWeekStr = "52";
	}else{
		if(thisWeekStr.equals("-1")){
			thisWeekStr = Integer.toString(weekIndex/7+1);//转成年周数
		}
	}
	// Shifts the first Sunday to the Sunday that opens the selected week; week 3 adds 14 days. The
	// day table starts from this date.
	yearDay = convertDate.dayAfter(yearDay,(Integer.parseInt(thisWeekStr)-1)*7);

	String deptsql = "";
	// Bar managers see every department; others see only departments they head (BMFZR) or belong
	// to.
	if(dept_mgrflag){
		deptsql = "1 = 1 ORDER BY BMMC";
	}else{
		deptsql = "BMFZR = "+ S_YGID +" OR BMID = "+ S_YGBM +" ORDER BY BMMC";
	}
	Department department = new Department(conn);
	itrMain = department.getDepartList(deptsql).iterator();

      out.write("\r\n <table width=\"100%\" border=\"0\" cellpadding=\"0\" cellspacing=\"0\">\r\n  <tr class=\"toptr2\">\r\n  <td>\r\n  <table width=\"100%\" border=0 cellpadding=3 cellspacing=0 class=\"msglistcntrl\" id=\"msglistcntrl\">\r\n    <form name=\"form2\"  action=\"");
      out.print( workList_strAddModule );
      out.write("\"  method=\"post\">\r\n      <tr>\r\n        <td width=\"160\" align=\"left\" nowrap>部门:\r\n          <select type=\"select-one\" name=\"YGBM\" onchange=\"javascript:form2.submit();\" style=\"WIDTH:80pt\">\r\n");

	        String sBMNAME = "";
		int dept_ID =0;
		int dept_fzr = 0;
		DepartmentInfor DFmod1 = null;
        // The first department listed is the default; one whose ID equals the YGBM choice replaces
        // it and is marked selected, and its ID and head drive the employee query. An empty list
        // leaves both at 0.
        while( itrMain.hasNext()){
           DFmod1 = (DepartmentInfor)itrMain.next();
			if(DFmod1 != null){
				if(dept_ID ==0){dept_ID = DFmod1.getBMID(); dept_fzr = DFmod1.getBMFZR();}
				sBMNAME = "";
              	if(temp_s_deptid.equals(Integer.toString(DFmod1.getBMID()))){
					sBMNAME = "selected";
					dept_ID = DFmod1.getBMID();dept_fzr = DFmod1.getBMFZR();
				}

      out.write("\r\n            <option value=\"");
      out.print( DFmod1.getBMID() );
      out.write("\" ");
      out.print( sBMNAME );
      out.write(">");
      out.print( htmlEscape(DFmod1.getBMMC()) );
      out.write("</option>\r\n");

			}
        }

	// lxflag is 1 only when the user heads the selected department, which opens the full employee
	// list and the head's opinion box.
	if(S_YGID == dept_fzr) lxflag = 1;
	String empsql = "";//除了负责人,一般员工不能选择别人
	// Managers and the selected department's head may pick any employee of that department, sorted
	// by name; anyone else sees only their own record.
	if(dept_mgrflag || lxflag ==1){//部门负责人或是系统管理权限人员
		empsql = "1 = 1 AND YGBM = "+ dept_ID +" ORDER BY YGXM";
	}else{
		empsql = " YGID = "+ S_YGID ;
	}

	QueryData qryData = new QueryData(conn);
	qryData.setMultRecordSet("XT_YGB","YGID,YGXM,YGBM",empsql);
	rs = qryData.getResultSet();

      out.write("\r\n          </select>\r\n        </td>\r\n");
      out.write("\r\n        <td width=\"160\" align=\"left\" nowrap>员工:\r\n          <select type=\"select-one\" name=\"YGXM\" onchange=\"javascript:form2.submit();\" style=\"WIDTH:80pt\">\r\n");
		
		int FirstWorker_ID = 0;
		String strClass = "";
		// The first row is always marked selected and becomes the default; a row matching the YGXM
		// choice is marked too and replaces FirstWorker_ID, so the records below belong to the
		// matched employee, or the first when none matches. With no rows FirstWorker_ID stays 0.
		while(rs.next()){
			strClass = "";
			if(FirstWorker_ID == 0) {FirstWorker_ID = rs.getInt(1); strClass = "selected";}
			if(temp_worker_id.equals(Integer.toString(rs.getInt(1)))){
				strClass = "selected";
				FirstWorker_ID = rs.getInt(1);
			}

      out.write("        <option value=\"");
      out.print( rs.getInt(1) );
      out.write("\" ");
      out.print( strClass );
      out.write(">");
      out.print( htmlEscape(rs.getString(2)) );
      out.write("</option>\r\n");

		}

      out.write("\r\n          </select>\r\n        </td>\r\n        <td width=\"130\" align=\"left\" nowrap>年份:\r\n          <select type=\"select-one\" name=\"YEAR\" onchange=\"javascript:form2.submit();\" style=\"WIDTH:40pt\">\r\n          ");

	     // Offers 50 years, from 25 before to 24 after the year of the week's Sunday, skipping
	     // offsets below 0; values are offsets and labels add 1900. Example: offset 124 lists 99
	     // to 148, shown as 1999 to 2048.
	     i =  yearDay.getYear() - 25;//year
	     int year = yearDay.getYear() + 25;
          while(i < year){
          	 if(i>=0){
          
      out.write("\r\n             <option value=\"");
      out.print( i );
      out.write("\" ");
 // The marked year is the one holding the week's Sunday, which can differ from thisYearStr when
 // the chosen week runs past year end.
 if(i ==  yearDay.getYear()) {
      out.print("selected");
 }
      out.write(">");
      out.print( 1900+i );
      out.write("</option>\r\n");
 }
             ++i;
          }
          
      out.write("\r\n          </select>\r\n        </td>\r\n         <td width=\"130\" align=\"left\" nowrap>周数:\r\n          <select type=\"select-one\" name=\"WEEK\" onchange=\"javascript:form2.submit();\" style=\"WIDTH:40pt\">\r\n");

	        i = 1;
	        // weekIndex now holds the selected week, so (53-weekIndex)*7 days from yearDay reaches
	        // week 53's Sunday; week 10 adds 301 days.
	        weekIndex = Integer.parseInt(thisWeekStr);
            // Weeks 1 to 52 are offered, and week 53 when its Sunday still falls in the selected
            // year. A week value outside that range leaves no option selected.
            int lastWeek = convertDate.dayAfter(yearDay,(53-weekIndex)*7).getYear() == Integer.parseInt(thisYearStr) ? 53 : 52;
            while(i<=lastWeek){

      out.write("\r\n                <option value=\"");
      out.print( i );
      out.write("\" ");
 if(i == weekIndex) {
      out.print("selected");
 }
      out.write(">");
      out.print( i );
      out.write("</option>\r\n");

               ++i;
            }
              
      out.write("\r\n          </select>\r\n        </td>\r\n        <td align=\"right\" nowrap>&nbsp;</td>\r\n      </tr>\r\n    </form>\r\n  </table>\r\n</td>\r\n</tr>\r\n</table>\r\n");

	int NextDay = 0;
	String String_NowDate = "";
	String tableName = "OA_GZZJ";
	String tabField = "GZZJID,GZZJYG,GZZJSJ,GZZJZT,GZZJSW,GZZJSJ2,GZZJBZ";
	// Record dates in GZZJSJ2 are matched by prefix: each day's yyyy-MM-dd string plus % and the
	// closing quote completes this LIKE clause.
	String strWhere = "GZZJYG = "+ FirstWorker_ID +" AND GZZJSJ2 like '";
	// Labels indexed by the numeric GZZJZT status: 0 shows nothing, 1 to 3 show partly done, done
	// and cancelled.
	String[] arryStu = {"","部分完成","已完成","已取消"};

      out.write("<form name=\"YJForm\" style=\"MARGIN:0pt\">\r\n<table border=\"1\" width=\"100%\" bordercolorlight=\"#000000\" bordercolordark=\"#FFFFFF\" cellpadding=\"0\" cellspacing=\"0\">\r\n");

	 // One row per day, Sunday through Saturday, each running its own query for FirstWorker_ID; i
	 // restarts so numbering begins at 1 each day.
	 while(NextDay<7){
	     Date utilDate = convertDate.dayAfter(yearDay,NextDay);

      out.write("\r\n<tr>\r\n   <td width=\"14%\" align=\"center\" valign=\"middle\">\r\n        <table width=\"100%\" border=\"0\" cellspacing=\"1\" cellpadding=\"0\">\r\n         <tr><td align=\"center\" width=\"100%\" valign=\"middle\" style=\"font-size:16px\"><BR><BR>\r\n          <b>");
      out.print( convertDate.dateToYMD(utilDate) );
      out.write("</b><BR>\r\n          ");
      out.print( getCNweek(utilDate.getDay()) );
      out.write("<BR><BR>\r\n         </td></tr>\r\n        </table>\r\n   </td>\r\n   <td valign=\"top\" align=\"left\" width=\"84%\">\r\n        <table border=\"1\" width=\"100%\" bordercolorlight=\"#000000\" bordercolordark=\"#FFFFFF\" cellpadding=\"0\" cellspacing=\"0\">\r\n         <tr class=\"toptr\"><td align=\"left\" width=\"28\" nowrap>编号</td>\r\n             <td align=\"left\" width=\"40%\">工作内容</td>\r\n             <td align=\"left\" nowrap>工作时间</td>\r\n             <td align=\"left\" nowrap>状态</td>\r\n             <td align=\"left\"  width=\"30%\">总结内容</td>\r\n        </tr>\r\n         ");

	   String_NowDate = convertDate.dateToString(utilDate,"yyyy-MM-dd")+"%'";
	   qryData.setMultRecordSet(tableName,tabField,strWhere + String_NowDate);
	   rs = qryData.getResultSet();
	   i =0;

	  while(rs.next()){ 
	     i++;


      out.write("\r\n         <tr class=\"toptr3\" onMouseOver=\"javascript:this.style.background= '#ECF2FC'\" onMouseOut=\"javascript:this.style.background = '#FFFFFF'\">\r\n             <td align=\"left\" width=\"24\" nowrap>");
      out.print( i );
      out.write("</td>\r\n             <td align=\"left\" >");
      // Columns are read by position in tabField: 5 is GZZJSW, 3 is GZZJSJ, 4 is GZZJZT and 7 is
      // GZZJBZ.
      out.print( htmlEscape(rs.getString(5)) );
      out.write("</td>\r\n             <td align=\"left\"  nowrap>");
      out.print( htmlEscape(rs.getString(3)) );
      out.write("</td>\r\n             <td align=\"left\"  nowrap>");
      // A status must parse to 0 through 3; any other value throws, and the outer catch hands it
      // to the page's error handling.
      out.print( arryStu[Integer.parseInt(rs.getString(4))] );
      out.write("</td>\r\n             <td align=\"left\" width=\"30%\">");
      out.print( htmlEscape(rs.getString(7)) );
      out.write("&nbsp;</td>\r\n         </tr>\r\n         ");

	  }//total while
	  rs = null;
          

      out.write("\r\n        </table>\r\n   </td>\r\n</tr>\r\n");

	NextDay++;
	}//!while

      out.write("\r\n\r\n");

	   // Opinions are looked up for the shown employee, the year as its 1900 offset, the selected
	   // week and type 1, ordered by writer type.
	   strWhere = "YJYG = " + FirstWorker_ID +" AND YJYEAR = " + thisYearStr + " AND YJWEEK = " + thisWeekStr + " AND YJLX = 1 ORDER BY YJYGLX";

	   Iterator it = new scheduleWeek(conn).getList(strWhere).iterator();
	   int PTIDBM = 0;//部门负责人意见的id
	   int PTIDGLR = 0;//管理员意见的id
	   String InfoNGBM = "";
	   String InfoNGGLR = "";
	   scheduleWeekInfo weekInfo = null;
	   while(it.hasNext()){
	   	weekInfo = (scheduleWeekInfo)it.next();
		
		// Writer type 0 is the department head and any other value the manager; a found record
		// stores its ID and switches that form action to UPDATE, and a later record of the same
		// type overwrites an earlier one.
		if(weekInfo.getYJYGLX() == 0){
			InfoNGBM = ConvertChinese.toUnicode(weekInfo.getYJNG());//部门负责人意见
			PTIDBM = weekInfo.getYJID();//该条记录的序号ID
			FormActionBM = "UPDATE";
		}else{
			InfoNGGLR = ConvertChinese.toUnicode(weekInfo.getYJNG());//管理人对部门意见
			PTIDGLR = weekInfo.getYJID();
			FormActionGLR = "UPDATE";
		}
	   }

      out.write("\r\n<tr>\r\n   <td colspan=\"2\" valign=\"middle\">\r\n      部门负责人总结意见:<textArea style=\"WIDTH:400pt;HEIGHT:40pt\" name=\"YJNGBM\"\r\n         ");
 // The head's box is writable and its button visible only for the selected department's head; the
 // manager's box only for bar managers.
 if(lxflag == 0){ 
      out.print("readOnly");
 }

      out.write(">");
      out.print( InfoNGBM );
      out.write("</textArea>&nbsp;\r\n      <input type=\"button\" value=\"提交\" onclick=\"javascript:submitJY(document.YJForm,0);\"\r\n        ");
 if(lxflag == 0){ 
      out.print("style='display:none'");
 }
      out.write(">\r\n      <input type=\"hidden\" name=\"actionBM\" value=\"");
      out.print( FormActionBM );
      out.write("\">\r\n   </td>\r\n</tr>\r\n<tr>\r\n   <td colspan=\"2\" valign=\"middle\">\r\n     &nbsp;&nbsp;&nbsp;&nbsp;管理员总结意见:<textArea style=\"WIDTH:400pt;HEIGHT:40pt\" name=\"YJNGGLR\"\r\n         ");
 if(!dept_mgrflag){ 
      out.print("readOnly");
 }

      out.write(">");
      out.print( InfoNGGLR );
      out.write("</textArea>&nbsp;\r\n      <input type=\"button\" value=\"提交\" onclick=\"javascript:submitJY(document.YJForm,1);\"\r\n        ");
 if(!dept_mgrflag){ 
      out.print("style='display:none'");
 }
      out.write(">\r\n     <input type=\"hidden\" name=\"actionGLR\" value=\"");
      out.print( FormActionGLR );
      // The empty hidden fields are filled by submitJY just before posting; YJIDBM and YJIDGLR
      // carry 0 when no opinion record was found.
      out.write("\">\r\n    </td>\r\n</tr>\r\n</table>\r\n   <input type=\"hidden\" name=\"YJYG\" value=\"\"><!---给哪个员工写意见--->\r\n   <input type=\"hidden\" name=\"YJYGID\" value=\"");
      out.print( S_YGID );
      out.write("\"><!---写意见的员工[管理员或负责人]--->\r\n   <input type=\"hidden\" name=\"YJYEAR\" value=\"\"><!--哪一年-->\r\n   <input type=\"hidden\" name=\"YJWEEK\" value=\"\"><!--哪一周-->\r\n   <input type=\"hidden\" name=\"YJLX\" value=\"1\"><!---意见的类型:0_工作计划,1_工作总结-->\r\n   <input type=\"hidden\" name=\"YJIDBM\" value=\"");
      out.print( PTIDBM );
      out.write("\"><!--负责人的意见编号,如果未找到记录,则为0--->\r\n   <input type=\"hidden\" name=\"YJIDGLR\" value=\"");
      out.print( PTIDGLR );
      // submitJY copies employee, year and week from form2, takes ADD or UPDATE from actionBM or
      // actionGLR by writer type 0 or 1, refuses to submit without an employee, and posts to
      // week_control.jsp.
      out.write("\"><!--管理员的意见编号--->\r\n   <Input type=\"hidden\" name=\"YJYGLX\" value=\"\"><!--提交的类型,是管理员(1)提交还是负责人(0)提交-->\r\n   <input type=\"hidden\" name=\"ACTION\" value=\"\"><!--是添加(ADD)还是更新(UPDATE)-->\r\n</form>\r\n<table width=\"100%\" border=\"0\" cellpadding=\"0\" cellspacing=\"0\">\r\n  <tr class=\"toptr2\">\r\n   <td>\r\n    <table width=\"100%\" border=0 cellpadding=3 cellspacing=0 class=\"msglistcntrl\" id=\"msglistcntrl\">\r\n     <tr>\r\n        <td align=\"right\" nowrap>&nbsp;</td>\r\n      </tr>\r\n    </table>\r\n  </td>\r\n </tr>\r\n</table>\r\n</body>\r\n</html>\r\n<script language=\"javascript\">\r\n<!--\r\n    function submitJY(form1,str){\r\n      var theForm2 = document.form2;\r\n      form1.YJYG.value = theForm2.YGXM.value;\r\n      form1.YJYEAR.value = theForm2.YEAR.value;\r\n      form1.YJWEEK.value = theForm2.WEEK.value;\r\n      form1.YJYGLX.value = str;//提交的类型,1__管理员;;0__负责人\r\n      if(str == \"0\"){//负责人提交意见\r\n         form1.ACTION.value = form1.actionBM.value;\r\n      }else if(str == \"1\"){//管理员提交的意见\r\n         form1.ACTION.value = form1.actionGLR.value;\r\n      }\r\n      if(form1.YJYG.value == \"\"){\r\n        alert(\"无可选的员工!\");\r\n        return false;\r\n      }\r\n      form1.action = \"week_control.jsp\";\r\n      form1.method = \"POST\";\r\n      form1.submit();\r\n      return false;\r\n    }\r\n//-->\r\n</script>\r\n\r\n\r\n");

		}else{
			// On denied access the browser is sent to logout.jsp two levels above this page.
			out.println("<Script language='JavaScript'>");
			out.println("alert('您不是管理人员，不能访问本页面');");
			out.println("document.location.href='"+ ppath +"logout.jsp'");
			out.println("</Script>");
		}
	}



		} catch(Throwable t) {
			// Buffered output is dropped so the error page does not follow a half-drawn page.
			if (out != null && out.getBufferSize() != 0)
			out.clearBuffer();
		if (pageContext != null) pageContext.handlePageException(t);
		} finally {
			// The page context is released, and the last connection closed, on every path,
			// including errors.
			if (_jspxFactory != null) _jspxFactory.releasePageContext(pageContext);
			try {
				if (conn != null) conn.close();
			} catch (SQLException e) {
				// A failed close is only printed to standard output and not rethrown.
				System.out.println("Error="+e);
			}
		}
	}
	/**
	 * Escapes &, <, >, double and single quotes for HTML text and attributes, so a<b becomes
	 * a&lt;b; null comes back as null, which JspWriter.print writes as the text "null".
	 */
	private static String htmlEscape(String s){
		if(s == null) return null;
		StringBuffer sb = new StringBuffer(s.length());
		for(int k = 0; k < s.length(); k++){
			char c = s.charAt(k);
			switch(c){
			case '&': sb.append("&amp;"); break;
			case '<': sb.append("&lt;"); break;
			case '>': sb.append("&gt;"); break;
			case '"': sb.append("&quot;"); break;
			case '\'': sb.append("&#39;"); break;
			default: sb.append(c);
			}
		}
		return sb.toString();
	}
	/**
	 * Maps Date.getDay values 0 (Sunday) to 6 (Saturday) to the weekday names 星期日 to 星期六; any
	 * other value gives an empty string.
	 */
	private static final String getCNweek(int f){
		String s ="星期";
		String s1 = "";
		switch(f){
		case 0:
		  s1 = s +"日";
		  break;
		case 1:
		  s1 = s +"一";
		  break;
		case 2:
		  s1 = s +"二";
		  break;
		case 3:
		  s1 = s +"三";
		  break;
		case 4:
		  s1 = s +"四";
		  break;
		case 5:
		  s1 = s +"五";
		  break;
		case 6:
		  s1 = s +"六";
		  break;
		default:
		break;
		}
		return s1;
	}
}
