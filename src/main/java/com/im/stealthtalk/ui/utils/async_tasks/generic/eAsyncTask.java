/*
 * Extends AsyncTask with listener callbacks: onPostExecute passes the result to a result listener,
 * and onCancelled notifies a cancel listener. Each path clears both listeners, so a callback fires
 * at most once. A listener set after the task has finished is served at once through TryHandle
 * instead of being stored. Release drops the listeners without notifying them.
 */
package com.im.stealthtalk.ui.utils.async_tasks.generic;

import android.os.AsyncTask;

public abstract class eAsyncTask <eParamsType, eProgressType, eResultType> extends AsyncTask <eParamsType, eProgressType, eResultType>
{
	private eResultListener resultListener;
	private eCancelListener cancelListener;

	public eAsyncTask()
	{
		resultListener = null;
		cancelListener = null;
	}

	/**
	 * Returns false while the task is pending or running, so the caller stores the listeners. Once
	 * the task has finished, it delivers the cancel or result outcome directly, reading the result
	 * with get(), and returns true.
	 */
	private boolean TryHandle(eResultListener resultListener, eCancelListener cancelListener)
	{
		if (getStatus() != Status.FINISHED)
			return false;

		if (isCancelled())
		{
			if (cancelListener == null)
				return true;
			cancelListener.OnCanceled(this);
		}
		else
		{
			if (resultListener == null)
				return true;

			try {
				resultListener.OnResult(this, get());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return true;
	}

	public void Release()
	{
		cancelListener = null;
		resultListener = null;
	}

	public void SetCancelListener(eCancelListener cancelListener)
	{
		if (TryHandle(null, cancelListener))
			return;
		this.cancelListener = cancelListener;
	}

	public void SetFinishListener(eFinishListener <eResultType> eFinishListener)
	{
		if (TryHandle(eFinishListener, eFinishListener))
			return;
		this.cancelListener = eFinishListener;
		this.resultListener = eFinishListener;
	}

	public void SetResultListener(eResultListener <eResultType> resultListener)
	{
		if (TryHandle(resultListener, null))
			return;
		this.resultListener = resultListener;
	}

	@Override
	protected void onCancelled()
	{
		super.onCancelled();

		resultListener = null;
		if (cancelListener == null)
			return;
		cancelListener.OnCanceled(this);
		cancelListener = null;
	}

	@Override
	protected void onPostExecute(eResultType eResultType)
	{
		super.onPostExecute(eResultType);

		cancelListener = null;
		if (resultListener == null)
			return;
		resultListener.OnResult(this, eResultType);
		resultListener = null;
	}
}
