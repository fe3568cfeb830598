/*
 * Reports each finished text edit to InteractionTracker as a TEXT_CHANGE event without its
 * content. The other two TextWatcher callbacks do nothing.
 */
package com.appsee;

import android.text.Editable;
import android.text.TextWatcher;

public class TextChangeListener implements TextWatcher
{
  public final ActivityListener target;

  public TextChangeListener(ActivityListener target)
  {
    this.target = target;
  }

  @Override
  public void afterTextChanged(Editable editable)
  {
    try
    {
      // Exceptions are logged and swallowed so that tracking does not disturb editing.
      InteractionTracker.getInstance().recordEvent(ActionType.TEXT_CHANGE, null, "", null);
    }
    catch (Exception e)
    {
      Logger.logException(e, AppIconLoader.decodeString(""));
    }
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after)
  {
  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count)
  {
  }
}
