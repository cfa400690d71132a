/*
 * Browses an archive whose path comes in as an intent extra, one directory level at a time, and
 * extracts all entries, the checked ones or a single tapped one. initViews wires the views, then
 * openRootArchive starts an asynchronous listing; onListed stores the archive and calls
 * navigateTo, which sets currentEntry and rebuilds the shown rows from its children. Checked
 * entries live in the adapter and drive the extract-selected button and menu item, while
 * applySelectionMode switches selection mode on and off. Extractions run under a wake lock that
 * the extract callbacks release. Scroll positions are kept per entry path and restored after going
 * up.
 */
package com.telvoria.filemanager;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.text.method.PasswordTransformationMethod;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.telvoria.archivelib.ArchiveFormats;
import com.telvoria.archivelib.IArchive;
import com.telvoria.archivelib.Unrar;
import com.telvoria.archivelib.ZipEntry;
import com.telvoria.archivelib.Zlib;
import com.telvoria.Drawables;
import com.telvoria.Ids;
import com.telvoria.Layouts;
import com.telvoria.Menus;
import com.telvoria.StringResources;
import com.telvoria.activity.AdActivity;
import com.telvoria.activity.IntentLauncher;
import com.telvoria.extract.ExtractCallback;
import com.telvoria.extract.ExtractTask;
import com.telvoria.extract.ZipExtractTask;
import com.telvoria.extract.ZipListCallback;
import com.telvoria.extract.ZipListTask;
import com.telvoria.file.FileUtils;
import com.telvoria.file.OpenFileActivity;
import com.telvoria.http.MimeTypes;
import com.telvoria.musicplayer.PlayMusicActivity;
import com.telvoria.util.StringUtils;
import com.telvoria.util.EncodingPreferences;
import com.telvoria.util.KeyboardUtils;
import com.telvoria.util.Notifier;
import com.telvoria.video.PlayVideoActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class ArchiveBrowserActivity extends AdActivity implements EntryCheckListener, ExtractCallback, ZipListCallback{
	/**
	 * Rows shown for the current level; onCreateContextMenu indexes it with the row id from the
	 * menu info.
	 */
	protected ArrayList entries = new ArrayList();
	protected ArchiveEntryAdapter adapter;
	protected Button editButton;
	
	protected Button extractAllButton;
	protected Button extractSelectedButton;
	private ImageButton selectAllButton;
	private ImageButton goUpButton;
	protected ListView fileListView;
	/**
	 * Source path to scroll to on the next refresh; it is cleared after one attempt, found or not.
	 */
	protected String pendingSelectPath = null;
	
	/**
	 * Set by goUp so that the next refreshList restores the saved scroll position of the level it
	 * reaches.
	 */
	private boolean reloadPending = false;
	private TextView titleView;
	/**
	 * Null until onListed stores the listed archive, which every extract task then receives.
	 */
	IArchive archive = null;
	/**
	 * Maps an entry's source path to the list view's saved state.
	 */
	private HashMap scrollStates = new HashMap();
	/**
	 * Holds the string last passed to onError; getPassword returns it.
	 */
	String password = null;
	
	protected View.OnClickListener editClickListener = new ToggleClickListener(this);

	private View.OnClickListener extractAllListener = new ExtractAllClickListener(this);
	private View.OnClickListener extractSelectedListener = new ArchiveExtractSelectedClickListener(this);
	private View.OnClickListener goUpListener = new ArchiveGoUpClickListener(this);
	private View.OnClickListener selectAllListener = new ArchiveSelectAllClickListener(this);
	protected AdapterView.OnItemClickListener itemClickListener = new ArchiveItemClickListener(this);
	
	protected String currentPath = null;
	/**
	 * Starts at the root entry; navigateTo replaces it, and refreshList reads it for the title and
	 * scroll restore.
	 */
	protected ZipEntry currentEntry = ZipEntry.rootEntry();
	/**
	 * Handed to the list and extract tasks, with messages handled by ArchiveMessageHandler.
	 */
	private Handler handler = new Handler(new ArchiveMessageHandler(this));

	/**
	 * Below the root the title is the entry name plus its child count, such as "docs(3)"; at the
	 * root, which has no parent, the archive's file name is used instead.
	 */
	private void updateTitle(){
		if(currentEntry.getParent()!=null){
			this.titleView.setText(currentEntry.getName()+"("+currentEntry.getChildEntries().size()+")");
		}else{
			String title = FileUtils.getFileName(currentPath);
			this.titleView.setText(title+"("+currentEntry.getChildEntries().size()+")");
		}
	}
	
	/**
	 * The button's tag holds its toggle state, and a missing tag counts as unchecked.
	 */
	private boolean isSelectAllChecked(){
		Boolean checkAll = (Boolean)selectAllButton.getTag();
		return checkAll!=null && checkAll.booleanValue();
	}
	
	private ZipEntry[] getSelectedEntries(){
		ArrayList selectedEntries = getSelectedList();
		return (ZipEntry[])selectedEntries.toArray(new ZipEntry[selectedEntries.size()]);
	}
	
	/**
	 * Returns true only when the pending path matches a shown row. The path is cleared in either
	 * case, so it affects a single refresh.
	 */
	private boolean restorePendingSelection(){
		boolean found = false;
		if(pendingSelectPath!=null){
			int index = indexOfPendingPath(entries);
			pendingSelectPath = null;
			
			if(index>=0){
				fileListView.setSelection(index);
				found = true;
			}
		}
		
		return found;
	}
	
	/**
	 * Saves the list state under the current entry's source path, and does nothing before the list
	 * view exists.
	 */
	final void saveScrollState(){
		if(fileListView!=null){
			Parcelable state = fileListView.onSaveInstanceState();
			scrollStates.put(currentEntry.getSourcePath(), state);
		}
	}
	
	/**
	 * Flips the button back only when it is checked, so an unchecked button keeps its image.
	 */
	private void resetSelectAllButton(){
		if(isSelectAllChecked()){
			selectAllButton.setImageResource(Drawables.select_all_style);
			selectAllButton.setTag(Boolean.valueOf(false));
		}
	}
	
	/**
	 * Rebuilds the rows in place. Folders get the folder icon and leaves get an icon looked up
	 * from their lower-cased extension. A null list leaves the rows empty.
	 */
	private void populateEntries(ArrayList zipEntries){
		this.entries.clear();
		if(zipEntries!=null){
			Iterator iter = zipEntries.iterator();
			while(iter.hasNext()){
				ZipEntry e = (ZipEntry)iter.next();
				int resId = Drawables.folder;
				
				if(e.isLeaf()){
					resId = FileIconMap.getIconForExtension(FileUtils.getLowerCaseExtension(e.getName()));
				}
				
				e.setResId(resId);
				this.entries.add(e);
			}
		}
		
	}
	
	/**
	 * Linear scan where the first match wins; returns -1 when there is no pending path or no
	 * match.
	 */
	private int indexOfPendingPath(ArrayList zipEntries){
		int index = -1;
		if(this.pendingSelectPath!=null){
			for(int i=0; i<zipEntries.size(); i++){
				ZipEntry e = (ZipEntry)zipEntries.get(i);
				if(e.getSourcePath().equals(pendingSelectPath)){
					index = i;
					break;
				}
			}
		}
		return index;
	}
	
	/**
	 * When the button is checked, a click unchecks it and clears the selection while staying in
	 * selection mode. Otherwise it checks every shown row and enables selection mode without
	 * clearing. forceNotify makes the rows redraw even if the mode did not change.
	 */
	void onSelectAllClicked(View view){
		ImageButton b = (ImageButton)view;
		if(isSelectAllChecked()){
			b.setImageResource(Drawables.select_all_style);
			b.setTag(Boolean.valueOf(false));
			applySelectionMode(true, true, true);
		}else{
			b.setImageResource(Drawables.deselete_all_style);
			b.setTag(Boolean.valueOf(true));
			// Clearing first makes the checked set equal to exactly this level's rows, not
			// leftovers from other levels.
			this.clearSelection();
			this.adapter.addCheckedEntries(this.entries);
			applySelectionMode(true, false, true);
		}
	}
	
	/**
	 * The input is masked, and both the OK and cancel listeners receive the text field so they can
	 * read it.
	 */
	void showPasswordDialog(String file){
		AlertDialog.Builder alert = new AlertDialog.Builder(this);
		final EditText text= new EditText(this);
		alert.setTitle(getString(StringResources.extracting)+" "+file);
		text.setHint(getString(StringResources.Password));
		text.setTransformationMethod(PasswordTransformationMethod.getInstance());
		alert.setView(text);
		alert.setPositiveButton(android.R.string.ok, new ArchivePasswordOkListener(this, text));
		alert.setNegativeButton(android.R.string.cancel, new ArchivePasswordCancelListener(this, text));
		Dialog dialog = alert.create();
		KeyboardUtils.adjustDialogForKeyboard(dialog);
		dialog.show();
	}
	
	/**
	 * Does nothing when no state was saved for that path.
	 */
	private void restoreScrollState(ZipEntry e){
		Object obj = scrollStates.get(e.getSourcePath());
		if(obj!=null){
			Parcelable state = (Parcelable)obj;
			fileListView.onRestoreInstanceState(state);
		}
		
	}
	
	/**
	 * Preselects the given encoding's position; a null or unknown name falls back to the first
	 * item. The listener gets the raw name list so that a chosen index maps back to a name, while
	 * the dialog shows the formatted labels.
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
    	.setSingleChoiceItems((String[])encodingPaths.toArray(new String[encodingPaths.size()]), defaultItem, new EncodingSelectListener(this, encodingNames))
    	.setNegativeButton(StringResources.cancel, new DismissClickListener(this))
    	.create().show();
	}
	
	/**
	 * Order matters: entries are filled before the adapter is notified, and the title reads
	 * currentEntry, which the caller must already have set. A pending selection takes precedence
	 * over restoring scroll, and scroll is restored only after goUp.
	 */
	private void refreshList(ArrayList zipEntries){
		populateEntries(zipEntries);
		adapter.setEntries(entries);
		this.adapter.notifyDataSetChanged();
		updateExtractButton();
		updateTitle();
		
		// When a pending selection is found, the scroll restore is skipped and reloadPending stays
		// set until a refresh that has no pending match.
		if(!restorePendingSelection()){
			if(reloadPending){
				reloadPending = false;
				restoreScrollState(currentEntry);
			}
		}
	}
	
	/**
	 * Offers a single "extract here" choice; the listener receives the entry to act on.
	 */
	private void showExtractChoice(ZipEntry entry){
		String extractHere = getString(StringResources.extract_here);
		String[] choices = new String[]{extractHere};
		
		new AlertDialog.Builder(this)
		.setTitle(StringResources.choose)
		.setItems(choices, new ArchiveExtractChoiceListener(this, entry))
		.show();
	}
	
	/**
	 * Returns the launching intent unchanged as the result, with RESULT_OK.
	 */
	void finishWithResult(){
		Intent data = getIntent();
		setResult(RESULT_OK, data);
		finish();
	}
	
	protected void setupEditButton(){
		this.editButton.setOnClickListener(this.editClickListener);
	}
	
	/**
	 * The content view must be set before any findViewById call, and the buttons must be bound
	 * before a listing arrives because refreshList calls updateExtractButton. With a blank path
	 * nothing is listed and the list stays empty.
	 */
	protected void initViews(){
		initContentView();
		tryShowAd();
		
		goUpButton = (ImageButton)findViewById(Ids.goupBtn);
		editButton = (Button)findViewById(Ids.editBtn);
		titleView = (TextView)findViewById(Ids.navigationTitleId);
		
		setupEditButton();
		
		this.goUpButton.setOnClickListener(goUpListener);
		// Hidden at the root; navigateTo shows it on any other level.
		this.goUpButton.setVisibility(View.GONE);
		
		fileListView = (ListView)findViewById(Ids.listView1);
		fileListView.setOnCreateContextMenuListener(this);
		createAdapter();
		fileListView.setAdapter(adapter);
		fileListView.setOnItemClickListener(this.itemClickListener);

		bindBottomButtons();
		
		String filePath = getFilePathExtra();
		
		if (!StringUtils.isBlank(filePath)) {
			this.currentPath = filePath;
			// Shows the bare file name until the listing arrives and updateTitle adds the child
			// count.
			this.titleView.setText(FileUtils.getFileName(this.currentPath));
			openRootArchive();
		}

	}
	
	protected void createAdapter(){
		adapter = new ArchiveEntryAdapter(this, new ArrayList(), this);
	}
	
	public void bindBottomButtons(){
		selectAllButton = (ImageButton)findViewById(Ids.selectAllBtn);
		selectAllButton.setOnClickListener(selectAllListener);
		
		extractAllButton = (Button)findViewById(Ids.extractAllBtn);
		extractAllButton.setOnClickListener(extractAllListener);
		
		extractSelectedButton = (Button)findViewById(Ids.extractSelectedItemsBtn);
		extractSelectedButton.setOnClickListener(extractSelectedListener);
		// Stays disabled until updateExtractButton sees at least one checked entry.
		extractSelectedButton.setEnabled(false);
	}
	
	/**
	 * reloadPending is set before navigating so that the parent's scroll state is restored. The
	 * child's state is removed, so going back into it starts at the top.
	 */
	protected void goUp(){
		reloadPending = true;
		
		if(currentEntry.getParent()!=null){
			scrollStates.remove(currentEntry.getSourcePath());
			this.navigateTo(currentEntry.getParent());
		}
	}
	
	protected void updateExtractButton(){
		if(getSelectedList().size()>0){
			extractSelectedButton.setEnabled(true);
		}else{
			extractSelectedButton.setEnabled(false);
		}
	}
	
	protected boolean isSelectionMode(){
		return adapter.isSelectionMode();
	}
	
	/**
	 * Runs navigateTo on the same entry, which rebuilds the rows and refreshes the ad.
	 */
	public void reloadCurrentEntry(){
		this.navigateTo(currentEntry);
	}
	
	protected void clearSelection(){
		this.adapter.getCheckedEntries().clear();
	}

	/**
	 * Returns a fresh list, so changing it leaves the adapter's checked map untouched.
	 */
	protected ArrayList getSelectedList(){
		return new ArrayList(adapter.getCheckedEntries().values());
	}
	
	/**
	 * The wake lock taken here is released in onExtracted.
	 */
	protected void extractAll(){
		this.acquireWakeLock();
		ExtractTask task = new ExtractTask(this, currentPath, handler, this, archive);
		task.execute();
	}
	
	/**
	 * With nothing checked, nothing happens and no wake lock is taken.
	 */
	protected void extractSelected(){
		ZipEntry[] entries = getSelectedEntries();
		
		if(entries.length!=0){
			this.extractEntries(entries);
		}
	}

	/**
	 * The listing is asynchronous, and its result arrives in onListed.
	 */
	protected void openRootArchive(){
		ZipListTask listTask = new ZipListTask(this, currentPath, handler, this, this.archive);
		listTask.execute();
	}
	
	// Implement Extract callback
	@Override
	public void onExtracted(IArchive archive, String error, String extractedDir) {
		// Shows one toast, checked in order: the task error, then the archive's own error, else
		// success. Any extracted directory is then selected through a broadcast, and the wake lock
		// is released.
		if(error!=null){
			Notifier.showShortToast(error);
		}
		else if(archive!=null && archive.getErrorMsg()!=null){
			Notifier.showShortToast(archive.getErrorMsg());
		}else{
			Notifier.showShortToast(StringResources.Success);
		}
	
		if(extractedDir!=null){
			FileManagerBroadcasts.sendSelectPath(this, extractedDir);
		}
		
		this.releaseWakeLock();
	}
	
	/**
	 * When keepInTempDir is true (the single-entry open from openEntry), the success toast is
	 * suppressed and a single extracted file is opened directly, while a directory is neither
	 * opened nor broadcast. Otherwise the new path is selected through a broadcast.
	 */
	@Override
	public void onEntriesExtracted(IArchive archive, String error, String newPath, boolean keepInTempDir){
		if(error!=null){
			Notifier.showShortToast(error);
		}
		else if(archive!=null && archive.getErrorMsg()!=null){
			Notifier.showShortToast(archive.getErrorMsg());
		}else if(!keepInTempDir){
			Notifier.showShortToast(StringResources.Success);
		}
		
		if(newPath!=null){
			if(keepInTempDir){
				//open single file directly, don't show message
				if(!FileUtils.isDirectoryPath(newPath)){
					FileEntry file = new FileEntry(new File(newPath), Drawables.unknown);
					openFileEntry(file);
				}
			}else{
				FileManagerBroadcasts.sendSelectPath(this, newPath);
			}
		}
		
		this.releaseWakeLock();
	}
	
	/**
	 * currentEntry is set before refreshList because the title and the scroll restore read it. If
	 * the children are null, the rows and title are left as they were. The go-up button is hidden
	 * only when the entry equals the root entry.
	 */
	protected void navigateTo(ZipEntry zipEntry){
		refreshAd();
		currentEntry = zipEntry;
		if(zipEntry.getChildEntries()!=null){
			refreshList(zipEntry.getChildEntries());
		}
		goUpButton.setVisibility(currentEntry.equals(ZipEntry.rootEntry()) ? View.GONE : View.VISIBLE);
	}
	
	// Implement ZipList callback
	@Override
	public void onListed(ZipEntry newEntry, String errorMsg, IArchive archive){
		// A listing error shows the cancel text and finishes. An archive error shows its message
		// and finishes. Only on success is the archive kept and the root shown.
		if(errorMsg!=null){
			Notifier.showLongToast(getString(StringResources.cancel));
			finishWithResult();
		}else if(archive!=null && archive.getErrorMsg()!=null){
			Notifier.showShortToast(archive.getErrorMsg());
			finishWithResult();
		}else{
			this.archive = archive;
			navigateTo(newEntry);
		}
	}
	
	@Override
	public void onEntryChecked(ZipEntry e, boolean checked) {
		this.adapter.setEntryChecked(e, checked);
		this.updateExtractButton();
	}
	
	/**
	 * Checks run in order: video, audio, supported archive (which opens nothing), small
	 * previewable file, then the system chooser. Because of this order, a nested archive never
	 * reaches the preview check.
	 */
	protected void openFileEntry(FileEntry entry){
		String fileName = entry.getFile().getName();
		String mimeType = MimeTypes.getMimeType(fileName);
		
		if(FileTypes.isVideoFile(fileName)){
			IntentLauncher.startActivityWithStringExtra("PARAMETER_FILEPATH_STRING", entry.getFile().getPath(), PlayVideoActivity.class, this);
		}else if(FileTypes.isAudioFile(fileName)){
			IntentLauncher.startActivityWithStringExtra("PARAMETER_FILEPATH_STRING", entry.getFile().getPath(), PlayMusicActivity.class, this);
		}else if(ArchiveFormats.isSupportedFile(fileName)){
			// nested archives are not opened
		}else if(FileTypes.isSmallPreviewable(entry.getFile().getPath(), mimeType)){
			ArrayList files = new ArrayList();
			files.add(entry.getFile().getPath());
			
			IntentLauncher.startActivityWithStringListExtra("PARAMETER_LIST", files, "PARAMETER_FILEPATH_STRING", entry.getFile().getPath(), OpenFileActivity.class, this);
		}else{
			IntentLauncher.openFileWithChooser(entry.getFile(), this);
		}
	}

	/**
	 * Back always leaves the activity with RESULT_OK, even from a subfolder; moving up a level is
	 * done only by the go-up button.
	 */
	@Override
	public void onBackPressed() {
		finishWithResult();
	}
	
	/**
	 * Both items act on the checked set that onCreateContextMenu has just filled.
	 */
	@Override 
	public boolean onContextItemSelected(MenuItem item){
		int id = item.getItemId();
		
		if(id==Ids.file_extract_selected){
			extractSelected();
		}else if(id==Ids.file_extract_all){
			extractAll();
		}
		
		return true;
	}
	
	/**
	 * Outside selection mode, the single entry checked for the menu is cleared when the menu
	 * closes, so it does not linger as a selection.
	 */
	@Override
	public void onContextMenuClosed(Menu menu){
		super.onContextMenuClosed(menu);
		if(!adapter.isSelectionMode()){
			this.clearSelection();
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
		
	}
	
	/**
	 * In selection mode a long-press adds the row to the existing selection; otherwise that row
	 * becomes the only checked entry.
	 */
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo){
		super.onCreateContextMenu(menu, v, menuInfo);
		int itemId = (int)((AdapterView.AdapterContextMenuInfo)menuInfo).id;
		
		if(isSelectionMode()){
			adapter.addCheckedEntry((ZipEntry)this.entries.get(itemId));
			
		}else{
			//Uncheck all other items
			this.clearSelection();
			adapter.addCheckedEntry((ZipEntry)this.entries.get(itemId));
		}
		MenuInflater inflater = this.getMenuInflater();
		inflater.inflate(Menus.file_extract_context_menu, menu);

	}
	
	/**
	 * Uses the same menu resource as the context menu.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		menu.clear();
		
		MenuInflater inflater = this.getMenuInflater();
		inflater.inflate(Menus.file_extract_context_menu, menu);

		return true;
	}

	/**
	 * Drops the row list, adapter and scroll map before the superclass teardown.
	 */
	@Override
    public void onDestroy() {
        this.entries = null;
        this.adapter = null;
        this.scrollStates = null;
        super.onDestroy();
    }

	/**
	 * The encoding item is visible only for Zlib or Unrar archives (see onPrepareOptionsMenu), so
	 * archive is set whenever it can be chosen.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		
		int id = item.getItemId();
		
		if(id==Ids.file_extract_all){
			extractAll();
		}else if(id==Ids.file_extract_selected){
			extractSelected();
		}else if(id==Ids.encoding_item){
			showEncodingDialog(archive.getEncodingName());
		}
		
		return true;
	}
	
	/**
	 * Every call also clears the selection.
	 */
	protected boolean setSelectionMode(boolean enable){
		return setSelectionModeAndClear(enable, true);
	}

	protected boolean setSelectionModeAndClear(boolean enable, boolean resetClear){
		return applySelectionMode(enable, resetClear, false);
	}

	/**
	 * Changes the mode only when the current mode differs from enable, and only then relabels the
	 * edit button. For example, enable=true while already selecting leaves changed false: the list
	 * is still set to multiple choice, and the adapter is notified only when forceNotify is set.
	 * Leaving selection mode also resets the select-all button. The method always returns true.
	 */
	protected boolean applySelectionMode(boolean enable, boolean resetClear, boolean forceNotify){
		boolean success = true;
		boolean changed = false;
		// Parses as (!mode)==enable, which is true exactly when the current mode differs from the
		// requested one.
		if(!this.adapter.isSelectionMode()==enable){
			this.adapter.setSelectionMode(!this.adapter.isSelectionMode());
			changed = true;
		}
		
		if(this.adapter.isSelectionMode()){
			if(changed){
				editButton.setText(getString(StringResources.done));
			}
			this.fileListView.setItemsCanFocus(false);
			fileListView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		}else{
			if(changed){
				editButton.setText(getString(StringResources.edit));
			}
			
			resetSelectAllButton();
		}
		
		if(resetClear){
			this.clearSelection();
		}
		
		if(changed || forceNotify){
			this.adapter.notifyDataSetChanged();
		}
		
		updateExtractButton();
		
		return success;
	}
	
	/**
	 * Supported archive names and entries over 1024*1024*50 = 52,428,800 bytes get the
	 * extract-choice dialog. Anything else is extracted at once with the task flag set to true,
	 * and onEntriesExtracted then opens it.
	 */
	protected void openEntry(ZipEntry e){
		String filePath = e.getName();
		boolean isSupportedFile = ArchiveFormats.isSupportedFile(filePath);
		if(isSupportedFile){
			showExtractChoice(e);
		}else if(e.getUncompressedSize()<=(1024*1024*50)){
			ZipEntry[] selectedEntries = new ZipEntry[]{e};
			ZipExtractTask extractTask = new ZipExtractTask(this, handler, this, this.archive, true);
			extractTask.execute(selectedEntries);
		}else{
			showExtractChoice(e);
		}
		
	}
	
	/**
	 * The flag is false here, unlike in openEntry. The wake lock is released in
	 * onEntriesExtracted.
	 */
	protected void extractEntries(ZipEntry [] entries){
		this.acquireWakeLock();
		ZipExtractTask extractTask = new ZipExtractTask(this, handler, this, this.archive, false);
		extractTask.execute(entries);
	}
	
	protected void initContentView(){
		setContentView(Layouts.archivebrowser);
	}
	
    @Override
	protected void onStart() {
		super.onStart();
		
	}

    @Override
	protected void onStop() {
		super.onStop();
	}

	/**
	 * Extract-selected is visible only while something is checked, and the encoding item only for
	 * Zlib or Unrar archives.
	 */
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		MenuItem item = menu.findItem(Ids.file_extract_selected);
		if(getSelectedList().size()>0){
			item.setVisible(true);
		}else{
			item.setVisible(false);
		}
		
		if(archive instanceof Zlib || archive instanceof Unrar){
			menu.findItem(Ids.encoding_item).setVisible(true);
		}else{
			menu.findItem(Ids.encoding_item).setVisible(false);
		}

		return super.onPrepareOptionsMenu(menu);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Stores the incoming message as the password that getPassword returns.
	 */
	@Override
	public void onError(String message) {
		password = message;
	}

	@Override
	public String getPassword() {
		return password;
	}

}
