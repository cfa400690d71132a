/*
 * Defines 310 int constants whose values fill every integer from 0x7f050000 through 0x7f050135
 * exactly once, so each name maps to its own number. LayoutId values begin 0x7f03 and ViewId
 * values begin 0x7f0c, so no value repeats across the three classes. Each field is a static final
 * int with a constant initializer, so Java copies its value into every class that uses it at
 * compile time. Changing a value here therefore requires recompiling those classes, or they keep
 * the old number. Because the values are distinct compile-time constants, any of them can serve as
 * a case label in a switch.
 */
package com.app.resource;

/**
 * Fields are not declared in value order, so the last line does not show the next unused number.
 * Every value from 0x7f050000 to 0x7f050135 is already taken, so a new distinct value must fall
 * outside that span.
 */
public final class StringId {
    /**
     * Although cancel is declared first, its value 0x7f0500b9 lies mid-block. The lowest value in
     * the class, 0x7f050000, belongs to FTPError_1000.
     */
    public static final int cancel                      = 0x7f0500b9;
    public static final int ok                          = 0x7f05008a;
    public static final int app_name                    = 0x7f050077;
    /**
     * help_path (0x7f050076) is one below app_name (0x7f050077), even though it is declared after
     * it. It is the first value after the 0x7f050050 to 0x7f050075 run further down.
     */
    public static final int help_path                   = 0x7f050076;
    public static final int share                       = 0x7f05007a;
    public static final int wifi_share                  = 0x7f05007b;
    public static final int about                       = 0x7f050079;
    public static final int setting                     = 0x7f05007c;
    public static final int list                        = 0x7f050080;
    public static final int date                        = 0x7f05007f;
    public static final int size                        = 0x7f05007d;
    public static final int name                        = 0x7f05007e;
    public static final int version                     = 0x7f050078;
    public static final int items                       = 0x7f050082;
    public static final int home                        = 0x7f050081;
    public static final int root_access                 = 0x7f0500e0;
    public static final int access_denied               = 0x7f050083;
    public static final int access_denied_write_parameter           = 0x7f050084;
    public static final int access_denied_read_parameter            = 0x7f050085;
    public static final int cant_open_dir               = 0x7f050086;
    public static final int system_path                 = 0x7f050088;
    public static final int search                      = 0x7f050089;
    public static final int done                        = 0x7f05008b;
    public static final int edit                        = 0x7f05008c;
    public static final int fileexplorer                = 0x7f05008d;
    public static final int open_as                     = 0x7f05008e;
    public static final int email                       = 0x7f05008f;
    public static final int exit                        = 0x7f050090;
    public static final int exit_confirm                = 0x7f050091;
    public static final int selectall                   = 0x7f050092;
    public static final int deselectall                 = 0x7f050093;
    public static final int ascending                   = 0x7f050094;
    public static final int descending                  = 0x7f050095;
    public static final int back                        = 0x7f050096;
    public static final int next                        = 0x7f050097;
    public static final int copy                        = 0x7f050098;
    public static final int cut                         = 0x7f050099;
    public static final int paste                       = 0x7f05009a;
    public static final int delete                      = 0x7f05009b;
    public static final int folder                      = 0x7f05009c;
    public static final int newfolder                   = 0x7f05009d;
    public static final int newtextfile                 = 0x7f05009e;
    public static final int rename                      = 0x7f05009f;
    public static final int zip                         = 0x7f0500a0;
    public static final int unzip                       = 0x7f0500a1;
    /**
     * The two ask_to_delete fields are adjacent, 0x7f0500bb and 0x7f0500bc. They sit between save
     * (0x7f0500ba) and file_exist_warning (0x7f0500bd), which are declared elsewhere.
     */
    public static final int ask_to_delete_string_para   = 0x7f0500bb;
    public static final int ask_to_delete_int_para      = 0x7f0500bc;
    public static final int ask_to_save_changes         = 0x7f0500ce;
    /**
     * Source order and value order diverge here: sdcard_not_avai is 0x7f0500a3, list_by 0x7f0500a6
     * and view_by 0x7f0500a5.
     */
    public static final int sdcard_not_avai             = 0x7f0500a3;
    public static final int list_by                     = 0x7f0500a6;
    public static final int view_by                     = 0x7f0500a5;
    public static final int compressing                 = 0x7f0500b5;
    public static final int zip_file_exist_warning      = 0x7f0500b6;
    public static final int file_exist_msg              = 0x7f0500b7;
    public static final int name_required               = 0x7f0500b8;
    public static final int save                        = 0x7f0500ba;
    public static final int choose                      = 0x7f0500c0;
    public static final int file_exist_warning          = 0x7f0500bd;
    public static final int warning                     = 0x7f0500be;
    public static final int overwrite                   = 0x7f0500bf;
    public static final int copying_files               = 0x7f0500c2;
    public static final int moving_files                = 0x7f0500c3;
    public static final int notsupported                = 0x7f0500ac;
    public static final int webview_error               = 0x7f0500ad;
    public static final int option                      = 0x7f0500c1;
    /**
     * Names here mix cases, as with Opertion_failed beside opertion_success and opertion_canceled.
     * Java names are case-sensitive, so every reference must match each spelling exactly.
     */
    public static final int Opertion_failed             = 0x7f0500c5;
    public static final int readable                    = 0x7f0500c8;
    public static final int writable                    = 0x7f0500c9;
    public static final int executable                  = 0x7f0500ca;
    public static final int opertion_success            = 0x7f0500c4;
    public static final int permission                  = 0x7f0500c7;
    public static final int property                    = 0x7f0500a2;
    public static final int folder_exist                = 0x7f0500a4;
    public static final int sort_by_field_description   = 0x7f0500a7;
    public static final int cannot_cpy_to_child         = 0x7f0500a9;
    public static final int thumbnail                   = 0x7f0500a8;
    public static final int open_file                   = 0x7f0500aa;
    public static final int open_file_msg               = 0x7f0500ab;
    public static final int play                        = 0x7f0500ae;
    public static final int extract_here                = 0x7f0500af;
    public static final int extract_selected_file       = 0x7f0500b0;
    public static final int extract_to_newfolder        = 0x7f0500b1;
    public static final int extract_to                  = 0x7f0500b2;
    public static final int extracting                  = 0x7f0500b3;
    public static final int fail                        = 0x7f0500b4;
    public static final int enter_folder_name           = 0x7f0500c6;
    /**
     * email_size_warnsing (0x7f050087) fills the gap between cant_open_dir (0x7f050086) and
     * system_path (0x7f050088), which are declared much earlier.
     */
    public static final int email_size_warnsing         = 0x7f050087;
    public static final int contents                    = 0x7f0500cb;
    public static final int modified                    = 0x7f0500cc;
    public static final int loading                     = 0x7f0500cd;
    public static final int files                       = 0x7f0500cf;
    public static final int view_options                = 0x7f0500d0;
    public static final int show_hidden_files           = 0x7f0500d1;
    public static final int select_show_hidden_files    = 0x7f0500d2;
    public static final int show_protected_folders      = 0x7f0500d3;
    public static final int select_show_protected_folder = 0x7f0500d4;
    public static final int contact                     = 0x7f0500d5;
    public static final int feedback                    = 0x7f0500d6;
    public static final int feedback_summary            = 0x7f0500d7;
    public static final int enterWifiAddress            = 0x7f0500d8;
    public static final int no_wifi                     = 0x7f0500d9;
    public static final int Weibo                       = 0x7f0500eb;
    /**
     * no is 0x7f0500e9 and yes is 0x7f0500e8, one apart but declared in reverse value order.
     */
    public static final int no                          = 0x7f0500e9;
    public static final int yes                         = 0x7f0500e8;
    public static final int opertion_canceled           = 0x7f0500e7;
    public static final int Manual                      = 0x7f0500ea;
    public static final int empty_string                = 0x7f0500dd;
    public static final int fileexplorer_default_dir    = 0x7f0500dc;
    public static final int device_isnt_rooted          = 0x7f0500e5;
    public static final int device_is_rooted            = 0x7f0500e4;
    public static final int gain_root_access            = 0x7f0500e2;
    public static final int gain_root_access_failed     = 0x7f0500e3;
    public static final int dont_root                   = 0x7f0500e1;
    public static final int root_options                = 0x7f0500df;
    public static final int sdcard                      = 0x7f0500de;
    public static final int change_file_access          = 0x7f0500e6;
    /**
     * FTPSettings (0x7f050120) and FTPDisabledTimeOut (0x7f050121) lie above the 0x7f050107 to
     * 0x7f05011a run taken by Server through FTPSCP below.
     */
    public static final int FTPSettings                 = 0x7f050120;
    public static final int FTPDisabledTimeOut          = 0x7f050121;
    public static final int Connect                     = 0x7f050129;
    public static final int PleaseConnectServer         = 0x7f05012b;
    public static final int All                         = 0x7f05012e;
    public static final int NameNotNull                 = 0x7f05011b;
    public static final int AddServer                   = 0x7f05010e;
    public static final int WebDAVServer                = 0x7f05010c;
    public static final int Server                      = 0x7f050107;
    public static final int Port                        = 0x7f050110;
    public static final int UserName                    = 0x7f05010f;
    /**
     * Password breaks the pattern of its neighbours: its value is 0x7f0500ee, while UserName and
     * Port around it are 0x7f05010f and 0x7f050110.
     */
    public static final int Password                    = 0x7f0500ee;
    public static final int Encoding                    = 0x7f050111;
    public static final int Type                        = 0x7f050112;
    public static final int TransferMode                = 0x7f050113;
    public static final int TimeZone                    = 0x7f050114;
    public static final int TimeZoneDiff                = 0x7f050115;
    public static final int FTPPlain                    = 0x7f050116;
    public static final int FTPExplicitTLS              = 0x7f050117;
    public static final int FTPImplicitTLS              = 0x7f050118;
    public static final int FTPSSH                      = 0x7f050119;
    public static final int FTPSCP                      = 0x7f05011a;
    /**
     * An FTPError suffix is not the field's offset from 0x7f050000. FTPError_1000 takes offset 0,
     * and FTPError_1 through FTPError_15 take offsets 1 to 15. After that, the skipped suffixes
     * 16, 20, 24, 29, 32, 40, 44, 46, 50 and 57 make the two drift apart, so an ID cannot be found
     * by adding an error number to a base.
     */
    public static final int FTPError_1000              = 0x7f050000;
    public static final int FTPError_1                  = 0x7f050001;
    public static final int FTPError_2                  = 0x7f050002;
    public static final int FTPError_3                  = 0x7f050003;
    public static final int FTPError_4                  = 0x7f050004;
    public static final int FTPError_5                  = 0x7f050005;
    public static final int FTPError_6                  = 0x7f050006;
    public static final int FTPError_7                  = 0x7f050007;
    public static final int FTPError_8                  = 0x7f050008;
    public static final int FTPError_9                  = 0x7f050009;
    public static final int FTPError_10                 = 0x7f05000a;
    public static final int FTPError_11                 = 0x7f05000b;
    public static final int FTPError_12                 = 0x7f05000c;
    public static final int FTPError_13                 = 0x7f05000d;
    public static final int FTPError_14                 = 0x7f05000e;
    public static final int FTPError_15                 = 0x7f05000f;
    /**
     * Worked example: FTPError_17 is 0x7f050010, offset 16, which is one less than its suffix
     * because no FTPError_16 exists.
     */
    public static final int FTPError_17                 = 0x7f050010;
    public static final int FTPError_18                 = 0x7f050011;
    public static final int FTPError_19                 = 0x7f050012;
    public static final int FTPError_21                 = 0x7f050013;
    public static final int FTPError_22                 = 0x7f050014;
    public static final int FTPError_23                 = 0x7f050015;
    public static final int FTPError_25                 = 0x7f050016;
    public static final int FTPError_26                 = 0x7f050017;
    public static final int FTPError_27                 = 0x7f050018;
    public static final int FTPError_28                 = 0x7f050019;
    public static final int FTPError_30                 = 0x7f05001a;
    public static final int FTPError_31                 = 0x7f05001b;
    public static final int FTPError_33                 = 0x7f05001c;
    public static final int FTPError_34                 = 0x7f05001d;
    public static final int FTPError_35                 = 0x7f05001e;
    public static final int FTPError_36                 = 0x7f05001f;
    public static final int FTPError_37                 = 0x7f050020;
    public static final int FTPError_38                 = 0x7f050021;
    public static final int FTPError_39                 = 0x7f050022;
    public static final int FTPError_41                 = 0x7f050023;
    public static final int FTPError_42                 = 0x7f050024;
    public static final int FTPError_43                 = 0x7f050025;
    public static final int FTPError_45                 = 0x7f050026;
    public static final int FTPError_47                 = 0x7f050027;
    public static final int FTPError_48                 = 0x7f050028;
    public static final int FTPError_49                 = 0x7f050029;
    public static final int FTPError_51                 = 0x7f05002a;
    public static final int FTPError_52                 = 0x7f05002b;
    public static final int FTPError_53                 = 0x7f05002c;
    public static final int FTPError_54                 = 0x7f05002d;
    public static final int FTPError_55                 = 0x7f05002e;
    public static final int FTPError_56                 = 0x7f05002f;
    /**
     * From FTPError_58 on, suffix and value rise together: 58 is 0x7f050030 and 89 is 0x7f05004f,
     * giving 32 names for 32 consecutive values. The error group thus ends at offset 0x4f with 80
     * fields in all.
     */
    public static final int FTPError_58                 = 0x7f050030;
    public static final int FTPError_59                 = 0x7f050031;
    public static final int FTPError_60                 = 0x7f050032;
    public static final int FTPError_61                 = 0x7f050033;
    public static final int FTPError_62                 = 0x7f050034;
    public static final int FTPError_63                 = 0x7f050035;
    public static final int FTPError_64                 = 0x7f050036;
    public static final int FTPError_65                 = 0x7f050037;
    public static final int FTPError_66                 = 0x7f050038;
    public static final int FTPError_67                 = 0x7f050039;
    public static final int FTPError_68                 = 0x7f05003a;
    public static final int FTPError_69                 = 0x7f05003b;
    public static final int FTPError_70                 = 0x7f05003c;
    public static final int FTPError_71                 = 0x7f05003d;
    public static final int FTPError_72                 = 0x7f05003e;
    public static final int FTPError_73                 = 0x7f05003f;
    public static final int FTPError_74                 = 0x7f050040;
    public static final int FTPError_75                 = 0x7f050041;
    public static final int FTPError_76                 = 0x7f050042;
    public static final int FTPError_77                 = 0x7f050043;
    public static final int FTPError_78                 = 0x7f050044;
    public static final int FTPError_79                 = 0x7f050045;
    public static final int FTPError_80                 = 0x7f050046;
    public static final int FTPError_81                 = 0x7f050047;
    public static final int FTPError_82                 = 0x7f050048;
    public static final int FTPError_83                 = 0x7f050049;
    public static final int FTPError_84                 = 0x7f05004a;
    public static final int FTPError_85                 = 0x7f05004b;
    public static final int FTPError_86                 = 0x7f05004c;
    public static final int FTPError_87                 = 0x7f05004d;
    public static final int FTPError_88                 = 0x7f05004e;
    public static final int FTPError_89                 = 0x7f05004f;
    /**
     * AskForAction is 0x7f0500fb, yet ApplyAll (0x7f0500f9) and FileExistsAction (0x7f0500fa),
     * which are lower, are declared after it. From OverwriteFile to SkipFile the values then rise
     * in step, from 0x7f0500fc to 0x7f050102.
     */
    public static final int AskForAction                = 0x7f0500fb;
    public static final int ApplyAll                    = 0x7f0500f9;
    public static final int FileExistsAction            = 0x7f0500fa;
    public static final int OverwriteFile               = 0x7f0500fc;
    public static final int OverwriteFileIfSourceFileNewer = 0x7f0500fd;
    public static final int OverwriteFileIfSizeDiffer   = 0x7f0500fe;
    public static final int OverwriteFileIfSizeDiffOrNewer = 0x7f0500ff;
    public static final int ResumeFileTransfer          = 0x7f050100;
    public static final int RenameFile                  = 0x7f050101;
    public static final int SkipFile                    = 0x7f050102;
    /**
     * Automatic through ChineseTraditionalHK are 38 fields filling 0x7f050050 to 0x7f050075 with
     * no gap. The run starts directly after the last FTPError value, 0x7f05004f.
     */
    public static final int Automatic                   = 0x7f050050;
    public static final int Unicode8                    = 0x7f050051;
    public static final int ChineseSimplifiedGBK        = 0x7f050052;
    public static final int ChineseSimplifiedGB18030    = 0x7f050053;
    public static final int Unicode16                   = 0x7f050054;
    public static final int Arabic1256                  = 0x7f050055;
    public static final int Arabic6                     = 0x7f050056;
    public static final int Nordic                      = 0x7f050057;
    public static final int Baltic4                     = 0x7f050058;
    public static final int Baltic13                    = 0x7f050059;
    public static final int Baltic1257                  = 0x7f05005a;
    public static final int Korean                      = 0x7f05005b;
    /**
     * Romanian (0x7f05005d) is declared before Celtic (0x7f05005c), so source order and value
     * order swap here.
     */
    public static final int Romanian                    = 0x7f05005d;
    public static final int Celtic                      = 0x7f05005c;
    public static final int SouthernEurope              = 0x7f05005e;
    public static final int JapaneseJIS                 = 0x7f05005f;
    public static final int JapaneseEUC                 = 0x7f050060;
    public static final int JapaneseISO                 = 0x7f050061;
    public static final int Thai                        = 0x7f050062;
    public static final int Turkish                     = 0x7f050063;
    public static final int Cyrillic5                   = 0x7f050064;
    public static final int Cyrillic1251                = 0x7f050065;
    public static final int CyrillicR                   = 0x7f050066;
    public static final int CyrillicU                   = 0x7f050067;
    public static final int WesternEuropean1            = 0x7f050068;
    public static final int WesternEuropean1252         = 0x7f050069;
    public static final int WesternEuropean15           = 0x7f05006a;
    public static final int WesternEuropeanMac          = 0x7f05006b;
    public static final int Hebrew1255                  = 0x7f05006c;
    /**
     * The same swap as Romanian and Celtic occurs here: Hebrew8 is 0x7f05006e and Hebrew81 is
     * 0x7f05006d.
     */
    public static final int Hebrew8                     = 0x7f05006e;
    public static final int Hebrew81                    = 0x7f05006d;
    public static final int Greek7                      = 0x7f05006f;
    public static final int Greek1253                   = 0x7f050070;
    public static final int Vietnamese                  = 0x7f050071;
    public static final int CentralEuropean2            = 0x7f050072;
    public static final int CentralEuropean1250         = 0x7f050073;
    public static final int ChineseTraditional          = 0x7f050074;
    public static final int ChineseTraditionalHK        = 0x7f050075;
    /**
     * DownloadAs is 0x7f0500f0, one above Download at 0x7f0500ef, although it is declared first.
     */
    public static final int DownloadAs                  = 0x7f0500f0;
    public static final int Download                    = 0x7f0500ef;
    public static final int Upload                      = 0x7f0500f1;
    public static final int UploadTo                    = 0x7f0500f2;
    /**
     * These four fields form a consecutive run from 0x7f050103 to 0x7f050106, directly after
     * SkipFile at 0x7f050102.
     */
    public static final int ask_to_upload_string_para   = 0x7f050103;
    public static final int ask_to_upload_int_para      = 0x7f050104;
    public static final int ask_to_download_string_para = 0x7f050105;
    public static final int ask_to_download_int_para    = 0x7f050106;
    /**
     * These two fields take 0x7f0500da and 0x7f0500db. The next value, 0x7f0500dc, is
     * fileexplorer_default_dir, declared far above.
     */
    public static final int wifi_sharing_default_dir       = 0x7f0500da;
    public static final int wifi_sharing_default_dir_desc  = 0x7f0500db;
    /**
     * NameExists through PleaseSelectAServer fill 0x7f05011c to 0x7f05011f, between NameNotNull
     * (0x7f05011b) and FTPSettings (0x7f050120), which are declared elsewhere.
     */
    public static final int NameExists                  = 0x7f05011c;
    public static final int Success                     = 0x7f05011d;
    public static final int Failure                     = 0x7f05011e;
    public static final int PleaseSelectAServer         = 0x7f05011f;
    /**
     * This group covers 0x7f050108 to 0x7f05010b out of order: ServerList (0x7f050108) is declared
     * after FTPServerList and WebDAVServerList but is lower than both.
     */
    public static final int FTPServerList               = 0x7f050109;
    public static final int WebDAVServerList            = 0x7f05010a;
    public static final int ServerList                  = 0x7f050108;
    public static final int SelectWhichServer           = 0x7f05010d;
    public static final int FTPServer                   = 0x7f05010b;
    /**
     * AutoRun (0x7f0500ed) is one above RunInBackground (0x7f0500ec), although it is declared
     * first.
     */
    public static final int AutoRun                     = 0x7f0500ed;
    public static final int RunInBackground             = 0x7f0500ec;
    /**
     * The header and footer fields span 0x7f0500f3 to 0x7f0500f8. xlistview_header_last_time
     * (0xf6) is declared before xlistview_header_hint_loading (0xf5).
     */
    public static final int xlistview_header_hint_normal    = 0x7f0500f3;
    public static final int xlistview_header_hint_ready     = 0x7f0500f4;
    public static final int xlistview_header_last_time      = 0x7f0500f6;
    public static final int xlistview_header_hint_loading   = 0x7f0500f5;
    public static final int xlistview_footer_hint_normal    = 0x7f0500f7;
    public static final int xlistview_footer_hint_ready     = 0x7f0500f8;
    /**
     * Values 0x7f050123 to 0x7f050128 are interleaved here: History (0x126) sits after Clear
     * (0x127), and NameIncludeSpecialChar (0x125) comes after ConfirmClear (0x128).
     */
    public static final int PleaseDownloadToLocal           = 0x7f050123;
    public static final int DuplicateName                   = 0x7f050124;
    public static final int Clear                           = 0x7f050127;
    public static final int History                         = 0x7f050126;
    public static final int ConfirmClear                    = 0x7f050128;
    public static final int NameIncludeSpecialChar          = 0x7f050125;
    public static final int to                              = 0x7f05012c;
    public static final int from                            = 0x7f05012d;
    /**
     * Add (0x7f05012a) falls between Connect (0x7f050129) and PleaseConnectServer (0x7f05012b),
     * both declared much earlier.
     */
    public static final int Add                                 = 0x7f05012a;
    public static final int ArchiveFileIsError                  = 0x7f050131;
    public static final int ArchiveCreateFileError              = 0x7f050132;
    public static final int ViewFile                            = 0x7f050130;
    public static final int ArchiveFileIsEncrypted              = 0x7f050133;
    public static final int ArchiveIsOutOfMemory                = 0x7f050134;
    /**
     * ArchiveIsPasswordError, at 0x7f050135, holds the highest value in the class;
     * PrepareToParameter2 below it is only 0x7f05012f.
     */
    public static final int ArchiveIsPasswordError              = 0x7f050135;
    public static final int SaveAs                              = 0x7f050122;
    public static final int PrepareToParameter2                 = 0x7f05012f;
}
