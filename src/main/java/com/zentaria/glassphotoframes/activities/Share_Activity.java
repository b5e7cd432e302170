/*
 * Displays a saved image and lets the user share it, set it as wallpaper or delete it. The image
 * path comes from the "final_image_path" extra. onCreate decodes that file, asks the package
 * manager which activities accept image sends, and keeps those whose labels start with a fixed
 * list of prefixes. It then appends a "More" entry and hands the shared apps list to AppAdapter
 * for a horizontal list. Tapping an entry sends a FileProvider URI for the same path. The options
 * menu covers wallpaper and deletion, and both act on the image and imagePath fields set in
 * onCreate.
 */
package com.zentaria.glassphotoframes.activities;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zentaria.glassphotoframes.R;
import com.zentaria.glassphotoframes.classes.NetworkChecker;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class Share_Activity extends AppCompatActivity {

    private ImageView imageView;
    /**
     * The bitmap decoded from imagePath, or null when the file can't be decoded; the preview and
     * the wallpaper action both check for null.
     */
    private Bitmap image;
    /**
     * Read once in onCreate and reused for decoding, for the FileProvider URI on each share tap
     * and for deletion.
     */
    private String imagePath;
    private RecyclerView recyclerView;
    /**
     * Entries shown by AppAdapter, in display order; after onCreate the last element is the "More"
     * entry, and the click handler depends on that position.
     */
    private ArrayList<AppInfo> apps = new ArrayList<>();

    /**
     * Label prefixes matched case-insensitively against installed share targets; their order sets
     * the order of the matched entries in the list.
     */
    private List<String> targetApps = new ArrayList<>();
    /**
     * Display width in pixels, captured in onCreate before the adapter binds; each icon is sized
     * from it.
     */
    private int screenWidth;
    private boolean connected;
    private NetworkChecker networkChecker;



    /**
     * Builds an adaptive banner at runtime inside banner_ads_layout, sized to the full screen
     * width in dp. Any exception is only logged under "ADS", so a failed ad setup never interrupts
     * onCreate.
     */
    private void loadBannerAd() {
        try {

            AdRequest adRequest = new AdRequest.Builder().build();
            RelativeLayout layout = findViewById(R.id.banner_ads_layout);
            layout.setVisibility(View.VISIBLE);
            AdView adView = new AdView(this);
            DisplayMetrics displayMetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            float density = displayMetrics.density;
            float adWidthPixels = displayMetrics.widthPixels;
            // Converts pixels to dp for the adaptive size; for example, 1080 px at density 3.0
            // gives 360 dp.
            int adWidth = (int) (adWidthPixels / density);
            adView.setAdSize(AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth));
            adView.setAdUnitId(getString(R.string.banner_ad_id));
            layout.addView(adView);
            adView.loadAd(adRequest);
        } catch (Exception ex) {
            Log.d("ADS", "error", ex);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Stored here because onBindViewHolder sizes icons from it.
        screenWidth = displayMetrics.widthPixels;
        loadBannerAd();

        Toolbar toolbar = findViewById(R.id.share_toolbar);
        setSupportActionBar(toolbar);
        SpannableStringBuilder title = new SpannableStringBuilder(getResources().getString(R.string.share));
        getSupportActionBar().setTitle(title);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // getExtras() must be non-null and carry this key. If the file can't be decoded, image
        // stays null, the preview is left empty and the wallpaper item does nothing.
        imagePath = getIntent().getExtras().getString("final_image_path");
        image = BitmapFactory.decodeFile(imagePath);
        imageView = findViewById(R.id.share_image);
        ViewGroup.LayoutParams imgParam = imageView.getLayoutParams();
        // Resizes the preview relative to the display; for example, a 2000×1080 px screen gives a
        // height of 800 and a width of (int)(1080 / 2.1) = 514.
        imgParam.height = (int) (getResources().getDisplayMetrics().heightPixels / 2.5);
        imgParam.width = (int) (getResources().getDisplayMetrics().widthPixels / 2.1);
        if (image != null) {
            imageView.setImageBitmap(image);
        }
        targetApps.add("WhatsApp");
        targetApps.add("facebook");
        targetApps.add("instagram");
        targetApps.add("Gmail");
        targetApps.add("LinkedIn");
        targetApps.add("Twitter");
        Intent share = new Intent();
        share.setAction(Intent.ACTION_SEND);
        Uri uri = Uri.parse("android.resource://" + this.getApplicationContext().getPackageName() + "/drawable/" + "nimage");
        share.setType("image/*");
        share.putExtra(Intent.EXTRA_STREAM, uri);


        List<ResolveInfo> resInfo = getPackageManager().queryIntentActivities(share, 0);
        apps.clear();
        // The outer loop runs over the prefixes, so matches are grouped in targetApps order. One
        // prefix can match several activities, and each match becomes its own entry.
        for (int i = 0; i < targetApps.size(); i++) {
            for (ResolveInfo ri : resInfo) {
                if (ri.activityInfo.loadLabel(
                        getPackageManager()).toString().toLowerCase()
                        .startsWith(targetApps.get(i).toLowerCase())) {
                    AppInfo ai = new AppInfo();
                    ai.setAppName(ri.activityInfo.loadLabel(
                            getPackageManager()).toString());
                    ai.setPackName(ri.activityInfo.packageName);
                    ai.setIcon(ri.activityInfo.loadIcon(getPackageManager()));
                    // An entry is added while the list holds six or fewer, so at most seven
                    // matches are kept. The break leaves only the inner loop, so the later
                    // prefixes are still checked.
                    if (apps.size() - 1 < 6) {
                        apps.add(ai);
                    } else {
                        break;

                    }
                }
            }
        }
        // "More" has no package name and is always added last, even when nothing matched; the
        // click handler treats the final position as the generic chooser.
        AppInfo ai = new AppInfo();
        ai.setAppName("More");
        ai.setIcon(this.getResources().getDrawable(R.drawable.more));
        apps.add(ai);


        recyclerView = findViewById(R.id.share_grid);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(Share_Activity.this, RecyclerView.HORIZONTAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setHasFixedSize(true);
        AppAdapter adapter = new AppAdapter(getApplicationContext());
        recyclerView.setAdapter(adapter);
        networkChecker = new NetworkChecker(this);
        connected = networkChecker.isConnectingToInternet();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.share_menu, menu);
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Handles the wallpaper and delete items. Every selection, handled or not, still returns the
     * superclass result.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        // Wallpaper is set from the decoded bitmap, if any; an IOException is only printed and no
        // toast appears.
        if (id == R.id.btn_wall && image != null) {
            try {
                DisplayMetrics displayMetrics = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                int heightPixels = displayMetrics.heightPixels;
                int widthPixels = displayMetrics.widthPixels;

                WallpaperManager wallpaperManager = WallpaperManager
                        .getInstance(this);
                wallpaperManager.setBitmap(image);
                // The desired dimensions are suggested after the bitmap is set, using the current
                // display size in pixels.
                wallpaperManager.suggestDesiredDimensions(widthPixels, heightPixels);
                Toast.makeText(Share_Activity.this, "Wallpaper successfully changed", Toast.LENGTH_SHORT).show();

            } catch (IOException e) {
                e.printStackTrace();
            }

        } else if (id == R.id.btn_delete) {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
            alertDialogBuilder.setMessage("Do you want Delete?");
            alertDialogBuilder.setPositiveButton("Yes",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {


                            // On confirmation, deletes the file at imagePath, broadcasts a
                            // media-scanner request for that path so media listings update, and
                            // closes the screen.
                            File file = new File(imagePath);
                            file.delete();
                            sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(file)));

                            finish();
                        }
                    });

            alertDialogBuilder.setNegativeButton("No", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            AlertDialog alertDialog = alertDialogBuilder.create();
            alertDialog.show();
        }

        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    /**
     * One share target: the activity's label, its package and its icon. For the "More" entry
     * packName stays null.
     */
    public class AppInfo {
        String appName;
        String packName;
        Drawable icon;

        public String getAppName() {
            return appName;
        }

        public Drawable getIcon() {
            return icon;
        }

        public String getPackName() {
            return packName;
        }

        public void setAppName(String appName) {
            this.appName = appName;
        }

        public void setIcon(Drawable icon) {
            this.icon = icon;
        }

        public void setPackName(String packName) {
            this.packName = packName;
        }

    }

    /**
     * Caches the icon and label views of one share_item_layout row so binding doesn't look them up
     * again.
     */
    class AppViewHolder extends RecyclerView.ViewHolder {
        ImageView iconView;
        TextView nameView;

        public AppViewHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.shareicon);
            nameView = itemView.findViewById(R.id.appnametv);

        }

    }

    /**
     * Reads the outer activity's apps list directly, so the list must be filled before the adapter
     * is attached; the item count equals apps.size().
     */
    private class AppAdapter extends RecyclerView.Adapter< AppViewHolder> {


        public AppAdapter(Context applicationContext) {
        }


        @Override
        public int getItemCount() {
            return apps.size();
        }

        @Override
        public void onBindViewHolder(AppViewHolder holder, final int position) {

            // Icons are square at one seventh of the screen width; for example, 1080 px gives 154
            // px.
            holder.iconView.getLayoutParams().height = screenWidth / 7;
            holder.iconView.getLayoutParams().width = screenWidth / 7;
            holder.iconView.setImageDrawable(apps.get(position).getIcon());

            holder.nameView.setText(apps.get(position).getAppName());
            // The label colour is picked by a case-insensitive match on the whole label. A label
            // that is longer than its prefix, like the "More" entry, gets the default colour.
            if (apps.get(position).getAppName().equalsIgnoreCase("Twitter")) {
                holder.nameView.setTextColor(Color.parseColor("#e72638"));
            } else if (apps.get(position).getAppName().equalsIgnoreCase("facebook")) {
                holder.nameView.setTextColor(Color.parseColor("#5d84c2"));
            } else if (apps.get(position).getAppName().equalsIgnoreCase("LinkedIn")) {
                holder.nameView.setTextColor(Color.parseColor("#47c3ee"));
            } else if (apps.get(position).getAppName().equalsIgnoreCase("WhatsApp")) {
                holder.nameView.setTextColor(Color.parseColor("#20b384"));

            } else if (apps.get(position).getAppName().equalsIgnoreCase("instagram")) {
                holder.nameView.setTextColor(Color.parseColor("#7b482c"));

            } else if (apps.get(position).getAppName().equalsIgnoreCase("Gmail")) {
                holder.nameView.setTextColor(Color.parseColor("#e84c5f"));

            } else {
                holder.nameView.setTextColor(Color.parseColor("#4d3b53"));
            }

            holder.iconView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // A fresh send intent is built on each tap. getUriForFile needs a provider
                    // registered under this authority that covers imagePath, or it throws.
                    final Intent share = new Intent(Intent.ACTION_SEND);
                    share.setType("image/*");

                    Uri uri = FileProvider.getUriForFile(Share_Activity.this, "com.zentaria.glassphotoframes.provider", new File(imagePath));
                    share.putExtra(Intent.EXTRA_STREAM, uri);


                    // The last entry ("More") opens the generic chooser
                    if (position != apps.size() - 1) {
                        share.setPackage(apps.get(position).getPackName());
                    }

                    // The chooser opens even when a package is set; its title names the tapped
                    // entry, which reads "More" for the last position.
                    startActivity(Intent.createChooser(share, "share image using " + apps.get(position).getAppName()));
                }
            });
        }

        @Override
        public AppViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            // Inflates with no parent, against the application context, for each new row.
            View view = View.inflate(getApplicationContext(), R.layout.share_item_layout, null);
            return new AppViewHolder(view);
        }


    }
}
