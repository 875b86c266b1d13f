/*
 * Shared notification helpers: channel ids, request codes, action strings and extra keys, plus
 * builders for action buttons, name lists and avatars. Action buttons go through the private
 * ActionAdd, which packs an action string and optional uid extras into a broadcast PendingIntent
 * aimed at eNotificationReceiver. GetUid and GetUidTRI read those extras back on the receiving
 * side, using the same -1 value that ActionAdd treats as "not attached". GetNames and UserLogo
 * prepare the text and large-icon content of a notification.
 */
package com.im.stealthtalk.api.controls.notifications_control

import android.app.PendingIntent
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas

import androidx.appcompat.content.res.AppCompatResources
import androidx.core.app.NotificationCompat

import com.im.stealthtalk.R
import com.im.stealthtalk.api.controls.localization_control.eLocalizationControl
import com.im.stealthtalk.eApplication
import com.im.stealthtalk.eCore
import com.im.stealthtalk.ui.utils.eUtilsPicture

import kotlin.math.roundToInt

internal object eNotificationUtils
{
	// Every broadcast PendingIntent from ActionAdd uses this one request code. Extras do not count
	// toward PendingIntent identity, so two buttons with the same action string share one
	// PendingIntent, and FLAG_UPDATE_CURRENT overwrites its extras with the most recent uid.
	const val BROADCAST_REQUEST_CODE					= 1870

	// Android identifies a notification channel by its id string, so changing one of these values
	// makes a different channel on the device.
	const val CHANNEL_CALL_ACTIVE						= "com.app.stealthtalk.notification.call_active"
	const val CHANNEL_CALL_INCOMING						= "com.app.stealthtalk.notification.call_incoming"
	const val CHANNEL_CALL_MISSED						= "com.app.stealthtalk.notification.call_missed"
	const val CHANNEL_SDS								= "com.app.stealthtalk.notification.sds"
	const val CHANNEL_SILENT							= "com.app.stealthtalk.notification.silent"
	const val CHANNEL_BILLING							= "com.app.stealthtalk.notification.billing"
	const val CHANNEL_VERIFICATION_CALL					= "com.app.stealthtalk.notification.verification.call"
	const val CHANNEL_VERIFICATION_INCOMING				= "com.app.stealthtalk.notification.verification.incoming"
	const val CHANNEL_VERIFICATION_IN_PERSON			= "com.app.stealthtalk.notification.verification.in_person"
	const val CHANNEL_UPLOADING_FILE					= "com.app.stealthtalk.notification.uploading_file"

	// Activity request codes passed to NewPendingIntent. Distinct values keep activity
	// PendingIntents for different notification kinds from replacing each other when their intents
	// compare equal.
	const val REQUEST_CODE_CALL							= 54231
	const val REQUEST_CODE_SDS_GROUP					= 54233
	const val REQUEST_CODE_SDS_CLEAR					= 54234
	const val REQUEST_CODE_SDS_PERSON					= 54235
	const val REQUEST_CODE_VERIFICATION_CALL_ACTIVE		= 54236
	const val REQUEST_CODE_VERIFICATION_INCOMING		= 54237
	const val REQUEST_CODE_BILLING						= 54238
	const val REQUEST_CODE_UPLOADING_FILE				= 54239

	// Extra keys. GetUid and GetUidTRI read the uid keys back with the same names.
	const val ACTION_EXTRA_CALL_ACCEPT					= "action_extra_call_accept"
	const val ACTION_EXTRA_UID							= "action_extra_uid"
	const val ACTION_EXTRA_UID_TRI						= "action_extra_uid_tri"

	// These strings become Intent.action in ActionAdd, which is how the receiver tells one button
	// press from another.
	const val ACTION_MESSAGES_CLEAR						= "com.app.stealthtalk.notification.message.clear"
	const val ACTION_MESSAGE_REPLY						= "com.app.stealthtalk.notification.message.reply"
	const val ACTION_CALL_MUTE							= "com.app.stealthtalk.notification.call.mute"
	const val ACTION_CALL_SPEAKER						= "com.app.stealthtalk.notification.call.speaker"
	const val ACTION_CALL_END							= "com.app.stealthtalk.notification.call.end"
	const val ACTION_CALL_INCOMING_ACCEPT				= "com.app.stealthtalk.notification.call.incoming.accept"
	const val ACTION_CALL_INCOMING_REJECT				= "com.app.stealthtalk.notification.call.incoming.reject"
	const val ACTION_VERIFICATION_CALL_END				= "com.app.stealthtalk.notification.verification.call.end"
	const val ACTION_VERIFICATION_ACCEPT				= "com.app.stealthtalk.notification.verification.accept"
	const val ACTION_VERIFICATION_REJECT				= "com.app.stealthtalk.notification.verification.reject"
	const val ACTION_BILLING_INFO						= "com.app.stealthtalk.notification.billing.info"
	const val ACTION_BILLING_ACTIVATE					= "com.app.stealthtalk.notification.billing.activate"

////////////////////////////////////////////////////////////////////////////////

	fun NewPendingIntent(_intent:Intent, _requestCode:Int) = PendingIntent.getActivity(eApplication.Instance(), _requestCode, _intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)

	// A value of -1 for _uidTRI or _uid means the extra is not attached
	private fun ActionAdd(_builder:NotificationCompat.Builder, _action:String, _icon:Int, _titleToken:String, _uidTRI:Int, _uid:Int)
	{
		// An explicit component, so only eNotificationReceiver gets the broadcast.
		val intent = Intent(eApplication.Instance(), eNotificationReceiver::class.java)
		intent.action = _action
		if (_uidTRI != -1) intent.putExtra(ACTION_EXTRA_UID_TRI, _uidTRI)
		if (_uid    != -1) intent.putExtra(ACTION_EXTRA_UID,     _uid)
		// The uid extras may be absent here. Any button that needs a uid must use ActionAddUid or
		// ActionAddUidTri.
		val pendingIntent = PendingIntent.getBroadcast(eApplication.Instance(), BROADCAST_REQUEST_CODE, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
		_builder.addAction(NotificationCompat.Action.Builder(_icon, eLocalizationControl.Get(_titleToken), pendingIntent).build())
	}

	// Adds a button that carries no uid extras, because both uids are passed as -1.
	fun ActionAdd(_builder:NotificationCompat.Builder, _action:String, _icon:Int, _titleToken:String) = ActionAdd(_builder, _action, _icon, _titleToken, -1, -1)

	// Passes 0 as the icon, so the button has no icon resource.
	fun ActionAdd(_builder:NotificationCompat.Builder, _action:String, _titleToken:String) = ActionAdd(_builder, _action, 0, _titleToken)

	// Attaches only ACTION_EXTRA_UID. The tri extra stays unset.
	fun ActionAddUid(_builder:NotificationCompat.Builder, _action:String, _icon:Int, _titleToken:String, _uid:Int) = ActionAdd(_builder, _action, _icon, _titleToken, -1, _uid)

	// Attaches only ACTION_EXTRA_UID_TRI. The plain uid extra stays unset.
	fun ActionAddUidTri(_builder: NotificationCompat.Builder, _action:String, _icon:Int, _titleToken:String, _uidTRI:Int) = ActionAdd(_builder, _action, _icon, _titleToken, _uidTRI, -1)

	fun GetNames(_items:eNotificationItems) : String
	{
		val ret = StringBuilder()

		for (notificationItem in _items)
		{
			// Items with no address-book record are skipped, and no separator is added for them.
			// For example, with items found as "Ann", missing, and found as "Bob", the result is
			// "Ann, Bob". An empty collection gives "".
			val abRecord = eCore.Get().AddressBookControl().Records().FindByUid(notificationItem.abItemUid)
			if (abRecord != null)
			{
				if (ret.isNotEmpty()) { ret.append(", ") }
				ret.append(abRecord.ShortName())
			}
		}

		return ret.toString()
	}

	fun UserLogo(_logo:Bitmap?):Bitmap?
	{
		var ret = _logo
		if (ret == null)
		{
			// If the default avatar drawable cannot be loaded, the function returns null and no
			// scaling happens.
			val drawable = AppCompatResources.getDrawable(eApplication.Instance(), R.drawable.default_avatar) ?: return null
			// The fallback bitmap is drawn at the drawable's intrinsic size and only then scaled
			// like a supplied logo.
			ret = Bitmap.createBitmap(drawable.intrinsicWidth, drawable.intrinsicHeight, Bitmap.Config.ARGB_8888)
			val canvas = Canvas(ret)
			drawable.setBounds(0, 0, canvas.width, canvas.height)
			drawable.draw(canvas)
		}
		// 64dp converted to pixels using the horizontal screen density
		val width = (64 * eApplication.Instance().resources.displayMetrics.xdpi / 160).roundToInt()
		// For example, at xdpi 320 the width is 64*320/160 = 128, so the logo becomes 128x128
		// whatever its aspect ratio. Passing false turns off bilinear filtering.
		ret = Bitmap.createScaledBitmap(ret, width, width, false)
		return eUtilsPicture.CircleBitmap(ret, width)
	}

	// Returns -1 when the intent has no extras or lacks the key. This matches the value that
	// ActionAdd skips when attaching extras.
	internal fun GetUid(_intent: Intent):Int 				= _intent.extras?.getInt(ACTION_EXTRA_UID, -1)     ?: -1
	internal fun GetUidTRI(_intent: Intent):Int 			= _intent.extras?.getInt(ACTION_EXTRA_UID_TRI, -1) ?: -1
}
