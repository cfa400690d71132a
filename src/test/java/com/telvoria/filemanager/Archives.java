/*
 * Builds archive fixtures for the tests and reads extracted folders back so they can be compared.
 * A tree is a sorted map from slash-separated paths to file bytes, with null marking a folder.
 * make() writes a tree as ZIP, 7z, RAR, tar (plain, gzip or bzip2) or a lone compressed file, and
 * picks the format from the file name. read() turns a folder on disk into the same shape with
 * string contents, and expected() converts a tree into that shape, so a test can compare them with
 * one equality check after extracting.
 */
package com.telvoria.filemanager;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;
import java.util.zip.CRC32;
import java.util.zip.GZIPOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.apache.commons.compress.archivers.sevenz.SevenZArchiveEntry;
import org.apache.commons.compress.archivers.sevenz.SevenZOutputFile;
import org.apache.commons.compress.archivers.tar.TarArchiveEntry;
import org.apache.commons.compress.archivers.tar.TarArchiveOutputStream;
import org.apache.commons.compress.compressors.bzip2.BZip2CompressorOutputStream;

/** Makes the archives the tests open, each holding a given tree (a name ending "/" is a folder). */
final class Archives {
    /** docs/ with a text and a binary file below it, an empty folder, and a file at the top. */
    static Map<String, byte[]> tree() {
        // The fixed seed gives the same 200,000 random bytes on every run, so the large,
        // hard-to-compress file is reproducible.
        byte[] binary = new byte[200_000];
        new Random(4).nextBytes(binary);
        // TreeMap keeps the keys sorted, so a folder key such as "docs/" is iterated before the
        // entries under it.
        Map<String, byte[]> tree = new TreeMap<>();
        tree.put("docs/", null);
        tree.put("docs/a.txt", "alpha\n".getBytes(UTF_8));
        tree.put("docs/sub/", null);
        tree.put("docs/sub/b.bin", binary);
        tree.put("empty/", null);
        tree.put("top.txt", "top\n".getBytes(UTF_8));
        return tree;
    }

    /** Writes the tree as an archive of the kind its extension names. */
    static File make(File file, Map<String, byte[]> tree) throws IOException {
        String name = file.getName();
        if (name.endsWith(".zip")) {
            try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file))) {
                // Folder keys already end in "/", which java.util.zip treats as a directory entry,
                // so they get a header and no data.
                for (Map.Entry<String, byte[]> e : tree.entrySet()) {
                    zip.putNextEntry(new ZipEntry(e.getKey()));
                    if (e.getValue() != null) zip.write(e.getValue());
                }
            }
        } else if (name.endsWith(".7z")) {
            try (SevenZOutputFile out = new SevenZOutputFile(file)) {
                for (Map.Entry<String, byte[]> e : tree.entrySet()) {
                    SevenZArchiveEntry entry = new SevenZArchiveEntry();
                    // 7z names here carry no trailing slash, and the directory flag comes from the
                    // null value instead: "docs/sub/" becomes "docs/sub", marked as a directory.
                    entry.setName(e.getKey().replaceAll("/$", ""));
                    entry.setDirectory(e.getValue() == null);
                    out.putArchiveEntry(entry);
                    if (e.getValue() != null) out.write(e.getValue());
                    out.closeArchiveEntry();
                }
            }
        } else if (name.endsWith(".rar")) {
            Files.write(file.toPath(), rar(tree));
        } else if (name.matches(".*\\.(tar|tar\\.gz|tgz|tar\\.bz2|tbz2)")) {
            try (TarArchiveOutputStream tar = new TarArchiveOutputStream(compressed(file))) {
                for (Map.Entry<String, byte[]> e : tree.entrySet()) {
                    TarArchiveEntry entry = new TarArchiveEntry(e.getKey());
                    // The size must be set before putArchiveEntry because the tar header records
                    // it; folder entries keep size zero.
                    if (e.getValue() != null) entry.setSize(e.getValue().length);
                    tar.putArchiveEntry(entry);
                    if (e.getValue() != null) tar.write(e.getValue());
                    tar.closeArchiveEntry();
                }
            }
        } else {   // a lone .gz or .bz2 of the tree's one file
            // Only the first value in key order is written, so the tree must hold a single file
            // and no folders.
            try (OutputStream out = compressed(file)) {
                out.write(tree.values().iterator().next());
            }
        }
        return file;
    }

    /**
     * Wraps the file stream according to the name's ending: "tar.gz" and "tgz" end in "gz" and get
     * gzip, "tar.bz2" and "tbz2" end in "bz2" and get bzip2, and ".tar" gets the bare stream.
     * Closing the returned stream finishes the compression.
     */
    private static OutputStream compressed(File file) throws IOException {
        OutputStream out = new FileOutputStream(file);
        String name = file.getName();
        if (name.endsWith("gz")) return new GZIPOutputStream(out);
        if (name.endsWith("bz2")) return new BZip2CompressorOutputStream(out);
        return out;
    }

    /** A RAR 4 archive with stored entries, written block by block. */
    private static byte[] rar(Map<String, byte[]> tree) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // These fixed signature bytes come before any block.
        out.write(new byte[] {0x52, 0x61, 0x72, 0x21, 0x1a, 0x07, 0x00});
        // The main header has an all-zero six-byte body, which makes a 13-byte block.
        rarBlock(out, 0x73, 0, new byte[6], null);
        for (Map.Entry<String, byte[]> e : tree.entrySet()) {
            boolean dir = e.getValue() == null;
            byte[] data = dir ? new byte[0] : e.getValue();
            byte[] name = e.getKey().replaceAll("/$", "").getBytes(UTF_8);
            CRC32 crc = new CRC32();
            crc.update(data);
            // The body is 25 fixed bytes plus the name, written little-endian: the data length
            // twice, a byte, the data's CRC, a constant int, two single bytes, the 2-byte name
            // length and a mode chosen by dir. The data is stored unpacked, so both lengths match
            // and the bytes follow the header as they are.
            ByteBuffer h = ByteBuffer.allocate(25 + name.length).order(ByteOrder.LITTLE_ENDIAN);
            h.putInt(data.length).putInt(data.length).put((byte) 3).putInt((int) crc.getValue())
                    .putInt((40 << 25) | (1 << 21) | (1 << 16)).put((byte) 20).put((byte) 0x30)
                    .putShort((short) name.length).putInt(dir ? 040755 : 0100644).put(name);
            // Each entry gets one 0x74 block, with its data after the header; folders also set
            // 0xe0 in the flags.
            rarBlock(out, 0x74, 0x8000 | (dir ? 0xe0 : 0), h.array(), data);
        }
        // An empty 0x7b block ends the archive.
        rarBlock(out, 0x7b, 0x4000, new byte[0], null);
        return out.toByteArray();
    }

    private static void rarBlock(ByteArrayOutputStream out, int type, int flags, byte[] body, byte[] data)
            throws IOException {
        // The buffer holds every header byte except the CRC: type, two flag bytes, two size bytes,
        // then the body.
        ByteBuffer h = ByteBuffer.allocate(5 + body.length).order(ByteOrder.LITTLE_ENDIAN);
        // The recorded size also counts the two CRC bytes, so it is 7 plus the body; an entry with
        // a 5-byte name has 7 + 30 = 37.
        h.put((byte) type).putShort((short) flags).putShort((short) (7 + body.length)).put(body);
        CRC32 crc = new CRC32();
        // The CRC covers only the header bytes that follow it, never the trailing data.
        crc.update(h.array());
        // Only the low 16 bits of the CRC are written, low byte first, because write(int) keeps
        // the lowest 8 bits of each value.
        out.write((int) crc.getValue());
        out.write((int) crc.getValue() >> 8);
        out.write(h.array());
        if (data != null) out.write(data);
    }

    /** What a folder holds, as a tree: folders end with "/", files give their bytes as text. */
    static Map<String, String> read(File dir) throws IOException {
        Map<String, String> found = new TreeMap<>();
        read(dir, "", found);
        return found;
    }

    /**
     * Walks the folder depth first and keys each entry by its path from the root with "/"
     * separators, so "docs/sub/b.bin" matches the tree key.
     */
    private static void read(File dir, String prefix, Map<String, String> found) throws IOException {
        for (File f : dir.listFiles()) {
            if (f.isDirectory()) {
                found.put(prefix + f.getName() + "/", null);
                read(f, prefix + f.getName() + "/", found);
            } else {
                // ISO-8859-1 maps each byte to exactly one char, so binary content round-trips and
                // equal strings mean equal bytes.
                found.put(prefix + f.getName(), new String(Files.readAllBytes(f.toPath()), ISO_8859_1));
            }
        }
    }

    /** The tree as read() gives it, for comparing. */
    static Map<String, String> expected(Map<String, byte[]> tree) {
        Map<String, String> map = new TreeMap<>();
        // Folder nulls stay null, and file bytes become the same ISO-8859-1 strings that read()
        // produces.
        tree.forEach((k, v) -> map.put(k, v == null ? null : new String(v, ISO_8859_1)));
        return map;
    }
}
