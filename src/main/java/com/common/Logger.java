/*
 * Writes debug lines to the Android log under one tag; a null message is logged as the text null.
 */
package com.common;

import android.util.Log;

/**
 * Debug log of the whole client, under one tag.
 */
public final class Logger
{
  public static final String TAG = "mahjong";

  public static void log(String msg)
  {
    Log.d(TAG, String.valueOf(msg));
  }
}
