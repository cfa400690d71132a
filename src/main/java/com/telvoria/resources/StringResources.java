/*
 * Collects string resource IDs from the generated R.string class under the same names, so callers
 * write StringResources.x where they need localized text. Each field is only an ID. The text comes
 * from a lookup such as Context.getString or TextView.setText(int) at run time, which picks the
 * variant for the current locale. The fields are public static final copies with no methods or
 * shared state, and they are initialized together the first time the class is used. The class is
 * final and declares no constructor, so Java supplies a public one, but an instance holds nothing.
 */
package com.telvoria.resources;

/** A class for getting ID value of string. */
public final class StringResources {

	/**
	 * Every right-hand side must name an existing R.string entry in this package's R, or the class
	 * fails to compile. Because each field is an int, the chosen overload decides what it means:
	 * TextView.setText(int) looks up the text, while String.valueOf or string concatenation prints
	 * the ID number itself.
	 */
	public static final int app_name   						 = R.string.app_name;
	/**
	 * Capitalization varies between entries, and Java names are case-sensitive. fail and Failure,
	 * overwrite and OverwriteFile, and Success and opertion_success each name separate resources,
	 * which may hold different text.
	 */
	public static final int AddServer                        = R.string.AddServer;
	public static final int about 							 = R.string.about;
	public static final int date 							 = R.string.date;
	public static final int list 							 = R.string.list;
	public static final int size 							 = R.string.size;
	public static final int name 							 = R.string.name;
	public static final int setting 						 = R.string.setting;
	
	/**
	 * version and help_path are plain string IDs. Their text is set in the resource files and,
	 * like every entry here, can differ per locale.
	 */
	public static final int version                          = R.string.version;
	public static final int help_path                        = R.string.help_path;
	
	public static final int ok                               = R.string.ok;
	public static final int done                             = R.string.done;
	public static final int edit                             = R.string.edit;
	public static final int fileexplorer                     = R.string.fileexplorer;
	
	public static final int system_path                      = R.string.system_path; 
	/**
	 * The search field here is a string ID, while IdResources.search holds a view ID. The two
	 * values belong to different resource types, so passing this one to findViewById finds no
	 * view.
	 */
	public static final int search                           = R.string.search;
	
	public static final int open_as                          = R.string.open_as;
	public static final int email                            = R.string.email;
	public static final int copy                             = R.string.copy;
	public static final int exit                             = R.string.exit;
	public static final int exit_confirm                     = R.string.exit_confirm;
	/**
	 * selectall and deselectall are separate resources. Code that switches a button label between
	 * them has to swap the ID, not transform the loaded text.
	 */
	public static final int selectall                        = R.string.selectall;
	public static final int deselectall                      = R.string.deselectall;
	/**
	 * opertion_success, opertion_canceled and Opertion_failed keep the spelling and first-letter
	 * case of their R.string names. A field name typed any other way does not compile.
	 */
	public static final int opertion_success 				 = R.string.opertion_success;
	
	public static final int enter_folder_name                = R.string.enter_folder_name;
	
	/**
	 * permission, readable, writable and executable are label IDs only; the permission flags
	 * themselves are not kept here.
	 */
	public static final int permission                       = R.string.permission;
	public static final int readable                         = R.string.readable;
	public static final int writable                         = R.string.writable;
	public static final int executable                       = R.string.executable;
	public static final int contents                         = R.string.contents;
	public static final int modified                         = R.string.modified;
	
	
	public static final int loading                          = R.string.loading;
	/**
	 * select_show_hidden_files and show_hidden_files are separate entries, as are
	 * select_show_protected_folder and show_protected_folders. Note that the first of the folder
	 * pair ends in the singular folder.
	 */
	public static final int select_show_hidden_files         = R.string.select_show_hidden_files;
	public static final int   		 show_hidden_files        = R.string.show_hidden_files;
	public static final int show_protected_folders           = R.string.show_protected_folders;
	public static final int select_show_protected_folder     = R.string.select_show_protected_folder;
	
	public static final int view_options                     = R.string.view_options;
	
	public static final int files                            = R.string.files;

	public static final int folder_exist                     = R.string.folder_exist;
	public static final int sdcard_not_avai                  = R.string.sdcard_not_avai;
	public static final int view_by                          = R.string.view_by;
	/**
	 * list_by and view_by are both string IDs here, while IdResources.list_by is a view ID with
	 * the same name.
	 */
	public static final int list_by                          = R.string.list_by;
	public static final int newfolder                        = R.string.newfolder;
	public static final int newtextfile                      = R.string.newtextfile;
	public static final int rename                           = R.string.rename;
	public static final int unzip                            = R.string.unzip;
	public static final int zip                              = R.string.zip;
	public static final int property 				 = R.string.property;
	
	public static final int fail									 = R.string.fail;
	
	public static final int email_size_warnsing                      = R.string.email_size_warnsing;
	
	public static final int home                             = R.string.home;
	public static final int items                            = R.string.items;
	public static final int share                            = R.string.share;
	/**
	 * empty_string is a resource ID like the rest, not text. Using it where a String is expected
	 * needs getString first, and its int value says nothing about the length of the text.
	 */
	public static final int empty_string                     = R.string.empty_string;
	
	public static final int back                             = R.string.back;
	public static final int next                             = R.string.next;
	public static final int cut                              = R.string.cut;
	public static final int paste                            = R.string.paste;
	public static final int delete                           = R.string.delete;
	public static final int folder                           = R.string.folder;
	public static final int sort_by_field_description        = R.string.sort_by_field_description;
	/**
	 * ascending and descending are two IDs, not one flag. Code that picks a label from a sort
	 * direction chooses one of them.
	 */
	public static final int ascending                        = R.string.ascending;
	public static final int descending                       = R.string.descending;
	public static final int cant_open_dir                    = R.string.cant_open_dir;
	public static final int access_denied                    = R.string.access_denied;
	public static final int access_denied_write_parameter    = R.string.access_denied_write_parameter;
	public static final int access_denied_read_parameter     = R.string.access_denied_read_parameter;
	public static final int change_file_access               = R.string.change_file_access;
	/**
	 * notsupported and webview_error are plain IDs. Toast.makeText and
	 * AlertDialog.Builder.setMessage both have overloads that take such an int directly, so no
	 * getString call is needed there.
	 */
	public static final int notsupported                     = R.string.notsupported;
	public static final int  webview_error                   = R.string.webview_error;
	public static final int open_file                        = R.string.open_file;
	public static final int open_file_msg                    = R.string.open_file_msg;
	public static final int play                             = R.string.play;
	public static final int extract_here                     = R.string.extract_here;
	public static final int extract_selected_file            = R.string.extract_selected_file;
	public static final int extract_to_newfolder             = R.string.extract_to_newfolder;
	public static final int extract_to                       = R.string.extract_to;
	public static final int extracting                       = R.string.extracting;
	
	public static final int compressing                      = R.string.compressing;
	public static final int  file_exist_warning              = R.string.file_exist_warning;
	/**
	 * For each *_int_para and *_string_para pair, the caller picks one member. If the text holds
	 * format specifiers, getString(id, args) fills them following String.format rules, so a %d
	 * specifier given a String argument throws IllegalFormatConversionException.
	 */
	public static final int ask_to_delete_int_para           = R.string.ask_to_delete_int_para;
	public static final int ask_to_delete_string_para        = R.string.ask_to_delete_string_para;
	public static final int ask_to_save_changes              = R.string.ask_to_save_changes;
	public static final int save                             = R.string.save;
	public static final int cancel                           = R.string.cancel;
	public static final int name_required                    = R.string.name_required;
	public static final int zip_file_exist_warning           = R.string.zip_file_exist_warning;
	public static final int file_exist_msg                   = R.string.file_exist_msg;
	public static final int warning                          = R.string.warning;
	public static final int ApplyAll                         = R.string.ApplyAll;
	
	/** Choices offered when a target file already exists. */
	public static final int FileExistsAction                 = R.string.FileExistsAction;
	/**
	 * AskForAction through SkipFile are separate int constants, not an enum or an array. Nothing
	 * here makes their values consecutive or ordered, so code must not compute one from another or
	 * use them as list indexes. Map each chosen option to its field explicitly.
	 */
	public static final int AskForAction                     = R.string.AskForAction;
	public static final int OverwriteFile                    = R.string.OverwriteFile;
	public static final int OverwriteFileIfSourceFileNewer   = R.string.OverwriteFileIfSourceFileNewer;
	public static final int OverwriteFileIfSizeDiffer        = R.string.OverwriteFileIfSizeDiffer;
	public static final int OverwriteFileIfSizeDiffOrNewer   = R.string.OverwriteFileIfSizeDiffOrNewer;
	public static final int ResumeFileTransfer               = R.string.ResumeFileTransfer;
	public static final int RenameFile                       = R.string.RenameFile;
	public static final int SkipFile                         = R.string.SkipFile;
	
	public static final int overwrite                        = R.string.overwrite;
	public static final int choose                           = R.string.choose;
	public static final int option                           = R.string.option;
	/**
	 * copying_files and moving_files are two labels. Showing the wrong one for an operation still
	 * compiles, because both are int.
	 */
	public static final int copying_files                    = R.string.copying_files;
	public static final int moving_files                     = R.string.moving_files;
	public static final int opertion_canceled                = R.string.opertion_canceled;
	public static final int Opertion_failed                  = R.string.Opertion_failed;
	public static final int thumbnail                        = R.string.thumbnail;
	public static final int cannot_cpy_to_child              = R.string.cannot_cpy_to_child;
	
	public static final int wifi_share                  = R.string.wifi_share;
	public static final int contact                         = R.string.contact;
	public static final int feedback                           = R.string.feedback;
	public static final int feedback_summary                  = R.string.feedback_summary;
	/**
	 * enterWifiAddress, no_wifi and the wifi_sharing_default_dir pair hold only IDs. Any address
	 * or directory text comes from the resource or from the caller, not from this class.
	 */
	public static final int enterWifiAddress                  = R.string.enterWifiAddress;
	public static final int no_wifi                  = R.string.no_wifi;
	public static final int wifi_sharing_default_dir                  = R.string.wifi_sharing_default_dir;
	public static final int wifi_sharing_default_dir_desc                  = R.string.wifi_sharing_default_dir_desc;
	public static final int fileexplorer_default_dir  =R.string.fileexplorer_default_dir;
	public static final int  sdcard = R.string.sdcard;
	
	/**
	 * device_is_rooted below and device_isnt_rooted much further down are distinct IDs declared
	 * apart from each other, so search by name when editing either one.
	 */
	public static final int root_options  =R.string.root_options;
	public static final int root_access  =R.string.root_access;

	public static final int device_is_rooted =R.string.device_is_rooted;
	public static final int gain_root_access  =R.string.gain_root_access;
	public static final int gain_root_access_failed  =R.string.gain_root_access_failed; 


	/**
	 * yes and no are ordinary Java identifiers and need no escaping. Like every field here, they
	 * resolve to this package's R.string, not to any platform string.
	 */
	public static final int yes  =R.string.yes;
	public static final int no  =R.string.no;

	public static final int dont_root = R.string.dont_root;
	
	
	public static final int Download = R.string.Download;
	
	/**
	 * Like the delete prompts, each download and upload prompt exists in a _string_para form and
	 * an _int_para form. The upload pair is declared int-first, so copying by position picks the
	 * wrong member.
	 */
	public static final int ask_to_download_string_para = R.string.ask_to_download_string_para;
	public static final int ask_to_download_int_para = R.string.ask_to_download_int_para;
	
	public static final int ask_to_upload_int_para = R.string.ask_to_upload_int_para;
	public static final int ask_to_upload_string_para = R.string.ask_to_upload_string_para;
	public static final int Weibo = R.string.Weibo;
	public static final int Manual = R.string.Manual;
	public static final int RunInBackground = R.string.RunInBackground;
	public static final int AutoRun = R.string.AutoRun;
	public static final int Password = R.string.Password;
	public static final int DownloadAs = R.string.DownloadAs;
	public static final int Upload = R.string.Upload;
	public static final int UploadTo = R.string.UploadTo;
	public static final int SaveAs = R.string.SaveAs;
	/**
	 * xlistview_header_hint_normal, _ready and _loading are three separate IDs, and code that
	 * switches the header text by state must map each state to its own field. The footer has only
	 * the normal and ready entries.
	 */
	public static final int xlistview_header_hint_normal = R.string.xlistview_header_hint_normal;
	public static final int xlistview_header_hint_ready = R.string.xlistview_header_hint_ready;
	public static final int xlistview_header_hint_loading = R.string.xlistview_header_hint_loading;
	public static final int xlistview_header_last_time = R.string.xlistview_header_last_time;
	public static final int xlistview_footer_hint_normal = R.string.xlistview_footer_hint_normal;
	public static final int xlistview_footer_hint_ready = R.string.xlistview_footer_hint_ready;
	/**
	 * Server, WebDAVServer, FTPServer and their List variants are separate label IDs; none of them
	 * stores a server type or setting.
	 */
	public static final int Server = R.string.Server;
	public static final int WebDAVServer = R.string.WebDAVServer;
	public static final int ServerList = R.string.ServerList;
	public static final int WebDAVServerList = R.string.WebDAVServerList;
	public static final int FTPServer = R.string.FTPServer;
	public static final int FTPServerList = R.string.FTPServerList;
	public static final int Connect = R.string.Connect;
	public static final int SelectWhichServer = R.string.SelectWhichServer;
	public static final int UserName = R.string.UserName;
	public static final int Port = R.string.Port;
	public static final int Encoding = R.string.Encoding;
	public static final int Type = R.string.Type;
	public static final int TransferMode = R.string.TransferMode;
	/**
	 * FTPPlain through FTPSCP are display labels only. Their int values are resource IDs with no
	 * protocol meaning, so they should not be saved as a user's chosen mode.
	 */
	public static final int FTPPlain = R.string.FTPPlain;
	public static final int FTPExplicitTLS = R.string.FTPExplicitTLS;
    public static final int FTPImplicitTLS = R.string.FTPImplicitTLS;
    public static final int FTPSSH = R.string.FTPSSH;
    public static final int FTPSCP = R.string.FTPSCP;
    public static final int TimeZone = R.string.TimeZone;
    public static final int TimeZoneDiff = R.string.TimeZoneDiff;
    /**
     * NameNotNull, NameExists, DuplicateName and NameIncludeSpecialChar are separate messages. The
     * check that produces each one lives outside this class.
     */
    public static final int NameNotNull = R.string.NameNotNull;
    public static final int NameExists = R.string.NameExists;
    public static final int Failure = R.string.Failure;
    public static final int Success = R.string.Success;
    public static final int PleaseSelectAServer = R.string.PleaseSelectAServer;
    public static final int FTPSettings = R.string.FTPSettings;
    public static final int FTPDisabledTimeOut = R.string.FTPDisabledTimeOut;
    public static final int PleaseDownloadToLocal = R.string.PleaseDownloadToLocal;
    public static final int DuplicateName = R.string.DuplicateName;
    public static final int NameIncludeSpecialChar = R.string.NameIncludeSpecialChar;
    public static final int History = R.string.History;
    public static final int Clear = R.string.Clear;
    public static final int ConfirmClear = R.string.ConfirmClear;
    
    /** FTP error messages. */
    public static final int FTPError_1000 = R.string.FTPError_1000;
    /**
     * The numeric suffixes skip some values: after FTPError_15 comes FTPError_17, and 16, 20, 24,
     * 29, 32, 40, 44, 46, 50 and 57 have no field, while FTPError_1000 stands apart. Code that
     * maps an error number to one of these fields must handle a number with no field. A name-based
     * lookup such as Resources.getIdentifier returns 0 when no resource matches.
     */
    public static final int FTPError_1 = R.string.FTPError_1;
    public static final int FTPError_2 = R.string.FTPError_2;
    public static final int FTPError_3 = R.string.FTPError_3;
    public static final int FTPError_4 = R.string.FTPError_4;
    public static final int FTPError_5 = R.string.FTPError_5;
    public static final int FTPError_6 = R.string.FTPError_6;
    public static final int FTPError_7 = R.string.FTPError_7;
    public static final int FTPError_8 = R.string.FTPError_8;
    public static final int FTPError_9 = R.string.FTPError_9;
    public static final int FTPError_10 = R.string.FTPError_10;
    public static final int FTPError_11 = R.string.FTPError_11;
    public static final int FTPError_12 = R.string.FTPError_12;
    public static final int FTPError_13 = R.string.FTPError_13;
    public static final int FTPError_14 = R.string.FTPError_14;
    public static final int FTPError_15 = R.string.FTPError_15;
    public static final int FTPError_17 = R.string.FTPError_17;
    public static final int FTPError_18 = R.string.FTPError_18;
    public static final int FTPError_19 = R.string.FTPError_19;
    public static final int FTPError_21 = R.string.FTPError_21;
    public static final int FTPError_22 = R.string.FTPError_22;
    public static final int FTPError_23 = R.string.FTPError_23;
    public static final int FTPError_25 = R.string.FTPError_25;
    public static final int FTPError_26 = R.string.FTPError_26;
    public static final int FTPError_27 = R.string.FTPError_27;
    public static final int FTPError_28 = R.string.FTPError_28;
    public static final int FTPError_30 = R.string.FTPError_30;
    public static final int FTPError_31 = R.string.FTPError_31;
    public static final int FTPError_33 = R.string.FTPError_33;
    public static final int FTPError_34 = R.string.FTPError_34;
    public static final int FTPError_35 = R.string.FTPError_35;
    public static final int FTPError_36 = R.string.FTPError_36;
    public static final int FTPError_37 = R.string.FTPError_37;
    public static final int FTPError_38 = R.string.FTPError_38;
    public static final int FTPError_39 = R.string.FTPError_39;
    public static final int FTPError_41 = R.string.FTPError_41;
    public static final int FTPError_42 = R.string.FTPError_42;
    public static final int FTPError_43 = R.string.FTPError_43;
    public static final int FTPError_45 = R.string.FTPError_45;
    public static final int FTPError_47 = R.string.FTPError_47;
    public static final int FTPError_48 = R.string.FTPError_48;
    public static final int FTPError_49 = R.string.FTPError_49;
    public static final int FTPError_51 = R.string.FTPError_51;
    public static final int FTPError_52 = R.string.FTPError_52;
    public static final int FTPError_53 = R.string.FTPError_53;
    public static final int FTPError_54 = R.string.FTPError_54;
    public static final int FTPError_55 = R.string.FTPError_55;
    public static final int FTPError_56 = R.string.FTPError_56;
    public static final int FTPError_58 = R.string.FTPError_58;
    public static final int FTPError_59 = R.string.FTPError_59;
    public static final int FTPError_60 = R.string.FTPError_60;
    public static final int FTPError_61 = R.string.FTPError_61;
    public static final int FTPError_62 = R.string.FTPError_62;
    public static final int FTPError_63 = R.string.FTPError_63;
    public static final int FTPError_64 = R.string.FTPError_64;
    public static final int FTPError_65 = R.string.FTPError_65;
    public static final int FTPError_66 = R.string.FTPError_66;
    public static final int FTPError_67 = R.string.FTPError_67;
    public static final int FTPError_68 = R.string.FTPError_68;
    public static final int FTPError_69 = R.string.FTPError_69;
    public static final int FTPError_70 = R.string.FTPError_70;
    public static final int FTPError_71 = R.string.FTPError_71;
    public static final int FTPError_72 = R.string.FTPError_72;
    public static final int FTPError_73 = R.string.FTPError_73;
    public static final int FTPError_74 = R.string.FTPError_74;
    public static final int FTPError_75 = R.string.FTPError_75;
    public static final int FTPError_76 = R.string.FTPError_76;
    public static final int FTPError_77 = R.string.FTPError_77;
    public static final int FTPError_78 = R.string.FTPError_78;
    public static final int FTPError_79 = R.string.FTPError_79;
    public static final int FTPError_80 = R.string.FTPError_80;
    public static final int FTPError_81 = R.string.FTPError_81;
    public static final int FTPError_82 = R.string.FTPError_82;
    public static final int FTPError_83 = R.string.FTPError_83;
    public static final int FTPError_84 = R.string.FTPError_84;
    public static final int FTPError_85 = R.string.FTPError_85;
    public static final int FTPError_86 = R.string.FTPError_86;
    public static final int FTPError_87 = R.string.FTPError_87;
    public static final int FTPError_88 = R.string.FTPError_88;
    public static final int FTPError_89 = R.string.FTPError_89;
    
    public static final int device_isnt_rooted = R.string.device_isnt_rooted;
	
	/**
	 * The Archive* entries are separate messages. Each is only an ID, and the caller chooses among
	 * them based on the archive failure.
	 */
	public static final int	ArchiveFileIsError = R.string.ArchiveFileIsError;
	public static final int	ArchiveCreateFileError = R.string.ArchiveCreateFileError;
	public static final int ArchiveIsPasswordError = R.string.ArchiveIsPasswordError;
	public static final int ArchiveIsOutOfMemory = R.string.ArchiveIsOutOfMemory;
	public static final int	ArchiveFileIsEncrypted = R.string.ArchiveFileIsEncrypted;
	public static final int ViewFile = R.string.ViewFile;
	/**
	 * Arabic1256 through Unicode16 are display labels for text encodings. This class holds only
	 * their string IDs, not charset names, so turning a choice into a java.nio.charset.Charset
	 * needs a separate mapping.
	 */
	public static final int Arabic1256 = R.string.Arabic1256;
	public static final int Arabic6 = R.string.Arabic6;
	public static final int Nordic = R.string.Nordic;
	public static final int Baltic13 = R.string.Baltic13;
	public static final int Baltic4 = R.string.Baltic4;
	public static final int Celtic = R.string.Celtic;
	public static final int Romanian = R.string.Romanian;
	public static final int CentralEuropean2 = R.string.CentralEuropean2;
	public static final int Baltic1257 = R.string.Baltic1257;
	public static final int Korean = R.string.Korean;
	public static final int JapaneseJIS = R.string.JapaneseJIS;
	public static final int JapaneseEUC = R.string.JapaneseEUC;
	public static final int JapaneseISO = R.string.JapaneseISO;
	public static final int Thai = R.string.Thai;
	public static final int SouthernEurope = R.string.SouthernEurope;
	public static final int ChineseTraditional = R.string.ChineseTraditional;
	public static final int ChineseTraditionalHK = R.string.ChineseTraditionalHK;
	public static final int Vietnamese = R.string.Vietnamese;
	public static final int CentralEuropean1250 = R.string.CentralEuropean1250;
	public static final int Greek7 = R.string.Greek7;
	public static final int Greek1253 = R.string.Greek1253;
	public static final int Hebrew8 = R.string.Hebrew8;
	public static final int Hebrew81 = R.string.Hebrew81;
	public static final int Hebrew1255 = R.string.Hebrew1255;
	public static final int CyrillicR = R.string.CyrillicR;
	public static final int CyrillicU = R.string.CyrillicU;
	public static final int Cyrillic5 = R.string.Cyrillic5;
	public static final int Cyrillic1251 = R.string.Cyrillic1251;
	public static final int WesternEuropean1 = R.string.WesternEuropean1;
	public static final int WesternEuropean1252 = R.string.WesternEuropean1252;
	public static final int WesternEuropean15 = R.string.WesternEuropean15;
	public static final int WesternEuropeanMac = R.string.WesternEuropeanMac;
	public static final int Turkish = R.string.Turkish;
	public static final int ChineseSimplifiedGB18030 = R.string.ChineseSimplifiedGB18030;
	public static final int ChineseSimplifiedGBK = R.string.ChineseSimplifiedGBK;
	public static final int Unicode8 = R.string.Unicode8;
	/**
	 * Automatic is declared between Unicode8 and Unicode16, but declaration order here does not
	 * affect any field's value.
	 */
	public static final int Automatic = R.string.Automatic;
	public static final int Unicode16 = R.string.Unicode16;
	public static final int PrepareToParameter2 = R.string.PrepareToParameter2;
	/**
	 * All, Add, to and from are short, generic names. Qualify them with StringResources when other
	 * classes in scope declare the same names.
	 */
	public static final int All = R.string.All;
	public static final int PleaseConnectServer = R.string.PleaseConnectServer;
	public static final int Add = R.string.Add;
	public static final int to = R.string.to;
	public static final int from = R.string.from;
	
	
	
}
