/*
 * Gathers several separate integer result codes from a restore process, plus a guid, a long named
 * for the next anti-brute-force check, and an integer state. The constructor sets only the event
 * type, so every code starts at 0 and the guid at null. Each setter overwrites one field alone,
 * and nothing here checks that the codes agree with the state. A 0 read from any code cannot by
 * itself show whether it was set or left at its default.
 */
package com.im.stealthtalk.jni.events.account;

import com.im.stealthtalk.jni.events.eJNIEvent;

public final class eJNIEventAccountBackupRestoreStateUpdate extends eJNIEvent
{
    /**
     * The six ...Result fields, these five and serverStartResult below, are independent ints;
     * setBruteForceResult(2), for example, leaves the other five unchanged.
     */
    private int approveCodeCheckResult;
    private int approveCodeResendResult;
    private int backupInfoUnpackResult;
    private int backupRestoreResult;
    private int bruteForceResult;
    private String guid;
    /**
     * A long with no unit fixed by this class; it has no marker value and starts at 0 like the
     * codes.
     */
    private long nextAntiBruteForceCheckDT;
    private int serverStartResult;
    /**
     * Unlike the backup-remove state event, which starts its state at -1, this state starts at 0,
     * so 0 here does not mean the state was set.
     */
    private int state;

    public eJNIEventAccountBackupRestoreStateUpdate()
    {
        super(eJNIEvent.TYPE_ACCOUNT_BACKUP_RESTORE_STATE_UPDATE);
    }

    public final int getApproveCodeCheckResult()
    {
        return this.approveCodeCheckResult;
    }

    public final int getApproveCodeResendResult()
    {
        return this.approveCodeResendResult;
    }

    public final int getBackupInfoUnpackResult()
    {
        return this.backupInfoUnpackResult;
    }

    public final int getBackupRestoreResult()
    {
        return this.backupRestoreResult;
    }

    public final int getBruteForceResult()
    {
        return this.bruteForceResult;
    }

    public final String getGuid()
    {
        return this.guid;
    }

    public final long getNextAntiBruteForceCheckDT()
    {
        return this.nextAntiBruteForceCheckDT;
    }

    public final int getServerStartResult()
    {
        return this.serverStartResult;
    }

    public final int getState()
    {
        return this.state;
    }

    public final void setApproveCodeCheckResult(final int approveCodeCheckResult)
    {
        this.approveCodeCheckResult = approveCodeCheckResult;
    }

    public final void setApproveCodeResendResult(final int approveCodeResendResult)
    {
        this.approveCodeResendResult = approveCodeResendResult;
    }

    public final void setBackupInfoUnpackResult(final int backupInfoUnpackResult)
    {
        this.backupInfoUnpackResult = backupInfoUnpackResult;
    }

    public final void setBackupRestoreResult(final int backupRestoreResult)
    {
        this.backupRestoreResult = backupRestoreResult;
    }

    public final void setBruteForceResult(final int bruteForceResult)
    {
        this.bruteForceResult = bruteForceResult;
    }

    public final void setGuid(final String guid)
    {
        this.guid = guid;
    }

    public final void setNextAntiBruteForceCheckDT(final long nextAntiBruteForceCheckDT)
    {
        this.nextAntiBruteForceCheckDT = nextAntiBruteForceCheckDT;
    }

    public final void setServerStartResult(final int serverStartResult)
    {
        this.serverStartResult = serverStartResult;
    }

    public final void setState(final int state)
    {
        this.state = state;
    }
}
