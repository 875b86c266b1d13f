/*
 * Callback run when an eAsyncTask is cancelled, receiving that task.
 */
package com.im.stealthtalk.ui.utils.async_tasks.generic;

public interface eCancelListener
{
	void OnCanceled(eAsyncTask<?, ?, ?> eAsyncTask);
}
