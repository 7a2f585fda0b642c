/*
 * Robolectric tests of the home screen: which storage permissions it asks for at start, that
 * answering No to a tile's dialog starts nothing, and that back closes the screen.
 */
package lorranor.recoversdcarddata;

import android.app.Application;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void homeAsksForStorageShowsTheDialogOfATileAndBackFinishes() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The back button plus four scan tiles, each of them an ImageView.
        for (int tile : new int[]{R.id.ivBack, R.id.ivimage, R.id.ivvideo, R.id.ivaudio, R.id.ivdocs}) {
            assertTrue(home.findViewById(tile) instanceof ImageView);
        }
        // Compared as an array, so both the names and their order must match.
        assertArrayEquals(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"},
                shadowOf(home).getLastRequestedPermission().requestedPermissions);
        // Clears screens started during setup, so the null check below sees only what the No
        // answer started.
        shadowOf(home).clearNextStartedActivities();

        home.findViewById(R.id.ivvideo).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Runs pending main-looper work so that the dismissal has taken effect.
        shadowOf(getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        // The latest dialog is still this one, so answering No opened nothing new.
        assertTrue(ShadowDialog.getLatestDialog() == dialog);
        assertNull(shadowOf(home).getNextStartedActivity());

        home.findViewById(R.id.ivBack).performClick();
        assertTrue(home.isFinishing());
    }

    @Test
    public void eitherStoragePermissionIsEnoughToAskNothing() {
        Application app = RuntimeEnvironment.getApplication();
        // Only READ is granted, and the home screen then requests nothing, as the null result
        // shows.
        shadowOf(app).grantPermissions("android.permission.READ_EXTERNAL_STORAGE");
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNull(shadowOf(home).getLastRequestedPermission());
    }
}
