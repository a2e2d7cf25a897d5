package com.ijipin.system;

/**
 * The signed-in employee, kept in the session as "UserInfor".
 */
public class UserInfor {

	private int YGID;
	private int YGBM;
	private String PFLJ;

	/**
	 * @param YGID the employee's id
	 * @param YGBM the employee's department
	 * @param PFLJ the folder of the employee's skin
	 */
	public UserInfor(int YGID, int YGBM, String PFLJ) {
		this.YGID = YGID;
		this.YGBM = YGBM;
		this.PFLJ = PFLJ;
	}

	public int getYGID() {
		return YGID;
	}

	public int getYGBM() {
		return YGBM;
	}

	public String getPFLJ() {
		return PFLJ;
	}
}
