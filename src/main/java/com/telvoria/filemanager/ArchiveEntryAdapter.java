/*
 * Backs an archive listing in which each row shows a ZipEntry's icon, name and a size/date line,
 * plus a checkbox while selection mode is on. Checked entries are kept in a map keyed by source
 * path. getView reads that map to restore each recycled row's checkbox, and the row checkbox
 * listener reports clicks through the EntryCheckListener. Row views are reused through an
 * ArchiveViewHolder kept in the view's tag, and setEntries swaps the list and triggers a redraw.
 */
package com.telvoria.filemanager;

import android.content.Context;
import android.text.format.DateFormat;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvoria.Ids;
import com.telvoria.Layouts;
import com.telvoria.StringResources;
import com.telvoria.archivelib.ZipEntry;
import com.telvoria.app.BaseApp;
import com.telvoria.extract.ThumbnailLoader;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class ArchiveEntryAdapter extends BaseAdapter {

	protected Context context;
	protected ArrayList entries;
	protected ThumbnailLoader thumbnailLoader;
	protected LayoutInflater inflater;
	/**
	 * Keyed by getSourcePath, so checking an entry whose path is already present replaces the
	 * value instead of adding a second one. Order follows the first check.
	 */
	protected LinkedHashMap checkedEntries = new LinkedHashMap();
	protected boolean selectionMode = false;
	/**
	 * Receives row checkbox clicks; a click changes checkedEntries only if this listener calls
	 * back into the adapter.
	 */
	protected EntryCheckListener checkListener;

	public ArchiveEntryAdapter(Context context, ArrayList entries,
			EntryCheckListener checkListener) {
		this.entries = entries;
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.thumbnailLoader = new ThumbnailLoader(context,
				ThumbnailLoader.iconSize);
		this.checkListener = checkListener;
	}

	public LinkedHashMap getCheckedEntries() {
		return this.checkedEntries;
	}

	public void addCheckedEntry(ZipEntry item) {
		this.checkedEntries.put(item.getSourcePath(), item);
	}

	public void setEntryChecked(ZipEntry item, boolean checked) {
		if (checked) {
			this.addCheckedEntry(item);
		} else {
			this.removeCheckedEntry(item);
		}
	}

	public void setEntries(ArrayList entries) {
		this.entries = entries;
		notifyDataSetChanged();
	}

	/**
	 * Does not call notifyDataSetChanged, so rows already drawn keep their checkbox visibility
	 * until the list is refreshed.
	 */
	public void setSelectionMode(boolean selectionMode) {
		this.selectionMode = selectionMode;
	}

	public void removeCheckedEntry(ZipEntry item) {
		this.checkedEntries.remove(item.getSourcePath());
	}

	/**
	 * Marks every entry of the given list as checked
	 * 
	 * @param items
	 */
	public void addCheckedEntries(ArrayList items) {
		ZipEntry item;
		for (Object item_check : items) {
			item = (ZipEntry) item_check;
			this.addCheckedEntry(item);
		}
	}

	public boolean isSelectionMode() {
		return this.selectionMode;
	}

	/**
	 * For a leaf the line holds the uncompressed size, then the date. For a folder it holds the
	 * total count with the localized items word, then the total size and date; for example, 3
	 * items gives "3 " plus that word first. The date is left out when null, and any exception
	 * yields an empty string.
	 */
	protected String describeEntry(ZipEntry item) {
		String description = "";
		try {
			StringBuffer desc = new StringBuffer();
			if (item.isLeaf()) {
				desc.append(Formatter.formatFileSize(BaseApp.getInstance(),
						item.getUncompressedSize()));
				desc.append(' ');
				if (item.getDate() != null)
					desc.append(DateFormat.format("MM/dd/yyyy kk:mm",
							item.getDate()));
			} else {
				desc.append(item.getTotalNumber() + " "
						+ context.getString(StringResources.items));
				desc.append(' ');
				desc.append(Formatter.formatFileSize(BaseApp.getInstance(),
						item.getTotalSize()));
				desc.append(' ');
				if (item.getDate() != null)
					desc.append(DateFormat.format("MM/dd/yyyy kk:mm",
							item.getDate()));
			}
			description = desc.toString();
		} catch (Exception e) {
		}
		return description;
	}

	/**
	 * @return The number of items in the list
	 *         <p/>
	 *         This is abstract in the base class.
	 */
	@Override
	public int getCount() {
		return entries.size();
	}

	/**
	 * @return The entry at the specified position
	 *         <p/>
	 *         This is abstract in the base class.
	 */
	@Override
	public Object getItem(int position) {
		return entries.get(position);
	}

	/**
	 * @return The id of the item at the specified position
	 *         <p/>
	 *         This is abstract in the base class.
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * @return A list item view for the entry at the specified position,
	 *         reused or created and filled with the entry's data
	 *         <p/>
	 *         This is abstract in the base class.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ZipEntry item = (ZipEntry) entries.get(position);
		final ArchiveViewHolder holder;

		// The holder and the checkbox listener are created only when a new row is inflated, then
		// reused for every entry that row later shows.
		if (convertView == null) {
			convertView = inflater.inflate(Layouts.archivefile_list_item, null);
			holder = new ArchiveViewHolder();
			holder.icon = (ImageView) convertView
					.findViewById(Ids.imageView_file);
			holder.name = (TextView) convertView
					.findViewById(Ids.textView_file);
			holder.detail = (TextView) convertView
					.findViewById(Ids.textView_detail);
			holder.checkBox = (CheckBox) convertView
					.findViewById(Ids.CheckBox01);
			holder.checkBox.setOnClickListener(new ArchiveCheckBoxClickListener(
					this));
			convertView.setTag(holder);
		} else
			holder = (ArchiveViewHolder) convertView.getTag();

		// Must be reset on every bind because a recycled row's listener reads the entry from this
		// tag at click time; a stale tag would report the previous entry.
		holder.checkBox.setTag(item);
		if (selectionMode) {
			holder.checkBox.setVisibility(View.VISIBLE);
			// Checked state comes from the map, not the view, because the same checkbox is reused
			// for other entries.
			holder.checkBox.setChecked(checkedEntries.get(item.getSourcePath()) != null);
		} else if (holder.checkBox.getVisibility() != View.GONE)
			holder.checkBox.setVisibility(View.GONE);

		holder.icon.setImageResource(item.getResId());
		holder.name.setText(item.getName());
		holder.detail.setText(describeEntry(item));

		return convertView;
	}
}
