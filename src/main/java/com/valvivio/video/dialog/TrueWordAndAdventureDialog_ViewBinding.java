/*
 * Connects TrueWordAndAdventureDialog's annotated fields and click method to the views under a
 * given root. The constructor looks up five required views by id. It routes clicks on the two tab
 * containers and the submit button to target.onClick through debouncing listeners. unbind undoes
 * this exactly once, clearing the dialog's view fields and removing the three listeners.
 */
package com.valvivio.video.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ccvideo.R;

public class TrueWordAndAdventureDialog_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private TrueWordAndAdventureDialog target;

  /**
   * The three click views are kept only so unbind can remove their listeners.
   */
  private View viewTrueWords;

  private View viewAdventure;

  private View viewSubmit;

  @UiThread
  public TrueWordAndAdventureDialog_ViewBinding(final TrueWordAndAdventureDialog target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup takes an id and a description naming the field or method it serves.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    target.mTvTrueWord = Utils.findRequiredViewAsType(source, R.id.tv_true_words, "field 'mTvTrueWord'", TextView.class);
    target.mIvTrueWordIndex = Utils.findRequiredViewAsType(source, R.id.tv_true_words_index, "field 'mIvTrueWordIndex'", ImageView.class);
    target.mTvAdv = Utils.findRequiredViewAsType(source, R.id.tv_adventure, "field 'mTvAdv'", TextView.class);
    target.mIvAdvIndex = Utils.findRequiredViewAsType(source, R.id.tv_adventure_index, "field 'mIvAdvIndex'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_true_words, "method 'onClick'");
    viewTrueWords = view;
    // DebouncingOnClickListener ignores clicks that arrive right after one it has handled, so a
    // quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_adventure, "method 'onClick'");
    viewAdventure = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onClick'");
    viewSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TrueWordAndAdventureDialog target = this.target;
    // A second call throws instead of repeating the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mTvTrueWord = null;
    target.mIvTrueWordIndex = null;
    target.mTvAdv = null;
    target.mIvAdvIndex = null;

    // Each listener is removed before its reference is dropped, so these views stop forwarding
    // clicks to the dialog.
    viewTrueWords.setOnClickListener(null);
    viewTrueWords = null;
    viewAdventure.setOnClickListener(null);
    viewAdventure = null;
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
  }
}
