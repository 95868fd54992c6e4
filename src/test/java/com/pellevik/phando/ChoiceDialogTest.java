/*
 * Checks the single-choice list adapter inside a plain Dialog. show() fills a RecyclerView with a
 * header string followed by Constants.LANGUAGES, gives it an adapter that records each reported
 * choice in chosen as "id:type", and lays it out so its rows can be looked up. The test checks
 * which row is marked as selected, that tapping another row reports it and closes the dialog, and
 * that tapping the selected row only closes it.
 */
package com.pellevik.phando;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.pellevik.phando.constants.Constants;
import com.pellevik.phando.search.SearchActivity;
import com.pellevik.phando.utils.BasicItem;
import com.pellevik.phando.utils.BasicRecyclerAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Job 13: the single-choice list in a dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class ChoiceDialogTest {

    /**
     * JUnit makes a fresh instance for each test, but every dialog shown within one test appends
     * to this same list.
     */
    private final List<String> chosen = new ArrayList<>();

    private Dialog show(Activity activity, BasicItem selected) {
        Dialog dialog = new Dialog(activity);
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        // Position 0 is the "Language" header, so language i of LANGUAGES sits at adapter position
        // i + 1; LANGUAGES.get(1) is therefore row 2.
        List<Object> items = new ArrayList<>();
        items.add("Language");
        items.addAll(Constants.LANGUAGES);
        list.setAdapter(new BasicRecyclerAdapter(activity, dialog, items, selected,
                (item, type) -> chosen.add(item.getId() + ":" + type), Constants.Spinner.LANGUAGE.getType()));
        dialog.setContentView(list);
        dialog.show();
        // The rows are measured and laid out by hand at 320 by 800, so view holders exist before
        // row() asks for them by position.
        list.measure(0, 0);
        list.layout(0, 0, 320, 800);
        return dialog;
    }

    private static View row(Dialog dialog, int position) {
        // setContentView put the list as the only child of the dialog's content frame, so child 0
        // is the RecyclerView.
        RecyclerView list = (RecyclerView) ((android.view.ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void selectedItemIsMarkedAndANewChoiceIsReportedAndCloses() {
        Activity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        // Row 2 holds the selected item, so it alone has the gray background and the visible check
        // mark.
        Dialog dialog = show(activity, Constants.LANGUAGES.get(1));
        View english = row(dialog, 2);
        View hindi = row(dialog, 1);
        assertEquals(activity.getColor(R.color.gray_clouds_dark), ((ColorDrawable) english.getBackground()).getColor());
        assertEquals(View.VISIBLE, english.findViewById(R.id.img_check).getVisibility());
        assertEquals(View.GONE, hindi.findViewById(R.id.img_check).getVisibility());

        // Tapping row 1 reports its id with the type from Constants.Spinner.LANGUAGE, here "hi:1",
        // and dismisses the dialog.
        hindi.performClick();
        assertEquals("[hi:1]", chosen.toString());
        assertFalse(dialog.isShowing());

        // The same selection is shown again; tapping the already selected row closes the dialog
        // and adds nothing to chosen.
        dialog = show(activity, Constants.LANGUAGES.get(1));
        row(dialog, 2).performClick();
        assertEquals("the selected item only closes", "[hi:1]", chosen.toString());
        assertFalse(dialog.isShowing());
        // With no selection, the header row at position 0 still renders with its txt_label view.
        assertTrue(row(show(activity, null), 0).findViewById(R.id.txt_label) != null);
    }
}
