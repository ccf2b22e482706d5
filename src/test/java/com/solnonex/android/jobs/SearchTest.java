/*
 * Tests keyword search from the home screen's search bar. An empty keyword only shows a toast and
 * opens nothing. A keyword opens the product list screen with the keyword and view type in its
 * extras. That screen shows the keyword as its search hint and fills a grid from the server's
 * results. A second search there that matches nothing must empty the same grid.
 */
package com.solnonex.android.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.database.DataSetObserver;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;

import com.solnonex.android.JobTest;
import com.solnonex.android.R;
import com.solnonex.android.activity.FragmentControlActivity;
import com.solnonex.android.activity.ProductListActivity;

import org.junit.Test;

/** J4: a keyword typed into the home page's search bar opens the product list of its results. */
public class SearchTest extends JobTest {

    @Test
    public void keywordFromTheHomeBarOpensTheResults() {
        FragmentControlActivity main = start(FragmentControlActivity.class);
        EditText search = main.findViewById(R.id.search_edit);
        // The search field is still empty here.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("请输入关键字", toast());
        assertNull(next(main));

        search.setText("果园记");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Intent results = next(main);
        assertEquals(ProductListActivity.class.getName(), results.getComponent().getClassName());
        assertEquals("果园记", results.getStringExtra("keywords"));
        // The default of 0 makes a missing extra fail the check.
        assertEquals(1, results.getIntExtra("viewType", 0));

        ProductListActivity list = start(ProductListActivity.class, results);
        assertEquals("果园记", ((EditText) list.findViewById(R.id.search_edit)).getHint().toString());
        GridView grid = list.findViewById(R.id.product_gridview);
        waitFor(() -> grid.getAdapter() != null);
        assertEquals(3, grid.getAdapter().getCount());
        assertEquals("果园记 复合维生素片", text(grid.getAdapter().getView(0, null, grid), R.id.productname_text));
        assertEquals("果园记 醇香黑巧克力", text(grid.getAdapter().getView(2, null, grid), R.id.productname_text));
        // Prices are shown with a yuan sign and two decimals.
        assertEquals("¥129.00", text(grid.getAdapter().getView(0, null, grid), R.id.sales_price_text));
        // a search on the results screen that finds nothing empties the grid on screen
        boolean[] changed = {false};
        // The observer sits on the adapter already in the grid. The screen must update that same
        // adapter and notify it; if it swapped in a new adapter, changed[0] would never turn true.
        grid.getAdapter().registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                changed[0] = true;
            }
        });
        EditText again = list.findViewById(R.id.search_edit);
        again.setText("没有这种商品");
        again.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> changed[0]);
        assertEquals(0, grid.getAdapter().getCount());
    }
}
