/*
 * Keeps event names in memory and ignores context, where the SDK reports them.
 */
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the analytics SDK's event call: a plain stand-in that records the events in
 * memory instead of reporting them anywhere.
 */
public final class MobclickAgent
{
  private static final List<String> events = new ArrayList<String>();

  public static synchronized void onEvent(Context context, String event)
  {
    events.add(event);
  }

  public static synchronized List<String> getEvents()
  {
    return new ArrayList<String>(events);
  }
}
