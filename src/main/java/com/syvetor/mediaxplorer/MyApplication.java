/*
 * Application-wide setup and shared state. onCreate stores the application context, builds the
 * image decoder, configures the image loader and finds the storage roots. The storage paths are
 * exposed through getters. The static slideshowItems slot is how ActivityMain hands the current
 * image list to ActivityImages without putting it in an Intent.
 */
package com.syvetor.mediaxplorer;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Environment;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.syvetor.media.ImageDecoder;
import com.syvetor.media.JpegCompressor;
import com.syvetor.media.MediaUtils;
import com.syvetor.media.StorageHelper;
import com.syvetor.media.StorageVolume;
import com.syvetor.media.StorageVolumeScanner;
import com.syvetor.mediaxplorer.adapter.FolderItem;

import java.io.File;
import java.util.ArrayList;

public class MyApplication extends Application {

	private static Context appContext;
	String internalStoragePath = null;
	String externalStoragePath = null;
    /**
     * Both start at -1, and nothing in this class changes them.
     */
    public int internalIndex = - 1;
    public int externalIndex = - 1;
    boolean isExternalAvailable;
    static com.nostra13.universalimageloader.core.decode.ImageDecoder imageDecoder;
    static JpegCompressor diskCacheProcessor;
    /**
     * Static, so it lives as long as the process; setSlideshowItems(null) clears it.
     */
    protected static ArrayList<FolderItem> slideshowItems;

	@Override
	public void onCreate() {
		super.onCreate();
		
		
		appContext = this;
		com.b.a.a.a(5);
		
		// Wraps the library's base decoder with logging off. It is set before initImageLoader
		// reads the static field.
		imageDecoder = new ImageDecoder(new com.nostra13.universalimageloader.core.decode.BaseImageDecoder(false));
        initImageLoader(getApplicationContext());
		
		detectStorage();
	}
	
	/**
	 * From API 19 paths come from the external cache dirs. Earlier, a volume scan is used:
	 * internal volumes go to internalStoragePath, others to externalStoragePath, and later
	 * volumes overwrite earlier ones. With no volumes, the primary external directory is used as
	 * internal. If internal is still null, more than one volume gives the first one; otherwise the
	 * single path moves to internal and external becomes null, so only one storage row appears.
	 */
	public void detectStorage() {
		isExternalAvailable = StorageHelper.hasExternalStorage();
		// Read only when the volume scan finds nothing.
		File sdcard = Environment.getExternalStorageDirectory();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            detectExternalCacheDirs();
        } else {
            ArrayList<StorageVolume> storageVolumes = StorageVolumeScanner.findVolumes();
            if (storageVolumes.size() == 0) {
                internalStoragePath = sdcard.getAbsolutePath();
            }
            for (StorageVolume storage: storageVolumes) {
                MediaUtils.doNothing("storage.path=" + storage.path + " device=" + storage.device + " internal=" + storage.internal + " display_number=" + storage.mountIndex);
                if (storage.internal) {
                    internalStoragePath = storage.path;
                } else {
                    externalStoragePath = storage.path;
                }
            }
            if (internalStoragePath == null) {
                // For example, two volumes that are both non-internal leave internal null, so
                // internal becomes the first path and external keeps the second. A single
                // non-internal volume moves to internal, and external becomes null.
                if (storageVolumes.size() > 1) {
                    internalStoragePath = storageVolumes.get(0).path;
                } else {
                    internalStoragePath = externalStoragePath;
                    externalStoragePath = null;
                }
            }
        }
	}
	
	
	
	public static Context getAppContext() {
		return appContext;
	}
	
	@SuppressLint("NewApi")
    public void detectExternalCacheDirs() {
		// Index 0 is the primary volume and index 1, if present, a second volume such as a
		// removable card.
		File[] sdCards = getBaseContext().getExternalCacheDirs();
		for (int i = 0; i< sdCards.length; i++ ){
			MediaUtils.doNothing("sdCard = "+sdCards[i]);
		}
        if (sdCards.length > 0) {
            // Strips the app-specific suffix to reach the volume root. For example,
            // ".../0/Android/data/<package>/cache" becomes ".../0/", with the trailing slash kept.
            internalStoragePath = sdCards[0].getAbsolutePath().replace("Android/data/" + getPackageName() + "/cache", "");
            MediaUtils.doNothing("internalSD = " + internalStoragePath);
            try {
                // An entry can be null when its volume is unavailable. The resulting
                // NullPointerException is swallowed, and externalStoragePath stays null.
                if (sdCards.length > 1) {
                    externalStoragePath = sdCards[1].getAbsolutePath().replace("Android/data/" + getPackageName() + "/cache", "");
                    MediaUtils.doNothing("externalSD = " + externalStoragePath);
                }
            } catch (Exception e) {
            }
        }
	}

    public String getInternalStoragePath() {
        return internalStoragePath;
    }

    public String getExternalStoragePath() {
        return externalStoragePath;
    }
    
    /**
     * imageDecoder must already be set, because the builder takes it as it stands.
     */
    public static void initImageLoader(Context context) {
        // The memory cache is an LRU of 2 × 1024 × 1024 = 2,097,152 bytes holding images of at
        // most 200×200. The disk cache is 150 × 1024 × 1024 = 157,286,400 bytes with MD5-named
        // files. Two worker threads take tasks first-in first-out.
        com.nostra13.universalimageloader.core.ImageLoaderConfiguration config = new com.nostra13.universalimageloader.core.ImageLoaderConfiguration.Builder(context)
        	.memoryCacheExtraOptions(200, 200)
		    .memoryCache(new com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache(2 * 1024 * 1024))
            .diskCacheExtraOptions(200, 200, diskCacheProcessor)
            .diskCacheSize(150 * 1024 * 1024) // 150 Mb
            .threadPriority(4)
            .diskCacheFileNameGenerator(new com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator())
            .imageDecoder(imageDecoder)
            .tasksProcessingOrder(com.nostra13.universalimageloader.core.assist.QueueProcessingType.FIFO)
            .threadPoolSize(2)
            .build();
        // Initialize ImageLoader with configuration.
        ImageLoader.getInstance().init(config);
    }
    
    
	public static void setSlideshowItems(ArrayList<FolderItem> slideshowItems) {
		// Stores the caller's list reference, so later removals from that list show up here too.
		MyApplication.slideshowItems = slideshowItems;
	}
    
	public static ArrayList<FolderItem> getSlideshowItems() {
		return slideshowItems;
	}

	

	
	
	
}
