/*
 * Lists the entries of a root directory as File objects or path strings, either one level deep or
 * recursively, and then sorts them. Every listing passes entries through fileFilter, which reads
 * this object's hidden, access, extension and name settings. Directories always reach the walk so
 * it can descend into them; includeDirs then decides whether they also appear in the result.
 * sortMode picks the comparator, and setStopped or thread interruption ends a recursive walk
 * early.
 */
package com.telvoria.file;

import java.io.File;
import java.io.FileFilter;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;

public class FileLister
{

	private Boolean includeDirs = true;
	
	HashMap filterMap = null;
	String nameFilter = null;
	
	Boolean includeInaccessible = true;
	
	private File root;
	
	/**
	 * Picks the comparator in sortList and sortPaths: 1 sorts by date, 2 by size, 3 by type, a
	 * negative value keeps listing order, and any other value sorts by name.
	 */
	private int sortMode = 0;
	
	Boolean includeHidden = false;
	
	Boolean ascending = true;
	
	/**
	 * Checked during recursive walks; once it is set, listFilesRecursive returns what it has
	 * gathered so far without sorting it.
	 */
	private Boolean stopped = false;
	
	FileFilter fileFilter = new FileAcceptFilter(this);
	
	FilenameFilter filenameFilter = new FileNameAcceptFilter(this);
	
	public FileLister(File root)
	{
		// This uses the defaults of the constructor below: ascending, with hidden and inaccessible
		// entries left out.
		this(root, true, null, null);
	}	
	
	public FileLister(File root, Boolean includeDirs, HashMap filterMap, String nameFilter)
	{
		this(root, includeDirs, filterMap, nameFilter, true, false, false);
	}
	
	public FileLister(File root, 
			boolean includeDirs, HashMap filterMap, String nameFilter, 
			boolean ascending, boolean includeHidden, boolean includeInaccessible)
	{
		this.root = root;
		this.includeDirs = includeDirs;
		
		this.filterMap = filterMap;
		// An empty name filter is stored as null, so the filters and the walks treat it as no
		// filter at all.
		if (nameFilter != null && nameFilter.equals(""))
			this.nameFilter = null; // Does not filter if empty.
		else
			this.nameFilter = nameFilter;
		
		this.includeHidden = includeHidden;
		this.includeInaccessible = includeInaccessible;
		this.ascending = ascending;
	}

	public void setSortMode(int sortMode)
	{
		this.sortMode = sortMode;
	}

	/**
	 * Depth-first walk: each directory's accepted entries are added in listing order, and each
	 * subdirectory is entered right after it is considered, whether or not it was added. Files
	 * need no further check because fileFilter has already applied the extension and name filters
	 * to them.
	 */
	private void collectFiles(File root, ArrayList result)
	{
		File[] files = root.listFiles(fileFilter);
			
		// listFiles gives null when the directory cannot be listed, so that branch adds nothing.
		if (files == null)
			return;
		
		for (int i = 0; i < files.length; i++)
		{
			if (stopped || Thread.currentThread().isInterrupted())
				break;
			
			boolean directory = files[i].isDirectory();
			if (directory)
			{
				if (this.includeDirs)
				{
					// Directories skip the name test in fileFilter, so it is repeated here for the
					// result only; e.g. filter "pic" lists "Pictures" but still walks into "DCIM".
					if (nameFilter != null)
					{
						if (files[i].getName().toLowerCase(Locale.US).indexOf(nameFilter.toLowerCase(Locale.US)) != -1)
						{
							result.add(files[i]);
						}
					}
					else
					{
						result.add(files[i]);
					}
				}
				collectFiles(files[i], result);
			}
			else
			{
				result.add(files[i]);
			}
		}
	}

	public void setStopped(Boolean stopped)
	{
		this.stopped = stopped;
	}
	
	private void sortList(ArrayList result)
	{
		// A negative mode keeps listing order. 0 and any value other than 1 to 3 use the default
		// comparator (by name).
		if (sortMode < 0)
			return;
		
		switch (sortMode)
		{
			case 1:
				Collections.sort(result, new FileDateComparator(this));
				break;

			case 2:
				Collections.sort(result, new FileSizeComparator(this));
				break;

			case 3:
				Collections.sort(result, new FileTypeComparator(this));
				break;

			default:
				Collections.sort(result, new FileNameComparator(this));
				break;
		}
	}
	
	private void collectPaths(File root, ArrayList result)
	{
		File[] files = root.listFiles(fileFilter);
		// Unlike collectFiles, this walk checks the stop flag once per directory, before handling
		// its entries, and never checks thread interruption.
		if (files == null || stopped)
			return;

		for(Integer i = 0; i < files.length; i++)
		{ 
			boolean directory = files[i].isDirectory();
			if (directory)
			{
				if (this.includeDirs)
				{
					if (nameFilter != null)
					{
						if (files[i].getName().toLowerCase(Locale.US).indexOf(nameFilter.toLowerCase(Locale.US)) != -1)
						{
							result.add(files[i].getPath());
						}						
					}
					else
					{
						result.add(files[i].getPath());
					}					
				}
				collectPaths(files[i], result);
			}
			else
				result.add(files[i].getPath());
		}
	}
	
	private void sortPaths(ArrayList result)
	{
		if (sortMode < 0)
			return;
		
		switch (sortMode)
		{
			case 1:
				Collections.sort(result, new PathDateComparator(this));
				break;
			
			case 2:
				Collections.sort(result, new PathSizeComparator(this));
				break;
	
			case 3:
				Collections.sort(result, new PathTypeComparator(this));
				break;
				
			default:
				Collections.sort(result, new PathNameComparator(this));
				break;
		}
	}
	
	private File[] listRootFiles()
	{
		return root.listFiles(fileFilter);
	}
	
	public ArrayList listFiles()
	{
		ArrayList result = new ArrayList();
		File[] files = listRootFiles();
		
		if (files != null)
		{
			for (File file : files)
			{
				// Only the top level is listed here, so directories are added without the name
				// test that recursive walks apply.
				if (includeDirs || !file.isDirectory())
				{
					result.add(file);
				}
			}
			
			sortList(result);
		}
		
		return result;
	}
	
	public ArrayList listPaths()
	{
		ArrayList result = new ArrayList();
		File[] files = listRootFiles();

		if (files != null)
		{
			for (File file : files)
			{
				if (includeDirs || !file.isDirectory())
				{
					result.add(file.getPath());
				}
			}
			
			sortPaths(result);
		}
		
		return result;
	}
	
	public ArrayList listFilesRecursive()
	{
		ArrayList result = new ArrayList();
		collectFiles(root, result);
		if (!stopped)
			sortList(result);
		return result;
	}
	
	public ArrayList listPathsRecursive()
	{
		ArrayList result = new ArrayList();
		collectPaths(root, result);
		// Sorting runs even after a stop, over whatever paths were gathered.
		sortPaths(result);
		return result;
	}
}
