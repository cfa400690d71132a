/*
 * Static file helpers for an Android app: copying, moving, deleting and creating files and
 * folders, building names and paths, measuring sizes and counts, and describing permissions. Many
 * operations try the plain java.io call first. When that fails and FileAccessUtils reports root
 * access, they fall back to a root-based call. Recursive walks over sizes and counts check thread
 * interruption so background callers can stop them. getFolderStats keeps its running totals in
 * static fields, so calls to it must not overlap.
 */
package com.telvoria.file;

import android.annotation.TargetApi;
import android.os.Environment;
import android.text.format.Formatter;
import android.util.Log;

import com.app.resource.StringId;
import com.telvoria.app.BaseApp;
import com.telvoria.app.DeviceInfo;
import com.telvoria.callback.ProgressListener;
import com.telvoria.util.StringUtils;
import com.telvoria.root.FileAccessUtils;
import com.telvoria.storage.StoragePaths;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.charset.Charset;
import java.util.Date;
import java.util.Locale;

public class FileUtils
{

	public static long getMaxSize()
	{
		// 10 * 1048576 bytes is 10,485,760 bytes, i.e. 10 MiB.
		return 10 * 1048576;
	}

	public static long copyStream(InputStream istream, OutputStream ostream, ProgressListener progressUpdater) throws IOException
	{
		// Copies in 100 KiB chunks and flushes after each one. Cancellation is checked only after
		// a chunk is written, so that chunk is already counted in the returned total.
		byte[] buffer = new byte[100 * 1024];
		long count = 0;
		
		for (int n; (n = istream.read(buffer)) != -1;)
		{
			ostream.write(buffer, 0, n);
			ostream.flush();
			count += n;
			if (progressUpdater != null)
			{
				if (progressUpdater.isCancelRequested())
					break;
				
				// The first argument is this chunk's size and the second is the running total.
				progressUpdater.onProgressAdded(n, count, null);
			}
		}
		
		return count;
	}

	public static long totalSize(File[] files)
	{
		long total = 0;
		for (File file : files)
		{
			// An interrupted calculation reports no size at all.
			if (Thread.currentThread().isInterrupted())
				return 0;
			// getSize itself stops descending once the thread is interrupted, so a partial sum can
			// be added before this loop's next check returns 0.
			total += getSize(file);
		}
		
		return total;
	}

	public static File resolveFile(File root, String path)
	{
		return new File(root, path);
	}

	public static File getAppFilesDir(Boolean ensure)
	{
		File sdCard = getStorageRoot();
		// The folder is the app label plus " Files" under the storage root; deleteAppDir builds
		// the same path.
		File target = new File(sdCard, BaseApp.getAppLabel() + " Files");

		if (ensure)
			createDirectory(target);

		return target;
	}

	public static Boolean deleteTree(File root, ProgressListener report)
	{
		try
		{
			int total = 1; // Counts root as well.
			if (root.isDirectory())
			{
				File[] entries = root.listFiles();
				if (entries != null)
				{
					for (File entry : entries)
					{
						if (report != null && report.isCancelRequested())
							return false;
						
						if (entry.isDirectory())
						{
							// A subtree returns false only on cancellation or an exception, and
							// that stops the whole deletion, leaving the remaining entries in
							// place.
							if (!deleteTree(entry, report))
								return false;
						}
						else
						{
							deleteFile(entry);
							total += 1;
						}
					}
				}
			}

			deleteFile(root);
			
			if (report != null)
			{
				// Each call reports the files it deleted directly plus the directory itself, while
				// subdirectories report their own counts; e.g. a folder with two files and one
				// subfolder holding one file reports 2 for the subfolder, then 3 for itself.
				report.onProgressAdded(total, 0, root.getName());
			}
			
			return true;
		}
		catch (Exception ex)
		{
			return false;
		}
	}

	public static String formatFileSize(long fileSize)
	{
		return Formatter.formatFileSize(BaseApp.getContext(), fileSize);
	}

	public static String getExtension(File file)
	{
		return getExtension(file.getName());
	}

	public static String getExtension(String fileName)
	{
		// The dot counts only when it comes after the last separator and does not start the name:
		// "x.tar.gz" gives "gz", while "a.b/c" and ".hidden" give "", as getBaseName keeps them.
		int dot = fileName.lastIndexOf('.');
		int sep = Math.max(fileName.lastIndexOf('/'), fileName.lastIndexOf('\\'));

		if (dot > sep + 1)
		{
			return fileName.substring(dot + 1);
		}

		return "";
	}

	public static String buildNumberedName(String name, int num)
	{
		// E.g. "photo.jpg" with 3 gives "photo 3.jpg", and "README" with 3 gives "README 3".
		String ext = getExtension(name);
		String basename = getBaseName(name);
		if (ext.length() > 0)
			return basename + " " + num + "." + ext;
		else
			return basename + " " + num;
	}
	
	public static String appendExtension(String base, String ext)
	{
		if (ext != null && ext.length() > 0)
		{
			// Leading dots are stripped, so "a" with ".txt" or with "txt" both give "a.txt".
			String bext = StringUtils.trimLeading(ext, '.');
			base = base + "." + bext;
		}
		
		return base;
	}
	
	public static void copyFile(File src, File dst, ProgressListener listener) throws IOException
	{
		InputStream in = null;
		OutputStream out = null;
		
		try
		{	
			// Open failures are passed over only when the root-access retry below can run;
			// without root access they are thrown.
			try
			{
				in = new FileInputStream(src);
			}
			catch(Exception ex)
			{
				if (!FileAccessUtils.hasRootAccess())
					throw ex;
			}
			
			try
			{
				out = new FileOutputStream(dst);
			}
			catch(Exception ex)
			{				
				if (!FileAccessUtils.hasRootAccess())
					throw ex;
			}
			
			// This branch is reached only with root access after an open failed. Access is granted
			// and the open is retried, and any exception from this retry propagates.
			if (in == null && FileAccessUtils.hasRootAccess())
			{
				FileAccessUtils.grantReadAccess(src);
				in = new FileInputStream(src);
			}
			
			if (out == null && FileAccessUtils.hasRootAccess())
			{
				FileAccessUtils.grantWriteAccess(dst);
				out = new FileOutputStream(dst);
			}
			
			// The copy runs only when both streams are open.
			if (in != null && out != null)
			{
				copyStream(in, out, listener);
			}
		}
		finally
		{
			// Both streams are closed even when the copy throws, and out is flushed before it is
			// closed.
			if (out != null)
			{
				out.flush();
				out.close();
			}
			
			if (in != null)
			{
				in.close();
			}
		}
	}
	
	public static boolean isWithin(File file, File root)
	{
		return isWithin(file, root, false);
	}
	
	public static boolean isWithin(File file, File root, boolean excludeSelf)
	{
		boolean matched = false;
		
		if (file != null && root != null)
		{
			// With excludeSelf, a root is not counted as within itself.
			if (excludeSelf && file.equals(root))
				return matched;
			
			// Walks up the parent chain comparing abstract paths without canonicalising them. So
			// "/a/b/c" is within "/a", but a relative path never matches an absolute root.
			while (file != null)
			{	
				if (file.compareTo(root) == 0)
				{
					matched = true;
					break;
				}
				
				file = file.getParentFile();
			}
		}
		
		return matched;
	}

	public static int countFiles(File[] files)
	{
		int count = 0;
		
		for (File file : files)
		{
			// Each file counts as one, and each directory as one plus everything inside it.
			count += countEntries(file);
		}
		
		return count;
	}
	
	public static File getAppDirectory()
	{
		return FileUtils.getAppFilesDir(true);
	}
	
	public static String getLowerCaseExtension(File file)
	{
		// Lower-casing here uses the default locale, while FileLister's name matching uses
		// Locale.US.
		return getExtension(file).toLowerCase(Locale.getDefault());
	}
	
	public static boolean isImageExtension(String extension)
	{
		return (extension.equals("jpg") || 
				extension.equals("png") || 
				extension.equals("jpeg") ||
				extension.equals("gif"));
	}

	public static String buildSuffixedPath(File srcFile, String suffix)
	{	
		String destDir = srcFile.getParent();
		
		String srcName = srcFile.getName(); 
		String ext = getExtension(srcName);
		String base = getBaseName(srcName);
		String destName = appendExtension(base + suffix, ext);
		String destPath = joinPath(destDir, destName);
		
		return destPath;
	}
	
	public static File getRootDir()
	{
		return new File("/");
	}
	
	public static File getTempDir()
	{
		// Creates the app folder and its Temp subfolder when they are missing.
		File appDir = getAppDirectory();
		File tempDir = new File(appDir, "Temp");
		createDirectory(tempDir);
		return tempDir;
	}
	
	public static String getBaseName(String fileName)
	{
		String base = getFileName(fileName);
		int dot = base.lastIndexOf('.');
		
		// dot > 0 keeps dot-files whole: ".hidden" stays ".hidden", while "a.tar.gz" becomes
		// "a.tar".
		if (dot > 0)
			base = base.substring(0, dot);
		
		return base;
	}
	
	public static String joinPath(String dir, String part)
	{
		// Separators at the inner ends of dir and part are trimmed before one File.separator joins
		// them.
		return StringUtils.trimTrailing(dir, File.separatorChar) + File.separator + 
				StringUtils.trimLeading(part, File.separatorChar);
	}
	
	public static void moveFile(File src, File dest, ProgressListener progressUpdater) throws IOException
	{
		// Success is judged by dest existing, so an existing dest also skips the root retry.
		// Progress is reported whatever the outcome; a dest still missing then throws.
		if (src.getParentFile().canWrite() && dest.getParentFile().canWrite())
			src.renameTo(dest);
		
		if (!dest.exists())
		{
			// Try again with root access
			if (FileAccessUtils.hasRootAccess())
			{
				FileAccessUtils.moveWithRoot(src, dest);
			}
		}
		
		if (progressUpdater != null)
		{
			progressUpdater.onProgressAdded(1, 1, src.getName());
		}
		
		if (!dest.exists())
			throw new IOException("Cannot move " + src.getPath() + " to " + dest.getPath());
	}
	
	public static File buildSuffixedFile(File srcFile, String suffix)
	{
		return new File(buildSuffixedPath(srcFile, suffix));
	}

	public static File joinFile(String dir, String part)
	{
		return new File(joinPath(dir, part));
	}
	
	public static Boolean containsDirectory(File[] files)
	{
		for (File file : files)
			if (file.isDirectory())
				return true;
		
		return false;
	}
	
	public static String getLowerCaseExtension(String fileName)
	{
		return getExtension(fileName).toLowerCase(Locale.getDefault());
	}

	public static boolean isMediaFile(File file)
	{
		// Images, APKs and mp4 videos count as media, matched on the lower-cased extension.
		String extension = FileUtils.getLowerCaseExtension(file.getName());

		return isImageExtension(extension) ||
				isApkExtension(extension) ||
				extension.equals("mp4");
	}
	
	public static String getNameOrEmpty(File file)
	{
		return file == null ? "" : file.getName();
	}
	
	public static String readFileText(String path, String encoding) throws IOException
	{
		FileInputStream stream = new FileInputStream(new File(path));

		try
		{
			FileChannel fc = stream.getChannel();
			
			// Maps the whole file read-only and decodes it in one pass with the named charset; an
			// unknown charset name throws from Charset.forName.
			MappedByteBuffer bb = fc.map(FileChannel.MapMode.READ_ONLY, 0, fc.size());
			/* Instead of using default, pass in a decoder. */
	
			return Charset.forName(encoding).decode(bb).toString();
		}
		finally
		{
			try
			{
				stream.close();
			}
			catch (Exception ex)
			{
				// nothing to do
			}
		}
	}

	public static void deleteAppDir()
	{
		Environment.getExternalStorageDirectory();
		File sdCard = FileUtils.getStorageRoot();
		File destDir = new File(sdCard, BaseApp.getAppLabel() + " Files");

		if (destDir.exists())
			deleteSafely(destDir);
	}

	public static void writeText(File file, String content)
	{
		FileOutputStream stream = null;

		// IOExceptions, including one from the root retry, are rethrown unchecked, while other
		// exceptions are only printed. The text is encoded with the platform default charset.
		try
		{
			try
			{
				stream = new FileOutputStream(file);
			}
			catch(Exception ex)
			{
				if (!FileAccessUtils.hasRootAccess())
					throw ex;
			}
			
			if (stream == null && FileAccessUtils.hasRootAccess())
			{
				FileAccessUtils.grantWriteAccess(file);
				stream = new FileOutputStream(file);
			}
			
			if (stream != null)
				stream.write(content.getBytes());
		}
		catch (IOException ex)
		{
			throw rethrow(ex);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			if (stream != null)
			{
				try
				{
					stream.flush();
					stream.close();
				}
				catch (IOException ex)
				{
					throw rethrow(ex);
				}
			}
		}
	}

	public static Boolean deleteSafely(File file)
	{
		try
		{
			if (!file.exists())
				return true;
			
			// Directories go through deleteTree, which removes their contents first.
			return file.isDirectory() ? 
					deleteFolder(file) : deleteFile(file);
		}
		catch (Exception ex)
		{
			Log.v("deleteFile", ex.toString());
			return false;
		}
	}
	
	public static boolean isApkExtension(String extension)
	{
		return (extension.equals("apk"));
	}

	public static File getStorageRoot()
	{
		File parent;
		if (StoragePaths.useExternalStorage())
			parent = Environment.getExternalStorageDirectory();
		else
		{
			String customPath = StoragePaths.getCustomPath();
			// The storage root is external storage when that is enabled, otherwise the custom
			// path, otherwise the file system root "/".
			parent = customPath != null ? new File(customPath) : FileUtils.getRootDir();
		}
		
		return parent;
	}

	public static Boolean deleteFile(File file)
	{
		try
		{
			// A missing file counts as deleted, and a failed plain delete falls back to root when
			// root access is available.
			if (!file.exists())
				return true;
			else if (file.delete())
				return true;
			else if (FileAccessUtils.hasRootAccess())
				return FileAccessUtils.deleteWithRoot(file);
			else
				return false;
		}
		catch (Exception ex)
		{
			return false;
		}
	}
	
	public static boolean isVideoExtension(String extension)
	{
		return (extension.equals("mp4"));
	}

	public static File getDefaultStorage()
	{
		return getStorageRoot();
	}

	public static Boolean deleteFolder(File folder)
	{
		return deleteTree(folder, null);
	}

	public static String getFileName(String path)
	{
		String name = "";
		
		try
		{
			// A null path or any failure gives an empty name.
			name = path == null ? "" : (new File(path)).getName();
		}
		catch(Exception ex)
		{
			
		}
		return name;
	}

	public static Boolean createDirectory(File folder)
	{
		try
		{
			if (folder.exists())
				return true;
			else if (folder.mkdir())
				return true;
			else if (FileAccessUtils.hasRootAccess())
			{
				// mkdir creates one level only, so a folder whose parent is missing reaches this
				// root branch or returns false.
				FileAccessUtils.createDirectoryWithRoot(folder);
				return true;
			}
			else
				return false;
		}
		catch (Exception ex)
		{
			return false;
		}
	}

	public static String getParentPath(String path)
	{
		try
		{
			File file = new File(path);
			if (file != null)
			{
				// Any failure, including a null path, yields an empty string.
				return StringUtils.normalize(file.getParent());
			}
		}
		catch(Exception ex)
		{
			
		}
		return "";
	}

	public static Boolean deleteByPath(String path)
	{
		if (path == null)
			return false;
		
		try
		{
			File file = new File(path);
			return deleteSafely(file);
		}
		catch (Exception ex)
		{
			return false;
		}
		
	}

	public static Date getLastModified(File file)
	{
		return file == null ? null : new Date(file.lastModified());
	}

	public static long getSize(File file)
	{
		long size = 0;
		try
		{
			// Unreadable entries count as zero, and an interrupt stops further descent, leaving a
			// partial sum. Errors are logged, and the bytes counted so far are returned.
			if (!isUnreadable(file) && !Thread.currentThread().isInterrupted())
			{
				if (file.isFile())
					size += file.length();
				else
				{
					File[] files = file.listFiles();
					if (files != null)
						for (File child : files)
						{
							size += getSize(child);
						}
				}
			}
		}
		catch (Exception ex)
		{
			Log.v("FileUtils", ex.toString());
		}
		return size;
	}

	public static Boolean createDirectoryByPath(String path)
	{
		if (path == null)
			return false;
		
		try
		{
			File file = new File(path);
			return createDirectory(file);
		}
		catch (Exception ex)
		{
			return false;
		}
	}

	public static long getFileLength(String path)
	{
		long length = 0;
		if (path != null)
		{
			try
			{
				File file = new File(path);
				// File.length gives 0 for a missing file, so 0 can also mean the file is absent.
				length = file.length();
			}
			catch(Exception ex)
			{
			
			}
		}
		return length;
	}

	public static boolean isUnreadable(File file)
	{
		return !file.canRead();
	}

	public static String getUniquePath(String path)
	{
		File file = new File(path);
		File uniqueFile = findUniqueFile(file);
		return uniqueFile.getPath();
	}

	public static boolean isInaccessible(File file)
	{
		// Only entries that can be neither read nor written count; read-only entries stay
		// accessible.
		return !file.canRead() && !file.canWrite();
	}

	public static Boolean isDirectoryPath(String path)
	{
		try
		{
			return new File(path).isDirectory();
		}
		catch (Exception ex)
		{
			return false;
		}
	}
	
	public static boolean isRoot(File file)
	{
		// Compares by path with "/", so only that exact abstract path counts as the root.
		return file.compareTo(getRootDir()) == 0;
	}

	public static File createUniqueDirectory(File file)
	{
		// The chosen File is returned even if creating the directory fails.
		File realFile = findUniqueFile(file);
		createDirectory(realFile);
		return realFile;
	}

	public static File findUniqueFile(File file)
	{
		// Numbering starts at 2: if "a.txt" exists, "a 2.txt", "a 3.txt" and so on are tried until
		// a free name is found.
		int i = 1;
		File result = file;
		while (result.exists())
		{
			i++;
			String suffix = " " + String.valueOf(i);
			result = buildSuffixedFile(file, suffix);
		}
		return result;
	}

	public static int countEntries(File file)
	{
		int count = 0;
		
		if (file.isFile())
			count = 1;
		else
		{
			if (file.canRead())
			{				
				File[] contents = file.listFiles();
				if (contents != null)
				{
					for (File subfile : contents)
					{
						count += countEntries(subfile);
					}
				}
			}
			// A directory counts itself even when it cannot be read.
			count += 1;
		}
		
		return count;
	}

	private static long directoryCount = 0;
	private static long fileCount = 0;
	private static long totalBytes = 0;
	
	public static Long[] getFolderStats(File folder)
	{
		directoryCount = 0;
		fileCount = 0;
		totalBytes = 0;
		
		accumulateStats(folder);
		
		// The walk also counts the starting folder, so one is subtracted; the result is
		// {subdirectories, files, bytes}, and a plain file gives {0, 1, its length}.
		return new Long[] {directoryCount > 0 ? directoryCount - 1 : 0, fileCount, totalBytes};
	}

	@TargetApi(9)
	public static boolean[] getPermissions(File file)
	{
		// The order is read, write, execute; execute stays false where the device cannot check it.
		boolean[] permissions = new boolean[3];
		permissions[0] = file.canRead();
		permissions[1] = file.canWrite();
		
		if (DeviceInfo.isExecutePermissionSupported())
			permissions[2] = file.canExecute();
		else
			permissions[2] = false;
		
		return permissions;
	}

	@TargetApi(9)
	public static String getPermissionString(File file)
	{
		StringBuffer perm = new StringBuffer();
		
		// The result looks like "drwx"; without execute support the last character is left off,
		// giving three characters.
		perm.ensureCapacity(4);
		if (file.isDirectory())
			perm.append("d");
		else
			perm.append("-");
		
		if (file.canRead())
			perm.append("r");
		else
			perm.append("-");
		
		if (file.canWrite())
			perm.append("w");
		else
			perm.append("-");
			
		if (DeviceInfo.isExecutePermissionSupported())
		{
			if (file.canExecute())
				perm.append("x");
			else
				perm.append("-");
		}
		return perm.toString();
	}

	@TargetApi(9)
	public static String getPermissionDescription(File file)
	{
		StringBuffer buffer = new StringBuffer();
		
		// Words are separated by spaces, and each label comes from the app's string resources.
		if (file.canRead())
			buffer.append(BaseApp.getContext().getString(StringId.readable));
		
		if (file.canWrite())
		{
			buffer.append(" ");
			buffer.append(BaseApp.getContext().getString(StringId.writable));
		}

		if (DeviceInfo.isExecutePermissionSupported())
			if (file.canExecute())
			{
				buffer.append(" ");
				buffer.append(BaseApp.getContext().getString(StringId.executable));
			}
		
		return buffer.toString();
	}
	
	/** The canonical form of path, or path itself when it cannot be resolved. */
	public static String getCanonicalPath(String path)
	{
		try
		{
			return new File(path).getCanonicalPath();
		}
		catch (IOException e)
		{
			return path;
		}
	}

	public static File findAvailableName(File file)
	{
		File result = file;
		
		// Works like findUniqueFile but uses buildNumberedName and the parent path. It returns the
		// first free candidate, starting at "name 2", or the input itself when the input does not
		// exist.
		int i = 2;
		String name = file.getName();
		
		while (file.exists())
		{
			String numberedName = FileUtils.buildNumberedName(name, i);
			String numberedPath = FileUtils.joinPath(file.getParent(), numberedName);
			result = new File(numberedPath);
			file = result;
			
			if (!file.exists())
				break;
			
			i++;
		}
		
		return result;
	}

	private static void accumulateStats(File file)
	{
		if (file.isFile())
		{
			totalBytes += file.length();
			fileCount += 1;
		}
		else if (file.isDirectory())
		{
			// Once the thread is interrupted, directories are neither counted nor entered.
			if (!Thread.currentThread().isInterrupted())
			{
				directoryCount += 1;
							
				File[] entries = file.listFiles();
				if (entries != null)
				{
					for (File entry : entries)
						accumulateStats(entry);
				}
			}
		}
		else
			fileCount += 1;
	}

	// Rethrows a checked exception without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
	{
		// The unchecked cast is erased at run time, so the original exception is thrown unchanged.
		// The RuntimeException return type lets callers write throw rethrow(ex) to end a branch.
		throw (T) thrown;
	}
}
