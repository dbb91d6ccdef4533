package validation;

import android.content.Context;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs every rule on an input's text and keeps the error text of each rule that fails. The context
 * gives the error texts.
 */
public class Validator {

  private Context context;
  private List<String> errors = new ArrayList<String>();

  public Validator(Context context) {
    this.context = context;
  }

  /**
   * Checks the current text of the input; errors from an earlier call are dropped.
   */
  public void validate(EditText input, ValidationRules rules) {
    // Clearing first makes getErrors reflect only this call; because the same list object is
    // reused, a list fetched earlier changes too.
    errors.clear();
    String value = input.getText().toString();
    // Every rule runs even after one fails, so all messages are collected in rule order; a
    // 20-character text against max 8 and min 1 yields only the max message.
    for (ValidationRule rule : rules.getRules()) {
      if (!rule.isValid(value)) {
        errors.add(rule.getMessage(context));
      }
    }
  }

  /**
   * @return the error texts of the last validate(), empty when the input passed
   */
  public List<String> getErrors() {
    return errors;
  }

}
