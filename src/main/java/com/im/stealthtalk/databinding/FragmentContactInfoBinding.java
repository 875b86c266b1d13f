/*
 * Wraps the contact info screen layout. It inflates the layout, looks up sixteen required child
 * views by ID, and keeps them in final fields so callers reach each view without their own
 * lookups. Both inflate methods pass the inflated tree to bind. bind either builds the object with
 * every view found or throws, naming the first ID it could not find. The root must be a
 * ConstraintLayout, because bind casts it, and the fields are set once and never reassigned.
 */
package com.im.stealthtalk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.im.stealthtalk.R;
import com.im.stealthtalk.ui.recyclerviews.eABRecordPropertyRecyclerView;

/**
 * Instances come only from bind, since the constructor is private, and every field is non-null
 * because bind builds the object only after all lookups succeed.
 */
public final class FragmentContactInfoBinding implements ViewBinding {
  /**
   * The top of the inflated tree, kept private and exposed through getRoot; every public view
   * field below is a descendant of it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout fragmentContactInfoCallBlock;

  @NonNull
  public final ConstraintLayout fragmentContactInfoCallSecureBlock;

  @NonNull
  public final TextView fragmentContactInfoCallSecureComment;

  @NonNull
  public final AppCompatImageView fragmentContactInfoCallSecureImage;

  @NonNull
  public final TextView fragmentContactInfoCallSecureTitle;

  @NonNull
  public final TextView fragmentContactInfoCallTrustConditionsComment;

  @NonNull
  public final TextView fragmentContactInfoCallTrustConditionsTitle;

  @NonNull
  public final TextView fragmentContactInfoChatHistory;

  @NonNull
  public final LinearLayout fragmentContactInfoChatHistoryBlock;

  @NonNull
  public final TextView fragmentContactInfoCommunication;

  @NonNull
  public final LinearLayout fragmentContactInfoContent;

  @NonNull
  public final LinearLayout fragmentContactInfoImBlock;

  /**
   * Typed as the app's own list view class, so the layout entry with this ID must use that class,
   * or the implicit cast at the assignment in bind throws a ClassCastException.
   */
  @NonNull
  public final eABRecordPropertyRecyclerView fragmentContactInfoProperties;

  @NonNull
  public final TextView fragmentContactInfoTrustConditions;

  @NonNull
  public final ConstraintLayout fragmentContactInfoTrustConditionsBlock;

  @NonNull
  public final AppCompatImageView fragmentContactInfoTrustConditionsImage;

  /**
   * Only stores the references handed over by bind and checks nothing itself, so the non-null
   * promise of the fields rests entirely on bind.
   */
  private FragmentContactInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout fragmentContactInfoCallBlock,
      @NonNull ConstraintLayout fragmentContactInfoCallSecureBlock,
      @NonNull TextView fragmentContactInfoCallSecureComment,
      @NonNull AppCompatImageView fragmentContactInfoCallSecureImage,
      @NonNull TextView fragmentContactInfoCallSecureTitle,
      @NonNull TextView fragmentContactInfoCallTrustConditionsComment,
      @NonNull TextView fragmentContactInfoCallTrustConditionsTitle,
      @NonNull TextView fragmentContactInfoChatHistory,
      @NonNull LinearLayout fragmentContactInfoChatHistoryBlock,
      @NonNull TextView fragmentContactInfoCommunication,
      @NonNull LinearLayout fragmentContactInfoContent,
      @NonNull LinearLayout fragmentContactInfoImBlock,
      @NonNull eABRecordPropertyRecyclerView fragmentContactInfoProperties,
      @NonNull TextView fragmentContactInfoTrustConditions,
      @NonNull ConstraintLayout fragmentContactInfoTrustConditionsBlock,
      @NonNull AppCompatImageView fragmentContactInfoTrustConditionsImage) {
    this.rootView = rootView;
    this.fragmentContactInfoCallBlock = fragmentContactInfoCallBlock;
    this.fragmentContactInfoCallSecureBlock = fragmentContactInfoCallSecureBlock;
    this.fragmentContactInfoCallSecureComment = fragmentContactInfoCallSecureComment;
    this.fragmentContactInfoCallSecureImage = fragmentContactInfoCallSecureImage;
    this.fragmentContactInfoCallSecureTitle = fragmentContactInfoCallSecureTitle;
    this.fragmentContactInfoCallTrustConditionsComment = fragmentContactInfoCallTrustConditionsComment;
    this.fragmentContactInfoCallTrustConditionsTitle = fragmentContactInfoCallTrustConditionsTitle;
    this.fragmentContactInfoChatHistory = fragmentContactInfoChatHistory;
    this.fragmentContactInfoChatHistoryBlock = fragmentContactInfoChatHistoryBlock;
    this.fragmentContactInfoCommunication = fragmentContactInfoCommunication;
    this.fragmentContactInfoContent = fragmentContactInfoContent;
    this.fragmentContactInfoImBlock = fragmentContactInfoImBlock;
    this.fragmentContactInfoProperties = fragmentContactInfoProperties;
    this.fragmentContactInfoTrustConditions = fragmentContactInfoTrustConditions;
    this.fragmentContactInfoTrustConditionsBlock = fragmentContactInfoTrustConditionsBlock;
    this.fragmentContactInfoTrustConditionsImage = fragmentContactInfoTrustConditionsImage;
  }

  /**
   * Returns the same root that was passed to bind, already typed as ConstraintLayout so callers
   * need no cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut with no parent and no attaching, so the root gets no layout params from a parent and
   * the caller must add it to a hierarchy itself.
   */
  @NonNull
  public static FragmentContactInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates and binds in one step; when attachToParent is true the parent must be non-null,
   * because the code calls parent.addView on it.
   */
  @NonNull
  public static FragmentContactInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout's own root rather than the
    // parent, while a non-null parent still supplies layout params.
    View root = inflater.inflate(R.layout.fragment_contact_info, parent, false);
    // Attaching by hand after inflating keeps root pointing at the layout root, which is what bind
    // must search and cast.
    if (attachToParent) {
      parent.addView(root);
    }
    // If a required view is missing, bind throws here, and by then the root may already have been
    // added to the parent.
    return bind(root);
  }

  /**
   * Also binds a tree that was inflated elsewhere, as long as its root is a ConstraintLayout and
   * it contains every required ID.
   */
  @NonNull
  public static FragmentContactInfoBinding bind(@NonNull View rootView) {
    // Holds the ID currently being looked up; it is assigned before each search so that after a
    // break it still names the view that was not found.
    int id;
    // A labelled block used as one exit for every failed lookup: each null result breaks out to
    // the error code below, and only the full success path returns from inside.
    missingId: {
      // Lookups run in this fixed order, so when several views are missing only the first one in
      // the sequence is reported; a layout lacking both the call block and the content view
      // reports the call block.
      id = R.id.fragment_contact_info_call_block;
      // findChildViewById searches the descendants of rootView and returns null when none has this
      // ID, which is what each following null check relies on.
      ConstraintLayout fragmentContactInfoCallBlock = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContactInfoCallBlock == null) {
        break missingId;
      }

      id = R.id.fragment_contact_info_call_secure_block;
      ConstraintLayout fragmentContactInfoCallSecureBlock = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContactInfoCallSecureBlock == null) {
        break missingId;
      }

      id = R.id.fragment_contact_info_call_secure_comment;
      TextView fragmentContactInfoCallSecureComment = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContactInfoCallSecureComment == null) {
        break missingId;
      }

      id = R.id.fragment_contact_info_call_secure_image;
      AppCompatImageView fragmentContactInfoCallSecureImage = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContactInfoCallSecureImage == null) {
        break missingId;
      }

      id = R.id.fragment_contact_info_call_secure_title;
      TextView fragmentContactInfoCallSecureTitle = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContactInfoCallSecureTitle == null) {
        break missingId;
      }

      id = R.id.fragment_contact_info_call_trust_conditions_comment;
      TextView fragmentContactInfoCallTrustConditionsComment = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContactInfoCallTrustConditionsComment == null) {
        break missingId;
      }

      id = R.id.fragment_contact_info_call_trust_conditions_title;
      TextView fragmentContactInfoCallTrustConditionsTitle = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContactInfoCallTrustConditionsTitle == null) {
        break missingId;
      }

      id = R.id.fragment_contact_info_chat_history;
      TextView fragmentContactInfoChatHistory = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContactInfoChatHistory == null) {
        break missingId;
      }

      id = R.id.fragment_contact_info_chat_history_block;
      LinearLayout fragmentContactInfoChatHistoryBlock = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContactInfoChatHistoryBlock == null) {
        break missingId;
      }

      id = R.id.fragment_contact_info_communication;
      TextView fragmentContactInfoCommunication = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContactInfoCommunication == null) {
        break missingId;
      }

      id = R.id.fragment_contact_info_content;
      LinearLayout fragmentContactInfoContent = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContactInfoContent == null) {
        break missingId;
      }

      id = R.id.fragment_contact_info_im_block;
      LinearLayout fragmentContactInfoImBlock = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContactInfoImBlock == null) {
        break missingId;
      }

      id = R.id.fragment_contact_info_properties;
      eABRecordPropertyRecyclerView fragmentContactInfoProperties = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContactInfoProperties == null) {
        break missingId;
      }

      id = R.id.fragment_contact_info_trust_conditions;
      TextView fragmentContactInfoTrustConditions = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContactInfoTrustConditions == null) {
        break missingId;
      }

      id = R.id.fragment_contact_info_trust_conditions_block;
      ConstraintLayout fragmentContactInfoTrustConditionsBlock = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContactInfoTrustConditionsBlock == null) {
        break missingId;
      }

      id = R.id.fragment_contact_info_trust_conditions_image;
      AppCompatImageView fragmentContactInfoTrustConditionsImage = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContactInfoTrustConditionsImage == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups succeeded; the cast throws ClassCastException if the
      // root is some other view type.
      return new FragmentContactInfoBinding((ConstraintLayout) rootView,
          fragmentContactInfoCallBlock, fragmentContactInfoCallSecureBlock,
          fragmentContactInfoCallSecureComment, fragmentContactInfoCallSecureImage,
          fragmentContactInfoCallSecureTitle, fragmentContactInfoCallTrustConditionsComment,
          fragmentContactInfoCallTrustConditionsTitle, fragmentContactInfoChatHistory,
          fragmentContactInfoChatHistoryBlock, fragmentContactInfoCommunication,
          fragmentContactInfoContent, fragmentContactInfoImBlock, fragmentContactInfoProperties,
          fragmentContactInfoTrustConditions, fragmentContactInfoTrustConditionsBlock,
          fragmentContactInfoTrustConditionsImage);
    }
    // Turns the numeric ID left in id into its resource name, in the package:type/entry form, so
    // the message shows which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    // A caller that catches this NullPointerException finds the missing view's resource name in
    // getMessage.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
