/*
 * Routes clicks on the activity's root decor view, or on a given source view, to MyOnClick through
 * a debouncing listener. unbind removes that listener and drops both references; a second unbind
 * throws IllegalStateException.
 */
package com.example.mentaldrillapp.acitvity.video;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;

public class StudyContentVideoNewActivity_ViewBinding implements Unbinder {
  private StudyContentVideoNewActivity target;

  private View viewSource;

  @UiThread
  public StudyContentVideoNewActivity_ViewBinding(StudyContentVideoNewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StudyContentVideoNewActivity_ViewBinding(final StudyContentVideoNewActivity target,
      View source) {
    this.target = target;

    viewSource = source;
    // The debouncing listener ignores further clicks until it re-enables itself on a later
    // main-thread pass.
    source.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.MyOnClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    target = null;


    viewSource.setOnClickListener(null);
    viewSource = null;
  }
}
