/*
 * Activity that shows an RTF file as plain text, with in-file search and pinch-to-zoom. onCreate
 * wires the search controls, then readTextFile runs on a background thread: it resolves the
 * intent's file_path extra or data Uri, converts the file through RtfFileReader and posts the text
 * and toolbar title back to the UI thread. originalContent keeps that text and is the base from
 * which every search repaint is rebuilt. performSearch fills searchMatches, Next and Previous move
 * currentMatchIndex through that list, and highlightCurrentMatch repaints the text and scrolls to
 * the current match. Pinch gestures, caught in dispatchTouchEvent, scale the text between half and
 * five times its starting size.
 */
package com.calnodor.viewer.file.txt.format.RtfReader;

import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.OpenableColumns;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;

import com.calnodor.viewer.file.txt.format.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class rtf_screen extends AppCompatActivity  {

    private static final int STORAGE_PERMISSION_CODE = 100;
EditText searchEditText;
    private TextView textView;
    /**
     * Plain converted text; search and highlighting always start from it, so spans never pile up
     * across searches. It is written from the background reader thread.
     */
    private String originalContent="";
    private NestedScrollView nestedScrollView;
    private ScaleGestureDetector scaleGestureDetector;
    /**
     * Running zoom multiplier kept between 0.5 and 5.0; each pinch step multiplies it rather than
     * replacing it.
     */
    private float scaleFactor = 1.0f;
    Toolbar toolbar;
    private ProgressBar progressBar;
    /**
     * Starting text size in sp, the base that scaleFactor multiplies.
     */
    private float currentTextSize;
    private Handler handler = new Handler(Looper.getMainLooper());
    private long lastUpdateTime = 0;
    /**
     * Minimum milliseconds between two applied scale steps.
     */
    private final long THROTTLE_DELAY = 30;
    /**
     * -1 means no match is selected yet, so the first Next lands on index 0.
     */
    private int currentMatchIndex = -1;
/**
 * Each entry is a [start, end) pair of character offsets into the displayed text.
 */
private List<int[]>searchMatches=new ArrayList<>();
    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Focus is cleared before hiding so the field does not reopen the keyboard when the
            // activity returns.
            if (searchEditText.hasFocus()) {
                searchEditText.clearFocus();
            }
            imm.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
        }
    }
    @Override
    protected void onPause() {
        super.onPause();
        hideKeyboard();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rtf_screen);
        getWindow().setStatusBarColor(getResources().getColor(R.color.rtf_color));
        ImageView cancelSearchBtn = findViewById(R.id.closeSearchButton);
        // Closing search hides its controls, forgets all matches and puts back the unhighlighted
        // text.
        cancelSearchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchEditText.setVisibility(View.GONE);
                findViewById(R.id.btnNext).setVisibility(View.GONE);
                findViewById(R.id.btnPrevious).setVisibility(View.GONE);
                findViewById(R.id.closeSearchButton).setVisibility(View.GONE);
                findViewById(R.id.action_search).setVisibility(View.VISIBLE);
                hideKeyboard();
                searchMatches .clear();
                currentMatchIndex=-1;
                searchEditText.setText("");
                textView .setText(originalContent);
                invalidateOptionsMenu();

            }
        });
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        textView = findViewById(R.id.textView);
        nestedScrollView = findViewById(R.id.nestedScrollView);
        scaleGestureDetector = new ScaleGestureDetector(this, new ScaleListener());
        // getTextSize returns pixels; dividing by scaledDensity gives sp, the unit the zoom later
        // passes to setTextSize.
        currentTextSize = textView.getTextSize() / getResources().getDisplayMetrics().scaledDensity;
        searchEditText=new EditText(this);
        searchEditText.setHint("Search in File");
        searchEditText.setVisibility(View.GONE);
         Toolbar.LayoutParams params = new Toolbar.LayoutParams(
                Toolbar.LayoutParams.MATCH_PARENT,
                Toolbar.LayoutParams.WRAP_CONTENT);
        searchEditText.setLayoutParams(params);
        searchEditText.setBackgroundResource(android.R.drawable.edit_text);
        searchEditText.setPadding(16, 16, 16, 16);
toolbar.addView(searchEditText);
        ImageButton nextButton = findViewById(R.id.btnNext);
        ImageButton prevButton = findViewById(R.id.btnPrevious);
        // From here on the field refers to the layout's search box, and the listeners below attach
        // to that box.
        searchEditText=findViewById(R.id.searchEditText);
        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // The query is trimmed, so a query of only spaces becomes empty and
                    // performSearch restores the plain text.
                    String query = searchEditText.getText().toString().trim();
                    performSearch(query);
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
                    return true;
                }
                return false;
            }
        });
        nextButton.setVisibility(View.GONE);
        prevButton.setVisibility(View.GONE);
        searchEditText.setVisibility(View.GONE);
        nextButton.setOnClickListener(v -> goToNextMatch());
        prevButton.setOnClickListener(v -> goToPreviousMatch());
        // readTextFile only starts the background load, so setupViews runs before the text
        // arrives.
        initializeViews();
        readTextFile();
        setupViews();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.searchmenu, menu);
        Log.d("TxtReader", "onCreateOptionsMenu called");
        return true;
    }
    /**
     * Rebuilds the text with every case-insensitive match in red, refills searchMatches and resets
     * currentMatchIndex. An empty query restores the unhighlighted text.
     */
    private void performSearch(String query) {
        // With an empty query, the plain text is restored and nothing is selected.
        if (query.isEmpty()) {
            SpannableString spannableContent = new SpannableString(originalContent);
            textView.setText(spannableContent);
            searchMatches.clear();
            currentMatchIndex = -1;
            return;
        }

        SpannableStringBuilder finalContent = new SpannableStringBuilder();
        searchMatches.clear();
        currentMatchIndex = -1;


        // The text is rebuilt line by line, and each piece gets its "\n" back on append.
        // paragraphStart is therefore the offset of the line inside finalContent.
        String[] paragraphs = originalContent.split("\n");

        for (String paragraph : paragraphs) {
            int paragraphStart = finalContent.length();
            int index = 0;


            // Both sides are lower-cased for a case-insensitive match, and the search resumes
            // after each hit, so matches never overlap. Example: "aaa" with query "aa" gives one
            // match, at 0.
            while ((index = paragraph.toLowerCase().indexOf(query.toLowerCase(), index)) != -1) {
                // Example: "Cat\ncat" with query "cat" gives [0,3] for the first line; "Cat\n"
                // adds 4 characters, so the second line's match is [4,7].
                int matchStart = index + paragraphStart;
                int matchEnd = matchStart + query.length();
                searchMatches.add(new int[]{matchStart, matchEnd});
                index += query.length();
            }


            SpannableString spannableString = new SpannableString(paragraph + "\n");


            // The list holds matches from earlier lines too; the range test keeps only this line's
            // matches and shifts them to local offsets.
            for (int[] match : searchMatches) {
                if (match[0] >= paragraphStart && match[1] <= paragraphStart + paragraph.length()) {
                    spannableString.setSpan(
                            new ForegroundColorSpan(Color.RED),
                            match[0] - paragraphStart,
                            match[1] - paragraphStart,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    );
                }
            }


            finalContent.append(spannableString);
        }


        if (!searchMatches.isEmpty()) {
            textView.setText(finalContent);
        } else {
            // With no hits the text is replaced by a message and searchMatches stays empty, so
            // Next and Previous only show a toast.
            textView.setText("No matches found");
        }
    }
    private void scrollToMatch(int start, int end) {

        if (nestedScrollView != null) {
            Layout layout = textView.getLayout();
            if (layout != null) {
                // Only the line holding start sets the scroll position. The view scrolls to that
                // line's top, less 100 pixels, to leave some lines above it. Before the first
                // layout pass, getLayout is null and nothing scrolls.
                int line = layout.getLineForOffset(start);
                int y = layout.getLineTop(line);
                nestedScrollView.smoothScrollTo(0, y - 100);
            }
        }
    }
    private void highlightCurrentMatch() {

        // Guards against calls made before any search.
        if (searchMatches.isEmpty() || currentMatchIndex < 0 || currentMatchIndex >= searchMatches.size()) return;

        int[] match = searchMatches.get(currentMatchIndex);
        int start = match[0];
        int end = match[1];


        // Offsets are checked against originalContent because the repaint below is built from it,
        // not from the search's rebuilt text.
        if (start < 0 || end < 0 || start >= end || start >= originalContent.length()) return;


        SpannableString spannableContent = new SpannableString(originalContent);


        // Every match is repainted red so the others stay visible. Only the current one also gets
        // a yellow background.
        for (int[] otherMatch : searchMatches) {
            int otherStart = otherMatch[0];
            int otherEnd = otherMatch[1];


            if (otherStart >= 0 && otherEnd <= originalContent.length()) {
                spannableContent.setSpan(
                        new ForegroundColorSpan(Color.RED),
                        otherStart,
                        otherEnd,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                );
            }
        }


        spannableContent.setSpan(
                new BackgroundColorSpan(Color.YELLOW),
                start,
                end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );


        textView.setText(spannableContent);


        scrollToMatch(start, end);
    }


    private void goToNextMatch() {
        if (searchMatches.isEmpty()) {
            Toast.makeText(getApplicationContext(), "No matches found", Toast.LENGTH_SHORT).show();
            return;
        }

        // Navigation stops at either end instead of wrapping. Example: with 3 matches at index 2,
        // Next only shows "No more results".
        if (currentMatchIndex >= searchMatches.size() - 1) {
            Toast.makeText(getApplicationContext(), "No more results", Toast.LENGTH_SHORT).show();
            return;
        }

        currentMatchIndex++;
        highlightCurrentMatch();
    }

    private void goToPreviousMatch() {
        if (searchMatches.isEmpty()) {
            Toast.makeText(getApplicationContext(), "No matches found", Toast.LENGTH_SHORT).show();
            return;
        }

        // Right after a search the index is -1, so Previous shows a toast until Next has selected
        // a match.
        if (currentMatchIndex <= 0) {
            Toast.makeText(getApplicationContext(), "No previous results", Toast.LENGTH_SHORT).show();
            return;
        }

        currentMatchIndex--;
        highlightCurrentMatch();
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_search) {
            // The search menu item toggles the search bar. Opening it swaps the search icon for
            // the close button and brings up the keyboard.
            if (searchEditText.getVisibility() == View.VISIBLE) {
                searchEditText.setVisibility(View.GONE);
                findViewById(R.id.btnNext).setVisibility(View.GONE);
                findViewById(R.id.btnPrevious).setVisibility(View.GONE);
                findViewById(R.id.action_search).setVisibility(View.VISIBLE);
                findViewById(R.id.closeSearchButton).setVisibility(View.GONE);
                invalidateOptionsMenu();
            } else {

                searchEditText.setVisibility(View.VISIBLE);
                findViewById(R.id.btnNext).setVisibility(View.VISIBLE);
                findViewById(R.id.btnPrevious).setVisibility(View.VISIBLE);
                findViewById(R.id.action_search).setVisibility(View.GONE);
                findViewById(R.id.closeSearchButton).setVisibility(View.VISIBLE);
                searchEditText.requestFocus();
                showKeyboard(searchEditText);
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);

            }
            return true;
        } else if (id == android.R.id.home) {
            searchEditText.setVisibility(View.GONE);
            findViewById(R.id.btnNext).setVisibility(View.GONE);
            findViewById(R.id.btnPrevious).setVisibility(View.GONE);

            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            // Home hides the search controls and then leaves through the normal back handling.
            onBackPressed();
            invalidateOptionsMenu();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }


    private void showKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    private void initializeViews() {
        textView = findViewById(R.id.textView);
        if (textView == null) {
            throw new RuntimeException("TextView not found in layout. Please check your layout file.");
        }
    }
    private void setupViews() {

        // The text stays selectable for copying but can't take focus, so taps don't open a
        // keyboard over the document.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setTextIsSelectable(true);
        textView.setFocusable(false);
        textView.setFocusableInTouchMode(false);}
    private void readTextFile() {
        // Initialize executor service
        ExecutorService executor = Executors.newSingleThreadExecutor();
        // The progress spinner is tinted with the same colour used for the status bar.
        progressBar=findViewById(R.id.progressBar);
        Drawable progressDrawable = progressBar.getIndeterminateDrawable();
        if (progressDrawable != null) {
            progressDrawable.setColorFilter(
                    ContextCompat.getColor(this, R.color.rtf_color), PorterDuff.Mode.SRC_IN
            );
        }

        // Initialize views
        textView = findViewById(R.id.textView);
        toolbar = findViewById(R.id.toolbar);
        progressBar.setVisibility(View.VISIBLE);

        // Run the file reading task on a background thread
        executor.execute(() -> {
            try {
                // Get file path or Uri from the intent
                String filePath = getIntent().getStringExtra("file_path");
                Uri fileUri = getIntent().getData();

                // Validate that either file path or Uri is provided
                if (filePath == null && fileUri == null) {
                    runOnUiThread(() -> {
                        textView.setText("Error: No file path or Uri provided");
                        progressBar.setVisibility(View.GONE);
                    });
                    return;
                }
                // A file_path extra takes priority over the intent's data Uri. If it can't be
                // resolved, getFileUri has already shown the error, so only the spinner is hidden
                // here.
                if (filePath != null) {
                    fileUri = getFileUri(filePath);
                    if (fileUri == null) {
                        runOnUiThread(() -> progressBar.setVisibility(View.GONE));
                        return;
                    }
                }

                if (filePath != null) {
                    File file = new File(filePath);
                    if (file.length() > 15 * 1024 * 1024) { // Skip files larger than 15MB
                        runOnUiThread(() -> {
                            textView.setText("File is too large to open");
                            progressBar.setVisibility(View.GONE);
                        });
                        return;
                    }
                }

                // Read the text from the file
                String fileContent = RtfFileReader.readRtfFile(getApplicationContext(),fileUri);

                // Set the toolbar title with the file name
                String fileName = filePath != null ? new File(filePath).getName() : getFileNameFromUri(fileUri);
                if (toolbar != null) {
                    runOnUiThread(() -> setToolbarTitle(fileName));
                }

                // Set the file content (or error message) in the UI
                if (fileContent != null && fileContent.length() > 0) {
                    // Saved as the search base before being shown; searches run only from the UI,
                    // after this text is set.
                    originalContent = fileContent;

                    runOnUiThread(() -> {
                        textView.setText(fileContent);
                        progressBar.setVisibility(View.GONE);
                    });
                } else {
                    runOnUiThread(() -> {
                        textView.setText("File is empty or could not be read.");
                        progressBar.setVisibility(View.GONE);
                    });
                }

            } catch (Exception e) {
                // Log the error and set an error message in the UI
                Log.e("RTFReader", "Error reading file", e);
                runOnUiThread(() -> {
                    textView.setText("Error reading file: " + e.getMessage());
                 progressBar.setVisibility(View.GONE);
                });
            }
        });
        // shutdown lets the one queued read finish and then ends the worker thread; it does not
        // wait for the read.
        executor.shutdown();
    }
    // Helper method to get the file Uri
    private Uri getFileUri(String filePath) {
        // A path string that is already a content Uri is parsed, not checked on disk.
        if (filePath.startsWith("content://")) {
            return Uri.parse(filePath);
        }

        File file = new File(filePath);
        if (!file.exists()) {
            // Returns null after posting an error text; the caller then stops.
            runOnUiThread(() -> textView.setText("Error: File not found"));
            return null;
        }

        return Uri.fromFile(file);
    }
    private String getFileNameFromUri(Uri uri) {
        String fileName = null;
        // Asks the provider for the Uri's metadata; the first row's DISPLAY_NAME, if any, becomes
        // the title.
        Cursor cursor = getContentResolver().query(uri, null, null, null, null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    int columnIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                    fileName = cursor.getString(columnIndex);
                }
            } finally {
                cursor.close();
            }
        }
        // Used when the provider returns no cursor, no rows or a null name.
        return fileName != null ? fileName : "Unknown File"; // Provide a default value
    }
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleGestureDetector.onTouchEvent(event);
        return super.onTouchEvent(event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every touch reaches the detector here before child views see it, so pinching over the
        // scrolling text still zooms.
        scaleGestureDetector.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }
    private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScale(ScaleGestureDetector scaleGestureDetector) {
            long currentTime = System.currentTimeMillis();

            // Throttle updates to avoid rapid changes
            if (currentTime - lastUpdateTime < THROTTLE_DELAY) {
                return true;
            }
            lastUpdateTime = currentTime;

            // Update the scaleFactor
            scaleFactor *= scaleGestureDetector.getScaleFactor();

            // Limit the scale factor to a maximum of 5.0 (e.g., 500% zoom)
            scaleFactor = Math.max(0.5f, Math.min(scaleFactor, 5.0f)); // Max 500%, Min 50%

            // Calculate the new text size
            float newTextSize = currentTextSize * scaleFactor;

            // Use Handler to post the runnable
            handler.post(() -> {
                // Apply the new text size
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, newTextSize);  // Dynamically set new text size
            });

            return true;
        }
    }
    private void setToolbarTitle(String title) {
        // Called from readTextFile through runOnUiThread once the name is known. It re-attaches
        // the toolbar as the action bar and turns on the up arrow.
        toolbar = findViewById(R.id.toolbar);

        if (toolbar != null) {
            setSupportActionBar(toolbar); // Set the toolbar as the action bar
            if (getSupportActionBar() != null) {
                getSupportActionBar().setTitle(title); // Set the title
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            } else {
                Log.e("Toolbar", "getSupportActionBar() is null");
            }
        } else {
            Log.e("Toolbar", "Toolbar is null, make sure you have a toolbar in your layout.");
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only the storage request code is handled; a denial shows a toast explaining the
        // permission is needed to save files.
        if (requestCode == STORAGE_PERMISSION_CODE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

            } else {
                Toast.makeText(this,
                        "Storage permission is required to save files",
                        Toast.LENGTH_LONG).show();
            }
        }

    }
}
