/*
 * Zips files and directories into destDir/zipName on a background thread, with an optional
 * cancelable progress dialog. The constructor builds the dialog and onPreExecute shows it.
 * doInBackground sizes the input and calls compressFiles, which opens the output file, retrying
 * with root write access, and feeds each input to the recursive addToZip. Progress goes out as a
 * file name and a KiB count, which onProgressUpdate draws. onPostExecute or onCancelled then
 * closes the dialog and reports to the CompressListener.
 */
package com.telvoria.compress;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.app.resource.LayoutId;
import com.app.resource.StringId;
import com.app.resource.ViewId;
import com.telvoria.root.FileAccessUtils;
import com.telvoria.app.BaseApp;
import com.telvoria.file.FileUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.Deflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class FileCompressTask extends AsyncTask<File, String, Boolean>{	
	
	private File destDir;
	private String zipName;
	private CompressListener callback;
	private final int bufferSize = 1024;
	
	private Dialog progressDialog;
	private ProgressBar progressBar;
	private TextView progressText;
	
	private long totalBytes = 0;
	private long bytesDone = 0;
	
	private boolean showProgress = true;
	/**
	 * Allocated on the first file, reused for every later file, and set back to null in
	 * compressFiles's finally.
	 */
	private byte[] buffer = null;
	
	private File outputFile;
	
	public FileCompressTask(Context context, File dest, String name, CompressListener callback){
		this(context, dest, name, callback, true);
	}
	/**
	 * When progress is false no dialog, bar or text exists, so progress updates and the result
	 * toast are skipped.
	 */
	public FileCompressTask(Context context, File dest, String name, CompressListener callback, Boolean progress){
		super();
		destDir = dest;
		zipName = name;
		this.callback = callback; 
		showProgress = progress;		
		if(progress)
			createDialog(context);
	}
         
 
	private void createDialog(Context context){

		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		
        LayoutInflater inflater =  LayoutInflater.from(context); 
        View view = inflater.inflate(LayoutId.copy_progress, null);
		progressBar = (ProgressBar)view.findViewById(ViewId.progressBar1);
		progressText = (TextView)view.findViewById(ViewId.textView_cpy_file);
		
		// setCancelable(false) blocks back and outside taps, which leaves the button as the only
		// way to cancel.
		progressDialog = builder.setTitle(StringId.compressing).setView(view)
				.setPositiveButton(StringId.cancel, new CancelClickListener(this))
				.setCancelable(false).create();		
	}	 


	/**
	 * Entry names are basePath plus the file name. Called with base "x/", directory d holding
	 * f.txt yields "x/d/" and then "x/d/f.txt".
	 */
	private void addToZip(File f, ZipOutputStream zip, String basePath ) throws IOException{
		if(isCancelled())
			return;
		String name = (basePath+f.getName());
		if(f.isFile()){	

			if(buffer==null){
				buffer = new byte[bufferSize];
			}

			FileInputStream fis = null;
			try{
				fis = new FileInputStream(f);	      			
				ZipEntry entry = new ZipEntry(name);
				entry.setMethod(ZipEntry.DEFLATED);
				// The declared size is the length read now. If the file changes while it is read,
				// the stream finds a size mismatch when the entry closes and throws.
				entry.setSize(f.length());
				// Add ZIP entry to output stream.
				zip.putNextEntry(entry);
				// Transfer bytes from the file to the ZIP file       
                int len = 0;
    			// Cancellation is checked before every read, so a cancel stops partway through a
    			// file.
    			while(!isCancelled() && (len = fis.read(buffer,0,bufferSize))!=-1){
    				
    				zip.write(buffer, 0, len);   
    				if(showProgress){
    					bytesDone += len;
        				// Publishes every 200 reads, roughly every 200 KB with the 1024-byte
        				// buffer. bytesDone is cumulative across all files and published in KiB.
        				if((++publishCounter)>=200){
        					publishCounter = 0;
        					publishProgress(f.getName(), Long.toString(bytesDone / 1024));
        				}
    				}			
    			}
			}catch(Exception ie){
				// Rethrown so that compressFiles's catch turns it into a false result.
				throw ie;
			}finally{
				try {
					if(fis!=null)
						fis.close();
				} catch (Exception e) {
				}
			}
		} else {		       
			name = (name+"/");
			zip.putNextEntry(new ZipEntry(name));
			// An unreadable or unlistable directory still gets its own entry, just with no
			// children.
			File list[] =  f.canRead() ? f.listFiles() : null;
			if(list!=null)
				for(File file : list){
					if(isCancelled())
						return;
					addToZip(file, zip, name);
				}
	    }
	}
	/**
	 * Counts reads since the last publish; it keeps counting across files.
	 */
	private int publishCounter = 0;
    private boolean compressFiles(File[] files, File dest){
    	// Stored before opening, so the callback gets the path even when the task fails or is
    	// cancelled.
    	File zipFile = new File(dest, zipName);
    	outputFile = zipFile; 
    	FileOutputStream fos = null;
    	
    	try {
    		fos = new FileOutputStream(zipFile);
		} catch (Exception fe) {
		} 
    	
    	// Retry after making the target writable
    	if(fos==null){
        	try{    			
        		if(FileAccessUtils.hasRootAccess())
        			FileAccessUtils.grantWriteAccess(zipFile);
        		// If this second open also fails, the task gives up and returns false.
        		fos = new FileOutputStream(zipFile);
    		}catch(Exception fe){
    			return false;
    		}
    	}
       
        
        
        ZipOutputStream zos = null;
        
        try {
        	zos = new ZipOutputStream(fos);
    		zos.setLevel(Deflater.BEST_COMPRESSION);

            for (File file : files){
            	// An unreadable input gets one grantReadAccess attempt when there is root access;
            	// otherwise it is skipped.
            	if (!file.canRead()){
            		if (!FileAccessUtils.hasRootAccess())
            			continue;
            		FileAccessUtils.grantReadAccess(file);
            		if (!file.canRead())
            			continue;
            	}
        		// After a cancel the stream is still closed and true is returned. AsyncTask then
        		// calls onCancelled instead of onPostExecute.
        		if(this.isCancelled())
        			break;
				String name = file.getName();
    			// A top-level directory gets no entry of its own; its children are stored under
    			// its name, so dir d with f.txt gives "d/f.txt".
    			if(!file.isFile()){
    				// Directory: add its children under its name
    	            for (File inner : file.listFiles()){ 
    	        		if(this.isCancelled())
    	        			break;
    	                addToZip(inner, zos,  (name + "/"));
    	            }
    			}else{
    				addToZip(file, zos,  "");
    			}
            }
            // Writes the central directory, so a failure here fails the zip too.
            zos.close();
            return true;
        } catch(Exception ie){
        	
        } finally {
        	// On success zos is already closed here; any exception from this flush or second close
        	// is ignored.
        	if(zos!=null){
	            try {
	            	zos.flush();
	            	zos.close();
				} catch (Exception e) {
				}
        	}
            try {
	            if(fos!=null)
	            	fos.close();  
	            buffer = null;
            } catch (Exception e) {
			}
        }
        return false;
    }


	@Override
	protected Boolean doInBackground(File... params) {
		// Empty input fails at once and leaves outputFile null.
		if(params.length==0)
			 return false;
		// The bar maximum is the total size in KiB, so progress values are KiB written.
		totalBytes = FileUtils.totalSize(params);
		// The bar maximum is the total in KiB, so 5 MiB of input gives a max of 5120.
		if(progressBar != null)
			progressBar.setMax((int) (totalBytes / 1024));
		return compressFiles(params, destDir);
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
		if(progressDialog != null)
			progressDialog.cancel();
		
		// outputFile may point to a partial zip, or be null if the cancel came before
		// compressFiles ran.
		if(callback!=null)
			callback.onComplete(outputFile, false, "Cancel");
		
		
	}
	@Override
	protected void onPostExecute(Boolean result) {
		super.onPostExecute(result);
		if(progressDialog != null){
			progressDialog.cancel();
			// The toast is shown only when there is a dialog, that is, when progress was
			// requested.
			String szMsg = (result==true) ? 
					BaseApp.getContext().getString(StringId.opertion_success) : BaseApp.getContext().getString(StringId.Opertion_failed);
			Toast.makeText(BaseApp.getContext(), szMsg, Toast.LENGTH_SHORT).show();
		}
		
		if(callback!=null)
			callback.onComplete(outputFile, result, null);
	}

	@Override
	protected void onProgressUpdate(String... values) { 
		super.onProgressUpdate(values);
		if(progressText == null)
			return;
		// values holds the current file name, then the cumulative KiB count as text.
		progressText.setText(values[0]);
		try {
			// A count that cannot be parsed leaves the bar where it was.
			progressBar.setProgress(Integer.parseInt(values[1]));
		} catch (NumberFormatException e) {
		}
	} 
	@Override
	protected void onPreExecute() { 
		super.onPreExecute(); 
		// Resets the bar, so a dialog shown again starts from zero.
		if(progressBar != null)
			progressBar.setProgress(0);
		if(progressDialog != null)
			progressDialog.show();
	}
}
