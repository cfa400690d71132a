package com.telvoria.filemanager;

import android.content.Context;

import com.app.resource.StringId;
import com.telvoria.app.BaseApp;
import com.telvoria.file.FileUtils;
import com.telvoria.util.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Contains static helper methods to create various messages for error, info and question output shown in
 * dialogs or status box of file manager. All resource strings (using '%s' or '%d') are referenced by their
 * string ids in resource xml file
 */
public class FileMessages {

    public static String getDeleteConfirmation(ArrayList selectedFiles) {
        int queryStringId = StringId.ask_to_delete_string_para;
        int queryCountId = StringId.ask_to_delete_int_para;
        return buildConfirmation(selectedFiles, queryStringId, queryCountId);
    }

    /**
     * An empty list gives "". One file fills stringParaId with its name. More files fill intParaId
     * with the count, for example 3 for three files. Elements must be File objects.
     */
    public static String buildConfirmation(ArrayList files, int stringParaId, int intParaId) {
        String info = "";
        if (files.size() == 0) {
            info = "";
        } else if (files.size() == 1) { // Ask about the entry with its name attached
            File file = (File)files.get(0);
            Context context = BaseApp.getContext();
            String template = context.getString(stringParaId);
            info = String.format(template, file.getName());
        } else {  // Ask about x entries
            Context context = BaseApp.getContext();
            String template = context.getString(intParaId);
            info = String.format(template, files.size());
        }
        return info;
    }

    /**
     * Builds an access denied message listing the files whose parent folder cannot be written
     *
     * @param selectedFiles File[]
     * @return String message or null if all parent folders can be written
     */
    public static String getWriteErrorMessage(File[] selectedFiles) {
        String message = null;
        if (selectedFiles != null && selectedFiles.length != 0) {
            // List of errors indicating which files could not be written
            ArrayList failedFiles = null;
            for (File selectedFile : selectedFiles) {
                if (!selectedFile.getParentFile().canWrite()) {
                    if (failedFiles == null) {
                        failedFiles = new ArrayList();
                    }
                    failedFiles.add(FileUtils.getNameOrEmpty(selectedFile));
                }
            }
            // All bad files appended to one string
            if (failedFiles != null) {
                // Names are joined with ";", so two failures give "<access denied
                // text>:a.txt;b.txt".
                message = StringUtils.join(failedFiles, ";");
            }

            if (message != null) {
                String accessDenied = BaseApp.getContext().getString(StringId.access_denied);
                message = accessDenied + ":" + message;
            }
        }
        return message;
    }

    /**
     * Lists every given file without checking permissions. Each name goes through appendSeparator
     * with "/". Null or empty input gives null.
     */
    public static String getWriteErrorMessages(ArrayList selectedFiles) {
        String message = null;
        if (selectedFiles == null || selectedFiles.size() == 0) {
            return message;
        }
        // List of errors indicating which files could not be written
        ArrayList failedFiles = new ArrayList();
        Iterator it = selectedFiles.iterator();
        while (it.hasNext()) {
            File selectedFile = (File)it.next();
            String fileName = FileUtils.getNameOrEmpty(selectedFile);
            fileName = StringUtils.ensureEndsWith(fileName, "/");
            failedFiles.add(fileName);
        }

        // failedFiles is never null here, so any non-empty input yields a message.
        if (failedFiles != null) {
            message = StringUtils.join(failedFiles, ";");
        }

        if (message != null) {
            String msg = BaseApp.getContext().getString(StringId.access_denied);
            message = msg + ":" + message;
        }
        return message;
    }

    /**
     * Builds an access denied message listing the files which exist but cannot be read
     *
     * @param files File[]
     * @return String message or null
     */
    public static String getReadErrorMessage(File[] files) {
        String message = null;
        if (files == null || files.length == 0) {
            return message;
        }
        // List of errors indicating which files could not be read
        ArrayList failedFiles = null;
        for (File file : files) {
            // Missing files are skipped. Only existing files that cannot be read are listed.
            if (file.exists() && !file.canRead()) {
                if (failedFiles == null) {
                    failedFiles = new ArrayList();
                }
                failedFiles.add(FileUtils.getNameOrEmpty(file));
            }
        }
        // All bad files appended to one string
        if (failedFiles != null) {
            message = StringUtils.join(failedFiles, ";");
        }

        if (message != null) {
            String base = BaseApp.getContext().getString(StringId.access_denied);
            message = base + ":" + message;
        }
        return message;
    }

}
