/*
 * Runs a poster editor that stacks a starting photo, a frame and a background with two sticker
 * layers, then saves what mView shows as a JPEG. onCreate reads the photo and the frame resource
 * name from the intent extras, puts the photo on stickerView1 and wires the filter grid, emoji
 * grid, save, camera, gallery and frame toggle controls. The frame and background pickers share
 * one dialog field and one adapter callback, told apart by pickerType; a chosen background is also
 * kept in imgbg, which the effectapply task filters off the main thread. Camera and gallery picks
 * go through the cropper and come back in onActivityResult as new photo stickers, while text and
 * emoji go on stickerView. Saving snapshots mView and opens SavedImageView with the written file
 * path.
 */
package com.cybelio.poster.maker;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Layout;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.theartofdev.edmodo.cropper.CropImage;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import net.alhazmy13.imagefilter.ImageFilter;

import yuku.ambilwarna.AmbilWarnaDialog;

public class MergeFramesImage extends AppCompatActivity implements BackgroundAdapter.OnExitItemClickListener, FramesAdapter.OnExitItemClickListener {
    /**
     * The text sticker built most recently by the OK button of the text dialog; each OK with
     * non-empty input replaces it with a new one.
     */
    private TextSticker sticker;
    ImageView ok, cancel, color, btnsave, gallery, camera, bold, italic,imagegallery,frame2,adjust,underline;
    /**
     * Holds the bitmap decoded from the BitmapImage extra in onCreate; later crops reassign bitmap
     * but leave this field alone.
     */
    Bitmap startBitmap;
    EditText input;
    ProgressBar pb;
    /**
     * The background that filters start from. It is set only when a background is picked in
     * OnItemClick, so each filter works on that picked image and not on an earlier result:
     * choosing index 2 (GRAY) and then index 3 (SOFT_GLOW) gives soft glow on the plain
     * background. btnremoveback clears the view but leaves this value in place.
     */
    Bitmap imgbg;
    /**
     * imagePath holds the BitmapImage extra; if the bundle lacks that key, getString gives null
     * and no start photo is decoded.
     */
    String imagePath = "", sbg = "";
    /**
     * The text size given to new text stickers. It starts at 30 and then follows the size seek bar.
     */
    int textSize = 30, posfont = 0, b = 0, it = 0, u = 0, ib = 0;
    float x = 0, y = 0;
    TextView tvStyle, tv_font;
    SeekBar seekbarfont;
    /**
     * Static, so the last colour picked carries over to every later text sticker and to new
     * instances of this activity while the process lives; it is also the colour the picker opens
     * with.
     */
    public static int DefaultColor = Color.BLACK;
    RelativeLayout layoutcolor;
    /**
     * Static position into fonts and itemname, with -1 meaning no font picked. The choice outlives
     * the activity while fonts belongs to each instance, which is why the OK handler checks both.
     */
    public static int typefaceIndex = -1;
    List<Typeface> fonts;
    RelativeLayout relativelmain;
    /**
     * Resource name of the starting frame, taken from the imageUri extra and resolved with
     * getIdentifier in onCreate.
     */
    String imageUri;
    /**
     * dialogback is shared by the frame and background pickers; each opening replaces it, and
     * OnItemClick dismisses whichever picker was opened last.
     */
    Dialog dialogfontcolor, listDialog, dialogback;
    int pickerType = 0;
    ImageView frame;
    RelativeLayout mView;
    private RecyclerView recyclerView,recyclerView1;
    /**
     * Set only when btnphotos runs. The camera and gallery handlers call dismiss on it after
     * starting their activity, so while it is still null that call throws inside their try block
     * after the intent has already gone out.
     */
    AlertDialog alertgetImage;
    /**
     * Request codes for the gallery pick and the camera capture; onActivityResult switches on
     * them, while the cropper answers under its own code.
     */
    private static final int SELECT_PHOTO = 100;
    private static final int REQUEST_CAMERA = 1888;
    /**
     * Parsed from the imageUri extra in onCreate; OnItemClick declares a local of the same name
     * that shadows it.
     */
    Uri myUri;
    String fileName;
    File storagePath;
    /**
     * Created only when no purchase is recorded (see onCreate) and null otherwise, which onPause
     * and onDestroy check before touching it.
     */
    InterstitialAd mInterstitialAd;
    AppPurchesPref appPurchesPref;
    private boolean isAds = true;
    private String TAG = MergeFramesImage.class.getSimpleName();
    /**
     * mergeImage is the snapshot of mView, made and recycled within savedImageToGallery; bitmap is
     * the latest decoded photo, either from the extra in onCreate or from a crop.
     */
    private Bitmap mergeImage, bitmap;
    /**
     * stickerView takes text and emoji stickers and carries the delete, zoom, flip and heart
     * icons; stickerView1 takes photo stickers and is given no icons here.
     */
    private StickerView stickerView,stickerView1;
    private BackgroundAdapter adapter;
    private FramesAdapter adapter1;
    /**
     * Sixteen filters indexed by filter grid position; effectapply never applies the entry at
     * index 0.
     */
    List<ImageFilter.Filter> filterList;
    /**
     * Sliding panels that hold the filter grid and the emoji grid; onBackPressed closes whichever
     * is visible before leaving the screen.
     */
    RelativeLayout filterSliderView,emojiSliderView;

    /**
     * Drawables for the emoji grid; a click at position p adds emojiId[p] to stickerView, so the
     * grid can offer at most these 30 positions.
     */
    Integer[] emojiId={
            R.drawable.e1, R.drawable.e2, R.drawable.e3,
            R.drawable.e4, R.drawable.e5, R.drawable.e6,
            R.drawable.e7, R.drawable.e8, R.drawable.e9,
            R.drawable.e10, R.drawable.e21, R.drawable.e24,
            R.drawable.e26, R.drawable.e28, R.drawable.e37,
            R.drawable.e38, R.drawable.e41, R.drawable.e42,
            R.drawable.e44, R.drawable.e46, R.drawable.e47,
            R.drawable.e49, R.drawable.e50, R.drawable.e52,
            R.drawable.e53, R.drawable.e55, R.drawable.e56,
            R.drawable.e57, R.drawable.e58, R.drawable.e59
    };

    public Integer[] mThumbIds = {
            R.drawable.b1, R.drawable.b2, R.drawable.b3,
            R.drawable.b4, R.drawable.b5, R.drawable.b6,
            R.drawable.b7, R.drawable.b8, R.drawable.b9,
            R.drawable.b10, R.drawable.b11
    };

    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.WRAP_CONTENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT);

    /**
     * Fills filterList in the order that effectapply indexes it; onCreate calls this before the
     * filter grid gets its click listener, so a click always finds the list.
     */
    private void prepareFilterList() {
        filterList=new ArrayList<>();
        // index 0 is only a placeholder, it restores the unfiltered background
        filterList.add(ImageFilter.Filter.LIGHT);
        filterList.add(ImageFilter.Filter.LIGHT);
        filterList.add(ImageFilter.Filter.GRAY);
        filterList.add(ImageFilter.Filter.SOFT_GLOW);
        filterList.add(ImageFilter.Filter.TV);
        filterList.add(ImageFilter.Filter.BLOCK);
        filterList.add(ImageFilter.Filter.OLD);
        filterList.add(ImageFilter.Filter.SHARPEN);
        filterList.add(ImageFilter.Filter.LOMO);
        filterList.add(ImageFilter.Filter.HDR);
        filterList.add(ImageFilter.Filter.RELIEF);
        filterList.add(ImageFilter.Filter.SKETCH);
        filterList.add(ImageFilter.Filter.GOTHAM);
        filterList.add(ImageFilter.Filter.OIL);
        filterList.add(ImageFilter.Filter.INVERT);
        filterList.add(ImageFilter.Filter.MOTION_BLUR);
    }

    /**
     * Font labels matched by position to the typefaces getAllFonts loads: both hold 40 entries in
     * the same order, so itemname[i] names fonts.get(i). A new font has to go into both at the
     * same index.
     */
    final String[] itemname = {
            "ARLRDBD",
            "BAUHS93",
            "BRITANIC",
            "brushci",
            "CASTELAR",
            "elephanti",
            "ENGR",
            "FELIXTI",
            "LATINWD",
            "LTYPEB",
            "MATURASC",
            "PALSCRI",
            "PERTILI",
            "PLAYBILL",
            "REFSPCL",
            "AdobeClean-Light",
            "AdobeClean-Regular",
            "AdobeClean-SemiLight",
            "Dewi Script PUA",
            "Donita Bold",
            "Donita Bonus",
            "Donita Handscript",
            "Faither Modern Brush",
            "Holy Mountain Mode",
            "Holy Mountain Style",
            "Holy Mountain",
            "Justmine Modern Script",
            "Kaizoku",
            "Legacy Brush Script",
            "Monica Script Pro",
            "Philosophy Typeface",
            "Rottarity Fenimine",
            "Sleeplesson Plus",
            "Sleeplesson Update V.1",
            "Sleeplesson",
            "Srikandi Script",
            "SrikandiScript-Medium",
            "SVN-Amperzand",
            "The Good News Extras",
            "Zilvia Script"
    };

    /**
     * Loads every typeface from the font folder of the app assets, in itemname order, and returns
     * the same list it stores in fonts.
     */
    public List<Typeface> getAllFonts(Context context) {
        // This builds a fresh list on every call and stores it in fonts, which the OK handler
        // reads. Until the style list has been opened once in this activity, fonts is null and
        // text stickers keep the default typeface.
        fonts = new ArrayList<>();
        fonts.add(Typeface.createFromAsset(context.getAssets(), "font/arlrdbd.ttf"));
        fonts.add(Typeface.createFromAsset(context.getAssets(), "font/bauhs93.ttf"));
        fonts.add(Typeface.createFromAsset(context.getAssets(), "font/britanic.ttf"));
        fonts.add(Typeface.createFromAsset(context.getAssets(), "font/brushsci.ttf"));
        fonts.add(Typeface.createFromAsset(context.getAssets(), "font/castelar.ttf"));
        fonts.add(Typeface.createFromAsset(context.getAssets(), "font/elephanti.ttf"));
        fonts.add(Typeface.createFromAsset(context.getAssets(), "font/engr.ttf"));
        fonts.add(Typeface.createFromAsset(context.getAssets(), "font/felixti.ttf"));
        fonts.add(Typeface.createFromAsset(context.getAssets(), "font/latinwd.ttf"));
        fonts.add(Typeface.createFromAsset(context.getAssets(), "font/ltypeb.ttf"));
        fonts.add(Typeface.createFromAsset(context.getAssets(), "font/maturasc.ttf"));
        fonts.add(Typeface.createFromAsset(context.getAssets(), "font/palscri.ttf"));
        fonts.add(Typeface.createFromAsset(context.getAssets(), "font/pertili.ttf"));
        fonts.add(Typeface.createFromAsset(context.getAssets(), "font/playbill.ttf"));
        fonts.add(Typeface.createFromAsset(context.getAssets(), "font/refspcl.ttf"));
        fonts.add(Typeface.createFromAsset(context.getAssets(), "font/AdobeClean-Light.otf"));
        fonts.add(Typeface.createFromAsset(context.getAssets(), "font/AdobeClean-Regular.otf"));
        fonts.add(Typeface.createFromAsset(context.getAssets(), "font/AdobeClean-SemiLight.otf"));
        fonts.add(Typeface.createFromAsset(context.getAssets(), "font/Dewi Script PUA.ttf"));
        fonts.add(Typeface.createFromAsset(context.getAssets(), "font/Donita Bold.ttf"));
        fonts.add(Typeface.createFromAsset(context.getAssets(), "font/Donita Bonus.ttf"));
        fonts.add(Typeface.createFromAsset(context.getAssets(), "font/Donita Handscript.ttf"));
        fonts.add(Typeface.createFromAsset(context.getAssets(), "font/Faither Modern Brush.ttf"));
        fonts.add(Typeface.createFromAsset(context.getAssets(), "font/Holy Mountain Mode.ttf"));
        fonts.add(Typeface.createFromAsset(context.getAssets(), "font/Holy Mountain Style.ttf"));
        fonts.add(Typeface.createFromAsset(context.getAssets(), "font/Holy Mountain.ttf"));
        fonts.add(Typeface.createFromAsset(context.getAssets(), "font/Justmine Modern Script.ttf"));
        fonts.add(Typeface.createFromAsset(context.getAssets(), "font/Kaizoku.ttf"));
        fonts.add(Typeface.createFromAsset(context.getAssets(), "font/Legacy Brush Script.ttf"));
        fonts.add(Typeface.createFromAsset(context.getAssets(), "font/Monica Script Pro.ttf"));
        fonts.add(Typeface.createFromAsset(context.getAssets(), "font/Philosophy Typeface.ttf"));
        fonts.add(Typeface.createFromAsset(context.getAssets(), "font/Rottarity Fenimine.ttf"));
        fonts.add(Typeface.createFromAsset(context.getAssets(), "font/Sleeplesson Plus.ttf"));
        fonts.add(Typeface.createFromAsset(context.getAssets(), "font/Sleeplesson Update V.1.ttf"));
        fonts.add(Typeface.createFromAsset(context.getAssets(), "font/Sleeplesson.ttf"));
        fonts.add(Typeface.createFromAsset(context.getAssets(), "font/Srikandi Script.ttf"));
        fonts.add(Typeface.createFromAsset(context.getAssets(), "font/SrikandiScript-Medium.ttf"));
        fonts.add(Typeface.createFromAsset(context.getAssets(), "font/SVN-Amperzand.ttf"));
        fonts.add(Typeface.createFromAsset(context.getAssets(), "font/The Good News Extras.ttf"));
        fonts.add(Typeface.createFromAsset(context.getAssets(), "font/Zilvia Script.ttf"));
        return fonts;
    }

    private Bitmap bframe;
    /**
     * list holds background items and list1 frame items; each is reloaded whenever its picker
     * opens, and OnItemClick reads the one that pickerType selects.
     */
    List<BackgroundItems> list;
    List<FramesItems> list1;
    /**
     * Camera output location, set before the capture intent starts; onActivityResult crops it, or
     * the data URI the camera app returns if it supplies one.
     */
    public Uri uri;

    /**
     * Builds the editor in a fixed order: ads, views, intent extras, the start photo and frame,
     * sticker icons, the filter and emoji grids, then the button handlers.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the screen on while this activity's window is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.mergeframesimage);
        appPurchesPref = new AppPurchesPref(getApplicationContext());
        // The interstitial is created and loaded only when both stored purchase values are empty
        // strings; otherwise mInterstitialAd stays null for the life of the activity.
        if (appPurchesPref.getItemDetail().equals("") && appPurchesPref.getProductId().equals("")) {
            mInterstitialAd = new InterstitialAd(this);

            mInterstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
            AdRequest adRequest = new AdRequest.Builder().build();
            mInterstitialAd.loadAd(adRequest);
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                }
            });
        }

        // frame and frame2 both start with the frame drawable from the intent; the adjust toggle
        // shows one and hides the other, while the frame picker and btnremoveframe change only
        // frame.
        frame = (ImageView) findViewById(R.id.frame);
        frame2 = (ImageView) findViewById(R.id.frame2);
        stickerView = (StickerView) findViewById(R.id.sticker_view);
        stickerView1 = (StickerView) findViewById(R.id.sticker_view1);
        relativelmain = (RelativeLayout) findViewById(R.id.relativelmain);
        btnsave = (ImageView) findViewById(R.id.btnsave);
        imagegallery = (ImageView) findViewById(R.id.imagegallery);

        // Starts with no background, so the filter grid refuses to run until one is picked.
        if (imagegallery != null) {
            imagegallery.setImageDrawable(null);
        }
        mView = (RelativeLayout) findViewById(R.id.mergelayout);
        pb = (ProgressBar) findViewById(R.id.pb);
        filterSliderView = (RelativeLayout) findViewById(R.id.filterSlideView);
        GridView gridviewfilter = (GridView) findViewById(R.id.gridviewfilter);

        emojiSliderView = (RelativeLayout) findViewById(R.id.emojiSlideView);
        GridView gridviewemoji = (GridView) findViewById(R.id.gridviewemoji);

        // The screen width in pixels is passed to the filter and emoji adapters.
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;
        int height = size.y;

        prepareFilterList();
        // The two extras are the photo URI string (BitmapImage) and the frame resource name
        // (imageUri).
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            imagePath = bundle.getString("BitmapImage");
            imageUri = bundle.getString("imageUri");
            myUri = Uri.parse(bundle.getString("imageUri"));
        }
        try {
            if (imagePath != null) {
                // The BitmapImage extra is parsed as a URI string and read through the content
                // resolver. startBitmap is set only if this read does not throw.
                bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), Uri.parse(imagePath));
            }
            startBitmap = bitmap;
        } catch (IOException e) {
            e.printStackTrace();
        }
        // With a null type the name has to carry its own type, as type/name or package:type/name.
        // An unknown name gives 0, and getDrawable then throws Resources.NotFoundException, which
        // ends onCreate.
        int resID = getResources().getIdentifier(imageUri, null, getPackageName());
        Drawable drawable = getResources().getDrawable(resID);
        frame.setImageDrawable(drawable);
        frame2.setImageDrawable(drawable);
        // set the icons that you want in your activity
        BitmapStickerIcon deleteIcon = new BitmapStickerIcon(
                ContextCompat.getDrawable(this,
                        R.drawable.sticker_ic_close_white_18dp),
                BitmapStickerIcon.LEFT_TOP);
        deleteIcon.setIconEvent(new DeleteIconEvent());
        // set listener for the delete icon

        BitmapStickerIcon zoomIcon = new BitmapStickerIcon(ContextCompat.getDrawable(
                this,
                R.drawable.sticker_ic_scale_white_18dp),
                BitmapStickerIcon.RIGHT_BOTOM);
        zoomIcon.setIconEvent(new ZoomIconEvent());
        // set listener for the zoom icon

        BitmapStickerIcon flipIcon = new BitmapStickerIcon(
                ContextCompat.getDrawable(
                        this,
                        R.drawable.sticker_ic_flip_white_18dp),
                BitmapStickerIcon.RIGHT_TOP);
        flipIcon.setIconEvent(new FlipHorizontallyEvent());
        // set listener for the flip icon

        BitmapStickerIcon heartIcon = new BitmapStickerIcon(
                ContextCompat.getDrawable(
                        this,
                        R.drawable.ic_favorite_white_24dp),
                BitmapStickerIcon.LEFT_BOTTOM);
        // set listener for the heart icon
        heartIcon.setIconEvent(new HelloIconEvent());
        // add icons to stickerview
        stickerView.setIcons(Arrays.asList(deleteIcon, zoomIcon, flipIcon, heartIcon));
        // The start photo becomes the first sticker on stickerView1, so it can be moved, removed
        // with btnremove or cleared by btnremoveall like any cropped photo.
        Drawable d = new BitmapDrawable(getResources(), bitmap);
        stickerView1.addSticker(new DrawableSticker(d));
        // All seven callbacks are empty; this activity reacts to no sticker operation.
        stickerView.setOnStickerOperationListener(new StickerView.OnStickerOperationListener() {
            @Override
            public void onStickerAdded(@NonNull Sticker sticker) {
            }

            @Override
            public void onStickerClicked(@NonNull Sticker sticker) {
            }

            @Override
            public void onStickerDeleted(@NonNull Sticker sticker) {
            }

            @Override
            public void onStickerDragFinished(@NonNull Sticker sticker) {
            }

            @Override
            public void onStickerZoomFinished(@NonNull Sticker sticker) {
            }

            @Override
            public void onStickerFlipped(@NonNull Sticker sticker) {
            }

            @Override
            public void onStickerDoubleTapped(@NonNull Sticker sticker) {
            }
        });
        // Measures mView with unspecified specs and lays it out at that size so a drawing cache
        // can be built before the first normal layout pass; savedImageToGallery turns the cache on
        // again when it takes its snapshot.
        mView.measure(
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        mView.layout(0, 0, mView.getMeasuredWidth(), mView.getMeasuredHeight());
        mView.buildDrawingCache(true);
        // A click position is handed straight to effectapply as a filterList index.
        gridviewfilter.setAdapter(new FilterAdapter(this , width));
        gridviewfilter.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The check reads the view, but the filter runs on imgbg, so a background must
                // have been picked through OnItemClick for the filter to have an input.
                if (imagegallery.getDrawable() != null) {
                    new effectapply().execute(position);
                } else Toast.makeText(MergeFramesImage.this, "No background there to apply filter.", Toast.LENGTH_SHORT).show();

                // Collapse the edit options once a filter is applied
                filterSliderView.setVisibility(View.GONE);
                Animation slideOutLeft = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_out_right);
                filterSliderView.startAnimation(slideOutLeft);
            }}
        );

        // Gets the same screen width as the filter grid.
        gridviewemoji.setAdapter(new EmojiAdapter(this , width));
        gridviewemoji.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Collapse the edit options once an emoji is picked
                emojiSliderView.setVisibility(View.GONE);
                Animation slideOutLeft = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_out_right);
                emojiSliderView.startAnimation(slideOutLeft);
                // position indexes emojiId directly; the new emoji goes on stickerView, the layer
                // with the edit icons.
                Drawable d = ContextCompat.getDrawable(MergeFramesImage.this, emojiId[position]);
                stickerView.addSticker(new DrawableSticker(d));

            }}
        );

        // Saving goes ahead only when both the camera and the read storage permissions are held.
        // Otherwise it requests the first missing one (camera first) together with write storage
        // under request code 0, disables relativelmain, and nothing is saved on that tap.
        btnsave.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                if (ContextCompat.checkSelfPermission(MergeFramesImage.this,
                        Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    relativelmain.setEnabled(false);
                    ActivityCompat.requestPermissions(MergeFramesImage.this, new String[]{Manifest.permission.CAMERA,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
                } else if (ContextCompat.checkSelfPermission(MergeFramesImage.this,
                        Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    relativelmain.setEnabled(false);
                    ActivityCompat.requestPermissions(MergeFramesImage.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
                } else {

                    savedImageToGallery();
                }
            }
        });

        // Checked shows frame and hides frame2, unchecked the reverse; until the first change,
        // visibility comes from the layout.
        ToggleButton switch1 = (ToggleButton)findViewById(R.id.btnadjust);
        switch1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked==true){
                    frame.setVisibility(View.VISIBLE);
                    frame2.setVisibility(View.GONE);
                }
                else{
                    frame.setVisibility(View.GONE);
                    frame2.setVisibility(View.VISIBLE);
                }
            }

        });

        // These fields first point at buttons in the main layout; btnphotos later points them at
        // the buttons of its dialog, while the listeners set here stay on the layout buttons.
        camera = (ImageView) findViewById(R.id.camera);
        gallery = (ImageView) findViewById(R.id.gallery);
        camera.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same permission gate as the save button: camera first, then read storage,
                // each request also asking for write storage.
                if (ContextCompat.checkSelfPermission(MergeFramesImage.this,
                        Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    relativelmain.setEnabled(false);
                    ActivityCompat.requestPermissions(MergeFramesImage.this, new String[]{Manifest.permission.CAMERA,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
                } else if (ContextCompat.checkSelfPermission(MergeFramesImage.this,
                        Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    relativelmain.setEnabled(false);
                    ActivityCompat.requestPermissions(MergeFramesImage.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
                } else {

                    try {
                        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        // getOutputMediaFile returns null when its folder cannot be made;
                        // Uri.fromFile then throws and the empty catch drops the capture without
                        // any message.
                        uri = Uri.fromFile(getOutputMediaFile());
                        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);

                        startActivityForResult(cameraIntent, REQUEST_CAMERA);
                        // If btnphotos has not run yet this call throws, but only after the camera
                        // activity has been started, so the capture still goes ahead.
                        alertgetImage.dismiss();
                    } catch (Exception e) {
                    }

                }
            }
        });

        gallery.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ContextCompat.checkSelfPermission(MergeFramesImage.this,
                        Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    relativelmain.setEnabled(false);
                    ActivityCompat.requestPermissions(MergeFramesImage.this, new String[]{Manifest.permission.CAMERA,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
                } else if (ContextCompat.checkSelfPermission(MergeFramesImage.this,
                        Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    relativelmain.setEnabled(false);
                    ActivityCompat.requestPermissions(MergeFramesImage.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
                } else {
                    try {
                        // Asks for any image from the external media store; the result arrives as
                        // SELECT_PHOTO.
                        Intent photoPickerIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        photoPickerIntent.setType("image/*");
                        startActivityForResult(photoPickerIntent, SELECT_PHOTO);
                        alertgetImage.dismiss();
                    } catch (Exception e) {
                    }
                }
            }
        });
    }

    /**
     * Runs one filter on imgbg on a background thread, with the argument as a filterList index.
     * The result replaces the picture in imagegallery but not imgbg, so filters never stack.
     */
    private class effectapply extends AsyncTask<Integer, Void, Bitmap> {

        @Override
        protected Bitmap doInBackground(Integer... filterIndex) {

            try {

                // Index 0 returns the picked background itself, which undoes an earlier filter.
                if (filterIndex[0] == 0) {
                    return imgbg;
                } else {
                    return ImageFilter
                            .applyFilter(imgbg, filterList.get(filterIndex[0]));
                }

            } catch (Exception e) {
            }
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the main thread before doInBackground, so the spinner shows while the filter
            // runs.
            pb.setVisibility(View.VISIBLE);
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            super.onPostExecute(result);
            // Views are changed on the main thread only; a failed filter leaves the background.
            if (result != null) {
                imagegallery.setImageBitmap(result);
            }
            pb.setVisibility(View.GONE);
        }
    }

    /**
     * Removes the selected sticker from stickerView first; only if that layer reports nothing
     * removed does it try stickerView1, so one tap removes at most one sticker.
     */
    public void btnremove(View v) {
        boolean isremove = stickerView.removeCurrentSticker();
        if (isremove) {
            Toast.makeText(MergeFramesImage.this, "Remove current Sticker successfully!", Toast.LENGTH_SHORT).show();
        } else {
            isremove = stickerView1.removeCurrentSticker();
            if(isremove){
                Toast.makeText(MergeFramesImage.this, "Remove current Sticker successfully!", Toast.LENGTH_SHORT).show();
            }else {
                Toast.makeText(MergeFramesImage.this, "Remove current Sticker failed!", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Slides the emoji panel in; an emoji click or the back button slides it out again.
     */
    public void btnsmiley(View v) {
        emojiSliderView.setVisibility(View.VISIBLE);
        Animation slideOutLeft = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_in_right);
        emojiSliderView.startAnimation(slideOutLeft);
    }

    /**
     * Clears both layers, including the start photo sticker placed in onCreate; frame and
     * background stay.
     */
    public void btnremoveall(View v) {
        stickerView.removeAllStickers();
        stickerView1.removeAllStickers();
    }

    /**
     * Shows the filter panel; a filter click or the back button hides it again.
     */
    public void btneffect(View v) {
        // Show the menu
        filterSliderView.setVisibility(View.VISIBLE);
        Animation slideOutLeft = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_in_right);
    }

    /**
     * Clears only frame; frame2 keeps its drawable, so switching the adjust toggle off still shows
     * a frame.
     */
    public void btnremoveframe(View v) {

        if (null != frame) {
            frame.setImageDrawable(null);
        }
    }

    /**
     * Clears the shown background but not imgbg; the filter grid then refuses to run because its
     * check reads this view.
     */
    public void btnremoveback(View v) {
        if (null != imagegallery) {
            imagegallery.setImageDrawable(null);
        }

    }

    /**
     * Snapshots mView, writes it as a JPEG at quality 80 to an app-named folder under the public
     * Pictures directory, then opens SavedImageView with that file path. The snapshot is recycled
     * and cleared at the end whether or not the write worked, so each call takes a fresh one.
     */
    public void savedImageToGallery() {

        if (mergeImage == null) {
            // The cache is switched on only long enough to copy the view's current drawing.
            mView.setDrawingCacheEnabled(true);
            mergeImage = Bitmap.createBitmap(mView.getDrawingCache());
            mView.setDrawingCacheEnabled(false);

        }

        storagePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES + "/" + getResources().getString(R.string.app_name) + "/");

        if (!storagePath.exists()) {
            storagePath.mkdirs();
        }

        // A millisecond timestamp makes the name; saves at least 1 ms apart get different files.
        fileName = "Image_" + Long.toString(System.currentTimeMillis()) + ".jpg";

        try {

            FileOutputStream fOut = new FileOutputStream(new File(storagePath, fileName));
            mergeImage.compress(Bitmap.CompressFormat.JPEG, 80, fOut);

            fOut.flush();
            fOut.close();


            // Reached only when compress, flush and close all succeed; on an exception the error
            // is only logged, no toast appears and SavedImageView is not opened.
            Toast.makeText(this, " Image is Saved. ", Toast.LENGTH_SHORT).show();
            startActivity(new Intent(this, SavedImageView.class).putExtra("selectedImage", new File(storagePath, fileName).getPath()));

        } catch (FileNotFoundException e) {
            Log.d("In Saving File", "" + e);
        } catch (IOException e) {
            Log.d("In Saving File", "" + e);
        }
        // Recycling frees the snapshot's pixels at once, so a later call must take a new one,
        // which the null reset ensures.
        if (mergeImage != null) {
            mergeImage.recycle();
            mergeImage = null;
        }
    }

    /**
     * Opens a full-screen transparent dialog with a three-column grid of backgrounds; pickerType 1
     * makes OnItemClick treat the click as a background.
     */
    public void btnbackground(View v) {
        pickerType = 1;
        dialogback = new Dialog(this);
        LayoutInflater inflater1 = LayoutInflater.from(this);
        dialogback.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view1 = inflater1.inflate(R.layout.background_layout,
                null);
        dialogback.setContentView(view1);
        dialogback.getWindow().setBackgroundDrawable(
                new ColorDrawable(
                        android.graphics.Color.TRANSPARENT));
        dialogback.getWindow().setLayout(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        dialogback.getWindow().setGravity(Gravity.CENTER);
        dialogback.show();
        // Reloaded on each opening, so OnItemClick's position refers to the list this dialog
        // shows.
        list = ImgBackground.getFramesData();
        adapter = new BackgroundAdapter(list);


        recyclerView = (RecyclerView) view1.findViewById(R.id.recycler_view);
        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(MergeFramesImage.this, 3);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        adapter.setOnExitItemClickListener(this);
    }
// call back method implementation


    @Override
    public void OnItemClick(View view, int position) {
        // The picker is dismissed before the lookup below, so it closes whether or not the
        // resource resolves.
        if (dialogback != null) {


            dialogback.dismiss();
        }

        // Both pickers report through this one callback, so the branch follows pickerType: btnframe
        // sets it to 0 and btnbackground to 1 before showing its dialog. A new picker needs its
        // own pickerType value and matching list, or its clicks will index the wrong list.
        switch (pickerType) {

            case 0: {
                // frame
                Uri myUri = Uri.parse(list1.get(position).getUrl());
                int resID = getResources().getIdentifier(myUri.toString(), null, getPackageName());
                Drawable drawable = getResources().getDrawable(resID);
                frame.setImageDrawable(drawable);
            }
            break;
            case 1: {
                // background
                Uri myUri = Uri.parse(list.get(position).getUrl());
                int resID = getResources().getIdentifier(myUri.toString(), null, getPackageName());
                Drawable drawable = getResources().getDrawable(resID);
                imagegallery.setImageDrawable(drawable);
                imagegallery.setVisibility(View.VISIBLE);
                // The drawing cache captures imagegallery as it is drawn now; that bitmap becomes
                // imgbg, the input for every later filter.
                imagegallery.buildDrawingCache();
                imgbg = imagegallery.getDrawingCache();
            }
            break;
        }
    }

    /**
     * Shows a dialog with camera and gallery buttons and points the camera and gallery fields at
     * them; the dialog is kept in alertgetImage so either button can close it after starting its
     * activity.
     */
    public void btnphotos(View v) {
        LayoutInflater inflater = LayoutInflater.from(this);
        View view1 = inflater.inflate(
                R.layout.dialog_camera_gallery, null);

        AlertDialog.Builder builder = new AlertDialog.Builder(
                this);
        builder.setView(view1);
        camera = (ImageView) view1.findViewById(R.id.camera);
        gallery = (ImageView) view1.findViewById(R.id.gallery);
        camera.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same permission gate as the layout buttons in onCreate; a denied request leaves
                // the dialog open.
                if (ContextCompat.checkSelfPermission(MergeFramesImage.this,
                        Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    relativelmain.setEnabled(false);
                    ActivityCompat.requestPermissions(MergeFramesImage.this, new String[]{Manifest.permission.CAMERA,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
                } else if (ContextCompat.checkSelfPermission(MergeFramesImage.this,
                        Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    relativelmain.setEnabled(false);
                    ActivityCompat.requestPermissions(MergeFramesImage.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
                } else {

                    try {
                        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        // The file URI goes in the field so the camera result can pass the same
                        // location to the cropper.
                        uri = Uri.fromFile(getOutputMediaFile());
                        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);

                        startActivityForResult(cameraIntent, REQUEST_CAMERA);
                        alertgetImage.dismiss();
                    } catch (Exception e) {
                    }

                }
            }
        });

        gallery.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ContextCompat.checkSelfPermission(MergeFramesImage.this,
                        Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    relativelmain.setEnabled(false);
                    ActivityCompat.requestPermissions(MergeFramesImage.this, new String[]{Manifest.permission.CAMERA,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
                } else if (ContextCompat.checkSelfPermission(MergeFramesImage.this,
                        Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    relativelmain.setEnabled(false);
                    ActivityCompat.requestPermissions(MergeFramesImage.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
                } else {
                    try {
                        Intent photoPickerIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        photoPickerIntent.setType("image/*");
                        startActivityForResult(photoPickerIntent, SELECT_PHOTO);
                        alertgetImage.dismiss();
                    } catch (Exception e) {
                    }
                }
            }
        });

        // Stored before showing so the button handlers above can dismiss it.
        alertgetImage = builder.create();

        alertgetImage.show();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) {
        super.onActivityResult(requestCode, resultCode, imageReturnedIntent);
        switch (requestCode) {
            case REQUEST_CAMERA:
                if (resultCode == RESULT_OK) {
                    String imagePath = uri.getPath();
                    // the camera app may return no data when an output file was given
                    if (imageReturnedIntent != null && imageReturnedIntent.getData() != null) {
                        uri = imageReturnedIntent.getData();
                    }
                    try {
                        // Cropping starts from uri, the file the camera wrote to through
                        // EXTRA_OUTPUT, unless the camera app returned its own data URI.
                        CropImage.activity(uri)
                                .start(this);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                break;
            case SELECT_PHOTO:
                if (resultCode == RESULT_OK) {
                    if (imageReturnedIntent != null) {
                        // Replaces the camera URI; a pick that comes back with no intent is
                        // ignored.
                        uri = imageReturnedIntent.getData();
                        try {
                            // start picker to get image for cropping and then use the image in cropping activity
                            CropImage.activity(uri)
                                    .start(this);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;
        }

        // Checked after the switch because the cropper answers under its own request code, not one
        // of the two above.
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            CropImage.ActivityResult result = CropImage.getActivityResult(imageReturnedIntent);
            // A cancelled crop matches neither branch and is ignored.
            if (resultCode == RESULT_OK) {
                Uri resultUri = result.getUri();
                // Get the URI of the cropped file

                try {
                    bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), resultUri);
                } catch (Exception e) {
                    // an unreadable crop adds nothing, not the photo added before it
                    bitmap = null;
                }

                if (bitmap != null) {
                    Drawable d = new BitmapDrawable(getResources(), bitmap);
                    // Each successful crop adds one more photo sticker; earlier photos stay on the
                    // layer.
                    stickerView1.addSticker(new DrawableSticker(d));

                }
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                Toast.makeText(this, "Error in cropping!", Toast.LENGTH_SHORT).show();
            }
        }
    }
    /**
     * Builds a capture file path in a CameraGarden folder under the public Pictures directory,
     * creating the folder if needed; it returns null if the folder cannot be made. The file itself
     * is not created here, only named.
     */
    private static File getOutputMediaFile() {
        File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "CameraGarden");
        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {
                return null;
            }
        }

        // The name has one-second resolution, so two captures within the same second get the same
        // path.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        File mediaFile = new File(mediaStorageDir.getPath() + File.separator + "IMG_" + timeStamp + ".jpg");

        return mediaFile;
    }
    /**
     * Opens the frame picker the same way as btnbackground; pickerType 0 makes OnItemClick set
     * frame from list1.
     */
    public void btnframe(View v) {
        pickerType = 0;
        dialogback = new Dialog(this);
        LayoutInflater inflater1 = LayoutInflater.from(this);
        dialogback.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view1 = inflater1.inflate(R.layout.frames_rec,
                null);
        dialogback.setContentView(view1);
        dialogback.getWindow().setBackgroundDrawable(
                new ColorDrawable(
                        android.graphics.Color.TRANSPARENT));
        dialogback.getWindow().setLayout(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        dialogback.getWindow().setGravity(Gravity.CENTER);
        dialogback.show();
        list1 = ImgFrames.getFramesData();
        adapter1 = new FramesAdapter(list1);


        recyclerView1 = (RecyclerView) view1.findViewById(R.id.recycler_view);
        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(MergeFramesImage.this, 3);
        recyclerView1.setLayoutManager(mLayoutManager);
        recyclerView1.setItemAnimator(new DefaultItemAnimator());
        recyclerView1.setAdapter(adapter1);
        adapter1.setOnExitItemClickListener(this);
    }

    /**
     * Opens the text dialog. Font, colour and size choices preview on the input as they change,
     * and only OK turns the text into a TextSticker on stickerView; cancel drops the text but
     * keeps the font, colour and size, which live in fields.
     */
    public void btntext(View v) {

        // get layout inflater object.
        dialogfontcolor = new Dialog(this);
        LayoutInflater inflater1 = LayoutInflater.from(this);

        // set the custom layout
        dialogfontcolor.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view1 = inflater1.inflate(R.layout.layout_dialogtext,
                null);
        dialogfontcolor.setContentView(view1);
        dialogfontcolor.getWindow().setBackgroundDrawable(
                new ColorDrawable(
                        android.graphics.Color.TRANSPARENT));
        dialogfontcolor.getWindow().setLayout(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);

        dialogfontcolor.show();

        ok = (ImageView) view1.findViewById(R.id.ok);
        cancel = (ImageView) view1.findViewById(R.id.cancel);
        input = (EditText) view1.findViewById(R.id.input);
        tvStyle = (TextView) view1.findViewById(R.id.tvtextstyle);
        tv_font = (TextView) view1.findViewById(R.id.tv_font);
        color = (ImageView) view1.findViewById(R.id.color);
        seekbarfont = (SeekBar) view1.findViewById(R.id.seekbarfont);
        layoutcolor = (RelativeLayout) view1.findViewById(R.id.layoutcolor);

        // Opens a font list; each opening calls getAllFonts, which loads all 40 typefaces again.
        tvStyle.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                listDialog = new Dialog(MergeFramesImage.this);
                LayoutInflater inflater1 = LayoutInflater.from(MergeFramesImage.this);

                // set the custom layout

                listDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                View view1 = inflater1.inflate(R.layout.listviewdialog,
                        null);
                listDialog.setContentView(view1);
                listDialog.getWindow().setBackgroundDrawable(
                        new ColorDrawable(
                                android.graphics.Color.TRANSPARENT));
                listDialog.getWindow().setLayout(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                listDialog.getWindow().setGravity(Gravity.CENTER);
                listDialog.show();

                ListView listView = (ListView) view1.findViewById(R.id.listdiaolg);
                listView.setAdapter(new FontAdapter(MergeFramesImage.this,
                        getAllFonts(getApplicationContext())));
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        // The position picks the typeface from fonts and the label from itemname,
                        // then is saved to the static field for the OK handler.
                        input.setTypeface(fonts.get(position));
                        tvStyle.setTypeface(fonts.get(position));
                        tvStyle.setText(itemname[position]);
                        typefaceIndex = position;
                        listDialog.cancel();
                    }
                });
            }
        });

        // the 'cancel' button action
        cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogfontcolor.cancel();
            }
        });

        // the 'ok' button action
        ok.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {

                // Empty input closes the dialog without adding a sticker.
                if (!input.getText().toString().equals("")) {

                    sticker = new TextSticker(MergeFramesImage.this);
                    sticker.setDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.sticker_transparent_background));
                    sticker.setText(input.getText().toString());
                    // Uses the static colour, so a colour picked in any earlier dialog applies
                    // even if none was picked in this one.
                    sticker.setTextColor(DefaultColor);
                    // The font is applied only when fonts is loaded and a font has been picked;
                    // otherwise the sticker keeps its default typeface.
                    if (fonts != null && typefaceIndex != -1)
                        sticker.setTypeface(fonts.get(typefaceIndex));
                    // The last seek bar value, or 30 if the bar has not moved since the activity
                    // started.
                    sticker.setTextSize(textSize);
                    sticker.setTextAlign(Layout.Alignment.ALIGN_CENTER);
                    sticker.resizeText();

                    stickerView.addSticker(sticker);
                }
                dialogfontcolor.dismiss();
            }

        });

        //the color action
        color.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // false opens the picker without alpha support; any exception from opening it
                    // is ignored.
                    OpenColorPickerDialog(false);
                } catch (Exception e) {
                }
            }
        });


        //set the text font size
        seekbarfont.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar,
                                          int progress, boolean fromUser) {
                tv_font.setText(String.valueOf(progress));
                // progress is used directly as the text size in sp and stored for the next sticker,
                // so 0 gives zero-size text.
                input.setTextSize(progress);
                textSize = progress;
            }
        });

    }

    /**
     * Opens the picker at the current DefaultColor. OK stores the new colour in the static field
     * for the next sticker and previews it on the input and the colour swatch; cancel only shows a
     * toast.
     */
    private void OpenColorPickerDialog(boolean AlphaSupport) {
        AmbilWarnaDialog dialog = new AmbilWarnaDialog(MergeFramesImage.this, DefaultColor,
                AlphaSupport, new AmbilWarnaDialog.OnAmbilWarnaListener() {

            @Override
            public void onOk(AmbilWarnaDialog dialog, int color) {
                DefaultColor = color;
                input.setTextColor(color);
                layoutcolor.setBackgroundColor(color);

            }

            @Override
            public void onCancel(AmbilWarnaDialog dialog) {
                Toast.makeText(MergeFramesImage.this, "Color Picker Closed",
                        Toast.LENGTH_SHORT).show();
            }
        });
        dialog.show();
    }

    /**
     * Back first closes the filter panel if it is visible, then the emoji panel, and only when
     * neither is open leaves the activity.
     */
    @Override
    public void onBackPressed() {
        if(filterSliderView.getVisibility()==View.VISIBLE){
            Animation slideOutLeft = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_out_right);
            filterSliderView.setVisibility(View.GONE);
            filterSliderView.startAnimation(slideOutLeft);
        }else if(emojiSliderView.getVisibility()==View.VISIBLE){
            emojiSliderView.setVisibility(View.GONE);
            Animation slideOutLeft = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_out_right);
            emojiSliderView.startAnimation(slideOutLeft);
        } else {
            super.onBackPressed();
        }

    }

    /**
     * Detaches the ad listener each time the activity pauses, once an ad object exists.
     */
    @Override
    protected void onPause() {
        super.onPause();
        isAds = false;
        if (mInterstitialAd != null) {

            mInterstitialAd.setAdListener(null);
        }
    }

    /**
     * Detaches the ad listener again on destroy, after the super call.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        isAds = false;
        if (mInterstitialAd != null) {

            mInterstitialAd.setAdListener(null);
        }
    }


}
