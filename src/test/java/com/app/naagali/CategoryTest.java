/*
 * Drives the category and sub-category screens against the server that ServerTest holds. Each test
 * logs a user in through TestSupport, builds an activity with Robolectric and taps its views. It
 * then checks the screen, and it also checks what the server reports when asked directly. Replies
 * arrive on the main looper, so a step that depends on one waits on a view condition through
 * TestSupport.waitFor rather than on one idle. The static helpers are reused by CattlePostTest to
 * reach the posting forms, so their behaviour is shared with that class.
 */
package com.app.naagali;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.naagali.Activities.ActivityCreateSubCategory;
import com.app.naagali.Activities.ActivityDashboard;
import com.app.naagali.Activities.ActivitySelectCategory;
import com.app.naagali.Activities.PesticidePostActivity;
import com.app.naagali.Utils.LoginPrefManager;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;


/**
 * The helpers are static and read the static server inherited from ServerTest, so other test
 * classes can call them without an instance.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CategoryTest extends ServerTest {

    /** The grid's tiles once the reply has filled it. */
    static RecyclerView filled(Activity activity, int id) {
        // An adapter alone does not mean laid-out tiles, so the wait also needs at least one child
        // view. A reply with no entries would never satisfy it.
        RecyclerView grid = activity.findViewById(id);
        TestSupport.waitFor(() -> grid.getAdapter() != null && grid.getChildCount() > 0);
        return grid;
    }

    /** The tile whose name is shown as this text. */
    static View tile(RecyclerView grid, int nameId, String name) {
        // Only laid-out children are searched, not every adapter item, so a tile scrolled out of
        // view is missed. Names must match exactly, case included.
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (((TextView) grid.getChildAt(i).findViewById(nameId)).getText().toString().equals(name)) {
                return grid.getChildAt(i);
            }
        }
        // An AssertionError makes a missing tile fail the test like a failed assert, instead of
        // returning null to the caller.
        throw new AssertionError("no tile " + name);
    }

    /** The category's sub-categories as the server lists them to this user. */
    static JsonArray subCategories(LoginPrefManager prefs, String categoryId) throws Exception {
        // Bypasses the screen and asks with the saved user id and token, so the assertions see
        // what the server stored. The list sits under sub_categories_list.
        return TestSupport.post(server, "sub_category_list", "category_id", categoryId, "user_id", prefs.getStringValue("user_id"),
                "token", prefs.getStringValue("user_token"), "language", "1").getAsJsonArray("sub_categories_list");
    }

    /** The sub-category screen as ActivitySelectCategory opens it for the category. */
    static ActivityCreateSubCategory subCategoryScreen(String categoryId, String categoryName) {
        // Supplies the two extras the screen reads. setup() runs create, start and resume before
        // the activity is returned.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityCreateSubCategory.class)
                .putExtra("category_id", categoryId).putExtra("categoryname", categoryName);
        return Robolectric.buildActivity(ActivityCreateSubCategory.class, intent).setup().get();
    }

    @Test
    public void createAdShowsTheCategoriesAndATapOpensItsSubCategories() throws Exception {
        TestSupport.logIn(server, "Ravi", "9876520001");
        // Location is granted first; DashboardTest shows that without it the create-ad button asks
        // for the permission instead of opening the category screen.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        ActivityDashboard dashboard = Robolectric.buildActivity(ActivityDashboard.class).setup().get();
        dashboard.findViewById(R.id.btn_create_new_ads).performClick();
        ActivitySelectCategory categories = TestSupport.next(dashboard, ActivitySelectCategory.class);
        RecyclerView grid = filled(categories, R.id.categories_recycler);
        // Seven categories are expected. The Field Force tile must pass category id 2 and its own
        // name, and that category lists two sub-categories.
        assertEquals(7, grid.getAdapter().getItemCount());
        tile(grid, R.id.txt_name_category, "Field Force").performClick();
        // Idling lets the click handler's startActivity be recorded before the next activity is
        // taken.
        shadowOf(Looper.getMainLooper()).idle();
        ActivityCreateSubCategory subCategories = TestSupport.next(categories, ActivityCreateSubCategory.class);
        assertEquals("2", subCategories.getIntent().getStringExtra("category_id"));
        assertEquals("Field Force", subCategories.getIntent().getStringExtra("categoryname"));
        RecyclerView subGrid = filled(subCategories, R.id.sub_cat_recycler);
        assertEquals(2, subGrid.getAdapter().getItemCount());
        tile(subGrid, R.id.txt_foreground_name, "Weeding");
    }

    @Test
    public void iAddMyOwnSubCategoriesWithAndWithoutAPhotoAndDeleteOne() throws Exception {
        LoginPrefManager prefs = TestSupport.logIn(server, "Sita", "9876520002");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ActivityCreateSubCategory screen = subCategoryScreen("1", "Commodities");
        RecyclerView grid = filled(screen, R.id.sub_cat_recycler);
        EditText name = screen.findViewById(R.id.edit_other);
        // A single space counts as empty, so continue shows the select_subcategory toast and posts
        // nothing.
        name.setText(" ");
        screen.findViewById(R.id.btn_continue_subcat).performClick();
        assertEquals(screen.getString(R.string.select_subcategory), ShadowToast.getTextOfLatestToast());

        screen.findViewById(R.id.ll_image).performClick();
        // The image tap starts a picker. receiveResult answers it with a file URI, as if a photo
        // had been chosen.
        Intent pick = shadowOf(screen).getNextStartedActivity();
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(TestSupport.photo())));
        name.setText("Turmeric");
        screen.findViewById(R.id.btn_continue_subcat).performClick();
        // Category 1 starts with three entries, so the add gives four. Waiting for four children
        // also has the new tile laid out for the long click later.
        TestSupport.waitFor(() -> grid.getAdapter().getItemCount() == 4 && grid.getChildCount() == 4);
        // Index 3 is the entry just added, so the server appends it after the three already
        // listed. It must carry the name, popup_status 1 and an image the server serves.
        JsonObject mine = subCategories(prefs, "1").get(3).getAsJsonObject();
        assertEquals("Turmeric", mine.get("sub_category_name").getAsString());
        assertEquals("1", mine.get("popup_status").getAsString());
        // the screen re-encodes the picked image (Robolectric's MediaStore gives it as 100 x 100)
        assertNotNull(TestSupport.servedImage(mine.get("sub_category_img").getAsString()));
        name.setText("Ginger");
        screen.findViewById(R.id.btn_continue_subcat).performClick();
        TestSupport.waitFor(() -> grid.getAdapter().getItemCount() == 5);
        // The second add, made with only a name typed, lands at index 4, so the count goes 3, 4,
        // 5.
        assertEquals("Ginger", subCategories(prefs, "1").get(4).getAsJsonObject().get("sub_category_name").getAsString());

        // A long click on a tile asks for confirmation with delete_sub_cate. The positive button
        // deletes it, the grid drops from five to four, and the server list agrees.
        tile(grid, R.id.txt_foreground_name, "Turmeric").performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(screen.getString(R.string.delete_sub_cate), shadowOf(confirm).getMessage().toString());
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestSupport.waitFor(() -> grid.getAdapter().getItemCount() == 4);
        assertEquals("Sub category deleted.", ShadowToast.getTextOfLatestToast());
        assertEquals(4, subCategories(prefs, "1").size());
    }

    @Test
    public void aPesticideSubCategoryOpensThePesticideFormOnce() throws Exception {
        TestSupport.logIn(server, "Gopal", "9876520003");
        ActivityCreateSubCategory screen = subCategoryScreen("5", "Pesticides & Fertilizers");
        // Tapping Fertilizers under category 5 must start PesticidePostActivity with sub_category
        // 502.
        tile(filled(screen, R.id.sub_cat_recycler), R.id.txt_foreground_name, "Fertilizers").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(PesticidePostActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("502", next.getStringExtra("sub_category"));
        // The screen's loader field is read directly. Once it stops showing, the work after the
        // tap is done, and no second form start may have been queued.
        TestSupport.waitFor(() -> !screen.loader.isShowing());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }
}
