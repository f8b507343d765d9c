/*
 * Checks that the face-to-face group screen's four single-digit boxes pass focus forward as each
 * one receives a digit, so typing 1, 2, 3, 4 fills them in order and leaves focus on the last box.
 */
package com.mivira.skysay.ui.activity.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.mivira.skysay.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The face-to-face group screen's four-digit input. */
@RunWith(RobolectricTestRunner.class)
public class GroupFaceActivityTest {

    @Test
    public void eachDigitMovesToTheNextBox() {
        GroupFaceActivity face = Robolectric.buildActivity(GroupFaceActivity.class).setup().get();
        int[] boxes = {R.id.gface_txt_1, R.id.gface_txt_2, R.id.gface_txt_3, R.id.gface_txt_4};
        // Focus is placed on the first box by hand. The loop then proves that each later box
        // gained focus from the previous box's text change.
        face.findViewById(boxes[0]).requestFocus();
        for (int i = 0; i < 4; i++) {
            android.widget.EditText box = face.findViewById(boxes[i]);
            assertTrue("box " + (i + 1) + " has the focus", box.hasFocus());
            box.setText(String.valueOf(i + 1));
        }
        assertTrue(face.text4.hasFocus());
        assertEquals("1234", "" + face.text1.getText() + face.text2.getText() + face.text3.getText() + face.text4.getText());
        face.text2.setText("7"); // a changed digit moves on again
        assertTrue(face.text3.hasFocus());
    }
}
