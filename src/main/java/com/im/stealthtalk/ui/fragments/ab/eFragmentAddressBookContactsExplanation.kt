package com.im.stealthtalk.ui.fragments.ab

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.material.button.MaterialButton
import com.im.stealthtalk.R
import com.im.stealthtalk.api.controls.localization_control.eLocalizationControl
import com.im.stealthtalk.ui.fragments.eFragment
import com.im.stealthtalk.ui.view_models.adress_book.eViewModelAddressBookContactsExplanation

/**
 * Shown in the all-contacts tab while the CONTACTS permission is missing. Its only action asks the
 * view model to request the permission; the parent fragment observes the result and removes this
 * fragment on grant.
 */
class eFragmentAddressBookContactsExplanation : eFragment<Any, eViewModelAddressBookContactsExplanation>(
		null, eViewModelAddressBookContactsExplanation::class.java) {

	/**
	 * Function to interact with user - is called to update texts from Localization control
	 */
	override fun OnLocalizationUpdated() {
		// Texts are set here, not in onViewCreated, so a language change updates them on the
		// visible screen. The view check skips updates before the view exists or after it is
		// destroyed.
		super.OnLocalizationUpdated();
		view?.run {
			findViewById<TextView>(R.id.fragment_address_book_contacts_explanation_title).text =
					eLocalizationControl.Get("permission_contacts_explanation_caption");
			findViewById<TextView>(R.id.fragment_address_book_contacts_explanation_subtitle).text =
					eLocalizationControl.Get("permission_contacts_explanation_title");
			findViewById<TextView>(R.id.fragment_address_book_contacts_explanation_icon_contacts_text).text =
					eLocalizationControl.Get("permission_contacts_explanation_icon_one_text");
			findViewById<TextView>(R.id.fragment_address_book_contacts_explanation_icon_hashes_text).text =
					eLocalizationControl.Get("permission_contacts_explanation_icon_two_text");
			findViewById<TextView>(R.id.fragment_address_book_contacts_explanation_icon_st_phone_text).text =
					eLocalizationControl.Get("permission_contacts_explanation_icon_three_text");
			findViewById<TextView>(R.id.fragment_address_book_contacts_explanation_explanation).text =
					eLocalizationControl.Get("permission_contacts_explanation_explanation");
			findViewById<MaterialButton>(R.id.fragment_address_book_contacts_explanation_button).text =
					eLocalizationControl.Get("permission_contacts_explanation_grant_button");
		}
	}

	/**
	 * Function to inflate required View.
	 * @param   _inflater           is a LayoutInflater object that can be used to inflate
	 * @param   _container          is the parent view that the fragment's
	 *                              UI should be attached to. The fragment
	 *                              should not add the view itself, but this can be used to generate
	 *                              the LayoutParams of the view.
	 * @param   _savedInstanceState is a reference to a Bundle object that is passed into the
	 *                              onViewCreated() method
	 * @return View which contains Fragment layout
	 */
	override fun onCreateView(_inflater: LayoutInflater, _container: ViewGroup?, _savedInstanceState: Bundle?): View? =
			_inflater.inflate(R.layout.fragment_address_book_contacts_explanation, _container, false);

	/**
	 * Called immediately after onCreateView has returned.
	 * Additional inflation and initialization is performed by the code in here.
	 * @param   _rootView           is the root view of Fragment -
	 *                              value passed in onCreateView() method
	 * @param   _savedInstanceState is a reference to a Bundle object that is passed into the
	 *                              onViewCreated() method. this Fragment does not use this saved
	 *                              instance
	 */
	override fun onViewCreated(_rootView: View, _savedInstanceState: Bundle?) {
		super.onViewCreated(_rootView, _savedInstanceState);
		// The permission request goes through the view model, so the grant result reaches the
		// parent through its permission observer, not through this fragment.
		_rootView.findViewById<MaterialButton>(R.id.fragment_address_book_contacts_explanation_button).setOnClickListener { GetViewModel().PermissionRequest(); }
	}
}
