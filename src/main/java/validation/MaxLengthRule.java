/*
 * Upper length check on input text; the maximum is also the argument formatted into its error
 * message.
 */
package validation;

import android.content.Context;

import com.game.sh_crew.pocketrogue.R;

/**
 * Fails a text longer than the given maximum length.
 */
public class MaxLengthRule implements ValidationRule {

  private int maxLength;

  public MaxLengthRule(int maxLength) {
    this.maxLength = maxLength;
  }

  @Override
  public boolean isValid(String value) {
    // The bound is inclusive: with maxLength 8, length 8 passes and length 9 fails. A null value
    // throws.
    return value.length() <= maxLength;
  }

  @Override
  public String getMessage(Context context) {
    return context.getString(R.string.validation_max_length, maxLength);
  }

}
