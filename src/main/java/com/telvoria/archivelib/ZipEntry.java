/*
 * A node in an in-memory tree of archive entries: a leaf for a file, or a directory that holds
 * child nodes. Handlers build the tree by creating one entry per listed path and calling
 * addToRootEntry. That call walks the entry's leading path from the root, creates any missing
 * directory nodes, and attaches the entry unless a child with the same name already exists. Each
 * attachment adds one to the entry count of every ancestor. For a file, it also adds the file's
 * sizes to every ancestor's totals, so a directory's totals cover its whole subtree.
 */
package com.telvoria.archivelib;

import com.telvoria.file.FileUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

public class ZipEntry
{
    // -----------------------------
    // Variable
    // -----------------------------
    private boolean isLeaf = true;
    private String sourcePath;
    private String path;
    private String leadingPath;
    private String name;
    private long compressedSize;
    private long uncompressedSize;
    private int compressionType;
    private int pos_in_zip_directory;
    private int num_of_file;
    private int CRC;
    private String aliasTargetPath;
    private Date date;
    private int resId;
    /**
     * For a leaf, this is its own uncompressed size. For a directory, it is the sum over the files
     * attached beneath it.
     */
    private long totalSize;
    private long compressTotalSize;
    /**
     * Counts descendants of both kinds, directories as well as files.
     */
    private int totalNumber;
    private ZipEntry parent;
    /**
     * Stays null for a leaf, which makes addChildEntry return false on a file.
     */
    private ArrayList childEntries = null;

    // -----------------------------
    // Constructor
    // -----------------------------
    public ZipEntry() {
    }

    public ZipEntry(String sourcePath, int pos, int num,
            long compressedSize, long uncompressedSize, int compressionMethod,
            String aliasTargetPath, Date date, ZipEntry parent, int CRC) {
        // A trailing slash or backslash marks a directory: "a/b/" is a directory and "a/b" is a
        // file.
        this(sourcePath, pos, num, compressedSize, uncompressedSize,
                compressionMethod, aliasTargetPath, date, parent, CRC,
                sourcePath.endsWith("/") || sourcePath.endsWith("\\"));
    }

    public ZipEntry(String sourcePath, int pos_in_zip_directory, int num_of_file,
            long compressedSize, long uncompressedSize, int compressionType,
            String aliasTargetPath, Date date, ZipEntry parent, int CRC,
            boolean isDirectory) {

        // Init
        this.sourcePath = sourcePath;
        // path uses forward slashes only, while sourcePath keeps the original separators. name and
        // leadingPath are both derived from sourcePath.
        this.path = sourcePath.replace('\\', '/');
        this.CRC = CRC;
        
        isLeaf = !isDirectory;
        name = FileUtils.getFileName(sourcePath);
        leadingPath = FileUtils.getParentPath(sourcePath);

        if (!isLeaf)
            childEntries = new ArrayList();

        this.pos_in_zip_directory = pos_in_zip_directory;
        this.num_of_file = num_of_file;
        this.compressedSize = compressedSize;
        this.uncompressedSize = uncompressedSize;
        this.compressionType = compressionType;
        this.aliasTargetPath = aliasTargetPath;
        this.date = date;

        this.parent = parent;
        // Leaves start with their own sizes as totals. Directories start at zero and grow as files
        // are added below them.
        if (isLeaf) {
            this.compressTotalSize = this.compressedSize;
            this.totalSize = this.uncompressedSize;
        } else {
            this.totalSize = 0;
            this.compressTotalSize = 0;
        }
    }

    // -----------------------------
    // Object's Method
    // -----------------------------
    /**
     * @param create - true: if not find then create it.
     */
    private ZipEntry childDirectoryEntryWithName(String name, boolean create) {
        ZipEntry item = findChildDirectory(name);
        // Only a directory creates a missing child; a leaf returns null here.
        if (item == null && create && !isLeaf()) {
            // The new folder's path is this node's path joined with name plus a trailing "/". Its
            // parent is this node and all its sizes are zero.
            item = new ZipEntry(FileUtils.joinPath(getPath(), name) + "/", 0, 0, 0, 0, 0,
                    null, null, this, 0, true);
            this.addChildEntry(item);
        }
        return item;
    }

    private ZipEntry findChildEntry(ZipEntry item) {
        // Matching is by name alone, so a file and a folder with the same name count as
        // duplicates.
        String compareName = item.name;
        ZipEntry findItem = null;

        Iterator it = childEntries.iterator();
        while (it.hasNext()) {
            ZipEntry temp = (ZipEntry) it.next();
            if (temp.name.equals(compareName)) {
                // Fill in a missing folder date from the new entry
                if (temp.date == null && item.date != null) {
                    temp.date = item.date;
                }
                findItem = temp;
                break;
            }
        }
        return findItem;
    }

    private ZipEntry findChildDirectory(String name) {
        ZipEntry findItem = null;

        Iterator it = childEntries.iterator();
        while (it.hasNext()) {
            ZipEntry temp = (ZipEntry) it.next();
            // Files are skipped, so a file that shares a folder's name is never used as a parent.
            if (temp.isLeaf) {
                continue;
            }
            if (temp.name.equals(name)) {
                findItem = temp;
                break;
            }
        }
        return findItem;
    }

    // -----------------------------
    // Public Method
    // -----------------------------

    public static ZipEntry rootEntry() {
        // The path "/" ends with a slash, so the root is a directory with an empty child list and
        // no parent.
        return new ZipEntry("/", 0, 0, 0, 0, 0, null, null, null, 0);
    }

    /**
     * Sums the subtree totals of the given items; an empty list gives 0.
     */
    public static long totalSizes(ArrayList<ZipEntry> items) {
        long totalSize = 0;
        Iterator it = items.iterator();
        while (it.hasNext()) {
            ZipEntry temp = (ZipEntry) it.next();
            totalSize += temp.getTotalSize();
        }
        return totalSize;
    }

    public boolean addChildEntry(ZipEntry item) {
        return this.addChildEntry(item, false);
    }

    public boolean addChildEntry(ZipEntry item, boolean checkDuplicate) {
        if (childEntries == null) {
            return false;
        }
        if (checkDuplicate && this.findChildEntry(item) != null) {
            return false;
        }
        childEntries.add(item);

        // Update the counters of every ancestor
        ZipEntry parent = item;
        // The walk starts from item's own parent pointer, so that pointer must be set before this
        // call, or no counter changes. For example, adding a 100-byte file under root/a adds 1 to
        // both a's and root's totalNumber, and 100 to both their totalSize.
        while (parent.getParent() != null) {
            parent = parent.getParent();
            parent.totalNumber++;

            // An added directory changes only the counts; its sizes arrive later with its own
            // files.
            if (item.isLeaf) {
                parent.totalSize += item.uncompressedSize;
                parent.compressTotalSize += item.compressedSize;
            }
        }
        return true;
    }

    public boolean addToRootEntry(ZipEntry rootItem) {
        // Empty components, such as those from a leading or doubled slash, are skipped below, so a
        // leading path of "x/y" walks through "x" and then "y". Only "/" splits the path, so a
        // backslash stays inside a component.
        String[] pathComponents = this.leadingPath.split("/");
        
        // Walk down from the root, creating missing directories
        ZipEntry parentItem = rootItem;
        for (String dir : pathComponents) {
            if (dir.length() == 0 || "/".equals(dir)) {
                continue;
            }
            parentItem = parentItem.childDirectoryEntryWithName(dir, true);
        }

        boolean success = false;
        // parentItem is null only when a lookup step neither finds nor creates the folder.
        if (parentItem != null) {
            this.parent = parentItem;
            // The duplicate check keeps one entry per name when a name is reported twice. A
            // rejected entry keeps its parent pointer but is not in the tree.
            success = parentItem.addChildEntry(this, true);
        }
        return success;
    }

    /**
     * Resets only this node's counters and children; its ancestors' totals still include the
     * removed entries.
     */
    public void clear() {
        this.totalNumber = 0;
        this.totalSize = 0;
        this.compressTotalSize = 0;
        childEntries.clear();
    }

    @Override
    public boolean equals(Object object) {
        // Two entries are equal when their source paths match; the argument must be a ZipEntry.
        return ((ZipEntry) object).getSourcePath().equals(sourcePath);
    }

    public String getAliasTargetPath() {
        return aliasTargetPath;
    }

    public int getCRC() {
        return CRC;
    }

    public ArrayList getChildEntries() {
        return childEntries;
    }

    public long getCompressTotalSize() {
        return compressTotalSize;
    }

    public long getCompressedSize() {
        return compressedSize;
    }

    public int getCompressionType() {
        return compressionType;
    }

    public Date getDate() {
        return date;
    }

    public String getLeadingPath() {
        return leadingPath;
    }

    public String getName() {
        return name;
    }

    public int getNum_of_file() {
        return num_of_file;
    }

    public ZipEntry getParent() {
        return parent;
    }
    
    public String getPath() {
        return path;
    }

    public int getPos_in_zip_directory() {
        return pos_in_zip_directory;
    }

    public int getResId() {
        return resId;
    }
    
    public String getSourcePath() {
        return sourcePath;
    }

    public long getTime() {
        // Seconds since the epoch, or 0 when there is no date. For example, 86,400,000 ms gives
        // 86,400.
        return this.date == null ? 0 : this.date.getTime() / 1000;
    }

    public int getTotalNumber() {
        return totalNumber;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public long getUncompressedSize() {
        return uncompressedSize;
    }

    public boolean isLeaf() {
        return this.isLeaf;
    }

    public void setAliasTargetPath(String aliasTargetPath) {
        this.aliasTargetPath = aliasTargetPath;
    }

    public void setCRC(int crc) {
        CRC = crc;
    }

    public void setChildEntries(ArrayList childEntries) {
        this.childEntries = childEntries;
    }

    public void setCompressTotalSize(long compressTotalSize) {
        this.compressTotalSize = compressTotalSize;
    }

    public void setCompressedSize(long compressedSize) {
        this.compressedSize = compressedSize;
    }

    public void setCompressionType(int compressionType) {
        this.compressionType = compressionType;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public void setLeadingPath(String leadingPath) {
        this.leadingPath = leadingPath;
    }

    public void setLeaf(boolean isLeaf) {
        this.isLeaf = isLeaf;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNum_of_file(int num_of_file) {
        this.num_of_file = num_of_file;
    }

    public void setParent(ZipEntry parentItem) {
        parent = parentItem;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setPos_in_zip_directory(int posInZipDirectory) {
        this.pos_in_zip_directory = posInZipDirectory;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public void setSourcePath(String sourcePath) {
        this.sourcePath = sourcePath;
    }

    public void setTotalNumber(int totalNumber) {
        this.totalNumber = totalNumber;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    public void setUncompressedSize(long uncompressedSize) {
        this.uncompressedSize = uncompressedSize;
    }

    /**
     * Returns this entry's own uncompressed size, not the subtree total kept in totalSize.
     */
    public long size() {
        return this.uncompressedSize;
    }

    @Override
    public String toString() {
        return path;
    }

}
