/*
 * Drives the category tab against the test server. Choosing a top category on the left refills the
 * right grid, or, for a category with a third level, replaces the grid with one titled section per
 * child. Tapping a sub-category opens the product list with its id and name. The names helper
 * renders each adapter row and joins one text view's content with commas.
 */
package com.solnonex.android.fragment;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.solnonex.android.JobTest;
import com.solnonex.android.R;
import com.solnonex.android.activity.FragmentControlActivity;
import com.solnonex.android.activity.ProductListActivity;

import org.junit.Test;

/** J6: the category tab shows the top categories on the left and the chosen one's sub-categories on the right. */
public class ClassifyJobTest extends JobTest {

    @Test
    public void browsesCategoriesAndOpensASubCategory() {
        FragmentControlActivity main = start(FragmentControlActivity.class);
        click(main, R.id.classifyLin);
        ListView left = main.findViewById(R.id.classify_listview);
        GridView right = main.findViewById(R.id.secclassify_gridview);
        // Both lists are filled from the server, so the test waits for both adapters before
        // reading them.
        waitFor(() -> left.getAdapter() != null && right.getAdapter() != null);

        assertEquals("美妆个护,母婴用品,服饰鞋包,食品保健", names(left.getAdapter(), left, R.id.classifyName_text));
        assertEquals("面部护肤,彩妆香水", names(right.getAdapter(), right, R.id.name_text));
        // The activity image shows only for the first category; choosing the second hides it
        // again.
        assertEquals(View.VISIBLE, main.findViewById(R.id.act_img).getVisibility());

        // Choosing the second top category must refill the right grid in place, with no wait.
        left.performItemClick(left.getAdapter().getView(1, null, left), 1, 1);
        assertEquals("奶粉辅食,婴儿洗护", names(right.getAdapter(), right, R.id.name_text));
        assertEquals(View.GONE, main.findViewById(R.id.act_img).getVisibility());

        right.performItemClick(right.getAdapter().getView(0, null, right), 0, 0);
        Intent open = next(main);
        assertEquals(ProductListActivity.class.getName(), open.getComponent().getClassName());
        // The sub-category's id and name travel as pcid and titleName; the list screen shows the
        // name as its title.
        assertEquals("21", open.getStringExtra("pcid"));
        assertEquals("奶粉辅食", open.getStringExtra("titleName"));

        ProductListActivity list = start(ProductListActivity.class, open);
        GridView products = list.findViewById(R.id.product_gridview);
        waitFor(() -> products.getAdapter() != null);
        assertEquals("奶粉辅食", text(list, R.id.title_text));
        assertEquals(1, products.getAdapter().getCount());

        // 服饰鞋包 has a third level: a titled section for each child, each with its own grid
        left.performItemClick(left.getAdapter().getView(2, null, left), 2, 2);
        ViewGroup sections = main.findViewById(R.id.classify_ll);
        // For a three-level category, the plain right grid is hidden and the section list is used
        // instead.
        assertEquals(View.GONE, right.getVisibility());
        assertEquals(2, sections.getChildCount());
        assertEquals("女装", text(sections.getChildAt(0), R.id.name_text));
        GridView dresses = sections.getChildAt(0).findViewById(R.id.classify_gridview);
        assertEquals("连衣裙,羽绒服", names(dresses.getAdapter(), dresses, R.id.name_text));
        dresses.performItemClick(dresses.getAdapter().getView(0, null, dresses), 0, 0);
        // A tap in a section grid opens the list for that grandchild, here 311.
        assertEquals("311", next(main).getStringExtra("pcid"));
    }

    /**
     * Builds each row fresh through getView with no recycled view and joins the texts with commas,
     * for example "面部护肤,彩妆香水".
     */
    private static String names(ListAdapter adapter, ViewGroup parent, int id) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < adapter.getCount(); i++) {
            b.append(i == 0 ? "" : ",").append(text(adapter.getView(i, null, parent), id));
        }
        return b.toString();
    }
}
