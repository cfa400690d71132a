/*
 * Applies the same inclusion rules as FileAcceptFilter, but through the FilenameFilter interface.
 * It rebuilds a File from the parent directory and the name so that the hidden, access and
 * directory checks can run.
 */
package com.telvoria.file;

import com.telvoria.filemanager.FileTypes;

import java.io.File;
import java.io.FilenameFilter;
import java.util.Locale;

class FileNameAcceptFilter implements FilenameFilter 
{
	final FileLister owner;
	
	FileNameAcceptFilter(FileLister owner)
	{
		this.owner = owner;
	}
	
	@Override
	public boolean accept(File root, String name)
	{
		File file = new File(root, name);
		
		Boolean included = false;
		if ((owner.includeInaccessible || !FileUtils.isInaccessible(file)) && 
				(owner.includeHidden || !file.isHidden()))
		{
			if (file.isDirectory())
			{
				included = true;
			}
			else
			{
				included = true;
				
				if (owner.filterMap != null)
				{
					// Only the bare name is tested against the extension map and the name filter,
					// both in lower case; e.g. name filter "rep" keeps "Report.PDF".
					included = FileTypes.matchesExtension(name, owner.filterMap);
				}
				
				// Do not display any file if a name filter is specified but this file does not match it.
				if (included && owner.nameFilter != null)
				{
					included = (name.toLowerCase(Locale.US).indexOf(owner.nameFilter.toLowerCase(Locale.US)) != -1);
				}
			}
		}
		
		return included;
    }
}
