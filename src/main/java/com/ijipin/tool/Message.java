package com.ijipin.tool;

/**
 * Texts shown on the pages.
 */
public class Message {

	/** The title of every page. */
	public static final String COMPANY_NAME = "网络办公系统";
}
