/*
 * Stand-in for Universal Image Loader's ImageLoader, as the app's own build of that library had it:
 * besides displayImage/loadImage it kept a memory cache that callers read and fill by file name
 * (getBitmapFromMemoryCache, saveBitmapToMemoryCache, getFileName), which no published version
 * has. Images are fetched over HTTP (or read from file:// and drawable:// addresses) on a small
 * thread pool, decoded with BitmapFactory and handed to the view on the main thread.
 */
package com.nostra13.universalimageloader.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.LruCache;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ImageLoader {

	private static volatile ImageLoader instance;

	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private final ExecutorService executor = Executors.newFixedThreadPool(3);
	private final LruCache<String, Bitmap> memoryCache = new LruCache<String, Bitmap>(
			(int) (Runtime.getRuntime().maxMemory() / 8)) {
		@Override
		protected int sizeOf(String key, Bitmap value) {
			return value.getByteCount();
		}
	};
	private final Map<View, String> displaying = Collections.synchronizedMap(new WeakHashMap<View, String>());
	private Context context;
	private volatile boolean paused;

	public static ImageLoader getInstance() {
		if (instance == null) {
			synchronized (ImageLoader.class) {
				if (instance == null) {
					instance = new ImageLoader();
				}
			}
		}
		return instance;
	}

	protected ImageLoader() {
	}

	public synchronized void init(ImageLoaderConfiguration configuration) {
		context = configuration.context;
	}

	/** The cache key of an address: its last path segment. */
	public String getFileName(String url) {
		if (url == null) {
			return null;
		}
		return url.substring(url.lastIndexOf('/') + 1);
	}

	public Bitmap getBitmapFromMemoryCache(String url) {
		String key = getFileName(url);
		return key == null ? null : memoryCache.get(key);
	}

	public void saveBitmapToMemoryCache(String key, Bitmap bitmap) {
		if (key != null && bitmap != null && memoryCache.get(key) == null) {
			memoryCache.put(key, bitmap);
		}
	}

	public void displayImage(String uri, ImageView imageView) {
		displayImage(uri, imageView, null, null);
	}

	public void displayImage(String uri, ImageView imageView, DisplayImageOptions options) {
		displayImage(uri, imageView, options, null);
	}

	public void displayImage(String uri, ImageView imageView, ImageLoadingListener listener) {
		displayImage(uri, imageView, null, listener);
	}

	public void displayImage(final String uri, final ImageView imageView, DisplayImageOptions options,
			final ImageLoadingListener listener) {
		final DisplayImageOptions opts = options == null ? DisplayImageOptions.createSimple() : options;
		imageView.setTag(uri);
		displaying.put(imageView, uri);
		if (TextUtils.isEmpty(uri)) {
			if (opts.imageForEmptyUri != 0) {
				imageView.setImageResource(opts.imageForEmptyUri);
			}
			if (listener != null) {
				listener.onLoadingStarted(uri, imageView);
				listener.onLoadingComplete(uri, imageView, null);
			}
			return;
		}
		if (opts.imageOnLoading != 0) {
			imageView.setImageResource(opts.imageOnLoading);
		}
		load(uri, imageView, opts, new ImageLoadingListener() {
			public void onLoadingStarted(String imageUri, View view) {
				if (listener != null) {
					listener.onLoadingStarted(imageUri, view);
				}
			}

			public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
				if (opts.imageOnFail != 0) {
					imageView.setImageResource(opts.imageOnFail);
				}
				if (listener != null) {
					listener.onLoadingFailed(imageUri, view, failReason);
				}
			}

			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				if (!uri.equals(displaying.get(imageView))) {
					onLoadingCancelled(imageUri, view);
					return;
				}
				if (uri.equals(imageView.getTag())) {
					opts.displayer.display(loadedImage, imageView);
				}
				if (listener != null) {
					listener.onLoadingComplete(imageUri, view, loadedImage);
				}
			}

			public void onLoadingCancelled(String imageUri, View view) {
				if (listener != null) {
					listener.onLoadingCancelled(imageUri, view);
				}
			}
		});
	}

	/** Cancels the display pending for this view: its result is reported cancelled and not shown. */
	public void cancelDisplayTask(ImageView imageView) {
		displaying.remove(imageView);
	}

	public void loadImage(String uri, ImageLoadingListener listener) {
		loadImage(uri, null, listener);
	}

	public void loadImage(String uri, DisplayImageOptions options, ImageLoadingListener listener) {
		load(uri, null, options == null ? DisplayImageOptions.createSimple() : options, listener);
	}

	public void pause() {
		paused = true;
	}

	public void resume() {
		synchronized (this) {
			paused = false;
			notifyAll();
		}
	}

	private void load(final String uri, final View view, final DisplayImageOptions options,
			final ImageLoadingListener listener) {
		listener.onLoadingStarted(uri, view);
		Bitmap cached = options.cacheInMemory ? memoryCache.get(uri) : null;
		if (cached != null) {
			listener.onLoadingComplete(uri, view, cached);
			return;
		}
		executor.execute(new Runnable() {
			public void run() {
				waitIfPaused();
				Bitmap bitmap = null;
				Throwable cause = null;
				try {
					bitmap = decode(uri, options);
				} catch (Throwable e) {
					cause = e;
				}
				final Bitmap result = bitmap;
				final FailReason reason = bitmap == null ? new FailReason(cause) : null;
				if (result != null && options.cacheInMemory) {
					memoryCache.put(uri, result);
				}
				mainHandler.post(new Runnable() {
					public void run() {
						if (result != null) {
							listener.onLoadingComplete(uri, view, result);
						} else {
							listener.onLoadingFailed(uri, view, reason);
						}
					}
				});
			}
		});
	}

	private synchronized void waitIfPaused() {
		while (paused) {
			try {
				wait();
			} catch (InterruptedException e) {
				return;
			}
		}
	}

	private Bitmap decode(String uri, DisplayImageOptions options) throws Exception {
		BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
		decodeOptions.inPreferredConfig = options.bitmapConfig;
		if (uri.startsWith("drawable://")) {
			return BitmapFactory.decodeResource(context.getResources(),
					Integer.parseInt(uri.substring("drawable://".length())), decodeOptions);
		}
		if (uri.startsWith("file://") || uri.startsWith("/")) {
			return BitmapFactory.decodeFile(uri.startsWith("/") ? uri : uri.substring("file://".length()),
					decodeOptions);
		}
		HttpURLConnection connection = (HttpURLConnection) new URL(uri).openConnection();
		connection.setConnectTimeout(5000);
		connection.setReadTimeout(20000);
		InputStream in = connection.getInputStream();
		try {
			return BitmapFactory.decodeStream(in, null, decodeOptions);
		} finally {
			in.close();
			connection.disconnect();
		}
	}
}
