package com.telvoria.file;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TableLayout;

import com.telvoria.Ids;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class OpenOtherAppFileActivity extends OpenFileActivity {

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    TableLayout toolBar = findViewById(Ids.webViewToolBar);
    toolBar.setVisibility(View.GONE);
    Uri uri = getIntent().getData();
    if (uri != null) {
      currentFile = new File(uri.getPath());
      // A content link has no local path: its data is copied into the temp folder and shown there.
      if ("content".equals(uri.getScheme())) {
        currentFile = FileUtils.findUniqueFile(new File(FileUtils.getTempDir(), FileUtils.getFileName(uri.getLastPathSegment())));
        try (InputStream in = getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(currentFile)) {
          FileUtils.copyStream(in, out, null);
        } catch (Exception e) {
          // An unreadable link leaves the copy empty.
        }
      }
      showFile(currentFile);
    }

  }
}
