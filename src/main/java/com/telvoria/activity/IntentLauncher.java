/*
 * Static helpers that build intents and start activities from a given context or activity. The
 * picker launches set ACTION_GET_CONTENT and use startActivityForResult, so the result comes back
 * to the caller's onActivityResult with the request code it passed in. Each extra key is chosen by
 * the caller, except the file-path key, which matches the key that BaseActivity.getFilePathExtra
 * reads back. openFileWithChooser works out a MIME type for a file and lets the user pick a
 * viewer.
 */
package com.telvoria.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import com.app.resource.StringId;
import com.telvoria.app.BaseApp;
import com.telvoria.http.MimeTypes;

import java.io.File;
import java.util.ArrayList;

/**
 * Gestiona la ejecución de actividades dentro de la aplicación.
 */
public class IntentLauncher {
  public static void startPickerForResult(Class cls, Activity activity, int requestCode) {
    Intent browseIntent = new Intent(activity, cls);
    // The intent names its class, so that class is started whatever the action is; the action is
    // there for the started activity to read.
    browseIntent.setAction(Intent.ACTION_GET_CONTENT);
    activity.startActivityForResult(browseIntent, requestCode);
  }

  public static void startPickerForResultWithPath(Class cls, Activity activity, int requestCode, String path) {
    Intent browseIntent = new Intent(activity, cls);
    browseIntent.setAction(Intent.ACTION_GET_CONTENT);
    // This is the same key that BaseActivity.getFilePathExtra reads, so the picker can start at
    // this path.
    browseIntent.putExtra("PARAMETER_FILEPATH_STRING", path);
    activity.startActivityForResult(browseIntent, requestCode);
  }

  public static void startActivity(Class cls, Context context) {
    Intent intent = new Intent(context, cls);
    context.startActivity(intent);
  }
  
  public static void startActivityWithStringExtra(String stringKey, String stringValue, Class cls, Context context) {
    Intent intent = new Intent(context, cls);
    intent.putExtra(stringKey, stringValue);
    context.startActivity(intent);
  }

  public static void startActivityWithIntExtra(String stringKey, String stringValue, String intKey, int intValue, Class cls, Context context) {
    Intent intent = new Intent(context, cls);
    intent.putExtra(stringKey, stringValue);
    intent.putExtra(intKey, intValue);
    context.startActivity(intent);
  }

  public static void startActivityWithBooleanExtra(String stringKey, String stringValue, String booleanKey, Boolean booleanValue, Class cls, Context context) {
    Intent intent = new Intent(context, cls);
    intent.putExtra(stringKey, stringValue);
    intent.putExtra(booleanKey, booleanValue);
    context.startActivity(intent);
  }

  public static void startActivityWithStringListExtra(String stringListKey, ArrayList stringListValue, String stringKey, String stringValue, Class cls, Context context) {
    Intent intent = new Intent(context, cls);
    intent.putStringArrayListExtra(stringListKey, stringListValue);
    intent.putExtra(stringKey, stringValue);
    context.startActivity(intent);
  }

  public static void openFileWithChooser(File file, Context context) {
    Intent intent = new Intent();
    intent.setAction(android.content.Intent.ACTION_VIEW);
    Uri contentUri = Uri.fromFile(file);
    String fileExtension = MimeTypeMap.getFileExtensionFromUrl(contentUri.toString());
    String mimeType = MimeTypes.getMimeTypeByExtension(fileExtension);    
    if (mimeType == null || mimeType.length() == 0) {
      mimeType = "*/*";
    }
    intent.setDataAndType(contentUri, mimeType);
    // The chooser title comes from the app context's string resources, while the chooser itself is
    // started from the given context.
    Intent i = Intent.createChooser(intent, BaseApp.getContext().getString(StringId.open_as));
    context.startActivity(i);
  }
}
