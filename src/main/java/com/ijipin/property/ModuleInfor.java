package com.ijipin.property;

/**
 * A module (a tab of a bar): a row of XT_SXB. SXGLBJ 1 means only the bar's managers may use it.
 */
public class ModuleInfor {

	private int SXID;
	private String SXMC;
	private String SXLJ;
	private int SXGLBJ;

	public ModuleInfor(int SXID, String SXMC, String SXLJ, int SXGLBJ) {
		this.SXID = SXID;
		this.SXMC = SXMC;
		this.SXLJ = SXLJ;
		this.SXGLBJ = SXGLBJ;
	}

	public int getSXID() {
		return SXID;
	}

	public String getSXMC() {
		return SXMC;
	}

	public String getSXLJ() {
		return SXLJ;
	}

	public int getSXGLBJ() {
		return SXGLBJ;
	}
}
