/*
 * Binds MainActivity's views for ButterKnife: bind looks up the required toolbar and stores it in
 * the target's mToolbar, then wires the share view so a click calls target.shareImage through a
 * debouncing listener. unbind clears only the toolbar field.
 */
package com.belrevik.photo.editor.UI;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belrevik.photo.editor.R;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mainToolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.mainToolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.shareImage, "method 'shareImage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.shareImage();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mToolbar = null;
  }
}
