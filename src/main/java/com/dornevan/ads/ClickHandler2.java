/*
 * Click listener that ignores every click; its onClick body is empty.
 */
package com.dornevan.ads;

import android.view.View;

public class ClickHandler2 implements View.OnClickListener {

  @Override
  public void onClick(View v) {
  }

}
