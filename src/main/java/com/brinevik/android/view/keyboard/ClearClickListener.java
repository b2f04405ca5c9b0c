package com.brinevik.android.view.keyboard;

import android.view.View;


final class ClearClickListener
  implements View.OnClickListener
{
  /**
   * This holds the runnable that created it, not the keyboard; the keyboard is owner.owner.
   */
  final  UpdateLayoutRunnable owner;

  ClearClickListener( UpdateLayoutRunnable paramUpdateLayoutRunnable)
  {
    this.owner = paramUpdateLayoutRunnable;
  }

  public void onClick(View paramView)
  {
    this.owner.owner.reset();
  }
}
