package com.ijipin.system;

/**
 * A department: a row of XT_BMB; BMFZR is the employee who heads it.
 */
public class DepartmentInfor {

	private int BMID;
	private String BMMC;
	private int BMFZR;

	public DepartmentInfor(int BMID, String BMMC, int BMFZR) {
		this.BMID = BMID;
		this.BMMC = BMMC;
		this.BMFZR = BMFZR;
	}

	public int getBMID() {
		return BMID;
	}

	public String getBMMC() {
		return BMMC;
	}

	public int getBMFZR() {
		return BMFZR;
	}
}
