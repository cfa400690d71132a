/*
 * Gathers int constants under widget-like names, such as buttons, text views, layouts, and list
 * header and footer parts, for other classes to read; there are no methods and no changing state.
 * Several names repeat ones in Drawables or Layouts with different values, so the class prefix,
 * not the name, picks the value. As compile-time constants, they are copied into callers when
 * those callers are compiled.
 */
package com.telvoria;

public final class Ids {
	public static final int exit = 2131492997;
	public static final int uploadBtn = 2131492949;
	public static final int CheckBox01 = 2131492894;
	public static final int change_file_access = 2131492995;
	public static final int selectAllBtn = 2131492893;
	public static final int extractAllBtn = 2131492891;
	public static final int extractSelectedItemsBtn = 2131492892;
	public static final int open_as = 2131492986;
	public static final int editBtn = 2131492888;
	public static final int goupBtn = 2131492886;
	/**
	 * Drawables.home is 2130837579, a different value. The same split holds for search, sharefile,
	 * file_navigation_bar, play_control_view and file_property against Drawables or Layouts.
	 */
	public static final int home = 2131492991;
	public static final int seekToTimeBar = 2131492951;
	public static final int textView_detail = 2131492897;
	public static final int textView_file = 2131492896;
	public static final int checkBoxLinearLayout = 2131492957;
	public static final int editButton = 2131492901;
	public static final int openin = 2131492946;
	public static final int cancel = 2131492975;
	public static final int textView_cpy_file = 2131492902;
	public static final int progressBar1 = 2131492903;
	public static final int file_access = 2131492984;
	public static final int cancelSearch = 2131492911;
	public static final int save_file = 2131492974;
	public static final int search = 2131492904;
	/**
	 * Ids.list_by is 2131492993 while StringArrays.list_by is 2131230720, so a shared name does not
	 * mean a shared value.
	 */
	public static final int list_by = 2131492993;
	/**
	 * Together with save_file, cancel, file_access, open_as, the extract entries and the fields
	 * through item_upload, these fill every value from 2131492974 to 2131493000 with no gap. Any
	 * new id placed in that span would therefore equal an existing one.
	 */
	public static final int file_copy = 2131492978;
	public static final int file_cut = 2131492979;
	public static final int file_delete = 2131492980;
	public static final int file_rename = 2131492981;
	public static final int file_zip = 2131492983;
	public static final int file_unzip = 2131492977;
	public static final int file_upload = 2131492976;
	public static final int file_share = 2131492982;
	public static final int file_extract_selected = 2131492988;
	public static final int file_extract_all = 2131492987;
	public static final int file_property = 2131492985;


	public static final int propertyInfo = 2131492996;
	public static final int textView_size = 2131492920;
	public static final int textView_folder = 2131492921;
	public static final int textView_contents = 2131492922;
	public static final int textView_permissionValue = 2131492924;
	public static final int wifisharefile = 2131492998;
	public static final int imageView_file = 2131492895;
	public static final int spinnerTitle = 2131492914;
	public static final int asc_desc_sort = 2131492926;
	public static final int sdcard_item = 2131492994;
	public static final int extension = 2131492907;
	public static final int searchLayout = 2131492910;
	public static final int textContent = 2131492908;
	public static final int navigationTitleId = 2131492887;
	public static final int textView_last_modi = 2131492918;
	public static final int listView1 = 2131492889;
	public static final int textView_name = 2131492916;
	public static final int linearLayout_paste = 2131492890;
	public static final int file_navigation_bar = 2131492885;
	public static final int filenamelbl = 2131492905;
	public static final int filename = 2131492906;
	public static final int webViewToolBar = 2131492942;
	public static final int search_files = 2131492992;
	public static final int webView = 2131492941;
	public static final int progressbar = 2131492940;
	public static final int play_control_view = 2131492939;
	public static final int musicTitle = 2131492938;
	/**
	 * button_back (2131492913) and btnBack (2131492943) are separate ids despite their similar
	 * names.
	 */
	public static final int button_back = 2131492913;
	public static final int btnBack = 2131492943;
	public static final int settings_item = 2131492999;
	public static final int encoding_item = 2131492989;
	public static final int item_upload = 2131493000;
	public static final int btnNext = 2131492944;
	public static final int btnSaveTo = 2131492945;
	public static final int currentTimeView = 2131492950;
	public static final int durationView = 2131492952;
	
	// surface
	public static final int surface = 2131492964;

	/**
	 * These three hold consecutive values 2131492953 to 2131492955, and forwadbutton must be
	 * written exactly as spelled here.
	 */
	public static final int rewindbutton = 2131492953;
	public static final int playButton = 2131492954;
	public static final int forwadbutton = 2131492955;
	
	public static final int contentTextView = 2131492909;
	
	public static final int textview_permission = 2131492923;
	public static final int chooseFilesBtn = 2131492925;
	
	/**
	 * These take the odd values 2131492915, 2131492917 and 2131492919; the even values between
	 * them belong to textView_name and textView_last_modi.
	 */
	public static final int textView1 = 2131492915;
	public static final int textView3 = 2131492917;
	public static final int textView5 = 2131492919;
	
	public static final int wifiAddressTextView = 2131492956;
	public static final int runBackgroundChk = 2131492958;
	public static final int autoRunChk = 2131492959;
	public static final int httpServerPwdText = 2131492961;
	/**
	 * This is declared after httpServerPwdText (2131492961) although its value is one lower, so
	 * declaration order does not follow value order.
	 */
	public static final int wifiPasswordTextView = 2131492960;
	public static final int leftLineareLayout = 2131492947;
	public static final int rightLineareLayout = 2131492948;
	public static final int homeBtn = 2131492927;
	
	public static final int main = 2131492884;
	/**
	 * The xlistview_ ids cover 2131492965 through 2131492973, with the footer entries first and
	 * the header entries after.
	 */
	public static final int xlistview_header_text = 2131492969;
	public static final int xlistview_footer_hint_textview = 2131492967;
	public static final int xlistview_header_content = 2131492968;
	public static final int xlistview_header_time = 2131492971;
	public static final int xlistview_header_arrow= 2131492972;
	
	public static final int navigation_title_tv = 2131492900;
	public static final int titleViewId = 2131492898;
	public static final int serverBtn = 2131492899;
	
	public static final int buttons_pane = 2131492912;
	
	public static final int xlistview_footer_content = 2131492965;
	public static final int xlistview_footer_progressbar = 2131492966;
	public static final int xlistview_header_progressbar = 2131492973;

	/**
	 * With homeBtn at 2131492927, this block through helpWebView covers 2131492927 to 2131492937
	 * without a gap. It is declared in alphabetical order, not value order.
	 */
	public static final int archiveBtn = 2131492935;
	public static final int copyBtn = 2131492932;
	public static final int cutBtn = 2131492933;
	public static final int deleteBtn = 2131492931;
	public static final int helpWebView = 2131492937;
	public static final int iconsBtn = 2131492928;
	public static final int newfolderBtn = 2131492929;
	public static final int newtextBtn = 2131492930;
	public static final int pasteBtn = 2131492934;
	public static final int renameBtn = 2131492936;
	public static final int sharefile = 2131492990;
	/**
	 * Its value, 2131492970, places it between xlistview_header_text and xlistview_header_time,
	 * even though it is declared last.
	 */
	public static final int xlistview_header_hint_textview = 2131492970;
}
