/*
 * Checks that DeletedContactsAdapter binds each contact's name and photo, in a Robolectric test
 * that registers PhotoProvider under the contacts authority so the adapter's photo lookups reach
 * it. PhotoProvider answers every query with a one-column PHOTO cursor that holds a PNG only for
 * contact id "7". So Ann gets a red photo, while Bob's lookup finds no row and must fall back to
 * the default icon. The test renders row 0 fresh, then passes that same view back in for row 1,
 * which also proves the recycled row is fully rebound.
 */
package lorranor.recoversdcarddata.contact;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

import lorranor.recoversdcarddata.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
public class DeletedContactsAdapterTest {

    /** A contacts provider that has a red photo for contact 7 only. */
    public static class PhotoProvider extends ContentProvider {
        /**
         * Ignores projection, selection and sort order and reads only the URI path; the cursor it
         * returns is never null, at most empty.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(new String[]{ContactsContract.Contacts.Photo.PHOTO});
            // The second path segment is taken as the contact id, so a path of contacts/7/photo
            // yields the photo and contacts/8/photo an empty cursor; a URI with fewer than two
            // segments throws IndexOutOfBoundsException.
            if (uri.getPathSegments().get(1).equals("7")) {
                ByteArrayOutputStream png = new ByteArrayOutputStream();
                Bitmap photo = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
                photo.eraseColor(Color.RED);
                // PNG is lossless and ignores the quality value, so every decoded pixel is exactly
                // Color.RED, which the pixel check at (0, 0) relies on.
                photo.compress(Bitmap.CompressFormat.PNG, 100, png);
                cursor.addRow(new Object[]{png.toByteArray()});
            }
            return cursor;
        }

        /**
         * Returning true reports a successful start; the remaining overrides only satisfy the
         * abstract class and do nothing.
         */
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] selectionArgs) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) { return 0; }
    }

    @Test
    public void rowsShowEachNameWithThePhotoOrTheDefaultIcon() {
        // Must run before the adapter is asked for views, or its photo queries would not reach
        // PhotoProvider.
        Robolectric.setupContentProvider(PhotoProvider.class, ContactsContract.AUTHORITY);
        Context context = RuntimeEnvironment.getApplication();
        DeletedContactsAdapter adapter = new DeletedContactsAdapter(context,
                new ArrayList<>(Arrays.asList(new ContactModel("Ann", "7"), new ContactModel("Bob", "8"))));

        // A null convertView forces the adapter to inflate a new row.
        View row = adapter.getView(0, null, null);
        assertEquals(2, adapter.getCount());
        assertEquals("Ann", ((TextView) row.findViewById(R.id.txt_name)).getText().toString());
        assertEquals(Color.RED, profile(row).getPixel(0, 0));

        // assertSame proves the adapter reuses the passed-in row; the checks after it prove the
        // reused row drops Ann's red photo for Bob's default icon, whose top-left pixel must be
        // the fixed colour given here.
        assertSame(row, adapter.getView(1, row, null));
        assertEquals("Bob", ((TextView) row.findViewById(R.id.txt_name)).getText().toString());
        assertEquals(Color.rgb(0x60, 0x7D, 0x8B), profile(row).getPixel(0, 0));
    }

    /**
     * Throws ClassCastException if the image view holds anything but a BitmapDrawable.
     */
    static Bitmap profile(View row) {
        return ((BitmapDrawable) ((ImageView) row.findViewById(R.id.img_profile)).getDrawable()).getBitmap();
    }
}
