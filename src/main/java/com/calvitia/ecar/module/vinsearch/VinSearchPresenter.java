/*
 * Handles the VIN screen's actions. It builds a camera intent that writes into a fixed file, asks
 * the view to open the gallery or scanner, and routes each activity result by request code. A
 * camera photo is decoded with size-based downsampling, written back over the same file and passed
 * to the picture recognition screen. A gallery picture is resolved to a file path through the
 * content resolver, and a scan result puts its VIN into the input. vin2Model sends the typed VIN
 * to the repository and shows the result screen on success.
 */
package com.calvitia.ecar.module.vinsearch;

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
import com.calvitia.ecar.utils.PictureUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class VinSearchPresenter extends VinsearchContract.Presenter {
    /**
     * These two request codes keep camera and gallery results apart in processPicture.
     */
    public static final int REQUEST_SYSTEM_TAKEPICTURE = 4369;
    public static final int REQUEST_SELECT_PICTURE = 8738;

    private ValueAddRespository valueAddRespository;
    /**
     * Target file of the last camera request; null until onCilckTakePicture runs, which disables
     * the camera branch of processPicture.
     */
    private File file;

    @Override
    protected void onStart() {
        valueAddRespository = Injector.provideRepository(ValueAddRespository.class);
    }

    @Override
    public void onCilckTakePicture() {
        file = new File(AppConfig.getVinPicturePath());
        //创建一个Intent
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        //判断当前版本是否是7.0以上版本
        Uri photoUri = Build.VERSION.SDK_INT <= Build.VERSION_CODES.M ? Uri.fromFile(file) :
                FileProvider.getUriForFile(mView.getMyActivity(), "com.calvitia.ecar", file);
        // Applies only to the content URI used above API 23.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            //添加这一句表示对目标应用临时授权该Uri所代表的文件
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        //方向
        intent.putExtra("orientation", 0);
        // With EXTRA_OUTPUT the camera writes the full image to the file, so the result handler
        // reads the file rather than the returned intent.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        mView.startTakePictureForSystem(intent, REQUEST_SYSTEM_TAKEPICTURE);
    }

    @Override
    public void onClickChoicePicture() {
        mView.selectPicture(REQUEST_SELECT_PICTURE);
    }

    @Override
    public void onClickVlcShot() {
        mView.vlcScan();
    }

    @Override
    public void processPicture(int requestCode, int resultCode, Intent data) {
        // The camera branch also requires the target file, which only onCilckTakePicture sets.
        if (REQUEST_SYSTEM_TAKEPICTURE == requestCode && resultCode == Activity.RESULT_OK && null != file) {
            processTakePictureResult(data);
        } else if (REQUEST_SELECT_PICTURE == requestCode && resultCode == Activity.RESULT_OK) {
            processSelectPictureResult(data);
        } else if (requestCode == AppConstant.VlcScanCode.REQUESTCODE_TO_VLCSHOT && resultCode == AppConstant.VlcScanCode.RESULTCODE_VLCSCAN_SUCCESS) {
            VlcScanInfo info = (VlcScanInfo) data.getSerializableExtra("EXTRA_KEY_RESULT");
            mView.setVin(info.getVin());
        }
    }

    //选择手机内部图片后的操作(data中只的到路径)
    private void processSelectPictureResult(Intent data) {
        Uri selectedImageUri = data.getData();
        // The DATA column holds the picture's file path on the device.
        String[] filePathColumn = {MediaStore.Audio.Media.DATA};
        Cursor cursor = mView.getMyActivity().getContentResolver().query(selectedImageUri, filePathColumn, null, null, null);
        if (null != cursor) {
            // The path is used only when the cursor has a row and the column exists; otherwise a
            // failure toast is shown. The cursor is closed before the view is called.
            boolean hasRow = cursor.moveToFirst();
            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
            String imagePath = hasRow && columnIndex >= 0 ? cursor.getString(columnIndex) : null;
            cursor.close();
            if (hasRow && columnIndex >= 0) {
                mView.toPictureVinCheck(imagePath);
            } else {
                mView.showToast("图片选择错误", R.mipmap.icon_fail);
            }
        } else {
            mView.showToast("图片选择错误", R.mipmap.icon_fail);
        }
    }

    //系统相机照相后的操作（从原始路径取图片后压缩进行保存处理再跳转页面）
    private void processTakePictureResult(Intent data) {
        try {
            //拿原图，和大小
            FileInputStream fileInputStream = new FileInputStream(file);
            // Size in megabytes sets the downsampling: for example, 2.5 MB gives inSampleSize 2, 4
            // MB gives 3, and 1.5 MB keeps the default full size.
            double sizeMb = (double) fileInputStream.available() / (1024 * 1024);
            // The whole photo is read into memory before decoding.
            byte[] bytes = IOUtils.iOToByteArray(fileInputStream);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            options.inJustDecodeBounds = false;
            //按文件大小做几级压缩
            if (sizeMb > 2 && sizeMb < 3) {
                options.inSampleSize = 2;
            } else if (sizeMb > 3) {
                options.inSampleSize = 3;
            }
            options.inPurgeable = true;
            options.inInputShareable = true;
            //压缩后的图片
            Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
            BitmapFactory.decodeFile("", options);
            // The downsampled bitmap is written back to the same path, so the recognition screen
            // loads the smaller image.
            PictureUtils.data2file(bitmap, file.getAbsolutePath());
            //释放bitmap
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
            //延时后跳转到图片识别页面
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    mView.toPictureVinCheck(file.getAbsolutePath());
                }
            }, 200);
        } catch (FileNotFoundException e) {
            // Any failure is only logged; no navigation or toast follows.
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * VIN反查车辆
     */
    @Override
    public void vin2Model() {
        String vinCode = mView.getVinCode();
        // Only emptiness is checked here; the 17-character rule is enforced by the view's search
        // button.
        if (TextUtils.isEmpty(vinCode)) {
            mView.showToast("请输入vin码", R.mipmap.icon_fail);
            return;
        }
        LoadingDialogUtils.show(mView.getMyActivity());
        valueAddRespository.searchVin(vinCode, new EmptyDataCallback<VinSearchBean>() {

            @Override
            public void onSuccess(VinSearchBean info) {
                LoadingDialogUtils.dismiss(mView.getMyActivity());
                mView.toShowSearchResult(info);
            }
        });
    }
}
