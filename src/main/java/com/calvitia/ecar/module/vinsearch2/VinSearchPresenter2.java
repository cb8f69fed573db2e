/*
 * Holds the logic of the VIN search screen and drives VinSearchActivity2 through its View
 * interface. The camera, gallery and scan flows each begin in a click method that has the view
 * launch another activity with a request code. processPicture later dispatches the returned result
 * on that code. The camera flow shares the file field between launching and processing, and start
 * and end keep the last rotation so each turn continues from the previous one.
 */
package com.calvitia.ecar.module.vinsearch2;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import com.calvitia.ecar.Injector;
import com.calvitia.ecar.R;
import com.calvitia.ecar.constant.AppConfig;
import com.calvitia.ecar.constant.AppConstant;
import com.calvitia.ecar.entity.VinSearchBean;
import com.calvitia.ecar.entity.VlcScanInfo;
import com.calvitia.ecar.repository.ValueAddRespository;
import com.calvitia.ecar.repository.listener.EmptyDataCallback;
import com.calvitia.ecar.utils.IOUtils;
import com.calvitia.ecar.utils.LoadingDialogUtils;
import com.calvitia.ecar.utils.LogUtils;
import com.calvitia.ecar.utils.PictureUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

import org.apache.commons.lang3.StringUtils;

public class VinSearchPresenter2 extends VinsearchContract2.Presenter {

    /**
     * These two codes let processPicture tell camera results from gallery results, so they must
     * differ from each other and from the scan request code.
     */
    public static final int REQUEST_SYSTEM_TAKEPICTURE = 0x1111;
    public static final int REQUEST_SELECT_PICTURE = 0x2222;

    /**
     * Target of the camera capture. It is set in onCilckTakePicture and then read and overwritten
     * once the result arrives.
     */
    private File file;
    private ValueAddRespository valueAddRespository;
    /**
     * Degrees of the last rotation, from start to end. onStart resets both to 0.
     */
    private float start = 0;
    private float end = 0;

    @Override
    protected void onStart() {
        this.start = 0;
        this.end = 0;
        this.valueAddRespository = Injector.provideRepository(ValueAddRespository.class);
    }

    @Override
    public void initPager(Intent intent) {
        // The "path" extra is optional, and a picture is shown only when it is not blank.
        String path = intent.getStringExtra("path");
        if (StringUtils.isNotBlank(path)) {
            mView.setPicture(path);
        }
    }


    @Override
    public void onCilckTakePicture() {
        file = new File(AppConfig.getVinPicturePath());
        boolean a = file.isFile();
        boolean b = file.exists();
        // These two flags are only logged.
        LogUtils.LOG_D(getClass(), "a===" + a + "b===" + b);
        Uri fileUri;
        // Up to API 23 a plain file URI is handed to the camera app. From Android 7.0 passing file
        // URIs to another app is rejected, so a FileProvider content URI is used instead.
        if (Build.VERSION.SDK_INT  <=  Build.VERSION_CODES.M) {
            fileUri = Uri.fromFile(file);
        }else {
            fileUri = FileProvider.getUriForFile(mView.getMyActivity(), "com.calvitia.ecar", file);
        }
        Intent intent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra("orientation", 0);    //参数为 0 表示横拍，1 表示竖拍
        // With EXTRA_OUTPUT set, the camera writes the full image to that URI, so the result is
        // read from file rather than from the returned intent.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
        mView.startTakePictureForSystem(intent, REQUEST_SYSTEM_TAKEPICTURE);
    }

    @Override
    public void onClickChoicePicture() {
        mView.selectPicture(REQUEST_SELECT_PICTURE);
    }

    @Override
    public void onClickVlcShot() {
        mView.toVlcShot();
    }

    @Override
    public void processPicture(int requestCode, int resultCode, Intent data) {
        if (REQUEST_SYSTEM_TAKEPICTURE == requestCode && resultCode == Activity.RESULT_OK) {
            // A camera result is processed only while file still holds the capture target.
            if (file != null) {
                processTakePictureResult(data);
            }
        } else if (REQUEST_SELECT_PICTURE == requestCode && resultCode == Activity.RESULT_OK) {
            processSelectPictureResult(data);
        } else if (requestCode == AppConstant.VlcScanCode.REQUESTCODE_TO_VLCSHOT && resultCode == AppConstant.VlcScanCode.RESULTCODE_VLCSCAN_SUCCESS) {
            // Only the VIN is taken from the scan result stored under "EXTRA_KEY_RESULT".
            VlcScanInfo vlcScanInfo = (VlcScanInfo) data.getSerializableExtra("EXTRA_KEY_RESULT");
            mView.setVin(vlcScanInfo.getVin());
        }
    }

    private void processSelectPictureResult(Intent data) {
        Uri photoUri = data.getData();
        String[] filePathColumns = {MediaStore.Images.Media.DATA};
        // Resolves the picked content URI to a file path through its DATA column.
        Cursor c = mView.getMyActivity().getContentResolver().query(photoUri, filePathColumns, null, null, null);
        String picturePath = null;
        if (c != null) {
            // Both a first row and the DATA column are required, otherwise the user gets an error
            // toast. The cursor is closed before the view is updated.
            boolean hasRow = c.moveToFirst();
            int columnIndex = c.getColumnIndex(filePathColumns[0]);
            picturePath = hasRow && columnIndex >= 0 ? c.getString(columnIndex) : null;
            c.close();
            if (hasRow && columnIndex >= 0) {
                mView.setPicture(picturePath);
            } else {
                mView.showToast("图片选择错误");
            }
        } else {
            mView.showToast("图片选择错误");
        }
    }

    private void processTakePictureResult(Intent data) {


        try {
            FileInputStream fis = new FileInputStream(file);
            // The bytes still available from a freshly opened stream serve as the file size in MB.
            int available = fis.available();
            double sizeMb = available / (1024.0 * 1024.0);

            if (false) {
                throw new FileNotFoundException();
            }
            byte[] byt = IOUtils.iOToByteArray(fis);
            // For example, a 2.5 MB photo gets inSampleSize 2 and is decoded at half width and
            // half height, and a 4 MB photo gets 3. A 1.5 MB photo keeps full size.
            BitmapFactory.Options opt = new BitmapFactory.Options();
            opt.inPreferredConfig = Bitmap.Config.ARGB_8888;
            opt.inJustDecodeBounds = false;
            // Downsample larger photos by file size in MB
            if (sizeMb > 2 && sizeMb < 3) opt.inSampleSize = 2;
            else if (sizeMb > 3) opt.inSampleSize = 3;
            opt.inPurgeable = true;
            opt.inInputShareable = true;
            Bitmap bitmap = BitmapFactory.decodeByteArray(byt, 0, byt.length, opt);        //生成位图
            BitmapFactory.decodeFile("", opt);

            // The decoded bitmap is written back over the same file, then recycled.
            PictureUtils.data2file(bitmap, file.getAbsolutePath());
            if (null != bitmap && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
            // The Handler is created on the calling thread, so the picture is shown from the
            // rewritten file 100 ms later on that thread's looper.
            Handler b = new Handler();
            b.postDelayed(new Runnable() {
                @Override
                public void run() {
                   mView.setPicture(file.getAbsolutePath());
                }
            }, 100);
        } catch (FileNotFoundException e) {
            // Any failure is printed and reported with a toast, and no picture is shown.
            e.printStackTrace();
            mView.showToast("图片处理错误");
        } catch (IOException e) {
            e.printStackTrace();
            mView.showToast("图片处理错误");
        } catch (Exception e) {
            e.printStackTrace();
            mView.showToast("图片处理错误");
        }
    }

    @Override
    public void vin2Model() {
        // An empty VIN and one shorter than 17 characters each get their own toast. For example,
        // 16 characters is rejected, while 17 or more passes unchanged.
        String vin = mView.getVinCode();
        if (TextUtils.isEmpty(vin)) {
            mView.showToast("请输入vin码", R.mipmap.icon_fail);
            return;
        } else if (vin.length() < 17) {
            mView.showToast("请输入17位vin码", R.mipmap.icon_fail);
            return;
        }
        // The loading dialog is dismissed in onSuccess before the result screen opens.
        LoadingDialogUtils.show(mView.getMyActivity());
        valueAddRespository.searchVin(vin, new EmptyDataCallback<VinSearchBean>() {
            @Override
            public void onSuccess(VinSearchBean data) {
                LoadingDialogUtils.dismiss(mView.getMyActivity());
                mView.toShowSearchResult(data);
            }
        });
    }

    @Override
    public void leftRotate() {
        // Each turn starts from the previous end. For example, with end at 0, one call animates
        // from 0 to -90 and the next from -90 to -180.
        this.start = end;
        this.end -= 90;
        mView.startRotate(this.start, this.end);
    }

    @Override
    public void rightRotate() {
        // Mirror of leftRotate that adds 90 instead. For example, from end -90 it animates from
        // -90 to 0.
        this.start = end;
        this.end += 90;
        mView.startRotate(this.start, this.end);
    }
}
