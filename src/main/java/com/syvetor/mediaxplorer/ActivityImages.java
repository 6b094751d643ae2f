/*
 * Full-screen pager for the images and videos in the slideshow list, driven by the static
 * folderItems and the currentPosition index. onCreate reads the path, position and slideshow flag
 * from the intent extras and installs ImagePagerFragment as the root fragment. It may also start a
 * slideshow after one second. Menu actions work on folderItems.get(currentPosition): share, play,
 * set as, delete after confirmation, and a details dialog. That dialog reads metadata through
 * MediaMetadataRetriever for videos or the metadata-extractor library for images. Back and Up save
 * the position under "img_position" and finish.
 */
package com.syvetor.mediaxplorer;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.drew.imaging.ImageMetadataReader;
import com.drew.metadata.Metadata;
import com.drew.metadata.exif.ExifDirectoryBase;
import com.syvetor.media.MediaUtils;
import com.syvetor.mediaxplorer.adapter.FolderItem;

import java.io.File;
import java.io.IOException;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ActivityImages extends ActivityBase {

  ImagePagerFragment contentPage;
  String            imagePath;
  Boolean           isVideo = true;
  FullscreenHelper  fullscreenHelper;

  @Override protected void onCreate(Bundle savedInstanceState) {
    // The base class has already set the layout, created the navigator and set up the toolbar, so
    // the fields used below exist.
    super.onCreate(savedInstanceState);

    fullscreenHelper = new FullscreenHelper(getWindow());

    Boolean isSlideShow = false;

    // Get a support ActionBar corresponding to this toolbar
    actionBar = getSupportActionBar();

    // Enable the Up button
    actionBar.setDisplayHomeAsUpEnabled(true);
    actionBar.setHomeButtonEnabled(true);
    actionBar.setDisplayShowHomeEnabled(true);

    actionBar.setElevation(0);
    // Colors are ARGB hex strings: alpha 0x33 (51/255, about 20%) for the bar and 0x55 (85/255,
    // about 33%) for the stacked bar, both over black, so the image shows through.
    actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#33000000")));
    actionBar.setStackedBackgroundDrawable(new ColorDrawable(Color.parseColor("#55000000")));

    mainLayout = (FrameLayout) findViewById(R.id.main_layout);

    Bundle extras = getIntent().getExtras();
    // Without extras, folderItems keeps whatever static list it held before and currentPosition
    // stays 0.
    if (extras != null) {
      imagePath = extras.getString("path");
      currentPosition = extras.getInt("position");
      isSlideShow = extras.getBoolean("isSlideShow");
      folderItems = MyApplication.getSlideshowItems();
    }

    // Create a new Fragment to be placed in the activity layout
    contentPage = ImagePagerFragment.newInstance();
    showContent(contentPage);

    // The UI-visibility listener is only attached on API 19 and later.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
      mainLayout.setOnSystemUiVisibilityChangeListener(new UiVisibilityListener(this));
    }

    // The first slideshow step runs one second after creation; the menu action uses a 500 ms
    // delay.
    if (isSlideShow) {
      Handler handler = new Handler();
      handler.postDelayed(new ImagesSlideshowRunnable(this), 1000);
    }
  }

  protected void showContent(BaseFragment content) {
    fragmentSwitcher.replaceRoot(content);
  }

  @Override public void onBackPressed() {
    // commit writes the position to preferences synchronously before the activity finishes.
    prefEditor.putInt("img_position", currentPosition);
    prefEditor.commit();
    finish();
  }

  @Override public boolean onCreateOptionsMenu(Menu menu) {
    boolean result = false;

    // With an empty or null list no menu is inflated and false is returned, so no menu is shown.
    if (folderItems != null && folderItems.size() != 0) {

      // Decides below whether Play (videos) or Use As (images) is visible.
      isVideo = folderItems.get(currentPosition).isVideo();

      // Inflate the menu; this adds items to the action bar if it is present.
      this.getMenuInflater().inflate(R.menu.viewimage, menu);

      // Slideshow is offered only when there is more than one item to cycle through.
      if (folderItems.size() > 1) {
        menu.findItem(R.id.view_menu_slideshow).setVisible(true);
      } else {
        menu.findItem(R.id.view_menu_slideshow).setVisible(false);
      }
      // Delete visibility follows the static deleteEnabled flag shared across activities.
      menu.findItem(R.id.view_menu_delete).setVisible(deleteEnabled);
      menu.findItem(R.id.view_menu_play).setVisible(isVideo);
      menu.findItem(R.id.view_menu_useas).setVisible(!isVideo);
      result = super.onCreateOptionsMenu(menu);

    }
    return result;
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {

    // Handle item selection
    boolean result = false;
    // Looked up before the switch, so every branch, including Up, indexes folderItems with
    // currentPosition.
    FolderItem shownItem = folderItems.get(currentPosition);

    switch (item.getItemId()) {

      case android.R.id.home:
        onBackPressed();
        result = true;
        break;

      case R.id.view_menu_slideshow:
        Handler handler = new Handler();
        handler.postDelayed(new ImagesSlideshowRunnable(this), 500);
        result = true;
        break;

      case R.id.view_menu_share:

        String uriPath = "file://" + shownItem.getFilePath();
        String mime = "image/*";
        if ("video".equals(shownItem.getType())) {
          mime = "video/*";
        }

        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(mime);
        intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(uriPath));
        startActivity(Intent.createChooser(intent, "Share With.."));

        result = true;
        break;

      case R.id.view_menu_delete:
        confirmDelete();
        result = true;
        break;

      case R.id.view_menu_detail:
        showDetails(shownItem);
        result = true;
        break;

      case R.id.view_menu_play:
        Intent playIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("file://" + shownItem.getFilePath()));
        playIntent.setDataAndType(Uri.parse("file://" + shownItem.getFilePath()), "video/*");
        try {
          startActivity(playIntent);
        } catch (ActivityNotFoundException ex) {
          // Shown when no installed app can handle the intent.
          MediaUtils.showToast(this, "There's no app available to view the video.");
        }
        result = true;
        break;

      case R.id.view_menu_useas:

        String fileUri = "file://" + shownItem.getFilePath();
        // Uses the item's own MIME type rather than a wildcard, and passes it again as a
        // "mimeType" extra.
        String mimeType = shownItem.getMimeType();

        Intent setAsIntent = new Intent(Intent.ACTION_ATTACH_DATA);
        setAsIntent.setDataAndType(Uri.parse(fileUri), mimeType);
        setAsIntent.putExtra("mimeType", mimeType);
        startActivity(Intent.createChooser(setAsIntent, "Set As.."));

        result = true;
        break;

      default:
        result = super.onOptionsItemSelected(item);
    }

    return result;
  }
  private void confirmDelete() {

    // Only the positive button acts, through DeleteClickListener; the negative button just closes
    // the dialog.
    new android.support.v7.app.AlertDialog.Builder(this).setTitle("Delete")
        .setMessage("Do you really want to delete this item?")
        .setIcon(android.R.drawable.ic_dialog_alert)
        .setPositiveButton(android.R.string.yes, new DeleteClickListener(this))
        .setNegativeButton(android.R.string.no, null)
        .show();
  }
  /**
   * Collects whatever metadata is available into "Label : value" strings and shows them in a list
   * dialog; any field that stays null or non-positive gets no row.
   */
  private void showDetails(FolderItem item) {

    String make       = null;
    String model      = null;
    String exifVersion = null;
    String expMode    = null;
    String f_number   = null;
    String flash      = null;
    String focalLen   = null;
    // -1 marks width or height as unknown; only positive values are listed.
    int width       = -1;
    int height      = -1;
    String iso_value  = null;
    String maxFnumber = null;
    String duration   = null;
    String software   = null;
    String orientation = null;
    String compression = null;
    String meteringMode = null;
    Date original = null;
    String dgZoom  = null;
    String lensMake = null;
    String lensModel = null;
    String copyright = null;
    String author       = null;
    String comments     = null;
    String whiteBalance = null;
    String exposureProg = null;
    String expTime      = null;
    String bitRate        = null;

    com.drew.lang.GeoLocation location = null;

    if (item.getType().equals("video")) {
      MediaMetadataRetriever retriever = new MediaMetadataRetriever();
      try {

        retriever.setDataSource(item.getFilePath());

        // extractMetadata returns null for a missing key and parseInt then throws, so one missing
        // value skips every value read after it in this block.
        height    = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
        width     = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));

        int len   = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        int bps   = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE));

        // Duration and bitrate are set together, and only when both raw values are positive.
        if (len > 0 && bps > 0) {
          bitRate = MediaUtils.formatFileSize(bps, true) + "ps";
          duration = MediaUtils.formatDuration(len);
        }
      } catch (Exception e) {
        e.printStackTrace();
      } finally {
        // Released on every path, as ImageDecoder.loadVideoFrame does.
        try {
          retriever.release();
        } catch (Exception e) {
        }
      }
    } else {

      BitmapFactory.Options opt = new BitmapFactory.Options();
      // Decodes only the bounds, without allocating pixels; on a decode failure outWidth and
      // outHeight are -1, so the dimension rows are left out.
      opt.inJustDecodeBounds = true;
      BitmapFactory.decodeFile(item.getFilePath(), opt);

      width   = opt.outWidth;
      height  = opt.outHeight;

      Metadata metadata = null;
      try {
        metadata = ImageMetadataReader.readMetadata(new File(item.getFilePath()));
      }
      catch (com.drew.imaging.ImageProcessingException e) {
        e.printStackTrace();
      }
      catch (IOException e) {
        e.printStackTrace();
      }
      catch (Error e) {
        // Error is caught as well, so any failure in the library leaves metadata null and only the
        // basic file rows are shown.
        e.printStackTrace();
      }

    // Each directory is looked up independently; a missing directory leaves just its fields null.
    if (metadata != null) {
      //Orientation, camera and file info
      com.drew.metadata.exif.ExifIFD0Directory directory = metadata.getFirstDirectoryOfType(com.drew.metadata.exif.ExifIFD0Directory.class);
      if (directory != null) {

        orientation = new com.drew.metadata.exif.ExifIFD0Descriptor(directory).getOrientationDescription();
        make = directory.getString(ExifDirectoryBase.TAG_MAKE);
        model = directory.getString(ExifDirectoryBase.TAG_MODEL);
        lensMake = directory.getString(ExifDirectoryBase.TAG_LENS_MAKE);
        lensModel = directory.getString(ExifDirectoryBase.TAG_LENS_MODEL);
        software = directory.getString(ExifDirectoryBase.TAG_SOFTWARE);

        author = directory.getString(ExifDirectoryBase.TAG_WIN_AUTHOR);
        copyright = directory.getString(ExifDirectoryBase.TAG_COPYRIGHT);
        comments = directory.getString(ExifDirectoryBase.TAG_WIN_COMMENT);
      }

      //Compression
      com.drew.metadata.jpeg.JpegDirectory jpegDirectory = metadata.getFirstDirectoryOfType(com.drew.metadata.jpeg.JpegDirectory.class);
      if (jpegDirectory != null) {
        compression = new com.drew.metadata.jpeg.JpegDescriptor(jpegDirectory).getImageCompressionTypeDescription();
      }

      //Location
      com.drew.metadata.exif.GpsDirectory gpsDirectory = metadata.getFirstDirectoryOfType(com.drew.metadata.exif.GpsDirectory.class);
      if (gpsDirectory != null) {
        location = gpsDirectory.getGeoLocation();
      }

      //Other info
      com.drew.metadata.exif.ExifSubIFDDirectory subIfdDirectory = metadata.getFirstDirectoryOfType(com.drew.metadata.exif.ExifSubIFDDirectory.class);
      if (subIfdDirectory != null) {

        // Null when the tag is absent, which drops the Original Date row.
        original = subIfdDirectory.getDate(ExifDirectoryBase.TAG_DATETIME_ORIGINAL);
        com.drew.metadata.exif.ExifSubIFDDescriptor descriptor = new com.drew.metadata.exif.ExifSubIFDDescriptor(subIfdDirectory);

        exifVersion   = descriptor.getExifVersionDescription();
        expMode       = descriptor.getExposureModeDescription();
        whiteBalance  = descriptor.getWhiteBalanceModeDescription();
        maxFnumber    = descriptor.getMaxApertureValueDescription();
        meteringMode  = descriptor.getMeteringModeDescription();
        focalLen      = descriptor.getFocalLengthDescription();
        iso_value     = descriptor.getIsoEquivalentDescription();
        exposureProg  = descriptor.getExposureProgramDescription();
        expTime       = descriptor.getExposureTimeDescription();
        flash         = descriptor.getFlashDescription();
        f_number      = descriptor.getFNumberDescription();
        dgZoom        = descriptor.getDigitalZoomRatioDescription();
      }
    }
    }

    List<String> items = new ArrayList<>();

    // One default-locale format is used for both the modified date and the original capture date.
    DateFormat dateFormat = DateFormat.getDateTimeInstance();
    String strDate = dateFormat.format(item.getModified());

    items.add("Modified Date : " + strDate);
    items.add("Size : " + item.getSizeText());
    items.add("File Path : " + item.getFilePath());

    // Taken from the static internalStorage flag, not from the item's own path.
    if (internalStorage)
      items.add("Saved To : Internal SD");
    else
      items.add("Saved To : External SD");

    if (width > 0) {
      items.add("Width : " + width);
    }

    if (height > 0) {
      items.add("Height : " + height);
    }

    // The remaining rows follow this fixed order, each added only when its value was found.
    if (duration != null)
      items.add("Duration : " + duration);

    if (bitRate != null)
      items.add("Bitrate : " + bitRate);

    if (original != null) {
      String originalFormatted = dateFormat.format(original);
      items.add("Original Date : " + originalFormatted);
    }

    if (orientation != null)
      items.add("Orientation : " + orientation);

    if (compression != null)
      items.add("Jpeg Compression : " + compression);

    if (location != null)
      items.add("Location : " + location.toString());

    if (exifVersion != null)
      items.add("Exif Version : " + exifVersion);

    if (focalLen != null)
      items.add("Focal Length : " + focalLen);

    if (f_number != null)
      items.add("Aperture : " + f_number);

    if (maxFnumber != null)
      items.add("Max Aperture : " + maxFnumber);

    if (iso_value != null)
      items.add("ISO : " + iso_value);

    if (flash != null)
      items.add("Flash : " + flash);

    if (whiteBalance != null)
      items.add("White Balance : " + whiteBalance);

    if (meteringMode != null)
      items.add("Metering Mode : " + meteringMode);

    if (expMode != null)
      items.add("Exposure : " + expMode);

    if (exposureProg != null)
      items.add("Exposure Program : " + exposureProg);

    if (expTime != null)
      items.add("Exposure Time : " + expTime);

    if (dgZoom != null)
      items.add("Digital Zoom : " + dgZoom);

    if (copyright != null)
      items.add("Copyright : " + copyright);

    if (author != null)
      items.add("Author : " + author);

    if (comments != null)
      items.add("Comment : " + comments);

    if (model != null)
      items.add("Model : " + model);

    if (make != null)
      items.add("Brand : " + make);

    if (software != null)
      items.add("Firmware/Software : " + software);

    if (lensModel != null)
      items.add("Lens Model : " + lensModel);

    if (lensMake != null)
      items.add("Lens Brand : " + lensMake);

    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    LayoutInflater inflater = getLayoutInflater();
    // Inflated with a null parent because the dialog supplies the container; the lint check for
    // that is suppressed.
    @SuppressLint("InflateParams")
    View view = inflater.inflate(R.layout.detail_dialog, null);
    builder.setView(view);
    builder.setTitle("Details");

    ListView detailList = (ListView) view.findViewById(R.id.detaillistView);
    // Each string becomes one row using the detail_text layout.
    ArrayAdapter<String> detailAdapter = new ArrayAdapter<>(this, R.layout.detail_text, items);
    detailList.setAdapter(detailAdapter);

    builder.show();

    }

  /**
   * The layout the base class inflates in onCreate, so it must contain the container, toolbar and
   * main_layout views used by both classes.
   */
  @Override protected int getLayoutResId() {
    return R.layout.activity_images;
  }

  /**
   * Left empty; a path change has no effect in this viewer.
   */
  @Override public void onPathChanged(String path) {

  }
}
