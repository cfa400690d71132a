package com.telvoria.file;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TableLayout;

import com.telvoria.Ids;

import java.io.File;

public class OpenOtherAppFileActivity extends OpenFileActivity {

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    TableLayout toolBar = findViewById(Ids.webViewToolBar);
    toolBar.setVisibility(View.GONE);
    Uri uri = getIntent().getData();
    if (uri != null) {
      currentFile = new File(uri.getPath());
      showFile(currentFile);
    }

  }
}
