/*
 * Maps file extensions to drawable resource ids for the icons in file lists. The map is static and
 * shared by all callers, and populateIconMap must run before any lookup. Until it runs,
 * getIconForExtension returns the unknown icon for every extension. Several extensions share one
 * icon: doc and docx both map to the doc icon, and all the video types map to one video icon.
 */
package com.telvoria.filemanager;

import com.telvoria.Drawables;

import java.util.HashMap;

public class FileIconMap {

    /**
     * All keys are lower-case extensions without a leading dot, stored against Integer resource
     * ids.
     */
    private static final HashMap iconMap = new HashMap(60, 0.9f);

    /**
     * Lookup is an exact key match. "png" gives Drawables.image, while "PNG", ".png" or null find
     * no entry and fall back to Drawables.unknown.
     */
    public static int getIconForExtension(String extension) {
        Integer iconId = (Integer) iconMap.get(extension);
        // The stored Integer is unboxed into the int that is returned.
        return iconId != null ? iconId : Drawables.unknown;
    }

    /**
     * A second call puts the same pairs again and overwrites them with identical values, so the
     * map's contents do not change.
     */
    public static void populateIconMap() {
        iconMap.put("psd", Drawables.psd);
        iconMap.put("ppt", Drawables.ppt);
        iconMap.put("pptx", Drawables.ppt);
        iconMap.put("doc", Drawables.doc);
        iconMap.put("docx", Drawables.doc);
        iconMap.put("xls", Drawables.xls);
        iconMap.put("xlsx", Drawables.xlsx);
        iconMap.put("ods", Drawables.ods);
        iconMap.put("odt", Drawables.odt);

        iconMap.put("mp3", Drawables.audio);
        iconMap.put("wma", Drawables.audio);
        iconMap.put("aif", Drawables.audio);
        iconMap.put("m4a", Drawables.audio);
        iconMap.put("m4p", Drawables.audio);
        iconMap.put("mid", Drawables.audio);
        iconMap.put("midi", Drawables.audio);
        iconMap.put("aac", Drawables.audio);
        iconMap.put("ogg", Drawables.audio);
        iconMap.put("wav", Drawables.audio);

        iconMap.put("mp4", Drawables.video);
        iconMap.put("3gp", Drawables.video);
        iconMap.put("webm", Drawables.video);
        iconMap.put("flv", Drawables.video);
        iconMap.put("rmvb", Drawables.video);
        iconMap.put("rm", Drawables.video);
        iconMap.put("wmv", Drawables.video);
        iconMap.put("avi", Drawables.video);
        iconMap.put("mov", Drawables.video);
        iconMap.put("mpg", Drawables.video);
        iconMap.put("m4v", Drawables.video);

        iconMap.put("bmp", Drawables.image);
        iconMap.put("gif", Drawables.image);
        iconMap.put("jpg", Drawables.image);
        iconMap.put("png", Drawables.image);
        iconMap.put("jpeg", Drawables.image);
        iconMap.put("tiff", Drawables.image);

        iconMap.put("apk", Drawables.appicon);

        iconMap.put("zip", Drawables.zip);
        // Comic book archives share the icon of their container format, so cbz uses the zip icon
        // here and cbr uses the rar icon below.
        iconMap.put("cbz", Drawables.zip);

        // gzip, gz and tgz all share a single gz icon, and the bzip2 variants below share the bz2
        // icon in the same way.
        iconMap.put("gzip", Drawables.gz);
        iconMap.put("gz", Drawables.gz);
        iconMap.put("tgz", Drawables.gz);

        iconMap.put("tar", Drawables.tar);

        iconMap.put("bz", Drawables.bz2);
        iconMap.put("tbz", Drawables.bz2);
        iconMap.put("bz2", Drawables.bz2);
        iconMap.put("tbz2", Drawables.bz2);

        // jar and deb get the generic archive icon, not the zip icon.
        iconMap.put("jar", Drawables.archive);
        iconMap.put("7z", Drawables.sevenz);

        iconMap.put("rar", Drawables.rar);
        iconMap.put("cbr", Drawables.rar);

        iconMap.put("deb", Drawables.archive);

        iconMap.put("txt", Drawables.txt);

        iconMap.put("pdf", Drawables.pdf);

        iconMap.put("otf", Drawables.font);
        iconMap.put("ttf", Drawables.font);

        // Each C and C++ source and header extension has its own icon, as do xml and yml.
        iconMap.put("c", Drawables.c);
        iconMap.put("h", Drawables.h);
        iconMap.put("cpp", Drawables.cpp);
        iconMap.put("hpp", Drawables.hpp);
        iconMap.put("xml", Drawables.xml);
        iconMap.put("yml", Drawables.yml);

        iconMap.put("htm", Drawables.html);
        iconMap.put("html", Drawables.html);
    }
}
