/*
 * Reads every public field of SecurityResources.ResourceIds by reflection and checks against the
 * app's resources that each integer id has the field's name as its entry name and yields the same
 * text as a lookup of that name as a string.
 */
package com.hikvision.security.resources;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/** The numbers in ResourceIds must name the strings of the same name. */
@RunWith(RobolectricTestRunner.class)
public class SecurityResourcesTest {

    @Test
    public void everyPinnedIdReadsTheStringOfItsName() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Field[] fields = SecurityResources.ResourceIds.class.getFields();
        // Exactly 11 fields, so adding or removing one means updating this count.
        assertEquals(11, fields.length);
        for (Field field : fields) {
            int id = field.getInt(null);
            assertEquals(field.getName(), context.getResources().getResourceEntryName(id));
            assertEquals(context.getString(context.getResources().getIdentifier(field.getName(), "string",
                    context.getPackageName())), context.getString(id));
        }
    }
}
