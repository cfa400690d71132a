/*
 * Stores the file sort order as an integer index under "File_field_orderBy" and maps an index to
 * its label from the list_by string array; an unset index reads as 0.
 */
package com.telvoria.preferences;

import com.telvoria.StringArrays;
import com.telvoria.app.BaseApp;

public class SortOrderPreference extends PreferenceHelper {
    public static int getOrderBy() {
        return getIntPreference("File_field_orderBy");
    }

    public static void setOrderBy(int orderBy) {
        putIntPreference("File_field_orderBy", orderBy);
    }

    public static String getOrderByLabel() {
        return getOrderByLabel(getOrderBy());
    }

    public static String getOrderByLabel(int orderby) {
        String[] items = BaseApp.getContext().getResources().getStringArray(StringArrays.list_by);
        // An index at or past the end of the array falls back to the first label; for example,
        // with 3 labels an index of 5 yields items[0].
        if (orderby < items.length) return items[orderby];
        return items[0];
    }
}
