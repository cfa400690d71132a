/*
 * Holds int constants under screen and list-row names, all between 2130903040 and 2130903064, for
 * other classes to read. Like its siblings, the class has no methods or state, and a name shared
 * with Ids does not share its value.
 */
package com.telvoria;

public final class Layouts {
	public static final int filemanager = 2130903048;
	public static final int search_progress = 2130903057;
	public static final int file_property = 2130903047;
	public static final int copy_progress = 2130903043;
	public static final int file_list_item = 2130903045;
	public static final int archivefile_list_item = 2130903041;
	public static final int edit_text = 2130903044;
	public static final int archivebrowser = 2130903040;
	public static final int musicplayer = 2130903052;
	public static final int openfile = 2130903053;
	public static final int share = 2130903058;
	public static final int spinner_item = 2130903059;
	public static final int videoplay = 2130903062;
	public static final int xlistview_header = 2130903064;
	public static final int xlistview_footer = 2130903063;
	public static final int base_navigation_bar = 2130903042;
	public static final int file_navigation_bar = 2130903046;
	public static final int fileupload = 2130903049;
	public static final int help = 2130903050;
	public static final int pickfile_list_item = 2130903054;
	/**
	 * Ids.play_control_view is 2131492939, so choose the constant by its class, not its name.
	 */
	public static final int play_control_view = 2130903055;
	public static final int progressview = 2130903056;
	public static final int spinner_item_black = 2130903060;
}
