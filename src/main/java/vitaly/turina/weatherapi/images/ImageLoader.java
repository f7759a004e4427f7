package vitaly.turina.weatherapi.images;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Animatable;
import android.net.Uri;

import com.facebook.common.b.f;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.BaseDataSubscriber;
import com.facebook.datasource.DataSource;
import com.facebook.datasource.DataSubscriber;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.e.o;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.d;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import vitaly.turina.weatherapi.listeners.BlurPostprocessor;
import vitaly.turina.weatherapi.listeners.ColorCallback;
import vitaly.turina.weatherapi.listeners.ColorPostprocessor;
import vitaly.turina.weatherapi.listeners.StockCallback;
import vitaly.turina.weatherapi.listeners.StockImageCallback;
import vitaly.turina.weatherapi.model.DataPoint;
import vitaly.turina.weatherapi.model.PlaceInfo;
import vitaly.turina.weatherapi.model.Stock;

/**
 * Static helpers that load images through Fresco. Results go either to a StockImageCallback as a
 * bitmap or straight into a SimpleDraweeView. Throughout, onStock(null) means a failure or a
 * missing stock, and onStockImage carries the result.
 */
public class ImageLoader {

    /**
     * Load any resource int vale into bitmap.
     * <p>
     * If both dimensions are > 0 will scale the loaded bitmap down to 3/4 of the target width and height
     *
     * @param context    the context to load the bitmap in
     * @param resId      the resource id to load
     * @param width      the target width
     * @param height     the target height
     * @param subscriber the callback
     */
    private static void loadResource(Context context, int resId, int width, int height, DataSubscriber subscriber) {
        ImagePipeline imagePipeline = Fresco.c();
        ImageRequestBuilder builder = ImageRequestBuilder.newBuilderWithResourceId(resId);

        // Resizing applies only when both sizes are positive. Zero or negative sizes request the
        // image at its own size.
        if (width > 0 && height > 0) {
            // Scale the target size down to 3/4
            int w = 3 * width / 4;
            // Multiplying before dividing keeps the integer result close. A width of 1080 gives
            // 3240 / 4 = 810, and 1081 gives 3243 / 4 = 810 as well.
            int h = 3 * height / 4;
            d resizeOptions = new d(w, h);
            builder.a(resizeOptions);
        }

        ImageRequest imageRequest = builder.n();
        DataSource<CloseableReference<com.facebook.imagepipeline.g.a_2>> dataSource =
                imagePipeline.a(imageRequest, context);
        dataSource.subscribe(subscriber, f.b());
    }

    /**
     * Load a drawable resource into a screen-wide bitmap.
     *
     * @param context  the context to load the bitmap in
     * @param resId    the drawable resource id
     * @param callback the callback
     */
    public static void loadWideResource(Context context, int resId, final StockImageCallback callback) {
        // The system display width in pixels sets a 16:9 box. For 1080 px that is 1080 * 9 / 16 =
        // 607 (rounded down), and loadResource then shrinks it to 810 x 455.
        int width = Resources.getSystem().getDisplayMetrics().widthPixels;
        int height = width * 9 / 16;

        final BaseDataSubscriber<CloseableReference<com.facebook.imagepipeline.g.a_2>> subscriber = new BaseDataSubscriber<CloseableReference<com.facebook.imagepipeline.g.a_2>>() {
            @Override
            public void f(DataSource<CloseableReference<com.facebook.imagepipeline.g.a_2>> dataSource) {
                // "onFailure"
                callback.onStock(null);
            }

            @Override
            public void e(DataSource<CloseableReference<com.facebook.imagepipeline.g.a_2>> dataSource) {
                // Nothing is reported when dataSource.b() is false.
                if (!dataSource.b()) {
                    return;
                }

                CloseableReference<com.facebook.imagepipeline.g.a_2> resultRef = dataSource.d();
                // A null result reference, or a null or recycled bitmap, reaches neither callback
                // method, so in those cases the caller gets no call at all.
                if (resultRef != null) {
                    CloseableReference<com.facebook.imagepipeline.g.a_2> references = resultRef.b();
                    try {
                        com.facebook.imagepipeline.g.a_2 imageResult = references.a();
                        Bitmap result = imageResult.a();

                        if (result != null && !result.isRecycled()) {
                            callback.onStockImage(null, result);
                        }

                    } finally {
                        // Both references are closed in finally, so they are released even if the
                        // callback throws. The bitmap is handed over while both are still open.
                        resultRef.close();
                        references.close();
                    }
                }
            }
        };

        loadResource(context, resId, width, height, subscriber);
    }

    /**
     * Load any resource Uri into a bitmap.
     * <p>
     * If both dimensions are > 0 will scale the loaded bitmap down to 3/4 of the target width and height
     *
     * @param context    the context to load the bitmap in
     * @param uri        the resource uri to load
     * @param width      the target width
     * @param height     the target height
     * @param subscriber the callback
     */
    private static void loadUri(Context context, Uri uri, int width, int height, DataSubscriber subscriber) {
        ImagePipeline imagePipeline = Fresco.c();
        ImageRequestBuilder builder = ImageRequestBuilder.newBuilderWithSource(uri);

        if (width > 0 && height > 0) {
            // Scale the target size down to 3/4
            int w = 3 * width / 4;
            int h = 3 * height / 4;
            d resizeOptions = new d(w, h);
            builder.a(resizeOptions);
        }

        ImageRequest imageRequest = builder.n();
        DataSource<CloseableReference<com.facebook.imagepipeline.g.a_2>> dataSource =
                imagePipeline.a(imageRequest, context);
        dataSource.subscribe(subscriber, f.b());
    }

    /**
     * Load an image url into a bitmap.
     *
     * @param context  the context to load the bitmap in
     * @param url      the image url
     * @param width    the desired width
     * @param height   the desired height
     * @param callback the callback
     */
    public static void loadUrl(Context context, String url, int width, int height, final StockImageCallback callback) {

        // Same result handling as in loadWideResource. Failure reports onStock(null), a usable
        // bitmap goes to onStockImage(null, bitmap), and a null or recycled bitmap reports
        // nothing.
        final BaseDataSubscriber<CloseableReference<com.facebook.imagepipeline.g.a_2>> subscriber = new BaseDataSubscriber<CloseableReference<com.facebook.imagepipeline.g.a_2>>() {
            @Override
            public void f(DataSource<CloseableReference<com.facebook.imagepipeline.g.a_2>> dataSource) {
                // "onFailure"
                callback.onStock(null);
            }

            @Override
            public void e(DataSource<CloseableReference<com.facebook.imagepipeline.g.a_2>> dataSource) {
                if (!dataSource.b()) {
                    return;
                }

                CloseableReference<com.facebook.imagepipeline.g.a_2> resultRef = dataSource.d();
                if (resultRef != null) {
                    CloseableReference<com.facebook.imagepipeline.g.a_2> references = resultRef.b();
                    try {
                        com.facebook.imagepipeline.g.a_2 imageResult = references.a();
                        Bitmap result = imageResult.a();

                        if (result != null && !result.isRecycled()) {
                            callback.onStockImage(null, result);
                        }

                    } finally {
                        resultRef.close();
                        references.close();
                    }
                }
            }
        };

        // Uri.parse does not validate the string, so a malformed url is not rejected here.
        loadUri(context, Uri.parse(url), width, height, subscriber);
    }

    /**
     * Load the static stock map into a wide bitmap.
     * <p>
     * If no stock is found the callback receives null.
     *
     * @param context   the context to load the bitmap in
     * @param info      the PlaceInfo
     * @param dataPoint the data point
     * @param callback  the callback
     */
    public static void loadStockBitmap(final Context context, PlaceInfo info, DataPoint dataPoint, DataPoint dayPoint, final StockImageCallback callback) {

        // Uses getPrice as the image url for the main stock map, while loadAltStockBitmap uses
        // getPercent. A null stock skips loading and reports onStock(null).
        StockLoader.getInstance().load(info, dataPoint, dayPoint, new StockCallback() {
            @Override
            public void onStock(Stock stock) {
                if (stock != null) {
                    loadWideUrl(context, stock.getPrice(), callback);
                } else {
                    callback.onStock(null);
                }
            }
        });
    }


    /**
     * Load the stock image for the given place and time into the view.
     *
     * @param context           the context to execute this call upon
     * @param placeInfo         the PlaceInfo detailing the location
     * @param currentDataPoint  the data point associated with this stock
     * @param todayDataPoint    the data point holding todays sunrise and sunset times
     * @param view              the view that will hold the result
     * @param radiusPx          the corner radius
     * @param priceCallback     a color callback for the loaded image
     * @param twitterCusotmizer callback notified with the stock once the image is set or fails
     */
    public static void showStockImage(Context context,
                                      final PlaceInfo placeInfo,
                                      final DataPoint currentDataPoint,
                                      DataPoint todayDataPoint,
                                      final SimpleDraweeView view,
                                      final int radiusPx,
                                      final ColorCallback priceCallback,
                                      final StockImageCallback twitterCusotmizer) {

        // A null stock reports onStock(null) without touching the view.
        StockLoader.getInstance().load(placeInfo, currentDataPoint, todayDataPoint, new StockCallback() {
            @Override
            public void onStock(Stock stock) {

                if (stock != null) {
                    // This call always passes shouldMinimize as false, so the sharp image comes
                    // from getChange and is sized to the full view.
                    applyStockImage(context, view, radiusPx, stock, false, priceCallback, twitterCusotmizer);
                } else {
                    twitterCusotmizer.onStock(null);
                }
            }
        });
    }

    /**
     * Only display the static image.
     *
     * @param placeInfo         the PlaceInfo detailing the location
     * @param currentDataPoint  the data point associated with this stock
     * @param view              the view to hold the result
     * @param radiusPx          the corner radius
     * @param priceCallback     callback of the color of the image
     * @param twitterCusotmizer callback notified once the image is set or fails
     */
    public static void showForecastImage(PlaceInfo placeInfo,
                                         final DataPoint currentDataPoint,
                                         SimpleDraweeView view,
                                         int radiusPx,
                                         final ColorCallback priceCallback,
                                         final StockImageCallback twitterCusotmizer) {
        // The drawable is picked by the hour of currentDataPoint's time in the place's timezone,
        // not by the current time.
        int resId = StockUrls.getDayPeriodAt(placeInfo, currentDataPoint);
        ImageRequestBuilder requestBuilder = ImageRequestBuilder
                .newBuilderWithResourceId(resId)
                .setPostprocessor(new ColorPostprocessor(priceCallback))
                .setLowestPermittedRequestLevel(ImageRequest.RequestLevel.FULL_FETCH);

        // Before layout the view reports 0 x 0, so no resize is set and the drawable decodes at
        // its own size.
        int w = view.getWidth();
        int h = view.getHeight();
        if (w != 0 && h != 0) {
            d resizeOptions = new d(w, h);
            requestBuilder.a(resizeOptions);
        }

        ImageRequest request = requestBuilder.n();

        // Passing the view's current controller lets Fresco reuse it instead of building a fresh
        // one on every call.
        AbstractDraweeController controller = Fresco.a()
                .setOldController(view.getController())
                .b(request)
                .a(new com.facebook.drawee.c.d<com.facebook.imagepipeline.g.e>() {
                    @Override
                    public void a(String id, com.facebook.imagepipeline.g.e result, Animatable animatable) {
                        // This outcome carries neither stock nor bitmap. The image is already in
                        // the view, so only completion is signalled.
                        twitterCusotmizer.onStockImage(null, null);
                    }

                    @Override
                    public void b(String id, com.facebook.imagepipeline.g.e result) {
                    }

                    public void a(String id, com.facebook.imagepipeline.g.e result) {

                    }

                    @Override
                    public void a(String id) {
                        // DO NOTHING
                    }

                    @Override
                    public void a(String id, Object result) {

                    }

                    @Override
                    public void a(String id, Throwable throwable) {
                        // DO NOTHING
                    }

                    @Override
                    public void b(String id, Throwable throwable) {
                        // Reported as onStock(null), the same signal used when no stock is found.
                        twitterCusotmizer.onStock(null);
                    }
                }).k();


        com.facebook.drawee.f.e builder = new com.facebook.drawee.f.e()
                .a((float) radiusPx);

        view.getHierarchy().a(builder);
        view.getHierarchy().a(o.b_2.g_3);
        view.getHierarchy().a(300);
        view.setController(controller);
    }

    /**
     * Load an image uri into the view as a rounded image.
     *
     * @param view              the view to place the result int
     * @param radiusPx          the corner radius
     * @param uri               the uri of the image
     * @param priceCallback     the color callback
     * @param twitterCusotmizer callback notified once the image is set or fails
     */
    public static void showImage(SimpleDraweeView view,
                                 int radiusPx,
                                 Uri uri,
                                 final ColorCallback priceCallback,
                                 final StockImageCallback twitterCusotmizer) {

        // Same view setup as showForecastImage, but from an arbitrary uri. The ColorPostprocessor
        // receives priceCallback for whatever image arrives.
        ImageRequestBuilder requestBuilder = ImageRequestBuilder
                .newBuilderWithSource(uri)
                .setPostprocessor(new ColorPostprocessor(priceCallback))
                .setLowestPermittedRequestLevel(ImageRequest.RequestLevel.FULL_FETCH);

        int w = view.getWidth();
        int h = view.getHeight();
        if (w != 0 && h != 0) {
            d resizeOptions = new d(w, h);
            requestBuilder.a(resizeOptions);
        }

        ImageRequest request = requestBuilder.n();

        AbstractDraweeController controller = Fresco.a()
                .setOldController(view.getController())
                .b(request)
                .a(new com.facebook.drawee.c.d<com.facebook.imagepipeline.g.e>() {
                    @Override
                    public void a(String id, com.facebook.imagepipeline.g.e result, Animatable animatable) {
                        twitterCusotmizer.onStockImage(null, null);
                    }

                    @Override
                    public void b(String id, com.facebook.imagepipeline.g.e result) {
                    }

                    public void a(String id, com.facebook.imagepipeline.g.e result) {

                    }

                    @Override
                    public void a(String id) {
                        // DO NOTHING
                    }

                    @Override
                    public void a(String id, Object result) {

                    }

                    @Override
                    public void a(String id, Throwable throwable) {
                        // DO NOTHING
                    }

                    @Override
                    public void b(String id, Throwable throwable) {
                        twitterCusotmizer.onStock(null);
                    }
                }).k();


        com.facebook.drawee.f.e builder = new com.facebook.drawee.f.e()
                .a((float) radiusPx);

        view.getHierarchy().a(builder);
        view.getHierarchy().a(o.b_2.g_3);
        view.getHierarchy().a(300);
        view.setController(controller);
    }

    /**
     * Each stock yields two requests. getPrice gives the low-resolution image, passed through
     * BlurPostprocessor. The sharp image comes from getPercent when shouldMinimize is set,
     * otherwise from getChange.
     */
    private static void applyStockImage(Context context, final SimpleDraweeView view, int radiusPx, final Stock stockObj, boolean shouldMinimize, final ColorCallback priceCallback, final StockImageCallback twitterCustomizer) {
        String blur = stockObj.getPrice();
        String sharp = shouldMinimize ? stockObj.getPercent() : stockObj.getChange();

        Uri lowResUri = Uri.parse(blur);
        // The low-resolution request has no resize, so it decodes at the image's own size.
        ImageRequest lowResRequest = ImageRequestBuilder.newBuilderWithSource(lowResUri)
                .setLowestPermittedRequestLevel(ImageRequest.RequestLevel.FULL_FETCH)
                .setPostprocessor(new BlurPostprocessor(context, blur, priceCallback))
                .n();

        Uri highResUri = Uri.parse(sharp);
        ImageRequestBuilder requestBuilder = ImageRequestBuilder
                .newBuilderWithSource(highResUri)
                .setPostprocessor(new ColorPostprocessor(priceCallback))
                .setLowestPermittedRequestLevel(ImageRequest.RequestLevel.FULL_FETCH);

        int w = view.getWidth();
        int h = view.getHeight();

        // Minimizing applies only once the view has a size. A 400 x 300 view asks for 300 x 225,
        // while a view not yet laid out gets no resize in either mode.
        if (w != 0 && h != 0) {
            // A minimized image is requested at 3/4 of the view size
            if (shouldMinimize) {
                w = 3 * w / 4;
                h = 3 * h / 4;
            }

            d resizeOptions = new d(w, h);
            requestBuilder.a(resizeOptions);
        }

        ImageRequest highResRequest = requestBuilder.n();

        AbstractDraweeController controller = Fresco.a()
                .c(lowResRequest)
                .setOldController(view.getController())
                .b(highResRequest)
                .a(new com.facebook.drawee.c.d<com.facebook.imagepipeline.g.e>() {
                    @Override
                    public void a(String id, com.facebook.imagepipeline.g.e result, Animatable animatable) {
                        // Unlike showForecastImage and showImage, both outcomes here carry
                        // stockObj, so the caller learns which stock was shown or failed.
                        twitterCustomizer.onStockImage(stockObj, null);
                    }

                    @Override
                    public void b(String id, com.facebook.imagepipeline.g.e result) {
                    }

                    public void a(String id, com.facebook.imagepipeline.g.e result) {

                    }

                    @Override
                    public void a(String id) {
                        // DO NOTHING
                    }

                    @Override
                    public void a(String id, Object result) {

                    }

                    @Override
                    public void a(String id, Throwable throwable) {
                        // DO NOTHING
                    }

                    @Override
                    public void b(String id, Throwable throwable) {
                        // onStock with a non-null stock means the image itself failed, as opposed
                        // to the null passed when no stock exists.
                        twitterCustomizer.onStock(stockObj);
                    }
                }).k();

        com.facebook.drawee.f.e builder = new com.facebook.drawee.f.e()
                .a((float) radiusPx);

        view.getHierarchy().a(builder);
        view.getHierarchy().a(o.b_2.g_3);
        view.getHierarchy().a(300);
        view.setController(controller);
    }

    /**
     * Same 16:9 screen-wide box as loadWideResource. loadUri then requests 3/4 of it, e.g. 810 x
     * 455 on a 1080 px wide display.
     */
    private static void loadWideUrl(Context context, String url, StockImageCallback callback) {
        int width = Resources.getSystem().getDisplayMetrics().widthPixels;
        int height = width * 9 / 16;

        loadUrl(context, url, width, height, callback);
    }

    /**
     * Load the alternative static stock map into a wide bitmap.
     * <p>
     * If no stock is found the callback receives null.
     *
     * @param context   the context to load the bitmap in
     * @param info      the PlaceInfo
     * @param dataPoint the data point
     * @param callback  the callback
     */
    public static void loadAltStockBitmap(final Context context, PlaceInfo info, DataPoint dataPoint, DataPoint dayPoint, final StockImageCallback callback) {
        // Same as loadStockBitmap, but loads the url from getPercent.
        StockLoader.getInstance().load(info, dataPoint, dayPoint, new StockCallback() {
            @Override
            public void onStock(Stock stock) {
                if (stock != null) {
                    loadWideUrl(context, stock.getPercent(), callback);
                } else {
                    callback.onStock(null);
                }
            }
        });
    }

}
