/*
 * The launcher is resolved through the package manager instead of a named class, so this runs
 * whichever activity the manifest marks as the entry point. setup() takes that activity through
 * create, start and resume before the list is read.
 */
package com.obvelin.panjabirecipes;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as Android does, at the launcher activity of its manifest, and prints the rows
 * that the list screen shows. Not a test: run with mvn test -Dtest=Launch.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, intent).setup().get();
        ListView list = activity.findViewById(R.id.list);
        for (int i = 0; i < list.getCount(); i++) {
            // Asking the adapter instead of the ListView's children gives every row, whether or
            // not the list laid it out. The null convertView makes each row a fresh view.
            View row = list.getAdapter().getView(i, null, list);
            System.out.println(((TextView) row.findViewById(R.id.tvNo)).getText() + " "
                    + ((TextView) row.findViewById(R.id.text_view)).getText());
        }
    }
}
