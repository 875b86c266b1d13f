/*
 * Shows a blocking screen with a caption, a comment and activate and info buttons, all labelled
 * from the localization table rather than the layout. Start launches it from the application
 * context in a new task that is excluded from recents. Either button passes its action to the
 * billing control and then removes the task. While the screen is up, a billing state update of OK
 * starts the splash activity and removes this task.
 */
package com.im.stealthtalk.ui.activities

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.im.stealthtalk.R
import com.im.stealthtalk.api.controls.billing.enums.eBillingState
import com.im.stealthtalk.api.controls.localization_control.eLocalizationControl
import com.im.stealthtalk.api.types.eLog
import com.im.stealthtalk.eApplication
import com.im.stealthtalk.eCore
import com.im.stealthtalk.ui.view_models.eViewModel

class aBillingBlocked : eActivity<eViewModel?>(eViewModel::class.java) {
    //region eActivity implementation
    override fun OnCreateView(
        _savedInstanceState: Bundle?,
        _container: ViewGroup,
        _layoutInflater: LayoutInflater
    ): View? {
        // setup features defaults
        FeaturesSet(0)

        return _layoutInflater.inflate(
            /* resource = */ R.layout.activity_billing_blocked,
            /* root = */ _container,
            /* attachToRoot = */ false
        )
    }

    override fun OnViewCreated(
        _savedInstanceState: Bundle?,
        _contentView: View
    ) {
        super.OnViewCreated(_savedInstanceState, _contentView)

        // register button
        _contentView.findViewById<View>(R.id.activity_billing_blocked_activate_button)
            .setOnClickListener {
                // Each button first forwards its action to the billing control and then calls
                // finishAndRemoveTask, which closes the activity and drops its task from recents.
                eCore.Get().BillingControl()
                    .NotificationActionActivate()
                finishAndRemoveTask()
            }

        _contentView.findViewById<View>(R.id.activity_billing_blocked_info_button)
            .setOnClickListener {
                eCore.Get().BillingControl()
                    .NotificationActionInfo()
                finishAndRemoveTask()
            }
    }

    override fun OnLocalizationUpdated() {
        super.OnLocalizationUpdated()

        // Each text is overwritten by the value of its localization key, so running this hook
        // again after a language change relabels the screen without recreating it.
        val tvCaption: TextView =
            findViewById(R.id.activity_billing_blocked_caption)
        tvCaption.setText(eLocalizationControl.Get("billing_service_expired"))

        val tvComment: TextView =
            findViewById(R.id.activity_billing_blocked_comment)
        tvComment.setText(eLocalizationControl.Get("billing_service_expired_comment"))

        val btnActivate: TextView =
            findViewById(R.id.activity_billing_blocked_activate_button)
        btnActivate.setText(eLocalizationControl.Get("billing_notification_action_activate"))

        val btnInfo: TextView =
            findViewById(R.id.activity_billing_blocked_info_button)
        btnInfo.setText(eLocalizationControl.Get("billing_notification_action_info"))
    }

    /**
     * Only the OK state acts here; any other state leaves the block in place until billing returns
     * OK or a button is pressed.
     */
    override fun OnBillingStateUpdate(_billingState: eBillingState) {
        eLog.DEBUG(
            TAG,
            "[OnBillingStateUpdate] _state/$_billingState"
        )

        // check
        if (_billingState == eBillingState.OK) {
            eLog.DEBUG(
                TAG,
                "[OnBillingStateUpdate] start Splash and close"
            )

            // service is allowed again:
            // start the splash activity and close the billing blocked activity
            val intent = Intent(this, aSplash::class.java)
            // Splash is started before this task is removed, so the app opens a new screen as the
            // block closes.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(intent)
            finishAndRemoveTask()
        }
    }
    //endregion

    companion object {
        private const val TAG: String = "aBillingBlocked"

        //region Static Public Helper
        @JvmStatic
        fun Start() {
            // prepare intent
            val intent = Intent(
                /* packageContext = */ eApplication.ApplicationContext(),
                /* cls = */ aBillingBlocked::class.java
            )

            // update flags
            intent.addFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK
                    .or(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)
            )

            // do start
            eApplication.Instance().startActivity(intent)
        }
        //endregion
    }
}
