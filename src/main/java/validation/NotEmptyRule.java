/*
 * Lower length check on input text, with the minimum formatted into its error message.
 */
package validation;

import android.content.Context;

import com.game.sh_crew.pocketrogue.R;

/**
 * Fails a text shorter than the given minimum length, so a minimum of 1 refuses an empty text.
 */
public class NotEmptyRule implements ValidationRule {

  private int minLength;

  public NotEmptyRule(int minLength) {
    this.minLength = minLength;
  }

  @Override
  public boolean isValid(String value) {
    // The bound is inclusive: with minLength 1, length 0 fails and length 1 passes. A minLength of
    // 0 accepts every text.
    return value.length() >= minLength;
  }

  @Override
  public String getMessage(Context context) {
    return context.getString(R.string.validation_not_empty, minLength);
  }

}
