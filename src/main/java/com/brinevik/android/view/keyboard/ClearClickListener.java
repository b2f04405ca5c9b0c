package com.brinevik.android.view.keyboard;

import android.view.View;

import com.bangcle.andJni.JniLib1494237034;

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
    JniLib1494237034.cV(new Object[]{this, paramView, 63});
  }
}
