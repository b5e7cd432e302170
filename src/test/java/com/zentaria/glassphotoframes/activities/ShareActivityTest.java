package com.zentaria.glassphotoframes.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;
import com.zentaria.glassphotoframes.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWallpaperManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * NATIVE graphics makes bitmap encoding and decoding real, which the 40-pixel wallpaper width and
 * the empty preview for a text file rely on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShareActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private File imageFile;

    @Before
    public void saveImage() throws IOException {
        // mkdirs returns false when the folder already exists; its result is ignored, so that case
        // is harmless.
        File dir = new File(Environment.getExternalStorageDirectory(), "Pictures");
        dir.mkdirs();
        imageFile = new File(dir, "frame.png");
        try (FileOutputStream out = new FileOutputStream(imageFile)) {
            // The width of 40 is what the wallpaper test later reads back from the wallpaper
            // manager.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Registered out of the strip's order; "Notes" matches no target.
        addShareApp("Gmail", "com.example.mail");
        addShareApp("Notes", "com.example.notes");
        addShareApp("WhatsApp", "com.example.chat");
    }

    private void addShareApp(String label, String packageName) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.nonLocalizedLabel = label;
        info.activityInfo.packageName = packageName;
        info.activityInfo.name = packageName + ".Send";
        info.activityInfo.applicationInfo = new ApplicationInfo();
        info.activityInfo.applicationInfo.packageName = packageName;
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("image/*"), info);
    }

    /**
     * setup runs create, start, resume and makes the window visible; idling afterwards lets posted
     * work, such as the strip's layout, finish before any assertion.
     */
    private Share_Activity start(File file) {
        Intent intent = new Intent(app, Share_Activity.class).putExtra("final_image_path", file.getPath());
        Share_Activity activity = Robolectric.buildActivity(Share_Activity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private View item(Share_Activity activity, int position) {
        RecyclerView strip = activity.findViewById(R.id.share_grid);
        // Gives null for a position that is not laid out, so this throws if the strip has not
        // bound that item.
        return strip.findViewHolderForAdapterPosition(position).itemView;
    }

    private TextView label(Share_Activity activity, int position) {
        return item(activity, position).findViewById(R.id.appnametv);
    }

    @Test
    public void showsTitlePreviewBannerAndStripOfMatchingAppsThenMore() {
        Share_Activity activity = start(imageFile);
        Toolbar toolbar = activity.findViewById(R.id.share_toolbar);
        assertEquals("Share", toolbar.getTitle().toString());
        ImageView preview = activity.findViewById(R.id.share_image);
        assertNotNull(preview.getDrawable());
        // The preview height is the screen height divided by 2.5 and truncated: an 800-pixel-high
        // screen gives 800 / 2.5 = 320.
        assertEquals((int) (app.getResources().getDisplayMetrics().heightPixels / 2.5), preview.getLayoutParams().height);
        ViewGroup banner = activity.findViewById(R.id.banner_ads_layout);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertTrue(banner.getChildAt(0) instanceof AdView);

        RecyclerView strip = activity.findViewById(R.id.share_grid);
        // Three items: the two registered apps that match targets, then a trailing More; Notes is
        // left out. WhatsApp comes before Gmail although it was registered after it, so the strip
        // follows its own order, not the package manager's.
        assertEquals(3, strip.getAdapter().getItemCount());
        assertEquals("WhatsApp", label(activity, 0).getText().toString());
        assertEquals(Color.parseColor("#20b384"), label(activity, 0).getCurrentTextColor());
        assertEquals("Gmail", label(activity, 1).getText().toString());
        assertEquals("More", label(activity, 2).getText().toString());

        ArrayList<View> backArrow = new ArrayList<>();
        // Finds the toolbar's navigation button by its content description and clicks it; the
        // activity must then be finishing.
        toolbar.findViewsWithText(backArrow, toolbar.getNavigationContentDescription(), View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        backArrow.get(0).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void targetSharesProviderUriLimitedToItsPackageAndMoreIsNotLimited() {
        Share_Activity activity = start(imageFile);
        item(activity, 0).findViewById(R.id.shareicon).performClick();
        // The started intent carries the send intent in EXTRA_INTENT. getNextStartedActivity also
        // removes it from the queue, so the later call sees only the More click.
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("com.example.chat", share.getPackage());
        Uri uri = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        // The image goes out as a content URI under the app's provider authority, not as a file
        // URI.
        assertEquals("com.zentaria.glassphotoframes.provider", uri.getAuthority());

        item(activity, 2).findViewById(R.id.shareicon).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // More's inner intent has no package, so the chooser is not limited to one app.
        assertNull(((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getPackage());
    }

    @Test
    public void wallpaperItemSetsImageAndSaysSo() {
        Share_Activity activity = start(imageFile);
        // clickMenuItem dispatches the item with that id as if the user had picked it from the
        // options menu.
        shadowOf(activity).clickMenuItem(R.id.btn_wall);
        Bitmap wallpaper = ((ShadowWallpaperManager) shadowOf(WallpaperManager.getInstance(app))).getBitmap(WallpaperManager.FLAG_SYSTEM);
        // 40 matches the saved bitmap's width, showing that the file was decoded and set at its
        // own size.
        assertEquals(40, wallpaper.getWidth());
        assertEquals("Wallpaper successfully changed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void deleteNoKeepsFileAndYesDeletesScansAndCloses() {
        Share_Activity activity = start(imageFile);
        shadowOf(activity).clickMenuItem(R.id.btn_delete);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The negative button only dismisses the dialog; idling lets the dismissal run before the
        // file and the activity are checked.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertTrue(imageFile.exists());
        assertFalse(activity.isFinishing());

        shadowOf(activity).clickMenuItem(R.id.btn_delete);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(imageFile.exists());
        // get(0) is the first broadcast recorded since the test began, so the scan request must be
        // the first broadcast the activity sends.
        Intent scan = shadowOf(app).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        // The scan names the file's own URI after deletion, so the media store can drop its entry.
        assertEquals(Uri.fromFile(imageFile), scan.getData());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pathThatIsNoImageLeavesPreviewEmptyAndStripStillWorks() throws IOException {
        // A text file in the same folder gives a path that exists but cannot be decoded as an
        // image.
        File notImage = new File(imageFile.getParentFile(), "notes.txt");
        try (FileOutputStream out = new FileOutputStream(notImage)) {
            out.write("not an image".getBytes());
        }
        Share_Activity activity = start(notImage);
        // Decoding fails, so no drawable is set, yet the strip still ends with More at position 2:
        // the strip does not depend on the image.
        assertNull(((ImageView) activity.findViewById(R.id.share_image)).getDrawable());
        assertEquals("More", label(activity, 2).getText().toString());
    }
}
