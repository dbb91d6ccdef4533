/*
 * Mutable, ordered rule list that accepts duplicates; getRules returns the live list, so Validator
 * sees rules in the order they were added.
 */
package validation;

import java.util.ArrayList;
import java.util.List;

/**
 * The rules an input must pass, in the order they were added.
 */
public class ValidationRules {

  private List<ValidationRule> rules = new ArrayList<ValidationRule>();

  public void addRule(ValidationRule rule) {
    rules.add(rule);
  }

  public List<ValidationRule> getRules() {
    return rules;
  }

}
