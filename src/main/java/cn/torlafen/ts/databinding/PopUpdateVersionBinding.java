/*
 * Binds the pop_update_version layout, a RelativeLayout root, to seventeen public final fields:
 * plain Views, layouts, TextViews, an ImageView and two progress bars of the project's own
 * ProgressBar class. inflate inflates without attaching, optionally adds the root to a parent and
 * passes it to bind. bind looks each id up in a fixed order and either builds the holder or throws
 * a NullPointerException naming the first id not found. Sixteen fields come from lookups, while
 * rlUpdate is the root itself rather than a found child.
 */
package cn.torlafen.ts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.torlafen.ts.R;
import cn.torlafen.ts.Utils.ProgressBar;

public final class PopUpdateVersionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View bg1;

  @NonNull
  public final RelativeLayout bg2;

  @NonNull
  public final TextView btnUpdateOk;

  @NonNull
  public final View cancelVidew;

  @NonNull
  public final TextView flClose;

  @NonNull
  public final View flCloseView;

  @NonNull
  public final LinearLayout flProgress;

  @NonNull
  public final ImageView ivTop;

  @NonNull
  public final LinearLayout llUpdate;

  @NonNull
  public final LinearLayout llUpdateInfo;

  @NonNull
  public final ProgressBar pbDownloadBack;

  @NonNull
  public final ProgressBar pbDownloadProgress;

  @NonNull
  public final RelativeLayout rlCartBottom;

  /**
   * This is the same object as rootView: bind assigns the root rather than searching for a child,
   * so getRoot() and rlUpdate are interchangeable.
   */
  @NonNull
  public final RelativeLayout rlUpdate;

  @NonNull
  public final TextView tips;

  @NonNull
  public final TextView tvDownloadProgress;

  @NonNull
  public final TextView tvUpdateTitle;

  private PopUpdateVersionBinding(@NonNull RelativeLayout rootView, @NonNull View bg1,
      @NonNull RelativeLayout bg2, @NonNull TextView btnUpdateOk, @NonNull View cancelVidew,
      @NonNull TextView flClose, @NonNull View flCloseView, @NonNull LinearLayout flProgress,
      @NonNull ImageView ivTop, @NonNull LinearLayout llUpdate, @NonNull LinearLayout llUpdateInfo,
      @NonNull ProgressBar pbDownloadBack, @NonNull ProgressBar pbDownloadProgress,
      @NonNull RelativeLayout rlCartBottom, @NonNull RelativeLayout rlUpdate, @NonNull TextView tips,
      @NonNull TextView tvDownloadProgress, @NonNull TextView tvUpdateTitle) {
    // Stores all references as passed. bind is the only caller and has checked each one for null
    // before reaching this constructor.
    this.rootView = rootView;
    this.bg1 = bg1;
    this.bg2 = bg2;
    this.btnUpdateOk = btnUpdateOk;
    this.cancelVidew = cancelVidew;
    this.flClose = flClose;
    this.flCloseView = flCloseView;
    this.flProgress = flProgress;
    this.ivTop = ivTop;
    this.llUpdate = llUpdate;
    this.llUpdateInfo = llUpdateInfo;
    this.pbDownloadBack = pbDownloadBack;
    this.pbDownloadProgress = pbDownloadProgress;
    this.rlCartBottom = rlCartBottom;
    this.rlUpdate = rlUpdate;
    this.tips = tips;
    this.tvDownloadProgress = tvDownloadProgress;
    this.tvUpdateTitle = tvUpdateTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopUpdateVersionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopUpdateVersionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the explicit addView, so the returned root is always the layout's own
    // RelativeLayout, which bind then casts.
    View root = inflater.inflate(R.layout.pop_update_version, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopUpdateVersionBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.bg1;
      // bg1, cancelVidew and flCloseView are typed as plain View, so their lookups need no cast
      // and accept any view class in the layout.
      View bg1 = rootView.findViewById(id);
      if (bg1 == null) {
        break missingId;
      }

      id = R.id.bg2;
      RelativeLayout bg2 = (RelativeLayout) rootView.findViewById(id);
      if (bg2 == null) {
        break missingId;
      }

      id = R.id.btn_update_ok;
      TextView btnUpdateOk = (TextView) rootView.findViewById(id);
      if (btnUpdateOk == null) {
        break missingId;
      }

      id = R.id.cancel_videw;
      View cancelVidew = rootView.findViewById(id);
      if (cancelVidew == null) {
        break missingId;
      }

      id = R.id.fl_close;
      TextView flClose = (TextView) rootView.findViewById(id);
      if (flClose == null) {
        break missingId;
      }

      id = R.id.fl_close_view;
      View flCloseView = rootView.findViewById(id);
      if (flCloseView == null) {
        break missingId;
      }

      id = R.id.fl_progress;
      LinearLayout flProgress = (LinearLayout) rootView.findViewById(id);
      if (flProgress == null) {
        break missingId;
      }

      id = R.id.iv_top;
      ImageView ivTop = (ImageView) rootView.findViewById(id);
      if (ivTop == null) {
        break missingId;
      }

      id = R.id.ll_update;
      LinearLayout llUpdate = (LinearLayout) rootView.findViewById(id);
      if (llUpdate == null) {
        break missingId;
      }

      id = R.id.ll_update_info;
      LinearLayout llUpdateInfo = (LinearLayout) rootView.findViewById(id);
      if (llUpdateInfo == null) {
        break missingId;
      }

      id = R.id.pb_download_back;
      // The cast is to the ProgressBar imported from cn.torlafen.ts.Utils, not
      // android.widget.ProgressBar, so the layout must use that class or this throws
      // ClassCastException.
      ProgressBar pbDownloadBack = (ProgressBar) rootView.findViewById(id);
      if (pbDownloadBack == null) {
        break missingId;
      }

      id = R.id.pb_download_progress;
      // Like pbDownloadBack, this cast targets the project ProgressBar class, so both progress
      // bars in the layout must be that class.
      ProgressBar pbDownloadProgress = (ProgressBar) rootView.findViewById(id);
      if (pbDownloadProgress == null) {
        break missingId;
      }

      id = R.id.rl_cart_bottom;
      RelativeLayout rlCartBottom = (RelativeLayout) rootView.findViewById(id);
      if (rlCartBottom == null) {
        break missingId;
      }

      // There is no lookup and no null check here, because rlUpdate is the root cast to
      // RelativeLayout. id keeps rl_cart_bottom until the next assignment, which is harmless
      // because no break can happen in between.
      RelativeLayout rlUpdate = (RelativeLayout) rootView;

      id = R.id.tips;
      TextView tips = (TextView) rootView.findViewById(id);
      if (tips == null) {
        break missingId;
      }

      id = R.id.tv_download_progress;
      TextView tvDownloadProgress = (TextView) rootView.findViewById(id);
      if (tvDownloadProgress == null) {
        break missingId;
      }

      // This is the last lookup. If tv_update_title alone is absent, fifteen lookups have already
      // succeeded and the message still names tv_update_title.
      id = R.id.tv_update_title;
      TextView tvUpdateTitle = (TextView) rootView.findViewById(id);
      if (tvUpdateTitle == null) {
        break missingId;
      }

      // Arguments follow the constructor order, which matches the field order. Swapping two
      // same-typed arguments, such as llUpdate and llUpdateInfo, would still compile but bind the
      // wrong views.
      return new PopUpdateVersionBinding((RelativeLayout) rootView, bg1, bg2, btnUpdateOk,
          cancelVidew, flClose, flCloseView, flProgress, ivTop, llUpdate, llUpdateInfo,
          pbDownloadBack, pbDownloadProgress, rlCartBottom, rlUpdate, tips, tvDownloadProgress,
          tvUpdateTitle);
    }
    // Only a break reaches this line, and id then holds the last id assigned before that break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
