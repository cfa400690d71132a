/*
 * Holds eight int constants under menu names, valued from 2131427328 to 2131427336; like its
 * siblings, it has only fields.
 */
package com.telvoria;

public final class Menus {
	public static final int file_manager_menu = 2131427331;
	public static final int file_context_menu = 2131427329;
	public static final int file_access_option = 2131427328;
	public static final int file_extract_context_menu = 2131427330;
	public static final int open_textfile_option = 2131427332;
	public static final int pick_file_context_menu = 2131427333;
	public static final int pick_file_upload_context_menu = 2131427334;
	public static final int textfile_option = 2131427336;
}
