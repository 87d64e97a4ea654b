/*
 * Plain data record with count, score, level and type codes, and a long total starting at 0.
 */
package com.solsalio.player;

import com.telvilio.BaseRecord;

public final class PlayerStats extends BaseRecord
{
    public int			count;
    public int			score;
    public short		levelCode;
    public byte			typeCode;
    public long			total	= 0;

    public PlayerStats()
    {
    }
}
