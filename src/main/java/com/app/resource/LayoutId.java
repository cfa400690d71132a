/*
 * Holds six distinct int constants beginning 0x7f03, which other classes reference by name as
 * compile-time values.
 */
package com.app.resource;

public final class LayoutId {
    public static final int base_navigation_bar  = 0x7f030002;
    public static final int copy_progress  = 0x7f030003;
    public static final int xlistview_footer  = 0x7f030017;
    public static final int progressview = 0x7f030010;
    public static final int xlistview_header  = 0x7f030018;
    
    public static final int help         = 0x7f03000a;
}
