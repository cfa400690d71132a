/*
 * Renames a file, edits the text of a previewable file, or creates a new text file, depending on a
 * mode taken from an intent extra. For an existing previewable file, onCreate starts ReadFileTask;
 * onMessage fills the content field and only then attaches the change watchers, so loading itself
 * does not count as an edit. For a file that cannot be previewed, only the name and extension are
 * editable. In create mode, targetFile is the directory that will hold the new file. saveFile
 * validates the name, renames or writes, broadcasts the resulting path and closes. Back asks
 * before closing once any watched field has changed.
 */
package com.telvoria.filemanager;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.telvoria.Ids;
import com.telvoria.Layouts;
import com.telvoria.Menus;
import com.telvoria.StringResources;
import com.telvoria.activity.BaseActivity;
import com.telvoria.callback.MessageCallback;
import com.telvoria.file.FileUtils;
import com.telvoria.file.ReadFileTask;
import com.telvoria.util.StringUtils;
import com.telvoria.util.EncodingPreferences;
import com.telvoria.util.KeyboardUtils;
import com.telvoria.util.Notifier;

import java.io.File;
import java.util.List;

public class EditTextActivity extends BaseActivity implements TextWatcher, MessageCallback {
	protected File targetFile;
	private EditFileMode mode;
	private EditText nameField;
	private EditText extensionField;
	private EditText contentField;
	/**
	 * True only for previewable files in modify mode; it decides whether saving writes content or
	 * only renames.
	 */
	private Boolean isTextFile = Boolean.valueOf(false);
	/**
	 * Set by any edit to a watched field and read by onBackPressed.
	 */
	private Boolean contentChanged = Boolean.valueOf(false);
	private TextView titleLabel;
	/**
	 * Stays null for rename-only files, which keeps the encoding menu item hidden.
	 */
	protected String encodingName = null; 
	
	/**
	 * A null or unknown encoding preselects the first item. The listener gets the raw names so
	 * that a chosen index maps back to a name.
	 */
	private void showEncodingDialog(String selectedEncode){
		int defaultItem = 0;
		
		EncodingPreferences encodingPref = new EncodingPreferences();
		
		List encodingNames = encodingPref.getEncodingNames();
		
		if(selectedEncode!=null){
			defaultItem = encodingNames.indexOf(selectedEncode);
			if(defaultItem<0){
				defaultItem = 0;
			}
		}
		
		List encodingPaths = encodingPref.formatEncodingLabels(encodingNames);
		
		new AlertDialog.Builder(this)
		.setTitle(StringResources.Encoding)
    	.setSingleChoiceItems((String[])encodingPaths.toArray(new String[encodingPaths.size()]), defaultItem, new EditTextEncodingListener(this, encodingNames))
    	.setNegativeButton(StringResources.cancel, new EditTextCancelListener(this))
    	.create().show();
	}
	
	/**
	 * A null encodingName makes ReadFileTask detect the encoding automatically; the text arrives
	 * in onMessage.
	 */
	final void loadContent(){
		ReadFileTask task = new ReadFileTask(this, this, encodingName);
		task.execute(targetFile);
	}
	
	/**
	 * Rename-only layout: the content field is hidden.
	 */
	private void fillFields(){
		nameField.setText(FileUtils.getBaseName(targetFile.getName()));
		extensionField.setText(FileUtils.getExtension(targetFile.getName()));
		contentField.setVisibility(View.GONE);
	}
	
	private void watchTextChanges(){
		contentField.addTextChangedListener(this);
		nameField.addTextChangedListener(this);
		extensionField.addTextChangedListener(this);
	}
	
	/**
	 * A blank name is rejected. For a rename-only file, an unchanged name just closes, an existing
	 * target is refused, and otherwise the file is moved and its path broadcast. For a text file,
	 * a changed name is moved first, then the text is written. In create mode the file goes inside
	 * targetFile and is refused if it already exists. Any exception is shown as a toast.
	 */
	protected void saveFile(){
		String name = nameField.getText().toString();
		
		try{
			if(StringUtils.isBlank(name)){
				Notifier.showLongToast(StringResources.name_required);
			}else{
				String extension = extensionField.getText().toString();
				if(mode==EditFileMode.ModifyFile){
					if(!isTextFile){
						File newFile = new File(targetFile.getParentFile(), FileUtils.appendExtension(name, extension));
						if(newFile.equals(targetFile)){
							closeEditor();
						}else{
							if(newFile.exists()){
								Notifier.showLongToast(StringResources.file_exist_msg);
							}else{
								FileUtils.moveFile(targetFile, newFile, null);
								FileManagerBroadcasts.sendSelectPath(this, newFile.getPath());
								closeEditor();
							}
						}
					}else{
						File newFile = new File(targetFile.getParentFile(), FileUtils.appendExtension(name, extension));
						String fileText = contentField.getText().toString();
						if(!newFile.equals(targetFile)){
							if(newFile.exists()){
								Notifier.showLongToast(StringResources.file_exist_msg);
								return;
							}else{
								FileUtils.moveFile(targetFile, newFile, null);
							}
						}
						// Written after any move, so the text lands in the file under its new
						// name.
						FileUtils.writeText(newFile, fileText);
						saveAndClose(newFile);
					}
				}else{
					File newFile = new File(targetFile, FileUtils.appendExtension(name, extension));
					String fileText = contentField.getText().toString();
					
					if(newFile.exists()){
						Notifier.showLongToast(StringResources.file_exist_msg);
					}else{
						FileUtils.writeText(newFile, fileText);
						saveAndClose(newFile);
					}
					
				}
			}
		}catch(Exception e){
			Toast.makeText(this, e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
		}
		
	}

	/**
	 * Any edit counts, including one that restores the original text.
	 */
	@Override
	public void afterTextChanged(Editable s) {
		this.contentChanged = true;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}
	
	protected void closeEditor(){
		KeyboardUtils.hideKeyboard(contentField);
		finish();
	}
	
	/**
	 * With no edits it closes at once; otherwise a dialog offers to save or to close without
	 * saving.
	 */
	@Override
	public void onBackPressed() {
		if(!this.contentChanged){
			closeEditor();
		}else{
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage(getString(StringResources.ask_to_save_changes))
			.setCancelable(true)
			.setPositiveButton(getString(StringResources.ok), new EditTextSaveListener(this))
			.setNegativeButton(StringResources.cancel, new EditTextCloseListener(this));
			
			AlertDialog alert = builder.create();
			alert.show();
		}
	}
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(Layouts.edit_text);
        this.titleLabel = findViewById(Ids.filenamelbl);
        this.nameField = findViewById(Ids.filename);
        this.extensionField = findViewById(Ids.extension);
        this.contentField = findViewById(Ids.contentTextView);
        
        String filePath = getFilePathExtra();
        
        if(filePath!=null){
        	this.targetFile = new File(filePath);
        }
        
        int typeInt = getTypeExtra();

        // The type extra is used as an index into EditFileMode.values(), so a value outside that
        // range throws.
        this.mode = EditFileMode.values()[typeInt];
        
        if(this.mode==EditFileMode.ModifyFile){
        	if(FileTypes.canPreview(filePath, null)){
        		this.encodingName = EncodingPreferences.getEncoding(filePath);
        		this.isTextFile = true;
        		this.nameField.setText(FileUtils.getBaseName(this.targetFile.getName()));
        		this.extensionField.setText(FileUtils.getExtension(this.targetFile.getName()));
        		this.loadContent();
        	}
        	else{
        		this.fillFields();
        		this.watchTextChanges();
        	}
        }else{
        	// New files start with the default encoding, which also keeps the encoding menu hidden
        	// because the mode is not modify.
        	this.encodingName = EncodingPreferences.defaultEncoding;
        	this.titleLabel.setText(StringResources.name);
        	this.watchTextChanges();
        }
    }
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		menu.clear();
		
		MenuInflater inflater = this.getMenuInflater();
		inflater.inflate(Menus.textfile_option, menu);
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		
		if(id==Ids.save_file){
			saveFile();
		}else if(id==Ids.cancel){
			closeEditor();
		}else if(id==Ids.encoding_item){
			showEncodingDialog(encodingName);
		}
		return true;
	}
	
	/**
	 * Records the default encoding for the saved path, which onCreate reads back through
	 * getEncoding the next time this file is edited.
	 */
	protected void saveAndClose(File textFile){
		EncodingPreferences.setEncoding(textFile.getPath(), EncodingPreferences.defaultEncoding);
		FileManagerBroadcasts.sendSelectPath(this, textFile.getPath());
		closeEditor();
	}
	
	/**
	 * The encoding item appears only when an existing previewable file is being edited, since that
	 * is the only case where encodingName is set in modify mode.
	 */
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		if(mode==EditFileMode.ModifyFile && encodingName!=null){
			menu.findItem(Ids.encoding_item).setVisible(true);
		}else{
			menu.findItem(Ids.encoding_item).setVisible(false);
		}

		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		
	}

	/**
	 * The text is set before the watchers are attached, so the loaded content does not mark the
	 * file as changed. Each load attaches the watchers again.
	 */
	@Override
	public void onMessage(String message) {
		this.contentField.setText(message);
		this.watchTextChanges();
	}
}
