/*
 * Binds a layout holding a TabLayout and a ViewPager2. inflate builds the view tree and hands it
 * to bind, which finds both children by ID. bind then returns an object holding them, or throws a
 * NullPointerException naming the first missing ID. The tab layout is looked up before the pager,
 * and the root must be a ConstraintLayout because bind casts it.
 */
package com.im.stealthtalk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.im.stealthtalk.R;

public final class FragmentContactMedeiaManagerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TabLayout fragmentContactMediaManagerTabLayout;

  @NonNull
  public final ViewPager2 fragmentContactMediaManagerViewPager;

  /**
   * Private, so bind is the only way in, and bind calls it only after both lookups returned views.
   */
  private FragmentContactMedeiaManagerBinding(@NonNull ConstraintLayout rootView,
      @NonNull TabLayout fragmentContactMediaManagerTabLayout,
      @NonNull ViewPager2 fragmentContactMediaManagerViewPager) {
    this.rootView = rootView;
    this.fragmentContactMediaManagerTabLayout = fragmentContactMediaManagerTabLayout;
    this.fragmentContactMediaManagerViewPager = fragmentContactMediaManagerViewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentContactMedeiaManagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentContactMedeiaManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the layout root itself; attaching happens on
    // the next lines and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_contact_medeia_manager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentContactMedeiaManagerBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block to the code that names the missing ID, while
    // success returns from inside it.
    missingId: {
      id = R.id.fragment_contact_media_manager_tab_layout;
      TabLayout fragmentContactMediaManagerTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContactMediaManagerTabLayout == null) {
        break missingId;
      }

      id = R.id.fragment_contact_media_manager_view_pager;
      ViewPager2 fragmentContactMediaManagerViewPager = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContactMediaManagerViewPager == null) {
        break missingId;
      }

      return new FragmentContactMedeiaManagerBinding((ConstraintLayout) rootView,
          fragmentContactMediaManagerTabLayout, fragmentContactMediaManagerViewPager);
    }
    // id still holds the ID of the lookup that failed, since it is assigned before each search; if
    // both views are missing, the tab layout's ID is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
