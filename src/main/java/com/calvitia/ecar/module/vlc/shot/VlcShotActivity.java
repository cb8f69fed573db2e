/*
 * Captures a photo of a vehicle licence, either from the live camera view or by importing a
 * gallery image, and hands the recognised fields back to the calling screen. The chosen photo is
 * always written to one fixed file under the order's directory. savePic then records that file in
 * the local database as a pending upload. next shows a loading dialog and sends the file to the
 * recognition API. showResult parses the reply into a VlcScanInfo and returns it as the activity
 * result. The skip path writes a placeholder image instead, records it and returns a separate skip
 * result code without uploading.
 */
package com.calvitia.ecar.module.vlc.shot;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.calvitia.ecar.Injector;
import com.calvitia.ecar.R;
import com.calvitia.ecar.base.BaseActivity;
import com.calvitia.ecar.constant.AppConfig;
import com.calvitia.ecar.constant.AppConstant;
import com.calvitia.ecar.constant.OrderState;
import com.calvitia.ecar.entity.CarOrder;
import com.calvitia.ecar.entity.TaskFile;
import com.calvitia.ecar.entity.VlcScanInfo;
import com.calvitia.ecar.http.ApiObserver;
import com.calvitia.ecar.http.HttpResponse;
import com.calvitia.ecar.manager.AccountManager;
import com.calvitia.ecar.module.camera.take.listener.ShotVlcListener;
import com.calvitia.ecar.repository.database.OrderDatabase;
import com.calvitia.ecar.service.other.LocationService;
import com.calvitia.ecar.utils.LoadingDialogUtils;
import com.calvitia.ecar.utils.MD5;
import com.calvitia.ecar.utils.PictureUtils;
import com.calvitia.ecar.utils.StringUtils;
import com.calvitia.ecar.utils.app.HandlerTool;
import com.calvitia.ecar.utils.app.RxUtils;
import com.calvitia.ecar.utils.camera.LegendUitls;
import com.calvitia.ecar.utils.permission.PermissionCallback;
import com.calvitia.ecar.utils.permission.PermissionsUtils;
import com.calvitia.ecar.utils.app.ScreenUtils;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

/**
 * 行驶证拍摄
*/

public class VlcShotActivity extends BaseActivity {

    /**
     * Intent extra key, written by into and read in setCameraConfig, that decides whether the
     * camera view offers a skip button.
     */
    public static final String SKIP_IS_SHOWBTN = "SKIP_IS_SHOWBTN";
    public static final int REQUEST_CODE_ACTIVITY_CAMERA = 0x1234;
    String filePath;
    private VlcCameraView cameraView;
    private String gid;
    private CarOrder carOrder;
    private OrderDatabase orderDatabase;
    /**
     * Holds whatever setBrightnessModeManual returned in onCreate, so onDestroy can pass it back;
     * it stays -1 until onCreate assigns it.
     */
    private int originalBrightnessMode = -1;

    @Override
    protected View getContentView() {
        cameraView = new VlcCameraView(this);
        return cameraView;
    }

    @Override
    protected void onResume() {
        super.onResume();
        cameraView.onResume();
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        //关闭亮度自动调节功能
        // Writing system settings throws without the settings-write permission; the exception
        // is swallowed so the screen still opens with automatic brightness left on.
        originalBrightnessMode = ScreenUtils.setBrightnessModeManual(this);

        //设置亮度为最高
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        // 255 * (1 / 255.0f) comes out at 1.0f, within float rounding, which is the top of the 0
        // to 1 window brightness range.
        attributes.screenBrightness = 255 * (1 / 255.0f);
        getWindow().setAttributes(attributes);
        // The window flags and the no-title feature are applied before super.onCreate, because
        // requestWindowFeature must be called before any content view is set.
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // Hands back the mode captured in onCreate, so the system brightness setting changed on
        // entry is reverted when the screen closes.
        ScreenUtils.restoreBrightnessMode(this, originalBrightnessMode);
        super.onDestroy();
    }


    @Override
    protected void initData() {
        // gid may be null if the caller did not use into, and it feeds both the file path and the
        // order lookup below.
        gid = getIntent().getStringExtra("GID");

        // Must run after gid is read, because filePath is derived from it.
        setCameraConfig();

        orderDatabase = Injector.provideRepository(OrderDatabase.class);
        // May return null for an unknown gid; saveInfoToDb checks for this before updating the
        // order.
        carOrder = orderDatabase.getEntityByGid(gid);
    }

    private void setCameraConfig() {

        // A fixed file name means camera shots, imports and the skip placeholder all overwrite the
        // same file for an order.
        filePath = AppConfig.getCarTradeFileDir(gid) + "vlcard.jpg";

        cameraView.setLegendImg(R.mipmap.icon_vlc_legend);

        cameraView.checkSkip(getIntent().getBooleanExtra(SKIP_IS_SHOWBTN, false));
        cameraView.setTemp(filePath);    //临时路径
        cameraView.setTitle("行驶证拍摄");
        cameraView.setImportVisible(View.VISIBLE);

    }

    @Override
    protected void initListener() {
        cameraView.setCameraListener(new ShotVlcListener() {

            @Override
            public void skip() {
                // The skip path saves a bundled placeholder image to filePath so the database row
                // and the result still point at an existing file.
                Bitmap bmp_vlc = BitmapFactory.decodeResource(getResources(), R.mipmap.pic_no_search_vlc);
                PictureUtils.data2file(bmp_vlc, filePath);
                savePic();
                skipBack();
            }

            @Override
            public void takePicture(String tempPath) {
                // tempPath is not used; the save and upload read filePath, which was handed to the
                // camera view as its temp path in setCameraConfig.
                savePicAndNext();
            }

            @Override
            public void onError(String msg) {
                // Only this exact message leads to the permission request; any other camera error
                // goes to the generic dialog, which closes the screen.
                if (msg.equalsIgnoreCase("无法连接到相机,请检查权限设置")) {
                    new AlertDialog.Builder(activity).setMessage(msg)
                            .setCancelable(false)
                            .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                                PermissionsUtils.requestPermission(getMyActivity(), "系统需要拍摄权限，用于拍摄照片，否则将无法继续", new PermissionCallback(){

                                    @Override
                                    public void onGranted() {
                                        // Once permission is granted the screen closes rather than
                                        // restarting the camera, so the user has to open it again.
                                        finish();
                                    }
                                },
                                        Manifest.permission.CAMERA,
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                        Manifest.permission.READ_EXTERNAL_STORAGE);
                            })
                            .create().show();
                } else {
                    showFailDialog(msg);
                }
            }


            @Override
            public void clickLegend(View view) {
                LegendUitls.showLegend(activity, view, R.mipmap.icon_vlc_legend);
            }

            @Override
            public void close() {
                activity.finish();
            }

            @Override
            public void clickExample(View view) {
            }

            @Override
            public void clickPicImport() {
                Intent intent2 = new Intent(
                        Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                // 0x1118 is the request code that onActivityResult matches to route the picked
                // image into choicePic.
                startActivityForResult(intent2, 0x1118);// 异步处理
            }

        });
    }

    final void skipBack(){
        VlcScanInfo vlcScanInfo = new VlcScanInfo();
        vlcScanInfo.setGid(gid);
        vlcScanInfo.setVlcPath(filePath);

        Intent intent = new Intent();
        intent.putExtra("EXTRA_KEY_RESULT", vlcScanInfo);
        // RESULTCODE_SKIP tells the caller that no recognition was done; the extra carries only
        // the gid and the placeholder path.
        setResult(AppConstant.VlcScanCode.RESULTCODE_SKIP, intent);
        finish();

    }

    public void showFailDialog(String message) {
        new AlertDialog.Builder(activity).setMessage(message)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok,
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                activity.finish();
                            }
                        }).create().show();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 0x1118) {

            // A cancelled pick leaves the camera screen open with nothing changed.
            if (resultCode == Activity.RESULT_OK) {
                choicePic(data);
            }

        }
    }

    private void choicePic(Intent data) {
        Uri uri = data.getData();
        String[] filePathColumn = {MediaStore.Images.Media.DATA};
        Cursor cursor = getContentResolver().query(uri, filePathColumn, null, null, null);
        if (cursor != null) {

            boolean hasRow = cursor.moveToFirst();

            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);

            // The path stays null if the cursor has no row or lacks the DATA column, and the toast
            // below reports this instead of copying.
            String picturePath = hasRow && columnIndex >= 0 ? cursor.getString(columnIndex) : null;
            cursor.close();
            if (picturePath == null) {
                showToast("图片选择错误", R.mipmap.icon_fail);
                return;
            }
            copyPic(picturePath, filePath);
        } else {
            showToast("图片选择错误", R.mipmap.icon_fail);
        }
    }

    private void copyPic(final String oldPath, final String newPath) {

        LoadingDialogUtils.show(this, "图片处理中，请稍后...");

        new AsyncTask<Void, Void, Boolean>() {
            @Override
            protected Boolean doInBackground(Void... voids) {

                // Compression runs off the main thread and writes the picked image over filePath;
                // the result reports whether that succeeded.
                return PictureUtils.compressImage(oldPath, newPath, 1);
            }

            @Override
            protected void onPostExecute(Boolean aBoolean) {
                super.onPostExecute(aBoolean);
                LoadingDialogUtils.dismiss(activity);
                // On failure the loading dialog is dismissed and the user stays on the camera
                // screen with no upload.
                if (aBoolean) {
                    savePicAndNext();
                }
            }
        }.execute();

    }

    final void savePicAndNext() {
        // The file is recorded in the database before upload, so it stays queued as a pending task
        // even if recognition fails.
        savePic();
        next();
    }

    private void next() {
        LoadingDialogUtils.show(this, "行驶证识别中，请稍后", false);
        upFile();
    }


    private void upFile() {

        // The whole JPEG is sent as the raw request body, authenticated with the current account
        // token.
        RequestBody body = RequestBody.create(MediaType.parse("multipart/binary"), new File(filePath));
        Injector.provideApiAgent().getApi()
                .uploadFile(AccountManager.getToken(), body)
                .compose(RxUtils.io2main())
                .subscribe(new ApiObserver<String>() {
                    @Override
                    protected void onSuccess(HttpResponse<String> stringHttpResponse) {
                        // showResult may finish the activity before the dialog is dismissed;
                        // dismiss is given the activity explicitly.
                        showResult(stringHttpResponse.getData());
                        LoadingDialogUtils.dismiss(activity);
                    }

                    @Override
                    protected void onApiError(Throwable e) {
                        LoadingDialogUtils.dismiss(activity);
                        super.onApiError(e);
                        // After an API error the screen waits 1.5 seconds, then returns a success
                        // result with only the gid and path filled in, so the caller proceeds
                        // without recognised fields.
                        HandlerTool.getInstance().executeDelayed(new Runnable() {
                            @Override
                            public void run() {
                                showResult("");
                            }
                        }, 1500);
                    }
                });

    }

    private void showResult(String result) {

        VlcScanInfo vlcScanInfo = new VlcScanInfo();
        //车辆gid
        vlcScanInfo.setGid(gid);
        //vlc照片的本地路径
        vlcScanInfo.setVlcPath(filePath);

        // An empty or blank reply, as sent from the error path, skips parsing and returns just the
        // gid and path.
        if (result != null && !StringUtils.isBlank(result)) {
            try {
                JSONObject json = new JSONObject(result);
                // getJSONObject and getString throw if a key is missing, and the catch keeps
                // whatever was set before. If "model" is absent, for example, plate number and
                // owner are filled but model and every later field stay unset.
                JSONObject object = json.getJSONObject("result");
                //车牌号
                vlcScanInfo.setPlateNo(object.getString("number"));
                //持有人
                vlcScanInfo.setOwner(object.getString("name"));
                //车辆型号
                vlcScanInfo.setModel(object.getString("model"));
                //使用性质
                vlcScanInfo.setUseCharacter(object.getString("use_character"));
                //注册日期
                vlcScanInfo.setRegisterDate(object.getString("register_date"));
                //发证日期
                vlcScanInfo.setIssueDate(object.getString("issue_date"));
                //地址
                vlcScanInfo.setAddress(object.getString("address"));
                //车辆类型
                vlcScanInfo.setVehicleType(object.getString("vehicle_type"));
                //发动机号
                vlcScanInfo.setEngineNo(object.getString("engine_no"));
                //车架号
                vlcScanInfo.setVin(object.getString("vin"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        Intent intent = new Intent();
        intent.putExtra("EXTRA_KEY_RESULT", vlcScanInfo);
        // The isFinishing check avoids setting a result after the screen has started closing, for
        // example when the delayed error callback fires after the user closed it.
        if (!isFinishing()) {
            setResult(AppConstant.VlcScanCode.RESULTCODE_VLCSCAN_SUCCESS, intent);
            finish();
        }

    }

    final void savePic() {

        saveInfoToDb(filePath);

    }


    /**
     * 将文件信息存储到本地数据库
     *
     */
    private void saveInfoToDb(String filePath) {
        // 1.生成TaskFile对象

        TaskFile taskFile = new TaskFile();
        taskFile.setFilePath(filePath);
        // Each record uses sn 0 and need 1 with the fixed name, marking it as a single required
        // picture for this order.
        taskFile.setSn(0);
        taskFile.setType(AppConstant.SHOT_TYPE.PICTURE);
        taskFile.setState(TaskFile.State.UPLOAD_STATE_UNLOAD);
        taskFile.setGid(gid);
        taskFile.setVideoTime(0);
        taskFile.setName("行驶证");
        taskFile.setNeed(1);
        taskFile.setShottime(System.currentTimeMillis());
        taskFile.setRejectreason("");
        //拍摄位置
        LocationService.LocationEntity location = LocationService.getInstance().getLocationEntity();
        // Coordinates are taken from the location service's latest entity at save time, not from
        // the moment of capture.
        taskFile.setLatitude(location.latitude);
        taskFile.setLongitude(location.longitude);
        //文件大小
        try {
            File file = new File(filePath);
            taskFile.setFileSize(file.length());
            // If hashing throws, the record is still saved with its size but without an MD5.
            taskFile.setMd5(MD5.md5(file));
        } catch (IOException e) {
            e.printStackTrace();
        }
        // 2.数据库
        taskFile.insertOrReplace();
        // 修改车辆订单的缓存状态
        if (carOrder != null) {
            // Marking the order uncached signals that it has new local content since its last
            // cache.
            carOrder.setCacheState(OrderState.CacheState.CACHE_STATE_UNCACHE);
            orderDatabase.saveCarOrder(carOrder);
        }
    }


    /**
     * Starts the screen for a result under the caller's request code; showBtn controls the skip
     * button, and the result comes back as RESULTCODE_SKIP or RESULTCODE_VLCSCAN_SUCCESS under
     * "EXTRA_KEY_RESULT".
     */
    public static void into(Activity activity, int requestCode, String gid, boolean showBtn) {
        Intent intent = new Intent(activity, VlcShotActivity.class);
        intent.putExtra("GID", gid);
        intent.putExtra(SKIP_IS_SHOWBTN, showBtn);
        activity.startActivityForResult(intent, requestCode);
        activity.overridePendingTransition(R.anim.enter_translate, R.anim.exit_scale);
    }
}
