/*
 * Checks three dialog classes with one listener that appends "confirm" or "cancel" to calls on
 * each callback, so a single list comparison checks both which callbacks fired and their order.
 * Each test builds its dialogs on a plain Activity created in setUp and clicks their buttons
 * directly.
 */
package com.hikvision.mobile.widget.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.hikvision.security.mobile.lanzhouts.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The buttons of the dialogs call their listener's confirm or cancel and close the dialog. */
@RunWith(RobolectricTestRunner.class)
public class ConfirmDialogTest {
    private Activity activity;
    /**
     * A new list for each test, since JUnit creates a fresh instance per test method.
     */
    private final List<String> calls = new ArrayList<>();
    private final ConfirmDialogListener listener = new ConfirmDialogListener() {
        @Override
        public void onConfirm() {
            calls.add("confirm");
        }

        @Override
        public void onCancel() {
            calls.add("cancel");
        }
    };

    @Before
    public void setUp() {
        activity = Robolectric.setupActivity(Activity.class);
    }

    @Test
    public void promptAndTipsDialogsReportTheirButtons() {
        CustomPromptDialog prompt = new CustomPromptDialog(activity, listener);
        prompt.show();
        prompt.findViewById(R.id.btnCancel).performClick();
        assertFalse(prompt.isShowing());
        // The dismissed dialog is shown again, so the same object must work a second time.
        prompt.show();
        prompt.findViewById(R.id.btnConfirm).performClick();
        assertFalse(prompt.isShowing());

        TipsDialog tips = new TipsDialog(activity, listener);
        tips.show();
        tips.findViewById(R.id.btnOK).performClick();
        assertFalse(tips.isShowing());
        assertEquals(Arrays.asList("cancel", "confirm", "confirm"), calls);
    }

    @Test
    public void validateDialogConfirmsOnlyASixLetterCode() {
        CustomValidateDialog dialog = new CustomValidateDialog(activity, listener);
        dialog.show();
        // A six-character code containing digits is refused: the dialog stays open and no callback
        // is recorded, while ABCDEF below is accepted.
        dialog.inputEdit.inputEditText.setText("abc123");
        dialog.findViewById(R.id.btnOK).performClick();
        assertTrue(dialog.isShowing());
        assertEquals(0, calls.size());

        dialog.inputEdit.inputEditText.setText("ABCDEF");
        dialog.findViewById(R.id.btnOK).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(Arrays.asList("confirm"), calls);
    }
}
