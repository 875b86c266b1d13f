/*
 * Holds one address-book contact: its ids, names, phone number, status flags, logos and a list of
 * typed properties. LoadFromJNI fills it from a native record; it strips the phone number down to
 * a search form and rebuilds the property list, turning phone-group entries into phone-specific
 * properties. FullName() builds a styled display name on first use and caches it.
 * CheckForSearchFilter matches filter words against that name and against the search forms of the
 * record's phone numbers. Only the two FullName methods are synchronized; the other accessors read
 * and write fields directly.
 */
package com.im.stealthtalk.api.controls.address_book_control

import android.graphics.Bitmap
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils

import com.im.stealthtalk.api.controls.address_book_control.enums.eABPropertyGroupType
import com.im.stealthtalk.api.controls.address_book_control.enums.eABRecordType
import com.im.stealthtalk.api.controls.address_book_control.enums.eDeviceOS
import com.im.stealthtalk.api.controls.address_book_control.types.eABRecordProperty
import com.im.stealthtalk.api.controls.address_book_control.types.eABRecordPropertyPhone
import com.im.stealthtalk.api.controls.lobby_control.enums.eUserMode
import com.im.stealthtalk.api.controls.verification_control.enums.eVerificationType
import com.im.stealthtalk.api.types.eLog
import com.im.stealthtalk.jni.events.address_book.eJNIABRecord
import com.im.stealthtalk.jni.events.address_book.eJNIABRecordProperty
import com.im.stealthtalk.ui.utils.eTypefaceSpan

import kotlin.ranges.IntRange

class eABRecord(_uid: Int) {

	companion object {
	}

	private val uid: Int
	/**
	 * Starts at -1 and is set by LoadFromJNI or UidTRI(Int); eABRecords.FindByUidTRI looks records
	 * up by this value.
	 */
	private var uidTRI: Int;
	private var fullName: String? = null
	/**
	 * Cache for FullName(); null means the next FullName() call rebuilds it.
	 */
	private var fullNameStyled : SpannableStringBuilder? = null
	private var firstName: String? = null
	private var lastName: String? = null
	private var phoneNumber: String?
	private var phoneNumberForSearch: String?
	private var isPartner: Boolean = false
	private var isAuthorized : Boolean = false
	private var verificationType: eVerificationType = eVerificationType.NOT_VERIFIED
	private val properties: MutableList<eABRecordProperty>
	private var userMode: eUserMode = eUserMode.PRO_1
	var type: eABRecordType = eABRecordType.LOCAL
	private var logo : Bitmap? = null
	private var logoSmallRounded : Bitmap? = null

	/**
	 * -1 until LoadFromJNI or InternalId(Long) assigns a value.
	 */
	private var internalId : Long = -1L
	private var isFavorite : Boolean = false
	private var isTyping : Boolean = false
	private var isOnline : Boolean = false
	private var deviceOS : eDeviceOS = eDeviceOS.DEVICE_OS_UNKNOWN

	init {
		uid = _uid
		uidTRI = -1
		phoneNumber = null
		phoneNumberForSearch = null
		properties = mutableListOf()
	}

	/**
	 * Case-insensitive prefix test, so the filter "jo" matches the word "Jones" but not "Majo".
	 */
	private fun Find(_words : Array<String>, _find: String) : Boolean {

		for (word in _words) {
			if (word.startsWith(_find, true)) {
				return true
			}
		}

		return false
	}

	/**
	 * Property phones are collected only when the record's own search number is non-null; a record
	 * without a main number gives an empty list even if it has phone properties.
	 */
	private fun FindAllPhoneNumbers() : List<String> {

		var phones = mutableListOf<String>()
		var phoneNumberForSearch = this.phoneNumberForSearch
		if (phoneNumberForSearch != null) {
			phones.add(phoneNumberForSearch)
			if (this.properties.isNotEmpty()) {
				for (property in properties) {
					if (property.group == eABPropertyGroupType.DCPT_PHONE) {
						// The cast relies on phone-group properties being eABRecordPropertyPhone,
						// which LoadFromJNI ensures for the entries it creates.
						val phone = (property as eABRecordPropertyPhone).phoneNumberForSearch
						if (phone != null) {
							phones.add(phone)
						}
					}
				}
			}
		}

		return phones
	}

	/**
	 * Unlike name words, phones match on a substring anywhere, so "555" matches "4915551234".
	 */
	private fun FindPhones(_phones: List<String>, _find : String) : Boolean {
		for (phone in _phones) {
			if (phone.contains(_find, true)) {
				return true
			}
		}
		return false
	}

	private fun GetPropertyValueFirst(_propertyType: eABPropertyGroupType) : String? {
		val property = properties.firstOrNull { it.group == _propertyType }
		return property?.value
	}

	// a record matches if any filter word starts a word of the name or occurs in one of its phone numbers
	fun CheckForSearchFilter(_filter: String?) : Boolean {
		val filter = _filter
		// A null, empty or blank filter matches every record.
		if (filter.isNullOrBlank()) {
			return true
		}

		// Empty pieces from repeated spaces are dropped, so "jo  555" gives ["jo", "555"].
		var asFilter = TextUtils.split(filter, " ").filter { it.isNotEmpty() }.toTypedArray()
		val fullName = FullName().toString()
		val regex = Regex("\\s")
		// Tabs and newlines become spaces before splitting, so every whitespace-separated part of
		// the name is tested as a word.
		val fullNameSafe = regex.replace(fullName, " ").trim()
		var words = TextUtils.split(fullNameSafe, " ")

		for (as_filter in asFilter) {
			if (Find(words, as_filter)) {
				return true;
			}
		}

		words = FindAllPhoneNumbers().toTypedArray()
		if (words.isNotEmpty()) {
			for (as_filter in asFilter) {
				if (FindPhones(words.toList(), as_filter)) {
					return true;
				}
			}
		}

		return false;
	}

	fun Uid() : Int { return uid }

	fun UidTRI() : Int { return uidTRI }
	fun UidTRI(_uidTRI : Int) { this.uidTRI = _uidTRI}

	fun PhoneNumber() : String? {
		if (phoneNumber != null && phoneNumber!!.startsWith("00")) {
			phoneNumber!!.replaceRange(IntRange ( 0, 1 ), "+" ).toString()
		}

		return phoneNumber
	}

	/**
	 * The search form keeps only digits and dots, so "+49 (151) 2" becomes "491512".
	 */
	fun PhoneNumber(_phoneNumber : String) {
		this.phoneNumber = _phoneNumber
		var _phoneNumber = phoneNumber!!.trim()
		var regex = Regex("[^\\d.]")
		phoneNumberForSearch = regex.replace(_phoneNumber, "")
	}

	fun IsPartner() : Boolean { return isPartner }
	fun IsPartner(_isPartner : Boolean) { this.isPartner = _isPartner}

	fun IsAuthorized() : Boolean { return isAuthorized}
	fun IsAuthorized(_isAuthorized : Boolean) { this.isAuthorized = _isAuthorized }

	fun IsFavorite() : Boolean { return this.isFavorite }
	fun IsFavorite(_isFavorite : Boolean) { this.isFavorite = _isFavorite }

	fun IsOnline() : Boolean { return this.isOnline }
	fun IsOnline(_isOnline : Boolean) { this.isOnline = _isOnline }

	fun IsTyping() : Boolean { return this.isTyping }
	fun IsTyping(_isTyping : Boolean) { this.isTyping = _isTyping }

	fun DeviceOS() : eDeviceOS { return this.deviceOS }
	fun DeviceOS(_deviceOS : eDeviceOS) { this.deviceOS = _deviceOS }

	fun VerificationType() : eVerificationType { return verificationType }
	fun VerificationType(_vt : eVerificationType) { verificationType = _vt }

	fun FirstName() : String? { return this.firstName }
	fun FirstName(_firstName : String?) { this.firstName = _firstName }

	fun LastName() : String? { return this.lastName }
	fun LastName(_lastName : String?) { this.lastName = _lastName }

	/**
	 * Clears the cached styled name so the next FullName() rebuilds it from the new value.
	 */
	@Synchronized
	fun FullName(_fullName : String?) {
		fullName = _fullName?.trim()
		fullNameStyled = null
	}

	// builds the display name once: the last name in the medium font, the rest in the regular one
	@Synchronized
	fun FullName() : SpannableStringBuilder {

		val fontLatinDefault = "Roboto_Regular.ttf"
		val fontLatinBold = "Roboto_Medium.ttf"

		// Sources in priority order: stored full name, then first/last name, then phone number,
		// then the first email property, else an empty string.
		if (fullNameStyled == null) {
			val nameFull = fullName
			if (nameFull != null) {
				// For "Anna Maria Jones" the last space is at index 10, so "Anna Maria" gets the
				// regular font and "Jones" the medium one; the space itself gets no span.
				var indexLNStart = nameFull.lastIndexOf(" ");
				val bs = SpannableStringBuilder(nameFull)
				this.fullNameStyled = bs
				if (indexLNStart >= 0) {
					val fsp1 = eTypefaceSpan(fontLatinDefault)
					bs.setSpan(fsp1, 0, indexLNStart, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
					val sp2 = eTypefaceSpan(fontLatinBold)
					bs.setSpan(sp2, indexLNStart + 1, nameFull.length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
				} else {
					val sp3 = eTypefaceSpan(fontLatinBold)
					bs.setSpan(sp3, 0, nameFull.length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
				}
			} else if ((firstName != null) || (lastName != null)) {
				val firstNameSafe = firstName

				val lastNameSafe = lastName
				var middle = ""
				// The joining space is added only when both parts exist; for "Anna" and "Jones"
				// the regular span covers 0..4 and the medium span covers 4..10, which includes
				// the space.
				if ((firstNameSafe != null) && (lastNameSafe != null)) {
					middle = " "
				}
				val fullNameTemp = String.format("%s%s%s", firstNameSafe ?: "", middle, lastNameSafe ?: "")
				val bs = SpannableStringBuilder(fullNameTemp)
				this.fullNameStyled = bs
				var indexEnd = 0

				if (firstNameSafe != null) {
					indexEnd = firstNameSafe.length
					val fsp = eTypefaceSpan(fontLatinDefault)
					bs.setSpan(fsp, 0, indexEnd, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
				}

				if (lastNameSafe != null) {
					val sp1 = eTypefaceSpan(fontLatinBold)
					bs.setSpan(sp1, indexEnd, bs.length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
				}

			} else if (phoneNumber != null) {

				var s = phoneNumber;
				// A "00" prefix becomes "+" and other characters are removed, so "0049 151 2"
				// shows as "+491512"; numbers without that prefix are shown as stored.
				if (s != null && s!!.startsWith("00")) {
					s = s!!.substring(2);
					s = "+" + s;
					val regex = Regex("[^+\\d.]")
					s = regex.replace(s, "")
				}

				this.fullNameStyled = SpannableStringBuilder(s.toString())
			} else {
				val email = GetPropertyValueFirst(eABPropertyGroupType.DCPT_EMAIL) ?: ""
				this.fullNameStyled = SpannableStringBuilder(email)
			}
		}

		return this.fullNameStyled ?: SpannableStringBuilder("")
	}

	fun Properties() : MutableList<eABRecordProperty> { return this.properties }

	/**
	 * Replaces all loaded fields and the whole property list; fullNameStyled is not reset here.
	 */
	fun LoadFromJNI(_jniRecord: eJNIABRecord) {

		this.internalId = _jniRecord.getInternalId()
		this.uidTRI = _jniRecord.getUidTRI()
		this.phoneNumber = _jniRecord.getPhoneNumber()
		this.isPartner = _jniRecord.isPartner()
		this.isFavorite = _jniRecord.isFavorite()
		this.verificationType = eVerificationType.FromValue(_jniRecord.getVerificationType())

		firstName = _jniRecord.getFirstName()
		lastName = _jniRecord.getLastName()
		fullName = _jniRecord.getFullName()

		var safePhoneNum = this.phoneNumber
		if (safePhoneNum != null) {
			// Unlike PhoneNumber(String), this search form also keeps "+", so "+49 151" becomes
			// "+49151".
			val regex = Regex("[^+\\d.]")
			safePhoneNum = regex.replace(safePhoneNum.trim(), "")
		}

		this.phoneNumberForSearch = safePhoneNum

		this.type = eABRecordType.FromValue(_jniRecord.getAbRecordType())

		properties.clear()
		val jniProperties = _jniRecord.getProperties()
		if (jniProperties != null) {
			for (property in jniProperties) {
				val recordProperty: eABRecordProperty =
					if (property.getGroup() == eABPropertyGroupType.DCPT_PHONE.ToValue()) {
						eABRecordPropertyPhone(
							property.getKey(),
							property.getKeyName(), property.getValue()
						)
					} else {
						eABRecordProperty(
							eABPropertyGroupType.FromValue(property.getGroup()),
							property.getKey(),
							property.getKeyName(),
							property.getValue()
						)
					}

				properties.add(recordProperty)
			}
		}
	}

	fun UserMode() : eUserMode { return userMode }
	fun UserMode(_userMode: eUserMode) { userMode = _userMode }

	fun Logo() : Bitmap? { return logo }
	fun Logo(_bitmap: Bitmap?) { logo = _bitmap; logoSmallRounded = null;   }

	fun LogoSmallRounded() : Bitmap? { return logoSmallRounded }
	/**
	 * A small logo is kept only while a main logo exists; otherwise the value is discarded and the
	 * field stays null.
	 */
	fun LogoSmallRounded(_bitmap: Bitmap?) {
		logoSmallRounded = null
		if (logo == null) {
			return
		}
		if (_bitmap != null) {
			logoSmallRounded = _bitmap
		}
	}

	fun InternalId() : Long { return internalId }
	fun InternalId(_id : Long) { internalId = _id }

	/**
	 * Compares group property values with the id in decimal form, so id 42 matches only the value
	 * "42" exactly.
	 */
	fun MembershipExist(_gid : Long) : Boolean {

		if (properties.isEmpty()) {
			return false
		}

		for (property in properties) {
			if (property.group == eABPropertyGroupType.DCPT_GROUP) {
				if (property.value == _gid.toString()) {
					return true
				}
			}
		}

		return false
	}

	/**
	 * Fallback order: first name, last name, phone number, then the value of the first property of
	 * any group; null only when all of these are missing.
	 */
	fun ShortName() : String? {
		val fn = firstName
		if (fn != null) {
			return fn
		}

		val ln = lastName
		if (ln != null) {
			return ln
		}

		val phone = phoneNumber
		if (phone != null) {
			return phone
		}

		return if (properties.isEmpty()) {
			null
		} else properties[0].value
	}

	fun Dump() {
		eLog.DEBUG("eABRecord", "[Dump] uid/${uid}, uidTRI/${uidTRI}, firstName/${firstName}, lastName/${lastName}, phoneNumber/${phoneNumber}, isPartner/${isPartner}")
		for (property in properties) {
			eLog.DEBUG("eABRecord", "[Dump record[uid/${uid}] property] group/${property.group}, key/${property.key}, keyName/${property.keyName}, value/${property.value}")
		}
	}
}
