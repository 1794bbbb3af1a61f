/*
 * Checks under Robolectric that the application built from the manifest carries the expected
 * package name, label, theme and launcher icon, reading each back through its ApplicationInfo.
 */
package com.dradevia.ai;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.pm.ApplicationInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Test
    public void hostStartsTheAppFromItsManifest() {
        Application app = RuntimeEnvironment.getApplication();
        ApplicationInfo info = app.getApplicationInfo();

        assertEquals("com.dradevia.ai", app.getPackageName());
        // The label is loaded through the package manager, so a manifest label not pointing at
        // app_name fails here.
        assertEquals(app.getString(R.string.app_name), info.loadLabel(app.getPackageManager()).toString());
        assertEquals(R.style.Theme_Huhu, info.theme);
        assertEquals(R.mipmap.ic_launcher, info.icon);
    }
}
