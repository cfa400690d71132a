/*
 * Reads and writes the app's sharing and file-browser settings in the default shared preferences:
 * two directories, a password and several on/off flags. The autorun and run-in-background flags go
 * through PreferenceHelper as the integer strings "1" and "0". The hidden-files, protected-folder
 * and root flags are read as real booleans straight from the default SharedPreferences. The
 * directory getters check the stored path again on every call and fall back to
 * FileUtils.getDefaultStorage(). The password is passed through PasswordCodec, encoded on write
 * and decoded on read, but only when it is non-empty.
 */
package com.telvoria.preferences;

import android.preference.PreferenceManager;

import com.telvoria.app.BaseApp;
import com.telvoria.crypto.PasswordCodec;
import com.telvoria.file.FileUtils;
import com.telvoria.util.StringUtils;

import java.io.File;

public class AppPreferences extends PreferenceHelper {
    /**
     * A missing key reads as the default "0", so autorun is off until setAutoRun(true) stores "1";
     * any stored non-zero number counts as on.
     */
    public static boolean isAutoRun() {
        return getIntPreference("WIFI_SHARE_AUTORUN_STRING") != 0;
    }

    // Falls back to the default directory when the stored one is missing or not a directory
    public static File getHttpServerDir() {
        File defaultResult = FileUtils.getDefaultStorage();
        File httpServerDir;
        try {
            // The default storage path is used as the lookup default, so an unset key resolves to
            // the default directory and passes the checks below whenever that directory exists.
            httpServerDir = new File(PreferenceHelper.getStringPreference("httpserver_default_dir", defaultResult.getPath()));
            if (httpServerDir != null && httpServerDir.exists() && httpServerDir.isDirectory()) {
                return httpServerDir;
            }
        } catch (Exception e) {
            return defaultResult;
        }
        // Reached when the stored path no longer exists or names a plain file, for example a
        // folder that was deleted after it was picked.
        httpServerDir = defaultResult;
        return httpServerDir;
    }

    public static File getFileExplorerDir() {
        File defaultResult = FileUtils.getDefaultStorage();
        File fileExplorerDir;
        try {
            // Reads the default SharedPreferences directly instead of through PreferenceHelper,
            // but it uses the same store and the same fallback rules as getHttpServerDir.
            fileExplorerDir = new File(PreferenceManager
                    .getDefaultSharedPreferences(
                            BaseApp.getContext()).getString(
                            "fileexplorer_default_dir", defaultResult.getPath()));
            if (fileExplorerDir != null && fileExplorerDir.exists() && fileExplorerDir.isDirectory()) {
                return fileExplorerDir;
            }
        } catch (Exception e) {
            return defaultResult;
        }
        fileExplorerDir = defaultResult;
        return fileExplorerDir;
    }

    public static String getWifiSharePassword() {
        String encoded = getStringPreference("Wifi_Share_Password_String", "");
        // Only a non-empty value is decoded; an unset key yields "" and is returned as is.
        if (!StringUtils.isEmpty(encoded)) encoded = PasswordCodec.decode(encoded);
        return encoded;
    }

    public static boolean isHiddenFilesShown() {
        return PreferenceManager.getDefaultSharedPreferences(
                BaseApp.getContext()).getBoolean(
                "show_hidden_files_folders", false);
    }

    public static boolean isProtectedFolderShown() {
        return PreferenceManager.getDefaultSharedPreferences(
                BaseApp.getContext()).getBoolean(
                "show_protected_folder", false);
    }

    public static boolean isRootAccessGranted() {
        return PreferenceManager.getDefaultSharedPreferences(
                BaseApp.getContext()).getBoolean(
                "gain_root_access", false);
    }

    public static boolean isRunBackground() {
        return getIntPreference("Wifi_Share_RunBackground") != 0;
    }

    public static void setAutoRun(boolean autorun) {
        putIntPreference("WIFI_SHARE_AUTORUN_STRING", autorun ? 1 : 0);
    }

    /**
     * The path is stored without any existence check; getFileExplorerDir validates it when it is
     * read.
     */
    public static void setFileExplorerDir(File dir) {
        putStringPreference("fileexplorer_default_dir", dir.getPath());
    }

    public static void setHttpServerDir(File file) {
        putStringPreference("httpserver_default_dir", file.getPath());
    }

    public static void setRunBackground(boolean bgrd) {
        putIntPreference("Wifi_Share_RunBackground", bgrd ? 1 : 0);
    }

    // Non-empty passwords are stored encoded
    public static void setWifiSharePassword(String password) {
        if (!StringUtils.isEmpty(password)) password = PasswordCodec.encode(password);
        // A null argument is stored as "", so getWifiSharePassword later returns "" rather than
        // null.
        if (password == null) password = "";
        putStringPreference("Wifi_Share_Password_String", password);
    }
}
