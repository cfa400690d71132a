/*
 * Declares 16 distinct int constants beginning 0x7f0c. As compile-time constants, their values are
 * copied into every class that uses them, so any change here needs those classes recompiled.
 */
package com.app.resource;

public final class ViewId {
    public static final int serverBtn               = 0x7f0c0023;
    public static final int navigation_title_tv     = 0x7f0c0024;
    public static final int editButton              = 0x7f0c0025;
    public static final int progressBar1            = 0x7f0c0027;
    public static final int textView_cpy_file       = 0x7f0c0026;
    /**
     * xlistview_header_text (0x7f0c0069) falls inside the header run from 0x7f0c0068 to 0x7f0c006d
     * declared below.
     */
    public static final int xlistview_header_text   = 0x7f0c0069;
    public static final int helpWebView             = 0x7f0c0049;
    public static final int titleViewId             = 0x7f0c0022;
    
    public static final int xlistview_footer_content         = 0x7f0c0065;
    public static final int xlistview_footer_hint_textview   = 0x7f0c0067;
    public static final int xlistview_footer_progressbar     = 0x7f0c0066;

    public static final int xlistview_header_arrow         = 0x7f0c006c;
    public static final int xlistview_header_content         = 0x7f0c0068;
    public static final int xlistview_header_hint_textview         = 0x7f0c006a;
    public static final int xlistview_header_progressbar         = 0x7f0c006d;
    public static final int xlistview_header_time         = 0x7f0c006b;
}
