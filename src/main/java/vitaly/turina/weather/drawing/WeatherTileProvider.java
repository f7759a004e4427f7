/*
 * Serves map overlay tiles for one OpenWeatherMap layer. getTile builds the tile URL and decodes
 * the downloaded image. It redraws the image onto a 256x256 bitmap through a Paint whose alpha
 * sets the layer opacity, then re-encodes it as PNG inside a Tile. The listener is called from the
 * finally block after every attempt, whether it succeeded or not. setOpacity changes the shared
 * paint, so it only affects tiles drawn after the call.
 */
package vitaly.turina.weather.drawing;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.google.android.gms.maps.model.Tile;
import com.google.android.gms.maps.model.TileProvider;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

import vitaly.turina.weatherapi.util.HttpClient;

public class WeatherTileProvider implements TileProvider {

    // Listener для уведомления о загрузке тайлов
    public interface OnTileLoadedListener {
        void onTileLoaded();
    }

    private String layerName;
    private Paint paint = new Paint();
    private OnTileLoadedListener listener;

    public WeatherTileProvider(String layerName, OnTileLoadedListener listener) {
        this.layerName = layerName;
        this.listener = listener;
        // The default opacity is 40 percent, which gives alpha 102.
        setOpacity(40);
    }

    // Отрисовываем на тайле
    private Bitmap drawOnTile(Bitmap layer) {
        // Копируем слой в новое изображение 256x256 с заданной прозрачностью
        Bitmap combinedTiles = Bitmap.createBitmap(256, 256, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(combinedTiles);
        // The bitmap is drawn at the origin without scaling, so the paint's alpha is baked into
        // the copy and anything past 256 pixels is cut off.
        canvas.drawBitmap(layer, 0, 0, paint);
        return combinedTiles;
    }

    // Генерируем URL для каждого тайла
    private URL buildTileUrl(int x, int y, int z) {
        // The path order is z/x/y, even though the parameters arrive as x, y, z.
        String url = String.format("http://tile.openweathermap.org/map/%s/%d/%d/%d.png?appid=YOUR_API_KEY", layerName, z, x, y);
        try {
            return new URL(url);
        } catch (MalformedURLException e) {
            // The format always yields an http URL, so MalformedURLException is treated as
            // impossible and rethrown unchecked.
            throw new AssertionError(e);
        }
    }

    // Получаем тайл
    @Override
    public Tile getTile(int x, int y, int z) {
        byte[] image;
        URL url = buildTileUrl(x, y, z);
        ByteArrayOutputStream bas = null;

        try {
            Bitmap bitmap = drawOnTile(BitmapFactory.decodeStream(HttpClient.getInstance().open(url)));
            bas = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, bas);
            image = bas.toByteArray();
            return new Tile(256, 256, image);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            // Закрываем поток, если он был инициализирован
            if (bas != null) {
                try {
                    bas.close();
                } catch (IOException e) {
                }
            }
            // Уведомляем о завершении загрузки тайла
            if (listener != null) {
                listener.onTileLoaded();
            }
        }
    }

    // Устанавливаем значение альфа-канала для изображения
    public void setOpacity(int percent) {
        // Maps 0 to 100 onto 0 to 255. For example, 40 gives round(102.0) = 102 and 100 gives 255.
        int alpha = (int) Math.round(percent * 2.55);
        paint.setAlpha(alpha);
    }
}
