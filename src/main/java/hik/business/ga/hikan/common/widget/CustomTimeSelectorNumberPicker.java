/*
 * NumberPicker that restyles its built-in text field and can recolor the selection divider. Each
 * addView override styles the child as it is added, which includes the EditText the platform
 * picker adds to itself during its own construction. setNumberPickerDividerColor reaches the
 * private divider drawable by reflection.
 */
package hik.business.ga.hikan.common.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;

import hik.business.ga.hikan.common.AppResource;

import java.lang.reflect.Field;

public class CustomTimeSelectorNumberPicker extends NumberPicker {

    public CustomTimeSelectorNumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomTimeSelectorNumberPicker(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void addView(View child) {
        super.addView(child);
        updateView(child);
    }

    @Override
    public void addView(View child, ViewGroup.LayoutParams params) {
        super.addView(child, params);
        updateView(child);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        updateView(child);
    }

    //修改输入框文字的颜色和大小
    private static void updateView(View view) {
        // Only EditText children change, to black text at size 15 in scaled pixels (the
        // setTextSize default unit); other children are left alone. The method is static and
        // touches no fields, so it works even when called from the superclass constructor.
        if (view instanceof EditText) {
            ((EditText) view).setTextColor(Color.BLACK);
            ((EditText) view).setTextSize(15);
        }
    }

    public void setNumberPickerDividerColor(NumberPicker picker) {
        NumberPicker np = picker;
        // Scans fields declared by NumberPicker itself for the divider name; the first match is
        // set to a theme-colored ColorDrawable on the given picker, which need not be this one. If
        // no field has that name nothing changes.
        Field[] pickerFields = NumberPicker.class.getDeclaredFields();
        for (Field pf : pickerFields) {
            if (pf.getName().equals("mSelectionDivider")) {
                pf.setAccessible(true);
                try {
                    ColorDrawable colorDrawable = new ColorDrawable(getResources().getColor(AppResource.ColorIds.theme_color));
                    pf.set(np, colorDrawable);
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                break;
            }
        }
    }
}
