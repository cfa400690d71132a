/*
 * Collects Android view IDs from the generated R.id class under the same names, so other code can
 * write IdResources.x instead of R.id.x. Each field is a public static final copy of one R.id
 * field. If that source is a compile-time constant, callers compile the number in directly;
 * otherwise it is read when this class is first initialized. The class is final and declares no
 * constructor, so Java supplies a public one, but an instance holds nothing. There are no methods,
 * no mutable state and no call order to follow.
 */
package com.telvoria.resources;

/** A class for getting ID value of element. */
public final class IdResources {
	/**
	 * With no import declared, the unqualified R can only be a class named R in this package, so
	 * these are the app's own IDs, not android.R.id ones. Each right-hand name must match an R.id
	 * entry exactly, and removing or renaming the id in the resource XML without editing this line
	 * stops the build. The resource build assigns the values, and they can shift when resources
	 * are added, so they should not be written to files or preferences and read back by a later
	 * build.
	 */
	public static final int main 							= R.id.main;
	public static final int file_navigation_bar 			= R.id.file_navigation_bar;
	public static final int goupBtn 						= R.id.goupBtn;
	/**
	 * navigationTitleId and navigation_title_tv further down are two distinct IDs. findViewById
	 * returns null for an ID that no view in the searched hierarchy carries, so mixing them up
	 * shows up as a null view, not as a compile error.
	 */
	public static final int navigationTitleId 				= R.id.navigationTitleId;
	public static final int listView1 						= R.id.listView1;
	public static final int linearLayout_paste 				= R.id.linearLayout_paste;
	public static final int selectAllBtn 					= R.id.selectAllBtn;
	public static final int extractAllBtn 					= R.id.extractAllBtn;
	public static final int extractSelectedItemsBtn 		= R.id.extractSelectedItemsBtn;
	public static final int serverBtn                       = R.id.serverBtn;
	
	public static final int editBtn                         = R.id.editBtn;
	
	public static final int navigation_title_tv              = R.id.navigation_title_tv;
	public static final int editButton                       = R.id.editButton;
	public static final int imageView_file                   = R.id.imageView_file;
	public static final int textView_file                    = R.id.textView_file;
	public static final int textView_detail                  = R.id.textView_detail;
	public static final int titleViewId                      = R.id.titleViewId;
	public static final int textView_cpy_file                = R.id.textView_cpy_file;
	/**
	 * progressBar1 and progressbar further down differ in case and suffix. Java names are
	 * case-sensitive, so each field points at its own R.id entry.
	 */
	public static final int progressBar1                     = R.id.progressBar1;
	
	/**
	 * StringResources also has a field called search, holding a string ID. If the static members
	 * of both classes are imported on demand, an unqualified use of search becomes ambiguous and
	 * fails to compile, so qualify it with the class name. The same holds for open_as, cancel,
	 * home, list_by, change_file_access and exit.
	 */
	public static final int search                           = R.id.search;
	public static final int filenamelbl                      = R.id.filenamelbl;
	public static final int filename                         = R.id.filename;
	public static final int extension                        = R.id.extension;
	public static final int textContent                      = R.id.textContent;
	public static final int contentTextView                  = R.id.contentTextView;
	public static final int cancelSearch                     = R.id.cancelSearch;
	public static final int searchLayout                     = R.id.searchLayout;
	
	public static final int buttons_pane                     = R.id.buttons_pane;	
	public static final int button_back                      = R.id.button_back;
	public static final int spinnerTitle                     = R.id.spinnerTitle;
	/**
	 * Names such as textView1, textView3 and textView5 say nothing of what the view shows. Check
	 * the layout XML that declares each id before reusing one.
	 */
	public static final int textView1                        = R.id.textView1;
	public static final int textView_name                    = R.id.textView_name;
	public static final int textView3                        = R.id.textView3;
	public static final int textView_last_modi               = R.id.textView_last_modi;
	public static final int textView5                        = R.id.textView5;
	public static final int textView_size                    = R.id.textView_size;
	public static final int textView_folder                  = R.id.textView_folder;
	public static final int textView_contents                = R.id.textView_contents;
	
	public static final int CheckBox01                       = R.id.CheckBox01;
	public static final int chooseFilesBtn                   = R.id.chooseFilesBtn;
	public static final int asc_desc_sort                    = R.id.asc_desc_sort;
	public static final int textview_permission              = R.id.textview_permission;
	public static final int textView_permissionValue         = R.id.textView_permissionValue;
	
	public static final int homeBtn                          = R.id.homeBtn;
	public static final int iconsBtn                         = R.id.iconsBtn;
	public static final int newfolderBtn                     = R.id.newfolderBtn;
	public static final int newtextBtn                       = R.id.newtextBtn;
	public static final int deleteBtn                        = R.id.deleteBtn;
	public static final int copyBtn                          = R.id.copyBtn;
	public static final int cutBtn                           = R.id.cutBtn;
	public static final int pasteBtn                         = R.id.pasteBtn;
	public static final int renameBtn                        = R.id.renameBtn;
	public static final int archiveBtn                       = R.id.archiveBtn;

	
	public static final int webViewToolBar                   = R.id.webViewToolBar;
	public static final int btnBack                          = R.id.btnBack;
	public static final int btnNext                          = R.id.btnNext;
	public static final int btnSaveTo                        = R.id.btnSaveTo;
	public static final int helpWebView                      = R.id.helpWebView;
	public static final int musicTitle                       = R.id.musicTitle;
	public static final int play_control_view                = R.id.play_control_view;
	public static final int progressbar                      = R.id.progressbar;
	public static final int openin                           = R.id.openin;
	public static final int webView                          = R.id.webView;
	
	/**
	 * The right-hand side must keep the R.id spelling letter for letter. Renaming the field on the
	 * left instead breaks every caller that still uses the old name, so both sides are best kept
	 * identical.
	 */
	public static final int rightLineareLayout               = R.id.rightLineareLayout;
	public static final int leftLineareLayout                = R.id.leftLineareLayout;
	public static final int checkBoxLinearLayout             = R.id.checkBoxLinearLayout;
	public static final int uploadBtn                        = R.id.uploadBtn;
	public static final int currentTimeView                  = R.id.currentTimeView;
	public static final int seekToTimeBar                    = R.id.seekToTimeBar;
	public static final int durationView                     = R.id.durationView;
	public static final int rewindbutton                     = R.id.rewindbutton;
	public static final int playButton                       = R.id.playButton;
	public static final int forwadbutton                     = R.id.forwadbutton;
	
	
	public static final int runBackgroundChk                 = R.id.runBackgroundChk;
	public static final int autoRunChk                       = R.id.autoRunChk;
	public static final int wifiAddressTextView              = R.id.wifiAddressTextView;
	public static final int wifiPasswordTextView             = R.id.wifiPasswordTextView;
	public static final int httpServerPwdText                = R.id.httpServerPwdText;
	/**
	 * icon and title are short, generic names, but they still refer to this package's R.id. They
	 * do not refer to the platform's android.R.id entries of the same names, which hold different
	 * values.
	 */
	public static final int icon                             = R.id.icon;
	public static final int title                            = R.id.title;
	
	public static final int surface                          = R.id.surface;
	
	/**
	 * The xlistview_ footer and header IDs pair by name with the xlistview_ string IDs in
	 * StringResources. The ID here finds the view, and the string ID supplies its text; the two
	 * numbers are not interchangeable.
	 */
	public static final int xlistview_footer_content         = R.id.xlistview_footer_content;
	public static final int xlistview_footer_progressbar     = R.id.xlistview_footer_progressbar;
	public static final int xlistview_footer_hint_textview   = R.id.xlistview_footer_hint_textview;
	
	public static final int xlistview_header_content         = R.id.xlistview_header_content;
	public static final int xlistview_header_text            = R.id.xlistview_header_text;
	public static final int xlistview_header_hint_textview   = R.id.xlistview_header_hint_textview;
	public static final int xlistview_header_time            = R.id.xlistview_header_time;
	public static final int xlistview_header_arrow           = R.id.xlistview_header_arrow;
	public static final int xlistview_header_progressbar     = R.id.xlistview_header_progressbar;
	
	/**
	 * The entries from file_upload to file_extract_selected are plain IDs. Passing one where a
	 * menu resource ID from MenuResources is expected, or the reverse, compiles because both are
	 * int, but it fails at run time rather than at build time.
	 */
	public static final int file_upload                      = R.id.file_upload;
	public static final int file_unzip                       = R.id.file_unzip;
	public static final int file_copy                        = R.id.file_copy;
	public static final int file_cut                         = R.id.file_cut;
	public static final int file_delete                      = R.id.file_delete;
	public static final int file_rename                      = R.id.file_rename;
	public static final int file_share                       = R.id.file_share;
	public static final int file_zip                         = R.id.file_zip;
	public static final int file_access                      = R.id.file_access;
	public static final int file_property                    = R.id.file_property;
	public static final int open_as                          = R.id.open_as;
	public static final int save_file                        = R.id.save_file;
	public static final int cancel                           = R.id.cancel;
	public static final int  file_extract_all                = R.id.file_extract_all;
	public static final int  file_extract_selected           = R.id.file_extract_selected;
	
	public static final int  home                            = R.id.home;
	public static final int  search_files                    = R.id.search_files;
	public static final int  sharefile                       = R.id.sharefile;
	public static final int  encoding_item                   = R.id.encoding_item;
	public static final int  list_by                         = R.id.list_by;
	public static final int  sdcard_item                     = R.id.sdcard_item;
	public static final int  change_file_access              = R.id.change_file_access;
	public static final int propertyInfo                     = R.id.propertyInfo;
	public static final int item_upload = R.id.item_upload;
	public static final int settings_item = R.id.settings_item;
	public static final int wifisharefile = R.id.wifisharefile;
	
	/**
	 * To add an ID, declare the resource in XML first, then add a line here with the same name on
	 * both sides.
	 */
	public static final int exit = R.id.exit;
}
