/*
 * Drives PickAndEmail through both ways of getting a photo and checks what it sends on. The start
 * intent carries the recipients in EXTRA_EMAIL. A click on select_image starts an image
 * GET_CONTENT request, and a click on take_photo starts an image capture. Each result is fed back
 * with receiveResult or callOnActivityResult, and sent unwraps the chooser the activity then
 * starts. The second test recreates the activity between the capture request and its result.
 */
package com.zenneria.orchard.sharing;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.zenneria.orchard.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class PickAndEmailTest {

    /** The fan gallery's address, as GalleryPhotosFragment hands it on. */
    private static final String[] TO = {"fanphotos@example.com"};

    /**
     * Takes the next started activity as the chooser and checks its title prompt. It then checks
     * that the chooser wraps an ACTION_SEND addressed to TO, and returns that send's stream extra
     * so the caller can compare it with the image it supplied.
     */
    private static Uri sent(PickAndEmail activity) {
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(activity.getString(R.string.sharing_image_prompt), chooser.getCharSequenceExtra(Intent.EXTRA_TITLE).toString());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertArrayEquals(TO, send.getStringArrayExtra(Intent.EXTRA_EMAIL));
        return send.getParcelableExtra(Intent.EXTRA_STREAM);
    }

    @Test
    public void pickedOrTakenPhotoIsMailedToTheGivenAddressThroughAChooser() {
        Intent start = new Intent(Intent.ACTION_MAIN).putExtra(Intent.EXTRA_EMAIL, TO);
        PickAndEmail activity = Robolectric.buildActivity(PickAndEmail.class, start).setup().get();
        activity.findViewById(R.id.select_image).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());

        Uri image = Uri.parse("content://media/external/images/media/7");
        // The picker returns the chosen image as the result's data, and that URI must be the one
        // attached.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(image));
        assertEquals(image, sent(activity));

        // A taken photo is handed on too; a cancelled one sends nothing.
        activity.findViewById(R.id.take_photo).performClick();
        Intent camera = shadowOf(activity).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        shadowOf(activity).receiveResult(camera, Activity.RESULT_CANCELED, null);
        // A cancelled capture must start nothing, so no chooser is queued.
        assertNull(shadowOf(activity).getNextStartedActivity());

        activity.findViewById(R.id.take_photo).performClick();
        camera = shadowOf(activity).getNextStartedActivity();
        // A successful capture returns no data intent, so the attachment must be the EXTRA_OUTPUT
        // URI the camera intent carried before the photo was taken.
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, null);
        assertEquals(camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT), sent(activity));
    }

    @Test
    public void aPhotoTakenWhileTheScreenTurnsIsStillMailed() {
        Intent start = new Intent(Intent.ACTION_MAIN).putExtra(Intent.EXTRA_EMAIL, TO);
        ActivityController<PickAndEmail> controller = Robolectric.buildActivity(PickAndEmail.class, start).setup();
        controller.get().findViewById(R.id.take_photo).performClick();
        Intent camera = shadowOf(controller.get()).getNextStartedActivity();
        controller.recreate();
        // The camera's answer reaches the new activity under the take-photo request.
        shadowOf(controller.get()).callOnActivityResult(1, Activity.RESULT_OK, null);
        assertEquals(camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT), sent(controller.get()));
    }
}
