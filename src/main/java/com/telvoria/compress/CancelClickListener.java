/*
 * Cancel-button listener for the compress dialog; it calls cancel(true), so the running worker may
 * also be interrupted.
 */
package com.telvoria.compress;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener{
	final FileCompressTask task;
	
	CancelClickListener(FileCompressTask task){
		super();
		this.task = task;
	} 
	@Override
	public void onClick(DialogInterface dialog, int which) {
		task.cancel(true);
		
	}
	
}
