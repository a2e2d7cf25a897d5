package com.ijipin.system;

/**
 * A bar (column) of the system: a row of XT_LMB.
 */
public class BarInfor {

	private int LMID;
	private String LMMC;

	public BarInfor(int LMID, String LMMC) {
		this.LMID = LMID;
		this.LMMC = LMMC;
	}

	public int getLMID() {
		return LMID;
	}

	public String getLMMC() {
		return LMMC;
	}
}
