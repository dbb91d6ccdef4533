package validation;

import android.content.Context;

/**
 * One check of an input text, as collected by ValidationRules and run by Validator.
 */
public interface ValidationRule {

  /**
   * @return true when the text passes this rule
   */
  boolean isValid(String value);

  /**
   * @return the error text shown when the text fails this rule
   */
  String getMessage(Context context);

}
