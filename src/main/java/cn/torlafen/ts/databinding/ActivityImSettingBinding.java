/*
 * Binds the activity_im_setting layout to typed fields: two TextViews, an ImageView, five
 * IMSettingItemView instances and a nested toolbar binding for headBar. inflate creates the tree
 * and passes the root to bind. bind resolves the nine ids in a fixed order and throws a
 * NullPointerException naming the first missing one. Otherwise the private constructor fills every
 * final field, and getRoot returns the root LinearLayout.
 */
package cn.torlafen.ts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.torlafen.ts.R;
import cn.torlafen.ts.Utils.view.IMSettingItemView;

public final class ActivityImSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnFollow;

  @NonNull
  public final CommonToolbarBinding headBar;

  @NonNull
  public final ImageView headImg;

  @NonNull
  public final IMSettingItemView imBlack;

  @NonNull
  public final IMSettingItemView imCleanChatMessage;

  @NonNull
  public final IMSettingItemView imConversationTop;

  @NonNull
  public final IMSettingItemView imSearchMessages;

  @NonNull
  public final IMSettingItemView imUserNotification;

  @NonNull
  public final TextView name;

  private ActivityImSettingBinding(@NonNull LinearLayout rootView, @NonNull TextView btnFollow,
      @NonNull CommonToolbarBinding headBar, @NonNull ImageView headImg,
      @NonNull IMSettingItemView imBlack, @NonNull IMSettingItemView imCleanChatMessage,
      @NonNull IMSettingItemView imConversationTop, @NonNull IMSettingItemView imSearchMessages,
      @NonNull IMSettingItemView imUserNotification, @NonNull TextView name) {
    this.rootView = rootView;
    this.btnFollow = btnFollow;
    this.headBar = headBar;
    this.headImg = headImg;
    this.imBlack = imBlack;
    this.imCleanChatMessage = imCleanChatMessage;
    this.imConversationTop = imConversationTop;
    this.imSearchMessages = imSearchMessages;
    this.imUserNotification = imUserNotification;
    this.name = name;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityImSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityImSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only shapes layout params; attaching is manual and needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_im_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityImSettingBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Field names differ from the ids: this id uses underscores and is stored as btnFollow, and
      // the im_ ids below follow the same pattern, so search by id when tracing a layout change.
      id = R.id.btn_follow;
      TextView btnFollow = rootView.findViewById(id);
      if (btnFollow == null) {
        break missingId;
      }

      id = R.id.headBar;
      View headBar = rootView.findViewById(id);
      if (headBar == null) {
        break missingId;
      }
      CommonToolbarBinding binding_headBar = CommonToolbarBinding.bind(headBar);

      id = R.id.headImg;
      ImageView headImg = rootView.findViewById(id);
      if (headImg == null) {
        break missingId;
      }

      id = R.id.im_black;
      IMSettingItemView imBlack = rootView.findViewById(id);
      if (imBlack == null) {
        break missingId;
      }

      id = R.id.im_clean_chat_message;
      IMSettingItemView imCleanChatMessage = rootView.findViewById(id);
      if (imCleanChatMessage == null) {
        break missingId;
      }

      id = R.id.im_conversation_top;
      IMSettingItemView imConversationTop = rootView.findViewById(id);
      if (imConversationTop == null) {
        break missingId;
      }

      id = R.id.im_search_messages;
      IMSettingItemView imSearchMessages = rootView.findViewById(id);
      if (imSearchMessages == null) {
        break missingId;
      }

      // The resource id here has a double underscore while the field is imUserNotification;
      // renaming the id in the layout means changing this lookup to match.
      id = R.id.im__user_notification;
      IMSettingItemView imUserNotification = rootView.findViewById(id);
      if (imUserNotification == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      // Reached only after all nine lookups succeed, so every argument is non-null; the cast
      // requires the layout's top element to be a LinearLayout.
      return new ActivityImSettingBinding((LinearLayout) rootView, btnFollow, binding_headBar,
          headImg, imBlack, imCleanChatMessage, imConversationTop, imSearchMessages,
          imUserNotification, name);
    }
    // id holds the id of the lookup that failed. For example, if headImg is absent, the message
    // ends in id/headImg even though btn_follow and headBar were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
