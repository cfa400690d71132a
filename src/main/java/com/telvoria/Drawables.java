/*
 * Gathers int constants named after file types, toolbar actions and backgrounds; the class has no
 * methods and no changing state, so callers just read the fields. Many actions come as a plain,
 * _press and _style trio whose values sit side by side. Each field is a static final int set from
 * a literal, which makes it a compile-time constant that javac copies into every class reading it.
 * A changed value therefore reaches callers only once they are recompiled.
 */
package com.telvoria;

public final class Drawables {
	public static final int ic_launcher = 2130837584;
	public static final int edit = 2130837561;
	public static final int pause = 2130837620;
	public static final int play = 2130837624;
	public static final int sdcard = 2130837638;
	public static final int xlistview_arrow = 2130837659;
	public static final int upload = 2130837657;
	public static final int audio = 2130837510;
	public static final int video = 2130837658;
	public static final int gz = 2130837576;
	/**
	 * The name is spelled deselete_all_style, and references must use it exactly; its value
	 * 2130837557 follows deselect_all_press at 2130837556.
	 */
	public static final int deselete_all_style = 2130837557;
	public static final int doc = 2130837558;
	public static final int tar = 2130837654;
	/**
	 * This is declared apart from its trio: order_asc (2130837611) and order_asc_press
	 * (2130837612) appear further down, and this style takes the next value, 2130837613.
	 */
	public static final int order_asc_style = 2130837613;
	/**
	 * The select_all trio is split the same way: select_all (2130837643) and select_all_press
	 * (2130837644) are declared later, and this one is 2130837645.
	 */
	public static final int select_all_style = 2130837645;
	public static final int bz2 = 2130837514;
	public static final int order_desc_style = 2130837616;
	public static final int hpp = 2130837582;
	public static final int xls = 2130837660;
	public static final int folder_sys = 2130837568;
	public static final int h = 2130837577;
	public static final int txt = 2130837655;
	public static final int c = 2130837515;
	public static final int odt = 2130837610;
	public static final int xml = 2130837662;
	public static final int play_style = 2130837626;
	public static final int ods = 2130837609;
	public static final int xlsx = 2130837661;
	public static final int sevenz = 2130837648;
	public static final int html = 2130837583;
	public static final int pdf = 2130837623;
	public static final int pause_style = 2130837622;
	public static final int archive = 2130837509;
	public static final int zip = 2130837664;
	public static final int yml = 2130837663;
	public static final int ppt = 2130837629;
	public static final int rar = 2130837632;
	public static final int cpp = 2130837546;
	public static final int font = 2130837569;
	public static final int appicon = 2130837508;
	public static final int psd = 2130837631;
	public static final int folder = 2130837567;
	
	/**
	 * This is the first of the regular trios, where the base name gets _press and _style variants
	 * and the values count up by one: 2130837573, 2130837574, 2130837575.
	 */
	public static final int go_up = 2130837573;
	public static final int go_up_press = 2130837574;
	public static final int go_up_style = 2130837575;
	
	public static final int home = 2130837579;
	public static final int home_press = 2130837580;
	public static final int home_style = 2130837581;
	
	public static final int newfolder = 2130837603;
	public static final int newfolder_press = 2130837604;
	public static final int newfolder_style = 2130837605;
	
	public static final int newfile = 2130837600;
	public static final int newfile_press = 2130837601;
	public static final int newfile_style = 2130837602;
	
	public static final int edit_press = 2130837562;
	public static final int edit_style = 2130837563;
	
	public static final int delete = 2130837552;
	public static final int delete_press = 2130837553;
	public static final int delete_style = 2130837554;
	
	public static final int cut = 2130837547;
	public static final int cut_press = 2130837548;
	public static final int cut_style = 2130837549;
	
	public static final int copy = 2130837543;
	public static final int copy_press = 2130837544;
	public static final int copy_style = 2130837545;
	
	public static final int paste = 2130837617;
	public static final int paste_press = 2130837618;
	public static final int paste_style = 2130837619;
	
	/**
	 * There is no select_all_style here, because that field is declared near the top.
	 */
	public static final int select_all = 2130837643;
	public static final int select_all_press = 2130837644;
	
	/**
	 * deselect_all has only two entries here; its third is deselete_all_style near the top.
	 */
	public static final int deselect_all = 2130837555;
	public static final int deselect_all_press = 2130837556;
	
	/**
	 * This trio is not contiguous. search_edittext_style at 2130837640 lies between search
	 * (2130837639) and search_press (2130837641), which matches the order in which the four names
	 * sort.
	 */
	public static final int search = 2130837639;
	public static final int search_press = 2130837641;
	public static final int search_style = 2130837642;
	
	public static final int zipfile = 2130837665;
	public static final int zipfile_press = 2130837666;
	public static final int zipfile_style = 2130837667;
	
	public static final int cancel_search = 2130837516;
	public static final int cancel_search_press = 2130837517;
	public static final int cancel_search_style = 2130837518;
	
	public static final int rewind = 2130837633;
	public static final int rewind_press = 2130837634;
	public static final int rewind_style = 2130837635;
	
	public static final int next = 2130837606;
	public static final int next_press = 2130837607;
	public static final int next_style = 2130837608;
	
	public static final int forward = 2130837570;
	public static final int forward_press = 2130837571;
	public static final int forward_style = 2130837572;
	
	public static final int sharefile = 2130837650;
	public static final int sharefile_press = 2130837651;
	public static final int sharefile_style = 2130837652;
	
	/**
	 * iocns (2130837591) and icons (2130837589) are separate fields with different values, so they
	 * are not interchangeable.
	 */
	public static final int iocns = 2130837591;
	public static final int file_explorer = 2130837564;
	public static final int property = 2130837630;
	public static final int history = 2130837578;
	public static final int downloads = 2130837560;
	public static final int settings = 2130837647;
	public static final int share = 2130837649;
	public static final int action = 2130837504;
	public static final int action_press = 2130837505;
	public static final int action_style = 2130837506;
	public static final int back = 2130837511;
	public static final int back_press = 2130837512;
	public static final int back_style = 2130837513;
	
	/**
	 * These three share the _200_45 suffix but are not a trio; their values are 2130837592,
	 * 2130837594 and 2130837550.
	 */
	public static final int lightblue_bg_200_45 = 2130837592;
	public static final int lightgray_bg_200_45 = 2130837594;
	public static final int darkblue_bg_200_45 = 2130837550;
	
	public static final int fileaccess = 2130837565;
	public static final int files = 2130837566;
	public static final int save_as = 2130837637;
	public static final int save = 2130837636;
	
	public static final int app_background = 2130837507;
	public static final int separator = 2130837646;
	public static final int slider_center = 2130837653;

	public static final int docx = 2130837559;
	public static final int icons = 2130837589;
	public static final int image = 2130837590;
	public static final int list = 2130837596;
	public static final int list_press = 2130837597;
	public static final int list_style = 2130837598;
	public static final int music_notation = 2130837599;
	/**
	 * These order_asc and order_desc pairs, together with pause_press and play_press below,
	 * complete trios whose _style members are declared near the top.
	 */
	public static final int order_asc = 2130837611;
	public static final int order_asc_press = 2130837612;
	public static final int order_desc = 2130837614;
	public static final int order_desc_press = 2130837615;
	public static final int pause_press = 2130837621;
	public static final int play_press = 2130837625;
	/**
	 * Despite its prefix, this is not part of the search trio, even though its value 2130837640
	 * falls inside that trio's span.
	 */
	public static final int search_edittext_style = 2130837640;
	public static final int unknown = 2130837656;
}
