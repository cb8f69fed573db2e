/*
 * Takes photos for the shots in a list of planned shots, starting at a chosen index. Each capture,
 * or each gallery image shrunk into the same temporary file, goes to PreviewPicActivity. Its
 * result either saves the photo and closes this screen, or saves it and moves on to the next shot.
 * Saving renames the temporary file to its final path, writes a TaskFile row, marks the car order
 * uncached and may start an upload. index, picDatas, shotPlanItem and tempFilepath are shared by
 * every step and must stay consistent.
 */
package com.calvitia.ecar.module.camera.take.five;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.calvitia.ecar.Injector;
import com.calvitia.ecar.R;
import com.calvitia.ecar.auxiliary.FileUploadAuxiliary;
import com.calvitia.ecar.base.BaseActivity;
import com.calvitia.ecar.constant.FileConfig;
import com.calvitia.ecar.constant.OrderState;
import com.calvitia.ecar.entity.CarOrder;
import com.calvitia.ecar.entity.ExamplesImg;
import com.calvitia.ecar.entity.PicEntity;
import com.calvitia.ecar.entity.RecyclerEntity;
import com.calvitia.ecar.entity.ShotPlanItem;
import com.calvitia.ecar.entity.TaskFile;
import com.calvitia.ecar.module.camera.preview.pic.PreviewPicActivity;
import com.calvitia.ecar.module.camera.take.listener.CameraListener;
import com.calvitia.ecar.repository.database.OrderDatabase;
import com.calvitia.ecar.service.other.LocationService;
import com.calvitia.ecar.utils.MD5;
import com.calvitia.ecar.utils.app.FileSaveUtils;
import com.calvitia.ecar.utils.app.FileUtils;
import com.calvitia.ecar.utils.camera.LegendUitls;
import com.calvitia.ecar.utils.permission.PermissionCallback;
import com.calvitia.ecar.utils.permission.PermissionsUtils;
import com.calvitia.ecar.utils.app.ScreenUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.commons.lang3.StringUtils;

public class CameraActivity extends BaseActivity {

    private CameraView cameraView;

    /**
     * Request code for PreviewPicActivity. onActivityResult matches it to tell a preview result
     * apart from a gallery pick.
     */
    public static final int REQUEST_CODE_ACTIVITY_CAMERA = 0X1234;
    private OrderDatabase orderDatabase;

    /**
     * Example images keyed by shot sn, filled by syncExample. When two examples share an sn, the
     * later one wins.
     */
    HashMap<Integer, ExamplesImg> hashMap;
    /**
     * Position in picDatas of the shot being taken. next() advances it.
     */
    int index;
    ShotPlanItem shotPlanItem;
    /**
     * Mixes header rows with rows whose t is a PicEntity. hasNext and next stop at a header or at
     * a row whose t is null.
     */
    ArrayList<RecyclerEntity> picDatas;

    private String gid;
    private CarOrder carOrder;
    private String tempFilepath;
    private String optionId;
    /**
     * Brightness mode that ScreenUtils returned on entry. It stays -1 until onCreate stores it,
     * and onDestroy restores it.
     */
    private int originalBrightnessMode = -1;

    @Override
    protected View getContentView() {
        // cameraView is assigned here. initData, initListener and onResume all dereference it, so
        // they depend on this running first.
        cameraView = new CameraView(this);
        return cameraView;
    }

    @Override
    protected void onResume() {
        super.onResume();
        cameraView.onResume();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //设置全屏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        //设置当前屏幕为手动调节模式
        originalBrightnessMode = ScreenUtils.setBrightnessModeManual(this);

        //最大亮度为255
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // 255 times 0.003921569 is about 1.0f, the maximum window brightness, and it affects this
        // window only.
        params.screenBrightness = 255 * (0.003921569f);
        getWindow().setAttributes(params);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        ScreenUtils.restoreBrightnessMode(this, originalBrightnessMode);
        super.onDestroy();
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        // Precondition: PIC_LIST must be present, and the entry at CHECKED_INDEX, which defaults
        // to 0, must hold a PicEntity. Otherwise the cast and get below fail.
        gid = intent.getStringExtra("GID");
        index = intent.getIntExtra("CHECKED_INDEX", 0);
        picDatas = (ArrayList<RecyclerEntity>) intent.getSerializableExtra("PIC_LIST");
        ArrayList<ExamplesImg> examplesImgs = (ArrayList<ExamplesImg>) intent.getSerializableExtra("EXAMPLE_LIST");
        syncExample(examplesImgs);
        // Only the six-argument into passes optionId. For the other entry points it stays null.
        optionId = (String) intent.getSerializableExtra("optionId");
        shotPlanItem = ((PicEntity) picDatas.get(index).t).getShotPlanItem();
        // setCameraConfig runs before orderDatabase and carOrder are assigned, which is possible
        // because it touches neither.
        setCameraConfig();
        orderDatabase = Injector.provideRepository(OrderDatabase.class);
        // carOrder is null when no order matches gid. saveInfoToDb then still stores the TaskFile
        // but skips the order update and the result.
        carOrder = orderDatabase.getEntityByGid(gid);
    }

    private void syncExample(ArrayList<ExamplesImg> examplesImgs) {
        // A fresh map is built first, so a null list leaves an empty map and the example button
        // ends up hidden.
        hashMap = new HashMap<>();
        if (examplesImgs == null) {
            return;
        }
        for (ExamplesImg examplesImg : examplesImgs) {
            hashMap.put(examplesImg.getSn(), examplesImg);
        }
    }

    private void checkBtnVisible() {
        ExamplesImg examplesImg = hashMap.get(shotPlanItem.getSn());
        // The example button is shown only when this shot's sn has an example with at least one
        // reference image.
        if (examplesImg != null && examplesImg.reference_img != null && examplesImg.reference_img.size() > 0) {
            cameraView.showExampleBtn(true);
        } else {
            cameraView.showExampleBtn(false);
        }
    }

    private void setCameraConfig() {
        // The temporary path depends on gid and the current shot's sn. It is recomputed on every
        // shot change, so the capture and the import both write to the current shot's file.
        tempFilepath = FileConfig.getFilePath(gid, 1, shotPlanItem.getSn());
        cameraView.setLegendImg(shotPlanItem.getIexample());
        cameraView.setTemp(tempFilepath);
        cameraView.setTitle(shotPlanItem.getName());
        // The gallery import button is shown only when islocal is 1. Any other value hides it.
        cameraView.setImportVisible(shotPlanItem.getIslocal() == 1 ? View.VISIBLE : View.GONE);
        cameraView.setWireframe(shotPlanItem.getOutline_url());
        // The current shot's ilimit is passed to the view here and also used as the limit when
        // imported images are compressed.
        cameraView.setPictureMaxLenght(shotPlanItem.getIlimit());
        checkBtnVisible();
    }

    @Override
    protected void initListener() {
        cameraView.setCameraListener(new CameraListener() {
            @Override
            public void takePicture(String tempPath) {
                // hasNext() is evaluated at capture time, so the preview offers save-and-next only
                // when a real next shot follows.
                PreviewPicActivity.into(activity, tempPath, shotPlanItem.getName(), REQUEST_CODE_ACTIVITY_CAMERA, hasNext());
            }

            @Override
            public void onError(String msg) {
                // Only this exact error text, compared without case, leads to the permission
                // dialog. Every other message goes to showFailDialog.
                if (msg.equalsIgnoreCase("无法连接到相机,请检查权限设置")) {
                    new AlertDialog.Builder(activity)
                            .setMessage(msg)
                            .setCancelable(false)
                            .setPositiveButton(android.R.string.ok, (dialogInterface1, i1) -> {
                                String[] permissionGroups = {
                                        Manifest.permission.CAMERA,
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                        Manifest.permission.READ_EXTERNAL_STORAGE
                                };
                                String rationale = "系统需要拍摄权限，用于拍摄照片，否则将无法继续";
                                PermissionsUtils.requestPermission(getMyActivity(), rationale, new PermissionCallback() {
                                    @Override
                                    public void onGranted() {
                                        // The screen closes whether the permissions are granted or
                                        // denied, so the camera is opened again only on a later
                                        // launch.
                                        finish();
                                    }

                                    @Override
                                    public void onDenied() {
                                        finish();
                                    }
                                }, permissionGroups);
                            })
                            .create().show();
                } else {
                    showFailDialog(msg);
                }
            }

            @Override
            public void clickLegend(View legend) {
                // The bounds check guards the get. A blank example URL hides the legend view
                // instead of showing it.
                if (picDatas.size() > index) {
                    RecyclerEntity recyclerEntity = picDatas.get(index);
                    PicEntity picEntity = (PicEntity) recyclerEntity.t;
                    if (StringUtils.isBlank(picEntity.getShotPlanItem().getIexample())) {
                        legend.setVisibility(View.GONE);
                    } else {
                        LegendUitls.showLegend(activity, legend, picEntity.getShotPlanItem().getIexample());
                    }
                }
            }

            @Override
            public void close() {
                activity.finish();
            }

            @Override
            public void clickPicImport() {
                Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                // 4376 is the request code that onActivityResult routes to choicePic.
                startActivityForResult(intent, 4376);
            }

            @Override
            public void clickExample(View exampleView) {
                // Nothing happens when no example is registered for this sn.
                ExamplesImg examplesImg = hashMap.get(shotPlanItem.getSn());
                if (examplesImg != null) {
                    LegendUitls.showExample(activity, exampleView, examplesImg.reference_img);
                }
            }
        });
    }

    final boolean hasNext() {
        // The next row must exist, must not be a header and must carry an item. For example, with
        // 5 rows, index 3 checks row 4, and index 4 gives false because 5 < 5 fails.
        return index + 1 < picDatas.size() && !picDatas.get(index + 1).isHeader && picDatas.get(index + 1).t != null;
    }

    public void showFailDialog(String msg) {
        // The dialog cannot be dismissed, and pressing OK finishes the activity.
        new AlertDialog.Builder(activity)
                .setMessage(msg)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, (dialogInterface1, i1) -> activity.finish())
                .create().show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_CODE_ACTIVITY_CAMERA) {
            // Any other preview result, such as a retake, does nothing, so the camera stays open
            // on the same shot.
            if (resultCode == PreviewPicActivity.RESULT_CODE_SAVE) {
                savePic();
                finish();
            } else if (resultCode == PreviewPicActivity.RESULT_CODE_SAVE_AND_NEXT) {
                savePicAndNext();
            }
        } else if (requestCode == 4376) {
            if (resultCode == Activity.RESULT_OK) {
                // Only a successful pick is handled. A cancelled pick changes nothing.
                choicePic(data);
            }
        }
    }

    private void choicePic(Intent data) {
        Uri selectedImage = data.getData();
        // Asks the MediaStore for the DATA column, the file path of the picked image.
        String[] filePathColumn = {MediaStore.Images.Media.DATA};
        Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
        if (cursor != null) {
            boolean hasRow = cursor.moveToFirst();
            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
            // The path is read only when a row exists and the column is present. The cursor is
            // closed before any early return.
            String picturePath = hasRow && columnIndex >= 0 ? cursor.getString(columnIndex) : null;
            cursor.close();
            if (!hasRow || columnIndex < 0) {
                showToast("图片选择错误", R.mipmap.icon_fail);
                return;
            }
            // Compresses the picked image into the current temporary path using the shot's limit.
            // Only on success does it go to the same preview as a fresh capture.
            if (FileSaveUtils.zipFile(picturePath, tempFilepath, shotPlanItem.getIlimit())) {
                PreviewPicActivity.into(activity, tempFilepath,
                        shotPlanItem.getName(),
                        REQUEST_CODE_ACTIVITY_CAMERA, hasNext());
            } else {
                showToast("导入失败，请重试", R.mipmap.icon_fail);
            }
        } else {
            showToast("图片选择错误", R.mipmap.icon_fail);
        }
    }

    private void savePicAndNext() {
        savePic();
        // The photo is saved under the current shot before index moves, because savePic reads
        // shotPlanItem and tempFilepath.
        next();
    }

    private void next() {
        // Increment first, then test the bounds. For example, with 3 rows and index 1 the new
        // index is 2 and row 2 is checked. With index 2 it becomes 3, which is past the end, so
        // the screen finishes.
        index++;
        if (index < picDatas.size()) {
            if (picDatas.get(index).isHeader) {
                finish();
            } else {
                Object c = picDatas.get(index).t;
                if (c == null) {
                    finish();
                } else {
                    PicEntity tmp = (PicEntity) c;
                    shotPlanItem = tmp.getShotPlanItem();
                }
                // Reconfigures the view for the new shot, which also moves tempFilepath to that
                // shot's file.
                setCameraConfig();
            }
        } else {
            finish();
        }
    }

    private void savePic() {
        // The final path uses the same gid and sn as the temporary one. The database row is
        // written only when the rename succeeds.
        String newFilePath = FileConfig.getFilePathNotTemp(gid, 1, shotPlanItem.getSn());
        if (FileUtils.rename(tempFilepath, newFilePath)) {
            FileUtils.deleteFile(tempFilepath);
            saveInfoToDb(0, newFilePath, shotPlanItem);
        }
    }

    /**
     * Builds the upload record for one file. videoTime is 0 for photos.
     */
    private void saveInfoToDb(int videoTime, String newFilePath, ShotPlanItem shotPlanItem) {
        TaskFile taskFile = new TaskFile();
        taskFile.setFilePath(newFilePath);
        taskFile.setSn(shotPlanItem.getSn());
        taskFile.setType(shotPlanItem.getItype());
        taskFile.setState(TaskFile.State.UPLOAD_STATE_UNLOAD);
        taskFile.setGid(gid);
        // The trade id is copied only when the order has a non-blank one. This also decides below
        // whether an upload starts.
        if (carOrder != null && !StringUtils.isBlank(carOrder.getTradeId())) {
            taskFile.setTradeId(carOrder.getTradeId());
        }
        taskFile.setVideoTime(videoTime);
        taskFile.setName(shotPlanItem.getName());
        taskFile.setNeed(shotPlanItem.getIneed());
        taskFile.setShottime(System.currentTimeMillis());
        taskFile.setRejectreason("");
        LocationService locationService = LocationService.getInstance();
        LocationService.LocationEntity locationEntity = locationService.getLocationEntity();
        // Latitude and longitude come from whatever LocationService holds at the moment of saving.
        taskFile.setLatitude(locationEntity.latitude);
        taskFile.setLongitude(locationEntity.longitude);
        taskFile.setIsOffLinePic(shotPlanItem.isOfflinePic());
        // If the size or MD5 step throws, the error is printed and the record is still stored
        // without those values.
        try {
            File file = new File(newFilePath);
            taskFile.setFileSize(file.length());
            taskFile.setMd5(MD5.md5(file));
        } catch (IOException e) {
            e.printStackTrace();
        }
        taskFile.insertOrReplace();

        if (carOrder == null) {
            return;
        }
        // The order is marked uncached and saved again whenever a file is added.
        carOrder.setCacheState(OrderState.CacheState.CACHE_STATE_UNCACHE);
        orderDatabase.saveCarOrder(carOrder);
        // An upload starts only when the order has a state, that state is not reject, and the
        // record has a trade id.
        if (carOrder.getIstate() != null && carOrder.getIstate() != OrderState.ServiceState.CARTRADE_STATE_REJECT &&
                !StringUtils.isBlank(taskFile.getTradeId())) {
            FileUploadAuxiliary.getInstance().uploadFile(taskFile);
        }
        Intent intent = new Intent();
        intent.putExtra("taskfile", taskFile);
        intent.putExtra("optionId", optionId);
        // Result code 1 carries the saved TaskFile and optionId to a caller that started this
        // screen for a result.
        setResult(1, intent);
    }

    /**
     * Uses startActivity, so no result reaches the caller.
     */
    public static void into(Activity activity,
                            String gid,
                            ArrayList<RecyclerEntity> picDatas,
                            int index,
                            ArrayList<ExamplesImg> examplesImgs) {
        Intent intent = new Intent(activity, CameraActivity.class);
        intent.putExtra("GID", gid);
        intent.putExtra("CHECKED_INDEX", index);
        intent.putExtra("PIC_LIST", picDatas);
        intent.putExtra("EXAMPLE_LIST", examplesImgs);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.enter_translate, R.anim.exit_scale);
    }

    /**
     * Passes no examples, so the map stays empty and the example button stays hidden. No result
     * reaches the caller either.
     */
    public static void into(Activity activity,
                            String gid,
                            ArrayList<RecyclerEntity> picDatas,
                            int index) {
        Intent intent = new Intent(activity, CameraActivity.class);
        intent.putExtra("GID", gid);
        intent.putExtra("CHECKED_INDEX", index);
        intent.putExtra("PIC_LIST", picDatas);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.enter_translate, R.anim.exit_scale);
    }

    /**
     * The only entry point that starts for a result, with request code 0, and passes optionId back
     * inside the result intent.
     */
    public static void into(Activity activity,
                            String gid,
                            ArrayList<RecyclerEntity> picDatas,
                            int index,
                            ArrayList<ExamplesImg> examplesImgs,
                            String optionId) {
        Intent intent = new Intent(activity, CameraActivity.class);
        intent.putExtra("GID", gid);
        intent.putExtra("CHECKED_INDEX", index);
        intent.putExtra("PIC_LIST", picDatas);
        intent.putExtra("EXAMPLE_LIST", examplesImgs);
        intent.putExtra("optionId", optionId);
        activity.startActivityForResult(intent, 0);
        activity.overridePendingTransition(R.anim.enter_translate, R.anim.exit_scale);
    }
}
