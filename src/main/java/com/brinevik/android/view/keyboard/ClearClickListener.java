/*
 * Click handler that layout mode 2 gives the spare digit-pad key. It reaches the keyboard through
 * the layout runnable's owner and resets all input.
 */
package com.brinevik.android.view.keyboard;

import android.view.View;


final class ClearClickListener
  implements View.OnClickListener
{
  final  UpdateLayoutRunnable owner;

  ClearClickListener( UpdateLayoutRunnable runnable)
  {
    this.owner = runnable;
  }

  public void onClick(View view)
  {
    this.owner.owner.reset();
  }
}
