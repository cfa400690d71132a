/*
 * Stand-in for the app's five native archive libraries (zlibandroid, unrarandroid, 7zandroid,
 * tarandroid, Bzip2Android), which cannot be had. This one library, written from the Java callers
 * in com.telvoria.archivelib, does their work over Debian's libarchive; the build installs it under
 * each of the five names. It serves only the native methods that the Java code calls.
 *
 * Result codes are ArchiveBase's: 1 done, 0 cancelled (a callback said stop), -1 bad archive,
 * -2 cannot write, -101 encrypted and no usable password, -1000 wrong password.
 * What it cannot do: decrypt rar or 7z (libarchive can't), so their encrypted data or names give
 * -101; zip decryption (PKWARE and AES) works. Links and other special entries are not extracted.
 */
#include <jni.h>
#include <archive.h>
#include <archive_entry.h>
#include <errno.h>
#include <fcntl.h>
#include <locale.h>
#include <stdarg.h>
#include <stdlib.h>
#include <string.h>
#include <strings.h>
#include <sys/stat.h>
#include <time.h>
#include <unistd.h>
#include <wchar.h>

enum kind { ZIP, RAR, SEVEN, TAR, RAW };
enum op { DETECT, ENCRYPTED, LIST, SIZE, ALL, ITEM };
enum { CANCELLED = 0, OK = 1, FOUND = 2, BAD_ARCHIVE = -1, CANNOT_WRITE = -2,
       NO_PASSWORD = -101, WRONG_PASSWORD = -1000 };

struct job {
    JNIEnv *env;
    jobject thiz;
    jclass cls;
    int kind, op, index;
    const char *pw, *dst;
    char *sel;     /* ITEM: the chosen entry's path; a folder's ends with "/" */
    int sel_dir;
    size_t cut;    /* ITEM: length of the chosen entry's parent path, dropped from output names */
    long long total;
};

/* libarchive names entries in the thread's locale: a UTF-8 one keeps every name intact. */
static locale_t utf8_locale;

JNIEXPORT jint JNICALL JNI_OnLoad(JavaVM *vm, void *reserved) {
    utf8_locale = newlocale(LC_ALL_MASK, "C.UTF-8", (locale_t) 0);
    return JNI_VERSION_1_6;
}

static jbyteArray to_bytes(JNIEnv *env, const void *p, size_t n) {
    jbyteArray b = (*env)->NewByteArray(env, n);
    (*env)->SetByteArrayRegion(env, b, 0, n, p);
    return b;
}

/* A Java String as malloc'd UTF-8 (String.getBytes), or NULL. */
static char *from_java(JNIEnv *env, jstring s) {
    if (!s) return NULL;
    jclass c = (*env)->FindClass(env, "java/lang/String");
    jmethodID m = (*env)->GetMethodID(env, c, "getBytes", "(Ljava/lang/String;)[B");
    jbyteArray b = (*env)->CallObjectMethod(env, s, m, (*env)->NewStringUTF(env, "UTF-8"));
    if (!b) return NULL;
    jsize n = (*env)->GetArrayLength(env, b);
    char *r = malloc(n + 1);
    (*env)->GetByteArrayRegion(env, b, 0, n, (jbyte *) r);
    r[n] = 0;
    return r;
}

/* new String(bytes, "UTF-8"), which unlike NewStringUTF takes any bytes. */
static jstring to_java(JNIEnv *env, const char *s) {
    jclass c = (*env)->FindClass(env, "java/lang/String");
    jmethodID m = (*env)->GetMethodID(env, c, "<init>", "([BLjava/lang/String;)V");
    return (*env)->NewObject(env, c, m, to_bytes(env, s, strlen(s)), (*env)->NewStringUTF(env, "UTF-8"));
}

/* The name as UTF-32LE for the Unrar callback; bytes that are not UTF-8 count as Latin-1. */
static jbyteArray utf32le(JNIEnv *env, const char *s) {
    size_t n = strlen(s), k = 0;
    unsigned char *out = malloc(4 * n + 1);
    mbstate_t st;
    memset(&st, 0, sizeof st);
    while (*s) {
        wchar_t c;
        size_t used = mbrtowc(&c, s, n, &st);
        if (used == (size_t) -1 || used == (size_t) -2) {
            c = (unsigned char) *s;
            used = 1;
            memset(&st, 0, sizeof st);
        }
        s += used;
        n -= used;
        for (int i = 0; i < 4; i++) out[k++] = (unsigned) c >> (8 * i);
    }
    jbyteArray b = to_bytes(env, out, k);
    free(out);
    return b;
}

/* Calls one of the archive object's "go on?" callbacks: false when it says stop or throws. */
static int go_on(struct job *j, const char *name, const char *sig, ...) {
    JNIEnv *env = j->env;
    jmethodID m = (*env)->GetMethodID(env, j->cls, name, sig);
    jint r = 0;
    va_list ap;
    va_start(ap, sig);
    if (m) r = sig[strlen(sig) - 1] == 'Z' ? (*env)->CallBooleanMethodV(env, j->thiz, m, ap)
                                           : (*env)->CallIntMethodV(env, j->thiz, m, ap);
    va_end(ap);
    return r && !(*env)->ExceptionCheck(env);
}

/* The entry's name as the Java side keeps it: no leading "./" or "/", folders end with "/". */
static char *entry_name(struct archive_entry *e) {
    const char *p = archive_entry_pathname(e);
    if (!p) return NULL;
    while (*p == '/' || (p[0] == '.' && p[1] == '/')) p += *p == '/' ? 1 : 2;
    size_t n = strlen(p);
    if (!n) return NULL;
    char *r = malloc(n + 2);
    strcpy(r, p);
    if (archive_entry_filetype(e) == AE_IFDIR && r[n - 1] != '/') strcpy(r + n, "/");
    return r;
}

/* {year, month 0-11, day, hour, minute, second} in local time. */
static jintArray date_fields(JNIEnv *env, struct archive_entry *e) {
    time_t t = archive_entry_mtime(e);
    struct tm tm;
    localtime_r(&t, &tm);
    jint v[6] = { tm.tm_year + 1900, tm.tm_mon, tm.tm_mday, tm.tm_hour, tm.tm_min, tm.tm_sec };
    jintArray a = (*env)->NewIntArray(env, 6);
    (*env)->SetIntArrayRegion(env, a, 0, 6, v);
    return a;
}

/* One entry to the Java tree, through the archive class's own callback. */
static int list_entry(struct job *j, struct archive *a, struct archive_entry *e, char *name) {
    JNIEnv *env = j->env;
    jlong size = archive_entry_size(e);
    jint isize = size > 0x7fffffff ? 0x7fffffff : (jint) size, pos = (jint) archive_read_header_position(a);
    size_t n = strlen(name);
    switch (j->kind) {
    case ZIP:
        return go_on(j, "onCallBackLoadZipEntry", "([BIIIIILjava/lang/String;[I)I", to_bytes(env, name, n),
                     pos, j->index, isize, isize, 0, NULL, date_fields(env, e));
    case RAR:
        return go_on(j, "onCallBackLoadZipEntry", "([B[BIIIIILjava/lang/String;[II)I", to_bytes(env, name, n),
                     utf32le(env, name), pos, j->index, isize, isize, 0, NULL, date_fields(env, e), 0);
    case SEVEN: {   /* the folder flag goes apart, the name without its "/" */
        jboolean dir = name[n - 1] == '/';
        return go_on(j, "onCallBackLoadZipEntry", "([BIIJJILjava/lang/String;[IZ)I", to_bytes(env, name, n - dir),
                     pos, j->index, size, size, 0, NULL,
                     archive_entry_mtime_is_set(e) ? date_fields(env, e) : NULL, dir);
    }
    default:
        return go_on(j, "onCallBackLoadZipEntryTar", "(Ljava/lang/String;IIIIILjava/lang/String;JI)I",
                     to_java(env, name), pos, j->index, isize, isize, 0, NULL, (jlong) archive_entry_mtime(e), 0);
    }
}

/* Creates the folders above path, and path itself when whole; false when one cannot be made. */
static int make_dirs(char *path, int whole) {
    for (char *p = path + 1;; p++) {
        if (*p == '/' || (!*p && whole)) {
            char c = *p;
            *p = 0;
            int made = mkdir(path, 0755) == 0 || errno == EEXIST;
            *p = c;
            if (!made) return 0;
        }
        if (!*p) return 1;
    }
}

/* False for a name that would leave the target folder. */
static int safe(const char *p) {
    if (!*p || *p == '/') return 0;
    for (;;) {
        if (p[0] == '.' && p[1] == '.' && (p[2] == '/' || !p[2])) return 0;
        if (!(p = strchr(p, '/'))) return 1;
        p++;
    }
}

static char *join(const char *dir, const char *name) {
    char *r = malloc(strlen(dir) + strlen(name) + 2);
    strcat(strcat(strcpy(r, dir), "/"), name);
    return r;
}

/* Writes the entry's data to out, reporting each block; a file left unfinished is removed. */
static int write_file(struct job *j, struct archive *a, struct archive_entry *e, char *out, const char *shown) {
    if (!make_dirs(out, 0)) return CANNOT_WRITE;
    int fd = open(out, O_WRONLY | O_CREAT | O_TRUNC, 0644);
    if (fd < 0) return CANNOT_WRITE;
    jstring jshown = to_java(j->env, shown);
    char *buf = malloc(65536);
    int r = OK;
    for (;;) {
        la_ssize_t n = archive_read_data(a, buf, 65536);
        if (n == 0) break;
        if (n < 0) {   /* only zip can be decrypted, so only there is a password wrong */
            r = !archive_entry_is_data_encrypted(e) ? BAD_ARCHIVE
                : j->pw && j->kind == ZIP ? WRONG_PASSWORD : NO_PASSWORD;
            break;
        }
        if (write(fd, buf, n) != n) {
            r = CANNOT_WRITE;
            break;
        }
        if (!go_on(j, "onCallBackExtractProgress", "(ILjava/lang/String;)Z", (jint) n, jshown)) {
            r = CANCELLED;
            break;
        }
    }
    free(buf);
    close(fd);
    if (r != OK) unlink(out);
    return r;
}

/* Extracts the entry under dst, if it is wanted: all of them, or the chosen one and what is below it,
 * named from the chosen entry down. */
static int extract_entry(struct job *j, struct archive *a, struct archive_entry *e, const char *name) {
    const char *rel = name;
    if (j->op == ITEM) {
        if (j->sel_dir ? strncmp(name, j->sel, strlen(j->sel)) : strcmp(name, j->sel)) return OK;
        rel = name + j->cut;
    }
    if (!safe(rel)) return OK;
    char *out = join(j->dst, rel);
    int type = archive_entry_filetype(e);
    int r = type == AE_IFDIR ? (make_dirs(out, 1) ? OK : CANNOT_WRITE)
            : type == AE_IFREG ? write_file(j, a, e, out, rel) : OK;
    free(out);
    return r;
}

/* Decodes a zip name as the list shows it, in the archive's chosen encoding. */
static char *zip_name(struct job *j, char *raw) {
    JNIEnv *env = j->env;
    jmethodID m = (*env)->GetMethodID(env, j->cls, "onCallBackGetNameWithEncoding", "([B)Ljava/lang/String;");
    char *name = from_java(env, (*env)->CallObjectMethod(env, j->thiz, m, to_bytes(env, raw, strlen(raw))));
    free(raw);
    return name;
}

static int step(struct job *j, struct archive *a, struct archive_entry *e) {
    if (j->op == ENCRYPTED) return archive_entry_is_encrypted(e) ? FOUND : OK;
    char *name = entry_name(e);
    if (!name) return OK;
    int r;
    if (j->op == DETECT) {   /* names that are not UTF-8 go to the Java side's charset detector */
        int utf8 = mbstowcs(NULL, name, 0) != (size_t) -1;
        r = (utf8 ? go_on(j, "onCallBackListProgress", "()Z")
                  : go_on(j, "onCallBackLoadName", "([B)I", to_bytes(j->env, name, strlen(name)))) ? OK : CANCELLED;
    } else if (j->op == SIZE) {
        j->total += archive_entry_size(e);
        r = go_on(j, "onCallBackListProgress", "()Z") ? OK : CANCELLED;
    } else if (j->op == LIST)
        r = list_entry(j, a, e, name) ? OK : CANCELLED;
    else if (j->kind == ZIP && !(name = zip_name(j, name)))
        r = CANCELLED;
    else
        r = extract_entry(j, a, e, name);
    free(name);
    return r;
}

static struct archive *open_archive(int kind, const char *path, const char *pw) {
    struct archive *a = archive_read_new();
    archive_read_support_filter_all(a);
    if (kind == ZIP) archive_read_support_format_zip_seekable(a);
    else if (kind == RAR) archive_read_support_format_rar(a), archive_read_support_format_rar5(a);
    else if (kind == SEVEN) archive_read_support_format_7zip(a);
    else if (kind == TAR) archive_read_support_format_tar(a);
    else archive_read_support_format_raw(a);
    if (pw) archive_read_add_passphrase(a, pw);
    if (archive_read_open_filename(a, path, 65536) == ARCHIVE_OK) return a;
    archive_read_free(a);
    return NULL;
}

/* Goes through the entries, one local frame each. */
static jlong walk(struct job *j, const char *path) {
    struct archive *a = open_archive(j->kind, path, j->pw);
    struct archive_entry *e;
    if (!a)   /* the zip detector also gets .gz files, which it leaves alone */
        return j->op == DETECT ? OK : j->op == ENCRYPTED ? 0 : BAD_ARCHIVE;
    int h, r = OK;
    while (r == OK && ((h = archive_read_next_header(a, &e)) == ARCHIVE_OK || h == ARCHIVE_WARN)) {
        if ((*j->env)->PushLocalFrame(j->env, 16) < 0) break;
        r = step(j, a, e);
        (*j->env)->PopLocalFrame(j->env, NULL);
        j->index++;
    }
    if (r == OK && h != ARCHIVE_EOF)   /* a header it could not read: encrypted names, or damage */
        r = archive_read_has_encrypted_entries(a) > 0 ? NO_PASSWORD : BAD_ARCHIVE;
    archive_read_free(a);
    if (j->op == ENCRYPTED) return r == FOUND || r == NO_PASSWORD;
    return j->op == SIZE && r == OK ? j->total : r;
}

/* A lone .gz or .bz2: its one file goes to dst, named after the archive without its last
 * extension, plus ".tar" for .tgz, .tbz and .tbz2 (the name ArchiveTarBase.generateTempFile wants). */
static jlong unpack_one(struct job *j, const char *path) {
    struct archive *a = open_archive(RAW, path, NULL);
    struct archive_entry *e;
    if (!a) return BAD_ARCHIVE;
    jlong r = BAD_ARCHIVE;
    if (archive_read_next_header(a, &e) == ARCHIVE_OK && archive_filter_count(a) > 1) {
        const char *base = strrchr(path, '/') ? strrchr(path, '/') + 1 : path, *dot = strrchr(base, '.');
        size_t n = dot && dot > base ? (size_t) (dot - base) : strlen(base);
        int tar = dot && (!strcasecmp(dot, ".tgz") || !strcasecmp(dot, ".tbz") || !strcasecmp(dot, ".tbz2"));
        char *name = malloc(n + 5);
        memcpy(name, base, n);
        strcpy(name + n, tar ? ".tar" : "");
        char *out = join(j->dst, name);
        r = write_file(j, a, e, out, name);
        free(out);
        free(name);
    }
    archive_read_free(a);
    return r;
}

static jlong run(JNIEnv *env, jobject thiz, int kind, int op, jstring jpath, jstring jdst, jstring jpw, jobject item) {
    locale_t old = uselocale(utf8_locale);
    struct job j = { .env = env, .thiz = thiz, .cls = (*env)->GetObjectClass(env, thiz), .kind = kind, .op = op };
    char *path = from_java(env, jpath), *dst = from_java(env, jdst), *pw = from_java(env, jpw);
    j.dst = dst;
    j.pw = pw && *pw ? pw : NULL;
    if (item) {   /* Java-made folders hang under the root "/", listed ones don't: compare without it */
        jclass c = (*env)->GetObjectClass(env, item);
        jmethodID source = (*env)->GetMethodID(env, c, "getSourcePath", "()Ljava/lang/String;");
        char *s = from_java(env, (*env)->CallObjectMethod(env, item, source));
        int dir = j.sel_dir = !(*env)->CallBooleanMethod(env, item, (*env)->GetMethodID(env, c, "isLeaf", "()Z"));
        const char *p = s ? s : "";
        while (*p == '/') p++;
        size_t n = strlen(p);
        j.sel = malloc(n + 2);
        strcpy(j.sel, p);
        if (dir && n && p[n - 1] != '/') strcpy(j.sel + n++, "/");
        for (j.cut = dir && n ? n - 1 : n; j.cut > 0 && j.sel[j.cut - 1] != '/'; j.cut--) {}
        free(s);
    }
    jlong r = !path ? BAD_ARCHIVE : kind == RAW ? unpack_one(&j, path) : walk(&j, path);
    free(path);
    free(dst);
    free(pw);
    free(j.sel);
    uselocale(old);
    return r;
}

#define NATIVE(type, cls, name) JNIEXPORT type JNICALL Java_com_telvoria_archivelib_##cls##_##name
#define ARCHIVE_NATIVES(cls, kind) \
    NATIVE(jint, cls, isEncrypted)(JNIEnv *env, jobject o, jstring path) { \
        return run(env, o, kind, ENCRYPTED, path, NULL, NULL, NULL); } \
    NATIVE(jlong, cls, listFiles)(JNIEnv *env, jobject o, jstring path, jstring enc, jstring pw, jboolean total) { \
        return run(env, o, kind, total ? SIZE : LIST, path, NULL, pw, NULL); } \
    NATIVE(jint, cls, unArchive)(JNIEnv *env, jobject o, jstring path, jstring dst, jstring enc, jstring pw) { \
        return run(env, o, kind, ALL, path, dst, pw, NULL); } \
    NATIVE(jint, cls, unArchiveItem)(JNIEnv *env, jobject o, jstring path, jstring dst, jstring enc, jstring pw, \
                                     jstring parent, jobject item) { \
        return run(env, o, kind, ITEM, path, dst, pw, item); }
#define DETECT_NATIVE(cls, kind) \
    NATIVE(jint, cls, autoDetectEncoding)(JNIEnv *env, jobject o, jstring path, jstring enc, jstring pw) { \
        return run(env, o, kind, DETECT, path, NULL, pw, NULL); }

ARCHIVE_NATIVES(Zlib, ZIP)
DETECT_NATIVE(Zlib, ZIP)
ARCHIVE_NATIVES(Unrar, RAR)
DETECT_NATIVE(Unrar, RAR)
ARCHIVE_NATIVES(Sevenlib, SEVEN)
ARCHIVE_NATIVES(TarLib, TAR)

NATIVE(jint, Zlib, unArchiveGz)(JNIEnv *env, jobject o, jstring path, jstring dst, jstring enc, jstring pw) {
    return run(env, o, RAW, ALL, path, dst, NULL, NULL);
}

NATIVE(jint, Bzip2, unArchive)(JNIEnv *env, jobject o, jstring path, jstring dst, jstring enc, jstring pw) {
    return run(env, o, RAW, ALL, path, dst, NULL, NULL);
}
