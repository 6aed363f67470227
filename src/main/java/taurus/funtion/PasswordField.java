/*
 * Switches an EditText between visible and masked password input.
 */
package taurus.funtion;

import android.content.Context;
import android.text.InputType;
import android.widget.EditText;

public class PasswordField {

    public PasswordField() {
    }

    /**
     * isChecked false shows the password as readable text; true masks it. Adding the flags with +
     * works as a bitwise OR because they occupy separate bits.
     */
    public void showHidePasswordField(Context context, boolean isChecked, EditText edtPassword) {
        if (!isChecked) {
            edtPassword.setInputType(InputType.TYPE_CLASS_TEXT
                    + InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        } else {
            edtPassword.setInputType(InputType.TYPE_CLASS_TEXT + InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
    }

}
