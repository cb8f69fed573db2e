/*
 * Pairs the presenter and view roles of the picture list. The abstract Presenter is typed through
 * BasePresenter to the nested View. It drives loading, refresh, submission and saving of options.
 * The View receives lists, visibility and text, and opens the shooting, viewing and upload pages.
 */
package com.calvitia.ecar.module.piclist;

import com.calvitia.ecar.base.BasePresenter;
import com.calvitia.ecar.base.BaseView;
import com.calvitia.ecar.entity.ExamplesImg;
import com.calvitia.ecar.entity.RecyclerEntity;
import com.calvitia.ecar.entity.Testing;

import java.util.ArrayList;
import java.util.List;

public interface PicListContract {
  /**
   * Concrete presenters implement every abstract method; the base class parameter ties them to
   * this View and no other.
   */
  abstract class Presenter extends BasePresenter<View> {

    public abstract void initData();

    public abstract void refresh();

    public abstract void submit();

    public abstract void startTakePic(RecyclerEntity entity);

    public abstract void onFinish();

    public abstract void saveRemark();

    public abstract void checkState();

    public abstract void updataCheck();

    public abstract void intoOfflineCheck(Testing testing);

    public abstract void saveOption(Testing testing);

    public abstract void saveAccidentTypeCarType(Testing.Item item);

    public abstract void showAccidentDialog();
  }

  interface View extends BaseView {

    void setPicData(List<RecyclerEntity> list);

    void setVideoData(List<RecyclerEntity> list);

    /**
     * Takes an Android visibility constant; the presenter passes View.GONE or View.VISIBLE.
     */
    void setRemarkVisible(int visible);

    void setRemark(String remark);

    void setOfflineTextVisible(boolean isShow);

    void setOptions(ArrayList<Testing> options);

    void refreshOption();

    /**
     * Two overloads differ only in the trailing fromType argument.
     */
    void intoShotPic(ArrayList<RecyclerEntity> list, String gid, int index, ArrayList<ExamplesImg> examplesImgs, String fromType);

    void intoShotPic(ArrayList<RecyclerEntity> list, String gid, int index, ArrayList<ExamplesImg> examplesImgs);

    void intoShotVideo(ArrayList<RecyclerEntity> list, String gid, int index);

    void intoUpload(String gid);

    void checkPic(ArrayList<RecyclerEntity> list, String gid, int index, ArrayList<ExamplesImg> examplesImgs);

    void checkVideo(String gid, RecyclerEntity entity);

    void onBack(String time);

    public void showErrorDialog(String msg);

    void showOptionDialog(Testing.Item item);

    public void setAccidentType(String type);

    /**
     * Read by the presenter when saving, paired with getCarRemark for the order's second remark
     * field.
     */
    String getRemark();

    String getCarRemark();
  }
}
