/*
 * Robolectric tests of ViewUtils. One expects the first of two buttons added to the same frame,
 * with no layout pass, to be described as "1" when only Button is counted. The other expects a
 * list whose two rows fit below a 100-pixel view to be reported as unable to scroll.
 */
package com.appsee;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ViewUtilsTest {
    // ViewPositionComparator: views in the same place compare equal
    @Test
    public void viewsInTheSamePlaceKeepTheirTreeOrder() {
        Context context = RuntimeEnvironment.getApplication();
        FrameLayout frame = new FrameLayout(context);
        Button first = new Button(context);
        frame.addView(first);
        // Neither button is laid out, so both keep the same zero bounds and only their order in
        // the frame tells them apart.
        frame.addView(new Button(context));
        assertEquals("1", ViewUtils.getViewDescription(first, false, ViewUtils.toClassList(Button.class)));
    }

    // ViewUtils.isAtTop/isAtBottom measure the rows against the list itself
    @Test
    public void aListShowingAllItsRowsBelowAnotherViewCannotScroll() {
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).create();
        Activity activity = controller.get();
        LinearLayout column = new LinearLayout(activity);
        column.setOrientation(LinearLayout.VERTICAL);
        // A fixed 100 by 100 view sits above the list, so the list's top is not at the top of its
        // parent.
        column.addView(new View(activity), new LinearLayout.LayoutParams(100, 100));
        ListView list = new ListView(activity);
        list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, new String[] {"a", "b"}));
        column.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        activity.setContentView(column);
        // Layout only runs once the activity is resumed and visible; without it the list has no
        // rows on screen to measure.
        controller.start().resume().visible();
        assertFalse(ViewUtils.canScroll(list));
    }
}
