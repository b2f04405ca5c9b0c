/*
 * Base for the simple pages. onCreateView inflates plain_page. findView, which subclasses extend
 * and call first, picks up the title, note, grid and form views and wires the back button to
 * popBack. The helpers then fill the page. Subclasses supply defaultTitle and may override
 * onSubmit, which the button runs only after showForm has been called. The views are usable only
 * after findView; showItems and toast do nothing once the fragment has no activity.
 */
package com.zalneno.smw.ui.fragment;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.z012.zjg.R;

import java.util.List;

/**
 * The plain screens opened by service clicks and the title bar: layout plain_page with a title
 * bar whose back button pops the page, an optional two-field form, a note and a list or grid.
 */
public abstract class PlainFragment extends BaseFragment {

    /**
     * Filled by findView and used by the helpers; subclasses also use grid directly to set row
     * click listeners.
     */
    protected TextView titleText;
    protected TextView note;
    protected GridView grid;
    protected EditText input1;
    protected EditText input2;
    protected Button submit;

    /** The title shown when none was set with setTitleName. */
    protected abstract String defaultTitle();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment's container adds the returned view itself.
        return inflater.inflate(R.layout.plain_page, container, false);
    }

    @Override
    protected void findView() {
        View root = getView();
        titleText = (TextView) root.findViewById(R.id.plain_title);
        note = (TextView) root.findViewById(R.id.plain_note);
        grid = (GridView) root.findViewById(R.id.plain_grid);
        input1 = (EditText) root.findViewById(R.id.plain_input1);
        input2 = (EditText) root.findViewById(R.id.plain_input2);
        submit = (Button) root.findViewById(R.id.plain_submit);
        // A title set with setTitleName takes precedence over defaultTitle.
        titleText.setText(titleName != null ? titleName : defaultTitle());
        root.findViewById(R.id.plain_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popBack();
            }
        });
    }

    /**
     * Empty, because all wiring is done in findView.
     */
    @Override
    protected void setListener() {
    }

    /** Shows the form with these hints (a null hint hides its field); the submit button runs onSubmit. */
    protected void showForm(String hint1, String hint2, String action) {
        // Each call replaces the submit listener; a later call changes the hints and label but
        // still routes to onSubmit.
        getView().findViewById(R.id.plain_form).setVisibility(View.VISIBLE);
        input1.setHint(hint1);
        input1.setVisibility(hint1 == null ? View.GONE : View.VISIBLE);
        input2.setHint(hint2);
        input2.setVisibility(hint2 == null ? View.GONE : View.VISIBLE);
        submit.setText(action);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both values are trimmed, so a field of spaces arrives as an empty string, and a
                // hidden field still passes whatever text it holds.
                onSubmit(input1.getText().toString().trim(), input2.getText().toString().trim());
            }
        });
    }

    protected void onSubmit(String value1, String value2) {
    }

    protected void toast(String text) {
        if (getActivity() != null) {
            Toast.makeText(getActivity(), text, Toast.LENGTH_SHORT).show();
        }
    }

    protected void showNote(String text) {
        note.setText(text);
        note.setVisibility(View.VISIBLE);
    }

    /** Shows the rows one a line, or a note when there are none. */
    protected void showItems(List<String> items) {
        // A callback that arrives after the fragment has left its activity does nothing, since the
        // adapter needs a context.
        if (getActivity() == null) {
            return;
        }
        grid.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, items));
        // items must not be null, since isEmpty is called on it.
        if (items.isEmpty()) {
            showNote("暂无数据");
        } else {
            note.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onkeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public String getUmsAgentPageName() {
        // The reported page name is the subclass's simple name, e.g. PointFragment.
        return getClass().getSimpleName();
    }
}
