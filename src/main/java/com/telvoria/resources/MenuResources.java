/*
 * Holds menu resource IDs from the generated R.menu under the same names, for use where a menu
 * resource ID is expected, such as MenuInflater.inflate. Item IDs inside these menus are R.id
 * values and are not kept here.
 */
package com.telvoria.resources;

public final class MenuResources {
	public static final int file_manager_menu 		 = R.menu.file_manager_menu;
	public static final int file_access_option 		 = R.menu.file_access_option;
	public static final int file_context_menu 		 = R.menu.file_context_menu;
	public static final int pick_file_context_menu   = R.menu.pick_file_context_menu;
	public static final int pick_file_upload_context_menu   = R.menu.pick_file_upload_context_menu;
	public static final int file_extract_context_menu = R.menu.file_extract_context_menu;
	public static final int textfile_option           = R.menu.textfile_option;
	public static final int open_textfile_option      = R.menu.open_textfile_option;
	
	public static final int share_menu                 = R.menu.share_menu;
}
