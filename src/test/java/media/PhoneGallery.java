package media;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.os.CancellationSignal;
import android.provider.MediaStore;
import android.system.Os;
import android.util.Size;

import androidx.exifinterface.media.ExifInterface;

import java.awt.image.BufferedImage;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import org.robolectric.Robolectric;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowContentResolver;

/**
 * Robolectric glue for the phone's gallery: a media store provider holding image rows and their
 * files (a row inserted without a file, as the app saves a picture, gets one that the resolver's
 * streams write and read), and shadows for what Robolectric lacks on API 35 when an
 * image is read by descriptor (dup, closing without reaching into java.io's private fields) and
 * for thumbnails.
 */
public class PhoneGallery extends ContentProvider {
    private final SQLiteDatabase db = SQLiteDatabase.create(null);

    /** Registers the media store, empty. */
    public static PhoneGallery install() {
        return Robolectric.setupContentProvider(PhoneGallery.class, MediaStore.AUTHORITY);
    }

    /** Every image row, oldest first. */
    public List<ContentValues> rows() {
        List<ContentValues> rows = new ArrayList<>();
        try (Cursor c = db.query("images", null, null, null, null, null, "_id")) {
            while (c.moveToNext()) {
                ContentValues row = new ContentValues();
                DatabaseUtils.cursorRowToContentValues(c, row);
                rows.add(row);
            }
        }
        return rows;
    }

    /** The file behind row [id]. */
    public File file(long id) {
        try (Cursor c = db.rawQuery("SELECT _data FROM images WHERE _id = ?", new String[]{String.valueOf(id)})) {
            return c.moveToFirst() ? new File(c.getString(0)) : null;
        }
    }

    /** A JPEG taken by the phone's camera (its EXIF orientation given), added to the gallery at addedAt (s). */
    public static void add(Context context, String name, int width, int height, long addedAt, int orientation) throws IOException {
        File file = new File(context.getFilesDir(), name);
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "jpg", file);
        ExifInterface exif = new ExifInterface(file);
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(orientation));
        exif.saveAttributes();
        ContentValues v = new ContentValues();
        v.put("_display_name", name);
        v.put("_size", file.length());
        v.put("date_added", addedAt);
        v.put("height", height);
        v.put("width", width);
        v.put("_data", file.getPath());
        context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, v);
    }

    @Override
    public boolean onCreate() {
        db.execSQL("CREATE TABLE images (_id INTEGER PRIMARY KEY, _display_name TEXT, _size INTEGER, "
                + "date_added INTEGER, height INTEGER, width INTEGER, _data TEXT, mime_type TEXT, relative_path TEXT)");
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        return db.query("images", projection, selection, args, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long id = db.insert("images", null, values);
        Uri item = ContentUris.withAppendedId(uri, id);
        if (values.containsKey("_data")) return item;
        File file = new File(getContext().getFilesDir(), "media/" + id);
        file.getParentFile().mkdirs();
        db.execSQL("UPDATE images SET _data = ? WHERE _id = ?", new Object[]{file.getPath(), id});
        // Streams, as Robolectric's ParcelFileDescriptor needs java.io opened.
        ShadowContentResolver resolver = Shadow.extract(getContext().getContentResolver());
        resolver.registerInputStreamSupplier(item, () -> {
            try { return new FileInputStream(file); } catch (FileNotFoundException e) { throw new UncheckedIOException(e); }
        });
        resolver.registerOutputStreamSupplier(item, () -> {
            try { return new FileOutputStream(file); } catch (FileNotFoundException e) { throw new UncheckedIOException(e); }
        });
        return item;
    }

    @Override
    public String getType(Uri uri) {
        return "image/jpeg";
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        try (Cursor c = db.rawQuery("SELECT _data FROM images WHERE _id = ?", new String[]{uri.getLastPathSegment()})) {
            if (!c.moveToFirst()) throw new FileNotFoundException(uri.toString());
            return ParcelFileDescriptor.open(new File(c.getString(0)), ParcelFileDescriptor.MODE_READ_ONLY);
        }
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    /** The JVM has no dup(2) for a FileDescriptor: the same one serves (static, so no test's earlier shadow of the Os is met). */
    @Implements(Os.class)
    public static class DupOs {
        @Implementation
        protected static FileDescriptor dup(FileDescriptor fd) {
            return fd;
        }
    }

    @Implements(className = "libcore.io.IoBridge", isInAndroidSdk = false)
    public static class CloseIoBridge {
        @Implementation
        public static void closeAndSignalBlockedThreads(FileDescriptor fd) throws IOException {
            if (fd != null && fd.valid()) new FileInputStream(fd).close();
        }
    }

    /** Robolectric's ImageDecoder can't size a thumbnail: it is scaled from the decoded image. */
    @Implements(ContentResolver.class)
    public static class Thumbnails extends ShadowContentResolver {
        @RealObject
        private ContentResolver resolver;

        @Implementation
        protected Bitmap loadThumbnail(Uri uri, Size size, CancellationSignal signal) throws IOException {
            try (InputStream in = resolver.openInputStream(uri)) {
                Bitmap full = BitmapFactory.decodeStream(in);
                float s = Math.min(1f, Math.min(size.getWidth() / (float) full.getWidth(), size.getHeight() / (float) full.getHeight()));
                return Bitmap.createScaledBitmap(full, Math.max(1, (int) (full.getWidth() * s)), Math.max(1, (int) (full.getHeight() * s)), true);
            }
        }
    }
}
