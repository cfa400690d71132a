/*
 * Runs an Android file browser screen that lists one folder, navigates between folders, searches,
 * and copies, cuts, deletes, compresses or extracts the selected files. Navigation sets currentDir
 * and calls reloadList, which starts a SearchTask. Its callback reaches onFilesLoaded, which
 * rebuilds items, hands them to fileAdapter, and updates the bottom bar and path bar. Live
 * selection is held by fileAdapter, while selectedFiles is a snapshot taken by copy or cut, with
 * isCopyMode telling which. Background tasks and dialogs report back through the callback methods
 * here, which reload the list and set pendingSelectFile so the affected file is scrolled to.
 * initViews must run first because every other method uses the views it finds.
 */
package com.telvoria.filemanager;

import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.text.format.DateFormat;
import android.text.method.PasswordTransformationMethod;
import android.view.ContextMenu;
import android.view.ContextMenu.ContextMenuInfo;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView.AdapterContextMenuInfo;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.telvoria.root.FileAccessUtils;
import com.telvoria.activity.AdActivity;
import com.telvoria.activity.IntentLauncher;
import com.telvoria.archivelib.ArchiveFormats;
import com.telvoria.archivelib.IArchive;
import com.telvoria.compress.CompressListener;
import com.telvoria.StringArrays;
import com.telvoria.Drawables;
import com.telvoria.Ids;
import com.telvoria.Layouts;
import com.telvoria.Menus;
import com.telvoria.file.DeleteListener;
import com.telvoria.file.FileDeleteDialog;
import com.telvoria.file.FileTransferListener;
import com.telvoria.file.FileUtils;
import com.telvoria.file.FolderSizeTask;
import com.telvoria.file.OpenFileActivity;
import com.telvoria.callback.FileCallback;
import com.telvoria.http.MimeTypes;
import com.telvoria.StringResources;
import com.telvoria.musicplayer.PlayMusicActivity;
import com.telvoria.preferences.AppPreferences;
import com.telvoria.preferences.SortOrderPreference;
import com.telvoria.share.ShareActivity;
import com.telvoria.storage.StorageUtils;
import com.telvoria.task.CompressTask;
import com.telvoria.extract.ExtractCallback;
import com.telvoria.extract.ExtractTask;
import com.telvoria.util.StringUtils;
import com.telvoria.util.KeyboardUtils;
import com.telvoria.util.Notifier;
import com.telvoria.util.ShareHelper;
import com.telvoria.video.PlayVideoActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;

import me.maxwin.view.XListView;

/**
 * Implements the compress, folder-size, transfer, delete, selection, search and extract callbacks,
 * so the tasks and dialogs started here can all report back to this one activity.
 */
public class FileManagerBase extends AdActivity implements CompressListener, FileCallback, FileTransferListener,
		DeleteListener, FileManagerHost, SelectionListener, SearchCallback, ExtractCallback, XListView.IXListViewListener {

	//  UI Components
	private Spinner pathSpinner;
	/**
	 * Its text is read by performSearch, and any non-empty text turns the next load into a search.
	 */
	EditText searchEdit;
	/**
	 * True after copySelected and false after cutSelected, so it tells whether the snapshot in
	 * selectedFiles came from a copy or a cut.
	 */
	boolean isCopyMode;
	/**
	 * Only one load or search runs at a time: reloadList and searchFiles start a new task only
	 * when this is null or FINISHED, and otherwise they drop the request silently.
	 */
	private SearchTask listTask;
	private ArrayAdapter pathAdapter;
	/**
	 * Path segments ordered deepest first, so index 0, which initPathSpinner and updatePathBar
	 * select, is always the current folder.
	 */
	private ArrayList pathList;
	private RefreshReceiver refreshReceiver;
	protected XListView listView;
	protected FileListAdapter fileAdapter;
	protected Button editButton;
	/**
	 * Snapshot captured by copySelected and cutSelected, separate from the adapter's live
	 * selection; hasSelection reads it to decide whether the paste button shows. It stays null
	 * until the first copy or cut.
	 */
	File[] selectedFiles;

	// ImageButtons
	private ImageButton pasteButton;
	private ImageButton copyButton;
	private ImageButton selectAllButton;
	private ImageButton deleteButton;
	private ImageButton newFolderButton;
	private ImageButton newTextButton;
	private ImageButton iconsButton;
	private ImageButton cutButton;
	private ImageButton renameButton;
	private ImageButton archiveButton;
	private ImageButton backButton;
	private ImageButton homeButton;
	private ImageButton sortButton;

	//  Data
	protected ArrayList items = new ArrayList();
	/**
	 * Starts at the preferred explorer folder; initViews replaces it with the intent's path extra
	 * when that extra is non-empty.
	 */
	protected File currentDir = AppPreferences.getFileExplorerDir();
	/**
	 * It is consumed by the next load only, because restorePendingSelection clears it whether or
	 * not the file is found.
	 */
	protected File pendingSelectFile = null; // Used when a new folder or file is added
	private boolean isSearchActive = false;
	// Restore the saved scroll position after the next load
	private boolean needRestoreScroll = false;
	/**
	 * Maps a folder path to the list view's saved state, so returning to a folder can restore its
	 * scroll position; goUp removes the entry of the folder it leaves.
	 */
	private HashMap scrollStates = new HashMap();
	protected PickerType pickerMode = PickerType.PickerNone;
	/**
	 * Set by onError, read through getPassword, and reset to null when an extraction starts and
	 * when it ends.
	 */
	String password = null;

	/**
	 * Shared by the compress and extract tasks and used by onRefresh to post the delayed reload,
	 * so all of them run their callbacks on the main thread.
	 */
	private Handler handler = new Handler(new FileBrowserMessageHandler(this));
	/**
	 * Each listener gets this activity and calls back into its package-level methods, for example
	 * onSelectAllClicked or performSearch.
	 */
	private OnItemSelectedListener spinnerListener = new PathSpinnerListener(this);
	private OnClickListener copyClickListener = new CopyClickListener(this);
	private OnClickListener cutClickListener = new CutClickListener(this);
	private OnClickListener deleteClickListener = new DeleteClickListener(this);
	private OnClickListener iconsClickListener = new ListByClickListener(this);
	private OnClickListener newFolderClickListener = new NewFolderClickListener(this);
	private OnClickListener renameClickListener = new RenameClickListener(this);
	private OnClickListener archiveClickListener = new ZipClickListener(this);
	private OnClickListener newTextClickListener = new CreateFileClickListener(this);
	private OnClickListener pasteClickListener = new PasteClickListener(this);
	protected OnClickListener editClickListener = new SelectModeToggleListener(this);
	private OnClickListener backClickListener = new NavigateUpClickListener(this);
	private OnClickListener homeClickListener = new HomeClickListener(this);
	private OnClickListener sortClickListener = new SortOrderClickListener(this);
	private OnClickListener selectAllClickListener = new SelectAllClickListener(this);
	private OnClickListener clearSearchClickListener = new SearchCloseClickListener(this);
	protected OnItemClickListener itemClickListener = new FileListItemClickListener(this);

	/******************************************************************************
	 * Path bar functions
	 ******************************************************************************/

	private void initPathSpinner() {
		pathList = new ArrayList();
		updatePathBar(false);
		pathAdapter = new ArrayAdapter(this, Layouts.spinner_item, pathList);
		pathAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		pathSpinner.setAdapter(pathAdapter);
		pathSpinner.setSelection(0);
		pathSpinner.setOnItemSelectedListener(spinnerListener);
	}

	/******************************************************************************
	 * Private getter and setters
	 ******************************************************************************/

	final File[] getSelectedFileArray() {
		return selectedFiles;
	}

	final boolean isSearchActive() {
		return isSearchActive;
	}

	/******************************************************************************
	 * Data functions
	 ******************************************************************************/

	private void resetPathBar() {
		updatePathBar(true);
	}

	final void goHome() {
		navigateTo(AppPreferences.getFileExplorerDir());
	}

	/**
	 * A Boolean true tag on sortButton means descending, and a null button or null tag means
	 * ascending. The null button case is real: initViews calls reloadList before bindActionButtons
	 * assigns sortButton.
	 */
	final boolean isSortAscending() {
		boolean ascending = true;
		if (sortButton != null) {
			Boolean sorting = (Boolean) sortButton.getTag();
			if (sorting != null && sorting.booleanValue() == true) {
				ascending = false;
			}
		}
		return ascending;
	}

	/******************************************************************************
	 * Help functions
	 ******************************************************************************/

	private boolean isAllSelected() {
		Boolean selectAll = (Boolean) selectAllButton.getTag();
		return (selectAll != null && selectAll.booleanValue() == true);
	}

	// Searches for the typed text, or reloads the folder when the search field is empty
	final void performSearch() {
		KeyboardUtils.hideKeyboardForActivity(this);
		// The flag is set from the same text before the branch, so an empty field turns the search
		// off and reloads the plain folder.
		updateSearchFlag(searchEdit.getText().toString());
		if (isSearchActive()) {
			searchFiles(searchEdit.getText().toString());
		} else {
			reloadList();
		}
	}

	/**
	 * Must run before any call that clears the adapter selection, or the snapshot would be empty.
	 */
	private void refreshSelectedFiles() {
		selectedFiles = collectSelectedFiles();
	}

	private boolean hasSelection() {
		return (selectedFiles != null && selectedFiles.length > 0);
	}

	/**
	 * Copies the live selection into an array; an empty selection gives a zero-length array, never
	 * null.
	 */
	private File[] collectSelectedFiles() {
		ArrayList<File> files = getSelectedFileList();
		return files.toArray(new File[files.size()]);
	}

	/**
	 * Flips the displayed order in place and redraws without starting a new load.
	 */
	final void reverseItems() {
		Collections.reverse(items);
		fileAdapter.notifyDataSetChanged();
	}

	/******************************************************************************
	 * Pull-to-refresh helpers
	 ******************************************************************************/

	private void finishPullRefresh() {
		// Called after every completed search, including plain folder loads, so the pull header is
		// always closed and stamped with the current time.
		listView.stopRefresh();
		listView.stopLoadMore();
		listView.setRefreshTime(new Date().toString());
	}

	/**
	 * Returns true only when the pending file is in the new items and was scrolled to, which lets
	 * onFilesLoaded skip scroll restoring. For example, after a folder is created, addFileEntry
	 * records it, the reload lists it at index 4, and setSelection(4) brings it into view.
	 */
	private boolean restorePendingSelection() {
		if (pendingSelectFile != null) {
			int index = indexOfPendingFile(items);
			pendingSelectFile = null;
			if (index >= 0) {
				listView.setSelection(index);
				return true;
			}
		}
		return false;
	}

	/**
	 * Stores the state under the current folder's path, so it has to run before currentDir changes
	 * to another folder.
	 */
	final void saveScrollState() {
		if (listView != null) {
			Parcelable state = listView.onSaveInstanceState();
			scrollStates.put(currentDir.getPath(), state);
		}
	}

	/**
	 * Collects non-folder video paths in the displayed order, so the player's list follows the
	 * current sort; it is passed only when a search is active.
	 */
	private ArrayList collectVideoPaths() {
		ArrayList<String> videoPaths = new ArrayList();
		for (FileEntry entry : (ArrayList<FileEntry>) items) {
			if (!entry.getFile().isDirectory() && FileTypes.isVideoFile(entry.getFile().getName())) {
				videoPaths.add(entry.getFile().getPath());
			}
		}
		return videoPaths;
	}

	/**
	 * Same walk as collectVideoPaths, but it keeps files that FileTypes treats as small
	 * previewable for their MIME type, for the viewer's list.
	 */
	private ArrayList collectTextPaths() {
		ArrayList<String> textPaths = new ArrayList();
		for (FileEntry entry : (ArrayList<FileEntry>) items) {
			if (!entry.getFile().isDirectory()) {
				String fileName = entry.getFile().getName();
				String mimeType = MimeTypes.getMimeType(fileName);
				if (FileTypes.isSmallPreviewable(entry.getFile().getPath(), mimeType)) {
					textPaths.add(entry.getFile().getPath());
				}
			}
		}
		return textPaths;
	}

	/******************************************************************************
	 * File Action Functions
	 ******************************************************************************/

	final void zipSelected() {
		// Compresses the live adapter selection, not the copy/cut snapshot; CompressTask reports
		// through the CompressListener methods here.
		File[] files = collectSelectedFiles();
		new CompressTask(this, handler, this, files).execute();
	}

	final void copySelected() {
		File[] files = collectSelectedFiles();
		// With root access the read check is skipped. Without it, a non-empty message from
		// getReadErrorMessage aborts the copy and leaves both mode and snapshot unchanged.
		if (!FileAccessUtils.hasRootAccess()) {
			String msg = FileMessages.getReadErrorMessage(files);
			if (!StringUtils.isEmpty(msg)) {
				Notifier.showLongToast(msg);
				return;
			}
		}
		isCopyMode = true;
		// The snapshot is taken before leaving select mode, because setSelectModeAndClear(false,
		// true) clears the adapter selection and would leave nothing to copy.
		refreshSelectedFiles();
		if (isSelectMode()) {
			setSelectModeAndClear(false, true);
		}
		// With a snapshot now stored, hasSelection is true, so the paste button becomes visible.
		updateBottomBar();
		Notifier.showShortToast(StringResources.copy);

	}

	final void cutSelected() {
		File[] files = collectSelectedFiles();
		// Same guard as copySelected, but it checks write access, since moving removes the source
		// files.
		if (!FileAccessUtils.hasRootAccess()) {
			String msg = FileMessages.getWriteErrorMessage(files);
			if (!StringUtils.isEmpty(msg)) {
				Notifier.showLongToast(msg);
				return;
			}
		}
		isCopyMode = false;
		refreshSelectedFiles();
		if (isSelectMode()) {
			setSelectModeAndClear(false, true);
		}
		updateBottomBar();
		Notifier.showShortToast(StringResources.cut);
	}

	private void shareSelected() {
		ShareHelper share = new ShareHelper(collectSelectedFiles(), this);
		share.share();
	}

	/**
	 * Both dialog listeners receive the EditText, so the OK listener can read the typed folder
	 * name.
	 */
	final void showNewFolderDialog() {
		Builder builder = new Builder(this);
		builder.setTitle(getString(StringResources.newfolder));
		// Set up the input
		final EditText input = new EditText(this);
		input.setHint(getString(StringResources.enter_folder_name));
		input.setSingleLine();
		builder.setView(input);
		// Set up the buttons
		builder.setPositiveButton(android.R.string.ok, new CreateFolderDialogListener(this, input));
		builder.setNegativeButton(android.R.string.cancel, new CancelInputDialogListener(this, input));
		Dialog dialog = builder.create();
		// Lets the dialog adjust for the soft keyboard so the input field stays visible.
		KeyboardUtils.adjustDialogForKeyboard(dialog);
		dialog.show();
	}

	private void showArchiveChoices() {
		// The two choices are passed to ChoiceDialogListener along with their labels, so it can
		// map the tapped index to an action.
		String[] choices = new String[] { getString(StringResources.extract_here), getString(StringResources.ViewFile) };
		ArrayList<File> selectedFileList = getSelectedFileList();
		// Names the first selected file in the title; with an empty selection the title is just
		// the choose text.
		String files = selectedFileList.size() > 0 ? " " + selectedFileList.get(0).getName() : "";
		new Builder(this).setTitle(getString(StringResources.choose) + files)
				.setItems(choices, new ChoiceDialogListener(this, choices)).show();
	}

	final void deleteSelected() {
		File[] files = collectSelectedFiles();
		// Returns without a dialog when nothing is selected.
		if (files == null || files.length == 0) {
			return;
		}
		if (!FileAccessUtils.hasRootAccess()) {
			String msg = FileMessages.getWriteErrorMessage(files);
			if (!StringUtils.isEmpty(msg)) {
				Notifier.showLongToast(msg);
				return;
			}
		}
		// This activity is both the host and the DeleteListener, so the dialog's outcome comes
		// back through onDeleteFinished or onDeleteCanceled.
		FileDeleteDialog delete = new FileDeleteDialog(this, this);
		delete.startDelete(files);
	}

	final void confirmDelete() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		// The confirmation message is built from the live adapter selection at the moment the
		// dialog opens.
		builder.setTitle(StringResources.delete).setMessage(FileMessages.getDeleteConfirmation(getSelectedFileList()));
		builder.setPositiveButton(StringResources.ok, new DeleteConfirmListener(this)).setNegativeButton(
				StringResources.cancel, new CancelDialogListener(this));
		AlertDialog dialog = builder.create();
		dialog.show();
	}

	/**
	 * Uses the one selected file when exactly one is selected in select mode, and the current
	 * folder otherwise; with two files selected, the current folder is the target.
	 */
	private File getPropertyTarget() {
		File target = currentDir;
		if (isSelectMode() && fileAdapter.getSelectedFiles().size() == 1) {
			target = (File) getSelectedFileList().get(0);
		}
		return target;
	}

	/******************************************************************************
	 * UI functions
	 ******************************************************************************/

	private void resetSelectAllButton() {
		if (isAllSelected()) {
			selectAllButton.setImageResource(Drawables.select_all_style);
			selectAllButton.setTag(false);
		}
	}

	/**
	 * Used in select mode. multipleSelection is really whether anything is checked: when it is,
	 * the browse buttons hide and delete, copy, cut and archive show. For example, with 3 files
	 * checked rename stays hidden, and with exactly 1 it shows.
	 */
	private void setButtonsVisibility(boolean enablePaste, boolean multipleSelection) {
		int multipleSelectionVisible = multipleSelection ? View.VISIBLE : View.GONE;

		iconsButton.setVisibility(multipleSelection ? View.GONE : View.VISIBLE);
		// The browse-only buttons copy iconsButton's visibility so they switch together.
		newFolderButton.setVisibility(iconsButton.getVisibility());
		newTextButton.setVisibility(iconsButton.getVisibility());

		sortButton.setVisibility(iconsButton.getVisibility());
		homeButton.setVisibility(iconsButton.getVisibility());
		deleteButton.setVisibility(multipleSelectionVisible);
		copyButton.setVisibility(multipleSelectionVisible);
		cutButton.setVisibility(multipleSelectionVisible);
		archiveButton.setVisibility(multipleSelectionVisible);
		pasteButton.setVisibility(enablePaste ? View.VISIBLE : View.GONE);

		if (multipleSelection && fileAdapter.getSelectedFiles().size() == 1) {
			renameButton.setVisibility(View.VISIBLE);
		} else {
			renameButton.setVisibility(View.GONE);
		}
	}

	/**
	 * Clears items first, so a null list leaves an empty display. Each File is wrapped in a
	 * FileEntry with its icon: inaccessible folders get the system folder icon and files get an
	 * icon by lower-case extension.
	 */
	private void setItemsFromList(ArrayList list) {
		items.clear();
		if (list == null) {
			return;
		}
		for (Iterator i = list.iterator(); i.hasNext();) {
			File f = (File) i.next();
			int iconResId;
			if (f.isDirectory()) {
				iconResId = FileUtils.isInaccessible(f) ? Drawables.folder_sys : Drawables.folder;
			} else {
				String extension = FileUtils.getLowerCaseExtension(f);
				iconResId = FileIconMap.getIconForExtension(extension);
			}
			items.add(new FileEntry(f, iconResId));
		}
	}

	final void showListByDialog() {

		// Preselects the stored order from SortOrderPreference, and the single-choice listener
		// receives the tapped index.
		AlertDialog dlg = new Builder(this).setTitle(StringResources.list_by).setSingleChoiceItems(StringArrays.list_by,
				SortOrderPreference.getOrderBy(), new SortPreferenceListener(this)).setNegativeButton(
				StringResources.cancel, new CancelButtonListener(this)).create();
		dlg.show();
	}

	/******************************************************************************
	 * Event Handlers
	 ******************************************************************************/

	void onSelectAllClicked(View v) {
		ImageButton selectAllBtn = (ImageButton) v;
		if (isAllSelected()) {
			selectAllBtn.setImageResource(Drawables.select_all_style);
			selectAllBtn.setTag(false);
			setSelectModeFull(true, true, true);
		} else {
			selectAllBtn.setImageResource(Drawables.deselete_all_style);
			selectAllBtn.setTag(true);
			clearSelection();
			fileAdapter.selectAll(items);
			setSelectModeFull(true, false, true);
		}
	}

	/******************************************************************************
	 * Selection functions
	 ******************************************************************************/

	private void addSelectedItem(FileEntry fe) {
		fileAdapter.selectFile(fe);
	}

	/**
	 * Rebuilds the breadcrumb from currentDir, deepest folder first. split with limit -1 keeps
	 * empty pieces, and each empty piece becomes "/": "/sdcard/Music" splits into "", "sdcard",
	 * "Music", and the loop adds "Music", "sdcard", "/". A root folder gives only the separator.
	 */
	private void updatePathBar(boolean update) {
		pathList.clear();
		if (FileUtils.isRoot(currentDir)) {
			pathList.add(File.separator);
		} else {
			String[] folderNames = currentDir.getPath().split(File.separator, -1);
			for (int i = folderNames.length - 1; i >= 0; i--) {
				folderNames[i] = StringUtils.defaultIfEmpty(folderNames[i], "/");
				pathList.add(folderNames[i]);
			}
		}

		// update is false only during initPathSpinner, before the adapter exists.
		if (update) {
			pathAdapter.notifyDataSetChanged();
			pathSpinner.setSelection(0);
		}
	}

	/**
	 * Browse-mode layout: the navigation and create buttons show, the selection actions hide, and
	 * paste shows only while a copy/cut snapshot exists.
	 */
	private void showBrowseButtons(boolean enablePaste) {
		homeButton.setVisibility(View.VISIBLE);
		iconsButton.setVisibility(View.VISIBLE);
		sortButton.setVisibility(View.VISIBLE);
		deleteButton.setVisibility(View.GONE);
		copyButton.setVisibility(View.GONE);
		cutButton.setVisibility(View.GONE);
		pasteButton.setVisibility(enablePaste ? View.VISIBLE : View.GONE);
		renameButton.setVisibility(View.GONE);
		newFolderButton.setVisibility(View.VISIBLE);
		newTextButton.setVisibility(View.VISIBLE);
		archiveButton.setVisibility(View.GONE);
	}

	/**
	 * File.equals compares paths, so an entry matches only when its path equals the pending file's
	 * path; the result is -1 when there is no pending file or no match.
	 */
	private int indexOfPendingFile(ArrayList list) {
		if (pendingSelectFile != null) {
			for (int i = 0; i < list.size(); i++) {
				FileEntry fe = (FileEntry) list.get(i);
				if (fe.getFile().equals(pendingSelectFile)) {
					return i;
				}
			}
			return -1;
		}
		return -1;
	}

	/**
	 * Masks the typed text, and gives the field to both listeners so OK can use it and cancel can
	 * discard it.
	 */
	void showPasswordDialog(String archiveName) {

		Builder builder = new Builder(this);
		builder.setTitle(getString(StringResources.extracting) + " " + archiveName);
		// Set up the input
		final EditText input = new EditText(this);
		input.setHint(getString(StringResources.Password));
		input.setTransformationMethod(PasswordTransformationMethod.getInstance());
		builder.setView(input);
		// Set up the buttons
		builder.setPositiveButton(android.R.string.ok, new SetPasswordListener(this, input));
		builder.setNegativeButton(android.R.string.cancel, new ClearPasswordListener(this, input));
		Dialog dialog = builder.create();
		KeyboardUtils.adjustDialogForKeyboard(dialog);
		dialog.show();
	}

	/**
	 * Folders get the rename dialog. Files instead open in the text editor activity in ModifyFile
	 * mode, with the path as its extra.
	 */
	void onRenameOrOpen(File f) {
		if (f.isDirectory()) {
			showRenameDialog(f);
		} else {
			IntentLauncher.startActivityWithIntExtra("PARAMETER_FILEPATH_STRING", f.getPath(), "PARAMETER_TYPE",
					EditFileMode.ModifyFile.ordinal(), EditTextActivity.class, this);
		}
	}

	/**
	 * Order matters here: items and adapter are updated first, then the bars, then one positioning
	 * step. A pending selection wins over scroll restoring, and in that case needRestoreScroll is
	 * not reset and stays set for the next load.
	 */
	private void onFilesLoaded(ArrayList list) {
		// A task that ends after onDestroy finds items dropped and changes nothing.
		if (items == null) {
			return;
		}
		setItemsFromList(list);
		fileAdapter.setFiles(items);
		updateBottomBar();
		resetPathBar();
		if (restorePendingSelection()) {
			return;
		}

		if (needRestoreScroll) {
			needRestoreScroll = false;
			restoreScroll(currentDir);
		}

	}

	/**
	 * Does nothing when no state was saved for that folder path.
	 */
	private void restoreScroll(File f) {
		Parcelable savedState = (Parcelable) scrollStates.get(f.getPath());
		if (savedState != null) {
			listView.onRestoreInstanceState(savedState);
		}
	}

	/******************************************************************************
	 * Show Dialog functions
	 ******************************************************************************/

	private void showProperties(File f) {
		// FolderSizeTask works out the sizes off the main thread and reports to onFileDone, where
		// the dialog is built.
		FolderSizeTask fs = new FolderSizeTask(this, this);
		fs.execute(f);
	}

	private void showRenameDialog(File f) {
		Builder builder = new Builder(this);
		builder.setTitle(getString(StringResources.edit));
		final EditText input = new EditText(this);
		// Pre-fills the current name, and the OK listener also receives the file being renamed.
		input.setText(f.getName());
		input.setSingleLine();
		builder.setView(input);
		builder.setPositiveButton(android.R.string.ok, new RenameFileDialogListener(this, input, f));
		builder.setNegativeButton(android.R.string.cancel, new DismissInputDialogListener(this, input));
		Dialog dialog = builder.create();
		KeyboardUtils.adjustDialogForKeyboard(dialog);
		dialog.show();
	}

	private void openFileAccess(File f) {
		// Switch to the same folder in File Access mode
		if (f == null) {
			f = getPropertyTarget();
		}
		// The refresh flag is true only when the target differs from the folder already shown.
		boolean refresh = !f.equals(currentDir);
		IntentLauncher.startActivityWithBooleanExtra("PARAMETER_FILEPATH_STRING", f.getPath(),
				"PARAMETER_IS_REFRESH", refresh, FileAccessActivity.class, this);
	}

	/**
	 * Hook that subclasses can override to attach listeners beyond the edit button.
	 */
	protected void setClickListeners() {
		// Top Navi Bar
		editButton.setOnClickListener(editClickListener);
	}

	protected void initViews() {
		// The layout has to be set first, because every findViewById below depends on it.
		setContentLayout();

		// Register a broadcast receiver for the start action
		refreshReceiver = new RefreshReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.telvoria.filemanager.FileManagerBase.action.start");
		registerReceiver(refreshReceiver, filter);

		// The path extra is applied before the first reloadList, so the first load already lists
		// the requested folder.
		String dir = getFilePathExtra();
		if (!StringUtils.isEmpty(dir)) {
			currentDir = new File(dir);
		}

		tryShowAd();

		// Top Navi Bar
		backButton = findViewById(Ids.file_navigation_bar).findViewById(Ids.button_back);
		editButton = findViewById(Ids.file_navigation_bar).findViewById(Ids.editButton);
		setClickListeners();
		searchEdit = findViewById(Ids.file_navigation_bar).findViewById(Ids.search);
		ImageButton clearButton = findViewById(Ids.file_navigation_bar).findViewById(Ids.cancelSearch);
		clearButton.setOnClickListener(clearSearchClickListener);
		backButton.setOnClickListener(backClickListener);

		pathSpinner = findViewById(Ids.spinnerTitle);
		// Runs after currentDir is final, because the breadcrumb is built from it.
		initPathSpinner();

		listView = findViewById(Ids.listView1);
		listView.setOnCreateContextMenuListener(this);
		listView.setXListViewListener(this);
		listView.setPullLoadEnable(false);

		// The adapter is created before setAdapter and shares the items list it is given.
		createFileAdapter();
		listView.setAdapter(fileAdapter);
		listView.setOnItemClickListener(itemClickListener);

		// Runs before bindActionButtons, so isSortAscending sees a null sortButton and uses
		// ascending order; the task's callback fires later, after the buttons are bound.
		reloadList();
		bindActionButtons();
		FileUtils.deleteAppDir();

		searchEdit.setOnEditorActionListener(new SearchEditorActionListener(this));

	}

	protected void createFileAdapter() {
		// The adapter receives items itself, and this activity as its selection listener.
		fileAdapter = new FileListAdapter(this, items, this);
	}

	@Override
	public File getCurrentDirectory() {
		return currentDir;
	}

	@Override
	public Handler getHandler() {
		return handler;
	}

	/**
	 * Finds every bottom-bar button and attaches its listener; the button fields stay null until
	 * this runs.
	 */
	public void bindActionButtons() {
		sortButton = findViewById(Ids.asc_desc_sort);
		sortButton.setOnClickListener(sortClickListener);

		pasteButton = findViewById(Ids.pasteBtn);
		selectAllButton = findViewById(Ids.selectAllBtn);
		copyButton = findViewById(Ids.copyBtn);
		cutButton = findViewById(Ids.cutBtn);
		deleteButton = findViewById(Ids.deleteBtn);
		deleteButton.setOnClickListener(deleteClickListener);
		iconsButton = findViewById(Ids.iconsBtn);
		iconsButton.setOnClickListener(iconsClickListener);
		pasteButton.setOnClickListener(pasteClickListener);
		selectAllButton.setOnClickListener(selectAllClickListener);
		copyButton.setOnClickListener(copyClickListener);
		cutButton.setOnClickListener(cutClickListener);
		newFolderButton = findViewById(Ids.newfolderBtn);
		newTextButton = findViewById(Ids.newtextBtn);
		newFolderButton.setOnClickListener(newFolderClickListener);
		newTextButton.setOnClickListener(newTextClickListener);
		renameButton = findViewById(Ids.renameBtn);
		renameButton.setOnClickListener(renameClickListener);
		archiveButton = findViewById(Ids.archiveBtn);
		archiveButton.setOnClickListener(archiveClickListener);

		homeButton = findViewById(Ids.homeBtn);
		homeButton.setOnClickListener(homeClickListener);
	}

	/******************************************************************************
	 * Protected UI functions
	 ******************************************************************************/

	protected void goUp() {
		// Scroll restore is requested, and the saved state of the folder being left is dropped, so
		// re-entering it later starts from the top. At the top of the tree the parent is null and
		// nothing else happens.
		needRestoreScroll = true;
		File parent = currentDir.getParentFile();
		if (parent != null) {
			scrollStates.remove(currentDir.getPath());
			navigateTo(parent);
		}
	}

	protected boolean hasCheckedItems() {
		return fileAdapter.hasSelection();
	}

	protected void hideBarButtons() {
		// Hides every child of the paste bar except the icons and home buttons.
		LinearLayout ll = findViewById(Ids.linearLayout_paste);
		int childrenCount = ll.getChildCount();
		for (int i = 0; i < childrenCount; i++) {
			View child = ll.getChildAt(i);
			if (child.getId() == Ids.iconsBtn || child.getId() == Ids.homeBtn) {
				child.setVisibility(View.VISIBLE);
			} else {
				child.setVisibility(View.GONE);
			}
		}
	}

	protected void updateBottomBar() {
		// Paste depends on the copy/cut snapshot, while the other buttons depend on the mode and
		// on whether anything is checked in the adapter.
		boolean enableFeature = hasSelection();
		if (isSelectMode()) {
			setButtonsVisibility(enableFeature, hasCheckedItems());
		}else {
			showBrowseButtons(enableFeature);
		}

	}

	/******************************************************************************
	 * Item view functions
	 ******************************************************************************/

	protected boolean isSelectMode() {
		return fileAdapter.isSelectionMode();
	}

	protected void clearSelection() {
		fileAdapter.getSelectedFiles().clear();
	}

	protected ArrayList getSelectedFileList() {
		// Builds a new list from the adapter's selection values, so changes to the list leave the
		// adapter untouched.
		return new ArrayList(fileAdapter.getSelectedFiles().values());
	}

	protected void removeMissingSelections() {
		fileAdapter.removeMissingSelections();
	}

	/******************************************************************************
	 * Protected functions
	 ******************************************************************************/

	public void reloadList() {
		// The ad refresh runs on every call, even when an active load means the reload itself is
		// skipped.
		refreshAd();
		if (listTask == null || listTask.getStatus() == AsyncTask.Status.FINISHED) {
			// Prunes selections of files that no longer exist before the new listing arrives.
			removeMissingSelections();
			// The two false flags, together with the empty query, make this a plain folder listing
			// rather than a search.
			listTask = new SearchTask(this, currentDir, this, false, false);
			listTask.setAscending(isSortAscending());
			listTask.execute(new String[] { "" });
			// INVISIBLE, not GONE, keeps the back button's space in the bar at the root.
			backButton.setVisibility(FileUtils.isRoot(currentDir) ? View.INVISIBLE : View.VISIBLE);
		}
	}

	/******************************************************************************
	 * Callback functions from the list's pull listener
	 ******************************************************************************/

	@Override
	public void onRefresh() {
		// Posts the reload with a 100 ms delay through the shared handler.
		handler.postDelayed(new RefreshRunnable(this), 100L);
	}

	@Override
	public void onLoadMore() {
	}

	public FileManagerBase getSelf(){
    	return this;
    }

    protected void onUpload() {
	}

	protected boolean canUpload() {
		return false;
	}

	protected void openArchiveBrowser() {
		// Only the first selected file is opened; request code 501 is matched in onActivityResult.
		File[] list = collectSelectedFiles();
		if (list.length == 0) {
			return;
		}
		IntentLauncher.startPickerForResultWithPath(ArchiveBrowserActivity.class, this, 501,
				list[0].getPath());
	}

	protected void extractArchive() {
		File[] list = collectSelectedFiles();
		if (list.length == 0) {
			return;
		}
		// The wake lock taken here is released in onExtracted after the reload. password is reset
		// so a password from an earlier archive is not reused.
		acquireWakeLock();
		password = null;
		ExtractTask extractTask = new ExtractTask(this, list[0].getPath(), handler, this);
		extractTask.execute();
	}

	protected void shareApp() {
		IntentLauncher.startActivity(ShareActivity.class, this);
	}

	protected void onSettings() {
	}

	/******************************************************************************
	 * Callback from ExtractCallback.
	 ******************************************************************************/

	@Override
	public void onExtracted(IArchive archive, String errorMessage, String outputPath) {
		// Success requires a null errorMessage and no archive error message; either one is shown as
		// a toast instead.
		boolean isSuccess = true;
		if (errorMessage != null) {
			Notifier.showLongToast(errorMessage);
			isSuccess = false;
		} else if (archive != null && archive.getErrorMsg() != null) {
			Notifier.showLongToast(archive.getErrorMsg());
			isSuccess = false;
		}
		if (isSuccess) {
			Notifier.showLongToast(StringResources.Success);
		}
		// When not in select mode, the selection holds only the archive that openItem picked, so
		// it is cleared. In select mode a success leaves the mode, which also clears, and a
		// failure keeps the selection.
		if (!isSelectMode()) {
			clearSelection();
		} else if (isSuccess) {
			setSelectMode(false);
		}
		password = null;
		// A non-null output path is selected after the reload.
		if (outputPath != null) {
			pendingSelectFile = new File(outputPath);
		}

		// Reloads before releasing the wake lock, so the extracted output, if any, is listed and
		// selected.
		reloadList();
		releaseWakeLock();
	}

	@Override
	public void onEntriesExtracted(IArchive archive, String errorMessage, String outputPath, boolean keepInTempDir) {
	}

	/******************************************************************************
	 * Open file functions
	 ******************************************************************************/

	protected void openItem(FileEntry fe) {
		// Handlers are tried in order: video, audio, supported archive, small previewable file,
		// and finally the system chooser. A file that matches more than one rule goes to the
		// first.
		String fileName = fe.getFile().getName();
		String mimeType = MimeTypes.getMimeType(fileName);

		// During a search the player also gets the list of video paths found, and in plain
		// browsing only the one path.
		if (FileTypes.isVideoFile(fileName)) {
			if (isSearchActive()) {
				IntentLauncher.startActivityWithStringListExtra("PARAMETER_LIST", collectVideoPaths(),
						"PARAMETER_FILEPATH_STRING", fe.getFile().getPath(), PlayVideoActivity.class, this);
			} else {
				IntentLauncher.startActivityWithStringExtra("PARAMETER_FILEPATH_STRING", fe.getFile().getPath(),
						PlayVideoActivity.class, this);
			}
			return;
		}

		if (FileTypes.isAudioFile(fileName)) {
			IntentLauncher.startActivityWithStringExtra("PARAMETER_FILEPATH_STRING", fe.getFile().getPath(),
					PlayMusicActivity.class, this);
			return;
		} else if (ArchiveFormats.isSupportedFile(fileName)) {
			// Replaces the selection with just this archive, so the extract or view choice acts on
			// it.
			clearSelection();
			addSelectedItem(fe);
			showArchiveChoices();
			return;
		} else if (FileTypes.isSmallPreviewable(fe.getFile().getPath(), mimeType)) {
			// Previewable files open in the app's own viewer
			IntentLauncher.startActivityWithStringListExtra("PARAMETER_LIST", collectTextPaths(),
					"PARAMETER_FILEPATH_STRING", fe.getFile().getPath(), OpenFileActivity.class, this);
			return;
		}
		IntentLauncher.openFileWithChooser(fe.getFile(), this);
	}

	@Override
	public void onSelectionChanged(FileEntry fe, boolean select) {
		fileAdapter.setFileSelected(fe, select);
		updateBottomBar();
	}

	/******************************************************************************
	 * Callback from the folder size task.
	 ******************************************************************************/

	@Override
	public void onFileDone(File f, long dirSize, Long totalFolders, Long totalFiles) {
		// A null file shows no dialog.
		if (f == null) {
			return;
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		View dialogView = LayoutInflater.from(this).inflate(Layouts.file_property, null);
		TextView tvName = dialogView.findViewById(Ids.textView_name);
		TextView tvLast = dialogView.findViewById(Ids.textView_last_modi);
		TextView tvSize = dialogView.findViewById(Ids.textView_size);
		TextView tvFolder = dialogView.findViewById(Ids.textView_folder);
		TextView tvContents = dialogView.findViewById(Ids.textView_contents);
		TextView tvPermission = dialogView.findViewById(Ids.textView_permissionValue);
		// kk is the 1 to 24 hour field, so a file changed just after midnight shows hour 24, not
		// 00.
		String date = (String) DateFormat.format("MM/dd/yyyy kk:mm:ss", f.lastModified());

		tvName.setText(f.getPath());
		tvLast.setText(date);
		// Shows both the readable size and the raw count, such as the formatted value followed by
		// "(2048 bytes)".
		tvSize.setText(FileUtils.formatFileSize(dirSize) + "(" + dirSize + " bytes)");
		tvPermission.setText(FileUtils.getPermissionDescription(f));
		// Folders show the folder and file counts. For a plain file the folder row and the
		// contents row are hidden.
		if (f.isDirectory()) {
			tvContents.setText(totalFolders + " folders, " + totalFiles + " files");
		} else {
			tvFolder.setVisibility(View.GONE);
			tvContents.setVisibility(View.GONE);
		}

		builder.setTitle(StringResources.property).setView(dialogView).setPositiveButton(StringResources.ok,
				new DismissButtonListener(this));
		AlertDialog dialog = builder.create();
		dialog.show();
	}

	@Override
	public void onComplete(File f, boolean success, String message) {
		// The finished file becomes the pending selection; then select mode ends and its selection
		// is cleared before the reload that scrolls to the file.
		addFileEntry(f);
		setSelectModeFull(false, true, false);
		reloadList();
		Notifier.showShortToast(f.getName());
	}

	@Override
	public void onError(String message) {
		password = message;
	}

	@Override
	public void onSearchCancelled(ArrayList list) {
		// The partial result is shown like a full one, but the pull-refresh header is not closed
		// here.
		onFilesLoaded(list);
	}

	@Override
	public void onTransferFinished(boolean isCopy, File f) {
		// Marks the transferred file for selection after the reload; onTransferAborted takes this
		// same path.
		addFileEntry(f);
		reloadList();
	}

	/******************************************************************************
	 * Switch between browse mode and edit mode functions
	 ******************************************************************************/

	protected boolean setSelectMode(boolean on) {
		// Always clears the selection together with the mode change.
		return setSelectModeAndClear(on, true);
	}

	protected boolean setSelectModeAndClear(boolean on, boolean clearSelection) {
		return setSelectModeFull(on, clearSelection, false);
	}

	/**
	 * The adapter's mode is toggled only when it differs from on, and the edit button text changes
	 * only then. Example: setSelectModeFull(true, false, true) while already in select mode
	 * changes no mode and keeps the selection, but still redraws. It always refreshes the bottom
	 * bar and returns true.
	 */
	protected boolean setSelectModeFull(boolean on, boolean clearSelection, boolean forceRedraw) {
		boolean modeChanged = false;
		if (fileAdapter.isSelectionMode() != on) {
			fileAdapter.setSelectionMode(!fileAdapter.isSelectionMode());
			modeChanged = true;
		}

		if (fileAdapter.isSelectionMode()) {
			if (modeChanged) {
				editButton.setText(getString(StringResources.done));
			}
			// In select mode, rows stop taking focus and the list allows multiple checked items.
			listView.setItemsCanFocus(false);
			listView.setChoiceMode(XListView.CHOICE_MODE_MULTIPLE);
		} else {
			if (modeChanged) {
				editButton.setText(getString(StringResources.edit));
			}
			resetSelectAllButton();
		}

		if (clearSelection) {
			clearSelection();
		}

		if (modeChanged || forceRedraw) {
			fileAdapter.notifyDataSetChanged();
		}
		updateBottomBar();
		return true;
	}

	@Override
	public void addFileEntry(File f) {
		// Only records the file; it is selected when the next load's results arrive.
		pendingSelectFile = f;
	}

	/******************************************************************************
	 * Protected functions for starting an async task
	 ******************************************************************************/

	protected void searchFiles(String str) {
		// Like reloadList, it drops the request while a load or search is still running.
		if (listTask == null || listTask.getStatus() == AsyncTask.Status.FINISHED) {
			// Both flags are true, marking a search rather than the plain listing that reloadList
			// starts.
			listTask = new SearchTask(this, currentDir, this, true, true);
			listTask.setAscending(isSortAscending());
			listTask.execute(new String[] { str });
		}
	}

	/******************************************************************************
	 * Callback from SearchCallback
	 ******************************************************************************/

	@Override
	public void onSearchComplete(ArrayList list) {
		onFilesLoaded(list);
		// Closes the pull header after the list is applied, so the refresh time is stamped once
		// loading has finished.
		finishPullRefresh();
	}

	@Override
	public void onTransferAborted(boolean isCopy, File f) {
		onTransferFinished(isCopy, f);
	}

	/******************************************************************************
	 * Navigate functions
	 ******************************************************************************/

	protected void navigateTo(File destination) {
		refreshAd();
		// The selection is cleared only when moving to a different folder, so reloading the same
		// one keeps it.
		if (!destination.equals(currentDir)) {
			clearSelection();
		}
		// A true flag set by goUp is kept. Otherwise it comes from FileUtils.isWithin on the old
		// and new folder, and it has to be computed before currentDir is replaced.
		if (!needRestoreScroll) {
			needRestoreScroll = FileUtils.isWithin(currentDir, destination);
		}
		currentDir = destination;
		reloadList();
	}

	void updateSearchFlag(String msg) {
		// Null or "" turns the search off; any other text, even a single space, turns it on.
		if (msg != null && !msg.equals("")) {
			isSearchActive = true;
		} else {
			isSearchActive = false;
		}
	}

	protected void finishWithResult(File result) {
		// Reuses the launching intent as the result. A non-null file is returned as a file URI
		// with RESULT_OK, and null gives RESULT_CANCELED.
		Intent data = getIntent();
		if (result != null) {
			data.setData(Uri.fromFile(result));
			setResult(RESULT_OK, data);
		} else {
			setResult(RESULT_CANCELED, data);
		}
		finish();
	}

	@Override
	public void onDeleteCanceled() {
		// A canceled delete still reloads, so the list shows what is actually on disk, and it
		// releases the wake lock like onDeleteFinished.
		reloadList();
		releaseWakeLock();
	}

	@Override
	public void onDeleteFinished() {
		setSelectModeFull(false, true, false);
		reloadList();
		releaseWakeLock();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		// Result from the archive browser; the folder reloads only when it returns OK with
		// PARAMETER_IS_REFRESH set to true.
		case 501:
			if (resultCode == RESULT_OK) {
				if (data.getBooleanExtra("PARAMETER_IS_REFRESH", false)) {
					reloadList();
				}
			}
			break;
		default:
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onBackPressed() {
		// Back moves up one folder. At the root, super is not called, so the default back action,
		// which would finish the activity, does not run.
		if (!FileUtils.isRoot(currentDir)) {
			goUp();
		}
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		AdapterContextMenuInfo info = (AdapterContextMenuInfo) item.getMenuInfo();
		// The menu info id is used as the index into items. The actions below work on the adapter
		// selection, which onCreateContextMenu has already set to include the pressed entry.
		int index = (int) info.id;
		FileEntry fe = (FileEntry) items.get(index);
		File f = fe.getFile();
		int itemId = item.getItemId();
		if (itemId == Ids.file_access) {
			openFileAccess(f);
		} else if (itemId == Ids.file_delete) {
			confirmDelete();
		} else if (itemId == Ids.file_rename) {
			onRenameOrOpen(f);
		} else if (itemId == Ids.file_copy) {
			copySelected();
		} else if (itemId == Ids.file_cut) {
			cutSelected();
		} else if (itemId == Ids.file_property) {
			showProperties(f);
		} else if (itemId == Ids.file_share) {
			shareSelected();
		} else if (itemId == Ids.file_zip) {
			zipSelected();
		} else if (itemId == Ids.file_unzip) {
			showArchiveChoices();
		} else if (itemId == Ids.open_as) {
			IntentLauncher.openFileWithChooser(f, this);
		} else if (itemId == Ids.file_upload) {
			onUpload();
		} 
		return true;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		AdapterContextMenuInfo info = (AdapterContextMenuInfo) menuInfo;
		int index = (int) info.id;
		// In select mode the pressed entry is added to the current selection, and otherwise it
		// replaces it, so context actions cover either the whole multi-selection or just that one
		// file.
		if (isSelectMode()) {
			fileAdapter.selectFile((FileEntry) items.get(index));
		} else {
			clearSelection();
			fileAdapter.selectFile((FileEntry) items.get(index));
		}

		MenuInflater menuInflater = getMenuInflater();
		menuInflater.inflate(Menus.file_context_menu, menu);
		ArrayList selectedFileList = getSelectedFileList();

		// Items that depend on the selection are shown here only when their condition holds: unzip
		// needs every selected file to be a zip, and upload needs canUpload.
		if (FileTypes.allZipFilesList(selectedFileList)) {
			menu.findItem(Ids.file_unzip).setVisible(true);
		}
		if (canUpload()) {
			menu.findItem(Ids.file_upload).setVisible(true);
		}
		// Properties, rename, open-as and file access apply only to exactly one selected file;
		// open-as also needs a file, not a folder, and file access needs root.
		if (selectedFileList.size() == 1) {
			menu.findItem(Ids.file_property).setVisible(true);
			menu.findItem(Ids.file_rename).setVisible(true);
			if (!((File) selectedFileList.get(0)).isDirectory()) {
				menu.findItem(Ids.open_as).setVisible(true);
			}
			if (FileAccessUtils.hasRootAccess()) {
				menu.findItem(Ids.file_access).setVisible(true);
			}
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		// Clearing before inflating keeps the items from being added twice when the menu is built
		// again.
		menu.clear();
		MenuInflater menuInflater = getMenuInflater();
		menuInflater.inflate(Menus.file_manager_menu, menu);
		return true;
	}

	@Override
	public void onDestroy() {
		// Matches the registration in initViews. The fields are nulled afterwards, so a task that
		// finishes later hits the items null check in onFilesLoaded.
		unregisterReceiver(refreshReceiver);
		refreshReceiver = null;
		listTask = null;
		items = null;
		fileAdapter = null;
		pathAdapter = null;
		pathList = null;
		selectedFiles = null;
		scrollStates = null;
		super.onDestroy();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int itemId = item.getItemId();
		if (itemId == Ids.change_file_access) {
			openFileAccess(null);
		} else if (itemId == Ids.list_by) {
			showListByDialog();
		} else if (itemId == Ids.home) {
			goHome();
		} else if (itemId == Ids.sharefile) {
			shareSelected();
		} else if (itemId == Ids.sdcard_item) {
			// Does nothing when no external card path is found.
			String extSDPath = StorageUtils.getExternalSdPath();
			if (extSDPath != null) {
				navigateTo(new File(extSDPath));
			}
		} else if (itemId == Ids.search_files) {
			// Toggles the search bar. Showing it focuses the field and toggles the keyboard, and
			// hiding it drops focus and hides the keyboard.
			LinearLayout layout = findViewById(Ids.file_navigation_bar).findViewById(Ids.searchLayout);
			if (layout.getVisibility() == View.GONE) {
				layout.setVisibility(View.VISIBLE);
				searchEdit.requestFocus();
				KeyboardUtils.toggleKeyboard(this);
			} else {
				layout.setVisibility(View.GONE);
				searchEdit.clearFocus();
				KeyboardUtils.hideKeyboardForActivity(this);
			}
		} else if (itemId == Ids.propertyInfo) {
			showProperties(getPropertyTarget());
		} else if (itemId == Ids.exit) {
			Notifier.showExitDialog(this);
		} else if (itemId == Ids.settings_item) {
			onSettings();
		}
		else if (itemId == Ids.wifisharefile) {
			shareApp();
		}
		return true;
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// Share is visible only in select mode, whether or not any file is checked.
		if (menu.findItem(Ids.sharefile) != null) {
			boolean hasSelection = isSelectMode();
			if (hasSelection) {
				menu.findItem(Ids.sharefile).setVisible(true);
			} else {
				menu.findItem(Ids.sharefile).setVisible(false);
			}
		}

		// With root, the file access item replaces home; without root, home shows and file access
		// hides.
		if (FileAccessUtils.hasRootAccess()) {
			MenuItem fileAccessMenuItem = menu.findItem(Ids.change_file_access);
			if (fileAccessMenuItem != null) {
				menu.findItem(Ids.change_file_access).setVisible(true);
			}
			if (menu.findItem(Ids.home) != null) {
				menu.findItem(Ids.home).setVisible(false);
			}
		} else {
			if (menu.findItem(Ids.change_file_access) != null) {
				menu.findItem(Ids.change_file_access).setVisible(false);
			}
			if (menu.findItem(Ids.home) != null) {
				menu.findItem(Ids.home).setVisible(true);
			}
		}

		// The card item shows only when at least one external card path exists. Whenever that item
		// is in the menu, list_by is hidden.
		MenuItem insideSDCardItem = menu.findItem(Ids.sdcard_item);
		if (insideSDCardItem != null) {
			ArrayList extSDPathList = StorageUtils.getExternalSdPaths();
			int size = extSDPathList.size();
			if (size > 0) {
				insideSDCardItem.setVisible(true);
			} else {
				insideSDCardItem.setVisible(false);
			}
			menu.findItem(Ids.list_by).setVisible(false);
		}
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	protected void onResume() {
		super.onResume();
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
	 * Returns password, which onError sets and extraction clears.
	 */
	@Override
	public String getPassword() {
		return password;
	}

	/**
	 * Hook that subclasses can override to use their own layout; it must supply the ids that
	 * initViews and bindActionButtons look up.
	 */
	protected void setContentLayout() {
		setContentView(Layouts.filemanager);
	}
}
