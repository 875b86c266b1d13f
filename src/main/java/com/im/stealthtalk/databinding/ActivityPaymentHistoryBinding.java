/*
 * Inflates the payment-history layout and wraps its root view without binding any child views. The
 * inflate overloads hand the detached root, after an optional addView into the parent, to bind,
 * which null-checks it and constructs the binding.
 */
package com.im.stealthtalk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.im.stealthtalk.R;

public final class ActivityPaymentHistoryBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private ActivityPaymentHistoryBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPaymentHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPaymentHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, the parent only supplies layout params and is not returned; when attachToParent
    // is true it also receives the view through addView.
    View root = inflater.inflate(R.layout.activity_payment_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPaymentHistoryBinding bind(@NonNull View rootView) {
    // A null root throws here with message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ActivityPaymentHistoryBinding(rootView);
  }
}
