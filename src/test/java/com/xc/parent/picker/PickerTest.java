/*
 * Drives the image picker, the crop step and the picture editor under Robolectric. MediaProvider
 * replaces the device's MediaStore: it is registered for the media authority and serves one row
 * per path in a static list. image() writes real JPEG files to external storage, so each row
 * points at an existing file of known size. The avatar test chains MainActivity,
 * MultiImageSelectorActivity and CropImageActivity by passing each started intent and result on by
 * hand, then waits for the upload to reach the server. Changing MediaProvider.paths and notifying
 * the images URI makes the picker reload.
 */
package com.xc.parent.picker;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.xc.parent.AppTestSupport;
import com.xc.parent.R;
import com.xc.parent.activity.MainActivity;
import com.xc.parent.activity.MultiImageSelectorActivity;
import com.xc.parent.activity.PicEditActivity;
import com.xc.parent.bean.MultiImageSelectorBean;
import com.xc.parent.bean.PicShowBean;
import com.xc.parent.permission.PermissionManager;
import com.xc.parent.utils.crop.CropImageActivity;
import com.xc.parent.utils.crop.ImageCropper;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PickerTest {

    @BeforeClass
    public static void server() {
        AppTestSupport.startServer();
    }

    /** Job 2: mine_avatar -> picker (MediaStore) -> select_result -> 1:1 crop -> upload -> head-url. */
    @Before
    public void fresh() {
        AppTestSupport.freshInstall();
    }

    @Test
    public void newAvatarIsPickedCroppedAndUploaded() throws IOException {
        // This test logs in with a different account from SchoolServer.ACCOUNT, and the upload is
        // checked against that account's headPhotoUrl.
        AppTestSupport.login("13800138001", "abc123");
        // Three images in two folders, DCIM and Pictures. The first is 300 by 200, which the crop
        // must turn square.
        MediaProvider.paths = Arrays.asList(image("DCIM/a.jpg", 300, 200), image("DCIM/b.jpg", 200, 200), image("Pictures/c.jpg", 200, 300));
        // Registering under the media authority sends the picker's MediaStore queries to
        // MediaProvider.
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        Application app = RuntimeEnvironment.getApplication();
        // Granting up front means the picker opens without PermissionActivity in between.
        shadowOf(app).grantPermissions(PermissionManager.cameraStoragePermissions);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.mine_tab).performClick();
        // The avatar view exists only after the mine tab has been shown, so the test waits for it.
        AppTestSupport.await(() -> main.findViewById(R.id.mine_avatar) != null);
        main.findViewById(R.id.mine_avatar).performClick();
        // The avatar tap starts the picker for a result, and the picker's limit of one image comes
        // with that intent.
        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();

        MultiImageSelectorActivity picker = Robolectric.buildActivity(MultiImageSelectorActivity.class, pick.intent).setup().get();
        GridView grid = picker.findViewById(R.id.grid);
        AppTestSupport.await(() -> grid.getAdapter().getCount() == 4); // 拍照 + 3 张
        assertEquals(3, ((ListView) picker.findViewById(R.id.folder_list)).getAdapter().getCount()); // 所有图片, DCIM, Pictures
        // Grid position 0 is the camera cell, so positions 1 and 2 are the first two images. With
        // a limit of 1, the second check is refused with a toast.
        grid.getAdapter().getView(1, null, grid).findViewById(R.id.checkmark).performClick();
        grid.getAdapter().getView(2, null, grid).findViewById(R.id.checkmark).performClick();
        assertEquals("最多只能选择1张图片", ShadowToast.getTextOfLatestToast());
        TextView done = picker.findViewById(R.id.desc_textView);
        // The done label counts chosen images over the allowed number: 1 of 1.
        assertEquals("完成(1/1)", done.getText().toString());
        done.performClick();
        // The result holds only the path of the first row, a.jpg, under select_result.
        assertEquals(Arrays.asList(MediaProvider.paths.get(0)), shadowOf(picker).getResultIntent().getStringArrayListExtra("select_result"));

        // Passing the picker's result back to main makes main start the crop screen next.
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        ShadowActivity.IntentForResult cropRequest = shadowOf(main).getNextStartedActivityForResult();
        CropImageActivity crop = Robolectric.buildActivity(CropImageActivity.class, cropRequest.intent).setup().get();
        // desc_textView confirms the crop.
        crop.findViewById(R.id.desc_textView).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        // The 300 by 200 source cropped 1:1 comes out 200 by 200, the shorter side.
        Bitmap cropped = BitmapFactory.decodeFile(ImageCropper.getOutput(shadowOf(crop).getResultIntent()).getPath());
        assertEquals(200, cropped.getWidth());
        assertEquals(200, cropped.getHeight());

        shadowOf(main).receiveResult(cropRequest.intent, Activity.RESULT_OK, shadowOf(crop).getResultIntent());
        // Passing the crop result back triggers the upload. The wait ends when the parent's
        // headPhotoUrl points at an uploaded file.
        AppTestSupport.await(() -> AppTestSupport.server().parent("13800138001", "headPhotoUrl").contains("/files/up"));
        byte[] uploaded = AppTestSupport.server().file(AppTestSupport.server().parent("13800138001", "headPhotoUrl"));
        Bitmap avatar = BitmapFactory.decodeByteArray(uploaded, 0, uploaded.length);
        // The stored file is square, so the 1:1 shape survived the upload.
        assertEquals(avatar.getWidth(), avatar.getHeight());
    }

    /** The picker follows the media store: rows whose files are gone are skipped, and each load lists the folders anew. */
    @Test
    public void pickerSkipsGoneFilesAndReloadsFolders() throws IOException {
        // This path points at a file that is never written, so the picker must drop its row.
        MediaProvider.paths = Arrays.asList(new File(Environment.getExternalStorageDirectory(), "DCIM/gone.jpg").getPath());
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionManager.cameraStoragePermissions);
        MultiImageSelectorActivity picker = Robolectric.buildActivity(MultiImageSelectorActivity.class,
                MultiImageSelectorActivity.createIntent(RuntimeEnvironment.getApplication(), new MultiImageSelectorBean())).setup().get();
        ListView folders = picker.findViewById(R.id.folder_list);
        // With that row skipped there are no folders at all, and the grid holds only the camera
        // cell.
        AppTestSupport.await(() -> folders.getAdapter() != null);
        assertEquals(0, folders.getAdapter().getCount());
        assertEquals(1, ((GridView) picker.findViewById(R.id.grid)).getAdapter().getCount()); // 拍照 only

        // Loading the same single row twice must give 2 both times, so folders are rebuilt on
        // every load rather than added to. An empty store then gives 0.
        List<String> one = Arrays.asList(image("DCIM/a.jpg", 200, 200));
        assertEquals(2, reload(picker, one)); // 所有图片, DCIM
        assertEquals(2, reload(picker, one));
        assertEquals(0, reload(picker, new ArrayList<String>()));
    }

    /** The media store changes to those rows; returns the number of folders the picker then lists. */
    private static int reload(Activity picker, List<String> paths) {
        ListView folders = picker.findViewById(R.id.folder_list);
        // The picker has reloaded once the folder list gets a new adapter, so the old adapter is
        // captured before the change.
        Object before = folders.getAdapter();
        MediaProvider.paths = paths;
        // The notification reaches the picker because query sets this URI as each cursor's
        // notification URI.
        picker.getContentResolver().notifyChange(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null);
        AppTestSupport.await(() -> folders.getAdapter() != before);
        return folders.getAdapter().getCount();
    }

    /** Job 9: select_btn toggles the current page up to maxCount; 完成 returns selectedPics. */
    @Test
    public void picEditTogglesUpToMaxAndReturnsSelected() {
        ArrayList<PicShowBean> pics = new ArrayList<>();
        for (String url : new String[]{"/x/a.jpg", "/x/b.jpg", "/x/c.jpg"}) {
            PicShowBean pic = new PicShowBean();
            pic.setImgUrl(url);
            pics.add(pic);
        }
        // Both int arguments are 1: the title then shows 2 / 3, and the limit is one picture.
        PicEditActivity edit = Robolectric.buildActivity(PicEditActivity.class,
                PicEditActivity.createIntent(RuntimeEnvironment.getApplication(), pics, 1, 1, true)).setup().get();
        TextView title = edit.findViewById(R.id.title_view);
        TextView done = edit.findViewById(R.id.desc_textView);
        TextView select = edit.findViewById(R.id.select_btn);
        assertEquals("2 / 3", title.getText().toString());
        // Selecting the current page, b.jpg, fills the one allowed slot.
        select.performClick();
        assertTrue(select.isSelected());
        assertEquals("完成(1/1)", done.getText().toString());

        ((ViewPager) edit.findViewById(R.id.viewPager)).setCurrentItem(2);
        assertEquals("3 / 3", title.getText().toString());
        // Idling between clicks lets queued main-thread work run first, including the click
        // debounce noted below.
        shadowOf(Looper.getMainLooper()).idle();
        // At the limit, the third page cannot be selected, and a toast says why.
        select.performClick();
        assertFalse(select.isSelected());
        assertEquals("最多只能选择1张图片", ShadowToast.getTextOfLatestToast());

        shadowOf(Looper.getMainLooper()).idle();
        done.performClick();
        shadowOf(Looper.getMainLooper()).idle(); // lets ButterKnife's debounce re-enable clicks for later tests
        // Only b.jpg, chosen on the second page, comes back in selectedPics.
        List<PicShowBean> selected = (List<PicShowBean>) shadowOf(edit).getResultIntent().getSerializableExtra("selectedPics");
        assertEquals(1, selected.size());
        assertEquals("/x/b.jpg", selected.get(0).getImgUrl());
        assertTrue(shadowOf(edit).getResultIntent().getBooleanExtra("isFinish", false));
    }

    /** No pictures passed and none stored: the screen opens empty and the select button does nothing. */
    @Test
    public void picEditOpensWithNoPictures() {
        // Opens with an empty list at index 0 and a limit of 1.
        PicEditActivity edit = Robolectric.buildActivity(PicEditActivity.class, PicEditActivity.createIntent(
                RuntimeEnvironment.getApplication(), new ArrayList<>(), 0, 1, true)).setup().get();
        TextView select = edit.findViewById(R.id.select_btn);
        AppTestSupport.click(select);
        assertFalse(select.isSelected());
        // With no page to toggle, the count stays at 0 of 1.
        assertEquals("完成(0/1)", ((TextView) edit.findViewById(R.id.desc_textView)).getText().toString());
    }

    /**
     * Writes a solid red JPEG of the given size to that path under external storage, creating
     * folders as needed. Returns the absolute path so it can serve as a MediaProvider row.
     */
    private static String image(String path, int width, int height) throws IOException {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Quality 90 JPEG; the content only has to decode at the right size.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file.getAbsolutePath();
    }

    /** The device's MediaStore: one image row per path. */
    public static class MediaProvider extends ContentProvider {
        /**
         * Static, and set by each test before the provider is registered or notified. query reads
         * it on every call, so a change shows up on the next query.
         */
        static List<String> paths;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Columns follow the caller's projection. MatrixCursor's RowBuilder.add by name
            // ignores any column the projection does not include.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (int i = 0; i < paths.size(); i++) {
                File file = new File(paths.get(i));
                // Every row has date_added 0, _id equal to its list index and _size equal to the
                // file's length, which is 0 for a file that does not exist.
                cursor.newRow().add("_data", file.getPath()).add("_display_name", file.getName()).add("date_added", 0L)
                        .add("mime_type", "image/jpeg").add("_size", file.length()).add("_id", i);
            }
            // Registers the notification URI so that reload()'s notifyChange reaches the cursors
            // the picker holds.
            cursor.setNotificationUri(getContext().getContentResolver(), uri);
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Any insert throws; delete and update report that no rows changed.
            throw new UnsupportedOperationException();
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
