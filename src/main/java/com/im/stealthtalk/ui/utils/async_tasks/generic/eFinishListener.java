/*
 * Joins the cancel and result callbacks so one object receives either outcome.
 */
package com.im.stealthtalk.ui.utils.async_tasks.generic;

public interface eFinishListener <eResultType> extends eCancelListener, eResultListener <eResultType>
{
}
