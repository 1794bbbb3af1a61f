/*
 * Walks every resource class generated in R under one themed context and checks that each entry
 * resolves or loads. Ids must map back to their own names, theme attributes must resolve, and
 * layouts, the bottom-nav menu and animations must inflate. Each xml file must open with the root
 * element its host reads, and the widget providers must reference their layouts.
 */
package com.dradevia.ai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.PopupMenu;

import java.lang.reflect.Field;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.xmlpull.v1.XmlPullParser;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {
    private static final String ANDROID = "http://schemas.android.com/apk/res/android";

    /**
     * All tests share this wrapper, so attribute lookups and inflation go through Theme_Huhu.
     */
    private final Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_Huhu);
    private final Resources resources = context.getResources();

    @Test
    public void everyIdInRNamesItsOwnResource() throws Exception {
        for (Class<?> type : R.class.getDeclaredClasses()) {
            for (Field field : type.getDeclaredFields()) {
                // Style fields hold underscores where the resource name has dots: a field
                // Theme_Huhu is expected as style/Theme.Huhu. Other types compare the field name
                // unchanged.
                String name = type.getSimpleName().equals("style") ? field.getName().replace('_', '.') : field.getName();
                // getResourceName returns package:type/entry, so an id resolving to another entry
                // or package fails.
                assertEquals("com.dradevia.ai:" + type.getSimpleName() + "/" + name, resources.getResourceName(field.getInt(null)));
            }
        }
    }

    @Test
    public void themeResolvesEveryAttr() throws Exception {
        for (Field field : R.attr.class.getDeclaredFields()) {
            // resolveAttribute returns false when the theme supplies no value. Passing true
            // follows references to the final value. The field name serves as the failure message.
            assertTrue(field.getName(), context.getTheme().resolveAttribute(field.getInt(null), new TypedValue(), true));
        }
    }

    @Test
    public void layoutsAndMenuInflate() throws Exception {
        for (Field field : R.layout.class.getDeclaredFields()) {
            assertNotNull(field.getName(), LayoutInflater.from(context).inflate(field.getInt(null), null));
        }
        PopupMenu popup = new PopupMenu(context, new View(context));
        popup.inflate(R.menu.menu_bottom_nav);
        Menu menu = popup.getMenu();
        int[] ids = {R.id.tab_conversation, R.id.tab_discover, R.id.tab_mine};
        int[] titles = {R.string.tab_conversation, R.string.tab_discover, R.string.tab_mine};
        // Items are checked by position, so reordering the menu entries breaks the match with ids
        // and titles.
        assertEquals(3, menu.size());
        for (int i = 0; i < 3; i++) {
            assertEquals(ids[i], menu.getItem(i).getItemId());
            assertEquals(context.getString(titles[i]), menu.getItem(i).getTitle().toString());
        }
    }

    @Test
    public void animsLoad() throws Exception {
        for (Field field : R.anim.class.getDeclaredFields()) {
            assertNotNull(field.getName(), AnimationUtils.loadAnimation(context, field.getInt(null)));
        }
    }

    @Test
    public void xmlFilesHaveTheRootsTheirHostsRead() throws Exception {
        Map<Integer, String> roots = Map.of(
                R.xml.accessibility_service_config, "accessibility-service",
                R.xml.device_admin, "device-admin",
                R.xml.file_paths, "paths",
                R.xml.shortcuts, "shortcuts",
                R.xml.widget_dream_info, "appwidget-provider",
                R.xml.widget_points_info, "appwidget-provider");
        // A new xml resource not listed in the map changes the field count and fails here.
        assertEquals(R.xml.class.getDeclaredFields().length, roots.size());
        for (Map.Entry<Integer, String> root : roots.entrySet()) {
            assertEquals(root.getValue(), startOf(root.getKey()).getName());
        }
        // getAttributeResourceValue returns the default 0 when initialLayout is absent, and 0
        // never equals a real resource id.
        assertEquals(R.layout.widget_dream, startOf(R.xml.widget_dream_info).getAttributeResourceValue(ANDROID, "initialLayout", 0));
        assertEquals(R.layout.widget_points, startOf(R.xml.widget_points_info).getAttributeResourceValue(ANDROID, "initialLayout", 0));
    }

    private XmlResourceParser startOf(int id) throws Exception {
        XmlResourceParser parser = resources.getXml(id);
        // Advances past the document start to the first element, so callers read the root's name
        // and attributes.
        while (parser.next() != XmlPullParser.START_TAG) {
        }
        return parser;
    }
}
