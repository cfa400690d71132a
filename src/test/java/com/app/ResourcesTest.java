/*
 * Robolectric tests of the app's resources. One compares each int constant in the classes that
 * hold literal ids with the same-named field of the generated R class, so literal ids cannot drift
 * from R. The other resolves strings, string arrays and the preferences XML through a real
 * Context, and inflates every layout and every menu.
 */
package com.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupMenu;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.xmlpull.v1.XmlPullParser;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {

    /** Every id the Java code writes as a literal keeps its value in the generated R. */
    @Test
    public void literalIdsMatchGeneratedR() throws Exception {
        // Each pair maps a class of literal ids to the generated R inner class whose fields must
        // have the same names and values.
        Object[][] pairs = {
            {com.telvoria.StringResources.class, R.string.class},
            {com.app.resource.StringId.class, R.string.class},
            {com.telvoria.Ids.class, R.id.class},
            {com.app.resource.ViewId.class, R.id.class},
            {com.telvoria.Drawables.class, R.drawable.class},
            {com.telvoria.Layouts.class, R.layout.class},
            {com.app.resource.LayoutId.class, R.layout.class},
            {com.telvoria.Menus.class, R.menu.class},
            {com.telvoria.StringArrays.class, R.array.class},
            {com.telvoria.resources.XmlResources.class, R.xml.class},
        };
        int checked = 0;
        for (Object[] pair : pairs) {
            for (Field literal : ((Class<?>) pair[0]).getDeclaredFields()) {
                // Only int fields are compared and counted; fields of other types are skipped.
                if (literal.getType() != int.class) continue;
                // getField throws NoSuchFieldException when R has no field of that name, which
                // fails the test for a literal that R no longer has.
                Field generated = ((Class<?>) pair[1]).getField(literal.getName());
                assertEquals(pair[0] + "." + literal.getName(), literal.getInt(null), generated.getInt(null));
                checked++;
            }
        }
        // The total pins how many literals were compared, so adding or removing one means changing
        // this number.
        assertEquals(925, checked);
        assertEquals(R.string.cancel, com.telvoria.resources.R.string.cancel);
    }

    @Test
    public void appResourcesLoad() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("RarSharp", context.getString(R.string.app_name));
        assertEquals("Delete 3 items?", context.getString(R.string.ask_to_delete_int_para, 3));
        assertEquals(4, context.getResources().getStringArray(R.array.list_by).length);
        assertEquals("3", context.getResources().getStringArray(R.array.list_by_values)[3]);

        XmlResourceParser parser = context.getResources().getXml(R.xml.preferences);
        // Skips the document start and any leading events until the root element is reached.
        while (parser.next() != XmlPullParser.START_TAG) { }
        assertEquals("PreferenceScreen", parser.getName());

        LayoutInflater inflater = LayoutInflater.from(context);
        for (Field layout : R.layout.class.getFields()) {
            assertNotNull(layout.getName(), inflater.inflate(layout.getInt(null), null));
        }
        // Each menu is inflated into a fresh popup and must add at least one item.
        for (Field menu : R.menu.class.getFields()) {
            PopupMenu popup = new PopupMenu(context, new View(context));
            popup.getMenuInflater().inflate(menu.getInt(null), popup.getMenu());
            assertTrue(menu.getName(), popup.getMenu().size() > 0);
        }
    }
}
