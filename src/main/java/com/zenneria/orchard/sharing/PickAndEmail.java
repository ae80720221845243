/*
 * On a click it either asks the camera to write a photo into a new media store row or asks any
 * picker for an image. onActivityResult then wraps the resulting Uri in a send intent. The
 * camera's target Uri lives in mPhotoUri, which is saved and restored across recreation so it is
 * still known when the result arrives. A cancelled or failed capture deletes the empty row that
 * was created for it.
 */
package com.zenneria.orchard.sharing;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;

import com.zenneria.orchard.R;

/**
 * Lets the user take a photo or pick one, then hands it to an email app through an ACTION_SEND
 * chooser, addressed to the EXTRA_EMAIL recipients that it was started with.
 */
public class PickAndEmail extends Activity implements View.OnClickListener {

    /**
     * Request codes that tell onActivityResult which of the two launches has returned.
     */
    private static final int TAKE_PHOTO = 1;
    private static final int SELECT_IMAGE = 2;
    private Uri mPhotoUri;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Restores the capture target, so a result delivered after the activity was recreated
            // still finds the photo.
            mPhotoUri = savedInstanceState.getParcelable("photo_uri");
        }
        setContentView(R.layout.pick_and_email);
        findViewById(R.id.take_photo).setOnClickListener(this);
        findViewById(R.id.select_image).setOnClickListener(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("photo_uri", mPhotoUri);
    }

    @Override
    public void onClick(View v) {
        // Only take_photo and select_image get this listener, so every other click opens the
        // picker.
        if (v.getId() == R.id.take_photo) {
            // The camera writes the full-size photo into a new media store entry.
            mPhotoUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, mPhotoUri);
            startActivityForResult(intent, TAKE_PHOTO);
        }
        else {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            startActivityForResult(intent, SELECT_IMAGE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != RESULT_OK) {
            if (requestCode == TAKE_PHOTO && mPhotoUri != null) {
                // Removes the empty media store row made for the capture, so a cancelled photo
                // leaves no blank entry behind.
                getContentResolver().delete(mPhotoUri, null, null);
                mPhotoUri = null;
            }
            return;
        }
        // For a capture the photo sits at the Uri the camera was given; a picker returns its
        // choice through data.getData().
        Uri image = requestCode == TAKE_PHOTO ? mPhotoUri : data.getData();
        Intent email = new Intent(Intent.ACTION_SEND);
        email.setType("image/*");
        email.putExtra(Intent.EXTRA_STREAM, image);
        // Passes on the recipient addresses from the intent that started this activity; when that
        // intent had none, the extra is null.
        email.putExtra(Intent.EXTRA_EMAIL, getIntent().getStringArrayExtra(Intent.EXTRA_EMAIL));
        // The chooser lets the user pick which app sends the image.
        startActivity(Intent.createChooser(email, getString(R.string.sharing_image_prompt)));
    }
}
