/*
 * Keeps one decoded bitmap per drawable id, decoded on first request through
 * MahjongUtils.loadBitmap and shared after that. init must supply the Resources before get returns
 * anything. clear drops every entry, so the next get for an id decodes it again.
 */
package com.common;

import android.content.res.Resources;
import android.graphics.Bitmap;

import java.util.HashMap;
import java.util.Map;

/**
 * Decoded drawables by resource id, so that every sprite with the same image shares one bitmap.
 */
public final class ImageCache
{
  private static ImageCache instance;
  private static Resources resources;
  private final Map<Integer, Bitmap> bitmaps = new HashMap<Integer, Bitmap>();

  public static synchronized ImageCache getInstance()
  {
    if (instance == null)
      instance = new ImageCache();
    return instance;
  }

  public static void init(Resources res)
  {
    resources = res;
  }

  /** The bitmap of a drawable id, or null for id 0 or before init. */
  public synchronized Bitmap get(int resId)
  {
    if (resId == 0 || resources == null)
      return null;
    Bitmap bitmap = bitmaps.get(resId);
    if (bitmap == null)
    {
      // A miss decodes once and stores the result, so every later request for that id gets the
      // same Bitmap object.
      bitmap = MahjongUtils.loadBitmap(resources, resId);
      bitmaps.put(resId, bitmap);
    }
    return bitmap;
  }

  public synchronized void clear()
  {
    bitmaps.clear();
  }
}
