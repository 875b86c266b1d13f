/*
 * Callback receiving a finished task together with its result value.
 */
package com.im.stealthtalk.ui.utils.async_tasks.generic;

public interface eResultListener <eResultType>
{
	void OnResult(eAsyncTask <?, ?, eResultType> eAsyncTask, eResultType result);
}
