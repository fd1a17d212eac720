/*
 * Shows a full-screen popup where the user edits a profile name and picture, and commits both on
 * Save. drawPopup must run first: it stores the context (which must be a MainActivity, since later
 * calls cast it), loads preferences, inflates the layout and calls setLayout, which fills in the
 * name and current photo and wires the buttons. Picture choices go through a DialogFilter. The
 * built-in image is written straight to temp.png, while camera and gallery choices start
 * activities whose results MainActivity passes back through resultImageAlbum, resultImageCapture
 * and resultImageCrop, and the crop result lands in temp.png. saveProfile copies temp.png to
 * profile.png under the app's files directory and deletes it, while Back only deletes it.
 */
package com.lge.app2.view;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lge.app2.R;
import com.lge.app2.activity.MainActivity;
import com.lge.app2.fragement.SettingFragment;
import com.lge.app2.model.DataConstants;
import com.lge.app2.service.TVConnectionService;
import com.lge.app2.uac.UACPreference;
import com.lge.app2.util.LLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ProfileView extends FileProvider implements View.OnClickListener {
    private static final String TAG = "ProfileView";

    private View rootView;

    private ImageView ivPhoto;
    private ImageView ivPhotoType;
    private TextView etName;
    private ImageView ivEdit;
    private RelativeLayout profileLayout;

    private PopupWindow mPopupWindow;
    private ProfileNameView profileNameView;

    /**
     * Absolute path of the camera file made by createImageFile; cleared by setLayout and after a
     * crop succeeds, and used by getRealPathFromURI and resultImageCrop as a fallback.
     */
    private String mCurrentPhotoPath;
    /**
     * Set in setLayout to the files directory plus "/TMS/"; the trailing slash lets file names be
     * appended directly.
     */
    private String mProfilePath;

    /**
     * The committed picture; TEMP_PHOTO holds a pending choice until Save copies it here or Back
     * deletes it.
     */
    private String PROFILE_PHOTO = "profile.png";
    private String TEMP_PHOTO = "temp.png";
    private DialogFilter mDialog;
    private Context mContext;
    /**
     * Either the camera file's provider URI or the URI recorded by resultImageAlbum; cropImage and
     * resultImageCrop read it.
     */
    private Uri contentUri;
    /**
     * True while the chosen picture is the built-in image; saveProfile persists it and every crop
     * result resets it to false.
     */
    private boolean defaultPhoto;

    private UACPreference mPreference;

    public static ProfileView mInstance;

    /**
     * Creates the instance on the first call and returns the same object after that, so popup
     * state and the pending camera URI survive until activity results come back to it.
     */
    public static ProfileView getInstance() {
        if (mInstance == null) {
            mInstance = new ProfileView();
        }
        return mInstance;
    }

    public void setmCurrentPhotoPath(String path) {
        mCurrentPhotoPath = path;
    }

    public String getmCurrentPhotoPath() {
        return mCurrentPhotoPath;
    }

    //check whether popup is showing or not
    public boolean isShowing() {
        // False until drawPopup has created the window.
        return (mPopupWindow != null && mPopupWindow.isShowing());
    }

    //hide the popup
    public void closePopup() {
        // Requires drawPopup to have run, since mPopupWindow is null before that.
        mPopupWindow.dismiss();
    }

    //show popup
    public void drawPopup(Context context) {
        mContext = context;
        mPreference = UACPreference.getPreferenceManager(mContext);
        rootView = View.inflate(context, R.layout.layout_profile, null);
        // Reads the stored flag, which is true when it was never written.
        defaultPhoto = readPhotoDefault(mContext);
        setLayout();
        // Full-screen and focusable, so the popup takes touches and the back key while open.
        mPopupWindow = new PopupWindow(rootView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        mPopupWindow.showAtLocation(rootView, Gravity.NO_GRAVITY, 0, 0);
    }

    /**
     * Commits in a fixed order: the photo-default flag, then the name, then the pending photo,
     * then the drawer refresh. The calendar call sends the name as saved just above it.
     */
    private void saveProfile() {
        writePhotoDefault(mContext, defaultPhoto);

        if (etName != null) {
            mPreference.saveProfileName(etName.getText().toString());
        }

        if (mPreference.getShareCalendarEnable()) {
            LLog.e("mystarter", "setmystarterinfo in profileview");
            SettingFragment.setMyStarterInfo(mContext, mPreference.getSavedProfileName(), TVConnectionService.clientKey, "mobile");
        }
        // Only a pending choice replaces profile.png and its saved preference path; without
        // temp.png the old photo stays.
        if (new File(mProfilePath + TEMP_PHOTO).exists()) {
            Bitmap bitmap = getBitmap(mProfilePath + TEMP_PHOTO);
            LLog.d(TAG, "bitmap = " + bitmap);

            // A temp file that cannot be decoded, such as the empty file saveBitmap leaves for a
            // null bitmap, is replaced by the built-in image.
            if (bitmap == null) {
                Bitmap defaultBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.my_profile_thumb_default);
                saveBitmap(mProfilePath + PROFILE_PHOTO, defaultBitmap);
            } else {
                saveBitmap(mProfilePath + PROFILE_PHOTO, bitmap);
            }
            mPreference.saveProfilePhoto(mProfilePath + PROFILE_PHOTO);
            // Removing the temp file keeps a later Back or Save from reapplying this choice.
            deleteFile(mProfilePath + TEMP_PHOTO);
        }
        ((MainActivity) mContext).setLayoutDrawer();
        ((MainActivity) mContext).sendMsgToTVService(TVConnectionService.MSG_UPDATE_USER_PROFILE);
        mPopupWindow.dismiss();

        Toast.makeText(mContext, mContext.getString(R.string.MY_PROFILE_IMG_CHANGE), Toast.LENGTH_SHORT).show();
    }

    //settup mainview layout
    private void setLayout() {
        ivPhoto = (ImageView) rootView.findViewById(R.id.pf_photo);
        ivPhotoType = (ImageView) rootView.findViewById(R.id.pf_photoType);
        ivPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectDialog();

                // Sets the edit icon's background each time the picture is tapped.
                ivEdit.setBackgroundResource(R.drawable.btn_remoteapp_settings_profile_edit);
            }
        });

        // ProfileNameView reports the edited name here; it is only shown in etName and reaches
        // preferences when saveProfile runs.
        callback = new ProfileNameView.SaveProfileName() {
            @Override
            public void SaveName(String name) {
                etName.setText(name);

            }
        };
        etName = ((TextView) rootView.findViewById(R.id.pf_text));
        ivEdit = ((ImageView) rootView.findViewById(R.id.pf_edit));
        profileLayout = (RelativeLayout) rootView.findViewById(R.id.profileLayout);
        profileLayout.setOnClickListener(this);

        String profileName = mPreference.getSavedProfileName();
        mPreference.getSavedProfilePhoto();
        // An empty saved name falls back to the Bluetooth adapter name, or to Build.MODEL when
        // there is no adapter and the call throws, and is then cut to 20 characters: a
        // 25-character name keeps its first 20.
        if (profileName.equals("")) {
            try {
                profileName = BluetoothAdapter.getDefaultAdapter().getName();
            } catch (NullPointerException exception) {
                profileName = Build.MODEL;
            }
            if (profileName.length() > 20) {
                profileName = profileName.substring(0, 20);
            }
        }

        etName.setText(profileName);
        // The resolved name is stored at once, so the fallback name is kept even when the user
        // leaves with Back.
        mPreference.saveProfileName(profileName);

        mCurrentPhotoPath = null;
        // createImageFile writes camera shots to the public Pictures directory, so it is created
        // here if missing.
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        if (!dir.exists()) {
            dir.mkdirs();
        }

        mProfilePath = mContext.getFilesDir() + "/TMS/";
        LLog.d(TAG, "mprofilepath = " + mProfilePath);
        File file = new File(mProfilePath);
        if (!file.exists()) {
            file.mkdir();
        }

        Bitmap bitmap = null;
        // Shows the committed profile.png, or the built-in image when the file is missing or
        // cannot be decoded.
        bitmap = getBitmap(mProfilePath + PROFILE_PHOTO);
        if (bitmap != null) {
            ivPhoto.setImageBitmap(bitmap);
        } else {
            ivPhoto.setImageResource(R.drawable.my_profile_thumb_default);
        }

        ImageView ivBack = ((ImageView) rootView.findViewById(R.id.gotoback));
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back discards only the pending picture; profile.png and the stored flag stay as
                // they were.
                deleteFile(mProfilePath + TEMP_PHOTO);
                mPopupWindow.dismiss();
            }
        });
        TextView tvSave = ((TextView) rootView.findViewById(R.id.profileSave));
        tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveProfile();
            }
        });
    }

    private ProfileNameView.SaveProfileName callback;

    @Override
    public void onClick(View v) {
        // Tapping the name row opens the name editor with the current text; the callback is
        // attached after its popup is drawn.
        if (v.getId() == R.id.profileLayout) {
            profileNameView = new ProfileNameView();
            profileNameView.drawPopup(mContext, etName.getText().toString());
            profileNameView.setSaveProfileName(callback);
        }
    }

    private void selectDialog() {
        mDialog = new DialogFilter(mContext);

        // The built-in option is dimmed when it is already in use, either by the stored flag or by
        // the choice made in this popup.
        if (readPhotoDefault(mContext) || defaultPhoto) {
            mDialog.setDim(R.id.profile_default, true);
        } else {
            mDialog.setDim(R.id.profile_default, false);
        }
        // The camera option is enabled only when both storage permissions are granted, because the
        // shot is written to the public Pictures directory.
        int hasReadPermission = ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_EXTERNAL_STORAGE);
        int hasWritePermission = ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        if (hasReadPermission == PackageManager.PERMISSION_GRANTED && hasWritePermission == PackageManager.PERMISSION_GRANTED) {
            mDialog.setDim(R.id.profile_camera, false);
        } else {
            mDialog.setDim(R.id.profile_camera, true);
        }

        mDialog.onSetItemClickListener(new DialogFilter.ListViewDialogSelectListener() {
            @Override
            public void onSetOnItemClickListener(int id) {
                // The built-in image is written as the pending temp.png right away, with no
                // activity round trip.
                if (id == R.id.profile_default) {
                    ivPhoto.setImageResource(R.drawable.my_profile_thumb_default);
                    saveBitmap(mProfilePath + TEMP_PHOTO, BitmapFactory.decodeResource(mContext.getResources(), R.drawable.my_profile_thumb_default));
                    defaultPhoto = true;
                } else if (id == R.id.profile_camera) {
                    dispatchTakePictureIntent();
                } else {
                    // Any other id opens the gallery; the result goes to MainActivity under
                    // REQ_IMG_ALBUM.
                    Intent intent = new Intent(Intent.ACTION_PICK,
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, contentUri);
                    ((MainActivity) mContext).startActivityForResult(intent, DataConstants.REQ_IMG_ALBUM);
                }
                // The dialog closes after any choice, including ones that start another activity.
                mDialog.dismiss();
            }
        });
        mDialog.show();
    }

    /**
     * Does nothing when no camera app can handle the intent or the target file cannot be created;
     * the user sees no error either way.
     */
    private void dispatchTakePictureIntent() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Ensure that there's a camera activity to handle the intent
        if (intent.resolveActivity(mContext.getPackageManager()) != null) {
            // Create the File where the photo should go
            File photoFile = null;
            try {
                photoFile = createImageFile();
            } catch (IOException ex) {
                // Error occurred while creating the File
            }
            // Continue only if the File was successfully created
            if (photoFile != null) {
                // The provider URI built from the package name plus a fixed suffix is kept in
                // contentUri so resultImageCapture and cropImage can find the shot later.
                contentUri = FileProvider.getUriForFile(mContext,
                        mContext.getApplicationContext().getPackageName() + ".my.package.name.provider", photoFile);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, contentUri);
                ((MainActivity) mContext).startActivityForResult(intent, DataConstants.REQ_IMG_CAPTURE);
            }
        }
    }

    /**
     * The prefix is "JPEG_" plus a yyyyMMdd_HHmmss timestamp; createTempFile adds a unique part
     * and ".jpg", so names never collide, and the path is stored in mCurrentPhotoPath.
     */
    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES);
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );

        mCurrentPhotoPath = image.getAbsolutePath();
        return image;
    }

    private void cropImage(Uri uri, Context context) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");

        // Only URIs from this app's own provider, which is to say camera shots, get an output
        // target, so the crop writes back into the camera file; gallery URIs get none.
        if (uri.toString().contains(".my.package.name.provider")) {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        }
        // Lets the crop app read and write a URI it does not own.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

        intent.putExtra("crop", "true");
        // Asks for a square crop scaled to 256x256 and, through return-data, for the bitmap in the
        // result extras that resultImageCrop reads as "data".
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("scale", true);
        intent.putExtra("scaleUpIfNeeded", true);
        intent.putExtra("outputX", 256);       // output image width
        intent.putExtra("outputY", 256);       // output image height
        intent.putExtra("return-data", true);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        ((MainActivity) context).startActivityForResult(intent, DataConstants.REQ_IMG_CROP);
    }

    /**
     * Decodes the whole file through its descriptor and closes the stream on every path; a missing
     * or undecodable file gives null.
     */
    public Bitmap getBitmap(String file_path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inInputShareable = true;
        options.inDither = false;
        options.inTempStorage = new byte[32 * 1024];
        options.inPurgeable = true;

        options.inJustDecodeBounds = false;

        final File file = new File(file_path);
        FileInputStream fs = null;
        try {
            fs = new FileInputStream(file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        Bitmap bitmap = null;
        try {
            if (fs != null)
                bitmap = BitmapFactory.decodeFileDescriptor(fs.getFD(), null, options);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fs != null) {
                try {
                    fs.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return bitmap;
    }

    /**
     * Reads the EXIF orientation and, when it maps to a nonzero angle, rewrites the same file
     * upright: ORIENTATION_ROTATE_90 gives 90, so the image is rotated 90 degrees and saved over
     * the original.
     */
    public void rotatePhoto(String photopath, Context context) {
        ExifInterface exif = null;
        try {
            exif = new ExifInterface(photopath);
            int exifOrientation = exif.getAttributeInt(
                    ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            int exifDegree = exifOrientationToDegrees(exifOrientation);
            if (exifDegree != 0) {
                saveBitmap(photopath, rotate(getBitmap(photopath), exifDegree));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * With no cursor the URI's own path is returned. Without a DATA column (this app's own provider,
     * the camera shot) the camera file's path is returned, or the URI's own path when there is none.
     * Otherwise the DATA column of the first row is returned.
     */
    public String getRealPathFromURI(Uri contentUri) {
        Cursor cursor = mContext.getContentResolver().query(contentUri, null, null, null, null);
        if (cursor == null) {
            return contentUri.getPath();
        } else {
            cursor.moveToFirst();
            int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
            String path = index >= 0 ? cursor.getString(index) : mCurrentPhotoPath != null ? mCurrentPhotoPath : contentUri.getPath();
            cursor.close();
            return path;
        }
    }

    /**
     * Returns the input unchanged for an angle of 0, a null bitmap or an out-of-memory failure.
     * Otherwise the input is recycled when a new bitmap is made, so callers must use only the
     * returned one. createBitmap sizes the result to the rotated bounds: 400x300 at 90 degrees
     * gives 300x400.
     */
    public Bitmap rotate(Bitmap bitmap, int rotate) {
        Bitmap result = bitmap;

        if (rotate != 0) {
            if (bitmap != null) {
                Matrix m = new Matrix();
                m.setRotate(rotate, bitmap.getWidth(),
                        bitmap.getHeight());
                try {
                    Bitmap rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0,
                            bitmap.getWidth(), bitmap.getHeight(), m, true);

                    if (bitmap != rotatedBitmap) {
                        bitmap.recycle();
                    }
                    result = rotatedBitmap;
                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    /**
     * Always writes JPEG at quality 100, whatever the extension, so profile.png and temp.png hold
     * JPEG data. Opening the stream creates or empties the file, so a null bitmap leaves an empty
     * file.
     */
    public void saveBitmap(String fileName, Bitmap bitmap) {
        LLog.e("Tms", "filename=" + fileName);
        File f = new File(fileName);
        OutputStream fos = null;
        try {
            fos = new FileOutputStream(f);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        if (bitmap != null) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
        }
        try {
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Missing files are ignored, and the result of delete is not checked.
     */
    public void deleteFile(final String path) {
        final File file = new File(path);

        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * Reads the tmsPhotoDefault flag from the private "TmsPref" file, true when it was never
     * written; a null context gives false.
     */
    public static boolean readPhotoDefault(Context context) {
        boolean photoDefault = false;
        if (context != null) {
            SharedPreferences pref = context.getSharedPreferences("TmsPref", Context.MODE_PRIVATE);
            photoDefault = pref.getBoolean("tmsPhotoDefault", true);
            LLog.i(TAG, "readGAEula " + photoDefault);
        }
        return photoDefault;
    }

    /**
     * commit writes synchronously; the method returns false only for a null context and ignores
     * commit's own result.
     */
    public static boolean writePhotoDefault(Context context, boolean photoDefault) {
        LLog.i(TAG, "writeGAEula " + photoDefault);
        if (context != null) {
            SharedPreferences pref = context.getSharedPreferences("TmsPref", Context.MODE_PRIVATE);
            SharedPreferences.Editor edit = pref.edit();
            edit.putBoolean("tmsPhotoDefault", photoDefault);
            edit.commit();
            return true;
        }
        return false;
    }

    /**
     * Only records the picked URI; nothing is decoded or saved here.
     */
    public void resultImageAlbum(Uri uri) {
        contentUri = uri;
    }

    /**
     * Relies on contentUri set by dispatchTakePictureIntent; the EXIF rotation is applied to the
     * file before cropping so the cropper gets an upright image.
     */
    public void resultImageCapture(Context context) {
        rotatePhoto(getRealPathFromURI(contentUri), context);
        cropImage(contentUri, context);
    }

    /**
     * Takes the cropped bitmap from the "data" extra when present. Otherwise, if the camera file
     * still exists, it falls back to decoding that file directly. Either way the result becomes
     * temp.png and the shown photo.
     */
    public void resultImageCrop(Bundle extras, Context context) {
        boolean imgCheck = true;
        defaultPhoto = false;
        if (extras != null && extras.get("data") != null) {
            Bitmap bitmap = (Bitmap) extras.get("data");
            ivPhoto.setImageBitmap(bitmap);
            saveBitmap(mProfilePath + TEMP_PHOTO, bitmap);

            // After a successful crop the camera file and its provider entry are deleted and the
            // path cleared, so the fallback below cannot run.
            if (mCurrentPhotoPath != null) { //to delete camera file after saving
                File f = new File(mCurrentPhotoPath);
                if (f.exists()) {
                    f.delete();
                    context.getContentResolver().delete(contentUri, null, null);
                }
                mCurrentPhotoPath = null;
            }
            imgCheck = false;
        }

        // imgCheck stays true only when no cropped bitmap arrived; the toast appears in this
        // fallback only.
        if (imgCheck && mCurrentPhotoPath != null) {
            Toast.makeText(context,
                    context.getString(R.string.MY_PROFILE_IMG_CHANGE),
                    Toast.LENGTH_SHORT).show();
            Bitmap bitmap = getBitmap(mCurrentPhotoPath);
            ivPhoto.setImageBitmap(bitmap);
            saveBitmap(mProfilePath + TEMP_PHOTO, bitmap);
        }
    }

    /**
     * Only the three plain rotation values map to angles; normal, flipped, transposed and unknown
     * orientations all give 0.
     */
    public int exifOrientationToDegrees(int exifOrientation) {
        if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_90) {
            return 90;
        } else if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_180) {
            return 180;
        } else if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_270) {
            return 270;
        }
        return 0;
    }
}
