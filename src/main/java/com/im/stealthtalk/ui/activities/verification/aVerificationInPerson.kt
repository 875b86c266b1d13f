/*
 * Hosts in-person verification, with the logic kept in eViewModelVerificationInPerson. A close
 * state shuts the screen after 4000 ms and a success state after 5000 ms. Both are removed
 * together with their task. A failed Init closes it at once, and back or home cancels the
 * verification through the view model.
 */
package com.im.stealthtalk.ui.activities.verification

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import com.im.stealthtalk.R
import com.im.stealthtalk.api.controls.localization_control.eLocalizationControl
import com.im.stealthtalk.api.types.eLog
import com.im.stealthtalk.ui.activities.eActivity
import com.im.stealthtalk.ui.utils.eUtilsUiThread
import com.im.stealthtalk.ui.view_models.verification.verification_in_person.eViewModelVerificationInPerson

class aVerificationInPerson: eActivity<eViewModelVerificationInPerson>(eViewModelVerificationInPerson::class.java) {

	companion object
	{
		// The request code that onActivityResult matches to route the location-enable answer to
		// the view model.
		const val REQUEST_LOCATION_ENABLE = 12334
		fun Start(_context: Context)
		{
			val intent = Intent(_context, aVerificationInPerson::class.java)
			// SINGLE_TOP and REORDER_TO_FRONT reuse an existing instance rather than stacking a
			// new one. NEW_TASK allows a non-activity context.
			intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
			_context.startActivity(intent)
		}
	}

	private val TAG: String = "aVerificationInPerson"

	override fun OnCreateView(_savedInstanceState: Bundle?, _container: ViewGroup, _layoutInflater: LayoutInflater): View
	{
		FeaturesAdd(2)
		FeaturesRemove(128)

		return _layoutInflater.inflate(R.layout.activity_verification_in_person, _container, false)
	}

	override fun OnLocalizationUpdated() {
		super.OnLocalizationUpdated()
		SetTitle(eLocalizationControl.Get("verification_in_person_actionbar_title"))
	}

	override fun OnViewCreated(_savedInstanceState: Bundle?, _contentView: View) {
		super.OnViewCreated(_savedInstanceState, _contentView)
		GetViewModel().CloseStateLiveData().observe(this) {
			if(!it)
				return@observe

			eLog.DEBUG(TAG, "[CloseStateLiveData] finish")
			// The 4000 ms delay keeps the screen visible briefly before it closes.
			eUtilsUiThread.PostDelayed({
										   finishAndRemoveTask()
									   }, 4000)
		}

		GetViewModel().SuccessStateLiveData().observe(this) {
			if(!it)
				return@observe

			eLog.DEBUG(TAG, "[CloseStateLiveData] finish after success")
			eUtilsUiThread.PostDelayed({
										   finishAndRemoveTask()
									   }, 5000)
		}

		// Init runs only after both observers are registered, and false ends the screen
		// immediately.
		if(!GetViewModel().Init())
			finishAndRemoveTask()
	}

	override fun onActivityResult(_requestCode: Int, _resultCode: Int, _data: Intent?) {
		super.onActivityResult(_requestCode, _resultCode, _data)
		eLog.DEBUG(TAG, "[onActivityResult] _requestCode = $_requestCode _resultCode = $_resultCode")
		when(_requestCode)
		{
			REQUEST_LOCATION_ENABLE -> {
				// Only OK and CANCELED reach the view model. Any other result code is dropped.
				when(_resultCode)
				{
					Activity.RESULT_OK ->{
						GetViewModel().OnLocationEnabled(true)
					}
					Activity.RESULT_CANCELED ->{
						GetViewModel().OnLocationEnabled(false)
					}
				}
			}
		}
	}

	override fun onBackPressed() {
		// The base handling runs first, then the verification is cancelled.
		super.onBackPressed()
		GetViewModel().VerificationCancel()
	}

	override fun onOptionsItemSelected(_item: MenuItem): Boolean {
		// The toolbar home button cancels and finishes directly, and returns true so the base
		// class does not also handle it.
		if(_item.itemId == android.R.id.home) {
			GetViewModel().VerificationCancel()
			finish()
			return true
		}
		return super.onOptionsItemSelected(_item)
	}
}
