// Stands in for Carson_Ho SearchView: a back view and a search field; the keyboard's search key
// hands the text to the search callback, the back view calls the back callback.
package scut.carson_ho.searchview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SearchView extends LinearLayout {
    private a_2 searchCallBack;
    private d_2 backCallBack;

    /**
     * Unlike the library view, this one reads none of its custom attributes and keeps no search
     * history: it has no list of past searches, no clear-history action and no stored records.
     */
    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        TextView back = new TextView(context);
        back.setText("<");
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        back.setPadding(pad, pad, pad, pad);
        back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (backCallBack != null) backCallBack.a();
            }
        });
        addView(back);
        final EditText field = new EditText(context);
        field.setSingleLine();
        field.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        field.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (searchCallBack != null) searchCallBack.a(field.getText().toString());
                return true;
            }
        });
        addView(field, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
    }

    public void setOnClickSearch(a_2 callBack) {
        searchCallBack = callBack;
    }

    public void setOnClickBack(d_2 callBack) {
        backCallBack = callBack;
    }
}
