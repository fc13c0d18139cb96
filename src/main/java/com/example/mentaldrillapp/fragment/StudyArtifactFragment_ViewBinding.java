/*
 * Connects StudyArtifactFragment to its inflated layout. The constructor looks up four views in
 * source and stores the iv_clock view in the fragment's ivClock field. It routes clicks on all
 * four views to MyOnClick and keeps each clicked view in a field so unbind() can detach it later.
 * unbind() can succeed only once: it clears ivClock and every listener, and a second call throws.
 */
package com.example.mentaldrillapp.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.mentaldrillapp.R;

public class StudyArtifactFragment_ViewBinding implements Unbinder {
  private StudyArtifactFragment target;

  /**
   * The four click views are held only so unbind() can remove their listeners.
   */
  private View clockView;

  private View siweidaotuView;

  private View zhuanzlView;

  private View gaoxiaoyueduView;

  @UiThread
  public StudyArtifactFragment_ViewBinding(final StudyArtifactFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when source has no view with this id, and the quoted text names the
    // field and method in that error. The same view object is then cast to ImageView for the field
    // and reused for the listener.
    view = Utils.findRequiredView(source, R.id.iv_clock, "field 'ivClock' and method 'MyOnClick'");
    target.ivClock = Utils.castView(view, R.id.iv_clock, "field 'ivClock'", ImageView.class);
    clockView = view;
    // The debouncing listener ignores a click that comes before the previous one has been
    // re-enabled on the main thread, so a fast double tap reaches MyOnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.MyOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_siweidaotu, "method 'MyOnClick'");
    siweidaotuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.MyOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_zhuanzl, "method 'MyOnClick'");
    zhuanzlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.MyOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_gaoxiaoyuedu, "method 'MyOnClick'");
    gaoxiaoyueduView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.MyOnClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    StudyArtifactFragment target = this.target;
    // Once target has been cleared, a repeated unbind() fails here instead of touching the views
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivClock = null;

    // Each anonymous listener holds target, so removing it stops the views from keeping the
    // fragment reachable.
    clockView.setOnClickListener(null);
    clockView = null;
    siweidaotuView.setOnClickListener(null);
    siweidaotuView = null;
    zhuanzlView.setOnClickListener(null);
    zhuanzlView = null;
    gaoxiaoyueduView.setOnClickListener(null);
    gaoxiaoyueduView = null;
  }
}
