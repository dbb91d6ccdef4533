/*
 * Checks Validator on an EditText against rule sets built from NotEmptyRule and MaxLengthRule.
 * Expected messages are read from the string resources and formatted with each rule's limit, so a
 * change of wording in the resources does not break the test. The results show that getErrors
 * holds only the errors of the last validate call, not those of earlier ones.
 */
package validation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.EditText;

import com.game.sh_crew.pocketrogue.R;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ValidatorTest {

    @Test
    public void nameMustHaveOneToTenCharacters() {
        Context context = RuntimeEnvironment.getApplication();
        String tooShort = context.getString(R.string.validation_not_empty, 1);
        String tooLong = context.getString(R.string.validation_max_length, 10);
        // the rules of the name dialog
        ValidationRules rules = new ValidationRules();
        // Its argument acts as a minimum length: with 3, the two-letter "AB" fails it below.
        rules.addRule(new NotEmptyRule(1));
        rules.addRule(new MaxLengthRule(10));
        Validator validator = new Validator(context);
        EditText input = new EditText(context);

        input.setText("");
        validator.validate(input, rules);
        assertEquals(Collections.singletonList(tooShort), validator.getErrors());

        input.setText("ABCDEFGHIJK");
        validator.validate(input, rules);
        assertEquals(Collections.singletonList(tooLong), validator.getErrors());

        // Both bounds are inclusive: one letter and exactly ten letters both pass.
        for (String name : Arrays.asList("A", "ABCDEFGHIJ")) {
            input.setText(name);
            validator.validate(input, rules);
            assertTrue(name, validator.getErrors().isEmpty());
        }

        // a text failing both rules reports both, in the order the rules were added
        ValidationRules both = new ValidationRules();
        both.addRule(new NotEmptyRule(3));
        both.addRule(new MaxLengthRule(1));
        input.setText("AB");
        validator.validate(input, both);
        assertEquals(Arrays.asList(context.getString(R.string.validation_not_empty, 3),
                context.getString(R.string.validation_max_length, 1)), validator.getErrors());
    }
}
