package vitaly.turina.weatherapi.images;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Animatable;
import android.net.Uri;

import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.BaseDataSubscriber;
import com.facebook.datasource.DataSource;
import com.facebook.datasource.DataSubscriber;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.image.CloseableBitmap;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.image.ImageInfo;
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
        ImagePipeline imagePipeline = Fresco.getImagePipeline();
        ImageRequestBuilder builder = ImageRequestBuilder.newBuilderWithResourceId(resId);

        // Resizing applies only when both sizes are positive. Zero or negative sizes request the
        // image at its own size.
        if (width > 0 && height > 0) {
            // Scale the target size down to 3/4
            int w = 3 * width / 4;
            // Multiplying before dividing keeps the integer result close. A width of 1080 gives
            // 3240 / 4 = 810, and 1081 gives 3243 / 4 = 810 as well.
            int h = 3 * height / 4;
            ResizeOptions resizeOptions = new ResizeOptions(w, h);
            builder.setResizeOptions(resizeOptions);
        }

        ImageRequest imageRequest = builder.build();
        DataSource<CloseableReference<CloseableImage>> dataSource =
                imagePipeline.fetchDecodedImage(imageRequest, context);
        dataSource.subscribe(subscriber, UiThreadImmediateExecutorService.getInstance());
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

        final BaseDataSubscriber<CloseableReference<CloseableBitmap>> subscriber = new BaseDataSubscriber<CloseableReference<CloseableBitmap>>() {
            @Override
            public void onFailureImpl(DataSource<CloseableReference<CloseableBitmap>> dataSource) {
                // "onFailure"
                callback.onStock(null);
            }

            @Override
            public void onNewResultImpl(DataSource<CloseableReference<CloseableBitmap>> dataSource) {
                // Nothing is reported when dataSource.isFinished() is false.
                if (!dataSource.isFinished()) {
                    return;
                }

                CloseableReference<CloseableBitmap> resultRef = dataSource.getResult();
                // A null result reference, or a null or recycled bitmap, reaches neither callback
                // method, so in those cases the caller gets no call at all.
                if (resultRef != null) {
                    CloseableReference<CloseableBitmap> references = resultRef.cloneOrNull();
                    try {
                        CloseableBitmap imageResult = references.get();
                        Bitmap result = imageResult.getUnderlyingBitmap();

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
        ImagePipeline imagePipeline = Fresco.getImagePipeline();
        ImageRequestBuilder builder = ImageRequestBuilder.newBuilderWithSource(uri);

        if (width > 0 && height > 0) {
            // Scale the target size down to 3/4
            int w = 3 * width / 4;
            int h = 3 * height / 4;
            ResizeOptions resizeOptions = new ResizeOptions(w, h);
            builder.setResizeOptions(resizeOptions);
        }

        ImageRequest imageRequest = builder.build();
        DataSource<CloseableReference<CloseableImage>> dataSource =
                imagePipeline.fetchDecodedImage(imageRequest, context);
        dataSource.subscribe(subscriber, UiThreadImmediateExecutorService.getInstance());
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
        final BaseDataSubscriber<CloseableReference<CloseableBitmap>> subscriber = new BaseDataSubscriber<CloseableReference<CloseableBitmap>>() {
            @Override
            public void onFailureImpl(DataSource<CloseableReference<CloseableBitmap>> dataSource) {
                // "onFailure"
                callback.onStock(null);
            }

            @Override
            public void onNewResultImpl(DataSource<CloseableReference<CloseableBitmap>> dataSource) {
                if (!dataSource.isFinished()) {
                    return;
                }

                CloseableReference<CloseableBitmap> resultRef = dataSource.getResult();
                if (resultRef != null) {
                    CloseableReference<CloseableBitmap> references = resultRef.cloneOrNull();
                    try {
                        CloseableBitmap imageResult = references.get();
                        Bitmap result = imageResult.getUnderlyingBitmap();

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

        // Uses getStockThumb as the image url for the main stock map, while loadAltStockBitmap uses
        // getStockSmall. A null stock skips loading and reports onStock(null).
        StockLoader.getInstance().load(info, dataPoint, dayPoint, new StockCallback() {
            @Override
            public void onStock(Stock stock) {
                if (stock != null) {
                    loadWideUrl(context, stock.getStockThumb(), callback);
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
     * @param colorCallback     a color callback for the loaded image
     * @param stockImageCallback callback notified with the stock once the image is set or fails
     */
    public static void showStockImage(Context context,
                                      final PlaceInfo placeInfo,
                                      final DataPoint currentDataPoint,
                                      DataPoint todayDataPoint,
                                      final SimpleDraweeView view,
                                      final int radiusPx,
                                      final ColorCallback colorCallback,
                                      final StockImageCallback stockImageCallback) {

        // A null stock reports onStock(null) without touching the view.
        StockLoader.getInstance().load(placeInfo, currentDataPoint, todayDataPoint, new StockCallback() {
            @Override
            public void onStock(Stock stock) {

                if (stock != null) {
                    // This call always passes shouldMinimize as false, so the sharp image comes
                    // from getStock and is sized to the full view.
                    applyStockImage(context, view, radiusPx, stock, false, colorCallback, stockImageCallback);
                } else {
                    stockImageCallback.onStock(null);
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
     * @param colorCallback     callback of the color of the image
     * @param stockImageCallback callback notified once the image is set or fails
     */
    public static void showForecastImage(PlaceInfo placeInfo,
                                         final DataPoint currentDataPoint,
                                         SimpleDraweeView view,
                                         int radiusPx,
                                         final ColorCallback colorCallback,
                                         final StockImageCallback stockImageCallback) {
        // The drawable is picked by the hour of currentDataPoint's time in the place's timezone,
        // not by the current time.
        int resId = StockUrls.getDayPeriodAt(placeInfo, currentDataPoint);
        ImageRequestBuilder requestBuilder = ImageRequestBuilder
                .newBuilderWithResourceId(resId)
                .setPostprocessor(new ColorPostprocessor(colorCallback))
                .setLowestPermittedRequestLevel(ImageRequest.RequestLevel.FULL_FETCH);

        // Before layout the view reports 0 x 0, so no resize is set and the drawable decodes at
        // its own size.
        int w = view.getWidth();
        int h = view.getHeight();
        if (w != 0 && h != 0) {
            ResizeOptions resizeOptions = new ResizeOptions(w, h);
            requestBuilder.setResizeOptions(resizeOptions);
        }

        ImageRequest request = requestBuilder.build();

        // Passing the view's current controller lets Fresco reuse it instead of building a fresh
        // one on every call.
        AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                .setOldController(view.getController())
                .setImageRequest(request)
                .setControllerListener(new ControllerListener<ImageInfo>() {
                    @Override
                    public void onFinalImageSet(String id, ImageInfo result, Animatable animatable) {
                        // This outcome carries neither stock nor bitmap. The image is already in
                        // the view, so only completion is signalled.
                        stockImageCallback.onStockImage(null, null);
                    }

                    @Override
                    public void onIntermediateImageSet(String id, ImageInfo result) {
                    }

                    @Override
                    public void onRelease(String id) {
                        // DO NOTHING
                    }

                    @Override
                    public void onSubmit(String id, Object result) {

                    }

                    @Override
                    public void onIntermediateImageFailed(String id, Throwable throwable) {
                        // DO NOTHING
                    }

                    @Override
                    public void onFailure(String id, Throwable throwable) {
                        // Reported as onStock(null), the same signal used when no stock is found.
                        stockImageCallback.onStock(null);
                    }
                }).build();


        RoundingParams roundingParams = new RoundingParams()
                .setCornersRadius(radiusPx);

        view.getHierarchy().setRoundingParams(roundingParams);
        view.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
        view.getHierarchy().setFadeDuration(300);
        view.setController(controller);
    }

    /**
     * Load an image uri into the view as a rounded image.
     *
     * @param view              the view to place the result int
     * @param radiusPx          the corner radius
     * @param uri               the uri of the image
     * @param colorCallback     the color callback
     * @param stockImageCallback callback notified once the image is set or fails
     */
    public static void showImage(SimpleDraweeView view,
                                 int radiusPx,
                                 Uri uri,
                                 final ColorCallback colorCallback,
                                 final StockImageCallback stockImageCallback) {

        // Same view setup as showForecastImage, but from an arbitrary uri. The ColorPostprocessor
        // receives colorCallback for whatever image arrives.
        ImageRequestBuilder requestBuilder = ImageRequestBuilder
                .newBuilderWithSource(uri)
                .setPostprocessor(new ColorPostprocessor(colorCallback))
                .setLowestPermittedRequestLevel(ImageRequest.RequestLevel.FULL_FETCH);

        int w = view.getWidth();
        int h = view.getHeight();
        if (w != 0 && h != 0) {
            ResizeOptions resizeOptions = new ResizeOptions(w, h);
            requestBuilder.setResizeOptions(resizeOptions);
        }

        ImageRequest request = requestBuilder.build();

        AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                .setOldController(view.getController())
                .setImageRequest(request)
                .setControllerListener(new ControllerListener<ImageInfo>() {
                    @Override
                    public void onFinalImageSet(String id, ImageInfo result, Animatable animatable) {
                        stockImageCallback.onStockImage(null, null);
                    }

                    @Override
                    public void onIntermediateImageSet(String id, ImageInfo result) {
                    }

                    @Override
                    public void onRelease(String id) {
                        // DO NOTHING
                    }

                    @Override
                    public void onSubmit(String id, Object result) {

                    }

                    @Override
                    public void onIntermediateImageFailed(String id, Throwable throwable) {
                        // DO NOTHING
                    }

                    @Override
                    public void onFailure(String id, Throwable throwable) {
                        stockImageCallback.onStock(null);
                    }
                }).build();


        RoundingParams roundingParams = new RoundingParams()
                .setCornersRadius(radiusPx);

        view.getHierarchy().setRoundingParams(roundingParams);
        view.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
        view.getHierarchy().setFadeDuration(300);
        view.setController(controller);
    }

    /**
     * Each stock yields two requests. getStockThumb gives the low-resolution image, passed through
     * BlurPostprocessor. The sharp image comes from getStockSmall when shouldMinimize is set,
     * otherwise from getStock.
     */
    private static void applyStockImage(Context context, final SimpleDraweeView view, int radiusPx, final Stock stockObj, boolean shouldMinimize, final ColorCallback colorCallback, final StockImageCallback stockImageCallback) {
        String blur = stockObj.getStockThumb();
        String sharp = shouldMinimize ? stockObj.getStockSmall() : stockObj.getStock();

        Uri lowResUri = Uri.parse(blur);
        // The low-resolution request has no resize, so it decodes at the image's own size.
        ImageRequest lowResRequest = ImageRequestBuilder.newBuilderWithSource(lowResUri)
                .setLowestPermittedRequestLevel(ImageRequest.RequestLevel.FULL_FETCH)
                .setPostprocessor(new BlurPostprocessor(context, blur, colorCallback))
                .build();

        Uri highResUri = Uri.parse(sharp);
        ImageRequestBuilder requestBuilder = ImageRequestBuilder
                .newBuilderWithSource(highResUri)
                .setPostprocessor(new ColorPostprocessor(colorCallback))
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

            ResizeOptions resizeOptions = new ResizeOptions(w, h);
            requestBuilder.setResizeOptions(resizeOptions);
        }

        ImageRequest highResRequest = requestBuilder.build();

        AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                .setLowResImageRequest(lowResRequest)
                .setOldController(view.getController())
                .setImageRequest(highResRequest)
                .setControllerListener(new ControllerListener<ImageInfo>() {
                    @Override
                    public void onFinalImageSet(String id, ImageInfo result, Animatable animatable) {
                        // Unlike showForecastImage and showImage, both outcomes here carry
                        // stockObj, so the caller learns which stock was shown or failed.
                        stockImageCallback.onStockImage(stockObj, null);
                    }

                    @Override
                    public void onIntermediateImageSet(String id, ImageInfo result) {
                    }

                    @Override
                    public void onRelease(String id) {
                        // DO NOTHING
                    }

                    @Override
                    public void onSubmit(String id, Object result) {

                    }

                    @Override
                    public void onIntermediateImageFailed(String id, Throwable throwable) {
                        // DO NOTHING
                    }

                    @Override
                    public void onFailure(String id, Throwable throwable) {
                        // onStock with a non-null stock means the image itself failed, as opposed
                        // to the null passed when no stock exists.
                        stockImageCallback.onStock(stockObj);
                    }
                }).build();

        RoundingParams roundingParams = new RoundingParams()
                .setCornersRadius(radiusPx);

        view.getHierarchy().setRoundingParams(roundingParams);
        view.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
        view.getHierarchy().setFadeDuration(300);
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
        // Same as loadStockBitmap, but loads the url from getStockSmall.
        StockLoader.getInstance().load(info, dataPoint, dayPoint, new StockCallback() {
            @Override
            public void onStock(Stock stock) {
                if (stock != null) {
                    loadWideUrl(context, stock.getStockSmall(), callback);
                } else {
                    callback.onStock(null);
                }
            }
        });
    }

}
