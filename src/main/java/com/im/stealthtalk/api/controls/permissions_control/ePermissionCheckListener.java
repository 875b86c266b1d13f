/*
 * Callback that receives the outcome of a check for one permission group.
 */
package com.im.stealthtalk.api.controls.permissions_control;

public interface ePermissionCheckListener
{
    void OnPermissionCheckResult(ePermission permission, boolean isGranted);
}
