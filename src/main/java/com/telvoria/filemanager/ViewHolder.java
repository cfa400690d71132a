/*
 * Holds a list row's child views so recycled rows skip repeated findViewById lookups.
 */
package com.telvoria.filemanager;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder {

    ImageView icon;
    TextView name;
    TextView detail;
    CheckBox checkBox;
}
