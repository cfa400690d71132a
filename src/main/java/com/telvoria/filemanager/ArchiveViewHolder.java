/*
 * Caches one archive row's child views so getView skips repeated lookups.
 */
package com.telvoria.filemanager;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

class ArchiveViewHolder {
	ImageView icon;
	TextView name;
	TextView detail;
	CheckBox checkBox;
}
