/*
 * Reads a query from a text field, checks it, and returns it to the calling activity as a result
 * instead of running the search itself. The keyboard's search action and the search button both
 * lead to submitQuery. That method either shows an error toast and keeps the screen open, or sets
 * RESULT_OK with the query and finishes. finish is overridden so that closing the screen plays the
 * same exit animation.
 */
package com.pellevik.phando.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.pellevik.phando.constants.Constants;
import com.pellevik.phando.R;
import com.pellevik.phando.constants.Key;
import com.pellevik.phando.utils.Utils;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Takes a search query and returns it as key_search_query. A query must hold letters or digits,
 * with only spaces and the marks in SUPPORTED_QUERY between them.
 */
public class SearchActivity extends AppCompatActivity {

    /**
     * The first character must be a letter, mark or digit in any script; after it, spaces, dot,
     * comma, apostrophe, ampersand and hyphen are also allowed. matches requires the whole string
     * to fit, so "rock & roll" passes while "#rock" and "a/b" fail.
     */
    private static final String SUPPORTED_QUERY = "[\\p{L}\\p{M}\\p{N}][\\p{L}\\p{M}\\p{N} .,'&-]*";

    private EditText editSearch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        editSearch = findViewById(R.id.edit_search);
        editSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Other editor actions return false, so the text field keeps its default handling
                // for them.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    submitQuery();
                    return true;
                }
                return false;
            }
        });
        findViewById(R.id.btn_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitQuery();
            }
        });
    }

    private void submitQuery() {
        // Trimming first makes a query of only spaces count as empty, and it stops trailing spaces
        // from reaching the pattern check.
        String query = editSearch.getText().toString().trim();
        if (query.isEmpty()) {
            Utils.showErrorToast(this, "Please enter something to search.", 0);
        } else if (!query.matches(SUPPORTED_QUERY)) {
            Utils.showErrorToast(this, Constants.ERROR_UNSUPPORTED_CHARACTER, 0);
        } else {
            Intent data = new Intent();
            data.putExtra(Key.SEARCH_QUERY, query);
            setResult(RESULT_OK, data);
            // The caller receives the trimmed query under Key.SEARCH_QUERY in its
            // onActivityResult.
            finish();
        }
    }

    @Override
    public void finish() {
        super.finish();
        Utils.animateActivity(this, "zero");
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets Calligraphy apply its fonts to this screen's views.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}
