package com.telvoria.filemanager;

import android.content.Context;
import android.text.format.DateFormat;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.telvoria.Ids;
import com.telvoria.Layouts;
import com.telvoria.StringResources;
import com.telvoria.app.BaseApp;
import com.telvoria.extract.ThumbnailLoader;
import com.telvoria.file.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

/**
 * Adapter for displaying a list of files in the file browser
 */
public class FileListAdapter extends BaseAdapter {

    /**
     * Key: filepath, Value: File
     */
    protected LinkedHashMap selectedFiles = new LinkedHashMap();
    /**
     * When false, getView hides the check boxes, but existing selections are kept.
     */
    protected boolean selectionMode = false;
    /**
     * The elements are FileEntry objects, and getView casts each one.
     */
    protected ArrayList files;
    protected LayoutInflater inflater;
    protected ThumbnailLoader thumbnailLoader;
    protected SelectionListener selectionListener;

    /**
     * Create a new FileListAdapter
     *
     * @param context           Context
     * @param files             ArrayList FileEntries
     * @param selectionListener SelectionListener
     */
    public FileListAdapter(Context context,
                           ArrayList files,
                           SelectionListener selectionListener) {
        this.files = files;
        inflater = LayoutInflater.from(context);
        thumbnailLoader = new ThumbnailLoader(context, ThumbnailLoader.iconSize);
        this.selectionListener = selectionListener;
    }

    /**
     * Returns string describing directories and files. For a file we provide size, last modified
     * date and permissions. For a directory the last modified date and permissions, or a
     * system path note
     *
     * @param file File
     * @return String
     */
    protected String getDetailText(File file) {
        // Any exception below leaves the detail empty instead of failing the row.
        String detail = "";
        try {
            if (file.isDirectory()) {
                if (FileUtils.isInaccessible(file)) {
                    Context context = BaseApp.getContext();
                    detail = context.getString(StringResources.system_path);
                } else {
                    // kk is the 1 to 24 hour field, so midnight shows as 24:00.
                    String lastModStr =
                            (String) DateFormat.format("MM/dd/yyyy kk:mm", file.lastModified());
                    String permissions = FileUtils.getPermissionString(file);
                    detail = lastModStr + " " + permissions;
                }
            } else {
                StringBuffer buffer = new StringBuffer();
                long fileSize = file.length();
                String filesize = Formatter.formatFileSize(BaseApp.getInstance(), fileSize);
                buffer.append(filesize);
                buffer.append(' ');
                String lastModStr =
                        (String) DateFormat.format("MM/dd/yyyy kk:mm", file.lastModified());
                buffer.append(lastModStr);
                buffer.append(' ');
                String permissions = FileUtils.getPermissionString(file);
                buffer.append(permissions);
                detail = buffer.toString();
            }
        } catch (Exception e) {
            // Nothing to do
        }
        return detail;
    }

    /**
     * Returns the live map, not a copy, so changes made by callers show in the adapter.
     */
    public LinkedHashMap getSelectedFiles() {
        return selectedFiles;
    }

    /**
     * Add the file to the list of selected files
     *
     * @param file FileEntry
     */
    public void selectFile(FileEntry file) {
        // Keyed by path, so selecting the same file again keeps one entry in its first position.
        selectedFiles.put(file.getFile().getPath(), file.getFile());
    }

    /**
     * Add the file to the list of selected files if it is currently selected and remove it
     * otherwise
     *
     * @param file       FileEntry
     * @param isSelected boolean
     */
    public void setFileSelected(FileEntry file, boolean isSelected) {
        if (isSelected) {
            selectFile(file);
        } else {
            deselectFile(file);
        }
    }

    /**
     * Refresh the wrapped files in this adapter
     */
    public void setFiles(ArrayList files) {
        // Selections are kept here. Call removeMissingSelections to drop entries for files that
        // are gone.
        this.files = files;
        notifyDataSetChanged();
    }

    public void setSelectionMode(boolean selectionMode) {
        this.selectionMode = selectionMode;
    }

    /**
     * Remove all files from this control's internal list of selected files which don't exists anymore
     */
    public void removeMissingSelections() {
        // Keys are collected first and removed afterwards, because removing while iterating the
        // key set throws ConcurrentModificationException.
        List keysToRemove = new ArrayList();
        // Loop over all internal stored files in this adapter
        Set selectedKeys = selectedFiles.keySet();
        for (String filepath : (Set<String>)selectedKeys) {
            File file = (File)selectedFiles.get(filepath);
            // Add filepath to list of keys to remove if this file doesn't exists anymore
            if (!file.exists()) {
                keysToRemove.add(filepath);
            }
        }
        // Remove all files from this adapter which match those keys
        for (String key : (List<String>)keysToRemove) {
            selectedFiles.remove(key);
        }
    }

    /**
     * Remove the file from the list of selected files
     *
     * @param file FileEntry
     */
    public void deselectFile(FileEntry file) {
        // Removing a path that is not selected does nothing.
        selectedFiles.remove(file.getFile().getPath());
    }

    /**
     * Select all given file entries
     *
     * @param files ArrayList <FileEntry>
     */
    public void selectAll(ArrayList files) {
        // Every element must be a FileEntry.
        for (FileEntry file : (ArrayList<FileEntry>)files) {
            selectFile(file);
        }
    }

    public boolean hasSelection() {
        return selectedFiles.size() > 0;
    }

    public boolean isSelectionMode() {
        return selectionMode;
    }

    public int getCount() {
        return files.size();
    }

    public Object getItem(int position) {
        return files.get(position);
    }

    public long getItemId(int position) {
        // Positions are used as ids, so an id refers to a different file once the list changes.
        return position;
    }

    /**
     * Rows are recycled. The tag, check state, visibility, icon and texts are set on every call,
     * or a reused row would show the previous file's values.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        FileEntry fileEntry = (FileEntry)files.get(position);
        File file = fileEntry.getFile();

        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(Layouts.file_list_item, null);

            holder = new ViewHolder();
            holder.icon = convertView.findViewById(Ids.imageView_file);

            holder.name = convertView.findViewById(Ids.textView_file);

            holder.detail = convertView.findViewById(Ids.textView_detail);

            holder.checkBox = convertView.findViewById(Ids.CheckBox01);
            // The listener is attached once per inflated row. It reads the entry from the check
            // box tag, which is set below on every bind.
            holder.checkBox.setOnClickListener(new SelectionClickListener(this));

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder)convertView.getTag();
        }

        // Reset on every bind so a recycled check box reports the entry it now shows.
        holder.checkBox.setTag(fileEntry);
        if (selectionMode) {
            holder.checkBox.setVisibility(View.VISIBLE);
            // If a file entry is selected, then the check box is activated
            holder.checkBox.setChecked(selectedFiles.get(file.getPath()) != null);
        } else {
            if (holder.checkBox.getVisibility() != View.GONE) {
                holder.checkBox.setVisibility(View.GONE);
            }
        }

        if (FileUtils.isMediaFile(file)) {
            // Load a thumbnail for media files
            thumbnailLoader.displayImage(file, holder.icon);
        } else { // Set generic icon based on extension
            holder.icon.setImageResource(fileEntry.getIconResource());
        }
        holder.name.setText(file.getName());
        holder.detail.setText(getDetailText(file));
        return convertView;
    }
}
