/*
 * Gathers unrelated static helpers in a companion object. They decode Base64 image data into
 * bitmaps with an in-memory cache, write bitmaps to external storage as JPEGs, format byte sizes
 * and counts for display, join strings, and strike through TextView text. Others resolve a file
 * name from a URL over the network and read cache directories and the app version. The only shared
 * state is the lazily created bitmap cache and its size, which persist across decodeBitmap calls
 * for the life of the process; the other methods are independent and can be called in any order.
 */
package app.course.pay

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Paint
import android.net.Uri
import android.os.Environment
import android.util.Base64
import android.util.LruCache
import android.widget.TextView
import java.io.ByteArrayInputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.lang.ref.SoftReference
import java.math.BigDecimal
import java.util.Locale
import kotlin.math.ln
import kotlin.math.pow
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request

class ImageUtils {

    companion object Helpers {

        /**
         * Cache capacity in kilobytes; zero means not yet computed, and it is set once on the
         * first decodeBitmap call.
         */
        private var cacheSize = 0
        /**
         * Keyed by the full Base64 string, so identical input returns the same Bitmap instance
         * instead of decoding again.
         */
        private var bitmapCache: LruCache<String, Bitmap>? = null

        /**
         * 获取屏幕高度
         */
        fun getScreenHeight(context: Context): Int {
            val dm = context.resources.displayMetrics
            return dm.heightPixels
        }

        /**
         * 获取图片
         */
        fun decodeBitmap(base64Data: String): Bitmap? {
            if (cacheSize == 0) {
                // One eighth of the maximum heap, in kilobytes: a 256 MB heap gives 268435456 /
                // 1024 / 8 = 32768 KB.
                cacheSize = (Runtime.getRuntime().maxMemory() / 1024 / 8).toInt()
            }
            if (null == bitmapCache)
                bitmapCache = object : LruCache<String, Bitmap>(cacheSize) {
                    override fun sizeOf(key: String?, value: Bitmap?): Int {
                        // Measured in kilobytes to match cacheSize, so the least recently used
                        // bitmaps are evicted once their total pixel bytes pass the limit.
                        return value!!.byteCount / 1024
                    }
                }
            var bitmap: Bitmap? = null
            var inputStream: InputStream? = null
            try {
                bitmap = bitmapCache?.get(base64Data)
                if (null == bitmap) {
                    val bytes = Base64.decode(base64Data, Base64.DEFAULT)
                    val opts = BitmapFactory.Options()
                    // Halves width and height, so the bitmap holds a quarter of the source pixels;
                    // a 2000x1000 image comes back 1000x500.
                    opts.inSampleSize = 2
                    opts.inTempStorage = ByteArray(5 * 1024 * 1024)
                    inputStream = ByteArrayInputStream(bytes)
                    val softReference = SoftReference(BitmapFactory
                            .decodeStream(inputStream, null, opts))
                    bitmap = softReference.get()
                    softReference.clear()
                    // If decoding returned null, LruCache.put throws on the null value and the
                    // catch below absorbs it, so nothing is cached and null is returned.
                    bitmapCache?.put(base64Data, bitmap)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                try {
                    inputStream?.close()
                    System.gc()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }

            // Null when the data is not valid Base64 or not a decodable image, since both cases
            // end without a bitmap.
            return bitmap
        }

        /**
         * format file size
         *
         * @param size file size
         * @return String
         */
        fun formatBytes(size: Long): String {
            val unit = 1024.toLong()
            if (size < unit) {
                return "$size B"
            }
            // exp is the power of 1024 the size reaches: 1536 gives ln(1536)/ln(1024) ≈ 1.06,
            // truncated to 1.
            val exp = (ln(size.toDouble()) / ln(unit.toDouble())).toInt()
            // exp picks the prefix, 1 for k up to 6 for E; 1536 / 1024 = 1.5 prints as "1.5 kB". A
            // Long stays below 1024^7, so the index never passes the string's end.
            return String.format(Locale.ENGLISH, "%.1f %sB", size / unit.toDouble().pow(exp.toDouble()),
                    "kMGTPE"[exp - 1])
        }

        /**
         * Formats a numeric string for display. Without simplify, values of 10000 and above become
         * units of 万 or 亿 with at most one decimal, smaller values pass through; with simplify,
         * anything from 1000 up becomes "999+" and smaller values return num unchanged. A
         * non-numeric num makes the BigDecimal constructor throw NumberFormatException.
         */
        fun formatCount(num: String, simplify: Boolean): String {
            val sb = StringBuffer()
            val STANDARD = BigDecimal("1000")
            val TEN_THOUSAND = BigDecimal("10000")
            val HUNDRED_MILLION = BigDecimal("100000000")
            var suffix = ""// 1万以上1亿一下增加后缀“万”
            var number = ""// 格式化后最终的大小
            val b = BigDecimal(num)

            if (!simplify) {
                if (b.compareTo(TEN_THOUSAND) == -1) {
                    sb.append(b.toString())
                } else if (b.compareTo(TEN_THOUSAND) == 0 || b.compareTo(TEN_THOUSAND) == 1 && b.compareTo(HUNDRED_MILLION) == -1) {
                    // Dividing by a power of ten always terminates, so divide without a rounding
                    // mode cannot fail here; 15000 gives 1.5.
                    number = b.divide(TEN_THOUSAND).toString()
                    suffix = "万"
                } else if (b.compareTo(HUNDRED_MILLION) == 0 || b.compareTo(HUNDRED_MILLION) == 1) {
                    number = b.divide(HUNDRED_MILLION).toString()
                    suffix = "亿"
                }
                if ("" != number) {
                    val pointNum = ".0"
                    val tag = "."
                    // Keeps one decimal unless it is zero: 1.2345 becomes "1.2", while 1.05
                    // becomes "1" because the digit after the point is 0. Whole results such as 2
                    // from 20000 have no point and stay as they are.
                    val result = if (number.indexOf(tag) != -1) {
                        // str is "0", the digit that causes the decimal to be dropped.
                        val str = pointNum.replace(tag, "")
                        val index = number.indexOf(tag)
                        if (number.substring(index + 1, index + 2) != str) {
                            number.substring(0, index + 2)
                        } else {
                            number.substring(0, index)
                        }
                    } else {
                        number
                    }
                    sb.append(result).append(suffix)
                }
            } else {
                if (b.compareTo(STANDARD) == 0 || b.compareTo(STANDARD) == 1) {
                    return "999+"
                } else {
                    return num
                }
            }
            if (sb.length == 0) {
                return "0"
            }
            return sb.toString()
        }

        /**
         * join ArrayList to String with ","
         *
         * @param array ArrayList<String>
         * @return String
         */
        fun join(array: java.util.ArrayList<String>): String {
            // Builds the comma-separated string without a trailing comma: ["a", "b", "c"] gives
            // "a,b,c", and an empty list gives an empty string.
            var str = ""
            for (i in 0 until array.size) {
                str = if (i == 0) {
                    array[i]
                } else {
                    "$str,${array[i]}"
                }
            }
            return str
        }

        /**
         * 删除线
         */
        fun applyStrikeThrough(txt: TextView) {
            // Assigning replaces every flag the paint already had with just these two, rather than
            // adding strike-through to the existing set.
            txt.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
        }

        /**
         * 保存bitmap 图片
         */
        fun saveBitmap(context: Context, bmp: Bitmap): Boolean {
            val path = Environment.getExternalStorageDirectory()
            // Saved under a "qk" folder at the root of external storage; mkdir creates only this
            // one level.
            val dir = File(path, "qk")
            if (!dir.exists()) {
                dir.mkdir()
            }
            // Named by the current time in milliseconds, so two saves in the same millisecond
            // write to the same file.
            val fileName = "${System.currentTimeMillis()}.jpg"
            val saved = File(dir, fileName)
            try {
                val out = FileOutputStream(saved)
                // JPEG at quality 60; whether compression succeeded becomes the method result.
                val result = bmp.compress(Bitmap.CompressFormat.JPEG, 60, out)
                out.flush()
                out.close()
                val uri = Uri.fromFile(saved)
                // Asks the media scanner to index the new file so it appears in gallery apps.
                context.sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri))
                return result
            } catch (e: IOException) {
                e.printStackTrace()
            }
            // Reached only when opening, writing or closing the file throws IOException.
            return false
        }

        /**
         * 把地址转化成名字
         */
        fun getFileNameFromUrl(url: String): String {
            var urlString: String? = null
            try {
                val ok = OkHttpClient()
                val request = Request.Builder()
                        .url(url)
                        .build()
                // Runs the request synchronously, blocking the calling thread until the response
                // arrives.
                val response = ok.newCall(request).execute()
                // OkHttp follows redirects by default, so this is the final URL, which can carry a
                // different file name than the one passed in.
                val httpUrl: HttpUrl? = response.request.url
                response.close()
                if (httpUrl != null) {
                    urlString = httpUrl.toString()
                    val index = urlString.lastIndexOf("/") + 1
                    urlString = urlString.substring(startIndex = index)
                }
            } catch (e: IOException) {
                e.printStackTrace()
            }
            // If the request fails with IOException, the name is taken from the given url itself.
            return urlString ?: url.substring(url.lastIndexOf("/") + 1)
        }

        fun getDiskCacheDir(context: Context): File {
            // externalCacheDir is null when shared storage is unavailable, and then the internal
            // cache directory is used.
            return context.externalCacheDir ?: context.cacheDir
        }

        /**
         * 获得应用版本
         */
        fun getVersionName(context: Context?): String {
            // 获取packagemanager的实例
            try {
                val packageManager = context?.packageManager
                val packInfo = packageManager?.getPackageInfo(context?.packageName, 0)
                return packInfo!!.versionName
            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
            }
            // Returned when the package manager cannot find the package.
            return ""
        }
    }

}
