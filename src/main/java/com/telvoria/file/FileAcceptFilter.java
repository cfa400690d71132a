/*
 * Decides which entries a FileLister listing keeps. It reads the lister's flags and filters
 * through the shared owner reference on every accept call, so a change to those fields applies to
 * the next listing.
 */
package com.telvoria.file;

import com.telvoria.filemanager.FileTypes;

import java.io.File;
import java.io.FileFilter;
import java.util.Locale;

class FileAcceptFilter implements FileFilter 
{
	final FileLister owner;
	
	FileAcceptFilter(FileLister owner)
	{
		this.owner = owner;
	}
	
	@Override
	public boolean accept(File file)
    {
		Boolean included = false;
		if ((owner.includeInaccessible || !FileUtils.isInaccessible(file)) && (owner.includeHidden || !file.isHidden()))
		{
			if (file.isDirectory())
			{
				// Directories that pass the hidden and access checks are kept whatever the
				// extension and name filters say, so recursive walks can still descend into them.
				included = true;
			}
			else
			{
				included = true;
				
				if (owner.filterMap != null)
				{
					included = FileTypes.matchesExtension(file.getName(), owner.filterMap);
				}
				
				// Do not display any file if a name filter is specified but this file does not match it.
				if (included && owner.nameFilter != null)
				{
					included = (file.getName().toLowerCase(Locale.US).indexOf(owner.nameFilter.toLowerCase(Locale.US)) != -1);
				}
			}
		}
		
		return included;
    }
}
