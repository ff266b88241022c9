/*
 * Lets an activity pick an image from the gallery, turn its URI into a file path, and show it.
 * SetSelectImage stores the activity, view control, target ImageView and callback, then at once
 * checks storage permission and either opens a picker or asks for permission. The host activity
 * must pass its own onActivityResult calls on to this object's onActivityResult. That method picks
 * a resolver by SDK level, and both resolvers end in displayImage. displayImage stores the path in
 * the static Standard_ViewKit_Control.ImagePath before running the callback, so the callback can
 * read it from there.
 */
package com.example.linqishipin_dajishi.Package_Standard;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.provider.Settings;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.example.linqishipin_dajishi.Package_Utils.FileUtils;

public class Standard_SelectImage {
    private AppCompatActivity appCompatActivity;
    /**
     * Request code for the picker; onActivityResult ignores every other code.
     */
    public static final int PICK_PHOTO = 102;

    private Standard_ViewKit_Control VC;

    private Uri imageUri;
    private ImageView imageView;
    private Runnable runnable;

    /**
     * Calling this starts selection at once, and imageViewId must exist in the activity's current
     * layout or the later setImageURI has no view to use.
     */
    public void SetSelectImage(AppCompatActivity appCompatActivity, Standard_ViewKit_Control vc, int imageViewId, Runnable run) {
        this.appCompatActivity = appCompatActivity;
        VC = vc;
        imageView = appCompatActivity.findViewById(imageViewId);
        runnable = run;
        onClick_Image();
    }

    /**
     * Reads the DATA column of the first row matching selection, and returns null when the cursor
     * is null, has no rows or lacks that column.
     */
    private String getImagePath(Uri uri, String selection) {
        String imagePath = null;
        Cursor cursor = appCompatActivity.getContentResolver().query(uri, null, selection, null, null);
        if (cursor != null) {
            // A provider without the DATA column gives no path here.
            if (cursor.moveToFirst() && cursor.getColumnIndex(MediaStore.Images.Media.DATA) >= 0) {
                imagePath = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
            }
            cursor.close();
        }
        return imagePath;
    }

    //处理图片URI
    private void handleImageBeforeKitKat(Intent intent) {
        Uri uri = intent.getData();//获取图片URI方法
        String imagePath = getImagePath(uri, null);
        displayImage(imagePath, uri);
    }

    /**
     * Tries the lookups in order: a media document by row id, a numeric download id, then a
     * content or file URI directly. After that come getFileFromContentUri and FileUtils.getPath,
     * each only while the path is still null.
     */
    public void handleImageOnKitKat(Intent intent) {
        String imagePath = null;
        Uri uri = intent.getData();

        if (DocumentsContract.isDocumentUri(appCompatActivity, uri)) {
            String docId = DocumentsContract.getDocumentId(uri);
            if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
                // The part after the colon is the media row id; for example "image:57" gives "57",
                // so the query selection is "_id=57" on the external images table.
                String id = docId.split(":")[1];
                String selection = MediaStore.Images.Media._ID + "=" + id;
                imagePath = getImagePath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, selection);
            } else if ("com.android.providers.downloads.documents".equals(uri.getAuthority()) && docId.matches("\\d+")) {
                // Newer systems give ids such as "msf:42"; those are left to the lookups below.
                Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"),
                        Long.valueOf(docId));
                //获取图片路径方法
                imagePath = getImagePath(contentUri, null);
            }
        } else if ("content".equalsIgnoreCase(uri.getScheme())) {
            imagePath = getImagePath(uri, null);
        } else if ("file".equalsIgnoreCase(uri.getScheme())) {
            imagePath = uri.getPath();
        }
        if (imagePath == null) {
            imagePath = getFileFromContentUri(appCompatActivity, uri);
        }
        if (imagePath == null) {
            imagePath = FileUtils.getPath(appCompatActivity, uri);
        }

        displayImage(imagePath, uri);
    }

    //显示图片
    private void displayImage(String imagePath, Uri uri) {

        // A null path shows only a failure message; the callback is not run and the image is not
        // changed.
        if (imagePath != null) {

            //显示加载进度
            Standard_ProgressBar_Control PB = new Standard_ProgressBar_Control(appCompatActivity);
            PB.Show();

            //记录图片路径，在runnable中用户的操作中可能会使用到图片路径，不然找不到
            Standard_ViewKit_Control.ImagePath = imagePath;

            if (runnable != null) {
                // If the callback throws, the exception is swallowed after closing the progress
                // bar, and the image below is still set.
                try {
                    runnable.run();
                } catch (Exception e) {
                    PB.Close();
                }
            }

            // Shown from the URI, not the path.
            imageView.setImageURI(uri);
            PB.Close();
        } else {
            new Standard_MessageBox_Control(appCompatActivity, "图片获取失败");
        }
    }


    /**
     * A cancelled pick returns here with a result other than RESULT_OK and does nothing; API 19
     * and above go through the document-aware resolver.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != PICK_PHOTO) {
            return;
        } else {
            if (resultCode != Activity.RESULT_OK) {

                return;
            } else {
                if (Build.VERSION.SDK_INT >= 19) {
                    handleImageOnKitKat(data);
                } else {
                    handleImageBeforeKitKat(data);
                }
            }
        }
    }

    //选择图片按钮
    private void onClick_Image() {
        // Without permission, the request (code 101) and the dialog are shown together, and the
        // method returns without a picker. SetSelectImage has to be called again once access is
        // granted.
        if (ContextCompat.checkSelfPermission(appCompatActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            //没有权限（存储权限），申请或者提醒权限
            ActivityCompat.requestPermissions(appCompatActivity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    101);
            VC.MessageBox_Two("请打开相册权限",
                    "发布商品照片需要选择图片，您当前没授予相册访问权限，无法选择商品照片，无法完成商品发布\n\n请在【权限】中开启【存储】权限",
                    "开启权限", new Runnable() {
                        @Override
                        public void run() {
                            // Opens this app's system details page, where the user can turn on
                            // storage.
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            intent.setData(Uri.fromParts("package", appCompatActivity.getPackageName(), null));
                            appCompatActivity.startActivity(intent);
                        }
                    }, "仍然拒绝", new Runnable() {
                        @Override
                        public void run() {
                        }
                    });
            return;
        }

        // GET_CONTENT with an image MIME filter; the chosen URI comes back to onActivityResult
        // under PICK_PHOTO.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        appCompatActivity.startActivityForResult(intent, PICK_PHOTO);
    }


    //获取真实路径
    public static String getFileFromContentUri(Context context, Uri contentUri) {
        if (contentUri == null) {
            return null;
        }
        String filePath;
        String[] filePathColumn = {MediaStore.MediaColumns.DATA,
                MediaStore.MediaColumns.DISPLAY_NAME};
        ContentResolver contentResolver = context.getContentResolver();
        Cursor cursor = contentResolver
                .query(contentUri, filePathColumn, null,
                        null, null);
        if (cursor == null) {
            return null;
        }
        cursor.moveToFirst();
        try {
            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
            filePath = cursor.getString(columnIndex);
        } catch (Exception e) {
            //MediaStore.Images.Media.DATA可能抛出异常表示不存在
            return null;
        } finally {
            cursor.close();
        }
        return filePath;
    }
}
