/*
 * Wraps an inflated activity_base_html_ts layout and holds typed references to its views: a nested
 * bar binding and a WebView. Either inflate overload inflates the layout and hands the root to
 * bind. bind looks up each required view by id and builds the instance, or throws naming the first
 * absent id. Callers that already have the view tree call bind directly, and getRoot returns that
 * tree's top LinearLayout.
 */
package cn.torlafen.ts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.torlafen.ts.R;

public final class ActivityBaseHtmlTsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BaseBarBinding bar;

  @NonNull
  public final WebView webView;

  private ActivityBaseHtmlTsBinding(@NonNull LinearLayout rootView, @NonNull BaseBarBinding bar,
      @NonNull WebView webView) {
    this.rootView = rootView;
    this.bar = bar;
    this.webView = webView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBaseHtmlTsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBaseHtmlTsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout params from the
    // parent without adding the view; attaching happens by hand next, so parent must be non-null
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_base_html_ts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBaseHtmlTsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.bar;
      View bar = rootView.findViewById(id);
      if (bar == null) {
        break missingId;
      }
      BaseBarBinding binding_bar = BaseBarBinding.bind(bar);

      id = R.id.webView;
      WebView webView = rootView.findViewById(id);
      if (webView == null) {
        break missingId;
      }

      return new ActivityBaseHtmlTsBinding((LinearLayout) rootView, binding_bar, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
