/*
 * Drives rtf_screen under Robolectric through its search bar, match stepping, close button, pinch
 * zoom, toolbar up arrow and permission callback. Each test writes an RTF file into a temporary
 * folder and opens it through ShowRtf.open, which waits for the background read. The helpers then
 * click or type and idle the main looper so posted work runs before any assertion. Results are
 * read back from the shown text's spans as "start-end" strings, from view visibility, scroll
 * position and text size, and from the latest toast.
 */
package com.calnodor.viewer.file.txt.format.RtfReader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.calnodor.viewer.file.txt.format.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Issue 3: search, stepping, closing, pinch-zoom, the up arrow and the permission answer. */
@RunWith(RobolectricTestRunner.class)
public class RtfScreenSearchTest {
    // "Red fox and red hen.\nA RED barn aaaa.\n": "red" at 0, 12 and 23.
    static final String DOC = "{\\rtf1\\ansi Red fox and red hen.\\par\nA RED barn aaaa.\\par\n}";

    /**
     * JUnit makes a fresh folder for each test and deletes it afterwards, so every test's doc.rtf
     * is separate.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private rtf_screen open(String rtf) throws Exception {
        return ShowRtf.open(RtfScreenOpenTest.write(folder, "doc.rtf", rtf).getPath());
    }

    /** Opens the document, opens the search bar from the toolbar and searches for the query. */
    private rtf_screen searched(String rtf, String query) throws Exception {
        rtf_screen screen = open(rtf);
        click(screen, R.id.action_search);
        search(screen, query);
        return screen;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void search(rtf_screen screen, String query) {
        EditText box = screen.findViewById(R.id.searchEditText);
        box.setText(query);
        // Fires the IME search action, the route a keyboard's search key takes, then idles so
        // whatever the screen posts in response has run.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
    }

    private static void click(rtf_screen screen, int id) {
        screen.findViewById(id).performClick();
        idle();
    }

    /** Each span of the given kind on the shown text as "start-end". */
    private static List<String> spans(rtf_screen screen, Class<?> kind) {
        // The cast requires the screen to have set spannable text; the list keeps getSpans order,
        // and callers compare it with ordered lists.
        Spanned text = (Spanned) ((TextView) screen.findViewById(R.id.textView)).getText();
        List<String> found = new ArrayList<>();
        for (Object span : text.getSpans(0, text.length(), kind)) {
            found.add(text.getSpanStart(span) + "-" + text.getSpanEnd(span));
        }
        return found;
    }

    private static boolean shown(rtf_screen screen, int id) {
        return screen.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void searchActionOpensBarAndMarksEveryMatchRed() throws Exception {
        rtf_screen screen = open(DOC);

        click(screen, R.id.action_search);
        // Opening the bar shows all four controls and hides the toolbar's search action in their
        // place.
        assertTrue(shown(screen, R.id.searchEditText) && shown(screen, R.id.btnNext)
                && shown(screen, R.id.btnPrevious) && shown(screen, R.id.closeSearchButton));
        assertFalse(shown(screen, R.id.action_search));

        search(screen, "red");
        // Case is ignored: "Red" at 0, "red" at 12 and "RED" at 23 each get a three-character
        // span.
        assertEquals(List.of("0-3", "12-15", "23-26"), spans(screen, ForegroundColorSpan.class));
        ForegroundColorSpan first = ((Spanned) ((TextView) screen.findViewById(R.id.textView)).getText())
                .getSpans(0, 3, ForegroundColorSpan.class)[0];
        assertEquals(Color.RED, first.getForegroundColor());

        // An empty query removes every match span and leaves the characters themselves unchanged.
        search(screen, "");
        assertEquals(List.of(), spans(screen, ForegroundColorSpan.class));
        assertEquals("Red fox and red hen.\nA RED barn aaaa.\n", RtfScreenOpenTest.text(screen));
    }

    @Test
    public void matchesDoNotOverlap() throws Exception {
        rtf_screen screen = searched(DOC, "aa");

        // "aaaa" sits at 32 to 35, so after the match at 32 the search goes on from 34, giving
        // 34-36 and never the overlapping 33-35.
        assertEquals(List.of("32-34", "34-36"), spans(screen, ForegroundColorSpan.class));
    }

    @Test
    public void nextAndPreviousPaintTheCurrentMatchYellowAndStopAtTheEnds() throws Exception {
        rtf_screen screen = searched(DOC, "red");

        // Before any Next, no match is current, so Previous has nothing to step back to.
        click(screen, R.id.btnPrevious);
        assertEquals("No previous results", ShadowToast.getTextOfLatestToast());

        click(screen, R.id.btnNext);
        click(screen, R.id.btnNext);
        // The first Next lands on 0-3 and the second on 12-15; only the current match has a
        // background span, while all three keep their red foreground.
        assertEquals(List.of("12-15"), spans(screen, BackgroundColorSpan.class));
        assertEquals(List.of("0-3", "12-15", "23-26"), spans(screen, ForegroundColorSpan.class));

        click(screen, R.id.btnNext);
        click(screen, R.id.btnNext);
        // The third Next reaches 23-26, and the fourth finds nothing beyond it, so the toast
        // appears and the last match stays current.
        assertEquals("No more results", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of("23-26"), spans(screen, BackgroundColorSpan.class));

        click(screen, R.id.btnPrevious);
        assertEquals(List.of("12-15"), spans(screen, BackgroundColorSpan.class));

        search(screen, "fox"); // a new search starts again before its first match
        click(screen, R.id.btnNext);
        assertEquals(List.of("4-7"), spans(screen, BackgroundColorSpan.class));

        // A query with no hits makes Next report no matches rather than no more results.
        search(screen, "zebra");
        click(screen, R.id.btnNext);
        assertEquals("No matches found", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void nextScrollsToAMatchFarDown() throws Exception {
        StringBuilder rtf = new StringBuilder("{\\rtf1\\ansi ");
        // Eighty short paragraphs push the match well below the first screenful.
        for (int i = 0; i < 80; i++) {
            rtf.append("Line ").append(i).append(".\\par\n");
        }
        rtf_screen screen = searched(rtf.append("Needle here.\\par\n}").toString(), "needle");

        click(screen, R.id.btnNext);
        // The looper is run through a second of virtual time so that a delayed or animated scroll
        // has finished before the position is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertTrue(screen.findViewById(R.id.nestedScrollView).getScrollY() > 0);
    }

    @Test
    public void closeButtonClearsMatchesAndSearchActionAgainHidesBar() throws Exception {
        rtf_screen screen = searched(DOC, "red");

        click(screen, R.id.closeSearchButton);
        assertFalse(shown(screen, R.id.searchEditText) || shown(screen, R.id.btnNext)
                || shown(screen, R.id.btnPrevious) || shown(screen, R.id.closeSearchButton));
        assertTrue(shown(screen, R.id.action_search));
        assertEquals(List.of(), spans(screen, ForegroundColorSpan.class));
        // Closing clears the search state as well as hiding the bar, so Next then finds no
        // matches.
        click(screen, R.id.btnNext);
        assertEquals("No matches found", ShadowToast.getTextOfLatestToast());

        click(screen, R.id.action_search);
        // The menu item is invoked through the activity shadow, so it is reached even though the
        // open bar hides that action in the toolbar; this second press closes the bar again.
        shadowOf(screen).clickMenuItem(R.id.action_search);
        idle();
        assertFalse(shown(screen, R.id.searchEditText) || shown(screen, R.id.closeSearchButton));
    }

    @Test
    public void pausingHidesTheKeyboard() throws Exception {
        // The controller is built by hand and kept so the lifecycle can later be moved to paused.
        ActivityController<rtf_screen> controller = Robolectric.buildActivity(rtf_screen.class,
                ShowRtf.intentFor(RtfScreenOpenTest.write(folder, "doc.rtf", DOC).getPath())).setup();
        idle();
        click(controller.get(), R.id.action_search);
        InputMethodManager imm = (InputMethodManager) controller.get().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Opening the search bar must raise the soft keyboard, or the pause check below proves
        // nothing.
        assertTrue(shadowOf(imm).isSoftInputVisible());

        controller.pause();

        assertFalse(shadowOf(imm).isSoftInputVisible());
    }

    /**
     * Two fingers put down the first span apart, then moved to each further span in turn; the
     * detector starts scaling at the first move, so the text scales by the spans after it.
     */
    private static void pinch(rtf_screen screen, float... spans) throws InterruptedException {
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[2];
        for (int i = 0; i < 2; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
        }
        long down = SystemClock.uptimeMillis();
        // Both fingers go down with one shared down time; the second event carries pointer index 1
        // in the shifted action bits, so the detector sees two fingers the first span apart.
        screen.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 1, properties,
                coords(spans[0]), 0, 0, 1, 1, 0, 0, 0, 0));
        screen.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_POINTER_DOWN
                | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, properties, coords(spans[0]), 0, 0, 1, 1, 0, 0, 0, 0));
        for (int i = 1; i < spans.length; i++) {
            Thread.sleep(40); // past the screen's 30 ms throttle, which reads the wall clock
            long now = SystemClock.uptimeMillis();
            screen.dispatchTouchEvent(MotionEvent.obtain(down, now, MotionEvent.ACTION_MOVE, 2, properties,
                    coords(spans[i]), 0, 0, 1, 1, 0, 0, 0, 0));
        }
        idle();
    }

    private static MotionEvent.PointerCoords[] coords(float span) {
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[2];
        for (int i = 0; i < 2; i++) {
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = 160;
            // Both fingers share x 160 and sit evenly about y 250, so their distance equals the
            // span; for 200 they are at 150 and 350.
            coords[i].y = 250 + (i == 0 ? -span : span) / 2;
        }
        return coords;
    }

    @Test
    public void pinchScalesTextSizeWithinHalfAndFiveTimes() throws Exception {
        rtf_screen screen = open(DOC);
        TextView text = screen.findViewById(R.id.textView);
        float base = text.getTextSize();

        pinch(screen, 200, 240, 360);
        // Scaling counts from the first move at 240, and 240 to 360 is a factor of 1.5.
        assertEquals(base * 1.5f, text.getTextSize(), 0.5f);

        pinch(screen, 200, 240, 480, 960, 1920);
        // Starting at 1.5 times base, each doubling gives 3, then 6 held at 5, then 10 held at 5,
        // so the upper bound is five times the base.
        assertEquals(base * 5, text.getTextSize(), 0.5f);

        pinch(screen, 1000, 950, 190);
        // From 950 to 190 is one fifth, taking five times the base back to exactly the base.
        assertEquals(base, text.getTextSize(), 0.5f);
        pinch(screen, 1000, 950, 190);
        // A further fifth would give 0.2 times the base, so the size stops at the 0.5 lower bound.
        assertEquals(base * 0.5f, text.getTextSize(), 0.5f);
    }

    @Test
    public void upArrowLeavesTheScreen() throws Exception {
        rtf_screen screen = open(DOC);
        Toolbar toolbar = screen.findViewById(R.id.toolbar);
        View up = null;
        // The up arrow is found as an image button among the toolbar's children; if there are
        // several, the last one is kept.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                up = toolbar.getChildAt(i);
            }
        }

        up.performClick();

        assertTrue(screen.isFinishing());
    }

    @Test
    public void refusedStoragePermissionIsReported() throws Exception {
        rtf_screen screen = open(DOC);
        String[] permissions = {"android.permission.WRITE_EXTERNAL_STORAGE"};

        screen.onRequestPermissionsResult(100, permissions, new int[]{PackageManager.PERMISSION_GRANTED});
        // A granted answer to request 100 produces no toast, so the latest toast text is still
        // null.
        assertEquals(null, ShadowToast.getTextOfLatestToast());

        screen.onRequestPermissionsResult(100, permissions, new int[]{PackageManager.PERMISSION_DENIED});
        // Only the denied answer to the same request produces the storage warning.
        assertEquals("Storage permission is required to save files", ShadowToast.getTextOfLatestToast());
    }
}
