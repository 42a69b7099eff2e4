/*
 * Draws a large image as a grid of square tiles decoded region by region on worker threads, so
 * only the part in view is held in memory, at a resolution matched to the current zoom.
 * setTransform maps the view bounds back into image pixels and picks a power-of-two sample scale.
 * It stores the tile-aligned visible region in an atomic reference that worker threads also read,
 * and starts one decode loop per RegionDecoder on the executor. draw walks that region, paints
 * tiles found in visibleTileMap or the LRU cache, covers gaps with tiles kept from the previous
 * scale, and queues missing tiles on tileQueue; workers take keys, drop stale ones, decode, and
 * hand bitmaps back through tileHandler before posting an invalidate. setTransform must run before
 * the first draw, and destroy stops the workers and frees the bitmaps held in the maps, the cache
 * and the pool.
 */
package sdk.main;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextPaint;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;
import androidx.collection.LruCache;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicReference;

/**
 * 基于 RegionDecoder 解码图片，防止OOM的问题
 */
public final class TileDrawable extends Drawable {

    private static final String LOG_TAG = "BitmapRegionDecoder";
    //是否开启 debug
    private boolean debugEnabled = false;

    // Reused in onDraw() so reallocations can be avoided
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Decode workers pass each finished tile to this handler's enqueue, so the insertion into
     * visibleTileMap runs on the main looper instead of on a worker thread.
     */
    private final TileHandler tileHandler = new TileHandler(Looper.getMainLooper());
    /**
     * Holds the orientation, gesture and image matrices together while the inverse is computed in
     * setTransform, then is reset without the orientation part so its scale matches what the
     * canvas applies in draw.
     */
    private final Matrix drawMatrix = new Matrix();
    /**
     * Maps view coordinates back into unrotated image pixels; setTransform uses it to turn the
     * view bounds into visibleRect.
     */
    private final Matrix inverseMatrix = new Matrix();
    /**
     * Visible area in unrotated image pixels, which may extend past the image; setTransform clamps
     * it before snapping it to the tile grid.
     */
    private final RectF visibleRect = new RectF();
    // Size of drawable view
    private final RectF viewBounds = new RectF();

    // Orientation/scale matrix is used to determine origin and scale
    private final Matrix orientationMatrix = new Matrix();

    /**
     * The only paint used for tile bitmaps, so setAlpha and setColorFilter affect every tile,
     * including fallback tiles of a previous scale.
     */
    private final Paint tilePaint = new Paint();
    /**
     * The translucent paints here are drawn only in debug mode: the background marks the image
     * bounds and the border marks tiles that are still missing.
     */
    private final Paint backgroundPaint = new Paint();
    private final Paint borderPaint = new Paint();
    private final Paint overlayPaint = new Paint();
    /**
     * Reused only for the debug border of missing tiles; decodeTile receives each worker's own
     * Rect instead, so this one is not shared with worker threads.
     */
    private final Rect tileRect = new Rect();
    private final Matrix tileMatrix = new Matrix();
    /**
     * -1 means not computed yet; updateTileSize sets it once, from the first view bounds, and
     * nothing assigns it afterwards, so pooled bitmaps and the reuse size checks compare against
     * one fixed side.
     */
    private int tileSize = -1;

    // 唯一一个负责存放区域，「并发使用」
    private final AtomicReference<TileRegion> visibleRegion = new AtomicReference<>();

    // 存放 tile 的队列，提供给 TileDecoder 消费
    private final BlockingQueue<TileKey> tileQueue = new TileQueue<>();

    // 控制是否缓存可见 tile
    private boolean cacheVisibleTiles = false;

    // 控制是否预加载完整的图像
    private boolean preloadWholeImage = false;

    // 控制是否复用 bitmap
    private boolean reuseBitmaps = false;

    // 用来存放临时解码好的 bitmap，给主线程取用
    private TileMap visibleTileMap = null;

    // 当前可视区域与bitmap缓存的 tile 采样不一致，需要缩放，则缓存的 bitmap 就放到这里，绘制完成后，就不需要了，会被直接 recycle
    private TileMap differentScaleTileMap = null;

    // LruCache<TileKey, Bitmap>
    private LruCache<TileKey, Bitmap> lruCache = null;

    // inBitmap 复用池
    private final BitmapPool<Bitmap> bitmapPool = new BitmapPool<>(10);

    // 正在被线程解码的 tile，托管给了 ConcurrentHashMap，支持并发访问
    private final Set<TileKey> decodingTiles = Collections.newSetFromMap(new ConcurrentHashMap<TileKey, Boolean>());

    // 解码线程池
    private final ExecutorService executor;
    // 需要解码的图片列表
    private final List<RegionDecoder> regionDecoders;

    // 控制 tile 的解码线程是否可以停止运行的
    private volatile boolean destroyed = false;
    // 是否处于消失动画中
    private volatile boolean isDisappearing = false;
    // 需要提交的解码任务
    private List<Future<?>> decodeTasks;

    /**
     * Taken from the first decoder and not rotated; tile keys and the clamping in setTransform and
     * decodeTile all use these unrotated pixel sizes.
     */
    private final int imageWidth;
    private final int imageHeight;

    // 是否需要按 rotation 旋转绘制
    private final boolean rotated;
    // 旋转角度： [0,90,180,270]
    private final int rotation;

    /**
     * Collects per-scale fill timings, written only when debug mode is on.
     */
    private final ScaleTimer scaleTimer = new ScaleTimer();

    /**
     * Decode config for tiles; updateTileSize may switch ARGB_8888 to RGB_565 when heap headroom
     * is low, and acquireInBitmap creates new reuse buffers in the same config.
     */
    private Bitmap.Config tileConfig = null;

    /**
     * A single shared instance is posted by the decode loops, so batched invalidations reuse one
     * object instead of allocating one per tile.
     */
    private Runnable invalidateRunnable = new Runnable() {
        @Override
        public void run() {
            invalidateSelf();
            logDebug("invalidateSelf");
        }
    };

    /**
     * Used only by drawTileLabel to measure and paint the debug index of each tile.
     */
    private TextPaint textPaint = new TextPaint();
    private Rect textBounds = new Rect();

    /**
     * @param regionDecoders 需要解码准备的图片
     * @param rotation       旋转角度，不为 0 时旋转绘制，控制了 rotated 的状态
     * @param bitmapConfig   tile 解码配置项，当前可用内存不足时
     *                       ARGB_8888 会转成 RGB_565
     * @param executor       线程池，由外部传入
     */
    public TileDrawable(
            @NonNull List<RegionDecoder> regionDecoders,
            int rotation,
            @NonNull Bitmap.Config bitmapConfig,
            @NonNull ExecutorService executor) {

        // The copy keeps later changes to the caller's list from affecting which decoders get a
        // task.
        this.regionDecoders = new ArrayList<>(regionDecoders);

        // 取第一张的尺寸
        imageWidth = this.regionDecoders.get(0).getWidth();
        // Only the first decoder's size is read; every worker takes keys from the same queue, so
        // all decoders work on the grid built from this size.
        imageHeight = this.regionDecoders.get(0).getHeight();

        this.rotation = rotation;
        this.tileConfig = bitmapConfig;
        this.executor = executor;

        // Alpha 0x36 keeps the debug overlays see-through over the tiles.
        backgroundPaint.setColor(0x36FFFF00);
        borderPaint.setColor(0x36FF0000);
        overlayPaint.setColor(0x360000FF);

        // Rotates about the origin, then shifts so the rotated bounding box starts at (0,0).
        // Example: a 400x300 image at 90 degrees maps to left -300, top 0, right 0, bottom 400, so
        // a +300 shift on x places it at (0,0)-(300,400), matching getIntrinsicWidth 300 and
        // getIntrinsicHeight 400.
        if (this.rotation != 0) {
            // Configure Matrix
            orientationMatrix.setRotate(this.rotation);
            RectF srcRect = new RectF(0, 0, imageWidth, imageHeight);
            orientationMatrix.mapRect(srcRect, srcRect);
            orientationMatrix.postTranslate(-srcRect.left, -srcRect.top);
            rotated = true;
        } else {
            rotated = false;
        }
    }

    /**
     * Picks the tile side once, as 256 times a factor from 1 to 4, taken from the smaller of a
     * quarter of the image's long side and half of the view's long side. Example: a 4000x3000
     * image in a 1080x1920 view gives min(1000, 960) = 960, and 960/256 = 3.75 rounds to 4, so
     * tiles are 1024 pixels; a 400 pixel image gives 100/256, which rounds to 0 and is raised to
     * 1, so tiles are 256.
     */
    private void updateTileSize() {
        if (tileSize != -1) {
            return;
        }

        int imageLongSide = Math.max(imageWidth, imageHeight);
        float viewLongSide = Math.max(viewBounds.width(), viewBounds.height());

        float maxTileSide = Math.min(imageLongSide / 4.0f, viewLongSide / 2.0f);

        int tileScaleValue = Math.round(maxTileSide / 256);
        // 1 <= tileScaleValue <= 4
        tileScaleValue = Math.max(1, tileScaleValue);
        tileScaleValue = Math.min(4, tileScaleValue);

        if (tileScaleValue <= 0) {
            throw new IllegalArgumentException("tileScaleValue must > 0");
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB
                && Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            // Bitmap pixels count against the Java heap on these releases, so the factor is
            // lowered step by step until the estimated grid fits the free heap or the factor
            // reaches 1. The estimate covers the smaller of the intrinsic size and twice the view,
            // in tiles plus one extra row and column; with a 1024 side, a 2160x3000 area gives
            // (3+1)*(3+1) tiles of 1024*1024*4 bytes, which is 64 MB.
            long availableMem = availableMemory();
            // 将当前可用内存大小，自动调节 tileSize，确保不OOM
            while (availableMem < estimateBytes(256 * tileScaleValue, 4)) {
                // 每次减小 256
                // 设定一个最小值，256 * 1
                if (tileScaleValue - 1 < 1) {
                    break;
                }

                tileScaleValue--;
            }

            // 当可用内存仍然不足时，使用 RGB_565
            if (availableMem < estimateBytes(256 * tileScaleValue, 4)) {
                logDebug("current free memory " + availableMem / 1024 / 1024 + " mb is < "
                        + estimateBytes(256 * tileScaleValue, 4) / 1024 / 1024 + " mb, use RGB_565 to decode");

                // If even a factor of 1 does not fit, ARGB_8888 falls back to RGB_565 to halve the
                // bytes per pixel; other configs are left as they are, and a heap that is still
                // too small is only logged.
                if (tileConfig == Bitmap.Config.ARGB_8888) {
                    tileConfig = Bitmap.Config.RGB_565;
                }

                // 使用 RGB_565 也不足时，只记录日志
                if (availableMem < estimateBytes(256 * tileScaleValue, 2)) {
                    logDebug("free memory is too small, even use RGB_565, will throw OOM");
                }
            }

            if (tileScaleValue <= 0) {
                throw new IllegalArgumentException("tileScaleValue must > 0");
            }
        }
        tileSize = 256 * tileScaleValue;
        logDebug("Tile size " + tileSize);
    }

    /**
     * @param tileScaleValue    tile 边长，单位：像素
     * @param decodingByteCount 每个像素的字节数
     * @return 预估 bitmap 字节数
     */
    private long estimateBytes(int tileScaleValue, int decodingByteCount) {

        // 取宽高的最小值
        float width = Math.min(getIntrinsicWidth(), viewBounds.width() * 2);

        // 取宽高的最小值
        float height = Math.min(getIntrinsicHeight(), viewBounds.height() * 2);

        // 可视区域的 tile 在行、列的数目
        // 每个 tile 的大小
        // 解码位数
        return ((int) Math.ceil(width / (float) tileScaleValue) + 1)
                * ((int) Math.ceil(height / (float) tileScaleValue) + 1)
                * tileScaleValue * tileScaleValue * decodingByteCount;
    }

    /**
     * @return 当前进程可用内存，单位：字节
     */
    private static long availableMemory() {
        // Returns maxMemory minus (totalMemory minus freeMemory): the bytes the heap may still
        // allocate before reaching its limit.
        Runtime r = Runtime.getRuntime();
        // 当前进程已用内存 = 堆内存总大小 - 剩余大小
        long used = r.totalMemory() - r.freeMemory();

        // 可分配内存值 = 堆内存的最大值 - 已用内存
        return r.maxMemory() - used;
    }

    /**
     * Redraws at once, so the debug overlays appear or disappear without waiting for the next
     * transform.
     */
    public void setDebug(boolean isDebug) {
        this.debugEnabled = isDebug;
        invalidateSelf();
    }

    /**
     * Turning reuse off drains and recycles the pooled bitmaps; turning it on only affects tiles
     * recycled and decoded afterwards.
     */
    public void setReuseBitmaps(boolean isReuse) {
        if (reuseBitmaps == isReuse) {
            return;
        }
        this.reuseBitmaps = isReuse;

        if (!reuseBitmaps) {
            clearReusePool();
        }
    }

    /**
     * Resizes the LRU cache if it exists; before the first setTransform there is no cache yet, and
     * the new flag is read when the cache is created.
     */
    public void setCacheVisibleTiles(boolean isCache) {
        if (cacheVisibleTiles == isCache) {
            return;
        }

        cacheVisibleTiles = isCache;

        if (lruCache != null) {
            lruCache.resize(computeCacheSize());
        }
    }

    /**
     * Preloading also grows the cache to the whole image's tile count, and it makes draw queue
     * prefetch tiles around the view after any pass that queued nothing.
     */
    public void setPreloadWholeImage(boolean isPreload) {
        if (preloadWholeImage == isPreload) {
            return;
        }

        this.preloadWholeImage = isPreload;

        if (lruCache != null) {
            lruCache.resize(computeCacheSize());
        }
    }

    /**
     * Must run before draw and whenever the view matrix, bounds or clip change; it only records
     * the visible region and starts the workers, while draw does the cache lookups and the
     * queueing.
     */
    public void setTransform(@NonNull Matrix transformation,
                             @NonNull Matrix imageMatrix,
                             @NonNull RectF bounds,
                             @Nullable RectF clipBounds) {

        // 预处理
        drawMatrix.set(orientationMatrix);

        // 和手势矩阵、图像缩放矩阵共同作用到矩阵，控制图像的缩放、平移
        drawMatrix.postConcat(transformation);

        drawMatrix.postConcat(imageMatrix);

        // inverse for calculate
        // 获得逆矩阵，从绘制结果到图像绘制画布坐标系
        drawMatrix.invert(inverseMatrix);

        // When a clip is given, only the part of the bounds inside it is mapped back, so tiles
        // hidden by the clip are not requested; no overlap yields an empty rect and a region with
        // no tiles.
        if (null != clipBounds) {
            // 为了减少计算量，通过手动裁剪，将不可见的 tile 减配
            RectF scaleBounds = new RectF(bounds);
            if (scaleBounds.intersect(clipBounds)) {
                inverseMatrix.mapRect(visibleRect, scaleBounds);
            } else {
                visibleRect.set(0, 0, 0, 0);
            }
        } else {
            inverseMatrix.mapRect(visibleRect, bounds);
        }

        // 确保和 drawBitmap 的计算结果相同
        drawMatrix.set(transformation);
        // Orientation is left out here because draw concatenates orientationMatrix on the canvas
        // itself, so the scale measured next is the one the tiles are drawn with.
        drawMatrix.postConcat(imageMatrix);
        // Compared before the overwrite, so the LRU limit below is recomputed only when the view
        // size changed.
        boolean boundsChanged = !viewBounds.equals(bounds);
        viewBounds.set(bounds);
        // The tile size is computed only after viewBounds is set, because it depends on the view
        // size. The grid and the cache limit below use it.
        updateTileSize();
        // tile
        int tileScale = 1;
        // 当前尺寸缩放值
        float scale = MatrixUtils.getScale(drawMatrix);
        // 缩放值校准
        while (0.5f / tileScale >= scale) {
            // 2, 4 ,8
            tileScale *= 2;
        }
        // tileScale becomes the smallest power of two above 0.5 / scale and is used as
        // inSampleSize: scale 1 gives 1, scale 0.3 gives 2 (0.5 >= 0.3, then 0.25 < 0.3), and
        // scale 0.1 gives 8. Each tile then covers tileSize * tileScale image pixels but decodes
        // to about tileSize pixels per side.
        int scaledUnit = tileSize * tileScale;

        // 裁剪到图像范围内的可视区域
        float clipLeft = Math.min(Math.max(0, visibleRect.left), imageWidth);
        // Clamping to the image keeps tiles from being requested for space outside it; a rect that
        // lies fully outside collapses to zero width or height.
        float clipTop = Math.min(Math.max(0, visibleRect.top), imageHeight);
        float clipRight = Math.max(Math.min(imageWidth, visibleRect.right), 0);
        float clipBottom = Math.max(Math.min(imageHeight, visibleRect.bottom), 0);

        // 根据真实可视边框，遍历 tile，分别在内存中查询 bitmap，
        // 未命中则在 lruCache 中查询
        // 都未命中则唤醒 tile 解码线程异步加载
        int tileLeftIndex = (int) (scaledUnit * Math.floor(clipLeft / scaledUnit));
        // Edges are snapped outward to the scaledUnit grid. Example: with scaledUnit 1024, a
        // clamped span from 1500 to 2600 becomes 1024 to 3072, two columns; the right edge may
        // pass imageWidth, and decodeTile clamps each tile later.
        int tileTopIndex = (int) (scaledUnit * Math.floor(clipTop / scaledUnit));
        int tileRightIndex = (int) (scaledUnit * Math.ceil(clipRight / scaledUnit));
        int tileBottomIndex = (int) (scaledUnit * Math.ceil(clipBottom / scaledUnit));

        // 用新的位置和采样值构建一个唯一标识的对象
        TileRegion tileRegion = visibleRegion.get();
        // A new TileRegion is published only when the grid bounds or the scale change, so workers
        // comparing against it see one stable object between changes.
        if (tileRegion == null
                || tileRegion.left != tileLeftIndex || tileRegion.top != tileTopIndex
                || tileRegion.right != tileRightIndex || tileRegion.bottom != tileBottomIndex
                || tileRegion.scale != tileScale) {

            // 采样值不一致需要將老的 bitmap 缓存到 调整值缓存区
            if (tileRegion == null || tileRegion.scale != tileScale) {
                // On a scale change the older fallback map is recycled first, then the current
                // tiles become the fallback that draw paints under missing new tiles; on the first
                // call both maps are null and a fresh map is created.
                clearDifferentScaleTiles();

                differentScaleTileMap = visibleTileMap;
                // 新区域，新采样，转移当前区域的 bitmap 到可视调整缓存区，并新建可视缓存区
                visibleTileMap = new TileMap(tileScale);
            }

            // When only the bounds move at the same scale, the map is kept, and draw moves tiles
            // that left the region to the cache or recycles them.
            visibleRegion.set(new TileRegion(tileLeftIndex, tileTopIndex,
                    tileRightIndex, tileBottomIndex, tileScale));

        }

        if (boundsChanged) {
            // 如果当前view大小发生变化，重设 LruCache 的限制值
            if (lruCache == null) {
                // draw reads lruCache directly, so a call that changes the bounds must happen
                // before the first draw.
                lruCache = new TileCache(computeCacheSize());
            } else {
                lruCache.resize(computeCacheSize());
            }
        }

        // Starts the decode loops on the first call only; later calls return at once because
        // decodeTasks is already set.
        submitDecodeTasks();
    }

    /**
     * 回收一个 Tile 的 bitmap
     *
     * @param tile   回收对象
     * @param bitmap 强制回收对象
     */
    private void recycleTile(TileKey tile, Bitmap bitmap) {
        // A bitmap goes back to the inBitmap pool only if reuse is on, it is mutable and it is
        // exactly tileSize square, the size acquireInBitmap creates; otherwise, or when the pool
        // refuses it, it is recycled. The key always returns to the TileKey pool afterwards, so
        // callers must not touch either argument after this call.
        if (reuseBitmaps && bitmap.isMutable()
                && bitmap.getWidth() == tileSize && bitmap.getHeight() == tileSize) {
            logDebug("inBitmap try to recycle invisible Bitmap to pool " + bitmap.toString() + " tile " + tile.toString());

            if (bitmapPool.release(bitmap)) {
                logDebug("inBitmap recycle invisible Bitmap to pool success " + bitmap.toString() + " tile " + tile.toString());
            } else {
                logDebug("inBitmap recycle invisible Bitmap to pool fail, call Bitmap recycle");
                bitmap.recycle();
            }
        } else {
            bitmap.recycle();
        }

        // 借助对象池，将不会被继续使用的 key 回收，降低GC频率
        TileKey.recycle(tile);
    }

    /**
     * The cache counts entries, not bytes, since TileCache does not override sizeOf; with both
     * flags off the limit is 1, so almost nothing outlives leaving the view.
     */
    private int computeCacheSize() {
        if (!cacheVisibleTiles && !preloadWholeImage) {
            return 1;
        }
        final float nVisibleWidth;
        final float nVisibleHeight;

        // Preloading sizes the cache for the whole image in tileSize steps. Example: intrinsic
        // 4000x3000 with tileSize 1024 gives (round(3.9)+1)*(round(2.93)+1) = 5*4 = 20 entries.
        if (preloadWholeImage) {
            // fill whole image size
            nVisibleWidth = getIntrinsicWidth();
            nVisibleHeight = getIntrinsicHeight();

            return (Math.round(nVisibleWidth / tileSize) + 1)
                    * (Math.round(nVisibleHeight / tileSize) + 1);

        } else {
            // Otherwise the cache covers at most twice the view in each direction, bounded by the
            // image. Example: a 1080x1920 view on a 4000x3000 image with tileSize 1024 gives 2160
            // and 3000, so (2+1)*(3+1) = 12 entries.
            nVisibleWidth = Math.min(getIntrinsicWidth(), viewBounds.width() * 2);
            nVisibleHeight = Math.min(getIntrinsicHeight(), viewBounds.height() * 2);

            return (Math.round(nVisibleWidth / tileSize) + 1)
                    * (Math.round(nVisibleHeight / tileSize) + 1);
        }
    }

    /**
     * A key counts as visible only if it has the region's scale and its half-open rectangle
     * overlaps the region; a tile that only touches an edge is not visible.
     */
    private static boolean isTileVisible(TileRegion tileRegion, TileKey tileKey) {
        int left = tileRegion.left;
        int top = tileRegion.top;

        int right = tileRegion.right;
        int bottom = tileRegion.bottom;

        int tileScale = tileRegion.scale;

        // 需要保证页面的 tile 和 tileTask 的 tile 的采样值保持一致
        return tileKey.scale == tileScale && tileKey.right > left && tileKey.bottom > top
                && tileKey.left < right && tileKey.top < bottom;
    }

    /**
     * Submits one task per decoder; each task loops on the shared queue until its thread is
     * interrupted or it throws, so it holds an executor thread for the whole life of the drawable.
     */
    private void submitDecodeTasks() {
        if (decodeTasks != null) {
            return;
        }

        logDebug("submit decode task");

        // 依据「待解码的文件列表」，提交任务
        decodeTasks = new ArrayList<>();
        for (RegionDecoder regionDecoder : regionDecoders) {
            decodeTasks.add(executor.submit(new TileDecoder(regionDecoder)));
        }
    }

    /**
     * Runs on worker threads. A tile waiting in the LRU cache is taken out and returned as it is,
     * without decoding; the removal hands the bitmap to the caller, since TileCache only recycles
     * on eviction or replacement.
     */
    private Bitmap decodeTile(RegionDecoder decoder,
                              TileKey tile,
                              Rect tileRect,
                              BitmapFactory.Options options) {

        logDebug("decode Tile " + tile.toString());
        // 先从 lruCache 中查找
        if (lruCache != null) {
            Bitmap existTempCache = lruCache.remove(tile);
            if (existTempCache != null) {
                logDebug("find tile from lrucache, return");
                return existTempCache;
            }
        }

        // 使用 regionDecoder 解码
        final int tileRight = Math.min(imageWidth, tile.right);
        // Edge tiles are clamped to the image, so they come out smaller than a full tile and never
        // qualify for inBitmap reuse below.
        final int tileBottom = Math.min(imageHeight, tile.bottom);

        tileRect.set(tile.left, tile.top, tileRight, tileBottom);
        // Sampling by tile.scale makes a tile covering tileSize * scale image pixels decode to
        // about tileSize pixels per side.
        options.inSampleSize = tile.scale;
        options.inPreferredConfig = tileConfig;
        options.inMutable = false;
        options.inBitmap = null;

        // tileRect is in image pixels, so this size test passes only for full tiles at scale 1,
        // the case where the decoded bitmap exactly matches a pooled tileSize square.
        final boolean shouldReuse = reuseBitmaps && tileRect.width() == tileSize
                && tileRect.height() == tileSize;

        if (shouldReuse) {
            options.inBitmap = acquireInBitmap(tile, options);
            if (options.inBitmap != null) {
                options.inMutable = true;
            }
        }

        Bitmap bitmap = null;
        try {
            bitmap = decoder.decodeRegion(tileRect, options);
        } catch (OutOfMemoryError error) {
            error.printStackTrace();
            handleOutOfMemory();
        }

        if (bitmap != null) {
            logDebug("decode Tile success " + bitmap.toString() + " tile " + tile.toString());
            // If the decoder returned a new bitmap instead of filling the supplied one, the
            // inBitmap is referenced nowhere else, so it is recycled here.
            if (shouldReuse && options.inBitmap != null) {
                if (bitmap != options.inBitmap) {
                    options.inBitmap.recycle();
                    options.inBitmap = null;
                }
            }
            return bitmap;
        } else {
            logDebug("decode Tile failed  tile " + tile.toString());
        }

        // A failed decode that used an inBitmap is retried once with a fresh allocation, after the
        // inBitmap is recycled.
        if (shouldReuse) {
            // 使用 inBitmap，但是解码失败时，重新尝试一次
            logDebug("decode Tile failed, retry without inBitmap  tile " + tile.toString());

            if (options.inBitmap != null) {
                options.inBitmap.recycle();
                options.inBitmap = null;
            }

            try {
                bitmap = decoder.decodeRegion(tileRect, options);
            } catch (OutOfMemoryError error) {
                error.printStackTrace();
                handleOutOfMemory();
            }

            if (bitmap != null) {
                logDebug("decode Tile failed, retry without inBitmap success " + bitmap.toString() + " tile " + tile.toString());
            } else {
                logDebug("decode Tile failed, retry without inBitmap failed  tile " + tile.toString());
            }
        }

        return bitmap;
    }

    /**
     * The pool is drained right away on the calling worker thread; the fallback map and the LRU
     * cache are cleared later on the main thread, where the drawing code also touches them.
     */
    private void handleOutOfMemory() {
        clearReusePool();
        // 内存缓存区，由多线程访问，需要回收到主线程，才能在单线程执行 clear 动作
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                logDebug("releaseCacheBecauseOfOOM");
                clearDifferentScaleTiles();
                clearLruCache();
                clearReusePool();
            }
        });
    }

    /**
     * Debug only: paints the tile's index centred on the area it covers, tileSize * scale pixels
     * from its top-left corner.
     */
    private void drawTileLabel(Canvas canvas, TileKey tile, int index) {
        if (!debugEnabled) return;

        int tileLeft = tile.left;
        int tileTop = tile.top;
        int tileScale = tile.scale;
        textPaint.setColor(Color.RED);
        textPaint.setTextSize(170);

        String text = String.valueOf(index);
        textPaint.getTextBounds(text, 0, text.length(), textBounds);

        canvas.drawText(text, tileLeft + tileSize * tileScale / 2 - textBounds.centerX(),
                tileTop + tileSize * tileScale / 2 - textBounds.centerY(), textPaint);
    }

    /**
     * Queues prefetch keys for uncached tiles in the given region, walking rows then columns from
     * its top-left corner in scaledUnit steps, and stops once countLimit keys are queued; an empty
     * region or a zero limit returns 0. The result is the number of keys queued.
     */
    private int countPrefetchTiles(
            int regionLeft, int regionTop,
            int regionRight, int regionBottom,
            int tileScale, int countLimit) {

        if (countLimit <= 0) {
            return 0;
        }
        if (regionLeft >= regionRight) {
            return 0;
        }
        if (regionTop >= regionBottom) {
            return 0;
        }

        int iterateAddStep = tileSize * tileScale;

        // iterate available visible view size
        int prefetchCountInThisRegion = 0;
        // y
        for (int y = regionTop; y < regionBottom; y += iterateAddStep) {
            // x
            for (int x = regionLeft; x < regionRight; x += iterateAddStep) {
                if (prefetchCountInThisRegion >= countLimit) {
                    return prefetchCountInThisRegion;
                }

                int tileLeft = x;
                int tileTop = y;
                int tileRight = x + iterateAddStep;
                int tileBottom = y + iterateAddStep;

                if (x < tileRight && y < tileBottom) {
                    // just skip invisible regions check
                    TileKey prefetchTile = TileKey.obtain(tileLeft, tileTop,
                            tileRight, tileBottom, tileScale, true);

                    // A hit also marks the tile as recently used in the LRU order; the probe key
                    // then goes back to its pool since nothing keeps it.
                    Bitmap cachedBitmap = lruCache.get(prefetchTile);
                    if (cachedBitmap != null) {
                        // already in cache
                        TileKey.recycle(prefetchTile);
                    } else {
                        // not cached, post to decode
                        tileQueue.add(prefetchTile);
                        prefetchCountInThisRegion++;
                        logDebug("add Tile to queue for fill invisible area prefetch, current " +
                                "size " + tileQueue.size());
                    }
                }
            }
        }
        return prefetchCountInThisRegion;
    }

    /**
     * Requires a prior setTransform: it reads visibleRegion, visibleTileMap and lruCache without
     * null checks.
     */
    @Override
    public void draw(@NonNull Canvas canvas) {
        logDebug("draw");
        // The orientation is applied on the canvas here, so all tile coordinates below stay in
        // unrotated image pixels.
        if (rotated) {
            canvas.save();
            canvas.concat(orientationMatrix);
        }

        if (debugEnabled) {
            canvas.drawRect(0, 0, imageWidth, imageHeight, backgroundPaint);
        }

        TileRegion visibleTileRegion = visibleRegion.get();

        final int tileScale = visibleTileRegion.scale;

        int tileLeftIndex = visibleTileRegion.left;
        int tileTopIndex = visibleTileRegion.top;

        int tileRightIndex = visibleTileRegion.right;
        int tileBottomIndex = visibleTileRegion.bottom;

        if (debugEnabled) {
            scaleTimer.recordStart(tileScale, System.currentTimeMillis());
        }

        // Tiles outside the current region are moved out first, so the lookups below only find
        // tiles of the current scale and grid.
        recycleOutOfViewTiles(tileLeftIndex, tileTopIndex, tileRightIndex,
                tileBottomIndex, tileScale);
        Map<TileKey, Bitmap> tileMap = visibleTileMap.tiles;

        TileKey[] visibleTiles = createTiles(tileLeftIndex, tileTopIndex,
                tileRightIndex, tileBottomIndex, tileScale);

        int needPrefetchCount = 4;
        int tileCounter = 0;
        int reusedDifferentScaleTiles = 0;

        for (TileKey tile : visibleTiles) {
            int tileLeft = tile.left;
            int tileTop = tile.top;
            int tileRight = tile.right;
            int tileBottom = tile.bottom;

            // Lookup order is the visible map, then the LRU cache, and only then a decode request.
            Bitmap tiledBitmap = tileMap.get(tile);

            if (tiledBitmap == null) {
                // remove takes the bitmap out of the cache without recycling it; it is stored
                // under a copied key because the loop key returns to its pool at the end of each
                // pass.
                tiledBitmap = lruCache.remove(tile);
                if (tiledBitmap != null) {
                    tileMap.put(TileKey.obtain(tile), tiledBitmap);
                    logDebug("reuse LruCache bitmap, put to TileMap");
                }
            }

            if (tiledBitmap != null) {
                // get it
                tileMatrix.reset();
                // The bitmap has about tileSize pixels per side, so scaling by tile.scale after
                // moving to the tile's corner stretches it over its tileSize * scale image pixels.
                tileMatrix.postTranslate(tile.left, tile.top);
                tileMatrix.preScale(tile.scale, tile.scale);
                canvas.drawBitmap(tiledBitmap, tileMatrix, tilePaint);
            } else {
                // 先用之前缩放值的 tile 临时填充
                reusedDifferentScaleTiles += drawDifferentScaleTiles(canvas, tileLeft, tileTop,
                        tileRight, tileBottom, tileScale);

                // At most five tiles are queued per draw, since the counter starts at 4 and
                // queueing goes on while it is not negative; tiles already being decoded are
                // skipped so they are not requested twice.
                if (needPrefetchCount >= 0 && !decodingTiles.contains(tile)) {
                    if (isDisappearing) {
                        // view is in disappear animation, skip post
                        logDebug("TouchBaseImageView is in disappear animation, skip add Tile to " +
                                "queue");
                    } else {
                        // unit with visible scale
                        tileQueue.add(TileKey.obtain(tileLeft, tileTop, tileRight, tileBottom, tileScale, false));
                        logDebug("add Tile to queue for fill visible area, current size " +
                                tileQueue.size());
                    }
                    // The budget is spent even when queueing is skipped during a disappear
                    // animation.
                    needPrefetchCount--;
                }

                // Debug only: outlines the missing tile in the same coordinates a decoded tile
                // would use.
                if (debugEnabled) {
                    tileMatrix.reset();
                    tileMatrix.postTranslate(tileLeft, tileTop);
                    tileMatrix.preScale(tileScale, tileScale);
                    tileRect.set(0, 0, tileRight - tileLeft, tileBottom - tileTop);
                    canvas.save();
                    canvas.concat(tileMatrix);
                    canvas.drawRect(tileRect, borderPaint);
                    canvas.restore();
                }
            }

            drawTileLabel(canvas, tile, tileCounter);
            tileCounter++;

            // Keys from createTiles are pooled, so each one is returned after its pass; any copy
            // stored in the map was obtained separately.
            TileKey.recycle(tile);
        }
        logDebug("reuse " + reusedDifferentScaleTiles + " previous tiles to fill visible area");

        // all visible tiles are filled, previous scale tiles are no longer needed
        // would also clear when #destroy()
        if (needPrefetchCount == 4) {
            // The counter stays at 4 only when this pass queued nothing, which includes every
            // visible tile being drawn from the map or the cache; the previous-scale fallback is
            // then released.
            clearDifferentScaleTiles();
        }

        // tile consume fully
        if (needPrefetchCount == 4 && preloadWholeImage) {
            // Prefetch keys are added only after a pass that queued nothing for the view.
            prefetchTiles(tileLeftIndex, tileTopIndex, tileRightIndex, tileBottomIndex, tileScale);
        }

        if (rotated) {
            canvas.restore();
        }

        // The fill time for a scale is recorded at the first such pass after that scale was first
        // drawn.
        if (needPrefetchCount == 4 && debugEnabled) {
            scaleTimer.recordFillEnd(tileScale, System.currentTimeMillis());
            scaleTimer.logFillTimes();
        }

        logTileStats();
    }

    /**
     * Builds one pooled key per grid cell of the region, row by row; the caller owns the keys and
     * must return them. Example: a region 1024..3072 by 0..2048 with scaledUnit 1024 gives 2*2 = 4
     * keys.
     */
    private TileKey[] createTiles(int tileLeftIndex,
                                  int tileTopIndex,
                                  int tileRightIndex,
                                  int tileBottomIndex,
                                  int tileScale) {

        int scaledUnit = tileSize * tileScale;

        // The region bounds from setTransform are multiples of scaledUnit, so these ceilings equal
        // the loop counts and the array is filled exactly; an empty region gives length 0.
        TileKey[] tiles = new TileKey[(int) Math.ceil((tileRightIndex - tileLeftIndex) / (float)
                (scaledUnit))
                * (int) Math.ceil((tileBottomIndex - tileTopIndex) / (float) (scaledUnit))];

        int i = 0;
        // y
        for (int y = tileTopIndex; y < tileBottomIndex; y += scaledUnit) {

            // x
            for (int x = tileLeftIndex; x < tileRightIndex; x += scaledUnit) {
                int tileLeft = x;
                int tileTop = y;

                // Edge tiles may extend past the image; decodeTile clamps the decoded rectangle
                // instead.
                int tileRight = x + scaledUnit; // not care exceed image bounds
                int tileBottom = y + scaledUnit;

                // unit with visible scale, store original scaled tile info
                tiles[i++] = TileKey.obtain(tileLeft, tileTop, tileRight, tileBottom, tileScale, false);
            }
        }

        return tiles;
    }

    /**
     * 同步执行绘制动作，如果有缓存的话，则优先绘制缓存的 bitmap，之后逐步替换到高清的
     *
     * @param canvas     目标画布
     * @param tileLeft   tile 所在位置左坐标
     * @param tileTop    tile 所在位置上坐标
     * @param tileRight  tile 所在位置右坐标
     * @param tileBottom tile 所在位置下坐标
     * @param tileScale  tile 当前缩放值
     * @return 临时变量，统计当前 tile cache 命中的数量
     */
    private int drawDifferentScaleTiles(Canvas canvas, int tileLeft, int tileTop,
                                        int tileRight, int tileBottom, int tileScale) {
        // Returns how many old-scale bitmaps were painted under this tile, and 0 when there is no
        // fallback map.
        int count = 0;
        if (null == differentScaleTileMap) {
            return count;
        }

        int differentStoredTileScale = differentScaleTileMap.scale;
        int scaledUnit = tileSize * differentStoredTileScale;

        // iterate visible size
        int startY = (tileTop / scaledUnit) * scaledUnit;
        // The start is snapped down to the old grid, so every old tile overlapping this one is
        // visited. Example: new unit 512, tile 1536,512 to 2048,1024 and old unit 1024 start at x
        // 1024 and y 0, so only the old tile 1024,0 to 2048,1024 is tried.
        int startX = (tileLeft / scaledUnit) * scaledUnit;

        canvas.save();
        // Clipping to the new tile keeps larger or offset old tiles from painting over neighbours
        // that already have sharp bitmaps.
        canvas.clipRect(tileLeft, tileTop, tileRight, tileBottom);
        // y
        for (int y = startY; y < tileBottom; y += scaledUnit) {

            // x
            for (int x = startX; x < tileRight; x += scaledUnit) {
                TileKey tempTile = TileKey.obtain(x, y, x + scaledUnit, y + scaledUnit,
                        differentStoredTileScale, false);
                Bitmap scaledBitmap = differentScaleTileMap.tiles.get(tempTile);

                if (null != scaledBitmap) {
                    // only visible part will be painted
                    tileMatrix.reset();
                    // we always scale in top-left corner
                    tileMatrix.postTranslate(tempTile.left, tempTile.top);
                    // Positioned and scaled as in draw but with the old scale, so each old bitmap
                    // lands on the image pixels it was decoded from.
                    tileMatrix.preScale(tempTile.scale, tempTile.scale);
                    canvas.drawBitmap(scaledBitmap, tileMatrix, tilePaint);

                    count++;
                }
                TileKey.recycle(tempTile);
            }
        }
        canvas.restore();

        return count;
    }

    /**
     * 缓存或回收离开可视区域的 bitmap
     *
     * @param left   可视区域左坐标
     * @param top    可视区域上坐标
     * @param right  可视区域右坐标
     * @param bottom 可视区域下坐标
     * @param scale  可视区域缩放值
     */
    private void recycleOutOfViewTiles(int left, int top, int right, int bottom, int scale) {
        // Visible-map tiles are kept only if they overlap the region and share its scale; the rest
        // go through putTile, which caches or recycles them and returns their key to the pool.
        if (null != visibleTileMap && visibleTileMap.tiles.size() > 0) {
            Iterator<Map.Entry<TileKey, Bitmap>> iter = visibleTileMap.tiles.entrySet().iterator();

            while (iter.hasNext()) {
                Map.Entry<TileKey, Bitmap> entry = iter.next();
                TileKey tmp = entry.getKey();

                Bitmap value = entry.getValue();

                if (tmp.right > left && tmp.bottom > top
                        && tmp.left < right && tmp.top < bottom
                        && tmp.scale == scale) {
                    continue;
                }

                // keep it, otherwise destroyed
                putTile(tmp, value);

                // TileMap remove
                iter.remove();
            }
        }

        // differentScaleTileMap 没有缓存可用，直接回收
        if (null != differentScaleTileMap && differentScaleTileMap.tiles.size() > 0) {
            // Fallback tiles all have the old scale, so only overlap is checked; those out of view
            // are recycled, never cached.
            Iterator<Map.Entry<TileKey, Bitmap>> iter = differentScaleTileMap.tiles.entrySet().iterator();

            while (iter.hasNext()) {
                Map.Entry<TileKey, Bitmap> entry = iter.next();
                TileKey tmp = entry.getKey();
                Bitmap value = entry.getValue();

                if (tmp.right >
                        left && tmp.bottom > top
                        && tmp.left < right && tmp.top < bottom) {
                    // visible
                    continue;
                }

                discardTile(tmp, value);

                // TileMap remove
                iter.remove();
            }
        }
    }

    /**
     * Spends a shared budget of four prefetch keys over four bands around the visible region: the
     * full width above it, the left and right strips from its top down to the image bottom, and
     * the strip below it between its left and right edges. Each band gets only what the earlier
     * ones left.
     */
    private void prefetchTiles(int left, int top, int right, int bottom, int scale) {

        // view has consumed fully, check cache limit again
        int needPrefetchCount = 4;

        // four possible directions
        // top
        needPrefetchCount -= countPrefetchTiles(
                0, 0,
                imageWidth, top,
                scale,
                needPrefetchCount);
        // left
        needPrefetchCount -= countPrefetchTiles(
                0, top,
                left, imageHeight,
                scale,
                needPrefetchCount);
        // right
        needPrefetchCount -= countPrefetchTiles(
                right, top,
                imageWidth, imageHeight,
                scale,
                needPrefetchCount);
        // bottom
        countPrefetchTiles(
                left, bottom,
                right, imageHeight,
                scale,
                needPrefetchCount);

    }

    /**
     * Alpha is kept on tilePaint, so an invalidate is needed only when the value changes.
     */
    @Override
    public void setAlpha(int alpha) {
        if (alpha != tilePaint.getAlpha()) {
            tilePaint.setAlpha(alpha);
            invalidateSelf();
        }
    }

    @Override
    public int getAlpha() {
        return tilePaint.getAlpha();
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
        tilePaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.UNKNOWN;
    }

    /**
     * Rotations other than 0 and 180 swap width and height, matching the box produced by
     * orientationMatrix.
     */
    @Override
    public int getIntrinsicWidth() {
        return rotation != 0 && rotation != 180 ? imageHeight : imageWidth;
    }

    @Override
    public int getIntrinsicHeight() {
        return rotation != 0 && rotation != 180 ? imageWidth : imageHeight;
    }


    /**
     * The flag is set first so workers finishing a decode afterwards recycle the result;
     * cancel(true) interrupts threads blocked on the queue, which ends their loops and releases
     * their decoders.
     */
    public void destroy() {
        // 通知工作线程，需要回收资源
        destroyed = true;

        // 打断待执行的任务
        if (null != decodeTasks) {
            for (Future f : decodeTasks) {
                f.cancel(true);
            }
            decodeTasks = null;
        }

        // 回收当前可视缓存区的 bitmap
        if (visibleTileMap != null) {
            // Visible tiles are recycled directly, not through recycleTile, so none of them enter
            // the pool.
            for (int i = 0; i < visibleTileMap.tiles.size(); i++) {
                TileKey key = visibleTileMap.tiles.keyAt(i);
                Bitmap bitmap = visibleTileMap.tiles.valueAt(i);
                TileKey.recycle(key);
                bitmap.recycle();
            }
            visibleTileMap = null;
        }

        // The order matters: LRU eviction may still hand bitmaps to the pool through recycleTile,
        // so the pool is drained last.
        clearDifferentScaleTiles();

        clearLruCache();

        clearReusePool();
    }

    /**
     * evictAll reports each entry as evicted, so TileCache recycles or pools every bitmap.
     */
    private void clearLruCache() {
        logDebug("clearInvisibleSameScaleTileCache");
        if (lruCache != null) {
            lruCache.evictAll();
        }
    }

    /**
     * Each bitmap goes through recycleTile, so full-size tiles may land in the pool instead of
     * being freed.
     */
    private void clearDifferentScaleTiles() {
        logDebug("clearVisibleDifferentScaleTileMap");
        // 回收当前调整缓存区的 bitmap
        if (differentScaleTileMap != null) {
            for (int i = 0; i < differentScaleTileMap.tiles.size(); i++) {
                TileKey key = differentScaleTileMap.tiles.keyAt(i);
                Bitmap bitmap = differentScaleTileMap.tiles.valueAt(i);
                recycleTile(key, bitmap);
            }
            differentScaleTileMap = null;
        }
    }

    /**
     * Empties the pool and recycles every bitmap it held.
     */
    private void clearReusePool() {
        logDebug("clearInBitmapReusePool");
        Bitmap freeBitmap;
        while ((freeBitmap = bitmapPool.acquire()) != null) {
            freeBitmap.recycle();
        }
    }

    /**
     * Pooled bitmaps are cleared to transparent before reuse; otherwise a new tileSize square is
     * allocated in the current config. Returns null if allocation ran out of memory, and
     * decodeTile then decodes without a buffer.
     */
    private Bitmap acquireInBitmap(TileKey tile, BitmapFactory.Options options) {
        Bitmap inBitmap = bitmapPool.acquire();
        if (inBitmap != null) {
            logDebug("inBitmap acquire " + inBitmap.toString() + " tile " + tile.toString());
            inBitmap.eraseColor(0x00000000);
        } else {
            try {
                inBitmap = Bitmap.createBitmap(tileSize, tileSize, options.inPreferredConfig);
                if (inBitmap != null) {
                    logDebug("inBitmap create new Bitmap " + inBitmap.toString() + " tile " + tile.toString());
                }
            } catch (OutOfMemoryError error) {
                error.printStackTrace();
                handleOutOfMemory();
            }
        }
        return inBitmap;
    }

    /**
     * Caches a tile leaving view when caching or preloading is on, else recycles it; the cache
     * gets a copied key because the passed key returns to the pool right away.
     */
    private void putTile(TileKey tile, Bitmap bitmap) {
        if (cacheVisibleTiles || preloadWholeImage) {
            // put may evict older entries or replace an equal key, and TileCache recycles those
            // bitmaps.
            lruCache.put(TileKey.obtain(tile), bitmap);
            TileKey.recycle(tile);
        } else {
            recycleTile(tile, bitmap);
        }
    }

    /**
     * When visible tile changed, old tile not belongs to visible portion, discard it, no complex check
     */
    private void discardTile(TileKey tile, Bitmap bitmap) {
        // Used for previous-scale tiles, which are never cached.
        recycleTile(tile, bitmap);
    }

    /**
     * Decoded tile that is no longer visible: recycle it if the scale changed, otherwise cache it
     * when {@link #cacheVisibleTiles} or {@link #preloadWholeImage} is set, else recycle it.
     */
    private void returnTile(TileKey tile, Bitmap bitmap) {

        // Called on worker threads for decoded tiles outside the region, which covers prefetched
        // tiles, so this is where prefetching fills the LRU cache.
        TileRegion visibleSize = visibleRegion.get();

        // A tile decoded for a scale that is no longer shown cannot be drawn, so it is recycled.
        if (tile.scale != visibleSize.scale) {
            // scale value changed, old tiles not available
            recycleTile(tile, bitmap);
            return;
        }

        if (cacheVisibleTiles || preloadWholeImage) {

            lruCache.put(TileKey.obtain(tile), bitmap);
            TileKey.recycle(tile);

        } else {
            recycleTile(tile, bitmap);
        }

    }

    /**
     * Makes draw stop queueing tiles and makes workers skip the keys they take; nothing in this
     * class sets the flag back.
     */
    public void beginDisappearAnimation() {
        isDisappearing = true;
    }

    /**
     * 输出当前 tile 数量与内存占用
     */
    private void logTileStats() {
        if (!debugEnabled) return;

        int visibleTileCount = visibleTileMap.tiles.size();
        int visibleDifferentScaleTileCount = differentScaleTileMap != null ? differentScaleTileMap.tiles.size() : 0;
        int lruCacheCount = lruCache != null ? lruCache.size() : 0;
        int bitmapPoolSize = bitmapPool.size();
        int total = visibleTileCount + visibleDifferentScaleTileCount + lruCacheCount + bitmapPoolSize;
        // 格式化 bitmap 尺寸对堆内存占用的大小
        int memory = total * tileSize * tileSize * 4 / 1024 / 1024;
        logDebug("current tile count visible " + visibleTileCount + " visibleDifferentScaleTileCount " + visibleDifferentScaleTileCount
                + " lruCache " + lruCacheCount + " inBitmap pool " + bitmapPoolSize + " total " + total + " heap " + memory + " mb");
    }

    private void logDebug(String log) {
        if (debugEnabled) {
            Log.d(LOG_TAG, log);
        }
    }

    /**
     * @hide
     */
    class TileDecoder implements Runnable {

        /**
         * Each worker owns its Rect and Options and reuses them for every decode, so they are
         * never shared across threads.
         */
        final Rect rect = new Rect();
        final BitmapFactory.Options options = new BitmapFactory.Options();
        final RegionDecoder decoder;

        private TileDecoder(RegionDecoder decoder) {
            this.decoder = decoder;
        }

        @Override
        public void run() {

            try {
                decodeLoop();
            } catch (final Throwable t) {
                // Any error escaping the loop is rethrown on the main thread, so a worker failure
                // crashes the app instead of staying inside the Future.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // 程序就此崩溃挂掉
                        throw new RuntimeException(t);
                    }
                });
            }

            // After an interrupt from destroy the loop ends and the decoder is released here; it
            // is kept if the loop ended for another reason.
            if (destroyed) {
                decoder.recycle();
            }

        }

        private void decodeLoop() {
            // Counts tiles handed to the main thread since the last invalidate; one invalidate is
            // posted per four tiles, or whenever the queue runs empty.
            int tileCounter = 4;
            while (!Thread.currentThread().isInterrupted()) {

                TileKey tile;

                try {
                    // Blocks until a key arrives; on an interrupt the thread's flag is restored,
                    // and the loop condition then ends the loop.
                    tile = tileQueue.take();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    Thread.currentThread().interrupt();
                    continue;
                }

                if (isDisappearing) {
                    logDebug("TouchBaseImageView is in disappear animation, skip decode");
                    continue;
                }

                // other calculated new visible tiles, discard stale ones
                TileRegion visibleSize = visibleRegion.get();

                // Prefetch keys lie outside the visible region by design, so they are dropped only
                // when the scale changed; visible keys must still overlap the current region.
                if (tile.prefetch && tile.scale != visibleSize.scale) {
                    TileKey.recycle(tile);
                    continue;
                }

                // maybe won't consume to fill whole view
                if (!tile.prefetch && !isTileVisible(visibleSize, tile)) {
                    logDebug("before decode, tile is not in visible area or scale changed, skip");
                    TileKey.recycle(tile);
                    continue;
                }

                // 记录正在解码的块
                decodingTiles.add(TileKey.obtain(tile));
                // The key was marked as decoding with a copy, since the taken key is pooled and
                // may be returned later; draw checks that set before queueing a tile again.
                Bitmap bitmap = decodeTile(decoder, tile, rect, options);
                if (bitmap == null) {
                    decodingTiles.remove(tile);
                }

                // If destroy ran during the decode, the bitmap and key are freed here and nothing
                // reaches the maps.
                if (destroyed && bitmap != null) {
                    bitmap.recycle();
                    bitmap = null;
                    decodingTiles.remove(tile);
                    TileKey.recycle(tile);
                }

                if (bitmap != null) {

                    // 只要解码完成了，就回收解码标志
                    decodingTiles.remove(tile);

                    // The region is read again because it may have moved while decoding.
                    visibleSize = visibleRegion.get();
                    // 这又触发了一次检查
                    if (!isTileVisible(visibleSize, tile)) {
                        // tile not visible, just discard it
                        logDebug("after decode, tile is not in visible area or scale changed, recycle");
                        returnTile(tile, bitmap);
                    } else {

                        // 在放入可视缓存区之前继续标记为处理中
                        decodingTiles.add(TileKey.obtain(tile));

                        // Between here and the main-thread insertion the tile stays in
                        // decodingTiles, so a draw in that gap does not queue it again; the key
                        // and bitmap now belong to the posted runnable.
                        final TileKey k = tile;
                        final Bitmap b = bitmap;
                        tileHandler.enqueue(new Runnable() {
                            @Override
                            public void run() {
                                // 从正在解码的集合中回收
                                decodingTiles.remove(k);
                                if (destroyed) {
                                    TileKey.recycle(k);
                                    b.recycle();
                                    return;
                                }
                                // On the main thread the bitmap is stored only if the map still
                                // has the tile's scale and holds no bitmap for it; otherwise it is
                                // recycled, as it also is after destroy.
                                if (visibleTileMap != null) {
                                    // 采样值一致且尚未存在时，放入可视缓存区
                                    if (visibleTileMap.scale == k.scale
                                            && visibleTileMap.tiles.get(k) == null) {
                                        visibleTileMap.tiles.put(k, b);
                                    } else {
                                        recycleTile(k, b);
                                    }
                                } else {
                                    recycleTile(k, b);
                                }
                            }
                        });
                        logDebug("put Tile to tileMap" + tile.toString());
                        tileCounter--;
                    }
                }

                // An empty queue also triggers the invalidate, so the last tiles of a batch are
                // shown without waiting for a fourth.
                if (tileCounter <= 0 || tileQueue.isEmpty()) {
                    // 分发到主线程调用刷新
                    mainHandler.post(invalidateRunnable);
                    tileCounter = 4;
                }
            }
        }
    }

    /**
     * @hide
     */
    class TileCache extends LruCache<TileKey, Bitmap> {

        /**
         * maxSize is an entry count from computeCacheSize.
         */
        private TileCache(int maxSize) {
            super(maxSize);
        }

        /**
         * Evicted bitmaps go through recycleTile, so they may be pooled. When put replaces an
         * entry the old bitmap is recycled; after remove, newValue is null and the caller keeps
         * the bitmap.
         */
        @Override
        protected void entryRemoved(boolean evicted, TileKey key, Bitmap oldValue, Bitmap
                newValue) {
            super.entryRemoved(evicted, key, oldValue, newValue);
            if (evicted) {
                recycleTile(key, oldValue);
            } else {
                // 更新行为
                if (oldValue != null && newValue != null) {
                    oldValue.recycle();
                }
            }
        }
    }

    /**
     * Debug timing per sample scale: the time of the first draw at a scale and of the first later
     * draw at that scale that queued no tile, logged once.
     */
    class ScaleTimer {
        private ArrayMap<Integer, ScaleRecord> scaleRecords = new ArrayMap<>();

        class ScaleRecord {
            final long startTime;
            long fillEnd;
            boolean logged = false;

            private ScaleRecord(long startTime) {
                this.startTime = startTime;
            }
        }

        private ScaleTimer() {
        }

        /**
         * Only the first start per scale is kept, so later zooms back to a scale are not measured
         * again.
         */
        private void recordStart(int scale, long time) {
            ScaleRecord scaleRecord = scaleRecords.get(scale);
            if (null == scaleRecord) {
                scaleRecord = new ScaleRecord(time);
                scaleRecords.put(scale, scaleRecord);
            }
        }

        private void recordFillEnd(int scale, long time) {
            ScaleRecord scaleRecord = scaleRecords.get(scale);
            if (null != scaleRecord && scaleRecord.fillEnd == 0) {
                scaleRecord.fillEnd = time;
            }
        }

        /**
         * Logs each scale that has a recorded end, at most once.
         */
        private void logFillTimes() {
            for (Integer scale : scaleRecords.keySet()) {
                ScaleRecord record = scaleRecords.get(scale);
                if (record.fillEnd != 0 && !record.logged) {
                    logDebug("performance scale " + scale + " fill cost " + (record.fillEnd
                            - record.startTime));
                    record.logged = true;
                }
            }
        }
    }
}
