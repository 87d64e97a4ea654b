/*
 * Filled from the LOGIN answer by ServerLink, which later updates gold from GOLD.
 */
package com.evtatix;

/**
 * The logged-in user's record as the server sent it.
 */
public final class UserInfo
{
  public String userId;
  public String nickname;
  public long gold;
}
