/*
 * Holds the program's text entries as int keys, one per named field, in a final class that has
 * only static members, so callers read them as StringResources.name without creating an instance.
 * Every field is public static final with a literal int initializer, which makes each one a
 * compile-time constant that Java copies into any class that reads it; a changed value here
 * reaches those classes only after they are recompiled too. The text itself is not kept here, and
 * no method reads or writes these fields. Because they are constant expressions, they can also
 * serve as case labels in a switch.
 */
package com.telvoria;

/**
 * 字符串统一管理类
 */
public final class StringResources {

	// ////////程序信息//////////////
	public static final int app_name = 2131034231;
	public static final int help_path = 2131034230;
	public static final int version = 2131034232;

	// //////通用操作/////////////
	public static final int ok = 2131034250;
	public static final int cancel = 2131034297;
	public static final int done = 2131034251;
	public static final int edit = 2131034252;
	// /////////常用菜单项/////////
	public static final int about = 2131034233;
	public static final int setting = 2131034236;
	public static final int share = 2131034234;
	public static final int wifi_share = 2131034235;
	public static final int fileexplorer = 2131034253;
	public static final int open_as = 2131034254;
	public static final int email = 2131034255;
	public static final int email_size_warnsing = 2131034247;

	/** 退出，设置界面 */
	public static final int exit = 2131034256;
	/**
	 * exit and exit_confirm hold 2131034256 and 2131034257, but each is its own key; a caller that
	 * wants the confirmation text reads exit_confirm rather than adding one to exit, since nothing
	 * here keeps neighbouring names adjacent.
	 */
	public static final int exit_confirm = 2131034257;
	public static final int selectall = 2131034258;
	public static final int deselectall = 2131034259;

	// /////////常用排序/////////////////
	public static final int descending = 2131034261;
	public static final int ascending = 2131034260;

	public static final int back = 2131034262;
	public static final int next = 2131034263;

	// /////////文件操作////////////////
	public static final int paste = 2131034266;
	public static final int cut = 2131034265;
	public static final int copy = 2131034264;
	public static final int delete = 2131034267;
	public static final int folder = 2131034268;
	public static final int newfolder = 2131034269;
	/**
	 * enter_folder_name sits with the folder keys, but its value 2131034310 is far from newfolder
	 * at 2131034269; the headings group keys by meaning only.
	 */
	public static final int enter_folder_name = 2131034310;
	public static final int unzip = 2131034273;
	public static final int zip = 2131034272;
	public static final int newtextfile = 2131034270;
	public static final int rename = 2131034271;
	public static final int sdcard_not_avai = 2131034275;
	public static final int folder_exist = 2131034276;
	public static final int access_denied = 2131034243;
	/**
	 * The write and read variants are separate keys, 2131034244 and 2131034245, both next to
	 * access_denied at 2131034243.
	 */
	public static final int access_denied_write_parameter = 2131034244;
	public static final int access_denied_read_parameter = 2131034245;
	public static final int cant_open_dir = 2131034246;
	public static final int system_path = 2131034248;

	// ///////文件属性////////////////////
	public static final int property = 2131034274;
	/**
	 * In this group name is 2131034238 and size 2131034237, again below the keys declared before
	 * them.
	 */
	public static final int list_by = 2131034278;
	public static final int items = 2131034242;
	public static final int view_by = 2131034277;
	public static final int view_options = 2131034320;
	public static final int sort_by_field_description = 2131034279;
	public static final int name = 2131034238;
	public static final int size = 2131034237;
	public static final int modified = 2131034316;
	public static final int permission = 2131034311;
	public static final int readable = 2131034312;
	public static final int writable = 2131034313;
	public static final int executable = 2131034314;

	public static final int option = 2131034305;

	// ////////拷贝文件///////////////////
	public static final int name_required = 2131034296;
	public static final int choose = 2131034304;
	public static final int copying_files = 2131034306;
	public static final int list = 2131034240;
	public static final int home = 2131034241;
	public static final int date = 2131034239;
	public static final int search = 2131034249;
	public static final int notsupported = 2131034284;

	/** 文件已经存在 */
	public static final int file_exist_msg = 2131034295;

	/**
	 * warning, file_exist_warning and overwrite hold 2131034302, 2131034301 and 2131034303, so the
	 * warning key is not the lowest of its trio.
	 */
	public static final int warning = 2131034302;
	public static final int file_exist_warning = 2131034301;
	public static final int overwrite = 2131034303;
	public static final int save = 2131034298;

	/**
	 * zip_file_exist_warning (2131034294) is a separate key from file_exist_warning (2131034301);
	 * code showing the archive case reads this one.
	 */
	public static final int zip_file_exist_warning = 2131034294;
	/**
	 * yes and no are consecutive, 2131034344 and 2131034345, and they sit apart from ok and
	 * cancel, which hold different values.
	 */
	public static final int yes = 2131034344;
	public static final int no = 2131034345;
	/**
	 * select_show_protected_folder is declared before show_protected_folders but holds the higher
	 * value, 2131034324 against 2131034323; the hidden-files pair below is declared the other way
	 * round.
	 */
	public static final int select_show_protected_folder = 2131034324;
	public static final int show_protected_folders = 2131034323;

	// Settings
	public static final int show_hidden_files = 2131034321;
	/**
	 * show_hidden_files and select_show_hidden_files are 2131034321 and 2131034322, directly below
	 * the protected-folder pair's 2131034323.
	 */
	public static final int select_show_hidden_files = 2131034322;
	public static final int contact = 2131034325;
	public static final int feedback = 2131034326;
	public static final int feedback_summary = 2131034327;

	public static final int ask_to_save_changes = 2131034318;
	public static final int contents = 2131034315;
	public static final int files = 2131034319;
	public static final int moving_files = 2131034307;
	/**
	 * The string and int variants are distinct keys, 2131034299 and 2131034300; passing one where
	 * the other was meant selects a different entry with no compile-time error, because both are
	 * plain ints.
	 */
	public static final int ask_to_delete_string_para = 2131034299;
	public static final int ask_to_delete_int_para = 2131034300;

	/** 文件传输相关 */
	public static final int ask_to_upload_string_para = 2131034371;
	/**
	 * The upload pair 2131034371 and 2131034372 is followed numerically by the download pair at
	 * 2131034373 and 2131034374, declared much further down.
	 */
	public static final int ask_to_upload_int_para = 2131034372;
	public static final int opertion_success = 2131034308;
	public static final int Opertion_failed = 2131034309;
	public static final int cannot_cpy_to_child = 2131034281;
	public static final int extract_here = 2131034287;
	public static final int extract_selected_file = 2131034288;
	public static final int extract_to_newfolder = 2131034289;
	public static final int extract_to = 2131034290;
	public static final int extracting = 2131034291;
	public static final int compressing = 2131034293;
	public static final int fail = 2131034292;
	public static final int thumbnail = 2131034280;
	public static final int open_file = 2131034282;
	public static final int open_file_msg = 2131034283;
	public static final int webview_error = 2131034285;
	public static final int loading = 2131034317;
	public static final int play = 2131034286;

	// ///////检查root权限/////////////////
	public static final int root_access = 2131034336;
	/**
	 * The root keys span 2131034335 to 2131034343 in mixed order: root_options, declared last, has
	 * the lowest value.
	 */
	public static final int gain_root_access = 2131034338;
	public static final int gain_root_access_failed = 2131034339;
	public static final int opertion_canceled = 2131034343;
	public static final int change_file_access = 2131034342;
	public static final int device_is_rooted = 2131034340;
	public static final int device_isnt_rooted = 2131034341;
	public static final int root_options = 2131034335;

	// ///////系统文件相关///////////////
	public static final int empty_string = 2131034333;
	/**
	 * empty_string is an int key like every other field, not a String, so using it where text is
	 * expected fails to compile rather than yielding text.
	 */
	public static final int fileexplorer_default_dir = 2131034332;
	public static final int sdcard = 2131034334;
	public static final int dont_root = 2131034337;

	// ///////无线传输/////////////////
	public static final int no_wifi = 2131034329;
	/**
	 * The wireless keys run 2131034328 to 2131034331, with enterWifiAddress below no_wifi despite
	 * being declared after it.
	 */
	public static final int enterWifiAddress = 2131034328;
	public static final int wifi_sharing_default_dir = 2131034330;
	public static final int wifi_sharing_default_dir_desc = 2131034331;

	// /FTP 相关
	public static final int FTPServerList = 2131034377;
	/**
	 * Most server keys lie between 2131034375 and 2131034411, but Password at 2131034350 falls
	 * among the background-run keys instead.
	 */
	public static final int WebDAVServerList = 2131034378;
	public static final int Server = 2131034375;
	public static final int ServerList = 2131034376;
	public static final int FTPServer = 2131034379;
	public static final int WebDAVServer = 2131034380;
	public static final int SelectWhichServer = 2131034381;
	public static final int AddServer = 2131034382;
	public static final int Port = 2131034384;
	public static final int UserName = 2131034383;
	public static final int Password = 2131034350;
	public static final int Type = 2131034386;
	public static final int Encoding = 2131034385;
	public static final int TransferMode = 2131034387;
	public static final int TimeZone = 2131034388;
	public static final int TimeZoneDiff = 2131034389;
	/**
	 * The five protocol choices are consecutive in declaration order, FTPPlain 2131034390 through
	 * FTPSCP 2131034394, one of the few places where order and value match.
	 */
	public static final int FTPPlain = 2131034390;
	public static final int FTPExplicitTLS = 2131034391;
	public static final int FTPImplicitTLS = 2131034392;
	public static final int FTPSSH = 2131034393;
	public static final int FTPSCP = 2131034394;
	public static final int NameNotNull = 2131034395;
	public static final int Success = 2131034397;
	public static final int Failure = 2131034398;
	public static final int NameExists = 2131034396;
	public static final int PleaseSelectAServer = 2131034399;
	public static final int FTPSettings = 2131034400;
	public static final int FTPDisabledTimeOut = 2131034401;
	public static final int SaveAs = 2131034402;
	public static final int PleaseDownloadToLocal = 2131034403;
	public static final int DuplicateName = 2131034404;
	public static final int NameIncludeSpecialChar = 2131034405;
	public static final int History = 2131034406;
	public static final int Clear = 2131034407;
	public static final int ConfirmClear = 2131034408;
	public static final int Connect = 2131034409;
	public static final int PleaseConnectServer = 2131034411; // 请连接一个服务器

	/**
	 * The error keys run one apart from FTPError_1000 at 2131034112 to FTPError_89 at 2131034191,
	 * 80 keys in all. The name suffix is not an offset: FTPError_1 is 2131034113, yet FTPError_17
	 * is 2131034128, so a numeric error code has to be mapped to its key by name, for example with
	 * a switch, not by arithmetic.
	 */
	public static final int FTPError_1000 = 2131034112;
	public static final int FTPError_1 = 2131034113;
	public static final int FTPError_2 = 2131034114;
	public static final int FTPError_3 = 2131034115;
	public static final int FTPError_4 = 2131034116;
	public static final int FTPError_5 = 2131034117;
	public static final int FTPError_6 = 2131034118;
	public static final int FTPError_7 = 2131034119;
	public static final int FTPError_8 = 2131034120;
	public static final int FTPError_9 = 2131034121;
	public static final int FTPError_10 = 2131034122;
	public static final int FTPError_11 = 2131034123;
	public static final int FTPError_12 = 2131034124;
	public static final int FTPError_13 = 2131034125;
	public static final int FTPError_14 = 2131034126;
	public static final int FTPError_15 = 2131034127;
	/**
	 * No FTPError_16 exists, and no value is set aside for it: FTPError_17 takes 2131034128, one
	 * above FTPError_15's 2131034127.
	 */
	public static final int FTPError_17 = 2131034128;
	public static final int FTPError_18 = 2131034129;
	public static final int FTPError_19 = 2131034130;
	public static final int FTPError_21 = 2131034131;
	public static final int FTPError_22 = 2131034132;
	public static final int FTPError_23 = 2131034133;
	public static final int FTPError_25 = 2131034134;
	public static final int FTPError_26 = 2131034135;
	public static final int FTPError_27 = 2131034136;
	public static final int FTPError_28 = 2131034137;
	public static final int FTPError_30 = 2131034138;
	public static final int FTPError_31 = 2131034139;
	public static final int FTPError_33 = 2131034140;
	public static final int FTPError_34 = 2131034141;
	public static final int FTPError_35 = 2131034142;
	public static final int FTPError_36 = 2131034143;
	public static final int FTPError_37 = 2131034144;
	public static final int FTPError_38 = 2131034145;
	public static final int FTPError_39 = 2131034146;
	public static final int FTPError_41 = 2131034147;
	public static final int FTPError_42 = 2131034148;
	public static final int FTPError_43 = 2131034149;
	public static final int FTPError_45 = 2131034150;
	public static final int FTPError_47 = 2131034151;
	public static final int FTPError_48 = 2131034152;
	public static final int FTPError_49 = 2131034153;
	public static final int FTPError_51 = 2131034154;
	public static final int FTPError_52 = 2131034155;
	public static final int FTPError_53 = 2131034156;
	public static final int FTPError_54 = 2131034157;
	public static final int FTPError_55 = 2131034158;
	public static final int FTPError_56 = 2131034159;
	public static final int FTPError_58 = 2131034160;
	public static final int FTPError_59 = 2131034161;
	public static final int FTPError_60 = 2131034162;
	public static final int FTPError_61 = 2131034163;
	public static final int FTPError_62 = 2131034164;
	public static final int FTPError_63 = 2131034165;
	public static final int FTPError_64 = 2131034166;
	public static final int FTPError_65 = 2131034167;
	public static final int FTPError_66 = 2131034168;
	public static final int FTPError_67 = 2131034169;
	public static final int FTPError_68 = 2131034170;
	public static final int FTPError_69 = 2131034171;
	public static final int FTPError_70 = 2131034172;
	public static final int FTPError_71 = 2131034173;
	public static final int FTPError_72 = 2131034174;
	public static final int FTPError_73 = 2131034175;
	public static final int FTPError_74 = 2131034176;
	public static final int FTPError_75 = 2131034177;
	public static final int FTPError_76 = 2131034178;
	public static final int FTPError_77 = 2131034179;
	public static final int FTPError_78 = 2131034180;
	public static final int FTPError_79 = 2131034181;
	public static final int FTPError_80 = 2131034182;
	public static final int FTPError_81 = 2131034183;
	public static final int FTPError_82 = 2131034184;
	public static final int FTPError_83 = 2131034185;
	public static final int FTPError_84 = 2131034186;
	public static final int FTPError_85 = 2131034187;
	public static final int FTPError_86 = 2131034188;
	public static final int FTPError_87 = 2131034189;
	public static final int FTPError_88 = 2131034190;
	public static final int FTPError_89 = 2131034191;

	public static final int RunInBackground = 2131034348; // 后台运行
	public static final int Manual = 2131034346; // 手动
	public static final int AutoRun = 2131034349; // 自动
	public static final int Weibo = 2131034347; // 微博
	/**
	 * Download, DownloadAs, Upload and UploadTo are consecutive, 2131034351 to 2131034354,
	 * continuing upward from Password's 2131034350.
	 */
	public static final int Download = 2131034351;
	public static final int DownloadAs = 2131034352;
	public static final int Upload = 2131034353;
	public static final int UploadTo = 2131034354;

	/**
	 * The footer hints hold 2131034359 and 2131034360, above the four header keys, which run
	 * 2131034355 to 2131034358.
	 */
	public static final int xlistview_footer_hint_normal = 2131034359;
	public static final int xlistview_footer_hint_ready = 2131034360;

	public static final int xlistview_header_hint_normal = 2131034355;
	public static final int xlistview_header_hint_ready = 2131034356;
	public static final int xlistview_header_hint_loading = 2131034357;
	public static final int xlistview_header_last_time = 2131034358;

	public static final int FileExistsAction = 2131034362;
	/**
	 * AskForAction is 2131034363, while ApplyAll, declared after it, is 2131034361; within this
	 * group ResumeFileTransfer (2131034368) also sits below RenameFile (2131034369).
	 */
	public static final int AskForAction = 2131034363;
	public static final int ApplyAll = 2131034361;
	public static final int OverwriteFile = 2131034364;
	public static final int OverwriteFileIfSourceFileNewer = 2131034365;
	public static final int OverwriteFileIfSizeDiffer = 2131034366;
	public static final int OverwriteFileIfSizeDiffOrNewer = 2131034367;
	public static final int RenameFile = 2131034369;
	public static final int ResumeFileTransfer = 2131034368;
	public static final int SkipFile = 2131034370;

	public static final int ask_to_download_string_para = 2131034373;
	public static final int ask_to_download_int_para = 2131034374;
	/**
	 * These keys count down from PrepareToParameter2 at 2131034415 to Add at 2131034410, so they
	 * continue upward from PleaseConnectServer's 2131034411 only in reverse declaration order.
	 */
	public static final int PrepareToParameter2 = 2131034415;
	public static final int All = 2131034414;
	public static final int from = 2131034413;
	public static final int to = 2131034412;
	public static final int Add = 2131034410;

	/**
	 * The archive keys span 2131034417 to 2131034421, with ArchiveFileIsError below
	 * ArchiveCreateFileError, and ViewFile just beneath them at 2131034416.
	 */
	public static final int ArchiveCreateFileError = 2131034418;
	public static final int ArchiveFileIsError = 2131034417;
	public static final int ArchiveFileIsEncrypted = 2131034419;
	public static final int ArchiveIsOutOfMemory = 2131034420;
	public static final int ArchiveIsPasswordError = 2131034421;

	public static final int ViewFile = 2131034416;

	// 编码
	public static final int Unicode8 = 2131034193;
	public static final int ChineseSimplifiedGBK = 2131034194;
	public static final int ChineseSimplifiedGB18030 = 2131034195;
	public static final int Unicode16 = 2131034196;
	public static final int Arabic6 = 2131034198;
	public static final int Arabic1256 = 2131034197;
	public static final int Baltic4 = 2131034200;
	public static final int Baltic13 = 2131034201;
	public static final int Baltic1257 = 2131034202;
	public static final int JapaneseJIS = 2131034207;
	public static final int JapaneseEUC = 2131034208;
	public static final int JapaneseISO = 2131034209;
	/**
	 * The Hebrew keys are numbered against their declaration order: Hebrew8 2131034222, Hebrew81
	 * 2131034221, Hebrew1255 2131034220.
	 */
	public static final int Hebrew8 = 2131034222;
	public static final int Hebrew81 = 2131034221;
	public static final int Hebrew1255 = 2131034220;
	public static final int Automatic = 2131034192;
	public static final int Korean = 2131034203;
	public static final int Celtic = 2131034204;
	public static final int Romanian = 2131034205;
	public static final int SouthernEurope = 2131034206;
	public static final int Nordic = 2131034199;
	public static final int Cyrillic5 = 2131034212;
	public static final int Cyrillic1251 = 2131034213;
	public static final int CyrillicU = 2131034215;
	public static final int CyrillicR = 2131034214;
	public static final int WesternEuropean1 = 2131034216;
	public static final int WesternEuropean1252 = 2131034217;
	public static final int WesternEuropean15 = 2131034218;
	public static final int WesternEuropeanMac = 2131034219;
	public static final int Greek7 = 2131034223;
	public static final int Greek1253 = 2131034224;
	public static final int CentralEuropean1250 = 2131034227;
	public static final int CentralEuropean2 = 2131034226;

	/**
	 * Vietnamese holds 2131034225, between Greek1253's 2131034224 and CentralEuropean2's
	 * 2131034226, even though it is declared after both.
	 */
	public static final int Vietnamese = 2131034225;
	public static final int ChineseTraditional = 2131034228;
	public static final int ChineseTraditionalHK = 2131034229;

	/**
	 * Thai and Turkish, declared last, hold 2131034210 and 2131034211, between JapaneseISO's
	 * 2131034209 and Cyrillic5's 2131034212.
	 */
	public static final int Thai = 2131034210;
	public static final int Turkish = 2131034211;
}
