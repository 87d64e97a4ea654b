/*
 * Shares the last table's layout values through an eagerly built singleton. init stores them, and
 * getDimens returns null until the first init.
 */
package com.table;

import android.content.Context;

import com.telvilio.TableLayoutDimens;

/**
 * Gives the table's panels (chat, items) the layout values of the table that was built last.
 */
public final class TableViewBinder
{
  private static final TableViewBinder instance = new TableViewBinder();
  private TableLayoutDimens dimens;

  public static TableViewBinder getInstance()
  {
    return instance;
  }

  public void init(TableLayoutDimens dimens, Context context)
  {
    // The context is not kept.
    this.dimens = dimens;
  }

  public TableLayoutDimens getDimens()
  {
    return dimens;
  }
}
