/*
 * Static helpers for a launcher's theme packs: they resolve where packs live on disk, unpack and
 * hash pack archives, load and cache theme bitmaps, copy bundled assets into the theme root, and
 * offer small parsing, locale, version, URL and JSON-file utilities. Paths are built in layers:
 * getThemeRootDir gives the base, getThemePackDir adds "themepack_" plus the profile name, and
 * getThemeFilePath and getPackConfigPath point inside that folder. loadThemeBitmap takes the
 * active profile name from ConfigManager and caches decoded bitmaps in that manager's shared
 * store. The class holds no state of its own and needs no call order.
 */
package com.pribetix.hola.launcher.theme;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;
import android.util.Patterns;

import com.pribetix.hola.launcher.LauncherApplication;
import com.pribetix.hola.launcher.provider.GridConfig;
import com.pribetix.hola.launcher.provider.GridConfigHolder;
import com.pribetix.hola.launcher.model.LauncherModel;
import com.pribetix.hola.launcher.utils.AppState;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ThemeUtils {

    public static final String TAG = ThemeUtils.class.getSimpleName();

    /**
     * Parses "a,b,c,d" into four ints, for example "0,1,2,2" gives {0,1,2,2}. It returns null on
     * null input (after logging an analytics event with the current profile name), on a part count
     * other than four, or on any part that is not an integer. Since split drops trailing empty
     * strings, "1,2,3," yields three parts and returns null; " 1" also fails because
     * Integer.valueOf rejects spaces.
     */
    public static int[] parseCell4(String cell) {
        if (cell == null) {
            String mode = ConfigManager.getInstance().getProfileName();
            Map<String, String> map = new HashMap<String, String>();
            map.put("currentMode", mode);
            com.flurry.android.FlurryAgent.logEvent("ThemeToolsCell2int", map);
            return null;
        }
        int[] data = new int[4];
        String[] parts = cell.split(",");
        if (parts.length != 4) {
            Log.e(TAG, "cell is error,cannot spit 4 int");
            return null;
        }
        try {
            for (int i = 0; i < 4; i++) {
                data[i] = Integer.valueOf(parts[i]);
            }
        } catch (Exception e) {
            Log.e(TAG, "cell is error,split int error");
            return null;
        }
        return data;
    }

    /**
     * Expects a non-null cell. The delimiter is a regular expression for String.split, so "x"
     * turns "4x5" into {4,5}, but "." or "|" must be escaped. Returns null unless there are
     * exactly two integer parts.
     */
    public static int[] parseIntPair(String cell, String delimiter) {
        int[] data = new int[2];
        String[] parts = cell.split(delimiter);
        if (parts.length != 2) {
            Log.e(TAG, "cell is error,cannot split 2 int");
            return null;
        }
        try {
            for (int i = 0; i < 2; i++) {
                data[i] = Integer.valueOf(parts[i]);
            }
        } catch (Exception e) {
            Log.e(TAG, "cell is error");
            return null;
        }
        return data;
    }

    /**
     * Extracts every entry of the zip under dest, creating folders as needed and overwriting
     * existing files. A null file only logs an analytics event. Any IOException, including a
     * rejected entry, is printed and ends extraction, so entries written before it stay on disk.
     */
    public static void unzipTo(File file, File dest) {
        if (file == null) {
            String mode = ConfigManager.getInstance().getProfileName();
            Map<String, String> map = new HashMap<String, String>();
            map.put("currentMode", mode);
            com.flurry.android.FlurryAgent.logEvent("ThemeToolsUnzipPack", map);
            return;
        }
        ZipInputStream zis = null;
        try {
            zis = new ZipInputStream(new BufferedInputStream(new FileInputStream(file)));
            ZipEntry zipEntry;
            byte[] buffer = new byte[1024];
            String destPath = dest.getCanonicalPath();

            while ((zipEntry = zis.getNextEntry()) != null) {

                File toFile = new File(dest, zipEntry.getName());
                String toPath = toFile.getCanonicalPath();
                // Canonical paths resolve "..", so an entry such as "../x" lands outside dest and
                // is refused. The separator is appended before startsWith so that a sibling such
                // as "/a/themes2" does not pass for dest "/a/themes".
                if (!toPath.equals(destPath)
                        && !toPath.startsWith(destPath.endsWith(File.separator)
                        ? destPath : destPath + File.separator)) {
                    throw new IOException("Zip entry outside of target directory: " +
                            zipEntry.getName());
                }
                File parentFile;

                // A directory entry must create itself, while a file entry only needs its parent
                // folder.
                if (zipEntry.isDirectory()) {
                    parentFile = toFile;
                } else {
                    parentFile = toFile.getParentFile();
                }

                if (!parentFile.isDirectory()) {
                    if (!parentFile.mkdirs()) {
                        throw new FileNotFoundException("Failed to ensure directory: " +
                                parentFile.getAbsolutePath());
                    }
                }
                if (zipEntry.isDirectory()) {
                    continue;
                }
                FileOutputStream fos = new FileOutputStream(toFile);
                try {
                    int count;
                    // ZipInputStream.read returns -1 at the end of the current entry, so this loop
                    // copies just this one entry before getNextEntry moves on.
                    while ((count = zis.read(buffer)) != -1) {
                        fos.write(buffer, 0, count);
                    }
                } finally {
                    fos.close();
                }

            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (zis != null) {
                try {
                    zis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Streams the file in 1 KB chunks through MD5 and returns the 32-character lowercase hex
     * digest, or null if the file cannot be opened or read.
     */
    public static String fileMd5(String filePath) {
        InputStream in = null;
        String md5Hex = null;
        try {
            byte[] buffer = new byte[1024];
            in = new FileInputStream(filePath);
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            int read = 0;
            while ((read = in.read(buffer)) > 0) {
                md5.update(buffer, 0, read);
            }

            byte[] md5Bytes = md5.digest();
            md5Hex = bytesToHex(md5Bytes);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return md5Hex;

    }

    /**
     * Masking with 0xff treats each byte as unsigned, so byte -1 becomes "ff"; a single digit is
     * zero-padded, so 10 becomes "0a". An empty array gives "".
     */
    public static String bytesToHex(byte[] data) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < data.length; i++) {
            String hex = Integer.toHexString(0xff & data[i]);
            if (hex.length() == 1)
                sb.append('0');
            sb.append(hex);
        }
        return sb.toString();
    }


    /**
     * Cache key is profile name, "#", then path, for example "1001#icons/a.png". A cached null is
     * removed and the file is decoded again. Returns null when the file is missing or cannot be
     * opened.
     */
    public static Bitmap loadThemeBitmap(Context context, String path) {
        String pkn = ConfigManager.getInstance().getProfileName();
        if (ConfigManager.getInstance().getStore().containsKey(pkn + "#" + path)) {
            Bitmap bitmap = ConfigManager.getInstance().getStore().get(pkn + "#" + path);
            if (bitmap != null) {
                return bitmap;
            } else {
                ConfigManager.getInstance().getStore().remove(pkn + "#" + path);
            }
        }
        String filePath = getThemeFilePath(pkn, path);

        File file = new File(filePath);
        if (file == null || !file.exists()) {
            return null;
        }

        Bitmap bitmap = null;

        InputStream is = null;
        try {
            is = new FileInputStream(file);
            bitmap = BitmapFactory.decodeStream(is);
            // decodeStream returns null for data it cannot decode, and that null is cached; the
            // next call removes it and retries.
            ConfigManager.getInstance().getStore().put(pkn + "#" + path, bitmap);
            return bitmap;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            // retry once after freeing memory
            System.gc();
            try {
                // The failed decode consumed part of the stream, so the file is read again.
                bitmap = BitmapFactory.decodeFile(filePath);
                ConfigManager.getInstance().getStore().put(pkn + "#" + path, bitmap);
                return bitmap;
            } catch (OutOfMemoryError e1) {
            }
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * For example root "/r", pkn "1001" and path "icons/a.png" give
     * "/r/themepack_1001/icons/a.png".
     */
    public static String getThemeFilePath(String pkn, String path) {
        return ThemeUtils.getThemePackDir(pkn)
                + "/" + path;
    }

    public static String getThemePackDir(String pkn) {
        return ThemeUtils.getThemeRootDir() + "/themepack_" + pkn;
    }

    /**
     * For example pkn "1001" and folder "hd" give "<root>/themepack_1001/pack_config_hd.xml".
     */
    public static String getPackConfigPath(String pkn, String folder) {
        return ThemeUtils.getThemePackDir(pkn) + "/pack_config_" + folder + ".xml";
    }

    /**
     * Uses the model's grid config when it holds one, otherwise builds one from the application
     * context.
     */
    public static String getThemeFolderName() {
        GridConfigHolder holder = LauncherModel.getInstance().getGridConfig();
        GridConfig config = null;
        if (holder != null) {
            config = holder.getConfig();
        } else {
            config = LauncherModel.getInstance().createGridConfig(LauncherApplication.getInstance());
        }
        // The base folder name comes from shared AppState, so changing it there changes every
        // later config path.
        String folder = AppState.themeFolder;

        // a 20x16 grid on a screen whose density is not 2.0 uses the "_1" variant
        if ((int) config.sizeX == 20 && (int) config.sizeY == 16) {
            if (LauncherApplication.getInstance().getResources().getDisplayMetrics().density != 2.0f) {
                return folder + "_1";
            }
            return folder;
        } else {
            return folder;
        }
    }

    /**
     * Combines the current profile's pack folder with the grid- and density-dependent folder name.
     */
    public static String getCurrentConfigPath(String pkn) {
        return getPackConfigPath(pkn, getThemeFolderName());
    }



    /**
     * isExternalStorageUsed returns false, so the base starts as the app's internal files dir.
     */
    public static String getThemeRootDir() {
        String filesPath = "";
        if (isExternalStorageUsed()) {
            filesPath += LauncherApplication.getInstance().getExternalFilesDir("");
        } else {
            filesPath += LauncherApplication.getInstance().getFilesDir();
            if (filesPath == null) {
                String mode = ConfigManager.getInstance().getProfileName();
                Map<String, String> map = new HashMap<String, String>();
                map.put("currentMode", mode);
                com.flurry.android.FlurryAgent.logEvent("ThemeToolsGetRootPath", map);
            }
        }
        // When storage is mounted and the external files dir already contains "themepack_1001",
        // the external dir wins over the internal one.
        if (isExternalStorageMounted()) {
            String extPath = "";
            extPath += LauncherApplication.getInstance().getExternalFilesDir("");
            File file = new File(extPath, "themepack_1001");
            if (file.exists()) {
                filesPath = extPath;
            }
        }
        return filesPath;
    }

    /**
     * Recursively mirrors an asset path under the theme root. AssetManager.list gives an empty
     * array for a plain file, so a non-empty listing is treated as a folder and an empty one as a
     * file.
     */
    public static void copyAssetsDir(String path) {

        AssetManager assetManager = LauncherApplication.getInstance().getAssets();
        try {
            String[] fileNames = assetManager.list(path);
            if (fileNames.length > 0) {
                String newPath = ThemeUtils.getThemeRootDir() + "/" + path;
                File file = new File(newPath);
                // mkdir creates one level only; it works because each parent folder is made before
                // the recursion reaches its children.
                if (!file.exists()) {
                    file.mkdir();
                }
                for (int i = 0; i < fileNames.length; i++) {
                    copyAssetsDir(path + "/" + fileNames[i]);
                }
            } else {
                copyAssetFile(path);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Copies one asset to the same relative path under the theme root, replacing any existing
     * file. Failures are printed and leave a partly written file.
     */
    private static void copyAssetFile(String fileName) {

        InputStream in = null;
        FileOutputStream out = null;
        AssetManager assetManager = LauncherApplication.getInstance().getAssets();
        try {
            in = assetManager.open(fileName);
            String newFileName = ThemeUtils.getThemeRootDir() + "/" + fileName;
            out = new FileOutputStream(newFileName);
            byte[] buffer = new byte[1024];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            in.close();
            out.flush();
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    public static boolean isExternalStorageUsed() {
        return false;
    }

    /**
     * Only MEDIA_MOUNTED counts; read-only or removed storage returns false.
     */
    public static boolean isExternalStorageMounted() {
        String state = Environment.getExternalStorageState();
        if (state != null && state.equals(Environment.MEDIA_MOUNTED)) {
            return true;
        } else {
            return false;
        }

    }



    /**
     * Text that does not match Patterns.WEB_URL is ignored silently. When no activity can handle
     * the view intent, the exception is logged instead of thrown.
     */
    public static void openUrlInBrowser(Context context, String url) {
        if (!Patterns.WEB_URL.matcher(url).matches())
            return;
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            Log.e(TAG, "cannot open brower download application");
        }
    }

    /**
     * Maps the default locale to a suffix: zh_CN gives "zh_cn", any Portuguese or Russian locale
     * gives "pt" or "ru", and every other locale, zh_TW included, gives "". Both parts are
     * lowercased before comparison.
     */
    public static String getLanguageSuffix() {
        Locale locale = Locale.getDefault();
        String l = locale.getLanguage().toLowerCase();
        String c = locale.getCountry().toLowerCase();

        String localeLanguage = "";
        if (l != null && c != null) {
            localeLanguage = l + "_" + c;
        }
        String languageSuffix = "";
        if ("zh_cn".equals(localeLanguage)) {
            languageSuffix = "zh_cn";
        } else {
            // The first two characters of "lang_country" are the language code.
            switch (localeLanguage.substring(0, 2)) {
                case "pt":
                    languageSuffix = "pt";
                    break;
                case "ru":
                    languageSuffix = "ru";
                    break;
            }
        }
        return languageSuffix;
    }

    /**
     * When both targets exceed the source size, the bitmap is returned unchanged, so it is never
     * enlarged in both axes. Otherwise each axis is scaled on its own and the aspect ratio may
     * change: 100x100 to 50x200 uses factors 0.5 and 2 and gives 50x200. A scaled result is a new
     * bitmap; the original is not recycled.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, int x, int y) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        float scaleWidth = ((float) x) / width;
        float scaleHeight = ((float) y) / height;
        if (x > width && y > height) {

        } else {
            Matrix matrix = new Matrix();
            matrix.postScale(scaleWidth, scaleHeight);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
        }
        return bitmap;
    }

    /**
     * Reads versionName from the package manager for this app's own package.
     */
    public static String getAppVersionName() {
        String versionName = "";
        PackageManager pm = LauncherApplication.getInstance().getPackageManager();
        PackageInfo pi = null;
        try {
            pi = pm.getPackageInfo(LauncherApplication.getInstance().getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        versionName = pi.versionName;
        return versionName;
    }

    /**
     * Writes name plus ".json" into the app's private files dir, replacing earlier contents,
     * encoded in the platform default charset.
     */
    public static void saveJsonToFile(String name, String json) {
        FileOutputStream outputStream = null;
        try {
            outputStream = LauncherApplication.getInstance().openFileOutput(name + ".json",
                    Context.MODE_PRIVATE);
            outputStream.write(json.getBytes(Charset.defaultCharset()));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Returns "" when the file does not exist. The buffer is sized from available() and filled by
     * one read, then decoded as UTF-8.
     */
    public static String readJsonFromFile(String name) {
        String json = "";
        FileInputStream inputStream = null;
        try {

            inputStream = LauncherApplication.getInstance().openFileInput(name + ".json");
            byte[] bytes = new byte[inputStream.available()];
            inputStream.read(bytes);
            json = cz.msebera.android.httpclient.util.EncodingUtils.getString(bytes, "UTF-8");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return json;
    }

    /**
     * RGB_565 stores two bytes per pixel and no alpha, half the memory of ARGB_8888. The raw
     * stream is closed in finally even if decoding throws.
     */
    public static Bitmap decodeRawBitmap(Context context, int rawId) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        InputStream is = context.getResources().openRawResource(rawId);
        try {
            return BitmapFactory.decodeStream(is, null, options);
        } finally {
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
