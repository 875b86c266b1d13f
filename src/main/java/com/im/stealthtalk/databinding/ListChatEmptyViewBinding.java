/*
 * Binds the list_chat_empty_view layout, a ScrollView whose child views are named for three parts:
 * default encryption, advanced encryption and self-destruction, each with an icon, a title and a
 * comment. inflate creates the view tree and sends its root to bind. bind looks up all nine
 * children by id and builds the holder, or throws a NullPointerException naming the first id not
 * found. The holder keeps no other state; callers reach the whole view through getRoot and each
 * part through its public field.
 */
package com.im.stealthtalk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.im.stealthtalk.R;

public final class ListChatEmptyViewBinding implements ViewBinding {
  /**
   * A ScrollView takes only one direct child, so the nine views found below sit deeper in the
   * tree; the lookups in bind must search the root's descendants, not just its direct children.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Fields come in groups of three per part, a comment TextView, an AppCompatImageView icon and a
   * title TextView, ordered advanced, default, then self-destruction.
   */
  @NonNull
  public final TextView listChatEmptyViewAdvancedEncryptionComment;

  @NonNull
  public final AppCompatImageView listChatEmptyViewAdvancedEncryptionIcon;

  @NonNull
  public final TextView listChatEmptyViewAdvancedEncryptionTitle;

  @NonNull
  public final TextView listChatEmptyViewDefaultEncryptionComment;

  @NonNull
  public final AppCompatImageView listChatEmptyViewDefaultEncryptionIcon;

  @NonNull
  public final TextView listChatEmptyViewDefaultEncryptionTitle;

  @NonNull
  public final TextView listChatEmptyViewSelfDestructionComment;

  @NonNull
  public final AppCompatImageView listChatEmptyViewSelfDestructionIcon;

  @NonNull
  public final TextView listChatEmptyViewSelfDestructionTitle;

  /**
   * Private; bind is the only caller and passes views already checked for presence, in the same
   * order as the fields.
   */
  private ListChatEmptyViewBinding(@NonNull ScrollView rootView,
      @NonNull TextView listChatEmptyViewAdvancedEncryptionComment,
      @NonNull AppCompatImageView listChatEmptyViewAdvancedEncryptionIcon,
      @NonNull TextView listChatEmptyViewAdvancedEncryptionTitle,
      @NonNull TextView listChatEmptyViewDefaultEncryptionComment,
      @NonNull AppCompatImageView listChatEmptyViewDefaultEncryptionIcon,
      @NonNull TextView listChatEmptyViewDefaultEncryptionTitle,
      @NonNull TextView listChatEmptyViewSelfDestructionComment,
      @NonNull AppCompatImageView listChatEmptyViewSelfDestructionIcon,
      @NonNull TextView listChatEmptyViewSelfDestructionTitle) {
    this.rootView = rootView;
    this.listChatEmptyViewAdvancedEncryptionComment = listChatEmptyViewAdvancedEncryptionComment;
    this.listChatEmptyViewAdvancedEncryptionIcon = listChatEmptyViewAdvancedEncryptionIcon;
    this.listChatEmptyViewAdvancedEncryptionTitle = listChatEmptyViewAdvancedEncryptionTitle;
    this.listChatEmptyViewDefaultEncryptionComment = listChatEmptyViewDefaultEncryptionComment;
    this.listChatEmptyViewDefaultEncryptionIcon = listChatEmptyViewDefaultEncryptionIcon;
    this.listChatEmptyViewDefaultEncryptionTitle = listChatEmptyViewDefaultEncryptionTitle;
    this.listChatEmptyViewSelfDestructionComment = listChatEmptyViewSelfDestructionComment;
    this.listChatEmptyViewSelfDestructionIcon = listChatEmptyViewSelfDestructionIcon;
    this.listChatEmptyViewSelfDestructionTitle = listChatEmptyViewSelfDestructionTitle;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListChatEmptyViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns an unattached view with no container layout params; the caller decides where it
    // goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListChatEmptyViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and adding afterwards keeps attaching optional; with
    // attachToParent true, a null parent makes addView throw a NullPointerException.
    View root = inflater.inflate(R.layout.list_chat_empty_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListChatEmptyViewBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing child can be reported by name.
    int id;
    // Lookups follow the field order, and each part is checked as comment, icon, then title. If
    // the default-encryption icon and title are both absent, the block breaks at the icon and the
    // message names list_chat_empty_view_default_encryption_icon.
    missingId: {
      id = R.id.list_chat_empty_view_advanced_encryption_comment;
      TextView listChatEmptyViewAdvancedEncryptionComment = ViewBindings.findChildViewById(rootView, id);
      if (listChatEmptyViewAdvancedEncryptionComment == null) {
        break missingId;
      }

      id = R.id.list_chat_empty_view_advanced_encryption_icon;
      // The found view must be an AppCompatImageView; another view type under this id throws
      // ClassCastException at this assignment rather than reaching the null check.
      AppCompatImageView listChatEmptyViewAdvancedEncryptionIcon = ViewBindings.findChildViewById(rootView, id);
      if (listChatEmptyViewAdvancedEncryptionIcon == null) {
        break missingId;
      }

      id = R.id.list_chat_empty_view_advanced_encryption_title;
      TextView listChatEmptyViewAdvancedEncryptionTitle = ViewBindings.findChildViewById(rootView, id);
      if (listChatEmptyViewAdvancedEncryptionTitle == null) {
        break missingId;
      }

      id = R.id.list_chat_empty_view_default_encryption_comment;
      TextView listChatEmptyViewDefaultEncryptionComment = ViewBindings.findChildViewById(rootView, id);
      if (listChatEmptyViewDefaultEncryptionComment == null) {
        break missingId;
      }

      id = R.id.list_chat_empty_view_default_encryption_icon;
      AppCompatImageView listChatEmptyViewDefaultEncryptionIcon = ViewBindings.findChildViewById(rootView, id);
      if (listChatEmptyViewDefaultEncryptionIcon == null) {
        break missingId;
      }

      id = R.id.list_chat_empty_view_default_encryption_title;
      TextView listChatEmptyViewDefaultEncryptionTitle = ViewBindings.findChildViewById(rootView, id);
      if (listChatEmptyViewDefaultEncryptionTitle == null) {
        break missingId;
      }

      id = R.id.list_chat_empty_view_self_destruction_comment;
      TextView listChatEmptyViewSelfDestructionComment = ViewBindings.findChildViewById(rootView, id);
      if (listChatEmptyViewSelfDestructionComment == null) {
        break missingId;
      }

      id = R.id.list_chat_empty_view_self_destruction_icon;
      AppCompatImageView listChatEmptyViewSelfDestructionIcon = ViewBindings.findChildViewById(rootView, id);
      if (listChatEmptyViewSelfDestructionIcon == null) {
        break missingId;
      }

      id = R.id.list_chat_empty_view_self_destruction_title;
      TextView listChatEmptyViewSelfDestructionTitle = ViewBindings.findChildViewById(rootView, id);
      if (listChatEmptyViewSelfDestructionTitle == null) {
        break missingId;
      }

      // Reached only after all nine lookups succeed; the root must be a ScrollView, or this cast
      // throws ClassCastException.
      return new ListChatEmptyViewBinding((ScrollView) rootView,
          listChatEmptyViewAdvancedEncryptionComment, listChatEmptyViewAdvancedEncryptionIcon,
          listChatEmptyViewAdvancedEncryptionTitle, listChatEmptyViewDefaultEncryptionComment,
          listChatEmptyViewDefaultEncryptionIcon, listChatEmptyViewDefaultEncryptionTitle,
          listChatEmptyViewSelfDestructionComment, listChatEmptyViewSelfDestructionIcon,
          listChatEmptyViewSelfDestructionTitle);
    }
    // Only a break reaches here, so id still names the lookup that failed, and its resource name
    // goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
