/*
 * Viewer screen that shows a file in a WebView and lets the user step through a list of paths
 * passed with the intent. showFile chooses how to render. A previewable file under the size limit
 * is read by ReadFileTask with its stored encoding, an image is wrapped in an img page, and
 * anything else is loaded by file URL. In server mode the navigation buttons are hidden, a save-to
 * button is shown and the encoding is stored under saveToPath. onFileSelected copies the current
 * file into the given directory through FileTransferDialog.
 */
package com.telvoria.file;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import com.telvoria.Ids;
import com.telvoria.Layouts;
import com.telvoria.Menus;
import com.telvoria.StringResources;
import com.telvoria.activity.BaseActivity;
import com.telvoria.activity.IntentLauncher;
import com.telvoria.callback.MessageCallback;
import com.telvoria.filemanager.FileTypes;
import com.telvoria.filemanager.PickDirectoryActivity;
import com.telvoria.http.MimeTypes;
import com.telvoria.util.EncodingPreferences;
import com.telvoria.util.Notifier;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class OpenFileActivity extends BaseActivity implements MessageCallback, FileTransferListener {

  protected File currentFile;
  private ImageButton backButton;
  private ImageButton nextButton;
  private ImageButton openInButton;
  private WebView webView = null;
  /**
   * Path strings from the intent; currentIndex is a position in this list.
   */
  private ArrayList fileList = null;
  private Integer currentIndex = 0;
  ProgressBar progressBar;
  /**
   * Set whenever a previewable file is shown; when it is non-null the options menu offers the
   * encoding item.
   */
  String currentEncoding = null;
  /**
   * In server mode this is the key for the stored encoding, taken from the intent.
   */
  String saveToPath = null;

  private View.OnClickListener backListener = new PreviousClickListener(this);

  private View.OnClickListener nextListener = new NextClickListener(this);

  protected View.OnClickListener openInListener = new OpenInClickListener(this);

  /**
   * Pre-selects the current encoding and falls back to the first entry when it is null or not in
   * the list. Names and labels come from the same list, so a clicked index maps back to a name.
   */
  private void showEncodingDialog(String currentEncoding) {
    int checkedItem = 0;
    EncodingPreferences helper = new EncodingPreferences();
    List encodingList = helper.getEncodingNames();
    if (currentEncoding != null) {
      checkedItem = encodingList.indexOf(currentEncoding);
      if (checkedItem < 0) {
        checkedItem = 0;
      }
    }
    List labels = helper.formatEncodingLabels(encodingList);
    int size = labels.size();
    String[] items = (String[]) labels.toArray(new String[size]);
    new AlertDialog.Builder(this).setTitle(StringResources.Encoding).setSingleChoiceItems(items, checkedItem, new EncodingChoiceListener(this, encodingList)).setNegativeButton(StringResources.cancel, new CancelClickListener(this)).create().show();
  }

  final void showNextFile() {
    currentIndex += 1;
    // Wraps around: with 3 files, index 2 goes to 0.
    if (this.currentIndex.intValue() >= this.fileList.size()) currentIndex = 0;
    currentFile = new File((String) this.fileList.get(currentIndex.intValue()));
    showFile(currentFile);
  }

  final void showPreviousFile() {
    currentIndex -= 1;
    // Wraps around: with 3 files, index 0 goes to 2.
    if (this.currentIndex.intValue() < 0) {
      this.currentIndex = Integer.valueOf(this.fileList.size() - 1);
    }
    this.currentFile = new File((String) this.fileList.get(currentIndex.intValue()));
    showFile(currentFile);
  }

  /**
   * Disables next on the last index and back on index 0; if there is no list, both buttons keep
   * their current state.
   */
  protected void updateNavButtons() {
    if (this.fileList == null) return;
    if (this.currentIndex.intValue() == this.fileList.size() - 1)
      this.nextButton.setEnabled(false);
    else {
      this.nextButton.setEnabled(true);
    }
    if (this.currentIndex.intValue() == 0)
      this.backButton.setEnabled(false);
    else
      this.backButton.setEnabled(true);
  }

  @Override
  protected void onFileSelected(File target) {

    // Always a copy into target, with this activity as the listener; its transfer callbacks are
    // empty.
    FileTransferDialog worker = new FileTransferDialog(this, this, true);
    worker.startTransfer(target, new File[] { currentFile });
  }

  @Override
  public void onMessage(String sourceCode) {
    String mimeType = MimeTypes.getMimeType(currentFile.getName());
    webView.getSettings().setLoadWithOverviewMode(false);
    webView.getSettings().setUseWideViewPort(false);
    // The base URL is the file's parent directory with a trailing slash, so relative references in
    // the content resolve next to the file.
    webView.loadDataWithBaseURL(Uri.fromFile(new File(currentFile.getPath()).getParentFile()) + "/", sourceCode, mimeType, "UTF-8", null);
  }

  @Override
  public void onTransferFinished(boolean isCopy, File resultFile) {
  }

  /**
   * Used for previewable files that are over FileUtils.getMaxSize.
   */
  protected void showUnsupported() {
    String message = "<html><br/><br/><center><font size=+7 color='Blue'>" + getString(StringResources.notsupported) + "</font></center></html>";
    webView.loadData(message, "text/html", "UTF-8");
  }

  public void showImage(File imageFile) {
    // The base URL is the parent directory, and the img src is the HTML-escaped full path, scaled
    // to the page width.
    String path2loadIn = "file:///" + imageFile.getParent();
    String strImageHtml = "<html>";
    strImageHtml += "<center>";
    strImageHtml += "<img src=\"" + TextUtils.htmlEncode(imageFile.getPath()) + "\" width=\"100%\" /></html>";
    webView.loadDataWithBaseURL(path2loadIn, strImageHtml, "text/html", "utf-8", "");
  }

  @Override
  public void onTransferAborted(boolean isCopy, File resultFile) {
  }

  protected void showFile(File file) {
    if (file == null) return;

    Notifier.showShortToast(file.getName());

    // Runs before rendering, so the buttons reflect the new index even if the load below fails.
    updateNavButtons();

    String mimeType = MimeTypes.getMimeType(file.getName());
    boolean isSource = FileTypes.canPreview(file.getName(), mimeType);

    if (isSource) {
      // Text bigger than the limit is not read at all; a placeholder page is shown instead.
      if (file.length() > FileUtils.getMaxSize()) {
        showUnsupported();
        return;
      }
      try {
        // Encoding is looked up by the same key EncodingChoiceListener stores it under.
        if (isServer()) {
          currentEncoding = EncodingPreferences.getEncoding(saveToPath);
        } else {
          currentEncoding = EncodingPreferences.getEncoding(file.getPath());
        }
        // Any exception here is swallowed, so the previous page stays on screen.
        new ReadFileTask(this, this, currentEncoding).execute(file);
      } catch (Exception e) {
      }
    } else {
      // indexOf == 0 means the type starts with "image/". Wide viewport with overview mode lets
      // the image fit the screen.
      if (mimeType.indexOf("image/") == 0) {
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        showImage(file);
      } else {
        webView.getSettings().setLoadWithOverviewMode(false);
        webView.getSettings().setUseWideViewPort(false);
        webView.loadUrl("file://" + file.getPath());
      }
    }
  }

  @Override
  protected void onExtraButtonClicked() {
    // Request code 500 identifies the directory-pick result.
    IntentLauncher.startPickerForResult(PickDirectoryActivity.class, this, 500);
  }

  @SuppressLint("SetJavaScriptEnabled")
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(Layouts.openfile);
    progressBar = findViewById(Ids.progressbar);
    backButton = findViewById(Ids.btnBack);
    nextButton = findViewById(Ids.btnNext);
    if (this.isServer()) {
      this.backButton.setVisibility(View.GONE);
      this.nextButton.setVisibility(View.GONE);
      ImageButton btnSaveTo = findViewById(Ids.btnSaveTo);
      btnSaveTo.setVisibility(View.VISIBLE);
      btnSaveTo.setOnClickListener(clickListener);
      saveToPath = getSelectPathExtra();
    }
    openInButton = findViewById(Ids.openin);
    webView = findViewById(Ids.webView);
    // Scripts may run, but file URLs are not allowed to reach other files or other origins.
    webView.getSettings().setJavaScriptEnabled(true);
    webView.getSettings().setAllowFileAccessFromFileURLs(false);
    webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
    // show zoom controls
    webView.getSettings().setBuiltInZoomControls(true);
    webView.setWebViewClient(new PageViewClient(this));
    webView.setWebChromeClient(new ProgressChromeClient(this));

    backButton.setOnClickListener(backListener);
    nextButton.setOnClickListener(nextListener);
    openInButton.setOnClickListener(openInListener);

    String firstFile = getFilePathExtra();
    fileList = getListExtra();

    // setup navigation buttons
    if (firstFile != null) {
      currentFile = new File(firstFile);
      Integer index = fileList.indexOf(firstFile);
      if (index != -1) currentIndex = index;
    }
    showFile(currentFile);
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    super.onCreateOptionsMenu(menu);
    // The encoding menu replaces the base menu only once an encoding is known.
    if (currentEncoding != null) {
      menu.clear();
      MenuInflater inflater = getMenuInflater();
      inflater.inflate(Menus.open_textfile_option, menu);
    }
    return true;
  }

  @Override
  protected void onDestroy() {
    // Teardown errors are ignored so super.onDestroy still runs.
    try {
      webView.setVisibility(View.GONE);
      currentFile = null;
      fileList = null;
      webView.removeAllViews();
      webView.destroy();
      webView = null;
    } catch (Exception e) {
      // ignore
    }
    super.onDestroy();
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // Returns true for every item, including ones that have no handling here.
    if (item.getItemId() == Ids.encoding_item) showEncodingDialog(currentEncoding);
    return true;
  }

  @Override
  protected void onStop() {
    super.onStop();
  }
}
