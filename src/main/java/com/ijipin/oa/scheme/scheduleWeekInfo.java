package com.ijipin.oa.scheme;

/**
 * An opinion on an employee's week: a row of OA_GZYJ. YJYGLX 0 is the department head's, 1 the
 * administrator's.
 */
public class scheduleWeekInfo {

	private int YJID;
	private String YJNG;
	private int YJYGLX;

	public scheduleWeekInfo(int YJID, String YJNG, int YJYGLX) {
		this.YJID = YJID;
		this.YJNG = YJNG;
		this.YJYGLX = YJYGLX;
	}

	public int getYJID() {
		return YJID;
	}

	public String getYJNG() {
		return YJNG;
	}

	public int getYJYGLX() {
		return YJYGLX;
	}
}
